/*
 * Creates the saved activity feed database with three tables, each holding rows of one text
 * payload under an auto-increment id; any version change drops all three and recreates them empty.
 */
package com.valmerix.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FeedDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Package-private, so only code in this package can open the feed database.
     */
    FeedDatabaseHelper(Context context){
        super(context, "saved_activity_feed.db",null,3);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each table keeps just one text column per row, with no other fields to query on.
        db.execSQL("CREATE TABLE offline_feed (_id INTEGER PRIMARY KEY AUTOINCREMENT, feed_data TEXT NOT NULL);");
        db.execSQL("CREATE TABLE offline_doc_video (_id INTEGER PRIMARY KEY AUTOINCREMENT, doc_video_data TEXT NOT NULL );");
        db.execSQL("CREATE TABLE offline_question (_id INTEGER PRIMARY KEY AUTOINCREMENT, question_data TEXT NOT NULL );");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
        db.execSQL("DROP TABLE IF EXISTS offline_feed");
        db.execSQL("DROP TABLE IF EXISTS offline_doc_video");
        db.execSQL("DROP TABLE IF EXISTS offline_question");
        onCreate(db);

    }
}
