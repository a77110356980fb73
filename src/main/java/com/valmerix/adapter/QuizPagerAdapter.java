/*
 * A ViewPager adapter that builds one quiz page per Question in a shared list. Each page renders
 * the question, its options and its solution either as HTML in a WebView or as spanned text. It
 * wires option taps, typed answers, mark-for-review, discuss, report and check handlers. Handlers
 * write answers into the Question objects, and the check handler grades them by answer type,
 * records state 5 or 55 and a score, then reveals the solution. Hosts should call setCallback,
 * setSubmitAllowed and setCalculatorEnabled before pages are built, because instantiateItem reads
 * those fields while building each page. getItemPosition returns POSITION_NONE, so
 * notifyDataSetChanged rebuilds every live page.
 */
package com.valmerix.adapter;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.valmerix.activity.CalculatorActivity;
import com.valmerix.activity.QuestionActivity;
import com.valmerix.activity.TestActivity;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.CommonDialog2;
import com.valmerix.datamodels.Question;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.TapAwareLinearLayout;
import com.valmerix.util.UserSession;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Pages are keyed by their own root view, and the adapter holds the Question list by reference, so
 * answers, marks, states and scores set here are visible to whoever supplied the list.
 */
public class QuizPagerAdapter extends PagerAdapter {
    /**
     * Resolved once in the constructor and used to tint option text and labels after grading:
     * green for a correct choice and red for a wrong one.
     */
    private int greenColor, redColor;

    /**
     * Static, so it is shared by every adapter instance. Each toast helper overwrites it before
     * showing, which means cancelToast can only cancel the most recently created toast.
     */
    private static Toast toast;
    private final Activity activity;
    private final ArrayList<Question> questions;
    private final boolean testMode;
    /**
     * Reassigned to the tvSubmit view of every page as it is instantiated, so it always points at
     * the page built most recently. updateSubmitLabel and the submit click both write through this
     * field.
     */
    private TextView submitButton;
    private final UserSession userPrefs;
    private final String quizId;
    private final FirebaseAnalytics analytics;
    private QuizCallback callback;
    private final Typeface latoBoldTypeface;
    private final Typeface latoRegularTypeface;
    private final Typeface robotoBlackTypeface;
    private final Typeface robotoBoldTypeface;
    private final Typeface robotoRegularTypeface;
    /**
     * Shared by the question WebView touch listeners of all pages. It is stamped on ACTION_DOWN
     * and compared on ACTION_UP to tell a short tap from a press or drag.
     */
    private long lastTapTime;
    private boolean calculatorEnabled = false;
    private boolean submitAllowed = false;
    /**
     * Once-per-adapter guards for the five progress bands. After a band's toast has been shown,
     * its field holds the band number, so that band never shows again while this adapter lives.
     */
    private Integer shownLevel1Toast = 0,
            shownLevel2Toast = 0,
            shownLevel3Toast = 0,
            shownLevel4Toast = 0,
            shownLevel5Toast = 0;

    /**
     * The questions list is stored as given, not copied, and every page built later reads and
     * mutates the same Question objects.
     */
    public QuizPagerAdapter(Activity activity, ArrayList<Question> questions, boolean testMode, String quizId) {
        super();
        this.activity = activity;
        this.questions = questions;
        this.testMode = testMode;
        userPrefs = new UserSession(activity);
        this.quizId = quizId;
        // Used only to log the mark-for-review and report-button events.
        analytics = FirebaseAnalytics.getInstance(activity);
        // All five typefaces are created once here and reused by every page, so instantiateItem
        // never touches the asset manager.
        latoBoldTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/lato_bold.ttf");
        latoRegularTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/lato_regular.ttf");
        robotoBlackTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_black.ttf");
        robotoBoldTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_bold.ttf");
        robotoRegularTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_regular.ttf");
        // Colors are read from resources once so the grading code can pass plain ints to
        // setTextColor.
        greenColor = ContextCompat.getColor(activity, R.color.green);
        redColor = ContextCompat.getColor(activity, R.color.red);
    }

    /**
     * Cancels whichever toast was last assigned to the static field. If no toast has been created
     * yet, the field is null and this does nothing.
     */
    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    /**
     * Counts questions whose state is 99, 5 or 55; the check handler sets 5 after a correct check
     * and 55 after a wrong one. For example, states 5, 55, 9 and 0 give 2. It serves as part of
     * the denominator in showProgressToast.
     */
    private int countAttempted() {
        int count = 0;
        for (Question q : questions) if (q.getState() == 99 || q.getState() == 5 || q.getState() == 55) { ++count; }
        return count;
    }

    /**
     * Counts only state 5, the value the check handler sets after a correct grading. States 5, 5,
     * 55 give 2.
     */
    private int countCorrect() {
        int count = 0;
        for (Question q : questions) if (q.getState() == 5) { ++count; }
        return count;
    }

    /**
     * Counts questions in state 9 or 99999. The result is added to countAttempted to form the
     * denominator of the progress percentage.
     */
    private int countSkipped() {
        int count = 0;
        for (Question q : questions) if (q.getState() == 9 || q.getState() == 99999) { ++count; }
        return count;
    }

    private boolean isCalculatorEnabled() {
        return calculatorEnabled;
    }

    /**
     * Parses a marks value, treating null or empty text as 0.
     */
    private static double parseMarks(String marks) {
        // Text that is not a number makes Double.parseDouble throw NumberFormatException, and none
        // of the grading branches that call this catch it. For example, "2.5" gives 2.5 and ""
        // gives 0.
        return TextUtils.isEmpty(marks) ? 0 : Double.parseDouble(marks);
    }

    /**
     * Returns the bold face for a selected or graded option. Text containing "<sub>" gets Roboto
     * Bold, and everything else gets Lato Bold. Because typefaceFor uses the same test, selecting
     * and deselecting changes only the weight, never the family.
     */
    private Typeface selectedTypeface(String text) {
        if (!TextUtils.isEmpty(text) && text.contains("<sub>"))
            return robotoBoldTypeface;
        return latoBoldTypeface;
    }

    /**
     * Regular-weight counterpart of selectedTypeface: Roboto Regular when the text contains
     * "<sub>", otherwise Lato Regular. Null or empty text falls to Lato.
     */
    private Typeface typefaceFor(String text) {
        if (!TextUtils.isEmpty(text) && text.contains("<sub>"))
            return robotoRegularTypeface;
        return latoRegularTypeface;
    }

    /**
     * Shows the centered "correct" toast only when the question has no stored user answer, meaning
     * empty or "N" in any case. Any other stored answer returns early, so re-grading a restored
     * answer stays silent.
     */
    private void showCorrectToast(Question question) {
        if (!TextUtils.isEmpty(question.getUserAnswer()) && !question.getUserAnswer().equalsIgnoreCase("N")) return;
        @SuppressLint("InflateParams")
        View layout = View.inflate(activity, R.layout.toast_correct, null);
        toast = new Toast(activity);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Mirrors showCorrectToast with the incorrect layout. It has the same early return when a
     * stored user answer other than "N" exists.
     */
    private void showIncorrectToast(Question question) {
        if (!TextUtils.isEmpty(question.getUserAnswer()) && !question.getUserAnswer().equalsIgnoreCase("N")) return;
        @SuppressLint("InflateParams")
        View layout = View.inflate(activity, R.layout.toast_incorrect, null);
        toast = new Toast(activity);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Shows a long, top-anchored encouragement toast when the share of correct answers falls in
     * one of five bands that has not been shown yet. Otherwise it falls back to the plain correct
     * toast. It is only called right after a question is set to state 5.
     */
    private void showProgressToast(Question question) {
        @SuppressLint("InflateParams")
        View layout = View.inflate(activity, R.layout.toast_practise_test, null);
        toast = new Toast(activity);

        toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 20);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);

        ImageView ivInspirationToast = layout.findViewById(R.id.ivInspirationToast);
        TextView tvHeadingInspirationToast = layout.findViewById(R.id.tvHeadingInspirationToast);
        TextView tvSubHeadingInspirationToast = layout.findViewById(R.id.tvSubHeadingInspirationToast);

        // Integer arithmetic truncates. For example, 3 correct with 10 attempted and 2 skipped
        // gives 300 / 12 = 25, which lands in the second band. Callers set state 5 just before
        // calling, so countAttempted is at least 1 and the denominator is never zero.
        int correctPercent = 100 * countCorrect() / (countAttempted() + countSkipped());
        // The bands are 10–14, 25–29, 47–51, 72–76 and 85–89 percent, and values between them fall
        // through to the plain correct toast. toast.show() is called inside each branch because
        // the layout is only filled in when a band matches.
        if (correctPercent >= 10 && correctPercent < 15 && shownLevel1Toast != 1) {
            ivInspirationToast.setImageResource(R.drawable.ic_smiley_face_1);
            tvHeadingInspirationToast.setText("You got that right!");
            tvSubHeadingInspirationToast.setText("Little Progress adds up to big results.");
            toast.show();
            shownLevel1Toast = 1;
        } else if (correctPercent >= 25 && correctPercent < 30 && shownLevel2Toast != 2) {
            ivInspirationToast.setImageResource(R.drawable.ic_smiley_face_2);
            tvHeadingInspirationToast.setText("Good Going!");
            tvSubHeadingInspirationToast.setText("You are capable of great things");
            toast.show();
            shownLevel2Toast = 2;
        } else if (correctPercent >= 47 && correctPercent < 52 && shownLevel3Toast != 3) {
            ivInspirationToast.setImageResource(R.drawable.ic_smiley_face_3);
            tvHeadingInspirationToast.setText("This is a Good Attempt!");
            tvSubHeadingInspirationToast.setText("Believe you can and You are halfway there!");
            toast.show();
            shownLevel3Toast = 3;
        } else if (correctPercent >= 72 && correctPercent < 77 && shownLevel4Toast != 4) {
            ivInspirationToast.setImageResource(R.drawable.ic_smiley_face_4);
            tvHeadingInspirationToast.setText("Getting close to Perfection!");
            tvSubHeadingInspirationToast.setText("Greatness comes to those who work for it");
            toast.show();
            shownLevel4Toast = 4;
        } else if (correctPercent >= 85 && correctPercent < 90 && shownLevel5Toast != 5) {
            ivInspirationToast.setImageResource(R.drawable.ic_smiley_face_5);
            tvHeadingInspirationToast.setText("You are the MASTER ");
            tvSubHeadingInspirationToast.setText("You own this topic & this was a Great Attempt!");
            toast.show();
            shownLevel5Toast = 5;
        } else {
            showCorrectToast(question);
        }
    }

