/*
 * Inflates the upvoted-questions layout without a parent and resolves its empty-state container
 * and text and its swipe-refresh container by id. Lookups use plain findViewById, so an id the
 * layout lacks leaves that field null.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.gatemech.R;

/** Binding for fragment_upvoted_questions. */
public final class FragmentUpvotedQuestionsBinding {
  private final LinearLayout rootView;

  public final LinearLayout llEmptyState;

  public final SwipeRefreshLayout mSwipeRefreshLayout;

  public final TextView tvEmptyState;

  private FragmentUpvotedQuestionsBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.llEmptyState = rootView.findViewById(R.id.llEmptyState);
    this.mSwipeRefreshLayout = rootView.findViewById(R.id.mSwipeRefreshLayout);
    this.tvEmptyState = rootView.findViewById(R.id.tvEmptyState);
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a LinearLayout for this cast to succeed.
   */
  public static FragmentUpvotedQuestionsBinding inflate(LayoutInflater inflater) {
    return new FragmentUpvotedQuestionsBinding((LinearLayout) inflater.inflate(R.layout.fragment_upvoted_questions, null, false));
  }
}
