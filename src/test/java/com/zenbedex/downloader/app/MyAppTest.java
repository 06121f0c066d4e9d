/*
 * Exercises the application singleton's favourites and its stored video player volume. Track
 * favourites are keyed by id with the type as the value, channel favourites are keyed by id with a
 * title, and the volume reads 100 before any set.
 */
package com.zenbedex.downloader.app;

import com.zenbedex.downloader.Models.Track;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyAppTest {

    private static Track track(String id, String type) {
        Track track = new Track();
        track.setId(id);
        track.setType(type);
        return track;
    }

    @Test
    public void favouritesAndThePlayerVolumeKeptInPreferences() {
        MyApp app = MyApp.getInstance();
        Track video = track("7", "video");
        app.addToFavoriteMap(video);
        // A second track with the same id but another type is added, and the next assertion
        // expects the first entry's type, video, to remain.
        app.addToFavoriteMap(track("7", "other"));
        app.addToFavoriteMap("channel", "Channel title");
        assertTrue(app.isFavorite(video) && app.isFavoriteChannel("channel"));
        assertEquals("video", app.getFavoriteMap().get("7"));
        app.removeFromFavoriteMap(video);
        assertFalse(app.isFavorite(video));
        app.addToFavoriteMap(video);
        // Removing by the bare id string must drop the same entry that removing by the track
        // dropped.
        app.removeFromFavoriteMap("7");
        assertFalse(app.isFavorite(video));
        // Clearing is expected to drop channel favourites as well, not only tracks.
        app.clearFavoriteMap();
        assertFalse(app.isFavoriteChannel("channel"));

        assertEquals(100, app.getPlayerVolumVideo());
        app.setPlayerVolumVideo(40);
        assertEquals(40, app.getPlayerVolumVideo());
    }
}
