package com.valmerix.fragment;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.activity.ContentPageActivity;
import com.valmerix.activity.CourseActivity;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.JoinNewCourseActivity;
import com.valmerix.activity.RecommendedTestActivity;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.activity.UnAttemptedTestActivity;
import com.valmerix.adapter.EnrolledCourseAdapter;
import com.valmerix.adapter.RecentlyViewedAdapter;
import com.valmerix.asynctask.CourseDownloadTask;
import com.valmerix.databinding.FragmentLearnBinding;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.ShowDynamicTest;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.service.MyNotificationPublisher;
import com.valmerix.sqlite.CourseContract.Courses;
import com.valmerix.sqlite.DiscussContract.DiscussOffline;
import com.valmerix.sqlite.StreakContract.DailyStreaks;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CourseNavigator;
import com.valmerix.util.UserSession;
import com.valmerix.util.ViewUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;

@SuppressLint("ApplySharedPref,ClickableViewAccessibility")
public class LearnFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, HomeActivity.ActivityCallback, Serializable {
    private int testCount, contentCount;

    private boolean scroll25 = false, scroll50 = false, scroll100 = false,
            recentlyViewed = false, enrolledCoursesViewed = false, partnerCoursesViewed = false,
            referralViewed = false, streakTextViewed = false, viewAllViewed = false,
            streakCardViewed = false, weakTopicsViewed = false, emoneyViewed = false,
            otherOptionsViewed = false, activationComplete;


    private View recommend_scale, referral;
    private EnrolledCourseAdapter enrolledCourseAdapter;
    private ArrayList<Course> enrolledCourses;
    private ArrayList<Content> recentlyViewedArrayList;
    private Context mContext;
    private LinkedHashMap<String, Boolean> activationPrefsMap;
    private FirebaseAnalytics firebaseAnalytics;
    private String catId, catName;
    private FragmentLearnBinding binding;
    private SharedPreferences appRaterPreferences, defaultPreferences;
    private UserSession userCacheManager;
    private boolean showDynamicTest = false;

    private void apiCallToShowHideDynamicTestButton()
    {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userCacheManager.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        RestClient.getNewApiInterface().showDynamicTest(commonParams.getMap()).enqueue(new ResponseResolver<ShowDynamicTest>(getActivity(), "DynamicTest_show",commonParams.toString()) {
            @Override
            public void success(ShowDynamicTest showDynamicTest) {

                // The callback can arrive after the fragment is detached; without this check the
                // view and preferences work below would run against a fragment that is no longer
                // attached.
                if (isAdded()) {
                    // The flag is stored before the activation box is rebuilt so that
                    // setUpUserActivationBox sees the value from this response.
                    LearnFragment.this.showDynamicTest = showDynamicTest.isIsDynamicTestButtonShow();
                    setUpUserActivationBox();
                }

            }

            @Override
            public void failure(APIError error) {

            }
        });
    }

    private void checkAndDownloadCourses(ArrayList<Course> courses) {
        try {
            // Only the first five courses are checked against the local store; later ones are
            // never queued for download here. Example: 8 enrolled courses means indexes 0 to 4 are
            // checked.
            int limit = Math.min(courses.size(), 5); // Limit to the first 5 items
            ArrayList<String> notFoundCourseIds = new ArrayList<>();

            for (int i = 0; i < limit; i++) {
                String courseId = courses.get(i).getCourseId();

                Uri courseUri = Uri.withAppendedPath(Courses.COURSES_URI, courseId);
                String[] projection = {"_id", "course_id"};
                Cursor cursor = null;

                if (getActivity() != null) {
                    cursor = getActivity().getContentResolver().query(
                            courseUri,
                            projection,
                            null, // selection
                            null, // selectionArgs
                            null  // sortOrder
                    );
                }

                // A null cursor (no activity, or the provider returned none) counts the course as
                // missing, so it is queued for download rather than skipped.
                if (cursor == null || cursor.getCount() == 0) {
                    notFoundCourseIds.add(courseId);
                } else {
                    cursor.close();
                }
            }

            // The download task is started at most once per call, with every missing id passed
            // together as varargs.
            if (notFoundCourseIds.size() != 0) {
                CourseDownloadTask mDownloadTask = new CourseDownloadTask(mContext, userCacheManager.getToken());
                mDownloadTask.execute(notFoundCourseIds.toArray(new String[0]));
            }
        }
        catch (Exception e)
        {

        }


    }

