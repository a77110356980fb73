/*
 * Handles the dialog shown after a failed phone update. Retry posts a RetryPhoneUpdateRunnable to
 * the UI thread, which sends the same number again; cancel does nothing.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog2;

class PhoneRetryDialogListener implements CommonDialog2.CommonDialogListener {
    final PhoneUpdateResolver resolver;

    PhoneRetryDialogListener(PhoneUpdateResolver updateResolver) {
        resolver = updateResolver;
    }

    @Override
    public void onNegativeClick() {}

    @Override
    public void onPositiveClick() {
        resolver.activity.runOnUiThread(new RetryPhoneUpdateRunnable(this));
    }
}
