package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.io.File;

/**
 * Stand-in for the device's media store (authority "media"), as the older media store that the
 * app was written for behaved: it keeps image rows with their file path in {@code _data}, and
 * answers queries with a selection, inserts and deletes. Tests and the launcher register it and
 * put in it the pictures they use.
 */
public class MediaProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // The database lives only in memory, so its rows vanish when the provider is recreated,
        // unlike the device's store, which keeps them on disk.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE,"
                + " bucket_display_name TEXT, date_added INTEGER, orientation INTEGER DEFAULT 0)");
        return true;
    }

    /** A selection that also matches the row id when the Uri names one. */
    private static String select(Uri uri, String selection) {
        String last = uri.getLastPathSegment();
        if (last == null || !last.matches("\\d+")) {
            return selection;
        }
        return DatabaseUtils.concatenateWhere(selection, "_id=" + last);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query("images", projection, select(uri, selection), selectionArgs, null, null, sortOrder);
    }

    /**
     * Like the device's store, a row put in with only its path gets its folder's name and the
     * time in seconds, where the inserter gives none.
     */
    @Override
    public Uri insert(Uri uri, ContentValues given) {
        ContentValues values = new ContentValues(given);
        String path = values.getAsString("_data");
        if (path != null && !values.containsKey("bucket_display_name")) {
            File folder = new File(path).getParentFile();
            values.put("bucket_display_name", folder == null ? null : folder.getName());
        }
        if (!values.containsKey("date_added")) {
            values.put("date_added", System.currentTimeMillis() / 1000);
        }
        long id = db.insert("images", null, values);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete("images", select(uri, selection), selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("images", values, select(uri, selection), selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // One type for every Uri, even a collection, where the device's store answers a directory
        // type for an images collection.
        return "image/*";
    }
}
