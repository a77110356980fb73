/*
 * Binds layout dialog_payment_link: a message, copy and share actions and a close icon. bind looks
 * up each view and throws at the first missing one, naming its id, so a binding is never built
 * with null fields. inflate attaches the root to a parent only when asked.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.valmerix.gatemech.R;

/** The payment-link dialog of the subscription page. */
public final class DialogBinding {
  private final LinearLayout rootView;

  public final TextView tvMessage;
  public final TextView tvCopy;
  public final TextView tvShare;
  public final ImageView ivClose;

  private DialogBinding(LinearLayout rootView, TextView tvMessage, TextView tvCopy, TextView tvShare, ImageView ivClose) {
    this.rootView = rootView;
    this.tvMessage = tvMessage;
    this.tvCopy = tvCopy;
    this.tvShare = tvShare;
    this.ivClose = ivClose;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand, so bind receives the layout's own root; parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_payment_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the first missing view; success
    // returns from inside the block.
    missingId: {
      id = R.id.tvMessage;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvCopy;
      TextView tvCopy = rootView.findViewById(id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new DialogBinding((LinearLayout) rootView, tvMessage, tvCopy, tvShare, ivClose);
    }
    // For example, a layout without ivClose produces a message ending in its full name,
    // package:id/ivClose.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
