/*
 * Takes a post link that is typed, pasted or found on the clipboard at resume, asks a remote fetch
 * endpoint for the post's image and optional video URLs, shows the image as a thumbnail and then
 * lets the user save, share, repost or watch the media. processPost is the single entry point for
 * fetching: it checks mIsFetching, waits for storage permission, resets the UI and, in the HTTP
 * callback, fills mPhotoUrl and mVideoUrl, which every action button reads afterwards. Saving
 * hands a URL to the system DownloadManager. Sharing, reposting and watching a video first copy it
 * into the file cache on a background thread, then fire an intent from the UI thread.
 */
package com.zenbedex.downloader;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bogdanstanga.httphelper.HttpHelper;
import com.bogdanstanga.httphelper.interfaces.OnRequestListener;
import com.zenbedex.downloader.image.FileCache;
import com.zenbedex.downloader.image.PhotoDisplayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * ButterKnife binds the views in onCreate, and the save, repost and share buttons stay disabled
 * until a thumbnail has loaded for a fetched post.
 */
public class InstaMainActivity extends AppCompatActivity {

    @BindView(R.id.input)
    EditText mInput;

    @BindView(R.id.container)
    View mContainer;

    @BindView(R.id.thumbnail)
    ImageView mThumbnail;

    @BindView(R.id.progress)
    View mProgress;

    @BindView(R.id.repost)
    View mRepost;

    @BindView(R.id.save)
    View mSave;

    @BindView(R.id.share)
    View mShare;

    @BindView(R.id.video)
    View mVideoIcon;

    @BindView(R.id.tutorial)
    View mTutorial;

    /**
     * Obtained in onCreate and read by paste and by onResume.
     */
    private ClipboardManager mClipboardManager;

    /**
     * True from the moment processPost starts a request until its success or failure callback
     * runs. While it is set, later processPost calls return at once, so a second paste or resume
     * cannot start a parallel fetch.
     */
    private boolean mIsFetching;
    /**
     * Last URL passed to processPost. It is stored before the permission check so
     * onRequestPermissionsResult can retry it after a grant, and so onResume can skip a clipboard
     * link that was already processed.
     */
    private String mUrl;

    /**
     * Image URL from the last successful response, set for every post the server returns, whether
     * photo or video.
     */
    private String mPhotoUrl;
    /**
     * Video URL, or null for non-video posts. Whether it is null decides if save, share and repost
     * offer a Photo/Video choice and if the play icon is shown.
     */
    private String mVideoUrl;

