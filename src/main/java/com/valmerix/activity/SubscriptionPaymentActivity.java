package com.valmerix.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.constant.DateFormats;
import com.valmerix.databinding.SubscriptionPayment2Binding;
import com.valmerix.datamodels.AskSomeOnePaymentLinkModel;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CustomTypefaceSpan;
import com.valmerix.util.Logger;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSession;
import com.valmerix.util.ViewUtils;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

@SuppressLint({"DefaultLocale", "ApplySharedPref"})
public class SubscriptionPaymentActivity extends AppCompatActivity implements View.OnClickListener {
    private static long lastClickTime;

    private TextView biYearlySTypeMessageText;
    private TextView biYearlyMessageAlt;
    private LinearLayout biYearlyLayoutAlt;
    private String InviteCode;
    private String CouponCode2;
    private String TrackingParams;


    private LinearLayout couponLayout3;
    private TextView inviteText;
    private TextView accessText;
    private TextView couponOffLabelBottom;
    private FaqExpandableAdapter adapter;
    final String[] cancelReason = new String[]{"I want something else", "I am not able to afford this", "I will buy later", "Show me the payment options", "Other Reasons"};
    final String[] reasonHint = new String[]{"What else do you need?", "What amount are you able to afford?", "Prices might rise soon! Any idea by when will you buy?", "", "Please specify your reason so that we can help you serve better…"};

    private TextView bundleTitleText, biYearlyMessageText;
    private CourseListAdapter courseListAdapter;
    private RecyclerView recyclerViewIncludedCourse;
    private ArrayList<Course> courseArrayList;
    private SubscriptionPayment2Binding binding;
    private boolean isPaidPlan, isOfferVisible = false, emoneyRetryPending, emoneyDialogOpen, isFeedbackShown, faqExpanded, courseSectionSeen = false, applyEmoney, couponApplied, cancelDialogShown, feedbackSending, timerRunning;

    private SubscriptionPaymentData subscriptionData = null;
    private String currencySymbol, currencyType, contactUs, loaderType, monthlyEndDate, biYearlyEndDate, themeMode, bundleTitle, courseId, catName, catId, couponCode, lastCouponCode, couponSource = "", pendingMessage = "", paymentSource = "";
    private CountDownTimer countDownTimer;
    private double amount = 0;
    double discountAmount = 0;

    private double discountAmount2 = 0;
    private UserSession session;
    private RelativeLayout contentLayout2;
    private SharedPreferences userPreferences;
    private int pendingRequestCode = 0, bundleId = 0, giftDuration = -1;

    private FirebaseAnalytics mFirebaseAnalytics;
    double baseAmount = 0;
    double actualAmount = 0;
    double taxAmount = 0;
    private double monthlyOriginalAmount, oneYearAmount, biYearlyAmount;
    private final DecimalFormat numberFormat = new DecimalFormat("#.#");
    private Dialog dialog;
    private AlertDialog alertDialog;
    private AlertDialog feedbackDialog;

    private ProgressWheel paymentLoader;
    private ProgressWheel progressWheel;
    private AppEventsLogger logger;

