package com.valmerix.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import com.valmerix.activity.FriendsActivity1;
import com.valmerix.activity.FriendsActivity2;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.RecommendedCourseActivity;
import com.valmerix.activity.RecommendedDocActivity;
import com.valmerix.activity.RecommendedTestActivity;
import com.valmerix.activity.StreakDetailsActivity;
import com.valmerix.activity.UnAttemptedTestActivity;
import com.valmerix.activity.UploadActivity;
import com.valmerix.adapter.ContentRecyclerAdapter;
import com.valmerix.adapter.TestRecyclerAdapter;
import com.valmerix.adapter.EnrolledCourseAdapter;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.databinding.FragmentLearnBinding;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.Test;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.ViewUtils;
import com.valmerix.util.AppUtils;
import com.valmerix.util.Logger;
import com.valmerix.util.UserSession;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressLint("ApplySharedPref,ClickableViewAccessibility")
public class LearnFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, HomeActivity.ActivityCallback, Serializable {
    private static final String TAG = HomeActivity.class.getSimpleName();
    private Context mContext;
    private UserSession userCacheManager;
    private SharedPreferences defaultPreferences, demoPreferences, appRaterPreferences;
    private ArrayList<Content> recommendedContent;
    private int recommendRating;
    private long launch_count;
    private View tryValmeRix, rating, recommend_scale;
    private FragmentLearnBinding binding;
    private ArrayList<Course> recommendedCourses, enrolledCourses;
    private ArrayList<Test> recommendedTest, popularTest;
    private ArrayList<Content> popularContent;
    private EnrolledCourseAdapter enrolledCourseAdapter;
    private ContentRecyclerAdapter mContentRecyclerAdapter;
    private TestRecyclerAdapter mTestRecyclerAdapter;
    private Gson gson;
    private FirebaseAnalytics firebaseAnalytics;
    private int contentCount, testCount;

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // Clicks can arrive while the fragment is detached; the cases below start activities and
        // use getActivity(), so they return early when there is no host activity.
        if (getActivity() == null)
            return;

