package com.valmerix.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.service.FailureStatusReceiver;
import com.valmerix.service.MyNotificationPublisher;
import com.valmerix.util.AppUtils;
import com.valmerix.util.FormValidator;
import com.valmerix.util.UserSession;
import com.google.firebase.analytics.FirebaseAnalytics;

@SuppressLint({"DefaultLocale", "ApplySharedPref"})
public class SubscriptionPaymentActivity extends AppCompatActivity implements View.OnClickListener {
    private RelativeLayout contentLayout2;
    private TextView footerText;
    private View divider3;
    private String couponCode2;
    private TextView cancelActionText;
    private NestedScrollView scrollView;
    private SharedPreferences prefs;
    private boolean couponApplied = false;
    private int giftDuration = -1;
    private String couponSource = "";
    private boolean cancelDialogShown = false;
    private Dialog dialog;
    private String loaderType;
    private LinearLayout categoryCoursesLayout, bottomLayout2, infoLayout;
    private RecyclerView courseRecyclerView;
    private CardView applyOfferCard;
    private String catId;
    private String catName, searchQuery;
    private boolean showMonthlyPlan, showReferOffer;
    private SubscriptionPaymentData subscriptionData;
    private boolean monthlyPlanFromAPI;
    private AlertDialog activeDialog;
    private AlertDialog alertDialog;
    // Per-plan savings from StudyHub Money: discountAmount is the bi-yearly plan, yearlyDiscount
    // the yearly plan, discountAmount2 the monthly plan; baseAmount holds the one for the selected
    // plan.
    double baseAmount = 0, discountAmount = 0, yearlyDiscount = 0, discountAmount2 = 0;

    private String currencyType;
    private TextView applyEmoneyText2;
    private int pendingRequestCode;
    private LinearLayout biYearlyLayout, biYearlyLayoutAlt;
    private TextView biYearlyPriceText2;
    private UserSession userManager;

    private FirebaseAnalytics analytics;
    private String currencySymbol;

    private LinearLayout annualLayout2;
    private int bundleId;
    private LinearLayout annualLayout;
    private View contentLayout;
    private TextView adText;
    private TextView applyEmoneyText;
    private TextView monthlyPriceText2;

    private double amount = 0;

    final String[] cancelReasons = new String[]{"I want something else", "I am not able to afford this", "I will buy later", "Show me the payment options", "Other Reasons"};

    private TextView yearlyPriceText2;
    private TextView noteText;
    private TextView yearlyPriceText;
    private TextView monthlyPriceText;
    private LinearLayout explorePlanLayout, couponLayout;
    private String couponCode;
    private boolean applyEmoney;

    private TextView biYearlyPriceText;

    private TextView headerText;

    private TextView subHeaderText;