    private RelativeLayout contentLayout;
    private ImageView placeholderImage;
    private NestedScrollView scrollView;
    private CardView offerCard, couponCard;
    private View monthlyDivider, yearlyDivider, biYearlyDivider;
    private Button applyButton, payButton;
    private LinearLayout monthlyLayout, yearlyLayout, biYearlyLayout, couponLayout, couponLayout2, emoneyLayout, timerLayout, giftLayout, askSomeoneLayout, featuresLayout, coursesLayout;
    private TextView errorText, bundleTitleView, actionButton;
    private TextView headerTitleText, headerSubtitleText, monthlyPriceText, monthlyOriginalPriceText, monthlyDurationText,
            yearlyPriceText, yearlyOriginalPriceText, yearlyDurationText, biYearlyPriceText, biYearlyOriginalPriceText,
            biYearlyDurationText, monthlyDiscountText, yearlyDiscountText, biYearlyDiscountText, monthlyPerMonthText,
            yearlyPerMonthText, biYearlyPerMonthText, timerText, timerLabelText, emoneyText, emoneyAmountText,
            emoneyLabelText, couponText;
    private TextView couponStatusText, couponDiscountText, payableAmountText, totalAmountText, savingsText, validityText,
            subscriptionEndText, alreadySubscribedText, giftText, askSomeoneText, helpText, faqTitleText, coursesTitleText,
            coursesCountText, testsCountText, documentsCountText, videosCountText, featureText, offerText;
    private TextView offerEndText, monthlyLabelText, yearlyLabelText, biYearlyLabelText, recommendedText, mostPopularText,
            bestValueText;
    private TextView currencyText, taxText, termsText, refundText, secureText, paymentMethodsText, contactText, emailText,
            phoneText, retryText;

    private void askForHelp() {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("RefferalCode", couponSource)
                .add("catId", catId)
                .add("catName", catName)
                .add("PurchasedType", giftDuration)
                .add("bundleid", bundleId)
                .build();
        Logger.debug("RefferalCode", "" + couponSource);
        Logger.debug("catId", catId);
        Logger.debug("catName", catName);
        Logger.debug("PurchasedType", String.valueOf(giftDuration));
        Logger.debug("TOKEN", session.getToken());
        // The server builds a payment link that someone else can open. The link is shown in a
        // dialog. Failures are left to ResponseResolver, whose flags here ask it to handle them.
        RestClient.getNewApiInterface().createDirectPaymentLink(commonParams.getMap())
                .O(new ResponseResolver<AskSomeOnePaymentLinkModel>(this, true,
                        true, "CreateDirectPaymentLink", commonParams.toString()) {
                    @Override
                    public void success(AskSomeOnePaymentLinkModel response) {
                        showMessageDialog(response.getUrlLink());
                    }

                    @Override
                    public void failure(APIError error) {

                    }
                });

    }

