/*
 * Builds its layout in code, a vertical list inside a ScrollView. It adds one text row per record
 * from the streak content provider, queried in descending date order. When no rows come back, it
 * shows a no-streak message instead.
 */
package com.valmerix.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valmerix.gatemech.R;
import com.valmerix.sqlite.StreakContract;

/**
 * The learning streak, day by day: each row of the streak store (date, minutes learnt, streak,
 * longest streak), newest first.
 */
public class StreakDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout rows = new LinearLayout(this);
        rows.setId(R.id.llContent);
        rows.setOrientation(LinearLayout.VERTICAL);
        // Padding values here are in pixels, as setPadding takes them.
        rows.setPadding(32, 32, 32, 32);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(rows);
        setContentView(scrollView);
        // The cursor may be null, which the loop condition allows for; try-with-resources closes
        // it when it is not.
        try (Cursor cursor = getContentResolver().query(StreakContract.DailyStreaks.DAILY_STREAKS_URI, null, null, null, "date DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                TextView row = new TextView(this);
                row.setPadding(0, 8, 0, 8);
                // duration is divided by 60 with integer division, so 150 becomes 2 and 59 becomes
                // 0. getColumnIndexOrThrow throws if a column is missing.
                row.setText(getString(R.string.streak_row,
                        cursor.getString(cursor.getColumnIndexOrThrow("date")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("duration")) / 60,
                        cursor.getInt(cursor.getColumnIndexOrThrow("streak_count")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("longest_streak"))));
                rows.addView(row);
            }
        }
        // This is checked after the cursor is closed: no rows, including a null cursor, leave the
        // container empty.
        if (rows.getChildCount() == 0) {
            TextView empty = new TextView(this);
            empty.setText(R.string.no_streak_yet);
            rows.addView(empty);
        }
    }
}
