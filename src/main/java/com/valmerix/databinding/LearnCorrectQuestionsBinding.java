/*
 * Inflates or wraps learn_correct_questions and exposes its container and message text. Every path
 * ends in bind, which casts the root to LinearLayout and fills each field from findViewById. No
 * lookup is null-checked, so a missing ID leaves that field null rather than failing here.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.valmerix.gatemech.R;

/** Binding for learn_correct_questions.xml. */
public final class LearnCorrectQuestionsBinding {
  private LinearLayout rootView;

  public LinearLayout container;
  public TextView tvMessage;

  private LearnCorrectQuestionsBinding() {
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static LearnCorrectQuestionsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LearnCorrectQuestionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView means the returned root is always the inflated
    // layout, never parent. The one-argument overload passes null and false, so it never touches a
    // parent.
    View root = inflater.inflate(R.layout.learn_correct_questions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LearnCorrectQuestionsBinding bind(View rootView) {
    LearnCorrectQuestionsBinding b = new LearnCorrectQuestionsBinding();
    b.rootView = (LinearLayout) rootView;
    b.container = rootView.findViewById(R.id.container);
    b.tvMessage = rootView.findViewById(R.id.tvMessage);
    return b;
  }
}
