package com.valmerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valmerix.activity.ChallengeActivity;
import com.valmerix.activity.FriendsActivity1;
import com.valmerix.activity.NewProfileActivity;
import com.valmerix.activity.TestActivity;
import com.valmerix.activity.TestResultActivity;
import com.valmerix.datamodels.UserData;
import com.valmerix.gatemech.R;
import com.valmerix.util.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/** The scorecard (issue 8): score, leaderboards, practice stats, rating, hiding, retake, share, challenge. */
public class ResultsTest extends AppTestBase {

    /** Signs in user 1, Asha, with a token that the stand-in knows. */
    private void signIn() {
        server.tokens.put("t1", 1);
        UserData user = new Gson().fromJson("{\"userId\":1,\"name\":\"Asha Verma\",\"token\":\"t1\",\"isMobileVerified\":true,\"activeSubscriptions\":[]}", UserData.class);
        UserSession.getInstance(RuntimeEnvironment.getApplication()).createSession(user);
    }

    /** An attempt of test 302 (two questions of 2 marks; option 1, then option 2, are right). */
    private JsonObject attempt(int userId, int first, int second, long timeTaken) {
        JsonObject attempt = JsonParser.parseString("{\"userId\":" + userId + ",\"quizId\":\"302\",\"answers\":{\"3021\":" + first
                + ",\"3022\":" + second + "},\"timeTaken\":" + timeTaken + ",\"privacy\":1}").getAsJsonObject();
        server.data.getAsJsonArray("attempts").add(attempt);
        return attempt;
    }

