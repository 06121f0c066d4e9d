package com.zenbedex.downloader.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Serves the playlists (rows of _id and playlist_name) to the screens' loaders.
 */
public class MyProvider extends ContentProvider {

    public static final Uri PLAYLIST_URI = Uri.parse("content://com.zenbedex.downloader.playlists/playlist");

    private MySql sql;

    @Override
    public boolean onCreate() {
        sql = new MySql(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return sql.getReadableDatabase().query(MySql.TABLE_PLAYLIST,
                new String[]{"_id", "playlist_name"}, null, null, null, null, "playlist_name");
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
