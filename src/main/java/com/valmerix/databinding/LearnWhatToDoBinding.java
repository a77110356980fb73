/*
 * Inflates or wraps learn_what_to_do and exposes a title, a card container and three option rows
 * with two content rows between them. bind casts the root to LinearLayout and fills each field
 * from an unchecked lookup. The three option fields read IDs whose names differ from the fields.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.valmerix.gatemech.R;

/** Binding for learn_what_to_do.xml. */
public final class LearnWhatToDoBinding {
  private LinearLayout rootView;

  public TextView tvTitle;
  public LinearLayout cardContainer;
  public LinearLayout llFirstOption;
  public LinearLayout llContent;
  public LinearLayout llSecondOption;
  public LinearLayout llTest;
  public LinearLayout llThirdOption;

  private LearnWhatToDoBinding() {
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static LearnWhatToDoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LearnWhatToDoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.learn_what_to_do, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LearnWhatToDoBinding bind(View rootView) {
    LearnWhatToDoBinding b = new LearnWhatToDoBinding();
    b.rootView = (LinearLayout) rootView;
    b.tvTitle = rootView.findViewById(R.id.tvTitle);
    b.cardContainer = rootView.findViewById(R.id.cardContainer);
    // The three option fields read ivReadDoc, ivTakeTest and ivCheckCourse but are typed
    // LinearLayout, so those views must be LinearLayouts or bind throws ClassCastException.
    b.llFirstOption = rootView.findViewById(R.id.ivReadDoc);
    b.llContent = rootView.findViewById(R.id.llContent);
    b.llSecondOption = rootView.findViewById(R.id.ivTakeTest);
    b.llTest = rootView.findViewById(R.id.llTest);
    b.llThirdOption = rootView.findViewById(R.id.ivCheckCourse);
    return b;
  }
}