    private static long lastClickTime;

    
    private void shareText(String content, View view) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, content);
        if (share.resolveActivity(getPackageManager()) != null) {
            startActivity(Intent.createChooser(share, "Share using"));
        } else {
            Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
        }
    }

    
    // Replaces each plan's price in subscriptionData with its after-money price, so a second call
    // would subtract from an already reduced price. flag true shows the savings dialog, false
    // shows a toast.
    private void applyValmeRixMoney(boolean flag) {
        // No balance, a "0" balance or a non-numeric balance leaves prices and labels untouched.
        if (this.subscriptionData == null || TextUtils.isEmpty(this.subscriptionData.getTotalEmoney()) || this.subscriptionData.getTotalEmoney().equalsIgnoreCase("0") || !AppUtils.isNumeric(this.subscriptionData.getTotalEmoney())) {
            return;
        }

        applyEmoneyText.setText(R.string.applied);
        applyEmoneyText2.setText(R.string.applied);
        applyEmoney = true;

        // With a coupon applied, the money is only marked as applied and no plan price changes.
        if(couponApplied)
            return;
        // The bi-yearly plan shows only when it has a nonzero amount, is not disabled and has a
        // numeric, nonzero after-money price; otherwise both its layouts are hidden.
        if (this.subscriptionData.getBiYearlySubscriptionAmount() != 0 && this.subscriptionData.getBiyearlyDisabled() == 0 && !TextUtils.isEmpty(this.subscriptionData.getFinalBiYearlyPriceAfterUseEmoney()) && !this.subscriptionData.getFinalBiYearlyPriceAfterUseEmoney().equalsIgnoreCase("0") && AppUtils.isNumeric(this.subscriptionData.getFinalBiYearlyPriceAfterUseEmoney())) {
            // Savings is old minus new price, e.g. 1200 - 950 = 250. It has to be computed before
            // the setter overwrites the old amount.
            discountAmount = this.subscriptionData.getBiYearlySubscriptionAmount() - Double.parseDouble(this.subscriptionData.getFinalBiYearlyPriceAfterUseEmoney());
            this.subscriptionData.setBiYearlySubscriptionAmount(Double.parseDouble(this.subscriptionData.getFinalBiYearlyPriceAfterUseEmoney()));
            biYearlyLayout.setVisibility(View.VISIBLE);
            biYearlyLayoutAlt.setVisibility(View.VISIBLE);
            biYearlyPriceText.setText(String.format("%s%s", currencySymbol, this.subscriptionData.getFinalBiYearlyPriceAfterUseEmoney()));
            biYearlyPriceText2.setText(String.format("%s%s", currencySymbol, this.subscriptionData.getFinalBiYearlyPriceAfterUseEmoney()));
        } else {
            biYearlyLayout.setVisibility(View.GONE);
            biYearlyLayoutAlt.setVisibility(View.GONE);
        }

        // If the yearly after-money price is missing, "0" or non-numeric, the yearly price and
        // yearlyDiscount keep their earlier values.
        if (!TextUtils.isEmpty(this.subscriptionData.getFinalYearlyPriceAfterUseEmoney()) && !this.subscriptionData.getFinalYearlyPriceAfterUseEmoney().equalsIgnoreCase("0") && AppUtils.isNumeric(this.subscriptionData.getFinalYearlyPriceAfterUseEmoney())) {
            yearlyDiscount = this.subscriptionData.getOneYearAmount() - Double.parseDouble(this.subscriptionData.getFinalYearlyPriceAfterUseEmoney());
            this.subscriptionData.setOneYearAmount(Double.parseDouble(this.subscriptionData.getFinalYearlyPriceAfterUseEmoney()));
            yearlyPriceText.setText(String.format("%s%s", currencySymbol, this.subscriptionData.getFinalYearlyPriceAfterUseEmoney()));
            yearlyPriceText2.setText(String.format("%s%s", currencySymbol, this.subscriptionData.getFinalYearlyPriceAfterUseEmoney()));
        }
        if (!TextUtils.isEmpty(this.subscriptionData.getFinalMonthlyPriceAfterUseEmoney()) && !this.subscriptionData.getFinalMonthlyPriceAfterUseEmoney().equalsIgnoreCase("0") && AppUtils.isNumeric(this.subscriptionData.getFinalMonthlyPriceAfterUseEmoney())) {
            discountAmount2 = this.subscriptionData.getOneMonthAmount() - Double.parseDouble(this.subscriptionData.getFinalMonthlyPriceAfterUseEmoney());
            this.subscriptionData.setOneMonthAmount(Double.parseDouble(this.subscriptionData.getFinalMonthlyPriceAfterUseEmoney()));
            monthlyPriceText.setText(String.format("%s%s", currencySymbol, this.subscriptionData.getFinalMonthlyPriceAfterUseEmoney()));
            monthlyPriceText2.setText(String.format("%s%s", currencySymbol, this.subscriptionData.getFinalMonthlyPriceAfterUseEmoney()));

        }
        // Re-select the currently chosen plan so its discounted price is picked up
        if (infoLayout.isSelected() || bottomLayout2.isSelected()) {
            infoLayout.performClick();
            bottomLayout2.performClick();
            baseAmount = discountAmount2;
        } else if (annualLayout.isSelected() || annualLayout2.isSelected()) {
            annualLayout.performClick();
            annualLayout2.performClick();
            baseAmount = yearlyDiscount;
        } else if (biYearlyLayout.isSelected() || biYearlyLayoutAlt.isSelected()) {
            biYearlyLayout.performClick();
            biYearlyLayoutAlt.performClick();
            baseAmount = discountAmount;
        }
        // The savings dialog appears only when the selected plan actually got cheaper; if no plan
        // is selected, baseAmount keeps its value from the last call.
        if (flag) {
            if (baseAmount > 0)
                showEmoneySavings(baseAmount);
        }else
            Toast.makeText(SubscriptionPaymentActivity.this, "StudyHub Money applied!", Toast.LENGTH_LONG).show();
    }

    
    // Request codes 373 to 376 and 377 with the same intent must match the ones used when the
    // reminders were scheduled, or cancel() finds no alarm to remove.
    private void cancelScheduledNotifications() {
        Intent intent = new Intent(this, MyNotificationPublisher.class);

        // The PendingIntents only need to match the scheduled ones for cancel; FLAG_UPDATE_CURRENT
        // makes each one if it does not exist yet.
        PendingIntent pendingIntent1 = PendingIntent.getBroadcast(this, 373, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent2 = PendingIntent.getBroadcast(this, 374, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent3 = PendingIntent.getBroadcast(this, 375, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent4 = PendingIntent.getBroadcast(this, 376, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent5 = PendingIntent.getBroadcast(this, 377, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // A missing AlarmManager means nothing to cancel, so it is skipped rather than treated as
        // an error.
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent1);
            alarmManager.cancel(pendingIntent2);
            alarmManager.cancel(pendingIntent3);
            alarmManager.cancel(pendingIntent4);
            alarmManager.cancel(pendingIntent5);
        }
    }

    
    private void shareOnWhatsapp(String shareText, View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Fixing the package skips the chooser; ActivityNotFoundException is thrown when that app
        // is not installed.
        intent.setPackage("com.whatsapp");
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
        }
    }

    
    // Clears the stored failure flag and cancels both the failure notification alarm (1140) and
    // the FailureStatusReceiver alarm (-273); each pair of intent and request code must match the
    // one it was scheduled with.
    private void cancelFailureAlarms() {
        prefs.edit().putBoolean("failed_status", false).apply();

        Intent intent1 = new Intent(this, MyNotificationPublisher.class);
        PendingIntent pendingIntent1 = PendingIntent.getBroadcast(this, 1140, intent1, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent intent2 = new Intent(this, FailureStatusReceiver.class);
        PendingIntent pendingIntent2 = PendingIntent.getBroadcast(this, -273, intent2, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent1);
            alarmManager.cancel(pendingIntent2);
        }

    }



    
    
    private void copyToClipboard(String text) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("message", "" + text);
        clipboardManager.setPrimaryClip(clipData);
        String copied = "Copied " + text;
        Toast.makeText(this, copied, Toast.LENGTH_SHORT).show();
    }

    
    
    private void closeDialogAndFinish(Dialog dialog, View view) {
        dialog.dismiss();
        // -1 is Activity.RESULT_OK.
        setResult(-1);
        finish();
        // Zero animations close the screen without a transition.
        overridePendingTransition(0, 0);
    }

    
    private void hideLoading() {
        contentLayout2.setVisibility(View.GONE);
        loaderType = "";
    }

    
    private void scrollToPaymentSection() {
        // The layout's top is relative to its parent, so the top of the grandparent is added to
        // get a position inside the scroll content.
        int y = ((View) explorePlanLayout.getParent().getParent()).getTop() + explorePlanLayout.getTop();
        scrollView.N(0, y);  // x = 0, y = calculated y
    }

    
    // selected[0] is the index into problems: 0 opens a free-text problem box, 1 shows bank
    // details, 2 sends problems[2] at once, 3 calls support. An index above 3 only logs the event.
    private void handleHelpOption(final int[] selected, final ListView listView, final EditText etOtherProb, final TextView llBlock, final TextView tvProblems, final TextView tvTalkToExpert, final TextView tvOkay, final boolean hasSubscription, final LinearLayout layoutBankDetails, final TextView tvCallSupport, final String[] problems, View view) {

        switch (selected[0]) {
            case 0:
                listView.setVisibility(View.GONE);
                etOtherProb.setVisibility(View.VISIBLE);
                llBlock.setVisibility(View.VISIBLE);
                tvProblems.setVisibility(View.GONE);
                tvTalkToExpert.setText("How can we help you?");
                tvOkay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(etOtherProb.getText().toString().trim()))
                            sendHelpRequest(hasSubscription ? 1 : 2, 2, etOtherProb.getText().toString().trim(), false);
                        else
                            Toast.makeText(SubscriptionPaymentActivity.this, "Please explain your problem", Toast.LENGTH_LONG).show();
                    }
                });

                break;
            case 1:
                listView.setVisibility(View.GONE);
                tvTalkToExpert.setText(R.string.bank_details);
                tvProblems.setVisibility(View.GONE);
                layoutBankDetails.setVisibility(View.VISIBLE);
                tvCallSupport.setVisibility(View.VISIBLE);
                tvCallSupport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callSupport();
                    }
                });
                tvOkay.setText(R.string.okay_got_it);
                tvOkay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activeDialog.dismiss();
                    }
                });
                break;
            case 2:
                sendHelpRequest(hasSubscription ? 1 : 2, 1, problems[2], true);
                break;
            case 3:
                callSupport();
                break;
        }
        Bundle bundle = new Bundle();
        // Logged for every option, even one that has already sent a request or started a call.
        bundle.putString("Option", problems[selected[0]]);
        analytics.logEvent("Sub_contact_us_popup_click", bundle);
    }

    
    private void restartWithReminderSource(View v) {
        AppUtils.logSource(this, "Learn Tab Renew Reminder");
        Bundle bundle1 = new Bundle();
        bundle1.putString("catId", catId);
        bundle1.putString("catName", catName);
        bundle1.putString("courseId", "0");
        bundle1.putString("source", "Learn Tab Renew Reminder");
        bundle1.putString("ad_text", adText.getText().toString());
        Intent i = new Intent(SubscriptionPaymentActivity.this, SubscriptionPaymentActivity.class);
        i.putExtras(bundle1);

        // The reorder flag is set only when REORDER_TASKS is granted; otherwise a new copy of this
        // screen is started on top.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.REORDER_TASKS) == PackageManager.PERMISSION_GRANTED) {
            i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }

        startActivity(i);
    }

    
    private void dismissContactAndRetry(View v) {
        activeDialog.dismiss();
        showHelpDialog();
    }

    
    private void openSearchCourses(View v) {
        Uri.Builder builder = new Uri.Builder();
        // searchQuery becomes one path segment, so Uri.Builder encodes any slash or space in it.
        builder.scheme("https").authority("studyhub.example").appendPath("search").appendPath(searchQuery).fragment("course");
        AppUtils.handleDeepLink(builder.build(), SubscriptionPaymentActivity.this, "Infinity");
    }

    
    private void onExitDialogCancel(DialogInterface dialog) {
        cancelActionText.performClick();
    }

    
    private void retryPlanPurchase() {
        // "true" marks this start as a retry; the price sent is the amount last stored in amount.
        startPayment(couponCode, String.valueOf(amount), false, "true");
    }

    
    private void onOfferDismiss(View v) {
        applyOfferCard.performClick();
        dialog.dismiss();
    }

    
    private void onReasonSelected(DialogInterface dialog, int which) {
        // Filters out negative indexes such as the dialog's button codes and any index past the
        // reasons list.
        if (which > -1 && which < cancelReasons.length) {
            alertDialog.dismiss();

            // Index 3 is "Show me the payment options", which opens the offer instead of asking
            // for feedback.
            if (which == 3) {
                applyOfferCard.performClick();
            } else {
                showReasonDialog(which);
            }

        }
    }

    
    
    private void onExitConfirm(DialogInterface dialog, int which) {
        finish();
        alertDialog.dismiss();
    }

    
    private void onExitCancelClicked(View v) {
        alertDialog.dismiss();
        showHelpDialog();
    }

    
    private void setupFeedbackSubmit(final EditText edttxt, final int whichButton, final DialogInterface dialog) {
        // -1 is DialogInterface.BUTTON_POSITIVE. Setting its listener here stops the dialog from
        // closing by itself, so an empty field keeps it open.
        final Button positiveButton = alertDialog.getButton(-1);

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (new FormValidator(SubscriptionPaymentActivity.this).validateRequired(edttxt, "This field is required!")) {
                    // whichButton has to be a valid index into cancelReasons; onReasonSelected
                    // checks this before the reason dialog is opened.
                    String message = "Infinity Back Button\n " + cancelReasons[whichButton] + " " + edttxt.getText().toString().trim();
                    TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    // Without a TelephonyManager the carrier is sent as an empty string.
                    String carrierName = tManager != null ? tManager.getNetworkOperatorName() : "";
                    String connectionMode = AppUtils.getConnectionMode(SubscriptionPaymentActivity.this);
                    String deviceInfo = "Model: " + Build.MODEL + " Manufacturer: " + Build.MANUFACTURER + " Brand: " + Build.BRAND
                            + " App Version: 3.2.0_gatemech Android Version: " + Build.VERSION.RELEASE + " CarrierName: " + carrierName + " Mode: " + connectionMode;

                    CommonParams commonParams = new CommonParams.Builder()
                            .add("apiKey", "YOUR_API_KEY")
                            .add("token", userManager.getToken())
                            .add("message", message)
                            .add("rating", 7)
                            .add("deviceInfo", deviceInfo)
                            .add("appVersion", 320).build();

                    Bundle bundle = new Bundle();
                    bundle.putString("Option_Name", cancelReasons[whichButton]);
                    analytics.logEvent("Sub_Exitpopup_click", bundle);

                    // The success and failure callbacks are empty, so the thank-you toast and the
                    // finish happen whatever the request returns.
                    RestClient.getNewApiInterface()
                            .sendFeedback(commonParams.getMap())
                            .O(new ResponseResolver<StatusMessage>(SubscriptionPaymentActivity.this, "AddFeedback", commonParams.toString()) {
                                public void failure(APIError aPIError) {
                                }

                                public void success(StatusMessage statusMessage) {
                                }
                            });

                    Toast.makeText(SubscriptionPaymentActivity.this, R.string.feedback_success_message, Toast.LENGTH_LONG).show();

                    dialog.dismiss();
                    finish();
                }
            }
        });
    }

    
    private boolean handleHelpBackKey(EditText etOtherProb, TextView llBlock, TextView tvProblems, ListView listView, TextView tvTalkToExpert, TextView tvCallSupport, DialogInterface dialog, int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK. Back from the free-text box goes back to the problem list;
        // otherwise it closes alertDialog.
        if (keyCode == 4) {
            if (etOtherProb.getVisibility() == View.VISIBLE) {
                llBlock.setText("Need help?");
                tvProblems.setText("Please select a problem:");
                tvProblems.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                etOtherProb.setVisibility(View.GONE);
                tvTalkToExpert.setVisibility(View.GONE);
                tvCallSupport.setVisibility(View.GONE);
            } else {
                alertDialog.dismiss();
            }
        }

        // Returning true for every key, back included, means the dialog never handles keys itself,
        // so nothing reaches its default back action.
        return true;
    }

}
