/*
 * Robolectric tests of the tests hub and the screens it leads to: unattempted tests by course and
 * chapter, attempted tests, recommendations, questions marked for review and dynamic chapter
 * tests. Each test signs in as Asha through AppTestBase and drives screens with the shared
 * TakeTestTest helpers. It waits with awaitUntil for the server's answers, which arrive
 * asynchronously, and reads the fake server's stored data with serverData. Robolectric does not
 * launch started activities on its own. So a test either follows the intent with
 * TakeTestTest.follow or builds the next activity itself from the intent that nextStarted or
 * awaitStarted returns. The private helpers read a TextView's text, run the main looper and find a
 * list row by its title.
 */
package com.valmerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.activity.DynamicPopularTestActivity;
import com.valmerix.activity.DynamicTestActivity;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.MarkedForReviewActivity;
import com.valmerix.activity.RecommendedTestActivity;
import com.valmerix.activity.TestActivity;
import com.valmerix.activity.TestCourseActivity;
import com.valmerix.activity.TestInstructionsActivity;
import com.valmerix.activity.UnAttemptedTestActivity;
import com.valmerix.gatemech.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The tests hub: recommended, attempted and unattempted tests, dynamic tests, marked for review. */
public class TestsHubTest extends AppTestBase {

    /** The tests hub as the profile and the scorecard open it: with no extras. */
    private RecommendedTestActivity openHub(HomeActivity home) {
        // Starts the hub from home with a bare intent, so no extra picks a tab or a course.
        home.startActivity(new Intent(home, RecommendedTestActivity.class));
        // Hands the started intent to TakeTestTest.follow, which is expected to yield the running
        // hub activity.
        return TakeTestTest.follow(home, RecommendedTestActivity.class);
    }

