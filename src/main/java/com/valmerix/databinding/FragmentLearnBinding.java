package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.valmerix.gatemech.R;

/** Binding for fragment_learn.xml. */
public final class FragmentLearnBinding {
  private SwipeRefreshLayout rootView;

  public SwipeRefreshLayout swipeRefreshLayout;
  public NestedScrollView mScroll;
  public LinearLayout llContainer;
  public PlaceholderBinding placeholder;
  public LinearLayout llLearnContent;
  public LinearLayout llBannerAd;
  public RecyclerView rvBannerAd;
  public LinearLayout layoutDots;
  public TextView tvTimer2;
  public LearnWhatToDoBinding llWhatToDo;
  public LinearLayout llSections;
  public LearnUserActivationBinding userActivation;
  public LearnStreakActivationBinding streakActivation;
  public LearnStreakProgressBinding streakProgress;
  public LearnCorrectQuestionsBinding correctQuestions;
  public TextView tvStreakText;
  public CardView cvValmeRixPricing;
  public LearnCardContainerBinding subscriptionCard;
  public LearnCardContainerBinding discountCard;
  public LearnInfinityBinding infinity;
  public LearnRenewBinding renew;
  public LearnMoneyBinding valmerixMoney;
  public LinearLayout demoEnrolledCourses;
  public TextView btnDone2;
  public LinearLayout llEnrolledCourses;
  public TextView tvCoursesJoined;
  public LinearLayout enrolledCoursesLayout;
  public LinearLayout llEnrolledCoursesList;
  public ListView lvEnrolledCourses;
  public CardView cvViewmore1;
  public TextView tvViewMore1;
  public LinearLayout moreCoursesLayout;
  public LinearLayout llCoursesFooter;
  public CardView cvCourseCleaning;
  public ImageView ivCourseCleaning;
  public TextView tvCourseMessage;
  public TextView btnEnroll;
  public LinearLayout demoRecentlyViewed;
  public TextView btnDone1;
  public LinearLayout llRecentlyViewed;
  public RecyclerView rvRecentlyViewed;
  public LinearLayout demoRecommendedCourses;
  public TextView btnDone3;
  public LinearLayout llRecommendedContent;
  public TextView tvRecommendedContent;
  public RecyclerView rvRecommendedContent;
  public CardView cvViewAll1;
  public CardView cvViewMore3;
  public LinearLayout moreContentLayout;
  public LinearLayout demoTrendingTests;
  public TextView btnDone4;
  public LinearLayout llRecommendedTests;
  public TextView tvRecommendedTest;
  public RecyclerView rvRecommendedTests;
  public CardView cvViewAll2;
  public CardView cvViewMore2;
  public LinearLayout moreTestsLayout;
  public LinearLayout llRecommendedCourses;
  public RecyclerView rvRecommendedCourses;
  public CardView cvViewAll3;
  public CardView cvExploreAllCourses;
  public LinearLayout llFeaturedContent;
  public RecyclerView rvFeaturedContent;
  public LinearLayout llPartnerCourses;
  public RecyclerView rvPartnerCourses;
  public LinearLayout llWeakTopics;
  public RecyclerView rvWeakTopics;
  public LinearLayout demoRecentContent;
  public TextView btnDone5;
  public LinearLayout recentContentSection;
  public LinearLayout llNewCourses;
  public RecyclerView rvNewCourses;
  public LinearLayout llRecentContent;
  public RecyclerView rvRecentContent;
  public RecyclerView rvTrendingContent;
  public LinearLayout llRecentTests;
  public RecyclerView rvRecentTests;
  public RecyclerView rvPopularTests;
  public TextView tvTrendingTests;
  public RecyclerView rvTrendingTests;
  public TextView tvViewAll;
  public LearnReferralBinding referral;
  public LearnCouponBinding couponLayout;
  public LinearLayout inviteLayout;
  public LearnTryBinding tryValmeRix;
  public LearnRatingBinding rating;
  public LearnRecommendScaleBinding recommendScale;
  public LinearLayout llOtherOptions;
  public CardView cvUploadYourContent;
  public CardView cvUnAttemptedTest;
  public CardView cvLearnWithFriends;
  public CardView cvShareWithFriends;
  public TextView tvShareWithFriends;
  public LinearLayout demoLeaveLearn;
  public TextView btnDone6;

