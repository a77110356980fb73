/*
 * Inflates recommended_test, and the constructor looks up the tab strip, the view pager and three
 * stat texts by id. The included error layout is wrapped in the nested ErrorLayout, which looks up
 * its own four views only inside that included root. Lookups are unchecked, so a missing id leaves
 * a null field. If the errorLayout include itself is missing, ErrorLayout's constructor calls
 * findViewById on null and throws.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.valmerix.gatemech.R;

/** Binding for R.layout.recommended_test: the tests hub with its stats and tabs. */
public final class RecommendedTestBinding {
  private final LinearLayout rootView;
  public final TabLayout tabLayout;
  public final TextView tvAccuracy;
  public final TextView tvAttemptedQuestions;
  public final TextView tvTimePerQuestion;
  public final ViewPager viewPager;
  public final ErrorLayout errorLayout;

  private RecommendedTestBinding(LinearLayout rootView) {
    this.rootView = rootView;
    tabLayout = rootView.findViewById(R.id.tabLayout);
    tvAccuracy = rootView.findViewById(R.id.tvAccuracy);
    tvAttemptedQuestions = rootView.findViewById(R.id.tvAttemptedQuestions);
    tvTimePerQuestion = rootView.findViewById(R.id.tvTimePerQuestion);
    viewPager = rootView.findViewById(R.id.viewPager);
    // The included root is found first and passed in, so the four error views are searched only in
    // that subtree.
    errorLayout = new ErrorLayout(rootView.findViewById(R.id.errorLayout));
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static RecommendedTestBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RecommendedTestBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recommended_test, parent, false);
    // The one-argument inflate passes false, so it never reaches addView. Passing true with a null
    // parent throws here.
    if (attachToParent) parent.addView(root);
    return new RecommendedTestBinding((LinearLayout) root);
  }

  /** The views of the included layout errorLayout. */
  public static final class ErrorLayout {
    public final View errorContainer;
    public final View noInternetView;
    public final TextView tvErrorMessage;
    public final TextView tvRetry;

    /**
     * The constructor is package-private, so ErrorLayout instances are made only by this binding's
     * constructor.
     */
    ErrorLayout(View root) {
      errorContainer = root.findViewById(R.id.errorContainer);
      noInternetView = root.findViewById(R.id.noInternetView);
      tvErrorMessage = root.findViewById(R.id.tvErrorMessage);
      tvRetry = root.findViewById(R.id.tvRetry);
    }
  }
}
