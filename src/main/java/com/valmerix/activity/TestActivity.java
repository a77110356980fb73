/*
 * Runs one quiz attempt. onCreate reads the quiz guid, course and sub-course from the extras and
 * calls startAttempt. Its startQuiz reply sets quizId, the title and the practice flag, and
 * loadQuestions then fetches the questions and hands them to a QuizPagerAdapter. The adapter
 * reports back through the QuizCallback methods, which refresh the attempted and correct counts. A
 * non-practice test with a valid time counts down and submits itself at zero, while the submit
 * button submits at any moment; both paths go through submitWithMessage, whose reply
 * QuizSubmitResolver handles.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmerix.adapter.QuizPagerAdapter;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.databinding.ActivityTestBinding;
import com.valmerix.datamodels.Question;
import com.valmerix.datamodels.StartQuiz;
import com.valmerix.datamodels.contentPage.ContentPageList;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserSession;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The test player. It opens the attempt with startQuiz (which gives the quiz id, title, time and
 * whether it is a practice test), loads the questions and shows them one by one in a ViewPager.
 * A practice test checks each answer at once; a timed test counts down and submits when the time
 * is up. Submitting sends the answers, and QuizSubmitResolver opens the result.
 */
public class TestActivity extends AppCompatActivity implements QuizPagerAdapter.QuizCallback {

    /** Submitted by the user, or when the time ran out. */
    static final int MODE_USER = 0, MODE_TIME_UP = 1;

    ActivityTestBinding binding;
    QuizPagerAdapter adapter;
    UserSession session;
    /**
     * This list is shared with QuizPagerAdapter; updateCounts and submitWithMessage read each
     * question's answer string and state from it.
     */
    ArrayList<Question> questions = new ArrayList<>();
    CountDownTimer timer;

    int retryCount;
    long timeTakenSeconds;
    /**
     * Set when the questions are shown, so the time spent loading is not counted in the time taken
     * sent on submit.
     */
    long startTimeMillis;
    /**
     * quizGuid names the quiz to start; quizId is the server's id, known only after startQuiz
     * succeeds and needed by every later call.
     */
    String courseId, quizId, quizGuid, quizName, subCourseId;
    int position;
    ArrayList<ContentPageList> docsVideosList;
    boolean secondAttempt, practice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTestBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        session = new UserSession(this);

        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        quizGuid = extras.getString("quizGuid", "");
        courseId = extras.getString("courseId", "");
        subCourseId = extras.getString("subCourseId", "");
        position = extras.getInt("position", -1);
        secondAttempt = extras.getBoolean("secondAttempt", false);
        // The default "[]" makes Gson return an empty list rather than null when the extra is
        // missing.
        docsVideosList = new Gson().fromJson(extras.getString("docsVideosList", "[]"), new TypeToken<ArrayList<ContentPageList>>(){}.getType());

