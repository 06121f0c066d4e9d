/*
 * Lists the device's videos as a folder tree that can be browsed. onCreate reads every video path
 * from MediaStore and hands the list to GetMediaFiles, which in the background picks a root prefix
 * and builds a tree of Media_files_object nodes with folders placed before videos; onPostExecute
 * stores that tree as the root and as the static current folder, and shows it. Tapping a folder
 * moves the current folder down and redraws, tapping a video plays it, and back or the up arrow
 * moves to the parent until the root, then leaves the screen, possibly after an interstitial ad.
 * The click handler and canGoBack both rely on the tree having been built first.
 */
package com.zenbedex.downloader.player_video;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import com.zenbedex.downloader.Common.GlobalApp;
import com.zenbedex.downloader.Models.Media_files_object;
import com.zenbedex.downloader.Models.VideoModel;
import com.zenbedex.downloader.R;
import com.zenbedex.downloader.Scientixfitch_Const;
import com.zenbedex.downloader.adapters.My_files_Adapter;
import com.zenbedex.downloader.fragment.BaseMedia;
import com.zenbedex.heliinteradlib.HeliAdDialog;
import com.zenbedex.heliinteradlib.HeliInitAd;
import com.zenbedex.heliinteradlib.InterItems;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class FolderActivity extends AppCompatActivity {

    /**
     * Prefix that the tree hangs from; GetMediaFiles replaces it before building, and canGoBack
     * compares the current path with it to decide when back leaves the screen.
     */
    private String rootPath = "/";
    /**
     * Static so the static GetCurVideoDetails can read the folder currently shown; it stays null
     * until GetMediaFiles finishes.
     */
    public static Media_files_object mCurMediaFilesObject;
    /**
     * Root of the whole tree, kept so canGoBack can search it for the parent of the folder on
     * screen.
     */
    private Media_files_object mMediaFilesObject;

    RecyclerView folderRecyclerview;
    /**
     * Adapter that OnRefreshListview sets or updates; being static, it keeps its value across
     * instances of this activity.
     */
    public static My_files_Adapter my_files_adapter;

    private HeliAdDialog hAdDialog;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    Activity activity;
    Context context;
    HeliInitAd hAd;
    private boolean isAdLoaded;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folders);
        context = this;
        activity = this;
        Window window = activity.getWindow();
        isAdLoaded = false;

        hAd = new HeliInitAd(getApplicationContext());
        hAdDialog = new HeliAdDialog(this);

        // Both listeners are attached only when the ad constant is on; a loaded list that is not
        // empty shows the dialog at once.
        if (Scientixfitch_Const.isActive_adMob){
        hAd.setHeliInterAdListener(new HeliInitAd.HeliInterAdListener() {
            @Override
            public void onInterAdReady(String heliStatus) {
            }

            @Override
            public void onInterAdLoaded(ArrayList<InterItems> interItemsList) {
                if (!interItemsList.isEmpty()) {

                    hAdDialog.showHeliInter();

                }
            }

            @Override
            public void onInterAdError(String heliStatus) {
            }
        });

        hAdDialog.setHeliAdDismissListener(new HeliAdDialog.HeliAdDismissListener() {
            @Override
            public void onInterDismiss(String status) {
            }
        });

        }

        // setStatusBarColor exists only from Lollipop on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
        }
        // Ads load only when the device is online and ads are enabled; any exception while setting
        // them up is swallowed, so the screen still opens without ads.
        if (GlobalApp.isOnline(this) && Scientixfitch_Const.isActive_adMob) {
            try {


                mAdView = (AdView) findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                mAdView.loadAd(adRequest);

                //interstitial ads
                mInterstitialAd = new InterstitialAd(this);
                mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial));
                // Create ad request.
                AdRequest adRequest1 = new AdRequest
                        .Builder()
                        .build();
                // Begin loading your interstitial.
                mInterstitialAd.loadAd(adRequest1);
                // canGoBack shows the interstitial instead of leaving, so closing the ad is what
                // finishes the screen; a failed load falls back to the HeliInitAd loader.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        superBack();
                    }
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        hAd.HeliLoadAd(FolderActivity.this.getApplicationContext(),"com.zenbedex.downloader");
                    }

                });
            }catch (Exception e){
            }
        }
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Video Folders");
        folderRecyclerview=findViewById(R.id.folderRecyclerview);
        folderRecyclerview.setHasFixedSize(true);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(activity);
        folderRecyclerview.setLayoutManager(layoutManager);

        // The tree is built from the file paths of the device's videos in MediaStore; with none
        // there is no tree, and back leaves the screen.
        ArrayList<VideoModel> videos = new ArrayList<>();
        // Only the DATA column, the file path, is read, so each VideoModel carries just filePath.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA}, null, null, null);
        while (cursor.moveToNext()) {
            VideoModel video = new VideoModel();
            video.filePath = cursor.getString(0);
            videos.add(video);
        }
        cursor.close();
        if (!videos.isEmpty()) {
            // The tree is built off the main thread; mCurMediaFilesObject gets the new tree only
            // when onPostExecute runs.
            new GetMediaFiles(videos).execute();
        }
    }

    /**
     * Calls the superclass back handling directly, since this class's onBackPressed would only
     * call canGoBack again; overridePendingTransition(0, 0) turns off the exit animation.
     */
    private void superBack(){
        super.onBackPressed();
        overridePendingTransition(0, 0);
        finish();
    }



    @Override
    protected void onResume() {
        super.onResume();

        // Registered in onResume so the handler is in place each time the screen comes back;
        // position indexes the current folder's sub entries, the same list the adapter was given.
        new My_files_Adapter().clickListener(new My_files_Adapter.onItemClickListener() {
            @Override
            public void onItemClickLisener(int position, View view) {

                // An entry that has video details is a video; any other entry is a folder.
                boolean type= mCurMediaFilesObject.getSubMediaFiles().get(position).isVideodetails();

                if (type) {

                    // A video entry is selected
                    ArrayList<VideoModel> videoList = GetCurVideoDetails();

                    // totalVideos also counts videos nested in sub-folders, so the direct videos
                    // never exceed it; e.g. 3 direct videos in a folder holding 5 in all pass the
                    // check.
                    if (videoList.size() <= mCurMediaFilesObject.getTotalVideos()) {
                        VideoModel videoDetails = mCurMediaFilesObject.getSubMediaFiles().get(position).getVideodetails();

                        for (int i = 0; i < videoList.size(); i++) {
                            if (videoList.get(i).filePath.equals(videoDetails.filePath)) {
                                // The device's player gets the found video by its MediaStore row.
                                Cursor row = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                                        MediaStore.Video.Media.DATA + " = ?", new String[]{videoList.get(i).filePath}, null);
                                BaseMedia.playVideos(activity, row, 0, true);
                                row.close();
                                break;
                            }
                        }
                    }
                } else {

                    // ads_count alternates between 1 and 2: starting at 1, a folder tap makes it
                    // 2, and the next tap resets it to 0 and then adds 1.
                    if(ads_count == 2){
                        ads_count = 0;
                    }
                    ads_count = ads_count +1;
                    // Descends into the tapped folder and redraws the list from that folder's
                    // entries.
                    mCurMediaFilesObject = mCurMediaFilesObject.getSubMediaFiles().get(position);
                    OnRefreshListview();
                }
            }
        });

    }


    /**
     * Shows the entries of mCurMediaFilesObject; a non-empty path sets a new adapter built on that
     * list, and because the adapter is then not null, it is also given the same list through
     * OnUpdate.
     */
    private void OnRefreshListview()

    {
        String myPath=mCurMediaFilesObject.getPath();

        if (!myPath.isEmpty()&& myPath != null){
            my_files_adapter = new My_files_Adapter(context,activity,mCurMediaFilesObject.getSubMediaFiles());
            folderRecyclerview.setAdapter(my_files_adapter);

        }

        if(my_files_adapter == null) {
            my_files_adapter = new My_files_Adapter(context,activity,mCurMediaFilesObject.getSubMediaFiles());
            folderRecyclerview.setAdapter(my_files_adapter);

        } else {

            my_files_adapter.OnUpdate(mCurMediaFilesObject.getSubMediaFiles());
        }
    }


    /**
     * Collects only the direct video entries of the current folder, in list order, skipping
     * sub-folders; mCurMediaFilesObject must already be set.
     */
    public static ArrayList<VideoModel> GetCurVideoDetails() {

        ArrayList<VideoModel> videoList = new ArrayList<>();
        ArrayList<Media_files_object> subMediaFiles = mCurMediaFilesObject.getSubMediaFiles();
        for (int i = 0; i < subMediaFiles.size(); i++) {
            if (subMediaFiles.get(i).isVideodetails()) {
                videoList.add(subMediaFiles.get(i).getVideodetails());
            }
        }

        return videoList;

    }


    /**
     * Back moves up one folder and returns true; at the root, or before any tree exists, it leaves
     * the screen, through the interstitial if one has loaded, and returns false.
     */
    public boolean canGoBack() {

        if ((mCurMediaFilesObject == null) || mCurMediaFilesObject.getPath().equals(rootPath)) {

            if (mInterstitialAd != null && mInterstitialAd.isLoaded()){
                mInterstitialAd.show();
            }else {
                superBack();
            }
            return false;

        } else {

            // The parent is looked up by its path, starting the search from the tree's root.
            mCurMediaFilesObject = GetCurMediaFilesObject(mMediaFilesObject, mCurMediaFilesObject.getParentPath());
            OnRefreshListview();
            return true;
        }
    }



    /**
     * Depth-first search for the node whose path equals path: the given node first, then each
     * child, then each folder child's subtree, never descending into video entries; returns null
     * when nothing matches. Looking for /storage/emulated/ from a root at /storage/ finds it among
     * the root's children.
     */
    private Media_files_object GetCurMediaFilesObject(Media_files_object curMediaFilesObject, String path) {

        if (curMediaFilesObject.getPath().equals(path)) {
            return curMediaFilesObject;
        }

        ArrayList<Media_files_object> subMediaFiles = curMediaFilesObject.getSubMediaFiles();
        for (int i = 0; i < subMediaFiles.size(); i++) {

            if (subMediaFiles.get(i).getPath().equals(path)) {
                return subMediaFiles.get(i);
            }

            if (subMediaFiles.get(i).isVideodetails()) {
                continue;
            }

            Media_files_object mediaFilesObject = GetCurMediaFilesObject(subMediaFiles.get(i), path);
            if (mediaFilesObject != null) {
                return mediaFilesObject;
            }
        }
        return null;
    }



    @Override
    public void onBackPressed() {
        // Every back press goes through canGoBack, so the back key walks up the folder tree before
        // leaving.
        canGoBack();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The toolbar's up arrow behaves exactly like the back key.
            canGoBack();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Builds the folder tree from the video list off the main thread and installs it as both the
     * root and the current folder once it is done.
     */
    class GetMediaFiles extends AsyncTask<Void, Void, Media_files_object> {

        ArrayList<VideoModel> videoDetailsList;
        int start=0;


        /**
         * The constructor runs on the calling thread, so rootPath is fixed from the first video
         * before doInBackground reads it.
         */
        public GetMediaFiles(ArrayList<VideoModel> videoDetails) {

            this.videoDetailsList = videoDetails;
            if(this.videoDetailsList!=null&&this.videoDetailsList.size()>0)
            {
                CheckRootPath(videoDetailsList.get(0).filePath);
            }
            start=rootPath.length();

        }

        /**
         * Chooses the root prefix from a single path; an empty path, or one matching none of the
         * listed prefixes, falls back to the external storage directory plus a slash. For example,
         * /storage/emulated/0/a.mp4 gives /storage/.
         */
        private void CheckRootPath(String path) {

            if(GlobalApp.isEmpty(path))
            {
                rootPath = Environment.getExternalStorageDirectory().getPath()+"/";

            }else if(path.startsWith("/storage/"))
            {
                rootPath = "/storage/";
            }
            else if(path.startsWith("/sdcard/"))
            {
                rootPath = "/sdcard/";
            }
            else if(path.startsWith("/mnt/sdcard/"))
            {
                rootPath = "/mnt/sdcard/";
            }
            else if(path.startsWith("/storage/sdcard0/"))
            {
                rootPath = "/storage/sdcard0/";
            }
            else if(path.startsWith("/storage/sdcard1/"))
            {
                rootPath = "/storage/sdcard1/";
            }
            else
            {
                rootPath = Environment.getExternalStorageDirectory().getPath()+"/";

            }

        }
        @Override
        protected Media_files_object doInBackground(Void... params) {

            // Stays null when there are no videos, and onPostExecute then stores that null.
            Media_files_object mediaFilesObject = null;

            if (videoDetailsList != null && videoDetailsList.size() > 0) {

                ArrayList<VideoModel> videoList = new ArrayList<>();
                // Works on a copy because GetVideoDetails removes entries from the list it is
                // given.
                videoList.addAll(videoDetailsList);
            /*
            *newMediaFilesObject(Folder name, path, parent path, video details)
            * For folder set video details null
            */
                mediaFilesObject = new Media_files_object("/", rootPath, null, null);
                GetMediaFilesObject(mediaFilesObject, videoList);

            }

            return mediaFilesObject;
        }

        /**
         * Recursively fills mediaFilesObject. Each file path is cut after this node's own path; if
         * the rest still contains a slash, its first segment names a sub-folder, which is created,
         * given every video whose path contains the sub-folder path, and filled by recursion;
         * otherwise the file lies directly in this folder and becomes a video entry. Under
         * /storage/, the path /storage/emulated/0/a.mp4 yields folder emulated with path
         * /storage/emulated/, while /storage/b.mp4 yields a video entry.
         */
        private void GetMediaFilesObject(Media_files_object mediaFilesObject, ArrayList<VideoModel> videoDetailsList) {

            if (videoDetailsList == null || videoDetailsList.size() <= 0)
                return;

            // totalVideos counts every video under this node: one for each direct video plus the
            // size of each sub-folder's list, which already includes its nested videos.
            int totalVideos = 0;
            String path = mediaFilesObject.getPath();


            // i is not advanced on the folder branch, because GetVideoDetails has already removed
            // every file of that folder from the list.
            for (int i = 0; i < videoDetailsList.size();) {

                String mFile = videoDetailsList.get(i).filePath;

                if (GlobalApp.isEmpty(mFile))
                {
                    i++;
                    continue;

                }

                // Dropping the first path.length() characters assumes every file path starts with
                // this node's path.
                String subPath = mFile.substring(path.length());
                int index = subPath.indexOf("/");
                if (index != -1) {
                    String folderName = subPath.substring(0, index);
                    Log.e("folder",folderName+"..");

                    Media_files_object newMediaFilesObject = new Media_files_object(folderName, path +
                            folderName + "/", path, null);
                    mediaFilesObject.addSubMediaFiles(newMediaFilesObject);

                    ArrayList<VideoModel> subList = GetVideoDetails(path + folderName + "/", videoDetailsList);

                    if (subList != null) {
                        totalVideos += subList.size();
                    }
                    GetMediaFilesObject(newMediaFilesObject, subList);
                } else {
                    mediaFilesObject.addSubMediaFiles(new Media_files_object(null, path + null +
                            "/", path, videoDetailsList.get(i)));
                    totalVideos++;
                    i++;
                }

                ArrayList<Media_files_object> subMediaFiles = mediaFilesObject.getSubMediaFiles();

                // Move folders ahead of the first video entry
                if (subMediaFiles != null && subMediaFiles.size() > 0) {
                    // movecount marks where the next folder goes, starting at the first video; x
                    // is not advanced after a move, because the entry after the moved one shifts
                    // into x. Trace [V1, F1, V2, F2]: F1 moves to index 0, then F2 to index 1,
                    // giving [F1, F2, V1, V2].
                    int movecount = -1;
                    for (int x = 0; true; ) {

                        if (subMediaFiles.get(x).isVideodetails()) {
                            if (movecount == -1) {
                                movecount = x;
                            }

                            x = x + 1;
                            if (x >= subMediaFiles.size()) {
                                break;
                            }
                        } else {
                            if (movecount >= 0) {
                                Media_files_object mediaFile = subMediaFiles.get(x);
                                subMediaFiles.remove(x);
                                subMediaFiles.add(movecount, mediaFile);
                                movecount = movecount + 1;
                            } else {
                                x = x + 1;
                            }

                            if (x >= subMediaFiles.size()) {
                                break;
                            }
                        }
                    }
                }
            }

            mediaFilesObject.setTotalVideos(totalVideos);

        }

        /**
         * Moves every entry whose path contains path from the given list into a new list, so the
         * caller's loop no longer sees them; i advances only when nothing is removed, because a
         * removal shifts the next entry into i.
         */
        private ArrayList<VideoModel> GetVideoDetails(String path, ArrayList<VideoModel> videoDetailsList) {
            ArrayList<VideoModel> videoList = new ArrayList<>();
            for (int i = 0; i < videoDetailsList.size(); ) {
                if (videoDetailsList.get(i).filePath.contains(path)) {
                    videoList.add(videoDetailsList.get(i));
                    videoDetailsList.remove(i);
                } else {
                    i++;
                }
            }
            return videoList;
        }

        /**
         * Runs on the main thread, so the tree is published and shown only once it is fully built.
         */
        @Override
        protected void onPostExecute(Media_files_object mediaFilesObject) {
            super.onPostExecute(mediaFilesObject);
            mMediaFilesObject = mediaFilesObject;
            mCurMediaFilesObject = mMediaFilesObject;
            OnRefreshListview();

        }

    }

    int ads_count = 1;

}
