/*
 * Turns the activity_course layout into one object whose fields hold typed references to its
 * views, so callers reach each view without repeated lookups or casts. Control starts in either
 * inflate overload, which inflates R.layout.activity_course, optionally adds the result to a
 * parent, and hands the root to bind. bind looks up every required id in a fixed order. It stops
 * at the first id that is absent and throws a NullPointerException naming it; otherwise it passes
 * all the views to the private constructor. Three ids refer to included layouts, and each of these
 * is wrapped in its own binding object before being stored. Once built, an instance never changes
 * its references.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.gatemech.R;
import com.valmerix.util.CustomFontButton;
import com.valmerix.util.ExpandableTextView;
import com.valmerix.util.LatoBlackText;
import com.valmerix.util.LatoBoldRadioButton;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularText;
import com.makeramen.roundedimageview.RoundedImageView;
import com.wefika.flowlayout.FlowLayout;

public final class ActivityCourseBinding {
  /**
   * The view passed to bind, cast to RelativeLayout; it is the top of the hierarchy and is exposed
   * only through getRoot, not as a public field. It is never the same object as llRoot, which is a
   * LinearLayout found by id at or below this view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnDone1;

  @NonNull
  public final CustomFontButton btnDone6;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CardView cvAddToMyCourse;

  @NonNull
  public final CardView cvAnalysis;

  @NonNull
  public final CardView cvBuyNow;

  @NonNull
  public final CardView cvDemoCourseContent;

  @NonNull
  public final CardView cvDemoLeaveCourse;

  @NonNull
  public final CardView cvDescription;

  @NonNull
  public final CardView cvDescriptionInclude;

  @NonNull
  public final CardView cvDynamicTest;

  @NonNull
  public final CardView cvEnrollNow;

  @NonNull
  public final CardView cvFeedback;

  @NonNull
  public final CardView cvLeaveCourse;

  @NonNull
  public final CardView cvOtherOptions;

  @NonNull
  public final CardView cvProgress;

  @NonNull
  public final CardView cvRaiseDemand;

  @NonNull
  public final CardView cvRating;

  @NonNull
  public final CardView cvRelatedForum;

  @NonNull
  public final CardView cvSearchCourse;

  @NonNull
  public final CardView cvShareCourse;

  @NonNull
  public final CardView cvUpgrade;

  @NonNull
  public final CardView cvUserName;

  @NonNull
  public final CardView cvViewMoreOthers;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final FlowLayout flBagdes;

  /**
   * Not a view but the binding of an included layout, built by InfinityBinding.bind from the view
   * found at R.id.infinity; views inside that layout are reached through this object rather than
   * through fields of this class.
   */
  @NonNull
  public final InfinityBinding infinity;

  @NonNull
  public final ImageView ivCourseCompleted;

  @NonNull
  public final ImageView ivCourseContent;

  @NonNull
  public final RoundedImageView ivCourseImage;

  @NonNull
  public final RoundedImageView ivFeatureImage;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final ImageView ivRaiseDemand;

  @NonNull
  public final ImageView ivShareCourse;

  @NonNull
  public final ImageView ivTeacher;

  /**
   * Typed as CardView, not LinearLayout, despite its prefix; bind looks it up as a CardView, so
   * the view at this id must be a CardView or a subclass, and code that treats this field as a
   * LinearLayout will not compile. It is a separate view from cvBuyNow, which has its own id.
   */
  @NonNull
  public final CardView llBuyNow;

  @NonNull
  public final LinearLayout llComment;

  @NonNull
  public final LinearLayout llContentDoneStats;

  @NonNull
  public final LinearLayout llCourseAboutDetail;

  @NonNull
  public final LinearLayout llDescription;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final LinearLayout llInfinityBanner1;

  @NonNull
  public final LinearLayout llOldCourseDetail;

  @NonNull
  public final LinearLayout llPreview;

  @NonNull
  public final LinearLayout llRating;

  @NonNull
  public final LinearLayout llRelatedCourses;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final LinearLayout llTeacher;

  @NonNull
  public final LinearLayout llTeacherDetail;

  @NonNull
  public final LinearLayout llUserName;

  @NonNull
  public final LinearLayout llyoutubeFragment;

  @NonNull
  public final NestedScrollView mScroll;

  /**
   * Only the reference is held; no OnRefreshListener is registered here, so a caller must set one
   * and call setRefreshing(false) to stop the spinner after a pull.
   */
  @NonNull
  public final SwipeRefreshLayout mSwipeRefreshLayout;

  @NonNull
  public final ProgressBar pbCourseProgress;

  /**
   * Like infinity, this is a binding object rather than a view, built with RatingBinding.bind from
   * the view at R.id.rating.
   */
  @NonNull
  public final RatingBinding rating;

  @NonNull
  public final LatoBoldRadioButton rbAverage;

  @NonNull
  public final LatoBoldRadioButton rbExcellent;

  @NonNull
  public final LatoBoldRadioButton rbPoor;

  /**
   * Binding object for the included layout at R.id.renew, built with RenewBinding2.bind; nested
   * views are reached through it.
   */
  @NonNull
  public final RenewBinding2 renew;

  @NonNull
  public final RadioGroup rgRating;

  @NonNull
  public final RelativeLayout rlPreview;

  @NonNull
  public final RelativeLayout rlTitleLayout;

  /**
   * None of the three RecyclerView fields gets an adapter from this class; until a caller sets
   * one, the list lays out no items.
   */
  @NonNull
  public final RecyclerView rvCourseContents;

  @NonNull
  public final RecyclerView rvRelatedCourses;

  @NonNull
  public final RecyclerView rvSubCourses;

  @NonNull
  public final LatoRegularText text1;

  @NonNull
  public final LatoBoldText text2;

  @NonNull
  public final ExpandableTextView tvAboutTeacherCourse;

  @NonNull
  public final LatoBoldText tvAddToMyCourse;

  @NonNull
  public final LatoBoldText tvAnalysis;

  @NonNull
  public final LatoBoldText tvBuyNow;

  @NonNull
  public final LatoBoldText tvContentDone;

  @NonNull
  public final LatoBoldText tvCourseContents;

  @NonNull
  public final LatoBlackText tvCourseTitle;

  @NonNull
  public final LatoBoldText tvCourseTypeTag;

  @NonNull
  public final LatoBoldText tvCourseTypeTag2;

  @NonNull
  public final LatoBoldText tvDemoCourseContent;

  @NonNull
  public final LatoRegularText tvDemoLeaveCourse;

  @NonNull
  public final LatoRegularText tvDescription;

  @NonNull
  public final LatoBoldText tvDynamicTest;

  @NonNull
  public final LatoBoldText tvEnrollNow;

  @NonNull
  public final LatoRegularText tvEnrolledUsers;

  @NonNull
  public final LatoBoldText tvLeaveCourse;

  @NonNull
  public final LatoRegularText tvProgress;

  @NonNull
  public final LatoBoldText tvRaiseDemand;

  @NonNull
  public final LatoRegularText tvRating;

  @NonNull
  public final LatoBoldText tvRelatedForum;

  @NonNull
  public final LatoBoldText tvSearchCourse;

  @NonNull
  public final LatoBoldText tvShareCourse;

  @NonNull
  public final LatoBoldText tvSubmit;

  @NonNull
  public final LatoBoldText tvTeacher;

  @NonNull
  public final LatoBoldText tvTestsAttempted;

  @NonNull
  public final LatoBlackText tvTitle;

  @NonNull
  public final LatoRegularText tvUserName;

  @NonNull
  public final LatoBlackText tvViewMoreOthers;

  /**
   * Takes the root plus one argument per field, in the same order as the field declarations. Many
   * neighbouring parameters share a type, so swapping two in the call from bind would still
   * compile and silently store each view under the other's name, for example cvAddToMyCourse and
   * cvAnalysis, which are both CardView. When adding or removing a view, change the field, this
   * parameter list, the assignments and that call together.
   */
  private ActivityCourseBinding(@NonNull RelativeLayout rootView, @NonNull Button btnDone1,
      @NonNull CustomFontButton btnDone6, @NonNull CardView cardView,
      @NonNull CardView cvAddToMyCourse, @NonNull CardView cvAnalysis,
      @NonNull CardView cvBuyNow, @NonNull CardView cvDemoCourseContent,
      @NonNull CardView cvDemoLeaveCourse, @NonNull CardView cvDescription,
      @NonNull CardView cvDescriptionInclude, @NonNull CardView cvDynamicTest,
      @NonNull CardView cvEnrollNow, @NonNull CardView cvFeedback, @NonNull CardView cvLeaveCourse,
      @NonNull CardView cvOtherOptions, @NonNull CardView cvProgress,
      @NonNull CardView cvRaiseDemand, @NonNull CardView cvRating,
      @NonNull CardView cvRelatedForum, @NonNull CardView cvSearchCourse,
      @NonNull CardView cvShareCourse, @NonNull CardView cvUpgrade, @NonNull CardView cvUserName,
      @NonNull CardView cvViewMoreOthers, @NonNull EditText etComment,
      @NonNull FlowLayout flBagdes, @NonNull InfinityBinding infinity,
      @NonNull ImageView ivCourseCompleted, @NonNull ImageView ivCourseContent,
      @NonNull RoundedImageView ivCourseImage, @NonNull RoundedImageView ivFeatureImage,
      @NonNull ImageView ivPreview, @NonNull ImageView ivRaiseDemand,
      @NonNull ImageView ivShareCourse, @NonNull ImageView ivTeacher,
      @NonNull CardView llBuyNow, @NonNull LinearLayout llComment,
      @NonNull LinearLayout llContentDoneStats, @NonNull LinearLayout llCourseAboutDetail,
      @NonNull LinearLayout llDescription, @NonNull LinearLayout llFeedback,
      @NonNull LinearLayout llInfinityBanner1, @NonNull LinearLayout llOldCourseDetail,
      @NonNull LinearLayout llPreview, @NonNull LinearLayout llRating,
      @NonNull LinearLayout llRelatedCourses, @NonNull LinearLayout llRoot,
      @NonNull LinearLayout llTeacher, @NonNull LinearLayout llTeacherDetail,
      @NonNull LinearLayout llUserName, @NonNull LinearLayout llyoutubeFragment,
      @NonNull NestedScrollView mScroll, @NonNull SwipeRefreshLayout mSwipeRefreshLayout,
      @NonNull ProgressBar pbCourseProgress, @NonNull RatingBinding rating,
      @NonNull LatoBoldRadioButton rbAverage, @NonNull LatoBoldRadioButton rbExcellent,
      @NonNull LatoBoldRadioButton rbPoor, @NonNull RenewBinding2 renew,
      @NonNull RadioGroup rgRating, @NonNull RelativeLayout rlPreview,
      @NonNull RelativeLayout rlTitleLayout, @NonNull RecyclerView rvCourseContents,
      @NonNull RecyclerView rvRelatedCourses, @NonNull RecyclerView rvSubCourses,
      @NonNull LatoRegularText text1, @NonNull LatoBoldText text2,
      @NonNull ExpandableTextView tvAboutTeacherCourse, @NonNull LatoBoldText tvAddToMyCourse,
      @NonNull LatoBoldText tvAnalysis, @NonNull LatoBoldText tvBuyNow,
      @NonNull LatoBoldText tvContentDone, @NonNull LatoBoldText tvCourseContents,
      @NonNull LatoBlackText tvCourseTitle, @NonNull LatoBoldText tvCourseTypeTag,
      @NonNull LatoBoldText tvCourseTypeTag2, @NonNull LatoBoldText tvDemoCourseContent,
      @NonNull LatoRegularText tvDemoLeaveCourse, @NonNull LatoRegularText tvDescription,
      @NonNull LatoBoldText tvDynamicTest, @NonNull LatoBoldText tvEnrollNow,
      @NonNull LatoRegularText tvEnrolledUsers, @NonNull LatoBoldText tvLeaveCourse,
      @NonNull LatoRegularText tvProgress, @NonNull LatoBoldText tvRaiseDemand,
      @NonNull LatoRegularText tvRating, @NonNull LatoBoldText tvRelatedForum,
      @NonNull LatoBoldText tvSearchCourse, @NonNull LatoBoldText tvShareCourse,
      @NonNull LatoBoldText tvSubmit, @NonNull LatoBoldText tvTeacher,
      @NonNull LatoBoldText tvTestsAttempted, @NonNull LatoBlackText tvTitle,
      @NonNull LatoRegularText tvUserName, @NonNull LatoBlackText tvViewMoreOthers) {
    // Only references are stored; the views stay in the hierarchy under rootView, and an instance
    // that outlives its screen keeps every one of them reachable.
    this.rootView = rootView;
    this.btnDone1 = btnDone1;
    this.btnDone6 = btnDone6;
    this.cardView = cardView;
    this.cvAddToMyCourse = cvAddToMyCourse;
    this.cvAnalysis = cvAnalysis;
    this.cvBuyNow = cvBuyNow;
    this.cvDemoCourseContent = cvDemoCourseContent;
    this.cvDemoLeaveCourse = cvDemoLeaveCourse;
    this.cvDescription = cvDescription;
    this.cvDescriptionInclude = cvDescriptionInclude;
    this.cvDynamicTest = cvDynamicTest;
    this.cvEnrollNow = cvEnrollNow;
    this.cvFeedback = cvFeedback;
    this.cvLeaveCourse = cvLeaveCourse;
    this.cvOtherOptions = cvOtherOptions;
    this.cvProgress = cvProgress;
    this.cvRaiseDemand = cvRaiseDemand;
    this.cvRating = cvRating;
    this.cvRelatedForum = cvRelatedForum;
    this.cvSearchCourse = cvSearchCourse;
    this.cvShareCourse = cvShareCourse;
    this.cvUpgrade = cvUpgrade;
    this.cvUserName = cvUserName;
    this.cvViewMoreOthers = cvViewMoreOthers;
    this.etComment = etComment;
    this.flBagdes = flBagdes;
    this.infinity = infinity;
    this.ivCourseCompleted = ivCourseCompleted;
    this.ivCourseContent = ivCourseContent;
    this.ivCourseImage = ivCourseImage;
    this.ivFeatureImage = ivFeatureImage;
    this.ivPreview = ivPreview;
    this.ivRaiseDemand = ivRaiseDemand;
    this.ivShareCourse = ivShareCourse;
    this.ivTeacher = ivTeacher;
    this.llBuyNow = llBuyNow;
    this.llComment = llComment;
    this.llContentDoneStats = llContentDoneStats;
    this.llCourseAboutDetail = llCourseAboutDetail;
    this.llDescription = llDescription;
    this.llFeedback = llFeedback;
    this.llInfinityBanner1 = llInfinityBanner1;
    this.llOldCourseDetail = llOldCourseDetail;
    this.llPreview = llPreview;
    this.llRating = llRating;
    this.llRelatedCourses = llRelatedCourses;
    this.llRoot = llRoot;
    this.llTeacher = llTeacher;
    this.llTeacherDetail = llTeacherDetail;
    this.llUserName = llUserName;
    this.llyoutubeFragment = llyoutubeFragment;
    this.mScroll = mScroll;
    this.mSwipeRefreshLayout = mSwipeRefreshLayout;
    this.pbCourseProgress = pbCourseProgress;
    this.rating = rating;
    this.rbAverage = rbAverage;
    this.rbExcellent = rbExcellent;
    this.rbPoor = rbPoor;
    this.renew = renew;
    this.rgRating = rgRating;
    this.rlPreview = rlPreview;
    this.rlTitleLayout = rlTitleLayout;
    this.rvCourseContents = rvCourseContents;
    this.rvRelatedCourses = rvRelatedCourses;
    this.rvSubCourses = rvSubCourses;
    this.text1 = text1;
    this.text2 = text2;
    this.tvAboutTeacherCourse = tvAboutTeacherCourse;
    this.tvAddToMyCourse = tvAddToMyCourse;
    this.tvAnalysis = tvAnalysis;
    this.tvBuyNow = tvBuyNow;
    this.tvContentDone = tvContentDone;
    this.tvCourseContents = tvCourseContents;
    this.tvCourseTitle = tvCourseTitle;
    this.tvCourseTypeTag = tvCourseTypeTag;
    this.tvCourseTypeTag2 = tvCourseTypeTag2;
    this.tvDemoCourseContent = tvDemoCourseContent;
    this.tvDemoLeaveCourse = tvDemoLeaveCourse;
    this.tvDescription = tvDescription;
    this.tvDynamicTest = tvDynamicTest;
    this.tvEnrollNow = tvEnrollNow;
    this.tvEnrolledUsers = tvEnrolledUsers;
    this.tvLeaveCourse = tvLeaveCourse;
    this.tvProgress = tvProgress;
    this.tvRaiseDemand = tvRaiseDemand;
    this.tvRating = tvRating;
    this.tvRelatedForum = tvRelatedForum;
    this.tvSearchCourse = tvSearchCourse;
    this.tvShareCourse = tvShareCourse;
    this.tvSubmit = tvSubmit;
    this.tvTeacher = tvTeacher;
    this.tvTestsAttempted = tvTestsAttempted;
    this.tvTitle = tvTitle;
    this.tvUserName = tvUserName;
    this.tvViewMoreOthers = tvViewMoreOthers;
  }

  /**
   * Returns the same RelativeLayout on every call: the one inflate created or the one handed to
   * bind. When inflate ran with attachToParent false, this view has no parent yet, and placing it,
   * for example with setContentView, is up to the caller.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_ attributes on the layout's top element have no parent
   * type to be turned into, and the root gets no layout parameters until it is added somewhere.
   * Use the three-argument form when a container is known.
   */
  @NonNull
  public static ActivityCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is non-null it is passed to the inflater even if attachToParent is false, so the
   * root receives layout parameters of the parent's type. attachToParent true with a null parent
   * fails at parent.addView with a NullPointerException before any binding happens.
   */
  @NonNull
  public static ActivityCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand below, so root is the layout's
    // own top view. Had true been passed along with a parent, inflate would return parent instead,
    // and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_course, parent, false);
    if (attachToParent) {
      // addView appends root after parent's existing children, keeping the layout parameters that
      // inflate built from parent.
      parent.addView(root);
    }
    // bind runs after any attachment, so if a view is missing the exception is thrown while root
    // is already a child of parent.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds every required id, not only one produced by inflate.
   * rootView must itself be a RelativeLayout, or the cast that builds the result throws
   * ClassCastException; since that cast comes last, it happens only after every lookup has passed.
   * Each findViewById walks the subtree, so calling bind again repeats every search, and keeping
   * the returned instance avoids that.
   */
  @NonNull
  public static ActivityCourseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // A labeled block: break missingId skips the constructor call and falls through to the
    // exception code after the block, giving one failure exit without a helper method or a flag
    // variable.
    missingId: {
      // id is assigned before each lookup, not after, so that on a break it still holds the id
      // that just failed. Lookups run in the order written, which is alphabetical by name. If both
      // cvRating and tvTitle were absent, cvRating is tried first, so its name is the one reported
      // and tvTitle is never checked.
      id = R.id.btnDone1;
      // findViewById returns its generic type through an unchecked cast, so a view of the wrong
      // class is not caught inside it. The ClassCastException appears at this assignment, outside
      // the null check, and leaves bind without being reported as a missing view; the same holds
      // for every typed lookup below.
      Button btnDone1 = rootView.findViewById(id);
      if (btnDone1 == null) {
        break missingId;
      }

      id = R.id.btnDone6;
      CustomFontButton btnDone6 = rootView.findViewById(id);
      if (btnDone6 == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cvAddToMyCourse;
      CardView cvAddToMyCourse = rootView.findViewById(id);
      if (cvAddToMyCourse == null) {
        break missingId;
      }

      id = R.id.cvAnalysis;
      CardView cvAnalysis = rootView.findViewById(id);
      if (cvAnalysis == null) {
        break missingId;
      }

      id = R.id.cvBuyNow;
      CardView cvBuyNow = rootView.findViewById(id);
      if (cvBuyNow == null) {
        break missingId;
      }

      id = R.id.cvDemoCourseContent;
      CardView cvDemoCourseContent = rootView.findViewById(id);
      if (cvDemoCourseContent == null) {
        break missingId;
      }

      id = R.id.cvDemoLeaveCourse;
      CardView cvDemoLeaveCourse = rootView.findViewById(id);
      if (cvDemoLeaveCourse == null) {
        break missingId;
      }

      id = R.id.cvDescription;
      CardView cvDescription = rootView.findViewById(id);
      if (cvDescription == null) {
        break missingId;
      }

      id = R.id.cvDescriptionInclude;
      CardView cvDescriptionInclude = rootView.findViewById(id);
      if (cvDescriptionInclude == null) {
        break missingId;
      }

      id = R.id.cvDynamicTest;
      CardView cvDynamicTest = rootView.findViewById(id);
      if (cvDynamicTest == null) {
        break missingId;
      }

      id = R.id.cvEnrollNow;
      CardView cvEnrollNow = rootView.findViewById(id);
      if (cvEnrollNow == null) {
        break missingId;
      }

      id = R.id.cvFeedback;
      CardView cvFeedback = rootView.findViewById(id);
      if (cvFeedback == null) {
        break missingId;
      }

      id = R.id.cvLeaveCourse;
      CardView cvLeaveCourse = rootView.findViewById(id);
      if (cvLeaveCourse == null) {
        break missingId;
      }

      id = R.id.cvOtherOptions;
      CardView cvOtherOptions = rootView.findViewById(id);
      if (cvOtherOptions == null) {
        break missingId;
      }

      id = R.id.cvProgress;
      CardView cvProgress = rootView.findViewById(id);
      if (cvProgress == null) {
        break missingId;
      }

      id = R.id.cvRaiseDemand;
      CardView cvRaiseDemand = rootView.findViewById(id);
      if (cvRaiseDemand == null) {
        break missingId;
      }

      id = R.id.cvRating;
      CardView cvRating = rootView.findViewById(id);
      if (cvRating == null) {
        break missingId;
      }

      id = R.id.cvRelatedForum;
      CardView cvRelatedForum = rootView.findViewById(id);
      if (cvRelatedForum == null) {
        break missingId;
      }

      id = R.id.cvSearchCourse;
      CardView cvSearchCourse = rootView.findViewById(id);
      if (cvSearchCourse == null) {
        break missingId;
      }

      id = R.id.cvShareCourse;
      CardView cvShareCourse = rootView.findViewById(id);
      if (cvShareCourse == null) {
        break missingId;
      }

      id = R.id.cvUpgrade;
      CardView cvUpgrade = rootView.findViewById(id);
      if (cvUpgrade == null) {
        break missingId;
      }

      id = R.id.cvUserName;
      CardView cvUserName = rootView.findViewById(id);
      if (cvUserName == null) {
        break missingId;
      }

      id = R.id.cvViewMoreOthers;
      CardView cvViewMoreOthers = rootView.findViewById(id);
      if (cvViewMoreOthers == null) {
        break missingId;
      }

      id = R.id.etComment;
      EditText etComment = rootView.findViewById(id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.flBagdes;
      FlowLayout flBagdes = rootView.findViewById(id);
      if (flBagdes == null) {
        break missingId;
      }

      // For an included layout only a plain View is looked up, so any view class passes this step;
      // the view found is passed whole to InfinityBinding.bind.
      id = R.id.infinity;
      View infinity = rootView.findViewById(id);
      if (infinity == null) {
        break missingId;
      }
      // Runs in the middle of the outer lookups, so anything InfinityBinding.bind throws leaves
      // this method at once, before the remaining ids from ivCourseCompleted on are checked.
      InfinityBinding binding_infinity = InfinityBinding.bind(infinity);

      id = R.id.ivCourseCompleted;
      ImageView ivCourseCompleted = rootView.findViewById(id);
      if (ivCourseCompleted == null) {
        break missingId;
      }

      id = R.id.ivCourseContent;
      ImageView ivCourseContent = rootView.findViewById(id);
      if (ivCourseContent == null) {
        break missingId;
      }

      id = R.id.ivCourseImage;
      RoundedImageView ivCourseImage = rootView.findViewById(id);
      if (ivCourseImage == null) {
        break missingId;
      }

      id = R.id.ivFeatureImage;
      RoundedImageView ivFeatureImage = rootView.findViewById(id);
      if (ivFeatureImage == null) {
        break missingId;
      }

      id = R.id.ivPreview;
      ImageView ivPreview = rootView.findViewById(id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.ivRaiseDemand;
      ImageView ivRaiseDemand = rootView.findViewById(id);
      if (ivRaiseDemand == null) {
        break missingId;
      }

      id = R.id.ivShareCourse;
      ImageView ivShareCourse = rootView.findViewById(id);
      if (ivShareCourse == null) {
        break missingId;
      }

      id = R.id.ivTeacher;
      ImageView ivTeacher = rootView.findViewById(id);
      if (ivTeacher == null) {
        break missingId;
      }

      // Looked up as CardView to match the field type; the ll prefix does not reflect the class.
      id = R.id.llBuyNow;
      CardView llBuyNow = rootView.findViewById(id);
      if (llBuyNow == null) {
        break missingId;
      }

      id = R.id.llComment;
      LinearLayout llComment = rootView.findViewById(id);
      if (llComment == null) {
        break missingId;
      }

      id = R.id.llContentDoneStats;
      LinearLayout llContentDoneStats = rootView.findViewById(id);
      if (llContentDoneStats == null) {
        break missingId;
      }

      id = R.id.llCourseAboutDetail;
      LinearLayout llCourseAboutDetail = rootView.findViewById(id);
      if (llCourseAboutDetail == null) {
        break missingId;
      }

      id = R.id.llDescription;
      LinearLayout llDescription = rootView.findViewById(id);
      if (llDescription == null) {
        break missingId;
      }

      id = R.id.llFeedback;
      LinearLayout llFeedback = rootView.findViewById(id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.llInfinityBanner1;
      LinearLayout llInfinityBanner1 = rootView.findViewById(id);
      if (llInfinityBanner1 == null) {
        break missingId;
      }

      id = R.id.llOldCourseDetail;
      LinearLayout llOldCourseDetail = rootView.findViewById(id);
      if (llOldCourseDetail == null) {
        break missingId;
      }

      id = R.id.llPreview;
      LinearLayout llPreview = rootView.findViewById(id);
      if (llPreview == null) {
        break missingId;
      }

      id = R.id.llRating;
      LinearLayout llRating = rootView.findViewById(id);
      if (llRating == null) {
        break missingId;
      }

      id = R.id.llRelatedCourses;
      LinearLayout llRelatedCourses = rootView.findViewById(id);
      if (llRelatedCourses == null) {
        break missingId;
      }

      // Found by id like any other view. It is a LinearLayout and rootView is cast to
      // RelativeLayout, so this can never be the root view itself.
      id = R.id.llRoot;
      LinearLayout llRoot = rootView.findViewById(id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.llTeacher;
      LinearLayout llTeacher = rootView.findViewById(id);
      if (llTeacher == null) {
        break missingId;
      }

      id = R.id.llTeacherDetail;
      LinearLayout llTeacherDetail = rootView.findViewById(id);
      if (llTeacherDetail == null) {
        break missingId;
      }

      id = R.id.llUserName;
      LinearLayout llUserName = rootView.findViewById(id);
      if (llUserName == null) {
        break missingId;
      }

      id = R.id.llyoutubeFragment;
      LinearLayout llyoutubeFragment = rootView.findViewById(id);
      if (llyoutubeFragment == null) {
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

      id = R.id.pbCourseProgress;
      ProgressBar pbCourseProgress = rootView.findViewById(id);
      if (pbCourseProgress == null) {
        break missingId;
      }

      id = R.id.rating;
      View rating = rootView.findViewById(id);
      if (rating == null) {
        break missingId;
      }
      // Same pattern as infinity: a plain View at R.id.rating is wrapped by RatingBinding.bind,
      // and only that binding is kept, not the View.
      RatingBinding binding_rating = RatingBinding.bind(rating);

      id = R.id.rbAverage;
      LatoBoldRadioButton rbAverage = rootView.findViewById(id);
      if (rbAverage == null) {
        break missingId;
      }

      id = R.id.rbExcellent;
      LatoBoldRadioButton rbExcellent = rootView.findViewById(id);
      if (rbExcellent == null) {
        break missingId;
      }

      id = R.id.rbPoor;
      LatoBoldRadioButton rbPoor = rootView.findViewById(id);
      if (rbPoor == null) {
        break missingId;
      }

      id = R.id.renew;
      View renew = rootView.findViewById(id);
      if (renew == null) {
        break missingId;
      }
      // Only the RenewBinding2 wrapper is kept; the raw renew View is not stored in any field.
      RenewBinding2 binding_renew = RenewBinding2.bind(renew);

      id = R.id.rgRating;
      RadioGroup rgRating = rootView.findViewById(id);
      if (rgRating == null) {
        break missingId;
      }

      id = R.id.rlPreview;
      RelativeLayout rlPreview = rootView.findViewById(id);
      if (rlPreview == null) {
        break missingId;
      }

      id = R.id.rlTitleLayout;
      RelativeLayout rlTitleLayout = rootView.findViewById(id);
      if (rlTitleLayout == null) {
        break missingId;
      }

      id = R.id.rvCourseContents;
      RecyclerView rvCourseContents = rootView.findViewById(id);
      if (rvCourseContents == null) {
        break missingId;
      }

      id = R.id.rvRelatedCourses;
      RecyclerView rvRelatedCourses = rootView.findViewById(id);
      if (rvRelatedCourses == null) {
        break missingId;
      }

      id = R.id.rvSubCourses;
      RecyclerView rvSubCourses = rootView.findViewById(id);
      if (rvSubCourses == null) {
        break missingId;
      }

      id = R.id.text1;
      LatoRegularText text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      LatoBoldText text2 = rootView.findViewById(id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.tvAboutTeacherCourse;
      ExpandableTextView tvAboutTeacherCourse = rootView.findViewById(id);
      if (tvAboutTeacherCourse == null) {
        break missingId;
      }

      id = R.id.tvAddToMyCourse;
      LatoBoldText tvAddToMyCourse = rootView.findViewById(id);
      if (tvAddToMyCourse == null) {
        break missingId;
      }

      id = R.id.tvAnalysis;
      LatoBoldText tvAnalysis = rootView.findViewById(id);
      if (tvAnalysis == null) {
        break missingId;
      }

      id = R.id.tvBuyNow;
      LatoBoldText tvBuyNow = rootView.findViewById(id);
      if (tvBuyNow == null) {
        break missingId;
      }

      id = R.id.tvContentDone;
      LatoBoldText tvContentDone = rootView.findViewById(id);
      if (tvContentDone == null) {
        break missingId;
      }

      id = R.id.tvCourseContents;
      LatoBoldText tvCourseContents = rootView.findViewById(id);
      if (tvCourseContents == null) {
        break missingId;
      }

      id = R.id.tvCourseTitle;
      LatoBlackText tvCourseTitle = rootView.findViewById(id);
      if (tvCourseTitle == null) {
        break missingId;
      }

      id = R.id.tvCourseTypeTag;
      LatoBoldText tvCourseTypeTag = rootView.findViewById(id);
      if (tvCourseTypeTag == null) {
        break missingId;
      }

      id = R.id.tvCourseTypeTag2;
      LatoBoldText tvCourseTypeTag2 = rootView.findViewById(id);
      if (tvCourseTypeTag2 == null) {
        break missingId;
      }

      id = R.id.tvDemoCourseContent;
      LatoBoldText tvDemoCourseContent = rootView.findViewById(id);
      if (tvDemoCourseContent == null) {
        break missingId;
      }

      id = R.id.tvDemoLeaveCourse;
      LatoRegularText tvDemoLeaveCourse = rootView.findViewById(id);
      if (tvDemoLeaveCourse == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      LatoRegularText tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvDynamicTest;
      LatoBoldText tvDynamicTest = rootView.findViewById(id);
      if (tvDynamicTest == null) {
        break missingId;
      }

      id = R.id.tvEnrollNow;
      LatoBoldText tvEnrollNow = rootView.findViewById(id);
      if (tvEnrollNow == null) {
        break missingId;
      }

      id = R.id.tvEnrolledUsers;
      LatoRegularText tvEnrolledUsers = rootView.findViewById(id);
      if (tvEnrolledUsers == null) {
        break missingId;
      }

      id = R.id.tvLeaveCourse;
      LatoBoldText tvLeaveCourse = rootView.findViewById(id);
      if (tvLeaveCourse == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      LatoRegularText tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvRaiseDemand;
      LatoBoldText tvRaiseDemand = rootView.findViewById(id);
      if (tvRaiseDemand == null) {
        break missingId;
      }

      id = R.id.tvRating;
      LatoRegularText tvRating = rootView.findViewById(id);
      if (tvRating == null) {
        break missingId;
      }

      id = R.id.tvRelatedForum;
      LatoBoldText tvRelatedForum = rootView.findViewById(id);
      if (tvRelatedForum == null) {
        break missingId;
      }

      id = R.id.tvSearchCourse;
      LatoBoldText tvSearchCourse = rootView.findViewById(id);
      if (tvSearchCourse == null) {
        break missingId;
      }

      id = R.id.tvShareCourse;
      LatoBoldText tvShareCourse = rootView.findViewById(id);
      if (tvShareCourse == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      LatoBoldText tvSubmit = rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tvTeacher;
      LatoBoldText tvTeacher = rootView.findViewById(id);
      if (tvTeacher == null) {
        break missingId;
      }

      id = R.id.tvTestsAttempted;
      LatoBoldText tvTestsAttempted = rootView.findViewById(id);
      if (tvTestsAttempted == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      LatoBlackText tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      LatoRegularText tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means every required view was found, so the return
      // is the block's only normal exit.
      id = R.id.tvViewMoreOthers;
      LatoBlackText tvViewMoreOthers = rootView.findViewById(id);
      if (tvViewMoreOthers == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, and the three included layouts go in
      // as binding_infinity, binding_rating and binding_renew, not as the raw views. The cast to
      // RelativeLayout happens here, after every lookup, so a root of another class passes all id
      // checks and then fails with ClassCastException.
      return new ActivityCourseBinding((RelativeLayout) rootView, btnDone1, btnDone6, cardView,
          cvAddToMyCourse, cvAnalysis, cvBuyNow, cvDemoCourseContent, cvDemoLeaveCourse,
          cvDescription, cvDescriptionInclude, cvDynamicTest, cvEnrollNow, cvFeedback,
          cvLeaveCourse, cvOtherOptions, cvProgress, cvRaiseDemand, cvRating, cvRelatedForum,
          cvSearchCourse, cvShareCourse, cvUpgrade, cvUserName, cvViewMoreOthers, etComment,
          flBagdes, binding_infinity, ivCourseCompleted, ivCourseContent, ivCourseImage,
          ivFeatureImage, ivPreview, ivRaiseDemand, ivShareCourse, ivTeacher, llBuyNow, llComment,
          llContentDoneStats, llCourseAboutDetail, llDescription, llFeedback, llInfinityBanner1,
          llOldCourseDetail, llPreview, llRating, llRelatedCourses, llRoot, llTeacher,
          llTeacherDetail, llUserName, llyoutubeFragment, mScroll, mSwipeRefreshLayout,
          pbCourseProgress, binding_rating, rbAverage, rbExcellent, rbPoor, binding_renew,
          rgRating, rlPreview, rlTitleLayout, rvCourseContents, rvRelatedCourses, rvSubCourses,
          text1, text2, tvAboutTeacherCourse, tvAddToMyCourse, tvAnalysis, tvBuyNow, tvContentDone,
          tvCourseContents, tvCourseTitle, tvCourseTypeTag, tvCourseTypeTag2, tvDemoCourseContent,
          tvDemoLeaveCourse, tvDescription, tvDynamicTest, tvEnrollNow, tvEnrolledUsers,
          tvLeaveCourse, tvProgress, tvRaiseDemand, tvRating, tvRelatedForum, tvSearchCourse,
          tvShareCourse, tvSubmit, tvTeacher, tvTestsAttempted, tvTitle, tvUserName,
          tvViewMoreOthers);
    }
    // This is reached only through a break, so id holds the first missing view. getResourceName
    // returns the full name, for example "com.valmerix.gatemech:id/tvTitle", and it throws
    // Resources.NotFoundException if the id does not exist in the app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName either returns a name or throws, so concat always gets a non-null string; if
    // R.id.cvUpgrade were absent, the message would end in ":id/cvUpgrade". A caller that wants to
    // handle a missing view must catch NullPointerException and can tell this case apart only by
    // the message prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
