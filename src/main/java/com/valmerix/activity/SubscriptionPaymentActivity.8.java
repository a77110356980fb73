package com.valmerix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.valmerix.adapter.FaqAdapter;
import com.valmerix.databinding.SubscriptionPayment2Binding;
import com.valmerix.databinding.FaqDialogBinding;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.datamodels.UserData;
import com.valmerix.gatemech.R;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.AppUtils;
import com.valmerix.util.SvgImageLoader;
import com.valmerix.util.UserSession;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;

/**
 * Suppresses lint for locale-default String.format calls and for SharedPreferences usage; every
 * prefs write in this class uses apply().
 */
@SuppressLint({"DefaultLocale", "ApplySharedPref"})
public class SubscriptionPaymentActivity extends AppCompatActivity implements View.OnClickListener {

    private SubscriptionPayment2Binding binding;
    private SubscriptionPaymentData subscriptionData;
    private UserSession userManager;
    private AlertDialog activeDialog;
    private AlertDialog alertDialog;
    private AppEventsLogger facebookLogger;
    private FirebaseAnalytics analytics;
    private SharedPreferences prefs;
    private int bundleId;
    private String transactionId;
    private String inviteCode;
    private String currencyType;
    private String catName;
    private String catId;
    private String monthlyEndDate;
    private View contentLayout;
    private View divider2;
    private RelativeLayout contentLayout2;
    private ProgressWheel progressWheel;
    private CardView cardView;
    private TextView errorText;
    private TextView transactionIdLabel;
    private TextView amountText;
    private TextView infoText;
    private TextView detailText;
    private TextView biYearlyOfferLabel;
    private TextView failureStatement;
    private TextView closeButton;
    private boolean emoneyRetryPending;
    private boolean cancelDialogShown = false;
    // Order matters: onReasonSelected receives the tapped row index, which maps onto this array.
    final String[] cancelReasons = {"I want something else", "I am not able to afford this", "I will buy later", "Show me the payment options", "Other Reasons"};

    // At most one fractional digit, so 499.0 renders as "499" and 499.25 as "499.2".
    private final DecimalFormat priceFormat = new DecimalFormat("#.#");
    double basePrice = 0.0;
    private double amount = 0.0;
    private String selectedPlanName = "";
    // 1 = monthly, 2 = annual, 3 = biennial
    private int giftDuration = -1;

