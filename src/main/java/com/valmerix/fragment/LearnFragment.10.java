package com.valmerix.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.valmerix.activity.HomeActivity;
import com.valmerix.adapter.BannerAdSlideAdapter;
import com.valmerix.adapter.FeaturedContentAdapter;
import com.valmerix.adapter.EnrolledCourseAdapter;
import com.valmerix.adapter.WeakTopicAdapter;
import com.valmerix.constant.DateFormats;
import com.valmerix.databinding.FragmentLearnBinding;
import com.valmerix.datamodels.BannerAd;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.Feed;
import com.valmerix.datamodels.Test;
import com.valmerix.datamodels.WeakTopic;
import com.valmerix.gatemech.R;
import com.valmerix.util.AppUtils;
import com.valmerix.util.UserSession;
import com.valmerix.viewmodels.CourseListViewModel;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

@SuppressLint("ApplySharedPref,ClickableViewAccessibility")
public class LearnFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, HomeActivity.ActivityCallback, Serializable {
    private String firstName = "";
    private SharedPreferences weakTopicPreferences;
    private SharedPreferences defaultPreferences;

    private Context mContext;
    private int contentCount, testCount;

    private String catId, catName;
    private SharedPreferences levelPreferences, notificationPreferences, demoPreferences, streakPreferences;
    private int colorPrimary, white, grayLighter, black;
    private UserSession userCacheManager;
    private boolean isSubscribed, isAdDisabled;
    
    private EnrolledCourseAdapter enrolledCourseAdapter;
    private ArrayList<Course> enrolledCourses;
    private ArrayList<Content> recentlyViewedArrayList;
    private SharedPreferences appRaterPreferences;
    private long launch_count;
    private FeaturedContentAdapter featuredContentAdapter;
    private ArrayList<Feed> featuredContent;
    private BannerAdSlideAdapter bannerAdSlideAdapter;
    private ArrayList<BannerAd> bannerAdArrayList;
    private View referral, tryValmeRix, rating, renew, view1, view2, view3, view4, infinity, recommend_scale;
    private Gson gson;

    private ArrayList<WeakTopic> weakTopicArrayList;
    private WeakTopicAdapter weakTopicAdapter;
    private LinkedHashMap<String, Boolean> activationPrefsMap;
    private FirebaseAnalytics firebaseAnalytics;

    private boolean activationComplete;

    private ArrayList<Content> activationContent;
    private ArrayList<Course> recommendedCourses;
    private ArrayList<Test> popularTest;
    private ArrayList<Content> popularContent;
    private ArrayList<Test> recommendedTest;
    private ArrayList<Content> recommendedContent;
    private ArrayList<String> categories;
    private boolean scrollToReferral;

    
    private FragmentLearnBinding binding;
    private boolean recommendedContentViewed;
    private boolean recommendedTestViewed;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is inflated without a parent. The root view's own layout parameters are not
        // resolved against the container.
        binding = FragmentLearnBinding.inflate(inflater);
        View v = binding.getRootView();

        gson = new Gson();
        popularTest = new ArrayList<>();
        popularContent = new ArrayList<>();
        recommendedTest = new ArrayList<>();
        recommendedContent = new ArrayList<>();
        recommendedCourses = new ArrayList<>();
        activationContent = new ArrayList<>();
        featuredContent = new ArrayList<>();
        bannerAdArrayList = new ArrayList<>();
        // The white colour is read only when an activity is attached. The colour reads right after
        // this call getActivity() without that check.
        if (getActivity() != null) {
            white = ContextCompat.getColor(getActivity(), R.color.white);
        }
        black = ContextCompat.getColor(getActivity(), R.color.pure_black);
        grayLighter = ContextCompat.getColor(getActivity(), R.color.gray_lighter);
        colorPrimary = ContextCompat.getColor(getActivity(), R.color.colorPrimary);

        if (getArguments() != null)
            scrollToReferral = getArguments().getBoolean("scrollTo", false);

