/*
 * Checks the scorecard from start to finish. Each test signs a user in and takes test 302 (or 301)
 * through TakeTestTest's player helpers. It then reads the TestResultActivity views, and the
 * attempts the server stored, through serverData. take302 and awaitScore form the shared path:
 * take the test, then wait until the scorecard's scroll view is visible, which marks the score as
 * loaded. Server data lasts through one test method, so the order in which users submit decides
 * ranks and percentiles. Tests with two users call UserSession.clear before the second one signs
 * in.
 */
package com.valmerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.valmerix.activity.ChallengeActivity;
import com.valmerix.activity.FriendsActivity1;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.NewProfileActivity;
import com.valmerix.activity.TestActivity;
import com.valmerix.activity.TestInstructionsActivity;
import com.valmerix.activity.TestResultActivity;
import com.valmerix.gatemech.R;
import com.valmerix.util.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The scorecard: score, leaderboards, practice stats, rating, hiding, retake, share,
 * challenge. Each test signs in and takes the test in the player, as a user reaches the scorecard.
 */
public class ResultsTest extends AppTestBase {

    /**
     * Reads a view's text by id. The id must name a TextView or the cast throws.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Takes Conduction Test (302: option A, then B, are right, 2 marks each) and waits for its score. */
    private static TestResultActivity take302(HomeActivity home, int seconds, String first, String second) {
        // Answers "A", "B" score 4 of 4 and "A", "" scores 2 of 4. The seconds go to takeTest,
        // which sleeps that long before Submit so the stored time grows with it.
        return awaitScore(TakeTestTest.takeTest(home, "302", "102", seconds, first, second));
    }

    private static TestResultActivity awaitScore(TestResultActivity result) {
        // Returns the same activity so callers can chain it. The scroll view only turns visible
        // once the score has been filled in, so reading views before this would see empty text.
        awaitUntil(() -> result.findViewById(R.id.mScroll).getVisibility() == View.VISIBLE);
        return result;
    }

    /** The scorecard as the test's instructions open it again: the second-attempt popup's View result. */
    private static TestResultActivity reopen(HomeActivity home) {
        // For a user who has already submitted 302, the instructions show the second-attempt popup
        // instead of Start. Its View result button starts the scorecard, and follow builds it from
        // that intent.
        TestInstructionsActivity instructions = TakeTestTest.openTest(home, "302", "102");
        TakeTestTest.dialogOf(instructions, R.id.tvViewResult).findViewById(R.id.tvViewResult).performClick();
        return awaitScore(TakeTestTest.follow(instructions, TestResultActivity.class));
    }

    /** The next user: the session ends, and they sign in from the launcher. */
    private static HomeActivity signInAsRavi() {
        // The session is cleared first so that signIn runs the launcher's flow as a signed-out
        // user rather than reusing the first user's token.
        UserSession.getInstance(RuntimeEnvironment.getApplication()).clear();
        return signIn("ravi@example.com", "ravi-pass");
    }

