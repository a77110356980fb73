/*
 * Wraps the edit-name dialog layout by keeping twelve child views of a RelativeLayout root in
 * public final fields, so callers avoid repeated findViewById calls. Both inflate overloads end in
 * bind, which is the one place the lookups happen. The private constructor is reached only from
 * bind, after every view has been found. A missing view makes bind throw rather than return a
 * partial object, so every field is non-null once an instance exists.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.gatemech.R;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularEditText;
import com.valmerix.util.LatoRegularText;

public final class DialogEditNameFirstTimeBinding {

  /**
   * Private and reached only through getRoot; typed RelativeLayout because bind casts the root to
   * that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from the view with ID etProfileName; image below comes from ID image1.
   */
  @NonNull
  public final LatoRegularEditText profileName;

  @NonNull
  public final ImageView image;

  /**
   * buttonLayout and buttonLayout2 come from llButtonLayout and llButtonLayout2, and warningLayout
   * comes from llWarning.
   */
  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final LinearLayout buttonLayout2;

  @NonNull
  public final LinearLayout warningLayout;

  /**
   * Each text field from here on maps to the tv-prefixed ID of the same name, for example cancel
   * from tvCancel and warningText from tvWarningText.
   */
  @NonNull
  public final LatoBoldText cancel;

  @NonNull
  public final LatoBoldText name;

  @NonNull
  public final LatoBoldText no;

  @NonNull
  public final LatoBoldText subText;

  @NonNull
  public final LatoBoldText submit;

  @NonNull
  public final LatoRegularText warningText;

  @NonNull
  public final LatoBoldText yes;

  private DialogEditNameFirstTimeBinding(@NonNull RelativeLayout rootView,
      @NonNull LatoRegularEditText profileName, @NonNull ImageView image,
      @NonNull LinearLayout buttonLayout, @NonNull LinearLayout buttonLayout2,
      @NonNull LinearLayout warningLayout, @NonNull LatoBoldText cancel, @NonNull LatoBoldText name,
      @NonNull LatoBoldText no, @NonNull LatoBoldText subText, @NonNull LatoBoldText submit,
      @NonNull LatoRegularText warningText, @NonNull LatoBoldText yes) {
    this.rootView = rootView;
    this.profileName = profileName;
    this.image = image;
    this.buttonLayout = buttonLayout;
    this.buttonLayout2 = buttonLayout2;
    this.warningLayout = warningLayout;
    this.cancel = cancel;
    this.name = name;
    this.no = no;
    this.subText = subText;
    this.submit = submit;
    this.warningText = warningText;
    this.yes = yes;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditNameFirstTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditNameFirstTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false, so it returns the layout root rather than the parent,
    // and parent only supplies layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.dialog_edit_name_first_time, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditNameFirstTimeBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID of the view
    // that was not found.
    int id;
    // Each lookup stores its ID first and breaks out on null, so only the first missing view in
    // this order is reported; if both image1 and tvYes are absent, the error names image1.
    missingId: {
      id = R.id.etProfileName;
      LatoRegularEditText profileName = rootView.findViewById(id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.llButtonLayout;
      LinearLayout buttonLayout = rootView.findViewById(id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.llButtonLayout2;
      LinearLayout buttonLayout2 = rootView.findViewById(id);
      if (buttonLayout2 == null) {
        break missingId;
      }

      id = R.id.llWarning;
      LinearLayout warningLayout = rootView.findViewById(id);
      if (warningLayout == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      LatoBoldText cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.tvName;
      LatoBoldText name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tvNo;
      LatoBoldText no = rootView.findViewById(id);
      if (no == null) {
        break missingId;
      }

      id = R.id.tvSubText;
      LatoBoldText subText = rootView.findViewById(id);
      if (subText == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      LatoBoldText submit = rootView.findViewById(id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.tvWarningText;
      LatoRegularText warningText = rootView.findViewById(id);
      if (warningText == null) {
        break missingId;
      }

      id = R.id.tvYes;
      LatoBoldText yes = rootView.findViewById(id);
      if (yes == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast throws ClassCastException if the
      // given root is not a RelativeLayout.
      return new DialogEditNameFirstTimeBinding((RelativeLayout) rootView, profileName, image,
          buttonLayout, buttonLayout2, warningLayout, cancel, name, no, subText, submit,
          warningText, yes);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message names the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
