/*
 * Inflates streak_toast with no parent and binds its icon, heading and level-up text, each of
 * which must be present. bind checks the ids in order inside a labeled block, and the first lookup
 * that returns null jumps to the error path. The binding is built, with the root cast to
 * LinearLayout, only when all three views are found.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmerix.gatemech.R;

/** Binding for the level-up toast, inflated from streak_toast. */
public final class StreakToastBinding {
  private final LinearLayout rootView;

  public final ImageView ivIcon;

  public final TextView tvHeading;

  public final TextView tvLevelUp;

  private StreakToastBinding(LinearLayout rootView, ImageView ivIcon, TextView tvHeading, TextView tvLevelUp) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvHeading = tvHeading;
    this.tvLevelUp = tvLevelUp;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static StreakToastBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.streak_toast, null, false));
  }

  public static StreakToastBinding bind(View rootView) {
    int id;
    // id tracks the id currently being tried. If tvHeading is missing, for example, the break
    // leaves id as tvHeading and tvLevelUp is never looked up.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvHeading;
      TextView tvHeading = rootView.findViewById(id);
      if (tvHeading == null) {
        break missingId;
      }

      id = R.id.tvLevelUp;
      TextView tvLevelUp = rootView.findViewById(id);
      if (tvLevelUp == null) {
        break missingId;
      }

      return new StreakToastBinding((LinearLayout) rootView, ivIcon, tvHeading, tvLevelUp);
    }
    // The numeric id is turned into its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
