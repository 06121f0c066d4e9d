package com.zenbedex.downloader.fragment;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.ContentUris;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.widget.AbsListView;

import com.zenbedex.downloader.BaseActivity;
import com.zenbedex.downloader.R;
import com.zenbedex.downloader.adapters.VideoAdapter;

/**
 * Base of the MediaStore video lists: the loader's cursor goes into the adapter of the grid, whose
 * layout the `layout` setting picks. Subclasses give the loader's query.
 */
public abstract class BaseMedia extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    protected AbsListView grid;
    protected VideoAdapter adapter;

    /**
     * Layouts by the index of R.array.entries_layout: a list, then grids of 4, 3 and 2 columns.
     */
    protected int getLayout() {
        switch (BaseActivity.sLayout) {
            case 0:
                return R.layout.fragment_media_list;
            case 1:
                return R.layout.fragment_media_grid_4;
            case 2:
                return R.layout.fragment_media_grid_3;
            default:
                return R.layout.fragment_media_grid_2;
        }
    }

    protected abstract Loader<Cursor> getCursorLoader(int id, Bundle args);

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return getCursorLoader(id, args);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        adapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        adapter.swapCursor(null);
    }

    /**
     * Hands the video at the cursor's position to the device's video player, by its MediaStore
     * URI. Every caller passes true for fromList; the device's player takes the one video either
     * way.
     */
    public static void playVideos(Activity activity, Cursor cursor, int position, boolean fromList) {
        cursor.moveToPosition(position);
        long id = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id), "video/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }
}