        binding.ivBackButton.setOnClickListener(v -> finish());
        binding.ivPrevious.setOnClickListener(v -> binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() - 1));
        binding.ivNext.setOnClickListener(v -> binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() + 1));
        binding.ivSubmit.setOnClickListener(v -> onSubmitRequested());

        startAttempt();
    }

    /** Opens the attempt on the server, then loads its questions. */
    private void startAttempt() {
        LoadingDialog.show(this, getString(R.string.loading));
        // quizId is sent empty here, since it is set only in the reply. CourseID falls back to
        // "-1" when no course id came in the extras.
        final CommonParams params = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", session.getToken())
                .add("quizId", "")
                .add("quizguid", quizGuid)
                .add("CourseID", !TextUtils.isEmpty(courseId) ? courseId : "-1")
                .build();
        RestClient.getNewApiInterface().startQuiz(params.getMap()).enqueue(new ResponseResolver<StartQuiz>(this, "Test_StartQuiz", params.toString()) {
            @Override
            public void success(StartQuiz quiz) {
                quizId = String.valueOf(quiz.getId());
                quizName = quiz.getTitle();
                practice = quiz.isPractice();
                // Values from the extras win. The server's values fill in only an empty course id,
                // or a sub-course id that is empty or "0".
                if (TextUtils.isEmpty(courseId)) courseId = quiz.getCourseId();
                if (TextUtils.isEmpty(subCourseId) || subCourseId.equals("0")) subCourseId = quiz.getSubCourseId();
                binding.titleText.setText(quizName);
                // The loading dialog stays up across both requests, and loadQuestions dismisses
                // it.
                loadQuestions(quiz);
            }

            @Override
            public void failure(APIError error) {
                LoadingDialog.dismiss();
                binding.titleText.setText(error.getMessage());
            }
        });
    }

    private void loadQuestions(final StartQuiz quiz) {
        final CommonParams params = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", session.getToken())
                .add("quizId", quizId)
                .build();
        RestClient.getNewApiInterface().getQuizQuestions(params.getMap()).enqueue(new ResponseResolver<ArrayList<Question>>(this, "Test_GetQuestions", params.toString()) {
            @Override
            public void success(ArrayList<Question> list) {
                LoadingDialog.dismiss();
                questions.clear();
                questions.addAll(list);
                adapter = new QuizPagerAdapter(TestActivity.this, questions, practice, quizId);
                // The calculator is on only in non-practice tests, and the callback is set before
                // the pager shows its first page.
                adapter.setCalculatorEnabled(!practice);
                adapter.setSubmitAllowed(true);
                adapter.setCallback(TestActivity.this);
                binding.viewPager.setAdapter(adapter);
                adapter.updateSubmitLabel();
                startTimeMillis = System.currentTimeMillis();
                // getTime() is in minutes: 30 starts a 1,800,000 ms countdown. Zero, negative
                // values, or 1440 and more run without a timer, as does any practice test.
                if (!practice && quiz.getTime() > 0 && quiz.getTime() < 1440) startTimer(quiz.getTime() * 60_000L);
                updateCounts();
            }

            @Override
            public void failure(APIError error) {
                LoadingDialog.dismiss();
                binding.titleText.setText(error.getMessage());
            }
        });
    }

    private void startTimer(long millis) {
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long left) {
                // Minutes are not capped at 60: with 125,000 ms left this shows 02:05, and with
                // 5,400,000 ms it shows 90:00.
                binding.timerText.setText(String.format(Locale.ENGLISH, "%02d:%02d", left / 60_000, left / 1000 % 60));
            }

            @Override
            public void onFinish() {
                binding.timerText.setText("00:00");
                // At zero the attempt submits itself with MODE_TIME_UP and the time elapsed since
                // the questions were shown.
                submitWithMessage(System.currentTimeMillis() - startTimeMillis, MODE_TIME_UP, getString(R.string.submitting));
            }
        }.start();
    }

    /** Attempted and correct counts in the bottom panel. */
    private void updateCounts() {
        int attempted = 0, correct = 0;
        for (Question q : questions) {
            if (!TextUtils.isEmpty(q.getAnswerString())) attempted++;
            // The two counts are independent: a question is attempted when its answer string is
            // non-empty, and counted correct only when its state is 5.
            if (q.getState() == 5) correct++;
        }
        binding.attemptedCountText.setText(String.valueOf(attempted));
        binding.correctCountText.setText(String.valueOf(correct));
    }

    /** Sends the answers given; the reply goes to QuizSubmitResolver. */
    void submitWithMessage(long timeMillis, int mode, String message) {
        LoadingDialog.show(this, message);
        // LinkedHashMap keeps the answers in question order; if two questions share an id, the
        // later answer replaces the earlier one.
        Map<String, String> answers = new LinkedHashMap<>();
        for (Question q : questions) answers.put(q.getId(), q.getAnswerString());
        final CommonParams params = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", session.getToken())
                .add("quizId", quizId)
                .add("quizGuid", quizGuid)
                .add("CourseID", courseId)
                .add("answers", new Gson().toJson(answers))
                .add("timeTaken", timeMillis)
                .add("mode", mode)
                .add("secondAttempt", secondAttempt)
                .build();
        // The resolver also gets the time and the mode, so both are at hand when the reply comes
        // back.
        RestClient.getNewApiInterface().submitQuiz(params.getMap()).enqueue(new QuizSubmitResolver(this, this, "Test_SubmitQuiz", params.toString(), timeMillis, mode));
    }

    /** The attempt is over: no more ticks or toasts from it. */
    void finishAttempt() {
        // Cancelling stops further ticks and keeps onFinish from submitting a second time.
        if (timer != null) timer.cancel();
        QuizPagerAdapter.cancelToast();
    }

    @Override
    public void onSubmitRequested() {
        // A user's submission uses MODE_USER with the milliseconds elapsed since the questions
        // were shown.
        submitWithMessage(System.currentTimeMillis() - startTimeMillis, MODE_USER, getString(R.string.submitting));
    }

    @Override
    public void onAnswerChecked() {
        updateCounts();
    }

    @Override
    public void onOptionSelected() {
        updateCounts();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps a running countdown from submitting after the screen is gone.
        if (timer != null) timer.cancel();
    }
}
