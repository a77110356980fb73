/*
 * Inflates layout dialog_report_question and holds its views: a text field for the explanation,
 * plus submit and cancel texts that the dialog makes clickable.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valmerix.gatemech.R;

/** Binding for R.layout.dialog_report_question: what is wrong with a test question. */
public final class DialogReportQuestionBinding {

  private final View rootView;
  public final EditText etExplanation;
  public final TextView tvSubmit;
  public final TextView tvCancel;

  private DialogReportQuestionBinding(View rootView) {
    this.rootView = rootView;
    // Lookups are unchecked; a missing id leaves its field null.
    etExplanation = rootView.findViewById(R.id.etExplanation);
    tvSubmit = rootView.findViewById(R.id.tvSubmit);
    tvCancel = rootView.findViewById(R.id.tvCancel);
  }

  public View getRoot() {
    return rootView;
  }

  public static DialogReportQuestionBinding inflate(LayoutInflater inflater) {
    // Inflated with no parent; the caller attaches the root.
    return new DialogReportQuestionBinding(inflater.inflate(R.layout.dialog_report_question, null, false));
  }
}
