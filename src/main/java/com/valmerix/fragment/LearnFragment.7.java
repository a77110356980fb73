package com.valmerix.fragment;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.Test;
import com.valmerix.databinding.FragmentLearnBinding;
import com.valmerix.gatemech.R;
import com.valmerix.service.MyNotificationPublisher;
import com.valmerix.util.CommonUtil;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;

@SuppressLint("ApplySharedPref,ClickableViewAccessibility")
public class LearnFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, HomeActivity.ActivityCallback, Serializable {

    private int correctQuestions = -1, contentCount, testCount, black, white, colorPrimary;
    private SharedPreferences streakPreferences;
    private SharedPreferences levelPreferences;
    private SharedPreferences defaultPreferences;
    private boolean showDynamicTest = false, activationComplete;
    private String firstName = "";
    private LinkedHashMap<String, Boolean> activationPrefsMap;
    private ArrayList<Test> recommendedTest;
    private ArrayList<Content> activationContent;
    private FirebaseAnalytics firebaseAnalytics;
    private FragmentLearnBinding binding;
    private View view1, view2, view3, view4;

    private void setUpUserActivationBox() {
        // Counts of -1 or lower mean the content and test totals are not loaded yet, so nothing is
        // drawn until both are known.
        if (!isAdded() || getActivity() == null || contentCount <= -1 || testCount <= -1)
            return;

        long streakDuration = streakPreferences.getLong("streak_duration", 0);
        // Integer division truncates, so a stored value of 599 becomes 9 and still counts as under
        // the threshold of 10 below.
        streakDuration = streakDuration / 60;

        int trueCount = getNumberOfTruePrefs();

        //Activation Completed, no need to display now
        if (trueCount > activationPrefsMap.size() || activationComplete || (contentCount >= 8 && testCount >= 2)) {
            if (streakDuration < 10) {
                firebaseAnalytics.logEvent("Act_streaks_view", null);
                alternateStreakCorrectQuestion(true);
                binding.correctQuestions.cardLayout.setVisibility(View.GONE);
                binding.userActivation.cardLayout.setVisibility(View.GONE);
            } else {
                alternateStreakCorrectQuestion(false);
                binding.userActivation.cardLayout.setVisibility(View.GONE);
                switchCorrectQuestionsPosition();
                if (binding.streakProgress.progressLayout.getVisibility() == View.VISIBLE) {
                    binding.correctQuestions.cardLayout.setVisibility(View.GONE);
                } else {
                    binding.correctQuestions.cardLayout.setVisibility(View.VISIBLE);
                }

                // A value of -1 means no count has been set yet, so the stored count is read from
                // preferences once.
                if(correctQuestions == -1) {
                    correctQuestions = levelPreferences.getInt("correct_answers", 0);
                }
                // The remainder is written back to the field, so later calls see only the count
                // within the current block of 10. For example, 23 becomes 3, leaving 7 to go, and
                // 20 becomes 0, leaving 10 to go.
                correctQuestions = correctQuestions % 10;
                int remaining = 10 - correctQuestions;
                binding.correctQuestions.messageText.setText("Give " + remaining + " more Correct Answers in Tests to Level Up!");
                binding.correctQuestions.cardLayout.setOnClickListener(this::onCorrectQuestionsCardClick);
            }
            return;
        }

        int documentsCount = 0;
        int videosCount = 0;

        // The document and video steps are offered only when at least 3 matching items exist.
        // Types t and p count as documents, and c and v count as videos. Other types count as
        // neither.
        if (activationContent.size() != 0) {
            for (Content content : activationContent) {
                if (content.getType().equalsIgnoreCase("t") || content.getType().equalsIgnoreCase("p")) {
                    documentsCount = documentsCount + 1;
                } else if (content.getType().equalsIgnoreCase("c") || content.getType().equalsIgnoreCase("v")) {
                    videosCount = videosCount + 1;
                }
            }

            if (documentsCount >= 3) {
                // Putting a key that is already in the LinkedHashMap keeps its place in the order.
                // A key that was removed and added again moves to the end, and that order decides
                // the step order below.
                activationPrefsMap.put("user_activation_read_doc", defaultPreferences.getBoolean("user_activation_read_doc", false));
            } else {
                activationPrefsMap.remove("user_activation_read_doc");
            }

            if (videosCount >= 3) {
                activationPrefsMap.put("user_activation_watch_video", defaultPreferences.getBoolean("user_activation_watch_video", false));
            } else {
                activationPrefsMap.remove("user_activation_watch_video");
            }
        } else {
            activationPrefsMap.remove("user_activation_read_doc");
            activationPrefsMap.remove("user_activation_watch_video");
        }

        if (recommendedTest.size() >= 3) {
            activationPrefsMap.put("user_activation_attempt_test", defaultPreferences.getBoolean("user_activation_attempt_test", false));
        } else {
            activationPrefsMap.remove("user_activation_attempt_test");
        }

        if (showDynamicTest) {
            activationPrefsMap.put("user_activation_dynamic_test", defaultPreferences.getBoolean("user_activation_dynamic_test", false));
        } else {
            activationPrefsMap.remove("user_activation_dynamic_test");
        }

        // The explore-course step is always present, so the map always has at least one entry.
        activationPrefsMap.put("user_activation_explore_course", defaultPreferences.getBoolean("user_activation_explore_course", false));

        // A size of 1 means only the explore-course step is left, so the box is not worth showing
        // and the streak or level-up card is used instead.
        if (activationPrefsMap.size() == 1) {
            if (streakDuration < 10) {
                alternateStreakCorrectQuestion(true);
                binding.correctQuestions.cardLayout.setVisibility(View.GONE);
                binding.userActivation.cardLayout.setVisibility(View.GONE);
            } else {
                alternateStreakCorrectQuestion(false);
                binding.userActivation.cardLayout.setVisibility(View.GONE);
                switchCorrectQuestionsPosition();
                if (binding.streakProgress.progressLayout.getVisibility() == View.VISIBLE) {
                    binding.correctQuestions.cardLayout.setVisibility(View.GONE);
                } else {
                    binding.correctQuestions.cardLayout.setVisibility(View.VISIBLE);
                }

                if(correctQuestions == -1) {
                    correctQuestions = levelPreferences.getInt("correct_answers", 0);
                }

                correctQuestions = correctQuestions % 10;
                int remaining = 10 - correctQuestions;
                binding.correctQuestions.messageText.setText("Give " + remaining + " more Correct Answers in Tests to Level Up!");
                binding.correctQuestions.cardLayout.setOnClickListener(this::openLevelUpStats);
            }
            return;
        }

        //Alternate the position of the activation box on each call
        if(!CommonUtil.getValmerixBoolean(getActivity(), "isActivationChangePosition")) {
            CommonUtil.saveValmerixBoolean(getActivity(), "isActivationChangePosition", true);
        } else {
            CommonUtil.saveValmerixBoolean(getActivity(), "isActivationChangePosition", false);
            View child = binding.stepContainer.getChildAt(0);
            binding.stepContainer.removeViewAt(0);
            binding.stepContainer.addView(child, 3);
        }
        binding.userActivation.cardLayout.setVisibility(View.VISIBLE);
        alternateStreakCorrectQuestion(false);
        // An empty result means every step is already true, so the button switches to completing
        // activation.
        String currentStep = getNextFalsePref();

        if (!TextUtils.isEmpty(currentStep)) {
            // The preference key doubles as the name of a string resource, so each step key needs
            // a string resource with the same name.
            int stringId = getResources().getIdentifier(currentStep, "string", getActivity().getPackageName());
            switch (currentStep) {
                case "user_activation_watch_video":
                    binding.userActivation.stepIcon.setImageResource(R.drawable.icon_video_new_50dp);
                    break;
                case "user_activation_read_doc":
                    binding.userActivation.stepIcon.setImageResource(R.drawable.icon_doc_50dp);
                    break;
                case "user_activation_dynamic_test":
                    binding.userActivation.stepIcon.setImageResource(R.drawable.ic_dynamic_test_blue);
                    break;
                case "user_activation_attempt_test":
                    binding.userActivation.stepIcon.setImageResource(R.drawable.icon_test_new);
                    break;
                case "user_activation_explore_course":
                    binding.userActivation.stepIcon.setImageResource(R.drawable.ic_course_enrolled);
                    break;
            }
            binding.userActivation.actionButton.setText(getString(stringId));
            binding.userActivation.actionButton.setOnClickListener(v -> openNextActivationStep(currentStep, v));
        } else {
            binding.userActivation.actionButton.setText(R.string.complete_activation);
            binding.userActivation.stepIcon.setImageResource(R.drawable.ic_valmerix_50dp);
            binding.userActivation.actionButton.setOnClickListener(this::completeActivation);
        }

        // The cases fall through on purpose. A size of N shows labels 1 to N and the N-1
        // connectors between them. For example, 3 shows labels 1 to 3 plus view1 and view2.
        switch (activationPrefsMap.size()) {
            case 5:
                binding.userActivation.stepLabel5.setVisibility(View.VISIBLE);
                view4.setVisibility(View.VISIBLE);
            case 4:
                binding.userActivation.stepLabel4.setVisibility(View.VISIBLE);
                view3.setVisibility(View.VISIBLE);
            case 3:
                binding.userActivation.stepLabel3.setVisibility(View.VISIBLE);
                view2.setVisibility(View.VISIBLE);
            case 2:
                binding.userActivation.stepLabel2.setVisibility(View.VISIBLE);
                view1.setVisibility(View.VISIBLE);
            case 1:
                binding.userActivation.stepLabel1.setVisibility(View.VISIBLE);
            default:
                //Do Nothing
        }

        // Steps are numbered in order over the slots that are shown, whether each shows its label
        // or its check mark. For a size of 3, the slots are numbered 1, 2 and 3.
        int number = 1;
        if (binding.userActivation.stepLabel1.getVisibility() == View.VISIBLE || binding.userActivation.stepMark1.getVisibility() == View.VISIBLE) {
            binding.userActivation.stepLabel1.setText(String.valueOf(number));
            number = number + 1;
        }
        if (binding.userActivation.stepLabel2.getVisibility() == View.VISIBLE || binding.userActivation.stepMark2.getVisibility() == View.VISIBLE) {
            binding.userActivation.stepLabel2.setText(String.valueOf(number));
            number = number + 1;
        }
        if (binding.userActivation.stepLabel3.getVisibility() == View.VISIBLE || binding.userActivation.stepMark3.getVisibility() == View.VISIBLE) {
            binding.userActivation.stepLabel3.setText(String.valueOf(number));
            number = number + 1;
        }
        if (binding.userActivation.stepLabel4.getVisibility() == View.VISIBLE || binding.userActivation.stepMark4.getVisibility() == View.VISIBLE) {
            binding.userActivation.stepLabel4.setText(String.valueOf(number));
            number = number + 1;
        }
        if (binding.userActivation.stepLabel5.getVisibility() == View.VISIBLE || binding.userActivation.stepMark5.getVisibility() == View.VISIBLE) {
            binding.userActivation.stepLabel5.setText(String.valueOf(number));
        }

        ArrayList<TextView> stepsList = new ArrayList<>();
        stepsList.add(binding.userActivation.stepLabel1);
        stepsList.add(binding.userActivation.stepLabel2);
        stepsList.add(binding.userActivation.stepLabel3);
        stepsList.add(binding.userActivation.stepLabel4);
        stepsList.add(binding.userActivation.stepLabel5);

        // Every label is reset to the plain ring style first, so that a highlight from an earlier
        // call does not carry over. Only the current step is then highlighted.
        for (TextView textView : stepsList) {
            textView.setBackgroundResource(R.drawable.ic_ring_blue_30dp);
            textView.setTextColor(black);
        }

        // This is how many steps are left. For example, with 4 steps and 1 done, 3 are pending.
        int pendingSteps = activationPrefsMap.size() - trueCount;

        // The first trueCount slots get check marks and the next slot is highlighted as the
        // current step. A slot's mark is shown only when the connector leading into it is visible,
        // so no mark appears for a step that is not offered.
        switch (trueCount) {
            case 5:
                binding.userActivation.headingText.setText("Good work, " + firstName);
                binding.userActivation.stepMark1.setVisibility(View.VISIBLE);
                binding.userActivation.stepLabel1.setVisibility(View.GONE);
                view1.setBackgroundColor(colorPrimary);
                binding.userActivation.stepMark2.setVisibility(View.VISIBLE);
                binding.userActivation.stepLabel2.setVisibility(View.GONE);
                view2.setBackgroundColor(colorPrimary);
                binding.userActivation.stepMark3.setVisibility(View.VISIBLE);
                binding.userActivation.stepLabel3.setVisibility(View.GONE);
                view3.setBackgroundColor(colorPrimary);
                binding.userActivation.stepMark4.setVisibility(View.VISIBLE);
                binding.userActivation.stepLabel4.setVisibility(View.GONE);
                view4.setBackgroundColor(colorPrimary);
                binding.userActivation.stepLabel5.setVisibility(View.GONE);
                // view4 is visible only when there are 5 steps, so mark 5 appears only in that
                // case.
                if (view4.getVisibility() == View.VISIBLE)
                    binding.userActivation.stepMark5.setVisibility(View.VISIBLE);
                break;
            case 4:
                if (pendingSteps == 0) {
                    binding.userActivation.headingText.setText("Good work, " + firstName);
                } else {
                    binding.userActivation.headingText.setText("Final Step left!");
                }
                binding.userActivation.stepMark1.setVisibility(View.VISIBLE);
                binding.userActivation.stepLabel1.setVisibility(View.GONE);
                view1.setBackgroundColor(colorPrimary);
                binding.userActivation.stepMark2.setVisibility(View.VISIBLE);
                binding.userActivation.stepLabel2.setVisibility(View.GONE);
                view2.setBackgroundColor(colorPrimary);
                binding.userActivation.stepMark3.setVisibility(View.VISIBLE);
                binding.userActivation.stepLabel3.setVisibility(View.GONE);
                view3.setBackgroundColor(colorPrimary);
                if (view3.getVisibility() == View.VISIBLE)
                    binding.userActivation.stepMark4.setVisibility(View.VISIBLE);
                binding.userActivation.stepLabel4.setVisibility(View.GONE);
                view4.setBackgroundColor(colorPrimary);
                binding.userActivation.stepLabel5.setBackgroundResource(R.drawable.ic_circle_blue);
                binding.userActivation.stepLabel5.setTextColor(white);
                break;
            case 3:
                // A pendingSteps value outside the listed cases leaves the heading text unchanged.
                switch (pendingSteps) {
                    case 0:
                        binding.userActivation.headingText.setText("Good work, " + firstName);
                        break;
                    case 1:
                        binding.userActivation.headingText.setText("Final Step left!");
                        break;
                    case 2:
                        binding.userActivation.headingText.setText("Only last " + pendingSteps + " steps left!");
                        break;
                }
                binding.userActivation.stepMark1.setVisibility(View.VISIBLE);
                binding.userActivation.stepLabel1.setVisibility(View.GONE);
                view1.setBackgroundColor(colorPrimary);
                binding.userActivation.stepMark2.setVisibility(View.VISIBLE);
                binding.userActivation.stepLabel2.setVisibility(View.GONE);
                view2.setBackgroundColor(colorPrimary);
                if (view2.getVisibility() == View.VISIBLE)
                    binding.userActivation.stepMark3.setVisibility(View.VISIBLE);
                binding.userActivation.stepLabel3.setVisibility(View.GONE);
                view3.setBackgroundColor(colorPrimary);
                binding.userActivation.stepLabel4.setBackgroundResource(R.drawable.ic_circle_blue);
                binding.userActivation.stepLabel4.setTextColor(white);
                break;
            case 2:
                switch (pendingSteps) {
                    case 0:
                        binding.userActivation.headingText.setText("Good work, " + firstName);
                        break;
                    case 1:
                        binding.userActivation.headingText.setText("Final Step left!");
                        break;
                    case 2:
                        binding.userActivation.headingText.setText("Only last " + pendingSteps + " steps left!");
                        break;
                    case 3:
                        binding.userActivation.headingText.setText("Superb " + firstName + ", " + pendingSteps + " steps left!");
                        break;
                }
                binding.userActivation.stepMark1.setVisibility(View.VISIBLE);
                binding.userActivation.stepLabel1.setVisibility(View.GONE);
                view1.setBackgroundColor(colorPrimary);
                binding.userActivation.stepMark2.setVisibility(View.VISIBLE);
                binding.userActivation.stepLabel2.setVisibility(View.GONE);
                view2.setBackgroundColor(colorPrimary);
                binding.userActivation.stepLabel3.setBackgroundResource(R.drawable.ic_circle_blue);
                binding.userActivation.stepLabel3.setTextColor(white);
                break;
            case 1:
                binding.userActivation.headingText.setText("Step " + trueCount + " done, " + pendingSteps + " more to go!");
                binding.userActivation.stepMark1.setVisibility(View.VISIBLE);
                binding.userActivation.stepLabel1.setVisibility(View.GONE);
                view1.setBackgroundColor(colorPrimary);
                binding.userActivation.stepLabel2.setBackgroundResource(R.drawable.ic_circle_blue);
                binding.userActivation.stepLabel2.setTextColor(white);
                break;
            case 0:
                // With nothing done yet, the heading shows the total step count, for example "4
                // Steps to activate your Profile!".
                binding.userActivation.headingText.setText(activationPrefsMap.size() + " Steps to activate your Profile!");
                binding.userActivation.stepLabel1.setBackgroundResource(R.drawable.ic_circle_blue);
                binding.userActivation.stepLabel1.setTextColor(white);
        }

        ArrayList<View> viewList = new ArrayList<>();
        viewList.add(view1);
        viewList.add(view2);
        viewList.add(view3);
        viewList.add(view4);

        // Each completed step is inserted at index 0 in turn, so completed steps end up ahead of
        // pending ones and in reverse map order, while pending steps keep their map order. This
        // matches the check marks drawn in the first trueCount slots.
        ArrayList<String> sortedList = new ArrayList<>(activationPrefsMap.keySet());
        ArrayList<String> originalList = new ArrayList<>(activationPrefsMap.keySet());

        //Move completed steps to the front
        for (String str : originalList) {
            if (defaultPreferences.getBoolean(str, false)) {
                sortedList.remove(str);
                sortedList.add(0, str);
            }
        }

        for (int i = 0; i < sortedList.size(); i = i + 1) {
            String str = sortedList.get(i);
            TextView step = stepsList.get(i);
            // Slot i is linked to the connector just before it, and the first slot has none.
            View view = i != 0 ? viewList.get(i - 1) : null;
            int stringId = getResources().getIdentifier(str, "string", getActivity().getPackageName());
            // Each slot is given the step now at that position in the sorted order, not its
            // original map position.
            step.setOnClickListener(new ActivationClickListener(this, stringId, step, str, stepsList, trueCount, viewList, view, i));
        }
    }

