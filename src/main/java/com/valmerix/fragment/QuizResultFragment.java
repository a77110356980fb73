/*
 * Shows a test's scorecard, either from the server result for a graded test or, for practice, from
 * the answered questions passed in as a JSON argument plus optional server stats. onCreateView
 * binds the views and wires the click, scroll, rating and refresh listeners, then starts one of
 * three loads chosen by isPractise and quizId. Each load ends by filling the score, answer counts,
 * percentage, percentile, rank, time, accuracy and upgrade banner blocks. Sharing first fetches a
 * link from the server, caches it in shareUrl, and sends a screenshot with it, falling back to
 * plain text if that throws. Level progress lives in the "user_level" preferences, and the offer
 * countdown is saved in onPause and rebuilt in onResume from the default preferences.
 */
package com.valmerix.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.activity.NewProfileActivity;
import com.valmerix.activity.RecommendedTestActivity;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.activity.TestActivity;
import com.valmerix.activity.UnAttemptedTestActivity;
import com.valmerix.callback.OnItemClickListener;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.databinding.QuizResultBinding;
import com.valmerix.databinding.StreakToastBinding;
import com.valmerix.datamodels.ActiveSubscription;
import com.valmerix.datamodels.BannerAd;
import com.valmerix.datamodels.CheckOneTimeAttempt;
import com.valmerix.datamodels.Question;
import com.valmerix.datamodels.QuizResult;
import com.valmerix.datamodels.QuizResultPracticeStats;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.TopScorer;
import com.valmerix.datamodels.TopScorerResponse;
import com.valmerix.datamodels.UserData;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CourseNavigator;
import com.valmerix.util.CustomTypefaceSpan;
import com.valmerix.util.FileUtils;
import com.valmerix.util.Logger;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSession;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Implements View.OnClickListener so every button wired in onCreateView goes through the single
 * onClick switch on the view id.
 */
public class QuizResultFragment extends Fragment implements View.OnClickListener {

    /**
     * Static, so one listener is shared by every instance. newInstance overwrites it. It is null
     * when the fragment is recreated without newInstance, and the scroll listener then skips it.
     */
    private static ResultAdListener adListener;

    private LinearLayout noInternetLayout, leaderBoardLayout, friendLeaderBoardLayout, feedbackLayout, improvementLayout, commentLayout;
    private RelativeLayout placeholderLayout, percentileLayout, percentageLayout, rankLayout, timeTakenLayout, accuracyLayout;
    private RecyclerView leaderBoardRecycler, friendLeaderBoardRecycler;
    private CardView challengeCard, shareCard, infinityBannerCard;
    private TextView placeholderText, totalScoreText, rankText, correctText, startText, incorrectText, unattemptedText, percentageText, percentileText, accuracyText,
    timeTakenText, averagePercentageText, averagePercentileText, averageAccuracyText, averageTimeText, adMainText, adSubText, adSubText2, suggestionText, suggestionHeader,
            timerText, courseNameText;
    private ProgressWheel progressWheel;
    private CountDownTimer countDownTimer;
    private LinearLayout infinityBanner;
    private EditText commentEdit;
    private ImageView logoView, bannerAdView, suggestionIcon;
    private NestedScrollView scrollView;
    private UserSession userSession;
    private Typeface blackFont, boldFont;
    /**
     * retryCount starts at 1, so loadQuizResult's failure handler retries once (1 to 2) and
     * reports the error on the second failure. unattemptedCount is the server total minus correct
     * minus incorrect, and the suggestion band reuses it.
     */
    private int retryCount = 1, unattemptedCount;
    /**
     * The '#.##' pattern keeps at most two decimals and drops trailing zeros, so 5.0 prints as 5
     * and 2.456 as 2.46.
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("#.##");
    private TextView shareScoreText;
    private SharedPreferences defaultPrefs, levelPrefs;
    /**
     * Lifetime correct-answer count read from the "user_level" preferences when the view is
     * created. Both the level-up check and showStreakToast measure against this starting value,
     * not the value written back after this test.
     */
    private int correctAnswers;
    /**
     * Correct answers still needed to reach the next multiple of ten: 23 stored gives 7, and 30
     * stored gives 10.
     */
    private int correctToNextLevel;
    /**
     * Seconds left on the offer countdown, updated on each tick. onFinish resets it to 0, and
     * onPause saves it only when it is non-zero.
     */
    private long remainingSeconds;
    /**
     * foundInTopScorers is set by loadTopScorers when the user's id is already in the fetched
     * list, which stops a second row for the user from being appended. showPopup gates the
     * congrats dialogs and the level-up toast, and infinityPurchased comes from
     * checkActiveSubscription.
     */
    private boolean foundInTopScorers = false, isInfinity, isPractise, userLoggedIn, showPopup, subscribed, adDisabled, infinityPurchased;
    /**
     * Set when a congrats dialog is first shown, so showCongratsDialog shows at most one per
     * fragment instance.
     */
    private boolean dialogShowing = false;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Shared by the congrats and referral dialogs. Whichever was created last is the one that
     * dismissDialogTask, the referral buttons and onDestroy dismiss.
     */
    private AlertDialog dialog;
    /**
     * Answered questions decoded from the "questionsList" argument. The practice paths count their
     * states and sum their scores and marks.
     */
    private ArrayList<Question> questions;
    /**
     * Taken from each result response and passed on to the subscription payment screen.
     */
    private int bundleId;
    /**
     * Elapsed test time in milliseconds from the "timeTaken" argument. Only the practice display
     * uses it; the graded display uses the server's time.
     */
    private long timeTakenMillis;
    private View ratingPromptLayout;
    /**
     * Last rating picked in the rating group: 5, 3 or 1, or 0 if none was picked. Both
     * submitRating and hideResult send it.
     */
    private float rating;

    private String courseId;
    private String subCourseId;
    private String quizId;
    private String quizGuid;
    private String totalScore;
    private String maxMarks;
    private String catId, catName, rankInAll;
    private String firstName;
    private String bannerAdType;
    /**
     * Caches the link returned by createShareLink, so later share taps reuse it instead of
     * requesting a new one.
     */
    private String shareUrl = "";

    /**
     * Each of these flags makes the scroll listener send its section's view event only once per
     * fragment instance.
     */
    private boolean attemptViewLogged;
    private boolean shareScoreViewLogged;
    private boolean challengeViewLogged;
    private boolean improvementViewLogged;
    private boolean leaderBoardViewLogged;
    private boolean friendViewLogged;
    private boolean shareViewLogged;
    private boolean analysisViewLogged;
    private FirebaseAnalytics analytics;
    /**
     * Created in onCreateView on the main thread. It runs the five-second auto-dismiss of the
     * congrats dialog.
     */
    private Handler handler;

