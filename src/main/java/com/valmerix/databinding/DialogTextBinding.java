/*
 * Binds layout dialog_text, a message and an OK button. bind checks each view and throws at the
 * first missing one, naming its id, so both fields are non-null once built. inflate can attach the
 * root to a parent.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.valmerix.gatemech.R;

/** A message with an OK button. */
public final class DialogTextBinding {
  private final LinearLayout rootView;

  public final TextView messageText;
  public final Button btnOk;

  private DialogTextBinding(LinearLayout rootView, TextView messageText, Button btnOk) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.btnOk = btnOk;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogTextBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand, so bind gets the layout's own root. Parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogTextBinding bind(View rootView) {
    int id;
    // The id is recorded before each lookup, so a break names the missing view. If both views are
    // found, the method returns from inside the block.
    missingId: {
      id = R.id.messageText;
      TextView messageText = rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.btnOk;
      Button btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new DialogTextBinding((LinearLayout) rootView, messageText, btnOk);
    }
    // For example, without btnOk the message ends in package:id/btnOk.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