    /** The result screen as the test's submission opens it (QuizSubmitResolver's extras). */
    private TestResultActivity openResult() {
        Bundle extras = new Bundle();
        extras.putString("courseId", "102");
        extras.putString("subCourseId", "1021");
        extras.putString("quizId", "302");
        extras.putString("quizGuid", "t-302");
        extras.putString("quizName", "Conduction Test");
        extras.putBoolean("showPopup", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestResultActivity.class).putExtras(extras);
        return Robolectric.buildActivity(TestResultActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private TestResultActivity awaitScore() {
        TestResultActivity result = openResult();
        awaitUntil(() -> result.findViewById(R.id.mScroll).getVisibility() == View.VISIBLE);
        return result;
    }

    @Test
    public void scorecardShowsTheResultScoredFromTheStoredAttemptWithTheLeaderboard() {
        signIn();
        attempt(1, 1, 1, 95000);
        attempt(2, 1, 2, 60000);
        TestResultActivity result = awaitScore();
        assertEquals("Conduction Test", result.getTitle().toString());
        assertEquals("2 / 4", text(result, R.id.tvTotalScore));
        assertEquals("01 Correct", text(result, R.id.tvCorrectPercentage));
        assertEquals("01 Incorrect", text(result, R.id.tvIncorrectPercentage));
        assertEquals("00 Unattempted", text(result, R.id.tvUnattemptedPercentage));
        assertEquals("2/2", text(result, R.id.tvRank));
        assertEquals("50%", text(result, R.id.tvPercentage));
        assertEquals("1m 35s", text(result, R.id.tvTimeTaken));
        assertEquals(View.VISIBLE, result.findViewById(R.id.llFeedback).getVisibility());

        RecyclerView leaderboard = result.findViewById(R.id.rvLeaderBoard);
        awaitUntil(() -> leaderboard.getAdapter() != null && leaderboard.getChildCount() == 2);
        assertEquals("Ravi Kumar", ((TextView) leaderboard.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        leaderboard.getChildAt(0).performClick();
        Intent profile = shadowOf(result).getNextStartedActivity();
        assertEquals(NewProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("2", profile.getStringExtra("user_id"));
    }

    @Test
    public void friendsWhoTookTheTestHaveTheirOwnLeaderboard() {
        signIn();
        server.data.getAsJsonArray("follows").add(JsonParser.parseString("{\"followerId\":1,\"followingId\":2}"));
        attempt(1, 1, 2, 1000);
        attempt(2, 2, 2, 1000);
        TestResultActivity result = awaitScore();
        RecyclerView friends = result.findViewById(R.id.rvFriendLeaderBoard);
        awaitUntil(() -> friends.getAdapter() != null && friends.getChildCount() == 1);
        assertEquals("2", ((TextView) friends.getChildAt(0).findViewById(R.id.tvRank)).getText().toString());
        assertEquals("1/2", text(result, R.id.tvRank));
    }

    @Test
    public void ratingAndHidingTheResultAreStoredOnTheAttempt() {
        signIn();
        JsonObject mine = attempt(1, 1, 2, 1000);
        TestResultActivity result = awaitScore();
        result.findViewById(R.id.rbPoor).performClick();
        assertEquals(View.VISIBLE, result.findViewById(R.id.llComment).getVisibility());
        ((TextView) result.findViewById(R.id.etComment)).setText("Too short");
        result.findViewById(R.id.tvSubmit).performClick();
        awaitUntil(() -> mine.has("rating"));
        assertEquals(1.0, mine.get("rating").getAsDouble(), 0);
        assertEquals("Too short", mine.get("ratingMessage").getAsString());

        result.findViewById(R.id.cvResultPrivate).performClick();
        awaitUntil(() -> mine.get("privacy").getAsInt() == 2);
    }

    @Test
    public void aRatedTestDoesNotAskAgainAndAnEmptyCommentHidesSubmit() {
        signIn();
        attempt(1, 1, 2, 1000).addProperty("rating", 5.0);
        TestResultActivity result = awaitScore();
        assertEquals(View.GONE, result.findViewById(R.id.llFeedback).getVisibility());
        TextView comment = result.findViewById(R.id.etComment);
        comment.setText("x");
        assertEquals(View.VISIBLE, result.findViewById(R.id.tvSubmit).getVisibility());
        comment.setText("");
        assertEquals(View.GONE, result.findViewById(R.id.tvSubmit).getVisibility());
    }

    @Test
    public void retakeOfAnAttemptedTestOpensItAsASecondAttempt() {
        signIn();
        attempt(1, 1, 2, 1000);
        TestResultActivity result = awaitScore();
        result.findViewById(R.id.cvRetake).performClick();
        awaitUntil(() -> shadowOf(result).peekNextStartedActivity() != null);
        Intent test = shadowOf(result).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), test.getComponent().getClassName());
        assertEquals("t-302", test.getStringExtra("quizGuid"));
        assertTrue(test.getBooleanExtra("secondAttempt", false));
        assertTrue(result.isFinishing());
    }

    @Test
    public void shareScoreSendsTheScoreWithTheTestsLink() {
        signIn();
        attempt(1, 1, 2, 1000);
        TestResultActivity result = awaitScore();
        result.findViewById(R.id.tvShareScore).performClick();
        awaitUntil(() -> shadowOf(result).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(result).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("I scored 4/4 in this test!"));
        assertTrue(text, text.contains("https://learnly.example/l/5/302?ref=1&link=31"));
    }

    @Test
    public void withoutAnAttemptTheScorecardRetriesOnceThenShowsTheError() {
        signIn();
        TestResultActivity result = openResult();
        awaitUntil(() -> text(result, R.id.tvPlaceholder).equals("You have not attempted this test yet."));
        assertEquals(View.GONE, result.findViewById(R.id.mScroll).getVisibility());
    }

    @Test
    public void practiceRunIsRankedAgainstTheStoredAttempts() {
        signIn();
        attempt(2, 2, 1, 60000);
        Bundle extras = new Bundle();
        extras.putString("quizId", "302");
        extras.putBoolean("isPractise", true);
        extras.putLong("timeTaken", 30000);
        extras.putString("questionsList", "[{\"state\":5,\"score\":2,\"marks\":\"2\"},{\"state\":55,\"score\":0,\"marks\":\"2\"}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestResultActivity.class).putExtras(extras);
        TestResultActivity result = Robolectric.buildActivity(TestResultActivity.class, intent).setup().get();
        awaitUntil(() -> result.findViewById(R.id.rlRank).getVisibility() == View.VISIBLE);
        assertEquals("1/2", text(result, R.id.tvRank));
        assertEquals("2 / 4", text(result, R.id.tvTotalScore));
        assertEquals("50%", text(result, R.id.tvAccuracy));
        assertEquals("30s", text(result, R.id.tvTimeTaken));
    }

    @Test
    public void challengeFromTheScorecardListsTheFriendsToChallenge() {
        signIn();
        server.data.getAsJsonArray("follows").add(JsonParser.parseString("{\"followerId\":1,\"followingId\":2}"));
        attempt(1, 1, 2, 1000);
        TestResultActivity result = awaitScore();
        shadowOf(result).clickMenuItem(R.id.action_challenge);
        Intent intent = shadowOf(result).getNextStartedActivity();
        assertEquals("302", intent.getStringExtra("quizId"));
        ChallengeActivity challenge = Robolectric.buildActivity(ChallengeActivity.class, intent).setup().get();
        ListView people = challenge.findViewById(R.id.lvPeople);
        awaitUntil(() -> people.getAdapter().getCount() == 1);
        assertEquals(View.GONE, challenge.findViewById(R.id.viewFlipper).getVisibility());
    }

    @Test
    public void withNoFriendsTheChallengeOffersLinkingAnAccount() {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChallengeActivity.class).putExtra("quizId", "302");
        ChallengeActivity challenge = Robolectric.buildActivity(ChallengeActivity.class, intent).setup().get();
        ViewFlipper flipper = challenge.findViewById(R.id.viewFlipper);
        awaitUntil(() -> flipper.getVisibility() == View.VISIBLE);
        assertEquals(0, flipper.getDisplayedChild());
        challenge.findViewById(R.id.tvInviteFacebook).performClick();
        Intent next = shadowOf(challenge).getNextStartedActivity();
        FriendsActivity1 facebook = Robolectric.buildActivity(FriendsActivity1.class, next).setup().get();
        assertEquals("Facebook linking is not available here.", text(facebook, R.id.tvPlaceholder));
        challenge.findViewById(R.id.tvCancelFacebook).performClick();
        assertTrue(challenge.isFinishing());
    }

    @Test
    public void reachingTheNextLevelShowsTheLevelToastAndCountsTheAnswers() {
        signIn();
        android.content.SharedPreferences level = RuntimeEnvironment.getApplication().getSharedPreferences("user_level", 0);
        level.edit().putInt("correct_answers", 9).commit();
        attempt(1, 1, 1, 1000);
        awaitScore();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals(10, level.getInt("correct_answers", 0));
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        assertNotNull(toast);
        assertEquals("+1 level for 1 more correct answers", ((TextView) toast.getView().findViewById(R.id.tvLevelUp)).getText().toString());
    }
}
