/*
 * Shows a user's level in a column built in code rather than from a layout. The learning time from
 * the extras shows at once. When getUserLevelDetails answers, one row is added per figure, or a
 * row with the error message if the request fails.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valmerix.datamodels.LevelDetails;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserSession;

/**
 * A user's level and what it is made of (extras userId, isSubscribed, isFromOtherProfile,
 * LearningMinutes): getUserLevelDetails gives the content read, tests attempted and correct
 * answers; a level is ten correct answers.
 */
public class LevelActivity extends AppCompatActivity {

    private LinearLayout rows;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rows = new LinearLayout(this);
        rows.setId(R.id.llContent);
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setPadding(32, 32, 32, 32);
        setContentView(rows);
        // A launch with no extras still works: every read falls back to its default, 0 minutes, an
        // empty userId and the own-level title.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        setTitle(extras.getBoolean("isFromOtherProfile", false) ? R.string.their_level : R.string.your_level);
        addRow(getString(R.string.learning_time) + ": " + extras.getLong("LearningMinutes", 0) + "m");
        UserSession userSession = new UserSession(this);
        CommonParams params = new CommonParams.Builder().add("apiKey", "YOUR_API_KEY")
                .add("token", userSession.getToken()).add("userId", extras.getString("userId", "")).build();
        RestClient.getNewApiInterface().getUserLevelDetails(params.getMap()).enqueue(new ResponseResolver<LevelDetails>(this, "UserLevelDetails", params.toString()) {
            @Override
            public void success(LevelDetails details) {
                int correct = details.getTotalCorrectQuestions();
                // Integer division gives one level per ten correct answers: 37 correct answers
                // give level 3.
                addRow(getString(R.string.level) + ": " + (correct / 10));
                addRow(getString(R.string.correct_answers) + ": " + correct);
                // Answers still needed: 37 gives 10 - 7 = 3; an exact multiple such as 40 gives
                // 10, a whole level, not 0.
                addRow(getString(R.string.correct_to_next_level, 10 - correct % 10));
                addRow(getString(R.string.tests_attempted) + ": " + details.getTestAttempted());
                addRow(getString(R.string.content_read) + ": " + details.getConRead());
            }

            @Override
            public void failure(APIError error) {
                // The error row is added below the learning time row rather than replacing it.
                addRow(error.getMessage());
            }
        });
    }

    private void addRow(String text) {
        TextView row = new TextView(this);
        row.setPadding(0, 8, 0, 8);
        row.setText(text);
        rows.addView(row);
    }
}
