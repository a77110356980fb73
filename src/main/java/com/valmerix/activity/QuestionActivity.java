/*
 * Shows a forum question with its answers and lets the user answer, edit their own posts, upvote
 * other users' answers and share. refreshAnswers loads the post list, whose first element is the
 * question, into answerList, and showPosts rebuilds the whole view from it. Opening the answer box
 * and adding an upvote need a verified mobile number; without one, verification is requested.
 * Posting, editing and sharing hand this activity to AnswerPostResolver,
 * EditForumPostClickListener and ShareQuestionResolver. onAnswerSaved schedules a share offer half
 * a second later.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.datamodels.ForumPost;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppStateUtils;
import com.valmerix.util.AppUtils;
import com.valmerix.util.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * A question and its answers. Extras: forum_id, the question; OpenAnswerDialog, open the answer box
 * at once; ShareQuestionDialog, offer to share the question once it is shown. The answer box posts
 * an answer; the author of a post may edit it; the question or an answer can be shared.
 */
public class QuestionActivity extends AppCompatActivity {

    UserSession userSession;
    FirebaseAnalytics analytics;
    /** Opens and closes the answer box. */
    View answerToggle;
    EditText answerInput;
    /** The question first, then its answers. */
    final List<ForumPost> answerList = new ArrayList<>();
    AlertDialog alreadyAnsweredDialog;
    BottomSheetDialog shareDialog;
    /**
     * The question's raw text from the latest load, empty until then.
     */
    String questionText = "";

    private String forumId;
    /**
     * From ShareQuestionDialog; cleared on its first use so later reloads do not offer sharing
     * again.
     */
    private boolean shareQuestionDialog;
    private View answerBox;
    private TextView questionView;
    private LinearLayout answersLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        userSession = new UserSession(this);
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle extras = getIntent().getExtras();
        // With no extras the forum id is empty and both flags are false.
        forumId = extras == null ? "" : extras.getString("forum_id", "");
        shareQuestionDialog = extras != null && extras.getBoolean("ShareQuestionDialog", false);