        // Each btnDone case hides its own demo card and stores a "demo_*" flag set to true in
        // demoPreferences, so that card is treated as already seen on later visits.
        switch (v.getId()) {
            case R.id.btnDone1:
                binding.demoRecentlyViewed.setVisibility(View.GONE);
                SharedPreferences.Editor editor = demoPreferences.edit();
                editor.putBoolean("demo_recently_viewed", true);
                editor.apply();
                // Dismissing the recently viewed demo moves the walkthrough on to the recommended
                // courses demo card.
                AppUtils.hideDemoCard(mContext, binding.demoRecommendedCourses, "demo_recommended_courses");


                break;
            case R.id.btnDone2:
                binding.demoEnrolledCourses.setVisibility(View.GONE);
                editor = demoPreferences.edit();
                editor.putBoolean("demo_enrolled_courses", true);
                editor.apply();
                // Dismissing the enrolled courses demo also moves on to the recommended courses
                // demo card.
                AppUtils.hideDemoCard(mContext, binding.demoRecommendedCourses, "demo_recommended_courses");

                break;
            case R.id.btnDone3:
                binding.demoRecommendedCourses.setVisibility(View.GONE);
                editor = demoPreferences.edit();
                editor.putBoolean("demo_recommended_courses", true);
                editor.apply();

                // The recent content demo is offered only when its section is visible, so the
                // walkthrough never points at a hidden section.
                if (binding.recentContentSection.getVisibility() == View.VISIBLE)
                    AppUtils.hideDemoCard(mContext, binding.demoRecentContent, "demo_recent_content");
                break;
            case R.id.btnDone4:
                binding.demoTrendingTests.setVisibility(View.GONE);
                editor = demoPreferences.edit();
                editor.putBoolean("demo_trending_tests", true);
                editor.apply();
                break;
            case R.id.btnDone5:
                binding.demoRecentContent.setVisibility(View.GONE);
                editor = demoPreferences.edit();
                editor.putBoolean("demo_recent_content", true);
                editor.apply();


                break;
            case R.id.btnDone6:
                binding.demoLeaveLearn.setVisibility(View.GONE);
                editor = demoPreferences.edit();
                editor.putBoolean("demo_leave_learn", true);
                editor.apply();
                break;

            case R.id.ivCloseRecommend:
                recommend_scale.setVisibility(View.GONE);
                break;

            case R.id.ivReadDoc:
                // Index 3 is touched only when at least four items exist, so a short list does not
                // throw here. The lists are sent as Gson JSON strings in the extras rather than as
                // parcelables.
                if (recommendedContent.size() >= 4)
                    recommendedContent.get(3).setEnabled(true);
                Gson gson = new Gson();

                firebaseAnalytics.logEvent("LearnScr_header_docsVid_click", null);
                Bundle bundl = new Bundle();
                bundl.putString("recommended_content", gson.toJson(recommendedContent));
                bundl.putString("trending_content", gson.toJson(popularContent));
                startActivity(new Intent(getActivity(), RecommendedDocActivity.class).putExtras(bundl));
                break;
            case R.id.ivTakeTest:
                // The same guard as for documents: the fourth test is enabled only when the list
                // holds at least four tests.
                if (recommendedTest.size() >= 4)
                    recommendedTest.get(3).setEnabled(true);
                gson = new Gson();
                firebaseAnalytics.logEvent("LearnScr_header_tests_click", null);
                bundl = new Bundle();
                bundl.putString("recommended_test", gson.toJson(recommendedTest));
                bundl.putString("popular_test", gson.toJson(popularTest));
                startActivity(new Intent(getActivity(), RecommendedTestActivity.class).putExtras(bundl));
                break;
            case R.id.cvExploreAllCourses:
            case R.id.cvViewAll1:
                firebaseAnalytics.logEvent("LearnScr_explore_all_click", null);
                // This case writes the field gson, while the neighbouring cases reuse the local
                // gson declared in the ivReadDoc case.
                this.gson = new Gson();

                bundl = new Bundle();
                bundl.putString("recommended_course", this.gson.toJson(recommendedCourses));
                startActivity(new Intent(getActivity(), RecommendedCourseActivity.class).putExtras(bundl));
                break;
            case R.id.ivCheckCourse:
                gson = new Gson();
                firebaseAnalytics.logEvent("LearnScr_header_courses_click", null);
                bundl = new Bundle();
                bundl.putString("recommended_course", gson.toJson(recommendedCourses));
                startActivity(new Intent(getActivity(), RecommendedCourseActivity.class).putExtras(bundl));
                break;
            case R.id.cvViewmore1:
                // Requires enrolledCourses to hold at least six entries; get(5) throws
                // IndexOutOfBoundsException otherwise. The "view more" card is expected to be
                // visible only when that is true.
                enrolledCourses.get(5).setRowEnabled(true);
                binding.cvViewMoreCourses.setVisibility(View.GONE);
                binding.moreCoursesLayout.setVisibility(View.VISIBLE);
                // The adapter count is raised to the full list size before notifying, so all
                // enrolled courses are bound and not only the first rows.
                enrolledCourseAdapter.setItemCount(enrolledCourses.size());
                enrolledCourseAdapter.notifyDataSetChanged();
                // The enclosing layout is refreshed after its child list grows, so the new rows
                // are measured and shown.
                ViewUtils.refreshLayout(binding.enrolledCoursesLayout);
                firebaseAnalytics.logEvent("LearnScr_view_more_courses", null);
                break;

            case R.id.cvViewMore2:
                // Requires at least four recommended tests; unlike ivTakeTest there is no size
                // check here.
                recommendedTest.get(3).setEnabled(true);
                firebaseAnalytics.logEvent("LearnScr_view_more_rec_test", null);
                binding.cvViewMoreTests.setVisibility(View.GONE);
                binding.moreTestsLayout.setVisibility(View.VISIBLE);
                mTestRecyclerAdapter.notifyDataSetChanged();
                break;

            case R.id.cvViewMore3:
                // Requires at least four recommended content items; unlike ivReadDoc there is no
                // size check here.
                recommendedContent.get(3).setEnabled(true);
                firebaseAnalytics.logEvent("LearnScr_view_more_rec_content", null);
                binding.cvViewMoreContent.setVisibility(View.GONE);
                binding.moreContentLayout.setVisibility(View.VISIBLE);
                mContentRecyclerAdapter.notifyDataSetChanged();
                break;

            case R.id.cvUploadYourContent:
                startActivity(new Intent(getActivity(), UploadActivity.class));
                break;

            case R.id.tvGo:
                openRequiredUserActivationPopup(getNextFalsePref());
                break;
            case R.id.tvStreakText:
                firebaseAnalytics.logEvent("LearnScr_streaks_click", null);
                startActivity(new Intent(getActivity(), StreakDetailsActivity.class));
                break;
            case R.id.tvCommentSubmit:
                // The comment is trimmed, so text made only of whitespace is sent as an empty
                // string. The success toast is shown before the rating request is sent, without
                // waiting for its result.
                String comment = binding.recommendScaleLayout.etComment.getText().toString().trim();
                recommend_scale.setVisibility(View.GONE);
                Toast.makeText(getActivity(), R.string.feedback_success_message, Toast.LENGTH_LONG).show();
                apiCallForRecommendationRating(recommendRating, comment);
                break;

            case R.id.cvStreak:
                firebaseAnalytics.logEvent("LearnScr_streak_progress_click", null);
                startActivity(new Intent(getActivity(), StreakDetailsActivity.class));
                break;
            case R.id.tvStartStreak:
                binding.streakLayout.startStreakCard.setVisibility(View.GONE);
                // The start card is hidden before the streak or question view is switched, so the
                // two are not shown together.
                alternateStreakCorrectQuestion(true);
                break;

            case R.id.cvUnAttemptedTest:
                startActivity(new Intent(getActivity(), UnAttemptedTestActivity.class));
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;

            case R.id.tvRefer:

                firebaseAnalytics.logEvent("LearnScr_invite_friend_click", null);
                CommonParams commonParams1 = new CommonParams.Builder()
                        .add("token", userCacheManager.getToken())
                        .add("apiKey", "YOUR_API_KEY")
                        .build();

                RestClient.getNewApiInterface().getUserSpecificCouponCode(commonParams1.getMap())
                        .enqueue(new ResponseResolver<StatusMessage>(getActivity(), true, true, "GetUserSpecificCouponInstallLink", commonParams1.toString()) {
                            @Override
                            public void success(StatusMessage referModel) {
                                // The response arrives asynchronously; isAdded() keeps
                                // startActivity and getActivity() from running after the fragment
                                // has been detached.
                                if (isAdded()) {
                                    // The server message is used as the referrer value in the
                                    // store link. An empty message gives no usable link, so an
                                    // error toast is shown instead.
                                    if (!TextUtils.isEmpty(referModel.getMessage())) {
                                        Intent intent = new Intent(Intent.ACTION_SEND);
                                        intent.setType("text/plain");
                                        String link = "Hey, I am using the StudyHub app for learning videos, tests & discussions. I am sure you would love it too! It will be fun together, just try it out: https://play.google.com/store/apps/details?id=com.studyhub.app&referrer=" + referModel.getMessage();
                                        intent.putExtra(android.content.Intent.EXTRA_TEXT, link);
                                        startActivity(Intent.createChooser(intent, "Share using"));
                                    } else
                                        Toast.makeText(getActivity(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                                }
                            }

                            // Failures are ignored here. The resolver is built with the activity
                            // and two true flags, and any user feedback on failure is left to it.
                            @Override
                            public void failure(APIError error) {
                            }
                        });

                break;
            case R.id.tvTryAgain:
                // Retry reloads every section of the screen in turn; the requests run
                // independently, so their order does not decide the order of the results.
                apiCallForRecentlyViewed();
                apiCallForEnrolledCourses();
                apiCallForRecommendations();
                // Level details are fetched again only when a count still holds -1, which marks an
                // earlier load that did not finish. Counts that already loaded are kept.
                if (contentCount == -1 || testCount == -1)
                    apiCallForLevelDetails();
                showWeakTopics();
                fetchDailyData();
                apiCallForBannerAdsList();
                break;


            case R.id.ivClose:
                tryValmeRix.setVisibility(View.GONE);
                break;

            case R.id.cvShareWithFriends:
                firebaseAnalytics.logEvent("LearnScr_share_and_earn", null);
                // On even launches (other than the first) the referral demo is shown instead of the share dialog
                if (launch_count == 1 || launch_count % 2 != 0) {
                    showShareDialog();
                } else {
                    showReferralDemoDialog();
                }
                break;
            case R.id.tvInviteGoogle:
                startActivity(new Intent(getActivity(), FriendsActivity2.class));
                break;
            case R.id.tvInviteFacebook:
                startActivity(new Intent(getActivity(), FriendsActivity1.class));
                break;

            case R.id.tvCancel:
            case R.id.tvCancelFacebook:
            case R.id.tvCancelGoogle:
                // All three cancel buttons close the invite card and store the same "demo_invite"
                // flag, so the invite card counts as handled whichever one is pressed.
                binding.inviteLayout.setVisibility(View.GONE);
                editor = demoPreferences.edit();
                editor.putBoolean("demo_invite", true);
                editor.apply();
                break;
            case R.id.tvInvite:
                // The flag is stored before the chooser opens, so leaving the share sheet still
                // counts as handled.
                editor = demoPreferences.edit();
                editor.putBoolean("demo_invite", true);
                editor.apply();
                String shareBody = getString(R.string.invite_link);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(intent, "Share using"));
                binding.inviteLayout.setVisibility(View.GONE);
                break;

            case R.id.rlStreakActivation:
                Logger.log(TAG, "onClick: cvStreakActivation");
                firebaseAnalytics.logEvent("Act_streaks_click", null);
                startActivity(new Intent(getActivity(), StreakDetailsActivity.class));
                break;

            case R.id.llShareWithValmeRix:
                // The referral demo is shown for the first five share attempts
                int count = defaultPreferences.getInt("referral_dialog_count", 0);
                if (count < 5) {
                    // The counter is incremented before the demo is shown and the handler returns,
                    // so the sixth and later taps go straight to the share intent. For example,
                    // counts 0 to 4 show the demo and count 5 shares.
                    defaultPreferences.edit().putInt("referral_dialog_count", count + 1).apply();
                    showReferralDemoDialog();
                    return;
                }
                createShareIntent(0);
                break;
            case R.id.llShareWithWhatsApp:
                // WhatsApp shares the same "referral_dialog_count" counter as the plain share, so
                // taps on either button use up the same five demos. The Facebook option below
                // skips the counter.
                count = defaultPreferences.getInt("referral_dialog_count", 0);
                if (count < 5) {
                    defaultPreferences.edit().putInt("referral_dialog_count", count + 1).apply();
                    showReferralDemoDialog();
                    return;
                }
                createShareIntent(1);
                break;
            case R.id.llShareWithFacebook:
                createShareIntent(2);
                break;
            case R.id.tvApplyCoupon:
                String coupon = binding.couponLayout.etCoupon.getText().toString();
                // An empty coupon field sends nothing. Text that is not trimmed is sent exactly as
                // typed.
                if (!TextUtils.isEmpty(coupon)) {
                    String android_id = Settings.Secure.getString(getActivity().getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                    // An empty string is sent when no advertiser id has been stored.
                    String gaid = defaultPreferences.getString("AndroidAdvertiserId", "");

                    commonParams1 = new CommonParams.Builder()
                            .add("token", userCacheManager.getToken())
                            .add("apiKey", "YOUR_API_KEY")
                            .add("couponCode", coupon)
                            .add("advertisementId", gaid)
                            .add("androidId", android_id)
                            .add("instanceId", "")
                            .build();

                    RestClient.getNewApiInterface().applyUserSpecificCouponCode(commonParams1.getMap())
                            .enqueue(new ResponseResolver<StatusMessage>(getActivity(), true, true, "ApplyUserSpecificCouponCode", commonParams1.toString()) {
                                @Override
                                public void success(StatusMessage referModel) {
                                    // The message dialog is shown for any non-empty message,
                                    // whether the coupon worked or not; only status 200 hides the
                                    // coupon entry and stores "referral_applied".
                                    if (isAdded()) {
                                        if (!TextUtils.isEmpty(referModel.getMessage()))
                                            CommonDialog.getInstance(getActivity()).showDialog(null, referModel.getMessage(), getString(R.string.okay),
                                                    false, new CommonDialog.DialogActionListener() {
                                                        @Override
                                                        public void onPositiveClick() {
                                                        }
                                                    });

                                        if (referModel.getStatus() == 200) {
                                            binding.couponLayout.applyCouponContainer.setVisibility(View.GONE);
                                            defaultPreferences.edit().putBoolean("referral_applied", true).apply();
                                        }
                                    }
                                }

                                @Override
                                public void failure(APIError error) {
                                }
                            });
                }
                break;
            case R.id.tvNotNow:
                Bundle bundle = new Bundle();
                bundle.putString("Screen_Name", "Learn Tab");
                // Dismissing only hides the card for now. No preference is written, so the prompt
                // can appear again later.
                firebaseAnalytics.logEvent("PlayStore_Rating_Dismiss", bundle);
                rating.setVisibility(View.GONE);
                break;
            case R.id.tvOkay:
                rating.setVisibility(View.GONE);
                // "play_store_rated" is saved and doNotShowAgain() is called before the store
                // opens, so the prompt stays hidden even if the user leaves the app from the
                // store.
                SharedPreferences.Editor edit = appRaterPreferences.edit();
                edit.putBoolean("play_store_rated", true);
                edit.apply();
                doNotShowAgain();
                AppUtils.openPlayStore(getActivity());

                bundle = new Bundle();
                bundle.putString("Screen_Name", "Learn Tab");
                firebaseAnalytics.logEvent("PlayStore_Rating_Given", bundle);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Receivers are registered after the superclass onCreate, so the fragment state is
        // initialised before any broadcast can arrive.
        super.onCreate(savedInstanceState);

        registerAllReceivers();
    }
}
