/*
 * Inflates or wraps payment_failure and exposes its bundle icon and title. Unlike the unchecked
 * bindings, bind requires both views. It looks them up in order, stops at the first missing one
 * and throws with that view's resource name. Only when both are found does it cast the root and
 * build an immutable binding.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.valmerix.gatemech.R;

/** The failure panel of the subscription page. */
public final class PaymentFailureBinding {
  private final LinearLayout rootView;

  public final ImageView ivBundleIcon;
  public final TextView tvBundleTitle;

  private PaymentFailureBinding(LinearLayout rootView, ImageView ivBundleIcon, TextView tvBundleTitle) {
    this.rootView = rootView;
    this.ivBundleIcon = ivBundleIcon;
    this.tvBundleTitle = tvBundleTitle;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static PaymentFailureBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PaymentFailureBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.payment_failure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PaymentFailureBinding bind(View rootView) {
    int id;
    // id always holds the ID being tried, so when a lookup returns null and breaks out of the
    // block, id still names the view that was missing.
    missingId: {
      id = R.id.ivBundleIcon;
      ImageView ivBundleIcon = rootView.findViewById(id);
      if (ivBundleIcon == null) {
        break missingId;
      }

      id = R.id.tvBundleTitle;
      TextView tvBundleTitle = rootView.findViewById(id);
      if (tvBundleTitle == null) {
        break missingId;
      }

      return new PaymentFailureBinding((LinearLayout) rootView, ivBundleIcon, tvBundleTitle);
    }
    // getResourceName turns the numeric ID into its full name, so a missing tvBundleTitle yields a
    // message naming that entry. Only the first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
