/*
 * Inflates or wraps learn_user_activation and exposes a card with a heading, a start text, a step
 * icon, five numbered label and mark pairs, two action texts and a completion layout. bind casts
 * the root to LinearLayout and assigns every field from findViewById. No lookup is null-checked,
 * so a layout lacking one of the IDs yields a null field rather than an error here.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.valmerix.gatemech.R;

/** Binding for learn_user_activation.xml. */
public final class LearnUserActivationBinding {
  private LinearLayout rootView;

  public LinearLayout cardLayout;
  public TextView headingText;
  public TextView tvGetStarted;
  public ImageView stepIcon;
  public TextView stepLabel1;
  public ImageView stepMark1;
  public TextView stepLabel2;
  public ImageView stepMark2;
  public TextView stepLabel3;
  public ImageView stepMark3;
  public TextView stepLabel4;
  public ImageView stepMark4;
  public TextView stepLabel5;
  public ImageView stepMark5;
  public TextView actionButton;
  public TextView btnContinue;
  public LinearLayout activationDoneLayout;

  private LearnUserActivationBinding() {
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static LearnUserActivationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LearnUserActivationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so root is always the inflated layout, and any
    // attach follows through addView on a non-null parent.
    View root = inflater.inflate(R.layout.learn_user_activation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LearnUserActivationBinding bind(View rootView) {
    LearnUserActivationBinding b = new LearnUserActivationBinding();
    b.rootView = (LinearLayout) rootView;
    b.cardLayout = rootView.findViewById(R.id.cardLayout);
    b.headingText = rootView.findViewById(R.id.headingText);
    b.tvGetStarted = rootView.findViewById(R.id.tvGetStarted);
    b.stepIcon = rootView.findViewById(R.id.stepIcon);
    // Steps are bound as pairs: stepLabelN and stepMarkN both read IDs ending in the same number
    // N, from 1 to 5.
    b.stepLabel1 = rootView.findViewById(R.id.stepLabel1);
    b.stepMark1 = rootView.findViewById(R.id.stepMark1);
    b.stepLabel2 = rootView.findViewById(R.id.stepLabel2);
    b.stepMark2 = rootView.findViewById(R.id.stepMark2);
    b.stepLabel3 = rootView.findViewById(R.id.stepLabel3);
    b.stepMark3 = rootView.findViewById(R.id.stepMark3);
    b.stepLabel4 = rootView.findViewById(R.id.stepLabel4);
    b.stepMark4 = rootView.findViewById(R.id.stepMark4);
    b.stepLabel5 = rootView.findViewById(R.id.stepLabel5);
    b.stepMark5 = rootView.findViewById(R.id.stepMark5);
    b.actionButton = rootView.findViewById(R.id.actionButton);
    // btnContinue reads the ID tvGo.
    b.btnContinue = rootView.findViewById(R.id.tvGo);
    b.activationDoneLayout = rootView.findViewById(R.id.activationDoneLayout);
    return b;
  }
}
