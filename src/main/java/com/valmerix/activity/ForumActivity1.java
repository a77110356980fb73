/*
 * Holds one question field shared by two actions. The similar-questions lookup places
 * SimilarQuestionsFragment in the screen's container, and posting sends the text with the session
 * token. Both actions trim the text and refuse an empty field with the same error. Opening the
 * screen logs an analytics event naming the screen that opened it. A successful post opens the new
 * question by its forum id and closes this screen.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.fragment.SimilarQuestionsFragment;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CourseNavigator;
import com.valmerix.util.UserSession;

/**
 * Ask a question. Extra screenName, the screen that opened it (for analytics). Similar questions
 * already asked can be looked at first; a posted question opens on its own page.
 */
public class ForumActivity1 extends AppCompatActivity {

    private EditText questionInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum);
        setTitle(R.string.ask_question);
        // The opener goes under the key screen; if the screenName extra is missing, a null value
        // goes into the bundle.
        Bundle bundle = new Bundle();
        bundle.putString("screen", getIntent().getStringExtra("screenName"));
        FirebaseAnalytics.getInstance(this).logEvent("AskQuestion_view", bundle);
        questionInput = findViewById(R.id.etQuestion);
        findViewById(R.id.btnPostQuestion).setOnClickListener(v -> postQuestion());
        findViewById(R.id.btnSimilar).setOnClickListener(v -> showSimilarQuestions());
    }

    /** Questions already asked that are like the one being written, to read before asking. */
    private void showSimilarQuestions() {
        String question = questionInput.getText().toString().trim();
        if (TextUtils.isEmpty(question)) {
            questionInput.setError(getString(R.string.error_field_required));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("query", question);
        // replace swaps out any earlier results, so only the latest query's questions show. The
        // transaction is not added to the back stack, so back leaves the screen rather than
        // removing the list.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flSimilarQuestions, SimilarQuestionsFragment.newInstance(bundle))
                .commit();
    }

    private void postQuestion() {
        String question = questionInput.getText().toString().trim();
        if (TextUtils.isEmpty(question)) {
            questionInput.setError(getString(R.string.error_field_required));
            return;
        }
        CommonParams params = new CommonParams.Builder()
                .add("token", new UserSession(this).getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("ForumComment", question)
                .build();
        RestClient.getNewApiInterface().postForumQuestion(params.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(this, true, true, "Forum_PostQuestion", params.toString()) {
                    @Override
                    public void success(StatusMessage statusMessage) {
                        // The new question's forum id is read from the status reply; finish
                        // follows, so back from the question skips this form.
                        CourseNavigator.openQuestion(ForumActivity1.this, statusMessage.getForumId(), false);
                        finish();
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }
}
