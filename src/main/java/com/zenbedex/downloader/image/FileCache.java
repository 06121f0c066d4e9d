package com.zenbedex.downloader.image;

import android.content.Context;

import java.io.File;

/**
 * Where downloaded post media are kept: one file for each URL in the app's external cache folder,
 * which the FileProvider paths cover.
 */
public class FileCache {

    private final File mFolder;

    private FileCache(Context context) {
        mFolder = context.getExternalCacheDir();
    }

    public static FileCache init(Context context) {
        return new FileCache(context);
    }

    public File getFile(String url) {
        return new File(mFolder, url.hashCode() + ".jpg");
    }

    public File getVideoFile(String url) {
        return new File(mFolder, url.hashCode() + ".mp4");
    }
}