  private FragmentLearnBinding() {
  }

  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  public static FragmentLearnBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentLearnBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_learn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentLearnBinding bind(View rootView) {
    FragmentLearnBinding b = new FragmentLearnBinding();
    b.rootView = (SwipeRefreshLayout) rootView;
    b.swipeRefreshLayout = (SwipeRefreshLayout) rootView;
    b.mScroll = rootView.findViewById(R.id.mScroll);
    b.llContainer = rootView.findViewById(R.id.llContainer);
    b.placeholder = PlaceholderBinding.bind(rootView.findViewById(R.id.placeholder));
    b.llLearnContent = rootView.findViewById(R.id.llLearnContent);
    b.llBannerAd = rootView.findViewById(R.id.llBannerAd);
    b.rvBannerAd = rootView.findViewById(R.id.rvBannerAd);
    b.layoutDots = rootView.findViewById(R.id.layoutDots);
    b.tvTimer2 = rootView.findViewById(R.id.tvTimer2);
    b.llWhatToDo = LearnWhatToDoBinding.bind(rootView.findViewById(R.id.llWhatToDo));
    b.llSections = rootView.findViewById(R.id.llSections);
    b.userActivation = LearnUserActivationBinding.bind(rootView.findViewById(R.id.userActivation));
    b.streakActivation = LearnStreakActivationBinding.bind(rootView.findViewById(R.id.streakActivation));
    b.streakProgress = LearnStreakProgressBinding.bind(rootView.findViewById(R.id.streakProgress));
    b.correctQuestions = LearnCorrectQuestionsBinding.bind(rootView.findViewById(R.id.correctQuestions));
    b.tvStreakText = rootView.findViewById(R.id.tvStreakText);
    b.cvValmeRixPricing = rootView.findViewById(R.id.cvValmeRixPricing);
    b.subscriptionCard = LearnCardContainerBinding.bind(rootView.findViewById(R.id.subscriptionCard));
    b.discountCard = LearnCardContainerBinding.bind(rootView.findViewById(R.id.discountCard));
    b.infinity = LearnInfinityBinding.bind(rootView.findViewById(R.id.infinity));
    b.renew = LearnRenewBinding.bind(rootView.findViewById(R.id.renew));
    b.valmerixMoney = LearnMoneyBinding.bind(rootView.findViewById(R.id.valmerixMoney));
    b.demoEnrolledCourses = rootView.findViewById(R.id.demoEnrolledCourses);
    b.btnDone2 = rootView.findViewById(R.id.btnDone2);
    b.llEnrolledCourses = rootView.findViewById(R.id.llEnrolledCourses);
    b.tvCoursesJoined = rootView.findViewById(R.id.tvCoursesJoined);
    b.enrolledCoursesLayout = rootView.findViewById(R.id.enrolledCoursesLayout);
    b.llEnrolledCoursesList = rootView.findViewById(R.id.llEnrolledCoursesList);
    b.lvEnrolledCourses = rootView.findViewById(R.id.lvEnrolledCourses);
    b.cvViewmore1 = rootView.findViewById(R.id.cvViewmore1);
    b.tvViewMore1 = rootView.findViewById(R.id.tvViewMore1);
    b.moreCoursesLayout = rootView.findViewById(R.id.moreCoursesLayout);
    b.llCoursesFooter = rootView.findViewById(R.id.llCoursesFooter);
    b.cvCourseCleaning = rootView.findViewById(R.id.cvCourseCleaning);
    b.ivCourseCleaning = rootView.findViewById(R.id.ivCourseCleaning);
    b.tvCourseMessage = rootView.findViewById(R.id.tvCourseMessage);
    b.btnEnroll = rootView.findViewById(R.id.btnEnroll);
    b.demoRecentlyViewed = rootView.findViewById(R.id.demoRecentlyViewed);
    b.btnDone1 = rootView.findViewById(R.id.btnDone1);
    b.llRecentlyViewed = rootView.findViewById(R.id.llRecentlyViewed);
    b.rvRecentlyViewed = rootView.findViewById(R.id.rvRecentlyViewed);
    b.demoRecommendedCourses = rootView.findViewById(R.id.demoRecommendedCourses);
    b.btnDone3 = rootView.findViewById(R.id.btnDone3);
    b.llRecommendedContent = rootView.findViewById(R.id.llRecommendedContent);
    b.tvRecommendedContent = rootView.findViewById(R.id.tvRecommendedContent);
    b.rvRecommendedContent = rootView.findViewById(R.id.rvRecommendedContent);
    b.cvViewAll1 = rootView.findViewById(R.id.cvViewAll1);
    b.cvViewMore3 = rootView.findViewById(R.id.cvViewMore3);
    b.moreContentLayout = rootView.findViewById(R.id.moreContentLayout);
    b.demoTrendingTests = rootView.findViewById(R.id.demoTrendingTests);
    b.btnDone4 = rootView.findViewById(R.id.btnDone4);
    b.llRecommendedTests = rootView.findViewById(R.id.llRecommendedTests);
    b.tvRecommendedTest = rootView.findViewById(R.id.tvRecommendedTest);
    b.rvRecommendedTests = rootView.findViewById(R.id.rvRecommendedTests);
    b.cvViewAll2 = rootView.findViewById(R.id.cvViewAll2);
    b.cvViewMore2 = rootView.findViewById(R.id.cvViewMore2);
    b.moreTestsLayout = rootView.findViewById(R.id.moreTestsLayout);
    b.llRecommendedCourses = rootView.findViewById(R.id.llRecommendedCourses);
    b.rvRecommendedCourses = rootView.findViewById(R.id.rvRecommendedCourses);
    b.cvViewAll3 = rootView.findViewById(R.id.cvViewAll3);
    b.cvExploreAllCourses = rootView.findViewById(R.id.cvExploreAllCourses);
    b.llFeaturedContent = rootView.findViewById(R.id.llFeaturedContent);
    b.rvFeaturedContent = rootView.findViewById(R.id.rvFeaturedContent);
    b.llPartnerCourses = rootView.findViewById(R.id.llPartnerCourses);
    b.rvPartnerCourses = rootView.findViewById(R.id.rvPartnerCourses);
    b.llWeakTopics = rootView.findViewById(R.id.llWeakTopics);
    b.rvWeakTopics = rootView.findViewById(R.id.rvWeakTopics);
    b.demoRecentContent = rootView.findViewById(R.id.demoRecentContent);
    b.btnDone5 = rootView.findViewById(R.id.btnDone5);
    b.recentContentSection = rootView.findViewById(R.id.recentContentSection);
    b.llNewCourses = rootView.findViewById(R.id.llNewCourses);
    b.rvNewCourses = rootView.findViewById(R.id.rvNewCourses);
    b.llRecentContent = rootView.findViewById(R.id.llRecentContent);
    b.rvRecentContent = rootView.findViewById(R.id.rvRecentContent);
    b.rvTrendingContent = rootView.findViewById(R.id.rvTrendingContent);
    b.llRecentTests = rootView.findViewById(R.id.llRecentTests);
    b.rvRecentTests = rootView.findViewById(R.id.rvRecentTests);
    b.rvPopularTests = rootView.findViewById(R.id.rvPopularTests);
    b.tvTrendingTests = rootView.findViewById(R.id.tvTrendingTests);
    b.rvTrendingTests = rootView.findViewById(R.id.rvTrendingTests);
    b.tvViewAll = rootView.findViewById(R.id.tvViewAll);
    b.referral = LearnReferralBinding.bind(rootView.findViewById(R.id.referral));
    b.couponLayout = LearnCouponBinding.bind(rootView.findViewById(R.id.couponLayout));
    b.inviteLayout = rootView.findViewById(R.id.inviteLayout);
    b.tryValmeRix = LearnTryBinding.bind(rootView.findViewById(R.id.tryValmeRix));
    b.rating = LearnRatingBinding.bind(rootView.findViewById(R.id.rating));
    b.recommendScale = LearnRecommendScaleBinding.bind(rootView.findViewById(R.id.recommend_scale));
    b.llOtherOptions = rootView.findViewById(R.id.llOtherOptions);
    b.cvUploadYourContent = rootView.findViewById(R.id.cvUploadYourContent);
    b.cvUnAttemptedTest = rootView.findViewById(R.id.cvUnAttemptedTest);
    b.cvLearnWithFriends = rootView.findViewById(R.id.cvLearnWithFriends);
    b.cvShareWithFriends = rootView.findViewById(R.id.cvShareWithFriends);
    b.tvShareWithFriends = rootView.findViewById(R.id.tvShareWithFriends);
    b.demoLeaveLearn = rootView.findViewById(R.id.demoLeaveLearn);
    b.btnDone6 = rootView.findViewById(R.id.btnDone6);
    return b;
  }
}
