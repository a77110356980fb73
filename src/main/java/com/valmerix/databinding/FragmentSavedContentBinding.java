/*
 * Inflates the saved-content layout and resolves its list, swipe-refresh container, empty-state
 * views, header row and placeholder. Header and Placeholder are given the whole root rather than
 * an include's root, so their ids are searched across the entire tree. Lookups use plain
 * findViewById and leave null for any id the layout lacks.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.gatemech.R;
import com.valmerix.util.ProgressWheel;

/** Binding for the saved documents and videos, inflated from fragment_saved_content. */
public final class FragmentSavedContentBinding {
  private final LinearLayout rootView;

  public final Header layoutHeader;

  public final LinearLayout llEmpty;

  public final SwipeRefreshLayout mSwipeRefreshLayout;

  public final Placeholder placeholder;

  public final RecyclerView rvSavedContent;

  public final TextView tvEmpty;

  /** The list's header. */
  public static final class Header {
    public final LinearLayout llHeader;

    Header(LinearLayout root) {
      llHeader = root.findViewById(R.id.llHeader);
    }
  }

  /** The loading, error and no-internet placeholder over the list. */
  public static final class Placeholder {
    public final LinearLayout llNoInternet;
    public final ProgressWheel progressWheel;
    public final RelativeLayout rlPlaceholder;
    public final TextView tvPlaceholder;
    public final TextView tvTryAgain;

    Placeholder(LinearLayout root) {
      llNoInternet = root.findViewById(R.id.llNoInternet);
      // Reads the id progress_wheel, whose spelling differs from the field. The view must be a
      // ProgressWheel, or the assignment fails with ClassCastException.
      progressWheel = root.findViewById(R.id.progress_wheel);
      rlPlaceholder = root.findViewById(R.id.rlPlaceholder);
      tvPlaceholder = root.findViewById(R.id.tvPlaceholder);
      tvTryAgain = root.findViewById(R.id.tvTryAgain);
    }
  }

  private FragmentSavedContentBinding(LinearLayout rootView) {
    this.rootView = rootView;
    // Passes the root itself, so llHeader is found wherever it sits in the layout. If the id
    // appears more than once, the first match in traversal order is taken.
    this.layoutHeader = new Header(rootView);
    this.llEmpty = rootView.findViewById(R.id.llEmpty);
    this.mSwipeRefreshLayout = rootView.findViewById(R.id.mSwipeRefreshLayout);
    this.placeholder = new Placeholder(rootView);
    this.rvSavedContent = rootView.findViewById(R.id.rvSavedContent);
    this.tvEmpty = rootView.findViewById(R.id.tvEmpty);
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflated without a parent; the cast needs a LinearLayout root.
   */
  public static FragmentSavedContentBinding inflate(LayoutInflater inflater) {
    return new FragmentSavedContentBinding((LinearLayout) inflater.inflate(R.layout.fragment_saved_content, null, false));
  }
}
