/*
 * Inflates or wraps learn_money and exposes a card and an amount text. Both inflate overloads
 * defer to bind, which casts the root to LinearLayout and fills the two fields with unchecked
 * lookups. A missing ID leaves its field null, and a root of another class throws
 * ClassCastException.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import com.valmerix.gatemech.R;

/** Binding for learn_money.xml. */
public final class LearnMoneyBinding {
  private LinearLayout rootView;

  public CardView cvValmerixMoney;
  public TextView tvMoneyAmount;

  private LearnMoneyBinding() {
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static LearnMoneyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LearnMoneyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing false here makes root the inflated layout. The optional attach to parent is done on
    // the next step with addView.
    View root = inflater.inflate(R.layout.learn_money, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LearnMoneyBinding bind(View rootView) {
    LearnMoneyBinding b = new LearnMoneyBinding();
    b.rootView = (LinearLayout) rootView;
    b.cvValmerixMoney = rootView.findViewById(R.id.cvValmerixMoney);
    b.tvMoneyAmount = rootView.findViewById(R.id.tvMoneyAmount);
    return b;
  }
}
