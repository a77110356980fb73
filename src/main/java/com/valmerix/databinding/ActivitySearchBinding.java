/*
 * Binds the views of the activity_search layout to typed final fields, so callers reach each
 * widget without repeated lookups. Control runs from either inflate overload, which inflates
 * R.layout.activity_search and may attach it, into bind. bind looks up every required id under the
 * given root and passes the results to the private constructor. bind can also be called directly
 * on a tree that already exists. If any id is absent, the lookups stop at the first gap and throw
 * a NullPointerException naming that id, so a returned binding always holds every view.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.gatemech.R;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularEditText;
import com.valmerix.util.LatoRegularText;
import com.valmerix.util.NonScrollExpandableListView;
import com.valmerix.util.ProgressWheel;
import com.wefika.flowlayout.FlowLayout;

/**
 * Holds no state beyond the references captured at bind time and never re-queries the tree, so
 * views later removed or replaced in the layout stay referenced here unchanged.
 */
public final class ActivitySearchBinding {
  /**
   * Root of the bound tree, the view handed to bind; every other field was found by id beneath it,
   * and getRoot is its only accessor.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field from here on is assigned once by the constructor with a view that bind has
   * already null-checked, so it is non-null whenever a binding exists.
   */
  @NonNull
  public final Button btnViewCourses;

  @NonNull
  public final CardView cvExploreAllCourses;

  @NonNull
  public final CardView cvJoinLeave;

  /**
   * Both expandable lists use the project's NonScrollExpandableListView type, so the layout must
   * supply that class or a subclass under each id or the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final NonScrollExpandableListView elvEntranceExams1;

  @NonNull
  public final NonScrollExpandableListView elvEntranceExams2;

  /**
   * etSearch is a plain EditText while etSearch1 is a LatoRegularEditText; bind casts each lookup
   * to the declared type, so swapping the two widget classes in the layout would fail at bind
   * time.
   */
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LatoRegularEditText etSearch1;

  @NonNull
  public final FlowLayout flRecent;

  @NonNull
  public final ImageView ivBackButton;

  @NonNull
  public final ImageView ivBackButton1;

  @NonNull
  public final ImageView ivClearRecent;

  @NonNull
  public final ImageView ivIconImage;

  @NonNull
  public final ImageView ivIconImage2;

  @NonNull
  public final ImageView ivIconImage3;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivSearch2;

  @NonNull
  public final LinearLayout llContainer1;

  @NonNull
  public final LinearLayout llContainer2;

  @NonNull
  public final LinearLayout llContainer3;

  @NonNull
  public final LinearLayout llEmptyView;

  @NonNull
  public final LinearLayout llRandom;

  @NonNull
  public final LinearLayout llRecentSearches;

  @NonNull
  public final LinearLayout llTrendingSearches;

  /**
   * Typed as RecyclerView despite its lv prefix; bind requires that class under id
   * lvTrendingSearches.
   */
  @NonNull
  public final RecyclerView lvTrendingSearches;

  @NonNull
  public final NestedScrollView mScroll;

  @NonNull
  public final NestedScrollView mScroll2;

  /**
   * Filled from id progress_wheel, not progressWheel, so renaming the field or the id means
   * editing the matching lookup in bind.
   */
  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final RelativeLayout rlLayout;

  @NonNull
  public final RelativeLayout rlSearchBar;

  @NonNull
  public final RelativeLayout rlSearchLayout;

  @NonNull
  public final RecyclerView rvCategoryCourses;

  @NonNull
  public final RecyclerView rvChildCategories;

  @NonNull
  public final RecyclerView rvEnrolledCourses;

  @NonNull
  public final RecyclerView rvMainCategories;

  @NonNull
  public final RecyclerView rvSearchCategories;

  @NonNull
  public final RecyclerView rvSearchCourses;

  @NonNull
  public final RecyclerView rvSubCategories;

