/*
 * Holds references to the four child views of one educator list item, whose root is a
 * LinearLayout. Objects are built either from an existing view through bind or by inflating the
 * item layout first.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmerix.gatemech.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class TopEducatorItemBinding {
  private final LinearLayout rootView;

  public final RoundedImageView userImage;

  public final TextView exp;

  public final TextView name;

  public final TextView subject;

  private TopEducatorItemBinding(LinearLayout rootView,
      RoundedImageView userImage, TextView exp, TextView name,
      TextView subject) {
    this.rootView = rootView;
    this.userImage = userImage;
    this.exp = exp;
    this.name = name;
    this.subject = subject;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Always inflates without attaching so that the item itself is returned, then adds it by hand
   * when attachToParent is true. On that path a null parent throws NullPointerException at
   * addView.
   */
  public static TopEducatorItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_view_top_educator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TopEducatorItemBinding bind(View rootView) {
    int id;
    missingId: {
      // Field names differ from the ids here: userImage reads ivUserImage, exp reads tvExp, name
      // reads tvName and subject reads tvSubject.
      id = R.id.ivUserImage;
      RoundedImageView userImage = rootView.findViewById(id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.tvExp;
      TextView exp = rootView.findViewById(id);
      if (exp == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tvSubject;
      TextView subject = rootView.findViewById(id);
      if (subject == null) {
        break missingId;
      }

      // The cast runs only after all four lookups succeed, so a root that is not a LinearLayout
      // throws ClassCastException.
      return new TopEducatorItemBinding((LinearLayout) rootView, userImage, exp, name, subject);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
