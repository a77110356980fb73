/*
 * Shows a finished test's result screen. onCreate reads the launch extras, sets the title and, on
 * a fresh start only, places a QuizResultFragment built from those same extras into flResult, with
 * this activity as its ad listener. The quizId read in onCreate decides whether the challenge menu
 * appears, and it is forwarded when that item is picked. The fragment then shows or hides the
 * flAdView container through onAdVisible and onAdHidden.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.valmerix.fragment.QuizResultFragment;
import com.valmerix.gatemech.R;

/**
 * The result of a test: hosts the scorecard (QuizResultFragment) with the extras it was started
 * with (courseId, subCourseId, quizId, quizGuid, quizName, showPopup, isInfinity, timeTaken,
 * position, docsVideosList), titled with the test's name. Its menu challenges friends on the test.
 */
public class TestResultActivity extends AppCompatActivity implements QuizResultFragment.ResultAdListener {

    /**
     * Looked up once in onCreate, so the two ad callbacks depend on onCreate having run first.
     */
    private View adView;
    /**
     * An empty string, never null, because onCreate reads it with an empty default.
     */
    private String quizId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_result);
        adView = findViewById(R.id.flAdView);
        // A launch with no extras gets an empty bundle, so the reads below fall back to their
        // defaults and the fragment still receives a non-null bundle.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        quizId = extras.getString("quizId", "");
        String quizName = extras.getString("quizName", "");
        // An empty or missing quizName falls back to the generic test-result title.
        setTitle(TextUtils.isEmpty(quizName) ? getString(R.string.test_result) : quizName);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // After a configuration change the fragment manager restores the existing fragment.
        // Replacing again would only rebuild it and lose its state.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.flResult, QuizResultFragment.newInstance(extras, this))
                    .commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // With no quizId the menu stays empty, so the challenge item cannot be picked for a result
        // without a test id.
        if (!TextUtils.isEmpty(quizId))
            getMenuInflater().inflate(R.menu.menu_test_result, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_challenge) {
            Intent intent = new Intent(this, ChallengeActivity.class);
            intent.putExtra("quizId", quizId);
            startActivity(intent);
            return true;
        }
        // The Up arrow enabled in onCreate just closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAdVisible() {
        adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdHidden() {
        adView.setVisibility(View.GONE);
    }
}
