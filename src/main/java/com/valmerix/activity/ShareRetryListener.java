/*
 * Retry handler for the share error dialog. Retry calls shareQuestion with the resolver's flag, so
 * the same kind of share is requested again; cancel does nothing.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog2;

class ShareRetryListener implements CommonDialog2.CommonDialogListener {
    final ShareQuestionResolver resolver;

    ShareRetryListener(ShareQuestionResolver shareResolver) {
        resolver = shareResolver;
    }

    @Override
    public void onNegativeClick() {}

    @Override
    public void onPositiveClick() {
        resolver.questionActivity.shareQuestion(resolver.isAnswerShare);
    }
}
