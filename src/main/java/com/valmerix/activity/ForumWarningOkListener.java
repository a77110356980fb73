/*
 * OK handler for the warning shown when a forum post update returns status 406; it dismisses the
 * edit dialog that the resolver keeps.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

class ForumWarningOkListener implements CommonDialog.DialogActionListener {
    final UpdateForumPostResolver resolver;

    ForumWarningOkListener(UpdateForumPostResolver updateResolver) {
        resolver = updateResolver;
    }

    @Override
    public void onButtonClick() {
        resolver.dialog.dismiss();
    }
}
