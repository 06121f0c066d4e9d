// Stand-in for the device's media provider (MediaStore, authority "media"), which the host
// (Robolectric) lacks: one table of videos in an in-memory SQLite database, with the
// MediaStore.Video columns the app reads. Tests and the start (AppHost) register it with
// Robolectric.setupContentProvider(MediaStoreProvider.class, "media"); tests insert their own rows;
// every URI under the authority reaches that table, and a row's own URI (ending in its _id) picks
// that row.
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class MediaStoreProvider extends ContentProvider {

    private static final String TABLE = "video";
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE " + TABLE + " (" + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + MediaStore.Video.Media.TITLE + " TEXT, "
                + MediaStore.Video.Media.DATA + " TEXT, "
                + MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " TEXT, "
                + MediaStore.Video.Media.DATE_ADDED + " INTEGER, "
                + MediaStore.Video.Media.DURATION + " INTEGER, "
                + MediaStore.Video.Media.SIZE + " INTEGER)");
        return true;
    }

    /**
     * This stub checks no storage permission before answering, unlike Android's media provider,
     * which refuses an app that lacks read access to external storage.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = db.query(TABLE, projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri row = ContentUris.withAppendedId(uri, db.insertOrThrow(TABLE, null, values));
        getContext().getContentResolver().notifyChange(row, null);
        return row;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = db.delete(TABLE, where(uri, selection), args(uri, selectionArgs));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = db.update(TABLE, values, where(uri, selection), args(uri, selectionArgs));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return isRow(uri) ? "vnd.android.cursor.item/video" : "vnd.android.cursor.dir/video";
    }

    private static boolean isRow(Uri uri) {
        String last = uri.getLastPathSegment();
        return last != null && TextUtils.isDigitsOnly(last);
    }

    private static String where(Uri uri, String selection) {
        if (!isRow(uri)) {
            return selection;
        }
        String row = BaseColumns._ID + " = ?";
        return TextUtils.isEmpty(selection) ? row : "(" + selection + ") AND " + row;
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        if (!isRow(uri)) {
            return selectionArgs;
        }
        ArrayList<String> args = new ArrayList<>();
        if (selectionArgs != null) {
            args.addAll(Arrays.asList(selectionArgs));
        }
        args.add(uri.getLastPathSegment());
        return args.toArray(new String[0]);
    }
}
