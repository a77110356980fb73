/*
 * Inflates or wraps learn_card_container and exposes its one child view. Both inflate overloads
 * end in bind, which casts the root to LinearLayout and looks up container by ID with no null
 * check, so a missing ID leaves the field null.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.valmerix.gatemech.R;

/** Binding for learn_card_container.xml. */
public final class LearnCardContainerBinding {
  private LinearLayout rootView;

  public LinearLayout container;

  private LearnCardContainerBinding() {
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static LearnCardContainerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LearnCardContainerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so parent only supplies layout params. Any attach happens
    // next through addView, and there attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.learn_card_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LearnCardContainerBinding bind(View rootView) {
    LearnCardContainerBinding b = new LearnCardContainerBinding();
    b.rootView = (LinearLayout) rootView;
    b.container = rootView.findViewById(R.id.container);
    return b;
  }
}
