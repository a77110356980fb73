package com.valmerix.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.valmerix.databinding.SubscriptionPayment2Binding;
import com.valmerix.databinding.DialogTextBinding;
import com.valmerix.datamodels.ReferralData;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.Logger;
import com.valmerix.util.UserSession;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.text.DecimalFormat;

@SuppressLint({"DefaultLocale", "ApplySharedPref"})
public class SubscriptionPaymentActivity extends AppCompatActivity implements View.OnClickListener {
    private static long lastClickTime;
    private SubscriptionPayment2Binding binding;
    private int bundleId;
    private AppEventsLogger facebookLogger;
    private FirebaseAnalytics analytics;
    private Dialog dialog;
    private String catId, lastCouponCode, inviteCode;
    private AlertDialog alertDialog;
    private TextView annualPrice2, monthlyPriceAlt;
    private String couponCode2;
    private LinearLayout couponLayout3;
    
    private final DecimalFormat priceFormat = new DecimalFormat("#.#");
    private LinearLayout infoLayout, bottomLayout, bottomLayout2, annualLayout, annualLayout2, biYearlyLayout, biYearlyLayoutAlt, offerLayout;
    private String pendingMessage = "";
    private String couponSource = "";
    double discountAmount2 = 0;
    private String courseId;
    
    
    private boolean couponApplied = false;
    private UserSession userManager;
    private TextView monthlyPrice, yearlyPrice, biYearlyPrice, biYearlyPriceAlt, applyReferral1, applyReferral2, applyWallet, applyWallet2, biYearlyOfferLabel, emoneyStatusTextSecond,
            couponAppliedText2, discountLabel, confirmLabel, cancelLabel, couponDetailText2, bundleTitle2, couponOffLabelBottom, dialogOkayText;

    private SubscriptionPaymentData subscriptionData;
    private SharedPreferences prefs;
    private String currencySymbol, currencyType;

    private CardView applyOfferCard;
    private Button applyButton;