  @NonNull
  public final RecyclerView rvSuggestions;

  @NonNull
  public final NestedScrollView scroll3;

  @NonNull
  public final View separator;

  @NonNull
  public final LinearLayout toolbar;

  /**
   * Filled from id trans_overlay and typed only as View, so any widget class under that id is
   * accepted.
   */
  @NonNull
  public final View transOverlay;

  @NonNull
  public final LatoRegularText tvArrange;

  @NonNull
  public final LatoBoldText tvCategoryName3;

  @NonNull
  public final LatoRegularText tvCategorySubText;

  @NonNull
  public final LatoRegularText tvCategorySubText2;

  @NonNull
  public final LatoRegularText tvCategorySubText3;

  /**
   * Typed as LatoRegularEditText although named like the text labels around it; the lookup in bind
   * needs a view of that class under id tvEmptyView.
   */
  @NonNull
  public final LatoRegularEditText tvEmptyView;

  @NonNull
  public final LatoRegularText tvEnrollHeader;

  @NonNull
  public final LatoBoldText tvExploreAllCourses;

  @NonNull
  public final LatoBoldText tvExploreOtherCourses;

  @NonNull
  public final LatoBoldText tvJoinLeave;

  @NonNull
  public final LatoRegularText tvNoResults;

  @NonNull
  public final LatoRegularText tvProceed;

  @NonNull
  public final LatoRegularText tvSearchPrompt;

  @NonNull
  public final LatoBoldText tvWelcomeBack;

