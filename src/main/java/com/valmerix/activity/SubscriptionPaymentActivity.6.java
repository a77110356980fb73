package com.valmerix.activity;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.valmerix.adapter.ReferralAdapter;
import com.valmerix.adapter.TopCoursesAdapter;
import com.valmerix.callback.OnItemClickListener;
import com.valmerix.databinding.SubscriptionPayment2Binding;
import com.valmerix.databinding.DialogBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.Reason;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.service.FailureStatusReceiver;
import com.valmerix.service.MyNotificationPublisher;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.AppUtils;
import com.valmerix.util.SvgLoader;
import com.valmerix.util.CourseNavigator;
import com.valmerix.util.Logger;
import com.valmerix.util.UserSession;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Suppresses the lint warnings for locale-free String.format in the price and text formatting, and
 * for SharedPreferences.commit() calls in this class.
 */
@SuppressLint({"DefaultLocale", "ApplySharedPref"})
public class SubscriptionPaymentActivity extends AppCompatActivity implements View.OnClickListener {

    private SubscriptionPayment2Binding binding;
    private String catId, catName, courseId;
    private boolean isOfferVisible, feedbackSending, isFeedbackShown, courseSectionSeen;
    double discountAmount2 = 0;
    private String currencyType;
    private String currencySymbol, monthlyEndDate, biYearlyEndDate;
    private double amount = 0;
    private String bundleTitle, couponCode;
    private int giftDuration = -1;
    private String inviteCode;
    private AppEventsLogger facebookLogger;
    private double actualAmount;
    private int bundleId;
    private Dialog dialog;
    private AlertDialog alertDialog, activeDialog;
    private static long lastClickTime = 0;
    private SharedPreferences prefs;
    private CardView applyOfferCard;
    private RecyclerView courseRecyclerView;
    private TextView biYearlyOfferLabel, cancelText, inviteText, closeButton, dialogOkayText;
    private TextView bundleTitleView, couponDetailText2, actionButton, emailUsButton, offerTriggerView, relatedAdg;
    private NestedScrollView scrollView;
    private LinearLayout couponLayout2, categoryCoursesLayout, bottomLayout;
    private RelativeLayout couponLayout;
    private ProgressWheel progressWheel;
    private SubscriptionPaymentData subscriptionData;
    private UserSession userManager;
    private FaqExpandableAdapter adapter;
    private CourseListAdapter courseAdapter;
    private FirebaseAnalytics analytics;

