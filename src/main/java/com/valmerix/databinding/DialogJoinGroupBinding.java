/*
 * Inflates layout dialog_join_group and holds its three views under names that differ from their
 * ids: joinButton is btnJoin, closeButton is ivClose and groupLinkEdit is etGroupLink.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.valmerix.gatemech.R;

/** Holds the views of R.layout.dialog_join_group: a group link and join and close buttons. */
public final class DialogJoinGroupBinding {

  @NonNull
  private final View rootView;

  @NonNull
  public final View joinButton;

  @NonNull
  public final View closeButton;

  @NonNull
  public final EditText groupLinkEdit;

  private DialogJoinGroupBinding(@NonNull View rootView) {
    this.rootView = rootView;
    joinButton = rootView.findViewById(R.id.btnJoin);
    closeButton = rootView.findViewById(R.id.ivClose);
    groupLinkEdit = rootView.findViewById(R.id.etGroupLink);
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogJoinGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached; the caller puts the root into its dialog.
    return new DialogJoinGroupBinding(inflater.inflate(R.layout.dialog_join_group, null, false));
  }
}
