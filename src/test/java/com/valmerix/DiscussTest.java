/*
 * Drives the home screen's Discuss tab and the question, ask and answer screens under Robolectric,
 * checking both what the screens show and what the server's data holds afterwards. Each test signs
 * in or signs up, moves the home pager to the Discuss tab with showTab, and then finds feed rows
 * by their text with row. Row lookup forces a layout pass and retries until a matching row shows.
 * Clicks on rows start further screens, whose intents are checked or built into activities.
 * Server-side effects are read back through serverData, with answer and hasUser reading the forum
 * posts' answers and their upvote lists.
 */
package com.valmerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmerix.activity.AnswerQuestionActivity;
import com.valmerix.activity.ForumActivity1;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.QuestionActivity;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.gatemech.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The Discuss jobs: the feed, upvotes, saving, sharing, the question page, asking and answering. */
public class DiscussTest extends AppTestBase {

    /** Turns home to the tab with this title. */
    static HomeActivity showTab(HomeActivity home, String title) {
        // The pager is looked up on each call. Every page whose title equals the given one is
        // selected without animation, so with duplicate titles the last match wins, and with no
        // match the current page stays.
        androidx.viewpager.widget.ViewPager pager = home.findViewById(R.id.pager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++)
            if (title.contentEquals(pager.getAdapter().getPageTitle(i)))
                pager.setCurrentItem(i, false);
        // Idling the main looper lets the page change and its posted work run before the caller
        // looks for views on the new page.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Asha (user 1) signs in; home on its Discuss tab. */
    private static HomeActivity startHome() {
        return showTab(signInAsAsha(), "Discuss");
    }

    /**
     * The feed row whose text contains the given words, once the list shows it. The rows are the
     * layout manager's: the list also holds copies of rows on their way out (the clock stands
     * still, so their animations do not end), with the state they had.
     */
    static View row(Activity activity, int listId, String text) {
        // A one-element array lets the lambda, which can only capture effectively final locals,
        // hand the matched row back to this method.
        View[] found = new View[1];
        awaitUntil(() -> {
            RecyclerView list = activity.findViewById(listId);
            // Measuring and laying out by hand on every try binds whatever rows the adapter holds
            // at that moment. The 20000-pixel height lets a long feed bind rows far down, rather
            // than only a screen's worth.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 20000);
            // The layout manager's children are walked, as the javadoc explains, and the first
            // child that contains the text wins.
            RecyclerView.LayoutManager rows = list.getLayoutManager();
            for (int i = 0; i < rows.getChildCount(); i++)
                if (contains(rows.getChildAt(i), text)) {
                    found[0] = rows.getChildAt(i);
                    return true;
                }
            return false;
        });
        // The array is set only inside the condition, just before it returns true.
        return found[0];
    }

    /**
     * Searches depth first for a shown TextView whose text contains the words as a substring.
     * isShown also checks ancestors, so text that is hidden, or sits under a hidden parent, does
     * not match.
     */
    private static boolean contains(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text))
            return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (contains(((ViewGroup) view).getChildAt(i), text))
                    return true;
        return false;
    }

    /** A copy of the answer, read under the stand-in's lock. */
    private JsonObject answer(String answerId) {
        // Walks every forum post's answers in order and returns a deep copy of the first answer
        // with a matching answerId, so the caller reads it outside serverData and later writes
        // cannot change it. Returns null when no answer matches.
        return serverData(data -> {
            for (JsonElement post : data.getAsJsonArray("forumPosts"))
                for (JsonElement answer : post.getAsJsonObject().getAsJsonArray("answers"))
                    if (answer.getAsJsonObject().get("answerId").getAsString().equals(answerId))
                        return answer.getAsJsonObject().deepCopy();
            return null;
        });
    }

    /**
     * Returns true if any element's integer value equals the id. An empty array gives false.
     */
    private static boolean hasUser(JsonArray ids, int id) {
        for (JsonElement element : ids)
            if (element.getAsInt() == id)
                return true;
        return false;
    }

    @Test
    public void feedListsQuestionsAndAnUpvoteIsCountedAndTakenBack() {
        HomeActivity home = startHome();
        // The two further rows are awaited as well, so that several of the tab's loads have
        // answered before the upvote.
        View carnot = row(home, R.id.rvRecentQuestions, "Carnot engine");
        row(home, R.id.rvRecentQuestions, "Thermodynamics study circle");
        row(home, R.id.rvRecentQuestions, "Mechanical 2027 batch");
        // The tab's loads answer first, so that none binds the row again with the state before the upvote.
        awaitRequests();
        // The row is fetched again because the view found earlier may have been rebound or
        // replaced while the loads answered.
        carnot = row(home, R.id.rvRecentQuestions, "Carnot engine");
        TextView upvote = carnot.findViewById(R.id.tvUpvote);
        assertEquals("Upvote", upvote.getText().toString());
        carnot.findViewById(R.id.llUpvote).performClick();
        // The label reads "Upvoted (1)" straight after the click, before the server's copy is
        // checked below.
        assertEquals("Upvoted (1)", upvote.getText().toString());
        // The server records user 1 in the upvotes of answer 7102, the answer that the Carnot row
        // shows.
        awaitUntil(() -> hasUser(answer("7102").getAsJsonArray("upvotes"), 1));
        // The row is fetched again after the server write, to check that the row still shows the
        // count once it is bound again.
        carnot = row(home, R.id.rvRecentQuestions, "Carnot engine");
        assertEquals("Upvoted (1)", ((TextView) carnot.findViewById(R.id.tvUpvote)).getText().toString());
        carnot.findViewById(R.id.llUpvote).performClick();
        // A second click takes the upvote back. The list ends empty because user 1 was its only
        // entry.
        awaitUntil(() -> answer("7102").getAsJsonArray("upvotes").size() == 0);
    }

    @Test
    public void anUnverifiedPhoneIsSentToVerificationInsteadOfUpvoting() {
        // A new user has no verified mobile number.
        HomeActivity home = showTab(signUp("Meera Iyer", "meera@example.com", "meera-pass"), "Discuss");
        // The row is found the same way as for a signed-in user with a verified number.
        View carnot = row(home, R.id.rvRecentQuestions, "Carnot engine");
        carnot.findViewById(R.id.llUpvote).performClick();
        // Past the course picker that the Learn tab opens for a new user without courses.
        Intent next = TakeTestTest.nextStarted(home);
        assertEquals("com.valmerix.activity.PhoneVerifyActivity", next.getComponent().getClassName());
        // The server's upvote list for answer 7102 stays empty, so the click sent no upvote.
        assertEquals(0, answer("7102").getAsJsonArray("upvotes").size());
    }

    @Test
    public void savingATestAddsItToTheSavedListAndSharingAQuestionSendsItsLink() {
        HomeActivity home = startHome();
        // The feed's test card is the newest test, whichever seed file adds it.
        JsonObject newest = serverData(data -> data.getAsJsonArray("tests").get(data.getAsJsonArray("tests").size() - 1).getAsJsonObject().deepCopy());
        // The id is kept to match it against both the saved item and the intent that opens the
        // test.
        String testId = newest.get("id").getAsString();
        View test = row(home, R.id.rvRecentQuestions, newest.get("title").getAsString());
        // The test and document cards name their course's teacher.
        assertTrue(contains(test, "Ravi Kumar answered"));
        // The last entry in contents picks the document card, in the same way the last test picks
        // the test card.
        String document = serverData(data -> data.getAsJsonArray("contents").get(data.getAsJsonArray("contents").size() - 1).getAsJsonObject().get("title").getAsString());
        assertTrue(contains(row(home, R.id.rvRecentQuestions, document), "Ravi Kumar answered"));
        test.findViewById(R.id.llSave).performClick();
        // Exactly one saved item exists afterwards, so index 0 below is this save.
        awaitUntil(() -> serverData(data -> data.getAsJsonArray("savedItems").size()) == 1);
        JsonObject saved = serverData(data -> data.getAsJsonArray("savedItems").get(0).getAsJsonObject().deepCopy());
        assertEquals(testId, saved.get("contentId").getAsString());
        // "3" is the type value that this save records for a test card.
        assertEquals("3", saved.get("type").getAsString());
        // The label is awaited rather than read at once, unlike the upvote label.
        awaitUntil(() -> "Saved".contentEquals(((TextView) test.findViewById(R.id.tvSave)).getText()));
        // Tapping the card body opens the test's instructions and passes the test's id as quizId.
        test.findViewById(R.id.feed_card).performClick();
        Intent open = TakeTestTest.nextStarted(home);
        assertEquals("com.valmerix.activity.TestInstructionsActivity", open.getComponent().getClassName());
        assertEquals(testId, open.getStringExtra("quizId"));

        View carnot = row(home, R.id.rvRecentQuestions, "Carnot engine");
        carnot.findViewById(R.id.ivAnswerUserImage).performClick();
        // The answerer's picture opens a screen for user 2.
        assertEquals("2", TakeTestTest.nextStarted(home).getStringExtra("user_id"));
        carnot.findViewById(R.id.llShare2).performClick();
        Intent chooser = TakeTestTest.awaitStarted(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Only the end of the shared text is checked, so the wording before the link may change
        // freely.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("share/48/7/7003"));
    }

    @Test
    public void theBannerOpensTheSubscriptionPage() {
        // The banner JSON is written before startHome, so that the feed is built with the banner
        // row in it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("banner_data", "{\"type\":\"sale\",\"day\":\"2\",\"coupon\":\"SAVE10\",\"image\":\"\"}").apply();
        HomeActivity home = startHome();
        // Waiting for the Carnot row means the feed has been laid out before its children are
        // scanned below.
        row(home, R.id.rvRecentQuestions, "Carnot engine");
        RecyclerView list = home.findViewById(R.id.rvRecentQuestions);
        View banner = null;
        // The banner is matched by the id of its root view, and the last match is kept.
        for (int i = 0; i < list.getLayoutManager().getChildCount(); i++)
            if (list.getLayoutManager().getChildAt(i).getId() == R.id.rlBannerAd)
                banner = list.getLayoutManager().getChildAt(i);
        assertNotNull(banner);
        banner.performClick();
        Intent next = TakeTestTest.nextStarted(home);
        assertEquals(SubscriptionPaymentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Discuss Tab Banner Ad", next.getStringExtra("source"));
        // The banner's coupon reaches the payment screen as inviteCode.
        assertEquals("SAVE10", next.getStringExtra("inviteCode"));

        // A purchase takes the banner out, and the list still lays out every row it counts.
        int count = list.getAdapter().getItemCount();
        // LocalBroadcastManager.getInstance gives the one manager for the application, so
        // receivers registered by the screens get this broadcast.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("content_purchased"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(count - 1, list.getAdapter().getItemCount());
        // This lookup forces another layout, and it succeeds only if the shorter list still lays
        // out.
        row(home, R.id.rvRecentQuestions, "Carnot engine");
    }

    @Test
    public void aQuestionOpensWithItsAnswersAndTakesOneAnswerPerUser() {
        HomeActivity home = startHome();
        row(home, R.id.rvRecentQuestions, "Carnot engine").findViewById(R.id.forum_card).performClick();
        QuestionActivity question = TakeTestTest.follow(home, QuestionActivity.class);
        // The question opens with one answer, so a count of two below means the posted answer was
        // added.
        awaitUntil(() -> ((ViewGroup) question.findViewById(R.id.llAnswers)).getChildCount() == 1);
        assertTrue(((TextView) question.findViewById(R.id.tvQuestion)).getText().toString().contains("Carnot engine"));

        question.findViewById(R.id.btnAnswer).performClick();
        ((EditText) question.findViewById(R.id.etAnswer)).setText("It follows from the second law.");
        question.findViewById(R.id.btnPostAnswer).performClick();
        awaitUntil(() -> ((ViewGroup) question.findViewById(R.id.llAnswers)).getChildCount() == 2);
        // Advancing the clock by one second runs work posted with a delay, before the share dialog
        // is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The question page's dialogs, not ones that the Learn tab behind it shows meanwhile.
        awaitUntil(() -> TakeTestTest.dialogOf(question, R.id.cvShare) != null && TakeTestTest.dialogOf(question, R.id.cvShare).isShowing());

        // A second answer is refused; "Edit answer" opens the first one for editing instead.
        TakeTestTest.dialogOf(question, R.id.cvShare).dismiss();
        question.findViewById(R.id.btnAnswer).performClick();
        ((EditText) question.findViewById(R.id.etAnswer)).setText("Another answer");
        question.findViewById(R.id.btnPostAnswer).performClick();
        // The message id identifies an AlertDialog that shows a message, here the refusal of the
        // second answer.
        awaitUntil(() -> TakeTestTest.dialogOf(question, android.R.id.message) != null && TakeTestTest.dialogOf(question, android.R.id.message).isShowing());
        AlertDialog already = (AlertDialog) TakeTestTest.dialogOf(question, android.R.id.message);
        assertEquals("Edit answer", already.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        already.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the edit dialog, opened by the button, be created and shown.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog edit = (AlertDialog) TakeTestTest.dialogOf(question, R.id.etEditPost);
        EditText text = edit.findViewById(R.id.etEditPost);
        assertEquals("It follows from the second law.", text.getText().toString());
        text.setText("It follows from the second law of thermodynamics.");
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // 7103 is the id the posted answer received, and its text must now contain the edit.
        awaitUntil(() -> answer("7103") != null && answer("7103").get("answer").getAsString().contains("of thermodynamics"));
        // The post at index 2 of forumPosts still holds two answers, so the refused second attempt
        // added none.
        assertEquals(2, (int) serverData(data -> data.getAsJsonArray("forumPosts").get(2).getAsJsonObject().getAsJsonArray("answers").size()));
    }

    @Test
    public void askingAQuestionFromTheHeaderPostsItAndOpensIt() {
        HomeActivity home = startHome();
        // The row found by "Study groups" carries the ask and answer entries checked in these
        // tests.
        row(home, R.id.rvRecentQuestions, "Study groups").findViewById(R.id.llAskQuestion).performClick();
        Intent ask = TakeTestTest.nextStarted(home);
        assertEquals(ForumActivity1.class.getName(), ask.getComponent().getClassName());
        assertEquals("feed", ask.getStringExtra("screenName"));
        // The activity is built from the captured intent, because Robolectric records started
        // activities rather than creating them.
        ForumActivity1 forum = Robolectric.buildActivity(ForumActivity1.class, ask).setup().get();
        forum.findViewById(R.id.btnPostQuestion).performClick();
        // Posting with an empty question sets an error on the text field.
        assertNotNull(((EditText) forum.findViewById(R.id.etQuestion)).getError());
        ((EditText) forum.findViewById(R.id.etQuestion)).setText("Is entropy a polytropic process?");
        forum.findViewById(R.id.btnSimilar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView similar = forum.findViewById(R.id.rvSearchResults);
        // Exactly one similar question is found for this text.
        awaitUntil(() -> similar.getAdapter().getItemCount() == 1);
        forum.findViewById(R.id.btnPostQuestion).performClick();
        Intent posted = TakeTestTest.awaitStarted(forum);
        assertEquals(QuestionActivity.class.getName(), posted.getComponent().getClassName());
        QuestionActivity question = Robolectric.buildActivity(QuestionActivity.class, posted).setup().get();
        awaitUntil(() -> ((TextView) question.findViewById(R.id.tvQuestion)).getText().toString().contains("polytropic"));
        question.findViewById(R.id.ivShare).performClick();
        Intent send = TakeTestTest.awaitStarted(question).getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text is also the assertion message, so a failure shows what was sent. The
        // question must appear in quotes, and the text must end with the new post's share path.
        assertTrue(text, text.contains("\"Is entropy a polytropic process?\"") && text.endsWith("share/48/7/7103"));
    }

    @Test
    public void sharingAQuestionThatIsGoneOffersARetry() {
        startHome();
        // The forum id 9999 is one that the server's forum posts do not hold.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionActivity.class).putExtra("forum_id", "9999");
        QuestionActivity question = Robolectric.buildActivity(QuestionActivity.class, intent).setup().get();
        question.findViewById(R.id.ivShare).performClick();
        awaitUntil(() -> TakeTestTest.dialogOf(question, android.R.id.message) != null && TakeTestTest.dialogOf(question, android.R.id.message).isShowing()
                && contains(TakeTestTest.dialogOf(question, android.R.id.message).getWindow().getDecorView(), "This item no longer exists."));
        // The same dialog also offers a Retry action.
        assertTrue(contains(TakeTestTest.dialogOf(question, android.R.id.message).getWindow().getDecorView(), "Retry"));
    }

    @Test
    public void theHeadersAnswerEntryListsOnlyOthersUnansweredQuestions() {
        HomeActivity home = startHome();
        row(home, R.id.rvRecentQuestions, "Study groups").findViewById(R.id.llAnswerQuestion).performClick();
        AnswerQuestionActivity answer = TakeTestTest.follow(home, AnswerQuestionActivity.class);
        // Rows from the difficult list are labelled as asked questions.
        View row = row(answer, R.id.rvDifficultQuestions, "positive");
        assertTrue(contains(row, "asked a question"));
        // The recent questions are asked for once the difficult ones have come, and added below them.
        awaitRequests();
        RecyclerView list = answer.findViewById(R.id.rvDifficultQuestions);
        // The unanswered one, then the answered ones.
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
