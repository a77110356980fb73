package com.valmerix.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.valmerix.adapter.CouponListAdapter;
import com.valmerix.adapter.FaqAdapter;
import com.valmerix.databinding.DialogTextBinding;
import com.valmerix.databinding.SubscriptionPayment2Binding;
import com.valmerix.datamodels.Coupon;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.Logger;
import com.valmerix.util.UserSession;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

@SuppressLint({"DefaultLocale", "ApplySharedPref"})
public class SubscriptionPaymentActivity extends AppCompatActivity implements View.OnClickListener {
    private static long lastActionTime;
    private SubscriptionPayment2Binding binding;
    private UserSession userManager;
    private FirebaseAnalytics analytics;
    private AlertDialog alertDialog;
    private SubscriptionPaymentData subscriptionData;
    private final DecimalFormat priceFormat = new DecimalFormat("#.#");
    private RelativeLayout couponLayout;
    private LinearLayout annualLayout,bottomLayout2, bottomLayout, annualLayout2, biYearlyLayout, infoLayout, categoryCoursesLayout, biYearlyLayoutAlt;
    private LinearLayout timerLayout;
    private LinearLayout timerLayout2;
    private CardView cvViewAll;
    private ArrayList<Course> courseList;
    private CourseListAdapter courseAdapter;
    private TextView couponAmount, annualShortMessage, discountLabel, biYearlyOfferLabel, discountView;
    private TextView confirmLabel, monthlyPrice, yearlyPrice, biYearlyPrice, monthlyMessage, annualPrice2, footerButton;
    private TextView annualMessage, biYearlyMessageText, biYearlySTypeMessageText, timerLabel, biYearlyPriceAlt;
    private TextView applyReferral, applyReferral2, emailUsButton, errorText, actionButton, cancelText, couponDetailText, couponDetailText2, couponAppliedText2;
    private String loaderType, currencyType, currencySymbol, catName, catId;
    private String sourceName, purchaseSource, inviteCode, couponCode2;
    private FaqExpandableAdapter adapter;
    private boolean faqExpanded;
    private boolean paymentStarted;
    private boolean dataLoaded;
    double finalAmount = 0.0;
    private double amount = 0.0;
    private double actualAmount, monthlyOriginalAmount, oneYearAmount, biYearlyAmount;
    private String pendingMessage = "";
    private String couponSource = "";
    // Selected plan: 1 monthly, 2 one year, 4 two years, -1 none
    private int giftDuration = -1;
    private boolean couponApplied = false;
    private String reasonNote = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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
                                // Shares only when the server returns a non-empty code inside the
                                // store link. A failed request is ignored without any message.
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
            case R.id.llMonthly:
            // Both pricing blocks mirror each other, so every plan tap updates the selected state
            // of the layouts in both.
            case R.id.llMonthly2: {
                couponAmount.setVisibility(View.INVISIBLE);
                discountView.setVisibility(View.INVISIBLE);
                if (v.getId() == R.id.llMonthly)
                    analytics.a("Sub_plan_monthly", null);
                else
                    analytics.a("Sub_plan_monthly_end", null);

                logPageEvent(monthlyMessage.getText().toString(), "Sub_plan_monthly");
                biYearlyLayout.setSelected(false);
                annualLayout.setSelected(false);
                infoLayout.setSelected(true);
                biYearlyLayoutAlt.setSelected(false);
                annualLayout2.setSelected(false);
                bottomLayout2.setSelected(true);

                // With no data loaded, both amounts fall back to 0, and that is what the checkout
                // zero check sees.
                amount = subscriptionData != null ? subscriptionData.getOneMonthAmount() : 0;
                actualAmount = subscriptionData != null ? subscriptionData.getOneMonthShowingAmount() : 0;
                String for_something_plan = "For 1 Month plan";

                // A server message containing "Till" becomes the label itself, "monthly" keeps the
                // default, and any other non-empty text clears the label to null.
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

                // When no data has loaded, the price label is set to null rather than to a zero
                // price.
                String price = subscriptionData != null ? (currencySymbol + priceFormat.format(amount)) : null;

                biYearlyOfferLabel.setText(price);
                confirmLabel.setText(for_something_plan);
                giftDuration = 1;

                // With a coupon applied, choosing the monthly plan swaps the coupon banner for a
                // warning text and hides both timer rows. The second pricing block is updated only
                // while it is visible.
                if (!TextUtils.isEmpty(inviteCode) && couponApplied) {
                    applyReferral.setVisibility(View.VISIBLE);
                    if (binding.llPricing2.getVisibility() == View.VISIBLE)
                        applyReferral2.setVisibility(View.VISIBLE);

                    timerLayout.setVisibility(View.GONE);
                    timerLayout2.setVisibility(View.GONE);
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
                    analytics.a("Sub_plan_yearly", null);
                else
                    analytics.a("Sub_plan_yearly_end", null);

                logPageEvent(annualMessage.getText().toString(), "Sub_plan_yearly");
                biYearlyLayout.setSelected(false);
                infoLayout.setSelected(false);
                annualLayout.setSelected(true);
                biYearlyLayoutAlt.setSelected(false);
                bottomLayout2.setSelected(false);
                annualLayout2.setSelected(true);
                amount = subscriptionData != null ? subscriptionData.getOneYearAmount() : 0;
                actualAmount = subscriptionData != null ? subscriptionData.getOneYearShowingAmount() : 0;
                // "yearly" in any case becomes the one-year string resource. Any other text has
                // "For " removed and is wrapped again, so "For 6 Months" becomes "For 6 Months
                // plan".
                String tillString = annualShortMessage.getText().toString(),
                        form = "For " + (tillString.equalsIgnoreCase("yearly") ? getString(R.string.one_year) : tillString.replace("For ", "")) + " plan";
                String price = currencySymbol + priceFormat.format(amount);
                biYearlyOfferLabel.setText(price);
                confirmLabel.setText(form);
                giftDuration = 2;

                // With a coupon applied, the banner is shown again for this plan, with the code in
                // upper case and pendingMessage as the amount taken off.
                if (!TextUtils.isEmpty(inviteCode) && couponApplied) {
                    timerLayout.setVisibility(View.VISIBLE);
                    if (binding.llPricing2.getVisibility() == View.VISIBLE)
                        timerLayout2.setVisibility(View.VISIBLE);
                    applyReferral.setVisibility(View.GONE);
                    applyReferral2.setVisibility(View.GONE);
                    // The HTML starts with closing tags and ends with opening ones, so the code
                    // sits outside the black bold span of the surrounding markup.
                    cancelText.setText(AppUtils.htmlToSpanned("</b></font>" + inviteCode.toUpperCase() + " (Coupon Applied) <font color='#000000'><b>"));
                    couponAppliedText2.setText(AppUtils.htmlToSpanned("</b></font>" + inviteCode.toUpperCase() + " (Coupon Applied) <font color='#000000'><b>"));
                    couponDetailText.setText(String.format("%s%s off", currencySymbol, pendingMessage));
                    couponDetailText2.setText(String.format("%s%s off", currencySymbol, pendingMessage));
                    cancelText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_blue_tick_15dp, 0, 0, 0);
                    couponAppliedText2.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_blue_tick_15dp, 0, 0, 0);
                }

