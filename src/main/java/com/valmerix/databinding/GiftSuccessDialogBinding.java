/*
 * Inflates the gift-success dialog layout and binds its close icon, title, contact and gift-code
 * texts, sharing steps and action buttons into final fields. Both inflate overloads end in bind,
 * which can also wrap a view the caller already has. bind checks each id in turn and throws on the
 * first one missing, so a returned binding never holds null. The views reach the private
 * constructor only after all eleven lookups succeed.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.valmerix.gatemech.R;

/** The dialog after a gift purchase, with the gift code. */
public final class GiftSuccessDialogBinding {
  private final LinearLayout rootView;

  public final ImageView ivClose;
  public final TextView tvTitle;
  public final TextView tvEmail;
  public final TextView tvPhone;
  public final TextView tvGiftCode;
  public final TextView tvShareWith;
  public final TextView tvStepOne;
  public final TextView tvStepTwo;
  public final TextView tvShare;
  public final TextView tvWhatsApp;
  public final TextView tvDone;

  private GiftSuccessDialogBinding(LinearLayout rootView, ImageView ivClose, TextView tvTitle, TextView tvEmail, TextView tvPhone, TextView tvGiftCode, TextView tvShareWith, TextView tvStepOne, TextView tvStepTwo, TextView tvShare, TextView tvWhatsApp, TextView tvDone) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvTitle = tvTitle;
    this.tvEmail = tvEmail;
    this.tvPhone = tvPhone;
    this.tvGiftCode = tvGiftCode;
    this.tvShareWith = tvShareWith;
    this.tvStepOne = tvStepOne;
    this.tvStepTwo = tvStepTwo;
    this.tvShare = tvShare;
    this.tvWhatsApp = tvWhatsApp;
    this.tvDone = tvDone;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static GiftSuccessDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null. Inflating with attach false and adding
   * the view afterwards makes bind receive the dialog root rather than the parent.
   */
  public static GiftSuccessDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_gift_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GiftSuccessDialogBinding bind(View rootView) {
    // id is set before each lookup, so when a lookup returns null and the block is left, id still
    // holds the id that failed. For example, if tvEmail is absent, id is R.id.tvEmail and the
    // message names it.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = rootView.findViewById(id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvGiftCode;
      TextView tvGiftCode = rootView.findViewById(id);
      if (tvGiftCode == null) {
        break missingId;
      }

      id = R.id.tvShareWith;
      TextView tvShareWith = rootView.findViewById(id);
      if (tvShareWith == null) {
        break missingId;
      }

      id = R.id.tvStepOne;
      TextView tvStepOne = rootView.findViewById(id);
      if (tvStepOne == null) {
        break missingId;
      }

      id = R.id.tvStepTwo;
      TextView tvStepTwo = rootView.findViewById(id);
      if (tvStepTwo == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tvWhatsApp;
      TextView tvWhatsApp = rootView.findViewById(id);
      if (tvWhatsApp == null) {
        break missingId;
      }

      id = R.id.tvDone;
      TextView tvDone = rootView.findViewById(id);
      if (tvDone == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast needs the root to be a LinearLayout.
      return new GiftSuccessDialogBinding((LinearLayout) rootView, ivClose, tvTitle, tvEmail, tvPhone, tvGiftCode, tvShareWith, tvStepOne, tvStepTwo, tvShare, tvWhatsApp, tvDone);
    }
    // Reached only through a break, meaning a view is missing. The resource name turns the int id
    // into a readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