    // Whitespace-only input counts as empty and only shows a toast; the trimmed text is sent as
    // report type 4.
    private void submitProblem(FaqDialogBinding dialogBinding, View view) {
        if (!TextUtils.isEmpty(dialogBinding.etProblem.getText().toString().trim())) {
            submitProblemReport(4, 0, dialogBinding.etProblem.getText().toString().trim(), false);
        } else {
            Toast.makeText(this, "Please explain your problem", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public AssetManager getAssets() {
        return getResources().getAssets();
    }

    // Request 100 is the payment flow's result; request 555 reopens payment options with empty
    // arguments on RESULT_OK.
    @Override
    protected void onActivityResult(int activityRequestCode, int resultCode, Intent data) {
        super.onActivityResult(activityRequestCode, resultCode, data);
        if (activityRequestCode == 100) {
            // A txnId extra replaces the stored transactionId only when present and non-empty, so
            // an empty result keeps the earlier id.
            if (data != null && data.getExtras() != null && data.getExtras().getString("txnId", "") != null && !data.getExtras().getString("txnId", "").isEmpty()) {
                transactionId = data.getExtras().getString("txnId", "");
            }
            // Defaults for the symbol and support number, used when subscriptionData is null or
            // has them empty.
            String str = "\u20b9";
            if (subscriptionData != null && !TextUtils.isEmpty(subscriptionData.getShowCurrencySymbol())) {
                str = subscriptionData.getShowCurrencySymbol();
            }
            String str2 = "5550123456";
            if (subscriptionData != null && !TextUtils.isEmpty(subscriptionData.getContactNumber())) {
                str2 = subscriptionData.getContactNumber();
            }
            String charSequence = binding.tvItemTitle.getText().toString();
            // Currency.getInstance needs a valid ISO 4217 code, so a missing type falls back to
            // "INR" before it is upper-cased and logged.
            if (TextUtils.isEmpty(currencyType)) currencyType = "INR";
            Bundle bundle = new Bundle();
            Bundle bundle2 = new Bundle();
            // bundle goes to Firebase and bundle2 to the Facebook logger; both carry the item
            // title and category.
            bundle.putDouble("value", amount);
            bundle.putString("currency", currencyType.toUpperCase());
            bundle.putString("transaction_id", transactionId);
            if (!TextUtils.isEmpty(inviteCode)) bundle.putString("coupon", inviteCode);
            bundle.putString("item_name", charSequence);
            bundle2.putString("fb_content", charSequence);
            // giftDuration outside 1..3 (the -1 default included) adds no variant key to either
            // bundle.
            switch (giftDuration) {
                case 1 -> {
                    bundle.putString("item_variant", "Monthly");
                    bundle2.putString("fb_content_type", "Monthly");
                }
                case 2 -> {
                    bundle.putString("item_variant", "Annual");
                    bundle2.putString("fb_content_type", "Annual");
                }
                case 3 -> {
                    bundle.putString("item_variant", "Biennial");
                    bundle2.putString("fb_content_type", "Biennial");
                }
            }
            bundle.putString("CatName", catName);
            bundle2.putString("CatName", catName);
            // Result code 3 is a failure and RESULT_CANCELED a cancellation; any other code logs
            // nothing and changes no UI.
            if (resultCode == Activity.RESULT_OK) {
                facebookLogger.logPurchase(BigDecimal.valueOf(amount), Currency.getInstance(currencyType.toUpperCase()), bundle2);
                analytics.logEvent("purchase", bundle);
                // From Android R up the status is fetched at once; older versions show a spinner
                // and retry the plan purchase after 10 seconds.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    loadTransactionStatus(transactionId, String.valueOf(amount), false, "true");
                } else {
                    contentLayout2.setVisibility(View.VISIBLE);
                    errorText.setText(AppUtils.getNextQuote(this));
                    progressWheel.setVisibility(View.VISIBLE);
                    progressWheel.spin();
                    new Handler().postDelayed(() -> retryPlanPurchase(), 10000L);
                }
                // A success clears any failure reminders scheduled by an earlier failed attempt.
                cancelFailureAlarms();
            } else if (resultCode == 3) {
                // Users without a verified mobile number are sent to PhoneVerifyActivity first so
                // they can be contacted about the failed payment.
                UserData userData = userManager.getUserData();
                if (userData != null && !userData.isMobileVerified()) {
                    Intent verifyIntent = new Intent(this, PhoneVerifyActivity.class);
                    verifyIntent.putExtra("isSuccess", false);
                    verifyIntent.putExtra("header", "Please share your contact details so that we can get back to you");
                    if (subscriptionData != null) {
                        verifyIntent.putExtra("BundleTitle", subscriptionData.getBundleTitle() != null ? subscriptionData.getBundleTitle() : "");
                        verifyIntent.putExtra("BundleIcon", subscriptionData.getBundleIconPath() != null ? subscriptionData.getBundleIconPath() : "");
                    }
                    startActivity(verifyIntent);
                }
                Toast.makeText(this, "Transaction Failed", Toast.LENGTH_LONG).show();
                // Without a bundle the generic infinity title and icon are shown; otherwise the
                // bundle's own title and icon are used.
                if (subscriptionData != null) {
                    if (!subscriptionData.isHasBundle()) {
                        binding.paymentFailure.tvTitle.setText(R.string.valmerix_infinity);
                        binding.paymentFailure.ivIcon.setImageResource(R.mipmap.ic_infinity_newer);
                    } else {
                        binding.paymentFailure.tvTitle.setText(subscriptionData.getBundleTitle());
                        // Image loads are skipped once the activity is finishing or destroyed, and
                        // when there is no icon path.
                        if (!isFinishing() && !isDestroyed() && subscriptionData.getBundleIconPath() != null) {
                            // Paths containing ".svg" go through SvgImageLoader; all others
                            // through Glide, both with the same placeholder.
                            if (subscriptionData.getBundleIconPath().contains(".svg")) {
                                SvgImageLoader.with(this).v(subscriptionData.getBundleIconPath()).i().V(R.mipmap.no_image_icon).y0(binding.paymentFailure.ivIcon);
                            } else {
                                Glide.with(this).load(subscriptionData.getBundleIconPath()).i().V(R.mipmap.no_image_icon).into(binding.paymentFailure.ivIcon);
                            }
                        }
                    }
                    prefs.edit().putString("failed_bundle_image", subscriptionData.getBundleIconPath()).apply();
                }
                transactionIdLabel.setText(String.format("Transaction Id: %s", transactionId));
                amountText.setText(String.format("Amount: %s%s", str, priceFormat.format(amount)));
                failureStatement.setText(AppUtils.htmlToSpanned(getString(R.string.failure_statement, str2)));
                divider2.setVisibility(View.VISIBLE);
                biYearlyOfferLabel.setVisibility(View.GONE);
                // Unlike the cancel branch, this one runs even when subscriptionData is null and
                // also logs failure events.
                notifyPaymentCancelled("Transaction Failed");
                // The failed_* keys let another screen show the failed bundle again later; the
                // title is read back from the view set above.
                prefs.edit().putBoolean("failed_status", true).apply();
                prefs.edit().putInt("failed_bundle_id", bundleId).apply();
                prefs.edit().putString("failed_bundle_title", binding.paymentFailure.tvTitle.getText().toString()).apply();
                scheduleFailureAlarm();
                facebookLogger.logEvent("Transaction Failed", bundle2);
                analytics.logEvent("Transaction_Failed", bundle);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                UserData userData = userManager.getUserData();
                if (userData != null && !userData.isMobileVerified()) {
                    Intent verifyIntent = new Intent(this, PhoneVerifyActivity.class);
                    verifyIntent.putExtra("isSuccess", false);
                    verifyIntent.putExtra("header", "Please share your contact details so that we can get back to you");
                    if (subscriptionData != null) {
                        verifyIntent.putExtra("BundleTitle", subscriptionData.getBundleTitle() != null ? subscriptionData.getBundleTitle() : "");
                        verifyIntent.putExtra("BundleIcon", subscriptionData.getBundleIconPath() != null ? subscriptionData.getBundleIconPath() : "");
                    }
                    startActivity(verifyIntent);
                }
                Toast.makeText(this, "Transaction Failed", Toast.LENGTH_LONG).show();
                // In the cancel branch the whole failure screen, the saved prefs and the reminder
                // depend on subscriptionData being non-null.
                if (subscriptionData != null) {
                    if (!subscriptionData.isHasBundle()) {
                        binding.paymentFailure.tvTitle.setText(R.string.valmerix_infinity);
                        binding.paymentFailure.ivIcon.setImageResource(R.mipmap.ic_infinity_newer);
                    } else {
                        binding.paymentFailure.tvTitle.setText(subscriptionData.getBundleTitle());
                        if (!isFinishing() && !isDestroyed() && subscriptionData.getBundleIconPath() != null) {
                            if (subscriptionData.getBundleIconPath().contains(".svg")) {
                                SvgImageLoader.with(this).v(subscriptionData.getBundleIconPath()).i().V(R.mipmap.no_image_icon).y0(binding.paymentFailure.ivIcon);
                            } else {
                                Glide.with(this).load(subscriptionData.getBundleIconPath()).i().V(R.mipmap.no_image_icon).into(binding.paymentFailure.ivIcon);
                            }
                        }
                        // Here the icon path is stored only for bundle plans; the failure branch
                        // stores it for every plan.
                        prefs.edit().putString("failed_bundle_image", subscriptionData.getBundleIconPath()).apply();
                    }
                    transactionIdLabel.setText(String.format("Transaction Id: %s", transactionId));
                    amountText.setText(String.format("Amount: %s%s", str, priceFormat.format(amount)));
                    failureStatement.setText(AppUtils.htmlToSpanned(getString(R.string.failure_statement, str2)));
                    divider2.setVisibility(View.VISIBLE);
                    biYearlyOfferLabel.setVisibility(View.GONE);
                    notifyPaymentCancelled("Transaction Cancelled");
                    prefs.edit().putBoolean("failed_status", true).apply();
                    prefs.edit().putInt("failed_bundle_id", bundleId).apply();
                    prefs.edit().putString("failed_bundle_title", binding.paymentFailure.tvTitle.getText().toString()).apply();
                    scheduleFailureAlarm();
                }
            }
        } else if (activityRequestCode == 555) {
            if (resultCode == Activity.RESULT_OK) {
                startPaymentOptions("", "", "");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With a dialog open, back closes it and then triggers the close button's handler.
        if (activeDialog != null && activeDialog.isShowing()) {
            activeDialog.dismiss();
            closeButton.performClick();
        } else if (emoneyRetryPending) {
            finish();
        } else {
            // The count persists across launches and goes up by one on every back press that
            // reaches this point.
            long count = prefs.getLong("infinity_back_pressed", 0L);
            // Every fifth back press on the plan screen asks why the user is leaving
            if (count > 0 && count % 5 == 0 && contentLayout.getVisibility() == View.GONE && divider2.getVisibility() == View.GONE && !cancelDialogShown) {
                // The counter also advances when the dialog is shown, so the next press (count 6)
                // finishes normally.
                long nextCount = count + 1;
                prefs.edit().putLong("infinity_back_pressed", nextCount).apply();
                View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_title, null);
                ((TextView) dialogView.findViewById(R.id.tvHeader)).setText("Facing Problems in Purchasing?");
                ((TextView) dialogView.findViewById(R.id.tvSubHeader)).setText("Please select a reason stopping you");
                // The dialog is not cancelable, so the user must pick a reason to close it.
                alertDialog = new AlertDialog.Builder(this)
                        .e(dialogView)
                        .d(false)
                        .setAdapter(new FaqAdapter(this, new ArrayList<>(Arrays.asList(cancelReasons)), true), (dialog, which) -> onReasonSelected(dialog, which))
                        .a();
                // show() can throw if the window is no longer valid; the failure is only printed
                // and the activity stays open.
                try {
                    if (!isFinishing() && !isDestroyed()) {
                        analytics.logEvent("Sub_Exitpopup_view", null);
                        alertDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                long nextCount = count + 1;
                prefs.edit().putLong("infinity_back_pressed", nextCount).apply();
                finish();
            }
        }
    }
}
