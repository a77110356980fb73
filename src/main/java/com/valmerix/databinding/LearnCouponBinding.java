/*
 * Inflates or wraps learn_coupon and exposes the coupon row, its text input and its apply action.
 * The two-argument inflate path and the plain bind path meet in bind, which casts the root to
 * LinearLayout and fills the fields with unchecked lookups. A missing ID therefore yields a null
 * field.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.valmerix.gatemech.R;

/** Binding for learn_coupon.xml. */
public final class LearnCouponBinding {
  private LinearLayout rootView;

  public LinearLayout applyCouponContainer;
  public EditText etCoupon;
  public TextView tvApplyCoupon;

  private LearnCouponBinding() {
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static LearnCouponBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LearnCouponBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps root as the new layout, and parent, if given, only shapes its
    // layout params. A true attachToParent then attaches it with addView, which needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.learn_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LearnCouponBinding bind(View rootView) {
    LearnCouponBinding b = new LearnCouponBinding();
    b.rootView = (LinearLayout) rootView;
    b.applyCouponContainer = rootView.findViewById(R.id.applyCouponContainer);
    b.etCoupon = rootView.findViewById(R.id.etCoupon);
    b.tvApplyCoupon = rootView.findViewById(R.id.tvApplyCoupon);
    return b;
  }
}
