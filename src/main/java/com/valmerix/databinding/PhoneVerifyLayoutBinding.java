/*
 * Inflates or wraps phone_verify_layout and exposes ten views: header, status and subtitle texts,
 * a bulb icon, the bundle icon and title, the phone input, the continue and skip texts, and a done
 * card. bind looks them up one by one in declaration order and requires each. The first absent
 * view ends the search with a NullPointerException naming its resource. A successful bind passes
 * all ten, with the root cast to LinearLayout, to the private constructor, so the final fields are
 * set once and never null.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import com.valmerix.gatemech.R;

/** The phone-number screen: the payment status it follows and the number to verify. */
public final class PhoneVerifyLayoutBinding {
  private final LinearLayout rootView;

  public final TextView tvHeader;
  public final ImageView ivBulb;
  public final TextView tvStatus;
  public final TextView tvSubtitle;
  public final ImageView ivBundleIcon;
  public final TextView tvBundleTitle;
  public final EditText etPhone;
  public final TextView tvContinue;
  public final CardView cvDone;
  public final TextView tvSkip;

  /**
   * Arguments are positional and several share a type, so swapping two TextView arguments would
   * compile but bind the wrong views. Callers are limited to bind by the private constructor.
   */
  private PhoneVerifyLayoutBinding(LinearLayout rootView, TextView tvHeader, ImageView ivBulb, TextView tvStatus, TextView tvSubtitle, ImageView ivBundleIcon, TextView tvBundleTitle, EditText etPhone, TextView tvContinue, CardView cvDone, TextView tvSkip) {
    this.rootView = rootView;
    this.tvHeader = tvHeader;
    this.ivBulb = ivBulb;
    this.tvStatus = tvStatus;
    this.tvSubtitle = tvSubtitle;
    this.ivBundleIcon = ivBundleIcon;
    this.tvBundleTitle = tvBundleTitle;
    this.etPhone = etPhone;
    this.tvContinue = tvContinue;
    this.cvDone = cvDone;
    this.tvSkip = tvSkip;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static PhoneVerifyLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PhoneVerifyLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.phone_verify_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PhoneVerifyLayoutBinding bind(View rootView) {
    int id;
    // Each step stores the next ID before looking it up. When a lookup returns null, breaking out
    // of the labeled block leaves id on exactly that view. Views after the first missing one are
    // never looked up.
    missingId: {
      id = R.id.tvHeader;
      TextView tvHeader = rootView.findViewById(id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.ivBulb;
      ImageView ivBulb = rootView.findViewById(id);
      if (ivBulb == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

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

      id = R.id.etPhone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.tvContinue;
      TextView tvContinue = rootView.findViewById(id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.cvDone;
      CardView cvDone = rootView.findViewById(id);
      if (cvDone == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      TextView tvSkip = rootView.findViewById(id);
      if (tvSkip == null) {
        break missingId;
      }

      // Reaching this line means all ten lookups returned non-null views. The cast can still throw
      // ClassCastException if the root is not a LinearLayout.
      return new PhoneVerifyLayoutBinding((LinearLayout) rootView, tvHeader, ivBulb, tvStatus, tvSubtitle, ivBundleIcon, tvBundleTitle, etPhone, tvContinue, cvDone, tvSkip);
    }
    // The numeric id becomes its full resource name for the message. For example, if only tvSkip
    // is absent, the error names tvSkip after the nine earlier views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
