package com.valmerix.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.valmerix.adapter.FaqAdapter;
import com.valmerix.databinding.ContactDialogBinding;
import com.valmerix.databinding.DialogBinding;
import com.valmerix.databinding.FaqDialogBinding;
import com.valmerix.databinding.GiftSuccessDialogBinding;
import com.valmerix.databinding.SubscriptionPayment2Binding;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.datamodels.TransactionStatusModel;
import com.valmerix.gatemech.R;
import com.valmerix.util.AppUtils;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.ViewUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.util.ArrayList;
import java.util.Arrays;

@SuppressLint({"DefaultLocale", "ApplySharedPref"})
public class SubscriptionPaymentActivity extends AppCompatActivity implements View.OnClickListener {

    double baseAmount = 0;
    double discountAmount = 0;
    double discountAmount2 = 0;
    private boolean faqExpanded;
    private Dialog dialog;
    private AlertDialog alertDialog;
    private AlertDialog activeDialog;
    private String couponCode2;
    private TextView couponDetailText2, cancelText;
    private RelativeLayout contentLayout2;
    private RelativeLayout couponLayout;
    private FaqExpandableAdapter adapter;
    private ProgressWheel progressWheel, paymentWheel;
    private double amount = 0;
    private String couponSource = "";
    private String loaderType;
    private SubscriptionPaymentData subscriptionData;
    private int giftDuration = -1;

    private LinearLayout bottomLayout;

    private FirebaseAnalytics analytics;
    private Button applyButton;
    private String catId;
    private CourseListAdapter courseAdapter;

