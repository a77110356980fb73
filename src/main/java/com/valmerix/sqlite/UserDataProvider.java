/*
 * Exposes one stored string, the user_data entry of the private user_session preferences, as a
 * cursor with a single row and a single column. Only the user_data path is matched, and query and
 * getType reject anything else, while insert, delete and update change nothing and return null or
 * 0.
 */
package com.valmerix.sqlite;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class UserDataProvider extends ContentProvider {

    private static final UriMatcher URI_MATCHER = new UriMatcher(-1);

    private SharedPreferences preferences;

    static {
        URI_MATCHER.addURI("com.valmerix.gatemech.userdata", "user_data", 101);
    }

    @Override
    public boolean onCreate() {
        // Without a context the preferences cannot be opened, so creation reports failure.
        if (getContext() == null) return false;
        preferences = getContext().getSharedPreferences("user_session", Context.MODE_PRIVATE);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projections, String selection, String[] selectionArgs, String sortOrder) {
        int match = URI_MATCHER.match(uri);
        if (match != 101) throw new IllegalArgumentException("Cannot query unknown URI " + uri);

        String[] columnName = new String[]{"data_saved"};
        MatrixCursor matrixCursor = new MatrixCursor(columnName);
        // The value is read on each query, so the cursor reflects the current stored value; an
        // unset key gives an empty string.
        String data = preferences.getString("user_data", "");
        // Projection, selection and sort order are ignored; the row always holds exactly this one
        // value under data_saved.
        matrixCursor.addRow(new String[]{data});
        return matrixCursor;
    }

    @Override
    public String getType(Uri uri) {
        int match = URI_MATCHER.match(uri);
        if (match != 101) {
            throw new IllegalStateException("Unknown URI " + uri + " with match " + match);
        } else return "vnd.android.cursor.item/com.valmerix.gatemech.userdata/user_data";
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }
}
