/*
 * Saves an edited forum post when the edit dialog's button is pressed. Non-empty text is sent with
 * the session token and the post's root and own ids to the update call, and
 * UpdateForumPostResolver handles the reply. Empty text marks the field with an error and sends
 * nothing.
 */
package com.valmerix.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.valmerix.datamodels.ForumPost;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;

class EditForumPostClickListener implements DialogInterface.OnClickListener {
    final EditText editText;

    final ForumPost post;

    final QuestionActivity questionActivity;

    /**
     * Read by UpdateForumPostResolver: when true, a successful update skips onAnswerSaved and only
     * reloads the answers.
     */
    final boolean setFlag;

    EditForumPostClickListener(QuestionActivity activity, EditText text, ForumPost forumPost, boolean flag) {
        questionActivity = activity;
        editText = text;
        post = forumPost;
        setFlag = flag;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Only emptiness is checked, so text made only of spaces is still sent.
        if(!editText.getText().toString().isEmpty()) {
            CommonParams commonParams = new CommonParams.Builder()
                    .add("token", questionActivity.userSession.getToken())
                    .add("apiKey", "YOUR_API_KEY")
                    .add("ForumComment", editText.getText())
                    .add("RootPostId", post.getRootPostId())
                    .add("PostId", post.getPostId())
                    .build();

            // The dialog interface is passed along so that a later warning can dismiss the edit
            // dialog.
            RestClient.getNewApiInterface().updateForumPost(commonParams.getMap())
                    .enqueue(new UpdateForumPostResolver(this, questionActivity, " Forum_UpdatePost", commonParams.toString(), dialogInterface));
        } else {
            editText.setError(questionActivity.getString(R.string.error_field_required));
        }
    }
}
