/*
 * Shows a test's instruction screen. It reads quiz ids and context from the launching intent, then
 * asks the server to start the quiz through startQuiz2. StartQuizCallback fills the
 * package-visible fields and views when the response arrives. From there, openQuiz chooses between
 * the payment screen, a not-started or expired notice, and TestActivity, while retakeTest handles
 * a repeat attempt for subscribers. A RESULT_OK from the payment screen (request code 200) fetches
 * the quiz again, and onDestroy dismisses any dialogs still showing.
 */
package com.valmerix.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.CommonDialog2;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.datamodels.CheckOneTimeAttempt;
import com.valmerix.datamodels.StartQuiz;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.contentPage.ContentPageList;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.DateUtil;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSession;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Locale;

public class TestInstructionsActivity extends BaseActivity implements View.OnClickListener
{
    private TextView questionsText;
    private TextView titleText;
    private TextView startQuizText;
    private TextView timeText;
    private TextView startingOnText;
    private TextView endingOnText;
    /**
     * The package-visible views and fields below are written or read by StartQuizCallback and the
     * popup listeners in this package.
     */
    TextView placeholderText;
    TextView tryAgainText;
    private TextView totalMarksText;
    private RelativeLayout startingOnLayout;
    private RelativeLayout endingOnLayout;
    RelativeLayout placeholderLayout;
    RelativeLayout startQuizLayout;
    Button okButton;
    private CheckBox skipCheckBox;
    LinearLayout noInternetLayout;
    ProgressWheel progressWheel;

