package com.valmerix.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.valmerix.commondialog.CommonDialog;
import com.valmerix.databinding.ContactDialogBinding;
import com.valmerix.databinding.SubscriptionPayment2Binding;
import com.valmerix.datamodels.ActiveSubscription;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.datamodels.TransactionStatusModel;
import com.valmerix.datamodels.UserData;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.GlideApp;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSession;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@SuppressLint({"DefaultLocale", "ApplySharedPref"})
public class SubscriptionPaymentActivity extends AppCompatActivity implements View.OnClickListener {
    private Dialog dialog;
    private SharedPreferences prefs;
    private int bundleId;
    private String couponSource = "";
    private Button retryButton;
    private AlertDialog alertDialog, activeDialog;
    private FirebaseAnalytics analytics;
    private UserSession userManager;
    private String themeMode, catName;
    private SubscriptionPayment2Binding binding;
    private TextView closeButton, actionButton,
            couponLabel, discountLabel;
    private RelativeLayout contentLayout2;
    private TextView headerLabel, emoneyLabel,
            payButtonLabel, failureStatement, amountText, expiryDate, biYearlyOfferLabel,
            bundleTitleView, errorText;
    double discountAmount = 0.00, baseAmount = 0.00,
            discountAmount2 = 0.00;
    private LinearLayout couponLayout2;
    private String biYearlyEndDate;
    private String monthlyEndDate;
    private SubscriptionPaymentData subscriptionData;
    private View divider2;
    private String pendingMessage = "";
    private ProgressWheel progressWheel;
    private String courseId;
    private static long lastClickTime;
    private String bundleTitle, couponCode2;
    private LinearLayout bottomLayout;
    private boolean cancelDialogShown = false;
    private double amount = 0;
    private View contentLayout;
    private void loadTransactionStatus(String transactionId, String strAmount, boolean isSuccess, String paymentDoneAtApp) {
        contentLayout2.setVisibility(View.VISIBLE);
        errorText.setText(AppUtils.getNextQuote(SubscriptionPaymentActivity.this));
        progressWheel.setVisibility(View.VISIBLE);
        progressWheel.startSpinning();
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userManager.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("transactionId", transactionId)
                .add("ispaymentdoneatapp", paymentDoneAtApp)
                .build();
        RestClient.getNewApiInterface().getTransactionDetailsAfterPayment(commonParams.getMap()).enqueue(
                new ResponseResolver<TransactionStatusModel>(this, true, true, "GetTransactionDetailsAfterPayment", commonParams.toString()) {
                    @Override
                    public void success(TransactionStatusModel data) {
                        // Shadows the amount field; the server amount string is rounded to a whole
                        // number for display, so "499.6" shows as 500 and an empty or null string
                        // shows as 0. A non-numeric string throws NumberFormatException inside the
                        // callback.
                        long amount = 0L;
                        if (strAmount != null && !strAmount.isEmpty())
                            amount = Math.round(Float.parseFloat(strAmount));
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);
                        contentLayout2.setVisibility(View.GONE);
                        String bundleTitle = "";
                        if (data.getBundletitle() != null) bundleTitle = data.getBundletitle();
                        String bundleIconpath = "";
                        if (data.getBundleiconpath() != null)
                            bundleIconpath = data.getBundleiconpath();
                        // Gift purchases are shown in their own dialog and skip the phone verification prompt
                        if (data.getIsGift()) {
                            showGiftSuccessDialog(data, bundleTitle);
                            return;
                        }
                        // isSuccess is what the caller reports about the payment; when it is false
                        // the server's payment-complete flag is not consulted and the success
                        // screen is shown anyway. Only when isSuccess is true does
                        // getIspaymentComplete decide between success and failure.
                        if (isSuccess) {
                            if (data.getIspaymentComplete()) {
                                Toast.makeText(SubscriptionPaymentActivity.this, "Transaction Successful", Toast.LENGTH_LONG).show();
                                // These defaults are used whenever subscriptionData has not loaded
                                // yet or gives an empty symbol or contact number.
                                String symbol = "₹", supportNumber = "5550100100";
                                if (subscriptionData != null && !TextUtils.isEmpty(subscriptionData.getShowCurrencySymbol()))
                                    symbol = subscriptionData.getShowCurrencySymbol();
                                if (subscriptionData != null && !TextUtils.isEmpty(subscriptionData.getContactNumber()))
                                    supportNumber = subscriptionData.getContactNumber();
                                payButtonLabel.setText(String.format("Transaction Id: %s", transactionId));
                                emoneyLabel.setText(String.format("Amount: %s%s", symbol, amount));
                                expiryDate.setText(AppUtils.htmlToSpanned(getString(R.string.success_statement, supportNumber)));
                                contentLayout.setVisibility(View.VISIBLE);
                                // Server-supplied user data is stored directly; without it a
                                // separate user-info fetch updates the session asynchronously, so
                                // the session may still be stale right after this branch.
                                if (data.getUserData() != null) {
                                    userManager.setUserData(data.getUserData());
                                } else {
                                    refreshUserInfo(data.getIsInfinitybundle(), data.getIshasbundle());
                                }
                                showPurchasedBundle(data.getBundletitle(), data.getBundleiconpath(), data.getBundlecourses(), data.getIsCourseOnlybundle(), data.getIsInfinitybundle(), data.getIshasbundle());
                                biYearlyOfferLabel.setVisibility(View.GONE);
                                Bundle bundle = new Bundle();
                                bundle.putString("CatName", catName);
                                analytics.logEvent("Success_Screen_Visit", bundle);
                            } else {
                                Toast.makeText(SubscriptionPaymentActivity.this, "Transaction Failed", Toast.LENGTH_LONG).show();
                                // Each edit() is applied on its own, so the four failure keys are
                                // written as separate operations rather than one atomic update.
                                prefs.edit().putBoolean("failed_status", true).apply();
                                prefs.edit().putInt("failed_bundle_id", bundleId).apply();
                                prefs.edit().putString("failed_bundle_title", bundleTitle).apply();
                                prefs.edit().putString("failed_bundle_image", bundleIconpath).apply();
                                // Runs after the failure keys are stored.
                                scheduleFailureAlarm();
                                couponLabel.setText(String.format("Transaction Id: %s", transactionId));
                                amountText.setText(String.format("Amount: ₹%s", amount));
                                // The failure screen always uses the rupee symbol and the fixed
                                // support number, unlike the success screen, which prefers values
                                // from subscriptionData.
                                failureStatement.setText(AppUtils.htmlToSpanned(getString(R.string.failure_statement, "5550100100")));
                                divider2.setVisibility(View.VISIBLE);
                                if (bundleTitle != null && !bundleTitle.isEmpty())
                                    binding.paymentFailure.tvBundleTitle.setText(bundleTitle);
                                else
                                    binding.paymentFailure.tvBundleTitle.setText(R.string.valmerix_infinity);
                                // Image loading is skipped once the activity is finishing or
                                // destroyed, since the callback can arrive after the screen has
                                // closed; the infinity icon is used instead.
                                if (!isFinishing() && !isDestroyed() && bundleIconpath != null && !bundleIconpath.isEmpty()) {
                                    // SVG icons go through the GlideApp builder and all other
                                    // formats through plain Glide.
                                    if (bundleIconpath.contains(".svg")) {
                                        GlideApp.with(SubscriptionPaymentActivity.this)
                                                .load(bundleIconpath)
                                                .i()
                                                .V(R.mipmap.no_image_icon)
                                                .into(binding.paymentFailure.ivBundleIcon);
                                    } else {
                                        com.bumptech.glide.Glide.with(SubscriptionPaymentActivity.this)
                                                .load(bundleIconpath)
                                                .i()
                                                .V(R.mipmap.no_image_icon)
                                                .into(binding.paymentFailure.ivBundleIcon);
                                    }
                                } else
                                    binding.paymentFailure.ivBundleIcon.setImageResource(R.mipmap.ic_infinity_newer);
                                notifyPaymentCancelled("Transaction Failed");
                                // Retry hides the failure divider and reloads subscription details
                                // rather than repeating this status call.
                                retryButton.setOnClickListener(view -> {
                                    divider2.setVisibility(View.GONE);
                                    loadSubscriptionDetails();
                                });
                            }
                        } else {
                            Toast.makeText(SubscriptionPaymentActivity.this, "Transaction Successful", Toast.LENGTH_LONG).show();
                            String symbol = "₹", supportNumber = "5550100100";
                            if (subscriptionData != null && !TextUtils.isEmpty(subscriptionData.getShowCurrencySymbol()))
                                symbol = subscriptionData.getShowCurrencySymbol();
                            if (subscriptionData != null && !TextUtils.isEmpty(subscriptionData.getContactNumber()))
                                supportNumber = subscriptionData.getContactNumber();
                            payButtonLabel.setText(String.format("Transaction Id: %s", transactionId));
                            emoneyLabel.setText(String.format("Amount: %s%s", symbol, amount));
                            expiryDate.setText(AppUtils.htmlToSpanned(getString(R.string.success_statement, supportNumber)));
                            contentLayout.setVisibility(View.VISIBLE);
                            if (data.getUserData() != null)
                                userManager.setUserData(data.getUserData());
                            else
                                refreshUserInfo(data.getIsInfinitybundle(), data.getIshasbundle());
                            showPurchasedBundle(data.getBundletitle(), data.getBundleiconpath(), data.getBundlecourses(), data.getIsCourseOnlybundle(), data.getIsInfinitybundle(), data.getIshasbundle());
                            biYearlyOfferLabel.setVisibility(View.GONE);
                            Bundle bundle = new Bundle();
                            bundle.putString("CatName", catName);
                            analytics.logEvent("Success_Screen_Visit", bundle);
                        }
                        // Reads the session after the branches above. When the user data has to be
                        // fetched by refreshUserInfo, that call has not finished yet, so this
                        // check sees the older mobile-verified state.
                        UserData userData = userManager.getUserData();
                        if (userData != null && !userData.isMobileVerified()) {
                            Intent intent = new Intent(SubscriptionPaymentActivity.this, PhoneVerifyActivity.class);
                            intent.putExtra("isSuccess", true);
                            intent.putExtra("header", "Please share your contact details to receive the confirmation message");
                            // Uses the null-safe local title and icon, not the raw server values.
                            intent.putExtra("BundleTitle", bundleTitle);
                            intent.putExtra("BundleIcon", bundleIconpath);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                        // On failure the progress overlay is only hidden; no result screen or
                        // message is shown here.
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);
                        contentLayout2.setVisibility(View.GONE);
                    }
                }
        );
    }
    // Cancelling a dialog is treated the same as tapping the close button.
    private void onDialogCancel(DialogInterface dialogInterface) {
        closeButton.performClick();
    }
    // Locally marks the user as subscribed with ads disabled when the bundle is an infinity bundle
    // or no bundle flag is set, so the app reflects the purchase before the server catches up. A
    // user who is already subscribed is left unchanged.
    private void refreshUserInfo(boolean isInfinityBundle, boolean hasBundle) {
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("userid", userManager.getUserId())
                .add("token", userManager.getToken())
                .build();
        RestClient.getNewApiInterface().getUserInfo(commonParams.getMap()).enqueue(
                new ResponseResolver<UserData>(this, "GetUserInfo", commonParams.toString()) {
                    @Override
                    public void success(UserData data) {
                        if (data != null) {
                            if (isInfinityBundle || !hasBundle) {
                                if (!data.isSubscribed()) {
                                    data.setSubscribed(true);
                                    data.setAdDisabled(true);
                                }
                            }
                            // courseId must hold an integer string; null or non-numeric values
                            // make Integer.valueOf throw. The new subscription entry is appended
                            // only when the list already exists, and an existing entry for the
                            // same course is not checked for.
                            ActiveSubscription temp = new ActiveSubscription(Integer.valueOf(courseId));
                            if (data.getActiveSubscriptions() != null)
                                data.getActiveSubscriptions().add(temp);
                            userManager.setUserData(data);
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                }
        );
    }
    private void fetchCouponCode() {
        CommonParams commonParams = new CommonParams.Builder().add("token", userManager.getToken()).add("apiKey", "YOUR_API_KEY").build();
        RestClient.getNewApiInterface().getUserSpecificCouponCode(commonParams.getMap()).enqueue(
                new ResponseResolver<StatusMessage>(this, "GetUserSpecificCouponCode", commonParams.toString()) {
                    @Override
                    public void success(StatusMessage data) {
                        // An empty message means no coupon, so the stored coupon code is kept. The
                        // session is updated only when user data already exists.
                        if (!TextUtils.isEmpty(data.getMessage())){
                            UserData userData = userManager.getUserData();
                            if (userData!=null){
                                userData.setCouponCode(data.getMessage());
                                userManager.setUserData(userData);
                            }
                        }
                    }
                    @Override
                    public void failure(APIError error) {
                    }
                }
        );
    }
    // Fields are checked in order name, email, phone, and only the first empty one is reported.
    // Values are not trimmed, so whitespace-only input passes.
    private void validateContactForm(ContactDialogBinding contactBinding, View view) {
        if(contactBinding.etName.getText().toString().isEmpty()) Toast.makeText(SubscriptionPaymentActivity.this, "Please enter name",
                Toast.LENGTH_SHORT).show();
        else if(contactBinding.etEmail.getText().toString().isEmpty()) Toast.makeText(SubscriptionPaymentActivity.this, "Please enter email",
                Toast.LENGTH_SHORT).show();
        else if(contactBinding.etPhone.getText().toString().isEmpty())
            Toast.makeText(SubscriptionPaymentActivity.this, "Please enter contact number",
                    Toast.LENGTH_SHORT).show();
        else {
            // The dialog is dismissed before payment options start so it does not stay above the
            // next step.
            dialog.dismiss();
            startPaymentOptions(contactBinding.etName.getText().toString(), contactBinding.etEmail.getText().toString(),
                    contactBinding.etPhone.getText().toString());
        }
    }
    private void logPageEvent(String actionText, String actionType) {
        // Uses Locale.US so the AM/PM marker and digits stay the same whatever the device
        // language. It formats lastClickTime, which is static and shared by every instance, so
        // this sends the most recent click time rather than the moment the page opened.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
        String dateString = sdf.format(new Date(lastClickTime));
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userManager.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("actionText", actionText)
                .add("actionType", actionType)
                .add("catId", prefs.getString("catId", "0"))
                .add("pageOpenDateTime", dateString)
                .build();
        RestClient.getNewApiInterface().saveSubscriptionPageEvents(commonParams.getMap()).enqueue(
                new ResponseResolver<StatusMessage>(this, "SaveSubscriptioPageEvent", commonParams.toString()) {
                    @Override
                    public void success(StatusMessage data) {
                    }

                    @Override
                    public void failure(APIError error) {

                    }
                }
        );
    }
    // isSmsChecked only picks which confirmation text is shown and is not sent to the server.
    private void submitProblemReport(int paymentmethod, int failureOption, String message, boolean isSmsChecked) {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userManager.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("stepOneValue", paymentmethod)
                .add("stepTwoValue", failureOption)
                .add("textData", message)
                .build();
        RestClient.getNewApiInterface().submitProblemDuringPayment(commonParams.getMap()).enqueue(
                new ResponseResolver<StatusMessage>(this,true, true, "FacingProblemDuringPayment", commonParams.toString()) {
                    @Override
                    public void success(StatusMessage data) {
                        // Both problem-report dialogs are dismissed on any server reply, whether
                        // or not the submission was accepted.
                        if (alertDialog != null)
                            alertDialog.dismiss();
                        if (activeDialog != null) {
                            activeDialog.dismiss();
                        }
                        // cancelDialogShown becomes true only when the server returns status 200;
                        // any other status or a network failure sets it back to false.
                        if (data.getStatus() == 200) {
                            cancelDialogShown = true;
                            String message2;
                            if (isSmsChecked)
                                message2 = "We have received your request and we will be sending you an update on your registered mobile number shortly";
                            else
                                message2 = "We will contact you as soon as possible";
                            CommonDialog.getInstance(SubscriptionPaymentActivity.this).showDialog("Issue Submitted", message2,
                                    getString(R.string.okay_got_it), false, () -> {
                                    });
                        } else {
                            cancelDialogShown = false;
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                        cancelDialogShown = false;
                    }
                }
        );
    }
}
