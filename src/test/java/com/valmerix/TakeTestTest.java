/*
 * Covers the test instructions, the TestActivity player and submitting, and supplies the static
 * helpers that the scorecard and search tests reuse. takeTest chains them: openTest waits for the
 * instructions to load, Start starts the player, awaitQuestions waits for the pager's adapter,
 * page brings each question onto the pager, and the started intent from Submit becomes the
 * scorecard. nextStarted drops JoinNewCourseActivity starts, which the Learn tab can queue at any
 * time, so every helper that reads started screens looks past them. Server attempts are read
 * through serverData and deep-copied before they are returned.
 */
package com.valmerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmerix.activity.CalculatorActivity;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.LoginActivity;
import com.valmerix.activity.QuestionActivity;
import com.valmerix.activity.SplashActivity;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.activity.TestActivity;
import com.valmerix.activity.TestInstructionsActivity;
import com.valmerix.activity.TestResultActivity;
import com.valmerix.gatemech.R;
import com.valmerix.util.CourseNavigator;
import com.valmerix.util.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.widget.EditText;

/** Taking a test: the instructions, the test player and submitting. */
public class TakeTestTest extends AppTestBase {

    /** As AppTestBase.follow, passing over the course picker that the Learn tab may start. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // nextStarted takes the intent off the queue, so a second follow on the same screen sees
        // the next start.
        Intent next = nextStarted(from);
        assertNotNull("no activity started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // Builds and runs the started screen through its start-up with the started intent, as the
        // system would.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Opens a test's instructions from home as the app's lists do, and waits for its reply. */
    static TestInstructionsActivity openTest(HomeActivity home, String quizId, String courseId) {
        // Opens by quiz id with an empty second argument, as the lists do.
        CourseNavigator.openTest(home, quizId, "", courseId);
        TestInstructionsActivity instructions = follow(home, TestInstructionsActivity.class);
        // Loaded means the placeholder is gone. A screen that skips its instructions, such as a
        // practice test or a remembered skip, finishes itself instead, so either ends the wait.
        awaitUntil(() -> instructions.findViewById(R.id.rlPlaceholder).getVisibility() == View.GONE || instructions.isFinishing());
        return instructions;
    }

    static TestActivity awaitQuestions(TestActivity test) {
        // The adapter is set once the questions arrive. The idle then lets the pager create its
        // pages.
        awaitUntil(() -> ((ViewPager) test.findViewById(R.id.viewPager)).getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        return test;
    }

    static View page(TestActivity test, int position) {
        ViewPager pager = test.findViewById(R.id.viewPager);
        // The jump is not animated. The pager also keeps neighbouring pages as children, so the
        // wanted page is matched by its 1-based label, for example position 0 is "Question 1".
        pager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (((TextView) child.findViewById(R.id.tvQuestionNumber)).getText().toString().equals("Question " + (position + 1)))
                return child;
        }
        // Fails the test if no child shows the wanted number.
        throw new AssertionError("page " + position + " not shown");
    }

    /** A copy of the user's latest attempt at the test, read under the stand-in's lock. */
    private JsonObject attempt(int userId, String quizId) {
        // Keeps the last match in stored order, which is the latest attempt. It gives null when
        // the user never opened the test.
        return serverData(data -> {
            JsonObject found = null;
            for (JsonElement element : data.getAsJsonArray("attempts")) {
                JsonObject attempt = element.getAsJsonObject();
                if (attempt.get("userId").getAsInt() == userId && attempt.get("quizId").getAsString().equals(quizId))
                    found = attempt;
            }
            // Copies the attempt so the caller's object doesn't follow later server changes.
            return found == null ? null : found.deepCopy();
        });
    }

    /**
     * The dialog with this view that the screen shows, the latest: not a dialog that a screen behind it
     * shows meanwhile (the Learn tab, a scorecard), nor another of its own.
     */
    static Dialog dialogOf(Activity screen, int viewId) {
        return shownDialog(screen, dialog -> dialog.findViewById(viewId) != null);
    }

