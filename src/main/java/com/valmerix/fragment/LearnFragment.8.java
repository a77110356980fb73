package com.valmerix.fragment;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import com.valmerix.activity.HomeActivity;
import com.valmerix.adapter.WeakTopicAdapter;
import com.valmerix.callback.CategoryChangeListener;
import com.valmerix.databinding.FragmentLearnBinding;
import com.valmerix.databinding.ShareDialogBinding;
import com.valmerix.datamodels.WeakTopic;
import com.valmerix.gatemech.R;
import com.valmerix.util.AppUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

@SuppressLint("ApplySharedPref,ClickableViewAccessibility")
public class LearnFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, HomeActivity.ActivityCallback, Serializable {
    private FragmentLearnBinding binding;
    private Context mContext;
    private WeakTopicAdapter weakTopicAdapter;
    private SharedPreferences defaultPreferences, weakTopicPreferences;
    private FirebaseAnalytics firebaseAnalytics;
    private AlertDialog alertDialog;
    private Gson gson;
    private View view1, renew;
    private CountDownTimer countDownTimer;
    private boolean isSubscribed;
    private int recommendRating;
    private ArrayList<WeakTopic> weakTopicArrayList;
    private CategoryChangeListener onCategoryChangeListener;


    /**
     * Shows a renewal countdown for subscribers whose stored end date is under 21 days away;
     * otherwise returns early or hides it.
     */
    private void showHideRenewal() {
        if (!isSubscribed)
            return;


        String endDate = defaultPreferences.getString("infinity_end_date", "");

        if (TextUtils.isEmpty(endDate))
            return;

        try {

            // The stored date is parsed with the device's default locale, so month names must
            // match that locale or parse throws and the banner is hidden below.
            SimpleDateFormat format = new SimpleDateFormat("MMM dd, yyyy");
            Date eDate = format.parse(endDate);

            long targetTime = eDate.getTime();
            long millis = targetTime - System.currentTimeMillis();

            // Whole days left, truncated toward zero; 20.9 days gives 20, so the banner shows once
            // under 21 full days remain. A date already past gives a negative count and also shows
            // it.
            int days = (int) (millis / (1000 * 60 * 60 * 24));

            if (days < 21) {
                renew.setVisibility(VISIBLE);
                firebaseAnalytics.logEvent("LearnScr_renew_ad_view", null);
            } else {
                renew.setVisibility(GONE);
                return;
            }


            // Counts down the exact millis to the end date, ticking each second; a non-positive
            // start finishes almost at once and fires the expiry path.
            countDownTimer = new CountDownTimer(millis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    String htmlDays, HTMLhour, HTMLmin, HTMLsec;

                    // Single-digit values get a leading zero so every box shows two digits.
                    if (TimeUnit.MILLISECONDS.toDays(millisUntilFinished) < 10) {
                        htmlDays = "<b>0" + TimeUnit.MILLISECONDS.toDays(millisUntilFinished) + "</b><br><small>Days</small><br>";
                        binding.renew.tvDays.setText(AppUtils.htmlToSpanned(htmlDays));
                    } else {
                        htmlDays = "<b>" + TimeUnit.MILLISECONDS.toDays(millisUntilFinished) + "</b><br><small>Days</small><br>";
                        binding.renew.tvDays.setText(AppUtils.htmlToSpanned(htmlDays));
                    }

                    // Hours left after whole days are removed: 90,000,000 ms is 25 h, 1 day, so 1
                    // hour remains.
                    long remainingHour = TimeUnit.MILLISECONDS.toHours(millisUntilFinished) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millisUntilFinished));

                    if (remainingHour < 10) {
                        HTMLhour = "<b>0" + remainingHour + "</b><br><small>Hrs</small><br>";
                        binding.renew.tvHours.setText(AppUtils.htmlToSpanned(HTMLhour));
                    } else {
                        HTMLhour = "<b>" + remainingHour + "</b><br><small>Hrs</small><br>";
                        binding.renew.tvHours.setText(AppUtils.htmlToSpanned(HTMLhour));
                    }


                    // Minutes after whole hours: 3,900,000 ms is 65 min, 1 hour, so 5 minutes
                    // remain.
                    long remainingMin = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished));
                    if (remainingMin < 10) {
                        HTMLmin = "<b>0" + remainingMin + "</b><br><small>Min</small><br>";
                        binding.renew.tvMinutes.setText(AppUtils.htmlToSpanned(HTMLmin));
                    } else {
                        HTMLmin = "<b>" + remainingMin + "</b><br><small>Min</small><br>";
                        binding.renew.tvMinutes.setText(AppUtils.htmlToSpanned(HTMLmin));
                    }


                    // Seconds after whole minutes, keeping each field in 0 to 59.
                    long remainingSec = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished));
                    if (remainingSec < 10) {
                        HTMLsec = "<b>0" + remainingSec + "</b><br><small>Sec</small><br>";
                        binding.renew.tvSeconds.setText(AppUtils.htmlToSpanned(HTMLsec));
                    } else {
                        HTMLsec = "<b>" + remainingSec + "</b><br><small>Sec</small><br>";
                        binding.renew.tvSeconds.setText(AppUtils.htmlToSpanned(HTMLsec));
                    }
                }

                @Override
                public void onFinish() {
                    // Fires the expiry broadcast before zeroing the boxes.
                    sendSubscriptionExpiredBroadcast();

                    binding.renew.tvDays.setText(AppUtils.htmlToSpanned("<b>" + "0" + "</b><br><small>Days</small><br>"));
                    binding.renew.tvHours.setText(AppUtils.htmlToSpanned("<b>" + 0 + "</b><br><small>Hrs</small><br>"));
                    binding.renew.tvMinutes.setText(AppUtils.htmlToSpanned("<b>" + 0 + "</b><br><small>Min</small><br>"));
                    binding.renew.tvSeconds.setText(AppUtils.htmlToSpanned("<b>" + 0 + "</b><br><small>Sec</small><br>"));
                }
            };
            countDownTimer.start();

            renew.setOnClickListener(this::onRenewClicked);

        } catch (Exception e) {
            e.printStackTrace();
            renew.setVisibility(GONE);
        }

    }

    private void showReferralDemoDialog() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_referral_info, null);
        TextView tvValmeRixShare = contentView.findViewById(R.id.tvValmeRixShare);
        tvValmeRixShare.setOnClickListener(this::onValmeRixShareClicked);

        TextView tvWhatsAppShare = contentView.findViewById(R.id.tvWhatsAppShare);
        tvWhatsAppShare.setOnClickListener(this::onWhatsAppShareClicked);

        ImageView ivHideReferral = contentView.findViewById(R.id.ivHideReferral);
        ivHideReferral.setOnClickListener(this::onHideReferralClicked);

        // Not cancelable, so the dialog closes only through its own controls.
        alertDialog = new AlertDialog.Builder(getActivity()).setView(contentView).setCancelable(false).create();
        try {
            // Showing on a finishing or destroyed activity throws, so the dialog is shown only
            // while the activity is alive.
            if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                alertDialog.show();
                firebaseAnalytics.logEvent("Share_popup1_view", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showShareDialog() {
        if (getActivity() == null)
            return;

        Dialog dialog = new Dialog(getActivity());
        dialog.setCancelable(true);
        ShareDialogBinding dialogBinding = ShareDialogBinding.inflate(getLayoutInflater());
        dialog.setContentView(dialogBinding.getRoot());

        dialogBinding.tvShareTitle.setText(R.string.share_with_friend_and_earn_valmerix_money);

        dialogBinding.btnClose.setOnClickListener(v -> this.onShareOptionOneClicked(dialog, v));
        dialogBinding.btnShare.setOnClickListener(v -> this.onShareOptionTwoClicked(dialog, v));

        // A transparent window background lets the layout's own shape show at its edges.
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();
    }

    /**
     * Uses cached weak topics while the saved timestamp is under a day old, else asks the server.
     * With no saved timestamp nothing happens.
     */
    private void showWeakTopics() {
        String previousDate = weakTopicPreferences.getString("date_weak_topic", "");
        if (!TextUtils.isEmpty(previousDate)) {
            // Locale.US keeps the month and AM/PM text matching how the timestamp was written,
            // whatever the device language.
            DateFormat dateFormat = new SimpleDateFormat("MMM/dd/yyyy hh:mm:ss a", Locale.US);
            try {
                Date parse = dateFormat.parse(previousDate);

                long time = parse.getTime();
                long currentTime = System.currentTimeMillis();
                long diff = currentTime - time;

                // Cached topics are refreshed once they are older than one day
                if (diff > 1000L * 60 * 60 * 24) {
                    apiCallForWeakTopics();
                } else {
                    Gson gson = new Gson();

                    Type type = new TypeToken<ArrayList<WeakTopic>>() {
                    }.getType();
                    // Defaults to an empty JSON array so a missing list parses to an empty list
                    // and hides the section.
                    String emptyList = gson.toJson(new ArrayList<WeakTopic>());
                    String jsonString = weakTopicPreferences.getString("list_weak_topic", emptyList);

                    ArrayList<WeakTopic> topics = gson.fromJson(jsonString, type);

                    if (topics == null || topics.size() == 0) {
                        binding.llWeakTopics.setVisibility(GONE);
                    } else {
                        // Fills the existing list in place because the adapter holds this same
                        // list instance.
                        weakTopicArrayList.clear();
                        weakTopicArrayList.addAll(topics);

                        weakTopicAdapter.refresh();
                        binding.llWeakTopics.setVisibility(VISIBLE);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Toggles a saved flag on each call, so the section at index 2 moves to index 3 only on every
     * second call.
     */
    private void switchCorrectQuestionsPosition() {
        if(getActivity() == null)
            return;

        if (!AppUtils.getValmerixBoolean(getActivity(), "isCorrectQuestionChangePosition")) {
            AppUtils.saveValmerixBoolean(getActivity(), "isCorrectQuestionChangePosition", true);
        } else {
            AppUtils.saveValmerixBoolean(getActivity(), "isCorrectQuestionChangePosition", false);
            // Needs at least four children: after removal the child is reinserted at index 3,
            // behind the old index 3.
            View view = binding.llSections.getChildAt(2);
            binding.llSections.removeViewAt(2);
            binding.llSections.addView(view, 3);
        }
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;

        // Only hosts that implement CategoryChangeListener set the listener; others leave it null.
        try {
            onCategoryChangeListener = (CategoryChangeListener) mContext;
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Reset first so an unmatched id leaves the rating at 0, which falls into the low-rating
        // branch.
        recommendRating = 0;
        switch (checkedId) {
            case R.id.rbTwo:
                recommendRating = 2;
                break;
            case R.id.rbThree:
                recommendRating = 3;
                break;
            case R.id.rbFour:
                recommendRating = 4;
                break;
            case R.id.rbFive:
                recommendRating = 5;
                break;
            case R.id.rbSix:
                recommendRating = 6;
                break;
            case R.id.rbSeven:
                recommendRating = 7;
                break;
            case R.id.rbEight:
                recommendRating = 8;
                break;
            case R.id.rbNine:
                recommendRating = 9;
                break;
            case R.id.rbTen:
                recommendRating = 10;
                break;
            case R.id.rbOne:
                recommendRating = 1;
                break;
        }


        // Ratings of 7 and above are sent to the server and the card reloads after a short delay;
        // lower ones hide the card and show a prompt.
        if (recommendRating >= 7) {
            apiCallForRecommendationRating(recommendRating, "");
            // The 500 ms delay gives the rating call time to start before reloading.
            new Handler().postDelayed(this::reloadRecommendations, 500);
        } else {
            binding.recommendScale.recommendRatingCard.setVisibility(GONE);
            binding.recommendScale.tvRatingPrompt.setVisibility(VISIBLE);
        }

    }


}
