/*
 * These Robolectric tests cover MenuActivity, which is opened with an EXTRA_TRACK Track and an
 * optional EXTRA_PLAYLIST_NAME. Before each test, standin.MediaStoreProvider is registered for the
 * "media" authority and given one video row (_ID 5) pointing at a 1536-byte file. Share, delete
 * and info therefore work on a real file and a real row. Tests click a menu entry, confirm any
 * dialog with its positive button, and then check the started intents, toasts, whether the menu
 * finishes, the file and the provider rows.
 */
package com.zenbedex.downloader;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbedex.downloader.Models.Track;
import com.zenbedex.downloader.db.MySql;
import com.zenbedex.downloader.db.MySqlTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    private File video;

    @Before
    public void makeVideo() throws Exception {
        // "media" is the authority of MediaStore URIs, so queries and inserts on
        // EXTERNAL_CONTENT_URI reach this provider.
        Robolectric.setupContentProvider(standin.MediaStoreProvider.class, "media");
        video = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "alps.mp4");
        FileOutputStream out = new FileOutputStream(video);
        // 1536 bytes is 1.5 × 1024, which the info test expects to see as "Size: 1.5 KB".
        out.write(new byte[1536]);
        out.close();
        ContentValues row = new ContentValues();
        // The _ID of 5 matches the id that alps() gives the track, tying the row to the file the
        // menu acts on.
        row.put(MediaStore.Video.Media._ID, 5);
        row.put(MediaStore.Video.Media.DATA, video.getPath());
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
    }

    private MenuActivity open(Track track, String playlist) {
        return Robolectric.buildActivity(MenuActivity.class, new Intent()
                .putExtra("EXTRA_TRACK", track).putExtra("EXTRA_PLAYLIST_NAME", playlist)).setup().get();
    }

    private Track alps(String folder) {
        // This builds track 5, titled Alps, at the video's path, in the given folder. Passing null
        // gives a track with no folder.
        return MySqlTest.track("5", "Alps", video.getPath(), folder);
    }

    private void click(MenuActivity menu, int id) {
        menu.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void categoryShowsTheFolderAndOpensItOrHidesWithoutOne() {
        // With no folder, the category entry is hidden altogether.
        assertEquals(View.GONE, open(alps(null), null).findViewById(R.id.menuCategory).getVisibility());

        MenuActivity menu = open(alps("Movies"), null);
        assertEquals("Movies", ((TextView) menu.findViewById(R.id.menuCategory)).getText().toString());
        click(menu, R.id.menuCategory);
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), intent.getComponent().getClassName());
        // CategoryActivity receives a Track whose id is the folder name, not the video's id. The
        // menu finishes after starting it.
        assertEquals("Movies", ((Track) intent.getParcelableExtra("EXTRA_TRACK")).getId());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void shareStartsAChooserOrSaysItCannot() throws Exception {
        MenuActivity menu = open(alps("Movies"), null);
        // No activity handles sending a video yet, so nothing starts. The menu shows cannot_share
        // and still finishes.
        click(menu, R.id.menuShareLink);
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertEquals(menu.getString(R.string.cannot_share), ShadowToast.getTextOfLatestToast());
        assertTrue(menu.isFinishing());

        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("video/*");
        ComponentName player = new ComponentName("com.example.player", "com.example.player.Share");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(player);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(player, filter);
        menu = open(alps("Movies"), null);
        click(menu, R.id.menuShareLink);
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared stream is a file URI built from the video's path, not a content URI.
        assertEquals("file:///" + video.getPath(), send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void deleteAsksThenDeletesTheFileAndItsRowOrSaysItCannot() {
        MenuActivity menu = open(alps("Movies"), null);
        click(menu, R.id.menuDelete);
        // Confirming removes both the file and its provider row. The zero count shows the row went
        // too.
        confirm();
        assertFalse(video.exists());
        assertTrue(menu.isFinishing());
        Cursor rows = menu.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        assertEquals(0, rows.getCount());
        rows.close();

        // The file is already gone on this second try, so deleting fails. The menu shows
        // cannot_delete_file and stays open.
        menu = open(alps("Movies"), null);
        click(menu, R.id.menuDelete);
        confirm();
        assertEquals(menu.getString(R.string.cannot_delete_file), ShadowToast.getTextOfLatestToast());
        assertFalse(menu.isFinishing());
    }

    @Test
    public void renameOffersTheTitleStoresANewOneAndRefusesAnEmptyOne() throws Exception {
        MySql.createPlaylist(RuntimeEnvironment.getApplication(), "Road");
        // The track is put into playlist Road, so there is a stored row for the rename to change.
        MySql.moveToPlaylist(RuntimeEnvironment.getApplication(), alps("Movies"), "Road");

        MenuActivity menu = open(alps("Movies"), "Road");
        click(menu, R.id.menuEditFavorite);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText title = (EditText) dialog.findViewById(R.id.titleEdit);
        assertEquals("Alps", title.getText().toString());
        // A title of spaces only is refused as empty, so blanks are trimmed before the check.
        title.setText("  ");
        confirm();
        assertEquals(menu.getString(R.string.empty_field), ShadowToast.getTextOfLatestToast());

        click(menu, R.id.menuEditFavorite);
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.titleEdit)).setText("Alps at dawn");
        confirm();
        assertTrue(menu.isFinishing());
        // The new title may reach the database only after confirm returns. This polls up to 200 ×
        // 10 ms until MySqlTest.tracks reports "playlist:title".
        for (int i = 0; i < 200 && !MySqlTest.tracks(menu).equals("Road:Alps at dawn"); i++) {
            Thread.sleep(10);
        }
        assertEquals("Road:Alps at dawn", MySqlTest.tracks(menu));
    }

    @Test
    public void infoShowsTheFileDetails() {
        // Any file descriptor becomes the data-source key "alps". If the screen opens the file by
        // descriptor, it still finds the metadata registered below.
        DataSource.setFileDescriptorTransform(new DataSource.FileDescriptorTransform() {
            @Override
            public String toString(java.io.FileDescriptor fd, long offset) {
                return "alps";
            }
        });
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource("alps"), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource("alps"), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720");
        // 125000 ms is 125 s, which is 2 min 5 s and is expected to show as "Duration: 2:05".
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource("alps"), MediaMetadataRetriever.METADATA_KEY_DURATION, "125000");

        MenuActivity menu = open(alps("Movies"), null);
        click(menu, R.id.menuInfo);
        // A dialog without a message view gives an empty string, so the failing assertion prints
        // the text rather than throwing.
        String info = ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message) == null ? ""
                : ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString();
        assertTrue(info, info.contains("Width: 1280"));
        assertTrue(info, info.contains("Height: 720"));
        assertTrue(info, info.contains("Duration: 2:05"));
        assertTrue(info, info.contains("Size: 1.5 KB"));
        assertTrue(info, info.contains("Readable: Yes"));
        assertTrue(info, info.contains("Path: " + video.getAbsolutePath()));
    }
}
