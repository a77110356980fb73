/*
 * Declares the base content URI for this authority and the courses URI appended to it.
 */
package com.valmerix.sqlite;

import android.net.Uri;
import android.provider.BaseColumns;

public class GatemechContract {

    public static final class Courses implements BaseColumns {
        public static final Uri COURSES_URI = Uri.withAppendedPath(BASE_URI, "courses");
    }

    public static final Uri BASE_URI = Uri.parse("content://com.valmerix.gatemech");

}
