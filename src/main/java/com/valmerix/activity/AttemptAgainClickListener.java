/*
 * Handles the attempt-again tap in the second-attempt popup that StartQuizCallback builds.
 * Subscribed users go straight to the activity's retakeTest. Everyone else is sent to
 * SubscriptionPaymentActivity with the quiz and category context, and the instructions screen is
 * closed.
 */
package com.valmerix.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.valmerix.datamodels.StartQuiz;
import com.valmerix.util.AppUtils;

class AttemptAgainClickListener implements View.OnClickListener {
    /**
     * Shared TestInstructionsActivity state (session, category, bundle id and Infinity flag) is
     * reached through callback.activity.
     */
    final StartQuizCallback callback;
    final StartQuiz quiz;

    AttemptAgainClickListener(StartQuizCallback callback, StartQuiz quiz) {
        this.callback = callback;
        this.quiz = quiz;
    }

    @Override
    public void onClick(View view) {
        // StartQuizCallback also checks the subscription, and for subscribers it drops this
        // button's compound drawable.
        if (callback.activity.session.isSubscribed())
            callback.activity.retakeTest();
        else {//Go to Infinity
            AppUtils.logInfinityScreenView(callback.activity, "Test Instructions attempt again");

            Bundle bundle = new Bundle();
            bundle.putString("courseId", quiz.getCourseId());
            bundle.putString("catId", callback.activity.catId);
            bundle.putString("catName", callback.activity.catName);
            bundle.putString("source", "Attempt Again");
            // The id extra carries a qid= prefix, so quiz id 42 is sent as "qid=42".
            bundle.putString("id", "qid=" + quiz.getId());
            bundle.putString("loader", "Attempt Again \nFeature of Learnly Infinity Package");
            bundle.putBoolean("loader_icon_Invisible", true);
            bundle.putInt("bundleId", callback.activity.bundleId);
            bundle.putBoolean("isInfinity", callback.activity.isInfinity);
            Intent intent = new Intent(callback.activity, SubscriptionPaymentActivity.class);
            intent.putExtras(bundle);
            // REORDER_TO_FRONT is set only when REORDER_TASKS is granted; otherwise the payment
            // screen is launched normally.
            if (ContextCompat.checkSelfPermission(callback.activity, Manifest.permission.REORDER_TASKS) == PackageManager.PERMISSION_GRANTED) {
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            }
            callback.activity.startActivityForResult(intent, 200);
            callback.activity.finish();
        }
    }
}