  /**
   * Private, so instances come only from bind, which supplies every argument already null-checked.
   * The parameter order must match the argument list in bind exactly; many neighbours share a
   * type, as in the run of RecyclerView parameters, so a reorder would still compile but wire the
   * wrong views to fields.
   */
  private ActivitySearchBinding(@NonNull RelativeLayout view, @NonNull Button btnViewCourses,
      @NonNull CardView cvExploreAllCourses, @NonNull CardView cvJoinLeave,
      @NonNull NonScrollExpandableListView elvEntranceExams1,
      @NonNull NonScrollExpandableListView elvEntranceExams2, @NonNull EditText etSearch,
      @NonNull LatoRegularEditText etSearch1, @NonNull FlowLayout flRecent,
      @NonNull ImageView ivBackButton, @NonNull ImageView ivBackButton1,
      @NonNull ImageView ivClearRecent, @NonNull ImageView ivIconImage,
      @NonNull ImageView ivIconImage2, @NonNull ImageView ivIconImage3,
      @NonNull ImageView ivSearch, @NonNull ImageView ivSearch2, @NonNull LinearLayout llContainer1,
      @NonNull LinearLayout llContainer2, @NonNull LinearLayout llContainer3,
      @NonNull LinearLayout llEmptyView, @NonNull LinearLayout llRandom,
      @NonNull LinearLayout llRecentSearches, @NonNull LinearLayout llTrendingSearches,
      @NonNull RecyclerView lvTrendingSearches, @NonNull NestedScrollView mScroll,
      @NonNull NestedScrollView mScroll2, @NonNull ProgressWheel progressWheel,
      @NonNull RelativeLayout rlLayout, @NonNull RelativeLayout rlSearchBar,
      @NonNull RelativeLayout rlSearchLayout, @NonNull RecyclerView rvCategoryCourses,
      @NonNull RecyclerView rvChildCategories, @NonNull RecyclerView rvEnrolledCourses,
      @NonNull RecyclerView rvMainCategories, @NonNull RecyclerView rvSearchCategories,
      @NonNull RecyclerView rvSearchCourses, @NonNull RecyclerView rvSubCategories,
      @NonNull RecyclerView rvSuggestions, @NonNull NestedScrollView scroll3,
      @NonNull View separator, @NonNull LinearLayout toolbar, @NonNull View transOverlay,
      @NonNull LatoRegularText tvArrange, @NonNull LatoBoldText tvCategoryName3,
      @NonNull LatoRegularText tvCategorySubText, @NonNull LatoRegularText tvCategorySubText2,
      @NonNull LatoRegularText tvCategorySubText3, @NonNull LatoRegularEditText tvEmptyView,
      @NonNull LatoRegularText tvEnrollHeader, @NonNull LatoBoldText tvExploreAllCourses,
      @NonNull LatoBoldText tvExploreOtherCourses, @NonNull LatoBoldText tvJoinLeave,
      @NonNull LatoRegularText tvNoResults, @NonNull LatoRegularText tvProceed,
      @NonNull LatoRegularText tvSearchPrompt, @NonNull LatoBoldText tvWelcomeBack) {
    // The root arrives already cast by bind; the lines below copy references one for one and
    // create no views.
    this.rootView = view;
    this.btnViewCourses = btnViewCourses;
    this.cvExploreAllCourses = cvExploreAllCourses;
    this.cvJoinLeave = cvJoinLeave;
    this.elvEntranceExams1 = elvEntranceExams1;
    this.elvEntranceExams2 = elvEntranceExams2;
    this.etSearch = etSearch;
    this.etSearch1 = etSearch1;
    this.flRecent = flRecent;
    this.ivBackButton = ivBackButton;
    this.ivBackButton1 = ivBackButton1;
    this.ivClearRecent = ivClearRecent;
    this.ivIconImage = ivIconImage;
    this.ivIconImage2 = ivIconImage2;
    this.ivIconImage3 = ivIconImage3;
    this.ivSearch = ivSearch;
    this.ivSearch2 = ivSearch2;
    this.llContainer1 = llContainer1;
    this.llContainer2 = llContainer2;
    this.llContainer3 = llContainer3;
    this.llEmptyView = llEmptyView;
    this.llRandom = llRandom;
    this.llRecentSearches = llRecentSearches;
    this.llTrendingSearches = llTrendingSearches;
    this.lvTrendingSearches = lvTrendingSearches;
    this.mScroll = mScroll;
    this.mScroll2 = mScroll2;
    this.progressWheel = progressWheel;
    this.rlLayout = rlLayout;
    this.rlSearchBar = rlSearchBar;
    this.rlSearchLayout = rlSearchLayout;
    this.rvCategoryCourses = rvCategoryCourses;
    this.rvChildCategories = rvChildCategories;
    this.rvEnrolledCourses = rvEnrolledCourses;
    this.rvMainCategories = rvMainCategories;
    this.rvSearchCategories = rvSearchCategories;
    this.rvSearchCourses = rvSearchCourses;
    this.rvSubCategories = rvSubCategories;
    this.rvSuggestions = rvSuggestions;
    this.scroll3 = scroll3;
    this.separator = separator;
    this.toolbar = toolbar;
    this.transOverlay = transOverlay;
    this.tvArrange = tvArrange;
    this.tvCategoryName3 = tvCategoryName3;
    this.tvCategorySubText = tvCategorySubText;
    this.tvCategorySubText2 = tvCategorySubText2;
    this.tvCategorySubText3 = tvCategorySubText3;
    this.tvEmptyView = tvEmptyView;
    this.tvEnrollHeader = tvEnrollHeader;
    this.tvExploreAllCourses = tvExploreAllCourses;
    this.tvExploreOtherCourses = tvExploreOtherCourses;
    this.tvJoinLeave = tvJoinLeave;
    this.tvNoResults = tvNoResults;
    this.tvProceed = tvProceed;
    this.tvSearchPrompt = tvSearchPrompt;
    this.tvWelcomeBack = tvWelcomeBack;
  }