    private SubscriptionPayment2Binding binding;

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
            // dialog is a shared field that is overwritten on each call. The window is assumed
            // non-null here, unlike in showCouponDialog, which checks it first.
            if (!isFinishing() && !isDestroyed()) {
                dialog.show();
            }
        } catch (Exception ignore) {
        }
    }


    // An empty or whitespace-only code does nothing, and the chooser stays open. alertDialog must
    // already be created before this runs.
    private void applyReferralCode(EditText etCode, View view) {
        String code = etCode.getText().toString().trim();
        if (!TextUtils.isEmpty(code)) {
            alertDialog.dismiss();
            applyCouponCode(code, "");
            analytics.logEvent("Sub_input_have_a_referral_code_apply", null);
        }
    }

    private void showCallWhatsAppDialog() {
        // Only one activeDialog is tracked at a time. The previous one is dismissed before the
        // field is overwritten so it does not stay on screen with no reference.
        if (activeDialog != null && activeDialog.isShowing()) {
            activeDialog.dismiss();
        }
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_call_whatsapp, null);
        LinearLayout llTitle = dialogView.findViewById(R.id.llTitle);
        int padding = ViewUtils.dpToPx(15);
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

        // Showing a dialog after the activity has started finishing would fail with a window
        // error. The check plus the catch keep a late callback from crashing the screen.
        try {
            if (!isFinishing() && !isDestroyed()) {
                activeDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showFaqDialog() {
        FaqDialogBinding binding = FaqDialogBinding.inflate(getLayoutInflater());
        // faqList is the adapter's live list and is refilled on every search. tempList keeps the
        // unfiltered copy that every refill starts from, so both must be separate copies of the
        // source list.
        ArrayList<SubscriptionPaymentData.BundleFAQ> faqList = new ArrayList<>(subscriptionData.getBundleFAQList());
        ArrayList<SubscriptionPaymentData.BundleFAQ> tempList = new ArrayList<>(subscriptionData.getBundleFAQList());
        FaqExpandableAdapter adapter = new FaqExpandableAdapter(faqList, true);
        binding.elvFaq.setAdapter(adapter);
        // Passing the list size as the checked item makes the checked index one past the last row,
        // so initially no row is marked as checked.
        adapter.setCheckedItem(faqList.size());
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
                // A blank or whitespace-only query restores the full list instead of filtering.
                // Matching ignores case on both sides, and getQuestion() must not be null for any
                // FAQ.
                if (!TextUtils.isEmpty(query)) {
                    faqList.clear();
                    for (int i = 0; i < tempList.size(); i++) {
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

        binding.ivCloseSearch.setOnClickListener(view -> {
            binding.elvFaq.setVisibility(View.GONE);
            binding.etSearch.setVisibility(View.GONE);
            binding.ivCloseSearch.setVisibility(View.GONE);
            binding.llTitle.setVisibility(View.VISIBLE);
            // Clearing the text triggers afterTextChanged, which already restores the list. The
            // explicit restore below keeps the list complete even if the watcher changes.
            binding.etSearch.setText("");
            faqList.clear();
            faqList.addAll(tempList);
            adapter.notifyDataSetChanged();
        });

        binding.tvContactUs.setOnClickListener(view -> onFaqContactClick(binding, view));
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
        activeDialog.setOnCancelListener(dialogInterface -> onDialogCancel(dialogInterface));

        try {
            if (!isFinishing() && !isDestroyed()) {
                activeDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // position indexes prob, so prob must have at least as many entries as the list shows.
    // Positions above 3 change no view but are still logged.
    private void onContactOptionSelected(ListView lvOptions, EditText etComment, TextView tvSubmitProblem, TextView tvCheckFaq, TextView tvExtraCharges, TextView tvHeader, String[] prob, AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                // Cases 0 to 2 replace this chooser with another dialog. Case 3 instead switches
                // the same dialog into free-text mode.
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
        // The analytics event fires for every position, including the one that only reveals the
        // comment box.
        Bundle bundle = new Bundle();
        bundle.putString("Option", prob[position]);
        analytics.logEvent("Sub_contact_us_popup_click", bundle);
    }


    private void showCouponDialog() {
        dialog = new Dialog(this);
        ContactDialogBinding binding = ContactDialogBinding.inflate(getLayoutInflater());
        dialog.setCancelable(true);
        dialog.setContentView(binding.getRoot());

        // The inner binding shadows the activity's binding field, so this.binding is needed to
        // read the coupon code shown on the main screen.
        binding.etCouponCode.setText(this.binding.tvCouponCode.getText().toString());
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

    private void showGiftSuccessDialog(TransactionStatusModel status, String finalCourseName) {
        // A local Dialog is used, not the shared field. Done and close act only on this instance,
        // even if another dialog is opened through the field in the meantime.
        Dialog dialog = new Dialog(this);
        GiftSuccessDialogBinding binding = GiftSuccessDialogBinding.inflate(getLayoutInflater());
        dialog.setCancelable(true);
        dialog.setContentView(binding.getRoot());

        // A null or empty course name falls back to the generic subscription wording, both in the
        // title and in the share text.
        if (finalCourseName != null && !finalCourseName.isEmpty()) {
            // The course name is formatted into HTML without escaping, so markup characters in it
            // are rendered rather than shown literally.
            binding.tvTitle.setText(AppUtils.fromHtml(String.format("You have successfully gifted\n<b>“%s”</b> to %s!", finalCourseName, status.getGiftSubName())));
        } else {
            binding.tvTitle.setText(String.format("You have successfully gifted LearnSpace Plus subscription to %s!", status.getGiftSubName()));
        }

        binding.tvEmail.setText(String.format("Email: %s", status.getGiftSubEmailId()));
        binding.tvPhone.setText(String.format("Ph: %s", status.getGiftSubphn()));
        binding.tvGiftCode.setText(String.format("Gifting code: %s ", status.getGiftSubCoupon()));

        // The share message depends on the gifted plan's duration
        String shareMessage;
        // Only the values 1, 2 and 3 produce a message. Any other value, including the initial -1,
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
                    // Without a course name, this branch states "1 Month", unlike the named-course
                    // text for the same case. Any change to the wording has to be made separately
                    // in each of the three cases.
                    shareMessage = String.format("I am gifting you LearnSpace Plus for your better understanding of concepts. You can use this gift code: %s valid for 1 Month and be a part of LearnSpace Plus.  %s", status.getGiftSubCoupon(), status.getSubscriptionPageLink());
                }
                break;
            case 3:
                if (finalCourseName != null && !finalCourseName.isEmpty()) {
                    shareMessage = String.format("I am gifting you %s for your better understanding of concepts. You can use this gift code: %s valid for 2 Years and be a part of LearnSpace Plus.  %s", finalCourseName, status.getGiftSubCoupon(), status.getSubscriptionPageLink());
                } else {
                    shareMessage = String.format("I am gifting you LearnSpace Plus for your better understanding of concepts. You can use this gift code: %s valid for 1 Month and be a part of LearnSpace Plus.  %s", status.getGiftSubCoupon(), status.getSubscriptionPageLink());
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
                // The link is opened as a plain VIEW intent. If no installed app can handle the
                // URI, startActivity throws.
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
        // endSpan is the first "or" anywhere in the text, not only the word "or". setSpan throws
        // if endSpan is below startSpan or is -1, so the text before the link and the link itself
        // must not contain "or" ahead of the intended word.
        int endSpan = textToSetSpan.indexOf("or");
        spannableString.setSpan(clickableSpan, startSpan, endSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.tvStepTwo.setText(spannableString);
        // LinkMovementMethod is required for the ClickableSpan to receive taps. The transparent
        // highlight hides the press tint.
        binding.tvStepTwo.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvStepTwo.setHighlightColor(Color.TRANSPARENT);

        binding.tvShare.setOnClickListener(view -> shareText(shareMessage, view));
        binding.tvWhatsApp.setOnClickListener(view -> shareOnWhatsapp(shareMessage, view));
        binding.tvDone.setOnClickListener(view -> closeDialogAndFinish(dialog, view));
        binding.ivClose.setOnClickListener(view -> dialog.dismiss());
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Unlike the other dialogs, this one is shown without checking the activity state.
        dialog.show();
    }

    private void submitProblem(EditText etComment, View view) {
        // Only non-blank text is reported, and it is trimmed first. Code 4 and the zero argument
        // are passed as they stand.
        if (!TextUtils.isEmpty(etComment.getText().toString().trim())) {
            submitProblemReport(4, 0, etComment.getText().toString().trim(), false);
        } else
            Toast.makeText(SubscriptionPaymentActivity.this, "Please explain your problem", Toast.LENGTH_LONG).show();
    }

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

        // This is a one-element array so the item-click lambda can update a value that the submit
        // listener also holds.
        final int[] selectedOption = new int[1];

        FaqAdapter adapter = new FaqAdapter(this, new ArrayList<>(Arrays.asList(prob)), true);
        lvOptions.setAdapter(adapter);

        lvOptions.setOnItemClickListener((parent, view1, position, id) -> {
            selectedOption[0] = position;
            adapter.setSelectedPosition(position);
            adapter.notifyDataSetChanged();

            // Show the submit button when an option is selected
            tvSubmitProblem.setVisibility(View.VISIBLE);

            // Position 1 turns the button into a bank-details request. Positions above 3 leave the
            // previous label as it was, but the button is still shown.
            switch (position) {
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
        // The listener receives the same selectedOption array, so it sees the latest tapped row
        // when submit is pressed.
        listener = new ContactSubmitListener(this, selectedOption, lvOptions, etComment, tvCheckFaq, tvSubHeader, tvHeader, tvSubmitProblem, isDefaultProblem, llBankDetails, tvCallWhatsApp, prob);

        tvSubmitProblem.setOnClickListener(listener);
        tvCheckFaq.setOnClickListener(view1 -> onCheckFaqClick(view1));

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
}