    /**
     * A null list is reported as zero pages, so ViewPager never calls instantiateItem for it.
     */
    @Override
    public int getCount() {
        return questions == null ? 0 : questions.size();
    }

    /**
     * instantiateItem returns the inflated root view itself as the page key, so identity
     * comparison is enough here.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Builds the full page for one question. It picks a layout, fills in the question and options,
     * attaches every handler, and then restores any saved answer. In test mode, a restored answer
     * is re-graded at once by clicking the check button programmatically. The page is added to the
     * container and returned as its own key.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view;
        try {
            // Inflating a layout that contains WebViews can throw when the system WebView cannot
            // be loaded. The fallback layout has no WebViews, which is why every web* reference
            // below may be null and each one is checked before use.
            view = LayoutInflater.from(activity).inflate(R.layout.item_view_quiz, container, false);
        } catch (Exception ignored) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_view_quiz_no_webview, container, false);
        }

        // This is the same object held in the adapter's list, so every handler below mutates the
        // shared question directly.
        final Question question = questions.get(position);

        TextView tvQuestionNumber = view.findViewById(R.id.tvQuestionNumber);
        TextView tvOptionA = view.findViewById(R.id.tvOptionA);
        TextView tvOptionB = view.findViewById(R.id.tvOptionB);
        TextView tvOptionC = view.findViewById(R.id.tvOptionC);
        TextView tvOptionD = view.findViewById(R.id.tvOptionD);
        TextView tvOptionE = view.findViewById(R.id.tvOptionE);

        TextView tvOptionALabel = view.findViewById(R.id.tvOptionALabel);
        TextView tvOptionBLabel = view.findViewById(R.id.tvOptionBLabel);
        TextView tvOptionCLabel = view.findViewById(R.id.tvOptionCLabel);
        TextView tvOptionDLabel = view.findViewById(R.id.tvOptionDLabel);
        TextView tvOptionELabel = view.findViewById(R.id.tvOptionELabel);

        TextView tvOptionAStatus = view.findViewById(R.id.tvOptionAStatus);
        TextView tvOptionBStatus = view.findViewById(R.id.tvOptionBStatus);
        TextView tvOptionCStatus = view.findViewById(R.id.tvOptionCStatus);
        TextView tvOptionDStatus = view.findViewById(R.id.tvOptionDStatus);
        TextView tvOptionEStatus = view.findViewById(R.id.tvOptionEStatus);

        TextView tvPositive = view.findViewById(R.id.tvPositive);
        TextView tvNegative = view.findViewById(R.id.tvNegative);
        TextView tvQuestion = view.findViewById(R.id.tvQuestion);

        TextView tvSeeMore = view.findViewById(R.id.tvSeeMore);
        TextView tvSolution = view.findViewById(R.id.tvSolution);

        WebView webQuestion = view.findViewById(R.id.wvQuestion);
        WebView webOptionA = view.findViewById(R.id.wvOptionA);
        WebView webOptionB = view.findViewById(R.id.wvOptionB);
        WebView webOptionC = view.findViewById(R.id.wvOptionC);
        WebView webOptionD = view.findViewById(R.id.wvOptionD);
        WebView webOptionE = view.findViewById(R.id.wvOptionE);
        WebView webSolution = view.findViewById(R.id.wvSolution);

        TextView tvCorrectAnswer = view.findViewById(R.id.tvCorrectAnswer);
        TextView tvMultipleMsg = view.findViewById(R.id.tvMultipleMsg);
        TextView tvDifficultyLevel = view.findViewById(R.id.tvDifficultyLevel);

        // Overwrites the shared field with this page's button. The submit click and
        // updateSubmitLabel therefore act on whichever page was built last.
        submitButton = view.findViewById(R.id.tvSubmit);
        TextView tvMark = view.findViewById(R.id.tvMark);

        EditText editTextAnswer = view.findViewById(R.id.etAnswer);
        TapAwareLinearLayout llOptionA = view.findViewById(R.id.llOptionALayout);
        TapAwareLinearLayout llOptionB = view.findViewById(R.id.llOptionBLayout);
        TapAwareLinearLayout llOptionC = view.findViewById(R.id.llOptionCLayout);
        TapAwareLinearLayout llOptionD = view.findViewById(R.id.llOptionDLayout);
        TapAwareLinearLayout llOptionE = view.findViewById(R.id.llOptionELayout);

        LinearLayout llOptionLayout = view.findViewById(R.id.llOptionLayout);
        LinearLayout llSolution = view.findViewById(R.id.llSolution);
        LinearLayout llAnswer = view.findViewById(R.id.llAnswer);

        LinearLayout llOneTimeButtonLayout = view.findViewById(R.id.llOneTimeButtonLayout);
        LinearLayout llPracticeButtonLayout = view.findViewById(R.id.llPracticeButtonLayout);
        LatoBoldText btnMark = view.findViewById(R.id.btnMark);
        LatoBoldText btnReport = view.findViewById(R.id.btnReport);
        LatoBoldText btnCheck = view.findViewById(R.id.btnCheck);

        CardView cvDiscuss = view.findViewById(R.id.cvDiscuss);
        CardView cvReport = view.findViewById(R.id.cvReport);
        CardView cvMark = view.findViewById(R.id.cvMark);
        LatoBoldText btnCalculator = view.findViewById(R.id.btnCalculator);
        View space = view.findViewById(R.id.space);
        View btnSeparator = view.findViewById(R.id.btnSeparator);

        CardView cvSubmit = view.findViewById(R.id.cvSubmit);

        // A one-element array lets the anonymous layout listener below flip the flag even though
        // captured locals must be effectively final.
        final boolean[] firstLayout = {true};

        // Read while the page is built, so a later call to setCalculatorEnabled affects only pages
        // instantiated after it.
        if (isCalculatorEnabled()) {
            btnCalculator.setVisibility(View.VISIBLE);
            btnCalculator.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.startActivity(new Intent(activity, CalculatorActivity.class));
                }
            });
        } else {
            btnCalculator.setVisibility(View.GONE);
        }

        int answerType = question.getAnswerType(); // single choice=1, multiple choice=2, text=3, numeric=4, range=5

        // The spacer is hidden only for multiple choice, the one type that also shows the
        // tvMultipleMsg line.
        if (answerType == 2)
            space.setVisibility(View.GONE);
        else
            space.setVisibility(View.VISIBLE);

        // Decides whether tapping an option first clears every other option, and whether a
        // selection in test mode triggers grading at once.
        final boolean isSingleChoice = answerType == 1;

        // Only one of the option list and the answer field is shown. Answer types outside 1–5
        // match no case, so both keep their layout defaults.
        switch (answerType) {
            case 1: // "Single Choice";
                tvMultipleMsg.setVisibility(View.GONE);
                llOptionLayout.setVisibility(View.VISIBLE);
                editTextAnswer.setVisibility(View.GONE);
                break;

            case 2: // "Multiple Choice";
                tvMultipleMsg.setVisibility(View.VISIBLE);
                llOptionLayout.setVisibility(View.VISIBLE);
                editTextAnswer.setVisibility(View.GONE);
                break;

            case 3: // "Text";
                tvMultipleMsg.setVisibility(View.GONE);
                llOptionLayout.setVisibility(View.GONE);
                editTextAnswer.setVisibility(View.VISIBLE);
                editTextAnswer.setInputType(InputType.TYPE_CLASS_TEXT);
                break;


            case 4: // "Numeric";
                tvMultipleMsg.setVisibility(View.GONE);
                llOptionLayout.setVisibility(View.GONE);
                editTextAnswer.setVisibility(View.VISIBLE);
                editTextAnswer.setInputType(InputType.TYPE_CLASS_NUMBER);
                editTextAnswer.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // The key listener allows a sign and a decimal point, so entries such as -3.75 can
                // be typed.
                editTextAnswer.setKeyListener(DigitsKeyListener.getInstance(true, true));
                break;

            case 5: // "Range";
                tvMultipleMsg.setVisibility(View.GONE);
                llOptionLayout.setVisibility(View.GONE);
                editTextAnswer.setVisibility(View.VISIBLE);
                editTextAnswer.setInputType(InputType.TYPE_CLASS_NUMBER);
                editTextAnswer.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // This key listener accepts only digits, dot and comma.
                editTextAnswer.setKeyListener(DigitsKeyListener.getInstance("0123456789.,"));
                break;
        }

        // Displays a one-based number, so position 0 shows "Question 1". Locale.ENGLISH keeps the
        // digits in ASCII whatever the device locale is.
        tvQuestionNumber.setText(String.format(Locale.ENGLISH, "Question %d", position + 1));

        // A marked value of "1" restores the marked look; anything else, including null, shows the
        // unmarked look. The btnMark handler toggles between exactly these two sets of text, color
        // and icon, so they must stay in step.
        if (!TextUtils.isEmpty(question.getMarked()) && question.getMarked().equalsIgnoreCase("1")) {
            tvMark.setText(R.string.marked);
            btnMark.setText(R.string.marked);
            tvMark.setTextColor(ContextCompat.getColor(activity, R.color.orange_new));
            btnMark.setTextColor(ContextCompat.getColor(activity, R.color.orange_new));
            tvMark.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_mark_question_20dp, 0, 0);
            btnMark.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_mark_question, 0, 0, 0);
        } else {
            tvMark.setText(R.string.mark_for_review);
            btnMark.setText(R.string.mark_for_review);
            tvMark.setTextColor(ContextCompat.getColor(activity, R.color.darkest_blue_new));
            btnMark.setTextColor(ContextCompat.getColor(activity, R.color.darkest_blue_new));
            tvMark.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_bookmark_blue, 0, 0);
            btnMark.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }

        // The positive marks badge appears only when marks text exists. Tapping it opens the same
        // marking-scheme dialog as the negative badge, showing both the marks and the negative
        // values.
        if (!TextUtils.isEmpty(question.getMarks())) {
            tvPositive.setVisibility(View.VISIBLE);
            tvPositive.setText(String.format("+%s", question.getMarks()));
            tvPositive.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog's button listener is empty, so dismissing it has no side effect.
                    CommonDialog.getInstance(activity)
                            .showDialog("Marking Scheme",
                                    "+" + question.getMarks() + " marks for correct answer\n\n-" + question.getNegative() + " marks for incorrect answer",
                                    "Okay, Got It",
                                    true,
                                    new CommonDialog.DialogActionListener() {
                                        @Override
                                        public void onButtonClick() {
                                        }
                                    });
                }
            });
        } else tvPositive.setVisibility(View.GONE);

        // Same as the positive badge, keyed on the negative-marks text instead.
        if (!TextUtils.isEmpty(question.getNegative())) {
            tvNegative.setVisibility(View.VISIBLE);
            tvNegative.setText(String.format("-%s", question.getNegative()));
            tvNegative.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonDialog.getInstance(activity)
                            .showDialog("Marking Scheme",
                                    "+" + question.getMarks() + " marks for correct answer\n\n-" + question.getNegative() + " marks for incorrect answer",
                                    "Okay, Got It",
                                    true,
                                    new CommonDialog.DialogActionListener() {
                                        @Override
                                        public void onButtonClick() {
                                        }
                                    });
                }
            });
        } else tvNegative.setVisibility(View.GONE);

        // True when the question text is null or empty. In that case the whole question-rendering
        // block is skipped, and both question views keep their layout defaults.
        boolean replaceLineBreak = TextUtils.isEmpty(question.getQues());
        if (!replaceLineBreak) {
            // The question goes to the WebView only when its HTML contains an image or an ordered
            // list and the WebView exists. Everything else, including the no-WebView layout, uses
            // the TextView path.
            if (!(!question.getQues().contains("<img") && !question.getQues().contains("<ol")) && webQuestion != null) {
                tvQuestion.setVisibility(View.GONE);
                webQuestion.setVisibility(View.VISIBLE);

                // Adds an inline style to every img tag, so images shrink to the page width and
                // sit on a white background.
                String html = question.getQues()
                        .replaceAll("<img ", "<img style='max-width: 100%; background-color:#FFFFFF' ")
                        .replaceAll("\"", "\"");
                // The whole question is wrapped in bold before being embedded in the styled
                // document from wrapHtml.
                html = "<b>" + wrapHtml(html) + "</b>";
                // An empty base URL and an explicit UTF-8 charset are passed so that non-ASCII
                // text in the question renders correctly.
                webQuestion.loadDataWithBaseURL("", html, "text/html; charset=utf-8", "UTF-8", "");
                // Consuming the long click stops the WebView from starting text selection or
                // showing its own context menu.
                webQuestion.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return true;
                    }
                });

                // Returning true consumes every touch, so the WebView never handles scrolling or
                // links itself. A down followed by an up within the tap timeout plus 50 ms opens
                // the question's images through AppUtils. If getTapTimeout returns 100, an up
                // within 150 ms counts as a tap. Any failure while opening is swallowed.
                webQuestion.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View arg0, MotionEvent arg1) {
                        if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
                            lastTapTime = System.currentTimeMillis();
                        } else if (arg1.getAction() == MotionEvent.ACTION_UP) {
                            if (System.currentTimeMillis() - lastTapTime <= ViewConfiguration.getTapTimeout() + 50)
                                try {
                                    String content = question.getQues();
                                    AppUtils.showImagesFromHtml(activity, content);
                                } catch (Exception e) { }
                        }

                        return true;
                    }
                });

            } else {
                // Only the question TextView uses Roboto Black, and only when the text has
                // subscripts.
                if (question.getQues().contains("<sub>")) tvQuestion.setTypeface(robotoBlackTypeface);
                tvQuestion.setVisibility(View.VISIBLE);

                if (webQuestion != null) {
                    webQuestion.setVisibility(View.GONE);
                }

                try {
                    // Each sub and sup is wrapped in two small tags, so script text shrinks twice
                    // relative to the body. If the conversion or trimming throws, the catch
                    // renders the raw HTML without this shrinking.
                    String html = question.getQues().replaceAll("<sub>", "<sub><small><small>").replaceAll("</sub>", "</small></small></sub>");
                    html = html.replaceAll("<sup>", "<sup><small><small>").replaceAll("</sup>", "</small></small></sup>");
                    Spanned result = AppUtils.htmlToSpanned(html);
                    // Trims the whole converted sequence from index 0 to its length before it is
                    // set on the view.
                    CharSequence trimmed = AppUtils.trimSequence(result, 0, result.length());
                    tvQuestion.setText(new SpannableStringBuilder(trimmed));
                } catch (Exception e) {
                    tvQuestion.setText(AppUtils.htmlToSpanned(question.getQues()));
                }

                // The line count is only known after the TextView has been laid out, so the clamp
                // and font decision wait for the first global layout.
                tvQuestion.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The flag and the listener removal below together make the block run at
                        // most once per page, even if the observer fires again before removal
                        // takes effect.
                        if (firstLayout[0]) {
                            firstLayout[0] = false;
                            // More than 7 lines shows the "see more" link and clamps the view to 7
                            // lines. A zero-duration ObjectAnimator on the "maxLines" property
                            // applies setMaxLines at once. For example, a 9-line question is cut
                            // to 7.
                            if (tvQuestion.getLineCount() > 7) {
                                tvSeeMore.setVisibility(View.VISIBLE);
                                tvSeeMore.setMovementMethod(LinkMovementMethod.getInstance());
                                ObjectAnimator.ofInt(tvQuestion, "maxLines", 7).setDuration(0).start();
                            } else
                                tvSeeMore.setVisibility(View.GONE);

                            // Short questions of up to 4 lines are enlarged to 23sp. A 3-line
                            // question grows, and a 5-line one keeps its layout size.
                            if (tvQuestion.getLineCount() <= 4)
                                tvQuestion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
                        }

                        tvQuestion.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });

                tvSeeMore.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Expands to 500 lines over 100 ms, which in practice shows the whole
                        // question, and then hides the link so it cannot be used twice.
                        ObjectAnimator.ofInt(tvQuestion, "maxLines", 500).setDuration(100).start();
                        tvSeeMore.setVisibility(View.GONE);
                    }
                });
            }
        }

        // Option A uses the WebView only when its HTML contains an image and a WebView exists. The
        // text path removes newlines and paragraph and break tags, so the option renders as a
        // single run of text. Rows A and B stay visible even when their text is empty.
        if (!TextUtils.isEmpty(question.getA())) {
            if (question.getA().contains("<img") && webOptionA != null) {
                tvOptionA.setVisibility(View.GONE);
                webOptionA.setVisibility(View.VISIBLE);
                // Each WebView option is wrapped in a paragraph inside the wrapHtml document,
                // using the same font and color rules as the question.
                String html = "<p>" + wrapHtml(question.getA()) + "</p>";
                webOptionA.loadDataWithBaseURL("", html, "text/html; charset=utf-8", "UTF-8", "");

                webOptionA.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return true;
                    }
                });
            } else {
                tvOptionA.setVisibility(View.VISIBLE);
                if (webOptionA != null)
                    webOptionA.setVisibility(View.GONE);

                // The check for "<sub>" after the replacements still matches, because the
                // replacement keeps the opening tag and only appends the small tags after it.
                String html = question.getA().replaceAll("\n", "").replaceAll("</*p.*?>", "").replaceAll("</*br.*?>", "");
                html = html.replaceAll("<sub>", "<sub><small><small>").replaceAll("</sub>", "</small></small></sub>");
                html = html.replaceAll("<sup>", "<sup><small><small>").replaceAll("</sup>", "</small></small></sup>");

                // Switches the option to Roboto Regular when it has subscripts, matching what
                // typefaceFor and selectedTypeface pick later for the same text.
                if (html.contains("<sub>")) tvOptionA.setTypeface(robotoRegularTypeface);
                tvOptionA.setText(AppUtils.htmlToSpanned(html));
            }
        }

        // Same rendering as option A, applied to option B.
        if (!TextUtils.isEmpty(question.getB())) {
            if (question.getB().contains("<img") && webOptionB != null) {
                tvOptionB.setVisibility(View.GONE);
                webOptionB.setVisibility(View.VISIBLE);
                String html = "<p>" + wrapHtml(question.getB()) + "</p>";
                webOptionB.loadDataWithBaseURL("", html, "text/html; charset=utf-8", "UTF-8", "");

                webOptionB.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return true;
                    }
                });
            } else {
                tvOptionB.setVisibility(View.VISIBLE);
                if (webOptionB != null)
                    webOptionB.setVisibility(View.GONE);

                String html = question.getB().replaceAll("\n", "").replaceAll("</*p.*?>", "").replaceAll("</*br.*?>", "");
                html = html.replaceAll("<sub>", "<sub><small><small>").replaceAll("</sub>", "</small></small></sub>");
                html = html.replaceAll("<sup>", "<sup><small><small>").replaceAll("</sup>", "</small></small></sup>");

                if (html.contains("<sub>")) tvOptionB.setTypeface(robotoRegularTypeface);
                tvOptionB.setText(AppUtils.htmlToSpanned(html));
            }
        }

        // Same rendering as option A. Unlike rows A and B, the C row is hidden when the option
        // text is empty, and the same holds for D and E below.
        if (!TextUtils.isEmpty(question.getC())) {
            if (question.getC().contains("<img") && webOptionC != null) {
                tvOptionC.setVisibility(View.GONE);
                webOptionC.setVisibility(View.VISIBLE);
                String html = "<p>" + wrapHtml(question.getC()) + "</p>";
                webOptionC.loadDataWithBaseURL("", html, "text/html; charset=utf-8", "UTF-8", "");

                webOptionC.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return true;
                    }
                });
            } else {
                tvOptionC.setVisibility(View.VISIBLE);
                if (webOptionC != null)
                    webOptionC.setVisibility(View.GONE);

                String html = question.getC().replaceAll("\n", "").replaceAll("</*p.*?>", "").replaceAll("</*br.*?>", "");
                html = html.replaceAll("<sub>", "<sub><small><small>").replaceAll("</sub>", "</small></small></sub>");
                html = html.replaceAll("<sup>", "<sup><small><small>").replaceAll("</sup>", "</small></small></sup>");

                if (html.contains("<sub>")) tvOptionC.setTypeface(robotoRegularTypeface);
                tvOptionC.setText(AppUtils.htmlToSpanned(html));
            }
        } else llOptionC.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(question.getD())) {
            if (question.getD().contains("<img") && webOptionD != null) {
                tvOptionD.setVisibility(View.GONE);
                webOptionD.setVisibility(View.VISIBLE);
                String html = "<p>" + wrapHtml(question.getD()) + "</p>";
                webOptionD.loadDataWithBaseURL("", html, "text/html; charset=utf-8", "UTF-8", "");

                webOptionD.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return true;
                    }
                });

            } else {
                tvOptionD.setVisibility(View.VISIBLE);
                if (webOptionD != null)
                    webOptionD.setVisibility(View.GONE);

                String html = question.getD().replaceAll("\n", "").replaceAll("</*p.*?>", "").replaceAll("</*br.*?>", "");
                html = html.replaceAll("<sub>", "<sub><small><small>").replaceAll("</sub>", "</small></small></sub>");
                html = html.replaceAll("<sup>", "<sup><small><small>").replaceAll("</sup>", "</small></small></sup>");

                if (html.contains("<sub>")) tvOptionD.setTypeface(robotoRegularTypeface);
                tvOptionD.setText(AppUtils.htmlToSpanned(html));
            }
        } else llOptionD.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(question.getE())) {
            if (question.getE().contains("<img") && webOptionE != null) {
                tvOptionE.setVisibility(View.GONE);
                webOptionE.setVisibility(View.VISIBLE);
                String html = "<p>" + wrapHtml(question.getE()) + "</p>";
                webOptionE.loadDataWithBaseURL("", html, "text/html; charset=utf-8", "UTF-8", "");

                webOptionE.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return true;
                    }
                });
            } else {
                tvOptionE.setVisibility(View.VISIBLE);
                if (webOptionE != null)
                    webOptionE.setVisibility(View.GONE);

                String html = question.getE().replaceAll("\n", "").replaceAll("</*p.*?>", "").replaceAll("</*br.*?>", "");
                html = html.replaceAll("<sub>", "<sub><small><small>").replaceAll("</sub>", "</small></small></sub>");
                html = html.replaceAll("<sup>", "<sup><small><small>").replaceAll("</sup>", "</small></small></sup>");
                if (html.contains("<sub>")) tvOptionE.setTypeface(robotoRegularTypeface);
                tvOptionE.setText(AppUtils.htmlToSpanned(html));
            }
        } else llOptionE.setVisibility(View.GONE);

        // Toggles option A. For single choice it first clears all stored answers and deselects B
        // to E. It then marks or unmarks A according to the row's current selected state. In test
        // mode, a single-choice selection presses btnCheck at once, which grades the answer and
        // detaches every option listener.
        final View.OnClickListener optionAClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uncheck other options
                if (isSingleChoice) {
                    // clearAnswers runs before the toggle, so after a single-choice tap at most
                    // the tapped option is stored.
                    question.clearAnswers();
                    tvOptionB.setTypeface(typefaceFor(question.getB()));
                    tvOptionBLabel.setTypeface(latoRegularTypeface);
                    llOptionB.setSelected(false);
                    tvOptionC.setTypeface(typefaceFor(question.getC()));
                    tvOptionCLabel.setTypeface(latoRegularTypeface);
                    llOptionC.setSelected(false);
                    tvOptionD.setTypeface(typefaceFor(question.getD()));
                    tvOptionDLabel.setTypeface(latoRegularTypeface);
                    llOptionD.setSelected(false);
                    tvOptionE.setTypeface(typefaceFor(question.getE()));
                    tvOptionELabel.setTypeface(latoRegularTypeface);
                    llOptionE.setSelected(false);
                }

                // The row's selected state, not the question, decides the direction of the toggle,
                // so the view and the stored answer must not drift apart.
                if (llOptionA.isSelected()) {
                    question.unMarkAnswer("A");
                    tvOptionA.setTypeface(typefaceFor(question.getA()));
                    tvOptionALabel.setTypeface(latoRegularTypeface);
                    // Restores the default selector background in case an earlier grading left a
                    // colored border on this row.
                    llOptionA.setBackgroundResource(R.drawable.blue_bg_selector);
                    llOptionA.setSelected(false);
                } else {
                    question.markAnswer("A");
                    tvOptionA.setTypeface(selectedTypeface(question.getA()));
                    tvOptionALabel.setTypeface(latoBoldTypeface);
                    llOptionA.setSelected(true);
                    // Grading happens only on selection, never on deselection, and only for single
                    // choice in test mode. Multiple-choice pages wait for an explicit check.
                    if (isSingleChoice && testMode) btnCheck.performClick();
                }

                // Notify the callback unless this is the last question
                if (callback != null && position != getCount() - 1) callback.onOptionSelected();
            }
        };
        llOptionA.setOnClickListener(optionAClickListener);

        // Same toggle logic as option A, with B as the tapped option and A, C, D and E as the ones
        // cleared for single choice.
        final View.OnClickListener optionBClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uncheck other options
                if (isSingleChoice) {
                    question.clearAnswers();
                    tvOptionA.setTypeface(typefaceFor(question.getA()));
                    tvOptionALabel.setTypeface(latoRegularTypeface);
                    llOptionA.setSelected(false);
                    tvOptionC.setTypeface(typefaceFor(question.getC()));
                    tvOptionCLabel.setTypeface(latoRegularTypeface);
                    llOptionC.setSelected(false);
                    tvOptionD.setTypeface(typefaceFor(question.getD()));
                    tvOptionDLabel.setTypeface(latoRegularTypeface);
                    llOptionD.setSelected(false);
                    tvOptionE.setTypeface(typefaceFor(question.getE()));
                    tvOptionELabel.setTypeface(latoRegularTypeface);
                    llOptionE.setSelected(false);
                }

                if (llOptionB.isSelected()) {
                    question.unMarkAnswer("B");
                    tvOptionB.setTypeface(typefaceFor(question.getB()));
                    tvOptionBLabel.setTypeface(latoRegularTypeface);
                    llOptionB.setBackgroundResource(R.drawable.blue_bg_selector);
                    tvOptionB.setTypeface(typefaceFor(question.getB()));
                    tvOptionBLabel.setTypeface(latoRegularTypeface);
                    llOptionB.setSelected(false);
                } else {
                    question.markAnswer("B");
                    tvOptionB.setTypeface(selectedTypeface(question.getB()));
                    tvOptionBLabel.setTypeface(latoBoldTypeface);
                    llOptionB.setSelected(true);
                    if (isSingleChoice && testMode) btnCheck.performClick();
                }

                // Notify the callback unless this is the last question
                if (callback != null && position != getCount() - 1) callback.onOptionSelected();
            }
        };
        llOptionB.setOnClickListener(optionBClickListener);

        // Same toggle logic as option A, for option C.
        final View.OnClickListener optionCClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uncheck other options
                if (isSingleChoice) {
                    question.clearAnswers();
                    tvOptionA.setTypeface(typefaceFor(question.getA()));
                    tvOptionALabel.setTypeface(latoRegularTypeface);
                    llOptionA.setSelected(false);
                    tvOptionB.setTypeface(typefaceFor(question.getB()));
                    tvOptionBLabel.setTypeface(latoRegularTypeface);
                    llOptionB.setSelected(false);
                    tvOptionD.setTypeface(typefaceFor(question.getD()));
                    tvOptionDLabel.setTypeface(latoRegularTypeface);
                    llOptionD.setSelected(false);
                    tvOptionE.setTypeface(typefaceFor(question.getE()));
                    tvOptionELabel.setTypeface(latoRegularTypeface);
                    llOptionE.setSelected(false);
                }

                if (llOptionC.isSelected()) {
                    question.unMarkAnswer("C");
                    tvOptionC.setTypeface(typefaceFor(question.getC()));
                    tvOptionCLabel.setTypeface(latoRegularTypeface);
                    llOptionC.setBackgroundResource(R.drawable.blue_bg_selector);
                    llOptionC.setSelected(false);
                } else {
                    question.markAnswer("C");
                    tvOptionC.setTypeface(selectedTypeface(question.getC()));
                    tvOptionCLabel.setTypeface(latoBoldTypeface);
                    llOptionC.setSelected(true);
                    if (isSingleChoice && testMode) btnCheck.performClick();
                }

                // Notify the callback unless this is the last question
                if (callback != null && position != getCount() - 1) callback.onOptionSelected();
            }
        };
        llOptionC.setOnClickListener(optionCClickListener);

        // Same toggle logic as option A, for option D.
        final View.OnClickListener optionDClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uncheck other options
                if (isSingleChoice) {
                    question.clearAnswers();
                    tvOptionA.setTypeface(typefaceFor(question.getA()));
                    tvOptionALabel.setTypeface(latoRegularTypeface);
                    llOptionA.setSelected(false);
                    tvOptionB.setTypeface(typefaceFor(question.getB()));
                    tvOptionBLabel.setTypeface(latoRegularTypeface);
                    llOptionB.setSelected(false);
                    tvOptionC.setTypeface(typefaceFor(question.getC()));
                    tvOptionCLabel.setTypeface(latoRegularTypeface);
                    llOptionC.setSelected(false);
                    tvOptionE.setTypeface(typefaceFor(question.getE()));
                    tvOptionELabel.setTypeface(latoRegularTypeface);
                    llOptionE.setSelected(false);
                }

                if (llOptionD.isSelected()) {
                    question.unMarkAnswer("D");
                    tvOptionD.setTypeface(typefaceFor(question.getD()));
                    tvOptionDLabel.setTypeface(latoRegularTypeface);
                    llOptionD.setBackgroundResource(R.drawable.blue_bg_selector);
                    llOptionD.setSelected(false);
                } else {
                    question.markAnswer("D");
                    tvOptionD.setTypeface(selectedTypeface(question.getD()));
                    tvOptionDLabel.setTypeface(latoBoldTypeface);
                    llOptionD.setSelected(true);
                    if (isSingleChoice && testMode) btnCheck.performClick();
                }

                // Notify the callback unless this is the last question
                if (callback != null && position != getCount() - 1) callback.onOptionSelected();
            }
        };
        llOptionD.setOnClickListener(optionDClickListener);

        // Same toggle logic as option A, for option E.
        final View.OnClickListener optionEClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uncheck other options
                if (isSingleChoice) {
                    question.clearAnswers();
                    tvOptionA.setTypeface(typefaceFor(question.getA()));
                    tvOptionALabel.setTypeface(latoRegularTypeface);
                    llOptionA.setSelected(false);
                    tvOptionB.setTypeface(typefaceFor(question.getB()));
                    tvOptionBLabel.setTypeface(latoRegularTypeface);
                    llOptionB.setSelected(false);
                    tvOptionC.setTypeface(typefaceFor(question.getC()));
                    tvOptionCLabel.setTypeface(latoRegularTypeface);
                    llOptionC.setSelected(false);
                    tvOptionD.setTypeface(typefaceFor(question.getD()));
                    tvOptionDLabel.setTypeface(latoRegularTypeface);
                    llOptionD.setSelected(false);
                }

                if (llOptionE.isSelected()) {
                    question.unMarkAnswer("E");
                    tvOptionE.setTypeface(typefaceFor(question.getE()));
                    tvOptionELabel.setTypeface(latoRegularTypeface);
                    llOptionE.setBackgroundResource(R.drawable.blue_bg_selector);
                    llOptionE.setSelected(false);
                } else {
                    question.markAnswer("E");
                    tvOptionE.setTypeface(selectedTypeface(question.getE()));
                    tvOptionELabel.setTypeface(latoBoldTypeface);
                    llOptionE.setSelected(true);
                    if (isSingleChoice && testMode) btnCheck.performClick();
                }

                // Notify the callback unless this is the last question
                if (callback != null && position != getCount() - 1) callback.onOptionSelected();
            }
        };
        llOptionE.setOnClickListener(optionEClickListener);

        // Keeps the question's typed answer in step with the field on every edit. The watcher also
        // fires when the restoration code below calls setText, which stores the same text again.
        editTextAnswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text, even whitespace, is stored in full through editTextAnswer.
                if (s.length() != 0) {
                    question.editTextAnswer(s.toString());
                } else {
                    // Emptying the field resets its background to white and clears every stored
                    // answer for this question.
                    editTextAnswer.setBackgroundResource(R.color.white);
                    question.clearAnswers();
                }
            }
        });

        // Toggles the marked state locally and then, when a quiz id exists, reports it to the
        // server. The direction is chosen by comparing the button's visible text with the literals
        // "Mark for review" and "Marked". The string resources marked and mark_for_review must
        // therefore render as exactly those words.
        btnMark.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs the analytics event on every tap, whichever direction the toggle goes.
                analytics.logEvent("TestScr_mark_for_review", null);
                String value = "1";
                // The first comparison ignores case. The second uses plain equals on the
                // CharSequence, so it matches only when the text is exactly "Marked".
                if (btnMark.getText().toString().equalsIgnoreCase("Mark for review")) {
                    value = "1";
                    question.setMarked("1");

                    tvMark.setText(R.string.marked);
                    btnMark.setText(R.string.marked);

                    tvMark.setTextColor(ContextCompat.getColor(activity, R.color.orange_new));
                    btnMark.setTextColor(ContextCompat.getColor(activity, R.color.orange_new));

                    tvMark.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_mark_question_20dp, 0, 0);
                    btnMark.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_mark_question, 0, 0, 0);

                } else if (btnMark.getText().equals("Marked")) {
                    value = "0";
                    question.setMarked("0");

                    tvMark.setText(R.string.mark_for_review);
                    btnMark.setText(R.string.mark_for_review);

                    tvMark.setTextColor(ContextCompat.getColor(activity, R.color.darkest_blue_new));
                    btnMark.setTextColor(ContextCompat.getColor(activity, R.color.darkest_blue_new));

                    tvMark.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_bookmark_blue, 0, 0);
                    btnMark.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);

                }

                // Without a quiz id the change stays local: the question and views are updated,
                // but nothing is sent.
                if (TextUtils.isEmpty(quizId)) return;

                // selectedValue is sent as the integer 1 when marking and 0 when unmarking.
                CommonParams params = new CommonParams.Builder()
                        .add("quizid", quizId)
                        .add("QuestionId", question.getId())
                        .add("selectedValue", Integer.parseInt(value))
                        .add("token", userPrefs.getToken())
                        .add("apiKey", "YOUR_API_KEY")
                        .build();

                // Both the success and failure callbacks are empty, so the local state is kept
                // whatever the server answers.
                RestClient.getNewApiInterface().markForReview(params.getMap()).enqueue(new ResponseResolver<StatusMessage>(activity, "Test_OneTime_SaveQuestionsAnswerMarkForReview", params.toString()) {
                    @Override
                    public void success(StatusMessage statusMessage) { }

                    @Override
                    public void failure(APIError error) { }
                });
            }
        });

        // The card and the button share one code path by delegating through performClick.
        cvMark.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                btnMark.performClick();
            }
        });

        // Asks the server to open a discussion for this question and reacts to one of two
        // outcomes. A blocked reply points to a discussion that may already exist. A forum id
        // means a new discussion was created.
        cvDiscuss.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null quiz id is sent as an empty string, so the request is still made.
                CommonParams newParams = new CommonParams.Builder()
                        .add("token", userPrefs.getToken())
                        .add("apiKey", "YOUR_API_KEY")
                        .add("QuizId", quizId == null ? "" : quizId)
                        .add("QuestionId", question.getId())
                        .build();

                // The failure callback is empty, so an API error leads to no action from this
                // handler.
                RestClient.getNewApiInterface().discussQuestion(newParams.getMap()).enqueue(new ResponseResolver<StatusMessage>(activity, true, true, "Forum_DiscussQuestion", newParams.toString()) {
                    @Override
                    public void success(final StatusMessage statusMessage) {
                        // A blocked reply without an "href" in its message gets only a plain
                        // dialog. With a link, a spinner dialog appears, and the first link opens
                        // either from its button or automatically after 2000 ms.
                        if (statusMessage.isBlocked()) {
                            final String messageForLink = statusMessage.getMessage();
                            if (TextUtils.isEmpty(messageForLink) || !messageForLink.contains("href")) {
                                CommonDialog.getInstance(activity)
                                        .showDialog(null, statusMessage.getMessage(), "OK", true, new CommonDialog.DialogActionListener() {
                                            @Override
                                            public void onButtonClick() {
                                            }
                                        });
                                return;
                            }

                            // open already discussed question
                            @SuppressLint("InflateParams") View layout = View.inflate(activity, R.layout.dialog_question_already_posted, null);
                            // The progress wheel spins only as a visual countdown until the
                            // delayed runnable opens the link.
                            ProgressWheel progressWheel = layout.findViewById(R.id.progress_wheel);
                            CardView cvViewQuestion = layout.findViewById(R.id.cvViewQuestion);

                            // A cancelable dialog, so the user can back out before the automatic
                            // redirect fires.
                            final AlertDialog alertDialog = new AlertDialog.Builder(activity)
                                    .setView(layout)
                                    .setCancelable(true)
                                    .create();
                            // A manual tap dismisses the dialog first. That makes the delayed
                            // runnable see isShowing as false and skip a second redirect.
                            cvViewQuestion.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        alertDialog.dismiss();
                                        AppUtils.openFirstLink(messageForLink, activity);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                            try {
                                // Showing a dialog on a finishing or destroyed activity throws, so
                                // the show and the timer are skipped in that case.
                                if (!activity.isFinishing() && !activity.isDestroyed()) {
                                    alertDialog.show();
                                    progressWheel.startSpinning();
                                    // A no-argument Handler binds to the Looper of the thread
                                    // running this callback, and the runnable runs on that same
                                    // thread.
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            // The runnable stops when the dialog was already
                                            // dismissed, because the link was opened manually or
                                            // cancelled, and also when the activity is going away.
                                            if (!alertDialog.isShowing() || activity.isFinishing() || activity.isDestroyed()) return;
                                            try {
                                                AppUtils.openFirstLink(messageForLink, activity);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                                            }
                                            alertDialog.dismiss();
                                        }
                                    }, 2000);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (!TextUtils.isEmpty(statusMessage.getForumId())) {
                            // discuss success
                            CommonDialog2.getInstance(activity).showDialog(null,
                                    activity.getString(R.string.discuss_test_que_success),
                                    activity.getString(R.string.view),
                                    activity.getString(R.string.cancel),
                                    false,
                                    new CommonDialog2.CommonDialogListener() {
                                        @Override
                                        public void onPositiveClick() {
                                            // A new discussion opens QuestionActivity with the
                                            // forum id and a flag for the share dialog, and then
                                            // the test activity is closed.
                                            Bundle bundle = new Bundle();
                                            bundle.putString("forum_id", statusMessage.getForumId());
                                            bundle.putBoolean("OpenAnswerDialog", false);
                                            bundle.putBoolean("ShareQuestionDialog", true);

                                            Intent intent = new Intent(activity, QuestionActivity.class);
                                            intent.putExtras(bundle);
                                            // REORDER_TO_FRONT is set only when the REORDER_TASKS
                                            // permission is granted; otherwise the intent uses
                                            // default flags.
                                            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.REORDER_TASKS) == PackageManager.PERMISSION_GRANTED) {
                                                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                            }
                                            activity.startActivity(intent);

                                            // The activity to close is identified by the simple
                                            // class name of TestActivity.
                                            AppUtils.closeActivity(activity, TestActivity.class.getSimpleName());
                                        }

                                        @Override
                                        public void onNegativeClick() {
                                        }
                                    });
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
            }
        });

        // Grades the current answer. It swaps to the practice buttons, notifies the callback,
        // scores by answer type, colors the answer, locks further input and reveals the solution
        // and difficulty. It also runs through performClick when a page restores an answer in test
        // mode, or when a single-choice option is picked in test mode.
        btnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String answerString = question.getAnswerString();
                // With no answer there is nothing to grade, so the button stays visible and no
                // view or state changes.
                if (TextUtils.isEmpty(answerString)) return;

                // The check button is hidden for good on this page; only rebuilding the page can
                // bring it back.
                btnCheck.setVisibility(View.GONE);
                llPracticeButtonLayout.setVisibility(View.VISIBLE);
                llOneTimeButtonLayout.setVisibility(View.GONE);

                // Every type except single choice shows the llAnswer row after checking.
                final boolean isTypingAnswer = question.getAnswerType() != 1;
                if (isTypingAnswer) llAnswer.setVisibility(View.VISIBLE);

                // The callback is notified before grading, so it sees the question state as it was
                // before this check.
                if (callback != null) callback.onAnswerChecked();

                // Set only on a wrong single-choice answer, where it triggers green highlighting
                // of the correct option.
                boolean hasWrongAnswer = false;
                int color, drawable, emoji;

                switch (question.getAnswerType()) { // single choice=1, multiple choice=2, text=3, numeric=4, range=5
                    // Single choice is correct only when the whole answer string equals the key,
                    // ignoring case. For example, "b" matches "B".
                    case 1: // "Single Choice";
                        if (answerString.equalsIgnoreCase(question.getAnswer())) {
                            color = greenColor;
                            // State and toast change only on the first grading. Once the state is
                            // 5 or 55, later checks such as an auto-check on a rebuilt page leave
                            // both alone. The score is still recomputed each time.
                            if (question.getState() != 5 && question.getState() != 55) {
                                question.setState(5);
                                showProgressToast(question);
                            }
                            // Marks must be a numeric string. Null or empty text counts as 0.
                            question.setScore(parseMarks(question.getMarks()));
                            emoji = R.string.correct_answer_emoji;
                            drawable = R.drawable.green_border;
                        } else {
                            color = redColor;
                            // A wrong answer scores minus the negative marks. A negative of "0.25"
                            // gives -0.25, and empty text gives 0.
                            question.setScore(0.0 - parseMarks(question.getNegative()));
                            if (question.getState() != 5 && question.getState() != 55) {
                                question.setState(55);
                                showIncorrectToast(question);
                            }
                            emoji = R.string.your_answer_emoji;
                            hasWrongAnswer = true;
                            drawable = R.drawable.button_rounded_corner_red;
                        }

                        // The chosen option gets the result color, background and emoji, and every
                        // other row is reset to the default background and deselected. These tests
                        // look for uppercase letters only.
                        if (answerString.contains("A")) {
                            llOptionA.setBackgroundResource(drawable);
                            tvOptionA.setTypeface(selectedTypeface(question.getA()));
                            tvOptionA.setTextColor(color);
                            tvOptionALabel.setTypeface(latoBoldTypeface);
                            tvOptionALabel.setTextColor(color);
                            llOptionA.setSelected(true);
                            llOptionB.setBackgroundResource(R.drawable.blue_bg_selector);
                            llOptionC.setBackgroundResource(R.drawable.blue_bg_selector);
                            llOptionD.setBackgroundResource(R.drawable.blue_bg_selector);
                            llOptionE.setBackgroundResource(R.drawable.blue_bg_selector);
                            llOptionB.setSelected(false);
                            llOptionC.setSelected(false);
                            llOptionD.setSelected(false);
                            llOptionE.setSelected(false);
                            tvOptionAStatus.setText(emoji);
                            tvOptionAStatus.setVisibility(View.VISIBLE);
                        }

                        if (answerString.contains("B")) {
                            llOptionB.setBackgroundResource(drawable);
                            tvOptionB.setTypeface(selectedTypeface(question.getB()));
                            tvOptionB.setTextColor(color);
                            tvOptionBLabel.setTypeface(latoBoldTypeface);
                            tvOptionBLabel.setTextColor(color);
                            llOptionB.setSelected(true);
                            llOptionA.setBackgroundResource(R.drawable.blue_bg_selector);
                            llOptionC.setBackgroundResource(R.drawable.blue_bg_selector);
                            llOptionD.setBackgroundResource(R.drawable.blue_bg_selector);
                            llOptionE.setBackgroundResource(R.drawable.blue_bg_selector);
                            llOptionA.setSelected(false);
                            llOptionC.setSelected(false);
                            llOptionD.setSelected(false);
                            llOptionE.setSelected(false);
                            tvOptionBStatus.setText(emoji);
                            tvOptionBStatus.setVisibility(View.VISIBLE);
                        }

                        if (answerString.contains("C")) {
                            llOptionC.setBackgroundResource(drawable);
                            tvOptionC.setTypeface(selectedTypeface(question.getC()));
                            tvOptionC.setTextColor(color);
                            tvOptionCLabel.setTypeface(latoBoldTypeface);
                            tvOptionCLabel.setTextColor(color);
                            llOptionC.setSelected(true);
                            llOptionA.setBackgroundResource(R.drawable.blue_bg_selector);
                            llOptionB.setBackgroundResource(R.drawable.blue_bg_selector);
                            llOptionD.setBackgroundResource(R.drawable.blue_bg_selector);
                            llOptionE.setBackgroundResource(R.drawable.blue_bg_selector);
                            llOptionA.setSelected(false);
                            llOptionB.setSelected(false);
                            llOptionD.setSelected(false);
                            llOptionE.setSelected(false);
                            tvOptionCStatus.setText(emoji);
                            tvOptionCStatus.setVisibility(View.VISIBLE);
                        }

                        if (answerString.contains("D")) {
                            llOptionD.setBackgroundResource(drawable);
                            tvOptionD.setTypeface(selectedTypeface(question.getD()));
                            tvOptionD.setTextColor(color);
                            tvOptionDLabel.setTypeface(latoBoldTypeface);
                            tvOptionDLabel.setTextColor(color);
                            llOptionD.setSelected(true);
                            llOptionA.setBackgroundResource(R.drawable.blue_bg_selector);
                            llOptionB.setBackgroundResource(R.drawable.blue_bg_selector);
                            llOptionC.setBackgroundResource(R.drawable.blue_bg_selector);
                            llOptionE.setBackgroundResource(R.drawable.blue_bg_selector);
                            llOptionA.setSelected(false);
                            llOptionB.setSelected(false);
                            llOptionC.setSelected(false);
                            llOptionE.setSelected(false);
                            tvOptionDStatus.setText(emoji);
                            tvOptionDStatus.setVisibility(View.VISIBLE);
                        }

                        if (answerString.contains("E")) {
                            llOptionE.setBackgroundResource(drawable);
                            tvOptionE.setTypeface(selectedTypeface(question.getE()));
                            tvOptionE.setTextColor(color);
                            tvOptionELabel.setTypeface(latoBoldTypeface);
                            tvOptionELabel.setTextColor(color);
                            llOptionE.setSelected(true);
                            llOptionA.setBackgroundResource(R.drawable.blue_bg_selector);
                            llOptionB.setBackgroundResource(R.drawable.blue_bg_selector);
                            llOptionC.setBackgroundResource(R.drawable.blue_bg_selector);
                            llOptionD.setBackgroundResource(R.drawable.blue_bg_selector);
                            llOptionA.setSelected(false);
                            llOptionB.setSelected(false);
                            llOptionC.setSelected(false);
                            llOptionD.setSelected(false);
                            tvOptionEStatus.setText(emoji);
                            tvOptionEStatus.setVisibility(View.VISIBLE);
                        }

                        // Highlight the correct option after a wrong answer
                        if (hasWrongAnswer) {
                            // Every option named in the answer key is painted green and labelled
                            // correct. For example, a key of "C" after choosing B leaves B red and
                            // turns C green.
                            String correctAnswer = question.getAnswer();
                            // Letters in the key are matched in either case.
                            if (correctAnswer.contains("A") || correctAnswer.contains("a")) {
                                llOptionA.setBackgroundResource(R.drawable.green_border);
                                tvOptionA.setTypeface(selectedTypeface(question.getA()));
                                tvOptionA.setTextColor(greenColor);
                                tvOptionALabel.setTypeface(latoBoldTypeface);
                                tvOptionALabel.setTextColor(greenColor);
                                llOptionA.setSelected(true);
                                tvOptionAStatus.setText(R.string.correct_answer_without_emoji);
                                tvOptionAStatus.setVisibility(View.VISIBLE);
                            }

                            if (correctAnswer.contains("B") || correctAnswer.contains("b")) {
                                llOptionB.setBackgroundResource(R.drawable.green_border);
                                tvOptionB.setTypeface(selectedTypeface(question.getB()));
                                tvOptionB.setTextColor(greenColor);
                                tvOptionBLabel.setTypeface(latoBoldTypeface);
                                tvOptionBLabel.setTextColor(greenColor);
                                llOptionB.setSelected(true);
                                tvOptionBStatus.setText(R.string.correct_answer_without_emoji);
                                tvOptionBStatus.setVisibility(View.VISIBLE);
                            }

                            if (correctAnswer.contains("C") || correctAnswer.contains("c")) {
                                llOptionC.setBackgroundResource(R.drawable.green_border);
                                tvOptionC.setTypeface(selectedTypeface(question.getC()));
                                tvOptionC.setTextColor(greenColor);
                                tvOptionCLabel.setTypeface(latoBoldTypeface);
                                tvOptionCLabel.setTextColor(greenColor);
                                llOptionC.setSelected(true);
                                tvOptionCStatus.setText(R.string.correct_answer_without_emoji);
                                tvOptionCStatus.setVisibility(View.VISIBLE);
                            }

                            if (correctAnswer.contains("D") || correctAnswer.contains("d")) {
                                llOptionD.setBackgroundResource(R.drawable.green_border);
                                tvOptionD.setTypeface(selectedTypeface(question.getD()));
                                tvOptionD.setTextColor(greenColor);
                                tvOptionDLabel.setTypeface(latoBoldTypeface);
                                tvOptionDLabel.setTextColor(greenColor);
                                llOptionD.setSelected(true);
                                tvOptionDStatus.setText(R.string.correct_answer_without_emoji);
                                tvOptionDStatus.setVisibility(View.VISIBLE);
                            }

                            if (correctAnswer.contains("E") || correctAnswer.contains("e")) {
                                llOptionE.setBackgroundResource(R.drawable.green_border);
                                tvOptionE.setTypeface(selectedTypeface(question.getE()));
                                tvOptionE.setTextColor(greenColor);
                                tvOptionELabel.setTypeface(latoBoldTypeface);
                                tvOptionELabel.setTextColor(greenColor);
                                llOptionE.setSelected(true);
                                tvOptionEStatus.setText(R.string.correct_answer_without_emoji);
                                tvOptionEStatus.setVisibility(View.VISIBLE);
                            }
                        }

                        // Removing the listeners locks the options after grading. They are
                        // attached again only when the page is rebuilt.
                        llOptionA.setOnClickListener(null);
                        llOptionB.setOnClickListener(null);
                        llOptionC.setOnClickListener(null);
                        llOptionD.setOnClickListener(null);
                        llOptionE.setOnClickListener(null);
                        break;

                    // Multiple choice counts as correct only when the joined letters equal the key
                    // exactly, ignoring case. "AC" matches "ac", so the outcome depends on the
                    // letter order the question builds when answers are marked.
                    case 2: // "Multiple Choice";
                        if (answerString.equalsIgnoreCase(question.getAnswer())) {
                            question.setScore(parseMarks(question.getMarks()));
                            color = greenColor;
                            if (question.getState() != 5 && question.getState() != 55) {
                                question.setState(5);
                                showProgressToast(question);
                            }
                            emoji = R.string.correct_answer_emoji;
                            drawable = R.drawable.green_border;
                        } else {
                            question.setScore(0.0 - parseMarks(question.getNegative()));
                            color = redColor;
                            if (question.getState() != 5 && question.getState() != 55) {
                                question.setState(55);
                                showIncorrectToast(question);
                            }
                            emoji = R.string.your_answer_emoji;
                            drawable = R.drawable.button_rounded_corner_red;
                        }

                        // Every chosen option gets the same color. Here the correct options are
                        // not highlighted separately after a wrong answer.
                        if (answerString.contains("A") || answerString.contains("a")) {
                            llOptionA.setBackgroundResource(drawable);
                            tvOptionA.setTypeface(selectedTypeface(question.getA()));
                            tvOptionA.setTextColor(color);
                            tvOptionALabel.setTypeface(latoBoldTypeface);
                            tvOptionALabel.setTextColor(color);
                            llOptionA.setSelected(true);
                            tvOptionAStatus.setText(emoji);
                            tvOptionAStatus.setVisibility(View.VISIBLE);
                        }

                        if (answerString.contains("B") || answerString.contains("b")) {
                            llOptionB.setBackgroundResource(drawable);
                            tvOptionB.setTypeface(selectedTypeface(question.getB()));
                            tvOptionB.setTextColor(color);
                            tvOptionBLabel.setTypeface(latoBoldTypeface);
                            tvOptionBLabel.setTextColor(color);
                            llOptionB.setSelected(true);
                            tvOptionBStatus.setText(emoji);
                            tvOptionBStatus.setVisibility(View.VISIBLE);
                        }

                        if (answerString.contains("C") || answerString.contains("c")) {
                            llOptionC.setBackgroundResource(drawable);
                            tvOptionC.setTypeface(selectedTypeface(question.getC()));
                            tvOptionC.setTextColor(color);
                            tvOptionCLabel.setTypeface(latoBoldTypeface);
                            tvOptionCLabel.setTextColor(color);
                            llOptionC.setSelected(true);
                            tvOptionCStatus.setText(emoji);
                            tvOptionCStatus.setVisibility(View.VISIBLE);
                        }

                        if (answerString.contains("D") || answerString.contains("d")) {
                            llOptionD.setBackgroundResource(drawable);
                            tvOptionD.setTypeface(selectedTypeface(question.getD()));
                            tvOptionD.setTextColor(color);
                            tvOptionDLabel.setTypeface(latoBoldTypeface);
                            tvOptionDLabel.setTextColor(color);
                            llOptionD.setSelected(true);
                            tvOptionDStatus.setText(emoji);
                            tvOptionDStatus.setVisibility(View.VISIBLE);
                        }

                        if (answerString.contains("E") || answerString.contains("e")) {
                            llOptionE.setBackgroundResource(drawable);
                            tvOptionE.setTypeface(selectedTypeface(question.getE()));
                            tvOptionE.setTextColor(color);
                            tvOptionELabel.setTypeface(latoBoldTypeface);
                            tvOptionELabel.setTextColor(color);
                            llOptionE.setSelected(true);
                            tvOptionEStatus.setText(emoji);
                            tvOptionEStatus.setVisibility(View.VISIBLE);
                        }

                        llOptionA.setOnClickListener(null);
                        llOptionB.setOnClickListener(null);
                        llOptionC.setOnClickListener(null);
                        llOptionD.setOnClickListener(null);
                        llOptionE.setOnClickListener(null);
                        break;

                    // Text answers are compared with equalsIgnoreCase and no trimming, so "Paris"
                    // matches "paris" but "Paris " does not.
                    case 3: // "Text";
                        if (answerString.equalsIgnoreCase(question.getAnswer())) {
                            question.setScore(parseMarks(question.getMarks()));
                            if (question.getState() != 5 && question.getState() != 55) {
                                question.setState(5);
                                showProgressToast(question);
                            }
                            drawable = R.drawable.green_border;
                        } else {
                            question.setScore(0.0 - parseMarks(question.getNegative()));
                            if (question.getState() != 5 && question.getState() != 55) {
                                question.setState(55);
                                showIncorrectToast(question);
                            }
                            drawable = R.drawable.button_rounded_corner_red;
                        }

                        // The field is disabled and unfocusable after grading so the graded text
                        // cannot change.
                        editTextAnswer.setBackgroundResource(drawable);
                        editTextAnswer.setEnabled(false);
                        editTextAnswer.setFocusable(false);
                        break;

                    // Both the key and the entry are parsed as doubles, and text that is not
                    // numeric becomes 0. For example, "2.50" equals a key of "2.5". A non-numeric
                    // entry matches a key of "0".
                    case 4: // "Numeric";
                        double correctValue = AppUtils.isNumeric(question.getAnswer()) ? Double.parseDouble(question.getAnswer()) : 0;
                        double enteredValue = AppUtils.isNumeric(answerString) ? Double.parseDouble(answerString) : 0;

                        // The values are compared with exact double equality, with no tolerance.
                        if (enteredValue == correctValue) {
                            question.setScore(parseMarks(question.getMarks()));
                            if (question.getState() != 5 && question.getState() != 55) {
                                question.setState(5);
                                showProgressToast(question);
                            }
                            drawable = R.drawable.green_border;
                        } else {
                            question.setScore(0.0 - parseMarks(question.getNegative()));
                            if (question.getState() != 5 && question.getState() != 55) {
                                question.setState(55);
                                showIncorrectToast(question);
                            }
                            drawable = R.drawable.button_rounded_corner_red;
                        }

                        editTextAnswer.setBackgroundResource(drawable);
                        editTextAnswer.setEnabled(false);
                        editTextAnswer.setFocusable(false);
                        break;

                    case 5: // "Range";
                        // The key is read as "min,max". A missing or non-numeric bound becomes 0.
                        // With a key of "1.5,2.5", an entry of 2 is correct and 3 is wrong.
                        String[] range = question.getAnswer().split(",");

                        // min = range[0], max = range[1]
                        double minimum = AppUtils.isNumeric(range[0]) ? Double.parseDouble(range[0]) : 0;
                        // The length check keeps a key without a comma from indexing past the
                        // array; the maximum then becomes 0.
                        double maximum = range.length > 1 && AppUtils.isNumeric(range[1]) ? Double.parseDouble(range[1]) : 0;
                        double inBetween = AppUtils.isNumeric(answerString) ? Double.parseDouble(answerString) : 0;

                        // Both bounds are inclusive, so entries equal to the minimum or the
                        // maximum count as correct.
                        if (minimum <= inBetween && maximum >= inBetween) {
                            question.setScore(parseMarks(question.getMarks()));
                            if (question.getState() != 5 && question.getState() != 55) {
                                question.setState(5);
                                showProgressToast(question);
                            }
                            drawable = R.drawable.green_border;
                        } else {
                            question.setScore(0.0 - parseMarks(question.getNegative()));
                            if (question.getState() != 5 && question.getState() != 55) {
                                question.setState(55);
                                showIncorrectToast(question);
                            }
                            drawable = R.drawable.button_rounded_corner_red;
                        }

                        editTextAnswer.setBackgroundResource(drawable);
                        editTextAnswer.setEnabled(false);
                        editTextAnswer.setFocusable(false);
                        break;
                }

                // The solution is revealed only after grading. Images are scaled to the width, and
                // the text falls back to the TextView when the WebView layout could not be
                // inflated.
                if (!TextUtils.isEmpty(question.getSol())) {
                    llSolution.setVisibility(View.VISIBLE);
                    String html = question.getSol().replace("<img ", "<img style=\"max-width: 100%\" ").replaceAll("\"", "\"");
                    if (webSolution != null) {
                        webSolution.loadDataWithBaseURL("", wrapHtml(html), "text/html; charset=utf-8", "UTF-8", "");
                        webSolution.setVisibility(View.VISIBLE);
                    } else {
                        tvSolution.setText(AppUtils.htmlToSpanned(html));
                        tvSolution.setVisibility(View.VISIBLE);
                    }
                } else llSolution.setVisibility(View.GONE);

                // Difficulty is shown only in test mode and only for a non-zero level. Levels 1, 2
                // and 3 get matching icons, and any other level shows just the label from
                // AppUtils.
                if (testMode && question.getQuestionDifficultyLevel() != 0) {
                    tvDifficultyLevel.setVisibility(View.VISIBLE);
                    tvDifficultyLevel.setText(AppUtils.getDifficultyLabel(question.getQuestionDifficultyLevel()));
                    switch (question.getQuestionDifficultyLevel()) {
                        case 1:
                            tvDifficultyLevel.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_level_easy, 0, 0, 0);
                            break;

                        case 2:
                            tvDifficultyLevel.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_level_medium, 0, 0, 0);
                            break;

                        case 3:
                            tvDifficultyLevel.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_level_hard, 0, 0, 0);
                            break;
                    }
                } else
                    tvDifficultyLevel.setVisibility(View.GONE);
            }
        });

        // Opens a report dialog whose submit button sends the trimmed explanation to the server.
        // An empty explanation shows a toast and leaves the dialog open.
        btnReport.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                analytics.logEvent("TestScr_report_ques_btn_click", null);

                // View binding inflates the report dialog with the activity's inflater, giving
                // typed access to its fields.
                com.valmerix.databinding.DialogReportQuestionBinding binding = com.valmerix.databinding.DialogReportQuestionBinding.inflate(activity.getLayoutInflater());

                // The dialog is themed by the rounded Material style resource.
                final AlertDialog alertDialog = new MaterialAlertDialogBuilder(activity, R.style.MyRounded_MaterialComponents_MaterialAlertDialog)
                        .setView(binding.getRoot())
                        .create();

                binding.tvSubmit.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Trimming means an explanation made only of spaces counts as empty and is
                        // rejected.
                        String explanation = binding.etExplanation.getText().toString().trim();
                        if (!TextUtils.isEmpty(explanation)) {
                            alertDialog.dismiss();
                        } else {
                            Toast.makeText(activity, "Please give some explanation", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // The report carries only the token, key, question id and explanation; no
                        // quiz id is sent.
                        CommonParams params2 = new CommonParams.Builder()
                                .add("token", userPrefs.getToken())
                                .add("apiKey", "YOUR_API_KEY")
                                .add("QuestionId", question.getId())
                                .add("ErrorMessage", explanation)
                                .build();

                        RestClient.getNewApiInterface().reportQuestion(params2.getMap()).enqueue(new ResponseResolver<StatusMessage>(activity, true, true, "Test_ReportQuestion", params2.toString()) {
                            @Override
                            public void success(StatusMessage statusMessage) {
                                // Status 200 gets a thank-you toast. Any other status shows the
                                // server's header and message.
                                if (statusMessage.getStatus() == 200) {
                                    Toast.makeText(activity, "Thank you for reporting. \nWe will be asking the teacher to check this again in the next 7 days.", Toast.LENGTH_LONG).show();

                                } else {
                                    String header = !TextUtils.isEmpty(statusMessage.getHeaderText()) ? statusMessage.getHeaderText() : activity.getString(R.string.error);

                                    CommonDialog.getInstance(activity)
                                            .showDialog(header, statusMessage.getMessage(), activity.getString(R.string.okay), false, new CommonDialog.DialogActionListener() {
                                                @Override
                                                public void onButtonClick() {
                                                    // Pressing OK on the error dialog reopens the report
                                                    // dialog so the user can try again.
                                                    btnReport.performClick();
                                                }
                                            });
                                }
                            }

                            @Override
                            public void failure(APIError error) {
                            }
                        });
                    }
                });

                // Cancel only dismisses the dialog; nothing is sent.
                binding.tvCancel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });

                // The dialog is not shown when the activity is finishing or destroyed, and any
                // exception from show is printed rather than thrown.
                try {
                    if (!activity.isFinishing() && !activity.isDestroyed())
                        alertDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Delegates to btnReport so the card and the button share the analytics event and the
        // dialog.
        cvReport.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                btnReport.performClick();
            }
        });

        // Restores the answer from this session first. Option rows are selected in either case,
        // and typed answers refill the field, which the TextWatcher stores again.
        if (!TextUtils.isEmpty(question.getAnswerString())) {
            String answerString = question.getAnswerString();
            if (answerString.contains("A") || answerString.contains("a")) {
                tvOptionA.setTypeface(selectedTypeface(question.getA()));
                tvOptionALabel.setTypeface(latoBoldTypeface);
                llOptionA.setSelected(true);
            }

            if (answerString.contains("B") || answerString.contains("b")) {
                tvOptionB.setTypeface(selectedTypeface(question.getB()));
                tvOptionBLabel.setTypeface(latoBoldTypeface);
                llOptionB.setSelected(true);
            }

            if (answerString.contains("C") || answerString.contains("c")) {
                tvOptionC.setTypeface(selectedTypeface(question.getC()));
                tvOptionCLabel.setTypeface(latoBoldTypeface);
                llOptionC.setSelected(true);
            }

            if (answerString.contains("D") || answerString.contains("d")) {
                tvOptionD.setTypeface(selectedTypeface(question.getD()));
                tvOptionDLabel.setTypeface(latoBoldTypeface);
                llOptionD.setSelected(true);
            }

            if (answerString.contains("E") || answerString.contains("e")) {
                tvOptionE.setTypeface(selectedTypeface(question.getE()));
                tvOptionELabel.setTypeface(latoBoldTypeface);
                llOptionE.setSelected(true);
            }

            // Answer types 3 and above use the text field. The cursor is placed at the end of the
            // restored text.
            if (!answerString.trim().isEmpty() && answerType >= 3) {
                editTextAnswer.setText(answerString);
                editTextAnswer.setSelection(answerString.length());
            }

            // In test mode the restored answer is re-graded at once. The 5/55 guard keeps the
            // state and toasts unchanged, but the score is recomputed and the graded look is
            // rebuilt.
            if (testMode) btnCheck.performClick();
        } else if (!TextUtils.isEmpty(question.getUserAnswer())) {
            // A stored answer is used only when there is no session answer. It is shown as
            // selected options or locked text and is not written back into the answer string.
            String userAnswer = question.getUserAnswer();
            // "n" in any case means no stored answer, the same test the correct and incorrect
            // toasts use.
            if (userAnswer != null && !userAnswer.equalsIgnoreCase("n")) {
                if (userAnswer.contains("A") || userAnswer.contains("a")) {
                    tvOptionA.setTypeface(selectedTypeface(question.getA()));
                    tvOptionALabel.setTypeface(latoBoldTypeface);
                    llOptionA.setSelected(true);
                }

                if (userAnswer.contains("B") || userAnswer.contains("b")) {
                    tvOptionB.setTypeface(selectedTypeface(question.getB()));
                    tvOptionBLabel.setTypeface(latoBoldTypeface);
                    llOptionB.setSelected(true);
                }

                if (userAnswer.contains("C") || userAnswer.contains("c")) {
                    tvOptionC.setTypeface(selectedTypeface(question.getC()));
                    tvOptionCLabel.setTypeface(latoBoldTypeface);
                    llOptionC.setSelected(true);
                }

                if (userAnswer.contains("D") || userAnswer.contains("d")) {
                    tvOptionD.setTypeface(selectedTypeface(question.getD()));
                    tvOptionDLabel.setTypeface(latoBoldTypeface);
                    llOptionD.setSelected(true);
                }

                if (userAnswer.contains("E") || userAnswer.contains("e")) {
                    tvOptionE.setTypeface(selectedTypeface(question.getE()));
                    tvOptionELabel.setTypeface(latoBoldTypeface);
                    llOptionE.setSelected(true);
                }

                if (!userAnswer.trim().isEmpty() && answerType >= 3) {
                    editTextAnswer.setText(userAnswer);
                    editTextAnswer.setSelection(userAnswer.length());
                    // A restored stored answer is locked, because the TextWatcher would otherwise
                    // let edits replace it.
                    editTextAnswer.setEnabled(false);
                    editTextAnswer.setFocusable(false);
                }

                // In test mode a stored answer is also graded right away through the check
                // handler.
                if (testMode) btnCheck.performClick();
            }
        }

        questions.set(position, question);

        // Test-mode pages hide the check button for single choice, since picking an option already
        // grades. They also show a result icon next to the question number.
        if (testMode) {
            if (isSingleChoice) btnCheck.setVisibility(View.GONE);
            else btnCheck.setVisibility(View.VISIBLE);

            // State 5 shows a green check and state 55 a red cross; any other state removes the
            // icon.
            if (question.getState() == 5) {
                tvQuestionNumber.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_check_green, 0);
            } else if (question.getState() == 55) {
                tvQuestionNumber.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_close_red, 0);
            } else tvQuestionNumber.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);

            // A one-character key is shown in lowercase, so "B" appears as "b". Longer keys are
            // shown unchanged.
            if (!TextUtils.isEmpty(question.getAnswer()) && question.getAnswer().length() == 1)
                tvCorrectAnswer.setText(question.getAnswer().toLowerCase());
            else tvCorrectAnswer.setText(question.getAnswer());

            // An answered page shows the practice buttons. An unanswered one shows the one-time
            // buttons and hides the report button and its separator.
            if (!TextUtils.isEmpty(question.getAnswerString())) {
                llPracticeButtonLayout.setVisibility(View.VISIBLE);
                llOneTimeButtonLayout.setVisibility(View.GONE);
            } else {
                llPracticeButtonLayout.setVisibility(View.GONE);
                llOneTimeButtonLayout.setVisibility(View.VISIBLE);

                btnReport.setVisibility(View.GONE);
                btnSeparator.setVisibility(View.GONE);
            }
        } else {
            // Outside test mode the check button never appears, and only the one-time buttons are
            // shown.
            btnCheck.setVisibility(View.GONE);
            llPracticeButtonLayout.setVisibility(View.GONE);
            llOneTimeButtonLayout.setVisibility(View.VISIBLE);
        }

        // Only the last page gets the submit card: always outside test mode, and in test mode only
        // once submitAllowed is set.
        if (position == getCount() - 1 && (!testMode || submitAllowed)) {
            cvSubmit.setVisibility(View.VISIBLE);
            cvSubmit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The label is set on the shared field, which holds the most recently built
                    // page's button, before the callback starts the submission.
                    submitButton.setText(R.string.submitting);
                    if (callback != null) callback.onSubmitRequested();
                }
            });
        } else cvSubmit.setVisibility(View.GONE);

        // The page must be added to the container before it is returned, as PagerAdapter requires.
        container.addView(view);
        return view;
    }

    /**
     * Relabels the shared submit view as exit in test mode and as submit otherwise. It acts only
     * when that view is visible.
     */
    public void updateSubmitLabel() {
        if (submitButton != null && submitButton.getVisibility() == View.VISIBLE) {
            if (testMode) {
                submitButton.setText(R.string.exit_test);
            } else {
                submitButton.setText(R.string.submit_test);
            }
        }
    }

