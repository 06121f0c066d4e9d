package com.zenbedex.downloader.util;

import android.content.Context;

/**
 * The app-wide image helper that MyApp makes at start and the track menu holds.
 */
public class MyImageUtil {

    public MyImageUtil(Context context) {
    }
}