    /**
     * Registered for the local "content_purchased" broadcast in onCreateView and unregistered in
     * onDestroy. On a purchase it hides the upgrade card and sets the subscribed and ad-disabled
     * flags, without reloading the result.
     */
    private BroadcastReceiver purchaseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            infinityBannerCard.setVisibility(View.GONE);
            subscribed = true;
            adDisabled = true;
        }
    };
    /**
     * Posted five seconds after a congrats dialog shows. The dialog's dismiss listener removes it,
     * so a manual dismissal cancels it.
     */
    private final Runnable dismissDialogTask = new Runnable() {
        @Override public void run() {
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
        }
    };

    /**
     * Requests a web link for this quiz with the caller's linkType, then hands the link to
     * shareScreenshot. place picks the target: 0 leaves the app choice open, 1 and 2 pin a
     * package. A loading dialog covers the request and is dismissed on failure and on an attached
     * success.
     */
    private void createShareLink(final int place, final int linkType) {
        LoadingDialog.show(getActivity(),"Sharing this test...");
        CommonParams params = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("Id", quizId)
                .add("type", 15)
                .add("userId", userSession.getUserId())
                .add("catId", defaultPrefs.getString("catId", "0"))
                .add("catName", defaultPrefs.getString("catName", "0"))
                .add("linkType", linkType)
                .build();
        // The returned URL is stored in shareUrl before sharing, so later taps on any share button
        // skip this request.
        RestClient.getNewApiInterface().createWebUrl(params.getMap()).enqueue(new ResponseResolver<StatusMessage>(getActivity(),true,true,"CreateWebUrl", params.toString()) {
            @Override
            public void success(final StatusMessage statusMessage) {
                // A response that arrives after the fragment has detached is dropped, because
                // sharing needs the activity and its window.
                if(!isAdded() || getActivity() == null)return;
                LoadingDialog.dismiss();
                if(!TextUtils.isEmpty(statusMessage.getUrl())){
                    shareUrl = statusMessage.getUrl();
                    shareScreenshot(place,statusMessage.getUrl());
                }else {
                    Toast.makeText(getActivity(),R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void failure(APIError error) {
                // On failure nothing is shared and shareUrl stays empty, so the next tap requests
                // the link again.
                LoadingDialog.dismiss();
            }
        });
    }

    /**
     * Fetches the graded result for courseId and quizId and fills the scorecard. text replaces the
     * placeholder message, and an empty string shows the next quote instead. It is called on the
     * first load, on refresh, on the one automatic retry, and every five seconds while the server
     * reports that the result is still being calculated.
     */
    private void loadQuizResult(String text) {
        // Resets to the loading state first: the placeholder and spinner are shown and the
        // scorecard and no-internet view are hidden, so each reload starts from the same screen.
        placeholderLayout.setVisibility(View.VISIBLE);
        placeholderText.setText(TextUtils.isEmpty(text) ? AppUtils.getNextQuote(getActivity()) : text);
        progressWheel.startSpinning();
        progressWheel.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
        noInternetLayout.setVisibility(View.GONE);

        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("CourseId", courseId)
                .add("QuizId", quizId)
                .build();
        RestClient.getNewApiInterface().getTestResult(commonParams.getMap()).enqueue(new ResponseResolver<QuizResult>(getActivity(), "Test_Result", commonParams.toString()) {
            @Override
            public void success(final QuizResult quizResult) {
                // These values are refreshed from every response, before the wait and show checks.
                // The upgrade card therefore reflects the latest isInfinity and bundleId even
                // while the result is pending.
                swipeRefresh.setRefreshing(false);
                isInfinity = quizResult.isInfinity();
                bundleId = quizResult.getCurrentBundleId();
                setupInfinityBanner();

                // Only the first word of the session name is used in the suggestion headers. If
                // the split throws, the name stays empty.
                String userName = "";
                try {
                    userName = userSession.getName().split(" ")[0];
                } catch (Exception e) { e.printStackTrace(); }

                // The leaderboard request starts here with this response's rank and score. It
                // fills its own section independently of the branches below.
                totalScore = quizResult.getTotalScore();
                rankInAll = quizResult.getRankinAll();
                loadTopScorers(rankInAll, totalScore);

                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
                // Views and string resources are touched after this point, which needs an attached
                // fragment.
                if (!isAdded())return;
                // While the server is still calculating, this polls again after five seconds. The
                // poll goes through loadQuizResult with empty text, so the placeholder switches
                // back to a quote and a new request is sent.
                if (quizResult.isShowWait()){
                    placeholderText.setText(R.string.result_being_calculated);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadQuizResult("");
                        }
                    },5000);
                }

                else if (!quizResult.isShowResult()){
                    // The test is submitted but the result is not yet released. The placeholder
                    // shows an HTML notice built from the response's result time and date, and no
                    // polling follows.
                    String s = "<h2>You have successfully submitted the test!</h2>"+"" +
                            "<p>"+"Result will be out at -"+quizResult.getResultTime()+"</b> on <b>"+quizResult.getResultDate()+"</b></p>"+"" +
                            "<p>"+"Till then you can access all the LearnHub content for free, there is a course for almost everything you want to learn!"
                            +"</p>"+"<p>"+"Best of content from the best of teachers in the country is all available on LearnHub!"+"</p>"+
                            "<p>"+"Hope you are enjoying your experience, happy e-studying!"+"</p>";

                    placeholderText.setText(AppUtils.fromHtml(s));
                }
                else {
                    // Full result: the placeholder is replaced by the scrollable scorecard.
                    placeholderLayout.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);

                    // Upgrade advertising appears only for users without an active subscription to
                    // this course. When the result carries a category name, the banner is set up
                    // from it and the main line names the category package if isInfinity is set,
                    // or the course otherwise.
                    if(!infinityPurchased){
                        if(!TextUtils.isEmpty(quizResult.getCatName())){
                            AppUtils.setupAdBanner(getActivity(), infinityBanner,adMainText,adSubText,adSubText2,logoView,bannerAdView,startText,quizResult.getCatName());
                            if(isInfinity)
                                adMainText.setText("Unlock all tests in " + quizResult.getCatName() + " Infinity Package");
                            else
                                adMainText.setText("Unlock all tests in this course");
                        }else{
                            adMainText.setText(R.string.all_that_you_need_to_study);
                            adSubText.setText(R.string.all_tests_all_videos_all_notes);
                        }

                        // The stored banner JSON supplies the type that is logged when the inline
                        // banner is hidden. Without stored data, bannerAdType keeps its previous
                        // value.
                        String banner_data = defaultPrefs.getString("banner_data","");
                        if(!TextUtils.isEmpty(banner_data)){
                            BannerAd bannerAd = new Gson().fromJson(banner_data, new TypeToken<BannerAd>(){}.getType());
                            bannerAdType = bannerAd.getType();
                        }

                        Bundle bundle = new Bundle();
                        if(infinityBanner.getVisibility() == View.VISIBLE)
                            bundle.putString("Ad_Text", adMainText.getText().toString());
                        else
                            bundle.putString("Ad_Text", bannerAdType);
                        analytics.logEvent("QuizResult_Screen_Infinity_Ad_Visible", bundle);
                    }

                    // The three count texts need total, correct and incorrect to be present.
                    // Counts below 10 get a leading zero, and the number part is set bold: 7
                    // correct gives "07 Correct" with the bold span over "07".
                    if (!TextUtils.isEmpty(quizResult.getTotal()) && !TextUtils.isEmpty(quizResult.getCorrect()) && !TextUtils.isEmpty(quizResult.getIncorrect())) {
                        int correct = Integer.parseInt(quizResult.getCorrect());
                        String str = quizResult.getCorrect() + " Correct";
                        if (correct < 10)
                            str = "0" + str;

                        SpannableString spannableString = new SpannableString(str);
                        spannableString.setSpan(new CustomTypefaceSpan("", boldFont), 0, str.indexOf(" "), 0);
                        correctText.setText(spannableString);

                        str = quizResult.getIncorrect() + " Incorrect";
                        if (Integer.parseInt(quizResult.getIncorrect()) < 10)
                            str = "0" + str;

                        spannableString = new SpannableString(str);
                        spannableString.setSpan(new CustomTypefaceSpan("", boldFont), 0, str.indexOf(" "), 0);
                        incorrectText.setText(spannableString);

                        // The unattempted count is derived: a total of 30 with 12 correct and 8
                        // incorrect gives 10.
                        unattemptedCount = Integer.parseInt(quizResult.getTotal()) - correct - Integer.parseInt(quizResult.getIncorrect());
                        str = unattemptedCount + " Unattempted";
                        if (unattemptedCount < 10)
                            str = "0" + str;

                        spannableString = new SpannableString(str);
                        spannableString.setSpan(new CustomTypefaceSpan("", boldFont), 0, str.indexOf(" "), 0);
                        unattemptedText.setText(spannableString);

                        // Fires when this test's correct answers reach the count still needed for
                        // the next level. For example, with 23 stored the user needs 7, and 7 or
                        // more correct triggers it. Then the stored total is updated only when the
                        // delayed task runs while the fragment is attached; below that it is
                        // updated at once.
                        if (showPopup && correct >= correctToNextLevel) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if(getActivity() == null || !isAdded())return;
                                    levelPrefs.edit().putInt("correct_answers", correctAnswers + correct).apply();
                                    showStreakToast(getActivity(),correct);
                                }
                            },2000);
                        } else if (showPopup) {
                            levelPrefs.edit().putInt("correct_answers", correctAnswers + correct).apply();
                        }
                    }
                    // A score equal to max marks opens the perfect-score dialog. The text reads
                    // "score / max": for "45 / 60" the slash is at index 3, so the 1.4x size
                    // covers "45 /" and the black font covers "45 ".
                    if (!TextUtils.isEmpty(quizResult.getMaxMarks()) && !TextUtils.isEmpty(quizResult.getTotalScore())) {
                        double maxScore = Double.parseDouble(quizResult.getMaxMarks());
                        double score = Double.parseDouble(quizResult.getTotalScore());
                        if (maxScore == score)
                            showCongratsDialog(R.drawable.ic_trophy, getString(R.string.perfect_score));

                        String str = String.format("%s / %s",quizResult.getTotalScore(),quizResult.getMaxMarks());
                        SpannableString spannableString = new SpannableString(str);
                        spannableString.setSpan(new RelativeSizeSpan(1.4f), 0, str.indexOf("/") + 1, 0);
                        spannableString.setSpan(new CustomTypefaceSpan("", blackFont), 0, str.indexOf("/"), 0);
                        totalScoreText.setText(spannableString);

                        totalScore = quizResult.getTotalScore();
                        maxMarks = quizResult.getMaxMarks();
                    }

                    // The percentile p is shown as sent, and 100 - p is shown as the share of
                    // students ahead: 82.5 gives 17.5%.
                    if (!TextUtils.isEmpty(quizResult.getPercentile())) {
                        percentileText.setText(quizResult.getPercentile());
                        double pI = 100 - Double.parseDouble(quizResult.getPercentile());
                        averagePercentileText.setText(AppUtils.fromHtml("<b>"+decimalFormat.format(pI)+ "%</b> of all students are ahead of you."));
                        percentileLayout.setVisibility(View.VISIBLE);
                    }else percentileLayout.setVisibility(View.GONE);

                    // The integer part of the percentage drives the share-score link and the
                    // suggestion, and a non-numeric value counts as 0. The share-score text shows
                    // only above 15, so 15.9 (truncated to 15) hides it.
                    if (!TextUtils.isEmpty(quizResult.getPercentage()) && !TextUtils.isEmpty(quizResult.getAvgPercentage())) {
                        int percentage = 0;
                        if(AppUtils.isNumeric(quizResult.getPercentage()))
                            percentage = (int) Double.parseDouble(quizResult.getPercentage());
                        if(percentage > 15)
                            shareScoreText.setVisibility(View.VISIBLE);
                        else
                            shareScoreText.setVisibility(View.GONE);
                        percentageText.setText(String.format("%s%%",quizResult.getPercentage()));
                        percentageLayout.setVisibility(View.VISIBLE);
                        // Integer percentage of unattempted questions: 10 of 30 gives 33, which is
                        // below 50. In that case the header follows the score bands (90, 70, 50,
                        // 20, below); at 50 or more, the user is told to attempt more questions.
                        int totalQuestions = Integer.parseInt(quizResult.getTotal());
                        if (unattemptedCount * 100 / totalQuestions < 50) {
                            if(percentage >= 90) {
                                suggestionHeader.setText("Brilliant attempt, " + userName);
                                suggestionText.setText("Keep up the good work and no goal is too big for you!");
                                suggestionIcon.setImageResource(R.drawable.ic_suggest_5);
                            }else if(percentage >= 70){
                                suggestionHeader.setText("Good work, " + userName);
                                suggestionText.setText("Just a little away from perfection. We're sure you will get it next time!");
                                suggestionIcon.setImageResource(R.drawable.ic_suggest_4);
                            }else if(percentage >= 50){
                                suggestionHeader.setText("Not a bad attempt " + userName);
                                suggestionText.setText("But you can definitely do better, you have it in you to shine brighter, never forget that and YOU will reach perfection!");
                                suggestionIcon.setImageResource(R.drawable.ic_suggest_3);
                            }else if(percentage >= 20){
                                suggestionHeader.setText( userName+ ", trying makes you perfect!");
                                suggestionText.setText("And people who keep on trying, never fail! Just come back at this again after learning a bit more!");
                                suggestionIcon.setImageResource(R.drawable.ic_suggest_2);
                            }else{
                                suggestionHeader.setText("Hey " + userName + "!");
                                suggestionText.setText("Don't worry about this! Probably try this again with a bit more revision and you will do well, we're sure!");
                                suggestionIcon.setImageResource(R.drawable.ic_suggest_6);
                            }
                        } else {
                            suggestionHeader.setText("Hey " + userName + "!");
                            suggestionText.setText("Attempt more questions to improve your score - the more you attempt, the better you get!");
                            suggestionIcon.setImageResource(R.drawable.ic_suggest_1);
                        }

                        // The difference from the average percentage is shown in the '#.##' format
                        // with "more" or "less" wording, and the line is hidden when the two are
                        // equal.
                        double diff = Double.parseDouble(quizResult.getPercentage()) - Double.parseDouble(quizResult.getAvgPercentage());
                        if (diff > 0) {
                            averagePercentageText.setVisibility(View.VISIBLE);
                            averagePercentageText.setText("Your percentage is " + decimalFormat.format(diff) + "% more than the average percentage");
                        } else if (diff < 0) {
                            averagePercentageText.setText("Your percentage is " + decimalFormat.format(Math.abs(diff)) + "% less than the average percentage");
                            averagePercentageText.setVisibility(View.VISIBLE);
                        } else if (diff == 0) {
                            averagePercentageText.setVisibility(View.GONE);
                        }
                    }else percentageLayout.setVisibility(View.GONE);

                    // Rank congratulations need more than 10 ranked users and a rank from 1 to 3,
                    // with the icon chosen by rank. The "rank/max" text enlarges and blackens only
                    // the rank, for example the "3" in "3/120".
                    if (!TextUtils.isEmpty(quizResult.getMaxRank()) && !TextUtils.isEmpty(quizResult.getRankinAll())) {
                        if (Integer.parseInt(quizResult.getMaxRank()) > 10 && Integer.parseInt(quizResult.getRankinAll()) <= 3) {

                            String title = "";
                            int icon = 0;
                            switch (Integer.parseInt(quizResult.getRankinAll())) {
                                case 1:
                                    title = "Congratulations! You got rank 1!";
                                    icon = R.drawable.ic_trophy;
                                    break;
                                case 2:
                                    title = "Congratulations! You got rank 2!";
                                    icon = R.drawable.ic_silver_medal;
                                    break;
                                case 3:
                                    title = "Congratulations! You got rank 3!";
                                    icon = R.drawable.ic_bronze_medal;
                                    break;
                            }
                            // showCongratsDialog returns at once while another dialog is showing.
                            // If the perfect-score dialog is already up, this one is skipped.
                            showCongratsDialog(icon, title);
                        }
                        String str = String.format("%s/%s",quizResult.getRankinAll(), quizResult.getMaxRank());
                        SpannableString spannableString = new SpannableString(str);
                        spannableString.setSpan(new RelativeSizeSpan(1.27f), 0, str.indexOf("/"), 0);
                        spannableString.setSpan(new CustomTypefaceSpan("", blackFont), 0, str.indexOf("/"), 0);
                        rankText.setText(spannableString);
                        rankLayout.setVisibility(View.VISIBLE);
                    }else rankLayout.setVisibility(View.GONE);

                    // Time taken arrives as a decimal string of milliseconds. Under a minute shows
                    // seconds, under an hour shows minutes and seconds, and above that adds hours:
                    // 125000 gives "2m 5s" and 3725000 gives "1h 2m 5s".
                    if (!TextUtils.isEmpty(quizResult.getTimeTaken()) && !TextUtils.isEmpty(quizResult.getAvgTimeTaken())) {
                        long timeTaken = (long) Double.parseDouble(quizResult.getTimeTaken());
                        if (timeTaken < 60 * 1000) {
                            timeTakenText.setText(String.format("%ds", TimeUnit.MILLISECONDS.toSeconds(timeTaken)));

                        } else if (timeTaken < 60 * 60 * 1000) {
                            timeTakenText.setText(String.format("%dm %ds", TimeUnit.MILLISECONDS.toMinutes(timeTaken), TimeUnit.MILLISECONDS.toSeconds(timeTaken) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeTaken))));
                        } else if (timeTaken > 60 * 60 * 1000) {
                            timeTakenText.setText(String.format("%dh %dm %ds", TimeUnit.MILLISECONDS.toHours(timeTaken), TimeUnit.MILLISECONDS.toMinutes(timeTaken) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeTaken)), TimeUnit.MILLISECONDS.toSeconds(timeTaken) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeTaken))));
                        }
                        // Signed gap to the average time, truncated to whole milliseconds. The
                        // sign picks the "greater" or "less" wording, the absolute value is
                        // formatted with the same three ranges, and a zero gap hides the line.
                        long diff = (long) (Double.parseDouble(quizResult.getTimeTaken()) - Double.parseDouble(quizResult.getAvgTimeTaken()));
                        if (diff > 0) {
                            if (diff < 60 * 1000) {
                                averageTimeText.setText(String.format("Time taken by you is: %ds greater than the average time taken", TimeUnit.MILLISECONDS.toSeconds(diff)));
                            } else if (diff < 60 * 60 * 1000) {
                                averageTimeText.setText(String.format("Time taken by you is: %dm %ds greater than the average time taken", TimeUnit.MILLISECONDS.toMinutes(diff), TimeUnit.MILLISECONDS.toSeconds(diff) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(diff))));
                            } else if (diff > 60 * 60 * 1000) {
                                averageTimeText.setText(String.format("Time taken by you is: %dh %dm %ds greater than the average time taken", TimeUnit.MILLISECONDS.toHours(diff), TimeUnit.MILLISECONDS.toMinutes(diff) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(diff)), TimeUnit.MILLISECONDS.toSeconds(diff) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(diff))));
                            }
                            averageTimeText.setVisibility(View.VISIBLE);
                        } else if (diff < 0) {
                            diff = Math.abs(diff);
                            if (diff < 60 * 1000) {
                                averageTimeText.setText(String.format("Time taken by you is: %ds less than the average time taken", TimeUnit.MILLISECONDS.toSeconds(diff)));
                            } else if (diff < 60 * 60 * 1000) {
                                averageTimeText.setText(String.format("Time taken by you is: %dm %ds less than the average time taken", TimeUnit.MILLISECONDS.toMinutes(diff), TimeUnit.MILLISECONDS.toSeconds(diff) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(diff))));
                            } else if (diff > 60 * 60 * 1000) {
                                averageTimeText.setText(String.format("Time taken by you is: %dh %dm %ds less than the average time taken", TimeUnit.MILLISECONDS.toHours(diff), TimeUnit.MILLISECONDS.toMinutes(diff) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(diff)), TimeUnit.MILLISECONDS.toSeconds(diff) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(diff))));
                            }
                            averageTimeText.setVisibility(View.VISIBLE);
                        }
                        else averageTimeText.setVisibility(View.GONE);

                        timeTakenLayout.setVisibility(View.VISIBLE);
                    }else timeTakenLayout.setVisibility(View.GONE);

                    // The full-accuracy dialog needs an accuracy of 100 and at least 10 correct
                    // answers, so 5 out of 5 correct does not trigger it.
                    if (!TextUtils.isEmpty(quizResult.getAccuracy()) && !TextUtils.isEmpty(quizResult.getAvgAccuracy())) {
                        if (Double.parseDouble(quizResult.getAccuracy()) == 100) {
                            int sc = !TextUtils.isEmpty(quizResult.getCorrect()) ? Integer.parseInt(quizResult.getCorrect()) : 0;
                            if (sc >= 10) {
                                showCongratsDialog(R.drawable.ic_full_accuracy, "Congratulations! You got 100% accuracy!");
                            }
                        }
                        accuracyText.setText(String.format("%s%%",quizResult.getAccuracy()));
                        accuracyLayout.setVisibility(View.VISIBLE);
                        double diff = Double.parseDouble(quizResult.getAccuracy()) - Double.parseDouble(quizResult.getAvgAccuracy());
                        if (diff > 0) {
                            averageAccuracyText.setVisibility(View.VISIBLE);
                            averageAccuracyText.setText("Your percentage is " + decimalFormat.format(diff) + "% more than the average accuracy");
                        } else if (diff < 0) {
                            averageAccuracyText.setText("Your percentage is " + decimalFormat.format(Math.abs(diff)) + "% less than the average accuracy");
                            averageAccuracyText.setVisibility(View.VISIBLE);
                        } else if (diff == 0) {
                            averageAccuracyText.setVisibility(View.GONE);
                        }
                    }else accuracyLayout.setVisibility(View.GONE);

                    // The rating block appears only when the user has not rated this test, and its
                    // display is logged.
                    if (quizResult.isUserRated()) feedbackLayout.setVisibility(View.GONE);
                    else {
                        feedbackLayout.setVisibility(View.VISIBLE);

                        Bundle bundle = new Bundle();
                        bundle.putString("Screen_Name", "Quiz Result Screen");
                        analytics.logEvent("Rating_Shown", bundle);
                    }
                }
            }

            @Override
            public void failure(APIError error) {
                // The first failure triggers one automatic retry
                if (retryCount < 2) {
                     // A detached fragment has no views to update and no activity to retry with.
                     if (!isAdded() || getActivity() == null){
                        return;
                    } else {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Incremented before the reload, so the next failure of this
                                // request takes the error branch.
                                retryCount++;
                                loadQuizResult("This is taking a bit longer, please wait...");
                            }
                        });
                    }
                } else if (retryCount == 2) {
                    // Second failure: the refresh indicator and spinner stop, and either the
                    // no-internet view or the server's message in the placeholder is shown.
                    swipeRefresh.setRefreshing(false);
                    if (error.isNoInternet()) {
                        noInternetLayout.setVisibility(View.VISIBLE);
                    } else {
                        placeholderText.setText(error.getMessage());
                        noInternetLayout.setVisibility(View.GONE);
                    }
                    progressWheel.stopSpinning();
                    progressWheel.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Practice without a quizId: sends the summed score and summed marks of the local questions
     * for comparison stats, skipping marks that are not numeric. Both outcomes end in
     * showPracticeStats. On failure it passes null, so the locally computed counts, score and time
     * still show, without rank and averages.
     */
    private void loadDynamicStats() {
        double currentScore = 0;
        double totalScore = 0;
        for (Question question : questions) {
            currentScore += question.getScore();
            if(AppUtils.isNumeric(question.getMarks()))
                totalScore += Double.parseDouble(question.getMarks());
        }

        CommonParams commonParams = new CommonParams.Builder().add("token", userSession.getToken()).add("apiKey", "YOUR_API_KEY")
                .add("CurrentScore", currentScore)
                .add("MaxScore", totalScore)
                .build();
        RestClient.getNewApiInterface().getQuizResultDynamicStats(commonParams.getMap()).enqueue(new ResponseResolver<QuizResultPracticeStats>(getActivity(),true,true, "quizResultDynamicStats", commonParams.toString()) {
            @Override
            public void success(QuizResultPracticeStats quizResultPracticeStats) {
                showPracticeStats(quizResultPracticeStats);
            }

            @Override
            public void failure(APIError error) {
                showPracticeStats(null);
            }
        });
    }

    /**
     * Practice with a quizId: sends the quiz id and the summed score. Unlike loadDynamicStats, a
     * failure shows the no-internet view or the error message instead of the local stats.
     */
    private void loadPracticeStats() {
        int currentScore = 0;
        for (Question question : questions)
            currentScore += question.getScore();

        CommonParams commonParams = new CommonParams.Builder().add("token", userSession.getToken()).add("apiKey", "YOUR_API_KEY")
                .add("QuizId", quizId)
                .add("CurrentScore", currentScore)
                .build();
        RestClient.getNewApiInterface().getQuizResultPracticeStats(commonParams.getMap()).enqueue(new ResponseResolver<QuizResultPracticeStats>(getActivity(),true,true, "quizResultPracticeStats", commonParams.toString()) {
            @Override
            public void success(QuizResultPracticeStats quizResultPracticeStats) {
                showPracticeStats(quizResultPracticeStats);
            }

            @Override
            public void failure(APIError error) {
                swipeRefresh.setRefreshing(false);
                if (error.isNoInternet()) {
                    noInternetLayout.setVisibility(View.VISIBLE);
                } else {
                    placeholderText.setText(error.getMessage());
                    noInternetLayout.setVisibility(View.GONE);
                }
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sends the chosen rating and optional comment for this quiz, and logs Rating_Given before the
     * request. The thank-you toast shows only if the fragment is still attached, and failures are
     * ignored.
     */
    private void submitRating(float rating,String simpleRating) {
        CommonParams commonParams = new CommonParams.Builder().add("rating", rating)
                .add("message", simpleRating)
                .add("quizid", quizId)
                .add("token", userSession.getToken()).add("apiKey", "YOUR_API_KEY").build();
        Bundle bundle = new Bundle();
        bundle.putString("Screen_Name", "Quiz Result Screen");
        analytics.logEvent("Rating_Given", bundle);
        RestClient.getNewApiInterface().updateTestRating(commonParams.getMap()).enqueue(new ResponseResolver<StatusMessage>(getActivity(), "UpdateTestRating", commonParams.toString()) {
            @Override
            public void success(StatusMessage statusMessage) {
                if(isAdded())
                    Toast.makeText(getActivity(),R.string.feedback_success_message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void failure(APIError error) {

            }
        });
    }

    /**
     * Fetches the overall and friends leaderboards for the quiz. A row for the current user, built
     * from session data plus rankInAll and totalScore, is appended to the overall list when the
     * user's id is not already in it. Each section is hidden when its list is null or empty, and a
     * failure leaves both sections as they were.
     */
    private void loadTopScorers(final String rankInAll, final String totalScore) {

        CommonParams commonParams = new CommonParams.Builder().add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("QuizId", quizId)
                .build();
        RestClient.getNewApiInterface().getTestTopScorers(commonParams.getMap()).enqueue(new ResponseResolver<TopScorerResponse>(getActivity(), "Test_TopScorers", commonParams.toString()) {
            @Override
            public void success(final TopScorerResponse response) {
                if (!isAdded())return;
                if (response.getTopScorerList() != null && !response.getTopScorerList().isEmpty()) {
                    leaderBoardLayout.setVisibility(View.VISIBLE);
                    leaderBoardRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
                    TopScorer t = new TopScorer();
                    UserData userData = userSession.getUserData();
                    if (userData != null) {
                        t.setName(userData.getName());
                        t.setImage(userData.getSImage());
                        t.setId(String.valueOf(userData.getUserId()));
                    }
                    if (rankInAll != null)
                        t.setRank(rankInAll);
                    if (totalScore != null)
                        t.setScore(totalScore);
                    // A match counts only when session user data exists. Without it, the appended
                    // row carries just the rank and score.
                    for (TopScorer scorer : response.getTopScorerList()) {
                        if (userData != null && scorer.getId().equals(String.valueOf(userData.getUserId())))
                            foundInTopScorers = true;
                    }
                    // Append the current user at the end if not already among the top scorers
                    if (!foundInTopScorers) {
                        response.getTopScorerList().add(response.getTopScorerList().size(), t);
                    }
                    // A click opens the tapped scorer's profile, read from the same list the
                    // adapter shows, so tapping the appended row opens the user's own profile.
                    LeaderBoardAdapter adapter = new LeaderBoardAdapter(response.getTopScorerList(), new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {

                            TopScorer topScorer = response.getTopScorerList().get(position);
                            analytics.logEvent("TestResultScr_LeaderBoard_click", null);

                            CourseNavigator.openProfile(getActivity(),topScorer.getId());
                        }
                    });
                    adapter.notifyDataSetChanged();
                    leaderBoardRecycler.setAdapter(adapter);
                } else {
                    leaderBoardLayout.setVisibility(View.GONE);
                }
                // The friends list is shown as returned, with no row added for the user.
                if (response.getFriendResultList() != null && !response.getFriendResultList().isEmpty()) {
                    friendLeaderBoardLayout.setVisibility(View.VISIBLE);
                    friendLeaderBoardRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
                    friendLeaderBoardRecycler.setAdapter(new LeaderBoardAdapter(response.getFriendResultList(), new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {

                            TopScorer topScorer = response.getFriendResultList().get(position);
                            analytics.logEvent("TestResultScr_Friend_LeaderBoard_click", null);
                            CourseNavigator.openProfile(getActivity(),topScorer.getId());
                        }
                    }));
                } else {
                    friendLeaderBoardLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void failure(APIError error) {
            }
        });
    }

    /**
     * Sends a privacy change for this quiz together with the current rating field. On success a
     * toast says the result is now visible only to the user; on failure only the spinner stops.
     */
    private void hideResult() {
        CommonParams commonParams = new CommonParams.Builder().add("rating", rating)
                .add("privacy", 2)
                .add("quizid", quizId)
                .add("token", userSession.getToken()).add("apiKey", "YOUR_API_KEY").build();
        RestClient.getNewApiInterface().updateTestPrivacy(commonParams.getMap()).enqueue(new ResponseResolver<StatusMessage>(getActivity(), "UpdateTestRating", commonParams.toString()) {
            @Override
            public void success(StatusMessage apiStatus) {
                if(isAdded())
                    Toast.makeText(getActivity(),"This result is now only visible to you and will not be shown to users visiting your profile", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void failure(APIError error) {
               progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Runs the one-time-attempt check for this quiz, then opens TestActivity for the same quiz and
     * finishes the host activity, so back does not return to this scorecard. secondAttempt is the
     * negation of the response's isStartOneTimeTest.
     */
    private void startOneTimeRetake() {
        CommonParams params = new CommonParams.Builder().add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY").add("quizId", quizId).build();
        RestClient.getNewApiInterface().checkForOneTimeAttempt(params.getMap()).enqueue(new ResponseResolver<CheckOneTimeAttempt>(getActivity(),true,true,"CheckOneTimeAttempt", params.toString()) {
            @Override
            public void success(CheckOneTimeAttempt resp) {
                if(!isAdded() || getActivity() == null)return;
                analytics.logEvent("TestScr_practice_popup_attempt_again", null);

                Bundle bundle = new Bundle();
                bundle.putString("quizGuid", quizGuid);
                bundle.putString("courseId", courseId);
                bundle.putString("subCourseId", subCourseId);
                bundle.putBoolean("secondAttempt",!resp.isStartOneTimeTest());

                Intent intent = new Intent(getActivity(), TestActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                getActivity().finish();
            }

            @Override
            public void failure(APIError error) {

            }
        });
    }

    /**
     * Text-only share, used when the screenshot path throws. With place 0 the system chooser opens
     * if any app accepts plain text. Places 1 and 2 pin the intent to one app's package and show a
     * not-installed toast when that package cannot handle it.
     */
    private void shareFallback(int placeToShare,String shareUrl) {
        String msg = "This might be useful for you: " + shareUrl;
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, msg);
        PackageManager pm = getActivity().getPackageManager();
        switch (placeToShare){
            case 0:
                if (share.resolveActivity(pm) != null) {
                    startActivity(Intent.createChooser(share, "Share using"));
                } else {
                    Toast.makeText(getActivity(), R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                }
                break;
            case 1:
                share.setPackage("com.whatsapp");
                if (share.resolveActivity(pm) != null) {
                    startActivity(share);
                } else {
                    Toast.makeText(getActivity(), "WhatsApp application not installed.", Toast.LENGTH_LONG).show();
                }
                break;
            case 2:
                share.setPackage("com.facebook.katana");
                if (share.resolveActivity(pm) != null) {
                    startActivity(share);
                } else {
                    Toast.makeText(getActivity(), "Facebook application not installed.", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Binds TopScorer rows into item_view_leaderboard. The list is held by reference, so a row
     * that loadTopScorers appends before calling setAdapter is shown.
     */
    private class LeaderBoardAdapter extends RecyclerView.Adapter<LeaderBoardAdapter.LeaderBoardViewHolder> {
        ArrayList<TopScorer> topScorers;
        OnItemClickListener onItemClickListener;

        LeaderBoardAdapter(ArrayList<TopScorer> arrayList, OnItemClickListener onItemClickListener) {
            topScorers = arrayList;
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public void onBindViewHolder(LeaderBoardViewHolder leaderBoardViewHolder, int position) {
            TopScorer topScorer = topScorers.get(position);
            leaderBoardViewHolder.rankText.setText(topScorer.getRank());
            leaderBoardViewHolder.scoreText.setText(topScorer.getScore());
            leaderBoardViewHolder.nameText.setText(topScorer.getName());
            // Spaces in the image URL are replaced with '+' before loading. Rows without an image
            // make no Picasso request.
            if (!TextUtils.isEmpty(topScorer.getImage()))
                Picasso.get().load(topScorer.getImage().replace(" ", "+")).placeholder(R.mipmap.user_icon_placeholder).fit().centerCrop().into(leaderBoardViewHolder.profileImage);
        }

        @Override
        public LeaderBoardViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_view_leaderboard, viewGroup, false);
            LeaderBoardViewHolder leaderBoardViewHolder = new LeaderBoardViewHolder(inflate);
            // The position is read with getAdapterPosition when the click happens, not captured at
            // creation, because holders are reused across positions.
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(v,leaderBoardViewHolder.getAdapterPosition());
                }
            });
            return leaderBoardViewHolder;
        }

        @Override
        public int getItemCount() {
            // A null list yields zero rows.
            return topScorers == null ? 0 : topScorers.size();
        }

        class LeaderBoardViewHolder extends RecyclerView.ViewHolder {
            private TextView rankText;
            private TextView nameText;
            private TextView scoreText;
            private ImageView profileImage;

            LeaderBoardViewHolder(View view) {
                super(view);
                rankText = view.findViewById(R.id.tvRank);
                nameText = view.findViewById(R.id.tvName);
                scoreText = view.findViewById(R.id.tvScore);
                profileImage = view.findViewById(R.id.ivProfilePic);
            }
        }
    }

    /**
     * Stores the listener in the static adListener before building the fragment. The listener of
     * the most recently created instance is the one every instance reports to.
     */
    public static QuizResultFragment newInstance(Bundle bundle, ResultAdListener listener) {
        adListener = listener;
        QuizResultFragment fragment = new QuizResultFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Reads the launch arguments. When "questionsList" is missing, an empty JSON array is
        // decoded, so questions is an empty list rather than null.
        if (getArguments() != null) {
            courseId = getArguments().getString("courseId", "");
            quizId = getArguments().getString("quizId", "");
            quizGuid = getArguments().getString("quizGuid", "");
            showPopup = getArguments().getBoolean("showPopup", false);
            subCourseId = getArguments().getString("subCourseId", "");
            isPractise = getArguments().getBoolean("isPractise", false);
            isInfinity = getArguments().getBoolean("isInfinity", false);
            timeTakenMillis = getArguments().getLong("timeTaken", 0);
            Gson gson = new Gson();
            questions = gson.fromJson(getArguments().getString("questionsList", gson.toJson(new ArrayList<>())), new TypeToken<ArrayList<Question>>() {
            }.getType());
        }
    }

    /**
     * Binds every view, reads level progress and fonts, and wires the listeners, then starts the
     * load for the current mode. Views must be bound before any load starts, since the load
     * callbacks write to them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final QuizResultBinding binding = QuizResultBinding.inflate(inflater, container, false);
        View inflate = binding.getRoot();
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        levelPrefs = getActivity().getSharedPreferences("user_level", Context.MODE_PRIVATE);
        // The level counters are read once per view creation. showStreakToast measures the levels
        // gained in tens of correct answers from this count.
        correctAnswers = levelPrefs.getInt("correct_answers", 0);
        correctToNextLevel = 10 - correctAnswers % 10;
        blackFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/lato_black.ttf");
        boldFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/lato_bold.ttf");

        catId = defaultPrefs.getString("catId", "0");
        catName = defaultPrefs.getString("catName", "0");

        userSession = new UserSession(getActivity());
        analytics = FirebaseAnalytics.getInstance(getActivity());
        // courseId was set in onCreate, which runs earlier, so the subscription match can use it.
        infinityPurchased = checkActiveSubscription(userSession);
        progressWheel = inflate.findViewById(R.id.progress_wheel);
        logoView = inflate.findViewById(R.id.ivLogo);
        bannerAdView = inflate.findViewById(R.id.ivBannerAd);
        suggestionIcon = inflate.findViewById(R.id.ivSuggestionIcon);
        placeholderText = inflate.findViewById(R.id.tvPlaceholder);
        totalScoreText = inflate.findViewById(R.id.tvTotalScore);
        rankText = inflate.findViewById(R.id.tvRank);
        startText = inflate.findViewById(R.id.tvStart);
        shareScoreText = inflate.findViewById(R.id.tvShareScore);
        correctText = inflate.findViewById(R.id.tvCorrectPercentage);
        incorrectText = inflate.findViewById(R.id.tvIncorrectPercentage);
        unattemptedText = inflate.findViewById(R.id.tvUnattemptedPercentage);
        percentageText = inflate.findViewById(R.id.tvPercentage);
        percentileText = inflate.findViewById(R.id.tvPercentile);
        accuracyText = inflate.findViewById(R.id.tvAccuracy);
        timeTakenText = inflate.findViewById(R.id.tvTimeTaken);
        averagePercentageText = inflate.findViewById(R.id.tvAveragePercentage);
        averagePercentileText = inflate.findViewById(R.id.tvAveragePercentile);
        averageTimeText = inflate.findViewById(R.id.tvAverageTimeTaken);
        averageAccuracyText = inflate.findViewById(R.id.tvAverageAccuracy);
        adMainText = inflate.findViewById(R.id.tvAdMainText);
        adSubText = inflate.findViewById(R.id.tvAdSubText);
        adSubText2 = inflate.findViewById(R.id.tvAdSubText2);
        suggestionText = inflate.findViewById(R.id.tvSuggestionText);
        suggestionHeader = inflate.findViewById(R.id.tvSuggestionHeader);
        timerText = inflate.findViewById(R.id.tvTimer);
        courseNameText = inflate.findViewById(R.id.tvCourseName);

        TextView questionsLeftText = inflate.findViewById(R.id.tvQuestionsLeft);
        TextView submitButton = inflate.findViewById(R.id.tvSubmit);
        TextView notNowButton = inflate.findViewById(R.id.tvNotNow);
        TextView okayButton = inflate.findViewById(R.id.tvOkay);

        TextView analysisButton = inflate.findViewById(R.id.tvAnalysis);
        TextView shareHeaderText = inflate.findViewById(R.id.tvShareHeader);
        shareHeaderText.setText("Share Test with a friend and \nearn ₹50 when they join");
        shareHeaderText.setLineSpacing(0,1.25f);
        infinityBanner = inflate.findViewById(R.id.llInfinityBanner);
        commentLayout = inflate.findViewById(R.id.llComment);
        noInternetLayout = inflate.findViewById(R.id.llNoInternet);
        leaderBoardLayout = inflate.findViewById(R.id.llLeaderBoard);
        friendLeaderBoardLayout = inflate.findViewById(R.id.llFriendLeaderBoard);
        TextView shareValmeRixButton = inflate.findViewById(R.id.tvShareValmeRix);
        TextView shareWhatsAppButton = inflate.findViewById(R.id.tvShareWhatsApp);
        leaderBoardRecycler = inflate.findViewById(R.id.rvLeaderBoard);
        leaderBoardRecycler.setNestedScrollingEnabled(false);
        friendLeaderBoardRecycler = inflate.findViewById(R.id.rvFriendLeaderBoard);
        friendLeaderBoardRecycler.setNestedScrollingEnabled(false);
        placeholderLayout = inflate.findViewById(R.id.rlPlaceholder);
        percentageLayout = inflate.findViewById(R.id.rlPercentage);
        percentileLayout = inflate.findViewById(R.id.rlPercentile);
        rankLayout = inflate.findViewById(R.id.rlRank);
        timeTakenLayout = inflate.findViewById(R.id.rlTimeTaken);
        accuracyLayout = inflate.findViewById(R.id.rlAccuracy);
        commentEdit = inflate.findViewById(R.id.etComment);
        scrollView = inflate.findViewById(R.id.mScroll);
        feedbackLayout = inflate.findViewById(R.id.llFeedback);
        improvementLayout = inflate.findViewById(R.id.llAreaOfImprovement);
        challengeCard = inflate.findViewById(R.id.cvChallenge);
        shareCard = inflate.findViewById(R.id.cvShare);
        FrameLayout layout = inflate.findViewById(R.id.cvCorrectQuestions);
        CardView retakeButton = inflate.findViewById(R.id.cvRetake);
        infinityBannerCard = inflate.findViewById(R.id.cvInfinityBanner);
        swipeRefresh = inflate.findViewById(R.id.mSwipeRefreshLayout);
        ratingPromptLayout = inflate.findViewById(R.id.rating);
        firstName = AppUtils.getFirstName(getActivity());
        if (!TextUtils.isEmpty(firstName))
            analysisButton.setText(String.format("View Complete Analysis of %s",firstName));
        else
            analysisButton.setText(R.string.view_complete_analysis);

        // Without a quizId (practice with local stats only), the share, retake, share-score and
        // make-private controls are hidden, since each of them sends the quiz id.
        if(TextUtils.isEmpty(quizId)){
            shareCard.setVisibility(View.GONE);
            retakeButton.setVisibility(View.GONE);
            shareScoreText.setVisibility(View.GONE);
            binding.cvResultPrivate.setVisibility(View.GONE);
        }else {
            shareCard.setVisibility(View.VISIBLE);
            retakeButton.setVisibility(View.VISIBLE);
            shareScoreText.setVisibility(View.VISIBLE);
            binding.cvResultPrivate.setVisibility(View.VISIBLE);
        }

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView scrollView, int i, int i2, int i3, int i4) {
                // Each section's view event is logged only the first time it scrolls into sight
                Rect scrollBounds = new Rect();
                scrollView.getHitRect(scrollBounds);
                if (retakeButton.getLocalVisibleRect(scrollBounds) && !attemptViewLogged) {
                    attemptViewLogged = true;
                    analytics.logEvent("TestResultScr_attempt_again_btn_view", null);
                }
                if (shareScoreText.getLocalVisibleRect(scrollBounds) && !shareScoreViewLogged) {
                    shareScoreViewLogged = true;
                    analytics.logEvent("TestResultScr_share_score_view", null);
                }
                if (challengeCard.getLocalVisibleRect(scrollBounds) && !challengeViewLogged) {
                    challengeViewLogged = true;
                    analytics.logEvent("TestResultScr_challenge_frnd_view", null);
                }
                if (improvementLayout.getLocalVisibleRect(scrollBounds) && !improvementViewLogged) {
                    improvementViewLogged = true;
                    analytics.logEvent("TestResultScr_area_improvement_view", null);
                }
                if (leaderBoardLayout.getLocalVisibleRect(scrollBounds) && !leaderBoardViewLogged) {
                    leaderBoardViewLogged = true;
                    analytics.logEvent("TestResultScr_LeaderBoard_view", null);
                }
                if (friendLeaderBoardLayout.getLocalVisibleRect(scrollBounds) && !friendViewLogged) {
                    friendViewLogged = true;
                    analytics.logEvent("TestResultScr_Friend_LeaderBoard_view", null);
                }

                if (analysisButton.getLocalVisibleRect(scrollBounds) && !analysisViewLogged) {
                    analytics.logEvent("TestResultScr_Analysis_view", null);
                    analysisViewLogged = true;
                }
                if (shareCard.getLocalVisibleRect(scrollBounds) && !shareViewLogged) {
                    shareViewLogged = true;
                    analytics.logEvent("TestResultScr_share_view", null);
                }

                // The ad listener is told on every scroll event, not only on changes, whether the
                // ad container is in view.
                if (adListener == null) return;
                if(binding.adContainer.getLocalVisibleRect(scrollBounds)){
                    adListener.onAdVisible();
                }
                else{
                    adListener.onAdHidden();
                }
            }
        });
        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The submit button shows while the comment has text.
                if (editable.length() > 0)
                    submitButton.setVisibility(View.VISIBLE);
                else
                    submitButton.setVisibility(View.GONE);
            }
        });
        // All these buttons share onClick, which switches on the view id.
        challengeCard.setOnClickListener(this);
        shareScoreText.setOnClickListener(this);
        notNowButton.setOnClickListener(this);
        okayButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        retakeButton.setOnClickListener(this);
        analysisButton.setOnClickListener(this);
        shareValmeRixButton.setOnClickListener(this);
        shareWhatsAppButton.setOnClickListener(this);
        binding.cvResultPrivate.setOnClickListener(this);
        final TextView tryAgainButton = inflate.findViewById(R.id.tvTryAgain);
        tryAgainButton.setOnClickListener(this);
        // Pull-to-refresh reuses the Try again button's click, so both go through the same mode
        // switch in onClick.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                tryAgainButton.performClick();
            }
        });
        final RadioGroup ratingGroup = inflate.findViewById(R.id.rgRating);
        ratingGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Excellent submits a rating of 5 at once, then offers the store rating unless the
                // "apprater" preference says it was already given, in which case the feedback
                // block closes. Average (3) and Poor (1) open the comment box with the keyboard,
                // and their rating is sent when Submit is tapped.
                switch (i) {
                    case R.id.rbExcellent:
                        rating = 5.0f;
                        submitRating(rating,"");
                        final SharedPreferences preferences = getActivity().getSharedPreferences("apprater", Context.MODE_PRIVATE);
                        final boolean rated = preferences.getBoolean("play_store_rated", false);
                        if (!rated) {
                            ratingPromptLayout.setVisibility(View.VISIBLE);
                            ratingGroup.setVisibility(View.GONE);

                            Bundle bundle = new Bundle();
                            bundle.putString("Screen_Name", "Quiz Result Screen");
                            analytics.logEvent("PlayStore_Rating_Shown", bundle);
                        } else
                            feedbackLayout.setVisibility(View.GONE);
                        break;
                    case R.id.rbAverage:
                        rating = 3.0f;
                        ratingGroup.setVisibility(View.GONE);
                        commentLayout.setVisibility(View.VISIBLE);
                        commentEdit.requestFocus();
                        AppUtils.showKeyboard(getActivity(), commentEdit);
                        break;
                    case R.id.rbPoor:
                        rating = 1.0f;
                        ratingGroup.setVisibility(View.GONE);
                        commentLayout.setVisibility(View.VISIBLE);
                        commentEdit.requestFocus();
                        AppUtils.showKeyboard(getActivity(), commentEdit);
                        break;
                }
            }
        });
        // Must exist before a load's callback can reach showCongratsDialog, which posts the
        // auto-dismiss to it.
        handler = new Handler();
        // Graded tests load the server result, practice with a quizId loads server practice stats,
        // and practice without one compares the local score. The Try again case in onClick repeats
        // this choice.
        if (!isPractise) loadQuizResult("");
        else if (!TextUtils.isEmpty(quizId))
            loadPracticeStats();
        else loadDynamicStats();

        adDisabled = userSession.getUserData() != null && userSession.getUserData().isAdDisabled();
        subscribed = userSession.getUserData() != null && userSession.getUserData().isSubscribed();
        userLoggedIn = userSession.isLoggedIn();

        // Shows or hides the upgrade card at once from infinityPurchased, and each result response
        // calls this again.
        setupInfinityBanner();
        // The level-up card needs a user level of 5 or more and the cached streak_duration divided
        // by 60 to be at least 10. Tapping it opens the recommended tests while the stored "test"
        // value is below 4, and the unattempted tests otherwise.
        SharedPreferences sharedPreferencesStreak = getActivity().getSharedPreferences("pref_streak_cache", Context.MODE_PRIVATE);
        long sd = sharedPreferencesStreak.getLong("streak_duration", 0L);
        long d = sd/60;
        if (AppUtils.getUserLevel(getActivity()) >= 5 && d >= 10) {
            analytics.logEvent("TestResultScr_correct_answer_level_view", null);
            final int testLevel = levelPrefs.getInt("test", 0);
            questionsLeftText.setText("Give " + correctToNextLevel + " more Correct Answers in Tests to Level Up!");
            layout.setVisibility(View.VISIBLE);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    analytics.logEvent("TestResultScr_correct_answer_levl_attmpt", null);
                    if (testLevel < 4)
                        startActivity(new Intent(getActivity(), RecommendedTestActivity.class));
                    else
                        startActivity(new Intent(getActivity(), UnAttemptedTestActivity.class));
                }
            });
        } else layout.setVisibility(View.GONE);

        // Paired with unregisterReceiver in onDestroy.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(purchaseReceiver,
                new IntentFilter("content_purchased"));
        return inflate;
    }

    /**
     * For users without an active subscription to this course, shows the upgrade card and makes it
     * open the payment screen with the category, course, quiz and bundle details; otherwise hides
     * the card. The ad text passed along is the banner's main line when the inline banner is
     * visible, and the stored banner type otherwise.
     */
    private void setupInfinityBanner() {
        if(!infinityPurchased){
            infinityBannerCard.setVisibility(View.VISIBLE);
            infinityBannerCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.logInfinityScreenView(getActivity(),"Quiz Result Infinity Ad");

                    Bundle bundle = new Bundle();
                    bundle.putString("catId", catId);
                    bundle.putString("catName",catName);
                    bundle.putString("courseId",courseId);
                    bundle.putString("source", "Quiz Result Ad");
                    bundle.putString("id", "qid=" + quizId);
                    bundle.putInt("bundleId",bundleId);
                    if(infinityBanner.getVisibility() == View.VISIBLE)
                        bundle.putString("ad_text", adMainText.getText().toString());
                    else
                        bundle.putString("ad_text", bannerAdType);

                    Intent intent = new Intent(getActivity(), SubscriptionPaymentActivity.class);
                    intent.putExtras(bundle);
                    // FLAG_ACTIVITY_REORDER_TO_FRONT is set only when the REORDER_TASKS permission
                    // is granted, so an existing payment screen is brought forward instead of
                    // another being stacked.
                    if(ContextCompat.checkSelfPermission(getActivity(), "android.permission.REORDER_TASKS") == PackageManager.PERMISSION_GRANTED)
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivityForResult(intent, 200);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("Ad_Text", adMainText.getText().toString());
                    analytics.logEvent("QuizResult_Screen_Infinity_Ad_Click", bundle1);
                }
            });
        }
        else
            infinityBannerCard.setVisibility(View.GONE);
    }

    /**
     * Returns true when a logged-in user has an active subscription whose course id, compared as a
     * string, equals courseId. It sets the infinityPurchased field as it goes and returns that
     * field, so a run with no match leaves an earlier true in place.
     */
    private boolean checkActiveSubscription(final UserSession userSession) {
        if (userSession.isLoggedIn()) {
            List<ActiveSubscription> activeSubscriptions = userSession.getUserData().getActiveSubscriptions();
            for (int i=0; i<activeSubscriptions.size();i++) {
                Logger.log("activeSubscriptionId", String.valueOf(activeSubscriptions.get(i).getCourseId()));
                if (courseId != null) Logger.log("courseID>>", courseId);
                if (courseId != null && String.valueOf(activeSubscriptions.get(i)
                        .getCourseId()).equals(courseId)) {
                    infinityPurchased = true;
                    break;
                }
            }
        }
        return infinityPurchased;
    }

    /**
     * Fills the scorecard for practice from the local questions, and adds rank, percentile and the
     * average comparisons from stats when they are present. It also hides the feedback and
     * leaderboard sections, which practice does not show.
     */
    private void showPracticeStats(QuizResultPracticeStats stats) {
        swipeRefresh.setRefreshing(false);
        progressWheel.stopSpinning();
        progressWheel.setVisibility(View.GONE);
        placeholderLayout.setVisibility(View.GONE);

        // The counts come from the question states (see countCorrect and the related methods), not
        // from the server.
        int correct = countCorrect();
        int incorrect = countIncorrect();
        int attempted = countAttempted();
        int unattempted = countUnattempted();

        String str = correct + " Correct";
        if (correct < 10)
            str = "0" + str;

        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new CustomTypefaceSpan("", boldFont), 0, str.indexOf(" "), 0);
        correctText.setText(spannableString);

        str = incorrect + " Incorrect";
        if (incorrect < 10)
            str = "0" + str;

        spannableString = new SpannableString(str);
        spannableString.setSpan(new CustomTypefaceSpan("", boldFont), 0, str.indexOf(" "), 0);
        incorrectText.setText(spannableString);

        str = unattempted + " Unattempted";
        if (unattempted < 10)
            str = "0" + str;

        spannableString = new SpannableString(str);
        spannableString.setSpan(new CustomTypefaceSpan("", boldFont), 0, str.indexOf(" "), 0);
        unattemptedText.setText(spannableString);

        // Integer accuracy: 7 correct out of 9 attempted gives 700 / 9 = 77. With nothing
        // attempted it stays 0.
        long userAccuracy = 0;
        if (attempted != 0)
            userAccuracy = correct * 100 / attempted;
        accuracyLayout.setVisibility(View.VISIBLE);
        accuracyText.setText(userAccuracy + "%");
        averageAccuracyText.setVisibility(View.GONE);

        // The score sums every question's score, while the maximum adds only marks that are
        // numeric.
        double score = 0;
        double maxScore = 0;
        for (Question question : questions) {
            score += question.getScore();
            if (AppUtils.isNumeric(question.getMarks())) {
                maxScore += Double.parseDouble(question.getMarks());
            }
        }

        // Stored as strings for the share message, so a score of 12.0 becomes "12.0".
        totalScore = String.valueOf(score);
        maxMarks = String.valueOf(maxScore);

        // With no numeric marks, the score text is left as it was.
        if (maxScore != 0) {
            str = String.format("%s / %s",decimalFormat.format(score),decimalFormat.format(maxScore));
            spannableString = new SpannableString(str);
            spannableString.setSpan(new RelativeSizeSpan(1.4f), 0, str.indexOf("/") + 1, 0);
            spannableString.setSpan(new CustomTypefaceSpan("", blackFont), 0, str.indexOf("/"), 0);
            totalScoreText.setText(spannableString);
        }

        // Percentage of the maximum: 18 out of 24 gives 75. It shows as 0% when the score is zero
        // or negative.
        double percentage = score * 100 / maxScore;
        if(score <= 0)
            percentageText.setText("0%");
        else
            percentageText.setText(String.format("%s%%",decimalFormat.format(percentage)));
        percentageLayout.setVisibility(View.VISIBLE);

        // Same banding as the graded result, but using firstName and the local unattempted count
        // over the number of questions.
        if (unattempted * 100 / questions.size() < 50) {
            if(percentage >= 90) {
                suggestionHeader.setText("Brilliant attempt, " + firstName);
                suggestionText.setText("Keep up the good work and no goal is too big for you!");
                suggestionIcon.setImageResource(R.drawable.ic_suggest_5);
            }else if(percentage >= 70){
                suggestionHeader.setText("Good work, " + firstName);
                suggestionText.setText("Just a little away from perfection. We're sure you will get it next time!");
                suggestionIcon.setImageResource(R.drawable.ic_suggest_4);
            }else if(percentage >= 50){
                suggestionHeader.setText("Not a bad attempt " + firstName);
                suggestionText.setText("But you can definitely do better, you have it in you to shine brighter, never forget that and YOU will reach perfection!");
                suggestionIcon.setImageResource(R.drawable.ic_suggest_3);
            }else if(percentage >= 20){
                suggestionHeader.setText( firstName+ ", trying makes you perfect!");
                suggestionText.setText("And people who keep on trying, never fail! Just come back at this again after learning a bit more!");
                suggestionIcon.setImageResource(R.drawable.ic_suggest_2);
            }else{
                suggestionHeader.setText("Hey " + firstName + "!");
                suggestionText.setText("Don't worry about this! Probably try this again with a bit more revision and you will do well, we're sure!");
                suggestionIcon.setImageResource(R.drawable.ic_suggest_6);
            }
        } else {
            suggestionHeader.setText("Hey " + firstName + "!");
            suggestionText.setText("Attempt more questions to improve your score - the more you attempt, the better you get!");
            suggestionIcon.setImageResource(R.drawable.ic_suggest_1);
        }

        // Server stats add rank over total attempts, the percentile and the comparisons with the
        // averages, each hidden when its field is empty. Without stats, the rank, percentile and
        // two average lines are hidden.
        if (stats != null) {
            String rank = stats.getRank();
            String totalAttempts = stats.getTotalAttempt();
            if (!TextUtils.isEmpty(rank) && !TextUtils.isEmpty(totalAttempts)) {
                str = String.format("%s/%s",rank, totalAttempts);
                spannableString = new SpannableString(str);
                spannableString.setSpan(new RelativeSizeSpan(1.27f), 0, str.indexOf("/"), 0);
                spannableString.setSpan(new CustomTypefaceSpan("", blackFont), 0, str.indexOf("/"), 0);
                rankText.setText(spannableString);
                rankLayout.setVisibility(View.VISIBLE);
            } else
                rankLayout.setVisibility(View.GONE);

            String percentile = stats.getPercentile();
            if (!TextUtils.isEmpty(percentile)) {
                percentileText.setText(percentile);
                double pI = 100 - Double.parseDouble(percentile);
                averagePercentileText.setText(AppUtils.fromHtml("<b>"+decimalFormat.format(pI)+ "%</b> of all students are ahead of you."));
                percentileLayout.setVisibility(View.VISIBLE);
            } else percentileLayout.setVisibility(View.GONE);

            String avgAccuracy = stats.getAvgaccuracy();
            if (!TextUtils.isEmpty(avgAccuracy)) {
                // The accuracy comparison uses the local integer accuracy, so 77 against an
                // average of 70.5 reads "6.5% more".
                double diff = userAccuracy - Double.parseDouble(avgAccuracy);
                if (diff > 0) {
                    averageAccuracyText.setVisibility(View.VISIBLE);
                    averageAccuracyText.setText("Your percentage is " + decimalFormat.format(diff) + "% more than the average accuracy");
                } else if (diff < 0) {
                    averageAccuracyText.setText("Your percentage is " + decimalFormat.format(Math.abs(diff)) + "% less than the average accuracy");
                    averageAccuracyText.setVisibility(View.VISIBLE);
                } else if (diff == 0) {
                    averageAccuracyText.setVisibility(View.GONE);
                }
            } else averageAccuracyText.setVisibility(View.GONE);

            String avgPercentage = stats.getAvgpercentage();
            if (!TextUtils.isEmpty(avgPercentage)) {
                double diff = percentage - Double.parseDouble(avgPercentage);
                if (diff > 0) {
                    averagePercentageText.setVisibility(View.VISIBLE);
                    averagePercentageText.setText("Your percentage is " + decimalFormat.format(diff) + "% more than the average percentage");
                } else if (diff < 0) {
                    averagePercentageText.setText("Your percentage is " + decimalFormat.format(Math.abs(diff)) + "% less than the average percentage");
                    averagePercentageText.setVisibility(View.VISIBLE);
                } else if (diff == 0) {
                    averagePercentageText.setVisibility(View.GONE);
                }
            } else averagePercentageText.setVisibility(View.GONE);

            String avgTimeTaken = stats.getAvgtimetaken();
            if (!TextUtils.isEmpty(avgTimeTaken)) {
                // The time comparison uses the elapsed time from the arguments, with the same
                // signed wording and three ranges as the graded result.
                long diff = (long) (timeTakenMillis - Double.parseDouble(avgTimeTaken));
                if (diff > 0) {
                    if (diff < 60 * 1000) {
                        averageTimeText.setText(String.format("Time taken by you is: %ds greater than the average time taken", TimeUnit.MILLISECONDS.toSeconds(diff)));
                    } else if (diff < 60 * 60 * 1000) {
                        averageTimeText.setText(String.format("Time taken by you is: %dm %ds greater than the average time taken", TimeUnit.MILLISECONDS.toMinutes(diff), TimeUnit.MILLISECONDS.toSeconds(diff) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(diff))));
                    } else if (diff > 60 * 60 * 1000) {
                        averageTimeText.setText(String.format("Time taken by you is: %dh %dm %ds greater than the average time taken", TimeUnit.MILLISECONDS.toHours(diff), TimeUnit.MILLISECONDS.toMinutes(diff) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(diff)), TimeUnit.MILLISECONDS.toSeconds(diff) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(diff))));
                    }
                    averageTimeText.setVisibility(View.VISIBLE);
                } else if (diff < 0) {
                    diff = Math.abs(diff);
                    if (diff < 60 * 1000) {
                        averageTimeText.setText(String.format("Time taken by you is: %ds less than the average time taken", TimeUnit.MILLISECONDS.toSeconds(diff)));
                    } else if (diff < 60 * 60 * 1000) {
                        averageTimeText.setText(String.format("Time taken by you is: %dm %ds less than the average time taken", TimeUnit.MILLISECONDS.toMinutes(diff), TimeUnit.MILLISECONDS.toSeconds(diff) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(diff))));
                    } else if (diff > 60 * 60 * 1000) {
                        averageTimeText.setText(String.format("Time taken by you is: %dh %dm %ds less than the average time taken", TimeUnit.MILLISECONDS.toHours(diff), TimeUnit.MILLISECONDS.toMinutes(diff) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(diff)), TimeUnit.MILLISECONDS.toSeconds(diff) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(diff))));
                    }
                    averageTimeText.setVisibility(View.VISIBLE);
                }
                else averageTimeText.setVisibility(View.GONE);
            } else averageTimeText.setVisibility(View.GONE);
        } else {
            rankLayout.setVisibility(View.GONE);
            percentileLayout.setVisibility(View.GONE);
            averageAccuracyText.setVisibility(View.GONE);
            averagePercentageText.setVisibility(View.GONE);
        }

        // A zero elapsed time hides the time block.
        long timeTaken = timeTakenMillis;
        if (timeTaken != 0) {
            if (timeTaken < 60 * 1000) {
                timeTakenText.setText(String.format("%ds", TimeUnit.MILLISECONDS.toSeconds(timeTaken)));
            } else if (timeTaken >= 60 * 1000 && timeTaken < 60 * 60 * 1000) {
                timeTakenText.setText(String.format("%dm %ds", TimeUnit.MILLISECONDS.toMinutes(timeTaken), TimeUnit.MILLISECONDS.toSeconds(timeTaken) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeTaken))));
            } else if (timeTaken > 60 * 60 * 1000) {
                timeTakenText.setText(String.format("%dh %dm %ds", TimeUnit.MILLISECONDS.toHours(timeTaken), TimeUnit.MILLISECONDS.toMinutes(timeTaken) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeTaken)), TimeUnit.MILLISECONDS.toSeconds(timeTaken) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeTaken))));
            }
            timeTakenLayout.setVisibility(View.VISIBLE);
        } else
            timeTakenLayout.setVisibility(View.GONE);

        feedbackLayout.setVisibility(View.GONE);
        leaderBoardLayout.setVisibility(View.GONE);
        friendLeaderBoardLayout.setVisibility(View.GONE);

        // The ad setup below needs an attached activity.
        if (!isAdded())return;
        if (!infinityPurchased) { //show ads if user is not subscribed to current course
            // Same banner and logging as the graded path, but with catName from the preferences
            // instead of a response value.
            if(!TextUtils.isEmpty(catName)){
                AppUtils.setupAdBanner(getActivity(), infinityBanner,adMainText,adSubText,adSubText2,logoView,bannerAdView,startText,catName);
                if(isInfinity)
                    adMainText.setText("Unlock all tests in " + catName + " Infinity Package");
                else
                    adMainText.setText("Unlock all tests in this course");
            }else{
                adMainText.setText(R.string.all_that_you_need_to_study);
                adSubText.setText(R.string.all_tests_all_videos_all_notes);
            }

            String banner_data = defaultPrefs.getString("banner_data","");
            if(!TextUtils.isEmpty(banner_data)){
                BannerAd bannerAd = new Gson().fromJson(banner_data, new TypeToken<BannerAd>(){}.getType());
                bannerAdType = bannerAd.getType();
            }

            Bundle bundle = new Bundle();
            if(infinityBanner.getVisibility() == View.VISIBLE)
                bundle.putString("Ad_Text", adMainText.getText().toString());
            else
                bundle.putString("Ad_Text", bannerAdType);
            analytics.logEvent("QuizResult_Screen_Infinity_Ad_Visible", bundle);
        }
    }

    /**
     * Shows a dialog with the given icon and a title whose "Congratulations!" is bolded and
     * followed by a line break. It returns at once while the dialog field is showing. Otherwise it
     * builds a new dialog and shows it only when the activity is alive, no congrats dialog has
     * been shown yet and showPopup is set.
     */
    private void showCongratsDialog(int icon, String title) {
        if (dialog!=null && dialog.isShowing())return;
        @SuppressLint("InflateParams") View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_congrats, null);
        ((ImageView) dialogView.findViewById(R.id.ivIconImage)).setImageResource(icon);
        ((TextView) dialogView.findViewById(R.id.tvTitle)).setText(AppUtils.fromHtml(title.replace("Congratulations!","<b>Congratulations!</b><br>")));
        dialog = new AlertDialog.Builder(getActivity())
                .setView(dialogView)

                .setCancelable(true)
                .create();

        // Removing the pending auto-dismiss on any dismissal keeps dismissDialogTask from later
        // closing another dialog held in the same field.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                handler.removeCallbacks(dismissDialogTask);
            }
        });
        try {
            // Shown at most once per screen and only when popups are allowed; closes itself after 5 seconds
            if (!getActivity().isFinishing() && !dialogShowing && showPopup && !getActivity().isDestroyed()) {
                dialogShowing = true;
                dialog.show();
                handler.postDelayed(dismissDialogTask, 5000);
            }
        }catch (Exception e){}
    }

    /**
     * Shows a custom toast at the top of the screen for the levels gained, with a heading and icon
     * chosen by a rotating index saved in the default preferences. It then clears showPopup, so no
     * congrats dialog opens afterwards on this screen.
     */
    private void showStreakToast(Context context,int answers) {
        StreakToastBinding streakToastBinding = StreakToastBinding.inflate(getLayoutInflater());
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL,0,20);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(streakToastBinding.getRoot());
        // Levels gained by this test. For example, 23 stored plus 7 correct gives 30, so 3 - 2 = 1.
        // When it is 0 nothing is shown and the index does not advance.
        int levels = (correctAnswers + answers) / 10 - correctAnswers / 10;
        if(levels == 0) return;
        streakToastBinding.tvLevelUp.setText("+"+levels+" level for "+answers+" more correct answers");
        // The heading replaces the word "Name" with the user's first name. The index wraps to 0
        // after the last heading, and the icon index is clamped to the last icon when there are
        // fewer icons than headings.
        int streakToastIndex = defaultPrefs.getInt("streak_toast_index", 0);
        String[] headings = context.getResources().getStringArray(R.array.streak_toast_heading);
        String heading = headings[streakToastIndex];
        streakToastBinding.tvHeading.setText(heading.replace("Name", AppUtils.getFirstName(context)));
        TypedArray icons = context.getResources().obtainTypedArray(R.array.streak_toast_icons);
        int length = icons.length();
        int[] ids = new int[length];
        for (int i = 0; i<length; i++)
            ids[i] = icons.getResourceId(i, 0);
        icons.recycle();
        if (streakToastIndex >= length) streakToastIndex = length - 1;
        try{streakToastBinding.ivIcon.setImageResource(ids[streakToastIndex]);}catch (Exception e){}
        if (streakToastIndex == headings.length - 1)
            defaultPrefs.edit().putInt("streak_toast_index", 0).apply();
        else
            defaultPrefs.edit().putInt("streak_toast_index", streakToastIndex+1).apply();
        toast.show();
        showPopup = false;
    }

    /**
     * Rebuilds the offer countdown from the stored remaining seconds and the time they were saved.
     * For example, 3600 stored seconds saved 10 minutes ago leave 3,000,000 ms; once the elapsed
     * gap exceeds the stored value, the time left is zero and the timer text is hidden. If the
     * saved date cannot be parsed, the stored value is used in full.
     */
    private void setCountDownTimer() {
        boolean isSubscribed = false;
        if (userSession.getUserData() != null && userSession.getUserData().isSubscribed())
            isSubscribed = true;

        // The duration is stored in seconds and converted to milliseconds here.
        long milliseconds = defaultPrefs.getLong("infinity_time_long",0)*1000;

        String infinityDate = defaultPrefs.getString("infinity_time_date","");
        final SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
        try {
            long time = sdf.parse(infinityDate).getTime();
            long now = System.currentTimeMillis();
            long diff = now-time;
            if(diff < milliseconds)
                milliseconds -= diff;
            else
                milliseconds = 0;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The offer timer is shown only to non-subscribers with less than two days left
        if(!isSubscribed && milliseconds > 0 && milliseconds < 2*24*60*60*1000){
            timerText.setVisibility(View.VISIBLE);
            if(countDownTimer != null)
                countDownTimer.cancel();

            // Any running timer is cancelled first so that repeated resumes do not stack timers.
            // Each one-second tick shows hours, minutes and seconds, with 3725000 ms shown as "01h
            // 02m 05s".
            countDownTimer = new CountDownTimer(milliseconds,1000) {
                public void onTick(long millisUntilFinished) {
                    remainingSeconds = millisUntilFinished / 1000;
                    timerText.setText(String.format(Locale.ENGLISH,"Offer ends in: %02dh %02dm %02ds",
                            TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(
                                    TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(
                                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                }

                public void onFinish() {
                    timerText.setVisibility(View.GONE);
                    remainingSeconds = 0;
                }
            }.start();
        }else
            timerText.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cvChallenge:
                AppUtils.logShareEvent(getActivity(), "Quiz Result Challenge Friend");
                analytics.logEvent("TestResultScr_challenge_frnd_click", null);

                CommonParams params = new CommonParams.Builder().add("token", userSession.getToken())
                        .add("apiKey", "YOUR_API_KEY")
                        .add("Id", quizId)
                        .add("type", 5)
                        .add("userId", userSession.getUserId())
                        .add("catId", defaultPrefs.getString("catId", "0"))
                        .add("catName", defaultPrefs.getString("catName", "0"))
                        .add("linkType", 32)
                        .build();
                RestClient.getNewApiInterface().createWebUrl(params.getMap()).enqueue(new ResponseResolver<StatusMessage>(getActivity(),true,true,"CreateWebUrl", params.toString()) {
                    @Override public void success(final StatusMessage statusMessage) {
                        if(!isAdded())return;
                        if(!TextUtils.isEmpty(statusMessage.getUrl())){
                            String str = "I scored " + totalScore + "/" + maxMarks + " in this test! How much can you score? " + statusMessage.getUrl();
                            try {
                                scrollView.scrollTo(0, 0);
                                AppUtils.shareScreenshot(getActivity(), str);
                                // The card's offset in the scroll content is the top of its
                                // grandparent plus its own top.
                                int height = ((View) challengeCard.getParent().getParent()).getTop() + challengeCard.getTop();
                                scrollView.scrollTo(0, height);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.setType("text/plain");
                                intent.putExtra(Intent.EXTRA_TEXT, str);
                                startActivity(Intent.createChooser(intent, "Share using"));
                            }
                        }else{
                            CommonDialog.getInstance(getActivity()).showDialog(null, getString(R.string.something_went_wrong), "OK", false, new CommonDialog.DialogActionListener() {@Override public void onButtonClick() {}});
                        }
                    }

                    @Override public void failure(APIError error) {}
                });
                break;

            case R.id.cvRetake:
                analytics.logEvent("TestResultScr_attempt_again", null);
                // Logged-in users go to the retake check. Everyone else is sent to the
                // subscription payment screen with an attempt-again loader message.
                if (userLoggedIn) {
                    startOneTimeRetake();
                    break;
                }
                AppUtils.logInfinityScreenView(getActivity(), "Scorecard attempt again");

                Bundle bundle = new Bundle();
                bundle.putString("courseId", courseId);
                bundle.putString("catId", catId);
                bundle.putString("catName",catName);
                bundle.putString("source", "Scorecard");
                bundle.putString("id", "qid=" + quizId);
                bundle.putString("loader","Attempt Again \nFeature of LearnHub Infinity Package");
                bundle.putBoolean("loader_icon_Invisible",true);
                bundle.putInt("bundleId",bundleId);

                Intent intent = new Intent(getActivity(), SubscriptionPaymentActivity.class);
                intent.putExtras(bundle);
                if(ContextCompat.checkSelfPermission(getActivity(), "android.permission.REORDER_TASKS") == PackageManager.PERMISSION_GRANTED)
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivityForResult(intent, 200);
                break;

            case R.id.cvResultPrivate:
                analytics.logEvent("TestResultScr_hide_result_click", null);
                hideResult();
                break;
            case R.id.tvAnalysis:
                analytics.logEvent("TestResultScr_Analysis_click", null);
                Bundle bundle2 = new Bundle();
                bundle2.putString("user_id", String.valueOf(userSession.getUserId()));
                Intent intent2 = new Intent(getActivity(), NewProfileActivity.class);
                if(ContextCompat.checkSelfPermission(getActivity(), "android.permission.REORDER_TASKS") == PackageManager.PERMISSION_GRANTED)
                    intent2.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent2.putExtras(bundle2);
                startActivity(intent2);
                break;

            case R.id.tvNotNow:
                // Not now closes both the store prompt and the feedback block.
                ratingPromptLayout.setVisibility(View.GONE);
                feedbackLayout.setVisibility(View.GONE);

                bundle = new Bundle();
                bundle.putString("Screen_Name", "Quiz Result Screen");
                analytics.logEvent("PlayStore_Rating_Dismiss", bundle);
                break;

            case R.id.tvOkay:
                // Okay records play_store_rated, so later Excellent ratings skip the store prompt,
                // and then opens the store listing.
                if(isAdded() && getActivity() != null){
                    Toast.makeText(getActivity(),R.string.feedback_success_message, Toast.LENGTH_LONG).show();
                    feedbackLayout.setVisibility(View.GONE);
                    final SharedPreferences preferences = getActivity().getSharedPreferences("apprater", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("play_store_rated", true);
                    editor.apply();
                    AppUtils.openPlayStore(getActivity());

                    bundle = new Bundle();
                    bundle.putString("Screen_Name", "Quiz Result Screen");
                    analytics.logEvent("PlayStore_Rating_Given", bundle);
                }
                break;

            case R.id.tvSubmit:
                feedbackLayout.setVisibility(View.GONE);
                // The button is visible only while the comment has text. The trimmed comment is
                // sent with the rating picked earlier.
                submitRating(rating,commentEdit.getText().toString().trim());
                break;

            case R.id.tvShareValmeRix:
                AppUtils.logShareEvent(getActivity(), "Quiz Result Normal share");
                analytics.logEvent("TestResultScr_share_share", null);
                // The first five share taps (stored count 0 to 4) show the referral info dialog
                // instead of sharing. The count is saved before the dialog opens, so a tap at 4
                // stores 5 and the next tap shares.
                int referral_dialog_count = defaultPrefs.getInt("referral_dialog_count", 0);
                if(referral_dialog_count < 5) {
                    defaultPrefs.edit().putInt("referral_dialog_count", ++referral_dialog_count).apply();
                    showReferralDemoDialog();
                }else {
                    if(TextUtils.isEmpty(shareUrl))createShareLink(0,33);
                    else shareScreenshot(0, shareUrl);
                }
                break;

            case R.id.tvShareWhatsApp:
                AppUtils.logShareEvent(getActivity(), "Quiz Result WhatsApp share");
                analytics.logEvent("TestResultScr_share_whatsapp", null);
                referral_dialog_count = defaultPrefs.getInt("referral_dialog_count", 0);
                if(referral_dialog_count < 5) {
                    defaultPrefs.edit().putInt("referral_dialog_count", ++referral_dialog_count).apply();
                    showReferralDemoDialog();
                    break;
                }
                // A cached shareUrl skips the link request.
                if(TextUtils.isEmpty(shareUrl))createShareLink(1,33);
                else shareScreenshot(1, shareUrl);
                break;

            case R.id.tvShareScore:
                // Share score follows the challenge flow but does not scroll back afterwards.
                AppUtils.logShareEvent(getActivity(), "Quiz Result Share Score");
                analytics.logEvent("TestResultScr_share_score_click", null);

                params = new CommonParams.Builder().add("token", userSession.getToken())
                        .add("apiKey", "YOUR_API_KEY")
                        .add("Id", quizId)
                        .add("type", 5)
                        .add("userId", userSession.getUserId())
                        .add("catId", defaultPrefs.getString("catId", "0"))
                        .add("catName", defaultPrefs.getString("catName", "0"))
                        .add("linkType", 31)
                        .build();
                RestClient.getNewApiInterface().createWebUrl(params.getMap()).enqueue(new ResponseResolver<StatusMessage>(getActivity(),true,true,"CreateWebUrl", params.toString()) {
                    @Override public void success(final StatusMessage statusMessage) {
                        if(!isAdded())return;
                        if(!TextUtils.isEmpty(statusMessage.getUrl())){
                            String str = "I scored " + totalScore + "/" + maxMarks + " in this test! How much can you score? " + statusMessage.getUrl();
                            try {
                                scrollView.scrollTo(0, 0);
                                AppUtils.shareScreenshot(getActivity(), str);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.setType("text/plain");
                                intent.putExtra(Intent.EXTRA_TEXT, str);
                                startActivity(Intent.createChooser(intent, "Share using"));
                            }
                        }else{
                            CommonDialog.getInstance(getActivity()).showDialog(null, getString(R.string.something_went_wrong), "OK", false, new CommonDialog.DialogActionListener() {@Override public void onButtonClick() {}});
                        }
                    }

                    @Override public void failure(APIError error) {}
                });
                break;

            case R.id.tvTryAgain:
                // Same mode choice as the first load in onCreateView.
                if (!isPractise) loadQuizResult("");
                else if (!TextUtils.isEmpty(quizId))
                    loadPracticeStats();
                else loadDynamicStats();
                break;
        }
    }

    // Questions in state 99, 5 (correct) or 55 (incorrect) count as attempted
    public int countAttempted(){
        int count = 0;
        for(Question question : questions) {
            if (question.getState() == 99 || question.getState() == 5 || question.getState() == 55)
                count++;
        }
        return count;
    }

    public int countCorrect(){
        int count = 0;
        for(Question question : questions) {
            if (question.getState() == 5)
                count++;
        }
        return count;
    }

    public int countIncorrect(){
        int count = 0;
        for(Question question : questions) {
            if (question.getState() == 55)
                count++;
        }
        return count;
    }

    // Questions in state 9 or 99999 count as unattempted
    public int countUnattempted(){
        int count = 0;
        for(Question question : questions) {
            if (question.getState() == 9 || question.getState() == 99999)
                count++;
        }
        return count;
    }

    /**
     * Captures the whole window after scrolling to the top, saves it as screenshot.jpeg in the
     * external cache (overwritten each time), and shares it with the link through a FileProvider
     * URI. place 1 or 2 pins the target package, and 0 leaves it open. Any throwable along the way
     * switches to the plain-text shareFallback, and the view is then scrolled back to the share
     * card.
     */
    public void shareScreenshot(int place, final String shareUrl) {
        scrollView.scrollTo(0, 0);
        try {
            View v1 = getActivity().getWindow().getDecorView().getRootView();
            v1.setDrawingCacheEnabled(true);
            // The drawing cache is copied into a new bitmap before caching is turned off, because
            // disabling the cache releases the cached bitmap.
            final Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
            v1.setDrawingCacheEnabled(false);
            final File screenshotFile = new File(getActivity().getExternalCacheDir(),"screenshot.jpeg");
            // JPEG compression at quality 80; it finishes before the share intent below hands the
            // file over.
            new Runnable() {

                @Override public void run() {
                    try {

                        FileOutputStream out = new FileOutputStream(screenshotFile);

                        // choose JPEG format
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                        out.flush();
                        out.close();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }.run();

            String path = FileUtils.getPath(getActivity(), Uri.fromFile(screenshotFile));
            // The share intent is built only when FileUtils resolves a file path for the saved
            // screenshot.
            if(path != null){
                File screenshot = new File(path);
                // The authority is the package name plus ".fileprovider" and has to match the
                // FileProvider declared for the app.
                Uri photoURI = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider",screenshot);

                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                switch (place) {
                    case 1: share.setPackage("com.whatsapp");
                        break;
                    case 2: share.setPackage("com.facebook.katana");
                        break;
                }
                share.putExtra(Intent.EXTRA_TEXT, "Check out this test: " + shareUrl);
                share.putExtra(Intent.EXTRA_STREAM, photoURI);
                share.setType("image/jpeg");
                // The read grant lets the receiving app open the content URI.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(share, "Share using...."));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            shareFallback(place,shareUrl);
        }
        // Scrolls back to the share card, whose offset is its grandparent's top plus its own top.
        int y = ((View) shareCard.getParent().getParent()).getTop() + shareCard.getTop();
        scrollView.scrollTo(0, y);
    }

    /**
     * Implemented by the host to react as the ad container scrolls into or out of view. The scroll
     * listener calls one of the two methods on every scroll event.
     */
    public interface ResultAdListener {
        void onAdVisible();
        void onAdHidden();
    }

    /**
     * Shows a non-cancelable info dialog. Its two share buttons close it and share with their own
     * link types, and its close icon only dismisses it. The dialog replaces the dialog field, so
     * it is also what onDestroy dismisses.
     */
    private void showReferralDemoDialog() {
        @SuppressLint("InflateParams") View layout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_referral_info, null);
        TextView tvValmeRixShare = layout.findViewById(R.id.tvValmeRixShare);
        tvValmeRixShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analytics.logEvent("Share_popup1_share", null);
                if (dialog != null) dialog.dismiss();
                if(TextUtils.isEmpty(shareUrl))createShareLink(0,49);
                else shareScreenshot(0, shareUrl);
            }
        });

        TextView tvWhatsAppShare = layout.findViewById(R.id.tvWhatsAppShare);
        tvWhatsAppShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analytics.logEvent("Share_popup1_whatsapp", null);
                if (dialog!=null) dialog.dismiss();
                if(TextUtils.isEmpty(shareUrl))createShareLink(1,50);
                else shareScreenshot(1, shareUrl);
            }
        });

        ImageView ivCancel = layout.findViewById(R.id.ivHideReferral);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analytics.logEvent("Share_popup1_cancel", null);
                if (dialog != null) dialog.dismiss();
            }
        });

        dialog = new AlertDialog.Builder(getActivity())
                .setView(layout)

                .setCancelable(false)
                .create();

        // Shown only when the activity is neither finishing nor destroyed.
        try {
            if (!getActivity().isFinishing())
                if(!getActivity().isDestroyed())
                    dialog.show();
        }
        catch (Exception  e){  e.printStackTrace(); }
    }

    /**
     * Closes any open dialog and drops the purchase receiver registered in onCreateView.
     */
    @Override
    public void onDestroy() {
        if (dialog!=null) dialog.dismiss();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(purchaseReceiver);
        super.onDestroy();
    }

    /**
     * Saves the remaining offer seconds and the current time, in the format setCountDownTimer
     * parses, then stops the timer. Nothing is saved when the timer has finished or has not
     * ticked.
     */
    @SuppressLint("ApplySharedPref")
    @Override
    public void onPause() {
        super.onPause();
        if(remainingSeconds == 0)return;

        if(countDownTimer != null){
            Date dateObj = new Date( System.currentTimeMillis() );
            final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
            String date = dateFormat.format( dateObj );
            // commit writes the seconds synchronously, while the date goes through apply.
            defaultPrefs.edit().putLong("infinity_time_long", remainingSeconds).commit();
            defaultPrefs.edit().putString("infinity_time_date",date).apply();
            countDownTimer.cancel();
        }
    }

    /**
     * Every resume rebuilds the timer from the values onPause saved.
     */
    @Override
    public void onResume() {
        super.onResume();
        setCountDownTimer();
    }
}
