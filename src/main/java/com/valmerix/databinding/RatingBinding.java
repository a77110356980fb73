package com.valmerix.databinding;

import android.view.View;

/** Binding for a view that the course layout includes; no view inside it is looked up. */
public final class RatingBinding {

  private final View rootView;

  private RatingBinding(View rootView) {
    this.rootView = rootView;
  }

  public View getRoot() {
    return rootView;
  }

  /**
   * Rejects a null root with a NullPointerException naming "rootView"; any View type is accepted.
   */
  public static RatingBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new RatingBinding(rootView);
  }
}
