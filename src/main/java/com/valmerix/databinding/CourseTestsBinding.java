/*
 * Inflates layout course_tests and holds its two lists, an expandable list of tests and a recycler
 * of courses. It also wraps two included layouts in nested holders: an ad banner and a placeholder
 * with loading, no-internet, retry and join-courses views. The screen switches between these
 * views; the binding only finds them. The root must be a RelativeLayout.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.valmerix.gatemech.R;

/** Binding for R.layout.course_tests: courses with unattempted tests, and a course's tests. */
public final class CourseTestsBinding {
  private final RelativeLayout rootView;
  /**
   * Expandable list of a course's tests, grouped under parent rows.
   */
  public final ExpandableListView elvTests;
  public final RecyclerView rvCourses;
  public final AdBanner adBanner;
  public final Placeholder placeholder;

  private CourseTestsBinding(RelativeLayout rootView) {
    this.rootView = rootView;
    elvTests = rootView.findViewById(R.id.elvTests);
    rvCourses = rootView.findViewById(R.id.rvCourses);
    // The included view with id adBanner is looked up first, and AdBanner then searches inside it,
    // so a missing include throws NullPointerException here.
    adBanner = new AdBanner(rootView.findViewById(R.id.adBanner));
    // Same pattern for the placeholder include; its inner ids are searched only within that
    // included view.
    placeholder = new Placeholder(rootView.findViewById(R.id.placeholder));
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static CourseTestsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CourseTestsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand, so the cast applies to the layout's own root. Parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.course_tests, parent, false);
    if (attachToParent) parent.addView(root);
    return new CourseTestsBinding((RelativeLayout) root);
  }

  /** The views of the included layout adBanner. */
  public static final class AdBanner {
    public final TextView adCta;
    public final TextView adDetails;
    public final TextView adFooter;
    public final TextView adHeader;
    public final ImageView adImage;
    /**
     * Held as a plain View, enough to show or hide the whole banner.
     */
    public final View llAdBanner;
    public final TextView tvAdSubtext;
    public final TextView tvAdText;

    /**
     * Package-private: built only by the outer binding, from the included view.
     */
    AdBanner(View root) {
      adCta = root.findViewById(R.id.adCta);
      adDetails = root.findViewById(R.id.adDetails);
      adFooter = root.findViewById(R.id.adFooter);
      adHeader = root.findViewById(R.id.adHeader);
      adImage = root.findViewById(R.id.adImage);
      llAdBanner = root.findViewById(R.id.llAdBanner);
      tvAdSubtext = root.findViewById(R.id.tvAdSubtext);
      tvAdText = root.findViewById(R.id.tvAdText);
    }
  }

  /** The views of the included layout placeholder. */
  public static final class Placeholder {
    public final View btnJoinCourses;
    public final TextView btnRetry;
    public final View llNoInternet;
    public final View llPlaceholder;
    /**
     * Lottie view for the loading state; the screen starts and stops it.
     */
    public final LottieAnimationView loadingAnimation;
    public final View retryView;
    public final TextView tvJoinCourses;
    public final TextView tvPlaceholder;

    /**
     * Lookups are not checked, so a view missing from the placeholder layout leaves its field
     * null.
     */
    Placeholder(View root) {
      btnJoinCourses = root.findViewById(R.id.btnJoinCourses);
      btnRetry = root.findViewById(R.id.btnRetry);
      llNoInternet = root.findViewById(R.id.llNoInternet);
      llPlaceholder = root.findViewById(R.id.llPlaceholder);
      loadingAnimation = root.findViewById(R.id.loadingAnimation);
      retryView = root.findViewById(R.id.retryView);
      tvJoinCourses = root.findViewById(R.id.tvJoinCourses);
      tvPlaceholder = root.findViewById(R.id.tvPlaceholder);
    }
  }
}
