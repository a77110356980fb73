/*
 * Hands a Submit tap to SubscriptionPaymentActivity.populateListDialog, leaving all handling to
 * the activity. It passes the selection holder, the dialog's list, text box and labels, the
 * bank-details section, the problem texts and the tapped view.
 */
package com.valmerix.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/** Submit in the subscription page's contact dialog: passes the dialog's views back to the page. */
class ContactSubmitListener implements View.OnClickListener {
    private final SubscriptionPaymentActivity activity;
    /**
     * An array reference rather than a copy, so element values written after construction are the
     * ones populateListDialog reads at tap time.
     */
    private final int[] selected;
    private final ListView listView;
    private final EditText editText;
    private final TextView tvCheckFaq, tvSubHeader, tvHeader, tvSubmitProblem, tvCallWhatsApp;
    /**
     * A plain boolean fixed when the listener is built; a later change on the page does not reach
     * it.
     */
    private final boolean isDefaultProblem;
    private final LinearLayout llBankDetails;
    private final String[] problems;

    ContactSubmitListener(SubscriptionPaymentActivity activity, int[] selected, ListView listView, EditText editText,
                          TextView tvCheckFaq, TextView tvSubHeader, TextView tvHeader, TextView tvSubmitProblem,
                          boolean isDefaultProblem, LinearLayout llBankDetails, TextView tvCallWhatsApp, String[] problems) {
        this.activity = activity;
        this.selected = selected;
        this.listView = listView;
        this.editText = editText;
        this.tvCheckFaq = tvCheckFaq;
        this.tvSubHeader = tvSubHeader;
        this.tvHeader = tvHeader;
        this.tvSubmitProblem = tvSubmitProblem;
        this.isDefaultProblem = isDefaultProblem;
        this.llBankDetails = llBankDetails;
        this.tvCallWhatsApp = tvCallWhatsApp;
        this.problems = problems;
    }

    @Override
    public void onClick(View view) {
        activity.populateListDialog(selected, listView, editText, tvCheckFaq, tvSubHeader, tvHeader, tvSubmitProblem,
                isDefaultProblem, llBankDetails, tvCallWhatsApp, problems, view);
    }
}