    private void setVisitInfinityNotifications(String examName) {
        try {
            // An empty exam name, or "0", means there is no exam to name in the messages, so no
            // notifications are scheduled.
            if(TextUtils.isEmpty(examName) || examName.equalsIgnoreCase("0")) return;
            
            if(getActivity() == null) return;

            Calendar calendar = Calendar.getInstance();
            // All five reminders share the same tap target. Each one is sent through the publisher
            // with its own title and text as extras.
            AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
            Intent alarmIntent = new Intent(getActivity(), SubscriptionPaymentActivity.class);

            Intent intent = new Intent(getActivity(), MyNotificationPublisher.class);
            intent.putExtra("intent", alarmIntent);
            intent.putExtra("title", "StudyNest Premium Launch Offer");
            intent.putExtra("text", "All that you would need for your perfect score in " + examName + ", now available at one place. Get it all today with the launch offer");
            // Each reminder uses its own request code, 373 to 377, so the five PendingIntents stay
            // separate. FLAG_UPDATE_CURRENT replaces the extras when a code is reused, so calling
            // this again updates the text instead of adding more alarms.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), 373, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // This is one day ahead, then snapped to 14:00:00.000 local time. The offset for 7
            // days is 604,800,000 ms, which still fits in an int.
            calendar.setTimeInMillis(System.currentTimeMillis() + 24 * 60 * 60 * 1000);
            calendar.set(Calendar.HOUR_OF_DAY, 14);
            calendar.set(Calendar.MINUTE, 00);
            calendar.set(Calendar.SECOND, 00);
            calendar.set(Calendar.MILLISECOND, 00);
            if (alarmManager != null) {
                // Any earlier alarm for the same PendingIntent is cancelled first, so only the
                // newest time stays set.
                alarmManager.cancel(pendingIntent);
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            }

            intent = new Intent(getActivity(), MyNotificationPublisher.class);
            intent.putExtra("intent", alarmIntent);
            intent.putExtra("title", "Score More in Less Time");
            intent.putExtra("text", "Choose StudyNest Premium today as your Study Partner for " + examName + " and see yourself score more in less time!");
            pendingIntent = PendingIntent.getBroadcast(getActivity(), 374, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // This fires two days ahead at 19:00.
            calendar.setTimeInMillis(System.currentTimeMillis() + 2 * 24 * 60 * 60 * 1000);
            calendar.set(Calendar.HOUR_OF_DAY, 19);
            calendar.set(Calendar.MINUTE, 00);
            calendar.set(Calendar.SECOND, 00);
            calendar.set(Calendar.MILLISECOND, 00);
            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent);
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            }

            intent = new Intent(getActivity(), MyNotificationPublisher.class);
            intent.putExtra("intent", alarmIntent);
            intent.putExtra("title", "For Your Perfect Score in " + examName);
            intent.putExtra("text", "All exclusive content for making you reach perfection in " + examName + ". Tap here & unlock it all!");
            pendingIntent = PendingIntent.getBroadcast(getActivity(), 375, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // This fires three days ahead at 16:00.
            calendar.setTimeInMillis(System.currentTimeMillis() + 3 * 24 * 60 * 60 * 1000);
            calendar.set(Calendar.HOUR_OF_DAY, 16);
            calendar.set(Calendar.MINUTE, 00);
            calendar.set(Calendar.SECOND, 00);
            calendar.set(Calendar.MILLISECOND, 00);
            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent);
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            }

