package com.valmerix.fragment;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.JoinNewCourseActivity;
import com.valmerix.adapter.EnrolledCourseAdapter;
import com.valmerix.adapter.FeaturedContentAdapter;
import com.valmerix.callback.CategoryChangeListener;
import com.valmerix.constant.DateFormats;
import com.valmerix.databinding.FragmentLearnBinding;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.datamodels.DailyStreakData;
import com.valmerix.datamodels.Feed;
import com.valmerix.datamodels.HomeFeedResponse;
import com.valmerix.datamodels.LevelDetails;
import com.valmerix.datamodels.Recommendation;
import com.valmerix.datamodels.Test;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.service.OfflineNotificationPublisher;
import com.valmerix.sqlite.StreakContract;
import com.valmerix.util.OfflineNotification;
import com.valmerix.util.OfflineNotificationObject;
import com.valmerix.util.ViewUtils;
import com.valmerix.util.AppUtils;
import com.valmerix.util.Logger;
import com.valmerix.util.UserSession;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;

@SuppressLint("ApplySharedPref,ClickableViewAccessibility")
public class LearnFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, HomeActivity.ActivityCallback, Serializable {
    private static final String TAG = HomeActivity.class.getSimpleName();

    private int enrolledCallCount = 1;

    private SharedPreferences levelPreferences;

    private int contentCount;
    private int testCount;
    private int correctQuestions = -1;

    private Gson gson;

    private UserSession userCacheManager;
    private SharedPreferences notificationPreferences;

    private ArrayList<Feed> featuredContent;

    private ArrayList<String> categories;
    private ArrayList<Course> enrolledCourses;
    private EnrolledCourseAdapter enrolledCourseAdapter;

    private FeaturedContentAdapter featuredContentAdapter;

    private ArrayList<Test> popularTest;
    private ArrayList<Content> popularContent;

    private String catName;
    private String catId;

    private CategoryChangeListener onCategoryChangeListener;
    private FragmentLearnBinding binding;
    private SharedPreferences defaultPreferences;

    private FirebaseAnalytics firebaseAnalytics;


