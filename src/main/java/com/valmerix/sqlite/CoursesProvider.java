/*
 * A content provider over a single courses table keyed by course_id. The courses URI passes the
 * caller's selection through for query, update and delete. courses/<id> replaces any selection
 * with course_id = ? bound to the last segment. insert acts as an upsert on course_id and returns
 * the course's URI. No method here notifies observers or sets a notification URI on cursors.
 */
package com.valmerix.sqlite;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

/**
 * The offline copies of course pages (authority com.valmerix.gatemech): "courses" for all rows,
 * "courses/<course id>" for one course's rows.
 */
public class CoursesProvider extends ContentProvider {

    private static final int COURSES = 1;
    private static final int COURSE_ID = 2;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI("com.valmerix.gatemech", "courses", COURSES);
        MATCHER.addURI("com.valmerix.gatemech", "courses/*", COURSE_ID);
    }

    private CoursesDatabaseHelper helper;

    @Override
    public boolean onCreate() {
        helper = new CoursesDatabaseHelper(getContext());
        return true;
    }

    /**
     * Only the last segment is used: courses/42 gives the argument 42.
     */
    private static String[] courseArgs(Uri uri) {
        return new String[]{uri.getLastPathSegment()};
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        switch (MATCHER.match(uri)) {
            case COURSES:
                return helper.getReadableDatabase().query("courses", projection, selection, selectionArgs, null, null, sortOrder);
            case COURSE_ID:
                return helper.getReadableDatabase().query("courses", projection, "course_id = ?", courseArgs(uri), null, null, sortOrder);
            default:
                throw new IllegalArgumentException("Unknown uri " + uri);
        }
    }

    @Override
    public String getType(Uri uri) {
        // Any URI other than courses/<id>, unknown ones included, reports the directory type;
        // getType never throws.
        return MATCHER.match(uri) == COURSE_ID ? "vnd.android.cursor.item/vnd.com.valmerix.gatemech.courses" : "vnd.android.cursor.dir/vnd.com.valmerix.gatemech.courses";
    }

    /**
     * A course is kept once: inserting a course that has a row replaces that row. Synchronized, as
     * CourseDownloadTask inserts from its own thread while the course page keeps its copy.
     */
    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        if (MATCHER.match(uri) != COURSES)
            throw new IllegalArgumentException("Unknown uri " + uri);
        String[] course = {values.getAsString("course_id")};
        // update returns the number of rows it changed; more than zero means the course already
        // existed, so its URI is returned without an insert.
        if (helper.getWritableDatabase().update("courses", values, "course_id = ?", course) > 0)
            return Uri.withAppendedPath(uri, course[0]);
        long id = helper.getWritableDatabase().insert("courses", null, values);
        // A failed insert (-1) yields null; the returned URI carries the course id, not the SQLite
        // row id.
        return id < 0 ? null : Uri.withAppendedPath(uri, course[0]);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        switch (MATCHER.match(uri)) {
            case COURSES:
                return helper.getWritableDatabase().delete("courses", selection, selectionArgs);
            case COURSE_ID:
                return helper.getWritableDatabase().delete("courses", "course_id = ?", courseArgs(uri));
            default:
                throw new IllegalArgumentException("Unknown uri " + uri);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        switch (MATCHER.match(uri)) {
            case COURSES:
                return helper.getWritableDatabase().update("courses", values, selection, selectionArgs);
            case COURSE_ID:
                return helper.getWritableDatabase().update("courses", values, "course_id = ?", courseArgs(uri));
            default:
                throw new IllegalArgumentException("Unknown uri " + uri);
        }
    }
}
