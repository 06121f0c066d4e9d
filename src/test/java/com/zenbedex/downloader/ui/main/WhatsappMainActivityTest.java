/*
 * Drives the status saver through Robolectric the way a user reaches it. Each test writes small
 * PNG files into the status or saved folder on the emulated external storage, builds the start
 * activity and fires its status-saver drawer item. It then builds WhatsappMainActivity from the
 * intent that item started. open, settle and the view helpers are shared by all four tests. settle
 * has to follow any step that starts file work or image loading, because the results are produced
 * on background threads and delivered through the main looper; assertions then read tabs, rows,
 * toasts and dialogs through views and shadows.
 */
package com.zenbedex.downloader.ui.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbedex.downloader.AVD_MainActivity_sms;
import com.zenbedex.downloader.R;
import com.zenbedex.downloader.ui.imageslider.ImageSliderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The status saver's jobs, from the start's drawer item, on pictures made in the status folder. */
@RunWith(RobolectricTestRunner.class)
public class WhatsappMainActivityTest {

    /**
     * Both paths are relative to the emulated external storage root. The tests expect files under
     * STATUSES on the recent tab (index 0) and files under SAVED on the saved tab (index 1).
     */
    private static final String STATUSES = "WhatsApp/Media/.Statuses";
    private static final String SAVED = "AllVideoDownloaderHelsy/WhatsappStatus";
    /**
     * Both storage permissions, in the order the activity is expected to request them;
     * assertArrayEquals compares the order as well.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Set by open and read by tab; it stays null until open has run.
     */
    private WhatsappMainActivity activity;

