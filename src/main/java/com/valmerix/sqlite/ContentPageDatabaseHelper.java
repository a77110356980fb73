/*
 * Opens the local database file for saved content pages, discussion lists and question posts, and
 * creates its three tables on first use; any schema version change wipes and rebuilds them.
 */
package com.valmerix.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ContentPageDatabaseHelper extends SQLiteOpenHelper {
    public ContentPageDatabaseHelper(Context context) {
        super(context, "saved_content_page.db", null, 8);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The scroll position and doc_selected_web_text both start at 0 when an insert leaves them
        // out.
        db.execSQL("CREATE TABLE offline_content " +
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "content_id TEXT NOT NULL, content_page_data TEXT NOT NULL, content_scroll_position INTEGER DEFAULT 0 ," +
                "doc_selected_web_text INTEGER DEFAULT 0" +
                ");");

        // list_name is the primary key, so a second plain insert with the same name fails instead
        // of adding a row.
        db.execSQL("CREATE TABLE offline_discuss_list (list_name TEXT PRIMARY KEY NOT NULL, list_data TEXT NOT NULL);");
        // post_id has no unique constraint, so the same post can be stored in several rows.
        db.execSQL("CREATE TABLE offline_question_list (_id INTEGER PRIMARY KEY AUTOINCREMENT, post_id TEXT NOT NULL, post_data TEXT NOT NULL);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS offline_content");
        db.execSQL("DROP TABLE IF EXISTS offline_discuss_list");
        db.execSQL("DROP TABLE IF EXISTS offline_question_list");
        onCreate(db);
    }

}
