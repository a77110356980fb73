/*
 * Inflates or wraps learn_rating and exposes its title and two action texts. bind casts the root
 * to LinearLayout and looks each view up by ID without null checks. Two of the fields carry names
 * that differ from the view IDs they read.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.valmerix.gatemech.R;

/** Binding for learn_rating.xml. */
public final class LearnRatingBinding {
  private LinearLayout rootView;

  public TextView tvRatingTitle;
  public TextView btnRateNow;
  public TextView btnLater;

  private LearnRatingBinding() {
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static LearnRatingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LearnRatingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.learn_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LearnRatingBinding bind(View rootView) {
    LearnRatingBinding b = new LearnRatingBinding();
    b.rootView = (LinearLayout) rootView;
    b.tvRatingTitle = rootView.findViewById(R.id.tvRatingTitle);
    // btnRateNow reads the view tvOkay, and btnLater reads tvNotNow, so renaming a field here does
    // not follow a change to the layout IDs.
    b.btnRateNow = rootView.findViewById(R.id.tvOkay);
    b.btnLater = rootView.findViewById(R.id.tvNotNow);
    return b;
  }
}