        questionView = findViewById(R.id.tvQuestion);
        answersLayout = findViewById(R.id.llAnswers);
        answerBox = findViewById(R.id.llAnswerBox);
        answerInput = findViewById(R.id.etAnswer);
        answerToggle = findViewById(R.id.btnAnswer);
        // Three cases: an open box closes; a closed box opens only for a user whose mobile is
        // verified; otherwise verification is requested and the box stays shut. Null user data
        // counts as unverified.
        answerToggle.setOnClickListener(v -> {
            if (answerBox.getVisibility() == View.VISIBLE) {
                answerBox.setVisibility(View.GONE);
            } else if (userSession.getUserData() != null && userSession.getUserData().isMobileVerified()) {
                answerBox.setVisibility(View.VISIBLE);
                answerInput.requestFocus();
            } else {
                AppStateUtils.requestMobileVerification(this, "Question Screen Answer");
            }
        });
        findViewById(R.id.btnPostAnswer).setOnClickListener(v -> postAnswer());
        findViewById(R.id.ivShare).setOnClickListener(v -> {
            AppUtils.logShareClick(this, "Question Screen Share");
            // The share icon always shares the question, never an answer.
            shareQuestion(false);
        });
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());

        if (extras != null && extras.getBoolean("OpenAnswerDialog", false))
            answerToggle.performClick();
        refreshAnswers();
    }

    /** Loads the question and its answers again. */
    void refreshAnswers() {
        // The same request serves the first load and every reload; a failure leaves the current
        // list and views unchanged.
        CommonParams params = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("forumId", forumId)
                .build();
        RestClient.getNewApiInterface().getForumPostWithAnswers(params.getMap())
                .enqueue(new ResponseResolver<ArrayList<ForumPost>>(this, "Forum_GetPostWithAnswers", params.toString()) {
                    @Override
                    public void success(ArrayList<ForumPost> posts) {
                        // Replaced in place because answerList is final and is read by other
                        // methods.
                        answerList.clear();
                        answerList.addAll(posts);
                        showPosts();
                        if (shareQuestionDialog) {
                            shareQuestionDialog = false;
                            // A single post means only the question came back, so the offer treats
                            // the question as unanswered; three posts would mean two answers.
                            onAnswerSaved(answerList.size() == 1);
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    private void showPosts() {
        // Answer rows are rebuilt from answerList on every call, so no row stays for an answer
        // missing from the latest load; an empty list clears the rows but leaves the question
        // views as they were.
        answersLayout.removeAllViews();
        if (answerList.isEmpty())
            return;
        ForumPost question = answerList.get(0);
        questionText = question.getPost();
        questionView.setText(AppUtils.fromHtml(question.getPost()));
        ((TextView) findViewById(R.id.tvAskedBy)).setText(question.getUserName());
        View editQuestion = findViewById(R.id.tvEditQuestion);
        editQuestion.setVisibility(isMine(question) ? View.VISIBLE : View.GONE);
        editQuestion.setOnClickListener(v -> editPost(question, true));
        ((TextView) findViewById(R.id.tvAnswerCount)).setText(getResources().getQuantityString(R.plurals.answer_count, answerList.size() - 1, answerList.size() - 1));
        // Starts at 1 because index 0 is the question.
        for (int i = 1; i < answerList.size(); i++) {
            ForumPost answer = answerList.get(i);
            View row = LayoutInflater.from(this).inflate(R.layout.item_view_answer, answersLayout, false);
            ((TextView) row.findViewById(R.id.tvAnswerUserName)).setText(answer.getUserName());
            ((TextView) row.findViewById(R.id.tvAnswer)).setText(AppUtils.fromHtml(answer.getPost()));
            TextView upvote = row.findViewById(R.id.tvUpvote);
            showUpvote(upvote, answer.isUpvoted(), answer.getUpvotes());
            // One's own answer cannot be upvoted and gets an edit link instead.
            if (isMine(answer)) {
                upvote.setEnabled(false);
                View edit = row.findViewById(R.id.tvEdit);
                edit.setVisibility(View.VISIBLE);
                edit.setOnClickListener(v -> editPost(answer, false));
            } else {
                // One-element arrays let the click lambda change the count and state it shows;
                // they start from the loaded values and are not written back to the ForumPost.
                int[] upvotes = {answer.getUpvotes()};
                boolean[] upvoted = {answer.isUpvoted()};
                upvote.setOnClickListener(v -> {
                    // Removing an upvote needs no verification, but adding one does; an unverified
                    // user gets the verification prompt, and the count and state stay as they
                    // were.
                    if (upvoted[0]) {
                        upvotes[0]--;
                        AppUtils.removeUpvote(this, answer.getPostId());
                    } else if (userSession.getUserData() != null && userSession.getUserData().isMobileVerified()) {
                        upvotes[0]++;
                        AppUtils.upvoteAnswer(this, answer.getPostId());
                    } else {
                        AppStateUtils.requestMobileVerification(this, "Question Screen Upvote");
                        return;
                    }
                    // Flipped only after a branch that changed the count, so the label and the
                    // count stay in step: 5 upvotes become 6 and upvoted, and a second tap returns
                    // to 5.
                    upvoted[0] = !upvoted[0];
                    showUpvote(upvote, upvoted[0], upvotes[0]);
                });
            }
            answersLayout.addView(row);
        }
    }

    private void showUpvote(TextView upvote, boolean upvoted, int count) {
        String label = getString(upvoted ? R.string.upvoted : R.string.upvote);
        // A count of zero or less shows the bare label; 3 gives the label followed by (3).
        upvote.setText(count > 0 ? String.format("%s (%s)", label, count) : label);
    }

    private boolean isMine(ForumPost post) {
        // Compares the ids as strings; a post with a null user id never counts as one's own.
        return String.valueOf(userSession.getUserId()).equals(post.getUserId());
    }

    private void postAnswer() {
        String answer = answerInput.getText().toString().trim();
        // Text of only whitespace counts as empty and is not sent.
        if (TextUtils.isEmpty(answer)) {
            answerInput.setError(getString(R.string.error_field_required));
            return;
        }
        CommonParams params = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("RootPostId", forumId)
                .add("ForumComment", answer)
                .build();
        RestClient.getNewApiInterface().postForumAnswer(params.getMap())
                .enqueue(new AnswerPostResolver(this, this, true, true, "Forum_PostAnswer", params.toString()));
    }

    /** A dialog to change the text of one's own question (isQuestion) or answer. */
    private void editPost(ForumPost post, boolean isQuestion) {
        EditText editText = new EditText(this);
        editText.setId(R.id.etEditPost);
        // The editor starts with the post's text with its HTML tags stripped.
        editText.setText(AppUtils.stripHtmlTags(post.getPost()));
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(isQuestion ? R.string.edit_question : R.string.edit_answer)
                .setView(editText)
                .setPositiveButton(R.string.save, null)
                .setNegativeButton(R.string.cancel, (d, which) -> d.dismiss())
                .create();
        dialog.show();
        // Set after show, so that an empty text keeps the dialog open with its error.
        Button save = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        EditForumPostClickListener listener = new EditForumPostClickListener(this, editText, post, isQuestion);
        // The dialog and BUTTON_POSITIVE are passed just as an AlertDialog click would pass them,
        // so the listener can dismiss the dialog itself.
        save.setOnClickListener(v -> listener.onClick(dialog, AlertDialog.BUTTON_POSITIVE));
    }

    /** Opens one's own answer with this post id for editing. */
    public void editAnswer(String postId) {
        // Every post whose id matches opens an editor, without stopping at the first, and the
        // question at index 0 is checked too.
        for (ForumPost post : answerList)
            if (post.getPostId().equals(postId))
                editPost(post, false);
    }

    /** After an answer is saved: offers to share it, as the first answer or one more. */
    void onAnswerSaved(boolean isUnanswered) {
        // The offer runs half a second later on the main thread, through a new Handler on each
        // call, with whether the question had no answers.
        new Handler(Looper.getMainLooper()).postDelayed(new ShareDialogRunnable(this, isUnanswered), 500);
    }

    /** Makes a link to the question (or to one's answer) and shares it with the question's text. */
    void shareQuestion(boolean isAnswer) {
        // The loading text depends on whether an answer or the question is shared.
        LoadingDialog.show(this, isAnswer ? "Sharing your answer..." : "Sharing this question...");
        CommonParams params = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("Id", forumId)
                .add("type", 7)
                .add("userId", userSession.getUserId())
                .add("catId", androidx.preference.PreferenceManager.getDefaultSharedPreferences(this).getString("catId", "0"))
                .add("catName", androidx.preference.PreferenceManager.getDefaultSharedPreferences(this).getString("catName", "0"))
                .add("linkType", isAnswer ? 20 : 48)
                .build();
        // isAnswer travels on to ShareQuestionResolver, so the response is handled for the same
        // kind of share that was asked for.
        RestClient.getNewApiInterface().createWebUrl(params.getMap())
                .enqueue(new ShareQuestionResolver(this, this, false, false, "CreateWebUrl", params.toString(), isAnswer));
    }
}
