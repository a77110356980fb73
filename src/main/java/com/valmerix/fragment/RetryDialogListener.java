/*
 * Retry dialog listener for a failed unattempted-tests request: the positive button repeats the
 * request through the callback's fragment with the same course id, and the negative button does
 * nothing.
 */
package com.valmerix.fragment;

import com.valmerix.commondialog.CommonDialog2;

class RetryDialogListener implements CommonDialog2.CommonDialogListener {

    final UnAttemptedTestsCallback callback;

    RetryDialogListener(UnAttemptedTestsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPositiveClick() {
        // Load the tests again.
        callback.fragment.loadUnAttemptedTests(callback.courseId);
    }

    @Override
    public void onNegativeClick() {
        // Nothing to do.
    }
}
