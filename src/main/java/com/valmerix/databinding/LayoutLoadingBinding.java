/*
 * Gives typed access to the loading overlay's views from a view that already exists. bind casts
 * that view to LinearLayout, so any other root type throws ClassCastException, and the constructor
 * then looks up the animation, the error block and the quote text beneath it.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.valmerix.gatemech.R;

/** Binding for the included loading overlay, layout_loading: the animation, a quote and an error. */
public final class LayoutLoadingBinding {
  private final LinearLayout rootView;

  public final LottieAnimationView animationView;

  public final LinearLayout llError;

  public final LinearLayout llLoading;

  public final TextView tvQuote;

  private LayoutLoadingBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.animationView = rootView.findViewById(R.id.animationView);
    this.llError = rootView.findViewById(R.id.llError);
    // llLoading is the root itself, not a child lookup, so it always equals getRoot().
    this.llLoading = rootView;
    this.tvQuote = rootView.findViewById(R.id.tvQuote);
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutLoadingBinding bind(View rootView) {
    return new LayoutLoadingBinding((LinearLayout) rootView);
  }
}
