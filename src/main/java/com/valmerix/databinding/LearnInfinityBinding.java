/*
 * Inflates or wraps learn_infinity and exposes a card and nine views inside it: text, images and a
 * button-like text. bind casts the root to LinearLayout and assigns each child from findViewById.
 * Because each field has a declared type, the assignment casts the found view, so a view of a
 * different class under one of these IDs throws ClassCastException in bind. An absent view just
 * leaves its field null.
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

/** Binding for learn_infinity.xml. */
public final class LearnInfinityBinding {
  private LinearLayout rootView;

  public CardView infinityCard;
  public LinearLayout adLayout;
  public TextView adTitle;
  public TextView adSubtitle;
  public TextView adButton;
  public ImageView adImage;
  public ImageView adLogo;
  public TextView adBadge;
  public TextView offerText;
  public TextView tvAdText;

  private LearnInfinityBinding() {
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static LearnInfinityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LearnInfinityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so root is always the learn_infinity root.
    // Attaching, when requested, happens after that through parent.addView.
    View root = inflater.inflate(R.layout.learn_infinity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LearnInfinityBinding bind(View rootView) {
    LearnInfinityBinding b = new LearnInfinityBinding();
    b.rootView = (LinearLayout) rootView;
    // Lookups run in declaration order and none depends on another, so reordering them changes
    // nothing.
    b.infinityCard = rootView.findViewById(R.id.infinityCard);
    b.adLayout = rootView.findViewById(R.id.adLayout);
    b.adTitle = rootView.findViewById(R.id.adTitle);
    b.adSubtitle = rootView.findViewById(R.id.adSubtitle);
    b.adButton = rootView.findViewById(R.id.adButton);
    b.adImage = rootView.findViewById(R.id.adImage);
    b.adLogo = rootView.findViewById(R.id.adLogo);
    b.adBadge = rootView.findViewById(R.id.adBadge);
    b.offerText = rootView.findViewById(R.id.offerText);
    b.tvAdText = rootView.findViewById(R.id.tvAdText);
    return b;
  }
}
