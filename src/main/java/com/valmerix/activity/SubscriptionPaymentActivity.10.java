package com.valmerix.activity;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import com.valmerix.databinding.SubscriptionPayment2Binding;
import com.valmerix.datamodels.Course;
import com.valmerix.gatemech.R;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.AppUtils;
import com.valmerix.util.Logger;
import com.valmerix.util.UserSession;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.util.ArrayList;
import java.util.List;

/**
 * Suppresses lint for locale-free formatting and for synchronous commit() on preferences in this
 * class.
 */
@SuppressLint({"DefaultLocale", "ApplySharedPref"})
public class SubscriptionPaymentActivity extends AppCompatActivity implements View.OnClickListener {
    private SubscriptionPayment2Binding binding;
    private NestedScrollView scrollView;
    private TextView actionButton, timerLabel, cancelText, confirmLabel,
            monthlyPrice, yearlyPrice, biYearlyPrice, couponAmount, discountView,
            monthlySTypeMessageAlt, annualShortMessage2, biYearlySTypeMessageAlt, annualCostPrice,
            monthlySTypeMessageText, annualShortMessage, biYearlySTypeMessageText, annualCostPrice2,
            monthlyMessage, annualMessage, biYearlyMessageText, biYearlyMessageAlt, monthlyMessage2,
            annualMessage2, alsoIncludedText, monthlyPrice2, yearlyPrice2, biYearlyPrice2,
            emoneyStatusTextSecond, closeButton, durationView, benefitLabel, benefitText,
            monthlyCostPrice2, biennialCostPrice, biennialCostPrice2, reasonText, monthlyOffer2;
    private TextView couponOffLabelBottom, couponDetailText2, couponAppliedText2, bundleTitle2, accessText,
            applyReferral, applyReferral2, applyWallet;
    private TextView cancelLabel, crossedMonthlyPrice, dialogOkayText, payButtonLabel, emoneyLabel,
            inviteText, adText, expiryDate, feedbackLabel, secondsText, minutesText,
            couponLabel, bundleTitleText, countdownText, amountText, bundleTitleView,
            emailUsButton, failureStatement, hoursText, daysText;
    private TextView biYearlyOfferLabel, discountLabel, categoryText;
    private LinearLayout timerLayout, bottomLayout, bottomLayout2;
    private View divider1, divider2, divider3;
    private CardView applyOfferCard, cvViewAll;
    private LinearLayout infoLayout, couponLayout3, annualLayout, annualLayout2, biYearlyLayout,
            biYearlyLayoutAlt, offerLayout, badgeLayout, categoryCoursesLayout, couponLayout2;
    private RelativeLayout couponLayout, contentLayout2;
    private TextView errorText;
    private ImageView placeholderImage;
    private Button applyButton, retryButton;
    private ProgressWheel paymentWheel, progressWheel;
    private RecyclerView courseRecyclerView;
    private static long lastClickTime;
    private int pendingRequestCode;
    private String contactUs, currencyType, catId, catName, courseId, inviteCode, themeMode;
    private String lastCouponCode, trackingParams, selectedPlan, paymentStatus;
    private ArrayList<Course> courseList;
    private FirebaseAnalytics analytics;
    private AppEventsLogger facebookLogger;
    private boolean isTrialShown, emoneyDialogOpen, isPaidPlan;
    private UserSession userManager;
    double baseAmount = 0.0, discountAmount = 0.0;
    private int bundleId;
    private SharedPreferences prefs;
    private boolean applyEmoney;
    private String loaderType;
    private String pendingMessage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SubscriptionPayment2Binding.inflate(getLayoutInflater());
        // Set when the screen opens, so the click-debounce interval runs from this moment. The
        // field is static and is shared by every instance of this activity.
        lastClickTime = System.currentTimeMillis();
        facebookLogger = AppEventsLogger.newLogger(this);
        analytics = FirebaseAnalytics.getInstance(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        courseList = new ArrayList<>();
        userManager = new UserSession(this);

        // Every value below is read from the extras, so an intent without extras cannot be shown;
        // the activity closes with a toast and returns before any view is inflated into the
        // window.
        if (getIntent().getExtras() == null) {
            Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            finish();
            return;
        } else {
            // String defaults are "0" for the id, name and contactUs extras but "" for the others,
            // so checks later on must tell "0" and empty apart for each key.
            catId = getIntent().getExtras().getString("catId", "0");
            catName = getIntent().getExtras().getString("catName", "0");
            courseId = getIntent().getExtras().getString("courseId", "0");
            isTrialShown = getIntent().getExtras().getBoolean("scrollTo", false);
            inviteCode = getIntent().getExtras().getString("inviteCode", "");
            bundleId = getIntent().getExtras().getInt("bundleId", 0);
            emoneyDialogOpen = getIntent().getExtras().getBoolean("isInfinity", false);
            String url = getIntent().getExtras().getString("url", "");
            String source = getIntent().getExtras().getString("source", "");
            String medium = getIntent().getExtras().getString("medium", "");
            String campaign = getIntent().getExtras().getString("campaign", "");
            String referrer = getIntent().getExtras().getString("referrer", "");
            String adText = getIntent().getExtras().getString("ad_text", "");
            String id = getIntent().getExtras().getString("id", "");
            loaderType = getIntent().getExtras().getString("loader", "");
            // Missing boolean extras read as false.
            applyEmoney = getIntent().getExtras().getBoolean("apply_emoney");
            contactUs = getIntent().getExtras().getString("contactUs", "0");
            isPaidPlan = getIntent().getExtras().getBoolean("loader_icon_Invisible");

            // Joins the non-empty attribution extras into one ';'-separated string
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(url)) {
                builder.append(url).append(";");
            }
            if (!TextUtils.isEmpty(source)) {
                builder.append(source).append(";");
            }
            if (!TextUtils.isEmpty(medium)) {
                builder.append(medium).append(";");
            }
            if (!TextUtils.isEmpty(campaign)) {
                builder.append(campaign).append(";");
            }
            if (!TextUtils.isEmpty(referrer)) {
                builder.append(referrer).append(";");
            }
            if (!TextUtils.isEmpty(adText)) {
                builder.append(adText).append(";");
            }
            if (!TextUtils.isEmpty(id)) {
                builder.append(id).append(";");
            }
            // Empty extras are skipped, so the fields carry no positions: url "u" with campaign
            // "c" gives "u;c;", the same shape as source "u" with referrer "c". Every kept value
            // ends with ';', and the result is "" when all are empty.
            trackingParams = builder.toString();
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(binding.getRoot());

        scrollView = findViewById(R.id.mScroll);
        // The cast picks the NestedScrollView listener overload for the method reference, which
        // otherwise could not be resolved unambiguously.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) this::trackScrollDepth);
        cvViewAll = findViewById(R.id.cvViewAll);
        divider1 = findViewById(R.id.paymentSuccess);
        divider2 = findViewById(R.id.paymentFailure);
        divider3 = findViewById(R.id.renew);
        Button continueButton = findViewById(R.id.btnContinue);
        binding.rvCategoryCourses.setNestedScrollingEnabled(false);
        courseRecyclerView = findViewById(R.id.rvReferral);
        courseRecyclerView.setNestedScrollingEnabled(false);
        applyButton = findViewById(R.id.btnOk);
        retryButton = findViewById(R.id.btnRetry);
        contentLayout2 = findViewById(R.id.rlPlaceholder);
        couponLayout = findViewById(R.id.rlProceedToPay);
        applyOfferCard = findViewById(R.id.cvProceedToPay);
        errorText = findViewById(R.id.tvPlaceholder);
        placeholderImage = findViewById(R.id.ivPlaceholder);
        progressWheel = findViewById(R.id.progress_wheel);
        paymentWheel = findViewById(R.id.progress_wheel_small);
        infoLayout = findViewById(R.id.llMonthly);


        couponLayout3 = findViewById(R.id.llCoupon);
        cancelText = findViewById(R.id.tvCouponApplied);
        confirmLabel = findViewById(R.id.tvCouponDetail);
        bundleTitle2 = findViewById(R.id.tvRemoveCoupon);
        bottomLayout = findViewById(R.id.llCoupon2);
        couponAppliedText2 = findViewById(R.id.tvCouponApplied2);
        couponDetailText2 = findViewById(R.id.tvCouponDetail2);
        couponOffLabelBottom = findViewById(R.id.tvRemoveCoupon2);
        bottomLayout2 = findViewById(R.id.llMonthly2);
        annualLayout = findViewById(R.id.llAnnual);
        annualLayout2 = findViewById(R.id.llAnnual2);
        biYearlyLayout = findViewById(R.id.llBiennial);
        biYearlyLayoutAlt = findViewById(R.id.llBiennial2);
        categoryCoursesLayout = findViewById(R.id.llCategoryCourses);
        couponLayout2 = findViewById(R.id.llReferralProcess);
        offerLayout = findViewById(R.id.llSuccessMessage);
        badgeLayout = findViewById(R.id.llShare2);
        monthlyPrice = findViewById(R.id.tvMonthlyPrice);
        yearlyPrice = findViewById(R.id.tvAnnualPrice);
        biYearlyPrice = findViewById(R.id.tvBiennialPrice);
        crossedMonthlyPrice = findViewById(R.id.tvMonthlyCostPrice);
        annualCostPrice = findViewById(R.id.tvAnnualCostPrice);
        biennialCostPrice = findViewById(R.id.tvBiennialCostPrice);
        monthlyPrice2 = findViewById(R.id.tvMonthlyPrice2);
        yearlyPrice2 = findViewById(R.id.tvAnnualPrice2);
        biYearlyPrice2 = findViewById(R.id.tvBiennialPrice2);
        monthlyCostPrice2 = findViewById(R.id.tvMonthlyCostPrice2);
        annualCostPrice2 = findViewById(R.id.tvAnnualCostPrice2);
        biennialCostPrice2 = findViewById(R.id.tvBiennialCostPrice2);
        biYearlyOfferLabel = findViewById(R.id.tvPayNow);
        dialogOkayText = findViewById(R.id.tvPayNowText);
        couponAmount = findViewById(R.id.tvPopular);
        discountView = findViewById(R.id.tvPopular2);
        categoryText = findViewById(R.id.tvCategory);
        payButtonLabel = findViewById(R.id.tvSuccessTxnId);
        emoneyLabel = findViewById(R.id.tvSuccessAmount);
        couponLabel = findViewById(R.id.tvFailureTxnId);
        amountText = findViewById(R.id.tvFailureAmount);
        discountLabel = findViewById(R.id.tvUnlockMessage);
        timerLabel = findViewById(R.id.tvUnlockMessage2);
        benefitLabel = findViewById(R.id.tvInfinityMessage);
        benefitText = findViewById(R.id.tvValidMessage);
        durationView = findViewById(R.id.tvInfinityMessage2);
        cancelLabel = findViewById(R.id.tvValidMessage2);
        accessText = findViewById(R.id.tvExtendMessage);
        countdownText = findViewById(R.id.tvTimer);
        applyReferral = findViewById(R.id.tvApplyReferral);
        applyReferral2 = findViewById(R.id.tvApplyReferral2);
        reasonText = findViewById(R.id.tvViewAll);
        inviteText = findViewById(R.id.tvReferralMessage);
        applyWallet = findViewById(R.id.tvApplyWallet);
        emoneyStatusTextSecond = findViewById(R.id.tvApplyWallet3);
        bundleTitleView = findViewById(R.id.tvCall);
        actionButton = findViewById(R.id.tvMail);
        emailUsButton = findViewById(R.id.tvWhatsApp);
        TextView callUsMsg = findViewById(R.id.tvCall2);
        TextView whatsAppMsg = findViewById(R.id.tvWhatsApp2);
        alsoIncludedText = findViewById(R.id.tvAlsoIncluded);
        monthlySTypeMessageText = findViewById(R.id.tvMonthlyShortMessage);
        annualShortMessage = findViewById(R.id.tvAnnualShortMessage);
        biYearlySTypeMessageText = findViewById(R.id.tvBiennialShortMessage);
        monthlyMessage = findViewById(R.id.tvMonthlyMessage);
        annualMessage = findViewById(R.id.tvAnnualMessage);
        biYearlyMessageText = findViewById(R.id.tvBiennialMessage);
        feedbackLabel = findViewById(R.id.tvMonthlyOffer);
        monthlySTypeMessageAlt = findViewById(R.id.tvMonthlyShortMessage2);
        annualShortMessage2 = findViewById(R.id.tvAnnualShortMessage2);
        biYearlySTypeMessageAlt = findViewById(R.id.tvBiennialShortMessage2);
        monthlyMessage2 = findViewById(R.id.tvMonthlyMessage2);
        annualMessage2 = findViewById(R.id.tvAnnualMessage2);
        biYearlyMessageAlt = findViewById(R.id.tvBiennialMessage2);
        monthlyOffer2 = findViewById(R.id.tvMonthlyOffer2);
        expiryDate = findViewById(R.id.tvSuccessStatement);
        failureStatement = findViewById(R.id.tvFailureStatement);
        TextView share1 = findViewById(R.id.tvShare1);
        TextView share3 = findViewById(R.id.tvShare3);
        TextView whatsapp1 = findViewById(R.id.tvWhatsApp1);
        TextView whatsapp3 = findViewById(R.id.tvWhatsApp3);
        adText = findViewById(R.id.tvTimeLeft);
        bundleTitleText = findViewById(R.id.tvRenew);
        TextView refer2Earn = findViewById(R.id.tvRefer);
        TextView claim = findViewById(R.id.tvClaim);
        closeButton = findViewById(R.id.tvContactUs);
        daysText = findViewById(R.id.tvDays);
        hoursText = findViewById(R.id.tvHours);
        minutesText = findViewById(R.id.tvMinutes);
        secondsText = findViewById(R.id.tvSeconds);
        timerLayout = findViewById(R.id.llTimer);
        themeMode = AppUtils.getDarkMode(SubscriptionPaymentActivity.this);
        // Holds only the night-mode bits of the configuration, not a request code, despite the
        // field name.
        pendingRequestCode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // The day-mode event is logged only when the system reports night mode off; an undefined
        // night mode logs nothing.
        if (pendingRequestCode == Configuration.UI_MODE_NIGHT_NO) {
            analytics.logEvent("Day_mode_subscription_view", null);
        }
        // The adjusted card margins apply if either the app setting or the system theme is dark,
        // so either one alone is enough.
        if (themeMode.equalsIgnoreCase("dark_mode_yes") || pendingRequestCode == Configuration.UI_MODE_NIGHT_YES) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The negative top margin pulls the card up by 10 pixels; these values are raw pixels,
            // not dp.
            params.setMargins(20, -10, 20, 10);
            binding.cvViewMore1.setLayoutParams(params);
        }


