/*
 * Drives the video library through the start activity's drawer against four rows in the media
 * provider. It covers the Videos list in each sort order and layout, title search with suggestions
 * and with voice input, the folder screen's tree walk and back navigation, and the category
 * screen. Loads finish on background threads and then on the main looper, so each step that loads
 * data calls settle before reading views. List titles are read by inflating every adapter row
 * afresh, while folder rows are read from the RecyclerView's laid-out children.
 */
package com.zenbedex.downloader.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbedex.downloader.AVD_MainActivity_sms;
import com.zenbedex.downloader.BaseActivity;
import com.zenbedex.downloader.CategoryActivity;
import com.zenbedex.downloader.Models.Track;
import com.zenbedex.downloader.R;
import com.zenbedex.downloader.player_video.FolderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import standin.MediaStoreProvider;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;
import static org.robolectric.util.ReflectionHelpers.callInstanceMethod;

@RunWith(RobolectricTestRunner.class)
public class VideoLibraryTest {

    private static final Uri VIDEOS = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    private static final String ROOT = "/storage/emulated/0/";
    private AVD_MainActivity_sms start;

    /** Four videos whose title, date added, duration and size each give another order. */
    @Before
    public void fourVideos() {
        // The provider is registered anew before each test, and the four rows get ids 1 to 4 in
        // insertion order, which the played URIs rely on: Beach cat is 1 and Cat is 3.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // The bucket is the file's parent folder name, so 0 marks the two videos at the storage
        // root.
        video("Beach cat", ROOT + "Beach cat.mp4", "0", 100, 30, 1000);
        video("Apple pie", ROOT + "Movies/Apple pie.mp4", "Movies", 300, 20, 2000);
        video("Cat", ROOT + "Movies/Trips/Cat.mp4", "Trips", 400, 10, 4000);
        video("Dog", ROOT + "Dog.mp4", "0", 200, 40, 3000);
        BaseActivity.sSortOrder = 0;
        BaseActivity.sLayout = 3;
        // This field is static and would otherwise keep a folder tree from an earlier test.
        FolderActivity.mCurMediaFilesObject = null;
        start = Robolectric.buildActivity(AVD_MainActivity_sms.class).setup().windowFocusChanged(true).get();
    }

