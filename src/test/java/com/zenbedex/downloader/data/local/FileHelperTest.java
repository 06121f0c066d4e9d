/*
 * Tests the picture helper taken from the app's component, using files written under the emulated
 * external storage. It lists recent pictures in the statuses folder, saves one into the app's
 * folder, and deletes saved copies.
 */
package com.zenbedex.downloader.data.local;

import android.os.Environment;

import com.zenbedex.downloader.app.MyApp;
import com.zenbedex.downloader.data.model.ImageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FileHelperTest {

    /**
     * The helper comes from the application's dependency component rather than being constructed
     * here.
     */
    private final FileHelper fileHelper = MyApp.getInstance().getAppComponent().fileHelper();

    /**
     * The file is filled with size zero bytes, and its modified time is set only after the stream
     * closes, because writing would move the time. These times drive the newest-first order.
     */
    private static File file(String path, int size, long modified) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        file.setLastModified(modified);
        return file;
    }

    private static List<String> names(List<ImageModel> images) {
        List<String> names = new ArrayList<>();
        for (ImageModel image : images) {
            names.add(image.getFile().getName());
        }
        return names;
    }

    @Test
    public void onlyPicturesCountNewestFirstAndMissingFoldersListNone() throws Exception {
        // Before any file exists the folder is missing, and the helper must return an empty list
        // rather than fail.
        assertTrue(fileHelper.getRecentImages().isEmpty());
        String statuses = "WhatsApp/Media/.Statuses/";
        file(statuses + "a.jpg", 1, 1000000);
        file(statuses + "b.JPEG", 1, 3000000);
        file(statuses + "c.png", 1, 2000000);
        file(statuses + "d.mp4", 1, 4000000);
        file(statuses + ".nomedia", 0, 4000000);
        new File(Environment.getExternalStorageDirectory(), statuses + "f.jpg").mkdirs();
        // The order follows modified times 3000000, 2000000 and 1000000. d.mp4 is newer but not a
        // picture, .nomedia is left out, and the directory named f.jpg is excluded despite its
        // extension. Upper-case JPEG still counts.
        assertEquals("[b.JPEG, c.png, a.jpg]", names(fileHelper.getRecentImages()).toString());
    }

    @Test
    public void savingCopiesIntoTheAppFolderAndDeletingRemoves() throws Exception {
        ImageModel status = new ImageModel(file("WhatsApp/Media/.Statuses/s.jpg", 300, 1000000));
        assertTrue(fileHelper.saveImage(status));
        File copy = new File(Environment.getExternalStorageDirectory(), "AllVideoDownloaderHelsy/WhatsappStatus/s.jpg");
        assertEquals(300, copy.length());
        assertTrue(status.getFile().exists());

        ImageModel saved = new ImageModel(copy);
        // Saving the copy onto its own path must report success and leave all 300 bytes.
        assertTrue("saving a saved picture keeps it whole", fileHelper.saveImage(saved));
        assertEquals(300, copy.length());

        assertTrue(fileHelper.deleteImage(saved));
        assertFalse(copy.exists());
        assertFalse(fileHelper.deleteImage(saved));
        assertTrue(status.getFile().delete());
        // Once the source file is gone, saving returns false and writes no copy.
        assertFalse("a vanished picture is not saved", fileHelper.saveImage(status));
        assertFalse(copy.exists());
    }
}
