package com.valmerix.fragment;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valmerix.activity.ContentPageActivity;
import com.valmerix.activity.CourseActivity;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.TestInstructionsActivity;
import com.valmerix.constant.DateFormats;
import com.valmerix.databinding.FragmentLearnBinding;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.Test;
import com.valmerix.gatemech.R;
import com.valmerix.service.MyNotificationPublisher;
import com.valmerix.sqlite.StreakContract;
import com.valmerix.util.AppUtils;
import com.valmerix.util.ViewUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

@SuppressLint("ApplySharedPref,ClickableViewAccessibility")
public class LearnFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, HomeActivity.ActivityCallback, Serializable {
    private FragmentLearnBinding binding;
    private String catId;

    private boolean isAdDisabled;
    private boolean isSubscribed;

    private View infinity;
    private CountDownTimer countDownTimer;
    private long timeRemaining;
    private CountDownTimer countDownTimer2;
    private Context mContext;
    private SharedPreferences defaultPreferences, notificationPreferences, streakPreferences;

    private void registerAllReceivers() {
        if (mContext == null) return;

        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(mContext);
        lbm.registerReceiver(purchaseReceiver, new IntentFilter("content_purchased"));
        lbm.registerReceiver(activationReceiver, new IntentFilter("user_activated"));
        lbm.registerReceiver(profileUpdatedReceiver, new IntentFilter("profile_updated"));
        lbm.registerReceiver(enrolledCourseReceiver, new IntentFilter("enrolled_course"));
        lbm.registerReceiver(enrolledPCourseReceiver, new IntentFilter("enrolled_partner_course"));
    }
    private FirebaseAnalytics firebaseAnalytics;
    private final BroadcastReceiver enrolledCourseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            apiCallForEnrolledCourses();
        }
    };
    private final BroadcastReceiver enrolledPCourseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            apiCallForTopClasses();
        }
    };

    private void scheduleContentNotification(Context context, Content content) {
        Intent intent1 = new Intent(context, ContentPageActivity.class);
        Intent alarmIntent = new Intent(context, MyNotificationPublisher.class);
        alarmIntent.putExtra("conId", content.getConId());
        alarmIntent.putExtra("contentType", content.getType());
        alarmIntent.putExtra("intent", intent1);

        // The icon extra is only set when a type is known. An empty type gets the generic title
        // and no icon.
        if(!TextUtils.isEmpty(content.getType()))
        {
            // Types "p" and "t" are announced as documents, and every other non-empty type as a
            // video.
            if(content.getType().equalsIgnoreCase("p") || content.getType().equalsIgnoreCase("t"))
            {
                alarmIntent.putExtra("title", "Document of the week is here!");
                alarmIntent.putExtra("icon", R.drawable.document_noti);
            }
            else {
                alarmIntent.putExtra("title", "Video of the week is here!");
                alarmIntent.putExtra("icon", R.drawable.video_noti);
            }
        }
        else
            alarmIntent.putExtra("title", "Doc/Video of the week is here!");
        alarmIntent.putExtra("text", content.getTitle());
        // Each kind of weekly alarm uses its own request code (170 test, 270 content, 370 course).
        // Their PendingIntents therefore never overwrite one another. The same code is also passed
        // on as the notification id.
        int requestCode = 270;
        alarmIntent.putExtra(MyNotificationPublisher.NOTIFICATION_ID, requestCode);

        // FLAG_UPDATE_CURRENT reuses any pending broadcast with this request code and replaces its
        // extras with the new content. Rescheduling therefore keeps a single alarm per kind.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Calendar calendar1 = Calendar.getInstance();
        // Calendar numbers Sunday as 1 and Wednesday as 4. From Wednesday onward the clock is
        // moved a week ahead, so the day set below falls in the next week. Earlier days stay in
        // the current week.
        if(calendar1.get(Calendar.DAY_OF_WEEK) >= Calendar.WEDNESDAY)
            calendar1.setTimeInMillis(System.currentTimeMillis() + 7*24*60*60*1000L);
        // Setting DAY_OF_WEEK keeps the week of the current time. On a Monday this lands on the
        // coming Wednesday, and on a Thursday on the Wednesday after next week's Monday. Seconds
        // and milliseconds are not cleared, so the alarm fires within the minute after 10:00.
        calendar1.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
        calendar1.set(Calendar.HOUR_OF_DAY, 10);
        calendar1.set(Calendar.MINUTE, 0);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // Cancelling first drops any earlier alarm for this PendingIntent before the new exact
            // time is set.
            alarmManager.cancel(pendingIntent);
            alarmManager.setExact(AlarmManager.RTC_WAKEUP,
                    calendar1.getTimeInMillis(), pendingIntent);
        }
    }

    private void scheduleCourseNotification(Context context, Course course)
    {
        Intent intent1 = new Intent(context, CourseActivity.class);
        Intent alarmIntent = new Intent(context, MyNotificationPublisher.class);
        alarmIntent.putExtra("courseId", course.getCourseId());
        alarmIntent.putExtra("intent", intent1);
        alarmIntent.putExtra("title", "Course of the Week is here!");
        alarmIntent.putExtra("text", course.getTitle());
        alarmIntent.putExtra("icon", R.drawable.course_noti);

        int requestCode = 370;
        alarmIntent.putExtra(MyNotificationPublisher.NOTIFICATION_ID, requestCode);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Calendar calendar1 = Calendar.getInstance();
        // Friday is 6 in Calendar. On Friday or Saturday the target moves into the following week.
        if(calendar1.get(Calendar.DAY_OF_WEEK) >= Calendar.FRIDAY)
            calendar1.setTimeInMillis(System.currentTimeMillis() + 7*24*60*60*1000L);
        calendar1.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
        calendar1.set(Calendar.HOUR_OF_DAY, 10);
        calendar1.set(Calendar.MINUTE, 0);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
            alarmManager.setExact(AlarmManager.RTC_WAKEUP,
                    calendar1.getTimeInMillis(), pendingIntent);
        }
    }

    private void scheduleTestNotification(Context context, Test test)
    {
        Intent intent1 = new Intent(context, TestInstructionsActivity.class);
        Intent alarmIntent = new Intent(context, MyNotificationPublisher.class);
        alarmIntent.putExtra("quizId", test.getId());
        alarmIntent.putExtra("courseId", test.getCourseId());
        alarmIntent.putExtra("intent", intent1);
        alarmIntent.putExtra("title", "Test of the Week is here!");
        alarmIntent.putExtra("text", test.getTitle());
        alarmIntent.putExtra("icon", R.drawable.test_noti);
        int requestCode = 170;
        alarmIntent.putExtra(MyNotificationPublisher.NOTIFICATION_ID, requestCode);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // DAY_OF_WEEK is never below SUNDAY (1), so this test always holds and the test alarm is
        // always placed in the week after the current one.
        Calendar calendar1 = Calendar.getInstance();
        if(calendar1.get(Calendar.DAY_OF_WEEK) >= Calendar.SUNDAY)
            calendar1.setTimeInMillis(System.currentTimeMillis() + 7*24*60*60*1000L);
        calendar1.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        calendar1.set(Calendar.HOUR_OF_DAY, 10);
        calendar1.set(Calendar.MINUTE, 0);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
            alarmManager.setExact(AlarmManager.RTC_WAKEUP,
                    calendar1.getTimeInMillis(), pendingIntent);
        }

    }

    private void sendSubscriptionExpiredBroadcast() {
        if (mContext == null) return;
        final Intent subscriptionExpiredIntent = new Intent("subscription_expired");
        LocalBroadcastManager.getInstance(mContext)
                .sendBroadcast(subscriptionExpiredIntent);
    }

    private void setCountDownTimer() {
        // The preference holds seconds, so this value is in milliseconds despite its name. For
        // example, 86400 stored gives 86,400,000 ms, one day.
        long timeInSecs = defaultPreferences.getLong("infinity_time_long", 0) * 1000L;

        String date = defaultPreferences.getString("infinity_time_date", "");

        if (!TextUtils.isEmpty(date)) {
            try {
                long oldTime = new SimpleDateFormat(
                        "MM/dd/yyyy hh:mm:ss a", Locale.US
                ).parse(date).getTime();

                // Elapsed time since the saved start is subtracted. With one day stored and three
                // hours passed, 75,600,000 ms remain and the timer shows "Offer ends in: 21h 00m
                // 00s". Once the elapsed time reaches the total, nothing remains.
                long diff = System.currentTimeMillis() - oldTime;
                if (diff < timeInSecs) timeInSecs -= diff;
                else timeInSecs = 0;

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // The offer text only appears for users who are not subscribed and have between 0 ms and
        // two days left. Zero, negative and longer periods hide it.
        if (!isSubscribed && timeInSecs > 0 && timeInSecs < 2*24*60*60*1000) {

            binding.infinity.offerText.setVisibility(View.VISIBLE);

            // Any running timer is cancelled first, so repeated calls never leave two timers
            // writing to the same text view.
            if (countDownTimer != null) countDownTimer.cancel();

            countDownTimer = new CountDownTimer(timeInSecs, 1000) {
                public void onTick(long millisUntilFinished) {
                    // Whole seconds left are kept here, and onFinish resets them to 0.
                    timeRemaining = millisUntilFinished / 1000L;

                    // Hours are not wrapped at 24, and minutes and seconds are remainders. For
                    // example, 3,723,000 ms shows "01h 02m 03s".
                    String text = String.format(Locale.ENGLISH,
                            "Offer ends in: %02dh %02dm %02ds",
                            TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                    TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
                    );

                    binding.infinity.offerText.setText(text);
                }

                public void onFinish() {
                    binding.infinity.offerText.setVisibility(View.GONE);
                    timeRemaining = 0;
                }

            }.start();
        } else
            binding.infinity.offerText.setVisibility(View.GONE);
    }

    /**
     * The argument is passed to CountDownTimer as milliseconds.
     */
    private void setCountDownTimerForBanner(long timeInSecs) {
        // Only one banner timer runs at a time, because a new one replaces the previous one.
        if (countDownTimer2 != null) countDownTimer2.cancel();

        countDownTimer2 = new CountDownTimer(timeInSecs, 1000) {
            public void onTick(long millisUntilFinished) {

                String text = String.format(
                        Locale.ENGLISH,
                        "Offer ends in: %02dh %02dm %02ds",
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                TimeUnit.HOURS.toMinutes(
                                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(
                                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
                );

                binding.tvTimer2.setText(text);
            }

            public void onFinish() {
                binding.tvTimer2.setVisibility(View.GONE);
            }

        }.start();

        // The timer text is shown right after the start. onFinish hides it again.
        binding.tvTimer2.setVisibility(View.VISIBLE);
    }

    private void setUpCategoryNameFunctions(String category) {
        binding.tvTrendingTests.setText(getString(R.string.demo_trending_tests).replace("category", category));

        // Both values are written synchronously, because commit blocks until they are stored.
        defaultPreferences.edit().putString("catId", catId).commit();
        defaultPreferences.edit().putString("catName", category).commit();

        String category_of_interest = notificationPreferences.getString("category_of_interest", "");
        // Offline notifications are fetched again when the category differs from the stored
        // interest, or when no offline data has been saved yet. An empty catId alone does not
        // trigger a fetch unless offline data is missing.
        if ((!TextUtils.isEmpty(catId) && !catId.equals(category_of_interest)) ||
                TextUtils.isEmpty(notificationPreferences.getString("offline_data", ""))
        ) {
            notificationPreferences.edit().putString("category_of_interest", catId).apply();
            apiCallForOfflineNotifications();
        }

        setUpInfinityBanner(category, catId);

        // Initiate visit infinity notifications
        long isInfinityBackPressedTime = defaultPreferences
                .getLong("infinity_back_pressed", 0);
        // Visit notifications are set only when the back-press time was never recorded, the user
        // is not subscribed, and the "infinity_notifications_set" flag is still false.
        if (isInfinityBackPressedTime == 0
                && !isSubscribed
                && !defaultPreferences
                .getBoolean("infinity_notifications_set", false)
        ) {
            setVisitInfinityNotifications(category);
        }

        // For these categories the third card is moved up to second place
        switch (category) {
            case "JEE":
            case "NEET":
            case "IIT JAM":
            case "CLAT":
                // This assumes the card container holds at least three children. The card at index
                // 2 is detached and reinserted at index 1.
                View child = binding.llWhatToDo.cardContainer.getChildAt(2);
                binding.llWhatToDo.cardContainer.removeViewAt(2);
                binding.llWhatToDo.cardContainer.addView(child, 1);
                break;
        }
    }

    private void setUpInfinityBanner(String catName, String catId) {
        if (!isAdDisabled) {
            binding.cvValmeRixPricing.setVisibility(View.VISIBLE);
            infinity.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            int sideMargin = ViewUtils.dpToPx(8);
            int bottomMargin = ViewUtils.dpToPx(5);
            // The explicit start and end margins set below carry the same 8dp. Both relative and
            // absolute sides therefore match in either layout direction.
            params.setMargins(sideMargin, ViewUtils.dpToPx(10), sideMargin, bottomMargin);
            params.setMarginEnd(sideMargin);
            params.setMarginStart(sideMargin);
            binding.infinity.infinityCard.setLayoutParams(params);

            // Without a category name, generic title and subtitle strings are used instead of the
            // per-category ad views.
            if (!TextUtils.isEmpty(catName))
                AppUtils.setUpInfinityAdViews(getActivity(),
                        binding.infinity.adLayout,
                        binding.infinity.adTitle,
                        binding.infinity.adSubtitle,
                        binding.infinity.adButton,
                        binding.infinity.adImage,
                        binding.infinity.adLogo,
                        binding.infinity.adBadge,
                        catName
                );
            else {
                binding.infinity.adTitle.setText(R.string.all_that_you_need_to_study);
                binding.infinity.adSubtitle.setText(R.string.all_tests_all_videos_all_notes);
            }

            Bundle bundle = new Bundle();
            // The logged text is whatever title is on screen after the branch above has filled it.
            bundle.putString("Ad_Text", binding.infinity.adTitle.getText().toString());
            firebaseAnalytics.logEvent("Learn_Tab_Infinity_Ad_Visible", bundle);

            binding.infinity.infinityCard.setOnClickListener(view -> openInfinityBanner(catId, catName, view));
            binding.cvValmeRixPricing.setOnClickListener(view -> openInfinityPricing(catId, catName, view));
        } else {
            infinity.setVisibility(View.GONE);
            binding.cvValmeRixPricing.setVisibility(View.GONE);
        }
        // The referral card is set up whether or not ads are disabled.
        AppUtils.setUpReferralCard(getActivity(),
                binding.referral.referralTitle,
                binding.referral.referralSubtitle,
                binding.referral.referralButton,
                binding.referral.referralIcon,
                isSubscribed);
    }

    private void setUpStreakProgressCard() {
        SharedPreferences.Editor spe = streakPreferences.edit();
        long timeInMillis = System.currentTimeMillis();
        Date currentTime = new Date(timeInMillis);
        String currentDate = DateFormats.DATE_FORMAT.format(currentTime);
        // A missing streak date defaults to today, so the first run is treated as the same day.
        String streakDate = streakPreferences.getString("streak_date", currentDate);

        try {
            Date date = DateFormats.DATE_FORMAT.parse(streakDate);

            Calendar dateCalendar = Calendar.getInstance();
            dateCalendar.setTimeInMillis(date.getTime());

            Calendar currentCalendar = Calendar.getInstance();
            currentCalendar.setTimeInMillis(currentTime.getTime());

            // Day, month and year are compared, so only a streak saved today keeps its duration.
            // Any other date resets it in the branch below.
            if (currentCalendar.get(Calendar.DAY_OF_MONTH) == dateCalendar.get(Calendar.DAY_OF_MONTH) &&
                    currentCalendar.get(Calendar.MONTH) == dateCalendar.get(Calendar.MONTH) &&
                    currentCalendar.get(Calendar.YEAR) == dateCalendar.get(Calendar.YEAR)
            ) {
                spe.putString("streak_date", streakDate);
                spe.commit();

                long duration = streakPreferences.getLong("streak_duration", 0);
                // The duration is stored in seconds. For example, 250 s shows 4 minutes.
                long minutes = duration / 60;
                binding.streakProgress.streakMinutes.setText(String.valueOf(minutes));

                // 600 seconds, ten minutes, is full progress: 600 / 6 = 100. Integer division
                // happens before the cast, so 250 s gives 41.
                float progressVal = (float) (duration / 6);
                if (progressVal >= 100.0f) {
                    // The completion call only happens while the "streak_complete_api_call" flag
                    // is still false. The flag is reset to false on a new day.
                    if (!streakPreferences.getBoolean("streak_complete_api_call", false))
                        if (getActivity() != null)
                            AppUtils.callStreakCompleteApi(getActivity(), date);

                    binding.streakProgress.streakBar.setProgress(100);

                    binding.streakActivation.activationBadge.setVisibility(View.GONE);

                    binding.streakProgress.streakCompleted.setText(R.string.streak_completed);
                    binding.streakActivation.activationCompleted.setText(R.string.streak_completed);

                    binding.streakProgress.streakLeft.setVisibility(View.INVISIBLE);
                    binding.streakActivation.activationLeft.setVisibility(View.INVISIBLE);
                } else {
                    if (!streakPreferences.getBoolean("streak_complete_first_open_call", false))
                        if (getActivity() != null)
                            AppUtils.callStreakFirstOpenApi(getActivity(), date);

                    binding.streakProgress.streakBar.setProgress((int) progressVal);
                    binding.streakActivation.activationProgress.setProgress((int) progressVal);

                    // Whole minutes are left until 600 s. For example, 250 s gives (600 - 250) /
                    // 60 = 5, and 590 s gives 0, which hides the label.
                    int durationLeft = (int) (600 - duration);
                    durationLeft /= 60;

                    int complete = (int) duration / 60;
                    // Zero whole minutes hides the label, and one minute uses the singular form.
                    if (complete == 0) {
                        binding.streakProgress.streakCompleted.setVisibility(View.INVISIBLE);
                        binding.streakActivation.activationCompleted.setVisibility(View.INVISIBLE);
                    } else if (complete == 1) {
                        binding.streakProgress.streakCompleted.setVisibility(View.VISIBLE);
                        binding.streakActivation.activationCompleted.setVisibility(View.VISIBLE);
                        binding.streakProgress.streakCompleted.setText(complete + " min Completed");
                        binding.streakActivation.activationCompleted.setText(complete + " min Completed");
                    } else {
                        binding.streakProgress.streakCompleted.setVisibility(View.VISIBLE);
                        binding.streakActivation.activationCompleted.setVisibility(View.VISIBLE);
                        binding.streakProgress.streakCompleted.setText(complete + " mins Completed");
                        binding.streakActivation.activationCompleted.setText(complete + " mins Completed");
                    }

                    if (durationLeft == 0) {
                        binding.streakProgress.streakLeft.setVisibility(View.INVISIBLE);
                        binding.streakActivation.activationLeft.setVisibility(View.INVISIBLE);
                    } else if (durationLeft == 1) {
                        binding.streakProgress.streakLeft.setVisibility(View.VISIBLE);
                        binding.streakActivation.activationLeft.setVisibility(View.VISIBLE);
                        binding.streakProgress.streakLeft.setText((durationLeft) + " min Left");
                        binding.streakActivation.activationLeft.setText(durationLeft + " min Left");
                    } else {
                        binding.streakProgress.streakLeft.setVisibility(View.VISIBLE);
                        binding.streakActivation.activationLeft.setVisibility(View.VISIBLE);
                        binding.streakProgress.streakLeft.setText((durationLeft) + " mins Left");
                        binding.streakActivation.activationLeft.setText(durationLeft + " mins Left");
                    }
                }
            } else {
                // On a new day the duration and both call flags are cleared, and today's date is
                // stored.
                spe.putLong("streak_duration", 0);
                spe.putBoolean("streak_complete_api_call", false);
                spe.putBoolean("streak_complete_first_open_call", false);
                spe.putString("streak_date", currentDate);
                spe.commit();
            }
        } catch (Exception ed) {
            ed.printStackTrace();
        }

        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // Only the hour is zeroed. Minutes and seconds are kept, so this is today at hour 0
            // with the current minute, which the date format below reduces to the day.
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            Date today = new Date(calendar.getTimeInMillis());
            String todayString = DateFormats.DATE_FORMAT.format(today);
            Uri uri = Uri.withAppendedPath(StreakContract.DailyStreaks.DAILY_STREAKS_URI, todayString);
            String[] projection = {"date", "streak_count"};
            // A detached fragment yields no cursor here, which falls through to the yesterday
            // lookup.
            Cursor cursor = getActivity() != null ? getActivity().getContentResolver()
                    .query(uri, projection, null, null, null) : null;

            int streakCount;
            if (cursor != null && cursor.moveToFirst()) {
                // Column 1 is "streak_count", following the order of the projection array.
                streakCount = cursor.getInt(1);
                cursor.close();
            } else {
                // Fall back to yesterday's streak count
                Date yesterday = new Date(today.getTime() - 24 * 60 * 60 * 1000);
                String yesterdayString = DateFormats.DATE_FORMAT.format(yesterday);
                Uri dailyStreaks = StreakContract.DailyStreaks.DAILY_STREAKS_URI;
                uri = Uri.withAppendedPath(dailyStreaks, yesterdayString);
                // getActivity() is not checked again here. A detached fragment throws, and the
                // outer catch absorbs it.
                cursor = getActivity().getContentResolver().query(uri, projection, null, null, null);

                if (cursor != null && cursor.moveToFirst()) {
                    streakCount = cursor.getInt(1);
                    cursor.close();
                } else {
                    // With no row for today or yesterday, the streak count is 0 and the no-streak
                    // styling applies.
                    streakCount = 0;
                }
            }

            if (streakCount != 0) {
                binding.tvStreakText.setText(streakCount + " Day Streak");
                binding.tvStreakText.setVisibility(View.VISIBLE);

                binding.streakActivation.activationIcon.setVisibility(View.GONE);
                binding.streakProgress.streakIcon.setVisibility(View.GONE);
            } else {
                binding.streakProgress.streakTitle.setTypeface(null, Typeface.NORMAL);
                binding.streakProgress.streakTitle.setTextColor(ContextCompat
                        .getColor(getActivity(), R.color.default_textview));
                binding.tvStreakText.setVisibility(View.GONE);
                binding.streakActivation.activationIcon.setVisibility(View.GONE);

                // The progress icon is only shown while the activation hint is hidden.
                if (binding.streakActivation.activationHint.getVisibility() == View.GONE)
                    binding.streakProgress.streakIcon.setVisibility(View.VISIBLE);
                binding.streakProgress.streakTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            }
        } catch (Exception ed) {
            ed.printStackTrace();
        }
    }

}
