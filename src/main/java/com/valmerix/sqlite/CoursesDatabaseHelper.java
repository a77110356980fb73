/*
 * Creates and versions the local database of saved courses, which holds one courses table; a
 * version change drops the table and rebuilds it empty.
 */
package com.valmerix.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CoursesDatabaseHelper extends SQLiteOpenHelper {
    public CoursesDatabaseHelper(Context context) {
        super(context, "offline_courses.db", null, 4);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // course_id is not unique, so repeated inserts of one course give separate rows;
        // course_visit_count starts at 0.
        db.execSQL("CREATE TABLE courses (_id INTEGER PRIMARY KEY AUTOINCREMENT, course_id TEXT NOT NULL, course_date TEXT NOT NULL, course_string TEXT NOT NULL,course_visit_count INTEGER DEFAULT 0);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS courses");
        onCreate(db);
    }
}