    private String quizId, quizGuid, courseId;
    String source, subCourseId, catId, catName;
    FirebaseAnalytics analytics;
    UserSession session;
    /**
     * quiz is null until the start-quiz response arrives, and openQuiz returns early while it is
     * null.
     */
    StartQuiz quiz;
    /**
     * position is -1 when the launcher gave none; only other values are forwarded, together with
     * docsVideosList, to the test or result screen. bundleId comes from the response.
     */
    int position, bundleId;
    boolean isInfinity;
    /**
     * Parsed from a JSON extra; it is an empty list when the extra is missing.
     */
    ArrayList<ContentPageList> docsVideosList;
    /**
     * The second-attempt popup, which onDestroy dismisses.
     */
    AlertDialog dialog;

    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstantState)
    {
        super.onCreate(savedInstantState);
        AppUtils.setStatusBarTheme(this);
        setContentView(R.layout.activity_test_instructions);

        analytics = FirebaseAnalytics.getInstance(this);
        session = new UserSession(this);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Category id and name default to "0" when never saved, and are forwarded to the payment
        // screen.
        catId = prefs.getString("catId", "0");
        catName = prefs.getString("catName", "0");

        // Views are bound and listeners set only when extras exist. Without extras, the screen
        // only sets empty defaults and shows an error toast.
        if(getIntent().getExtras() != null)
        {
            quizId = getIntent().getExtras().getString("quizId", "");
            quizGuid = getIntent().getExtras().getString("quizGuid", "");
            courseId = getIntent().getExtras().getString("courseId", "");

            position = getIntent().getExtras().getInt("position", -1);
            source = getIntent().getExtras().getString("source", "");
            subCourseId = getIntent().getExtras().getString("subCourseId", "");

            Gson gson = new Gson();
            // Serialising an empty list gives the fallback JSON, so a missing docsVideosList extra
            // parses to an empty list through the same path.
            String json = gson.toJson(new ArrayList<ContentPageList>());
            json = getIntent().getExtras().getString("docsVideosList", json);
            docsVideosList = gson.fromJson(json, new TypeToken<ArrayList<ContentPageList>>(){}.getType());

            ImageView shareImage = findViewById(R.id.ivShare);
            shareImage.setVisibility(View.VISIBLE);

            ImageView backButtonIv = findViewById(R.id.ivBackButton);

            questionsText = findViewById(R.id.tvTotalQuestions);
            titleText = findViewById(R.id.tvTestName);
            startQuizText = findViewById(R.id.tvStartQuiz);
            timeText = findViewById(R.id.tvTime);
            startingOnText = findViewById(R.id.tvStartingOn);
            endingOnText = findViewById(R.id.tvEndingOn);
            placeholderText = findViewById(R.id.tvPlaceholder);
            tryAgainText = findViewById(R.id.tvTryAgain);
            totalMarksText = findViewById(R.id.tvTotalMarks);
            startingOnLayout = findViewById(R.id.rlStartingOn);
            endingOnLayout = findViewById(R.id.rlEndingOn);
            placeholderLayout = findViewById(R.id.rlPlaceholder);
            startQuizLayout = findViewById(R.id.rlStartQuiz);
            progressWheel = findViewById(R.id.progress_wheel);
            okButton = findViewById(R.id.btnOk);
            skipCheckBox = findViewById(R.id.cbSkip);
            noInternetLayout = findViewById(R.id.llNoInternet);

            okButton.setOnClickListener(this);
            shareImage.setOnClickListener(this);
            startQuizLayout.setOnClickListener(this);
            backButtonIv.setOnClickListener(this);

            // A quiz needs at least one of an id or a GUID. With neither, a dialog says the test
            // is gone and its button closes the screen.
            if(TextUtils.isEmpty(quizId) && TextUtils.isEmpty(quizGuid))
                CommonDialog.getInstance(this).showDialog(null, getString(R.string.test_removed), "OK", false, new CommonDialog.DialogActionListener() {
                    @Override
                    public void onButtonClick() {
                        finish();
                    }
                });
            else
                startQuiz2(quizId, quizGuid, courseId);
        }
        else
        {
            position = -1;
            docsVideosList = new ArrayList<>();
            Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Asks the server for a web link to this quiz, using the user's token and stored category. It
     * then offers the link through the system share chooser, with the title currently shown in
     * titleText. The loading dialog shown first is dismissed in success.
     */
    private void shareTest()
    {
        AppUtils.logShareClick(this, "Test Instructions Screen");

        LoadingDialog.show(this, "Sharing this test...");
        final CommonParams commonParams = new CommonParams.Builder()
            .add("token", session.getToken())
            .add("apiKey", "YOUR_API_KEY")
            .add("Id", quizId)
            .add("type", 3)
            .add("userId", session.getUserId())
            .add("catId", prefs.getString("catId", "0"))
            .add("catName", prefs.getString("catName", "0"))
            .add("linkType", 30)
            .build();
        RestClient.getNewApiInterface().createWebUrl(commonParams.getMap()).enqueue(new ResponseResolver<StatusMessage>(this, false, true, "CreateWebUrl", commonParams.toString())
        {
            @Override
            public void success(StatusMessage statusMessage) {
                LoadingDialog.dismiss();
                // An empty URL gets only a toast and no share sheet.
                if(!TextUtils.isEmpty(statusMessage.getUrl())) {
                    String msg = "Hey, how much can you score in this test: \"" + titleText.getText().toString() + "\"? " + statusMessage.getUrl();
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
                    sendIntent.setType("text/plain");
                    // The chooser starts only if some app can handle plain-text ACTION_SEND, which
                    // avoids launching an intent nothing can receive.
                    if (sendIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(Intent.createChooser(sendIntent, "Share using"));
                    }
                } else
                    Toast.makeText(TestInstructionsActivity.this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
            }

            @Override
            public void failure(APIError error)
            {
            }
        });
    }

    /**
     * Puts the screen into its loading state and asks the server to start the quiz; all result
     * handling lives in StartQuizCallback. It is called from onCreate, the retry button, the
     * no-internet retry and after a successful payment.
     */
    final void startQuiz2(String quizId, String quizGuid, String courseId)
    {
        placeholderLayout.setVisibility(View.VISIBLE);
        placeholderText.setText(AppUtils.getLoadingMessage(this));
        progressWheel.startSpinning();
        progressWheel.setVisibility(View.VISIBLE);
        // Hides any retry controls left from an earlier failure, so each try starts from the plain
        // loading view.
        okButton.setVisibility(View.GONE);
        noInternetLayout.setVisibility(View.GONE);

        // An empty course id is sent as "-1".
        final CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", session.getToken())
                .add("quizId", quizId)
                .add("quizguid", quizGuid)
                .add("CourseID", !TextUtils.isEmpty(courseId) ? courseId : "-1")
                .build();
        // The ids go into the callback so it can replay this exact request on retry.
        RestClient.getNewApiInterface().startQuiz(commonParams.getMap()).enqueue(new StartQuizCallback(this, this, "Test_StartQuiz", commonParams.toString(), quizId, quizGuid, courseId));
    }

    /**
     * Fills the detail views from a response. Both the normal path and the second-attempt path
     * call it.
     */
    final void showQuizDetails(StartQuiz quiz)
    {
        questionsText.setText(String.valueOf(quiz.getQues()));
        titleText.setText(quiz.getTitle());
        totalMarksText.setText(quiz.getTotalMarks());

        // A 90-minute test shows "90 min", while a value of 1440 or more shows the no-limit text.
        if(quiz.getTime() < 1440) // 1440 minutes = one day
            timeText.setText(String.format(Locale.ENGLISH, "%d min", quiz.getTime()));
        else
            timeText.setText(R.string.no_limit);

        if(!TextUtils.isEmpty(quiz.getStartDate()))
        {
            startingOnLayout.setVisibility(View.VISIBLE);
            // A date row stays visible only when getDayDifference is under 365 and isPastDate is
            // false; otherwise, or when the date is empty, the row is hidden. The end date follows
            // the same rule.
            if (DateUtil.getDayDifference(quiz.getStartDate()) < 365 && !DateUtil.isPastDate(quiz.getStartDate()))
                startingOnText.setText(DateUtil.formatDate(quiz.getStartDate()));
            else
                startingOnLayout.setVisibility(View.GONE);
        }
        else
            startingOnLayout.setVisibility(View.GONE);

        if(!TextUtils.isEmpty(quiz.getEndDate()))
        {
            endingOnLayout.setVisibility(View.VISIBLE);
            if(DateUtil.getDayDifference(quiz.getEndDate()) < 365 && !DateUtil.isPastDate(quiz.getEndDate()))
                endingOnText.setText(DateUtil.formatDate(quiz.getEndDate()));
            else
                endingOnLayout.setVisibility(View.GONE);
        }
        else
            endingOnLayout.setVisibility(View.GONE);

        // The button label follows the response's isResume flag.
        if(quiz.isResume())
            startQuizText.setText(R.string.resume_test);
        else
            startQuizText.setText(R.string.start_quiz);
    }

    /**
     * Used for subscribers from the second-attempt popup. It checks the one-time-attempt status
     * with the server, then opens TestActivity for the stored quiz and finishes. secondAttempt is
     * true exactly when isStartOneTimeTest is false.
     */
    final void retakeTest()
    {
        final CommonParams commonParams = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("quizId", quizId)
                .build();
        RestClient.getNewApiInterface().checkForOneTimeAttempt(commonParams.getMap()).enqueue(new ResponseResolver<CheckOneTimeAttempt>(this, true, true, "CheckOneTimeAttempt", commonParams.toString())
        {
            @Override
            public void success(CheckOneTimeAttempt checkOneTimeAttempt)
            {
                analytics.logEvent("TestScr_practice_popup_attempt_again", null);

                Bundle bundle = new Bundle();
                // quiz is set at this point, because this path is reachable only after
                // StartQuizCallback stored a response.
                bundle.putString("quizGuid", quiz.getGuid());
                bundle.putString("courseId", quiz.getCourseId());
                bundle.putString("subCourseId", !TextUtils.isEmpty(subCourseId) && !subCourseId.equalsIgnoreCase("0") ? subCourseId : quiz.getSubCourseId());
                bundle.putBoolean("secondAttempt", !checkOneTimeAttempt.isStartOneTimeTest());
                Intent intent = new Intent(TestInstructionsActivity.this, TestActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }

            @Override
            public void failure(APIError error)
            {
            }
        });
    }

    @Override
    public void onClick(View view)
    {
        // Dispatches by view id for the four views that onCreate registered.
        switch (view.getId())
        {
            case R.id.ivShare:
                shareTest();
                break;
            case R.id.rlStartQuiz:
                openQuiz();
                // The preference is written after openQuiz, so the choice is remembered even when
                // openQuiz shows a notice instead of starting. StartQuizCallback reads it on later
                // visits.
                if(skipCheckBox.isChecked())
                    prefs.edit().putBoolean("skip_test_instructions", true).apply();
                break;
            // okButton appears only after a non-network failure, where it acts as retry.
            case R.id.btnOk:
                startQuiz2(quizId, quizGuid, courseId);
                break;
            case R.id.ivBackButton:
                finish();
                break;
        }
    }

    /**
     * Decides what a start tap leads to, in this order. A locked but purchasable quiz goes to
     * payment. A quiz that has not started or has expired shows a notice, unless it is
     * date-dependent. Anything else opens TestActivity. A locked, purchasable quiz that has also
     * expired still goes to payment, because that check comes first.
     */
    void openQuiz()
    {
        if(quiz == null)
            return;

        if(!quiz.isAccessible() && quiz.isPurchasable())
        {
            AppUtils.logInfinityScreenView(this, "Test Instructions paid test");

            Bundle bundle = new Bundle();
            bundle.putString("courseId", quiz.getCourseId());
            bundle.putString("catId", catId);
            bundle.putString("catName", catName);
            // Unlike the practice path in StartQuizCallback, the source here is always "Paid
            // Test".
            bundle.putString("source", "Paid Test");
            bundle.putString("id", "qid=" + quiz.getId());
            bundle.putString("loader", "Locked Test \nPart of Learnly Infinity Package");
            bundle.putInt("bundleId", bundleId);
            bundle.putBoolean("isInfinity", isInfinity);
            Intent intent = new Intent(this, SubscriptionPaymentActivity.class);
            intent.putExtras(bundle);
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.REORDER_TASKS) == PackageManager.PERMISSION_GRANTED) {
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            }
            startActivityForResult(intent, 200);
            finish();
        }
        else if(!quiz.isStarted() && !quiz.isDateDependent())
            CommonDialog.getInstance(this).showDialog(null, "This test has not started yet!", getString(R.string.ok), true, new CommonDialog.DialogActionListener()
            {
                @Override
                public void onButtonClick()
                {
                }
            });
        else if(quiz.isExpired() && !quiz.isDateDependent())
            CommonDialog.getInstance(this).showDialog(null, "This test has expired!", getString(R.string.ok), true, new CommonDialog.DialogActionListener()
            {
                @Override
                public void onButtonClick()
                {
                }
            });
        else
        {
            // finish only schedules teardown, so the intent built and started after it is still
            // launched.
            finish();

            Bundle bundle = new Bundle();
            bundle.putString("quizGuid", quiz.getGuid());
            bundle.putString("courseId", quiz.getCourseId());
            bundle.putString("subCourseId", !TextUtils.isEmpty(subCourseId) && !subCourseId.equalsIgnoreCase("0") ? subCourseId : quiz.getSubCourseId());
            // The list and position are forwarded only when the launcher supplied a position.
            if(position != -1)
            {
                bundle.putInt("position", position);
                bundle.putString("docsVideosList", new Gson().toJson(docsVideosList));
            }
            Intent intent = new Intent(this, TestActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 200 is used only for the payment screen. On RESULT_OK the quiz is fetched
        // again, so its access flags are current.
        if(requestCode == 200 && resultCode == RESULT_OK)
            startQuiz2(quizId, quizGuid, courseId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The popup and the shared dialogs are dismissed here so none outlives the activity's
        // window.
        if(dialog != null)
            dialog.dismiss();
        CommonDialog.getInstance(this).dismiss();
        CommonDialog2.getInstance(this).dismiss();
    }
}
