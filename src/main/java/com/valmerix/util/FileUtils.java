package com.valmerix.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/** File paths behind Uris. */
public class FileUtils {

    /** The file path of a file: Uri, or of a content: Uri's data column; null when it has none. */
    public static String getPath(Context context, Uri uri) {
        // A file: Uri already holds the path.
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme()))
            return uri.getPath();
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            // Providers may lack the DATA column or refuse the query; either way the result is
            // null, as it is for an empty cursor.
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst())
                    return cursor.getString(0);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
