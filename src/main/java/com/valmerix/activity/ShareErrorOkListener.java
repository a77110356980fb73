/*
 * OK handler for the error dialog shown when the share reply carries no URL; pressing OK takes no
 * further action.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

class ShareErrorOkListener implements CommonDialog.DialogActionListener {
    final ShareQuestionResolver resolver;

    ShareErrorOkListener(ShareQuestionResolver shareResolver) {
        resolver = shareResolver;
    }

    @Override
    public void onButtonClick() {}
}
