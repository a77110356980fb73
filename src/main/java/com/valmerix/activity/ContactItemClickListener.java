/*
 * Forwards a tap on a row of the help list to SubscriptionPaymentActivity.onItemSelected, along
 * with the dialog views and question texts the listener was built with. This lets the activity
 * handle the choice using the same views that show the list.
 */
package com.valmerix.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

/** A row of the subscription page's "Need help?" list: passes the choice back to the page. */
class ContactItemClickListener implements AdapterView.OnItemClickListener {
    private final SubscriptionPaymentActivity activity;
    private final ListView listView;
    private final EditText editText;
    private final TextView tvCheckFaq, tvSubmitProblem, tvSubHeader, tvHeader;
    private final String[] questions;

    /**
     * Stores the references as given, so the activity's call acts on these very views and this
     * very array.
     */
    ContactItemClickListener(SubscriptionPaymentActivity activity, ListView listView, EditText editText, TextView tvCheckFaq,
                             TextView tvSubmitProblem, TextView tvSubHeader, TextView tvHeader, String[] questions) {
        this.activity = activity;
        this.listView = listView;
        this.editText = editText;
        this.tvCheckFaq = tvCheckFaq;
        this.tvSubmitProblem = tvSubmitProblem;
        this.tvSubHeader = tvSubHeader;
        this.tvHeader = tvHeader;
        this.questions = questions;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.onItemSelected(listView, editText, tvCheckFaq, tvSubmitProblem, tvSubHeader, tvHeader, questions, parent, view, position, id);
    }
}
