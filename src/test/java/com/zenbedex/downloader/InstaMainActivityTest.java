/*
 * These Robolectric tests drive InstaMainActivity the way a user reaches it. Each one opens
 * AVD_MainActivity_sms, picks the post-downloader drawer item, fills the input box, clicks fetch
 * and waits until the progress view is hidden. Before each test StandInServers is started and
 * write-storage permission is granted. After each test the servers are stopped. Fetches and
 * downloads finish off the main thread, so the helpers sleep 20 ms and then idle the main looper,
 * up to 250 rounds. The tests then check toasts, the thumbnail, the save dialog's offered name,
 * DownloadManager requests, and the intents started for share, repost and viewing.
 */
package com.zenbedex.downloader;

import android.Manifest;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InstaMainActivityTest {

    private static final String PHOTO = "https://www.instagram.com/p/B7sunset/";
    /**
     * The trailing query string shows that a post link with parameters after the path is still
     * fetched, both by the fetch button and on resume.
     */
    private static final String VIDEO = "https://www.instagram.com/p/B7harbor/?utm_source=copy";
    /**
     * Repost targets this package name. Installing a package with this name in the shadow package
     * manager turns repost's "not installed" toast into a started intent.
     */
    private static final String PHOTO_APP = "com.instagram.android";

    /**
     * The controller is kept so tests can pause and resume the screen, which is when a copied post
     * link gets picked up.
     */
    private ActivityController<InstaMainActivity> controller;
    private InstaMainActivity activity;

    @Before
    public void startStandIns() throws Exception {
        StandInServers.start();
        // The permission is granted up front so fetches go straight on. The permission test denies
        // it again before its first fetch.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // FileProvider keeps each authority's folders for the process; each test has its own.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    @After
    public void stopStandIns() {
        StandInServers.stop();
    }

    /** Opens the screen the way the app does: from the start's drawer. */
    private void open() {
        AVD_MainActivity_sms start = Robolectric.buildActivity(AVD_MainActivity_sms.class).setup().get();
        AVD_MainActivity_sms.navigationView.getMenu().performIdentifierAction(R.id.nav_post_downloader, 0);
        // The screen is built from the intent the drawer item actually started, so it gets the
        // same extras it would get in the app.
        controller = Robolectric.buildActivity(InstaMainActivity.class, shadowOf(start).getNextStartedActivity()).setup();
        activity = controller.get();
    }

    private void copy(String text) {
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE)).setText(text);
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String input() {
        return ((EditText) view(R.id.input)).getText().toString();
    }

    private Bitmap thumbnail() {
        // This assumes a finished fetch left a BitmapDrawable in the thumbnail view. It is called
        // only after awaitFetch.
        return ((BitmapDrawable) ((ImageView) view(R.id.thumbnail)).getDrawable()).getBitmap();
    }

    private void click(int id) {
        view(id).performClick();
        // Idling runs whatever the click posted to the main looper, so its effects are visible to
        // the next assertion.
        shadowOf(getMainLooper()).idle();
    }

    private void idleAWhile() throws InterruptedException {
        // The sleep gives background threads time to finish before idle runs the results they
        // posted.
        Thread.sleep(20);
        shadowOf(getMainLooper()).idle();
    }

    private void awaitFetch() throws InterruptedException {
        // The loop stops once the progress view is hidden, or after 250 rounds (about 5 s of
        // sleep). It never fails by itself, so a stuck fetch shows up in the next assertion.
        for (int i = 0; i < 250 && view(R.id.progress).isShown(); i++) {
            idleAWhile();
        }
    }

    private void fetch(String link) throws InterruptedException {
        ((EditText) view(R.id.input)).setText(link);
        click(R.id.fetch);
        awaitFetch();
    }

    private Intent started() throws InterruptedException {
        // peek leaves the intent queued, so the loop can keep checking. getNext then removes it,
        // so the next call sees only a later start.
        for (int i = 0; i < 250 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            idleAWhile();
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    private AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void choose(int item) {
        // The item is chosen by its position in the latest list dialog. The tests pass 1 to pick
        // the second choice a post offers.
        dialog().getListView().performItemClick(null, item, item);
        shadowOf(getMainLooper()).idle();
    }

    private String offeredName() {
        click(R.id.save);
        // The hint, not the text, carries the offered name. The dialog is dismissed so the next
        // save click opens a fresh one, which dialog() then returns.
        String name = ((EditText) dialog().findViewById(R.id.download_name)).getHint().toString();
        dialog().dismiss();
        return name;
    }

    private void save() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The size of the file that a content URI leads to, as its provider tells it. */
    private long sizeBehind(Uri uri) {
        Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        // A SIZE above zero shows that the provider's file was actually written, not just that a
        // URI was made.
        long size = cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE));
        cursor.close();
        return size;
    }

    @Test
    public void pastePutsTheClipboardInTheBoxAndACopiedPostLinkIsFetchedOnResumeOncePerLink() throws Exception {
        // The link is copied before open, so the screen's first resume finds it, puts it in the
        // box and fetches it.
        copy(PHOTO);
        open();
        assertEquals(PHOTO, input());
        awaitFetch();
        assertNotNull(thumbnail());
        // Resuming with the same clipboard text must not start a second fetch. A different link on
        // the next resume does.
        controller.pause().resume();
        assertFalse("the same link is not fetched again", view(R.id.progress).isShown());
        copy(VIDEO);
        controller.pause().resume();
        awaitFetch();
        assertTrue(view(R.id.video).isShown());

        // Paste copies any clipboard text into the box, even text that is not a link.
        copy("some words");
        click(R.id.paste);
        assertEquals("some words", input());
    }

    @Test
    public void fetchAsksForStorageThenShowsThePostAndEnablesItsActions() throws Exception {
        // The permission is denied so that the first valid fetch has to ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open();
        // "abc" is rejected as a URL before any permission request is made.
        fetch("abc");
        assertEquals("Please enter a valid URL", ShadowToast.getTextOfLatestToast());

        fetch(PHOTO);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(view(R.id.container).isShown());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The result is replayed by hand after granting. The progress view being shown right after
        // proves the waiting fetch goes on at once.
        activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(view(R.id.progress).isShown());
        awaitFetch();
        assertNotNull(thumbnail());
        assertTrue(view(R.id.save).isEnabled() && view(R.id.share).isEnabled() && view(R.id.repost).isEnabled());
        // A photo post leaves the video icon hidden. The video post fetched next shows it.
        assertFalse(view(R.id.video).isShown());

        fetch(VIDEO);
        assertTrue(view(R.id.video).isShown());
    }

    @Test
    public void anErrorAnswerShowsItsDetailsAndAnUnreachableServerSaysInternetError() throws Exception {
        open();
        // The server has no post at this link, so the screen shows the error text, keeps the
        // tutorial and leaves save disabled.
        fetch("https://www.instagram.com/p/B7nothing/");
        assertEquals("No post found at https://www.instagram.com/p/B7nothing/", ShadowToast.getTextOfLatestToast());
        assertTrue(view(R.id.tutorial).isShown());
        assertFalse(view(R.id.save).isEnabled());

        // Port 0 binds any free loopback port. Closing the socket leaves that port refusing
        // connections, so pointing http.proxyPort at it makes the next fetch's connection fail.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        fetch(PHOTO);
        assertEquals("Internet error", ShadowToast.getTextOfLatestToast());
        assertTrue(view(R.id.tutorial).isShown());
    }

    @Test
    public void saveAsksTheNameAndQueuesTheDownloadIntoTheAppFolder() throws Exception {
        open();
        fetch(PHOTO);
        click(R.id.save);
        // With nothing typed, a photo post offers image.jpg as the name.
        assertEquals("image.jpg", ((EditText) dialog().findViewById(R.id.download_name)).getHint().toString());
        save();

        fetch(VIDEO);
        click(R.id.save);
        // The video post first asks for a choice. Item 1 leads to the naming dialog, where the
        // typed name replaces the hint.
        choose(1);
        ((EditText) dialog().findViewById(R.id.download_name)).setText("harbor.mp4");
        save();

        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Two saves queue exactly two requests, in the order they were made, so index 0 is the
        // photo and index 1 the video.
        assertEquals(2, shadowOf(downloads).getRequestCount());
        String[][] expected = {{"image.jpg", ".jpg"}, {"harbor.mp4", ".mp4"}};
        for (int i = 0; i < 2; i++) {
            DownloadManager.Request request = shadowOf(downloads).getRequest(i);
            assertEquals(expected[i][0], shadowOf(request).getTitle().toString());
            assertTrue(shadowOf(request).getUri().toString().endsWith(expected[i][1]));
            // Both land under AllVideoDownloaderHelsy/InstagramVideo with the chosen name, and
            // each source URL ends in the matching extension.
            assertTrue(shadowOf(request).getDestination().getPath().endsWith("/AllVideoDownloaderHelsy/InstagramVideo/" + expected[i][0]));
        }
    }

    @Test
    public void theOfferedNameStepsToTheLowestFreeNumberOnceTheBareNameIsTaken() throws Exception {
        open();
        fetch(PHOTO);
        // This is the same folder the save requests point at, so files placed here count as taken
        // names.
        File folder = new File(Environment.getExternalStorageDirectory(), "AllVideoDownloaderHelsy/InstagramVideo");
        folder.mkdirs();
        new File(folder, "image-1.jpg").createNewFile();
        // image-1.jpg exists but image.jpg is free, so the bare name is offered. Once image.jpg
        // exists, 1 is taken, so 2 is offered. After image-1.jpg is deleted, 1 is the lowest free
        // number again.
        assertEquals("image.jpg", offeredName());
        new File(folder, "image.jpg").createNewFile();
        assertEquals("image-2.jpg", offeredName());
        new File(folder, "image-1.jpg").delete();
        assertEquals("image-1.jpg", offeredName());
    }

    @Test
    public void shareSendsTheCachedPhotoOrTheDownloadedVideo() throws Exception {
        open();
        fetch(PHOTO);
        click(R.id.share);
        // Share starts a chooser, and the send intent sits inside it as EXTRA_INTENT.
        Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertTrue(sizeBehind((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)) > 0);

        fetch(VIDEO);
        click(R.id.share);
        // The video post needs a choice first. Item 1 shares the video, which must be downloaded
        // before the intent starts, so started() may wait.
        choose(1);
        send = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());
        assertTrue(sizeBehind((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)) > 0);
    }

    @Test
    public void repostHandsTheMediaToThePhotoAppWhenItIsInstalled() throws Exception {
        open();
        fetch(PHOTO);
        click(R.id.repost);
        // No package with the photo app's name is installed yet, so repost only shows the toast.
        assertEquals("Instagram is not installed", ShadowToast.getTextOfLatestToast());

        PackageInfo photoApp = new PackageInfo();
        photoApp.packageName = PHOTO_APP;
        shadowOf(activity.getPackageManager()).installPackage(photoApp);
        click(R.id.repost);
        Intent send = started();
        // The intent is addressed straight to the photo app's package, not wrapped in a chooser.
        assertEquals(PHOTO_APP, send.getPackage());
        assertTrue(sizeBehind((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)) > 0);

        fetch(VIDEO);
        click(R.id.repost);
        choose(1);
        send = started();
        assertEquals(PHOTO_APP, send.getPackage());
        assertTrue(sizeBehind((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)) > 0);
    }

    @Test
    public void theVideoIconDownloadsTheVideoAndOpensItInAViewer() throws Exception {
        open();
        fetch(VIDEO);
        click(R.id.video);
        Intent viewer = started();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("video/mp4", viewer.getType());
        // The read grant lets the outside viewer open the content URI the screen hands it.
        assertTrue((viewer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(sizeBehind(viewer.getData()) > 0);
    }

    @Test
    public void onlyAPostLinkOnTheClipboardIsFetchedByItself() throws Exception {
        // Only a post link is fetched by itself. A tags link is not even pasted on open, a post
        // path on another host is not fetched, and plain http is accepted.
        copy("https://www.instagram.com/explore/tags/sunset/");
        open();
        assertEquals("", input());
        copy("https://example.com/p/B7sunset/");
        controller.pause().resume();
        assertFalse(view(R.id.container).isShown());
        copy("http://www.instagram.com/p/B7sunset/");
        controller.pause().resume();
        assertTrue(view(R.id.progress).isShown());
        // This waits for the fetch to end so no background work is left running when the servers
        // stop.
        awaitFetch();
    }
}
