/*
 * Inflates or wraps learn_streak_progress and exposes a container, streak and minutes texts, a
 * progress bar and completed and remaining texts. bind casts the root to LinearLayout and fills
 * every field from an unchecked findViewById. A missing ID leaves its field null.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.valmerix.gatemech.R;

/** Binding for learn_streak_progress.xml. */
public final class LearnStreakProgressBinding {
  private LinearLayout rootView;

  public LinearLayout container;
  public TextView tvStreak;
  public TextView tvMinutes;
  public ProgressBar progressBar;
  public TextView tvCompleted;
  public TextView tvLeft;

  private LearnStreakProgressBinding() {
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static LearnStreakProgressBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LearnStreakProgressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.learn_streak_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LearnStreakProgressBinding bind(View rootView) {
    LearnStreakProgressBinding b = new LearnStreakProgressBinding();
    b.rootView = (LinearLayout) rootView;
    // container reads cvStreak but is typed LinearLayout. Assigning it casts the found view, so a
    // view of any other class there throws ClassCastException during bind.
    b.container = rootView.findViewById(R.id.cvStreak);
    b.tvStreak = rootView.findViewById(R.id.tvStreak);
    b.tvMinutes = rootView.findViewById(R.id.tvMinutes);
    b.progressBar = rootView.findViewById(R.id.progressBar);
    b.tvCompleted = rootView.findViewById(R.id.tvCompleted);
    b.tvLeft = rootView.findViewById(R.id.tvLeft);
    return b;
  }
}
