/*
 * Lists the device's external videos from one folder, chosen by the bucket display name passed to
 * newInstance. When that name equals the localized "all" string, every video is listed.
 */
package com.zenbedex.downloader.fragment;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import com.zenbedex.downloader.R;

public class MediaByCategory extends VideoMedia {

    public static MediaByCategory newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("EXTRA_ID", id);
        MediaByCategory fragment = new MediaByCategory();
        fragment.setArguments(args);
        return fragment;
    }

    private String mCategoryId;
    private String mAllString;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Both fields are set before super.onCreate runs, so they are already in place for
        // anything the superclass starts there.
        mCategoryId = getArguments().getString("EXTRA_ID");
        mAllString = getString(R.string.all);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Loader<Cursor> getCursorLoader(int id, Bundle args) {
        String orderBy = null;
        String where = null;
        String[] whereArgs = null;
        // Example: "Camera" gives BUCKET_DISPLAY_NAME = ? with ["Camera"]. The "all" label leaves
        // selection and arguments null so no rows are filtered out, and the null projection
        // returns every column.
        if (!mAllString.equals(mCategoryId)) {
            where = MediaStore.Video.Media.BUCKET_DISPLAY_NAME+" = ?";
            whereArgs = new String[]{mCategoryId};
        }
        return new CursorLoader(
                getActivity(),
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, //store value
                null,   //projection
                where,    //selection
                whereArgs,   // selection Args
                orderBy);  // order by
    }
}
