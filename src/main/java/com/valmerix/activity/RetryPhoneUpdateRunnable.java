/*
 * Sends the phone update again through the activity's updatePhone, using the number and ISD code
 * kept on the resolver, in that argument order.
 */
package com.valmerix.activity;

class RetryPhoneUpdateRunnable implements Runnable {
    final PhoneRetryDialogListener listener;

    RetryPhoneUpdateRunnable(PhoneRetryDialogListener dialogListener) {
        listener = dialogListener;
    }

    public void run() {
        listener.resolver.activity.updatePhone(listener.resolver.phone, listener.resolver.isdCode);
    }
}
