/*
 * Inflates layout attempt_popup and holds its two text views: one to attempt the test again and
 * one to view the result. The root is kept as a plain View.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valmerix.gatemech.R;

/** Binding for R.layout.attempt_popup: the second-attempt choice of a test. */
public final class AttemptPopupBinding {

  private final View rootView;
  public final TextView tvAttemptAgain;
  public final TextView tvViewResult;

  private AttemptPopupBinding(View rootView) {
    this.rootView = rootView;
    tvAttemptAgain = rootView.findViewById(R.id.tvAttemptAgain);
    tvViewResult = rootView.findViewById(R.id.tvViewResult);
  }

  public View getRoot() {
    return rootView;
  }

  public static AttemptPopupBinding inflate(LayoutInflater inflater) {
    // Inflated with no parent; the caller places the root, for example in a popup or dialog.
    return new AttemptPopupBinding(inflater.inflate(R.layout.attempt_popup, null, false));
  }
}