    /**
     * Whatever the extension, the bytes are an 8 by 8 PNG, so clip.mp4 in the first test is image
     * data under a video name.
     */
    private static File picture(String folder, String name, long modified) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), folder + "/" + name);
        // Makes the status or saved folder the first time it is needed; the result is ignored,
        // since a second picture finds the folder already there.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Set after the stream has closed, so the write cannot replace the time; the tests use
        // these times to fix the order in which pictures are listed.
        file.setLastModified(modified);
        return file;
    }

    /** Opens the status saver as the app does: from the start's drawer. */
    private void open(boolean permitted) throws InterruptedException {
        // Without this grant the activity starts with storage refused, which is how the first test
        // sees the permission request.
        if (permitted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        }
        // The drawer is reached through a static field of the start class, so setup must run
        // before the menu action.
        AVD_MainActivity_sms start = Robolectric.buildActivity(AVD_MainActivity_sms.class).setup().get();
        AVD_MainActivity_sms.navigationView.getMenu().performIdentifierAction(R.id.nav_status_saver, 0);
        // Under Robolectric the started activity is not launched; its intent is only recorded on
        // the start's shadow, and building from it carries over whatever extras the drawer item
        // set.
        Intent intent = shadowOf(start).getNextStartedActivity();
        activity = Robolectric.buildActivity(WhatsappMainActivity.class, intent).setup().get();
        // Lets the file listing and the first image loads finish before any tab is read.
        settle();
    }

    /** Lets the file work and Picasso finish on their threads: a while, and longer while tasks run. */
    private static void settle() throws InterruptedException {
        // AsyncTask.THREAD_POOL_EXECUTOR is declared as an Executor; the cast exposes
        // getActiveCount for the loop below.
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Runs at least 10 rounds (300 ms of real sleep and 1 s of looper time), and keeps going
        // while a task is active, up to 300 rounds or about 9 s of sleep. Each round gives the
        // background threads real time, then runs main-looper work due within the next 100 ms,
        // such as their posted results.
        for (int i = 0; i < 10 || (i < 300 && tasks.getActiveCount() > 0); i++) {
            Thread.sleep(30);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private View tab(int position) throws InterruptedException {
        // settle runs after the switch so that the chosen page's fragment has its view and its
        // data before the page is read.
        activity.viewPager.setCurrentItem(position);
        settle();
        return page(activity.viewPager, position);
    }

    private static View page(ViewPager pager, int position) {
        // Asks the adapter for the fragment at that position and returns its root view; callers
        // use it only after the pager has shown that position.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    private static RecyclerView list(View tab) {
        return (RecyclerView) tab.findViewById(R.id.recycler_view);
    }

    private static View row(View tab, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so callers
        // settle first and touch only rows that are on screen.
        return list(tab).findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean shown(View tab, int id) {
        return tab.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The tab's no-pictures line, when it shows. */
    private static String info(View tab) {
        // Gives null when the line is hidden, so comparing it with a message also checks that the
        // line is visible.
        return shown(tab, R.id.no_images_info) ? ((TextView) tab.findViewById(R.id.no_images_info)).getText().toString() : null;
    }

    private static void confirm(String message) throws InterruptedException {
        // Takes the newest dialog, so this must be called straight after the click that opens the
        // confirmation.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button accepts; settle then lets the deletion and the list refresh finish.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void recentTabAsksForStorageThenListsTheStatusPictures() throws Exception {
        picture(STATUSES, "old.jpg", 1000000);
        picture(STATUSES, "new.png", 2000000);
        picture(STATUSES, "clip.mp4", 3000000);
        open(false);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(STORAGE, request.requestedPermissions);
        assertEquals(MainPresenter.WELCOME_MESSAGE, ShadowToast.getTextOfLatestToast());
        assertTrue(activity.progressBar.isShown());
        assertNull(activity.viewPager.getAdapter());

        // Robolectric does not answer the request by itself. The grant goes to the application
        // first, so a permission check made inside the callback also passes; the result is then
        // delivered by hand.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(request.requestCode, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        settle();
        assertFalse(activity.progressBar.isShown());
        assertEquals("Saved", activity.tabLayout.getTabAt(1).getText().toString());
        View recent = tab(0);
        // Two of the three files are listed, although clip.mp4 also holds PNG bytes.
        assertEquals(2, list(recent).getAdapter().getItemCount());
        assertNotNull(((ImageView) row(recent, 0).findViewById(R.id.image)).getDrawable());
        // The saved folder is empty in this test, so the saved tab shows its no-pictures line.
        assertEquals("No saved pictures", info(tab(1)));
    }

    @Test
    public void savingCopiesARecentPictureAndDeletingAsksFirst() throws Exception {
        File status = picture(STATUSES, "status.jpg", 1000000);
        open(true);
        View recent = tab(0);
        // Save on the only row copies status.jpg into the saved folder; comparing the two lengths
        // checks that the copy is complete.
        row(recent, 0).findViewById(R.id.save).performClick();
        settle();
        assertEquals("Picture saved", ShadowToast.getTextOfLatestToast());
        assertEquals(status.length(), new File(Environment.getExternalStorageDirectory(), SAVED + "/status.jpg").length());

        // The delete click only opens a dialog, so the file must still exist until confirm presses
        // the positive button.
        row(recent, 0).findViewById(R.id.delete).performClick();
        assertTrue(status.exists());
        confirm("Delete this picture?");
        assertFalse(status.exists());
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list(recent).getAdapter().getItemCount());
        assertEquals("No recent statuses", info(recent));
    }

    @Test
    public void savedTabDeletesTheSelectedPicturesAfterOneConfirmation() throws Exception {
        File first = picture(SAVED, "first.png", 1000000);
        File second = picture(SAVED, "second.png", 2000000);
        File third = picture(SAVED, "third.png", 3000000);
        open(true);
        View saved = tab(1);
        assertEquals(3, list(saved).getAdapter().getItemCount());
        // A long click on row 0 starts selection, and a plain click on row 2 then adds to it
        // instead of opening the slider. Rows are newest first, so rows 0 and 2 are third.png
        // (3000000) and first.png (1000000), and second.png (2000000) is kept.
        row(saved, 0).findViewById(R.id.image).performLongClick();
        row(saved, 2).findViewById(R.id.image).performClick();
        assertTrue(shown(saved, R.id.delete_button));
        // A single delete click covers both selected pictures and needs only one confirmation.
        saved.findViewById(R.id.delete_button).performClick();
        confirm("Delete the selected pictures?");
        assertFalse(third.exists() || first.exists());
        assertTrue(second.exists());
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list(saved).getAdapter().getItemCount());
        // Once nothing is selected after the deletion, the delete button is hidden again.
        assertFalse(shown(saved, R.id.delete_button));
    }

    @Test
    public void tappingAPictureOpensTheSliderOnItWhosePageSavesAndDeletes() throws Exception {
        File tapped = picture(STATUSES, "older.jpg", 1000000);
        File other = picture(STATUSES, "newer.jpg", 2000000);
        picture(SAVED, "kept.png", 1000000);
        open(true);
        // getNextStartedActivity removes the intent it returns, so the next read below gets the
        // recent tab's intent, not this one.
        row(tab(1), 0).findViewById(R.id.image).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getBooleanExtra(ImageSliderActivity.EXTRA_SAVED, false));
        // Row 1 is older.jpg (1000000), because newer.jpg (2000000) sorts first.
        row(tab(0), 1).findViewById(R.id.image).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageSliderActivity.class.getName(), intent.getComponent().getClassName());

        // The slider is built from the recorded intent. It holds both recent pictures and opens on
        // the tapped one, at position 1.
        ImageSliderActivity slider = Robolectric.buildActivity(ImageSliderActivity.class, intent).setup().get();
        settle();
        ViewPager pager = (ViewPager) slider.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        View page = page(pager, 1);
        assertNotNull(((ImageView) page.findViewById(R.id.image)).getDrawable());
        // Save on the slider page copies older.jpg into the saved folder, as the row button does.
        page.findViewById(R.id.save).performClick();
        settle();
        assertEquals("Picture saved", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(Environment.getExternalStorageDirectory(), SAVED + "/older.jpg").exists());
        // Unlike the row's delete, the slider page's delete asks for no confirmation. Only the
        // shown picture is removed, and the slider then finishes.
        page.findViewById(R.id.delete).performClick();
        settle();
        assertFalse(tapped.exists());
        assertTrue(other.exists());
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(slider.isFinishing());
    }
}
