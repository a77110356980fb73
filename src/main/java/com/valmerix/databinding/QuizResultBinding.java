/*
 * Inflates quiz_result, or wraps an existing tree, and binds the ad container and the result card,
 * both of which must exist. bind looks up each id in turn. The first one not found breaks out of
 * the labeled block to the error path. Only when both are found is the root cast to
 * SwipeRefreshLayout and the binding built.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.gatemech.R;

/** Binding for the scorecard, inflated from quiz_result: the views the fragment binds by field. */
public final class QuizResultBinding {
  private final SwipeRefreshLayout rootView;

  public final FrameLayout adContainer;

  public final CardView cvResultPrivate;

  private QuizResultBinding(SwipeRefreshLayout rootView, FrameLayout adContainer, CardView cvResultPrivate) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.cvResultPrivate = cvResultPrivate;
  }

  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  public static QuizResultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.quiz_result, parent, false);
    if (attachToParent)
      parent.addView(root);
    return bind(root);
  }

  public static QuizResultBinding bind(View rootView) {
    int id;
    // id always holds the id being tried, so after a break it names the missing view. For example,
    // if adContainer is absent, cvResultPrivate is never looked up.
    missingId: {
      id = R.id.adContainer;
      FrameLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.cvResultPrivate;
      CardView cvResultPrivate = rootView.findViewById(id);
      if (cvResultPrivate == null) {
        break missingId;
      }

      return new QuizResultBinding((SwipeRefreshLayout) rootView, adContainer, cvResultPrivate);
    }
    // getResourceName turns the numeric id into its package-qualified name, so the exception names
    // the exact view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