    private final DecimalFormat priceFormat = new DecimalFormat("#.#");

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
        // Without loaded subscription data an empty image path is sent rather than null.
        intent1.putExtra("bundleImage", subscriptionData != null? subscriptionData.getBundleIconPath() : "");
        Logger.logDebug("purchaseType>", giftDuration + "");
        // giftDuration picks which end date travels with the purchase: 1 sends monthlyEndDate, 2
        // sends bundleTitle, and any other value, including the initial -1, sends biYearlyEndDate.
        if (giftDuration == 1) {
            intent1.putExtra("subscriptionValidDate", monthlyEndDate);
            Logger.logDebug("EndDate>", monthlyEndDate + "");
        } else if (giftDuration == 2) {
            intent1.putExtra("subscriptionValidDate", bundleTitle);
            Logger.logDebug("EndDate>", bundleTitle + "");
        } else {
            intent1.putExtra("subscriptionValidDate", biYearlyEndDate);
            Logger.logDebug("EndDate>", biYearlyEndDate + "");
        }
        // Request code 100 identifies the result coming back from PaymentOptionActivity.
        startActivityForResult(intent1, 100);
        // Scheduling the reminder must never break the flow into PaymentOptionActivity, which is
        // already started above, so every failure here is swallowed.
        try {
            Calendar cal = Calendar.getInstance();
            // Reminder fires 15 minutes from now: 1000 * 60 * 15 = 900,000 ms added to the current
            // time.
            cal.setTimeInMillis(System.currentTimeMillis() + 1000* 60*15);
            Intent output = new Intent(this, SubscriptionPaymentActivity.class); // Open a subscription activity
            Intent store = new Intent(this, MyNotificationPublisher.class); // Schedule a purchase reminder 15 minutes from now
            store.putExtra("catId", catId);
            store.putExtra("catName", catName);
            store.putExtra("intent", output);
            store.putExtra("title", "Smarter Learning = Smarter You 😎");
            store.putExtra("text", "Don't let the offer go. Tap to complete your purchase now.");
            store.putExtra("icon", R.drawable.notification_large_new);
            int id = 1140;
            store.putExtra(MyNotificationPublisher.NOTIFICATION_ID, id);
            // FLAG_UPDATE_CURRENT with the fixed request code 1140 means repeated visits replace
            // the extras of one pending reminder instead of stacking several.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, id, store, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            if (manager != null) {
                // Cancelling first drops any reminder already scheduled for this PendingIntent, so
                // only the latest 15-minute reminder stays armed.
                manager.cancel(pendingIntent);
                manager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
            }
        } catch (Exception ignored) {}
    }

    private void trackScrollDepth(NestedScrollView v, int scrollX, int scrollY, int oldX, int oldY) {
        // Calculate the percentage of the view that has been scrolled
        double scrollDepthPercentage = (scrollY / (double) v.getChildAt(0).getHeight()) * 100;
        // Check if the view has been scrolled by a certain percentage
        if (scrollDepthPercentage >= 25 && scrollDepthPercentage < 50 && !isOfferVisible) {
            analytics.a("Subscription_Screen_25_Scroll", null);
            isOfferVisible = true;
        } else if (scrollDepthPercentage >= 50 && scrollDepthPercentage < 100 && !feedbackSending) {
            analytics.a("Subscription_Screen_50_Scroll", null);
            feedbackSending = true;
        } else if (scrollDepthPercentage == 100 && !isFeedbackShown) {
            analytics.a("Subscription_Screen_100_Scroll", null);
            isFeedbackShown = true;
        }
        Rect scrollBounds = new Rect();
        scrollView.getHitRect(scrollBounds);
        // getLocalVisibleRect returns true when any part of the trigger view lies on screen. The
        // views are only ever shown here, never hidden again.
        if (offerTriggerView.getLocalVisibleRect(scrollBounds)) {
            // Show the bottom views once the trigger view is visible
            couponLayout.setVisibility(View.VISIBLE);
            applyOfferCard.setVisibility(View.VISIBLE);
        }
        // The courses-for-you event is sent the first time that section comes into view.
        if (categoryCoursesLayout.getLocalVisibleRect(scrollBounds) && !courseSectionSeen) {
            analytics.a("Sub_courses_for_you", null);
            courseSectionSeen = true;
        }
    }

    private void notifyPaymentCancelled(String message) {
        // The order id sent to the cancellation endpoint is the couponCode field.
        CommonParams params = new CommonParams.Builder()
                .add("token", userManager.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("OrderId", couponCode)
                .add("Message", message)
                .build();
        // The cancellation report is fire-and-forget: success and failure are both ignored.
        RestClient.getNewApiInterface()
                .paymentCancelledByUser(params.getMap())
                .O(new ResponseResolver<StatusMessage>(SubscriptionPaymentActivity.this, "CancelledPaymentByUser", params.toString()) {
                    @Override
                    public void success(StatusMessage data) {
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    private void broadcastContentPurchased() {
        // LocalBroadcastManager delivers this only to receivers registered inside this app
        // process.
        Intent broadcast = new Intent("content_purchased");
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
    }

    private void showSubscriptionDate(String endDate, String todayDate) {
        showSubscriptionDetails(endDate, todayDate, false, "true");
    }

    private void broadcastPartnerCoursePurchased() {
        Intent broadcastIntent = new Intent("partner_course_purchased");
        broadcastIntent.putExtra("bundleId", bundleId);
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);
    }

    private void scheduleFailureAlarm() {
        Calendar cal = Calendar.getInstance();
        // Failure follow-up fires one hour later: 1000 * 60 * 60 * 1 = 3,600,000 ms.
        cal.setTimeInMillis(System.currentTimeMillis() + 1000*60*60*1);
        Intent intent = new Intent(this, FailureStatusReceiver.class);
        intent.putExtra("bundleId", bundleId);
        intent.putExtra("bundleTitle", binding.paymentFailure.titleText.getText().toString());
        // The fixed request code -273 keeps a single failure alarm; with FLAG_UPDATE_CURRENT and
        // the cancel below, a newer failure replaces the earlier one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, -273, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (manager != null) {
            manager.cancel(pendingIntent);
            manager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
        }
    }

    private void onInviteCodeCopy(DialogBinding binding, View view) {
        copyToClipboard(binding.messageText.getText().toString());
        dialog.dismiss();
    }

    private void showReferralInfo(String inviteCode, String inviteAmount) {
        // inviteCode and inviteAmount are placed directly into HTML, so any markup characters they
        // contain are rendered as markup.
        inviteText.setText(AppUtils.htmlToSpanned("Share your invite code <b>"+ inviteCode +"</b><br>Earn Rs " + inviteAmount + " for every friend you invite"));

        String[] stringArray = getResources().getStringArray(R.array.referral_string);
        TypedArray typedArray = getResources().obtainTypedArray(R.array.referral_icons);
        // Icon resource ids are read before the TypedArray is recycled below. An entry that is not
        // a resource falls back to 0.
        int[] resIds = new int[typedArray.length()];
        for (int i = 0; i < typedArray.length(); i++) {
            int resId = typedArray.getResourceId(i, 0);
            resIds[i] = resId;
        }

        ArrayList<Reason> referralList = new ArrayList<>();
        // Swaps the literal "20" in the second and third referral strings for the real amount.
        // This requires at least three strings, and replace changes every "20" in them.
        stringArray[1] = stringArray[1].replace("20", inviteAmount);
        stringArray[2] = stringArray[2].replace("20", inviteAmount);
        // Each string is paired with the icon at the same index, so referral_icons must have at
        // least as many entries as referral_string.
        for (int i = 0; i < stringArray.length; i++) {
            Reason data = new Reason(resIds[i], stringArray[i]);
            referralList.add(data);
        }
        typedArray.recycle();
        courseRecyclerView.setLayoutManager(new LinearLayoutManager((this)));
        courseRecyclerView.setAdapter(new ReferralAdapter(this, referralList));
    }

    private void sharePaymentLink(String uri) {
        String shareBody = "Payment Link: "+ uri;
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Payment Link"));
    }

    private void onPaymentLinkShare(DialogBinding binding, View view) {
        sharePaymentLink(binding.messageText.getText().toString());
        dialog.dismiss();
    }

    // The parameter hides the discountAmount2 field, so the amount shown is always the one passed
    // in.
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
            // Showing a dialog on a finishing or destroyed activity throws a window exception; the
            // check plus the try block guard against that.
            if (!isFinishing() && !isDestroyed()){
                dialog.show();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    // Indexed by the code passed to showReasonDialog, so that code must stay within 0 to 4. Index
    // 3 deliberately has no hint.
    final String[] reasonHints = {
            "What else do you need?",
            "What amount are you able to afford?",
            "Prices might rise soon! Any idea by when will you buy?",
            "",
            "Please specify your reason so that we can help you serve better…"
    };

    private void showReasonDialog(int colorCode) {
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_answer, null);
        EditText input = view.findViewById(R.id.etUserInput);

        alertDialog = new AlertDialog.Builder(SubscriptionPaymentActivity.this)
                .f(R.drawable.ic_valmerix_50dp)
                .s(R.string.valmerix)
                .d(false)
                .i(reasonHints[colorCode])
                .u(view)
                .o(R.string.submit, null)
                .k(R.string.skip, this::onExitConfirm)
                .a();
        // The submit handling is wired in only once the dialog is shown.
        alertDialog.setOnShowListener(dialogInterface -> setupFeedbackSubmit(input, colorCode, dialogInterface));
        try {
            if (!isFinishing() && !isDestroyed()){
                alertDialog.show();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void onCloseDialog(View v) {
        dialog.dismiss();
    }

    private void showPurchasedBundle(String bundleName, String bundleIconUrl, ArrayList<Course> topCourseList, boolean hideCoursesSection, boolean syncSelectedCourses, boolean isSubscriptionPurchase) {
        // A non-subscription purchase always shows the infinity label and icon and ignores
        // bundleName and bundleIconUrl for the header.
        if (!isSubscriptionPurchase) {
            binding.paymentSuccess.countText.setText(R.string.valmerix_infinity);
            binding.paymentSuccess.imageView.setImageResource(R.mipmap.ic_infinity_newer);
        } else {
            if (bundleName != null && !bundleName.isEmpty()) binding.paymentSuccess.countText.setText(bundleName);
            // Image loads are skipped once the activity is finishing or destroyed.
            if (!this.isFinishing() && !this.isDestroyed() && bundleIconUrl != null) {
                // SVG icons need SvgLoader; every other format goes through Glide. Both fall back
                // to no_image_icon.
                if (bundleIconUrl.contains(".svg")) {
                    SvgLoader.with(this)
                            .v(bundleIconUrl)
                            .i()
                            .V(R.mipmap.no_image_icon)
                            .into(binding.paymentSuccess.imageView);
                }
                else {
                    RequestBuilder<Drawable> req = Glide.with(this)
                            .v(bundleIconUrl)
                            .i()
                            .V(R.mipmap.no_image_icon);
                    req.into(binding.paymentSuccess.imageView);
                }
            }
        }
        if (bundleName != null && !bundleName.isEmpty()){
            binding.paymentSuccess.messageText.setText(
                    AppUtils.htmlToSpanned(String.format(
                            "You have successfully purchased<br><b>“%s”</b>",
                            bundleName))
            );
        }
        // Purchases that sync selected courses, or that are not subscriptions, show the course
        // list whenever it is non-empty and send "content_purchased". The other path can also hide
        // the list through hideCoursesSection and sends "partner_course_purchased" with the
        // bundleId.
        if (syncSelectedCourses || !isSubscriptionPurchase) {
            if (topCourseList != null && topCourseList.size() != 0) {
                binding.paymentSuccess.coursesSection.setVisibility(View.VISIBLE);
                binding.paymentSuccess.coursesList.setLayoutManager(new LinearLayoutManager(this));
                binding.paymentSuccess.coursesList.setAdapter(new TopCoursesAdapter(this, topCourseList, new OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        // Guards against stale or invalid adapter positions such as
                        // RecyclerView.NO_POSITION (-1).
                        if (position > -1 && position < topCourseList.size()) {
                            Course course = topCourseList.get(position);
                            // A non-zero bundle id opens the package screen; otherwise the item is
                            // opened as a single course.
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

    private void onContinueClick(View view) {
        // Dismissing first keeps the dialog from staying over whatever the simulated click opens.
        activeDialog.dismiss();
        bundleTitleView.performClick();
    }

    private void onPayClick(View view) {
        activeDialog.dismiss();
        emailUsButton.performClick();
    }

    private void onDialogSkip(DialogInterface dialogInterface) {
        // Skipping behaves exactly like pressing the close button.
        closeButton.performClick();
    }
}
