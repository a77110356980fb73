/*
 * Binds layout activity_test_course: a chapter list and an included toolbar whose back icon and
 * title are wrapped in a nested Toolbar holder. inflate creates the tree and attaches it to the
 * parent only if asked. The root must be a LinearLayout because of the cast.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.valmerix.gatemech.R;

/** Binding for R.layout.activity_test_course: the chapters to build a test from. */
public final class ActivityTestCourseBinding {
  private final LinearLayout rootView;
  public final RecyclerView rvChapters;
  public final Toolbar toolbar;

  private ActivityTestCourseBinding(LinearLayout rootView) {
    this.rootView = rootView;
    rvChapters = rootView.findViewById(R.id.rvChapters);
    // The included view with id toolbar is looked up first, and Toolbar then searches inside it,
    // so a missing include throws NullPointerException here.
    toolbar = new Toolbar(rootView.findViewById(R.id.toolbar));
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityTestCourseBinding inflate(LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  public static ActivityTestCourseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand, so the returned root is the layout's own
    // view, not the parent. Parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_test_course, parent, false);
    if (attachToParent) parent.addView(root);
    return new ActivityTestCourseBinding((LinearLayout) root);
  }

  /** The views of the included layout toolbar. */
  public static final class Toolbar {
    public final ImageView ivBack;
    public final TextView tvTitle;

    /**
     * Package-private: only the outer binding creates it, from the included toolbar view.
     */
    Toolbar(View root) {
      ivBack = root.findViewById(R.id.ivBack);
      tvTitle = root.findViewById(R.id.tvTitle);
    }
  }
}