            intent = new Intent(getActivity(), MyNotificationPublisher.class);
            intent.putExtra("intent", alarmIntent);
            intent.putExtra("title", "All you need for " + examName + "!");
            intent.putExtra("text", "Learn, Practice, Test & Analyze for " + examName + " in the best way possible with StudyNest Premium. Now Stay ahead in your prep with all you would need at one place!");
            pendingIntent = PendingIntent.getBroadcast(getActivity(), 376, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // This fires five days ahead at 09:00.
            calendar.setTimeInMillis(System.currentTimeMillis() + 5 * 24 * 60 * 60 * 1000);
            calendar.set(Calendar.HOUR_OF_DAY, 9);
            calendar.set(Calendar.MINUTE, 00);
            calendar.set(Calendar.SECOND, 00);
            calendar.set(Calendar.MILLISECOND, 00);
            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent);
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            }

            intent = new Intent(getActivity(), MyNotificationPublisher.class);
            intent.putExtra("intent", alarmIntent);
            intent.putExtra("title", "Unlock 500+ Tests, Videos & Notes for " + examName);
            intent.putExtra("text", "Amazing Notes, Tests and Videos that will help you do much better in " + examName + ". Unlock them all now with StudyNest Premium!");
            pendingIntent = PendingIntent.getBroadcast(getActivity(), 377, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // This fires seven days ahead at 11:00.
            calendar.setTimeInMillis(System.currentTimeMillis() + 7 * 24 * 60 * 60 * 1000);
            calendar.set(Calendar.HOUR_OF_DAY, 11);
            calendar.set(Calendar.MINUTE, 00);
            calendar.set(Calendar.SECOND, 00);
            calendar.set(Calendar.MILLISECOND, 00);
            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent);
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            }

            // This flag is written only after every alarm has been set without an exception.
            defaultPreferences.edit().putBoolean("infinity_notifications_set", true).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
