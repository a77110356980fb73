/*
 * Positive-button handler for the already-answered alert. It posts an EditAnswerRunnable to the UI
 * thread and keeps the server reply, so the runnable can read the earlier answer's id.
 */
package com.valmerix.activity;

import android.content.DialogInterface;

import com.valmerix.datamodels.StatusMessage;

class EditAnswerClickListener implements DialogInterface.OnClickListener {
    final StatusMessage statusMessage;

    final AnswerPostResolver resolver;

    EditAnswerClickListener(AnswerPostResolver postResolver, StatusMessage message) {
        resolver = postResolver;
        statusMessage = message;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        resolver.questionActivity.runOnUiThread(new EditAnswerRunnable(this));
    }
}
