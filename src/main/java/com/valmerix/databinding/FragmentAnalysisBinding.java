/*
 * Gives one object whose public final fields point straight at the charts, cards, lists, images
 * and text views of the fragment_analysis layout. Both inflate overloads inflate the layout and
 * pass its root to bind, and bind also accepts a root that was inflated elsewhere. bind looks up
 * each view by id in a fixed order and wraps the two included layouts in their own binding
 * classes. Only when every lookup succeeds does it call the private constructor, which stores the
 * references unchanged. On the first failed lookup it throws, so no partly filled binding ever
 * exists.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.gatemech.R;
import com.valmerix.util.CustomFontTextView;
import com.valmerix.util.LatoBlackText;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularText;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;

/**
 * Holds direct references to the views of R.layout.fragment_analysis. Every field is final and set
 * once, and an instance exists only after each view was found, so no field is ever null.
 * llValmerixMoney and llStreakProgress hold nested bindings for included layouts, not views.
 */
public final class FragmentAnalysisBinding {
  /**
   * Private and the same object bind received; getRoot hands it out already typed as
   * RelativeLayout, because bind casts it before the constructor runs.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Line chart from the MPAndroidChart library, found under id accuracyChart; percentageChart
   * below is a second, separate LineChart, so changing one id must not touch the other.
   */
  @NonNull
  public final LineChart accuracyChart;

  @NonNull
  public final CardView cvAccuracyChart;

  /**
   * cvFilterBy30Days, cvFilterBy7Days, cvFilterByCourse, cvFilterByLifeTime and
   * cvFilterByYesterday are distinct cards of the same type, so swapping two of them in the
   * constructor call would still compile and bind the wrong card.
   */
  @NonNull
  public final CardView cvFilterBy30Days;

  @NonNull
  public final CardView cvFilterBy7Days;

  @NonNull
  public final CardView cvFilterByCourse;

  @NonNull
  public final CardView cvFilterByLifeTime;

  @NonNull
  public final CardView cvFilterByYesterday;

  @NonNull
  public final CardView cvFollowers;

  @NonNull
  public final CardView cvFollowing;

  @NonNull
  public final CardView cvInsights;

  @NonNull
  public final CardView cvMarkedForReview;

  @NonNull
  public final CardView cvPercentageChart;

  @NonNull
  public final CardView cvPieChart;

  @NonNull
  public final CardView cvShareProfile;

  @NonNull
  public final CardView cvViewUnattemptedTests;

  @NonNull
  public final CardView cvWeakTopics;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivImageFollowing;

  @NonNull
  public final ImageView ivImageFollowers;

  @NonNull
  public final ImageView ivPlaceholder1;

  @NonNull
  public final LinearLayout llAttemptTest;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llCourseName;

  @NonNull
  public final LinearLayout llCourses;

  @NonNull
  public final LinearLayout llDate;

  /**
   * Nested binding for the layout included under id llValmerixMoney. Its inner views are reached
   * through this object, not through fields of this class.
   */
  @NonNull
  public final LearnMoneyBinding llValmerixMoney;

  @NonNull
  public final LinearLayout llFilter;

  @NonNull
  public final LinearLayout llJoiningDate;

  /**
   * Holds the binding that LearnStreakProgressBinding.bind built from the view with id
   * llStreakProgress, not that view itself; views inside the included layout are reached through
   * this object.
   */
  @NonNull
  public final LearnStreakProgressBinding llStreakProgress;

  @NonNull
  public final LinearLayout llTests;

  @NonNull
  public final CardView mCardView;

  /**
   * AndroidX NestedScrollView, a different type from the platform HorizontalScrollView field
   * above; bind assigns each lookup result to its own declared class.
   */
  @NonNull
  public final NestedScrollView mScroll;

  /**
   * bind requires this AndroidX SwipeRefreshLayout to be present like every other view, so
   * removing it from the layout makes every bind call throw.
   */
  @NonNull
  public final SwipeRefreshLayout mSwipeRefreshLayout;

  @NonNull
  public final LineChart percentageChart;