    /**
     * Destination folder for downloadFile and for the name numbering in getNextFile.
     */
    private File mFolder;
   /**
    * Activity reference set in onCreate and used as the FileProvider context inside background
    * threads.
    */
   Context context;

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insta_activity_main);
        // ButterKnife.bind fills the @BindView fields and wires the @OnClick handlers through the
        // generated binding class, so it must run after setContentView has inflated those ids.
        ButterKnife.bind(this);
        context = this;

        mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        // The actions start disabled; the thumbnail callback in processPost turns them on once a
        // post's image is shown.
        mSave.setEnabled(false);
        mRepost.setEnabled(false);
        mShare.setEnabled(false);

        // Only the path is built here; downloadFile creates the folder on first save.
        mFolder = new File(Environment.getExternalStorageDirectory() +"/AllVideoDownloaderHelsy/InstagramVideo");

    }

    /**
     * With both URLs present the user picks Photo (index 0) or Video from a list. Otherwise the
     * single non-null URL goes straight to createDialog, and with neither URL nothing happens.
     */
    @OnClick(R.id.save)
    public void save(View view) {

        if (mVideoUrl != null && mPhotoUrl != null) {

            // Show dialog

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Save media");
            builder.setItems(new String[] { "Photo", "Video" }, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {

                    if (which == 0) {

                        createDialog("image");

                    } else {
                        createDialog("video");
                    }

                }

            });
            builder.show();

        } else if (mPhotoUrl != null) {

            createDialog("image");

        } else if (mVideoUrl != null) {

            createDialog("video");

        }

    }

    /**
     * Runs only when the target package is installed. A photo is sent straight from the thumbnail
     * file in PhotoDisplayer's cache, while a video is downloaded first by repostVideo.
     */
    @SuppressLint("WrongConstant")
    @OnClick(R.id.repost)
    public void repost(View view) {

        if (isPackageInstalled("com.instagram.android")) {

            if (mVideoUrl != null && mPhotoUrl != null) {

                // Show dialog

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Repost media");
                builder.setItems(new String[] { "Photo", "Video" }, new DialogInterface.OnClickListener() {

                    @SuppressLint("WrongConstant")
                    public void onClick(DialogInterface dialog, int which) {

                        if (which == 0) {

                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/*");
                            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The stream points at the cached thumbnail file for mPhotoUrl, which
                            // was filled when the fetch displayed the image.
                            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(), "com.zenbedex.downloader" + ".provider", PhotoDisplayer.init(InstaMainActivity.this).getFileCache().getFile(mPhotoUrl)));
                            shareIntent.setPackage("com.instagram.android");
                            startActivity(shareIntent);

                        } else {

                            repostVideo();

                        }

                    }

                });
                builder.show();

            } else if (mPhotoUrl != null) {

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                        getApplicationContext(),
                        "com.zenbedex.downloader" + ".provider",
                        PhotoDisplayer.init(this).getFileCache().getFile(mPhotoUrl)));
                shareIntent.setPackage("com.instagram.android");
                startActivity(shareIntent);

            } else if (mVideoUrl != null) {

                repostVideo();

            }

        } else {

            // Without the target app the user gets a toast, and nothing is downloaded.
            Toast.makeText(this, "Instagram is not installed", Toast.LENGTH_LONG).show();

        }

    }

    /**
     * Downloads the video into FileCache's file for the URL, then opens it with an app that
     * handles video/mp4. The non-cancelable dialog stays up until the viewer starts or the error
     * toast appears.
     */
    @OnClick(R.id.video)
    public void watchVideo(View view) {
        if (mVideoUrl != null) {
            // Show loader
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            // Download file
            new Thread(new Runnable() {
                @SuppressLint("WrongConstant")
                public void run() {

                    final File file = FileCache.init(InstaMainActivity.this).getVideoFile(mVideoUrl);



                    // This authority is the package name with ".com.zenbedex.downloader.provider"
                    // appended, which differs from the literal "com.zenbedex.downloader.provider"
                    // used in repost; both strings must match provider entries in the manifest.
                    // getUriForFile runs before the try block, so an exception here is not caught
                    // by the handler below.
                    Uri photoURI = FileProvider.getUriForFile(context,
                            getPackageName() +
                                    ".com.zenbedex.downloader.provider",  file);
                    try {
                        download(mVideoUrl, file.getPath());

                        progressDialog.dismiss();

                        InstaMainActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("file==>", String.valueOf(file));
                                Log.e("mVideoUrl==>", String.valueOf(mVideoUrl));

                                Intent intent = new Intent(Intent.ACTION_VIEW, photoURI);
                                // The read grant lets the player open the content URI served by
                                // this app's provider.
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.setDataAndType(photoURI,"video/mp4");
                                startActivity(intent);
                            }
                        });

                    } catch (Exception e) {
                        // A failed download or intent setup ends here, which posts the error toast
                        // and dismisses the dialog.
                        e.printStackTrace();
                        InstaMainActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(InstaMainActivity.this, "Internet error", Toast.LENGTH_LONG).show();
                            }
                        });
                        progressDialog.dismiss();
                    }

                }

            }).start();
        }
    }

    private File createImageFile() {
        return null;
    }

    /**
     * Uses the same choice logic as save, but sends the media with ACTION_SEND through a chooser.
     * The photo comes from the thumbnail cache, and the video is downloaded first by shareVideo.
     */
    @OnClick(R.id.share)
    public void share(View view) {

        if (mVideoUrl != null && mPhotoUrl != null) {

            // Show dialog

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Save media");
            builder.setItems(new String[] { "Photo", "Video" }, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {

                    if (which == 0) {

                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(), "com.zenbedex.downloader" + ".provider", PhotoDisplayer.init(InstaMainActivity.this).getFileCache().getFile(mPhotoUrl)));
                        shareIntent.setType("image/*");
                        startActivity(Intent.createChooser(shareIntent, "Share image"));

                    } else {

                        shareVideo();

                    }

                }

            });
            builder.show();

        } else if (mPhotoUrl != null) {

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(), "com.zenbedex.downloader" + ".provider", PhotoDisplayer.init(this).getFileCache().getFile(mPhotoUrl)));
            shareIntent.setType("image/*");
            startActivity(Intent.createChooser(shareIntent, "Share image"));

        } else if (mVideoUrl != null) {

            shareVideo();

        }

    }

    /**
     * getPackageInfo throws NameNotFoundException for an unknown package, and that becomes false;
     * flags 0 request no extra details.
     */
    private boolean isPackageInstalled(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void shareVideo() {

        // Show loader
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Download file
        new Thread(new Runnable() {

            @SuppressLint("WrongConstant")
            public void run() {

                final File file = FileCache.init(InstaMainActivity.this).getVideoFile(mVideoUrl);

                try {

                    download(mVideoUrl, file.getPath());
                    progressDialog.dismiss();

                    InstaMainActivity.this.runOnUiThread(new Runnable() {
                        public void run() {

                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            // Uses the plain provider authority, the same one as the photo share,
                            // not the package-prefixed one used by watchVideo and repostVideo.
                            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(), "com.zenbedex.downloader" + ".provider", file));
                            shareIntent.setType("video/*");
                            startActivity(Intent.createChooser(shareIntent, "Share video"));

                        }
                    });

                } catch (Exception e) {

                    e.printStackTrace();

                    InstaMainActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(InstaMainActivity.this, "Internet error", Toast.LENGTH_LONG).show();
                        }
                    });
                    progressDialog.dismiss();

                }

            }

        }).start();
    }

    /**
     * Downloads the video into the cache, then sends it only to the target package. The URI is
     * built before the download and captured by the UI-thread runnable.
     */
    private void repostVideo() {

        // Show loader
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Download file
        new Thread(new Runnable() {
            @SuppressLint("WrongConstant")
            public void run() {

                final File file = FileCache.init(InstaMainActivity.this).getVideoFile(mVideoUrl);
                Uri photoURI = FileProvider.getUriForFile(context,
                        getPackageName() +
                                ".com.zenbedex.downloader.provider",  file);

                try {

                    download(mVideoUrl, file.getPath());
                    progressDialog.dismiss();

                    InstaMainActivity.this.runOnUiThread(new Runnable() {
                        @SuppressLint("WrongConstant")
                        public void run() {

                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("video/*");
                            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The grant is needed because the receiving app gets a content URI
                            // from this app's provider rather than a file path.
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
                            shareIntent.setPackage("com.instagram.android");
                            startActivity(shareIntent);

                        }
                    });

                } catch (Exception e) {

                    e.printStackTrace();

                    InstaMainActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(InstaMainActivity.this, "Internet error", Toast.LENGTH_LONG).show();
                        }
                    });
                    progressDialog.dismiss();

                }

            }

        }).start();
    }

    /**
     * Blocking HTTP GET that streams the response body to the file path in 4096-byte chunks; it
     * must not run on the UI thread. Both streams are closed even when an exception ends it; the
     * response code is never checked.
     */
    private void download(String url, String file) throws Exception {
        URL get = new URL(url);
        HttpURLConnection urlConnection = (HttpURLConnection) get.openConnection();
        urlConnection.connect();
        // For HTTP error statuses getInputStream throws, and the callers' catch turns that into
        // the Internet error toast.
        InputStream in = urlConnection.getInputStream();
        // The output file is opened only after the input stream exists, so a failed connection
        // leaves any earlier cache file untouched.
        OutputStream out = new FileOutputStream(file);
        try {
            int bufferSize = 4096;
            byte[] buffer = new byte[bufferSize];
            int n;
            // read returns -1 at end of stream and may fill less than the buffer, so each pass
            // writes only the n bytes read.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
            in.close();
        }
    }

    @OnClick(R.id.paste)
    public void paste(View view) {

        // getText returns null when the clipboard holds no text, and then the input is left
        // unchanged.
        CharSequence text = mClipboardManager.getText();
        if (text != null) {

            mInput.setText(text.toString(), TextView.BufferType.EDITABLE);
            // Moves the cursor to the end of the pasted text.
            mInput.setSelection(mInput.getText().length());

        }

    }

    @SuppressLint("WrongConstant")
    @OnClick(R.id.fetch)
    public void fetch(View view) {

        // Only a length check guards the request: "abc" shows the toast, while "abcd" is passed to
        // processPost.
        if (mInput.getText().toString().length() > 3) {

            processPost(mInput.getText().toString());

        } else {

            Toast.makeText(this, "Please enter a valid URL", Toast.LENGTH_LONG).show();

        }

    }

    /**
     * Order matters here. The fetch flag is checked first, mUrl is stored before the permission
     * request so the grant callback can resume with it, and the UI is reset only once permission
     * is held.
     */
    @SuppressLint("WrongConstant")
    public void processPost(String url) {

        if (mIsFetching) {

            return;

        }

        mUrl = url;

        if (!askPermissions()) {

            return;

        }

        // Reset UI

        mSave.setEnabled(false);
        mRepost.setEnabled(false);
        mShare.setEnabled(false);

        mVideoIcon.setVisibility(View.GONE);
        mTutorial.setVisibility(View.GONE);
        mContainer.setVisibility(View.VISIBLE);
        mThumbnail.setImageBitmap(null);
        mProgress.setVisibility(View.VISIBLE);

        // Set just before the request; the success and failure listeners both clear it again.
        mIsFetching = true;


        // Sends the post URL and a fixed app_version of 5 as parameters, and the callbacks below
        // update views directly.
        HttpHelper
                .create("http://media-fetch.example/instadownload/v1/fetch")
                .addParameter("url", url)
                .addParameter("app_version", String.valueOf(5))
                .setListener(new OnRequestListener() {
                    @Override
                    public void onSuccess(String response) {

                        // reset stays true for a server-reported error or a parse failure, which
                        // hides the result container and shows the tutorial again. Only the path
                        // that starts the thumbnail load clears it.
                        boolean reset = true;

                        try {

                            JSONObject json = new JSONObject(response);
                            // A successful body carries error plus error_details, or type,
                            // image_url and, for video posts, video_url. A missing key throws
                            // JSONException and ends in the Server error branch.
                            if (json.getBoolean("error")) {

                                Toast.makeText(InstaMainActivity.this, json.getString("error_details"), Toast.LENGTH_LONG).show();

                            } else {

                                // Any type other than exactly "video" counts as a photo post, so
                                // mVideoUrl is set to null for it.
                                boolean isPhotoPost = !json.getString("type").equals("video");

                                mPhotoUrl = json.getString("image_url");
                                mVideoUrl = isPhotoPost ? null : json.getString("video_url");

                                // The buttons are enabled only in this callback, after the image
                                // is displayed. Share and repost read the image from
                                // PhotoDisplayer's file cache, so they become usable only after a
                                // successful display.
                                PhotoDisplayer.init(InstaMainActivity.this).setCallback(new PhotoDisplayer.Callback() {

                                    public void onSuccess(String file) {

                                        mProgress.setVisibility(View.GONE);
                                        mSave.setEnabled(true);
                                        mRepost.setEnabled(true);
                                        mShare.setEnabled(true);

                                        if (mVideoUrl != null) {

                                            mVideoIcon.setVisibility(View.VISIBLE);

                                        }

                                    }

                                    // When the thumbnail fails to load, the buttons stay disabled
                                    // and the container stays visible with the spinner hidden.
                                    public void onError() {

                                        mProgress.setVisibility(View.GONE);

                                        Toast.makeText(InstaMainActivity.this, "Internet error", Toast.LENGTH_LONG).show();

                                    }

                                }).display(mThumbnail, mPhotoUrl);

                                // mIsFetching is cleared below while the thumbnail may still be
                                // loading, so a new fetch can begin before the display callback
                                // runs.
                                reset = false;

                            }

                        } catch (Exception e) {

                            e.printStackTrace();

                            Toast.makeText(InstaMainActivity.this, "Server error", Toast.LENGTH_LONG).show();

                        }

                        mIsFetching = false;

                        if (reset) {

                            mContainer.setVisibility(View.GONE);
                            mTutorial.setVisibility(View.VISIBLE);

                        }

                    }

                    @Override
                    public void onFailure(Exception e) {
                        // A network failure clears the fetch flag and returns the UI to the
                        // tutorial, so the user can try again.
                        e.printStackTrace();

                        Toast.makeText(InstaMainActivity.this, "Internet error", Toast.LENGTH_LONG).show();

                        mIsFetching = false;

                        mContainer.setVisibility(View.GONE);
                        mTutorial.setVisibility(View.VISIBLE);
                    }
                })
                .execute();

    }

    /**
     * Accepts only strings that start with one of the two post-path prefixes, over http or https.
     * onResume uses it to decide whether clipboard text is fetched automatically.
     */
    private boolean isValidURL(String url) {

        return url != null && (url.startsWith("https://www.instagram.com/p/") || url.startsWith("http://www.instagram.com/p/"));

    }

    /**
     * Queues the transfer with the system DownloadManager, which runs it outside this activity and
     * shows a notification when it completes. Mobile and Wi-Fi networks are allowed, roaming is
     * not, and the file goes to mFolder/name.
     */
    public void downloadFile(String url, String name) {

        if (!mFolder.exists()) {

            // mkdirs also creates any missing parent folders.
            mFolder.mkdirs();

        }

        DownloadManager downloadManager = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI)
                .setAllowedOverRoaming(false)
                .setTitle(name)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationUri(Uri.fromFile(new File(mFolder, name)));
        downloadManager.enqueue(request);

    }

    /**
     * Returns true only when every listed permission is held. On the first missing one it starts
     * the system request with code 100 and returns false, and onRequestPermissionsResult resumes
     * the work.
     */
    private boolean askPermissions() {
        String[] permissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[] { permission }, 100);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100 with the first result granted retries processPost with the stored
        // mUrl; a denial leaves the UI unchanged.
        if (requestCode == 100
                && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (mUrl != null) {
                processPost(mUrl);
            }
        }
    }

    private void createDialog(String type) {

        // type is "image" or "video", and any other value is treated as video.
        final String mediaUrl = type.equals("image") ? mPhotoUrl : mVideoUrl;
        // Proposes image.jpg or video.mp4 when that name is free in mFolder, otherwise the first
        // free numbered name. For example, with image.jpg and image-1.jpg present, the hint
        // becomes image-2.jpg.
        final String defaultName = new File(mFolder, type.equals("image") ? "image.jpg" : "video.mp4").exists() ?

                type.equals("image") ? getNextFile("image-", ".jpg") : getNextFile("video-", ".mp4") :

                type.equals("image") ? "image.jpg" : "video.mp4";

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        LayoutInflater inflater = this.getLayoutInflater();
        View view = inflater.inflate(R.layout.download_dialog, null);

        final EditText input = (EditText)view.findViewById(R.id.download_name);
        // The default appears only as a hint; an empty field on Save falls back to it in the click
        // handler.
        input.setHint(defaultName);

        TextView folder = (TextView)view.findViewById(R.id.download_folder);
        folder.setText("Download folder is /InstagramVideo/");

        builder.setView(view);
        builder.setCancelable(true);

        builder.setTitle("Choose "+(type.equals("image") ? "Image" : "Video" )+" Name");

        builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                String name = input.getText().toString();
                if (name.isEmpty()) {

                    name = defaultName;

                }
                // mediaUrl and defaultName were captured when the dialog opened, so a fetch that
                // finishes while the dialog is showing does not change what it saves.
                downloadFile(mediaUrl, name);
            }
        });

        builder.show();

    }

    /**
     * Counts up from 1 and returns the first prefix + i + suffix not present in mFolder. For
     * example, with video-1.mp4 and video-2.mp4 present it returns video-3.mp4. The name is only
     * checked, not reserved.
     */
    private String getNextFile(String prefix, String suffix) {
        int i = 1;
        while (true) {
            if (new File(mFolder, prefix + i + suffix).exists()) {
                i++;
            } else {
                return prefix + i + suffix;
            }
        }
    }

    /**
     * Each time the activity comes to the foreground, a post link on the clipboard is put into the
     * input and fetched.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Get URL from clipboard
        if (mClipboardManager != null) {

            CharSequence sequence = mClipboardManager.getText();
            if (sequence != null) {

                String value = sequence.toString();
                if (isValidURL(value)) {

                    // mUrl is null when nothing has been processed yet. The comparison stops the
                    // same link from being fetched again on every resume.
                    if (mUrl == null || !value.equals(mUrl)) {

                        mInput.setText(value, TextView.BufferType.EDITABLE);
                        mInput.setSelection(mInput.getText().length());

                        processPost(value);

                    }

                }

            }

        }

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {

        super.onDestroy();

    }

}
