package com.valmerix.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.valmerix.adapter.BundleAdapter;
import com.valmerix.adapter.CouponListAdapter;
import com.valmerix.adapter.FaqAdapter;
import com.valmerix.adapter.ReferralAdapter;
import com.valmerix.adapter.TopCoursesAdapter;
import com.valmerix.callback.OnItemClickListener;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.constant.DateFormats;
import com.valmerix.databinding.ContactDialogBinding;
import com.valmerix.databinding.DialogBinding;
import com.valmerix.databinding.DialogTextBinding;
import com.valmerix.databinding.FaqDialogBinding;
import com.valmerix.databinding.GiftSuccessDialogBinding;
import com.valmerix.databinding.SubscriptionPayment2Binding;
import com.valmerix.datamodels.ActiveSubscription;
import com.valmerix.datamodels.AskSomeOnePaymentLinkModel;
import com.valmerix.datamodels.Coupon;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.Reason;
import com.valmerix.datamodels.ReferralData;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.datamodels.TransactionStatusModel;
import com.valmerix.datamodels.UserData;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.service.FailureStatusReceiver;
import com.valmerix.service.MyNotificationPublisher;
import com.valmerix.util.AppStateUtils;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CourseNavigator;
import com.valmerix.util.CustomTypefaceSpan;
import com.valmerix.util.FormValidator;
import com.valmerix.util.Logger;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSession;
import com.valmerix.util.ViewUtils;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Activity that is also the click listener for most of its views. onCreate registers them with
 * setOnClickListener(this), and onClick tells them apart by view id, so other code can rerun a
 * case by calling performClick on the matching view. Many fields hold views whose layout ids
 * differ from the field names; the findViewById calls in onCreate are the map from field to view.
 */
@SuppressLint({"DefaultLocale", "ApplySharedPref"})
public class SubscriptionPaymentActivity extends AppCompatActivity implements View.OnClickListener {
    // Static, so every instance of this activity shares it. onCreate overwrites it with the time
    // the screen opened, and logPageEvent formats it as the page open time for each event it
    // sends.
    private static long lastClickTime = 0;
    private TextView biYearlySTypeMessageText;
    private TextView biYearlyMessageAlt;
    private LinearLayout biYearlyLayoutAlt;
    private String inviteCode;
    private String couponCode2;
    private String trackingParams;
    // Coupon-applied row of the upper price list; bottomLayout is the same row in the lower list,
    // shown only while llPricing2 is visible.
    private LinearLayout couponLayout3;
    private TextView inviteText;
    private TextView accessText;
    private TextView couponOffLabelBottom;
    private FaqExpandableAdapter adapter;
    // Exit-reason choices shown by onBackPressed. Position matters: onReasonSelected treats index
    // 3 as a request for payment options and clicks the pay button, and any other index opens
    // showReasonDialog with the hint at the same index of reasonHints.
    final String[] cancelReasons = new String[]{"I want something else", "I am not able to afford this", "I will buy later", "Show me the payment options", "Other Reasons"};
    // Parallel to cancelReasons, in the same order. Index 3 is empty because that reason goes to
    // checkout and never opens the text dialog.
    final String[] reasonHints = new String[]{"What else do you need?", "What amount are you able to afford?", "Prices might rise soon! Any idea by when will you buy?", "", "Please specify your reason so that we can help you serve better…"};
    private TextView bundleTitleText;
    private TextView biYearlyMessageText;
    private CourseListAdapter courseAdapter;
    private RecyclerView recyclerViewIncludedCourse;
    private ArrayList<Course> courseList;
    private SubscriptionPayment2Binding binding;
    // Read from the loader_icon_Invisible extra. When true, the branded loader hides its image and
    // rewrites the second line of the loader text.
    private boolean isPaidPlan;
    // Set once the 25 percent scroll event has been logged, so trackScrollDepth logs it at most
    // once per screen instance.
    private boolean isOfferVisible = false;
    // Copy of isAlreadySubscribed from the last bound data. When true, bindSubscriptionData fills
    // the access and renew views instead of the offer timer, and onBackPressed finishes without
    // the exit-reason prompt.
    private boolean emoneyRetryPending;
    // From the isInfinity extra; without the paid-plan flag it makes the branded loader show the
    // infinity image.
    private boolean emoneyDialogOpen;
    // Set once the 100 percent scroll event has been logged.
    private boolean isFeedbackShown;
    // True while the inline FAQ list is capped at six questions; the view-more click clears it.
    private boolean faqExpanded;
    // Set once the course section has been on screen, so its analytics event fires once per
    // instance.
    private boolean courseSectionSeen = false;
    // From the apply_emoney extra. After a load, applyValmeRixMoney runs when this is set or when
    // the data carries a wallet balance, as long as no stored coupon is waiting to be applied.
    private boolean applyEmoney;
    // Set when the server accepts a code. While set, applyValmeRixMoney only relabels the wallet
    // buttons, and the plan clicks show or hide the coupon rows; the remove-coupon click clears
    // it.
    private boolean couponApplied = false;
    // Set when a submitted issue comes back with status 200; while it is set, onBackPressed never
    // shows the exit-reason prompt. A non-200 answer or a failed request clears it.
    private boolean cancelDialogShown = false;
    // Set once the 50 percent scroll event has been logged.
    private boolean feedbackSending;
    private boolean timerRunning;
    // Last plan data from the server, or null before the first load and after a gift code switches
    // bundles. Coupon and wallet code write discounted prices into it, so its plan amounts are the
    // ones checkout receives.
    private SubscriptionPaymentData subscriptionData = null;
    // Set on each bind from the response, with rupee defaults, and prefixed to every price this
    // screen prints.
    private String currencySymbol;
    private String currencyType;
    private String contactUs;
    // Text of the branded loader from the loader extra: a title line and a second line split by a
    // newline. While non-empty, loading shows the branded loader and code application waits three
    // seconds; a load failure or hideLoading clears it.
    private String loaderType;
    // Plan end dates from the last bind, sent to checkout as the validity date of the chosen plan.
    private String monthlyEndDate;
    private String biYearlyEndDate;
    private String themeMode;
    // Holds the yearly end date, not a title: bindSubscriptionData stores getYearlyEndDate here,
    // and startPaymentOptions sends it as the validity date for the annual plan.
    private String bundleTitle;
    // Course extra, sent with the plan request and added as an active subscription by
    // refreshUserInfo. The gift-code flow empties it before reloading another bundle.
    private String courseId;
    private String catName;
    // --- Activity and session data ---
    private String catId;
    private String couponCode;
    // Code stored under valid_coupon_code on an earlier visit, read at the end of onCreate. After
    // a load it is applied automatically when there is no invite code and the user is not
    // subscribed.
    private String lastCouponCode;
    // Code sent with the last applyReferral request that got a response, whatever the outcome. It
    // becomes the referral code for payment links and the prefill of the gift form, and coupon
    // removal clears it.
    private String couponSource = "";
    // Discount amount, as text, shown in the two coupon off labels. It arrives as the value
    // argument of applyReferralCode and is replaced by the amount the coupon dialog works out.
    private String pendingMessage = "";
    private String paymentSource = "";
    // One slot for both the offer countdown and the renew countdown; onDestroy cancels whichever
    // was stored last.
    private CountDownTimer countDownTimer;
    // Price of the selected plan, set by the plan clicks from subscriptionData. Zero means no
    // priced plan and blocks checkout; it is also the purchase value logged in onActivityResult.
    private double amount = 0;
    // Biennial saving from the wallet, old price minus wallet price, set in applyValmeRixMoney.
    double discountAmount = 0;
    // Monthly saving from the wallet, old price minus wallet price.
    private double discountAmount2 = 0;
    private UserSession userManager;
    // Placeholder that covers the page with a message and spinner while loading or after an error.
    private RelativeLayout contentLayout2;
    private SharedPreferences prefs;
    // Holds the night-mode bits of the current uiMode, not a request code. The FAQ adapter
    // compares it with 16, the value of Configuration.UI_MODE_NIGHT_NO.
    private int pendingRequestCode = 0;
    // Bundle being sold; zero means none. It comes from the extra, is filled from the response
    // only while still zero, and is replaced when a gift code points at another bundle.
    private int bundleId = 0;
    // 1 = monthly, 2 = annual, 4 = biennial
    private int giftDuration = -1;
    private FirebaseAnalytics analytics;
    // Wallet saving of the selected plan, worked out in applyValmeRixMoney and shown in its dialog
    // when positive.
    double baseAmount = 0;
    // Showing price of the selected plan before discounts, sent to checkout as actualAmount.
    private double actualAmount = 0;
    double taxAmount = 0;
    // Plan prices as loaded, kept before any coupon or wallet code overwrites subscriptionData;
    // the remove-coupon click restores them.
    private double monthlyOriginalAmount;
    private double oneYearAmount;
    private double biYearlyAmount;
    // Drops a zero fraction and keeps at most one decimal with half-even rounding: 1299.0 prints
    // as 1299 and 99.25 as 99.2.
    private final DecimalFormat priceFormat = new DecimalFormat("#.#");
    // Shared slot for plain dialogs: the payment link, the gift form and the coupon or wallet
    // result. Opening one replaces the reference, and the copy, share, close and OK handlers
    // dismiss whatever it holds at that moment.
    private Dialog dialog;
    // Shared slot for AlertDialogs: contact prompt, exit reasons, reason text, coupon entry,
    // need-help and gift results. Handlers that call alertDialog.dismiss act on the latest one
    // assigned.
    private AlertDialog alertDialog;
    private AlertDialog feedbackDialog;
    // Small wheel shown with the branded loader.
    private ProgressWheel paymentWheel;
    // Large wheel shown with a quote while plan data or a transaction status loads.
    private ProgressWheel progressWheel;
    private AppEventsLogger facebookLogger;
    // Holds the payment success panel; onBackPressed shows its exit prompt only while this panel
    // is gone.
    private View divider1;
    private ImageView placeholderImage;
    private NestedScrollView scrollView;
    private CardView offerCard;
    private CardView couponCard;
    private View monthlyDivider;
    private View yearlyDivider;
    private View biYearlyDivider;
    // Holds btnOk, which reads Retry after a failed first load and reloads the plans through
    // onClick.
    private Button applyButton;
    private Button payButton;
    private LinearLayout monthlyLayout;
    private LinearLayout yearlyLayout;
    private LinearLayout biYearlyLayout;
    private RelativeLayout couponLayout;
    private LinearLayout couponLayout2;
    private LinearLayout emoneyLayout;
    private LinearLayout timerLayout;
    private LinearLayout giftLayout;
    private LinearLayout askSomeoneLayout;
    private LinearLayout featuresLayout;
    private LinearLayout coursesLayout;
    private TextView errorText;
    // Holds the call button; other code clicks it to start a phone dial.
    private TextView bundleTitleView;
    // --- UI components ---
    private TextView actionButton;
    private TextView headerTitleText;
    private TextView headerSubtitleText;
    private TextView monthlyPriceText;
    private TextView monthlyOriginalPriceText;
    private TextView monthlyDurationText;
    private TextView yearlyPriceText;
    private TextView yearlyOriginalPriceText;
    private TextView yearlyDurationText;
    private TextView biYearlyPriceText;
    private TextView biYearlyOriginalPriceText;
    private TextView biYearlyDurationText;
    private TextView monthlyDiscountText;
    private TextView yearlyDiscountText;
    private TextView biYearlyDiscountText;
    private TextView monthlyPerMonthText;
    private TextView yearlyPerMonthText;
    private TextView biYearlyPerMonthText;
    private TextView timerText;
    private TextView timerLabelText;
    private TextView emoneyText;
    private TextView emoneyAmountText;
    private TextView emoneyLabelText;
    private TextView couponText;
    private TextView couponStatusText;
    private TextView couponDiscountText;
    private TextView payableAmountText;
    private TextView totalAmountText;
    private TextView savingsText;
    private TextView validityText;
    private TextView subscriptionEndText;
    private TextView alreadySubscribedText;
    private TextView giftText;
    private TextView askSomeoneText;
    private TextView helpText;
    private TextView faqTitleText;
    private TextView coursesTitleText;
    private TextView coursesCountText;
    private TextView testsCountText;
    private TextView documentsCountText;
    private TextView videosCountText;
    private TextView featureText;
    private TextView offerText;
    private TextView offerEndText;
    private TextView monthlyLabelText;
    private TextView yearlyLabelText;
    private TextView biYearlyLabelText;
    private TextView recommendedText;
    private TextView mostPopularText;
    private TextView bestValueText;
    private TextView currencyText;
    private TextView taxText;
    private TextView termsText;
    private TextView refundText;
    private TextView secureText;
    private TextView paymentMethodsText;
    private TextView contactText;
    private TextView emailText;
    private TextView phoneText;
    private TextView retryText;
    // Holds btnRetry. bindSubscriptionData routes it to onClick, where it shares the pay case,
    // while a failed transaction status rebinds it to reload the plans.
    private Button retryButton;
    // Holds the help, FAQ, call and problem dialogs. onBackPressed dismisses it first, and a
    // returned issue submit closes it.
    private AlertDialog activeDialog;
    // Holds the contact-us view. Clicking it from code opens the need-help dialog, which the
    // cancel handlers of several help dialogs do.
    private TextView closeButton;
    private TextView couponLabel;
    private TextView discountLabel;
    private TextView headerLabel;
    private TextView emoneyLabel;
    private TextView payButtonLabel;
    private TextView failureStatement;
    private TextView amountText;
    private TextView expiryDate;
    // Holds the pay bar price. Every plan click writes the chosen price here, and the result
    // dialogs reuse it in their button label.
    private TextView biYearlyOfferLabel;
    // Holds the payment failure panel; its retry button hides it again before reloading.
    private View divider2;
    // Coupon-applied row of the lower price list.
    private LinearLayout bottomLayout;
    private TextView footerText;
    // Holds the renew card, shown when a subscription has under 21 days left.
    private View divider3;
    private LinearLayout categoryCoursesLayout;
    // Monthly card of the lower price list; it is selected together with infoLayout.
    private LinearLayout bottomLayout2;
    // Monthly card of the upper price list.
    private LinearLayout infoLayout;
    private RecyclerView courseRecyclerView;
    // Pay button card; other code clicks it to start checkout.
    private CardView applyOfferCard;
    private boolean showMonthlyPlan;
    private boolean showReferOffer;
    private boolean monthlyPlanFromAPI;
    double yearlyDiscount = 0;
    private TextView emoneyStatusTextSecond;
    private TextView biYearlyPrice2;
    private LinearLayout annualLayout2;
    private LinearLayout annualLayout;
    private TextView adText;
    private TextView applyWallet;
    private TextView monthlyPrice2;
    private TextView yearlyPrice2;
    private TextView noteText;
    private TextView yearlyPrice;
    private TextView monthlyPrice;
    private TextView biYearlyPrice;
    private TextView headerText;
    private TextView subHeaderText;
    private TextView timerLabel;
    private TextView daysText;
    private TextView hoursText;
    private TextView minutesText;
    private TextView secondsText;
    private TextView monthlyMessage;
    private TextView annualMessage;
    private TextView crossedMonthlyPrice;
    private TextView annualCostPrice;
    private TextView categoryText;
    private TextView feedbackLabel;
    private CardView cvViewAll;
    private TextView reasonText;
    private TextView annualPrice;
    private TextView countdownText;
    private TextView subscribeLabel;
    // Holds the WhatsApp button, shown only when the data has a WhatsApp number.
    private TextView emailUsButton;
    private TextView alsoIncludedText;
    // Second of the two popular labels, paired with couponAmount.
    private TextView discountView;
    private TextView monthlyCostPrice2;
    private TextView biennialCostPrice;
    private TextView biennialCostPrice2;
    private TextView annualCostPrice2;
    private LinearLayout offerLayout;
    private LinearLayout bannerLayout;
    private LinearLayout badgeLayout;
    private String ignoredText;
    private boolean isTrialShown;
    private TextView emoneyStatusText;
    private TextView monthlyOffer2;
    private TextView applyReferral2;
    private TextView cancelLabel;
    private TextView benefitLabel;
    private TextView benefitText;
    private TextView durationView;
    // Holds the first popular label, not a coupon amount; the plan clicks hide it for monthly and
    // annual and show it for biennial.
    private TextView couponAmount;
    private TextView noteText2;
    private int selectedPlanType;
    private TextView monthlySTypeMessageText;
    private TextView annualShortMessage;
    private ProgressWheel progressWheel2;
    private TextView monthlyMessage2;
    private TextView annualMessage2;
    private TextView monthlySTypeMessageAlt;
    private TextView annualShortMessage2;
    private TextView biYearlySTypeMessageAlt;
    private TextView cancelText;
    private TextView accessText2;
    private double planAmount;
    private double emoneyAmount = 0.0;
    private TextView couponDetailText2;
    // Holds the pay bar plan text that follows the price.
    private TextView dialogOkayText;
    private TextView relatedAdg;
    private TextView applyReferral;
    private TextView couponAppliedText2;
    private TextView confirmLabel;
    private TextView bundleTitle2;
    private String transactionId;
    private CardView cardView;
    private TextView infoText;
    private TextView detailText;
    double basePrice = 0.0;
    private String selectedPlanName = "";
    private String sourceName;
    private String purchaseSource;
    private boolean paymentStarted;
    private boolean dataLoaded;
    double finalAmount = 0.0;
    private String reasonNote = "";
    private String selectedPlan;
    private String paymentStatus;
    private TextView ratingView;