    /**
     * The loading placeholder is shown only when no courses are on screen yet, so a refresh keeps
     * the current list visible while it waits.
     */
    private void apiCallForEnrolledCourses() {
        if (enrolledCourses.size() == 0) {
            binding.placeholder.llPlaceholder.setVisibility(View.VISIBLE);
            binding.placeholder.tvPlaceholder.setText(AppUtils.getNextQuote(getActivity()));
            binding.placeholder.loadingAnimation.e();
            binding.placeholder.loadingAnimation.setVisibility(View.VISIBLE);
            binding.placeholder.llNoInternet.setVisibility(View.GONE);
        }
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("UserId", userCacheManager.getUserId())
                .add("ShowCourseProgress", 1)
                .add("token", userCacheManager.getToken()).build();
        // This client is built with 20 passed in, unlike the other calls, which use the
        // no-argument interface.
        RestClient.getNewApiInterface(20).getEnrolledCourses(commonParams.getMap()).O(new ResponseResolver<CourseDictionary>(getActivity(), "Course_Enrolled", commonParams.toString()) {
            // NEW_TASK with CLEAR_TASK ends the current task, so Back from the join screen does
            // not come back here.
            private void openJoinCourses(View view) {
                Intent intent = new Intent(getActivity(), JoinNewCourseActivity.class);
                intent.putExtra("show_all_courses", false);
                intent.putExtra("default_selection", false);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }

            @Override
            public void success(CourseDictionary res) {
                // The callback can land after the fragment is detached; touching the binding or
                // getActivity() then would fail.
                if (!isAdded()) return;
                if (res != null) {
                    ArrayList<Course> courses = res.getPurchasedCourses();
                    // The raw list is cached before the null and empty check, so an empty or null
                    // result also overwrites the stored copy.
                    insertIntoDB("enrolled_courses", gson.toJson(courses));

                    if (courses != null && courses.size() != 0) {

                        checkAndDownloadCourses(courses);
                        // The first-course notification fires only for a user with no content read
                        // and no tests attempted, and only once per install because of the flag
                        // set next. contentCount and testCount come from the level-details call,
                        // so if that has not answered yet they are still 0.
                        if (contentCount <= 0 && testCount <= 0 && !defaultPreferences.getBoolean("initial_course_notification", false)) {
                            forceOpenCourseNotification(getActivity(), courses.get(0), courses.size() > 1 ? courses.get(1) : null);
                            defaultPreferences.edit().putBoolean("initial_course_notification", true).apply();
                        }

                        HashMap<String, Integer> hashMapForCatId = new HashMap<>();
                        HashMap<String, Integer> hashMapForCatName = new HashMap<>();
                        categories.clear();

                        defaultPreferences.edit().putInt("enrolled_courses_size", courses.size()).apply();

                        for (Course course : courses) {
                            if (!TextUtils.isEmpty(course.getCatName()) && !categories.contains(course.getCatName()))
                                categories.add(course.getCatName());
                            if (!TextUtils.isEmpty(course.getCatName()) && !TextUtils.isEmpty(course.getCatId())) {
                                Integer count = hashMapForCatId.get(course.getCatNameId());
                                hashMapForCatId.put(course.getCatNameId(), count == null ? 1 : count + 1);
                                if (hashMapForCatName.get(course.getCatName()) == null)
                                    count = 0;
                                else
                                    count = hashMapForCatName.get(course.getCatName());
                                hashMapForCatName.put(course.getCatName(), count + 1);
                            }

                        }

                        // Pick the category with the most enrolled courses
                        Map.Entry<String, Integer> latest = null;
                        // Ties keep the entry met first in HashMap order, so with two categories
                        // of equal count the one picked is not predictable.
                        for (Map.Entry<String, Integer> entry : hashMapForCatId.entrySet())
                            if (latest == null || entry.getValue().compareTo(latest.getValue()) > 0)
                                latest = entry;

                        String name = "";
                        String id = "";
                        if (latest != null) {
                            // The key is expected as "name+id", joined by getCatNameId(); a key
                            // without a '+' makes split(...)[1] throw
                            // ArrayIndexOutOfBoundsException.
                            name = latest.getKey().split("\\+")[0];
                            id = latest.getKey().split("\\+")[1];
                        }

                        // Only a real, non-"0" name and id that differ from the current category
                        // trigger a switch, so listeners and the header are not refreshed when
                        // nothing changed.
                        if (!TextUtils.isEmpty(name) && !name.equalsIgnoreCase("0") && !TextUtils.isEmpty(id) && !id.equalsIgnoreCase("0") && (!catName.equalsIgnoreCase(name) || !catId.equalsIgnoreCase(id))) {
                            catName = name;
                            catId = id;

                            if (onCategoryChangeListener != null)
                                onCategoryChangeListener.onCategoryChanged(catName);

                            binding.userActivation.tvGetStarted.setText("Get Started for " + catName);

                            setUpCategoryNameFunctions(catName);
                        }

                        enrolledCourses.clear();
                        enrolledCourses.addAll(courses);
                        final int maxSize;
                        if (enrolledCourses.size() < 3) {
                            binding.cvCourseCleaning.setVisibility(View.VISIBLE);
                            binding.ivCourseCleaning.setImageResource(R.drawable.ic_course_cleaning);
                            binding.tvCourseMessage.setText(R.string.less_courses);
                            binding.btnEnroll.setText(R.string.join_more_courses);
                            binding.btnEnroll.setOnClickListener(view -> openJoinCourses(view));
                        }

                        // Up to 5 courses are all shown. Above that the adapter is capped at 6 and
                        // the label counts the rest past 5; for 8 courses the label reads "View 3
                        // more".
                        if (enrolledCourses.size() <= 5) {
                            maxSize = enrolledCourses.size();
                            binding.cvViewmore1.setVisibility(View.GONE);
                            binding.cvViewAll1.setVisibility(View.GONE);
                        } else {
                            maxSize = 6;
                            binding.cvViewAll1.setVisibility(View.GONE);
                            int count = enrolledCourses.size() - 5;
                            binding.cvViewmore1.setVisibility(View.VISIBLE);
                            binding.tvViewMore1.setText("View " + count + " more");
                            firebaseAnalytics.logEvent("LearnScr_view_all_courses_btn_visibl", null);
                        }

                        enrolledCourseAdapter.setMaxCount(maxSize);
                        enrolledCourseAdapter.notifyDataSetChanged();

                        ViewUtils.adjustListViewHeight(binding.lvEnrolledCourses);
                        binding.llEnrolledCourses.setVisibility(View.VISIBLE);

                        // Clicking the view-all card brings the adapter back to the "all"
                        // selection after a reload, if another filter was active.
                        if(!enrolledCourseAdapter.getSelectedType().equalsIgnoreCase("all"))
                            binding.cvViewAll1.performClick();
                    } else {

                        binding.llEnrolledCourses.setVisibility(View.GONE);

                        // An empty result is retried once; a second empty result sends the user to
                        // join courses and resets the counter, so the next empty load retries
                        // again before redirecting.
                        if (enrolledCallCount == 1) {
                            apiCallForEnrolledCourses();
                            enrolledCallCount++;
                        } else if (enrolledCallCount == 2) {
                            Bundle bundle1 = new Bundle();
                            boolean selection = false;
                            bundle1.putBoolean("default_selection", selection);
                            bundle1.putBoolean("show_all_courses", false);
                            startActivity(new Intent(getActivity(), JoinNewCourseActivity.class).putExtras(bundle1));
                            enrolledCallCount = 1;
                        }
                    }
                }

                // The spinner and placeholder are hidden on every success path, including a null
                // body, so the screen never stays stuck in loading.
                binding.swipeRefreshLayout.setRefreshing(false);
                binding.placeholder.loadingAnimation.f();
                binding.placeholder.loadingAnimation.setVisibility(View.GONE);
                binding.placeholder.llPlaceholder.setVisibility(View.GONE);
            }

            @Override
            public void failure(APIError error) {
                binding.swipeRefreshLayout.setRefreshing(false);
                binding.placeholder.loadingAnimation.f();
                binding.placeholder.loadingAnimation.setVisibility(View.GONE);
                // On failure the error placeholder replaces the list only when nothing was loaded
                // before; otherwise the old list stays up.
                if (enrolledCourses == null || enrolledCourses.size() == 0) {
                    binding.placeholder.llPlaceholder.setVisibility(View.VISIBLE);
                    if (error.isNoInternet())
                        binding.placeholder.llNoInternet.setVisibility(View.VISIBLE);
                    else {
                        binding.placeholder.tvPlaceholder.setText(error.getMessage());
                        binding.placeholder.llNoInternet.setVisibility(View.GONE);
                    }

                    binding.llEnrolledCourses.setVisibility(View.GONE);
                } else {
                    binding.placeholder.llPlaceholder.setVisibility(View.GONE);
                }
            }
        });
    }