  /**
   * PieChart from the MPAndroidChart library, found under id pieChart.
   */
  @NonNull
  public final PieChart pieChart;

  @NonNull
  public final RelativeLayout rlTheBad;

  @NonNull
  public final RelativeLayout rlTheGood;

  @NonNull
  public final RecyclerView rvBadInsights;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final RecyclerView rvCourses;

  @NonNull
  public final RecyclerView rvFilter;

  @NonNull
  public final RecyclerView rvGoodInsights;

  @NonNull
  public final RecyclerView rvTests;

  @NonNull
  public final RecyclerView rvWeakTopics;

  /**
   * Text fields use the custom LatoBlackText, LatoBoldText and LatoRegularText classes, while
   * tvCourseName and tvDate use CustomFontTextView; bind assigns each lookup to that declared
   * type, so the layout must use the same class for each id.
   */
  @NonNull
  public final LatoBlackText tvAccuracyChart;

  @NonNull
  public final LatoRegularText tvAttemptTest;

  @NonNull
  public final CustomFontTextView tvCourseName;

  @NonNull
  public final CustomFontTextView tvDate;

  @NonNull
  public final LatoRegularText tvFilterBy30Days;

  @NonNull
  public final LatoRegularText tvFilterBy7Days;

  @NonNull
  public final LatoRegularText tvFilterByCourse;

  @NonNull
  public final LatoRegularText tvFilterByLifeTime;

  @NonNull
  public final LatoRegularText tvFilterByYesterday;

  @NonNull
  public final LatoBoldText tvFollowersLabel;

  @NonNull
  public final LatoBlackText tvFollowersValue;

  @NonNull
  public final LatoBoldText tvFollowingLabel;

  @NonNull
  public final LatoBlackText tvFollowingValue;

  @NonNull
  public final LatoRegularText tvJoiningDate;

  @NonNull
  public final LatoBoldText tvName;

  @NonNull
  public final LatoBoldText tvName2;

  @NonNull
  public final LatoRegularText tvNoAnalysisData;

  @NonNull
  public final LatoBlackText tvPercentageChart;

  @NonNull
  public final LatoBlackText tvPieChart;

  @NonNull
  public final LatoBoldText tvShareProfile;

  @NonNull
  public final LatoRegularText tvViewUnattemptedTest;

  @NonNull
  public final LatoBlackText tvWeakTopics;

