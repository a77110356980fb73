/*
 * Receives the start-quiz response requested by TestInstructionsActivity.startQuiz2. It writes the
 * quiz, bundle id and Infinity flag back into that activity's fields, which its listeners and
 * openQuiz read later. The response picks one of three paths. A practice quiz goes straight to
 * payment or TestActivity. A second attempt hides the start layout and shows a popup wired to
 * AttemptAgainClickListener, ViewResultClickListener and PopupCancelListener. Any other quiz shows
 * its details with a start button. A failed call shows either a no-internet retry view or the
 * error message with a retry button.
 */
package com.valmerix.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.valmerix.databinding.AttemptPopupBinding;
import com.valmerix.datamodels.StartQuiz;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.AppUtils;
import com.valmerix.gatemech.R;

class StartQuizCallback extends ResponseResolver<StartQuiz> {
    final TestInstructionsActivity activity;
    /**
     * These are kept so RetryClickListener can replay the same request after a failure.
     */
    final String quizId, quizGuid, courseId;

    StartQuizCallback(TestInstructionsActivity activity, Activity context, String flag, String request, String quizId, String quizGuid, String courseId) {
        super(context, flag, request);
        this.activity = activity;
        this.quizId = quizId;
        this.quizGuid = quizGuid;
        this.courseId = courseId;
    }

    @Override
    public void success(StartQuiz quiz) {
        // The response is stored before branching, so openQuiz, retakeTest and the popup listeners
        // all see it.
        activity.quiz = quiz;

        activity.isInfinity = quiz.isInfinity();
        activity.bundleId = quiz.getCurrentBundleId();

        if (quiz.isPractice()) {
            activity.placeholderLayout.setVisibility(View.GONE);
            activity.progressWheel.stopSpinning();
            activity.progressWheel.setVisibility(View.GONE);

            // A locked quiz that can be bought opens the payment screen. The source extra falls
            // back to "Paid Test" when the launching intent gave none.
            if (!quiz.isAccessible() && quiz.isPurchasable()) {
                AppUtils.logInfinityScreenView(activity, "Test Instructions Screen paid test");

                Bundle bundle = new Bundle();
                bundle.putString("courseId", quiz.getCourseId());
                bundle.putString("catId", activity.catId);
                bundle.putString("catName", activity.catName);
                bundle.putString("source", !TextUtils.isEmpty(activity.source) ? activity.source : "Paid Test");
                bundle.putString("id", "qid=" + quiz.getId());
                bundle.putInt("bundleId", activity.bundleId);
                bundle.putBoolean("isInfinity", activity.isInfinity);
                Intent intent = new Intent(activity, SubscriptionPaymentActivity.class);
                intent.putExtras(bundle);
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.REORDER_TASKS) == PackageManager.PERMISSION_GRANTED) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                }
                activity.startActivityForResult(intent, 200);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("quizGuid", quiz.getGuid());
                bundle.putString("courseId", quiz.getCourseId());
                // The intent's subCourseId wins unless it is empty or "0". With "0", the quiz's
                // own sub-course id is sent instead.
                bundle.putString("subCourseId", !TextUtils.isEmpty(activity.subCourseId) && !activity.subCourseId.equalsIgnoreCase("0") ? activity.subCourseId : quiz.getSubCourseId());
                Intent intent = new Intent(activity, TestActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
            // This runs for both practice outcomes, so this screen is removed behind either the
            // payment screen or the test screen.
            activity.finish();
        } else if (quiz.isSecondAttempt()) {
            activity.placeholderLayout.setVisibility(View.GONE);
            activity.progressWheel.stopSpinning();
            activity.progressWheel.setVisibility(View.GONE);

            // The start button is hidden, so the popup's choices decide what happens next.
            activity.startQuizLayout.setVisibility(View.GONE);
            activity.showQuizDetails(quiz);

            AttemptPopupBinding popupBinding = AttemptPopupBinding.inflate(activity.getLayoutInflater());
            // Subscribers see the attempt-again label without its compound drawable, which matches
            // AttemptAgainClickListener sending them straight to a retake.
            if (activity.session.isSubscribed())
                popupBinding.tvAttemptAgain.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);

            popupBinding.tvAttemptAgain.setOnClickListener(new AttemptAgainClickListener(this, quiz));
            popupBinding.tvViewResult.setOnClickListener(new ViewResultClickListener(this, quiz));
            activity.dialog = new AlertDialog.Builder(activity).setView(popupBinding.getRoot()).setCancelable(true).create();
            activity.dialog.setOnCancelListener(new PopupCancelListener(this));
            // The popup is shown only while the activity is neither finishing nor destroyed, so no
            // window is attached to a dying activity. The analytics event is logged only when the
            // popup actually shows.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                activity.analytics.logEvent("TestScr_practice_popup_view", null);
                activity.dialog.show();
            }

            // A local broadcast announces the attempted quiz, using the id from the request rather
            // than from the response.
            Intent intent = new Intent("test_attempted");
            intent.putExtra("AttemptedTestID", quizId);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        } else {
            activity.placeholderLayout.setVisibility(View.GONE);
            activity.progressWheel.stopSpinning();
            activity.progressWheel.setVisibility(View.GONE);

            activity.startQuizLayout.setVisibility(View.VISIBLE);
            activity.showQuizDetails(quiz);
            // The box ticked on an earlier visit skips the instructions; openQuiz keeps its checks.
            if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("skip_test_instructions", false))
                activity.openQuiz();
        }
    }

    /**
     * The placeholder stays visible to hold the error, but the spinner is stopped and hidden.
     */
    @Override
    public void failure(APIError error) {
        activity.placeholderLayout.setVisibility(View.VISIBLE);
        activity.progressWheel.stopSpinning();
        activity.progressWheel.setVisibility(View.GONE);

        // With no connection, the try-again text gets a RetryClickListener. For other errors, the
        // server message is shown and okButton is relabelled retry; the activity's onClick routes
        // that button to startQuiz2.
        if (error.isNoInternet()) {
            activity.noInternetLayout.setVisibility(View.VISIBLE);
            activity.tryAgainText.setOnClickListener(new RetryClickListener(this));
        } else {
            activity.placeholderText.setText(error.getMessage());
            activity.noInternetLayout.setVisibility(View.GONE);
            activity.okButton.setText(R.string.retry);
            activity.okButton.setVisibility(View.VISIBLE);
        }
    }
}
