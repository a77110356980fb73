/*
 * Inflates or wraps payment_success and exposes an image, a count text, a message text, a courses
 * section and the courses list. bind checks all five views in a fixed order and throws
 * NullPointerException naming the first one it cannot find. Only after every lookup succeeds does
 * it cast the root to LinearLayout and pass all views to the private constructor, so each final
 * field of a returned binding is non-null.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.valmerix.gatemech.R;

/** The success panel of the subscription page. */
public final class PaymentSuccessBinding {
  private final LinearLayout rootView;

  public final ImageView imageView;
  public final TextView countText;
  public final TextView messageText;
  public final LinearLayout coursesSection;
  public final RecyclerView coursesList;

  private PaymentSuccessBinding(LinearLayout rootView, ImageView imageView, TextView countText, TextView messageText, LinearLayout coursesSection, RecyclerView coursesList) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.countText = countText;
    this.messageText = messageText;
    this.coursesSection = coursesSection;
    this.coursesList = coursesList;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static PaymentSuccessBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PaymentSuccessBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.payment_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PaymentSuccessBinding bind(View rootView) {
    int id;
    // The labeled block turns each failed lookup into a single jump to the error path. id is
    // updated before each lookup so it always names the current view.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.countText;
      TextView countText = rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.coursesSection;
      LinearLayout coursesSection = rootView.findViewById(id);
      if (coursesSection == null) {
        break missingId;
      }

      id = R.id.coursesList;
      RecyclerView coursesList = rootView.findViewById(id);
      if (coursesList == null) {
        break missingId;
      }

      // The root cast runs only here, so a layout missing a view reports the missing ID before a
      // wrong root type would throw ClassCastException.
      return new PaymentSuccessBinding((LinearLayout) rootView, imageView, countText, messageText, coursesSection, coursesList);
    }
    // For example, if imageView and countText are found but messageText is absent, id still holds
    // R.id.messageText. The message then names that resource, and the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
