/*
 * Binds the views of the dialog_delete_group layout, whose root is a RelativeLayout, to typed
 * final fields. The inflate overloads produce the tree and pass it to bind. bind checks each
 * required id in turn and then either builds the binding or throws a NullPointerException naming
 * the first id it could not find.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.gatemech.R;
import com.valmerix.util.StolzlBoldText;
import com.valmerix.util.StolzlMediumText;
import com.valmerix.util.StolzlRegularText;

public final class DialogDeleteGroupBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llButtonLayout;

  @NonNull
  public final StolzlMediumText tvCancel;

  @NonNull
  public final StolzlMediumText tvDelete;

  @NonNull
  public final StolzlRegularText tvSubText;

  @NonNull
  public final StolzlBoldText tvTitle;

  /**
   * Parameter order must match the call in bind; tvCancel and tvDelete share a type, so swapping
   * them would compile but bind each field to the other's view.
   */
  private DialogDeleteGroupBinding(@NonNull RelativeLayout view,
      @NonNull LinearLayout llButtonLayout, @NonNull StolzlMediumText tvCancel,
      @NonNull StolzlMediumText tvDelete, @NonNull StolzlRegularText tvSubText,
      @NonNull StolzlBoldText tvTitle) {
    this.rootView = view;
    this.llButtonLayout = llButtonLayout;
    this.tvCancel = tvCancel;
    this.tvDelete = tvDelete;
    this.tvSubText = tvSubText;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated view, not parent, is returned and passed to bind;
    // attaching with a null parent throws from addView.
    View root = inflater.inflate(R.layout.dialog_delete_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteGroupBinding bind(@NonNull View rootView) {
    // Tracks the latest lookup, so the exception names the first absent view; for example, if only
    // the first three views are found, the message reports tvSubText.
    int id;
    missingId: {
      id = R.id.llButtonLayout;
      LinearLayout llButtonLayout = rootView.findViewById(id);
      if (llButtonLayout == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      StolzlMediumText tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      StolzlMediumText tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvSubText;
      StolzlRegularText tvSubText = rootView.findViewById(id);
      if (tvSubText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      StolzlBoldText tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the bound tree is not a RelativeLayout, even when
      // every child was found.
      return new DialogDeleteGroupBinding((RelativeLayout) rootView, llButtonLayout, tvCancel,
          tvDelete, tvSubText, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