  /**
   * Returns the same root each call; after the one-argument inflate this root has no parent, so
   * the caller must place it in a hierarchy.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the root's layout_ attributes become
   * no LayoutParams and the view is left detached.
   */
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because parent.addView below would otherwise
   * throw a NullPointerException.
   */
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, because LayoutInflater returns the
    // parent rather than the new view when it attaches; passing parent still turns the root's
    // layout_ attributes into LayoutParams for that parent.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      // Attaches only after inflating, so root stays the inflated view that bind needs; addView
      // appends it after the parent's existing children.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any inflated tree whose root is a RelativeLayout; a different root class passes every
   * lookup and then fails with ClassCastException at the constructor call.
   */
  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Always holds the id most recently looked up, so after a break it still names the view that
    // was not found.
    int id;
    // The labeled block gives every null check one failure path: a break skips the constructor
    // call and falls through to the exception, while success returns from inside the block.
    missingId: {
      // Lookups run in field order and stop at the first null, so only the first absent id is
      // reported. For example, if btnViewCourses is found but cvExploreAllCourses is not, id ends
      // as R.id.cvExploreAllCourses and nothing after it is queried.
      id = R.id.btnViewCourses;
      // findViewById searches the root and its descendants for a match; if the view under this id
      // has another class, the inferred generic cast throws ClassCastException before the null
      // check is reached.
      Button btnViewCourses = rootView.findViewById(id);
      if (btnViewCourses == null) {
        break missingId;
      }

      id = R.id.cvExploreAllCourses;
      CardView cvExploreAllCourses = rootView.findViewById(id);
      if (cvExploreAllCourses == null) {
        break missingId;
      }

      id = R.id.cvJoinLeave;
      CardView cvJoinLeave = rootView.findViewById(id);
      if (cvJoinLeave == null) {
        break missingId;
      }

      id = R.id.elvEntranceExams1;
      NonScrollExpandableListView elvEntranceExams1 = rootView.findViewById(id);
      if (elvEntranceExams1 == null) {
        break missingId;
      }

      id = R.id.elvEntranceExams2;
      NonScrollExpandableListView elvEntranceExams2 = rootView.findViewById(id);
      if (elvEntranceExams2 == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.etSearch1;
      LatoRegularEditText etSearch1 = rootView.findViewById(id);
      if (etSearch1 == null) {
        break missingId;
      }

      id = R.id.flRecent;
      FlowLayout flRecent = rootView.findViewById(id);
      if (flRecent == null) {
        break missingId;
      }

      id = R.id.ivBackButton;
      ImageView ivBackButton = rootView.findViewById(id);
      if (ivBackButton == null) {
        break missingId;
      }

      id = R.id.ivBackButton1;
      ImageView ivBackButton1 = rootView.findViewById(id);
      if (ivBackButton1 == null) {
        break missingId;
      }

      id = R.id.ivClearRecent;
      ImageView ivClearRecent = rootView.findViewById(id);
      if (ivClearRecent == null) {
        break missingId;
      }

      id = R.id.ivIconImage;
      ImageView ivIconImage = rootView.findViewById(id);
      if (ivIconImage == null) {
        break missingId;
      }

      id = R.id.ivIconImage2;
      ImageView ivIconImage2 = rootView.findViewById(id);
      if (ivIconImage2 == null) {
        break missingId;
      }

      id = R.id.ivIconImage3;
      ImageView ivIconImage3 = rootView.findViewById(id);
      if (ivIconImage3 == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ivSearch2;
      ImageView ivSearch2 = rootView.findViewById(id);
      if (ivSearch2 == null) {
        break missingId;
      }

      id = R.id.llContainer1;
      LinearLayout llContainer1 = rootView.findViewById(id);
      if (llContainer1 == null) {
        break missingId;
      }

      id = R.id.llContainer2;
      LinearLayout llContainer2 = rootView.findViewById(id);
      if (llContainer2 == null) {
        break missingId;
      }

      id = R.id.llContainer3;
      LinearLayout llContainer3 = rootView.findViewById(id);
      if (llContainer3 == null) {
        break missingId;
      }

      id = R.id.llEmptyView;
      LinearLayout llEmptyView = rootView.findViewById(id);
      if (llEmptyView == null) {
        break missingId;
      }

      id = R.id.llRandom;
      LinearLayout llRandom = rootView.findViewById(id);
      if (llRandom == null) {
        break missingId;
      }

      id = R.id.llRecentSearches;
      LinearLayout llRecentSearches = rootView.findViewById(id);
      if (llRecentSearches == null) {
        break missingId;
      }

      id = R.id.llTrendingSearches;
      LinearLayout llTrendingSearches = rootView.findViewById(id);
      if (llTrendingSearches == null) {
        break missingId;
      }

      id = R.id.lvTrendingSearches;
      RecyclerView lvTrendingSearches = rootView.findViewById(id);
      if (lvTrendingSearches == null) {
        break missingId;
      }

      id = R.id.mScroll;
      NestedScrollView mScroll = rootView.findViewById(id);
      if (mScroll == null) {
        break missingId;
      }

      id = R.id.mScroll2;
      NestedScrollView mScroll2 = rootView.findViewById(id);
      if (mScroll2 == null) {
        break missingId;
      }

      // The resource id is progress_wheel, while the local and the field are named progressWheel.
      id = R.id.progress_wheel;
      ProgressWheel progressWheel = rootView.findViewById(id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.rlLayout;
      RelativeLayout rlLayout = rootView.findViewById(id);
      if (rlLayout == null) {
        break missingId;
      }

      id = R.id.rlSearchBar;
      RelativeLayout rlSearchBar = rootView.findViewById(id);
      if (rlSearchBar == null) {
        break missingId;
      }

      id = R.id.rlSearchLayout;
      RelativeLayout rlSearchLayout = rootView.findViewById(id);
      if (rlSearchLayout == null) {
        break missingId;
      }

      id = R.id.rvCategoryCourses;
      RecyclerView rvCategoryCourses = rootView.findViewById(id);
      if (rvCategoryCourses == null) {
        break missingId;
      }

      id = R.id.rvChildCategories;
      RecyclerView rvChildCategories = rootView.findViewById(id);
      if (rvChildCategories == null) {
        break missingId;
      }

      id = R.id.rvEnrolledCourses;
      RecyclerView rvEnrolledCourses = rootView.findViewById(id);
      if (rvEnrolledCourses == null) {
        break missingId;
      }

      id = R.id.rvMainCategories;
      RecyclerView rvMainCategories = rootView.findViewById(id);
      if (rvMainCategories == null) {
        break missingId;
      }

      id = R.id.rvSearchCategories;
      RecyclerView rvSearchCategories = rootView.findViewById(id);
      if (rvSearchCategories == null) {
        break missingId;
      }

      id = R.id.rvSearchCourses;
      RecyclerView rvSearchCourses = rootView.findViewById(id);
      if (rvSearchCourses == null) {
        break missingId;
      }

      id = R.id.rvSubCategories;
      RecyclerView rvSubCategories = rootView.findViewById(id);
      if (rvSubCategories == null) {
        break missingId;
      }

      id = R.id.rvSuggestions;
      RecyclerView rvSuggestions = rootView.findViewById(id);
      if (rvSuggestions == null) {
        break missingId;
      }

      id = R.id.scroll3;
      NestedScrollView scroll3 = rootView.findViewById(id);
      if (scroll3 == null) {
        break missingId;
      }

      // Typed as View, so this lookup accepts any widget class and can fail only when the id is
      // absent.
      id = R.id.separator;
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The resource id is trans_overlay, while the local and the field are named transOverlay.
      id = R.id.trans_overlay;
      View transOverlay = rootView.findViewById(id);
      if (transOverlay == null) {
        break missingId;
      }

      id = R.id.tvArrange;
      LatoRegularText tvArrange = rootView.findViewById(id);
      if (tvArrange == null) {
        break missingId;
      }

      id = R.id.tvCategoryName3;
      LatoBoldText tvCategoryName3 = rootView.findViewById(id);
      if (tvCategoryName3 == null) {
        break missingId;
      }

      id = R.id.tvCategorySubText;
      LatoRegularText tvCategorySubText = rootView.findViewById(id);
      if (tvCategorySubText == null) {
        break missingId;
      }

      id = R.id.tvCategorySubText2;
      LatoRegularText tvCategorySubText2 = rootView.findViewById(id);
      if (tvCategorySubText2 == null) {
        break missingId;
      }

      id = R.id.tvCategorySubText3;
      LatoRegularText tvCategorySubText3 = rootView.findViewById(id);
      if (tvCategorySubText3 == null) {
        break missingId;
      }

      id = R.id.tvEmptyView;
      LatoRegularEditText tvEmptyView = rootView.findViewById(id);
      if (tvEmptyView == null) {
        break missingId;
      }

      id = R.id.tvEnrollHeader;
      LatoRegularText tvEnrollHeader = rootView.findViewById(id);
      if (tvEnrollHeader == null) {
        break missingId;
      }

      id = R.id.tvExploreAllCourses;
      LatoBoldText tvExploreAllCourses = rootView.findViewById(id);
      if (tvExploreAllCourses == null) {
        break missingId;
      }

      id = R.id.tvExploreOtherCourses;
      LatoBoldText tvExploreOtherCourses = rootView.findViewById(id);
      if (tvExploreOtherCourses == null) {
        break missingId;
      }

      id = R.id.tvJoinLeave;
      LatoBoldText tvJoinLeave = rootView.findViewById(id);
      if (tvJoinLeave == null) {
        break missingId;
      }

      id = R.id.tvNoResults;
      LatoRegularText tvNoResults = rootView.findViewById(id);
      if (tvNoResults == null) {
        break missingId;
      }

      id = R.id.tvProceed;
      LatoRegularText tvProceed = rootView.findViewById(id);
      if (tvProceed == null) {
        break missingId;
      }

      id = R.id.tvSearchPrompt;
      LatoRegularText tvSearchPrompt = rootView.findViewById(id);
      if (tvSearchPrompt == null) {
        break missingId;
      }

      id = R.id.tvWelcomeBack;
      LatoBoldText tvWelcomeBack = rootView.findViewById(id);
      if (tvWelcomeBack == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null; the remaining check is the cast of
      // rootView, which throws ClassCastException if the root is not a RelativeLayout.
      return new ActivitySearchBinding((RelativeLayout) rootView, btnViewCourses,
          cvExploreAllCourses, cvJoinLeave, elvEntranceExams1, elvEntranceExams2, etSearch,
          etSearch1, flRecent, ivBackButton, ivBackButton1, ivClearRecent, ivIconImage,
          ivIconImage2, ivIconImage3, ivSearch, ivSearch2, llContainer1, llContainer2,
          llContainer3, llEmptyView, llRandom, llRecentSearches, llTrendingSearches,
          lvTrendingSearches, mScroll, mScroll2, progressWheel, rlLayout, rlSearchBar,
          rlSearchLayout, rvCategoryCourses, rvChildCategories, rvEnrolledCourses,
          rvMainCategories, rvSearchCategories, rvSearchCourses, rvSubCategories, rvSuggestions,
          scroll3, separator, toolbar, transOverlay, tvArrange, tvCategoryName3, tvCategorySubText,
          tvCategorySubText2, tvCategorySubText3, tvEmptyView, tvEnrollHeader, tvExploreAllCourses,
          tvExploreOtherCourses, tvJoinLeave, tvNoResults, tvProceed, tvSearchPrompt,
          tvWelcomeBack);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so a missing
    // tvWelcomeBack yields a message ending in id/tvWelcomeBack.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers of bind and inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
