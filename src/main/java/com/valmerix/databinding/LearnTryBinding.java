/*
 * Inflates or wraps learn_try and exposes its card and close icon. Both inflate overloads end in
 * bind, which casts the root to LinearLayout and looks the two views up without null checks,
 * leaving null for an ID the layout lacks.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.cardview.widget.CardView;
import com.valmerix.gatemech.R;

/** Binding for learn_try.xml. */
public final class LearnTryBinding {
  private LinearLayout rootView;

  public CardView cvTryValmeRix;
  public ImageView ivClose;

  private LearnTryBinding() {
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static LearnTryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LearnTryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps root as the learn_try layout. parent.addView then attaches it only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.learn_try, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LearnTryBinding bind(View rootView) {
    LearnTryBinding b = new LearnTryBinding();
    b.rootView = (LinearLayout) rootView;
    b.cvTryValmeRix = rootView.findViewById(R.id.cvTryValmeRix);
    b.ivClose = rootView.findViewById(R.id.ivClose);
    return b;
  }
}