    /**
     * Removes the page view that instantiateItem returned as its key.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Read only while pages are built, so pages already built keep their submit card until they
     * are instantiated again.
     */
    public void setSubmitAllowed(boolean submitAllowed) {
        this.submitAllowed = submitAllowed;
    }

    /**
     * May be null; every call site checks before invoking.
     */
    public void setCallback(QuizCallback callback) {
        this.callback = callback;
    }

    /**
     * Controls whether pages built afterwards show the calculator button, which opens
     * CalculatorActivity.
     */
    public void setCalculatorEnabled(boolean calculatorEnabled) {
        this.calculatorEnabled = calculatorEnabled;
    }

    /**
     * Lets the host react to page events: a submit request from the last page's card, a check
     * about to grade an answer, and an option toggled on any page except the last.
     */
    public interface QuizCallback {
        /**
         * Fired from the submit card after the label is changed to the submitting text.
         */
        void onSubmitRequested();

        /**
         * Fired each time the check handler grades, including the programmatic checks run while
         * restoring a page.
         */
        void onAnswerChecked();

        /**
         * Not fired for taps on the last page.
         */
        void onOptionSelected();
    }

    /**
     * Returning POSITION_NONE makes notifyDataSetChanged destroy and re-instantiate every live
     * page. Each rebuild repeats the answer restoration and, in test mode, the automatic check.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Builds a complete HTML document around the fragment. It declares a font face from the Lato
     * asset and sets the body text and background colors from resources.
     */
    private String wrapHtml(String html) {
        // Colors are masked to RGB and printed with Integer.toHexString, which drops leading
        // zeros. Black becomes "0", producing "#0;", which the final replace turns into "#000;".
        // White prints as "ffffff" and needs no change.
        return ("<html><head>"
                + "<style type=\"text/css\">@font-face {\n    font-family: MyFont;\n    src: url(\"file:///android_asset/fonts/lato_regular.ttf\")\n}"
                + " body {color: #" + Integer.toHexString(ContextCompat.getColor(activity, R.color.pure_black) & 0x00ffffff) + "; background-color: #" + Integer.toHexString(ContextCompat.getColor(activity, R.color.white) & 0x00ffffff) + ";} "
                + "</style></head>"
                + "<body>"
                + html
                + "</body></html>")
                .replace("#0;", "#000;");
    }
}
