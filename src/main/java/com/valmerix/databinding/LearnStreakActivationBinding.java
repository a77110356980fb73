/*
 * Inflates or wraps learn_streak_activation and exposes a container, a streak text, a progress
 * bar, completed and remaining texts, and a start action. bind casts the root to LinearLayout and
 * assigns each field from findViewById with no null checks. Two fields read IDs named differently
 * from the fields.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.valmerix.gatemech.R;

/** Binding for learn_streak_activation.xml. */
public final class LearnStreakActivationBinding {
  private LinearLayout rootView;

  public LinearLayout container;
  public TextView tvStreak;
  public ProgressBar progressBar;
  public TextView tvCompleted;
  public TextView tvLeft;
  public TextView btnStartStreak;

  private LearnStreakActivationBinding() {
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static LearnStreakActivationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LearnStreakActivationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.learn_streak_activation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LearnStreakActivationBinding bind(View rootView) {
    LearnStreakActivationBinding b = new LearnStreakActivationBinding();
    b.rootView = (LinearLayout) rootView;
    // container reads rlStreakActivation and is typed LinearLayout, so that view must be a
    // LinearLayout or this cast throws ClassCastException.
    b.container = rootView.findViewById(R.id.rlStreakActivation);
    b.tvStreak = rootView.findViewById(R.id.tvStreak);
    b.progressBar = rootView.findViewById(R.id.progressBar);
    b.tvCompleted = rootView.findViewById(R.id.tvCompleted);
    b.tvLeft = rootView.findViewById(R.id.tvLeft);
    // btnStartStreak reads the ID tvStartStreak.
    b.btnStartStreak = rootView.findViewById(R.id.tvStartStreak);
    return b;
  }
}