    private void apiCallForFeaturedContent() {
        CommonParams commonParams = new CommonParams.Builder().add("token", userCacheManager.getToken()).add("apiKey", "YOUR_API_KEY").build();
        RestClient.getNewApiInterface().getUserStaticContent(commonParams.getMap()).O(new ResponseResolver<HomeFeedResponse>(getActivity(), "Get_UserStaticContent_CatId", commonParams.toString()) {
            @Override
            public void success(HomeFeedResponse feedResponse) {

                if (feedResponse.getFeedList() != null) {
                    // The iterator's remove is used because removing from the list inside a
                    // for-each would throw ConcurrentModificationException. Feeds with neither a
                    // title nor a question title are dropped.
                    for (Iterator<Feed> iterator = feedResponse.getFeedList().iterator(); iterator.hasNext(); ) {
                        Feed feed = iterator.next();
                        if (TextUtils.isEmpty(feed.getTitle()) && TextUtils.isEmpty(feed.getQTitle()))
                            iterator.remove();
                    }
                }


                featuredContent.clear();
                // This check runs after filtering, so a list whose feeds all lacked titles hides
                // the section.
                if (feedResponse.getFeedList() == null || feedResponse.getFeedList().size() == 0)
                    binding.llFeaturedContent.setVisibility(View.GONE);
                else {
                    featuredContent.addAll(feedResponse.getFeedList());
                    featuredContentAdapter.k();
                    binding.llFeaturedContent.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void failure(APIError error) {

            }
        });
    }

    private void apiCallForLevelDetails() {
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", userCacheManager.getToken())
                .add("UserId", userCacheManager.getUserId())
                .build();
        RestClient.getNewApiInterface().getUserLevelDetails(commonParams.getMap()).O(new ResponseResolver<LevelDetails>(getActivity(), "UserLevelDetails", commonParams.toString()) {
            @SuppressLint("ApplySharedPref")
            @Override
            public void success(LevelDetails res) {

                // commit() writes each value synchronously, so the counts are on disk before this
                // callback returns.
                levelPreferences.edit().putInt("content", res.getConRead()).commit();
                levelPreferences.edit().putInt("test", res.getTestAttempted()).commit();
                if (res.getNewLevel() != null) {
                    levelPreferences.edit().putInt("correct_answers", res.getNewLevel().getCorrectAnswers()).commit();
                }

                contentCount = res.getConRead();
                testCount = res.getTestAttempted();
                correctQuestions = res.getTotalCorrectQuestions();
            }

            @Override
            public void failure(APIError error) {
            }
        });
    }

    private void apiCallForOfflineNotifications() {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userCacheManager.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("catId", "0")
                .build();
        RestClient.getNewApiInterface().getOfflineNotifications(commonParams.getMap()).O(new ResponseResolver<OfflineNotificationObject>(getActivity(), "GetNotification_offline", commonParams.toString()) {
            @Override
            public void success(OfflineNotificationObject res) {
                // Duplicates are found with the elements' equals/hashCode, and the LinkedHashSet
                // keeps first-seen order.
                if (!isAdded() || res.getOfflineNotifications().size() == 0) return;
                // Remove duplicates while keeping order
                LinkedHashSet hashSet = new LinkedHashSet<>(res.getOfflineNotifications());
                res.getOfflineNotifications().clear();
                res.setOfflineNotifications(new ArrayList<>(hashSet));
                String news = gson.toJson(res.getOfflineNotifications());
                notificationPreferences.edit().putString("offline_data", news).apply();

                try {
                    OfflineNotification notification = res.getOfflineNotifications().get(0);
                    DateFormat format = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
                    // Only the first notification is scheduled here, and the index is set to 1 so
                    // the next one comes from the stored list.
                    defaultPreferences.edit().putInt("next_notification_index", 1).apply();
                    Intent alarmIntent = new Intent(getActivity(), OfflineNotificationPublisher.class);
                    alarmIntent.putExtra("link", notification.getLinks());
                    alarmIntent.putExtra("desc", notification.getDescription());
                    alarmIntent.putExtra("title", notification.getTitle());
                    alarmIntent.putExtra("image", notification.getImg());
                    alarmIntent.putExtra("type", notification.getType());
                    alarmIntent.putExtra("name", notification.getNotificationTypeName());
                    // The time must match "MM/dd/yyyy hh:mm:ss a" in US locale, for example
                    // "03/04/2021 07:30:00 PM". A ParseException skips the alarm, but the list and
                    // index were already saved.
                    Date date = format.parse(notification.getTime());
                    // Request code 600 with the same intent always names the same PendingIntent,
                    // so cancel() followed by set() replaces an earlier alarm instead of adding
                    // one.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), 600, alarmIntent, PendingIntent.FLAG_ONE_SHOT);
                    AlarmManager alarm = null;
                    if (getActivity() != null) {
                        alarm = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
                    }
                    if (alarm != null) {
                        alarm.cancel(pendingIntent);
                        // RTC_WAKEUP takes wall-clock milliseconds and wakes the device; a time
                        // already past fires at once.
                        alarm.set(AlarmManager.RTC_WAKEUP, date.getTime(), pendingIntent);
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(APIError error) {
            }
        });
    }

    private void apiCallForOldRecommendations() {
        CommonParams commonParams = new CommonParams.Builder().add("token", userCacheManager.getToken()).add("apiKey", "YOUR_API_KEY").build();
        RestClient.getNewApiInterface().getOldRecommendations(commonParams.getMap()).O(new ResponseResolver<Recommendation>(getActivity(), "Recommendations_Old", commonParams.toString()) {
            @Override
            public void success(Recommendation res) {
                if (!isAdded()) return;
                popularContent.clear();
                if (res.getContent() != null && res.getContent().size() != 0) {
                    popularContent.addAll(res.getContent());
                }
                popularTest.clear();
                if (res.getTest() != null && res.getTest().size() != 0) {
                    popularTest.addAll(res.getTest());
                }
            }

            @Override
            public void failure(APIError error) {
            }
        });
    }

    private void apiCallForPreviousDayData() {
        // This is 86,400,000 ms earlier, not calendar yesterday. Across a daylight-saving change
        // it can land on the same or a different date. The int product fits without overflow.
        Date PREVIOUS_DAY = new Date(System.currentTimeMillis() - 1000 * 60 * 60 * 24);
        String previousDate = DateFormats.serverDateFormat.format(PREVIOUS_DAY);
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userCacheManager.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("date", previousDate).build();
        RestClient.getNewApiInterface().getDailyStreakData(commonParams.getMap()).O(new ResponseResolver<DailyStreakData>(getActivity(), "DailyStreakData", commonParams.toString()) {
            @Override
            public void success(DailyStreakData res) {
                if (!isAdded()) return;
                String uploadTime = res.getReadTime();
                String streakCount = res.getStreakcount();
                String learningDays = res.getTotallearningdays();
                // All three fields must be present before anything is stored. A "0" value keeps
                // its default 0 instead of being parsed; any other non-numeric text throws
                // NumberFormatException.
                if (!TextUtils.isEmpty(uploadTime) && !TextUtils.isEmpty(streakCount) && !TextUtils.isEmpty(learningDays)) {
                    long updatedTime = 0;
                    int streak = 0;
                    int total = 0;

                    if (!TextUtils.isEmpty(uploadTime) && !uploadTime.equalsIgnoreCase("0"))
                        updatedTime = Long.parseLong(uploadTime);
                    if (!TextUtils.isEmpty(streakCount) && !streakCount.equalsIgnoreCase("0"))
                        streak = Integer.parseInt(streakCount);
                    if (!TextUtils.isEmpty(learningDays) && !learningDays.equalsIgnoreCase("0"))
                        total = Integer.parseInt(learningDays);

                    Calendar today = Calendar.getInstance();
                    today.setTimeInMillis(System.currentTimeMillis());
                    int dayOfYear = today.get(Calendar.DAY_OF_YEAR);

                    ContentValues values = new ContentValues();
                    // The row id is today's day of year while the date is yesterday's, so there is
                    // one row per day-of-year slot. The same day next year reuses that id.
                    values.put("_id", dayOfYear);
                    values.put("date", DateFormats.localDateFormat.format(PREVIOUS_DAY));
                    values.put("duration", updatedTime);
                    values.put("streak_count", streak);
                    values.put("longest_streak", 0);
                    values.put("total_learning_days", total);
                    Uri uri = null;
                    if (getActivity() != null) {
                        uri = getActivity().getContentResolver().insert(StreakContract.DailyStreaks.DAILY_STREAKS_URI, values);
                    }
                    if (uri != null) {
                        Logger.d(TAG, "Uri: " + uri);
                    }

                    if (streak != 0) {
                        binding.tvStreakText.setText(streakCount + " Day Streak");
                        binding.tvStreakText.setVisibility(View.VISIBLE);
                        binding.streakActivation.tvStreakActivation.setVisibility(View.GONE);
                        binding.streakProgress.llStreakProgress.setVisibility(View.GONE);
                    } else {
                        binding.streakProgress.tvStreakProgress.setTypeface(null, Typeface.NORMAL);
                        binding.streakProgress.tvStreakProgress.setTextColor(ContextCompat.getColor(getActivity(), R.color.default_textview));
                        binding.tvStreakText.setVisibility(View.GONE);
                        binding.streakActivation.tvStreakActivation.setVisibility(View.GONE);
                        binding.streakProgress.tvStreakProgress.setVisibility(View.GONE);

                        // The progress row is shown only if the activation card is hidden, so the
                        // two never appear together.
                        if (binding.streakActivation.cvStreakActivation.getVisibility() == View.GONE)
                            binding.streakProgress.llStreakProgress.setVisibility(View.VISIBLE);

                        binding.streakProgress.tvStreakProgress.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    }
                }
            }

            @Override
            public void failure(APIError error) {
            }
        });
    }
}
