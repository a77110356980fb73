/*
 * Inflates or wraps learn_referral and exposes a referral card with its icon, texts and share
 * actions. bind casts the root to LinearLayout and assigns each field from findViewById without a
 * null check. Because each assignment casts to the field's type, a view of a different class under
 * an ID throws ClassCastException, while a missing view leaves null.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import com.valmerix.gatemech.R;

/** Binding for learn_referral.xml. */
public final class LearnReferralBinding {
  private LinearLayout rootView;

  public CardView cvReferral;
  public ImageView referralIcon;
  public TextView referralTitle;
  public TextView referralSubtitle;
  public TextView referralButton;
  public TextView tvShareCode;
  public TextView btnInvite;
  public TextView btnShare;
  /**
   * Both llShareWith fields are typed TextView, so their views in the layout must be TextViews
   * even though the prefix reads like a layout.
   */
  public TextView llShareWithWhatsApp;
  public TextView llShareWithFacebook;

  private LearnReferralBinding() {
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static LearnReferralBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LearnReferralBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.learn_referral, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LearnReferralBinding bind(View rootView) {
    LearnReferralBinding b = new LearnReferralBinding();
    b.rootView = (LinearLayout) rootView;
    b.cvReferral = rootView.findViewById(R.id.cvReferral);
    b.referralIcon = rootView.findViewById(R.id.referralIcon);
    b.referralTitle = rootView.findViewById(R.id.referralTitle);
    b.referralSubtitle = rootView.findViewById(R.id.referralSubtitle);
    b.referralButton = rootView.findViewById(R.id.referralButton);
    b.tvShareCode = rootView.findViewById(R.id.tvShareCode);
    // btnInvite reads tvRefer, and btnShare reads llShareWithValmeRix, so the field names do not
    // match the IDs.
    b.btnInvite = rootView.findViewById(R.id.tvRefer);
    b.btnShare = rootView.findViewById(R.id.llShareWithValmeRix);
    b.llShareWithWhatsApp = rootView.findViewById(R.id.llShareWithWhatsApp);
    b.llShareWithFacebook = rootView.findViewById(R.id.llShareWithFacebook);
    return b;
  }
}
