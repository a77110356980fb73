package com.valmerix.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The scorecard of a test (written under the test results issue, whose fuller version hosts
 * QuizResultFragment). Here it only shows the test's name.
 */
public class TestResultActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView name = new TextView(this);
        if (getIntent().getExtras() != null)
            name.setText(getIntent().getExtras().getString("quizName", ""));
        setContentView(name);
    }
}
