/*
 * Builds the placeholder screen's view holder, either by inflating layout_placeholder or by
 * wrapping a view tree that already exists. Both routes end in bind, which looks up the loading,
 * message, no-internet and progress views by id and stores each in a public field. No lookup is
 * checked, so an id missing from the layout leaves its field null and does not fail.
 */
package com.valmerix.databinding;

import com.valmerix.util.ProgressWheel;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.airbnb.lottie.LottieAnimationView;
import com.valmerix.gatemech.R;

/** Binding for layout_placeholder.xml. */
public final class PlaceholderBinding {
  private View rootView;

  public LinearLayout llPlaceholder;
  public LottieAnimationView loadingAnimation;
  public TextView tvPlaceholder;
  public LinearLayout llNoInternet;
  public TextView btnRetry;
  public View placeholderLayout;
  public TextView placeholderText;
  public ProgressWheel progressWheel;
  public View errorView;

  private PlaceholderBinding() {
  }

  public View getRoot() {
    return rootView;
  }

  public static PlaceholderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PlaceholderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching and is then added by hand, so the parent supplies
    // layout params and the view is added exactly once. Passing true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.layout_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PlaceholderBinding bind(View rootView) {
    PlaceholderBinding b = new PlaceholderBinding();
    b.rootView = rootView;
    b.llPlaceholder = rootView.findViewById(R.id.llPlaceholder);
    b.loadingAnimation = rootView.findViewById(R.id.loadingAnimation);
    b.tvPlaceholder = rootView.findViewById(R.id.tvPlaceholder);
    b.llNoInternet = rootView.findViewById(R.id.llNoInternet);
    // The btnRetry field is found through the id tvTryAgain.
    b.btnRetry = rootView.findViewById(R.id.tvTryAgain);
    b.placeholderLayout = rootView.findViewById(R.id.rlPlaceholder);
    // placeholderText points to the same TextView as tvPlaceholder, so changing one changes the
    // other.
    b.placeholderText = b.tvPlaceholder;
    b.progressWheel = rootView.findViewById(R.id.progress_wheel);
    // errorView is the same view as llNoInternet, not a separate lookup.
    b.errorView = b.llNoInternet;
    return b;
  }
}
