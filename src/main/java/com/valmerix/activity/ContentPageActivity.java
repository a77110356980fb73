/*
 * Loads one content item by id and type, shows it either as a video link or as HTML text, and
 * keeps a JSON copy in the content-page provider for a failed request to fall back on. Both load
 * callbacks go through showContent, which also sets the content field. The watch button reads that
 * field, and onPause checks it before reporting time. onResume and onPause bracket each visible
 * stretch and send its whole seconds through saveTimeSpent. The two dialogs hand their inputs to
 * their show listeners, and every request carries the session token and this content id.
 */
package com.valmerix.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.ContentPageContract;
import com.valmerix.util.AppUtils;
import com.valmerix.util.UserSession;

/**
 * A document or a video. Extras: conId (long), contentType, click_src, click_src_name. The page
 * is kept in the content-page cache, so it opens offline once seen; the time spent on it is sent
 * when the screen goes to the background. From here the user can ask a question, ask for missing
 * material and save the item.
 */
public class ContentPageActivity extends AppCompatActivity {

    /**
     * Holds whichever of the two dialogs was opened last; each new opening replaces it.
     */
    AlertDialog dialog;
    FirebaseAnalytics analytics;
    /** Counts the tries of one time-spent save: RetryingResponseResolver retries below 3. */
    int currentStep = 1;

