/*
 * Binds the search-question layout: a swipe-to-refresh container, a nested placeholder layout, a
 * RecyclerView of results and a TextView, all under a RelativeLayout root. inflate creates the
 * tree and passes it to bind. bind resolves each view by ID and throws on the first one that is
 * missing. The placeholder is kept not as a raw View but as its own PlaceholderBinding, so callers
 * reach its inner views through that object.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.gatemech.R;

public final class FragmentSearchQuestionBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Holds a nested binding rather than a view; the placeholder root is found by ID placeholder and
   * passed to PlaceholderBinding.bind.
   */
  @NonNull
  public final PlaceholderBinding placeholder;

  @NonNull
  public final RecyclerView searchResults;

  @NonNull
  public final TextView number;

  private FragmentSearchQuestionBinding(@NonNull RelativeLayout rootView,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull PlaceholderBinding placeholder,
      @NonNull RecyclerView searchResults, @NonNull TextView number) {
    this.rootView = rootView;
    this.swipeRefresh = swipeRefresh;
    this.placeholder = placeholder;
    this.searchResults = searchResults;
    this.number = number;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given false, so the layout root comes back and parent only lends layout
    // params; attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchQuestionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mSwipeRefreshLayout;
      SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.placeholder;
      View placeholder = rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }
      // Built as soon as the placeholder view is found, before rvSearchResults and tvNumber are
      // checked, so this call runs even if a later view turns out to be missing.
      PlaceholderBinding binding_placeholder = PlaceholderBinding.bind(placeholder);

      id = R.id.rvSearchResults;
      RecyclerView searchResults = rootView.findViewById(id);
      if (searchResults == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView number = rootView.findViewById(id);
      if (number == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a RelativeLayout.
      return new FragmentSearchQuestionBinding((RelativeLayout) rootView, swipeRefresh,
          binding_placeholder, searchResults, number);
    }
    // On a break, id holds whichever of mSwipeRefreshLayout, placeholder, rvSearchResults or
    // tvNumber was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
