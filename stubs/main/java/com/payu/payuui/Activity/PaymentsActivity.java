// Stand-in for PayU's com.payu.payuui.Activity.PaymentsActivity (the SDK is not served): the
// screen for a prepared payment (wallets, Google Pay, PhonePe). It answers as PayUBaseActivity.
package com.payu.payuui.Activity;

public class PaymentsActivity extends PayUBaseActivity {
}