                discountLabel.setText(String.format("Unlimited Tests, Videos and\nNotes for %s", catName));
                timerLabel.setText(String.format("Unlock all courses in %s Infinity Package", catName));


                // These logs read subscriptionData directly, unlike the null-checked lines above.
                Logger.log("OneYearAmount", subscriptionData.getOneYearAmount() + "");
                Logger.log("Emoney", subscriptionData.getTotalEmoney() + "");
                Logger.log("FinalAmount", subscriptionData.getFinalYearlyPriceAfterUseEmoney() + "");
                break;
            }
            case R.id.llBiennial:
            case R.id.llBiennial2: {
                // Only the two-year plan shows the coupon amount and discount views; the monthly
                // and yearly plans hide them with INVISIBLE, which keeps their layout space.
                couponAmount.setVisibility(View.VISIBLE);
                discountView.setVisibility(View.VISIBLE);

                if (v.getId() == R.id.llBiennial)
                    analytics.a("Sub_plan_biyearly", null);
                else
                    analytics.a("Sub_plan_biyearly_end", null);

                logPageEvent(biYearlyMessageText.getText().toString(), "Sub_plan_biyearly");

                infoLayout.setSelected(false);
                annualLayout.setSelected(false);
                biYearlyLayout.setSelected(true);
                bottomLayout2.setSelected(false);
                annualLayout2.setSelected(false);
                biYearlyLayoutAlt.setSelected(true);

                amount = subscriptionData != null ? subscriptionData.getBiYearlySubscriptionAmount() : 0;
                actualAmount = subscriptionData != null ? subscriptionData.getBiYearlySubscriptionShowingAmount() : 0;

                // Removing "For " before adding it back avoids doubling the prefix when the
                // message already starts with it.
                String tillString = biYearlySTypeMessageText.getText().toString().replace("For ", ""),
                        price = currencySymbol + priceFormat.format(amount),
                        formBiYearly = "For " + tillString + " plan";
                biYearlyOfferLabel.setText(price);
                confirmLabel.setText(formBiYearly);

                giftDuration = 4;

                if (!TextUtils.isEmpty(inviteCode) && couponApplied) {
                    timerLayout.setVisibility(View.VISIBLE);
                    if (binding.llPricing2.getVisibility() == View.VISIBLE)
                        timerLayout2.setVisibility(View.VISIBLE);
                    applyReferral.setVisibility(View.GONE);
                    applyReferral2.setVisibility(View.GONE);
                    cancelText.setText(AppUtils.htmlToSpanned("</b></font>" + inviteCode.toUpperCase() + " (Coupon Applied) <font color='#000000'><b>"));
                    couponAppliedText2.setText(AppUtils.htmlToSpanned("</b></font>" + inviteCode.toUpperCase() + " (Coupon Applied) <font color='#000000'><b>"));
                    couponDetailText.setText(String.format("%s%s off", currencySymbol, pendingMessage));
                    couponDetailText2.setText(String.format("%s%s off", currencySymbol, pendingMessage));
                    cancelText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_blue_tick_15dp, 0, 0, 0);
                    couponAppliedText2.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_blue_tick_15dp, 0, 0, 0);
                }

                // The second name is added only for categories whose name contains "Class", except
                // "Class 12", and only when couponCode2 is set.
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
                // When no number is supplied, the chat link falls back to a built-in number. The
                // link opens only if some app can handle it; otherwise the user is told to install
                // the app.
                intent.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + (subscriptionData != null && !TextUtils.isEmpty(subscriptionData.getWhatsAppNumber()) ? subscriptionData.getWhatsAppNumber() : "915550000000")));
                if (intent.resolveActivity(getPackageManager()) != null)
                    startActivity(intent);
                else
                    Toast.makeText(this, "Please install WhatsApp to use this", Toast.LENGTH_LONG).show();
                break;
            }
            case R.id.tvShare1:
            case R.id.tvShare3: {
                // Reads the referral code without a null check on subscriptionData, so this needs
                // loaded data.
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
                // Limits the share to one package. If that app is not installed, resolveActivity
                // returns null and a toast is shown instead.
                intent.setPackage("com.whatsapp");
                if (intent.resolveActivity(getPackageManager()) != null)
                    startActivity(intent);
                else
                    Toast.makeText(this, "Please install WhatsApp to use this", Toast.LENGTH_LONG).show();
                break;
            }
            case R.id.tvMail:
                logPageEvent(actionButton.getText().toString(), "Sub_contact_us_email");
                // If no mail app can handle mailto, the tap does nothing and no message is shown.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@acme.example"));
                if (intent.resolveActivity(getPackageManager()) != null)
                    startActivity(intent);
                break;
            case R.id.btnOk:
                loadSubscriptionDetails();
                break;
            case R.id.tvCall:
            case R.id.tvCall2:
                intent = new Intent(Intent.ACTION_DIAL);
                // Uses the number supplied with the data if it is not empty, otherwise a built-in
                // number.
                intent.setData(Uri.parse("tel:" + (subscriptionData != null && !TextUtils.isEmpty(subscriptionData.getContactNumber()) ? subscriptionData.getContactNumber() : "5550000000")));
                if (intent.resolveActivity(getPackageManager()) != null)
                    startActivity(intent);
                break;

            case R.id.tvRemoveCoupon:
            case R.id.tvRemoveCoupon2:
                analytics.a("Sub_coupon_remove", null);
                // Clearing couponApplied and inviteCode stops the plan handlers above from
                // redrawing the coupon banner the next time a plan is tapped.
                couponApplied = false;
                inviteCode = "";
                couponSource = "";
                applyReferral.setVisibility(View.VISIBLE);
                if (binding.llPricing2.getVisibility() == View.VISIBLE)
                    applyReferral2.setVisibility(View.VISIBLE);
                applyReferral.setText(R.string.have_referral_code);
                applyReferral2.setText(R.string.have_referral_code);
                timerLayout.setVisibility(View.GONE);
                timerLayout2.setVisibility(View.GONE);
                if (subscriptionData != null) {
                    monthlyPrice.setText(String.format("%s%s", currencySymbol, priceFormat.format(monthlyOriginalAmount)));
                    footerButton.setText(String.format("%s%s", currencySymbol, priceFormat.format(monthlyOriginalAmount)));
                    yearlyPrice.setText(String.format("%s%s", currencySymbol, priceFormat.format(oneYearAmount)));
                    annualPrice2.setText(String.format("%s%s", currencySymbol, priceFormat.format(oneYearAmount)));
                    biYearlyPrice.setText(String.format("%s%s", currencySymbol, priceFormat.format(biYearlyAmount)));
                    biYearlyPriceAlt.setText(String.format("%s%s", currencySymbol, priceFormat.format(biYearlyAmount)));
                    // The restored prices are first rounded through priceFormat ("#.#", one
                    // decimal at most) and parsed back, so the stored plan amounts match the shown
                    // text. For example, 499.96 shows as "500" and is stored as 500.0. If
                    // DecimalFormat's default locale uses a comma as the decimal mark,
                    // Double.parseDouble cannot read the formatted text.
                    subscriptionData.setOneMonthAmount(Double.parseDouble(priceFormat.format(monthlyOriginalAmount)));
                    subscriptionData.setOneYearAmount(Double.parseDouble(priceFormat.format(oneYearAmount)));
                    subscriptionData.setBiYearlySubscriptionAmount(Double.parseDouble(priceFormat.format(biYearlyAmount)));
                    // Only the label of the plan currently selected is refreshed. When no plan is
                    // selected (giftDuration is -1), the bottom label keeps its old text.
                    if (giftDuration == 1) {
                        biYearlyOfferLabel.setText(currencySymbol + priceFormat.format(monthlyOriginalAmount));
                        confirmLabel.setText("For 1 month plan");
                    }
                    if (giftDuration == 2) {
                        biYearlyOfferLabel.setText(currencySymbol + priceFormat.format(oneYearAmount));
                        confirmLabel.setText("For 1 year plan");
                    }
                    if (giftDuration == 4) {
                        biYearlyOfferLabel.setText(currencySymbol + priceFormat.format(biYearlyAmount));
                        confirmLabel.setText("For 2 year plan");
                    }
                }
                break;

            case R.id.cvProceedToPay:
            case R.id.btnRetry: {
                analytics.a("Sub_bottom_join_for_floating_click", null);
                logPageEvent(biYearlyOfferLabel.getText().toString(), "Sub_bottom_join_for_floating_click");
                // Runs before the amount check with false, the flag the wallet buttons pass as
                // true, so it can update the amounts used just below before payment starts.
                applyValmeRixMoney(false);

                // A zero amount only blocks checkout once a plan has been picked (giftDuration is
                // not -1). With no plan picked, payment options still open with whatever amount is
                // held, which is 0.0 until a plan handler sets it.
                if (amount == 0 && giftDuration != -1)
                    Toast.makeText(this, "Please select an option first", Toast.LENGTH_LONG).show();
                else
                    startPaymentOptions("", "", "");
                break;
            }
            case R.id.cvViewAll:
                // Expands the course list from its trimmed count to every course. The button is
                // hidden afterwards, so this runs only once per load.
                courseAdapter.setItemCount(courseList.size());
                courseAdapter.notifyDataSetChanged();
                cvViewAll.setVisibility(View.GONE);
                analytics.a("Sub_view_more_btn", null);
                logPageEvent(getString(R.string.view_more), "Sub_view_more_btn");
                break;
            case R.id.cvViewMore1:
                binding.cvViewMore1.setVisibility(View.GONE);
                // Shows every FAQ group. A null list gives zero groups instead of failing.
                faqExpanded = false;
                adapter.setGroupCount(subscriptionData.getBundleFAQList() == null ? 0 : subscriptionData.getBundleFAQList().size());
                adapter.notifyDataSetChanged();
                break;
            case R.id.btnContinue: {
                setResult(RESULT_OK);
                finish();
                // Passing zero for both animations removes the transition when the screen closes
                // after the successful result.
                overridePendingTransition(0, 0);
                break;
            }
            case R.id.tvAskToPay: {
                analytics.a("Sub_ask_to_pay", null);
                requestPaymentLink();
                break;
            }

            case R.id.tvApplyReferral:
            case R.id.tvApplyReferral2:
            case R.id.tvCouponApplied:
            case R.id.tvCouponApplied2: {
                // If the monthly plan is selected in either pricing block, a plain dialog opens
                // instead of the coupon dialog, and the method returns without logging the coupon
                // event.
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
                    analytics.a("Sub_input_have_a_referral_code", null);
                else
                    analytics.a("Sub_input_have_a_referral_code_end", null);

                logPageEvent(applyReferral.getText().toString(), "Sub_input_have_a_referral_code");
                View view = View.inflate(this, R.layout.dialog_apply_coupon, null);
                EditText etCoupon = view.findViewById(R.id.etCoupon);
                TextView tvOR = view.findViewById(R.id.tvOR);
                RecyclerView rvCoupons = view.findViewById(R.id.rvCoupons);
                rvCoupons.setLayoutManager(new LinearLayoutManager(this));

                CommonParams params = new CommonParams.Builder()
                        .add("token", userManager.getToken())
                        .add("apiKey", "YOUR_API_KEY")
                        .add("currentCurrencyType", currencyType)
                        .build();
                RestClient.getNewApiInterface().getAvailableCoupons(params.getMap())
                        .enqueue(new ResponseResolver<ArrayList<Coupon>>(this, "getAvailableCouponsDetails", params.toString()) {
                            @Override
                            public void success(ArrayList<Coupon> coupons) {
                                // On an empty list, the divider and the list stay hidden, so only
                                // manual code entry is offered. A failed request gets the same
                                // layout.
                                if (coupons.size() != 0) {
                                    tvOR.setVisibility(View.VISIBLE);
                                    rvCoupons.setVisibility(View.VISIBLE);

                                    rvCoupons.setAdapter(new CouponListAdapter(SubscriptionPaymentActivity.this, coupons, (v1, pos) -> {
                                        // Guards against a position outside the list, such as -1
                                        // for an item that is no longer bound, before indexing
                                        // into coupons.
                                        if (pos > -1 && pos < coupons.size()) {
                                            String couponCode = coupons.get(pos).getCouponCode();
                                            double d = coupons.get(pos).getFixedDiscountAmount();
                                            // The coupon's fixed discount is formatted with the
                                            // same one-decimal pattern as the prices, then passed
                                            // on as the "off" amount text.
                                            String pendingAmountMessage = priceFormat.format(d);
                                            applyReferralCode(couponCode, pendingAmountMessage);
                                            // Dismisses whichever dialog alertDialog points to
                                            // when the coupon is picked. This works because the
                                            // coupon dialog is assigned to alertDialog on the same
                                            // tap, before any network reply can arrive.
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
                tvApplyCoupon.setOnClickListener(v1 -> onApplyCouponClicked(etCoupon, v1));
                alertDialog = new AlertDialog.Builder(this)
                        .setView(view)
                        .setCancelable(true)
                        .create();
                // Shows the dialog only while the activity is alive, because the coupon list is
                // loaded in the background and the user may leave first. A failure to show is only
                // printed, not shown to the user.
                try {
                    if (!isFinishing() && !isDestroyed())
                        alertDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case R.id.llWallet:
            case R.id.llWallet3:
            case R.id.tvApplyWallet:
            case R.id.tvApplyWallet3:
                applyValmeRixMoney(true);
                break;

            case R.id.tvClaim:
                CommonParams params = new CommonParams.Builder()
                        .add("token", userManager.getToken())
                        .add("apiKey", "YOUR_API_KEY")
                        .build();
                RestClient.getNewApiInterface().claimForReferral(params.getMap())
                        .enqueue(new ResponseResolver<StatusMessage>(this, true, true, "ClaimForReferral", params.toString()) {
                            @Override
                            public void success(StatusMessage statusMessage) {
                                // Only status 200 counts as accepted; any other status shows the
                                // generic error.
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
                analytics.a("Sub_gift_infinity", null);
                showCouponDialog();
                break;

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
                // The key listener lets the back key step back inside the help dialog, through its
                // own handler, instead of only closing it.
                alertDialog.setOnKeyListener((di, keyCode, event) -> handleHelpBackKey(etComment, tvHeader, tvSubHeader, lvOptions, tvSubmitProblem, tvCheckFaq, di, keyCode, event));

                try {
                    if (!isFinishing() && !isDestroyed()) {
                        analytics.a("Sub_contact_us_popup_view", null);
                        alertDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