    @Test
    public void aNewlySignedUpUserSeesTheirScoreRankTimeAndTheLeaderboard() {
        // The first user answers both right (4 of 4), so the new user below can only rank second.
        take302(signInAsAsha(), 0, "A", "B");
        UserSession.getInstance(RuntimeEnvironment.getApplication()).clear();
        // A freshly signed-up account, which has no follows and no earlier attempts.
        HomeActivity home = signUp("Meera Iyer", "meera@example.com", "meera-pass");

        // Right, then skipped, in over a second: the time taken is stored and shown in milliseconds.
        TestResultActivity result = take302(home, 1, "A", "");
        // Index 1 is the second attempt stored overall, this user's. That holds only because the
        // first user submitted exactly once before.
        long millis = serverData(data -> data.getAsJsonArray("attempts").get(1).getAsJsonObject().get("timeTaken").getAsLong());
        // With seconds = 1, takeTest sleeps 1000 ms before Submit, so the stored value can't be
        // below 1000.
        assertTrue(String.valueOf(millis), millis >= 1000);
        assertEquals("Conduction Test", result.getTitle().toString());
        // Option A is worth 2 marks and the skipped question 0, out of 2 × 2 = 4.
        assertEquals("2 / 4", text(result, R.id.tvTotalScore));
        assertEquals("01 Correct", text(result, R.id.tvCorrectPercentage));
        assertEquals("00 Incorrect", text(result, R.id.tvIncorrectPercentage));
        assertEquals("01 Unattempted", text(result, R.id.tvUnattemptedPercentage));
        // The other user scored 4, so 2 marks places this user 2nd of 2 submitters.
        assertEquals("2/2", text(result, R.id.tvRank));
        // One of the two submitters is ahead, giving 50.
        assertEquals("50", text(result, R.id.tvPercentile));
        assertEquals("50% of all students are ahead of you.", text(result, R.id.tvAveragePercentile));
        assertEquals("50%", text(result, R.id.tvPercentage));
        // Shown as whole seconds by integer division, for example 1234 ms gives "1s".
        assertEquals(millis / 1000 + "s", text(result, R.id.tvTimeTaken));
        // The feedback row shows because this attempt has not been rated yet.
        assertEquals(View.VISIBLE, result.findViewById(R.id.llFeedback).getVisibility());

        RecyclerView leaderboard = result.findViewById(R.id.rvLeaderBoard);
        // One row per user who submitted 302. The child count is only right once the adapter has
        // laid both out.
        awaitUntil(() -> leaderboard.getAdapter() != null && leaderboard.getChildCount() == 2);
        assertEquals("Asha Verma", ((TextView) leaderboard.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        // Tapping the top row opens that user's profile with user_id "1", and the profile then
        // loads the name from the server.
        leaderboard.getChildAt(0).performClick();
        NewProfileActivity profile = TakeTestTest.follow(result, NewProfileActivity.class);
        assertEquals("1", profile.getIntent().getStringExtra("user_id"));
        awaitUntil(() -> text(profile, R.id.tvName).equals("Asha Verma"));
    }

    @Test
    public void aFollowedFriendWhoTookTheTestHasTheirLeaderboardAndIsListedToChallenge() {
        // The first user scores 2 of 4 (A right, D wrong) and sets the mark the second user is
        // ranked against.
        take302(signInAsAsha(), 0, "A", "D");
        // Ravi follows Asha.
        TestResultActivity result = take302(signInAsRavi(), 0, "A", "B");
        // 4 of 4 beats the other submitter's 2, so rank 1 of 2.
        assertEquals("1/2", text(result, R.id.tvRank));
        RecyclerView friends = result.findViewById(R.id.rvFriendLeaderBoard);
        // The friends' board lists only followed users who took the test, here one row. Its rank
        // column keeps the overall rank, 2.
        awaitUntil(() -> friends.getAdapter() != null && friends.getChildCount() == 1);
        assertEquals("2", ((TextView) friends.getChildAt(0).findViewById(R.id.tvRank)).getText().toString());

        // The challenge menu item carries the test's quizId. The people list then holds the one
        // followed user.
        shadowOf(result).clickMenuItem(R.id.action_challenge);
        ChallengeActivity challenge = TakeTestTest.follow(result, ChallengeActivity.class);
        assertEquals("302", challenge.getIntent().getStringExtra("quizId"));
        ListView people = challenge.findViewById(R.id.lvPeople);
        awaitUntil(() -> people.getAdapter() != null && people.getAdapter().getCount() == 1);
        // With at least one friend, the no-friends flipper stays hidden. The no-friends test shows
        // the opposite.
        assertEquals(View.GONE, challenge.findViewById(R.id.viewFlipper).getVisibility());
    }

    @Test
    public void ratingAndHidingTheResultAreStoredAndARatedTestDoesNotAskAgain() {
        HomeActivity home = signInAsAsha();
        TestResultActivity result = take302(home, 0, "A", "D");
        // Each call re-reads the first stored attempt's field, so later server updates are seen. A
        // field not yet set gives null, which the waits below rely on.
        java.util.function.Function<String, JsonElement> mine = key -> serverData(data -> data.getAsJsonArray("attempts").get(0).getAsJsonObject().get(key));
        // The Poor rating is stored later as 1.0 and opens the comment box.
        result.findViewById(R.id.rbPoor).performClick();
        assertEquals(View.VISIBLE, result.findViewById(R.id.llComment).getVisibility());
        TextView comment = result.findViewById(R.id.etComment);
        // Typing then clearing the comment hides Submit, so an empty comment can't be sent with
        // the rating.
        comment.setText("x");
        comment.setText("");
        assertEquals(View.GONE, result.findViewById(R.id.tvSubmit).getVisibility());
        comment.setText("Too short");
        result.findViewById(R.id.tvSubmit).performClick();
        awaitUntil(() -> mine.apply("rating") != null);
        // Poor is stored as 1.0, with the typed text as the rating message.
        assertEquals(1.0, mine.apply("rating").getAsDouble(), 0);
        assertEquals("Too short", mine.apply("ratingMessage").getAsString());

        // Making the result private stores privacy 2 for this attempt.
        result.findViewById(R.id.cvResultPrivate).performClick();
        awaitUntil(() -> mine.apply("privacy") != null && mine.apply("privacy").getAsInt() == 2);
        // Opened again for an attempt that has a rating, the scorecard leaves the feedback row
        // hidden, so a rated test doesn't ask again.
        assertEquals(View.GONE, reopen(home).findViewById(R.id.llFeedback).getVisibility());
    }

    @Test
    public void retakeOpensASecondAttemptAndTheResultStaysUntilItIsSubmitted() {
        HomeActivity home = signInAsAsha();
        TestResultActivity result = take302(home, 0, "A", "D");
        // Retake starts the player for the same test as a second attempt and finishes the
        // scorecard.
        result.findViewById(R.id.cvRetake).performClick();
        Intent test = TakeTestTest.awaitStarted(result);
        assertEquals(TestActivity.class.getName(), test.getComponent().getClassName());
        assertEquals("t-302", test.getStringExtra("quizGuid"));
        assertTrue(test.getBooleanExtra("secondAttempt", false));
        assertTrue(result.isFinishing());

        // The retake is open, not submitted: the scorecard still shows the submitted attempt.
        TakeTestTest.awaitQuestions(Robolectric.buildActivity(TestActivity.class, test).setup().get());
        // Only the open second attempt exists beyond the submitted one, so the scorecard still
        // shows 2 of 4. This user is the only submitter, hence rank 1/1 and 0% ahead.
        TestResultActivity again = reopen(home);
        assertEquals("2 / 4", text(again, R.id.tvTotalScore));
        assertEquals("1/1", text(again, R.id.tvRank));
        assertEquals("0% of all students are ahead of you.", text(again, R.id.tvAveragePercentile));
    }

    @Test
    public void shareScoreSendsTheScoreWithTheTestsLink() {
        TestResultActivity result = take302(signInAsAsha(), 0, "A", "B");
        // Share goes through a chooser. The real send intent is inside it as EXTRA_INTENT.
        result.findViewById(R.id.tvShareScore).performClick();
        Intent chooser = TakeTestTest.awaitStarted(result);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // A and B are both right, hence 4/4.
        assertTrue(text, text.startsWith("I scored 4/4 in this test!"));
        assertTrue(text, text.contains("https://learnly.example/l/5/302?ref=1&link=31"));
    }

    @Test
    public void withoutAnAttemptTheScorecardRetriesOnceThenShowsTheError() {
        signInAsAsha();
        // The scorecard is built directly for 302 by a user who never took it, so no attempt
        // exists to show.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestResultActivity.class)
                .putExtra("courseId", "102").putExtra("quizId", "302").putExtra("quizGuid", "t-302");
        TestResultActivity result = Robolectric.buildActivity(TestResultActivity.class, intent).setup().get();
        awaitUntil(() -> text(result, R.id.tvPlaceholder).equals("You have not attempted this test yet."));
        // The score area stays hidden while the placeholder shows the message.
        assertEquals(View.GONE, result.findViewById(R.id.mScroll).getVisibility());
    }

    @Test
    public void practiceRunIsRankedAgainstTheSubmittedAttempts() {
        // Both answers are wrong here (B then A), so the one submitted attempt scores 0 of 4.
        take302(signInAsAsha(), 0, "B", "A");
        Bundle extras = new Bundle();
        extras.putString("quizId", "302");
        extras.putBoolean("isPractise", true);
        // 30000 ms is shown below as "30s".
        extras.putLong("timeTaken", 30000);
        // The first question scored 2 of 2 marks and the second 0 of 2, giving 2 / 4 and 50%
        // accuracy. The practice run is passed as extras, not stored as an attempt.
        extras.putString("questionsList", "[{\"state\":5,\"score\":2,\"marks\":\"2\"},{\"state\":55,\"score\":0,\"marks\":\"2\"}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestResultActivity.class).putExtras(extras);
        TestResultActivity result = Robolectric.buildActivity(TestResultActivity.class, intent).setup().get();
        // The rank row shows from the start; its text comes with the practice stats' answer.
        awaitUntil(() -> !text(result, R.id.tvRank).isEmpty());
        // The rank row is visible before its text arrives, so the wait above is on the text, not
        // on visibility.
        assertEquals(View.VISIBLE, result.findViewById(R.id.rlRank).getVisibility());
        // The practice score of 2 is ranked against the submitted 0, so 1 of 2, with none ahead.
        assertEquals("1/2", text(result, R.id.tvRank));
        assertEquals("0% of all students are ahead of you.", text(result, R.id.tvAveragePercentile));
        assertEquals("2 / 4", text(result, R.id.tvTotalScore));
        assertEquals("50%", text(result, R.id.tvAccuracy));
        assertEquals("30s", text(result, R.id.tvTimeTaken));
    }

    @Test
    public void withNoFriendsTheChallengeOffersLinkingAnAccount() {
        // This user follows no one, so the challenge screen has no people to list.
        TestResultActivity result = take302(signInAsAsha(), 0, "A", "D");
        shadowOf(result).clickMenuItem(R.id.action_challenge);
        ChallengeActivity challenge = TakeTestTest.follow(result, ChallengeActivity.class);
        ViewFlipper flipper = challenge.findViewById(R.id.viewFlipper);
        // With no friends the flipper becomes visible on its first child, the linking panel.
        awaitUntil(() -> flipper.getVisibility() == View.VISIBLE);
        assertEquals(0, flipper.getDisplayedChild());
        // The Facebook invite opens FriendsActivity1, which only shows a placeholder message.
        challenge.findViewById(R.id.tvInviteFacebook).performClick();
        FriendsActivity1 facebook = TakeTestTest.follow(challenge, FriendsActivity1.class);
        assertEquals("Facebook linking is not available here.", text(facebook, R.id.tvPlaceholder));
        // Cancel closes the challenge screen.
        challenge.findViewById(R.id.tvCancelFacebook).performClick();
        assertTrue(challenge.isFinishing());
    }

    @Test
    public void reachingTheNextLevelShowsTheLevelToastAndCountsTheAnswers() {
        HomeActivity home = signInAsAsha();
        android.content.SharedPreferences level = RuntimeEnvironment.getApplication().getSharedPreferences("user_level", 0);
        // Starts the count one short of the level shown in the toast text below.
        level.edit().putInt("correct_answers", 9).commit();
        // One right answer (A) takes the count from 9 to 10.
        take302(home, 0, "A", "D");
        // Advances the main looper's clock by 3 seconds so the delayed work that counts answers
        // and shows the toast has run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals(10, level.getInt("correct_answers", 0));
        // The level toast, not whichever toast a screen behind showed last.
        android.widget.Toast toast = null;
        // Scans every toast shown so far and keeps the last one whose custom view has the level
        // text. Toasts from other screens have no such view.
        for (android.widget.Toast shown : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts())
            if (shown.getView() != null && shown.getView().findViewById(R.id.tvLevelUp) != null)
                toast = shown;
        assertNotNull(toast);
        assertEquals("+1 level for 1 more correct answers", ((TextView) toast.getView().findViewById(R.id.tvLevelUp)).getText().toString());

        // Three right, short of the next level: the answers count all the same.
        awaitScore(TakeTestTest.takeTest(home, "301", "101", 0, "A", "C", "B"));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        // The three right answers of test 301 add to the earlier 10, giving 13, even though no
        // level is reached.
        assertEquals(13, level.getInt("correct_answers", 0));
    }
}
