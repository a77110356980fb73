/*
 * Inflates the asked-questions layout with no parent and resolves its empty-state views,
 * swipe-refresh container and ask-question text once, so callers read fields instead of repeating
 * lookups. Each lookup is plain findViewById, so a field is null when the layout lacks that id.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.gatemech.R;

/** Binding for fragment_asked_questions. */
public final class FragmentAskedQuestionsBinding {
  private final LinearLayout rootView;

  public final LinearLayout llEmptyState;

  public final SwipeRefreshLayout mSwipeRefreshLayout;

  public final TextView tvAskQuestion;

  public final TextView tvEmptyState;

  private FragmentAskedQuestionsBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.llEmptyState = rootView.findViewById(R.id.llEmptyState);
    this.mSwipeRefreshLayout = rootView.findViewById(R.id.mSwipeRefreshLayout);
    this.tvAskQuestion = rootView.findViewById(R.id.tvAskQuestion);
    this.tvEmptyState = rootView.findViewById(R.id.tvEmptyState);
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so no container supplies layout params for the root. The cast requires
   * the layout's root element to be a LinearLayout.
   */
  public static FragmentAskedQuestionsBinding inflate(LayoutInflater inflater) {
    return new FragmentAskedQuestionsBinding((LinearLayout) inflater.inflate(R.layout.fragment_asked_questions, null, false));
  }
}