        applyButton.setOnClickListener(this);
        biYearlyLayout.setOnClickListener(this);
        biYearlyLayoutAlt.setOnClickListener(this);
        infoLayout.setOnClickListener(this);
        bottomLayout2.setOnClickListener(this);
        annualLayout.setOnClickListener(this);
        annualLayout2.setOnClickListener(this);
        applyOfferCard.setOnClickListener(this);

        applyReferral.setOnClickListener(this);
        applyReferral2.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        couponAppliedText2.setOnClickListener(this);
        claim.setOnClickListener(this);
        refer2Earn.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        applyWallet.setOnClickListener(this);
        emoneyStatusTextSecond.setOnClickListener(this);
        bundleTitleView.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        callUsMsg.setOnClickListener(this);
        emailUsButton.setOnClickListener(this);
        whatsAppMsg.setOnClickListener(this);
        share1.setOnClickListener(this);
        share3.setOnClickListener(this);
        whatsapp1.setOnClickListener(this);
        whatsapp3.setOnClickListener(this);
        cvViewAll.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        binding.cvViewMore1.setOnClickListener(this);
        binding.tvAskToPay.setOnClickListener(this);
        binding.tvGiftToSomeone.setOnClickListener(this);
        bundleTitle2.setOnClickListener(this);
        couponOffLabelBottom.setOnClickListener(this);

