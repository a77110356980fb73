/*
 * Binds layout dialog_faq: a title row, a search field with open and close icons, an expandable
 * FAQ list, and a problem field with a contact action. bind checks all seven views in order and
 * throws at the first missing one, naming its id. A constructed binding therefore holds no null
 * fields, and inflate attaches the root to a parent only when asked.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.valmerix.gatemech.R;

/** The FAQ dialog of the subscription page. */
public final class FaqDialogBinding {
  private final LinearLayout rootView;

  public final LinearLayout llTitle;
  /**
   * ivSearch, etSearch and ivCloseSearch make up the search controls; the screen switches them
   * with the title row.
   */
  public final ImageView ivSearch;
  public final EditText etSearch;
  public final ImageView ivCloseSearch;
  public final ExpandableListView elvFaq;
  public final EditText etProblem;
  public final TextView tvContactUs;

  private FaqDialogBinding(LinearLayout rootView, LinearLayout llTitle, ImageView ivSearch, EditText etSearch, ImageView ivCloseSearch, ExpandableListView elvFaq, EditText etProblem, TextView tvContactUs) {
    this.rootView = rootView;
    this.llTitle = llTitle;
    this.ivSearch = ivSearch;
    this.etSearch = etSearch;
    this.ivCloseSearch = ivCloseSearch;
    this.elvFaq = elvFaq;
    this.etProblem = etProblem;
    this.tvContactUs = tvContactUs;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FaqDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FaqDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand, so bind gets the layout's own root. Parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FaqDialogBinding bind(View rootView) {
    int id;
    // id is stored before each lookup, so a break leaves the first missing view's id. Only a
    // missing view reaches the code after the block, because success returns inside it.
    missingId: {
      id = R.id.llTitle;
      LinearLayout llTitle = rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivCloseSearch;
      ImageView ivCloseSearch = rootView.findViewById(id);
      if (ivCloseSearch == null) {
        break missingId;
      }

      // The FAQ list is an ExpandableListView; a view of another type under this id fails the
      // assignment with ClassCastException rather than breaking out.
      id = R.id.elvFaq;
      ExpandableListView elvFaq = rootView.findViewById(id);
      if (elvFaq == null) {
        break missingId;
      }

      id = R.id.etProblem;
      EditText etProblem = rootView.findViewById(id);
      if (etProblem == null) {
        break missingId;
      }

      id = R.id.tvContactUs;
      TextView tvContactUs = rootView.findViewById(id);
      if (tvContactUs == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new FaqDialogBinding((LinearLayout) rootView, llTitle, ivSearch, etSearch, ivCloseSearch, elvFaq, etProblem, tvContactUs);
    }
    // For example, a layout without tvContactUs produces a message ending in
    // package:id/tvContactUs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