    private void loadSubscriptionDetails() {
        // When loaderType is set, a branded loader with headline text is shown instead of the
        // quote loader. It is shown even if cached data already exists.
        if (!TextUtils.isEmpty(loaderType)) {
            contentLayout2.setVisibility(View.VISIBLE);
            placeholderImage.getLayoutParams().width = ViewUtils.dpToPx(this, 220);
            placeholderImage.getLayoutParams().height = ViewUtils.dpToPx(this, 138);
            Typeface typeface1 = Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf");
            Typeface typeface2 = Typeface.createFromAsset(getAssets(), "fonts/lato_black.ttf");
            if (isPaidPlan) {
                placeholderImage.setVisibility(View.INVISIBLE);
                // Everything from the first newline onward is replaced, so the first line of
                // loaderType stays as the headline. The string must contain a newline, or indexOf
                // returns -1 and substring throws.
                loaderType = loaderType.replace(loaderType.substring(loaderType.indexOf("\n")), "\nFeature of Paid plan");
            } else if (emoneyDialogOpen) {
                placeholderImage.setVisibility(View.VISIBLE);
                placeholderImage.setImageResource(R.mipmap.ic_infinity_newer);
            } else {
                placeholderImage.setImageResource(R.drawable.ic_valmerix_partner_course);
                loaderType = loaderType.replace(loaderType.substring(loaderType.indexOf("\n")), "\nPart of Paid Plan");
            }
            // The spans split at the first newline. The headline gets the black face at twice the
            // size, and the rest gets the bold face at normal size.
            SpannableString stringBuilder = new SpannableString(loaderType);
            // The flag value 0 is passed straight through as the span flags.
            stringBuilder.setSpan(new CustomTypefaceSpan("", typeface2), 0, loaderType.indexOf("\n"), 0);
            stringBuilder.setSpan(new CustomTypefaceSpan("", typeface1), loaderType.indexOf("\n"), loaderType.length(), 0);
            stringBuilder.setSpan(new RelativeSizeSpan(2f), 0, loaderType.indexOf("\n"), 0);
            errorText.setText(stringBuilder);
            errorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            paymentLoader.setVisibility(View.VISIBLE);
            paymentLoader.startSpinning();
        } else if (subscriptionData == null) {
            contentLayout2.setVisibility(View.VISIBLE);
            errorText.setText(AppUtils.getNextQuote(this));
            progressWheel.setVisibility(View.VISIBLE);
            progressWheel.startSpinning();
        }
        // The request is always sent, even when cached subscriptionData is already on screen. The
        // success handler compares the two and rebinds only when they differ.
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("catid", catId)
                .add("catname", catName)
                .add("course", courseId)
                .add("bundleid", bundleId)
                .add("url", TrackingParams)
                .build();
        RestClient.getNewApiInterface().getSubscriptionDetails(commonParams.getMap())
                .O(new ResponseResolver<SubscriptionPaymentData>(this, "GetSubscriptionDetails", commonParams.toString()) {
                    @Override
                    public void success(SubscriptionPaymentData data) {
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);
                        // A zero catId or a "0"/empty catName from the server means no value. In
                        // that case the values the screen opened with are kept.
                        if (data.getCatId() != 0) {
                            catId = String.valueOf(data.getCatId());
                        }
                        if (!TextUtils.isEmpty(data.getCatName()) && !data.getCatName().equalsIgnoreCase("0")) {
                            catName = data.getCatName();
                        }

                        if (!TextUtils.isEmpty(data.getBundleTitle())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("Package_Name", data.getBundleTitle());
                            mFirebaseAnalytics.logEvent("Subscription_Screen_View", bundle);
                        }
                        // A bundleId passed in by the caller takes priority over the one in the
                        // response. The response value is only used while bundleId is still 0.
                        // parseInt throws if the server sends non-numeric text.
                        if (bundleId == 0 && !TextUtils.isEmpty(data.getBundleId())) {
                            bundleId = Integer.parseInt(data.getBundleId());
                        }
                        Gson gson = new Gson();
                        // Only cache and rebind when the response differs from what is already shown
                        if (!gson.r(subscriptionData).equals(gson.r(data))) {
                            Date date = new Date(System.currentTimeMillis());
                            if (data.isShowTimer()) {
                                // The remaining seconds and the date they were read are stored
                                // together. Elsewhere the countdown can then be resumed by
                                // subtracting the time elapsed since that date.
                                long endTime = (long) data.getRemainingSeconds();
                                userPreferences.edit().putLong("infinity_time_long", endTime).commit();
                                userPreferences.edit().putString("infinity_time_date", DateFormats.dateFormat.format(date)).commit();
                            } else {
                                // A zero and an empty date clear any countdown saved earlier, so
                                // an old timer is not resumed after the offer ends.
                                userPreferences.edit().putLong("infinity_time_long", 0).commit();
                                userPreferences.edit().putString("infinity_time_date", "").commit();
                            }
                            // The cache date is stamped on the object before it is saved, so
                            // whoever reads "infinity_data" can tell how old the copy is.
                            data.setCacheDate(DateFormats.dateFormat.format(date));
                            AppUtils.saveList(SubscriptionPaymentActivity.this, "infinity_data", gson.r(data));
                            // This is assigned only after the cache is written. From here on the
                            // failure handler rebinds this copy instead of showing an error.
                            subscriptionData = data;
                            monthlyOriginalAmount = data.getOneMonthAmount();
                            oneYearAmount = data.getOneYearAmount();
                            biYearlyAmount = data.getBiYearlySubscriptionAmount();
                            bindSubscriptionData(data);
                        }

                        // With the branded loader up, the loader stays for 3 seconds before it is
                        // hidden and any code is applied. Without it, the code is applied straight
                        // away.
                        if (!TextUtils.isEmpty(loaderType)) {
                            new Handler().postDelayed(() -> {
                                paymentLoader.setVisibility(View.GONE);
                                paymentLoader.stopSpinning();
                                // An invite code takes priority over a remembered coupon. The
                                // remembered coupon is reapplied only when the user is not already
                                // subscribed.
                                if (!TextUtils.isEmpty(InviteCode)) {
                                    applyReferralCode(InviteCode, "");
                                } else if (!TextUtils.isEmpty(lastCouponCode) && !data.isAlreadySubscribed()) {
                                    applyReferralCode(lastCouponCode, "");
                                }
                            }, 3000);
                        }
                        else {
                            if (!TextUtils.isEmpty(InviteCode)) {
                                applyReferralCode(InviteCode, "");
                            } else if (!TextUtils.isEmpty(lastCouponCode) && !data.isAlreadySubscribed()) {
                                applyReferralCode(lastCouponCode, "");
                            }
                        }
                        // The end date is stored only for an infinity subscription or one without
                        // a bundle. A subscription to a single bundle does not overwrite it.
                        if (data.isAlreadySubscribed() && (data.isInfinityBundle() || !data.isHasBundle())) {
                            String endDateStr = data.getSubscriptionEndDate();
                            userPreferences.edit().putString("infinity_end_date", endDateStr).apply();
                        }

                        // The && binds tighter than ||. ValmeRix money is applied when it was
                        // requested, or when the loaded data reports a non-empty balance. In both
                        // cases it is applied only if no coupon is pending, because a coupon takes
                        // its place.
                        if (applyEmoney || subscriptionData != null && !TextUtils.isEmpty(subscriptionData.getTotalEmoney())) {
                            if (TextUtils.isEmpty(lastCouponCode)) {
                                // The argument is true only when no branded loader is showing,
                                // which passes the loader state on to applyValmeRixMoney.
                                applyValmeRixMoney(TextUtils.isEmpty(loaderType));
                            }
                        }

                        // When contactUs is "1", a help dialog is offered once the data has
                        // loaded. Its buttons reuse the click handlers of the call and email
                        // views.
                        if (!TextUtils.isEmpty(SubscriptionPaymentActivity.this.contactUs) && SubscriptionPaymentActivity.this.contactUs.equalsIgnoreCase("1")) {
                            alertDialog = new AlertDialog.Builder(SubscriptionPaymentActivity.this).t("Facing Problems?").i("Get in touch with us and we'll help you").k(R.string.call_us, (dialog, which) -> bundleTitleView.performClick()).o(R.string.email_us, (dialog, which) -> actionButton.performClick()).d(true).a();
                            // The response can arrive after the activity has closed. Showing a
                            // dialog then would throw a window token error, so the check comes
                            // first and the try block catches what is left.
                            try {
                                if (!isFinishing() && !isDestroyed()) {
                                    alertDialog.show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                        // An error is shown only when nothing has been loaded yet. The apply
                        // button then turns into a retry button and both loaders stop. If data is
                        // already loaded, the error is hidden and the cached copy is shown again.
                        if (SubscriptionPaymentActivity.this.subscriptionData == null) {
                            errorText.setText(error.getMessage());
                            applyButton.setText(SubscriptionPaymentActivity.this.getString(com.payu.phonepe.R.string.retry));
                            applyButton.setVisibility(View.VISIBLE);
                            progressWheel.stopSpinning();
                            progressWheel.setVisibility(View.GONE);
                            paymentLoader.stopSpinning();
                            paymentLoader.setVisibility(View.GONE);
                        } else {
                            bindSubscriptionData(SubscriptionPaymentActivity.this.subscriptionData);
                        }
                        // loaderType is cleared so that a retry shows the plain quote loader
                        // instead of the branded one.
                        loaderType = "";
                    }
                });
    }
}
