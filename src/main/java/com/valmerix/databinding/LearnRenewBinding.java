/*
 * Inflates or wraps learn_renew and exposes a message text plus four texts named for days, hours,
 * minutes and seconds. bind casts the root to LinearLayout and fills each field from an unchecked
 * lookup. The binding only holds the views; nothing here sets or counts down their values.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.valmerix.gatemech.R;

/** Binding for learn_renew.xml. */
public final class LearnRenewBinding {
  private LinearLayout rootView;

  public TextView tvRenewText;
  public TextView tvDays;
  public TextView tvHours;
  public TextView tvMinutes;
  public TextView tvSeconds;

  private LearnRenewBinding() {
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static LearnRenewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LearnRenewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and attached afterward only when requested, so root is always
    // the learn_renew root and never parent.
    View root = inflater.inflate(R.layout.learn_renew, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LearnRenewBinding bind(View rootView) {
    LearnRenewBinding b = new LearnRenewBinding();
    b.rootView = (LinearLayout) rootView;
    b.tvRenewText = rootView.findViewById(R.id.tvRenewText);
    b.tvDays = rootView.findViewById(R.id.tvDays);
    b.tvHours = rootView.findViewById(R.id.tvHours);
    b.tvMinutes = rootView.findViewById(R.id.tvMinutes);
    b.tvSeconds = rootView.findViewById(R.id.tvSeconds);
    return b;
  }
}
