package com.valmerix.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valmerix.gatemech.R;
import com.valmerix.util.ProgressWheel;

/** Holds the views of the included R.layout.placeholder: spinner, text and error view. */
public final class PlaceholderBinding {

  @NonNull
  private final View rootView;

  @NonNull
  public final View placeholderLayout;

  @NonNull
  public final TextView placeholderText;

  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final View errorView;

  private PlaceholderBinding(@NonNull View rootView) {
    this.rootView = rootView;
    placeholderLayout = rootView.findViewById(R.id.rlPlaceholder);
    placeholderText = rootView.findViewById(R.id.tvPlaceholder);
    progressWheel = rootView.findViewById(R.id.progress_wheel);
    errorView = rootView.findViewById(R.id.llNoInternet);
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderBinding bind(@NonNull View rootView) {
    return new PlaceholderBinding(rootView);
  }
}
