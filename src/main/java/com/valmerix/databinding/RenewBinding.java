/*
 * Wraps the renew layout's root LinearLayout and looks up no child views, so callers find them by
 * id. inflate goes through bind, which only casts the root. A layout whose top element is not a
 * LinearLayout fails there with a ClassCastException.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.valmerix.gatemech.R;

/** The renewal countdown card of the subscription page; the page looks up its views by id. */
public final class RenewBinding {
  private final LinearLayout rootView;



  private RenewBinding(LinearLayout rootView) {
    this.rootView = rootView;

  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static RenewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RenewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added, so the parent supplies layout params while
    // the view is added only once.
    View root = inflater.inflate(R.layout.renew, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RenewBinding bind(View rootView) {
    return new RenewBinding((LinearLayout) rootView);
  }
}
