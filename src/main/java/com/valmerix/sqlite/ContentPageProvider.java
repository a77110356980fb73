/*
 * Exposes three offline cache tables through one content provider. Match codes 0 to 2 address
 * whole tables, and 10 to 12 the same tables filtered by their key column. match % 10 therefore
 * indexes TABLES, and match - 10 indexes KEYS. Queries register their URI on the cursor, and
 * writes that change rows notify that URI.
 */
package com.valmerix.sqlite;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Serves the offline caches of saved_content_page.db under ContentPageContract's authority:
 * content_page_offline[/content_id] (offline_content), discuss_offline[/list_name]
 * (offline_discuss_list) and questions_offline[/post_id] (offline_question_list). A path with a
 * last segment addresses the rows with that key.
 */
public class ContentPageProvider extends ContentProvider {
    private static final String AUTHORITY = "com.valmerix.gatemechcontent_page";
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * TABLES and KEYS are parallel arrays ordered like the match codes; adding a table needs an
     * entry in both and a pair of URI patterns.
     */
    private static final String[] TABLES = {"offline_content", "offline_discuss_list", "offline_question_list"};
    private static final String[] KEYS = {"content_id", "list_name", "post_id"};

    static {
        URI_MATCHER.addURI(AUTHORITY, "content_page_offline", 0);
        URI_MATCHER.addURI(AUTHORITY, "discuss_offline", 1);
        URI_MATCHER.addURI(AUTHORITY, "questions_offline", 2);
        // The * wildcard matches any single segment, so a key such as a list name need not be
        // numeric.
        URI_MATCHER.addURI(AUTHORITY, "content_page_offline/*", 10);
        URI_MATCHER.addURI(AUTHORITY, "discuss_offline/*", 11);
        URI_MATCHER.addURI(AUTHORITY, "questions_offline/*", 12);
    }

    private ContentPageDatabaseHelper databaseHelper;

    @Override
    public boolean onCreate() {
        databaseHelper = new ContentPageDatabaseHelper(getContext());
        return true;
    }

    private static int match(Uri uri) {
        int match = URI_MATCHER.match(uri);
        if (match == UriMatcher.NO_MATCH)
            throw new IllegalArgumentException("Unknown URI " + uri);
        return match;
    }

    /** The selection for a keyed path, or the caller's for a table path. */
    private static String selection(Uri uri, int match, String selection) {
        // A keyed path replaces the caller's selection: discuss_offline/recent matches 11, which
        // gives the filter list_name=? on offline_discuss_list.
        return match >= 10 ? KEYS[match - 10] + "=?" : selection;
    }

    private static String[] arguments(Uri uri, int match, String[] arguments) {
        // This pairs with selection: the last path segment, recent in that example, becomes the
        // only argument, and the caller's arguments are dropped.
        return match >= 10 ? new String[]{uri.getLastPathSegment()} : arguments;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = match(uri);
        Cursor cursor = databaseHelper.getReadableDatabase().query(TABLES[match % 10], projection,
                selection(uri, match, selection), arguments(uri, match, selectionArgs), null, null, sortOrder);
        // Registering the URI lets observers of this cursor refresh when insert, update or delete
        // notify it.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        int match = match(uri);
        return (match >= 10 ? "vnd.android.cursor.item/" : "vnd.android.cursor.dir/") + AUTHORITY + "." + TABLES[match % 10];
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = match(uri);
        if (match >= 10)
            throw new IllegalArgumentException("Insertion is not supported for " + uri);
        // With CONFLICT_REPLACE, a row clashing on a unique constraint is deleted and the new one
        // inserted, so saving an entry again overwrites it.
        long id = databaseHelper.getWritableDatabase().insertWithOnConflict(TABLES[match], null, values, SQLiteDatabase.CONFLICT_REPLACE);
        // -1 means nothing was stored; no change is announced then.
        if (id == -1L)
            return null;
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = match(uri);
        int rows = databaseHelper.getWritableDatabase().delete(TABLES[match % 10],
                selection(uri, match, selection), arguments(uri, match, selectionArgs));
        if (rows != 0)
            getContext().getContentResolver().notifyChange(uri, null);
        return rows;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = match(uri);
        // SQLite rejects an UPDATE with no columns, so empty values return 0 before the database
        // is opened.
        if (values.size() == 0)
            return 0;
        int rows = databaseHelper.getWritableDatabase().update(TABLES[match % 10], values,
                selection(uri, match, selection), arguments(uri, match, selectionArgs));
        if (rows != 0)
            getContext().getContentResolver().notifyChange(uri, null);
        return rows;
    }
}