    // Applies a coupon, referral or gift code and updates the shown prices and offer dialogs.
    private void applyReferralCode(String code, String value) {
        // Returns without a request when both yearly and biyearly plans are disabled, so no coupon
        // can change a price.
        if (subscriptionData.getYearlyDisabled() == 1 && subscriptionData.getBiyearlyDisabled() == 1) return;

        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userManager.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("ReferralCode", code)
                .add("categoryId", catId)
                .add("bundleid", bundleId)
                .add("currencyType", currencyType)
                .build();
        RestClient.getNewApiInterface().applyReferral(commonParams.getMap()).O(new ResponseResolver<ReferralData>(this, true, true, "ApplyReferral", commonParams.toString()) {
            @Override
            public void success(final ReferralData referralData) {
                // Set before the try, so the code is recorded as the coupon source even when
                // reading the response throws and the error dialog is shown.
                couponSource = code;
                try {
                    // A gift code takes a separate path that opens a different bundle; only
                    // non-gift codes go through the coupon pricing below.
                    if (!referralData.isGiftSubCodeApplied()) {
                        if (referralData.isCodeApplied()) {

                            // Re-runs the price update when the code differs from the last coupon
                            // or when the yearly amount has not yet reached the server's yearly
                            // minimum; repeating the same code at the minimum instead drops the
                            // stored valid_coupon_code.
                            if (!lastCouponCode.equalsIgnoreCase(code) || subscriptionData.getOneYearAmount() != referralData.getInfinityOfferPrice().getYearlyMinPayAmount()) {
                                // Saved so a later invalid response for this same code clears it
                                // quietly instead of showing the invalid-code dialog.
                                prefs.edit().putString("valid_coupon_code", code).apply();
                                inviteCode = code;
                                couponApplied = true;
                                // The argument value is the discount text shown in the "off"
                                // labels; the branches further down may overwrite it with an
                                // amount from the server.
                                pendingMessage = value;
                                couponLayout3.setVisibility(View.VISIBLE);
                                if (binding.llPricing2.getVisibility() == View.VISIBLE)
                                    bottomLayout.setVisibility(View.VISIBLE);
                                applyReferral1.setVisibility(View.GONE);
                                applyReferral2.setVisibility(View.GONE);
                                emoneyStatusTextSecond.setText(AppUtils.htmlToSpanned("</b></font>" + code.toUpperCase() + " (Coupon Applied) <font color='#000000'><b>"));
                                couponAppliedText2.setText(AppUtils.htmlToSpanned("</b></font>" + code.toUpperCase() + " (Coupon Applied) <font color='#000000'><b>"));

                                confirmLabel.setText(String.format("%s%s off", currencySymbol, value));
                                couponDetailText2.setText(String.format("%s%s off", currencySymbol, value));

                                emoneyStatusTextSecond.setCompoundDrawablesRelativeWithIntrinsicBounds(com.valmerix.gatemech.R.drawable.ic_blue_tick_15dp, 0, 0, 0);
                                couponAppliedText2.setCompoundDrawablesRelativeWithIntrinsicBounds(com.valmerix.gatemech.R.drawable.ic_blue_tick_15dp, 0, 0, 0);
                                // The emoney prices from the server are used only when the user's
                                // total emoney is a nonzero number; otherwise the plain offer
                                // prices are shown.
                                if (!TextUtils.isEmpty(subscriptionData.getTotalEmoney()) && !subscriptionData.getTotalEmoney().equalsIgnoreCase("0") && AppUtils.isNumeric(subscriptionData.getTotalEmoney())) {
                                    // The biyearly row stays visible only if the plan has an
                                    // amount, is enabled, and the server sent a numeric, nonzero
                                    // emoney price; otherwise it is hidden.
                                    if (subscriptionData.getBiYearlySubscriptionAmount() != 0 && subscriptionData.getBiyearlyDisabled() == 0 && !TextUtils.isEmpty(referralData.getInfinityOfferPrice().getFinalBiYearlyPriceAfterUseEmoney()) && !referralData.getInfinityOfferPrice().getFinalBiYearlyPriceAfterUseEmoney().equalsIgnoreCase("0") && AppUtils.isNumeric(referralData.getInfinityOfferPrice().getFinalBiYearlyPriceAfterUseEmoney())) {
                                        // The stored amounts are replaced along with the labels,
                                        // so the amount charged matches the price shown.
                                        subscriptionData.setBiYearlySubscriptionAmount(Double.parseDouble(referralData.getInfinityOfferPrice().getFinalBiYearlyPriceAfterUseEmoney()));
                                        biYearlyLayout.setVisibility(View.VISIBLE);
                                        biYearlyLayoutAlt.setVisibility(View.VISIBLE);
                                        biYearlyPrice.setText(String.format("%s%s", currencySymbol, referralData.getInfinityOfferPrice().getFinalBiYearlyPriceAfterUseEmoney()));
                                        biYearlyPriceAlt.setText(String.format("%s%s", currencySymbol, referralData.getInfinityOfferPrice().getFinalBiYearlyPriceAfterUseEmoney()));
                                    } else {
                                        biYearlyLayout.setVisibility(View.GONE);
                                        biYearlyLayoutAlt.setVisibility(View.GONE);
                                    }
                                    // An empty, zero or non-numeric yearly price leaves the old
                                    // yearly amount and label unchanged.
                                    if (!TextUtils.isEmpty(referralData.getInfinityOfferPrice().getFinalYearlyPriceAfterUseEmoney()) && !referralData.getInfinityOfferPrice().getFinalYearlyPriceAfterUseEmoney().equalsIgnoreCase("0") && AppUtils.isNumeric(referralData.getInfinityOfferPrice().getFinalYearlyPriceAfterUseEmoney())) {
                                        subscriptionData.setOneYearAmount(Double.parseDouble(referralData.getInfinityOfferPrice().getFinalYearlyPriceAfterUseEmoney()));
                                        yearlyPrice.setText(String.format("%s%s", currencySymbol, referralData.getInfinityOfferPrice().getFinalYearlyPriceAfterUseEmoney()));
                                        annualPrice2.setText(String.format("%s%s",currencySymbol,referralData.getInfinityOfferPrice().getFinalYearlyPriceAfterUseEmoney()));
                                    }
                                    if (!TextUtils.isEmpty(referralData.getInfinityOfferPrice().getFinalMonthlyPriceAfterUseEmoney()) && !referralData.getInfinityOfferPrice().getFinalMonthlyPriceAfterUseEmoney().equalsIgnoreCase("0") && AppUtils.isNumeric(referralData.getInfinityOfferPrice().getFinalMonthlyPriceAfterUseEmoney())) {
                                        subscriptionData.setOneMonthAmount(Double.parseDouble(referralData.getInfinityOfferPrice().getFinalMonthlyPriceAfterUseEmoney()));
                                        monthlyPrice.setText(String.format("%s%s", currencySymbol, referralData.getInfinityOfferPrice().getFinalMonthlyPriceAfterUseEmoney()));
                                        monthlyPriceAlt.setText(String.format("%s%s",currencySymbol, referralData.getInfinityOfferPrice().getFinalMonthlyPriceAfterUseEmoney()));
                                    }
                                    applyWallet.setText(com.valmerix.gatemech.R.string.applied);
                                    applyWallet2.setText(com.valmerix.gatemech.R.string.applied);
                                } else {
                                    Logger.log("valmerixMoney is 0", "true");
                                    Logger.log("biYearlyCourseCostPriceWithoutAnyOffer2", subscriptionData.getBiYearlySubscriptionAmount() + "");
                                    Logger.log("AfterUseMoney2", subscriptionData.getFinalBiYearlyPriceAfterUseEmoney() + "");
                                    Logger.log("yearlyMoney2", referralData.getInfinityOfferPrice().getYearlyprice() + "");
                                    // priceFormat "#.#" keeps at most one decimal, so 499.0 shows
                                    // as 499 and 499.25 as 499.2.
                                    yearlyPrice.setText(String.format("%s%s", currencySymbol, priceFormat.format(referralData.getInfinityOfferPrice().getYearlyprice())));
                                    annualPrice2.setText(String.format("%s%s",currencySymbol, priceFormat.format(referralData.getInfinityOfferPrice().getYearlyprice())));
                                    monthlyPrice.setText(String.format("%s%s", currencySymbol, priceFormat.format(referralData.getInfinityOfferPrice().getMonthlyprice())));
                                    monthlyPriceAlt.setText(String.format("%s%s",currencySymbol, priceFormat.format(referralData.getInfinityOfferPrice().getMonthlyprice())));
                                    // The test reads the biyearly amount before overwriting it, so
                                    // a plan with a zero amount stays hidden.
                                    if (subscriptionData.getBiYearlySubscriptionAmount() != 0 && subscriptionData.getBiyearlyDisabled() == 0) {
                                        subscriptionData.setBiYearlySubscriptionAmount(referralData.getInfinityOfferPrice().getBiyearlyprice());
                                        biYearlyLayout.setVisibility(View.VISIBLE);
                                        biYearlyLayoutAlt.setVisibility(View.VISIBLE);
                                        biYearlyPrice.setText(String.format("%s%s", currencySymbol, priceFormat.format(referralData.getInfinityOfferPrice().getBiyearlyprice())));
                                        biYearlyPriceAlt.setText(String.format("%s%s", currencySymbol, priceFormat.format(referralData.getInfinityOfferPrice().getBiyearlyprice())));
                                    } else {
                                        biYearlyLayout.setVisibility(View.GONE);
                                        biYearlyLayoutAlt.setVisibility(View.GONE);
                                    }
                                    subscriptionData.setOneYearAmount(referralData.getInfinityOfferPrice().getYearlyprice());
                                    subscriptionData.setOneMonthAmount(referralData.getInfinityOfferPrice().getMonthlyprice());
                                }

                                // Clicking the selected plan's layouts again makes their click
                                // handlers recompute the totals from the new amounts. Both twin
                                // views are clicked so that both copies agree.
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

                                // This shadows the method's value parameter; from here on value is
                                // the server's yearly coupon discount, not the label text passed
                                // in.
                                double value = referralData.getInfinityOfferPrice().getYearlyCouponDiscount();
                                String msg = "";
                                // A server message replaces the coupon name, discount and savings
                                // lines in the dialog.
                                if (!TextUtils.isEmpty(referralData.getMessage())) {
                                    tvSavings.setVisibility(View.GONE);
                                    tvCouponName.setVisibility(View.GONE);
                                    tvCouponDiscount.setVisibility(View.GONE);
                                    msg = referralData.getMessage();
                                    // The "off" labels are hidden only when there is no discount
                                    // text to show in them.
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
                                    // The part of the total discount that is not from the coupon
                                    // is treated as emoney, floored at 0. Example: total 300 and
                                    // coupon 200 give 100.
                                    double valmeRixMoneyDiscount = referralData.getInfinityOfferPrice().getYearlyTotalDiscount() - value;
                                    if (valmeRixMoneyDiscount < 0) valmeRixMoneyDiscount = 0;
                                    if (valmeRixMoneyDiscount != 0) {
                                        double amount = referralData.getInfinityOfferPrice().getYearlyTotalDiscount();
                                        // Integer.parseInt throws on a non-integer emoney string
                                        // such as "50.5". The outer catch then shows the generic
                                        // error dialog. The cast drops any fraction: total 300.7
                                        // with emoney 100 gives 200.
                                        int couponOffAmount = (int) amount - Integer.parseInt(subscriptionData.getTotalEmoney());
                                        pendingMessage = String.valueOf(couponOffAmount);
                                        confirmLabel.setText(String.format("%s%s off", currencySymbol, pendingMessage));
                                        couponDetailText2.setText(String.format("%s%s off", currencySymbol, pendingMessage));
                                        Logger.log("couponOffAmount", pendingMessage);
                                        tvCouponDiscount.setText(String.format("%s%s", currencySymbol, priceFormat.format(amount)));
                                        tvSavings.setText(String.format("Total Savings with this coupon\n(includes %s%s ValmeRix money)", currencySymbol, priceFormat.format(valmeRixMoneyDiscount)));
                                    } else {
                                        String message2 = priceFormat.format(value);
                                        pendingMessage = message2;

                                        confirmLabel.setText(String.format("%s%s off", currencySymbol, pendingMessage));
                                        couponDetailText2.setText(String.format("%s%s off", currencySymbol, pendingMessage));
                                        tvCouponDiscount.setText(String.format("%s%s", currencySymbol, priceFormat.format(value)));
                                    }
                                }

                                // The button text joins the two existing labels with a space.
                                tvOkay.setText(biYearlyOfferLabel.getText() + " " + dialogOkayText.getText());
                                tvOkay.setOnClickListener(v -> {
                                    analytics.logEvent("Sub_offer_applied_popup_join_click", null);
                                    // Pressing okay starts the offer flow through the apply-offer
                                    // card, then closes the popup.
                                    applyOfferCard.performClick();
                                    dialog.dismiss();
                                });

                                if (!TextUtils.isEmpty(msg)) {
                                    tvMessage.setVisibility(View.VISIBLE);
                                    tvMessage.setText(AppUtils.htmlToSpanned(msg));
                                } else {
                                    tvMessage.setVisibility(View.GONE);
                                }

                                // Closes any coupon popup still open so that two never stack,
                                // since the dialog field is reused.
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
                                    // Showing a dialog on a finishing or destroyed activity can
                                    // throw a window token error; the check plus the catch keep
                                    // that from crashing the app.
                                    if (!isFinishing() && !isDestroyed()) {
                                        analytics.logEvent("Sub_offer_applied_popup_view", null);
                                        facebookLogger.logEvent("Sub_offer_applied_popup_view");
                                        dialog.show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                prefs.edit().remove("valid_coupon_code").apply();
                            }

                        } else {
                            // An invalid response for the code that was saved earlier as valid
                            // only removes it. Any other code shows the invalid-code dialog and
                            // returns early.
                            String couponCode = prefs.getString("valid_coupon_code", "");
                            if (couponCode == null || !couponCode.equalsIgnoreCase(code)) {
                                analytics.logEvent("Sub_offer_applied_popup_failure", null);

                                // This dialog is local and does not replace the dialog field used
                                // by the coupon popup.
                                Dialog dialog = new Dialog(SubscriptionPaymentActivity.this);
                                // This local binding shadows the activity's binding field inside
                                // this block.
                                DialogTextBinding binding = DialogTextBinding.inflate(getLayoutInflater());
                                dialog.setCancelable(true);
                                dialog.setContentView(binding.getRoot());
                                binding.messageText.setText("The referral code you are applying has either expired or is invalid.");
                                binding.okayButton.setOnClickListener(v -> dialog.dismiss());
                                Window window = dialog.getWindow();
                                if (window != null)
                                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog.show();

                                applyReferral1.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                                applyReferral2.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                                return;
                            }
                            prefs.edit().remove("valid_coupon_code").apply();
                        }
                    } else {
                        View view = LayoutInflater.from(SubscriptionPaymentActivity.this).inflate(com.valmerix.gatemech.R.layout.dialog_custom_alert, null);
                        ((TextView) view.findViewById(com.payu.phonepe.R.id.message)).setText((String.format("Gift code applied. You are now a member of %s", referralData.getBundleName())));
                        Button button = view.findViewById(com.valmerix.gatemech.R.id.btnPositive);

                        // The dialog cannot be cancelled, so the user must press the button to go
                        // on.
                        alertDialog = new AlertDialog.Builder(SubscriptionPaymentActivity.this)
                                .setCancelable(false)
                                .setView(view)
                                .create();
                        try {
                            if (!isFinishing() && !isDestroyed()) {
                                alertDialog.show();
                                facebookLogger.logEvent("Sub_offer_applied_popup_view");
                                analytics.logEvent("Sub_offer_applied_popup_view", null);

                                // The listener is attached only when the dialog is actually shown.
                                button.setOnClickListener(v -> {
                                    if (!TextUtils.isEmpty(referralData.getBundleIds())) {
                                        // Throws NumberFormatException if getBundleIds holds more
                                        // than one id or a non-integer. The exception is thrown
                                        // inside the click handler, outside the outer try.
                                        bundleId = Integer.parseInt(referralData.getBundleIds());
                                        courseId = "";
                                        // Clearing the course and old data before reloading makes
                                        // the details load fresh for the gifted bundle.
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
                    // Any exception while handling the response, such as a null offer price or a
                    // bad number, ends up in this generic error dialog.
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

            // Failures are left empty here, so any user-facing message comes from whatever the
            // resolver shows itself.
            @Override
            public void failure(APIError error) {

            }
        });
    }




}
