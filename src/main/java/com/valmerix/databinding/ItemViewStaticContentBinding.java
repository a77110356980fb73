/*
 * Wraps one inflated item_view_static_content hierarchy and keeps its root plus five child views,
 * looked up once in the constructor so callers reach them as fields. Only inflate creates an
 * instance: it inflates the layout and hands the result to the private constructor, so every
 * binding matches the hierarchy it was built from.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.gatemech.R;

/** Holds the views of R.layout.item_view_static_content: featured content and "view more". */
public final class ItemViewStaticContentBinding {

  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView staticContentRecycler;

  @NonNull
  public final View staticContentHeader;

  @NonNull
  public final View staticContentFooter;

  @NonNull
  public final View viewMoreLayout;

  @NonNull
  public final TextView viewMoreText;

  private ItemViewStaticContentBinding(@NonNull View rootView) {
    this.rootView = rootView;
    staticContentRecycler = rootView.findViewById(R.id.rvStaticContent);
    staticContentHeader = rootView.findViewById(R.id.staticContentHeader);
    staticContentFooter = rootView.findViewById(R.id.staticContentFooter);
    viewMoreLayout = rootView.findViewById(R.id.llViewMore);
    viewMoreText = rootView.findViewById(R.id.tvViewMore);
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewStaticContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the inflater adds the layout to parent and returns parent
    // itself, so rootView is then parent and the five lookups search parent's whole subtree.
    View root = inflater.inflate(R.layout.item_view_static_content, parent, attachToParent);
    return new ItemViewStaticContentBinding(root);
  }
}
