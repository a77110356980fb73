/*
 * Inflates profile_fragment with no parent, and the constructor looks up the two stat rows and
 * their count texts. The root is cast to LinearLayout, so the layout's top element must be one.
 * Lookups are unchecked, so a missing id leaves a null field.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmerix.gatemech.R;

/** Binding for my profile, inflated from profile_fragment: the counts it binds by field. */
public final class ProfileFragmentBinding {
  private final LinearLayout rootView;

  public final LinearLayout llCorrectAnswers;

  public final LinearLayout llLearningMinutes;

  public final TextView tvCorrectAnswers;

  public final TextView tvLearningMinutes;

  private ProfileFragmentBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.llCorrectAnswers = rootView.findViewById(R.id.llCorrectAnswers);
    this.llLearningMinutes = rootView.findViewById(R.id.llLearningMinutes);
    this.tvCorrectAnswers = rootView.findViewById(R.id.tvCorrectAnswers);
    this.tvLearningMinutes = rootView.findViewById(R.id.tvLearningMinutes);
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ProfileFragmentBinding inflate(LayoutInflater inflater) {
    // A null parent means no parent layout params are applied during inflation.
    return new ProfileFragmentBinding((LinearLayout) inflater.inflate(R.layout.profile_fragment, null, false));
  }
}
