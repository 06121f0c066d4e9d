package com.zenbedex.downloader.adapters;

import android.content.Context;
import android.database.Cursor;
import android.widget.SimpleCursorAdapter;

/**
 * The video lists' adapter: binds MediaStore columns of each row to the row layout's views. The
 * cursor comes from the list's loader.
 */
public class VideoAdapter extends SimpleCursorAdapter {

    public VideoAdapter(Context context, int layout, Cursor c, String[] from, int[] to) {
        super(context, layout, c, from, to, 0);
    }
}
