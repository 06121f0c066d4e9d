/*
 * These Robolectric tests cover MoveToOtherPlaylistActivity and MakePlaylistActivity. Before each
 * test, playlists Road and Home are created with MySql and the move screen is opened with a Track.
 * The list fills asynchronously, so waitFor polls in 10 ms steps. A new playlist is made by
 * following the started intent into MakePlaylistActivity and handing its result back with
 * receiveResult. The tests check toasts, the result code, the list's contents and whether each
 * screen finishes.
 */
package com.zenbedex.downloader;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.zenbedex.downloader.Models.Track;
import com.zenbedex.downloader.db.MySql;
import com.zenbedex.downloader.db.MySqlTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoveToOtherPlaylistActivityTest {

    /**
     * The file name in this path, alps.mp4, is what the move toast names.
     */
    private final Track track = MySqlTest.track("5", "Alps", "/sdcard/Movies/alps.mp4", "Movies");
    private MoveToOtherPlaylistActivity activity;
    private ListView list;

    @Before
    public void open() {
        MySql.createPlaylist(RuntimeEnvironment.getApplication(), "Road");
        MySql.createPlaylist(RuntimeEnvironment.getApplication(), "Home");
        activity = Robolectric.buildActivity(MoveToOtherPlaylistActivity.class,
                new Intent().putExtra("EXTRA_TRACK", track)).setup().get();
        list = (ListView) activity.findViewById(R.id.grid);
        // The test waits until both created playlists are listed.
        waitFor(2);
    }

    /** Idles the main looper until the list shows that many playlists, or a moment has passed. */
    private void waitFor(int playlists) {
        for (int i = 0; i < 200 && list.getAdapter().getCount() != playlists; i++) {
            sleep();
        }
        assertEquals(playlists, list.getAdapter().getCount());
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // The interrupt is rethrown as an AssertionError so callers need not declare
            // InterruptedException.
            throw new AssertionError(e);
        }
        shadowOf(getMainLooper()).idle();
    }

    private String playlist(int position) {
        list.getAdapter().getView(position, null, list);
        // The item is a Cursor on that row. Column 1 holds the playlist name, which the Home and
        // Road assertions rely on.
        return ((android.database.Cursor) list.getItemAtPosition(position)).getString(1);
    }

    @Test
    public void pickingAPlaylistMovesTheTrackThereAndReturnsOk() {
        // Home is listed before Road although it was created second, so the list is not in
        // creation order.
        assertEquals("Home", playlist(0));
        assertEquals("Road", playlist(1));
        // Position 1 is Road. The move shows a toast, sets RESULT_OK and finishes, possibly after
        // some main-looper rounds.
        list.performItemClick(null, 1, 1);
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            sleep();
        }
        assertEquals("alps.mp4 moved to Road", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    /** Opens MakePlaylistActivity from the new-playlist button, names the playlist, and hands the result back. */
    private void makePlaylist(String name) {
        activity.findViewById(R.id.newButton).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MakePlaylistActivity.class.getName(), request.intent.getComponent().getClassName());
        MakePlaylistActivity make = Robolectric.buildActivity(MakePlaylistActivity.class, request.intent).setup().get();
        ((EditText) make.findViewById(R.id.titleEdit)).setText(" " + name + " ");
        make.findViewById(R.id.ok).performClick();
        assertTrue(make.isFinishing());
        // This delivers MakePlaylistActivity's result code and intent to the move screen, as the
        // framework would.
        shadowOf(activity).receiveResult(request.intent, shadowOf(make).getResultCode(), shadowOf(make).getResultIntent());
    }

    @Test
    public void aNewPlaylistShowsInTheListAndAnExistingNameIsRefused() {
        makePlaylist("Work");
        waitFor(3);
        assertEquals("Work", playlist(2));

        // Road already exists, so creation is refused with playlist_created_fail. waitFor(3)
        // confirms no row was added.
        makePlaylist("Road");
        for (int i = 0; i < 200 && ShadowToast.shownToastCount() == 0; i++) {
            sleep();
        }
        assertEquals(activity.getString(R.string.playlist_created_fail), ShadowToast.getTextOfLatestToast());
        waitFor(3);
    }

    @Test
    public void emptyNameIsRefusedAndCancelCloses() {
        // An empty name shows empty_field and keeps MakePlaylistActivity open. Cancel on the move
        // screen closes it.
        MakePlaylistActivity make = Robolectric.buildActivity(MakePlaylistActivity.class).setup().get();
        make.findViewById(R.id.ok).performClick();
        assertEquals(make.getString(R.string.empty_field), ShadowToast.getTextOfLatestToast());
        assertTrue(!make.isFinishing());

        activity.findViewById(R.id.cancel).performClick();
        assertTrue(activity.isFinishing());
    }
}
