/*
 * Base grid of the device's external videos. onCreateView inflates the layout, finds the grid and
 * calls initList, which binds titles through VideoAdapter, starts a loader and plays a tapped
 * video through playVideos. Subclasses change which rows load by overriding getCursorLoader. Each
 * instance takes its own loader id from a static counter and destroys that loader when its view
 * goes away.
 */
package com.zenbedex.downloader.fragment;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.zenbedex.downloader.R;
import com.zenbedex.downloader.adapters.VideoAdapter;
import com.zenbedex.downloader.data.MediaFile;

import java.util.ArrayList;

public class VideoMedia extends BaseMedia {

    ArrayList<MediaFile> videoList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(getLayout(), container, false);
        grid = (AbsListView) v.findViewById(R.id.grid);
        initList();
        return v;
    }

    /**
     * Static, so one counter is shared by all instances of this class and of the subclasses that
     * keep this initList; it starts at the hash of "VideoMedia".
     */
    protected static int LOADER_ID = "VideoMedia".hashCode();

    protected void initList() {
        String[] uiBindFrom = {MediaStore.Video.Media.TITLE};
        int[] uiBindTo = {R.id.title};
        adapter = new VideoAdapter(getActivity(),
                R.layout.row_video_dba, null, uiBindFrom, uiBindTo);

        grid.setAdapter(adapter);
        // Every call uses a new id on the activity's loader manager, so loaders from earlier
        // fragments are not replaced by this one; each is destroyed with its view.
        getActivity().getLoaderManager().restartLoader(mLoaderId = getLoaderId(), null, this);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Cursor cur = (Cursor) parent.getItemAtPosition(position);
                playVideos(getActivity(), cur, position, true);
            }
        });
    }

    /**
     * Records the id this instance started, so onDestroyView destroys that loader and no other.
     */
    private int mLoaderId;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().getLoaderManager().destroyLoader(mLoaderId);
    }

    private int getLoaderId() {
        // Post-increment returns the current value and then advances it: if the counter holds H,
        // this call yields H and the next yields H+1.
        return LOADER_ID++;
    }

    /**
     * With no selection, arguments or order, every external video is returned with all columns in
     * the provider's default order.
     */
    @Override
    protected Loader<Cursor> getCursorLoader(int id, Bundle args) {
        String orderBy = null;
        String where = null;
        String[] whereArgs = null;
        return new CursorLoader(
                getActivity(),
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null,
                where,
                whereArgs,
                orderBy);
    }
}
