package com.zenbedex.downloader.adapters;

import android.content.Context;
import android.database.Cursor;
import android.widget.SimpleCursorAdapter;

import com.zenbedex.downloader.R;

/**
 * The search box's suggestions: one row of hdrow_search_video for each MediaStore row that the
 * filter's query returns.
 */
public class SearchCursorAdapter extends SimpleCursorAdapter {

    public SearchCursorAdapter(Context context, Cursor c, String[] from, int[] to) {
        super(context, R.layout.hdrow_search_video, c, from, to, 0);
    }
}
