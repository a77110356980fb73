/*
 * Runs when the user chooses to edit an earlier answer. A user with a verified mobile number gets
 * the answer panel toggled and the earlier answer's id passed on; anyone else is sent to mobile
 * verification.
 */
package com.valmerix.activity;

import com.valmerix.datamodels.UserData;
import com.valmerix.util.AppStateUtils;
import com.valmerix.util.AppUtils;

class EditAnswerRunnable implements Runnable {
    final EditAnswerClickListener listener;

    EditAnswerRunnable(EditAnswerClickListener clickListener) {
        listener = clickListener;
    }

    public void run() {
        UserData userData = listener.resolver.questionActivity.userSession.getUserData();
        // A missing user record is handled the same way as an unverified number.
        if (userData != null && userData.isMobileVerified()) {
            listener.resolver.questionActivity.answerToggle.performClick();
            AppUtils.upvoteForumPost2(listener.resolver.questionActivity, String.valueOf(listener.statusMessage.getAlreadyAnsweredId()));
        } else {
            AppStateUtils.requestMobileVerification(listener.resolver.questionActivity, "");
        }
    }
}
