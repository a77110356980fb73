/*
 * Inflates the learn-test screen under a FrameLayout root and resolves its shortcut cards, its
 * recommended, popular and weak-topic lists, and two included sub-layouts for an ad card and for
 * loading progress. The one-argument inflate delegates with a null parent, while the
 * three-argument one lets the caller supply a parent. Fields come from plain findViewById, so a
 * missing id leaves a null. The nested bindings search only below their include's root.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.valmerix.gatemech.R;

/** Binding for R.layout.fragment_learn_test: recommended and popular tests, and the test shortcuts. */
public final class FragmentLearnTestBinding {
  private final FrameLayout rootView;
  public final View cvDynamicTestOthers;
  public final View cvMarkedForReview;
  public final View cvUnAttemptedTest;
  public final View noRecommendationsLayout;
  public final View popularLayout;
  public final View recommendationsHeader;
  public final View recommendedLayout;
  public final RecyclerView rvPopular;
  public final RecyclerView rvRecommended;
  public final RecyclerView rvWeakTopics;
  public final AdLayout adLayout;
  public final ProgressLayout progressLayout;

  private FragmentLearnTestBinding(FrameLayout rootView) {
    this.rootView = rootView;
    cvDynamicTestOthers = rootView.findViewById(R.id.cvDynamicTestOthers);
    cvMarkedForReview = rootView.findViewById(R.id.cvMarkedForReview);
    cvUnAttemptedTest = rootView.findViewById(R.id.cvUnAttemptedTest);
    noRecommendationsLayout = rootView.findViewById(R.id.noRecommendationsLayout);
    popularLayout = rootView.findViewById(R.id.popularLayout);
    recommendationsHeader = rootView.findViewById(R.id.recommendationsHeader);
    recommendedLayout = rootView.findViewById(R.id.recommendedLayout);
    rvPopular = rootView.findViewById(R.id.rvPopular);
    rvRecommended = rootView.findViewById(R.id.rvRecommended);
    rvWeakTopics = rootView.findViewById(R.id.rvWeakTopics);
    // Both includes must be present. The nested constructors dereference the view found here, so a
    // missing adLayout or progressLayout throws NullPointerException during construction.
    adLayout = new AdLayout(rootView.findViewById(R.id.adLayout));
    progressLayout = new ProgressLayout(rootView.findViewById(R.id.progressLayout));
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentLearnTestBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. Inflating with attach false and then
   * calling addView keeps the parent's layout params on the root. It also means the binding is
   * built from the inflated view, since an attached inflate would return the parent instead.
   */
  public static FragmentLearnTestBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_learn_test, parent, false);
    if (attachToParent) parent.addView(root);
    // The cast needs the layout's root to be a FrameLayout.
    return new FragmentLearnTestBinding((FrameLayout) root);
  }

  /** The views of the included layout adLayout. */
  public static final class AdLayout {
    public final TextView adBadge;
    public final TextView adButton;
    public final View adCard;
    public final TextView adDescription;
    public final TextView adFooter;
    public final ImageView adIcon;
    public final TextView adSubtitle;
    public final TextView adTitle;

    AdLayout(View root) {
      adBadge = root.findViewById(R.id.adBadge);
      adButton = root.findViewById(R.id.adButton);
      adCard = root.findViewById(R.id.adCard);
      adDescription = root.findViewById(R.id.adDescription);
      adFooter = root.findViewById(R.id.adFooter);
      adIcon = root.findViewById(R.id.adIcon);
      adSubtitle = root.findViewById(R.id.adSubtitle);
      adTitle = root.findViewById(R.id.adTitle);
    }
  }

  /** The views of the included layout progressLayout. */
  public static final class ProgressLayout {
    public final LottieAnimationView animationView;
    public final View loadingContainer;
    public final View noInternetView;
    public final View retryButton;
    public final TextView tvMessage;

    /**
     * retryButton is typed as a plain View, so any view class under that id fits. tvMessage must
     * be a TextView, or the assignment fails with ClassCastException.
     */
    ProgressLayout(View root) {
      animationView = root.findViewById(R.id.animationView);
      loadingContainer = root.findViewById(R.id.loadingContainer);
      noInternetView = root.findViewById(R.id.noInternetView);
      retryButton = root.findViewById(R.id.retryButton);
      tvMessage = root.findViewById(R.id.tvMessage);
    }
  }
}
