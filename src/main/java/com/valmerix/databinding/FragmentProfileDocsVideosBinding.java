/*
 * Inflates the profile's documents-and-videos layout with no parent and picks out its rated, saved
 * and viewed labels and an empty-state message. Plain findViewById is used, so any absent id
 * yields a null field.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmerix.gatemech.R;

/** Binding for fragment_profile_docs_videos. */
public final class FragmentProfileDocsVideosBinding {
  private final LinearLayout rootView;

  public final TextView tvEmptyMessage;

  public final TextView tvRated;

  public final TextView tvSaved;

  public final TextView tvViewed;

  private FragmentProfileDocsVideosBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.tvEmptyMessage = rootView.findViewById(R.id.tvEmptyMessage);
    this.tvRated = rootView.findViewById(R.id.tvRated);
    this.tvSaved = rootView.findViewById(R.id.tvSaved);
    this.tvViewed = rootView.findViewById(R.id.tvViewed);
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The layout's root has to be a LinearLayout for this cast.
   */
  public static FragmentProfileDocsVideosBinding inflate(LayoutInflater inflater) {
    return new FragmentProfileDocsVideosBinding((LinearLayout) inflater.inflate(R.layout.fragment_profile_docs_videos, null, false));
  }
}