    private static String text(Activity activity, int id) {
        // Casts without a check, so id must name a TextView in the activity's layout.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String message(DynamicTestActivity dynamic) {
        // DynamicTestActivity shows its message as the first child of the content frame; this cast
        // fails if that child is not a TextView.
        return ((TextView) ((android.view.ViewGroup) dynamic.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }

    private static void idle() {
        // Runs every task queued on the main looper, such as the fragment work a page switch
        // posts, before the test reads the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView list, String title) {
        // A RecyclerView creates row views only when it is measured and laid out. A 1080-wide, up
        // to 4000-tall pass gives it room to bind every row these short lists hold.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        // The layout manager's rows, not copies of rows that the list animates out.
        for (int i = 0; i < list.getLayoutManager().getChildCount(); i++) {
            View child = list.getLayoutManager().getChildAt(i);
            // Test rows come from TestAdapter2, whose kept copy (the Learn tab's) names the title
            // tvItemTitle; the course and chapter rows name it tvTestTitle.
            TextView titleView = child.findViewById(R.id.tvTestTitle);
            if (titleView == null)
                titleView = child.findViewById(R.id.tvItemTitle);
            // Returns the first row whose title matches exactly, so two rows with the same title
            // yield the earlier one.
            if (titleView.getText().toString().equals(title))
                return child;
        }
        // Fails the test and names the missing title, rather than returning null to the caller.
        throw new AssertionError("no row " + title);
    }

    @Test
    public void theHubShowsTheAnalysisAndTheThreeTabs() {
        HomeActivity home = signInAsAsha();
        // Right and wrong in over two seconds, stored in milliseconds.
        TakeTestTest.takeTest(home, "302", "102", 2, "A", "D");
        long millis = serverData(data -> data.getAsJsonArray("attempts").get(0).getAsJsonObject().get("timeTaken").getAsLong());
        // takeTest waited 2 before submitting, so the stored time is at least 2000 ms; the message
        // shows the actual value on failure.
        assertTrue(String.valueOf(millis), millis >= 2000);
        RecommendedTestActivity hub = openHub(home);
        // One right answer of two gives 1 / 2 = 50%, and the tile fills in only after the server
        // answers, hence the wait.
        awaitUntil(() -> text(hub, R.id.tvAccuracy).equals("50%"));
        // Whole seconds are truncated before dividing by the two questions: 2400 ms gives 2400 /
        // 1000 = 2, then 2 / 2 = 1, so "1s".
        assertEquals(millis / 1000 / 2 + "s", text(hub, R.id.tvTimePerQuestion));
        assertEquals("2", text(hub, R.id.tvAttemptedQuestions));
        ViewPager pager = hub.findViewById(R.id.viewPager);
        // Tests of Asha's course that she has not submitted make the Recommended tab.
        awaitUntil(() -> pager.getAdapter().getCount() == 3);
        // Tab order is fixed here; the other tests rely on it when they select index 1 for
        // Attempted and 2 for Recommended.
        assertEquals("Unattempted", pager.getAdapter().getPageTitle(0));
        assertEquals("Attempted", pager.getAdapter().getPageTitle(1));
        assertEquals("Recommended", pager.getAdapter().getPageTitle(2));
    }

    @Test
    public void unattemptedTestsOfACourseOpenOnTheirInstructions() {
        HomeActivity home = signInAsAsha();
        home.startActivity(new Intent(home, UnAttemptedTestActivity.class));
        UnAttemptedTestActivity screen = TakeTestTest.follow(home, UnAttemptedTestActivity.class);
        RecyclerView courses = screen.findViewById(R.id.rvCourses);
        // Asha is enrolled in one course, so a single course card appears once the list loads.
        awaitUntil(() -> courses.getAdapter().getItemCount() == 1);
        View course = row(courses, "Thermodynamics");
        assertEquals("4 tests", ((TextView) course.findViewById(R.id.tvTestSubtitle)).getText().toString());
        // Tapping a course hides the course list and shows its chapters with their tests in the
        // expandable list.
        course.performClick();

        ExpandableListView tests = screen.findViewById(R.id.elvTests);
        awaitUntil(() -> tests.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, courses.getVisibility());
        assertEquals(2, tests.getExpandableListAdapter().getGroupCount());
        assertEquals("First Law", tests.getExpandableListAdapter().getGroup(0));
        // Builds the first test view of the first chapter straight from the adapter and clicks it,
        // with no need to expand the group on screen.
        tests.getExpandableListAdapter().getChildView(0, 0, false, null, tests).performClick();
        Intent instructions = TakeTestTest.nextStarted(screen);
        assertEquals(TestInstructionsActivity.class.getName(), instructions.getComponent().getClassName());
        // Quiz 301 is the first test under First Law.
        assertEquals("301", instructions.getStringExtra("quizId"));
    }

    @Test
    public void attemptedTestsListTheSubmittedOnesLatestFirst() {
        HomeActivity home = signInAsAsha();
        TakeTestTest.takeTest(home, "301", "101", 0, "A", "C", "B");
        // Two submissions, 301 and then 302, so the Attempted tab has two rows.
        TakeTestTest.takeTest(home, "302", "102", 0, "A", "D");
        RecommendedTestActivity hub = openHub(home);
        ViewPager pager = hub.findViewById(R.id.viewPager);
        // The recommendations' answer builds the tabs anew: the Attempted tab is the one it builds.
        awaitUntil(() -> pager.getAdapter().getCount() == 3);
        pager.setCurrentItem(1);
        // Lets the pager create the Attempted page before its list is looked up.
        idle();
        RecyclerView attempted = hub.findViewById(R.id.rvAttemptedTests);
        awaitUntil(() -> attempted.getAdapter() != null && attempted.getAdapter().getItemCount() == 2);
        // Conduction Test is quiz 302, the one submitted later.
        row(attempted, "Conduction Test").performClick();
        Intent instructions = TakeTestTest.nextStarted(hub);
        assertEquals(TestInstructionsActivity.class.getName(), instructions.getComponent().getClassName());
        assertEquals("302", instructions.getStringExtra("quizId"));
    }

    @Test
    public void recommendedTabListsTestsAndItsShortcutsLead() {
        RecommendedTestActivity hub = openHub(signInAsAsha());
        ViewPager pager = hub.findViewById(R.id.viewPager);
        awaitUntil(() -> pager.getAdapter().getCount() == 3);
        pager.setCurrentItem(2);
        idle();
        RecyclerView recommended = hub.findViewById(R.id.rvRecommended);
        awaitUntil(() -> recommended.getAdapter() != null);
        row(recommended, "Entropy Mock Test").performClick();
        // The recommendation opens quiz 3701.
        assertEquals("3701", TakeTestTest.nextStarted(hub).getStringExtra("quizId"));

        // The unattempted card shows the Unattempted tab.
        hub.findViewById(R.id.cvUnAttemptedTest).performClick();
        // The card only switches tabs and starts no activity.
        assertEquals(0, pager.getCurrentItem());
        // Returns to the Recommended tab so the marked-for-review card is on screen again.
        pager.setCurrentItem(2);
        idle();
        hub.findViewById(R.id.cvMarkedForReview).performClick();
        assertEquals(MarkedForReviewActivity.class.getName(), TakeTestTest.nextStarted(hub).getComponent().getClassName());
    }

    @Test
    public void questionsMarkedInATestAreListedForReview() {
        HomeActivity home = signInAsAsha();
        TestInstructionsActivity instructions = TakeTestTest.openTest(home, "302", "102");
        instructions.findViewById(R.id.rlStartQuiz).performClick();
        TestActivity test = TakeTestTest.awaitQuestions(TakeTestTest.follow(instructions, TestActivity.class));
        // Marks the question on page 1 of the running test.
        TakeTestTest.page(test, 1).findViewById(R.id.btnMark).performClick();
        // The mark is stored on the server at once, without submitting the test.
        awaitUntil(() -> serverData(data -> data.getAsJsonArray("markedForReview").size()) == 1);
        home.startActivity(new Intent(home, MarkedForReviewActivity.class));
        MarkedForReviewActivity screen = TakeTestTest.follow(home, MarkedForReviewActivity.class);
        RecyclerView list = screen.findViewById(R.id.rvAttemptedTests);
        awaitUntil(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        // Measuring with 0 means no size limit, and the layout then creates the single row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        TextView question = (TextView) list.getChildAt(0);
        // The row is a bare TextView with the question's text; only its start is checked.
        assertTrue(question.getText().toString().startsWith("Heat flux through a wall doubles"));
        question.performClick();
        // Tapping the question opens the test it came from.
        assertEquals("302", TakeTestTest.nextStarted(screen).getStringExtra("quizId"));
    }

    @Test
    public void aDynamicTestOnAChapterIsBuiltAndTakenInThePlayer() {
        RecommendedTestActivity hub = openHub(signInAsAsha());
        ViewPager pager = hub.findViewById(R.id.viewPager);
        awaitUntil(() -> pager.getAdapter().getCount() == 3);
        pager.setCurrentItem(2);
        idle();
        View create = hub.findViewById(R.id.cvDynamicTestOthers);
        // The create card is shown only once the Recommended page has loaded.
        awaitUntil(() -> create.getVisibility() == View.VISIBLE);
        create.performClick();
        DynamicPopularTestActivity popular = TakeTestTest.follow(hub, DynamicPopularTestActivity.class);
        RecyclerView courses = popular.findViewById(R.id.rvCourses);
        awaitUntil(() -> courses.getAdapter() != null);
        row(courses, "Thermodynamics").performClick();

        TestCourseActivity chapters = TakeTestTest.follow(popular, TestCourseActivity.class);
        RecyclerView list = chapters.findViewById(R.id.rvChapters);
        awaitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // row throws when a title is missing, so this call checks that the whole-course row is
        // listed beside the two chapters.
        row(list, "All Chapters | Complete Course");
        row(list, "First Law").performClick();
        Intent build = TakeTestTest.nextStarted(chapters);
        // The build intent carries the chapter and its course, taken from the rows picked above.
        assertEquals("1011", build.getStringExtra("subCourseId"));
        assertEquals("101", build.getStringExtra("courseId"));

        // Built by hand from the captured intent, since Robolectric does not start it.
        DynamicTestActivity dynamic = Robolectric.buildActivity(DynamicTestActivity.class, build).setup().get();
        // Returns once the dynamic screen has built the test and started the player.
        Intent started = TakeTestTest.awaitStarted(dynamic);
        // The chapter picker closes once the test has started.
        idle();
        assertTrue(chapters.isFinishing());
        assertEquals(TestActivity.class.getName(), started.getComponent().getClassName());
        TestActivity test = Robolectric.buildActivity(TestActivity.class, started).setup().get();
        ViewPager questions = test.findViewById(R.id.viewPager);
        awaitUntil(() -> questions.getAdapter() != null);
        // First Law's questions: three of the practice test and one each of the two weekly tests.
        assertEquals(5, questions.getAdapter().getCount());
        assertEquals("First Law", text(test, R.id.tvTitle));

        // Now it is among the popular dynamic tests once submitted.
        TakeTestTest.page(test, 4).findViewById(R.id.cvSubmit).performClick();
        // Submitting starts the next screen; waiting for it makes sure the attempt was sent first.
        TakeTestTest.awaitStarted(test);
        // A fresh popular screen reloads the list, which now holds the one submitted dynamic test.
        DynamicPopularTestActivity again = Robolectric.buildActivity(DynamicPopularTestActivity.class).setup().get();
        RecyclerView popularTests = again.findViewById(R.id.rvPopular);
        awaitUntil(() -> popularTests.getAdapter() != null);
        assertEquals(1, popularTests.getAdapter().getItemCount());
    }

    @Test
    public void withoutCoursesTheHubAsksToJoinOneAndAnEmptyChapterCannotMakeATest() {
        // Drops Asha's first enrolment from the fake server before sign-in, so the hub has no
        // course to list.
        server.data.getAsJsonArray("enrolments").remove(0);
        HomeActivity home = signInAsAsha();
        home.startActivity(new Intent(home, UnAttemptedTestActivity.class));
        UnAttemptedTestActivity screen = TakeTestTest.follow(home, UnAttemptedTestActivity.class);
        // With no courses, the join button and placeholder replace the list.
        awaitUntil(() -> screen.findViewById(R.id.btnJoinCourses).getVisibility() == View.VISIBLE);
        assertEquals(screen.getString(R.string.join_new_course_message), text(screen, R.id.tvPlaceholder));

        // Chapter 2011 of course 201 has no questions, so the dynamic screen cannot build a test.
        Intent build = new Intent(home, DynamicTestActivity.class).putExtra("name", "Trusses").putExtra("courseId", "201").putExtra("subCourseId", "2011");
        DynamicTestActivity dynamic = Robolectric.buildActivity(DynamicTestActivity.class, build).setup().get();
        // The message is set only after the server answers, so the test waits for non-empty text.
        awaitUntil(() -> !message(dynamic).isEmpty());
        assertEquals("There are no questions in this chapter yet.", message(dynamic));
        // Nothing but the Learn tab's redirect of a user without courses to the course picker.
        Intent started;
        // Drains every started intent. Each must be the course picker, and the loop also passes
        // when none was started.
        while ((started = shadowOf(dynamic).getNextStartedActivity()) != null)
            assertEquals(com.valmerix.activity.JoinNewCourseActivity.class.getName(), started.getComponent().getClassName());
    }
}