  /**
   * Private, so bind is the only way to create an instance. It takes every reference in field
   * order and checks none of them, relying on bind to have rejected nulls. Many parameters share a
   * type such as CardView or RecyclerView, so a reordered argument list compiles and silently
   * wires the wrong views.
   */
  private FragmentAnalysisBinding(@NonNull RelativeLayout rootView, @NonNull LineChart accuracyChart,
      @NonNull CardView cvAccuracyChart, @NonNull CardView cvFilterBy30Days,
      @NonNull CardView cvFilterBy7Days, @NonNull CardView cvFilterByCourse,
      @NonNull CardView cvFilterByLifeTime, @NonNull CardView cvFilterByYesterday,
      @NonNull CardView cvFollowers, @NonNull CardView cvFollowing, @NonNull CardView cvInsights,
      @NonNull CardView cvMarkedForReview, @NonNull CardView cvPercentageChart,
      @NonNull CardView cvPieChart, @NonNull CardView cvShareProfile,
      @NonNull CardView cvViewUnattemptedTests, @NonNull CardView cvWeakTopics,
      @NonNull HorizontalScrollView horizontalScrollView, @NonNull ImageView ivImage,
      @NonNull ImageView ivImageFollowing, @NonNull ImageView ivImageFollowers,
      @NonNull ImageView ivPlaceholder1, @NonNull LinearLayout llAttemptTest,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llCourseName,
      @NonNull LinearLayout llCourses, @NonNull LinearLayout llDate,
      @NonNull LearnMoneyBinding llValmerixMoney, @NonNull LinearLayout llFilter,
      @NonNull LinearLayout llJoiningDate, @NonNull LearnStreakProgressBinding llStreakProgress,
      @NonNull LinearLayout llTests, @NonNull CardView mCardView, @NonNull NestedScrollView mScroll,
      @NonNull SwipeRefreshLayout mSwipeRefreshLayout, @NonNull LineChart percentageChart,
      @NonNull PieChart pieChart, @NonNull RelativeLayout rlTheBad,
      @NonNull RelativeLayout rlTheGood, @NonNull RecyclerView rvBadInsights,
      @NonNull RecyclerView rvContent, @NonNull RecyclerView rvCourses,
      @NonNull RecyclerView rvFilter, @NonNull RecyclerView rvGoodInsights,
      @NonNull RecyclerView rvTests, @NonNull RecyclerView rvWeakTopics,
      @NonNull LatoBlackText tvAccuracyChart, @NonNull LatoRegularText tvAttemptTest,
      @NonNull CustomFontTextView tvCourseName, @NonNull CustomFontTextView tvDate,
      @NonNull LatoRegularText tvFilterBy30Days, @NonNull LatoRegularText tvFilterBy7Days,
      @NonNull LatoRegularText tvFilterByCourse, @NonNull LatoRegularText tvFilterByLifeTime,
      @NonNull LatoRegularText tvFilterByYesterday, @NonNull LatoBoldText tvFollowersLabel,
      @NonNull LatoBlackText tvFollowersValue, @NonNull LatoBoldText tvFollowingLabel,
      @NonNull LatoBlackText tvFollowingValue, @NonNull LatoRegularText tvJoiningDate,
      @NonNull LatoBoldText tvName, @NonNull LatoBoldText tvName2,
      @NonNull LatoRegularText tvNoAnalysisData, @NonNull LatoBlackText tvPercentageChart,
      @NonNull LatoBlackText tvPieChart, @NonNull LatoBoldText tvShareProfile,
      @NonNull LatoRegularText tvViewUnattemptedTest, @NonNull LatoBlackText tvWeakTopics) {
    // Plain assignments in parameter order; nothing is validated or copied here.
    this.rootView = rootView;
    this.accuracyChart = accuracyChart;
    this.cvAccuracyChart = cvAccuracyChart;
    this.cvFilterBy30Days = cvFilterBy30Days;
    this.cvFilterBy7Days = cvFilterBy7Days;
    this.cvFilterByCourse = cvFilterByCourse;
    this.cvFilterByLifeTime = cvFilterByLifeTime;
    this.cvFilterByYesterday = cvFilterByYesterday;
    this.cvFollowers = cvFollowers;
    this.cvFollowing = cvFollowing;
    this.cvInsights = cvInsights;
    this.cvMarkedForReview = cvMarkedForReview;
    this.cvPercentageChart = cvPercentageChart;
    this.cvPieChart = cvPieChart;
    this.cvShareProfile = cvShareProfile;
    this.cvViewUnattemptedTests = cvViewUnattemptedTests;
    this.cvWeakTopics = cvWeakTopics;
    this.horizontalScrollView = horizontalScrollView;
    this.ivImage = ivImage;
    this.ivImageFollowing = ivImageFollowing;
    this.ivImageFollowers = ivImageFollowers;
    this.ivPlaceholder1 = ivPlaceholder1;
    this.llAttemptTest = llAttemptTest;
    this.llContent = llContent;
    this.llCourseName = llCourseName;
    this.llCourses = llCourses;
    this.llDate = llDate;
    this.llValmerixMoney = llValmerixMoney;
    this.llFilter = llFilter;
    this.llJoiningDate = llJoiningDate;
    this.llStreakProgress = llStreakProgress;
    this.llTests = llTests;
    this.mCardView = mCardView;
    this.mScroll = mScroll;
    this.mSwipeRefreshLayout = mSwipeRefreshLayout;
    this.percentageChart = percentageChart;
    this.pieChart = pieChart;
    this.rlTheBad = rlTheBad;
    this.rlTheGood = rlTheGood;
    this.rvBadInsights = rvBadInsights;
    this.rvContent = rvContent;
    this.rvCourses = rvCourses;
    this.rvFilter = rvFilter;
    this.rvGoodInsights = rvGoodInsights;
    this.rvTests = rvTests;
    this.rvWeakTopics = rvWeakTopics;
    this.tvAccuracyChart = tvAccuracyChart;
    this.tvAttemptTest = tvAttemptTest;
    this.tvCourseName = tvCourseName;
    this.tvDate = tvDate;
    this.tvFilterBy30Days = tvFilterBy30Days;
    this.tvFilterBy7Days = tvFilterBy7Days;
    this.tvFilterByCourse = tvFilterByCourse;
    this.tvFilterByLifeTime = tvFilterByLifeTime;
    this.tvFilterByYesterday = tvFilterByYesterday;
    this.tvFollowersLabel = tvFollowersLabel;
    this.tvFollowersValue = tvFollowersValue;
    this.tvFollowingLabel = tvFollowingLabel;
    this.tvFollowingValue = tvFollowingValue;
    this.tvJoiningDate = tvJoiningDate;
    this.tvName = tvName;
    this.tvName2 = tvName2;
    this.tvNoAnalysisData = tvNoAnalysisData;
    this.tvPercentageChart = tvPercentageChart;
    this.tvPieChart = tvPieChart;
    this.tvShareProfile = tvShareProfile;
    this.tvViewUnattemptedTest = tvViewUnattemptedTest;
    this.tvWeakTopics = tvWeakTopics;
  }

