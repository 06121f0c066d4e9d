/*
 * Shows the external videos whose titles contain a query passed to newInstance, in a grid where
 * tapping a video plays it through playVideos. The query travels in the fragment arguments and is
 * read in onCreate. It then shapes the selection built in getCursorLoader, while initList starts
 * the loader under one fixed id.
 */
package com.zenbedex.downloader.fragment;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.zenbedex.downloader.R;
import com.zenbedex.downloader.adapters.VideoAdapter;

public class SearchMedia extends VideoMedia {

    /**
     * A public no-argument constructor lets the framework recreate this fragment, which then gets
     * its query back from the arguments bundle.
     */
    public SearchMedia() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(getLayout(), container, false);
        grid = (AbsListView) v.findViewById(R.id.grid);
        initList();
        return v;
    }

    private int mOrder;
    private String mQuery;
    /**
     * This static field hides VideoMedia.LOADER_ID and is never incremented here, so every
     * SearchMedia uses the same id.
     */
    protected static int LOADER_ID = "SearchMedia".hashCode();

    public static SearchMedia newInstance(String query) {
        Bundle args = new Bundle();
        args.putString("EXTRA_QUERY", query);
        SearchMedia fragment = new SearchMedia();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mQuery = args.getString("EXTRA_QUERY");
        }
    }


    @Override
    protected void initList() {
        String[] uiBindFrom = {MediaStore.Video.Media.TITLE};
        int[] uiBindTo = {R.id.title};
        adapter = new VideoAdapter(getActivity(),
                R.layout.row_video_dba, null, uiBindFrom, uiBindTo);

        grid.setAdapter(adapter);
        // Restarting under the fixed id supersedes any earlier loader with that id on the
        // activity's loader manager, so a newer search takes over from the previous one.
        getActivity().getLoaderManager().restartLoader(LOADER_ID, null, this);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Cursor cur = (Cursor) parent.getItemAtPosition(position);
                playVideos(getActivity(), cur, position, true);
            }
        });
    }

    @Override
    protected Loader<Cursor> getCursorLoader(int id, Bundle args) {
        String where = null;
        String[] whereArgs = null;
        // A null or empty query leaves the selection null and lists every video; otherwise "cat"
        // becomes TITLE like ? with "%cat%".
        if (!TextUtils.isEmpty(mQuery)) {
            where = MediaStore.Video.Media.TITLE + " like ?";
            whereArgs = new String[]{"%" + mQuery + "%"};
        }

        // Both lines append "" so that a null mQuery or where prints as "null".
        Log.i("getCursorLoader", mQuery + "");
        Log.i("getCursorLoader", where + "");
        return new CursorLoader(
                getActivity(),
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, //store value
                null,   //projection
                where,    //selection
                whereArgs,   // selection Args
                null);  // order by
    }

}
