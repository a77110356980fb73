/*
 * Inflates share_dialog, or wraps an existing tree, and fills the title, close and share fields in
 * bind. Fields are not final, and bind assigns all of them right after the empty private
 * constructor. The root is cast to LinearLayout, and lookups are unchecked, so a missing id gives
 * a null field.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.valmerix.gatemech.R;

/** Binding for share_dialog.xml. */
public final class ShareDialogBinding {
  private LinearLayout rootView;

  public TextView tvShareTitle;
  public TextView btnClose;
  public TextView btnShare;

  private ShareDialogBinding() {
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ShareDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ShareDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.share_dialog, parent, false);
    // The view is added after being inflated unattached, so the parent gives layout params once. A
    // true flag with a null parent throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ShareDialogBinding bind(View rootView) {
    ShareDialogBinding b = new ShareDialogBinding();
    b.rootView = (LinearLayout) rootView;
    b.tvShareTitle = rootView.findViewById(R.id.tvShareTitle);
    b.btnClose = rootView.findViewById(R.id.btnClose);
    b.btnShare = rootView.findViewById(R.id.btnShare);
    return b;
  }
}