    private long conId;
    private String contentType;
    private Content content;
    /**
     * Set from elapsed realtime, which keeps counting through sleep and ignores wall-clock
     * changes, so a clock reset cannot distort the measured span.
     */
    private long resumedAt;
    private TextView titleText, bodyText, placeholderText, watchButton, saveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_page);
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        conId = extras.getLong("conId");
        contentType = extras.getString("contentType", "");

        titleText = findViewById(R.id.tvContentTitle);
        bodyText = findViewById(R.id.tvContentBody);
        placeholderText = findViewById(R.id.tvPlaceholder);
        watchButton = findViewById(R.id.tvWatchVideo);
        saveButton = findViewById(R.id.tvSave);
        // The button is visible only after showContent found a link, so content is set whenever
        // this runs. The link opens in whichever app handles a VIEW intent.
        watchButton.setOnClickListener(v -> {
            analytics.logEvent("DocScr_video_play", null);
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(content.getLink())));
        });
        findViewById(R.id.tvAskQuestion).setOnClickListener(v -> showQuestionDialog());
        findViewById(R.id.tvNeedSomething).setOnClickListener(v -> showTopicDialog());
        saveButton.setOnClickListener(v -> addToSavedList());

        // The click source and its name are only sent along with the request, and they default to
        // empty strings when the extras are missing.
        loadContent(extras.getString("click_src", ""), extras.getString("click_src_name", ""));
    }

    private void loadContent(String clickSource, String clickSourceName) {
        // The loading text stays until a reply or the cache replaces it. On a failure with no
        // cached copy, it stays visible showing the error message.
        placeholderText.setVisibility(View.VISIBLE);
        placeholderText.setText(R.string.loading);
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", UserSession.getInstance(this).getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("conId", conId)
                .add("contentType", contentType)
                .add("clickSrc", clickSource)
                .add("clickSrcName", clickSourceName)
                .build();
        RestClient.getNewApiInterface().getContentPage(commonParams.getMap()).enqueue(new ResponseResolver<Content>(this, "ContentPage", commonParams.toString()) {
            @Override
            public void success(Content data) {
                // Cached before display, so the newest server copy is what a later failed load
                // falls back to.
                saveToCache(data);
                showContent(data);
            }

            @Override
            public void failure(APIError error) {
                // A copy from an earlier visit, if there is one, is shown in place of the error.
                Content cached = readFromCache();
                if (cached != null)
                    showContent(cached);
                else
                    placeholderText.setText(error.getMessage());
            }
        });
    }

    private void showContent(Content data) {
        // Set on both the fresh path and the cached path, which is what allows onPause to report
        // time.
        content = data;
        placeholderText.setVisibility(View.GONE);
        titleText.setText(data.getTitle());
        // A non-empty link means a video: the text is hidden and only the watch button shows. A
        // null or empty link means a document whose body is HTML.
        if (!TextUtils.isEmpty(data.getLink())) {
            bodyText.setVisibility(View.GONE);
            watchButton.setVisibility(View.VISIBLE);
        } else {
            watchButton.setVisibility(View.GONE);
            bodyText.setVisibility(View.VISIBLE);
            bodyText.setText(AppUtils.fromHtml(data.getBody()));
        }
    }

    private Uri cacheUri() {
        // The row is addressed by the base URI plus the id, so content id 42 reads and updates the
        // row at the base URI followed by /42.
        return Uri.withAppendedPath(ContentPageContract.ContentPageOffline.CONTENT_PAGE_OFFLINE_URI, String.valueOf(conId));
    }

    /** Keeps the page in the cache, one row per content id. */
    private void saveToCache(Content data) {
        ContentValues values = new ContentValues();
        values.put("content_id", String.valueOf(conId));
        values.put("content_page_data", new Gson().toJson(data));
        // Update comes first; a zero changed-row count means this id has never been cached, and
        // only then is a new row inserted.
        if (getContentResolver().update(cacheUri(), values, null, null) == 0)
            getContentResolver().insert(ContentPageContract.ContentPageOffline.CONTENT_PAGE_OFFLINE_URI, values);
    }

    private Content readFromCache() {
        // try-with-resources closes the cursor on every path and accepts a null cursor. A null
        // cursor or no row yields null, and the caller then shows the error.
        try (Cursor cursor = getContentResolver().query(cacheUri(), new String[]{"content_page_data"}, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst())
                return null;
            return new Gson().fromJson(cursor.getString(0), Content.class);
        }
    }

    private void showQuestionDialog() {
        analytics.logEvent("DocScr_ask_question", null);
        EditText input = new EditText(this);
        input.setHint(R.string.hint_ask_question);
        dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.ask_a_question)
                .setView(input)
                .setPositiveButton(R.string.post, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        // Post and Cancel get null listeners above; what Post does is left to
        // QuestionDialogShowListener, which is attached before show and given the input box.
        dialog.setOnShowListener(new QuestionDialogShowListener(this, input));
        dialog.show();
    }

    private void showTopicDialog() {
        analytics.logEvent("DocScr_need_something", null);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_need_something, null);
        RadioGroup group = view.findViewById(R.id.rgContentType);
        EditText topicInput = view.findViewById(R.id.etTopic);
        dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.need_something)
                .setView(view)
                .setPositiveButton(R.string.submit, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        // Follows the same pattern as the question dialog, with the listener given the type group
        // and the topic box.
        dialog.setOnShowListener(new TopicDialogShowListener(this, group, topicInput));
        dialog.show();
    }

    /** Posts the question to the discussion forum, tied to this content. */
    void postDiscussion(String question) {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", UserSession.getInstance(this).getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("ConId", conId)
                .add("Question", question)
                .build();
        // A successful reply's message is shown as a toast; the failure override adds nothing on
        // this screen.
        RestClient.getNewApiInterface().postDiscussion(commonParams.getMap()).enqueue(new ResponseResolver<StatusMessage>(this, true, true, "Forum_PostDiscussion", commonParams.toString()) {
            @Override
            public void success(StatusMessage data) {
                Toast.makeText(ContentPageActivity.this, data.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void failure(APIError error) {
            }
        });
    }

    /** Asks for material on a topic: type 1 a document, 2 a video, 3 a test. */
    void submitDemand(String topic, int type) {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", UserSession.getInstance(this).getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("ConId", conId)
                .add("Topic", topic)
                .add("Type", type)
                .build();
        RestClient.getNewApiInterface().submitDemand(commonParams.getMap()).enqueue(new ResponseResolver<StatusMessage>(this, true, true, "SubmitDemand", commonParams.toString()) {
            @Override
            public void success(StatusMessage data) {
                Toast.makeText(ContentPageActivity.this, data.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void failure(APIError error) {
            }
        });
    }

    private void addToSavedList() {
        analytics.logEvent("DocScr_save", null);
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", UserSession.getInstance(this).getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("ContentId", conId)
                .add("Type", "1")
                .build();
        RestClient.getNewApiInterface().addToSavedList(commonParams.getMap()).enqueue(new ResponseResolver<StatusMessage>(this, false, true, "AddToUsersSavedList", commonParams.toString()) {
            @Override
            public void success(StatusMessage data) {
                Toast.makeText(ContentPageActivity.this, data.getMessage(), Toast.LENGTH_SHORT).show();
                // Only on success is the button disabled and relabelled, so a failed save leaves
                // it tappable.
                saveButton.setEnabled(false);
                saveButton.setText(R.string.saved);
            }

            @Override
            public void failure(APIError error) {
            }
        });
    }

    /** Sends the seconds spent on this content; failures retry through RetryingResponseResolver. */
    void saveTimeSpent(long timeSpent) {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", UserSession.getInstance(this).getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("ConId", conId)
                .add("TimeSpent", timeSpent)
                .build();
        // Unlike the other requests, this one uses RetryingResponseResolver, which is given the
        // activity and the same seconds value.
        RestClient.getNewApiInterface().saveTimeSpent(commonParams.getMap())
                .enqueue(new RetryingResponseResolver(this, this, "SaveTimeSpent", commonParams.toString(), timeSpent));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the span at every resume, so each trip to the background reports only the time
        // since the last return.
        resumedAt = SystemClock.elapsedRealtime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Whole seconds, rounded down: 2500 ms gives 2, and anything under one second gives 0,
        // which is not sent.
        long seconds = (SystemClock.elapsedRealtime() - resumedAt) / 1000;
        // content is null when neither the server nor the cache supplied the page, so nothing is
        // reported for a page that was never shown.
        if (content != null && seconds > 0) {
            // Resetting the try counter before each new save keeps an earlier save's tries from
            // counting against it.
            currentStep = 1;
            saveTimeSpent(seconds);
        }
    }
}