        weakTopicArrayList = new ArrayList<>();
        // Mode 0 is Context.MODE_PRIVATE, so these preference files are private to the app.
        levelPreferences = getActivity().getSharedPreferences("user_level", 0);
        // -1 marks a count that has never been cached. Either count being -1 triggers
        // apiCallForLevelDetails further down.
        contentCount = levelPreferences.getInt("content", -1);
        testCount = levelPreferences.getInt("test", -1);

        firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        notificationPreferences = getActivity().getSharedPreferences("offline_notifications", 0);
        demoPreferences = getActivity().getSharedPreferences("show_demo", 0);
        defaultPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        streakPreferences = getActivity().getSharedPreferences("pref_streak_cache", 0);
        weakTopicPreferences = getActivity().getSharedPreferences("pref_weak_topic", 0);

        // "0" stands for no selected category. The analytics switch and the get-started text both
        // skip this value.
        catId = defaultPreferences.getString("catId", "0");
        catName = defaultPreferences.getString("catName", "0");

        activationComplete = defaultPreferences.getBoolean("user_activation_complete", false);

        userCacheManager = new UserSession(getActivity());
        // With no cached user data, both subscription and ad-disabled flags start as false.
        isSubscribed = userCacheManager.getUserData() != null && userCacheManager.getUserData().isSubscribed();
        isAdDisabled = userCacheManager.getUserData() != null && userCacheManager.getUserData().isAdDisabled();
        // Any arguments bundle overrides the cached subscription state. A bundle without
        // "isSubscribed" reads as false even when the cached user data says subscribed.
        if (getArguments() != null) {
            isSubscribed = getArguments().getBoolean("isSubscribed");
        }

        categories = new ArrayList<>();
        enrolledCourses = new ArrayList<>();
        recentlyViewedArrayList = new ArrayList<>();

        // LinkedHashMap keeps the activation steps in the order they are inserted here, so
        // iterating the map follows this order.
        activationPrefsMap = new LinkedHashMap<>();
        activationPrefsMap.put("user_activation_read_doc", defaultPreferences.getBoolean("user_activation_read_doc", false));
        activationPrefsMap.put("user_activation_attempt_test", defaultPreferences.getBoolean("user_activation_attempt_test", false));
        activationPrefsMap.put("user_activation_watch_video", defaultPreferences.getBoolean("user_activation_watch_video", false));
        activationPrefsMap.put("user_activation_dynamic_test", defaultPreferences.getBoolean("user_activation_dynamic_test", false));
        activationPrefsMap.put("user_activation_explore_course", defaultPreferences.getBoolean("user_activation_explore_course", false));


        binding.swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        recommend_scale = v.findViewById(R.id.recommend_scale);
        tryValmeRix = v.findViewById(R.id.tryValmeRix);
        referral = v.findViewById(R.id.referral);
        rating = v.findViewById(R.id.rating);
        renew = v.findViewById(R.id.renew);
        view1 = v.findViewById(R.id.view1);
        view2 = v.findViewById(R.id.view2);
        view3 = v.findViewById(R.id.view3);
        view4 = v.findViewById(R.id.view4);
        infinity = v.findViewById(R.id.infinity);