    // Asks the server for a direct payment link for the current category, bundle and plan so that
    // someone else can pay. giftDuration goes as the purchase type and is -1 when no plan has been
    // picked. A successful response opens showMessageDialog with the link; a failure adds nothing
    // here.
    private void askForHelp() {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userManager.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("RefferalCode", couponSource)
                .add("catId", catId)
                .add("catName", catName)
                .add("PurchasedType", giftDuration)
                .add("bundleid", bundleId)
                .build();
        // Debug logs of the request values, the session token included.
        Logger.log("RefferalCode", "" + couponSource);
        Logger.log("catId", catId);
        Logger.log("catName", catName);
        Logger.log("PurchasedType", String.valueOf(giftDuration));
        Logger.log("TOKEN", userManager.getToken());
        RestClient.getNewApiInterface().createDirectPaymentLink(commonParams.getMap())
                .enqueue(new ResponseResolver<AskSomeOnePaymentLinkModel>(this, true,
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


    // Fetches plan data for the current category, course and bundle, feeds it to
    // bindSubscriptionData, then applies any pending invite code, stored coupon or wallet balance.
    // The first load covers the page with a loader; later loads from the timer, retry or a new
    // intent refresh behind the current content unless a branded loader is set.
    private void loadSubscriptionDetails() {
        // Branded loader: a non-empty loader extra replaces the quote with its own text and image.
        if (!TextUtils.isEmpty(loaderType)) {
            contentLayout2.setVisibility(View.VISIBLE);
            placeholderImage.getLayoutParams().width = ViewUtils.dpToPx(this, 220);
            placeholderImage.getLayoutParams().height = ViewUtils.dpToPx(this, 138);
            Typeface typeface1 = Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf");
            Typeface typeface2 = Typeface.createFromAsset(getAssets(), "fonts/lato_black.ttf");
            if (isPaidPlan) {
                placeholderImage.setVisibility(View.INVISIBLE);
                // Keeps the title line and swaps everything from the first newline on, so Hi
                // followed by a second line becomes Hi plus Feature of Paid plan. loaderType must
                // contain a newline here, since indexOf gives -1 otherwise and substring(-1)
                // throws.
                loaderType = loaderType.replace(loaderType.substring(loaderType.indexOf("\n")), "\nFeature of Paid plan");
            } else if (emoneyDialogOpen) {
                placeholderImage.setVisibility(View.VISIBLE);
                placeholderImage.setImageResource(R.mipmap.ic_infinity_newer);
            } else {
                placeholderImage.setImageResource(R.drawable.ic_valmerix_partner_course);
                loaderType = loaderType.replace(loaderType.substring(loaderType.indexOf("\n")), "\nPart of Paid Plan");
            }
            // Title line in the black font at double size and the rest in the bold font; each span
            // starts or ends at the first newline.
            SpannableString stringBuilder = new SpannableString(loaderType);
            stringBuilder.setSpan(new CustomTypefaceSpan("", typeface2), 0, loaderType.indexOf("\n"), 0);
            stringBuilder.setSpan(new CustomTypefaceSpan("", typeface1), loaderType.indexOf("\n"), loaderType.length(), 0);
            stringBuilder.setSpan(new RelativeSizeSpan(2f), 0, loaderType.indexOf("\n"), 0);
            errorText.setText(stringBuilder);
            errorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            paymentWheel.setVisibility(View.VISIBLE);
            paymentWheel.startSpinning();
        } else if (subscriptionData == null) {
            contentLayout2.setVisibility(View.VISIBLE);
            errorText.setText(AppUtils.getNextQuote(this));
            progressWheel.setVisibility(View.VISIBLE);
            progressWheel.startSpinning();
        }
        // url carries the ';'-joined attribution string built from the intent extras.
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userManager.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("catid", catId)
                .add("catname", catName)
                .add("course", courseId)
                .add("bundleid", bundleId)
                .add("url", trackingParams)
                .build();
        RestClient.getNewApiInterface().getSubscriptionDetails(commonParams.getMap())
                .enqueue(new ResponseResolver<SubscriptionPaymentData>(this, "GetSubscriptionDetails", commonParams.toString()) {
                    @Override
                    public void success(SubscriptionPaymentData data) {
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);
                        // Server values replace local ones only when meaningful: a zero category
                        // id or a name of 0 keeps what the intent gave.
                        if (data.getCatId() != 0) {
                            catId = String.valueOf(data.getCatId());
                        }
                        if (!TextUtils.isEmpty(data.getCatName()) && !data.getCatName().equalsIgnoreCase("0")) {
                            catName = data.getCatName();
                        }

                        // The screen view event is logged on every successful load that names a
                        // bundle.
                        if (!TextUtils.isEmpty(data.getBundleTitle())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("Package_Name", data.getBundleTitle());
                            analytics.logEvent("Subscription_Screen_View", bundle);
                        }
                        // An explicit bundle id from the intent wins; the response fills it only
                        // when none came in. parseInt throws on a non-numeric id.
                        if (bundleId == 0 && !TextUtils.isEmpty(data.getBundleId())) {
                            bundleId = Integer.parseInt(data.getBundleId());
                        }
                        Gson gson = new Gson();
                        // Only cache and rebind when the response differs from what is already shown
                        if (!gson.toJson(subscriptionData).equals(gson.toJson(data))) {
                            // Skipping the rebind matters because bindSubscriptionData clears the
                            // plan selection and clicks a default plan; on identical data the
                            // user's choice and any applied prices stay as they are.
                            Date date = new Date(System.currentTimeMillis());
                            // Offer timer state goes to preferences with today's date; commit
                            // writes at once rather than in the background. Without a timer both
                            // keys are reset to empty values.
                            if (data.isShowTimer()) {
                                long endTime = (long) data.getRemainingSeconds();
                                prefs.edit().putLong("infinity_time_long", endTime).commit();
                                prefs.edit().putString("infinity_time_date", DateFormats.dateFormat.format(date)).commit();
                            } else {
                                prefs.edit().putLong("infinity_time_long", 0).commit();
                                prefs.edit().putString("infinity_time_date", "").commit();
                            }
                            // The response is cached with its date under infinity_data.
                            data.setCacheDate(DateFormats.dateFormat.format(date));
                            AppUtils.saveList(SubscriptionPaymentActivity.this, "infinity_data", gson.toJson(data));
                            subscriptionData = data;
                            // Loaded prices are kept before any coupon or wallet code overwrites
                            // them in subscriptionData.
                            monthlyOriginalAmount = data.getOneMonthAmount();
                            oneYearAmount = data.getOneYearAmount();
                            biYearlyAmount = data.getBiYearlySubscriptionAmount();
                            bindSubscriptionData(data);
                        }

                        // With a branded loader, codes are applied after the same three-second
                        // delay that hideLoading uses, so the coupon dialog appears once the
                        // loader is gone.
                        if (!TextUtils.isEmpty(loaderType)) {
                            new Handler().postDelayed(() -> {
                                paymentWheel.setVisibility(View.GONE);
                                paymentWheel.stopSpinning();
                                // An invite code from the intent takes precedence; a stored coupon
                                // is reapplied only when the user is not yet subscribed.
                                if (!TextUtils.isEmpty(inviteCode)) {
                                    applyReferralCode(inviteCode, "");
                                } else if (!TextUtils.isEmpty(lastCouponCode) && !data.isAlreadySubscribed()) {
                                    applyReferralCode(lastCouponCode, "");
                                }
                            }, 3000);
                        }
                        else {
                            if (!TextUtils.isEmpty(inviteCode)) {
                                applyReferralCode(inviteCode, "");
                            } else if (!TextUtils.isEmpty(lastCouponCode) && !data.isAlreadySubscribed()) {
                                applyReferralCode(lastCouponCode, "");
                            }
                        }
                        // End date saved for the infinity bundle or a category plan, not for a
                        // plain bundle.
                        if (data.isAlreadySubscribed() && (data.isInfinityBundle() || !data.isHasBundle())) {
                            String endDateStr = data.getSubscriptionEndDate();
                            prefs.edit().putString("infinity_end_date", endDateStr).apply();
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

                        // The contactUs extra equal to 1 opens a contact prompt whose buttons
                        // click the call and email views.
                        if (!TextUtils.isEmpty(SubscriptionPaymentActivity.this.contactUs) && SubscriptionPaymentActivity.this.contactUs.equalsIgnoreCase("1")) {
                            alertDialog = new AlertDialog.Builder(SubscriptionPaymentActivity.this).setTitle("Facing Problems?").setMessage("Get in touch with us and we'll help you").setNegativeButton(R.string.call_us, (dialog, which) -> bundleTitleView.performClick()).setPositiveButton(R.string.email_us, (dialog, which) -> actionButton.performClick()).setCancelable(true).create();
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
                        // A failed first load shows the error with a Retry button, btnOk, which
                        // reloads through onClick. A failed refresh rebinds the data already held
                        // instead.
                        if (SubscriptionPaymentActivity.this.subscriptionData == null) {
                            errorText.setText(error.getMessage());
                            applyButton.setText(SubscriptionPaymentActivity.this.getString(R.string.retry));
                            applyButton.setVisibility(View.VISIBLE);
                            progressWheel.stopSpinning();
                            progressWheel.setVisibility(View.GONE);
                            paymentWheel.stopSpinning();
                            paymentWheel.setVisibility(View.GONE);
                        } else {
                            bindSubscriptionData(SubscriptionPaymentActivity.this.subscriptionData);
                        }
                        // Cleared on failure so a retry shows the plain loader instead of the
                        // branded one.
                        loaderType = "";
                    }
                });
    }

    // Asks the server about a finished transaction and shows the matching result: a gift dialog
    // for gifts, the success panel with transaction id, amount and purchased courses, or the
    // failure panel with a reminder alarm. isSuccess false skips the completeness check and goes
    // straight to the success panel; paymentDoneAtApp is passed through as ispaymentdoneatapp.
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
                        // strAmount is the amount as text; it is rounded to a whole number, so
                        // 499.5 shows as 500 and 0.0 as 0.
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
                        if (isSuccess) {
                            // The server decides between success and failure through
                            // ispaymentComplete, not the caller.
                            if (data.getIspaymentComplete()) {
                                Toast.makeText(SubscriptionPaymentActivity.this, "Transaction Successful", Toast.LENGTH_LONG).show();
                                // Fallback symbol and support number for when no plan data is
                                // held, as after a payment return link, where no plans were
                                // loaded.
                                String symbol = "₹", supportNumber = "5550100100";
                                if (subscriptionData != null && !TextUtils.isEmpty(subscriptionData.getShowCurrencySymbol()))
                                    symbol = subscriptionData.getShowCurrencySymbol();
                                if (subscriptionData != null && !TextUtils.isEmpty(subscriptionData.getContactNumber()))
                                    supportNumber = subscriptionData.getContactNumber();
                                payButtonLabel.setText(String.format("Transaction Id: %s", transactionId));
                                emoneyLabel.setText(String.format("Amount: %s%s", symbol, amount));
                                expiryDate.setText(AppUtils.fromHtml(getString(R.string.success_statement, supportNumber)));
                                divider1.setVisibility(View.VISIBLE);
                                // Uses the user data from the response when present; otherwise
                                // refreshUserInfo fetches it and marks the subscription locally.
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
                                // Failure details are saved to preferences with the failed flag;
                                // cancelFailureAlarms resets the flag after a later success.
                                prefs.edit().putBoolean("failed_status", true).apply();
                                prefs.edit().putInt("failed_bundle_id", bundleId).apply();
                                prefs.edit().putString("failed_bundle_title", bundleTitle).apply();
                                prefs.edit().putString("failed_bundle_image", bundleIconpath).apply();
                                couponLabel.setText(String.format("Transaction Id: %s", transactionId));
                                amountText.setText(String.format("Amount: ₹%s", amount));
                                failureStatement.setText(AppUtils.fromHtml(getString(R.string.failure_statement, "5550100100")));
                                divider2.setVisibility(View.VISIBLE);
                                if (bundleTitle != null && !bundleTitle.isEmpty())
                                    binding.paymentFailure.tvBundleTitle.setText(bundleTitle);
                                else
                                    binding.paymentFailure.tvBundleTitle.setText(R.string.valmerix_infinity);
                                // Both branches load the icon the same way; with no icon, or while
                                // the activity is finishing, the infinity image is used.
                                if (!isFinishing() && !isDestroyed() && bundleIconpath != null && !bundleIconpath.isEmpty()) {
                                    if (bundleIconpath.contains(".svg")) {
                                        Glide.with(SubscriptionPaymentActivity.this)
                                                .load(bundleIconpath)
                                                .dontAnimate()
                                                .placeholder(R.mipmap.no_image_icon)
                                                .into(binding.paymentFailure.ivBundleIcon);
                                    } else {
                                        com.bumptech.glide.Glide.with(SubscriptionPaymentActivity.this)
                                                .load(bundleIconpath)
                                                .dontAnimate()
                                                .placeholder(R.mipmap.no_image_icon)
                                                .into(binding.paymentFailure.ivBundleIcon);
                                    }
                                } else
                                    binding.paymentFailure.ivBundleIcon.setImageResource(R.mipmap.ic_infinity_newer);
                                // Runs once the failure title is set, which the alarm carries.
                                scheduleFailureAlarm();
                                notifyPaymentCancelled("Transaction Failed");
                                // Retry hides the failure panel and reloads the plans.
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
                            expiryDate.setText(AppUtils.fromHtml(getString(R.string.success_statement, supportNumber)));
                            divider1.setVisibility(View.VISIBLE);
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
                        // After any non-gift result, users without a verified phone are sent to
                        // PhoneVerifyActivity with the bundle title and icon.
                        UserData userData = userManager.getUserData();
                        if (userData != null && !userData.isMobileVerified()) {
                            Intent intent = new Intent(SubscriptionPaymentActivity.this, PhoneVerifyActivity.class);
                            intent.putExtra("isSuccess", true);
                            intent.putExtra("header", "Please share your contact details to receive the confirmation message");
                            intent.putExtra("BundleTitle", bundleTitle);
                            intent.putExtra("BundleIcon", bundleIconpath);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                        // A status failure only removes the loader; neither result panel is shown.
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);
                        contentLayout2.setVisibility(View.GONE);
                    }
                }
        );
    }

    // Cancelling the FAQ dialog clicks the contact-us view, which opens the need-help dialog
    // again.
    private void onDialogCancel(DialogInterface dialogInterface) {
        closeButton.performClick();
    }

    // Refreshes the stored user after a purchase whose response had no user data. For the infinity
    // bundle or a category plan it marks the user subscribed with ads off when the server has not
    // yet done so, and it adds the current course as an active subscription before saving.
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
                            // Integer.valueOf needs courseId to be numeric; the intent default is
                            // 0.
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

    // Fetches the user's personal coupon code and stores it in the session user data; onCreate
    // calls it when the stored user has none. An empty message or no stored user leaves the
    // session unchanged.
    private void fetchCouponCode() {
        CommonParams commonParams = new CommonParams.Builder().add("token", userManager.getToken()).add("apiKey", "YOUR_API_KEY").build();
        RestClient.getNewApiInterface().getUserSpecificCouponCode(commonParams.getMap()).enqueue(
                new ResponseResolver<StatusMessage>(this, "GetUserSpecificCouponCode", commonParams.toString()) {
                    @Override
                    public void success(StatusMessage data) {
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

    // Checks the gift form fields in the order name, email, phone and toasts for the first empty
    // one. With all three filled it closes the form and opens checkout with the recipient's
    // details; only emptiness is checked, not format.
    private void validateContactForm(ContactDialogBinding contactBinding, View view) {
        if(contactBinding.etName.getText().toString().isEmpty()) Toast.makeText(SubscriptionPaymentActivity.this, "Please enter name",
                Toast.LENGTH_SHORT).show();
        else if(contactBinding.etEmail.getText().toString().isEmpty()) Toast.makeText(SubscriptionPaymentActivity.this, "Please enter email",
                Toast.LENGTH_SHORT).show();
        else if(contactBinding.etPhone.getText().toString().isEmpty())
            Toast.makeText(SubscriptionPaymentActivity.this, "Please enter contact number",
                    Toast.LENGTH_SHORT).show();
        else {
            dialog.dismiss();
            startPaymentOptions(contactBinding.etName.getText().toString(), contactBinding.etEmail.getText().toString(),
                    contactBinding.etPhone.getText().toString());
        }
    }

    // Records a page interaction on the server, with the page open time from lastClickTime and the
    // category id read from the catId preference rather than the field. The response is ignored.
    private void logPageEvent(String actionText, String actionType) {
        // US locale keeps digits and the AM or PM marker in one form whatever the device language.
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

    // Sends a payment problem report. stepOneValue and stepTwoValue are codes chosen by the
    // callers: 1 or 2 for the purchase or payment-option list and 4 for free text, then the option
    // code. On any returned status both dialog slots are closed.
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
                        if (alertDialog != null)
                            alertDialog.dismiss();
                        if (activeDialog != null) {
                            activeDialog.dismiss();
                        }
                        // Status 200 confirms the submit and sets cancelDialogShown, which keeps
                        // onBackPressed from showing the exit-reason prompt later; the sms flag
                        // only changes the confirmation text.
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
                        // A failed request leaves the exit prompt allowed.
                        cancelDialogShown = false;
                    }
                }
        );
    }


    
    // Opens the system share chooser with plain text, or toasts when no installed app can receive
    // it.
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


    
    // Applies the wallet balance to every plan price that has a valid wallet-adjusted value, then
    // reselects the current plan so amount and the pay bar follow. With flag true it shows the
    // saving dialog; with flag false, as from the pay click, it only toasts.
    private void applyValmeRixMoney(boolean flag) {
        // No data, or a balance that is empty, 0 or not numeric, means there is nothing to apply.
        if (this.subscriptionData == null || TextUtils.isEmpty(this.subscriptionData.getTotalEmoney()) || this.subscriptionData.getTotalEmoney().equalsIgnoreCase("0") || !AppUtils.isNumeric(this.subscriptionData.getTotalEmoney())) {
            return;
        }

        // The wallet buttons read Applied and the flag is set even when a coupon is active.
        applyWallet.setText(R.string.applied);
        emoneyStatusTextSecond.setText(R.string.applied);
        applyEmoney = true;

        // With a coupon active, applyReferralCode has already set the prices, using the offer's
        // wallet-adjusted values when a balance exists, so they are left alone here.
        if(couponApplied)
            return;
        // The biennial price needs a non-zero amount, the plan enabled and a valid wallet price;
        // otherwise both biennial cards are hidden. The discount is old minus new, so 2999 with a
        // wallet price of 2499 gives 500.
        if (this.subscriptionData.getBiYearlySubscriptionAmount() != 0 && this.subscriptionData.getBiyearlyDisabled() == 0 && !TextUtils.isEmpty(this.subscriptionData.getFinalBiYearlyPriceAfterUseEmoney()) && !this.subscriptionData.getFinalBiYearlyPriceAfterUseEmoney().equalsIgnoreCase("0") && AppUtils.isNumeric(this.subscriptionData.getFinalBiYearlyPriceAfterUseEmoney())) {
            discountAmount = this.subscriptionData.getBiYearlySubscriptionAmount() - Double.parseDouble(this.subscriptionData.getFinalBiYearlyPriceAfterUseEmoney());
            // Overwrites the stored amount, so a second call finds old and new equal, computes a
            // discount of 0 and the saving dialog does not reappear.
            this.subscriptionData.setBiYearlySubscriptionAmount(Double.parseDouble(this.subscriptionData.getFinalBiYearlyPriceAfterUseEmoney()));
            biYearlyLayout.setVisibility(View.VISIBLE);
            biYearlyLayoutAlt.setVisibility(View.VISIBLE);
            biYearlyPrice.setText(String.format("%s%s", currencySymbol, this.subscriptionData.getFinalBiYearlyPriceAfterUseEmoney()));
            biYearlyPrice2.setText(String.format("%s%s", currencySymbol, this.subscriptionData.getFinalBiYearlyPriceAfterUseEmoney()));
        } else {
            biYearlyLayout.setVisibility(View.GONE);
            biYearlyLayoutAlt.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(this.subscriptionData.getFinalYearlyPriceAfterUseEmoney()) && !this.subscriptionData.getFinalYearlyPriceAfterUseEmoney().equalsIgnoreCase("0") && AppUtils.isNumeric(this.subscriptionData.getFinalYearlyPriceAfterUseEmoney())) {
            // Same old-minus-new rule for the annual price; an invalid wallet price leaves the
            // annual price and yearlyDiscount as they were.
            yearlyDiscount = this.subscriptionData.getOneYearAmount() - Double.parseDouble(this.subscriptionData.getFinalYearlyPriceAfterUseEmoney());
            this.subscriptionData.setOneYearAmount(Double.parseDouble(this.subscriptionData.getFinalYearlyPriceAfterUseEmoney()));
            yearlyPrice.setText(String.format("%s%s", currencySymbol, this.subscriptionData.getFinalYearlyPriceAfterUseEmoney()));
            yearlyPrice2.setText(String.format("%s%s", currencySymbol, this.subscriptionData.getFinalYearlyPriceAfterUseEmoney()));
        }
        if (!TextUtils.isEmpty(this.subscriptionData.getFinalMonthlyPriceAfterUseEmoney()) && !this.subscriptionData.getFinalMonthlyPriceAfterUseEmoney().equalsIgnoreCase("0") && AppUtils.isNumeric(this.subscriptionData.getFinalMonthlyPriceAfterUseEmoney())) {
            // Monthly price, same rule.
            discountAmount2 = this.subscriptionData.getOneMonthAmount() - Double.parseDouble(this.subscriptionData.getFinalMonthlyPriceAfterUseEmoney());
            this.subscriptionData.setOneMonthAmount(Double.parseDouble(this.subscriptionData.getFinalMonthlyPriceAfterUseEmoney()));
            monthlyPrice.setText(String.format("%s%s", currencySymbol, this.subscriptionData.getFinalMonthlyPriceAfterUseEmoney()));
            monthlyPrice2.setText(String.format("%s%s", currencySymbol, this.subscriptionData.getFinalMonthlyPriceAfterUseEmoney()));

        }
        // Re-select the currently chosen plan so its discounted price is picked up
        if (infoLayout.isSelected() || bottomLayout2.isSelected()) {
            // Each performClick reruns the plan case of onClick, which rereads amount from
            // subscriptionData; it also logs that plan's analytics and page events. Both copies
            // are clicked so both price lists stay selected.
            infoLayout.performClick();
            bottomLayout2.performClick();
            // baseAmount becomes the wallet saving of the plan in use, for the dialog below.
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
        // The dialog shows only for a positive saving; a zero saving, as on a repeat call, shows
        // nothing.
        if (flag) {
            if (baseAmount > 0)
                showCouponApplied(baseAmount);
        }else
            Toast.makeText(SubscriptionPaymentActivity.this, "StudyHub Money applied!", Toast.LENGTH_LONG).show();
    }


    
    // Cancels the five reminder alarms registered for MyNotificationPublisher under request codes
    // 373 to 377. A PendingIntent matches on request code and target, not extras, so a bare intent
    // is enough to cancel them. onCreate calls it on every open.
    private void cancelScheduledNotifications() {
        Intent intent = new Intent(this, MyNotificationPublisher.class);

        PendingIntent pendingIntent1 = PendingIntent.getBroadcast(this, 373, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent pendingIntent2 = PendingIntent.getBroadcast(this, 374, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent pendingIntent3 = PendingIntent.getBroadcast(this, 375, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent pendingIntent4 = PendingIntent.getBroadcast(this, 376, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent pendingIntent5 = PendingIntent.getBroadcast(this, 377, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent1);
            alarmManager.cancel(pendingIntent2);
            alarmManager.cancel(pendingIntent3);
            alarmManager.cancel(pendingIntent4);
            alarmManager.cancel(pendingIntent5);
        }
    }


    
    // Sends plain text straight to the WhatsApp package and toasts when that app is missing.
    private void shareOnWhatsapp(String shareText, View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage("com.whatsapp");
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
        }
    }


    
    // Clears the failed flag and cancels both payment reminders: the 15-minute checkout reminder
    // under 1140 set by startPaymentOptions and the one-hour failure alarm under -273 set by
    // scheduleFailureAlarm. Called after a successful payment result.
    private void cancelFailureAlarms() {
        prefs.edit().putBoolean("failed_status", false).apply();

        Intent intent1 = new Intent(this, MyNotificationPublisher.class);
        PendingIntent pendingIntent1 = PendingIntent.getBroadcast(this, 1140, intent1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Intent intent2 = new Intent(this, FailureStatusReceiver.class);
        PendingIntent pendingIntent2 = PendingIntent.getBroadcast(this, -273, intent2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent1);
            alarmManager.cancel(pendingIntent2);
        }

    }




    
    
    // Copies text to the clipboard and toasts it; the empty-string concatenation turns null into
    // the text null.
    private void copyToClipboard(String text) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("message", "" + text);
        clipboardManager.setPrimaryClip(clipData);
        String copied = "Copied " + text;
        Toast.makeText(this, copied, Toast.LENGTH_SHORT).show();
    }


    
    
    // Closes the gift dialog and leaves the screen with RESULT_OK and no exit animation.
    private void closeDialogAndFinish(Dialog dialog, View view) {
        dialog.dismiss();
        setResult(RESULT_OK);
        finish();
        overridePendingTransition(0, 0);
    }


    
    // Posted three seconds after a bind with a branded loader; clearing loaderType makes later
    // loads use the plain loader.
    private void hideLoading() {
        contentLayout2.setVisibility(View.GONE);
        loaderType = "";
    }


    
    // Scrolls to the pricing block. llPricing's own top is relative to its parent, so the
    // grandparent's top is added to reach scroll content coordinates, which relies on that
    // nesting: a grandparent at 800 and llPricing at 120 gives 920.
    private void scrollToPaymentSection() {
        int y = ((View) binding.llPricing.getParent().getParent()).getTop() + binding.llPricing.getTop();
        scrollView.smoothScrollTo(0, y);  // x = 0, y = calculated y
    }


    
    // Runs the action for the option chosen in a problem dialog, with selected[0] as the chosen
    // index. 0 opens a free-text box whose submit sends the text, 1 shows bank details with a
    // support button, 2 submits the option text directly with the sms flag, and 3 opens the call
    // or WhatsApp dialog. The option name is logged afterwards, so selected[0] must index
    // problems.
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
                        // Code 1 for the purchase list and 2 for the payment-option list, then
                        // problem code 2 for free text; an empty box toasts instead.
                        if (!TextUtils.isEmpty(etOtherProb.getText().toString().trim()))
                            submitProblemReport(hasSubscription ? 1 : 2, 2, etOtherProb.getText().toString().trim(), false);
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
                        showCallWhatsAppDialog();
                    }
                });
                tvOkay.setText(R.string.okay_got_it);
                tvOkay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes the current help dialog held in activeDialog.
                        activeDialog.dismiss();
                    }
                });
                break;
            case 2:
                // Sends the option text itself as the message, with sms true so the confirmation
                // mentions an update by message.
                submitProblemReport(hasSubscription ? 1 : 2, 1, problems[2], true);
                break;
            case 3:
                showCallWhatsAppDialog();
                break;
        }
        Bundle bundle = new Bundle();
        bundle.putString("Option", problems[selected[0]]);
        analytics.logEvent("Sub_contact_us_popup_click", bundle);
    }


    
    // Opens this activity again with the renew reminder source and the current time-left text as
    // ad text. With REORDER_TASKS granted the flag brings an existing instance forward, which then
    // goes through onNewIntent and reloads.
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

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.REORDER_TASKS) == PackageManager.PERMISSION_GRANTED) {
            i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }

        startActivity(i);
    }


    
    // Closes the problem dialog and opens the FAQ dialog.
    private void dismissContactAndRetry(View v) {
        activeDialog.dismiss();
        showFaqDialog();
    }


    
    // Opens an in-app search for the next class through the deep link handler; couponCode2 is set
    // by bindSubscriptionData, for example Class 11 for Class 10.
    private void openSearchCourses(View v) {
        Uri.Builder builder = new Uri.Builder();
        // couponCode2 becomes one path segment, so Uri.Builder encodes any slash or space in it.
        builder.scheme("https").authority("studyhub.example").appendPath("search").appendPath(couponCode2).fragment("course");
        AppUtils.handleDeepLink(builder.build(), SubscriptionPaymentActivity.this, "Infinity");
    }


    
    // Cancelling the problem dialog reopens the need-help dialog through the contact-us view.
    private void onExitDialogCancel(DialogInterface dialog) {
        closeButton.performClick();
    }


    
    // Delayed status check for older Android versions, using whatever transaction id and amount
    // are held when it runs.
    private void retryPlanPurchase() {
        loadTransactionStatus(transactionId, String.valueOf(amount), true, "true");
    }


    
    // OK in the wallet dialog clicks the pay button, which opens checkout, then closes the dialog.
    private void onOfferDismiss(View v) {
        applyOfferCard.performClick();
        dialog.dismiss();
    }


    
    // Handles an exit-reason pick: index 3 goes to checkout through the pay button, and the others
    // open the reason text dialog. Out-of-range values are ignored.
    private void onReasonSelected(DialogInterface dialog, int which) {
        if (which > -1 && which < cancelReasons.length) {
            alertDialog.dismiss();

            if (which == 3) {
                applyOfferCard.performClick();
            } else {
                showReasonDialog(which);
            }

        }
    }


    
    
    // Skip in the reason dialog leaves the screen.
    private void onExitConfirm(DialogInterface dialog, int which) {
        finish();
        alertDialog.dismiss();
    }


    
    // Switches from the need-help dialog to the FAQ dialog.
    private void onExitCancelClicked(View v) {
        alertDialog.dismiss();
        showFaqDialog();
    }


    
    // Called when the reason dialog shows. The positive button was built with a null listener, and
    // a listener set on it after show replaces the default click that would dismiss the dialog, so
    // an empty field keeps it open with the required-field error.
    private void setupFeedbackSubmit(final EditText edttxt, final int whichButton, final DialogInterface dialog) {
        // -1 is DialogInterface.BUTTON_POSITIVE.
        final Button positiveButton = alertDialog.getButton(-1);

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (new FormValidator(SubscriptionPaymentActivity.this).validateRequired(edttxt, "This field is required!")) {
                    // Message is a fixed prefix, the chosen reason and the typed text, for example
                    // the afford reason followed by 500.
                    String message = "Infinity Back Button\n " + cancelReasons[whichButton] + " " + edttxt.getText().toString().trim();
                    TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    String carrierName = tManager != null ? tManager.getNetworkOperatorName() : "";
                    String connectionMode = AppUtils.getConnectionMode(SubscriptionPaymentActivity.this);
                    String deviceInfo = "Model: " + Build.MODEL + " Manufacturer: " + Build.MANUFACTURER + " Brand: " + Build.BRAND
                            + " App Version: 3.2.0_gatemech Android Version: " + Build.VERSION.RELEASE + " CarrierName: " + carrierName + " Mode: " + connectionMode;

                    // rating and appVersion are fixed values sent with every exit feedback.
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

                    RestClient.getNewApiInterface()
                            .sendFeedback(commonParams.getMap())
                            .enqueue(new ResponseResolver<StatusMessage>(SubscriptionPaymentActivity.this, "AddFeedback", commonParams.toString()) {
                                public void failure(APIError error) {
                                }

                                public void success(StatusMessage statusMessage) {
                                }
                            });

                    // The thank-you toast and finish do not wait for the response.
                    Toast.makeText(SubscriptionPaymentActivity.this, R.string.feedback_success_message, Toast.LENGTH_LONG).show();

                    dialog.dismiss();
                    finish();
                }
            }
        });
    }


    
    // Back key handler for the need-help dialog. From that dialog, llBlock is the header,
    // tvProblems the sub header, tvTalkToExpert the submit button and tvCallSupport the FAQ link,
    // in the order the caller passes them.
    private boolean handleHelpBackKey(EditText etOtherProb, TextView llBlock, TextView tvProblems, ListView listView, TextView tvTalkToExpert, TextView tvCallSupport, DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back from the free-text box goes back to the problem list;
        // otherwise it closes alertDialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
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

        // Only the back key is consumed, so it never reaches the dialog's default back action;
        // every other key goes on to the dialog and its text box.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }


    /*
     * Binds the subscription data to the views: bundle title and icon, FAQ and course lists,
     * the expiry and countdown timers, prices with strike-through amounts, and the messages
     * shown for each plan.
     */
    private void bindSubscriptionData(SubscriptionPaymentData data) {
        // Decides which half of the page is filled below: offer and timer for new buyers, access
        // and renew views for subscribers.
        emoneyRetryPending = data.isAlreadySubscribed();
        // Missing currency values fall back to INR and the rupee sign.
        currencyType = !TextUtils.isEmpty(data.getShowCurrencyType()) ? data.getShowCurrencyType() : "INR";
        currencySymbol = !TextUtils.isEmpty(data.getShowCurrencySymbol()) ? data.getShowCurrencySymbol() : "₹";
        // The retry button reaches onClick, where btnRetry shares the pay case.
        retryButton.setOnClickListener(this);
        // Cleared because the category branch appends to it.
        courseList.clear();
        // No plan stays selected, so the default click further down leaves exactly one selected in
        // each price list.
        annualLayout.setSelected(false);
        infoLayout.setSelected(false);
        biYearlyLayout.setSelected(false);
        annualLayout2.setSelected(false);
        bottomLayout2.setSelected(false);
        biYearlyLayoutAlt.setSelected(false);

        // Invite amount saved to preferences; the call and WhatsApp buttons show only when the
        // data has the matching number.
        prefs.edit().putString("invite_amount", data.getInviteAmount()).apply();
        if (!TextUtils.isEmpty(data.getContactNumber())) {
            bundleTitleView.setVisibility(View.VISIBLE);
        } else {
            bundleTitleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(data.getWhatsAppNumber())) {
            emailUsButton.setVisibility(View.VISIBLE);
        } else {
            emailUsButton.setVisibility(View.GONE);
        }
        binding.tvItemTitle.setText(data.getBundleTitle());
        if (!isFinishing() && !isDestroyed() && !TextUtils.isEmpty(data.getBundleIconPath())) {
            com.bumptech.glide.Glide.with(this).load(data.getBundleIconPath())
                    .dontAnimate()
                    .placeholder(R.mipmap.no_image_icon)
                    .into(binding.ivItemImage);
        }
        // subscriptionData is the same object as data here, since both callers assign it before
        // binding; the FAQ list must not be null.
        if (data.getBundleFAQList().size() != 0) {
            binding.llFAQ.setVisibility(View.VISIBLE);
            adapter = new FaqExpandableAdapter(subscriptionData.getBundleFAQList(), false);
            binding.elvFrequentQuestions.setAdapter(adapter);
            // More than six questions shows six plus the view-more card, whose click shows them
            // all; ten questions show six at first.
            if (subscriptionData.getBundleFAQList().size() > 6) {
                faqExpanded = true;
                adapter.setGroupCount(6);
            } else {
                faqExpanded = false;
                adapter.setGroupCount(subscriptionData.getBundleFAQList().size());
                binding.cvViewMore1.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
        } else {
            binding.llFAQ.setVisibility(View.GONE);
        }
        if (!emoneyRetryPending) {
            // Not subscribed: hide the subscriber-only success and referral sections.
            offerLayout.setVisibility(View.GONE);
            couponLayout2.setVisibility(View.GONE);
            if (data.getJoinedInLastOneHour() != 0) {
                binding.tvUserJoined.setVisibility(View.VISIBLE);
                binding.tvUserJoined.setText(String.format(Locale.ENGLISH, "%d users joined in the last hour", data.getJoinedInLastOneHour()));
            } else {
                binding.tvUserJoined.setVisibility(View.GONE);
            }
            // The branded loader stays three seconds before hideLoading removes it.
            if (!TextUtils.isEmpty(loaderType)) {
                new Handler().postDelayed(this::hideLoading, 3000);
            } else {
                contentLayout2.setVisibility(View.GONE);
            }
            // The offer countdown shows only within 48 hours, 172800 seconds, of the end. Any
            // earlier timer is cancelled before the new one starts, and when it finishes the plans
            // reload.
            if (data.isShowTimer() && data.getRemainingSeconds() <= 172800) {
                timerLayout.setVisibility(View.VISIBLE);
                CountDownTimer timer = countDownTimer;
                if (timer != null) timer.cancel();
                countDownTimer = new CountDownTimer(1000L * (long) data.getRemainingSeconds(), 1000) {
                    @Override
                    public void onTick(long l) {
                        // Hours can exceed 24 while minutes and seconds are remainders: 3725000 ms
                        // prints 01h 02m 05s after the offer text.
                        String time = String.format(Locale.ENGLISH, data.getYearlyOffer() + " ending in %02dh %02dm %02ds",
                                TimeUnit.MILLISECONDS.toHours(l),
                                TimeUnit.MILLISECONDS.toMinutes(l) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(l)),
                                TimeUnit.MILLISECONDS.toSeconds(l) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(l)));
                        countdownText.setText(time);
                    }

                    @Override
                    public void onFinish() {
                        loadSubscriptionDetails();
                    }

                }.start();
            } else {
                timerLayout.setVisibility(View.GONE);
            }
        } else {
            // Subscriber with a referral code and amount: show the invite section, and scroll to
            // pricing when the scrollTo extra asked for it, posted so layout is done first.
            if (!TextUtils.isEmpty(data.getInviteAmount()) && !TextUtils.isEmpty(data.getReferralCode())) {
                couponLayout2.setVisibility(View.VISIBLE);
                showReferralInfo(data.getReferralCode(), data.getInviteAmount());
                if (isTrialShown) {
                    scrollView.post(() -> scrollToPaymentSection());
                }
            }
            contentLayout2.setVisibility(View.GONE);
            binding.tvUserJoined.setVisibility(View.GONE);
            accessText.setVisibility(View.VISIBLE);
            // Course-only bundles say course, others package; the HTML in the second message bolds
            // its opening words.
            String message, message2;
            if (subscriptionData.isCourseOnlyBundle()) {
                message = "You currently have access to this course!";
                message2 = "<b>Tell your friends</b> - You have purchased this Course";
            } else {
                message = "You currently have access to this package!";
                message2 = "<b>Tell your friends</b> - You have purchased this Package";
            }
            benefitLabel.setText(AppUtils.fromHtml(message));
            durationView.setText(AppUtils.fromHtml(message));
            binding.tvTellFriends.setText(AppUtils.fromHtml(message2));
            binding.tvTellFriends1.setText(AppUtils.fromHtml(message2));
            benefitText.setText("Valid till " + data.getSubscriptionEndDate());
            cancelLabel.setText("Valid till " + data.getSubscriptionEndDate());
            discountLabel.setVisibility(View.GONE);
            timerLabel.setVisibility(View.GONE);
            binding.llSuccessMessage.setVisibility(View.VISIBLE);
            if (data.isInfinityBundle() || !data.isHasBundle()) {
                binding.llSuccessMessage2.setVisibility(View.VISIBLE);
            }
            // End date parsed as MMM dd, yyyy in the device locale; a parse failure hides the
            // renew card.
            String date = data.getSubscriptionEndDate();
            if (!TextUtils.isEmpty(date)) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");
                    long remainingMillis = sdf.parse(date).getTime() - System.currentTimeMillis();
                    // Whole days by integer division, so 10.5 days left counts as 10; a past date
                    // gives zero or less and still shows the card.
                    int daysRemaining = (int) (remainingMillis / (1000 * 60 * 60 * 24));
                    // Under 21 days: show the renew card with a live days, hours, minutes and
                    // seconds countdown and hide the offer sections.
                    if (daysRemaining < 21) {
                        divider3.setVisibility(View.VISIBLE);
                        badgeLayout.setVisibility(View.VISIBLE);
                        bundleTitleText.setVisibility(View.GONE);
                        offerLayout.setVisibility(View.GONE);
                        discountLabel.setVisibility(View.GONE);
                        timerLabel.setVisibility(View.GONE);

                        // A remaining time of zero or less makes the timer finish at once and show
                        // zeros.
                        countDownTimer = new CountDownTimer(remainingMillis, 1000) {
                            public void onTick(long millisUntilFinished) {
                                daysText.setText(getString(R.string.time_left_format, TimeUnit.MILLISECONDS.toDays(millisUntilFinished), "Days"));
                                hoursText.setText(getString(R.string.time_left_format, TimeUnit.MILLISECONDS.toHours(millisUntilFinished) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millisUntilFinished)), "Hours"));
                                minutesText.setText(getString(R.string.time_left_format, TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)), "Minutes"));
                                secondsText.setText(getString(R.string.time_left_format_without_colon, TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)), "Seconds"));
                            }

                            public void onFinish() {
                                daysText.setText(getString(R.string.time_left_format, 0, "Days"));
                                hoursText.setText(getString(R.string.time_left_format, 0, "Hours"));
                                minutesText.setText(getString(R.string.time_left_format, 0, "Minutes"));
                                secondsText.setText(getString(R.string.time_left_format_without_colon, 0, "Seconds"));
                            }
                        }.start();
                        // The renew card reopens this screen with the renew source.
                        divider3.setOnClickListener(v -> restartWithReminderSource(v));
                    } else {
                        divider3.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    divider3.setVisibility(View.GONE);
                }
            }
        }
        // A plain bundle, not the infinity bundle: hide every category, wallet and referral
        // section and show the bundle's courses and reasons instead.
        if (!data.isInfinityBundle() && data.isHasBundle()) {
            contentLayout2.setVisibility(View.GONE);
            binding.llReferralProcess.setVisibility(View.GONE);
            binding.llCategoryCourses.setVisibility(View.GONE);
            binding.llNumbers.setVisibility(View.GONE);
            binding.tvUnlockMessage2.setVisibility(View.GONE);
            binding.llPricing2.setVisibility(View.GONE);
            binding.llWallet3.setVisibility(View.GONE);
            binding.llCoupon2.setVisibility(View.GONE);
            binding.tvUserJoined.setVisibility(View.GONE);
            binding.tvApplyReferral2.setVisibility(View.GONE);

            boolean isCourse = data.isCourseOnlyBundle();
            // Packages, not single courses, list their courses: more than five as a three-column
            // grid, up to five as a vertical list.
            if (!isCourse && data.getBundleCourses() != null && data.getBundleCourses().size() != 0) {
                binding.tvGiftToSomeone.setText("Gift this Package");
                binding.llIncludedCourses.setVisibility(View.VISIBLE);
                if (data.getBundleCourses().size() > 5) {
                    GridLayoutManager layoutManager = new GridLayoutManager(SubscriptionPaymentActivity.this, 3);
                    binding.rvIncludedCourses.setLayoutManager(layoutManager);
                    binding.rvIncludedCourses.setAdapter(new CourseListAdapter(data.getBundleCourses(), new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int pos) {
                            // Positions outside the list, such as -1 while a row is being removed,
                            // are ignored; a course that belongs to a bundle opens the package
                            // screen, others open the course.
                            ArrayList<Course> bundleCourses = data.getBundleCourses();
                            if (pos > -1 && pos < bundleCourses.size()) {
                                Course course = bundleCourses.get(pos);
                                if (course.getBundleId() != 0) {
                                    Intent intent = new Intent(SubscriptionPaymentActivity.this, PackageActivity.class);
                                    intent.putExtra("bundleId", course.getBundleId());
                                    startActivity(intent);
                                } else {
                                    CourseNavigator.openCourse(SubscriptionPaymentActivity.this, course.getCourseId());
                                }
                            }
                        }
                    }));
                } else {
                    binding.rvIncludedCourses.setLayoutManager(new LinearLayoutManager(SubscriptionPaymentActivity.this));
                    binding.rvIncludedCourses.setAdapter(new TopCoursesAdapter(SubscriptionPaymentActivity.this, data.getBundleCourses(), new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int pos) {
                            ArrayList<Course> bundleCourses = data.getBundleCourses();
                            if (pos > -1 && pos < bundleCourses.size()) {
                                Course course = bundleCourses.get(pos);
                                if (course.getBundleId() != 0) {
                                    Intent intent = new Intent(SubscriptionPaymentActivity.this, PackageActivity.class);
                                    intent.putExtra("bundleId", course.getBundleId());
                                    startActivity(intent);
                                } else {
                                    CourseNavigator.openCourse(SubscriptionPaymentActivity.this, course.getCourseId());
                                }
                            }
                        }
                    }));
                }
                String message;
                StringBuilder stringBuilder = new StringBuilder();
                // The what-you-get lines are joined with <br> and rendered as HTML; the list must
                // not be null.
                for (int i = 0; i < data.getWhatYouGet().size(); i++) {
                    stringBuilder.append(data.getWhatYouGet().get(i));
                    if (i != data.getWhatYouGet().size() - 1) {
                        stringBuilder.append("<br>");
                    }
                }
                message = stringBuilder.toString();
                binding.tvWhyPackage.setText(AppUtils.fromHtml(message));
                binding.llWhyPackage.setVisibility(View.VISIBLE);
            } else {
                binding.llIncludedCourses.setVisibility(View.GONE);
                binding.llWhyPackage.setVisibility(View.GONE);
            }
            if (isCourse) {
                String message;
                binding.llWhyCourse.setVisibility(View.VISIBLE);
                binding.tvGiftToSomeone.setText("Gift this Course");

                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < data.getWhatYouGet().size(); i++) {
                    stringBuilder.append(data.getWhatYouGet().get(i));
                    if (i != data.getWhatYouGet().size() - 1) {
                        stringBuilder.append("<br>");
                    }
                }
                message = stringBuilder.toString();
                binding.tvWhyCourse.setText(AppUtils.fromHtml(message));
                // Packages that include this course: one shows as a single card that opens it,
                // more as a horizontal list.
                if (data.getBundleList() != null && data.getBundleList().size() != 0) {
                    binding.llAvailablePackage.setVisibility(View.VISIBLE);
                    if (data.getBundleList().size() == 1) {
                        binding.llSinglePackage.setVisibility(View.VISIBLE);
                        com.valmerix.datamodels.Package item = data.getBundleList().get(0);
                        binding.tvPackageTitle.setText(item.getBundleTitle());
                        String imageUri;
                        // Featured image preferred, bundle image otherwise.
                        if (!TextUtils.isEmpty(item.getFeaturedImage())) {
                            imageUri = item.getFeaturedImage();
                        } else {
                            imageUri = item.getBundleImage();
                        }
                        if (!isFinishing() && !isDestroyed() && !TextUtils.isEmpty(imageUri)) {
                            com.bumptech.glide.Glide.with(this).load(imageUri)
                                    .dontAnimate()
                                    .placeholder(R.mipmap.no_image_icon)
                                    .into(binding.ivPackageImage);
                        }
                        binding.llSinglePackage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(SubscriptionPaymentActivity.this, PackageActivity.class);
                                intent.putExtra("bundleId", item.getBundleId());
                                startActivity(intent);
                            }
                        });
                    } else {
                        binding.rvStudyPackages.setLayoutManager(new LinearLayoutManager(SubscriptionPaymentActivity.this, LinearLayoutManager.HORIZONTAL, false));
                        binding.rvStudyPackages.setAdapter(new BundleAdapter(SubscriptionPaymentActivity.this, data.getBundleList()));
                    }
                }
            } else {
                binding.llWhyCourse.setVisibility(View.GONE);
                binding.llAvailablePackage.setVisibility(View.GONE);
            }
        } else {
            // Infinity bundle or category plan. Without a bundle, the title and image are the
            // category's infinity defaults.
            if (!data.isHasBundle()) {
                binding.tvItemTitle.setText(String.format("ValmeRix Infinity for %s", data.getCatName()));
                binding.ivItemImage.setImageResource(R.mipmap.ic_infinity_newer);
            }
            // Category courses take precedence over the bundle's courses.
            if (data.getCatCourseElasticList() != null && data.getCatCourseElasticList().size() != 0) {
                courseList.addAll(data.getCatCourseElasticList());
            } else if (data.getBundleCourses() != null && data.getBundleCourses().size() != 0) {
                courseList.addAll(data.getBundleCourses());
            }
            if (courseList.size() != 0) {
                categoryCoursesLayout.setVisibility(View.VISIBLE);
                if (courseList.size() == 1) {
                    categoryText.setText(String.format("Unlocks 1 Course for %s with one plan", data.getCatName()));
                } else {
                    categoryText.setText(String.format("Unlocks %d Courses for %s with one plan", courseList.size(), data.getCatName()));
                }
                // More than five courses use a grid capped at nine with a view-all card for the
                // rest: 14 courses show 9 and View 5 more. Six to nine show all and hide the card.
                if (courseList.size() > 5) {
                    int i = 9;
                    if (courseList.size() <= 9) {
                        i = courseList.size();
                        cvViewAll.setVisibility(View.GONE);
                    } else {
                        reasonText.setText(String.format("View %s more", courseList.size() - 9));
                        cvViewAll.setVisibility(View.VISIBLE);
                    }
                    courseAdapter = new CourseListAdapter(courseList, new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int pos) {
                            if (pos > -1 && pos < courseList.size()) {
                                analytics.logEvent("Sub_courses_for_you_click", null);
                            }
                        }
                    });
                    courseAdapter.setItemCount(i);
                    GridLayoutManager layoutManager = new GridLayoutManager(SubscriptionPaymentActivity.this, 3);
                    binding.rvCategoryCourses.setLayoutManager(layoutManager);
                    binding.rvCategoryCourses.setAdapter(courseAdapter);
                } else {
                    binding.rvCategoryCourses.setLayoutManager(new LinearLayoutManager(SubscriptionPaymentActivity.this));
                    binding.rvCategoryCourses.setAdapter(new TopCoursesAdapter(SubscriptionPaymentActivity.this, courseList, new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int pos) {
                            if (pos > -1 && pos < courseList.size()) {
                                analytics.logEvent("Sub_courses_for_you_click", null);
                            }
                        }
                    }));
                }
            } else {
                categoryCoursesLayout.setVisibility(View.GONE);
            }
            // For names like Class 10 the next class is unlocked too: the second word is parsed,
            // and a value up to 11 gives Class 11 or Class 12 in couponCode2 with a search link.
            // Class 12 or a non-numeric word hides the note, the catch covering the parse failure.
            if (!TextUtils.isEmpty(data.getCatName()) && !data.getCatName().equalsIgnoreCase("0")) {
                try {
                    String catName = data.getCatName();
                    if (catName.contains("Class") && catName.split(" ").length > 1) {
                        int num = Integer.parseInt(catName.split(" ")[1]);
                        if (num <= 11) {
                            couponCode2 = "Class " + (num + 1);
                            alsoIncludedText.setText(String.format("*Unlocks all Courses for %s as well", couponCode2));
                            alsoIncludedText.setOnClickListener(v -> openSearchCourses(v));
                        } else {
                            alsoIncludedText.setVisibility(View.GONE);
                        }
                    } else {
                        alsoIncludedText.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    alsoIncludedText.setVisibility(View.GONE);
                }
            } else {
                // With no category name the unlock labels use the generic message.
                discountLabel.setText(R.string.unlock_all_message);
                timerLabel.setText(R.string.unlock_all_message);
            }
        }
        // A usable wallet balance is saved to preferences and shown with a tick; the infinity
        // bundle also shows it in the lower list.
        if (!TextUtils.isEmpty(data.getTotalEmoney()) && !data.getTotalEmoney().equalsIgnoreCase("0") && AppUtils.isNumeric(data.getTotalEmoney())) {
            prefs.edit().putString("total_emoney", data.getTotalEmoney()).apply();
            binding.llWallet.setVisibility(View.VISIBLE);
            binding.tvWalletAmount.setText(String.format("%s%s", currencySymbol, data.getTotalEmoney()));
            binding.tvWalletAmount.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_blue_tick_15dp, 0, 0, 0);
            if (subscriptionData.isInfinityBundle()) {
                binding.llWallet3.setVisibility(View.VISIBLE);
                binding.tvWalletAmount3.setText(String.format("%s%s", currencySymbol, data.getTotalEmoney()));
                binding.tvWalletAmount3.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_blue_tick_15dp, 0, 0, 0);
            }
        } else {
            binding.llWallet.setVisibility(View.GONE);
            binding.llWallet3.setVisibility(View.GONE);
        }
        // Prices need both monthly and yearly amounts; if either is zero the page shows the error
        // placeholder and no plan is selected.
        if (data.getOneMonthAmount() != 0 && data.getOneYearAmount() != 0) {
            // Each plan's disabled flag, 0 meaning enabled, decides whether both of its cards
            // show.
            if (data.getYearlyDisabled() == 0) {
                binding.llAnnual.setVisibility(View.VISIBLE);
                binding.llAnnual2.setVisibility(View.VISIBLE);
                binding.tvAnnualPrice.setText(String.format("%s%s", currencySymbol, priceFormat.format(data.getOneYearAmount())));
                binding.tvAnnualPrice2.setText(String.format("%s%s", currencySymbol, priceFormat.format(data.getOneYearAmount())));
            } else {
                binding.llAnnual.setVisibility(View.GONE);
                binding.llAnnual2.setVisibility(View.GONE);
            }
            if (data.getMonthlyDisabled() == 0) {
                binding.llMonthly.setVisibility(View.VISIBLE);
                binding.llMonthly2.setVisibility(View.VISIBLE);
                binding.tvMonthlyPrice.setText(String.format("%s%s", currencySymbol, priceFormat.format(data.getOneMonthAmount())));
                binding.tvMonthlyPrice2.setText(String.format("%s%s", currencySymbol, priceFormat.format(data.getOneMonthAmount())));
            } else {
                binding.llMonthly.setVisibility(View.GONE);
                binding.llMonthly2.setVisibility(View.GONE);
            }
            if (data.getBiyearlyDisabled() == 0) {
                biYearlyLayout.setVisibility(View.VISIBLE);
                biYearlyLayoutAlt.setVisibility(View.VISIBLE);
                biYearlyPrice.setText(String.format("%s%s", currencySymbol, priceFormat.format(data.getBiYearlySubscriptionAmount())));
                biYearlyPrice2.setText(String.format("%s%s", currencySymbol, priceFormat.format(data.getBiYearlySubscriptionAmount())));
            } else {
                biYearlyLayout.setVisibility(View.GONE);
                biYearlyLayoutAlt.setVisibility(View.GONE);
            }
            // A struck-through showing price appears only when it is above the selling price:
            // showing 3999 against 2999 prints the 3999 crossed out.
            if (data.getBiYearlySubscriptionShowingAmount() != 0
                    && data.getBiYearlySubscriptionShowingAmount() > data.getBiYearlySubscriptionAmount()) {
                final String crossedAmount = currencySymbol + priceFormat.format(data.getBiYearlySubscriptionShowingAmount());
                SpannableString spannableString = new SpannableString(crossedAmount);
                spannableString.setSpan(new StrikethroughSpan(), 0, crossedAmount.length(), 0);
                biennialCostPrice.setText(spannableString);
                biennialCostPrice2.setText(spannableString);
            }
            if (data.getOneMonthShowingAmount() != 0
                    && data.getOneMonthShowingAmount() > data.getOneMonthAmount()) {
                final String crossedAmount = currencySymbol + priceFormat.format(data.getOneMonthShowingAmount());
                SpannableString spannableString = new SpannableString(crossedAmount);
                spannableString.setSpan(new StrikethroughSpan(), 0, crossedAmount.length(), 0);
                crossedMonthlyPrice.setText(spannableString);
                monthlyCostPrice2.setText(spannableString);
            }
            if (data.getOneYearShowingAmount() != 0
                    && data.getOneYearShowingAmount() > data.getOneYearAmount()) {
                final String crossedAmount = currencySymbol + priceFormat.format(data.getOneYearShowingAmount());
                SpannableString spannableString = new SpannableString(crossedAmount);
                spannableString.setSpan(new StrikethroughSpan(), 0, crossedAmount.length(), 0);
                annualCostPrice.setText(spannableString);
                annualCostPrice2.setText(spannableString);
            }
            if (!TextUtils.isEmpty(data.getMonthlyOffer())) {
                feedbackLabel.setText(data.getMonthlyOffer());
                feedbackLabel.setVisibility(View.VISIBLE);
                monthlyOffer2.setText(data.getMonthlyOffer());
                monthlyOffer2.setVisibility(View.VISIBLE);
            } else {
                feedbackLabel.setVisibility(View.GONE);
                monthlyOffer2.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(data.getMonthlySTypeMessage())) {
                monthlySTypeMessageText.setText(data.getMonthlySTypeMessage());
                monthlySTypeMessageAlt.setText(data.getMonthlySTypeMessage());
            }
            if (!TextUtils.isEmpty(data.getYearlySTypeMessage())) {
                annualShortMessage.setText(data.getYearlySTypeMessage());
                annualShortMessage2.setText(data.getYearlySTypeMessage());
            }
            if (!TextUtils.isEmpty(data.getBiyearlySTypeMessage())) {
                biYearlySTypeMessageText.setText(data.getBiyearlySTypeMessage());
                biYearlySTypeMessageAlt.setText(data.getBiyearlySTypeMessage());
            }
            if (!TextUtils.isEmpty(data.getMonthlyMessage())) {
                monthlyMessage.setText(data.getMonthlyMessage());
                monthlyMessage2.setText(data.getMonthlyMessage());
            }
            if (!TextUtils.isEmpty(data.getYearlyMessage())) {
                annualMessage.setText(data.getYearlyMessage());
                annualMessage2.setText(data.getYearlyMessage());
            }
            if (!TextUtils.isEmpty(data.getBiyearlyMessage())) {
                biYearlyMessageText.setText(String.format("%s", data.getBiyearlyMessage()));
                biYearlyMessageAlt.setText(String.format("%s", data.getBiyearlyMessage()));
            }
            // Default selection: class categories prefer biennial, then annual, then monthly;
            // others prefer annual, then biennial, then monthly. The click runs onClick, which
            // sets amount and giftDuration.
            if (!TextUtils.isEmpty(data.getCatName()) && data.getCatName().contains("Class")) {
                if (biYearlyLayout.getVisibility() == View.VISIBLE) {
                    biYearlyLayout.performClick();
                } else if (annualLayout.getVisibility() == View.VISIBLE) {
                    annualLayout.performClick();
                } else {
                    infoLayout.performClick();
                }
                // These popular labels are set after the click, so in class categories they stay
                // visible even when the annual or monthly click hid them.
                couponAmount.setText(String.format("Popular now among %s students", data.getCatName()));
                discountView.setText(String.format("Popular now among %s students", data.getCatName()));
                couponAmount.setVisibility(View.VISIBLE);
                discountView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(data.getBiyearlyMessageLine2())) {
                    couponAmount.append(" ・  " + data.getBiyearlyMessageLine2());
                    discountView.append(" ・  " + data.getBiyearlyMessageLine2());
                }
            } else {
                couponAmount.setVisibility(View.GONE);
                discountView.setVisibility(View.GONE);
                if (annualLayout.getVisibility() == View.VISIBLE) {
                    annualLayout.performClick();
                } else if (biYearlyLayout.getVisibility() == View.VISIBLE) {
                    biYearlyLayout.performClick();
                } else {
                    infoLayout.performClick();
                }
            }
            // End dates kept for checkout; the yearly one goes into the field named bundleTitle.
            monthlyEndDate = data.getMonthlyEndDate();
            bundleTitle = data.getYearlyEndDate();
            biYearlyEndDate = data.getBiYearlyEndDate();
        } else {
            // Shown instead of plans when a monthly or yearly amount is missing.
            contentLayout2.setVisibility(View.VISIBLE);
            errorText.setText(R.string.something_went_wrong);
        }
    }


    // Shows a link in the shared dialog slot with copy, share and close actions; askForHelp uses
    // it for a payment link.
    private void showMessageDialog(String giftMessage) {
        dialog = new Dialog(this);
        DialogBinding binding = DialogBinding.inflate(getLayoutInflater());
        dialog.setCancelable(true);
        dialog.setContentView(binding.getRoot());

        binding.tvMessage.setText(giftMessage);
        binding.tvCopy.setOnClickListener(view -> onInviteCodeCopy(binding, view));
        binding.tvShare.setOnClickListener(view -> onPaymentLinkShare(binding, view));
        binding.ivClose.setOnClickListener(view -> onCloseDialog(view));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        try {
            if (!isFinishing() && !isDestroyed()) {
                dialog.show();
            }
        } catch (Exception ignore) {
        }
    }



    // Applies a typed code from the coupon dialog; an empty field does nothing and the dialog
    // stays open.
    private void applyReferralCode(EditText etCode, View view) {
        String code = etCode.getText().toString().trim();
        if (!TextUtils.isEmpty(code)) {
            alertDialog.dismiss();
            applyReferralCode(code, "");
            analytics.logEvent("Sub_input_have_a_referral_code_apply", null);
        }
    }


    // Replaces any help dialog with a call or WhatsApp choice. Each option closes it and clicks
    // the matching button on the page, which dials or opens chat; cancelling it reopens the
    // need-help dialog.
    private void showCallWhatsAppDialog() {
        if (activeDialog != null && activeDialog.isShowing()) {
            activeDialog.dismiss();
        }
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_call_whatsapp, null);
        LinearLayout llTitle = dialogView.findViewById(R.id.llTitle);
        int padding = ViewUtils.dpToPx(this, 15);
        llTitle.setPaddingRelative(padding, padding, padding, 0);

        TextView tvCall = dialogView.findViewById(R.id.tvCall2);
        TextView tvWhatsApp = dialogView.findViewById(R.id.tvWhatsApp2);

        tvCall.setOnClickListener(view -> onContinueClick(view));
        tvWhatsApp.setOnClickListener(view -> onPayClick(view));

        activeDialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .setCancelable(true)
                .create();
        activeDialog.setOnCancelListener(dialogInterface -> onDialogSkip(dialogInterface));

        try {
            if (!isFinishing() && !isDestroyed()) {
                activeDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Shows all FAQs with a search box. faqList is what the adapter shows and tempList the full
    // copy, and typing refilters faqList from tempList before notifying. Needs subscriptionData to
    // be loaded.
    private void showFaqDialog() {
        FaqDialogBinding binding = FaqDialogBinding.inflate(getLayoutInflater());
        ArrayList<SubscriptionPaymentData.BundleFAQ> faqList = new ArrayList<>(subscriptionData.getBundleFAQList());
        ArrayList<SubscriptionPaymentData.BundleFAQ> tempList = new ArrayList<>(subscriptionData.getBundleFAQList());
        FaqExpandableAdapter adapter = new FaqExpandableAdapter(faqList, true);
        binding.elvFaq.setAdapter(adapter);
        // The adapter is in full-list mode, where its count comes from faqList's size, so
        // filtering alone changes the rows shown.
        adapter.setGroupCount(faqList.size());
        adapter.notifyDataSetChanged();
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String query = s.toString().trim();
                if (!TextUtils.isEmpty(query)) {
                    faqList.clear();
                    for (int i = 0; i < tempList.size(); i++) {
                        // Case-insensitive substring match on the question only: refund matches
                        // Refund policy, and answers are not searched.
                        if (tempList.get(i).getQuestion().toLowerCase().contains(query.toLowerCase())) {
                            faqList.add(tempList.get(i));
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    faqList.clear();
                    faqList.addAll(tempList);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // Closing the search hides the list and restores every question.
        binding.ivCloseSearch.setOnClickListener(view -> {
            binding.elvFaq.setVisibility(View.GONE);
            binding.etSearch.setVisibility(View.GONE);
            binding.ivCloseSearch.setVisibility(View.GONE);
            binding.llTitle.setVisibility(View.VISIBLE);
            binding.etSearch.setText("");
            faqList.clear();
            faqList.addAll(tempList);
            adapter.notifyDataSetChanged();
        });

        binding.tvContactUs.setOnClickListener(view -> submitProblem(binding, view));
        binding.ivSearch.setOnClickListener(view -> {
            binding.etSearch.setVisibility(View.VISIBLE);
            binding.elvFaq.setVisibility(View.VISIBLE);
            binding.ivCloseSearch.setVisibility(View.VISIBLE);
            binding.llTitle.setVisibility(View.GONE);
        });
        activeDialog = new AlertDialog.Builder(this)
                .setView(binding.getRoot())
                .setCancelable(true)
                .create();
        // Cancelling reopens the need-help dialog.
        activeDialog.setOnCancelListener(dialogInterface -> onDialogCancel(dialogInterface));

        try {
            if (!isFinishing() && !isDestroyed()) {
                activeDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Item handler for the need-help list: 0 and 1 open the problem dialog for purchasing or for
    // payment options, 2 opens the FAQ dialog, and 3 swaps the list for a free-text box. The
    // option text is then logged.
    private void onContactOptionSelected(ListView lvOptions, EditText etComment, TextView tvSubmitProblem, TextView tvCheckFaq, TextView tvExtraCharges, TextView tvHeader, String[] prob, AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                alertDialog.dismiss();
                showContactUsDialog(true);
                break;
            case 1:
                alertDialog.dismiss();
                showContactUsDialog(false);
                break;
            case 2:
                alertDialog.dismiss();
                showFaqDialog();
                break;
            case 3:
                lvOptions.setVisibility(View.GONE);
                etComment.setVisibility(View.VISIBLE);
                tvSubmitProblem.setVisibility(View.VISIBLE);
                tvCheckFaq.setVisibility(View.VISIBLE);
                tvExtraCharges.setVisibility(View.GONE);
                tvHeader.setText("How can we help you?");
                break;
        }
        Bundle bundle = new Bundle();
        bundle.putString("Option", prob[position]);
        analytics.logEvent("Sub_contact_us_popup_click", bundle);
    }



    // Opens the gift recipient form in the shared dialog slot; submit goes to validateContactForm,
    // which opens checkout for the recipient.
    private void showCouponDialog() {
        dialog = new Dialog(this);
        ContactDialogBinding binding = ContactDialogBinding.inflate(getLayoutInflater());
        dialog.setCancelable(true);
        dialog.setContentView(binding.getRoot());

        // The form starts with the code applied on the main screen.
        binding.etCouponCode.setText(couponSource);
        binding.btnSubmit.setOnClickListener(view -> validateContactForm(binding, view));

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        try {
            if (!isFinishing() && !isDestroyed()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Shows the gift confirmation with the recipient's name, email, phone and gift code, a
    // tappable subscription link and share actions. The share text depends on giftDuration, the
    // plan selected on this screen, and Done leaves the screen with RESULT_OK.
    private void showGiftSuccessDialog(TransactionStatusModel status, String finalCourseName) {
        Dialog dialog = new Dialog(this);
        GiftSuccessDialogBinding binding = GiftSuccessDialogBinding.inflate(getLayoutInflater());
        dialog.setCancelable(true);
        dialog.setContentView(binding.getRoot());

        if (finalCourseName != null && !finalCourseName.isEmpty()) {
            binding.tvTitle.setText(AppUtils.fromHtml(String.format("You have successfully gifted\n<b>“%s”</b> to %s!", finalCourseName, status.getGiftSubName())));
        } else {
            binding.tvTitle.setText(String.format("You have successfully gifted LearnSpace Plus subscription to %s!", status.getGiftSubName()));
        }

        binding.tvEmail.setText(String.format("Email: %s", status.getGiftSubEmailId()));
        binding.tvPhone.setText(String.format("Ph: %s", status.getGiftSubphn()));
        binding.tvGiftCode.setText(String.format("Gifting code: %s ", status.getGiftSubCoupon()));

        // The share message depends on the gifted plan's duration
        String shareMessage;
        // Only the values 1, 2 and 4 produce a message. Any other value, including the initial -1,
        // leaves shareMessage empty, and the share buttons then send empty text.
        switch (giftDuration) {
            case 1:
                if (finalCourseName != null && !finalCourseName.isEmpty()) {
                    shareMessage = String.format("I am gifting you %s for your better understanding of concepts. You can use this gift code: %s valid for 1 Month and be a part of LearnSpace Plus.  %s", finalCourseName, status.getGiftSubCoupon(), status.getSubscriptionPageLink());
                } else {
                    shareMessage = String.format("I am gifting you LearnSpace Plus for your better understanding of concepts. You can use this gift code: %s valid for 1 Month and be a part of LearnSpace Plus.  %s", status.getGiftSubCoupon(), status.getSubscriptionPageLink());
                }
                break;
            case 2:
                if (finalCourseName != null && !finalCourseName.isEmpty()) {
                    shareMessage = String.format("I am gifting you %s for your better understanding of concepts. You can use this gift code: %s valid for 1 Year and be a part of LearnSpace Plus.  %s", finalCourseName, status.getGiftSubCoupon(), status.getSubscriptionPageLink());
                } else {
                    shareMessage = String.format("I am gifting you LearnSpace Plus for your better understanding of concepts. You can use this gift code: %s valid for 1 Year and be a part of LearnSpace Plus.  %s", status.getGiftSubCoupon(), status.getSubscriptionPageLink());
                }
                break;
            case 4:
                if (finalCourseName != null && !finalCourseName.isEmpty()) {
                    shareMessage = String.format("I am gifting you %s for your better understanding of concepts. You can use this gift code: %s valid for 2 Years and be a part of LearnSpace Plus.  %s", finalCourseName, status.getGiftSubCoupon(), status.getSubscriptionPageLink());
                } else {
                    shareMessage = String.format("I am gifting you LearnSpace Plus for your better understanding of concepts. You can use this gift code: %s valid for 2 Years and be a part of LearnSpace Plus.  %s", status.getGiftSubCoupon(), status.getSubscriptionPageLink());
                }
                break;
            default:
                shareMessage = "";
        }
        binding.tvShareWith.setText(String.format("Share this code with %s ", status.getGiftSubName()));
        binding.tvStepOne.setText(String.format("1. Tell %s to Login to LearnSpace with their email id  ", status.getGiftSubName()));
        String textToSetSpan = String.format("2. Open the link: %s or go to subscription page on the app", status.getSubscriptionPageLink());

        SpannableString spannableString = new SpannableString(textToSetSpan);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String u = status.getSubscriptionPageLink();
                Intent i = new Intent("android.intent.action.VIEW");
                i.setData(Uri.parse(u));
                startActivity(i);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };

        // The link sits between the ':' and the following "or"
        int startSpan = textToSetSpan.indexOf(":") + 1;
        // The span starts right after the colon, so it includes the space before the link, and
        // ends at the first or in the text.
        int endSpan = textToSetSpan.indexOf("or");
        spannableString.setSpan(clickableSpan, startSpan, endSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.tvStepTwo.setText(spannableString);
        // LinkMovementMethod lets the span receive taps; the transparent highlight hides the tap
        // flash.
        binding.tvStepTwo.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvStepTwo.setHighlightColor(Color.TRANSPARENT);

        // Both share buttons send the same message, which is empty for a duration other than 1, 2
        // or 4.
        binding.tvShare.setOnClickListener(view -> shareText(shareMessage, view));
        binding.tvWhatsApp.setOnClickListener(view -> shareOnWhatsapp(shareMessage, view));
        binding.tvDone.setOnClickListener(view -> closeDialogAndFinish(dialog, view));
        binding.ivClose.setOnClickListener(view -> dialog.dismiss());
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
    }


    // Free-text submit from the need-help dialog, sent with codes 4 and 0; an empty box toasts
    // instead.
    private void submitProblem(EditText etComment, View view) {
        if (!TextUtils.isEmpty(etComment.getText().toString().trim())) {
            submitProblemReport(4, 0, etComment.getText().toString().trim(), false);
        } else
            Toast.makeText(SubscriptionPaymentActivity.this, "Please explain your problem", Toast.LENGTH_LONG).show();
    }


    // Opens the problem list for purchasing or for payment options; the flag picks the header and
    // the string array. Picking an option shows the submit button with a label for it, and the
    // submit listener acts on the index shared through selectedOption.
    private void showContactUsDialog(boolean isDefaultProblem) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_contact_us, null);

        LinearLayout llBankDetails = view.findViewById(R.id.llBankDetails);
        EditText etComment = view.findViewById(R.id.etComment);
        TextView tvSubmitProblem = view.findViewById(R.id.tvSubmitProblem);
        TextView tvHeader = view.findViewById(R.id.tvHeader);
        TextView tvSubHeader = view.findViewById(R.id.tvSubHeader);
        TextView tvExtraCharges = view.findViewById(R.id.tvExtraCharges);
        TextView tvCallWhatsApp = view.findViewById(R.id.tvCallWhatsApp);
        TextView tvCheckFaq = view.findViewById(R.id.tvCheckFaq);
        ListView lvOptions = view.findViewById(R.id.lvOptions);

        tvSubHeader.setText("Please select a problem:");

        String[] prob;
        if (isDefaultProblem) {
            tvHeader.setText("Not able to Purchase");
            prob = getResources().getStringArray(R.array.infinity_problems);
        } else {
            tvHeader.setText("Facing problem with Payment Options");
            prob = getResources().getStringArray(R.array.payment_option_problems);
        }

        // One-element array so the item listener can write the index that the submit listener
        // reads later.
        final int[] selectedOption = new int[1];

        FaqAdapter adapter = new FaqAdapter(this, new ArrayList<>(Arrays.asList(prob)), true);
        lvOptions.setAdapter(adapter);

        lvOptions.setOnItemClickListener((parent, view1, position, id) -> {
            selectedOption[0] = position;
            adapter.setSelectedPosition(position);
            adapter.notifyDataSetChanged();

            // Show the submit button when an option is selected
            tvSubmitProblem.setVisibility(View.VISIBLE);

            switch (position) {
                // Option 1 asks for bank details, while 0, 2 and 3 submit a problem; other
                // positions keep the current label.
                case 1:
                    tvSubmitProblem.setText("Get Bank Details");
                    tvExtraCharges.setVisibility(View.GONE);
                    break;
                case 0:
                case 2:
                case 3:
                    tvSubmitProblem.setText(R.string.submit_problem);
                    tvExtraCharges.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        });

        ContactSubmitListener listener;
        listener = new ContactSubmitListener(this, selectedOption, lvOptions, etComment, tvCheckFaq, tvSubHeader, tvHeader, tvSubmitProblem, isDefaultProblem, llBankDetails, tvCallWhatsApp, prob);

        tvSubmitProblem.setOnClickListener(listener);
        // The FAQ link closes this dialog and opens the FAQ dialog.
        tvCheckFaq.setOnClickListener(view1 -> dismissContactAndRetry(view1));

        activeDialog = new AlertDialog.Builder(this)
                .setView(view)
                .setCancelable(true)
                .create();

        activeDialog.setOnCancelListener(dialogInterface -> onExitDialogCancel(dialogInterface));

        try {
            if (!isFinishing() && !isDestroyed()) { // Check if the activity is not finishing and not destroyed
                activeDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Opens checkout for the selected plan with request code 100, which onActivityResult handles.
    // name, email and phone describe a gift recipient and are empty for a self purchase. It then
    // sets a reminder notification for 15 minutes later.
    private void startPaymentOptions(String name, String email, String phoneNumber) {
        Intent intent1 = new Intent(SubscriptionPaymentActivity.this, PaymentOptionActivity.class);
        intent1.putExtra("catId", catId);
        intent1.putExtra("catName", catName);
        intent1.putExtra("courseId", courseId);
        intent1.putExtra("purchaseType", giftDuration);
        intent1.putExtra("inviteCode", inviteCode);
        intent1.putExtra("finalAmount", amount);
        intent1.putExtra("actualAmount", actualAmount);
        intent1.putExtra("GiftEmail", email);
        intent1.putExtra("GiftName", name);
        intent1.putExtra("GiftPhn", phoneNumber);
        intent1.putExtra("currencyType", currencyType);
        intent1.putExtra("currencySymbol", currencySymbol);
        intent1.putExtra("bundleId", bundleId);
        intent1.putExtra("bundleTitle", binding.tvItemTitle.getText().toString());
        intent1.putExtra("bundleImage", subscriptionData != null? subscriptionData.getBundleIconPath() : "");
        Logger.log("purchaseType>", giftDuration + "");
        // Validity date for the plan: 1 is monthly, 2 yearly, and anything else takes the biennial
        // date.
        if (giftDuration == 1) {
            intent1.putExtra("subscriptionValidDate", monthlyEndDate);
            Logger.log("EndDate>", monthlyEndDate + "");
        } else if (giftDuration == 2) {
            intent1.putExtra("subscriptionValidDate", bundleTitle);
            Logger.log("EndDate>", bundleTitle + "");
        } else {
            intent1.putExtra("subscriptionValidDate", biYearlyEndDate);
            Logger.log("EndDate>", biYearlyEndDate + "");
        }
        startActivityForResult(intent1, 100);
        try {
            Calendar cal = Calendar.getInstance();
            // 15 minutes, 900000 ms, from now.
            cal.setTimeInMillis(System.currentTimeMillis() + 1000* 60*15);
            Intent output = new Intent(this, SubscriptionPaymentActivity.class); // Open a subscription activity
            Intent store = new Intent(this, MyNotificationPublisher.class); // Schedule a purchase reminder 15 minutes from now
            store.putExtra("catId", catId);
            store.putExtra("catName", catName);
            store.putExtra("intent", output);
            store.putExtra("title", "Smarter Learning = Smarter You 😎");
            store.putExtra("text", "Don't let the offer go. Tap to complete your purchase now.");
            store.putExtra("icon", R.drawable.notification_large_new);
            // Request code 1140 is the one cancelFailureAlarms cancels after a successful payment;
            // cancel then set replaces any earlier reminder with this one.
            int id = 1140;
            store.putExtra(MyNotificationPublisher.NOTIFICATION_ID, id);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, id, store, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            if (manager != null) {
                manager.cancel(pendingIntent);
                manager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
            }
        } catch (Exception ignored) {}
    }


    // Logs 25, 50 and 100 percent scroll events once each, shows the pay bar once the annual price
    // has come into view, and logs the course section once.
    private void trackScrollDepth(NestedScrollView v, int scrollX, int scrollY, int oldX, int oldY) {
        // Calculate the percentage of the view that has been scrolled
        double scrollDepthPercentage = (scrollY / (double) v.getChildAt(0).getHeight()) * 100;
        // Check if the view has been scrolled by a certain percentage
        if (scrollDepthPercentage >= 25 && scrollDepthPercentage < 50 && !isOfferVisible) {
            // Ranges are checked in order, so scrolling 600 of 2000 pixels, 30 percent, logs the
            // 25 event; a jump straight past 50 logs only the 50 event.
            analytics.logEvent("Subscription_Screen_25_Scroll", null);
            isOfferVisible = true;
        } else if (scrollDepthPercentage >= 50 && scrollDepthPercentage < 100 && !feedbackSending) {
            analytics.logEvent("Subscription_Screen_50_Scroll", null);
            feedbackSending = true;
        } else if (scrollDepthPercentage == 100 && !isFeedbackShown) {
            analytics.logEvent("Subscription_Screen_100_Scroll", null);
            isFeedbackShown = true;
        }
        Rect scrollBounds = new Rect();
        scrollView.getHitRect(scrollBounds);
        // getLocalVisibleRect returns true when any part of the trigger view, the annual price,
        // lies on screen. The views are only ever shown here, never hidden again.
        if (yearlyPrice.getLocalVisibleRect(scrollBounds)) {
            // Show the bottom views once the trigger view is visible
            couponLayout.setVisibility(View.VISIBLE);
            applyOfferCard.setVisibility(View.VISIBLE);
        }
        // The course section event fires on first sight only.
        if (categoryCoursesLayout.getLocalVisibleRect(scrollBounds) && !courseSectionSeen) {
            analytics.logEvent("Sub_courses_for_you", null);
            courseSectionSeen = true;
        }
    }


    // Tells the server a payment failed or was cancelled; the response is ignored.
    private void notifyPaymentCancelled(String message) {
        // The order id sent to the cancellation endpoint is the transaction id of the result.
        CommonParams params = new CommonParams.Builder()
                .add("token", userManager.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("OrderId", transactionId)
                .add("Message", message)
                .build();
        RestClient.getNewApiInterface()
                .paymentCancelledByUser(params.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(SubscriptionPaymentActivity.this, "CancelledPaymentByUser", params.toString()) {
                    @Override
                    public void success(StatusMessage data) {
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }


    // Local broadcast for in-app receivers after a category or infinity purchase.
    private void broadcastContentPurchased() {
        Intent broadcast = new Intent("content_purchased");
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
    }


    // The first argument is the transaction id and the second the amount text, both passed on to
    // loadTransactionStatus.
    private void showSubscriptionDate(String endDate, String todayDate) {
        loadTransactionStatus(endDate, todayDate, true, "true");
    }


    // Local broadcast carrying the bundle id after a bundle purchase.
    private void broadcastPartnerCoursePurchased() {
        Intent broadcastIntent = new Intent("partner_course_purchased");
        broadcastIntent.putExtra("bundleId", bundleId);
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);
    }


    // Sets a one-hour alarm, 3600000 ms, for FailureStatusReceiver with the bundle id and the
    // title now on the failure panel. Request code -273 matches cancelFailureAlarms, and cancel
    // then set keeps a single alarm.
    private void scheduleFailureAlarm() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis() + 1000*60*60*1);
        Intent intent = new Intent(this, FailureStatusReceiver.class);
        intent.putExtra("bundleId", bundleId);
        intent.putExtra("bundleTitle", binding.paymentFailure.tvBundleTitle.getText().toString());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, -273, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (manager != null) {
            manager.cancel(pendingIntent);
            manager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
        }
    }


    // Copies the link shown in the dialog and closes it.
    private void onInviteCodeCopy(DialogBinding binding, View view) {
        copyToClipboard(binding.tvMessage.getText().toString());
        dialog.dismiss();
    }


    // Fills the invite section: the message with code and amount, and a list pairing each
    // referral_string line with the icon at the same index.
    private void showReferralInfo(String inviteCode, String inviteAmount) {
        inviteText.setText(AppUtils.fromHtml("Share your invite code <b>"+ inviteCode +"</b><br>Earn Rs " + inviteAmount + " for every friend you invite"));

        String[] stringArray = getResources().getStringArray(R.array.referral_string);
        TypedArray typedArray = getResources().obtainTypedArray(R.array.referral_icons);
        int[] resIds = new int[typedArray.length()];
        for (int i = 0; i < typedArray.length(); i++) {
            int resId = typedArray.getResourceId(i, 0);
            resIds[i] = resId;
        }

        ArrayList<Reason> referralList = new ArrayList<>();
        // The second and third lines carry 20 as the amount; an invite amount of 50 turns Earn 20
        // into Earn 50. Every 20 in those lines is replaced, and the icon array must be at least
        // as long as the strings.
        stringArray[1] = stringArray[1].replace("20", inviteAmount);
        stringArray[2] = stringArray[2].replace("20", inviteAmount);
        for (int i = 0; i < stringArray.length; i++) {
            Reason data = new Reason(resIds[i], stringArray[i]);
            referralList.add(data);
        }
        // TypedArray must be recycled once the ids are read.
        typedArray.recycle();
        courseRecyclerView.setLayoutManager(new LinearLayoutManager((this)));
        courseRecyclerView.setAdapter(new ReferralAdapter(this, referralList));
    }


    // Shares the link text through the system chooser.
    private void sharePaymentLink(String uri) {
        String shareBody = "Payment Link: "+ uri;
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Payment Link"));
    }


    private void onPaymentLinkShare(DialogBinding binding, View view) {
        sharePaymentLink(binding.tvMessage.getText().toString());
        dialog.dismiss();
    }


    // Shows the wallet saving in the shared dialog slot, replacing any dialog still open there.
    // The parameter hides the field of the same name.
    private void showCouponApplied(double discountAmount2) {
        // Inflate dialog_coupon_applied.xml layout
        View view = View.inflate(this, R.layout.dialog_coupon_applied, null);
        TextView tvCouponName = view.findViewById(R.id.tvCouponName);
        TextView tvCouponDiscount = view.findViewById(R.id.tvCouponDiscount);
        TextView tvMessage = view.findViewById(R.id.tvMessage);
        TextView tvSavings = view.findViewById(R.id.tvSavings);
        TextView tvOkay = view.findViewById(R.id.tvOkay);

        tvMessage.setVisibility(View.GONE);
        tvCouponName.setText("Studyverse Money applied!");
        tvCouponDiscount.setText(String.format("%s%s", currencySymbol, priceFormat.format(discountAmount2)));
        tvSavings.setText("Saved by applying Studyverse Money");
        // OK button text is the pay bar price then its plan text, as on the pay bar itself.
        tvOkay.setText(biYearlyOfferLabel.getText() + " " + dialogOkayText.getText());
        tvOkay.setOnClickListener(this::onOfferDismiss);
        // Replace any dialog that is still showing
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        if (dialog.getWindow() != null){
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        try {
            if (!isFinishing() && !isDestroyed()){
                dialog.show();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }


    // Asks for details on the chosen exit reason; the parameter is the reason index. The dialog
    // cannot be cancelled, so Skip or a valid submit both end the screen.
    private void showReasonDialog(int colorCode) {
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_answer, null);
        EditText input = view.findViewById(R.id.etUserInput);

        alertDialog = new AlertDialog.Builder(SubscriptionPaymentActivity.this)
                .setIcon(R.drawable.ic_valmerix_50dp)
                .setTitle(R.string.valmerix)
                .setCancelable(false)
                .setMessage(reasonHints[colorCode])
                .setView(view)
                .setPositiveButton(R.string.submit, null)
                .setNegativeButton(R.string.skip, this::onExitConfirm)
                .create();
        alertDialog.setOnShowListener(dialogInterface -> setupFeedbackSubmit(input, colorCode, dialogInterface));
        try {
            if (!isFinishing() && !isDestroyed()){
                alertDialog.show();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }


    // Closes the link dialog.
    private void onCloseDialog(View v) {
        dialog.dismiss();
    }


    // Fills the success panel for a purchase. Callers pass isCourseOnlybundle, isInfinitybundle
    // and ishasbundle as the last three flags: without a bundle the infinity title and image show,
    // and for the infinity bundle or no bundle the courses list shows and a content broadcast goes
    // out; otherwise course-only purchases hide the list and a bundle broadcast goes out.
    private void showPurchasedBundle(String bundleName, String bundleIconUrl, ArrayList<Course> topCourseList, boolean hideCoursesSection, boolean syncSelectedCourses, boolean isSubscriptionPurchase) {
        if (!isSubscriptionPurchase) {
            binding.paymentSuccess.countText.setText(R.string.valmerix_infinity);
            binding.paymentSuccess.imageView.setImageResource(R.mipmap.ic_infinity_newer);
        } else {
            if (bundleName != null && !bundleName.isEmpty()) binding.paymentSuccess.countText.setText(bundleName);
            if (!this.isFinishing() && !this.isDestroyed() && bundleIconUrl != null) {
                if (bundleIconUrl.contains(".svg")) {
                    Glide.with(this)
                            .load(bundleIconUrl)
                            .dontAnimate()
                            .placeholder(R.mipmap.no_image_icon)
                            .into(binding.paymentSuccess.imageView);
                }
                else {
                    RequestBuilder<Drawable> req = Glide.with(this)
                            .load(bundleIconUrl)
                            .dontAnimate()
                            .placeholder(R.mipmap.no_image_icon);
                    req.into(binding.paymentSuccess.imageView);
                }
            }
        }
        if (bundleName != null && !bundleName.isEmpty()){
            binding.paymentSuccess.messageText.setText(
                    AppUtils.fromHtml(String.format(
                            "You have successfully purchased<br><b>“%s”</b>",
                            bundleName))
            );
        }
        if (syncSelectedCourses || !isSubscriptionPurchase) {
            if (topCourseList != null && topCourseList.size() != 0) {
                binding.paymentSuccess.coursesSection.setVisibility(View.VISIBLE);
                binding.paymentSuccess.coursesList.setLayoutManager(new LinearLayoutManager(this));
                binding.paymentSuccess.coursesList.setAdapter(new TopCoursesAdapter(this, topCourseList, new OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        if (position > -1 && position < topCourseList.size()) {
                            Course course = topCourseList.get(position);
                            if (course.getBundleId() != 0) {
                                Intent intent = new Intent(SubscriptionPaymentActivity.this, PackageActivity.class);
                                intent.putExtra("bundleId", course.getBundleId());
                                startActivity(intent);
                            } else {
                                CourseNavigator.openCourse(SubscriptionPaymentActivity.this, course.getCourseId());
                            }
                        }
                    }
                }));
            } else {
                binding.paymentSuccess.coursesSection.setVisibility(View.GONE);
            }
            broadcastContentPurchased();
        } else {
            if (hideCoursesSection || (topCourseList == null || topCourseList.size() == 0)) {
                binding.paymentSuccess.coursesSection.setVisibility(View.GONE);
            } else {
                binding.paymentSuccess.coursesSection.setVisibility(View.VISIBLE);
                binding.paymentSuccess.coursesList.setLayoutManager(new LinearLayoutManager(this));
                binding.paymentSuccess.coursesList.setAdapter(new TopCoursesAdapter(this, topCourseList, new OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        if (position > -1 && position < topCourseList.size()) {
                            Course course = topCourseList.get(position);
                            if (course.getBundleId() != 0) {
                                Intent intent = new Intent(SubscriptionPaymentActivity.this, PackageActivity.class);
                                intent.putExtra("bundleId", course.getBundleId());
                                startActivity(intent);
                            } else {
                                CourseNavigator.openCourse(SubscriptionPaymentActivity.this, course.getCourseId());
                            }
                        }
                    }
                }));
            }
            broadcastPartnerCoursePurchased();
        }
    }


    // Closes the choice dialog and dials through the call button.
    private void onContinueClick(View view) {
        activeDialog.dismiss();
        bundleTitleView.performClick();
    }


    // Closes the choice dialog and opens chat through the WhatsApp button.
    private void onPayClick(View view) {
        activeDialog.dismiss();
        emailUsButton.performClick();
    }


    // Cancelling the choice dialog reopens the need-help dialog.
    private void onDialogSkip(DialogInterface dialogInterface) {
        closeButton.performClick();
    }


    // Applies a coupon, referral or gift code and updates the shown prices and offer dialogs.
    private void applyReferralCode(String code, String value) {
        // Nothing is sent when both yearly and biennial plans are disabled. value is the coupon's
        // fixed discount text when picked from the list and empty when typed or reapplied after a
        // load.
        if (subscriptionData.getYearlyDisabled() == 1 && subscriptionData.getBiyearlyDisabled() == 1) return;

        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userManager.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("ReferralCode", code)
                .add("categoryId", catId)
                .add("bundleid", bundleId)
                .add("currencyType", currencyType)
                .build();
        RestClient.getNewApiInterface().applyReferral(commonParams.getMap()).enqueue(new ResponseResolver<ReferralData>(this, true, true, "ApplyReferral", commonParams.toString()) {
            @Override
            public void success(final ReferralData referralData) {
                // Recorded before the outcome is known, even for an invalid code.
                couponSource = code;
                try {
                    if (!referralData.isGiftSubCodeApplied()) {
                        if (referralData.isCodeApplied()) {

                            // Repricing runs for a code other than the stored one, or when the
                            // yearly price differs from the offer's minimum; the stored code with
                            // the price already at the minimum skips all of it and is removed from
                            // preferences.
                            if (!lastCouponCode.equalsIgnoreCase(code) || subscriptionData.getOneYearAmount() != referralData.getInfinityOfferPrice().getYearlyMinPayAmount()) {
                                // Stored so the next visit reapplies it through lastCouponCode.
                                prefs.edit().putString("valid_coupon_code", code).apply();
                                inviteCode = code;
                                couponApplied = true;
                                pendingMessage = value;
                                couponLayout3.setVisibility(View.VISIBLE);
                                if (binding.llPricing2.getVisibility() == View.VISIBLE)
                                    bottomLayout.setVisibility(View.VISIBLE);
                                applyReferral.setVisibility(View.GONE);
                                applyReferral2.setVisibility(View.GONE);
                                cancelText.setText(AppUtils.fromHtml("</b></font>" + code.toUpperCase() + " (Coupon Applied) <font color='#000000'><b>"));
                                couponAppliedText2.setText(AppUtils.fromHtml("</b></font>" + code.toUpperCase() + " (Coupon Applied) <font color='#000000'><b>"));

                                confirmLabel.setText(String.format("%s%s off", currencySymbol, value));
                                couponDetailText2.setText(String.format("%s%s off", currencySymbol, value));

                                cancelText.setCompoundDrawablesRelativeWithIntrinsicBounds(com.valmerix.gatemech.R.drawable.ic_blue_tick_15dp, 0, 0, 0);
                                couponAppliedText2.setCompoundDrawablesRelativeWithIntrinsicBounds(com.valmerix.gatemech.R.drawable.ic_blue_tick_15dp, 0, 0, 0);
                                // With a wallet balance the offer's wallet-adjusted prices are
                                // used, under the same valid-number rules as applyValmeRixMoney;
                                // without one the plain offer prices replace all three amounts.
                                if (!TextUtils.isEmpty(subscriptionData.getTotalEmoney()) && !subscriptionData.getTotalEmoney().equalsIgnoreCase("0") && AppUtils.isNumeric(subscriptionData.getTotalEmoney())) {
                                    if (subscriptionData.getBiYearlySubscriptionAmount() != 0 && subscriptionData.getBiyearlyDisabled() == 0 && !TextUtils.isEmpty(referralData.getInfinityOfferPrice().getFinalBiYearlyPriceAfterUseEmoney()) && !referralData.getInfinityOfferPrice().getFinalBiYearlyPriceAfterUseEmoney().equalsIgnoreCase("0") && AppUtils.isNumeric(referralData.getInfinityOfferPrice().getFinalBiYearlyPriceAfterUseEmoney())) {
                                        subscriptionData.setBiYearlySubscriptionAmount(Double.parseDouble(referralData.getInfinityOfferPrice().getFinalBiYearlyPriceAfterUseEmoney()));
                                        biYearlyLayout.setVisibility(View.VISIBLE);
                                        biYearlyLayoutAlt.setVisibility(View.VISIBLE);
                                        biYearlyPrice.setText(String.format("%s%s", currencySymbol, referralData.getInfinityOfferPrice().getFinalBiYearlyPriceAfterUseEmoney()));
                                        biYearlyPrice2.setText(String.format("%s%s", currencySymbol, referralData.getInfinityOfferPrice().getFinalBiYearlyPriceAfterUseEmoney()));
                                    } else {
                                        biYearlyLayout.setVisibility(View.GONE);
                                        biYearlyLayoutAlt.setVisibility(View.GONE);
                                    }
                                    if (!TextUtils.isEmpty(referralData.getInfinityOfferPrice().getFinalYearlyPriceAfterUseEmoney()) && !referralData.getInfinityOfferPrice().getFinalYearlyPriceAfterUseEmoney().equalsIgnoreCase("0") && AppUtils.isNumeric(referralData.getInfinityOfferPrice().getFinalYearlyPriceAfterUseEmoney())) {
                                        subscriptionData.setOneYearAmount(Double.parseDouble(referralData.getInfinityOfferPrice().getFinalYearlyPriceAfterUseEmoney()));
                                        yearlyPrice.setText(String.format("%s%s", currencySymbol, referralData.getInfinityOfferPrice().getFinalYearlyPriceAfterUseEmoney()));
                                        yearlyPrice2.setText(String.format("%s%s",currencySymbol,referralData.getInfinityOfferPrice().getFinalYearlyPriceAfterUseEmoney()));
                                    }
                                    if (!TextUtils.isEmpty(referralData.getInfinityOfferPrice().getFinalMonthlyPriceAfterUseEmoney()) && !referralData.getInfinityOfferPrice().getFinalMonthlyPriceAfterUseEmoney().equalsIgnoreCase("0") && AppUtils.isNumeric(referralData.getInfinityOfferPrice().getFinalMonthlyPriceAfterUseEmoney())) {
                                        subscriptionData.setOneMonthAmount(Double.parseDouble(referralData.getInfinityOfferPrice().getFinalMonthlyPriceAfterUseEmoney()));
                                        monthlyPrice.setText(String.format("%s%s", currencySymbol, referralData.getInfinityOfferPrice().getFinalMonthlyPriceAfterUseEmoney()));
                                        monthlyPrice2.setText(String.format("%s%s",currencySymbol, referralData.getInfinityOfferPrice().getFinalMonthlyPriceAfterUseEmoney()));
                                    }
                                    applyWallet.setText(com.valmerix.gatemech.R.string.applied);
                                    emoneyStatusTextSecond.setText(com.valmerix.gatemech.R.string.applied);
                                } else {
                                    Logger.log("valmerixMoney is 0", "true");
                                    Logger.log("biYearlyCourseCostPriceWithoutAnyOffer2", subscriptionData.getBiYearlySubscriptionAmount() + "");
                                    Logger.log("AfterUseMoney2", subscriptionData.getFinalBiYearlyPriceAfterUseEmoney() + "");
                                    Logger.log("yearlyMoney2", referralData.getInfinityOfferPrice().getYearlyprice() + "");
                                    yearlyPrice.setText(String.format("%s%s", currencySymbol, priceFormat.format(referralData.getInfinityOfferPrice().getYearlyprice())));
                                    yearlyPrice2.setText(String.format("%s%s",currencySymbol, priceFormat.format(referralData.getInfinityOfferPrice().getYearlyprice())));
                                    monthlyPrice.setText(String.format("%s%s", currencySymbol, priceFormat.format(referralData.getInfinityOfferPrice().getMonthlyprice())));
                                    monthlyPrice2.setText(String.format("%s%s",currencySymbol, priceFormat.format(referralData.getInfinityOfferPrice().getMonthlyprice())));
                                    if (subscriptionData.getBiYearlySubscriptionAmount() != 0 && subscriptionData.getBiyearlyDisabled() == 0) {
                                        subscriptionData.setBiYearlySubscriptionAmount(referralData.getInfinityOfferPrice().getBiyearlyprice());
                                        biYearlyLayout.setVisibility(View.VISIBLE);
                                        biYearlyLayoutAlt.setVisibility(View.VISIBLE);
                                        biYearlyPrice.setText(String.format("%s%s", currencySymbol, priceFormat.format(referralData.getInfinityOfferPrice().getBiyearlyprice())));
                                        biYearlyPrice2.setText(String.format("%s%s", currencySymbol, priceFormat.format(referralData.getInfinityOfferPrice().getBiyearlyprice())));
                                    } else {
                                        biYearlyLayout.setVisibility(View.GONE);
                                        biYearlyLayoutAlt.setVisibility(View.GONE);
                                    }
                                    subscriptionData.setOneYearAmount(referralData.getInfinityOfferPrice().getYearlyprice());
                                    subscriptionData.setOneMonthAmount(referralData.getInfinityOfferPrice().getMonthlyprice());
                                }

                                // Reselect the current plan so amount and the pay bar pick up the
                                // new price.
                                if (infoLayout.isSelected() || bottomLayout2.isSelected()) {
                                    infoLayout.performClick();
                                    bottomLayout2.performClick();
                                } else if (annualLayout.isSelected() || annualLayout2.isSelected()) {
                                    annualLayout.performClick();
                                    annualLayout2.performClick();
                                } else if (biYearlyLayout.isSelected() || biYearlyLayoutAlt.isSelected()) {
                                    biYearlyLayout.performClick();
                                    biYearlyLayoutAlt.performClick();
                                }

                                View dialogView = View.inflate(SubscriptionPaymentActivity.this, com.valmerix.gatemech.R.layout.dialog_coupon_applied, null);
                                TextView tvCouponName = dialogView.findViewById(com.valmerix.gatemech.R.id.tvCouponName), tvCouponDiscount = dialogView.findViewById(com.valmerix.gatemech.R.id.tvCouponDiscount), tvMessage = dialogView.findViewById(com.valmerix.gatemech.R.id.tvMessage), tvSavings = dialogView.findViewById(com.valmerix.gatemech.R.id.tvSavings), tvOkay = dialogView.findViewById(com.valmerix.gatemech.R.id.tvOkay);

                                // Yearly coupon discount, which picks the dialog text below.
                                double value = referralData.getInfinityOfferPrice().getYearlyCouponDiscount();
                                String msg = "";
                                // A server message replaces the amounts in the dialog; with no
                                // discount text pending, the off labels and remove links are
                                // hidden.
                                if (!TextUtils.isEmpty(referralData.getMessage())) {
                                    tvSavings.setVisibility(View.GONE);
                                    tvCouponName.setVisibility(View.GONE);
                                    tvCouponDiscount.setVisibility(View.GONE);
                                    msg = referralData.getMessage();
                                    if (pendingMessage.isEmpty()) {
                                        confirmLabel.setVisibility(View.GONE);
                                        couponDetailText2.setVisibility(View.GONE);
                                        bundleTitle2.setVisibility(View.GONE);
                                        couponOffLabelBottom.setVisibility(View.GONE);
                                    }

                                } else if (subscriptionData.getOneYearAmount() == referralData.getInfinityOfferPrice().getYearlyMinPayAmount() || value <= (double) 5) {
                                    tvSavings.setVisibility(View.GONE);
                                    tvCouponName.setText("Multiple Offers applied!");
                                    tvCouponDiscount.setVisibility(View.GONE);
                                    msg = "We have auto detected best offers and clubbed them together to give you the maximum discount possible. You have now reached the minimum price possible.";

                                    if (pendingMessage.isEmpty()) {
                                        confirmLabel.setVisibility(View.GONE);
                                        couponDetailText2.setVisibility(View.GONE);
                                        bundleTitle2.setVisibility(View.GONE);
                                        couponOffLabelBottom.setVisibility(View.GONE);
                                    }
                                } else {
                                    tvCouponName.setText(String.format("Code %s applied!", code.toUpperCase()));
                                    // Total yearly saving minus the coupon part is the wallet
                                    // part, kept at zero or more: total 700 with coupon 500 leaves
                                    // 200. The off label then shows the total minus the balance,
                                    // 700 minus a 200 balance giving 500.
                                    double valmeRixMoneyDiscount = referralData.getInfinityOfferPrice().getYearlyTotalDiscount() - value;
                                    if (valmeRixMoneyDiscount < 0) valmeRixMoneyDiscount = 0;
                                    if (valmeRixMoneyDiscount != 0) {
                                        double amount = referralData.getInfinityOfferPrice().getYearlyTotalDiscount();
                                        int couponOffAmount = (int) amount - Integer.parseInt(subscriptionData.getTotalEmoney());
                                        pendingMessage = String.valueOf(couponOffAmount);
                                        confirmLabel.setText(String.format("%s%s off", currencySymbol, pendingMessage));
                                        couponDetailText2.setText(String.format("%s%s off", currencySymbol, pendingMessage));
                                        Logger.log("couponOffAmount", pendingMessage);
                                        tvCouponDiscount.setText(String.format("%s%s", currencySymbol, priceFormat.format(amount)));
                                        tvSavings.setText(String.format("Total Savings with this coupon\n(includes %s%s ValmeRix money)", currencySymbol, priceFormat.format(valmeRixMoneyDiscount)));
                                    } else {
                                        // No wallet part: the off label shows the coupon discount
                                        // itself.
                                        String message2 = priceFormat.format(value);
                                        pendingMessage = message2;

                                        confirmLabel.setText(String.format("%s%s off", currencySymbol, pendingMessage));
                                        couponDetailText2.setText(String.format("%s%s off", currencySymbol, pendingMessage));
                                        tvCouponDiscount.setText(String.format("%s%s", currencySymbol, priceFormat.format(value)));
                                    }
                                }

                                tvOkay.setText(biYearlyOfferLabel.getText() + " " + dialogOkayText.getText());
                                // OK opens checkout through the pay button and closes the dialog.
                                tvOkay.setOnClickListener(v -> {
                                    analytics.logEvent("Sub_offer_applied_popup_join_click", null);
                                    applyOfferCard.performClick();
                                    dialog.dismiss();
                                });

                                if (!TextUtils.isEmpty(msg)) {
                                    tvMessage.setVisibility(View.VISIBLE);
                                    tvMessage.setText(AppUtils.fromHtml(msg));
                                } else {
                                    tvMessage.setVisibility(View.GONE);
                                }

                                // Replace any dialog still showing in the shared slot.
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                    dialog = null;
                                }

                                dialog = new Dialog(SubscriptionPaymentActivity.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(dialogView);
                                dialog.setCancelable(true);
                                Window window = dialog.getWindow();
                                if (window != null)
                                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                                try {
                                    if (!isFinishing() && !isDestroyed()) {
                                        analytics.logEvent("Sub_offer_applied_popup_view", null);
                                        facebookLogger.logEvent("Sub_offer_applied_popup_view");
                                        dialog.show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Stored code dropped, per the condition above.
                                prefs.edit().remove("valid_coupon_code").apply();
                            }

                        } else {
                            // Invalid code. If it is not the stored one, a failure dialog shows;
                            // if it is, the stored code has lapsed and is removed without a
                            // dialog, so an automatic reapply raises no error.
                            String couponCode = prefs.getString("valid_coupon_code", "");
                            if (couponCode == null || !couponCode.equalsIgnoreCase(code)) {
                                analytics.logEvent("Sub_offer_applied_popup_failure", null);

                                Dialog dialog = new Dialog(SubscriptionPaymentActivity.this);
                                DialogTextBinding binding = DialogTextBinding.inflate(getLayoutInflater());
                                dialog.setCancelable(true);
                                dialog.setContentView(binding.getRoot());
                                binding.messageText.setText("The referral code you are applying has either expired or is invalid.");
                                binding.btnOk.setOnClickListener(v -> dialog.dismiss());
                                Window window = dialog.getWindow();
                                if (window != null)
                                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog.show();

                                applyReferral.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                                applyReferral2.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                                return;
                            }
                            prefs.edit().remove("valid_coupon_code").apply();
                        }
                    } else {
                        // Gift code: shows membership of the gifted bundle. Its button loads that
                        // bundle by id with courseId and subscriptionData cleared, so the page
                        // reloads with the loader and rebinds.
                        View view = LayoutInflater.from(SubscriptionPaymentActivity.this).inflate(com.valmerix.gatemech.R.layout.dialog_custom_alert, null);
                        ((TextView) view.findViewById(R.id.message)).setText((String.format("Gift code applied. You are now a member of %s", referralData.getBundleName())));
                        Button button = view.findViewById(com.valmerix.gatemech.R.id.btnPositive);

                        alertDialog = new AlertDialog.Builder(SubscriptionPaymentActivity.this)
                                .setCancelable(false)
                                .setView(view)
                                .create();
                        try {
                            if (!isFinishing() && !isDestroyed()) {
                                alertDialog.show();
                                facebookLogger.logEvent("Sub_offer_applied_popup_view");
                                analytics.logEvent("Sub_offer_applied_popup_view", null);

                                button.setOnClickListener(v -> {
                                    if (!TextUtils.isEmpty(referralData.getBundleIds())) {
                                        bundleId = Integer.parseInt(referralData.getBundleIds());
                                        courseId = "";
                                        subscriptionData = null;
                                        loadSubscriptionDetails();
                                    }
                                    alertDialog.dismiss();
                                });
                            }
                        } catch (Exception ite) {
                        }

                    }
                } catch (Exception e) {
                    // Any exception while handling the response, such as missing offer prices,
                    // shows the generic error dialog.
                    alertDialog = new AlertDialog.Builder(SubscriptionPaymentActivity.this)
                            .setTitle(com.valmerix.gatemech.R.string.error)
                            .setMessage(com.valmerix.gatemech.R.string.something_went_wrong)
                            .setPositiveButton(com.valmerix.gatemech.R.string.okay, (dialog, which) ->
                                    dialog.dismiss()).create();
                    try {
                        if (!isFinishing() && !isDestroyed()) alertDialog.show();
                    } catch (Exception ite) {
                        ite.printStackTrace();
                    }
                }
            }

            @Override
            public void failure(APIError error) {

            }
        });
    }


    // Free-text submit from the FAQ dialog, codes 4 and 0; an empty box toasts instead.
    private void submitProblem(FaqDialogBinding dialogBinding, View view) {
        if (!TextUtils.isEmpty(dialogBinding.etProblem.getText().toString().trim())) {
            submitProblemReport(4, 0, dialogBinding.etProblem.getText().toString().trim(), false);
        } else {
            Toast.makeText(this, "Please explain your problem", Toast.LENGTH_LONG).show();
        }
    }


    // Returns the assets of this activity's resources; the loader's Typeface.createFromAsset calls
    // read their fonts through it.
    @Override
    public AssetManager getAssets() {
        return getResources().getAssets();
    }


    // Handles the checkout result for request 100 and the result for 555. For 100 it logs the
    // purchase to Firebase and the Facebook logger on success and checks the status, or, on result
    // code 3 or cancel, shows the failure panel, saves failure details and sets the failure alarm.
    @Override
    protected void onActivityResult(int activityRequestCode, int resultCode, Intent data) {
        super.onActivityResult(activityRequestCode, resultCode, data);
        if (activityRequestCode == 100) {
            // The previous transactionId stays when the result carries none.
            if (data != null && data.getExtras() != null && data.getExtras().getString("txnId", "") != null && !data.getExtras().getString("txnId", "").isEmpty()) {
                transactionId = data.getExtras().getString("txnId", "");
            }
            String str = "\u20b9";
            if (subscriptionData != null && !TextUtils.isEmpty(subscriptionData.getShowCurrencySymbol())) {
                str = subscriptionData.getShowCurrencySymbol();
            }
            String str2 = "5550123456";
            if (subscriptionData != null && !TextUtils.isEmpty(subscriptionData.getContactNumber())) {
                str2 = subscriptionData.getContactNumber();
            }
            String charSequence = binding.tvItemTitle.getText().toString();
            // Currency.getInstance needs a code, so INR is assumed when unset.
            if (TextUtils.isEmpty(currencyType)) currencyType = "INR";
            Bundle bundle = new Bundle();
            Bundle bundle2 = new Bundle();
            bundle.putDouble("value", amount);
            bundle.putString("currency", currencyType.toUpperCase());
            bundle.putString("transaction_id", transactionId);
            if (!TextUtils.isEmpty(inviteCode)) bundle.putString("coupon", inviteCode);
            bundle.putString("item_name", charSequence);
            bundle2.putString("fb_content", charSequence);
            // giftDuration other than 1, 2 or 4 (the -1 default included) adds no variant key to
            // either bundle.
            switch (giftDuration) {
                case 1 -> {
                    bundle.putString("item_variant", "Monthly");
                    bundle2.putString("fb_content_type", "Monthly");
                }
                case 2 -> {
                    bundle.putString("item_variant", "Annual");
                    bundle2.putString("fb_content_type", "Annual");
                }
                case 4 -> {
                    bundle.putString("item_variant", "Biennial");
                    bundle2.putString("fb_content_type", "Biennial");
                }
            }
            bundle.putString("CatName", catName);
            bundle2.putString("CatName", catName);
            // On Android 11, API 30, and later the status is checked at once; earlier versions
            // wait ten seconds behind the loader before checking.
            if (resultCode == Activity.RESULT_OK) {
                facebookLogger.logPurchase(BigDecimal.valueOf(amount), Currency.getInstance(currencyType.toUpperCase()), bundle2);
                analytics.logEvent("purchase", bundle);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    loadTransactionStatus(transactionId, String.valueOf(amount), true, "true");
                } else {
                    contentLayout2.setVisibility(View.VISIBLE);
                    errorText.setText(AppUtils.getNextQuote(this));
                    progressWheel.setVisibility(View.VISIBLE);
                    progressWheel.startSpinning();
                    new Handler().postDelayed(() -> retryPlanPurchase(), 10000L);
                }
                // The purchase reminder and failure alarm are no longer needed.
                cancelFailureAlarms();
            } else if (resultCode == 3) {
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
                if (subscriptionData != null) {
                    if (!subscriptionData.isHasBundle()) {
                        binding.paymentFailure.tvBundleTitle.setText(R.string.valmerix_infinity);
                        binding.paymentFailure.ivBundleIcon.setImageResource(R.mipmap.ic_infinity_newer);
                    } else {
                        binding.paymentFailure.tvBundleTitle.setText(subscriptionData.getBundleTitle());
                        if (!isFinishing() && !isDestroyed() && subscriptionData.getBundleIconPath() != null) {
                            if (subscriptionData.getBundleIconPath().contains(".svg")) {
                                Glide.with(this).load(subscriptionData.getBundleIconPath()).dontAnimate().placeholder(R.mipmap.no_image_icon).into(binding.paymentFailure.ivBundleIcon);
                            } else {
                                Glide.with(this).load(subscriptionData.getBundleIconPath()).dontAnimate().placeholder(R.mipmap.no_image_icon).into(binding.paymentFailure.ivBundleIcon);
                            }
                        }
                    }
                    prefs.edit().putString("failed_bundle_image", subscriptionData.getBundleIconPath()).apply();
                }
                couponLabel.setText(String.format("Transaction Id: %s", transactionId));
                amountText.setText(String.format("Amount: %s%s", str, priceFormat.format(amount)));
                failureStatement.setText(AppUtils.fromHtml(getString(R.string.failure_statement, str2)));
                divider2.setVisibility(View.VISIBLE);
                biYearlyOfferLabel.setVisibility(View.GONE);
                notifyPaymentCancelled("Transaction Failed");
                prefs.edit().putBoolean("failed_status", true).apply();
                prefs.edit().putInt("failed_bundle_id", bundleId).apply();
                prefs.edit().putString("failed_bundle_title", binding.paymentFailure.tvBundleTitle.getText().toString()).apply();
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
                if (subscriptionData != null) {
                    if (!subscriptionData.isHasBundle()) {
                        binding.paymentFailure.tvBundleTitle.setText(R.string.valmerix_infinity);
                        binding.paymentFailure.ivBundleIcon.setImageResource(R.mipmap.ic_infinity_newer);
                    } else {
                        binding.paymentFailure.tvBundleTitle.setText(subscriptionData.getBundleTitle());
                        if (!isFinishing() && !isDestroyed() && subscriptionData.getBundleIconPath() != null) {
                            if (subscriptionData.getBundleIconPath().contains(".svg")) {
                                Glide.with(this).load(subscriptionData.getBundleIconPath()).dontAnimate().placeholder(R.mipmap.no_image_icon).into(binding.paymentFailure.ivBundleIcon);
                            } else {
                                Glide.with(this).load(subscriptionData.getBundleIconPath()).dontAnimate().placeholder(R.mipmap.no_image_icon).into(binding.paymentFailure.ivBundleIcon);
                            }
                        }
                        prefs.edit().putString("failed_bundle_image", subscriptionData.getBundleIconPath()).apply();
                    }
                    couponLabel.setText(String.format("Transaction Id: %s", transactionId));
                    amountText.setText(String.format("Amount: %s%s", str, priceFormat.format(amount)));
                    failureStatement.setText(AppUtils.fromHtml(getString(R.string.failure_statement, str2)));
                    divider2.setVisibility(View.VISIBLE);
                    biYearlyOfferLabel.setVisibility(View.GONE);
                    notifyPaymentCancelled("Transaction Cancelled");
                    prefs.edit().putBoolean("failed_status", true).apply();
                    prefs.edit().putInt("failed_bundle_id", bundleId).apply();
                    prefs.edit().putString("failed_bundle_title", binding.paymentFailure.tvBundleTitle.getText().toString()).apply();
                    scheduleFailureAlarm();
                }
            }
        } else if (activityRequestCode == 555) {
            if (resultCode == Activity.RESULT_OK) {
                startPaymentOptions("", "", "");
            }
        }
    }


    // Back closes an open help dialog and reopens the need-help dialog; subscribers leave at once;
    // otherwise a back counter kept in preferences chooses between leaving and the exit-reason
    // prompt.
    @Override
    public void onBackPressed() {
        if (activeDialog != null && activeDialog.isShowing()) {
            activeDialog.dismiss();
            closeButton.performClick();
        } else if (emoneyRetryPending) {
            finish();
        } else {
            long count = prefs.getLong("infinity_back_pressed", 0L);
            // Every fifth back press on the plan screen asks why the user is leaving
            if (count > 0 && count % 5 == 0 && divider1.getVisibility() == View.GONE && divider2.getVisibility() == View.GONE && !cancelDialogShown) {
                // Counts 0 to 4 leave and count up, so the stored count is 5 on the sixth press,
                // which shows the prompt and stores 6; the next prompt comes when it reaches 10.
                // The prompt is skipped while a success or failure panel shows or after an issue
                // submit.
                long nextCount = count + 1;
                prefs.edit().putLong("infinity_back_pressed", nextCount).apply();
                View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_title, null);
                ((TextView) dialogView.findViewById(R.id.tvHeader)).setText("Facing Problems in Purchasing?");
                ((TextView) dialogView.findViewById(R.id.tvSubHeader)).setText("Please select a reason stopping you");
                // Not cancellable; picking a reason goes to onReasonSelected.
                alertDialog = new AlertDialog.Builder(this)
                        .setCustomTitle(dialogView)
                        .setCancelable(false)
                        .setAdapter(new FaqAdapter(this, new ArrayList<>(Arrays.asList(cancelReasons)), true), (dialog, which) -> onReasonSelected(dialog, which))
                        .create();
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


    // Dispatches clicks by view id. The plan cases also run from code through performClick, so
    // they must stay safe to repeat: each selects both copies of its card, reads amount and
    // actualAmount from subscriptionData and rewrites the pay bar.
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Fetches the personal code and shares an install link that carries it.
            case R.id.tvRefer:
                CommonParams commonParams = new CommonParams.Builder()
                        .add("token", userManager.getToken())
                        .add("apiKey", "YOUR_API_KEY")
                        .build();
                RestClient.getNewApiInterface()
                        .getUserSpecificCouponCode(commonParams.getMap())
                        .enqueue(new ResponseResolver<StatusMessage>(this, true, true, "GetUserSpecificCouponInstallLink", commonParams.toString()) {
                            @Override
                            public void success(StatusMessage statusMessage) {
                                if (!TextUtils.isEmpty(statusMessage.getMessage())) {
                                    reasonNote = "Hey, I am using the Acme app for learning videos, tests & discussions. I am sure you would love it too! It will be fun together, just try it out: https://play.google.com/store/apps/details?id=com.example.app&referrer=" + statusMessage.getMessage();
                                    Intent intent = new Intent(Intent.ACTION_SEND);
                                    intent.setType("text/plain");
                                    intent.putExtra(Intent.EXTRA_TEXT, reasonNote);
                                    SubscriptionPaymentActivity.this.startActivity(Intent.createChooser(intent, "Share using"));
                                } else {
                                    Toast.makeText(SubscriptionPaymentActivity.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                                }

                            }

                            @Override
                            public void failure(APIError error) {
                            }
                        });
                break;
            // Monthly plan, giftDuration 1.
            case R.id.llMonthly:
            case R.id.llMonthly2: {
                couponAmount.setVisibility(View.INVISIBLE);
                discountView.setVisibility(View.INVISIBLE);
                if (v.getId() == R.id.llMonthly)
                    analytics.logEvent("Sub_plan_monthly", null);
                else
                    analytics.logEvent("Sub_plan_monthly_end", null);

                logPageEvent(monthlyMessage.getText().toString(), "Sub_plan_monthly");
                biYearlyLayout.setSelected(false);
                annualLayout.setSelected(false);
                infoLayout.setSelected(true);
                biYearlyLayoutAlt.setSelected(false);
                annualLayout2.setSelected(false);
                bottomLayout2.setSelected(true);

                // Prices come from subscriptionData, which already holds any coupon or wallet
                // price.
                amount = subscriptionData != null ? subscriptionData.getOneMonthAmount() : 0;
                actualAmount = subscriptionData != null ? subscriptionData.getOneMonthShowingAmount() : 0;
                String for_something_plan = "For 1 Month plan";

                // Pay bar text: a message containing Till becomes that message plus plan, monthly
                // keeps For 1 Month plan, and any other message clears the text.
                if (subscriptionData != null && !TextUtils.isEmpty(subscriptionData.getMonthlySTypeMessage())) {
                    String tillString = subscriptionData.getMonthlySTypeMessage();
                    if (tillString.contains("Till") || tillString.contains("till")) {
                        for_something_plan = tillString + " plan";
                    } else if (tillString.equalsIgnoreCase("monthly")) {
                        for_something_plan = "For 1 Month plan";
                    } else {
                        for_something_plan = null;
                    }
                }

                String price = subscriptionData != null ? (currencySymbol + priceFormat.format(amount)) : null;

                biYearlyOfferLabel.setText(price);
                dialogOkayText.setText(for_something_plan);
                giftDuration = 1;

                // Coupons do not cover the monthly plan: the coupon rows hide and a warning
                // replaces the apply link, while the code stays recorded for the other plans.
                if (!TextUtils.isEmpty(inviteCode) && couponApplied) {
                    applyReferral.setVisibility(View.VISIBLE);
                    if (binding.llPricing2.getVisibility() == View.VISIBLE)
                        applyReferral2.setVisibility(View.VISIBLE);

                    couponLayout3.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                    applyReferral.setText(R.string.referral_code_monthly_warning);
                    applyReferral2.setText(R.string.referral_code_monthly_warning);
                    applyReferral.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    applyReferral2.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                }
                discountLabel.setText(String.format("Unlimited Tests, Videos and\nNotes for %s", catName));
                timerLabel.setText(String.format("Unlock all courses in %s Infinity Package", catName));
                break;
            }
            case R.id.llAnnual:
            case R.id.llAnnual2: {
                couponAmount.setVisibility(View.INVISIBLE);
                discountView.setVisibility(View.INVISIBLE);

                if (v.getId() == R.id.llAnnual)
                    analytics.logEvent("Sub_plan_yearly", null);
                else
                    analytics.logEvent("Sub_plan_yearly_end", null);

                logPageEvent(annualMessage.getText().toString(), "Sub_plan_yearly");
                biYearlyLayout.setSelected(false);
                infoLayout.setSelected(false);
                annualLayout.setSelected(true);
                biYearlyLayoutAlt.setSelected(false);
                bottomLayout2.setSelected(false);
                annualLayout2.setSelected(true);
                amount = subscriptionData != null ? subscriptionData.getOneYearAmount() : 0;
                actualAmount = subscriptionData != null ? subscriptionData.getOneYearShowingAmount() : 0;
                // A short message of yearly becomes the one-year string; otherwise a leading For
                // is dropped and re-added, so For 12 Months gives For 12 Months plan.
                String tillString = annualShortMessage.getText().toString(),
                        form = "For " + (tillString.equalsIgnoreCase("yearly") ? getString(R.string.one_year) : tillString.replace("For ", "")) + " plan";
                String price = currencySymbol + priceFormat.format(amount);
                biYearlyOfferLabel.setText(price);
                dialogOkayText.setText(form);
                giftDuration = 2;

                // With a coupon active, show its rows again with the stored off amount.
                if (!TextUtils.isEmpty(inviteCode) && couponApplied) {
                    couponLayout3.setVisibility(View.VISIBLE);
                    if (binding.llPricing2.getVisibility() == View.VISIBLE)
                        bottomLayout.setVisibility(View.VISIBLE);
                    applyReferral.setVisibility(View.GONE);
                    applyReferral2.setVisibility(View.GONE);
                    cancelText.setText(AppUtils.fromHtml("</b></font>" + inviteCode.toUpperCase() + " (Coupon Applied) <font color='#000000'><b>"));
                    couponAppliedText2.setText(AppUtils.fromHtml("</b></font>" + inviteCode.toUpperCase() + " (Coupon Applied) <font color='#000000'><b>"));
                    confirmLabel.setText(String.format("%s%s off", currencySymbol, pendingMessage));
                    couponDetailText2.setText(String.format("%s%s off", currencySymbol, pendingMessage));
                    cancelText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_blue_tick_15dp, 0, 0, 0);
                    couponAppliedText2.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_blue_tick_15dp, 0, 0, 0);
                }

                discountLabel.setText(String.format("Unlimited Tests, Videos and\nNotes for %s", catName));
                timerLabel.setText(String.format("Unlock all courses in %s Infinity Package", catName));


                Logger.log("OneYearAmount", subscriptionData.getOneYearAmount() + "");
                Logger.log("Emoney", subscriptionData.getTotalEmoney() + "");
                Logger.log("FinalAmount", subscriptionData.getFinalYearlyPriceAfterUseEmoney() + "");
                break;
            }
            case R.id.llBiennial:
            case R.id.llBiennial2: {
                // The popular labels show only with the biennial plan.
                couponAmount.setVisibility(View.VISIBLE);
                discountView.setVisibility(View.VISIBLE);

                if (v.getId() == R.id.llBiennial)
                    analytics.logEvent("Sub_plan_biyearly", null);
                else
                    analytics.logEvent("Sub_plan_biyearly_end", null);

                logPageEvent(biYearlyMessageText.getText().toString(), "Sub_plan_biyearly");

                infoLayout.setSelected(false);
                annualLayout.setSelected(false);
                biYearlyLayout.setSelected(true);
                bottomLayout2.setSelected(false);
                annualLayout2.setSelected(false);
                biYearlyLayoutAlt.setSelected(true);

                amount = subscriptionData != null ? subscriptionData.getBiYearlySubscriptionAmount() : 0;
                actualAmount = subscriptionData != null ? subscriptionData.getBiYearlySubscriptionShowingAmount() : 0;

                // For 2 Years becomes For 2 Years plan.
                String tillString = biYearlySTypeMessageText.getText().toString().replace("For ", ""),
                        price = currencySymbol + priceFormat.format(amount),
                        formBiYearly = "For " + tillString + " plan";
                biYearlyOfferLabel.setText(price);
                dialogOkayText.setText(formBiYearly);

                giftDuration = 4;

                if (!TextUtils.isEmpty(inviteCode) && couponApplied) {
                    couponLayout3.setVisibility(View.VISIBLE);
                    if (binding.llPricing2.getVisibility() == View.VISIBLE)
                        bottomLayout.setVisibility(View.VISIBLE);
                    applyReferral.setVisibility(View.GONE);
                    applyReferral2.setVisibility(View.GONE);
                    cancelText.setText(AppUtils.fromHtml("</b></font>" + inviteCode.toUpperCase() + " (Coupon Applied) <font color='#000000'><b>"));
                    couponAppliedText2.setText(AppUtils.fromHtml("</b></font>" + inviteCode.toUpperCase() + " (Coupon Applied) <font color='#000000'><b>"));
                    confirmLabel.setText(String.format("%s%s off", currencySymbol, pendingMessage));
                    couponDetailText2.setText(String.format("%s%s off", currencySymbol, pendingMessage));
                    cancelText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_blue_tick_15dp, 0, 0, 0);
                    couponAppliedText2.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_blue_tick_15dp, 0, 0, 0);
                }

                // Class categories below Class 12 with a next class mention both classes.
                if (!TextUtils.isEmpty(couponCode2) && !TextUtils.isEmpty(catName) && catName.contains("Class") && !catName.equalsIgnoreCase("Class 12")) {
                    discountLabel.setText(String.format("Unlimited Tests, Videos and\nNotes for %s and %s", catName, couponCode2));
                    timerLabel.setText(String.format("Unlock all that you need for %s and %s", catName, couponCode2));
                } else {
                    discountLabel.setText(String.format("Unlimited Tests, Videos and\nNotes for %s", catName));
                    timerLabel.setText(String.format("Unlock all courses in %s Infinity Package", catName));
                }
                break;
            }
            case R.id.tvWhatsApp2:
            case R.id.tvWhatsApp: {
                logPageEvent(emailUsButton.getText().toString(), "Sub_contact_us_whatsapp");
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Opens a chat with the data's WhatsApp number, or a fallback number, when an app
                // can handle the link.
                intent.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + (subscriptionData != null && !TextUtils.isEmpty(subscriptionData.getWhatsAppNumber()) ? subscriptionData.getWhatsAppNumber() : "915550000000")));
                if (intent.resolveActivity(getPackageManager()) != null)
                    startActivity(intent);
                else
                    Toast.makeText(this, "Please install WhatsApp to use this", Toast.LENGTH_LONG).show();
                break;
            }
            case R.id.tvShare1:
            case R.id.tvShare3: {
                // Share text carries the user's referral code twice, in the message and in the
                // link; subscriptionData must be loaded.
                String message = "I just joined Acme Infinity! You should try it too. You can also use my code " + subscriptionData.getReferralCode() + " for a sweet discount as well. https://acme.example/Subscription?invite=" + subscriptionData.getReferralCode();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, message);
                startActivity(Intent.createChooser(intent, "Share using"));
                break;
            }
            case R.id.tvWhatsApp1:
            case R.id.tvWhatsApp3: {
                String message = "I just joined Acme Infinity! You should try it too. You can also use my code " + subscriptionData.getReferralCode() + " for a sweet discount as well. https://acme.example/Subscription?invite=" + subscriptionData.getReferralCode();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, message);
                intent.setPackage("com.whatsapp");
                if (intent.resolveActivity(getPackageManager()) != null)
                    startActivity(intent);
                else
                    Toast.makeText(this, "Please install WhatsApp to use this", Toast.LENGTH_LONG).show();
                break;
            }
            case R.id.tvMail:
                logPageEvent(actionButton.getText().toString(), "Sub_contact_us_email");
                // Opens only when a mail app exists; otherwise nothing happens.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@acme.example"));
                if (intent.resolveActivity(getPackageManager()) != null)
                    startActivity(intent);
                break;
            case R.id.btnOk:
                // Retry after a failed load.
                loadSubscriptionDetails();
                break;
            case R.id.tvCall:
            case R.id.tvCall2:
                // Reuses the intent variable declared in the mail case, since cases without braces
                // share the switch's scope.
                intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + (subscriptionData != null && !TextUtils.isEmpty(subscriptionData.getContactNumber()) ? subscriptionData.getContactNumber() : "5550000000")));
                if (intent.resolveActivity(getPackageManager()) != null)
                    startActivity(intent);
                break;

            // Removes the coupon: the rows go back to the apply link, and the loaded prices return
            // to both the labels and subscriptionData. Restored amounts pass through priceFormat,
            // so 99.25 comes back as 99.2.
            case R.id.tvRemoveCoupon:
            case R.id.tvRemoveCoupon2:
                analytics.logEvent("Sub_coupon_remove", null);
                couponApplied = false;
                inviteCode = "";
                couponSource = "";
                applyReferral.setVisibility(View.VISIBLE);
                if (binding.llPricing2.getVisibility() == View.VISIBLE)
                    applyReferral2.setVisibility(View.VISIBLE);
                applyReferral.setText(R.string.have_referral_code);
                applyReferral2.setText(R.string.have_referral_code);
                couponLayout3.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                if (subscriptionData != null) {
                    monthlyPrice.setText(String.format("%s%s", currencySymbol, priceFormat.format(monthlyOriginalAmount)));
                    monthlyPrice2.setText(String.format("%s%s", currencySymbol, priceFormat.format(monthlyOriginalAmount)));
                    yearlyPrice.setText(String.format("%s%s", currencySymbol, priceFormat.format(oneYearAmount)));
                    yearlyPrice2.setText(String.format("%s%s", currencySymbol, priceFormat.format(oneYearAmount)));
                    biYearlyPrice.setText(String.format("%s%s", currencySymbol, priceFormat.format(biYearlyAmount)));
                    biYearlyPrice2.setText(String.format("%s%s", currencySymbol, priceFormat.format(biYearlyAmount)));
                    subscriptionData.setOneMonthAmount(Double.parseDouble(priceFormat.format(monthlyOriginalAmount)));
                    subscriptionData.setOneYearAmount(Double.parseDouble(priceFormat.format(oneYearAmount)));
                    subscriptionData.setBiYearlySubscriptionAmount(Double.parseDouble(priceFormat.format(biYearlyAmount)));
                    // Pay bar price and text are refreshed for the selected plan.
                    if (giftDuration == 1) {
                        biYearlyOfferLabel.setText(currencySymbol + priceFormat.format(monthlyOriginalAmount));
                        dialogOkayText.setText("For 1 month plan");
                    }
                    if (giftDuration == 2) {
                        biYearlyOfferLabel.setText(currencySymbol + priceFormat.format(oneYearAmount));
                        dialogOkayText.setText("For 1 year plan");
                    }
                    if (giftDuration == 4) {
                        biYearlyOfferLabel.setText(currencySymbol + priceFormat.format(biYearlyAmount));
                        dialogOkayText.setText("For 2 year plan");
                    }
                }
                break;

            case R.id.cvProceedToPay:
            case R.id.btnRetry: {
                analytics.logEvent("Sub_bottom_join_for_floating_click", null);
                logPageEvent(biYearlyOfferLabel.getText().toString(), "Sub_bottom_join_for_floating_click");
                // Applies any wallet balance first, with a toast rather than the saving dialog.
                applyValmeRixMoney(false);

                // Checkout opens only with a plan picked and a price for it.
                if (amount == 0 || giftDuration == -1)
                    Toast.makeText(this, "Please select an option first", Toast.LENGTH_LONG).show();
                else
                    startPaymentOptions("", "", "");
                break;
            }
            case R.id.cvViewAll:
                // Lifts the nine-course cap to the full list.
                courseAdapter.setItemCount(courseList.size());
                courseAdapter.notifyDataSetChanged();
                cvViewAll.setVisibility(View.GONE);
                analytics.logEvent("Sub_view_more_btn", null);
                logPageEvent(getString(R.string.view_more), "Sub_view_more_btn");
                break;
            case R.id.cvViewMore1:
                binding.cvViewMore1.setVisibility(View.GONE);
                faqExpanded = false;
                // Shows every FAQ question.
                adapter.setGroupCount(subscriptionData.getBundleFAQList() == null ? 0 : subscriptionData.getBundleFAQList().size());
                adapter.notifyDataSetChanged();
                break;
            case R.id.btnContinue: {
                setResult(RESULT_OK);
                finish();
                overridePendingTransition(0, 0);
                break;
            }
            case R.id.tvAskToPay: {
                analytics.logEvent("Sub_ask_to_pay", null);
                askForHelp();
                break;
            }

            case R.id.tvApplyReferral:
            case R.id.tvApplyReferral2:
            case R.id.tvCouponApplied:
            case R.id.tvCouponApplied2: {
                // Coupons cannot be applied to the monthly plan: a text dialog shows instead, with
                // the layout's own message.
                if (infoLayout.isSelected() || bottomLayout2.isSelected()) {
                    Dialog dialog = new Dialog(this);
                    DialogTextBinding binding = DialogTextBinding.inflate(getLayoutInflater());
                    dialog.setCancelable(true);
                    dialog.setContentView(binding.getRoot());
                    binding.btnOk.setOnClickListener(v1 -> dialog.dismiss());
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();
                    return;
                }
                if (v.getId() == R.id.tvApplyReferral)
                    analytics.logEvent("Sub_input_have_a_referral_code", null);
                else
                    analytics.logEvent("Sub_input_have_a_referral_code_end", null);

                logPageEvent(applyReferral.getText().toString(), "Sub_input_have_a_referral_code");
                View view = View.inflate(this, R.layout.dialog_apply_coupon, null);
                EditText etCoupon = view.findViewById(R.id.etCoupon);
                TextView tvOR = view.findViewById(R.id.tvOR);
                RecyclerView rvCoupons = view.findViewById(R.id.rvCoupons);
                rvCoupons.setLayoutManager(new LinearLayoutManager(this));

                // Loads the coupons offered for this currency into the dialog; an empty list or a
                // failure leaves only the text field.
                CommonParams params = new CommonParams.Builder()
                        .add("token", userManager.getToken())
                        .add("apiKey", "YOUR_API_KEY")
                        .add("currentCurrencyType", currencyType)
                        .build();
                RestClient.getNewApiInterface().getAvailableCoupons(params.getMap())
                        .enqueue(new ResponseResolver<ArrayList<Coupon>>(this, "getAvailableCouponsDetails", params.toString()) {
                            @Override
                            public void success(ArrayList<Coupon> coupons) {
                                if (coupons.size() != 0) {
                                    tvOR.setVisibility(View.VISIBLE);
                                    rvCoupons.setVisibility(View.VISIBLE);

                                    rvCoupons.setAdapter(new CouponListAdapter(SubscriptionPaymentActivity.this, coupons, (v1, pos) -> {
                                        if (pos > -1 && pos < coupons.size()) {
                                            // A listed coupon is applied with its fixed discount
                                            // as the off amount, then the coupon dialog held in
                                            // alertDialog closes.
                                            String couponCode = coupons.get(pos).getCouponCode();
                                            double d = coupons.get(pos).getFixedDiscountAmount();
                                            String pendingAmountMessage = priceFormat.format(d);
                                            applyReferralCode(couponCode, pendingAmountMessage);
                                            alertDialog.dismiss();
                                        }
                                    }));
                                } else {
                                    tvOR.setVisibility(View.GONE);
                                    rvCoupons.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void failure(APIError error) {
                                tvOR.setVisibility(View.GONE);
                                rvCoupons.setVisibility(View.GONE);
                            }
                        });

                TextView tvApplyCoupon = view.findViewById(R.id.tvApplyCoupon);
                tvApplyCoupon.setOnClickListener(v1 -> applyReferralCode(etCoupon, v1));
                alertDialog = new AlertDialog.Builder(this)
                        .setView(view)
                        .setCancelable(true)
                        .create();
                try {
                    if (!isFinishing() && !isDestroyed())
                        alertDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            // Any wallet button applies the balance with the saving dialog.
            case R.id.llWallet:
            case R.id.llWallet3:
            case R.id.tvApplyWallet:
            case R.id.tvApplyWallet3:
                applyValmeRixMoney(true);
                break;

            // Asks for a referral reward; status 200 confirms with a toast, anything else toasts
            // an error.
            case R.id.tvClaim:
                CommonParams params = new CommonParams.Builder()
                        .add("token", userManager.getToken())
                        .add("apiKey", "YOUR_API_KEY")
                        .build();
                RestClient.getNewApiInterface().claimForReferral(params.getMap())
                        .enqueue(new ResponseResolver<StatusMessage>(this, true, true, "ClaimForReferral", params.toString()) {
                            @Override
                            public void success(StatusMessage statusMessage) {
                                if (statusMessage.getStatus() == 200)
                                    Toast.makeText(SubscriptionPaymentActivity.this, "We have received your request and will contact you soon", Toast.LENGTH_LONG).show();
                                else
                                    Toast.makeText(SubscriptionPaymentActivity.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void failure(APIError error) {

                            }
                        });
                break;

            case R.id.tvGiftToSomeone:
                analytics.logEvent("Sub_gift_infinity", null);
                showCouponDialog();
                break;

            // Opens the need-help dialog: its items go through ContactItemClickListener, the
            // submit sends free text, the FAQ link switches to the FAQ dialog, and
            // handleHelpBackKey handles the back key.
            case R.id.tvContactUs:
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_contact_us, null);
                final EditText etComment = view.findViewById(R.id.etComment);
                TextView tvSubmitProblem = view.findViewById(R.id.tvSubmitProblem);
                TextView tvHeader = view.findViewById(R.id.tvHeader);
                TextView tvSubHeader = view.findViewById(R.id.tvSubHeader);
                final TextView tvCheckFaq = view.findViewById(R.id.tvCheckFaq);
                final ListView lvOptions = view.findViewById(R.id.lvOptions);
                tvHeader.setText("Need help?");
                tvSubHeader.setText("Please select a problem:");
                String[] needHelpQuestions = getResources().getStringArray(R.array.need_help);
                lvOptions.setAdapter(new FaqAdapter(this, new ArrayList<>(Arrays.asList(needHelpQuestions)), true));
                lvOptions.setOnItemClickListener(new ContactItemClickListener(this, lvOptions, etComment, tvCheckFaq, tvSubmitProblem, tvSubHeader, tvHeader, needHelpQuestions));
                tvSubmitProblem.setOnClickListener(v1 -> SubscriptionPaymentActivity.this.submitProblem(etComment, v1));
                tvCheckFaq.setOnClickListener(v1 -> onExitCancelClicked(v1));
                alertDialog = new AlertDialog.Builder(this)
                        .setView(view)
                        .setCancelable(true)
                        .create();
                alertDialog.setOnKeyListener((di, keyCode, event) -> handleHelpBackKey(etComment, tvHeader, tvSubHeader, lvOptions, tvSubmitProblem, tvCheckFaq, di, keyCode, event));

                try {
                    if (!isFinishing() && !isDestroyed()) {
                        analytics.logEvent("Sub_contact_us_popup_view", null);
                        alertDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    // Reads the intent extras, binds views and listeners, then either checks a payment return link
    // or loads the plans. With no extras at all the screen closes at once.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SubscriptionPayment2Binding.inflate(getLayoutInflater());
        // Page open time used by every logPageEvent.
        lastClickTime = System.currentTimeMillis();
        facebookLogger = AppEventsLogger.newLogger(this);
        analytics = FirebaseAnalytics.getInstance(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        courseList = new ArrayList<>();
        userManager = new UserSession(this);

        if (getIntent().getExtras() == null) {
            Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            finish();
            return;
        } else {
            // Ids arrive as strings defaulting to 0; bundleId is an int extra.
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
            // For url a and source b the result is a;b; with a trailing separator.
            trackingParams = builder.toString();
        }

        // Fullscreen until onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(binding.getRoot());

        scrollView = findViewById(R.id.mScroll);
        // The cast picks the NestedScrollView listener overload, whose callback receives the
        // scroll view that trackScrollDepth expects.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) this::trackScrollDepth);
        cvViewAll = findViewById(R.id.cvViewAll);
        // The success, failure and renew panels are held in the divider fields.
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
        // couponLayout is the pay bar container and applyOfferCard its pay button.
        couponLayout = findViewById(R.id.rlProceedToPay);
        applyOfferCard = findViewById(R.id.cvProceedToPay);
        errorText = findViewById(R.id.tvPlaceholder);
        placeholderImage = findViewById(R.id.ivPlaceholder);
        progressWheel = findViewById(R.id.progress_wheel);
        paymentWheel = findViewById(R.id.progress_wheel_small);
        // infoLayout is the upper monthly card.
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
        // Pay bar price and plan text.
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
        // Call, mail and WhatsApp buttons are held as bundleTitleView, actionButton and
        // emailUsButton.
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
        // The contact-us view is held as closeButton.
        closeButton = findViewById(R.id.tvContactUs);
        daysText = findViewById(R.id.tvDays);
        hoursText = findViewById(R.id.tvHours);
        minutesText = findViewById(R.id.tvMinutes);
        secondsText = findViewById(R.id.tvSeconds);
        timerLayout = findViewById(R.id.llTimer);
        themeMode = AppUtils.getDarkMode(SubscriptionPaymentActivity.this);
        // Keeps only the night-mode bits; UI_MODE_NIGHT_NO logs a day-mode view event.
        pendingRequestCode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (pendingRequestCode == Configuration.UI_MODE_NIGHT_NO) {
            analytics.logEvent("Day_mode_subscription_view", null);
        }
        // Dark mode from the app setting or from the system moves the view-more card with fixed
        // pixel margins.
        if (themeMode.equalsIgnoreCase("dark_mode_yes") || pendingRequestCode == Configuration.UI_MODE_NIGHT_YES) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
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

        // Remove links are shown underlined.
        String removeText = "<u>" + getString(R.string.remove) + "</u>";
        bundleTitle2.setText(AppUtils.fromHtml(removeText));
        couponOffLabelBottom.setText(AppUtils.fromHtml(removeText));

        // A payment return link: success paths carry the transaction id in the fourth segment,
        // failure paths in the second.
        if (getIntent().getData() != null) {
            Uri data = getIntent().getData();
            List<String> params = data.getPathSegments();
            Logger.log("paramsPaypal", params.toString());
            Logger.log(SubscriptionPaymentActivity.class.getSimpleName(), "PayPal return: " + data.toString());
            // A path success/a/b/TX1/c/TK has six segments and gives TX1 as the transaction;
            // amount is still 0 here because no plan has been picked.
            if (params.size() > 5 && params.get(0).equalsIgnoreCase("success")) {
                Logger.log("payUrlSuccess", data.toString());
                String transactionUid = params.get(3);
                String token = params.get(5);
                // Same timing as onActivityResult: check at once on API 30 and later, after ten
                // seconds before that.
                if (Build.VERSION.SDK_INT >= 30) {
                    loadTransactionStatus(transactionUid, String.valueOf(amount), true, "true");
                } else {
                    contentLayout2.setVisibility(View.VISIBLE);
                    errorText.setText(AppUtils.getNextQuote(SubscriptionPaymentActivity.this));
                    progressWheel.setVisibility(View.VISIBLE);
                    progressWheel.startSpinning();
                    // Waits ten seconds before checking the subscription on older Android versions
                    new Handler().postDelayed(() -> showSubscriptionDate(transactionUid, String.valueOf(amount)), 10000L);
                }
                cancelFailureAlarms();
            } else if (params.size() > 3 && params.get(0).equalsIgnoreCase("failure")) {
                Logger.log("payUrlFail", data.toString());
                String transactionUid = params.get(1);
                String token = params.get(3);
                // Failure returns are checked with ispaymentdoneatapp false; the server's answer
                // decides which panel shows.
                loadTransactionStatus(transactionUid, String.valueOf(amount), true, "false");
            }
        } else {
            // Normal open: load the plans.
            loadSubscriptionDetails();
        }

        // Personal code fetched when the stored user lacks one.
        if (userManager.getUserData() == null || TextUtils.isEmpty(userManager.getUserData().getCouponCode())) {
            fetchCouponCode();
        }

        cancelScheduledNotifications();
        lastCouponCode = prefs.getString("valid_coupon_code", "");
    }


    // Expandable FAQ list with one answer per question. In short mode, on the page, the count is
    // whatever setGroupCount set, so it can show fewer than the list; in full mode, in the FAQ
    // dialog, the count follows the list size, which filtering changes.
    private class FaqExpandableAdapter extends BaseExpandableListAdapter {
        private final ArrayList<SubscriptionPaymentData.BundleFAQ> faqs;
        private final boolean isFullList;
        int groupCount;

        FaqExpandableAdapter(ArrayList<SubscriptionPaymentData.BundleFAQ> faqList, boolean fullList) {
            this.faqs = faqList;
            this.isFullList = fullList;
        }

        @Override
        public String getChild(int groupPosition, int childPosition) {
            return this.faqs.get(groupPosition).getAnswer();
        }

        @Override
        public String getGroup(int groupPosition) {
            return this.faqs.get(groupPosition).getQuestion();
        }

        // The sixth question of the short list shows no answer under these conditions
        @Override
        public int getChildrenCount(int groupPosition) {
            // The sixth question of the short list gets no answer when the scrollTo extra was set
            // in light mode: the app setting dark_mode_no, or uiMode night bits equal to 16,
            // UI_MODE_NIGHT_NO.
            return (isTrialShown
                    && groupPosition == 5
                    && !isFullList
                    && (themeMode.equalsIgnoreCase("dark_mode_no")
                    || pendingRequestCode == 16)) ? 0 : 1;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = LayoutInflater.from(SubscriptionPaymentActivity.this)
                        .inflate(R.layout.item_view_faq_group, parent, false);
            }

            FrameLayout parentLayout = convertView.findViewById(R.id.rlParent);
            CardView cardView = convertView.findViewById(R.id.mCardView);

            if (isFullList) {
                cardView.setBackgroundColor(getResources().getColor(R.color.dialog_white));
            } else {
                cardView.setBackgroundColor(getResources().getColor(R.color.white));
            }

            // Same condition disables the row and lays a white gradient over it.
            if (isTrialShown && groupPosition == 5 && !isFullList
                    && (themeMode.equalsIgnoreCase("dark_mode_no")
                    || pendingRequestCode == 16)) {
                parentLayout.setEnabled(false);
                parentLayout.setForeground(androidx.core.content.ContextCompat.getDrawable(
                        SubscriptionPaymentActivity.this,
                        R.drawable.ic_white_gradient));
            } else {
                parentLayout.setEnabled(true);
                parentLayout.setForeground(null);
            }

            TextView questionText = convertView.findViewById(R.id.tvFaqQuestion);
            String question = getGroup(groupPosition);
            questionText.setText(question);

            ImageView arrowIcon = convertView.findViewById(R.id.ivArrow);

            // Expanded rows log a FAQ event keyed by position 0 to 11, empty beyond that; this
            // runs whenever an expanded row is drawn, not only on the tap that expands it.
            if (isExpanded) {
                arrowIcon.setImageResource(R.drawable.ic_keyboard_arrow_up_20dp_orange);

                String analyticsKey;
                switch (groupPosition) {
                    case 0:
                        analyticsKey = "Sub_faq_what_is_valmerix_infinity";
                        break;
                    case 1:
                        analyticsKey = "Sub_faq_is_there_a_limit";
                        break;
                    case 2:
                        analyticsKey = "Sub_faq_what_is_level_of";
                        break;
                    case 3:
                        analyticsKey = "Sub_faq_does_valmerix_offer";
                        break;
                    case 4:
                        analyticsKey = "Sub_faq_will_all_of_the_courses";
                        break;
                    case 5:
                        analyticsKey = "Sub_faq_do_i_need_to_buy";
                        break;
                    case 6:
                        analyticsKey = "Sub_faq_should_i_join";
                        break;
                    case 7:
                        analyticsKey = "Sub_faq_which_all_payment";
                        break;
                    case 8:
                        analyticsKey = "Sub_faq_i_wasnt_able_to";
                        break;
                    case 9:
                        analyticsKey = "Sub_faq_can_valmerix_be_used";
                        break;
                    case 10:
                        analyticsKey = "Sub_faq_why_are_we_charging";
                        break;
                    case 11:
                        analyticsKey = "Sub_faq_what_all_is_included";
                        break;
                    default:
                        analyticsKey = "";
                        break;
                }

                Bundle bundle = new Bundle();
                bundle.putString("Question", analyticsKey);
                analytics.logEvent("Sub_faq", bundle);

                logPageEvent(question, analyticsKey);

            } else {
                arrowIcon.setImageResource(R.drawable.ic_arrow_down_orange);
            }

            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        @Override
        public int getGroupCount() {
            if (isFullList) {
                return this.faqs == null ? 0 : this.faqs.size();
            }
            // Short mode returns the cap set from outside.
            return this.groupCount;
        }

        public void setGroupCount(int groupCount) {
            this.groupCount = groupCount;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
            View view2;
            if (view == null) {
                view2 = LayoutInflater.from(SubscriptionPaymentActivity.this).inflate(R.layout.item_view_faq_answer, viewGroup, false);
            } else {
                view2 = view;
            }
            TextView textView = view2.findViewById(R.id.tvFaqAnswer);
            // Newlines become <br> before HTML parsing; if parsing or trimming throws, the raw
            // text is shown.
            String child = getChild(groupPosition, childPosition).replaceAll("\n", "<br>");
            try {
                Spanned htmlToSpanned = AppUtils.fromHtml(child);
                textView.setText(AppUtils.trimSequence(htmlToSpanned, 0, htmlToSpanned.length()));
            } catch (Exception e) {
                textView.setText(child);
            }
            // Lets links inside answers be tapped.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            return view2;
        }
    }


    // Course grid whose row count can be capped below the list size; setItemCount followed by a
    // notify changes how many rows show.
    private class CourseListAdapter extends RecyclerView.Adapter<CourseListAdapter.CourseViewHolder> {
        private final ArrayList<Course> courses;
        private final OnItemClickListener courseClickListener;
        private int itemCount;

        CourseListAdapter(ArrayList<Course> courseList, OnItemClickListener listener) {
            this.courses = courseList;
            this.courseClickListener = listener;
            this.itemCount = courseList == null ? 0 : courseList.size();
        }

        @Override
        public int getItemCount() {
            return this.itemCount;
        }

        private void notifyCourseClicked(CourseViewHolder viewHolder, View view) {
            // getAdapterPosition can be -1, RecyclerView.NO_POSITION, for a row being removed,
            // which is why the click handlers check the range.
            courseClickListener.onItemClick(view, viewHolder.getAdapterPosition());
        }

        public void setItemCount(int itemCount) {
            this.itemCount = itemCount;
        }

        @Override
        public void onBindViewHolder(CourseViewHolder holder, int position) {
            // position stays below itemCount, which must not exceed the list size.
            Course item = this.courses.get(position);
            if (!SubscriptionPaymentActivity.this.isFinishing() && !SubscriptionPaymentActivity.this.isDestroyed() && !TextUtils.isEmpty(item.getImage())) {
                ((RequestBuilder<Drawable>) ((RequestBuilder<Drawable>) Glide.with(SubscriptionPaymentActivity.this).load(item.getImage()).centerCrop()).placeholder(R.mipmap.no_image_icon)).into(holder.imageView);
            }
            holder.titleView.setText(item.getTitle());
            // Counts line with the Includes: prefix removed.
            holder.courseCountView.setText(AppUtils.includesText(String.valueOf(item.getDocCount()), String.valueOf(item.getQuizCount()), String.valueOf(item.getVidCount())).replace("Includes: ", ""));
        }

        @Override
        public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_course_vertical, parent, false);
            CourseViewHolder holder = new CourseViewHolder(view);
            view.setOnClickListener(v -> notifyCourseClicked(holder, v));
            return holder;
        }
        class CourseViewHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            TextView courseCountView;
            CardView cardView;
            ImageView imageView;

            CourseViewHolder(View itemView) {
                super(itemView);
                this.titleView = itemView.findViewById(R.id.tvTitle);
                this.courseCountView = itemView.findViewById(R.id.tvCourseCount);
                this.cardView = itemView.findViewById(R.id.mCardView);
                this.imageView = itemView.findViewById(R.id.ivCourseImage);
            }
        }
    }


    // Public bridge to handleHelpOption with the same argument order.
    public void populateListDialog(int[] selectedIndices,
                                   ListView listView,
                                   EditText editText,
                                   TextView linkDialog,
                                   TextView tvSendLater,
                                   TextView tvTitle,
                                   TextView tvMessage,
                                   boolean globalError,
                                   LinearLayout tvRetry,
                                   TextView tvDisclaimer,
                                   String[] array,
                                   View view) {
        handleHelpOption(
                selectedIndices,
                listView,
                editText,
                linkDialog,
                tvSendLater,
                tvTitle,
                tvMessage,
                globalError,
                tvRetry,
                tvDisclaimer,
                array,
                view
        );
    }

    // Public bridge to onContactOptionSelected with the same argument order.
    public void onItemSelected(ListView listView, EditText editText, TextView linkDialog, TextView tvSendLater, TextView tvTitle, TextView tvMessage, String[] array, AdapterView adapterView, View view, int position, long id) {
        onContactOptionSelected(
                listView,
                editText,
                linkDialog,
                tvSendLater,
                tvTitle,
                tvMessage,
                array,
                adapterView,
                view,
                position,
                id);
    }


    // Dismisses the dialogs held in the shared slots and cancels the last timer, so a countdown
    // cannot reload plans after the screen is gone.
    @Override
    public void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (alertDialog != null) {
            alertDialog.dismiss();
        }

        if (activeDialog != null) {
            activeDialog.dismiss();
        }

        AppStateUtils.clear();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onDestroy();
    }


    // A new launch of the running screen: scroll to top, reread the category, course, invite,
    // loader, wallet and attribution extras, and reload. bundleId and the paid-plan and infinity
    // flags keep their earlier values, and subscriptionData is kept, so the reload refreshes
    // quietly unless a loader extra is set.
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (scrollView != null) {
            scrollView.smoothScrollTo(0, 0);
        }

        if (intent.getExtras() != null) {
            catId = intent.getExtras().getString("catId","0");
            catName = intent.getExtras().getString("catName","0");
            courseId = intent.getExtras().getString("courseId","0");
            isTrialShown = intent.getExtras().getBoolean("scrollTo", false);
            inviteCode = intent.getExtras().getString("inviteCode", "");
            String value = intent.getExtras().getString("url", "");
            String value2 = intent.getExtras().getString("source","");
            String value3 = intent.getExtras().getString("medium","");
            String value4 = intent.getExtras().getString("campaign","");
            String ref = intent.getExtras().getString("referrer","");
            String adText = intent.getExtras().getString("ad_text","");
            String idExtra = intent.getExtras().getString("id","");
            loaderType = intent.getExtras().getString("loader","");
            applyEmoney = intent.getExtras().getBoolean("apply_emoney");
            contactUs = intent.getExtras().getString("contactUs", "0");

            StringBuilder trackingBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(value)) {
                trackingBuilder.append(value).append(";");
            }
            if (!TextUtils.isEmpty(value2)) {
                trackingBuilder.append(value2).append(";");
            }
            if (!TextUtils.isEmpty(value3)) {
                trackingBuilder.append(value3).append(";");
            }
            if (!TextUtils.isEmpty(value4)) {
                trackingBuilder.append(value4).append(";");
            }
            if (!TextUtils.isEmpty(ref)) {
                trackingBuilder.append(ref).append(";");
            }
            if (!TextUtils.isEmpty(adText)) {
                trackingBuilder.append(adText).append(";");
            }
            if (!TextUtils.isEmpty(idExtra)) {
                trackingBuilder.append(idExtra).append(";");
            }
            trackingParams = trackingBuilder.toString();

        }
        loadSubscriptionDetails();
    }
}
