/*
 * Shows a bottom-anchored action menu for one Track received in the launching intent, offering its
 * channel category, sharing the file, deleting it, renaming it and showing file details. onCreate
 * sets the layout and then init reads the intent extras and routes every menu row's click to
 * onClick. onClick dispatches on the view id: category and share act and finish at once, while
 * delete, rename and info open dialogs that finish the activity only from their buttons. The
 * favorite and media changes go through static MySql helpers, and the rename and favorite-removal
 * calls run on background threads after the activity has already finished.
 */
package com.zenbedex.downloader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbedex.downloader.Models.Track;
import com.zenbedex.downloader.app.MyApp;
import com.zenbedex.downloader.db.MySql;
import com.zenbedex.downloader.util.MyImageUtil;
import com.zenbedex.downloader.util.MyUtils;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MenuActivity extends Activity implements View.OnClickListener {

    // widgets
    private TextView menuEditFavorite, menuInfo, menuDelete, menuShareLink, menuCategory;
    private TextView menuRemoveToFavorite, moveFavorite;
    private TextView addToFavoriteMenu;

    // vars
    private String playlistName;
    /**
     * Track from the EXTRA_TRACK extra; init and every click handler dereference it without a null
     * check, so launchers must always supply it.
     */
    private Track track;
    /**
     * Prefix for the remove-favorite confirmation; removeFavorite appends the track name and " ?"
     * to it.
     */
    private String deleteBody;
    private Boolean isFavorite = false, isFromPlayer = false, isFromLastView = false;
    private MyImageUtil imageUtil;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pins the window to the bottom edge of the screen before the layout is inflated.
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(R.layout.menu_main);
        // Must run after setContentView, since init looks up views that only exist once the layout
        // is set.
        init();
    }

    private void init() {
        imageUtil = MyApp.getInstance().getMyImageUtil();
        // get extras
        Intent intent = getIntent();
        deleteBody = getString(R.string.dialog_delete_from_favorite_body);
        track = intent.getParcelableExtra("EXTRA_TRACK");
        isFavorite = intent.getBooleanExtra("EXTRA_IS_FAVORITE", false);
        isFromPlayer = intent.getBooleanExtra("EXTRA_IS_FROM_PLAYER", false);
        isFromLastView = intent.getBooleanExtra(
                "EXTRA_FROM_LAST_VIEW", false);
        // May be null when the extra is absent; it is passed unchanged to MySql.renameFavorite and
        // MySql.removeFavorite.
        playlistName=(intent.getStringExtra("EXTRA_PLAYLIST_NAME"));
        // widgets
        menuEditFavorite = (TextView) findViewById(R.id.menuEditFavorite);

        menuShareLink = (TextView) findViewById(R.id.menuShareLink);
        menuCategory = (TextView) findViewById(R.id.menuCategory);
        menuDelete = (TextView) findViewById(R.id.menuDelete);
        menuInfo = (TextView) findViewById(R.id.menuInfo);

        // share link
        menuShareLink.setText(R.string.share);


        if (!isFavorite && !MyApp.getInstance().isFavorite(track)) {
            menuEditFavorite.setVisibility(View.VISIBLE);

        } else {
            menuEditFavorite.setVisibility(View.VISIBLE);
        }
        // listeners
        menuCategory.setOnClickListener(this);
        menuDelete.setOnClickListener(this);
        menuInfo.setOnClickListener(this);
        menuEditFavorite.setOnClickListener(this);
        menuShareLink.setOnClickListener(this);


        // The category row appears only when the track has a channel title; a null or empty title
        // sets it to GONE, so onClick never sees its id in that case.
        String channelTitle = track.getChannelTitle();
        if(TextUtils.isEmpty(channelTitle)){
            menuCategory.setVisibility(View.GONE);
        } else {
            menuCategory.setVisibility(View.VISIBLE);
            menuCategory.setText(channelTitle);
        }
    }

    @Override
    public void onClick(View v) {

        Intent intent;
        // Each case reads the shared track field, and the three dialog cases leave the menu open
        // until a dialog button closes it.
        switch (v.getId()) {
           case R.id.menuCategory:
                // Builds a Track whose id and title are both the channel title, with type
                // "studiovideo", so CategoryActivity can open that channel from EXTRA_TRACK;
                // finishing removes this menu from the back stack.
                Track categoryTrack = new Track();
                categoryTrack.setId(track.getChannelTitle());
                categoryTrack.setTitle(track.getChannelTitle());
                categoryTrack.setType("studiovideo");
                intent = new Intent(MenuActivity.this, CategoryActivity.class)
                        .putExtra("EXTRA_TRACK", categoryTrack);
                startActivity(intent);
                finish();

                break;
            case R.id.menuShareLink:
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("video/*");
                // The stream URI is formed by prefixing the stored file path with the file scheme
                // rather than through a content provider.
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///"+track.getPath()));
                // Opening the chooser only when some app can handle the intent avoids an
                // ActivityNotFoundException; either way the menu closes after the attempt.
                if(MyUtils.isCanLaunchIntent(MenuActivity.this, intent)){
                    startActivity(Intent.createChooser(intent, getResources().getString(R.string.share)));
                } else {
                    Toast.makeText(MenuActivity.this, R.string.cannot_share, Toast.LENGTH_SHORT).show();
                }
                finish();
                break;

            case R.id.menuDelete:
                deleteMedia(track.getName(), track.getPath(), track.getId());
                break;
            case R.id.menuEditFavorite:
                editFavorite(track);
                break;
            case R.id.menuInfo:
                showInfo(track.getName(), track.getPath());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 20 is handled: the broadcast lets receivers of
        // ACTION_UPDATE_MAIN_FAVORITE refresh their favorites before this menu closes; other
        // results leave it open.
        if(requestCode == 20 && resultCode == RESULT_OK){
            sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE"));
            finish();
        }
    }

    /**
     * Asks for confirmation before dropping the track from the playlist named by playlistName. On
     * OK the delete runs on a new thread and the activity finishes without waiting, so success or
     * failure is never shown to the user.
     */
    private void removeFavorite(final Track track) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MenuActivity.this);
        builder.setTitle(R.string.dialog_delete_from_favorite_title);

            builder.setMessage(deleteBody+track.getName()+" ?");

        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        MySql.removeFavorite(getApplicationContext(),track,playlistName);
                    }
                }).start();
                finish();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Opens a rename dialog prefilled with the track's current title, cursor at its end. On OK the
     * trimmed text is checked, and a non-empty value is written through MySql.renameFavorite off
     * the main thread while the activity finishes at once.
     */
    private void editFavorite(final Track track) {
        LayoutInflater inflater = LayoutInflater.from(MenuActivity.this);
        View dialogViewLayout = inflater.inflate(R.layout.dialog_edit_video, null);

        final EditText editTitle = (EditText) dialogViewLayout.findViewById(R.id.titleEdit);
        final String title;
        // A failure while prefilling, such as a null title throwing on length(), is swallowed and
        // leaves the field empty instead of aborting the dialog.
        try {
            title = track.getTitle();
            editTitle.setText(title);
            editTitle.setSelection(title.length());
        } catch (Exception e) {
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(MenuActivity.this);
        builder.setTitle(R.string.rename);

        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Input is trimmed first, so "  clip  " is saved as "clip" and "   " counts as
                // empty, showing a toast and keeping the menu open.
                final String title = editTitle.getText().toString().trim();
                if(TextUtils.isEmpty(title)){
                    Toast.makeText(MenuActivity.this, R.string.empty_field, Toast.LENGTH_SHORT).show();
                } else {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    MySql.renameFavorite(getApplicationContext(),track,playlistName,title);
                                }
                            }).start();
                        }
                    }).start();
                    finish();
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        builder.setView(dialogViewLayout);
        builder.show();
    }

    /**
     * Confirms deletion of the media item, showing its title and path in the message. On OK,
     * MySql.removeMedia runs on the main thread inside the click handler: true closes the menu,
     * while false or any exception shows a toast and keeps it open.
     */
    protected void deleteMedia(String title, final String path,final String id) {
        final Activity activity = this;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The trailing space lets the same prefix serve as the title and as the start of the
        // message, e.g. prefix + " " + name + " ?" on one line and the path on the next.
        String partTitle = getString(R.string.dialog_delete_from_media_title) + " ";
        builder.setTitle(partTitle);
        builder.setMessage(partTitle + title + " ?\n" + path);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                try {
                    boolean isDeleted =MySql.removeMedia(activity,id,path);
                    if(isDeleted){
                        finish();

                    } else {
                        Toast.makeText(activity, R.string.cannot_delete_file, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(activity, R.string.cannot_delete_file, Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    /**
     * Builds an HTML list of "bold label: value" lines for the file at mediaPath and shows it in a
     * dialog. Media metadata is read first; if opening or reading the media fails, the catch block
     * shows a dialog with the file-system facts only. A null or empty path shows nothing at all.
     */
    protected void showInfo(String title, String mediaPath){
        MediaMetadataRetriever mRetriever = null;
        if(!TextUtils.isEmpty(mediaPath)){
            StringBuilder builder = new StringBuilder();
            File file = new File(mediaPath);
            String absolutePath = file.getAbsolutePath();
            try {
                // The retriever is assigned before anything that can throw, so the finally block
                // can release it whichever branch runs.
                mRetriever = new MediaMetadataRetriever();
                FileInputStream is = new FileInputStream(file);
                // The retriever is given the file descriptor rather than the path; the stream is
                // closed once the data source is set, or fails to be.
                try {
                    mRetriever.setDataSource(is.getFD());
                } finally {
                    is.close();
                }
                // Width and height lines are added only when the file reports them, so an
                // audio-only file simply omits both.
                String value = mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                if(!TextUtils.isEmpty(value)){
                    builder.append(MyUtils.getBoldString(MenuActivity.this, R.string.video_width)).append(": ").append(value).append("<br>");
                }
                value = mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                if(!TextUtils.isEmpty(value)){
                    builder.append(MyUtils.getBoldString(MenuActivity.this, R.string.video_height)).append(": ").append(value).append("<br>");
                }
                try {
                    // The duration is in milliseconds and integer division turns it into whole
                    // seconds, e.g. 125400 becomes 125. A missing value makes Integer.valueOf
                    // throw, which this inner catch absorbs so that only the duration line is
                    // skipped.
                    Integer durationInt = Integer.valueOf(mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    builder.append(MyUtils.getBoldString(MenuActivity.this, R.string.duration)).append(": ").append(MyUtils.secondsToString(durationInt / 1000)).append("<br>");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Size failures are caught separately so that one bad value does not send the
                    // whole dialog into the outer fallback.
                    String size = MyUtils.getFileSizeString(file.length());
                    builder.append(MyUtils.getBoldString(MenuActivity.this, R.string.size)).append(": ").append(size).append("<br>");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String isReadable = file.canRead() ? getString(R.string.yes) : getString(R.string.no);
                builder.append(MyUtils.getBoldString(MenuActivity.this, R.string.can_read)).append(": ").append(isReadable).append("<br>");
                String isWritable = file.canWrite() ? getString(R.string.yes) : getString(R.string.no);
                builder.append(MyUtils.getBoldString(MenuActivity.this, R.string.can_write)).append(": ").append(isWritable).append("<br>");
                String isExecutable = file.canExecute() ? getString(R.string.yes) : getString(R.string.no);
                builder.append(MyUtils.getBoldString(MenuActivity.this, R.string.can_execute)).append(": ").append(isExecutable).append("<br>");
                Date lastModDate = new Date(file.lastModified());
                // Formats the modification time as day, short month name and year, followed by
                // 24-hour time in parentheses, in the device locale.
                SimpleDateFormat sdf = new SimpleDateFormat("d MMM yyyy (HH:mm)", Locale.getDefault());
                builder.append(MyUtils.getBoldString(MenuActivity.this, R.string.modified)).append(": ").append(sdf.format(lastModDate)).append("<br>");
                if (!TextUtils.isEmpty(absolutePath)) {
                    builder.append(MyUtils.getBoldString(MenuActivity.this, R.string.fullPath)).append(": ").append(absolutePath).append("<br>");
                }
                AlertDialog.Builder alert = new AlertDialog.Builder(MenuActivity.this);
                // Concatenating with "" turns a null title into the text "null" rather than
                // passing null to setTitle.
                alert.setTitle("" + title);
                alert.setMessage(Html.fromHtml(builder.toString()));


                alert.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.create().show();
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    String size = MyUtils.getFileSizeString(file.length());
                    builder.append(MyUtils.getBoldString(MenuActivity.this, R.string.size)).append(": ").append(size).append("<br>");
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                String isReadable = file.canRead() ? getString(R.string.yes) : getString(R.string.no);
                builder.append(MyUtils.getBoldString(MenuActivity.this, R.string.can_read)).append(": ").append(isReadable).append("<br>");
                String isWritable = file.canWrite() ? getString(R.string.yes) : getString(R.string.no);
                builder.append(MyUtils.getBoldString(MenuActivity.this, R.string.can_write)).append(": ").append(isWritable).append("<br>");
                String isExecutable = file.canExecute() ? getString(R.string.yes) : getString(R.string.no);
                builder.append(MyUtils.getBoldString(MenuActivity.this, R.string.can_execute)).append(": ").append(isExecutable).append("<br>");
                Date lastModDate = new Date(file.lastModified());
                SimpleDateFormat sdf = new SimpleDateFormat("d MMM yyyy (HH:mm)", Locale.getDefault());
                builder.append(MyUtils.getBoldString(MenuActivity.this, R.string.modified)).append(": ").append(sdf.format(lastModDate)).append("<br>");
                if (!TextUtils.isEmpty(absolutePath)) {
                    builder.append(MyUtils.getBoldString(MenuActivity.this, R.string.fullPath)).append(": ").append(absolutePath).append("<br>");
                }
                AlertDialog.Builder alert = new AlertDialog.Builder(MenuActivity.this);
                alert.setTitle("" + title);
                alert.setMessage(Html.fromHtml(builder.toString()));
                alert.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Unlike the success dialog, closing this fallback dialog also finishes
                        // the activity.
                        finish();
                    }
                });
                alert.create().show();
            } finally{
                // Releases the retriever's native resources after either dialog has been shown,
                // whether or not the metadata read succeeded.
                if (mRetriever != null) {
                    try {
                        mRetriever.release();
                        Log.i("mRetriever","mRetriever release()");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.i("mRetriever","mRetriever is null");
                }
            }

        }
    }
}