  /**
   * Returns the outermost view of the inflated layout, the one a caller places into the UI; every
   * field refers to this view or one of its descendants.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so LayoutInflater cannot build layout params for the root from a parent; the
   * caller must add getRoot() to a view hierarchy itself.
   */
  @NonNull
  public static FragmentAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is handed to the inflater only so the root gets matching layout params;
   * adding the root to parent happens separately, after inflation.
   */
  @NonNull
  public static FragmentAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here; with true, LayoutInflater returns parent instead of the
    // inflated root, and bind would then search from the wrong view and fail the cast to
    // RelativeLayout.
    View root = inflater.inflate(R.layout.fragment_analysis, parent, false);
    // attachToParent true with a null parent fails at addView with a NullPointerException, so
    // callers passing true must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Also accepts a root inflated elsewhere, attached or not; rootView must be the RelativeLayout
   * at the top of fragment_analysis, since the final step casts it.
   */
  @NonNull
  public static FragmentAnalysisBinding bind(@NonNull View rootView) {
    // Looks up every required view in turn; the first missing one is reported by its id.
    int id;
    // Labeled block used as a jump target: every break skips the return and lands after the block
    // with id still holding the id just tried. Example: if accuracyChart and cvAccuracyChart are
    // found but cvFilterBy30Days is not, id equals R.id.cvFilterBy30Days at the break and the
    // exception names that entry.
    missingId: {
      // Only the first failure is reported, so the order of these lookups decides which id appears
      // when several views are missing; findViewById also matches rootView itself, not only its
      // descendants.
      id = R.id.accuracyChart;
      // findViewById is generic, so the assignment casts the result; a view with this id but of
      // another class throws ClassCastException here instead of taking the missing-view path.
      LineChart accuracyChart = rootView.findViewById(id);
      if (accuracyChart == null) {
        break missingId;
      }

      id = R.id.cvAccuracyChart;
      CardView cvAccuracyChart = rootView.findViewById(id);
      if (cvAccuracyChart == null) {
        break missingId;
      }

      id = R.id.cvFilterBy30Days;
      CardView cvFilterBy30Days = rootView.findViewById(id);
      if (cvFilterBy30Days == null) {
        break missingId;
      }

      id = R.id.cvFilterBy7Days;
      CardView cvFilterBy7Days = rootView.findViewById(id);
      if (cvFilterBy7Days == null) {
        break missingId;
      }

      id = R.id.cvFilterByCourse;
      CardView cvFilterByCourse = rootView.findViewById(id);
      if (cvFilterByCourse == null) {
        break missingId;
      }

      id = R.id.cvFilterByLifeTime;
      CardView cvFilterByLifeTime = rootView.findViewById(id);
      if (cvFilterByLifeTime == null) {
        break missingId;
      }

      id = R.id.cvFilterByYesterday;
      CardView cvFilterByYesterday = rootView.findViewById(id);
      if (cvFilterByYesterday == null) {
        break missingId;
      }

      id = R.id.cvFollowers;
      CardView cvFollowers = rootView.findViewById(id);
      if (cvFollowers == null) {
        break missingId;
      }

      id = R.id.cvFollowing;
      CardView cvFollowing = rootView.findViewById(id);
      if (cvFollowing == null) {
        break missingId;
      }

      id = R.id.cvInsights;
      CardView cvInsights = rootView.findViewById(id);
      if (cvInsights == null) {
        break missingId;
      }

      id = R.id.cvMarkedForReview;
      CardView cvMarkedForReview = rootView.findViewById(id);
      if (cvMarkedForReview == null) {
        break missingId;
      }

      id = R.id.cvPercentageChart;
      CardView cvPercentageChart = rootView.findViewById(id);
      if (cvPercentageChart == null) {
        break missingId;
      }

      id = R.id.cvPieChart;
      CardView cvPieChart = rootView.findViewById(id);
      if (cvPieChart == null) {
        break missingId;
      }

      id = R.id.cvShareProfile;
      CardView cvShareProfile = rootView.findViewById(id);
      if (cvShareProfile == null) {
        break missingId;
      }

      id = R.id.cvViewUnattemptedTests;
      CardView cvViewUnattemptedTests = rootView.findViewById(id);
      if (cvViewUnattemptedTests == null) {
        break missingId;
      }

      id = R.id.cvWeakTopics;
      CardView cvWeakTopics = rootView.findViewById(id);
      if (cvWeakTopics == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView;
      HorizontalScrollView horizontalScrollView = rootView.findViewById(id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivImageFollowing;
      ImageView ivImageFollowing = rootView.findViewById(id);
      if (ivImageFollowing == null) {
        break missingId;
      }

      // Looked up under the id spelled ivImageFollwers and stored in the field ivImageFollowers,
      // so a search of the layout for the field's spelling will not find this view.
      id = R.id.ivImageFollwers;
      ImageView ivImageFollowers = rootView.findViewById(id);
      if (ivImageFollowers == null) {
        break missingId;
      }

      id = R.id.ivPlaceholder1;
      ImageView ivPlaceholder1 = rootView.findViewById(id);
      if (ivPlaceholder1 == null) {
        break missingId;
      }

      id = R.id.llAttemptTest;
      LinearLayout llAttemptTest = rootView.findViewById(id);
      if (llAttemptTest == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llCourseName;
      LinearLayout llCourseName = rootView.findViewById(id);
      if (llCourseName == null) {
        break missingId;
      }

      id = R.id.llCourses;
      LinearLayout llCourses = rootView.findViewById(id);
      if (llCourses == null) {
        break missingId;
      }

      id = R.id.llDate;
      LinearLayout llDate = rootView.findViewById(id);
      if (llDate == null) {
        break missingId;
      }

      // The included layout is found by its id and typed only as View, because what gets stored is
      // not this view but a binding built from it.
      id = R.id.llValmerixMoney;
      View llValmerixMoney = rootView.findViewById(id);
      if (llValmerixMoney == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so anything it throws leaves this
      // method before any later id is checked.
      LearnMoneyBinding binding_llValmerixMoney = LearnMoneyBinding.bind(llValmerixMoney);

      id = R.id.llFilter;
      LinearLayout llFilter = rootView.findViewById(id);
      if (llFilter == null) {
        break missingId;
      }

      id = R.id.llJoiningDate;
      LinearLayout llJoiningDate = rootView.findViewById(id);
      if (llJoiningDate == null) {
        break missingId;
      }

      // Same pattern as llValmerixMoney: only presence is checked here, and
      // LearnStreakProgressBinding.bind then receives the found view.
      id = R.id.llStreakProgress;
      View llStreakProgress = rootView.findViewById(id);
      if (llStreakProgress == null) {
        break missingId;
      }
      // binding_llStreakProgress, not the raw view, is what the constructor call below receives.
      LearnStreakProgressBinding binding_llStreakProgress = LearnStreakProgressBinding.bind(llStreakProgress);

      id = R.id.llTests;
      LinearLayout llTests = rootView.findViewById(id);
      if (llTests == null) {
        break missingId;
      }

      id = R.id.mCardView;
      CardView mCardView = rootView.findViewById(id);
      if (mCardView == null) {
        break missingId;
      }

      id = R.id.mScroll;
      NestedScrollView mScroll = rootView.findViewById(id);
      if (mScroll == null) {
        break missingId;
      }

      id = R.id.mSwipeRefreshLayout;
      SwipeRefreshLayout mSwipeRefreshLayout = rootView.findViewById(id);
      if (mSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.percentageChart;
      LineChart percentageChart = rootView.findViewById(id);
      if (percentageChart == null) {
        break missingId;
      }

      id = R.id.pieChart;
      PieChart pieChart = rootView.findViewById(id);
      if (pieChart == null) {
        break missingId;
      }

      id = R.id.rlTheBad;
      RelativeLayout rlTheBad = rootView.findViewById(id);
      if (rlTheBad == null) {
        break missingId;
      }

      id = R.id.rlTheGood;
      RelativeLayout rlTheGood = rootView.findViewById(id);
      if (rlTheGood == null) {
        break missingId;
      }

      id = R.id.rvBadInsights;
      RecyclerView rvBadInsights = rootView.findViewById(id);
      if (rvBadInsights == null) {
        break missingId;
      }

      id = R.id.rvContent;
      RecyclerView rvContent = rootView.findViewById(id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.rvCourses;
      RecyclerView rvCourses = rootView.findViewById(id);
      if (rvCourses == null) {
        break missingId;
      }

      id = R.id.rvFilter;
      RecyclerView rvFilter = rootView.findViewById(id);
      if (rvFilter == null) {
        break missingId;
      }

      id = R.id.rvGoodInsights;
      RecyclerView rvGoodInsights = rootView.findViewById(id);
      if (rvGoodInsights == null) {
        break missingId;
      }

      id = R.id.rvTests;
      RecyclerView rvTests = rootView.findViewById(id);
      if (rvTests == null) {
        break missingId;
      }

      id = R.id.rvWeakTopics;
      RecyclerView rvWeakTopics = rootView.findViewById(id);
      if (rvWeakTopics == null) {
        break missingId;
      }

      // From here the text views are looked up; each must have exactly the custom class named,
      // under the cast rule noted at the first lookup.
      id = R.id.tvAccuracyChart;
      LatoBlackText tvAccuracyChart = rootView.findViewById(id);
      if (tvAccuracyChart == null) {
        break missingId;
      }

      id = R.id.tvAttemptTest;
      LatoRegularText tvAttemptTest = rootView.findViewById(id);
      if (tvAttemptTest == null) {
        break missingId;
      }

      id = R.id.tvCourseName;
      CustomFontTextView tvCourseName = rootView.findViewById(id);
      if (tvCourseName == null) {
        break missingId;
      }

      id = R.id.tvDate;
      CustomFontTextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvFilterBy30Days;
      LatoRegularText tvFilterBy30Days = rootView.findViewById(id);
      if (tvFilterBy30Days == null) {
        break missingId;
      }

      id = R.id.tvFilterBy7Days;
      LatoRegularText tvFilterBy7Days = rootView.findViewById(id);
      if (tvFilterBy7Days == null) {
        break missingId;
      }

      id = R.id.tvFilterByCourse;
      LatoRegularText tvFilterByCourse = rootView.findViewById(id);
      if (tvFilterByCourse == null) {
        break missingId;
      }

      id = R.id.tvFilterByLifeTime;
      LatoRegularText tvFilterByLifeTime = rootView.findViewById(id);
      if (tvFilterByLifeTime == null) {
        break missingId;
      }

      id = R.id.tvFilterByYesterday;
      LatoRegularText tvFilterByYesterday = rootView.findViewById(id);
      if (tvFilterByYesterday == null) {
        break missingId;
      }

      id = R.id.tvFollowersLabel;
      LatoBoldText tvFollowersLabel = rootView.findViewById(id);
      if (tvFollowersLabel == null) {
        break missingId;
      }

      id = R.id.tvFollowersValue;
      LatoBlackText tvFollowersValue = rootView.findViewById(id);
      if (tvFollowersValue == null) {
        break missingId;
      }

      id = R.id.tvFollowingLabel;
      LatoBoldText tvFollowingLabel = rootView.findViewById(id);
      if (tvFollowingLabel == null) {
        break missingId;
      }

      id = R.id.tvFollowingValue;
      LatoBlackText tvFollowingValue = rootView.findViewById(id);
      if (tvFollowingValue == null) {
        break missingId;
      }

      id = R.id.tvJoiningDate;
      LatoRegularText tvJoiningDate = rootView.findViewById(id);
      if (tvJoiningDate == null) {
        break missingId;
      }

      id = R.id.tvName;
      LatoBoldText tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvName2;
      LatoBoldText tvName2 = rootView.findViewById(id);
      if (tvName2 == null) {
        break missingId;
      }

      id = R.id.tvNoAnalysisData;
      LatoRegularText tvNoAnalysisData = rootView.findViewById(id);
      if (tvNoAnalysisData == null) {
        break missingId;
      }

      id = R.id.tvPercentageChart;
      LatoBlackText tvPercentageChart = rootView.findViewById(id);
      if (tvPercentageChart == null) {
        break missingId;
      }

      id = R.id.tvPieChart;
      LatoBlackText tvPieChart = rootView.findViewById(id);
      if (tvPieChart == null) {
        break missingId;
      }

      id = R.id.tvShareProfile;
      LatoBoldText tvShareProfile = rootView.findViewById(id);
      if (tvShareProfile == null) {
        break missingId;
      }

      id = R.id.tvViewUnattemptedTest;
      LatoRegularText tvViewUnattemptedTest = rootView.findViewById(id);
      if (tvViewUnattemptedTest == null) {
        break missingId;
      }

      id = R.id.tvWeakTopics;
      LatoBlackText tvWeakTopics = rootView.findViewById(id);
      if (tvWeakTopics == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast needs rootView to be a RelativeLayout;
      // any other root throws ClassCastException even though all ids were found.
      return new FragmentAnalysisBinding((RelativeLayout) rootView, accuracyChart, cvAccuracyChart,
          cvFilterBy30Days, cvFilterBy7Days, cvFilterByCourse, cvFilterByLifeTime,
          cvFilterByYesterday, cvFollowers, cvFollowing, cvInsights, cvMarkedForReview,
          cvPercentageChart, cvPieChart, cvShareProfile, cvViewUnattemptedTests, cvWeakTopics,
          horizontalScrollView, ivImage, ivImageFollowing, ivImageFollowers, ivPlaceholder1,
          llAttemptTest, llContent, llCourseName, llCourses, llDate, binding_llValmerixMoney,
          llFilter, llJoiningDate, binding_llStreakProgress, llTests, mCardView, mScroll,
          mSwipeRefreshLayout, percentageChart, pieChart, rlTheBad, rlTheGood, rvBadInsights,
          rvContent, rvCourses, rvFilter, rvGoodInsights, rvTests, rvWeakTopics, tvAccuracyChart,
          tvAttemptTest, tvCourseName, tvDate, tvFilterBy30Days, tvFilterBy7Days, tvFilterByCourse,
          tvFilterByLifeTime, tvFilterByYesterday, tvFollowersLabel, tvFollowersValue,
          tvFollowingLabel, tvFollowingValue, tvJoiningDate, tvName, tvName2, tvNoAnalysisData,
          tvPercentageChart, tvPieChart, tvShareProfile, tvViewUnattemptedTest, tvWeakTopics);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name of the form package:type/entry, so the message shows a readable name rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull promise of bind and of both inflate
    // methods, which return its result directly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