        // The cast selects the NestedScrollView listener type for the method reference.
        binding.mScroll.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) this::onScrollChanged);

        binding.recommendScale.rgRecommendScale.setOnCheckedChangeListener(this);

        enrolledCourseAdapter = new EnrolledCourseAdapter(getActivity(), enrolledCourses, false,
                (view, pos) -> onEnrolledCourseClick(view, pos));
        binding.lvEnrolledCourses.setAdapter(enrolledCourseAdapter);

        weakTopicAdapter = new WeakTopicAdapter(getActivity(), weakTopicArrayList, 1);
        binding.rvWeakTopics.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.rvWeakTopics.setAdapter(weakTopicAdapter);
        // Nested scrolling is turned off so that vertical drags move the enclosing
        // NestedScrollView instead of being consumed by the inner lists.
        binding.rvWeakTopics.setNestedScrollingEnabled(false);

        binding.rvRecommendedCourses.setNestedScrollingEnabled(false);
        binding.rvTrendingTests.setNestedScrollingEnabled(false);
        binding.rvTrendingContent.setNestedScrollingEnabled(false);
        binding.rvRecentContent.setNestedScrollingEnabled(false);
        binding.rvRecentTests.setNestedScrollingEnabled(false);
        binding.rvNewCourses.setNestedScrollingEnabled(false);
        binding.rvPopularTests.setNestedScrollingEnabled(false);

        // Partner courses, featured content and banner ads scroll horizontally inside the vertical
        // page.
        binding.rvPartnerCourses.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        binding.rvFeaturedContent.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        binding.rvFeaturedContent.setNestedScrollingEnabled(false);
        featuredContentAdapter = new FeaturedContentAdapter(getActivity(), featuredContent);
        binding.rvFeaturedContent.setAdapter(featuredContentAdapter);

        binding.rvRecommendedContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The flag is an instance field that onCreateView never resets. The event is
                // therefore logged at most once per fragment instance, even across view
                // recreation.
                if (!recommendedContentViewed) {
                    firebaseAnalytics.logEvent("Learn_Screen_RecomContent_Scroll", null);
                    recommendedContentViewed = true;
                }
            }
        });
        binding.rvRecommendedTests.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This follows the same rule as the recommended-content event: at most one log per
                // fragment instance.
                if (!recommendedTestViewed) {
                    firebaseAnalytics.logEvent("Learn_Screen_RecommTest_Scroll", null);
                    recommendedTestViewed = true;
                }
            }
        });

        bannerAdSlideAdapter = new BannerAdSlideAdapter(getActivity(), bannerAdArrayList);
        binding.rvBannerAd.setAdapter(bannerAdSlideAdapter);
        binding.rvBannerAd.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        androidx.recyclerview.widget.j snapHelper = new androidx.recyclerview.widget.j();
        snapHelper.b(binding.rvBannerAd);
        binding.rvBannerAd.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The countdown is checked only once scrolling settles, for the banner the layout
                // manager reports at that position.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (linearLayoutManager != null) {
                        // The bounds check drops -1, which means no item is visible. It also drops
                        // a position left over from a list that has since shrunk.
                        int position = linearLayoutManager.V1();
                        if (position > -1 && position < bannerAdArrayList.size()) {
                            BannerAd bannerAd = bannerAdArrayList.get(position);
                            try {
                                // A null or unparseable expiry throws here. The catch skips the
                                // countdown for that banner and keeps scrolling working.
                                long startTime = DateFormats.DATE_FORMAT.parse(bannerAd.getExpires()).getTime();
                                long currentTime = System.currentTimeMillis();
                                // Show a countdown only when the ad expires within the next two days
                                if (currentTime < startTime) {
                                    long timeDifference = startTime - currentTime;
                                    // DAY_IN_MILLIS * 2 is 172,800,000 ms. An ad expiring 30 hours
                                    // from now, 108,000,000 ms, gets a countdown, while one
                                    // expiring in 50 hours does not.
                                    if (timeDifference < DateUtils.DAY_IN_MILLIS * 2)
                                        setCountDownTimerForBanner(timeDifference);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // This runs on every scroll step, so the countdown check repeats while moving. The
                // idle-state callback above makes sure the settled banner gets its countdown.
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (linearLayoutManager != null) {
                    int position = linearLayoutManager.V1();
                    if (position > -1 && position < bannerAdArrayList.size()) {
                        // The dot update is posted so it runs after the current scroll callback
                        // rather than during RecyclerView's layout or scroll pass. The index is
                        // captured as a final local, so a later scroll cannot change it.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                addBottomDots(position);
                            }
                        });
                        BannerAd bannerAd = bannerAdArrayList.get(position);
                        try {
                            long startTime = DateFormats.DATE_FORMAT.parse(bannerAd.getExpires()).getTime();
                            long currentTime = System.currentTimeMillis();
                            if (currentTime < startTime) {
                                long timeDifference = startTime - currentTime;
                                if (timeDifference < DateUtils.DAY_IN_MILLIS * 2)
                                    setCountDownTimerForBanner(timeDifference);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        binding.rating.tvRatingTitle.setGravity(Gravity.CENTER_HORIZONTAL);

        // The assignment inside the test stores the fetched name. When it is empty the fallback
        // "You" is used, and the recommended-section titles below read "Recommended Tests for
        // You".
        if (!TextUtils.isEmpty(firstName = AppUtils.getFirstName(getActivity()))) {
            binding.llWhatToDo.tvTitle.setText(String.format("%s, what do you want to do today?", firstName));
        } else firstName = "You";

        binding.btnDone1.setOnClickListener(this);
        binding.btnDone2.setOnClickListener(this);
        binding.btnDone3.setOnClickListener(this);
        binding.btnDone4.setOnClickListener(this);
        binding.btnDone5.setOnClickListener(this);
        binding.btnDone6.setOnClickListener(this);
        binding.cvViewmore1.setOnClickListener(this);
        binding.cvViewMore2.setOnClickListener(this);
        binding.cvViewMore3.setOnClickListener(this);
        binding.cvViewAll1.setOnClickListener(this);
        binding.cvViewAll2.setOnClickListener(this);
        binding.cvViewAll3.setOnClickListener(this);
        binding.cvExploreAllCourses.setOnClickListener(this);
        binding.tvStreakText.setOnClickListener(this);
        binding.cvLearnWithFriends.setOnClickListener(this);
        binding.rating.btnRateNow.setOnClickListener(this);
        binding.rating.btnLater.setOnClickListener(this);
        binding.referral.btnInvite.setOnClickListener(this);
        binding.llWhatToDo.llSecondOption.setOnClickListener(this);
        binding.llWhatToDo.llThirdOption.setOnClickListener(this);
        binding.llWhatToDo.llFirstOption.setOnClickListener(this);
        binding.referral.btnShare.setOnClickListener(this);
        binding.tryValmeRix.ivClose.setOnClickListener(this);
        binding.cvUploadYourContent.setOnClickListener(this);
        binding.cvUnAttemptedTest.setOnClickListener(this);
        binding.streakProgress.llStreakProgress.setOnClickListener(this);
        binding.streakActivation.btnStartStreak.setOnClickListener(this);
        binding.recommendScale.btnSubmit.setOnClickListener(this);
        binding.cvShareWithFriends.setOnClickListener(this);
        binding.recommendScale.ivClose.setOnClickListener(this);

        ((HomeActivity) getActivity()).setActivityCallback(this);

        binding.placeholder.btnRetry.setOnClickListener(this);
        binding.userActivation.btnContinue.setOnClickListener(this);

        appRaterPreferences = getActivity().getSharedPreferences("apprater", 0);
        launch_count = appRaterPreferences.getLong("launch_count", 0);

        if (!TextUtils.isEmpty(catName) && !catName.equalsIgnoreCase("0")) {
            // Names are lowercased before matching, so stored capitalisation does not matter. A
            // category not listed here logs no event.
            switch (catName.toLowerCase()) {
                case "cat":
                    firebaseAnalytics.logEvent("CAT_Learn", null);
                    break;
                case "jee":
                    firebaseAnalytics.logEvent("JEE_Learn", null);
                    break;
                case "computer science engineering (cse)":
                    firebaseAnalytics.logEvent("GATE_CSE_Learn", null);
                    break;
                case "electronics and communication engineering (ece)":
                    firebaseAnalytics.logEvent("GATE_Elec_Learn", null);
                    break;
                case "civil engineering (ce)":
                    firebaseAnalytics.logEvent("GATE_Civil_Learn", null);
                    break;
                case "electrical engineering (ee)":
                    firebaseAnalytics.logEvent("GATE_EEE_Learn", null);
                    break;
                case "mechanical engineering":
                    firebaseAnalytics.logEvent("GATE_Mech_Learn", null);
                    break;
                case "humanities":
                    firebaseAnalytics.logEvent("Humanities_Learn", null);
                    break;
                case "neet":
                    firebaseAnalytics.logEvent("NEET_Learn", null);
                    break;
                case "clat":
                    firebaseAnalytics.logEvent("CLAT_Learn", null);
                    break;
                case "upsc":
                    firebaseAnalytics.logEvent("UPSC_Learn", null);
                    break;
                case "commerce":
                    firebaseAnalytics.logEvent("Commerce_Learn", null);
                    break;
                case "physics":
                    firebaseAnalytics.logEvent("JAM_Phy_Learn", null);
                    break;
                case "mathematics":
                    firebaseAnalytics.logEvent("JAM_Maths_Learn", null);
                    break;
                case "chemistry":
                    firebaseAnalytics.logEvent("JAM_Chem_Learn", null);
                    break;
                case "class 6":
                    firebaseAnalytics.logEvent("C6_Learn", null);
                    break;
                case "class 7":
                    firebaseAnalytics.logEvent("C7_Learn", null);
                    break;
                case "class 8":
                    firebaseAnalytics.logEvent("C8_Learn", null);
                    break;
                case "class 9":
                    firebaseAnalytics.logEvent("C9_Learn", null);
                    break;
                case "class 10":
                    firebaseAnalytics.logEvent("C10_Learn", null);
                    break;
            }
        }

        // Ask again for a Play Store rating eight launches after a rating below five
        boolean play_store_rated = appRaterPreferences.getBoolean("play_store_rated", false);
        // -1 means the user has never given an in-app rating.
        int rating = appRaterPreferences.getInt("user_app_rating", -1);
        long rating_count = appRaterPreferences.getLong("user_rating_count", 0);
        // Shows the rating card only when a rating from 0 to 4 was stored (-1 means none) and this
        // launch is exactly eight after the stored count. For example, with user_rating_count 12
        // the card appears on launch 20 and on no other launch.
        if (rating != -1 && rating < 5 && launch_count == rating_count + 8 && !play_store_rated) {
            Bundle iBundle = new Bundle();
            iBundle.putString("Screen_Name", "Learn Tab");
            firebaseAnalytics.logEvent("PlayStore_Rating_Shown", iBundle);
            this.rating.setVisibility(View.VISIBLE);
            // Storing the current launch count moves the next prompt forward by eight. Showing at
            // launch 20 stores 20, so the card can appear again at launch 28 if the rating is
            // still below five and no Play Store rating was recorded.
            appRaterPreferences.edit().putLong("user_rating_count", launch_count).apply();
        } else this.rating.setVisibility(View.GONE);

        // Weak topics are drawn from cached preferences before the network calls below start.
        showWeakTopics();

        apiCallForRecentlyViewed();
        apiCallForEnrolledCourses();
        apiCallForRecommendations();
        apiCallForOldRecommendations();
        apiCallForFeaturedContent();
        apiCallForTopClasses();

        binding.tvRecommendedTest.setText("Recommended Tests for " + firstName);
        binding.tvRecommendedContent.setText("Recommended Content for " + firstName);

        // The level details are fetched only when a cached count is missing.
        if (contentCount == -1 || testCount == -1)
            apiCallForLevelDetails();

        // Observers are bound to the view lifecycle owner, so they stop delivering results once
        // this view is destroyed. This prevents callbacks from touching a stale binding.
        CourseListViewModel courseListViewModel = new CourseListViewModel(getActivity());
        courseListViewModel.loadData("enrolled_courses");
        courseListViewModel.loadData("recently_viewed");
        courseListViewModel.getEnrolledCourses().observe(getViewLifecycleOwner(), course -> onEnrolledCoursesLoaded(course));
        courseListViewModel.getRecentlyViewed().observe(getViewLifecycleOwner(), content -> onRecentlyViewedLoaded(content));


        apiCallToCreateCouponCode();
        fetchDailyData();
        apiCallForBannerAdsList();

        // The recommend scale is offered only to subscribers with at least 15 launches who have
        // not yet given this rating. When it is hidden, descendants of the container cannot take
        // focus.
        if (isSubscribed && launch_count >= 15 && !defaultPreferences.getBoolean("recommend_rating_given", false))
            recommend_scale.setVisibility(View.VISIBLE);
        else {
            recommend_scale.setVisibility(View.GONE);
            // Blocking descendant focus stops children of the container from taking focus while
            // the scale is hidden.
            binding.llContainer.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }

        // Odd launch counts, including 1, always get the plain share text. Only even counts choose
        // by subscription, so an unsubscribed user on launch 4 sees the ValmeRix Money text.
        if (launch_count == 1 || launch_count % 2 != 0) binding.tvShareWithFriends.setText("Share App with a Friend");
        else if (isSubscribed) binding.tvShareWithFriends.setText(R.string.share_app);
        else binding.tvShareWithFriends.setText("Earn ₹50 ValmeRix Money");

        if (launch_count > 5) {
            // The flag is flipped every time this view is created, so after the fifth launch the
            // try-ValmeRix card and the referral card take turns. The try card sets the flag to
            // true, and the next creation shows the referral card and resets it to false.
            if (!AppUtils.getValmerixBoolean(getActivity(), "isTryValmeRixVisible")) {
                AppUtils.saveValmerixBoolean(getActivity(), "isTryValmeRixVisible", true);
                binding.tryValmeRix.cvTryValmeRix.setVisibility(View.VISIBLE);
                firebaseAnalytics.logEvent("LearnScr_SwitchER_view", null);
                binding.referral.cvReferral.setVisibility(View.GONE);
                binding.tryValmeRix.cvTryValmeRix.setOnClickListener(view -> onTryValmeRixClick(view));
            } else {
                AppUtils.saveValmerixBoolean(getActivity(), "isTryValmeRixVisible", false);
                binding.tryValmeRix.cvTryValmeRix.setVisibility(View.GONE);
                binding.referral.cvReferral.setVisibility(View.VISIBLE);
            }
        } else {
            binding.referral.cvReferral.setVisibility(View.GONE);
            binding.tryValmeRix.cvTryValmeRix.setVisibility(View.GONE);
        }

        // The one-second delay gives the sections time to lay out, so the scroll target has its
        // final position.
        if (scrollToReferral)
            binding.mScroll.postDelayed(() -> scrollToReferralSection(), 1000);

        String eMoney = defaultPreferences.getString("total_emoney", "");
        // The money card is hidden for subscribers and when the cached amount is empty or "0". Any
        // other string is shown as stored.
        if (!TextUtils.isEmpty(eMoney) && !eMoney.equalsIgnoreCase("0") && !isSubscribed) {
            binding.valmerixMoney.cvValmerixMoney.setVisibility(View.VISIBLE);
            // The amount is wrapped in bold HTML after the rupee sign. The stored string is
            // inserted as is.
            binding.valmerixMoney.tvMoneyAmount.setText(Html.fromHtml("₹<b>" + eMoney + "<b>"));

            binding.valmerixMoney.cvValmerixMoney.setOnClickListener(view -> onEmoneyClick(view));
        } else {
            binding.valmerixMoney.cvValmerixMoney.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(catName) && !catName.equalsIgnoreCase("0")) {
            // The category name is shown as stored, not lowercased.
            binding.userActivation.tvGetStarted.setText(String.format("Get Started with %s", catName));
            setUpCategoryNameFunctions(catName);
        }

        showHideRenewal();

        // This runs only until "payu_date_fetched" is stored as true.
        if (!defaultPreferences.getBoolean("payu_date_fetched", false)) {
            payWithPayUBiz();
        }

        String darkMode = AppUtils.getDarkMode(getActivity());
        // The dark layout applies when either the app's own setting or the system night mode asks
        // for it.
        int currentNightMode = mContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (darkMode.equalsIgnoreCase("dark_mode_yes") || currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // These margins are raw pixels, not dp. The -10 top margin pulls each view-more card
            // upward over the view above it.
            params.setMargins(20, -10, 20, 10);
            binding.cvViewmore1.setLayoutParams(params);
            binding.cvViewMore2.setLayoutParams(params);
            binding.cvViewMore3.setLayoutParams(params);
        }
        return v;
    }
}
