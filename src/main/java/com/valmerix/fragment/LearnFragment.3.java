package com.valmerix.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.activity.ContentPageActivity;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.RecommendedDocActivity;
import com.valmerix.activity.RecommendedTestActivity;
import com.valmerix.adapter.ContentRecyclerAdapter;
import com.valmerix.adapter.CourseAdapter;
import com.valmerix.adapter.PartnerCourseAdapter;
import com.valmerix.adapter.RecentlyViewedAdapter;
import com.valmerix.adapter.TestRecyclerAdapter;
import com.valmerix.adapter.WeakTopicAdapter;
import com.valmerix.callback.OnItemClickListener;
import com.valmerix.databinding.FragmentLearnBinding;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.Recommendation;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.Test;
import com.valmerix.datamodels.UserData;
import com.valmerix.datamodels.WeakTopic;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CourseNavigator;
import com.valmerix.util.UserSession;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

@SuppressLint("ApplySharedPref,ClickableViewAccessibility")
public class LearnFragment extends Fragment
        implements
        View.OnClickListener,
        RadioGroup.OnCheckedChangeListener,
        HomeActivity.ActivityCallback,
        Serializable {

    private SharedPreferences defaultPreferences;
    private SharedPreferences weakTopicPreferences;

    private FirebaseAnalytics firebaseAnalytics;
    private ArrayList<Content> activationContent;
    private ArrayList<Course> recommendedCourses;
    private ArrayList<Test> popularTest;
    private ArrayList<Test> recommendedTest;
    private ArrayList<Content> popularContent;
    private ArrayList<Content> recommendedContent;
    private ArrayList<Content> recentlyViewedArrayList;
    private ArrayList<WeakTopic> weakTopicArrayList;
    private FragmentLearnBinding binding;
    private WeakTopicAdapter weakTopicAdapter;

    private TestRecyclerAdapter mTestRecyclerAdapter;
    private Gson gson;
    private UserSession userCacheManager;
    private ContentRecyclerAdapter mContentRecyclerAdapter;

    /**
     * Fetches the user's recently viewed content and shows it as a horizontal strip that ends with
     * an extra "see all" tile.
     */
    private void apiCallForRecentlyViewed() {
        final CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", userCacheManager.getToken())
                .build();
        RestClient.getNewApiInterface().getRecentlyViewedContent(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<Content>>(getActivity(), "Recent_ViewedContent", commonParams.toString()) {
                    @Override
                    public void success(final ArrayList<Content> contentArrayList) {
                        // Callbacks can arrive after the fragment is detached. Touching the
                        // binding or starting activities then would fail, so the response is
                        // dropped.
                        if (!isAdded()) {
                            return;
                        }
                        if (contentArrayList == null || contentArrayList.size() == 0) {
                            binding.llRecentlyViewed.setVisibility(View.GONE);
                        } else {
                            // The response is cached before the placeholder tile is appended, so
                            // the stored JSON holds only real items.
                            insertIntoDB("recently_viewed", gson.toJson(contentArrayList));
                            recentlyViewedArrayList.clear();
                            recentlyViewedArrayList.addAll(contentArrayList);
                            // An empty Content is appended as the last item so the adapter can
                            // draw a "see all" tile. Clicks on the final position are treated as
                            // that tile rather than a real item.
                            recentlyViewedArrayList.add(new Content());
                            binding.llRecentlyViewed.setVisibility(View.VISIBLE);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            binding.rvRecentlyViewed.setLayoutManager(layoutManager);
                            // Any list position except the last maps to the same index in
                            // contentArrayList, because recentlyViewedArrayList is that list plus
                            // one trailing placeholder.
                            binding.rvRecentlyViewed.setAdapter(new RecentlyViewedAdapter(recentlyViewedArrayList, getContext(), (view, position) -> {
                                // The click can come after the fragment has been detached, so it
                                // is ignored then.
                                if (!isAdded()) {
                                    return;
                                }
                                // The last position is always the placeholder tile. It opens the
                                // full document list with the recommended and trending lists,
                                // which hold no placeholder.
                                if (position == recentlyViewedArrayList.size() - 1) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("recommended_content", gson.toJson(recommendedContent));
                                    bundle.putString("trending_content", gson.toJson(popularContent));
                                    // This flag tells RecommendedDocActivity the request came from
                                    // the recently viewed strip. The recommended-content tile
                                    // below omits it.
                                    bundle.putBoolean("viewed", true);
                                    startActivity(new Intent(getActivity(), RecommendedDocActivity.class).putExtras(bundle));
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("Clicked_Index", String.valueOf(position));
                                    firebaseAnalytics.logEvent("Learn_Screen_RecentViewed_Click", bundle);
                                    Content content = contentArrayList.get(position);
                                    Intent intent = new Intent(getActivity(), ContentPageActivity.class);
                                    bundle = new Bundle();
                                    bundle.putLong("conId", content.getConId());
                                    bundle.putString("contentType", content.getType());
                                    bundle.putString("click_src", "Learn Tab Recently Viewed");
                                    bundle.putString("click_src_name", "Learn Tab");
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    AppUtils.logBasicEvent(getActivity(), "Learn Tab Recently Viewed", content.getType());
                                }
                            }));
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                        // Section stays visible on failure when an earlier successful load already
                        // filled the list. It is hidden only when there is nothing to show.
                        if (recentlyViewedArrayList == null || recentlyViewedArrayList.size() == 0) {
                            binding.llRecentlyViewed.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Sends the user's rating and message. The local flag is set only after the server accepts it,
     * so a failed call leaves it unset.
     */
    private void apiCallForRecommendationRating(int rating, String str) {
        final CommonParams commonParams = new CommonParams.Builder()
                .add("token", userCacheManager.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("rating", rating)
                .add("message", str)
                .add("feedbacktype",1)
                .add("appversion" , "3.2.0_gatemech" )
                .build();
        RestClient.getNewApiInterface().saveUserRating(commonParams.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(getActivity(), "SaveUserFeedbackData", commonParams.toString()) {
                    @Override
                    public void success(StatusMessage statusMessage) {
                        // The flag is written only on success, so a failed submission leaves it
                        // unset.
                        defaultPreferences.edit().putBoolean("recommend_rating_given", true).apply();
                    }

                    @Override
                    public void failure(APIError aPIError) {
                    }
                });
    }



    /**
     * Loads recommended content, tests and courses in one call. On success it then chains to
     * apiCallForRecommendedContent, which in turn triggers the dynamic test button check.
     */
    private void apiCallForRecommendations() {
        final CommonParams commonParams = new CommonParams.Builder()
                .add("token", userCacheManager.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        RestClient.getNewApiInterface().getRecommendations(commonParams.getMap())
                .enqueue(new ResponseResolver<Recommendation>(getActivity(), "Recommendations", commonParams.toString()) {
                    @Override
                    public void success(final Recommendation recommendation) {
                        if (!isAdded()) {
                            return;
                        }
                        // The fields are cleared before checking the response, so an empty
                        // response also empties the lists later passed to the "see all" screens.
                        recommendedContent.clear();
                        if (recommendation.getContent() == null || recommendation.getContent().size() == 0) {
                            binding.llRecommendedContent.setVisibility(View.GONE);
                        } else {
                            binding.llWhatToDo.llContent.setVisibility(View.VISIBLE);
                            // Caching and copying into recommendedContent happen before the
                            // placeholder is appended to the response list. Reordering these lines
                            // would leak the empty item into the cache and into the extras of
                            // RecommendedDocActivity.
                            insertIntoDB("recommended_content", new Gson().toJson(recommendation.getContent()));
                            recommendedContent.addAll(recommendation.getContent());
                            // The placeholder goes into the adapter's list only, and marks the
                            // trailing "see all" tile.
                            recommendation.getContent().add(new Content());
                            binding.llRecommendedContent.setVisibility(View.VISIBLE);
                            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2, LinearLayoutManager.HORIZONTAL, false);
                            binding.rvRecommendedContent.setLayoutManager(layoutManager);
                            mContentRecyclerAdapter = new ContentRecyclerAdapter(getActivity(), recommendation.getContent(), (view, position) -> {
                                if (!isAdded()) {
                                    return;
                                }
                                // The size is read when the click happens, and includes the
                                // placeholder. The last index is therefore the "see all" tile.
                                if (position == recommendation.getContent().size() - 1) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("recommended_content", gson.toJson(recommendedContent));
                                    bundle.putString("trending_content", gson.toJson(popularContent));
                                    startActivity(new Intent(getActivity(), RecommendedDocActivity.class).putExtras(bundle));
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("Clicked_Index", String.valueOf(position));
                                    firebaseAnalytics.logEvent("Learn_Screen_RecommContent_Click", bundle);
                                    Content content = recommendation.getContent().get(position);
                                    Intent intent = new Intent(getActivity(), ContentPageActivity.class);
                                    bundle = new Bundle();
                                    bundle.putLong("conId", content.getConId());
                                    bundle.putString("contentType", content.getType());
                                    bundle.putString("click_src", "Learn Tab Recommended Content");
                                    bundle.putString("click_src_name", "Learn Tab");
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    AppUtils.logBasicEvent(getActivity(), "Learn Tab Recommended Content", content.getType());
                                }
                            });

                            binding.rvRecommendedContent.setAdapter(mContentRecyclerAdapter);
                            // Index 0 is a real item here: the list was non-empty before the
                            // placeholder was appended.
                            Content recommendedContent = recommendation.getContent().get(0);
                            String recommendedContentString = new Gson().toJson(recommendedContent);
                            String weeklyContent = defaultPreferences.getString("weekly_content", "");
                            // A content notification is scheduled only when the top recommendation
                            // differs from the stored one. The JSON is compared ignoring case. If
                            // the server returns the same first item, repeated loads schedule
                            // nothing new.
                            if (TextUtils.isEmpty(weeklyContent) || !recommendedContentString.equalsIgnoreCase(weeklyContent)) {
                                defaultPreferences.edit().putString("weekly_content", recommendedContentString).apply();
                                scheduleContentNotification(getActivity(), recommendedContent);
                            }
                        }

                        recommendedTest.clear();
                        if (recommendation.getTest() == null || recommendation.getTest().size() == 0) {
                            binding.llRecommendedTests.setVisibility(View.GONE);
                            // With no tests, an empty JSON array is stored rather than the key
                            // being removed. Readers of "recommended_tests" therefore get "[]" and
                            // not a missing value.
                            String str = gson.toJson(new ArrayList<Test>());
                            defaultPreferences.edit().putString("recommended_tests", str).apply();
                        } else {
                            insertIntoDB("recommended_test", new Gson().toJson(recommendation.getTest()));
                            recommendedTest.addAll(recommendation.getTest());
                            // Same pattern as the content list: caching and copying come first,
                            // then one trailing empty Test marks the "see all" tile.
                            recommendation.getTest().add(new Test());
                            binding.llRecommendedTests.setVisibility(View.VISIBLE);
                            binding.llWhatToDo.llTest.setVisibility(View.VISIBLE);
                            GridLayoutManager layoutManager2 = new GridLayoutManager(getActivity(), 2, LinearLayoutManager.HORIZONTAL, false);
                            binding.rvRecommendedTests.setLayoutManager(layoutManager2);
                            mTestRecyclerAdapter = new TestRecyclerAdapter(getActivity(),
                                    recommendation.getTest(),
                                    (view, position) -> {
                                        if (!isAdded()) {
                                            return;
                                        }
                                        // The last position opens RecommendedTestActivity with the
                                        // real recommended and popular tests. Other positions open
                                        // the test itself.
                                        if (position == recommendation.getTest().size() - 1) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("recommended_test", gson.toJson(recommendedTest));
                                            bundle.putString("popular_test", gson.toJson(popularTest));
                                            startActivity(new Intent(getActivity(), RecommendedTestActivity.class).putExtras(bundle));
                                        } else {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("Clicked_Index", String.valueOf(position));
                                            firebaseAnalytics.logEvent("Learn_Screen_RecommTest_Click", bundle);
                                            Test test = recommendation.getTest().get(position);
                                            CourseNavigator.openTest(getActivity(), test.getId(), "", test.getCourseId());
                                        }
                                    });
                            binding.rvRecommendedTests.setAdapter(mTestRecyclerAdapter);
                            // The first test is real, because the placeholder was added after a
                            // non-empty check.
                            Test recommendedTest2 = recommendation.getTest().get(0);
                            String recommendedTestString2 = new Gson().toJson(recommendedTest2);
                            String weeklyTest = defaultPreferences.getString("weekly_test", "");
                            // The test notification is rescheduled only when the top test changes.
                            // An unchanged or case-insensitively equal JSON keeps the existing
                            // schedule.
                            if (!TextUtils.isEmpty(weeklyTest) && recommendedTestString2.equalsIgnoreCase(weeklyTest)) {
                                //use this test for a test in this week
                            } else {
                                defaultPreferences.edit().putString("weekly_test", recommendedTestString2).apply();
                                scheduleTestNotification(getActivity(), recommendedTest2);
                            }
                        }
                        recommendedCourses.clear();
                        if (recommendation.getCourses() == null || recommendation.getCourses().size() == 0) {
                            binding.cvExploreAllCourses.setVisibility(View.GONE);
                        } else {
                            recommendedCourses.addAll(recommendation.getCourses());
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                            binding.rvRecommendedCourses.setLayoutManager(layoutManager);
                            // Course clicks index straight into the response list. No placeholder
                            // is appended to courses, so every position is a real course.
                            binding.rvRecommendedCourses.setAdapter(new CourseAdapter( getActivity(), false, recommendation.getCourses(), (view, position) -> {
                                if (!isAdded()) {
                                    return;
                                }
                                Course course = recommendation.getCourses().get(position);
                                CourseNavigator.openCourse(getActivity(), course.getCourseId());
                            }));
                            Course recommendedCourse = recommendation.getCourses().get(0);
                            String recommendedCourseString = new Gson().toJson(recommendedCourse);
                            String weeklyCourse = defaultPreferences.getString("weekly_course", "");
                            // Same weekly rule as tests: a new notification is scheduled only when
                            // the first course's JSON differs from the stored value.
                            if (!TextUtils.isEmpty(weeklyCourse) && recommendedCourseString.equalsIgnoreCase(weeklyCourse)) {
                                //use this course for a course in this week
                            } else {
                                defaultPreferences.edit().putString("weekly_course", recommendedCourseString).apply();
                                scheduleCourseNotification(getActivity(), recommendedCourse);
                            }
                        }
                        // The next request is started only after this response has been applied,
                        // and only while an activity is attached.
                        if (getActivity() != null)
                            getActivity().runOnUiThread(() -> apiCallForRecommendedContent());
                    }

                    @Override
                    public void failure(APIError error) {
                        // Any failure hides every recommendation-driven section. The follow-up
                        // content call is not made, so the dynamic test button check is skipped
                        // too.
                        binding.llRecommendedContent.setVisibility(View.GONE);
                        binding.llRecommendedCourses.setVisibility(View.GONE);
                        binding.llRecommendedTests.setVisibility(View.GONE);
                        binding.llNewCourses.setVisibility(View.GONE);
                        binding.llRecentContent.setVisibility(View.GONE);
                        binding.llRecentTests.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Fetches content for activationContent. The dynamic test button check runs only after the
     * list is refreshed, so that check sees the current items.
     */
    private void apiCallForRecommendedContent() {
        final CommonParams commonParams = new CommonParams.Builder()
                .add("token", userCacheManager.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        RestClient.getNewApiInterface().getRecommendedContent(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<Content>>(getActivity(), "Recommendations_ContentOnly", commonParams.toString()) {
                    @Override
                    public void success(ArrayList<Content> list) {
                        if (!isAdded()) {
                            return;
                        }
                        // The list is cleared first, so an empty response leaves activationContent
                        // empty rather than holding stale items.
                        activationContent.clear();
                        if (list.size() != 0)
                            activationContent.addAll(list);
                        if (getActivity() != null)
                            getActivity().runOnUiThread(() -> apiCallToShowHideDynamicTestButton());
                    }
                    @Override
                    public void failure(APIError aPIError) {
                    }
                });
    }

    /**
     * Shows partner courses. The section is visible only when the server returns at least one
     * course.
     */
    private void apiCallForTopClasses() {
        final CommonParams commonParams = new CommonParams.Builder()
                .add("token", userCacheManager.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        RestClient.getNewApiInterface().getTopClasses(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<Course>>(getActivity(), "TopClasses", commonParams.toString()) {
                    @Override
                    public void success(final ArrayList<Course> topclasslist) {
                        if(topclasslist.size() != 0) {
                            binding.llPartnerCourses.setVisibility(View.VISIBLE);
                            binding.rvPartnerCourses.setAdapter(new PartnerCourseAdapter(topclasslist, new OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    // The bounds check guards against positions outside the list,
                                    // such as a no-position value of -1 sent by the adapter.
                                    if (position > -1 && position < topclasslist.size()) {
                                        firebaseAnalytics.logEvent("LearnScr_PartnerCourses_Click", null);
                                        final Course course = topclasslist.get(position);
                                        CourseNavigator.openCourse(getActivity(), course.getCourseId());
                                    }
                                }
                            }));
                        }
                        else{
                            binding.llPartnerCourses.setVisibility(View.GONE);
                        }
                    }
                    @Override
                    public void failure(APIError error) {
                        binding.llPartnerCourses.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Requests weak topics with courseId "0" and days 0. Up to five are shown, and the result is
     * saved with a timestamp.
     */
    private void apiCallForWeakTopics() {
        final CommonParams commonParams = new CommonParams.Builder()
                .add("token", userCacheManager.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("courseId", "0")
                .add("days", 0)
                .build();

        RestClient.getNewApiInterface().getWeakTopics(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<WeakTopic>>(getActivity(), "User_WeakSections", commonParams.toString()) {
                    @Override
                    public void success(ArrayList<WeakTopic> wTopics) {
                        if (!isAdded()) {
                            return;
                        }
                        // A second guard: the code below needs a live activity, not just an added
                        // fragment.
                        if (getActivity() == null)
                            return;
                        if (wTopics == null || wTopics.size() == 0) {
                            binding.llWeakTopics.setVisibility(View.GONE);
                        } else {
                            // Only the first five topics are kept. For example, 8 returned topics
                            // become items 0 to 4, and that shortened list is both shown and
                            // stored.
                            if (wTopics.size() > 5)
                                wTopics = new ArrayList<>(wTopics.subList(0, 5));
                            Date calendar = new Date(System.currentTimeMillis());
                            // The fixed US locale keeps month names and AM/PM in English whatever
                            // the device language is. Code that parses "date_weak_topic" can then
                            // rely on the "MMM/dd/yyyy hh:mm:ss a" pattern.
                            String currentDate = new SimpleDateFormat("MMM/dd/yyyy hh:mm:ss a", Locale.US).format(calendar);
                            weakTopicPreferences.edit().putString("date_weak_topic", currentDate).apply();
                            // The capped list is saved next to its date, so a later reader can
                            // tell how old the cached topics are.
                            weakTopicPreferences.edit().putString("list_weak_topic", new Gson().toJson(wTopics)).apply();
                            weakTopicArrayList.clear();
                            weakTopicArrayList.addAll(wTopics);
                            // The adapter holds weakTopicArrayList itself. The list is updated in
                            // place and notified rather than replaced.
                            weakTopicAdapter.notifyDataSetChanged();
                            binding.llWeakTopics.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void failure(APIError aPIError) {
                        binding.llWeakTopics.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Fetches a coupon code for this user and shows it under the share text. It also stores the
     * code in the cached user data.
     */
    private void apiCallToCreateCouponCode() {
        final CommonParams commonParams = new CommonParams.Builder()
                .add("token", userCacheManager.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        RestClient.getNewApiInterface().getUserSpecificCouponCode(commonParams.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(getActivity(), "GetUserSpecificCouponCode", commonParams.toString()) {
                    @Override
                    public void success(StatusMessage statusMessage) {
                        // An empty message changes nothing, so any share code already shown stays
                        // as it is.
                        if (!TextUtils.isEmpty(statusMessage.getMessage())) {
                            String couponCode = "or Share Code: " + AppUtils.htmlToSpanned("<b>" + statusMessage.getMessage() + "<b>");
                            Spannable spanText = new SpannableString(couponCode);
                            // Bold style is applied from index 13 to the end of the string,
                            // covering the tail of the prefix and the whole code.
                            spanText.setSpan(new StyleSpan(Typeface.BOLD), 13, couponCode.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            binding.referral.tvShareCode.setText(spanText);
                            binding.referral.tvShareCode.setMovementMethod(LinkMovementMethod.getInstance());
                            // The code is also saved into the cached user data when that data
                            // exists. Otherwise it is only shown on screen.
                            UserData userData = userCacheManager.getUserData();
                            if (userData != null) {
                                userData.setCouponCode(statusMessage.getMessage());
                                userCacheManager.saveUserData(userData);
                            }
                        }
                    }

                    @Override
                    public void failure(APIError aPIError) {
                    }
                });
    }

}
