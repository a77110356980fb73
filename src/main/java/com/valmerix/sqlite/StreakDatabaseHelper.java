/*
 * Creates the daily streaks database with one user_streaks table, which is dropped and recreated
 * empty on any version change.
 */
package com.valmerix.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StreakDatabaseHelper extends SQLiteOpenHelper {
    public StreakDatabaseHelper(Context context) {
        super(context, "daily_streaks.db", null, 5);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // date is the primary key, which allows one row per date; _id has no default yet is NOT
        // NULL, so each insert must set it.
        db.execSQL("CREATE TABLE user_streaks (_id INTEGER NOT NULL, date TEXT PRIMARY KEY NOT NULL, duration LONG NOT NULL, streak_count INTEGER NOT NULL, longest_streak INTEGER NOT NULL, total_learning_days INTEGER NOT NULL);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS user_streaks");
        onCreate(db);
    }
}
