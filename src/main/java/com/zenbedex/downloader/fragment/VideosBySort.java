/*
 * Lists every external video, sorted in one of eight orders picked by an int that is passed to
 * newInstance and read in onCreate.
 */
package com.zenbedex.downloader.fragment;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

public class VideosBySort extends VideoMedia {

    public VideosBySort() {

    }

    public static VideosBySort newInstance(int sort) {
        Bundle args = new Bundle();
        args.putInt("EXTRA_ID", sort);
        VideosBySort fragment = new VideosBySort();
        fragment.setArguments(args);
        return fragment;
    }

    private int mSortPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A missing value defaults to 0, title ascending; it is read before super.onCreate so it
        // is already set for anything started there.
        mSortPosition = getArguments().getInt("EXTRA_ID", 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Loader<Cursor> getCursorLoader(int id, Bundle args) {
        String where = null;
        String[] whereArgs = null;
        String sortBy = null;
        // Positions pair up by column: 0 and 1 title, 2 and 3 date added, 4 and 5 duration, 6 and
        // 7 size. For example, 5 sorts by DURATION descending, longest first. Any other value
        // leaves sortBy null, so the provider's default order is used.
        switch (mSortPosition) {
            case 0:
                sortBy = MediaStore.Video.Media.TITLE + " ASC";
                break;
            case 1:
                sortBy = MediaStore.Video.Media.TITLE + " DESC";
                break;
            case 2:
                sortBy = MediaStore.Video.Media.DATE_ADDED + " DESC";
                break;
            case 3:
                sortBy = MediaStore.Video.Media.DATE_ADDED + " ASC";
                break;
            case 4:
                sortBy = MediaStore.Video.Media.DURATION + " ASC";
                break;
            case 5:
                sortBy = MediaStore.Video.Media.DURATION + " DESC";
                break;
            case 6:
                sortBy = MediaStore.Video.Media.SIZE + " ASC";
                break;
            case 7:
                sortBy = MediaStore.Video.Media.SIZE + " DESC";
                break;
        }

        return new CursorLoader(
                getActivity(),
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null,
                where,
                whereArgs,
                sortBy);
    }
}
