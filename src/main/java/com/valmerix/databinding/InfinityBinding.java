package com.valmerix.databinding;

import android.view.View;

/** Binding for a view that the course layout includes; no view inside it is looked up. */
public final class InfinityBinding {

  private final View rootView;

  private InfinityBinding(View rootView) {
    this.rootView = rootView;
  }

  public View getRoot() {
    return rootView;
  }

  /**
   * Only checks that rootView is non-null; null throws NullPointerException with the message
   * "rootView".
   */
  public static InfinityBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new InfinityBinding(rootView);
  }
}
