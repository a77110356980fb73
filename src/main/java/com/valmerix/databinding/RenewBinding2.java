package com.valmerix.databinding;

import android.view.View;

/** Binding for a view that the course layout includes; no view inside it is looked up. */
public final class RenewBinding2 {

  private final View rootView;

  private RenewBinding2(View rootView) {
    this.rootView = rootView;
  }

  public View getRoot() {
    return rootView;
  }

  /**
   * Rejects a null root with a NullPointerException naming "rootView"; any View type is accepted.
   */
  public static RenewBinding2 bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new RenewBinding2(rootView);
  }
}
