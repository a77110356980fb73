/*
 * Binds layout dialog_gift_contact: four text fields and a submit button. bind checks each view in
 * turn and throws at the first missing one, naming its id. Because of this, a constructed binding
 * never holds null fields. inflate adds the root to the parent only when asked.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import com.valmerix.gatemech.R;

/** The gift form: the name, email and phone of the person who gets the plan. */
public final class ContactDialogBinding {
  private final LinearLayout rootView;

  public final EditText etName;
  public final EditText etEmail;
  public final EditText etPhone;
  /**
   * Present in the layout together with the three contact fields and checked in bind like them.
   */
  public final EditText etCouponCode;
  public final Button btnSubmit;

  private ContactDialogBinding(LinearLayout rootView, EditText etName, EditText etEmail, EditText etPhone, EditText etCouponCode, Button btnSubmit) {
    this.rootView = rootView;
    this.etName = etName;
    this.etEmail = etEmail;
    this.etPhone = etPhone;
    this.etCouponCode = etCouponCode;
    this.btnSubmit = btnSubmit;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ContactDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ContactDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand, so bind gets the layout's own root. Parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_gift_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ContactDialogBinding bind(View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the first missing
    // view. Reaching the end of the block returns the binding, so the code after the block runs
    // only when a view is missing.
    missingId: {
      id = R.id.etName;
      EditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = rootView.findViewById(id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.etCouponCode;
      EditText etCouponCode = rootView.findViewById(id);
      if (etCouponCode == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      // Only reached when all five views were found; the cast requires the layout root to be a
      // LinearLayout.
      return new ContactDialogBinding((LinearLayout) rootView, etName, etEmail, etPhone, etCouponCode, btnSubmit);
    }
    // For example, if etPhone is missing, id is R.id.etPhone, and the message ends with its full
    // resource name in package:id/etPhone form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
