/*
 * Inflates layout activity_new_profile and looks up each of its views once, by id, exposing them
 * as final fields. The profile screen can then use them without calling findViewById again. The
 * included loading layout gets its own binding. None of the lookups is checked, so an id missing
 * from the layout leaves its field null. The layout's root view must be a FrameLayout, because
 * inflate casts it.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valmerix.gatemech.R;

/** Binding for a user's profile page, inflated from activity_new_profile. */
public final class ActivityNewProfileBinding {
  private final FrameLayout rootView;

  /**
   * Nested binding for the included view with id layoutLoading, built in the constructor.
   */
  public final LayoutLoadingBinding layoutLoading;

  public final ViewPager viewPager;

  public final TabLayout tabLayout;

  /**
   * Only the view is held here; its text and click handling are set by the screen using this
   * binding.
   */
  public final TextView tvFollow;

  public final TextView tvInfinity;

  public final LinearLayout llLevel;

  public final LinearLayout llTeacherCounts;

  public final LinearLayout llStudentCounts;

  public final TextView tvLearningTime;

  public final TextView tvCorrectAnswers;

  /**
   * Each ll…Count container here is paired with the tv…Count text view that follows it.
   */
  public final LinearLayout llStudentCount;

  public final TextView tvStudentCount;

  public final LinearLayout llCourseCount;

  public final TextView tvCourseCount;

  public final LinearLayout llAnswerCount;

  public final TextView tvAnswerCount;

  public final LinearLayout llDocVideoCount;

  public final TextView tvDocVideoCount;

  public final LinearLayout llTestCount;

  public final TextView tvTestCount;

  public final TextView tvName;

  public final TextView tvLevel;

  public final LinearLayout llAbout;

  public final TextView tvAbout;

  /**
   * Found by id like the others, with no check that the layout contains it.
   */
  public final TextView tvReadMore;

  public final ImageView ivProfileImage;

  /**
   * Private: the only way to get an instance is inflate, which supplies the cast root.
   */
  private ActivityNewProfileBinding(FrameLayout rootView) {
    this.rootView = rootView;
    // The included view is passed to LayoutLoadingBinding.bind exactly as findViewById returned
    // it, with no null check here.
    this.layoutLoading = LayoutLoadingBinding.bind(rootView.findViewById(R.id.layoutLoading));
    this.viewPager = rootView.findViewById(R.id.viewPager);
    this.tabLayout = rootView.findViewById(R.id.tabLayout);
    this.tvFollow = rootView.findViewById(R.id.tvFollow);
    this.tvInfinity = rootView.findViewById(R.id.tvInfinity);
    this.llLevel = rootView.findViewById(R.id.llLevel);
    this.llTeacherCounts = rootView.findViewById(R.id.llTeacherCounts);
    this.llStudentCounts = rootView.findViewById(R.id.llStudentCounts);
    this.tvLearningTime = rootView.findViewById(R.id.tvLearningTime);
    this.tvCorrectAnswers = rootView.findViewById(R.id.tvCorrectAnswers);
    this.llStudentCount = rootView.findViewById(R.id.llStudentCount);
    this.tvStudentCount = rootView.findViewById(R.id.tvStudentCount);
    this.llCourseCount = rootView.findViewById(R.id.llCourseCount);
    this.tvCourseCount = rootView.findViewById(R.id.tvCourseCount);
    this.llAnswerCount = rootView.findViewById(R.id.llAnswerCount);
    this.tvAnswerCount = rootView.findViewById(R.id.tvAnswerCount);
    this.llDocVideoCount = rootView.findViewById(R.id.llDocVideoCount);
    this.tvDocVideoCount = rootView.findViewById(R.id.tvDocVideoCount);
    this.llTestCount = rootView.findViewById(R.id.llTestCount);
    this.tvTestCount = rootView.findViewById(R.id.tvTestCount);
    this.tvName = rootView.findViewById(R.id.tvName);
    this.tvLevel = rootView.findViewById(R.id.tvLevel);
    this.llAbout = rootView.findViewById(R.id.llAbout);
    this.tvAbout = rootView.findViewById(R.id.tvAbout);
    this.tvReadMore = rootView.findViewById(R.id.tvReadMore);
    // Every assignment searches the whole tree below rootView, so the ids must be unique within
    // this layout.
    this.ivProfileImage = rootView.findViewById(R.id.ivProfileImage);
  }

  /**
   * Returns the same FrameLayout the fields were found in; the caller attaches it, for example
   * with setContentView.
   */
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityNewProfileBinding inflate(LayoutInflater inflater) {
    // The layout is inflated with no parent and is not attached. The cast throws
    // ClassCastException if the layout's root is not a FrameLayout.
    return new ActivityNewProfileBinding((FrameLayout) inflater.inflate(R.layout.activity_new_profile, null, false));
  }
}
