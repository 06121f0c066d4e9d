/*
 * Lists the stored playlists and moves the Track passed in EXTRA_TRACK into the one the user taps,
 * returning RESULT_OK or RESULT_CANCELED to the caller. Playlists come from
 * MyProvider.PLAYLIST_URI through a CursorLoader whose cursor is swapped into a
 * SimpleCursorAdapter. Database writes run on plain threads and post their outcome back through a
 * main-thread Handler, where toasts, setResult and finish happen. The new-playlist button starts
 * MakePlaylistActivity; the returned name is created and the loader restarted so that the list
 * shows it.
 */
package com.zenbedex.downloader;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import com.zenbedex.downloader.Models.Track;
import com.zenbedex.downloader.db.MyProvider;
import com.zenbedex.downloader.db.MySql;

public class MoveToOtherPlaylistActivity extends Activity implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {

    /**
     * Identifies the playlist-creation result in onActivityResult.
     */
    protected static final int REQ_CREATE_PLAYLIST = 3340;
    private LinearLayout prompt;

    protected CustomCursorAdapter adapter;
    private ImageView newButton;

    private Track track;
    private String mediaType;
    private ListView listView;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted from
     * worker threads run on the UI thread.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, hence before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        track = getIntent().getParcelableExtra("EXTRA_TRACK");
        // Without a track there is nothing to move, so the activity closes before inflating its
        // layout.
        if(track == null){
            finish();
            return;
        }
        mediaType = track.getType();
        setContentView(R.layout.activity_move_to_other_playlist);
        listView = (ListView) findViewById(R.id.grid);
        prompt = (LinearLayout) findViewById(R.id.promptSec);

        Button btnCancel = (Button) findViewById(R.id.cancel);

        btnCancel.setOnClickListener(this);

        newButton = (ImageView) findViewById(R.id.newButton);

        newButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setClass(MoveToOtherPlaylistActivity.this, MakePlaylistActivity.class);


                startActivityForResult(intent, REQ_CREATE_PLAYLIST);

            }

        });
        initList();
    }

    private void initList(){

        String[] from;
        int[] to;
        int viewResId = R.layout.row_add_to_playlist;
        from= new String[]{"playlist_name"};
        to= new int[]{R.id.title};
        // The adapter starts without a cursor; the loader supplies one later. It maps the
        // "playlist_name" column to the row's title view.
        adapter = new CustomCursorAdapter(this, viewResId, null, from, to, 0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter returns its cursor already moved to the tapped row, so the name is
                // read from that position.
                final Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                if(cursor != null){
                    final String playlistName = cursor.getString(cursor.getColumnIndex("playlist_name"));
                    addToPlaylist(playlistName);
                }
            }
        });
        // Update the list when the loader has something
        getLoaderManager().initLoader(12345, null, this);
    }

    /**
     * Moves the track on a worker thread, then reports back on the main thread: success shows
     * "<track name> <moved text> <playlist>" and sets RESULT_OK, failure sets RESULT_CANCELED, and
     * both finish.
     */
    private void addToPlaylist(final String playlistName){
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean moved = MySql.moveToPlaylist(getApplicationContext(),track,playlistName);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(moved){
                            Toast.makeText(MoveToOtherPlaylistActivity.this,
                                    track.getName() + " " + getResources().
                                            getString(R.string.moved_to_playlist) + " " + playlistName,
                                    Toast.LENGTH_SHORT).show();
                            setResult(RESULT_OK);
                        } else {
                            setResult(RESULT_CANCELED);
                        }
                        finish();
                    }
                });
            }
        }).start();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Queries every playlist row with no projection, selection or sort order.
        return new CursorLoader(this, MyProvider.PLAYLIST_URI, null, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (adapter != null) {
            // A null cursor is ignored, so the list keeps showing the previous data.
            if (data != null) {
                adapter.swapCursor(data);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (adapter != null) {
            // Drops the adapter's reference to the old cursor before the loader closes it.
            adapter.swapCursor(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(resultCode, requestCode, data);

        // Only OK results are handled, and for those the returned intent is read without a null
        // check.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_CREATE_PLAYLIST:
                    final String name = data.getStringExtra("EXTRA_ALBUM_TITLE");

                    final Activity activity = MoveToOtherPlaylistActivity.this;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Creation runs off the main thread; on success the loader with the
                            // same id (12345) is restarted so the query runs again and the new
                            // playlist appears, and on failure a long toast is shown.
                            final boolean result = MySql.createPlaylist(getApplicationContext(), name);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(result){
                                        getLoaderManager().restartLoader(12345, null, MoveToOtherPlaylistActivity.this);
                                    } else {
                                        Toast.makeText(activity, R.string.playlist_created_fail, Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                        }
                    }).start();
                    break;

                default:

                    break;

            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel:
                finish();
                break;
            case R.id.ok:
                addToPlaylist("");
                break;
        }

    }

    /**
     * Binds only the "playlist_name" column to the title view.
     */
    protected class CustomCursorAdapter extends SimpleCursorAdapter {

        /**
         * Passes everything to SimpleCursorAdapter; initList uses flags 0, so no content observer
         * is registered and refreshes come only from the loader.
         */
        public CustomCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
            super(context, layout, c, from, to, flags);
        }

    }

}