    private void createShareIntent(int whichApp) {
        Intent sendIntent;
        String text = getString(R.string.invite_link);

        sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);

        PackageManager packageManager = mContext.getPackageManager();

        Bundle bundle = new Bundle();
        bundle.putString("Screen_Name", "Learn Screen");
        switch (whichApp) {
            case 0:
                firebaseAnalytics.logEvent("Share_with_friend_share", bundle);

                if (sendIntent.resolveActivity(packageManager) != null)
                    startActivity(Intent.createChooser(sendIntent, "Share using"));
                else
                    Toast.makeText(mContext, R.string.something_went_wrong, Toast.LENGTH_LONG).show();

                break;
            case 1:
                firebaseAnalytics.logEvent("Share_with_friend_whatsapp", bundle);
                // WhatsApp
                sendIntent.setPackage("com.whatsapp");
                if (sendIntent.resolveActivity(packageManager) != null)
                    startActivity(sendIntent);
                else
                    Toast.makeText(mContext, "WhatsApp application not installed.", Toast.LENGTH_LONG).show();

                break;
            case 2:
                // Facebook
                sendIntent.setPackage("com.facebook.katana");
                if (sendIntent.resolveActivity(packageManager) != null)
                    startActivity(sendIntent);
                else
                    Toast.makeText(mContext, "Facebook application not installed.", Toast.LENGTH_LONG).show();

                break;
            default:
                break;
        }
    }

    private void doNotShowAgain() {
        SharedPreferences.Editor editor = appRaterPreferences.edit();
        editor.putBoolean("dontaskagain", true);
        editor.apply();
    }

    private void fetchDailyData() {

        if (isAdded() && getActivity() != null) {
            String[] projection = {"date", "duration", "streak_count", "total_learning_days"};

            Cursor cursor = getActivity().getContentResolver().query(DailyStreaks.DAILY_STREAKS_URI, projection, null, null, null);
            // With stored streak rows only the current day is fetched; with none, the previous day
            // is fetched too so the first streak can be built.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.close();
                apiCallForCurrentDayData();
            } else {
                if (cursor != null) {
                    cursor.close();
                }
                apiCallForCurrentDayData();
                apiCallForPreviousDayData();
            }
        }

    }

    private void forceOpenCourseNotification(Context mContext, Course course, Course nextCourse) {
        // Fire notification 10 minutes later
        Intent intent = new Intent(mContext, CourseActivity.class);
        Intent notificationIntent = new Intent(mContext, MyNotificationPublisher.class);
        notificationIntent.putExtra("courseId", course.getCourseId());
        notificationIntent.putExtra("intent", intent);
        notificationIntent.putExtra("title", "Recommended Course for You!");
        notificationIntent.putExtra("text", course.getTitle());
        notificationIntent.putExtra("icon", R.drawable.course_noti);

        // A fixed request code together with FLAG_UPDATE_CURRENT means a later call replaces this
        // pending intent's extras instead of adding a second alarm.
        int requestID = 3464;
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, requestID, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // Cancelling first leaves only one pending alarm for this request code, timed from
            // this call.
            alarmManager.cancel(pendingIntent);

            // The delay is 1000 * 60 * 10 = 600000 ms, ten minutes from now.
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (1000 * 60 * 10), pendingIntent);
        }

        // Trigger another noti 1 hour later
        if (nextCourse != null) {
            Intent intentNxt = new Intent(mContext, CourseActivity.class);
            Intent notificationIntentNxt = new Intent(mContext, MyNotificationPublisher.class);
            notificationIntentNxt.putExtra("courseId", nextCourse.getCourseId());
            notificationIntentNxt.putExtra("intent", intentNxt);
            notificationIntentNxt.putExtra("title", "Recommended Course for You!");
            notificationIntentNxt.putExtra("text", nextCourse.getTitle());
            notificationIntentNxt.putExtra("icon", R.drawable.course_noti);

            // A different request code from the first alarm, so both notifications can be pending
            // at once.
            int requestIDNxt = 3536;
            PendingIntent pendingIntentNxt = PendingIntent.getBroadcast(mContext, requestIDNxt, notificationIntentNxt, PendingIntent.FLAG_UPDATE_CURRENT);

            if (alarmManager != null) {
                alarmManager.cancel(pendingIntentNxt);

                // The delay is 1000 * 60 * 60 = 3600000 ms, one hour from now.
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (1000 * 60 * 60), pendingIntentNxt);
            }
        }
    }

    public static LearnFragment getInstance(Bundle bundle) {
        LearnFragment learnFragment = new LearnFragment();

        learnFragment.setArguments(bundle);

        return learnFragment;
    }

    /**
     * Returns the first activation key, in the map's insertion order, whose preference is false or
     * unset. Returns an empty string when every key is already true.
     */
    private String getNextFalsePref() {

        // LinkedHashMap keeps insertion order, which fixes the order in which activation tasks are
        // offered.
        Set<String> keys = activationPrefsMap.keySet();

        for (String key : keys)
            if (!defaultPreferences.getBoolean(key, false))
                return key;

        return "";
    }

    /**
     * Counts activation keys whose stored preference is true; an unset key counts as false.
     */
    private int getNumberOfTruePrefs() {

        int numberOfTruePrefs = 0;
        Set<String> keys = activationPrefsMap.keySet();
        for (String key : keys)
            if (defaultPreferences.getBoolean(key, false))
                numberOfTruePrefs++;

        return numberOfTruePrefs;
    }

    private void insertIntoDB(String list_name, String list_data) {
        try {
            ContentValues values = new ContentValues();

            values.put("list_name", list_name);
            values.put("list_data", list_data);

            String[] projection = {"list_name"};
            // The row is addressed by its list name, so each name keeps at most one row: it is
            // inserted the first time and updated after that.
            Uri discussOfflineUri = Uri.withAppendedPath(DiscussOffline.DISCUSS_OFFLINE_URI, list_name);
            Cursor cursor = null;

            if (getActivity() != null)
                cursor = getActivity().getContentResolver().query(discussOfflineUri, projection, null, null, null);

            if (cursor == null || cursor.getCount() == 0) {
                if (getActivity() != null)
                    getActivity().getContentResolver().insert(DiscussOffline.DISCUSS_OFFLINE_URI, values);
            } else {
                cursor.close();

                // This line only runs when the cursor was non-null, which needs getActivity() to
                // have been non-null a moment earlier.
                getActivity().getContentResolver().update(discussOfflineUri, values, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openTestScreen(View view) {

        // Fewer than four tests sends the user to recommended tests; four or more goes to the
        // unattempted-test list.
        if (testCount < 4)
            startActivity(new Intent(getActivity(), RecommendedTestActivity.class));
        else
            startActivity(new Intent(getActivity(), UnAttemptedTestActivity.class));
    }

    private void hideRecommendScale() {
        recommend_scale.setVisibility(View.GONE);
    }

    private void refreshLearnData() {

        apiCallForRecentlyViewed();
        apiCallForEnrolledCourses();
        apiCallForRecommendations();

        // -1 marks counts that are not loaded yet, so level details are requested only while one
        // of them is unknown.
        if (contentCount == -1 || testCount == -1)
            apiCallForLevelDetails();

        showWeakTopics();
        fetchDailyData();
        apiCallForBannerAdsList();
        apiCallForTopClasses();
    }

    /**
     * Logs scroll-depth events and first-visibility events for each section, each at most once per
     * fragment instance, because the flags are never reset.
     */
    private void trackLearnViews(NestedScrollView v, int l, int t, int oldl, int oldt) {
        double scrollY = t;
        double contentHeight = v.getChildAt(0).getHeight();

        // Scroll offset as a percentage of the content height. Example: t = 500 with a 2000 px
        // child gives 25, which logs the 25% event.
        double scrollValue = ((scrollY / contentHeight) * 100);

        if (scrollValue >= 25 && scrollValue < 50) {
            if (!scroll25) {
                firebaseAnalytics.logEvent("Learn_Screen_25_Scroll", null);
                scroll25 = true;
            }
        } else if (scrollValue >= 50 && scrollValue < 100) {
            if (!scroll50) {
                firebaseAnalytics.logEvent("Learn_Screen_50_Scroll", null);
                scroll50 = true;
            }
        } else if (scrollValue == 100) {
            if (!scroll100) {
                firebaseAnalytics.logEvent("Learn_Screen_100_Scroll", null);
                scroll100 = true;
            }
        }

        // Log each section once, the first time it becomes visible in the scroll view
        Rect scrollBounds = new Rect();
        // The scroll view's hit rect is the bounds that each section's getLocalVisibleRect call
        // below is tested against.
        binding.scrollView.getHitRect(scrollBounds);

        if (binding.llRecentlyViewed.getLocalVisibleRect(scrollBounds)) {
            if (!recentlyViewed) {
                recentlyViewed = true;

                firebaseAnalytics.logEvent("Learn_Screen_RecentViewed_Visibl", null);
            }
        }

        if (binding.llEnrolledCourses.getLocalVisibleRect(scrollBounds)) {
            if (!enrolledCoursesViewed) {
                enrolledCoursesViewed = true;

                firebaseAnalytics.logEvent("Learn_Screen_MyCourse_Visible", null);
            }
        }

        if (referral.getLocalVisibleRect(scrollBounds)) {
            if (!referralViewed) {
                referralViewed = true;

                firebaseAnalytics.logEvent("LearnScr_invite_friend_view", null);
            }
        }

        if (binding.tvStreakText.getLocalVisibleRect(scrollBounds)) {
            if (!streakTextViewed) {
                streakTextViewed = true;

                firebaseAnalytics.logEvent("LearnScr_streaks_view", null);
            }
        }

        // This branch only sets the flag and logs no event.
        if (binding.tvViewAll.getLocalVisibleRect(scrollBounds))
            if (!viewAllViewed)
                viewAllViewed = true;


        if (binding.layoutStreakProgress.cvStreakProgress.getLocalVisibleRect(scrollBounds)) {
            if (!streakCardViewed) {
                streakCardViewed = true;

                firebaseAnalytics.logEvent("LearnScr_streak_progress_view", null);
            }
        }

        if (binding.llOtherOptions.getLocalVisibleRect(scrollBounds))
            if (!otherOptionsViewed) {
                otherOptionsViewed = true;

                firebaseAnalytics.logEvent("LearnScr_other_options_view", null);
            }

        if (binding.layoutEmoney.cvEmoney.getLocalVisibleRect(scrollBounds))
            if (!emoneyViewed) {
                firebaseAnalytics.logEvent("LearnScr_Emoney_view", null);
                emoneyViewed = true;
            }

        if (binding.llWeakTopics.getLocalVisibleRect(scrollBounds))
            if (!weakTopicsViewed) {
                firebaseAnalytics.logEvent("LearnScr_improve_weakness_view", null);
                weakTopicsViewed = true;
            }

        if (binding.llPartnerCourses.getLocalVisibleRect(scrollBounds))
            if (!partnerCoursesViewed) {
                firebaseAnalytics.logEvent("LearnScr_PartnerCourses_View", null);
                partnerCoursesViewed = true;
            }
    }

    private void openEnrolledCourse(View view, int position) {

        Course course = enrolledCourses.get(position);

        Bundle bundle = new Bundle();
        bundle.putString("Clicked_Index", String.valueOf(position));
        firebaseAnalytics.logEvent("Learn_Screen_MyCourse_Click", bundle);

        CourseNavigator.openCourse(getActivity(), course.getCourseId());
    }

    private void openJoinCourses(View view) {
        Bundle params = new Bundle();
        params.putBoolean("default_selection", false);
        params.putBoolean("show_all_courses", true);

        startActivity(new Intent(getActivity(), JoinNewCourseActivity.class).putExtras(params));
    }

    private void onEnrolledCoursesLoaded(ArrayList<Course> courses) {

        // A null or empty result returns early and leaves the list and section as they were.
        if (courses == null || courses.size() == 0)
            return;

        enrolledCourses.clear();
        enrolledCourses.addAll(courses);

        int displayNumber = 0;
        // With fewer than three courses, all of them are shown together with a prompt to join
        // more.
        if (enrolledCourses.size() < 3) {
            displayNumber = enrolledCourses.size();

            binding.llLessCourses.setVisibility(View.VISIBLE);
            binding.ivLessCourses.setImageResource(R.drawable.ic_course_cleaning);
            binding.tvLessCourses.setText(R.string.less_courses);
            binding.tvJoinMoreCourses.setText(R.string.join_more_courses);
            binding.tvJoinMoreCourses.setOnClickListener(this::openJoinCourses);
        } else if (enrolledCourses.size() <= 5) {
            displayNumber = enrolledCourses.size();
            binding.llViewMoreCourses.setVisibility(View.GONE);
            binding.llCoursesFooter.setVisibility(View.GONE);
        } else {
            // Show five courses plus a disabled sixth row behind the "View more" link
            displayNumber = 6;
            // Example: 9 enrolled courses gives diff = 4, so the link reads "View 4 more".
            int diff = enrolledCourses.size() - 5;
            binding.llViewMoreCourses.setVisibility(View.VISIBLE);
            binding.tvViewMoreCourses.setText("View " + diff + " more");

            // The sixth item (index 5) is the disabled row shown behind the link.
            enrolledCourses.get(5).setRowEnabled(false);
            binding.llCoursesFooter.setVisibility(View.GONE);
        }

        // The adapter shows only the first displayNumber items of the shared enrolledCourses list.
        enrolledCourseAdapter.setDisplayCount(displayNumber);
        enrolledCourseAdapter.notifyDataSetChanged();

        ViewUtils.showView(binding.llEnrolledCoursesList);
        binding.llEnrolledCourses.setVisibility(View.VISIBLE);
    }

    private void openRecentlyViewed(ArrayList<Content> recentlyviewedArrayList, View view, int position) {

        // A click can land after the fragment is detached; getActivity() would then be null for
        // the intent below.
        if (!isAdded())
            return;
        Bundle params = new Bundle();
        params.putString("Clicked_Index", String.valueOf(position));
        firebaseAnalytics.logEvent("Learn_Screen_RecentViewed_Click", params);

        // The item is taken from the list passed in when the adapter was bound, not from the
        // field.
        Content content = recentlyviewedArrayList.get(position);
        Intent mIntent = new Intent(getActivity(), ContentPageActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putLong("conId", content.getConId());
        mBundle.putString("contentType", content.getType());
        mBundle.putString("click_src", "Learn Tab Recently Viewed");
        mBundle.putString("click_src_name", "Learn Tab");
        mIntent.putExtras(mBundle);
        startActivity(mIntent);

        AppUtils.logBasicEvent(getActivity(), "Learn Tab Recently Viewed",
                content.getType());
    }

    private void onRecentlyViewedLoaded(ArrayList<Content> recentlyviewedArrayList) {

        if (recentlyviewedArrayList == null || recentlyviewedArrayList.size() == 0)
            return;

        // The field is cleared and refilled in place, so the adapter built below keeps a reference
        // to the same list object.
        recentlyViewedArrayList.clear();
        recentlyViewedArrayList.addAll(recentlyviewedArrayList);

        binding.llRecentlyViewed.setVisibility(View.VISIBLE);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvRecentlyViewed.setLayoutManager(llm);
        binding.rvRecentlyViewed.setAdapter(new RecentlyViewedAdapter(recentlyViewedArrayList, getContext(), (view, position) -> openRecentlyViewed(recentlyviewedArrayList, view, position)));
    }

    private void openPlayStoreRating(View view) {
        firebaseAnalytics.logEvent("LearnScr_SwitchER_click", null);

        Intent writeReview = new Intent(Intent.ACTION_VIEW);
        PackageManager manager = getActivity().getPackageManager();
        writeReview.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.valmerix"));
        if (writeReview.resolveActivity(manager) != null)
            startActivity(writeReview);
        else
            Toast.makeText(getActivity(), R.string.something_went_wrong, Toast.LENGTH_LONG).show();
    }

    /**
     * The target offset adds the referral view's top to its container's top, so it lands inside
     * the scroll content. The invite button is clicked right after scrolling.
     */
    private void scrollToReferral() {
        int y = binding.llLearnContent.getTop() + referral.getTop();

        binding.scrollView.scrollTo(0, y);
        binding.layoutReferral.tvInviteFriends.performClick();
    }

    private void openEmoneyPayment(View view) {
        AppUtils.logInfinityScreenView(getActivity(), "Learn Tab Total EMoney");

        firebaseAnalytics.logEvent("LearnScr_Emoney_click", null);
        Bundle bundle = new Bundle();
        bundle.putString("catId", catId);
        bundle.putString("catName", catName);
        bundle.putString("courseId", "0");
        bundle.putString("source", "Learn Tab ValmeRix Money");
        bundle.putString("ad_text", binding.layoutEmoney.tvEmoneyText.getText().toString());
        bundle.putBoolean("apply_emoney", true);

        Intent intent = new Intent(getActivity(), SubscriptionPaymentActivity.class);
        intent.putExtras(bundle);
        // A result of 0 is PackageManager.PERMISSION_GRANTED. The reorder flag is only set when
        // this permission is held.
        if (ContextCompat.checkSelfPermission(mContext, "android.permission.REORDER_TASKS") == 0)
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    private void openActivationTaskFromBackDialog(BottomSheetDialog mBottomSheetDialog, String type, String activationKey, View view) {
        mBottomSheetDialog.dismiss();

        Bundle params = new Bundle();
        params.putString("type", type);
        firebaseAnalytics.logEvent("Act_checklist_Exitpopup_btn_click", params);

        openRequiredUserActivationPopup(activationKey);
    }

    private void completeActivationFromBackDialog(BottomSheetDialog mBottomSheetDialog, View view) {
        mBottomSheetDialog.dismiss();

        binding.layoutUserActivation.llActivationComplete.setVisibility(View.VISIBLE);
        activationComplete = true;

        // The flag is persisted so activation stays complete beyond this fragment instance, not
        // only in the field.
        defaultPreferences.edit().putBoolean("user_activation_complete", true).apply();
    }

    private void openNextActivationTaskFromBackDialog(BottomSheetDialog mBottomSheetDialog, String activationKey, View view) {
        mBottomSheetDialog.dismiss();

        String type;
        // Maps the activation key to the label sent with the analytics event; an unknown key logs
        // an empty type.
        switch (activationKey) {
            case "user_activation_read_doc":
                type = "Document";
                break;
            case "user_activation_dynamic_test":
                type = "Dynamic Test";
                break;
            case "user_activation_watch_video":
                type = "Video";
                break;
            case "user_activation_attempt_test":
                type = "Test";
                break;
            case "user_activation_explore_course":
                type = "Course";
                break;
            default:
                type = "";
                break;
        }

        Bundle params = new Bundle();
        params.putString("type", type);

        firebaseAnalytics.logEvent("Act_checklist_Exitpopup_btn_click", params);
        openRequiredUserActivationPopup(activationKey);
    }

}
