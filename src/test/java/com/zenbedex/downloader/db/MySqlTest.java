/*
 * Tests the track database helper's static playlist operations and its media removal, against the
 * media content provider the test registers. The track and tracks helpers are public and static,
 * so they can also be used from other tests to build tracks the way an intent delivers them and to
 * read back the stored rows.
 */
package com.zenbedex.downloader.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.provider.MediaStore;

import com.zenbedex.downloader.Models.Track;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MySqlTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** A track as it arrives in an intent: written to a parcel in Track's order. */
    public static Track track(String id, String title, String path, String folder) {
        // The type is fixed to video and the file name is the path's last segment. The parcel must
        // be rewound to 0 because reading starts at the current position, which is after the last
        // write.
        Parcel parcel = Parcel.obtain();
        for (String value : new String[]{id, title, "video", new File(path).getName(), path, folder}) {
            parcel.writeString(value);
        }
        parcel.setDataPosition(0);
        Track track = Track.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return track;
    }

    /** playlist_name:title of each stored track, in id order. */
    public static String tracks(Context context) {
        StringBuilder rows = new StringBuilder();
        // try-with-resources closes the cursor first and then the helper, so no database handle
        // stays open between calls.
        try (MySql sql = new MySql(context);
             Cursor c = sql.getReadableDatabase().query(MySql.TABLE_TRACK, new String[]{"playlist_name", "title"}, null, null, null, null, "track_id")) {
            while (c.moveToNext()) {
                rows.append(c.getString(0)).append(':').append(c.getString(1)).append(' ');
            }
        }
        return rows.toString().trim();
    }

    @Test
    public void playlistsKeepEachTrackInOnePlaceAndRefuseDuplicates() {
        assertTrue(MySql.createPlaylist(context, "Road"));
        assertTrue(MySql.createPlaylist(context, "Home"));
        assertFalse("same name twice", MySql.createPlaylist(context, "Road"));

        Track a = track("1", "Alps", "/sdcard/Movies/alps.mp4", "Movies");
        Track b = track("2", "Beach", "/sdcard/Movies/beach.mp4", "Movies");
        // An empty name matches no created playlist, so the move fails and stores nothing.
        assertFalse("no such playlist", MySql.moveToPlaylist(context, a, ""));
        assertTrue(MySql.moveToPlaylist(context, a, "Road"));
        assertTrue(MySql.moveToPlaylist(context, b, "Road"));
        // Moving Alps to Home replaces its Road row instead of adding a second one, so a track
        // sits in one playlist at a time while Beach stays in Road.
        assertTrue(MySql.moveToPlaylist(context, a, "Home"));
        assertEquals("Home:Alps Road:Beach", tracks(context));

        // Renaming under a playlist that does not hold the track changes nothing. The null
        // playlist below still renames Beach, so null is expected to match whichever playlist
        // holds it.
        MySql.renameFavorite(context, a, "Road", "Not there");
        MySql.renameFavorite(context, a, "Home", "Alps at dawn");
        MySql.renameFavorite(context, b, null, "Beach at noon");
        assertEquals("Home:Alps at dawn Road:Beach at noon", tracks(context));

        // Removing Alps from Road, where it is not, leaves it alone. Only the Home call deletes
        // its row.
        MySql.removeFavorite(context, a, "Road");
        MySql.removeFavorite(context, a, "Home");
        assertEquals("Road:Beach at noon", tracks(context));
    }

    @Test
    public void removeMediaDeletesTheFileAndItsRowButKeepsTheRowOfAMissingFile() throws Exception {
        // Registers MediaStoreProvider under the media authority, so MediaStore URIs resolve to it
        // within this test.
        org.robolectric.Robolectric.setupContentProvider(standin.MediaStoreProvider.class, "media");
        File file = new File(context.getExternalFilesDir(null), "clip.mp4");
        assertTrue(file.createNewFile());
        // Row 7 points at a real file in app storage, and row 8 at a path where no file exists.
        for (String[] row : new String[][]{{"7", file.getPath()}, {"8", "/sdcard/gone.mp4"}}) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media._ID, row[0]);
            values.put(MediaStore.Video.Media.DATA, row[1]);
            context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        }

        // For the missing file removeMedia returns false, and the query below shows row 8 kept.
        // For the real file it deletes both the file and row 7.
        assertFalse(MySql.removeMedia(context, "8", "/sdcard/gone.mp4"));
        assertTrue(MySql.removeMedia(context, "7", file.getPath()));
        assertFalse(file.exists());
        try (Cursor c = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID}, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("8", c.getString(0));
        }
    }
}