    private static void clickPositive(Dialog dialog) {
        // button1 is an AlertDialog's positive button. The idle runs what its click posted.
        dialog.findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The next screen started, passing over the course picker that the Learn tab opens for a
     * learner without courses (it may start in the background while a test runs).
     */
    static Intent awaitStarted(Activity activity) {
        // One-element array so the lambda can keep the intent it found. A second nextStarted call
        // would consume a different intent.
        Intent[] started = new Intent[1];
        awaitUntil(() -> (started[0] = nextStarted(activity)) != null);
        return started[0];
    }

    static Intent nextStarted(Activity activity) {
        Intent next;
        do {
            // Each call removes an intent from the queue, so the course-picker starts that are
            // skipped are gone for later callers too.
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && next.getComponent() != null
                && next.getComponent().getClassName().equals(com.valmerix.activity.JoinNewCourseActivity.class.getName()));
        return next;
    }

    /**
     * Takes a test from home as a user does: its instructions, Start (a practice test starts at
     * once), on each page an answer ("" skips it, a letter picks that option, other text is typed),
     * Submit on the last page after the given seconds (of the wall clock, by which the player
     * times the attempt); returns the scorecard that opens.
     */
    static TestResultActivity takeTest(HomeActivity home, String quizId, String courseId, int seconds, String... answers) {
        TestInstructionsActivity instructions = openTest(home, quizId, courseId);
        // A screen that skipped its instructions has already started the player, so Start is
        // pressed only when it is still open.
        if (!instructions.isFinishing())
            instructions.findViewById(R.id.rlStartQuiz).performClick();
        TestActivity test = awaitQuestions(follow(instructions, TestActivity.class));
        // Letter to view: 'C' - 'A' = 2 picks llOptionCLayout.
        int[] options = {R.id.llOptionALayout, R.id.llOptionBLayout, R.id.llOptionCLayout, R.id.llOptionDLayout};
        for (int i = 0; i < answers.length; i++) {
            // Only a single letter A to D picks an option. Other non-empty text is typed into the
            // numeric answer field, and "" leaves the page unanswered.
            if (answers[i].matches("[A-D]"))
                page(test, i).findViewById(options[answers[i].charAt(0) - 'A']).performClick();
            else if (!answers[i].isEmpty())
                ((EditText) page(test, i).findViewById(R.id.etAnswer)).setText(answers[i]);
        }
        try {
            // A real sleep, because the player times the attempt by the wall clock and idling the
            // looper would not move it. 1000L keeps the multiplication in long.
            Thread.sleep(seconds * 1000L);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        // Submit is pressed on the page of the last answer, so answers should reach the final
        // question. With no answers, page(-1) fails.
        page(test, answers.length - 1).findViewById(R.id.cvSubmit).performClick();
        Intent result = awaitStarted(test);
        assertEquals(TestResultActivity.class.getName(), result.getComponent().getClassName());
        return Robolectric.buildActivity(TestResultActivity.class, result).setup().get();
    }

    @Test
    public void instructionsShowTheTestAndStartOpensThePlayer() {
        HomeActivity home = signIn("asha@example.com", "asha-pass");
        TestInstructionsActivity instructions = openTest(home, "302", "102");
        // Test 302 is a timed test with 2 questions and a 15-minute limit.
        assertEquals("Conduction Test", ((TextView) instructions.findViewById(R.id.tvTestName)).getText().toString());
        assertEquals("2", ((TextView) instructions.findViewById(R.id.tvTotalQuestions)).getText().toString());
        assertEquals("15 min", ((TextView) instructions.findViewById(R.id.tvTime)).getText().toString());
        assertEquals(View.VISIBLE, instructions.findViewById(R.id.rlStartQuiz).getVisibility());

        instructions.findViewById(R.id.rlStartQuiz).performClick();
        // Start finishes the instructions, and the player's intent carries the test's guid and
        // sub-course.
        assertTrue(instructions.isFinishing());
        Intent next = nextStarted(instructions);
        assertEquals(TestActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("t-302", next.getStringExtra("quizGuid"));
        assertEquals("1021", next.getStringExtra("subCourseId"));
    }

    @Test
    public void takeAPracticeTestAnswerMarkReportDiscussAndCalculate() {
        HomeActivity home = signIn("asha@example.com", "asha-pass");
        TestInstructionsActivity instructions = openTest(home, "301", "101");
        // A practice test skips the instructions.
        TestActivity test = awaitQuestions(follow(instructions, TestActivity.class));
        // Practice test 301 has three questions.
        assertEquals(3, ((ViewPager) test.findViewById(R.id.viewPager)).getAdapter().getCount());

        // Single choice, checked at once in practice: 50 - 20 = 30 kJ is option A.
        View first = page(test, 0);
        first.findViewById(R.id.llOptionALayout).performClick();
        assertEquals(test.getString(R.string.correct_answer_emoji), ((TextView) first.findViewById(R.id.tvOptionAStatus)).getText().toString());
        // The running correct count goes up as soon as an option is picked.
        assertEquals("1", ((TextView) test.findViewById(R.id.tvCorrectCount)).getText().toString());
        // A wrong pick shows the right option too.
        View second = page(test, 1);
        // Option A is wrong for the second question. The status views then mark A as the user's
        // pick and C as the right one.
        second.findViewById(R.id.llOptionALayout).performClick();
        assertEquals(test.getString(R.string.your_answer_emoji), ((TextView) second.findViewById(R.id.tvOptionAStatus)).getText().toString());
        assertEquals(test.getString(R.string.correct_answer_without_emoji), ((TextView) second.findViewById(R.id.tvOptionCStatus)).getText().toString());

        // Mark for review is stored on the server, and a second tap takes it back.
        TextView mark = second.findViewById(R.id.btnMark);
        // The label changes at once, and the mark is stored on the server for question 3012.
        mark.performClick();
        assertEquals("Marked", mark.getText().toString());
        awaitUntil(() -> serverData(data -> data.getAsJsonArray("markedForReview").size()) == 1);
        assertEquals("3012", serverData(data -> data.getAsJsonArray("markedForReview").get(0).getAsJsonObject().get("questionId").getAsString()));

        // Report a question: the explanation is required.
        second.findViewById(R.id.btnReport).performClick();
        // The report dialog is found by its explanation field, and its Submit sits in the same
        // parent.
        View report = dialogOf(test, R.id.etExplanation).findViewById(R.id.etExplanation);
        ((EditText) report).setText("Option C reads oddly");
        ((View) report.getParent()).findViewById(R.id.tvSubmit).performClick();
        awaitUntil(() -> serverData(data -> data.getAsJsonArray("questionReports").size()) == 1);
        assertEquals("Option C reads oddly", serverData(data -> data.getAsJsonArray("questionReports").get(0).getAsJsonObject().get("message").getAsString()));

        // Discuss: the question becomes a forum post, and View opens it.
        second.findViewById(R.id.cvDiscuss).performClick();
        // One-element array so the waiting lambda can keep the dialog it found.
        Dialog[] discuss = new Dialog[1];
        awaitUntil(() -> (discuss[0] = dialogOf(test, android.R.id.message)) != null && discuss[0].isShowing());
        // The positive button opens the new forum post.
        clickPositive(discuss[0]);
        Intent question = nextStarted(test);
        assertEquals(QuestionActivity.class.getName(), question.getComponent().getClassName());
        // The last forum post is the one this Discuss created. Its id must be the one passed to
        // QuestionActivity.
        JsonObject post = serverData(data -> data.getAsJsonArray("forumPosts").get(data.getAsJsonArray("forumPosts").size() - 1).getAsJsonObject().deepCopy());
        assertEquals(post.get("fId").getAsString(), question.getStringExtra("forum_id"));
        assertEquals("3012", post.get("questionId").getAsString());
    }

    @Test
    public void theCalculatorOfATimedTestComputes() {
        HomeActivity home = signIn("asha@example.com", "asha-pass");
        TestInstructionsActivity instructions = openTest(home, "302", "102");
        // Calculator access is checked on timed test 302, which has Start on its instructions.
        instructions.findViewById(R.id.rlStartQuiz).performClick();
        TestActivity test = awaitQuestions(follow(instructions, TestActivity.class));
        page(test, 0).findViewById(R.id.btnCalculator).performClick();
        CalculatorActivity calculator = follow(test, CalculatorActivity.class);
        for (String key : new String[]{"1", "2", "×", "3", "−", "6", "="})
            press(calculator, key);
        // 12 × 3 − 6 gives 30.
        assertEquals("30", calculatorDisplay(calculator).getText().toString());
        // After a division by zero, an operator leaves the error shown.
        for (String key : new String[]{"÷", "0", "=", "+"})
            press(calculator, key);
        // ÷ 0 = shows "Error", and the following + does not replace it.
        assertEquals("Error", calculatorDisplay(calculator).getText().toString());
    }

    private static TextView calculatorDisplay(CalculatorActivity calculator) {
        // The display is the first child of the calculator's root layout and the key grid is the
        // second. Both helpers depend on that order.
        ViewGroup root = (ViewGroup) ((ViewGroup) calculator.findViewById(android.R.id.content)).getChildAt(0);
        return (TextView) root.getChildAt(0);
    }

    private static void press(CalculatorActivity calculator, String key) {
        ViewGroup root = (ViewGroup) ((ViewGroup) calculator.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup grid = (ViewGroup) root.getChildAt(1);
        // Finds a key by its label. A label with no matching button fails the test.
        for (int i = 0; i < grid.getChildCount(); i++)
            if (((Button) grid.getChildAt(i)).getText().toString().equals(key)) {
                grid.getChildAt(i).performClick();
                return;
            }
        throw new AssertionError("no key " + key);
    }

    @Test
    public void submittingScoresTheAttemptAndOpensTheResult() {
        HomeActivity home = signIn("asha@example.com", "asha-pass");
        TestInstructionsActivity instructions = openTest(home, "302", "102");
        instructions.findViewById(R.id.rlStartQuiz).performClick();
        TestActivity test = awaitQuestions(follow(instructions, TestActivity.class));
        // Starting the player opens an attempt on the server with status "open".
        assertEquals("open", attempt(1, "302").get("status").getAsString());

        // Question 1 answered A (right), question 2 answered A (wrong, B is right): 1 correct and
        // 1 incorrect. The score is the 2 marks of the right one.
        page(test, 0).findViewById(R.id.llOptionALayout).performClick();
        View last = page(test, 1);
        last.findViewById(R.id.llOptionALayout).performClick();
        last.findViewById(R.id.cvSubmit).performClick();
        Intent result = awaitStarted(test);
        assertEquals(TestResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("302", result.getStringExtra("quizId"));
        assertEquals("Conduction Test", result.getStringExtra("quizName"));
        // A submit from the player asks the scorecard to show its popup and passes the time taken.
        assertTrue(result.getBooleanExtra("showPopup", false));
        assertTrue(result.hasExtra("timeTaken"));
        assertTrue(test.isFinishing());

        JsonObject attempt = attempt(1, "302");
        assertEquals("submitted", attempt.get("status").getAsString());
        assertEquals(1, attempt.get("correct").getAsInt());
        assertEquals(1, attempt.get("incorrect").getAsInt());
        assertEquals(2.0, attempt.get("score").getAsDouble(), 0.001);
    }

    @Test
    public void aLockedTestGoesToTheSubscriptionPageAndStaysLocked() {
        HomeActivity home = signIn("asha@example.com", "asha-pass");
        // Test 3701 is locked for user 1. Start sends them to the subscription page with
        // "qid=3701" and "Paid Test" as the source.
        TestInstructionsActivity instructions = openTest(home, "3701", "101");
        instructions.findViewById(R.id.rlStartQuiz).performClick();
        Intent next = nextStarted(instructions);
        assertEquals(SubscriptionPaymentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("qid=3701", next.getStringExtra("id"));
        assertEquals("Paid Test", next.getStringExtra("source"));
        // Nothing else was started after the subscription page.
        assertNull(nextStarted(instructions));

        // Nor does the player get the questions by going round the instructions.
        Intent direct = new Intent(home, TestActivity.class).putExtra("quizGuid", "t-3701").putExtra("courseId", "101");
        // Starting the player directly with the locked test's guid loads no questions and opens no
        // attempt.
        TestActivity test = Robolectric.buildActivity(TestActivity.class, direct).setup().get();
        awaitUntil(() -> ((TextView) test.findViewById(R.id.tvTitle)).getText().toString().contains("Infinity"));
        assertNull(((ViewPager) test.findViewById(R.id.viewPager)).getAdapter());
        assertNull(attempt(1, "3701"));

        // A subscriber takes it.
        UserSession.getInstance(home).clear();
        // User 2 has a subscription, so Start opens an attempt under id 2.
        HomeActivity subscriber = signIn("ravi@example.com", "ravi-pass");
        TestInstructionsActivity open = openTest(subscriber, "3701", "101");
        open.findViewById(R.id.rlStartQuiz).performClick();
        awaitQuestions(follow(open, TestActivity.class));
        assertEquals("open", attempt(2, "3701").get("status").getAsString());
    }

    @Test
    public void aTestNotStartedOrExpiredShowsItsDialogAndAMissingTestCloses() {
        HomeActivity home = signIn("asha@example.com", "asha-pass");
        // 3702 has not started yet. Start shows a dialog, the screen stays open and nothing
        // starts.
        TestInstructionsActivity later = openTest(home, "3702", "101");
        later.findViewById(R.id.rlStartQuiz).performClick();
        assertEquals("This test has not started yet!", messageOf(dialogOf(later, android.R.id.message)));
        assertFalse(later.isFinishing());
        assertNull(nextStarted(later));

        // 3703 has expired and behaves the same way with its own message.
        TestInstructionsActivity expired = openTest(home, "3703", "101");
        expired.findViewById(R.id.rlStartQuiz).performClick();
        assertEquals("This test has expired!", messageOf(dialogOf(expired, android.R.id.message)));
        assertNull(nextStarted(expired));

        // An empty quiz id shows the removed message. Pressing OK closes the screen.
        CourseNavigator.openTest(home, "", "", "101");
        TestInstructionsActivity removed = follow(home, TestInstructionsActivity.class);
        assertEquals(removed.getString(R.string.test_removed), messageOf(dialogOf(removed, android.R.id.message)));
        clickPositive(dialogOf(removed, android.R.id.message));
        assertTrue(removed.isFinishing());

        // An unknown id 9999 reaches the server and ends in the placeholder with an OK button.
        CourseNavigator.openTest(home, "9999", "", "101");
        TestInstructionsActivity unknown = follow(home, TestInstructionsActivity.class);
        awaitUntil(() -> unknown.findViewById(R.id.btnOk).getVisibility() == View.VISIBLE);
        assertEquals("This test has been removed.", ((TextView) unknown.findViewById(R.id.tvPlaceholder)).getText().toString());
        assertEquals(View.VISIBLE, unknown.findViewById(R.id.btnOk).getVisibility());
    }

    @Test
    public void aSecondAttemptAsksFirstAndOnlySubscribersAttemptAgain() {
        HomeActivity home = signIn("asha@example.com", "asha-pass");
        // User 1 submits 302 once, so the later opens show the second-attempt popup.
        takeTest(home, "302", "102", 0, "A", "B");

        TestInstructionsActivity instructions = openTest(home, "302", "102");
        assertTrue(dialogOf(instructions, R.id.tvAttemptAgain).isShowing());
        // Attempt again for a user without a subscription goes to the subscription page with
        // "Attempt Again" as the source.
        dialogOf(instructions, R.id.tvAttemptAgain).findViewById(R.id.tvAttemptAgain).performClick();
        Intent upsell = nextStarted(instructions);
        assertEquals(SubscriptionPaymentActivity.class.getName(), upsell.getComponent().getClassName());
        assertEquals("Attempt Again", upsell.getStringExtra("source"));

        TestInstructionsActivity again = openTest(home, "302", "102");
        // The popup's View result opens the scorecard for 302.
        dialogOf(again, R.id.tvViewResult).findViewById(R.id.tvViewResult).performClick();
        Intent result = nextStarted(again);
        assertEquals(TestResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("302", result.getStringExtra("quizId"));

        UserSession.getInstance(home).clear();
        HomeActivity subscriber = signIn("ravi@example.com", "ravi-pass");
        takeTest(subscriber, "302", "102", 0, "A", "B");
        TestInstructionsActivity retake = openTest(subscriber, "302", "102");
        // For the subscriber, Attempt again starts the player as a second attempt.
        dialogOf(retake, R.id.tvAttemptAgain).findViewById(R.id.tvAttemptAgain).performClick();
        Intent player = awaitStarted(retake);
        assertEquals(TestActivity.class.getName(), player.getComponent().getClassName());
        assertTrue(player.getBooleanExtra("secondAttempt", false));
    }

    @Test
    public void skippingTheInstructionsIsRememberedButKeepsTheChecks() {
        HomeActivity home = signIn("asha@example.com", "asha-pass");
        TestInstructionsActivity first = openTest(home, "302", "102");
        // Ticking skip before Start stores skip_test_instructions.
        first.findViewById(R.id.cbSkip).performClick();
        first.findViewById(R.id.rlStartQuiz).performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(home).getBoolean("skip_test_instructions", false));

        CourseNavigator.openTest(home, "302", "", "102");
        TestInstructionsActivity second = follow(home, TestInstructionsActivity.class);
        // With the skip stored, the next open finishes its instructions by itself and starts the
        // player.
        awaitUntil(second::isFinishing);
        assertEquals(TestActivity.class.getName(), nextStarted(second).getComponent().getClassName());

        TestInstructionsActivity locked = openTest(home, "3701", "101");
        // A locked test still goes to the subscription page, so the skip doesn't bypass the lock
        // check.
        awaitUntil(locked::isFinishing);
        assertEquals(SubscriptionPaymentActivity.class.getName(), nextStarted(locked).getComponent().getClassName());
    }

    @Test
    public void aFailedSubmitRetriesTwiceThenAsks() {
        // User 2 can attempt again, which the recovery step at the end relies on.
        HomeActivity home = signIn("ravi@example.com", "ravi-pass");
        TestInstructionsActivity instructions = openTest(home, "302", "102");
        instructions.findViewById(R.id.rlStartQuiz).performClick();
        TestActivity test = awaitQuestions(follow(instructions, TestActivity.class));
        // The same attempt, resumed on another screen and submitted there: every submit here fails.
        TestInstructionsActivity resume = openTest(home, "302", "102");
        resume.findViewById(R.id.rlStartQuiz).performClick();
        TestActivity other = awaitQuestions(follow(resume, TestActivity.class));
        // The second player submits first, so the attempt is no longer open when the first player
        // submits.
        page(other, 1).findViewById(R.id.cvSubmit).performClick();
        assertEquals(TestResultActivity.class.getName(), awaitStarted(other).getComponent().getClassName());
        page(test, 1).findViewById(R.id.cvSubmit).performClick();
        // Waits for the dialog titled "Error", not any earlier message dialog, and the player
        // stays open.
        awaitUntil(() -> dialogOf(test, android.R.id.message) != null && "Error".equals(titleOf(dialogOf(test, android.R.id.message))));
        Dialog error = dialogOf(test, android.R.id.message);
        assertEquals("This test was not started.", messageOf(error));
        assertFalse(test.isFinishing());

        // Retry once a new attempt is open (the subscriber attempts again) goes through.
        TestInstructionsActivity again = openTest(home, "302", "102");
        // The subscriber opens a new attempt, so the error dialog's retry has an open attempt to
        // submit.
        dialogOf(again, R.id.tvAttemptAgain).findViewById(R.id.tvAttemptAgain).performClick();
        awaitQuestions(Robolectric.buildActivity(TestActivity.class, awaitStarted(again)).setup().get());
        // The dialog's positive button retries the submit, and this time the scorecard starts.
        clickPositive(error);
        assertEquals(TestResultActivity.class.getName(), awaitStarted(test).getComponent().getClassName());
    }

    @Test
    public void aQuestionImageOpensZoomedAndATimedTestSubmitsWhenTheTimeIsUp() {
        HomeActivity home = signIn("ravi@example.com", "ravi-pass");
        TestInstructionsActivity instructions = openTest(home, "3701", "101");
        instructions.findViewById(R.id.rlStartQuiz).performClick();
        TestActivity test = awaitQuestions(follow(instructions, TestActivity.class));
        // The limit is 30 minutes, and the first tick may already read 29.
        assertTrue(((TextView) test.findViewById(R.id.tvTimer)).getText().toString().matches("(29|30):\\d\\d"));

        // A tap on a question with an image shows the image on its own, to zoom.
        View image = page(test, 2).findViewById(R.id.wvQuestion);
        assertEquals(View.VISIBLE, image.getVisibility());
        long now = android.os.SystemClock.uptimeMillis();
        // A down and an up at the same point and time count as a tap on the question's WebView.
        image.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        image.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        // The zoom dialog is found by its custom content container, and it holds exactly one
        // WebView.
        Dialog zoom = dialogOf(test, androidx.appcompat.R.id.custom);
        assertTrue(zoom.isShowing());
        assertEquals(1, webViews(zoom.getWindow().getDecorView()));
        zoom.dismiss();

        // A wrong option (1 negative mark), a typed right number (3 marks), one skipped; then the
        // half hour runs out.
        page(test, 0).findViewById(R.id.llOptionALayout).performClick();
        ((EditText) page(test, 1).findViewById(R.id.etAnswer)).setText("50");
        // Virtual time moves past the 30-minute limit, so the player submits by itself without a
        // tap on Submit.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(31));
        Intent result = awaitStarted(test);
        assertEquals(TestResultActivity.class.getName(), result.getComponent().getClassName());
        JsonObject attempt = attempt(2, "3701");
        assertEquals("submitted", attempt.get("status").getAsString());
        assertEquals(1, attempt.get("correct").getAsInt());
        assertEquals(1, attempt.get("incorrect").getAsInt());
        assertEquals(1, attempt.get("skipped").getAsInt());
        // 3 marks for the typed answer minus 1 for the wrong option gives 2.
        assertEquals(2.0, attempt.get("score").getAsDouble(), 0.001);

        // The scorecard agrees with the submit.
        TestResultActivity scorecard = Robolectric.buildActivity(TestResultActivity.class, result).setup().get();
        awaitUntil(() -> scorecard.findViewById(R.id.mScroll).getVisibility() == View.VISIBLE);
        // The score is 2 out of a total of 8 marks for this test.
        assertEquals("2 / 8", ((TextView) scorecard.findViewById(R.id.tvTotalScore)).getText().toString());
        assertEquals("01 Unattempted", ((TextView) scorecard.findViewById(R.id.tvUnattemptedPercentage)).getText().toString());
    }

    private static int webViews(View view) {
        // A WebView counts as one and is not searched further. Other groups add up their
        // children's counts.
        if (view instanceof android.webkit.WebView) return 1;
        int count = 0;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                count += webViews(((ViewGroup) view).getChildAt(i));
        return count;
    }

    private static String messageOf(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static String titleOf(Dialog dialog) {
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        // Gives null when the dialog has no title view.
        return title == null ? null : title.getText().toString();
    }
}
