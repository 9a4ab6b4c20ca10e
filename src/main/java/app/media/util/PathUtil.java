/*
 * Turns a Uri into a file path: a file Uri gives its path directly, and a content Uri is looked up
 * in the media store's data column.
 */
package app.media.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class PathUtil {

    /** The file path of a file: Uri, or of a media store content: Uri; null when it has none. */
    public static String getPath(Uri uri, Context context) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            // The cursor is closed by try-with-resources on every path, including the early
            // return.
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            }
        }
        // Any other scheme, a null cursor or an empty result ends up here.
        return null;
    }
}
