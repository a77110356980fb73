package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.airbnb.lottie.LottieAnimationView;
import com.valmerix.gatemech.R;

/** Binding for layout_placeholder.xml. */
public final class PlaceholderBinding {
  private LinearLayout rootView;

  public LinearLayout llPlaceholder;
  public LottieAnimationView loadingAnimation;
  public TextView tvPlaceholder;
  public LinearLayout llNoInternet;
  public TextView btnRetry;

  private PlaceholderBinding() {
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static PlaceholderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PlaceholderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PlaceholderBinding bind(View rootView) {
    PlaceholderBinding b = new PlaceholderBinding();
    b.rootView = (LinearLayout) rootView;
    b.llPlaceholder = rootView.findViewById(R.id.llPlaceholder);
    b.loadingAnimation = rootView.findViewById(R.id.loadingAnimation);
    b.tvPlaceholder = rootView.findViewById(R.id.tvPlaceholder);
    b.llNoInternet = rootView.findViewById(R.id.llNoInternet);
    b.btnRetry = rootView.findViewById(R.id.tvTryAgain);
    return b;
  }
}
