/*
 * Uses a bare text view as the whole screen and sends one create request built from the intent's
 * extras. On success it hands the new quiz to TestActivity and closes itself. The loading dialog
 * is shown before the request and dismissed on both outcomes. On failure the activity stays open
 * and the text view shows the error, so the view only ever shows errors.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valmerix.customViews.LoadingDialog;
import com.valmerix.datamodels.StartQuiz;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserSession;

/**
 * Builds a test from the questions of one chapter (subCourseId) or of the whole course ("0"),
 * or a practice test of one level of a chapter (difficulty Easy, Medium or Hard, ques questions),
 * then takes it through the test player. Tells the chapter picker that the test has started.
 */
public class DynamicTestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        setContentView(message);
        String name = getIntent().getStringExtra("name");
        String courseId = getIntent().getStringExtra("courseId");
        String subCourseId = getIntent().getStringExtra("subCourseId");
        setTitle(name);

        LoadingDialog.show(this, getString(R.string.creating_your_test));
        // Extras missing from the intent, such as difficulty and ques for a whole-chapter test,
        // come back null from getStringExtra and are handed to add as null.
        CommonParams params = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", new UserSession(this).getToken())
                .add("courseId", courseId)
                .add("subCourseId", subCourseId)
                .add("name", name)
                .add("difficulty", getIntent().getStringExtra("difficulty"))
                .add("questionCount", getIntent().getStringExtra("ques"))
                .build();
        RestClient.getNewApiInterface().createDynamicTest(params.getMap()).enqueue(new ResponseResolver<StartQuiz>(this, "DynamicTest_Create", params.toString()) {
            @Override
            public void success(StartQuiz quiz) {
                LoadingDialog.dismiss();
                // The broadcast goes out before the test screen starts, so a listening chapter
                // picker hears of the start even though this screen then finishes.
                LocalBroadcastManager.getInstance(DynamicTestActivity.this).sendBroadcast(new Intent("dynamic_test_started"));
                Intent intent = new Intent(DynamicTestActivity.this, TestActivity.class);
                intent.putExtra("quizGuid", quiz.getGuid());
                intent.putExtra("courseId", quiz.getCourseId());
                // subCourseId is taken from the incoming intent, while the course id comes from
                // the created quiz.
                intent.putExtra("subCourseId", subCourseId);
                startActivity(intent);
                // Removes this screen, so leaving the test does not return to the creation screen.
                finish();
            }

            @Override
            public void failure(APIError error) {
                LoadingDialog.dismiss();
                message.setText(error.getMessage());
            }
        });
    }
}