    private static void video(String title, String path, String bucket, int dateAdded, int duration, int size) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, title);
        values.put(MediaStore.Video.Media.DATA, path);
        values.put(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, bucket);
        values.put(MediaStore.Video.Media.DATE_ADDED, dateAdded);
        values.put(MediaStore.Video.Media.DURATION, duration);
        values.put(MediaStore.Video.Media.SIZE, size);
        RuntimeEnvironment.getApplication().getContentResolver().insert(VIDEOS, values);
    }

    /** Waits for the loaders' and tasks' threads, running the main looper for their results. */
    private static void settle() throws InterruptedException {
        // AsyncTask's shared pool is a ThreadPoolExecutor, so its active count shows whether
        // background loads are still running.
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // The loop ends after five consecutive checks with no active task and an idle main looper,
        // or after 300 rounds, about 3 s of sleep and 15 s of looper time. One quiet check is not
        // enough, since a task that just finished may still post its result.
        for (int quiet = 0, i = 0; quiet < 5 && i < 300; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            quiet = tasks.getActiveCount() == 0 && shadowOf(getMainLooper()).isIdle() ? quiet + 1 : 0;
        }
    }

    private static List<String> titles(AbsListView grid) {
        return titles(grid.getAdapter(), grid);
    }

    private static List<String> titles(ListAdapter adapter, View parent) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing a null convertView inflates each row fresh, so every adapter item is read,
            // including rows the list has not laid out.
            View row = adapter.getView(i, null, (ViewGroup) parent.getParent());
            titles.add(((TextView) row.findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    private View drawer(int item) throws InterruptedException {
        // The item's handler runs as if tapped and swaps the content frame, whose view is returned
        // once loading settles.
        AVD_MainActivity_sms.navigationView.getMenu().performIdentifierAction(item, 0);
        settle();
        return start.findViewById(R.id.content_frame);
    }

    /** The video the device's player was handed, by its MediaStore row. */
    private static Uri played(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("video/*", intent.getType());
        return intent.getData();
    }

    @Test
    public void videosItemListsTheVideosInTheSavedOrderAndATapPlaysOne() throws Exception {
        // Sort 1 is title descending and layout 0 is a plain list, hence the ListView cast and the
        // order Dog, Cat, Beach cat, Apple pie.
        BaseActivity.sSortOrder = 1;
        BaseActivity.sLayout = 0;
        ListView grid = (ListView) drawer(R.id.nav_videos).findViewById(R.id.grid);
        assertEquals(Arrays.asList("Dog", "Cat", "Beach cat", "Apple pie"), titles(grid));

        // Position 2 is Beach cat, the first row inserted, so the player must get row id 1.
        grid.performItemClick(null, 2, 0);
        assertEquals(ContentUris.withAppendedId(VIDEOS, 1), played(start));
    }

    @Test
    public void eachSortOrderAndEachLayout() throws Exception {
        // With A, B, C and D as the titles' initials: sort 0 and 1 are title ascending and
        // descending. Sort 2 and 3 are date added descending and ascending (B100, D200, A300,
        // C400). Sort 4 and 5 are duration ascending and descending (C10, A20, B30, D40). Sort 6
        // and 7 are size ascending and descending (B1000, A2000, D3000, C4000).
        String[] orders = {"ABCD", "DCBA", "CADB", "BDAC", "CABD", "DBAC", "BADC", "CDAB"};
        for (int sort = 0; sort < orders.length; sort++) {
            BaseActivity.sSortOrder = sort;
            BaseActivity.sLayout = sort % 4;
            AbsListView grid = (AbsListView) drawer(R.id.nav_videos).findViewById(R.id.grid);
            String initials = "";
            for (String title : titles(grid)) {
                initials += title.charAt(0);
            }
            assertEquals("sort " + sort, orders[sort], initials);
            // Layout 0 is a list, counted here as 0 columns, and layouts 1 to 3 are grids of 4, 3
            // and 2 columns. sort % 4 passes through all four layouts twice.
            int[] columns = {0, 4, 3, 2};
            assertEquals(columns[sort % 4], grid instanceof GridView ? ((GridView) grid).getNumColumns() : 0);
        }
        // Each list's loader goes with its view, so only the one shown is left.
        assertEquals(null, start.getLoaderManager().getLoader(VideoMedia.LOADER_ID - 2));
        assertTrue(start.getLoaderManager().getLoader(VideoMedia.LOADER_ID - 1) != null);
    }

    @Test
    public void searchItemSuggestsTitlesAndShowsTheResultsInPlace() throws Exception {
        View search = drawer(R.id.nav_search);
        AutoCompleteTextView box = (AutoCompleteTextView) search.findViewById(R.id.autocomplete);
        View results = search.findViewById(R.id.searchResultLayout);

        // The drop-down opens only in a shown, focused window, as a device's is; the host leaves
        // the window hidden (and unfocused, hence windowFocusChanged in fourVideos).
        callInstanceMethod(start.getWindow().getDecorView().getParent(), "dispatchAppVisibility", from(boolean.class, true));
        box.requestFocus();
        // ca matches Beach cat and Cat as a title substring regardless of case, and misses Dog and
        // Apple pie.
        box.setText("ca");
        settle();
        assertTrue(box.isPopupShowing());
        assertEquals(Arrays.asList("Beach cat", "Cat"), titles(box.getAdapter(), box));
        // The search button applies the same match to the results grid, giving the same two
        // titles.
        search.findViewById(R.id.searchButton).performClick();
        settle();
        assertEquals(Arrays.asList("Beach cat", "Cat"), titles((AbsListView) results.findViewById(R.id.grid)));

        box.setText("do");
        settle();
        // Picking the first suggestion fills the box with Dog and shows Dog alone in the results,
        // with no button press.
        box.setListSelection(0);
        box.performCompletion();
        settle();
        assertEquals("Dog", box.getText().toString());
        assertEquals(Arrays.asList("Dog"), titles((AbsListView) results.findViewById(R.id.grid)));

        // An empty query submitted with the keyboard's Done action lists all four videos.
        box.setText("");
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle();
        assertEquals(4, titles((AbsListView) results.findViewById(R.id.grid)).size());
    }

    @Test
    public void voiceSearchListsThePhrasesHeardAndSearchesThePickedOne() throws Exception {
        View search = drawer(R.id.nav_search);
        search.findViewById(R.id.voiceButton).performClick();
        // The voice button starts speech recognition for a result, and the test answers it by hand
        // through receiveResult.
        ShadowActivity.IntentForResult asked = shadowOf(start).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());

        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("dog", "apple")));
        // Two heard phrases produce a dialog listing both. Picking the second, apple, closes the
        // dialog and searches for it, which matches only Apple pie.
        shadowOf(start).receiveResult(asked.intent, Activity.RESULT_OK, heard);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView phrases = (ListView) shadowOf(dialog).getView();
        assertEquals(2, phrases.getCount());
        phrases.performItemClick(null, 1, 0);
        settle();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("Apple pie"), titles((AbsListView) search.findViewById(R.id.grid)));

        search.findViewById(R.id.voiceButton).performClick();
        asked = shadowOf(start).getNextStartedActivityForResult();
        // An empty list of heard phrases shows a toast instead of a dialog.
        shadowOf(start).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>()));
        assertEquals("Nothing found", ShadowToast.getTextOfLatestToast());
    }

    /** The rows the folder screen shows: a folder's name and count, or a video's file name. */
    private static List<String> rows(FolderActivity folders) throws InterruptedException {
        settle();
        RecyclerView list = (RecyclerView) folders.findViewById(R.id.folderRecyclerview);
        List<String> rows = new ArrayList<>();
        // Only laid-out children are read. An empty count text marks a video row, which gets no
        // count suffix.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            String count = ((TextView) row.findViewById(R.id.count)).getText().toString();
            rows.add(((TextView) row.findViewById(R.id.title)).getText() + (count.isEmpty() ? "" : ", " + count));
        }
        return rows;
    }

    private static void tap(FolderActivity folders, int position) {
        RecyclerView list = (RecyclerView) folders.findViewById(R.id.folderRecyclerview);
        // A holder comes back only for a row that is currently laid out, and rows() settles
        // loading before each tap.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void foldersItemBuildsTheTreeFoldersFirstAndClimbsBackToTheRoot() throws Exception {
        drawer(R.id.nav_folders);
        Intent intent = shadowOf(start).getNextStartedActivity();
        FolderActivity folders = Robolectric.buildActivity(FolderActivity.class, intent).setup().get();
        // The tree starts at emulated, which holds 0, which holds all four videos. Inside 0 the
        // Movies folder comes first, counting its nested Trips video (Apple pie and Cat), and the
        // root files Beach cat.mp4 and Dog.mp4 follow.
        assertEquals(Arrays.asList("emulated, Videos: 4"), rows(folders));
        tap(folders, 0);
        assertEquals(Arrays.asList("0, Videos: 4"), rows(folders));
        tap(folders, 0);
        assertEquals(Arrays.asList("Movies, Videos: 2", "Beach cat.mp4", "Dog.mp4"), rows(folders));
        tap(folders, 0);
        assertEquals(Arrays.asList("Trips, Videos: 1", "Apple pie.mp4"), rows(folders));
        tap(folders, 0);
        assertEquals(Arrays.asList("Cat.mp4"), rows(folders));
        tap(folders, 0);
        assertEquals(ContentUris.withAppendedId(VIDEOS, 3), played(folders));

        // Back climbs one level, and so does the toolbar home button. Two more backs reach the
        // top, and only a back pressed there finishes the activity.
        folders.onBackPressed();
        assertEquals(Arrays.asList("Trips, Videos: 1", "Apple pie.mp4"), rows(folders));
        shadowOf(folders).clickMenuItem(android.R.id.home);
        assertEquals(Arrays.asList("Movies, Videos: 2", "Beach cat.mp4", "Dog.mp4"), rows(folders));
        folders.onBackPressed();
        folders.onBackPressed();
        assertEquals(Arrays.asList("emulated, Videos: 4"), rows(folders));
        assertFalse(folders.isFinishing());
        folders.onBackPressed();
        assertTrue(folders.isFinishing());
    }

    @Test
    public void categoryScreenShowsTheVideosOfTheTracksFolderAndAllForTheAllLabel() throws Exception {
        // Folder 0 matches the bucket of Beach cat and Dog. The All label is expected to list all
        // four videos in the order they were inserted.
        for (String folder : new String[]{"0", "All"}) {
            Track track = new Track();
            track.setId(folder);
            track.setTitle(folder);
            // The track's id and title both carry the folder name, and the title is expected on
            // the action bar.
            track.setType("studiovideo");
            // The cast selects putExtra's Parcelable overload, so the track travels as a
            // Parcelable under EXTRA_TRACK.
            Intent intent = new Intent(start, CategoryActivity.class).putExtra("EXTRA_TRACK", (Parcelable) track);
            CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
            settle();
            assertEquals(folder, category.getSupportActionBar().getTitle().toString());
            List<String> expected = folder.equals("0") ? Arrays.asList("Beach cat", "Dog")
                    : Arrays.asList("Beach cat", "Apple pie", "Cat", "Dog");
            assertEquals(expected, titles((AbsListView) category.findViewById(R.id.grid)));
        }
    }
}
