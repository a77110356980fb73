/*
 * OK handler for the one-button warning shown when an answer post is rejected and no earlier
 * answer exists; pressing OK takes no further action.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

class WarningOkListener implements CommonDialog.DialogActionListener {
    final AnswerPostResolver resolver;

    WarningOkListener(AnswerPostResolver postResolver) {
        resolver = postResolver;
    }

    @Override
    public void onButtonClick() {}
}