        // The underline comes from HTML markup, so the same spanned text is set on both
        // remove-coupon labels.
        String removeText = "<u>" + getString(R.string.remove) + "</u>";
        bundleTitle2.setText(AppUtils.htmlToSpanned(removeText));
        couponOffLabelBottom.setText(AppUtils.htmlToSpanned(removeText));

        // A data URI means the activity was opened as a payment return; only then are the normal
        // subscription details skipped in favour of a transaction status check.
        if (getIntent().getData() != null) {
            Uri data = getIntent().getData();
            List<String> params = data.getPathSegments();
            Logger.logInfo("paramsPaypal", params.toString());
            Logger.logDebug(SubscriptionPaymentActivity.class.getSimpleName(), "PayPal return: " + data.toString());
            // A success return needs at least six path segments: segment 0 is "success", segment 3
            // the transaction id and segment 5 the token. For example, /success/a/b/TX1/c/TK9
            // yields TX1 and TK9. Shorter paths fall through to the failure check.
            if (params.size() > 5 && params.get(0).equalsIgnoreCase("success")) {
                Logger.logInfo("payUrlSuccess", data.toString());
                String transactionUid = params.get(3);
                String token = params.get(5);
                // On API 30 and above the transaction status is loaded at once; older versions
                // show a placeholder with a quote and spinner instead, then check after the
                // ten-second delay.
                if (Build.VERSION.SDK_INT >= 30) {
                    loadTransactionStatus(transactionUid, token, false, "true");
                } else {
                    contentLayout2.setVisibility(View.VISIBLE);
                    errorText.setText(AppUtils.getNextQuote(SubscriptionPaymentActivity.this));
                    progressWheel.setVisibility(View.VISIBLE);
                    progressWheel.spin();
                    // Waits ten seconds before checking the subscription on older Android versions
                    new Handler().postDelayed(() -> showSubscriptionDate(transactionUid, token), 10000L);
                }
                // Runs for every success return, before the status check finishes, so it does not
                // wait on the outcome of loadTransactionStatus or showSubscriptionDate.
                cancelFailureAlarms();
            } else if (params.size() > 3 && params.get(0).equalsIgnoreCase("failure")) {
                Logger.logInfo("payUrlFail", data.toString());
                String transactionUid = params.get(1);
                String token = params.get(3);
                loadTransactionStatus(transactionUid, token, true, "false");
            }
        } else {
            // Without a return URI, the regular plan details are loaded.
            loadSubscriptionDetails();
        }

        // A coupon code is fetched when no user data is stored or the stored user has no coupon
        // code.
        if (userManager.getUserData() == null || TextUtils.isEmpty(userManager.getUserData().getCouponCode())) {
            fetchCouponCode();
        }

        cancelScheduledNotifications();
        // Read last in onCreate, after the loads above have been started, so it holds whatever
        // value is saved at that point.
        lastCouponCode = prefs.getString("valid_coupon_code", "");
    }
}
