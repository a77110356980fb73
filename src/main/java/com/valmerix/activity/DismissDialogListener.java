/*
 * Negative-button handler for the already-answered alert; it only dismisses the dialog it was
 * called from and changes nothing else.
 */
package com.valmerix.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final AnswerPostResolver resolver;

    DismissDialogListener(AnswerPostResolver postResolver) {
        resolver = postResolver;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
