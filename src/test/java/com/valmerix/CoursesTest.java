/*
 * Robolectric tests that drive the course screens through their real views against the test server
 * held by the base class. Each test signs in or starts as a guest through SplashActivity. It moves
 * between screens by clicking rows and following the started activity. It polls with awaitUntil
 * because answers arrive asynchronously. Server-side results such as enrolments, demands and built
 * tests are checked through list. The helpers below lay out lists so that rows exist, and they
 * read texts without failing while a view is still missing.
 */
package com.valmerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmerix.activity.ContentPageActivity;
import com.valmerix.activity.CourseActivity;
import com.valmerix.activity.DynamicTestActivity;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.NewProfileActivity;
import com.valmerix.activity.SearchCourseActivity;
import com.valmerix.activity.SplashActivity;
import com.valmerix.activity.TestActivity;
import com.valmerix.activity.TestInstructionsActivity;
import com.valmerix.gatemech.R;
import com.valmerix.sqlite.GatemechContract;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The Courses tab, the course page (its contents, join, leave, raise a demand, local copy), a
 * chapter's practice tests, the search in a course, top courses, educators and packages.
 */
public class CoursesTest extends AppTestBase {

    /** Opens a top course of Asha's exam from the Courses tab: 0 Thermodynamics, 1 Heat Transfer, 2 Strength of Materials. */
    private static CourseActivity openTopCourse(HomeActivity home, int position, String title) {
        // The Courses tab must be current before the top-course list is looked up and waited on.
        showCoursesTab(home);
        RecyclerView top = home.findViewById(R.id.rvTopCourses);
        // The position argument indexes into exactly these three rows, so the wait must see all
        // three before clicking.
        awaitUntil(() -> top.getAdapter() != null && top.getAdapter().getItemCount() == 3);
        clickRow(top, position);
        // Waiting for the title also checks that the clicked row opened the expected course and
        // not a stale page.
        return awaitCourse(follow(home, CourseActivity.class), title);
    }

    private static CourseActivity awaitCourse(CourseActivity course, String title) {
        awaitUntil(() -> text(course, R.id.tvCourseTitle).equals(title));
        return course;
    }

    /** The rows of a list, -1 while it or its adapter is not there yet. */
    private static int count(Activity activity, int recyclerId) {
        // -1 separates "not there yet" from an empty list (0), so an awaitUntil on a count keeps
        // polling instead of passing early.
        View view = activity.findViewById(recyclerId);
        if (view == null)
            return -1;
        // The guest home's top courses share the Learn tab's ListView adapter.
        if (view instanceof android.widget.AdapterView) {
            android.widget.Adapter adapter = ((android.widget.AdapterView<?>) view).getAdapter();
            return adapter == null ? -1 : adapter.getCount();
        }
        // Any view that is not an AdapterView is assumed to be a RecyclerView; another view type
        // would throw a ClassCastException.
        RecyclerView list = (RecyclerView) view;
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** Shows the Courses tab of the home screen, wherever it is among the tabs. */
    private static void showCoursesTab(HomeActivity home) {
        androidx.viewpager.widget.ViewPager pager = home.findViewById(R.id.pager);
        // Every page is checked, and a later matching title would win. contentEquals is used
        // because getPageTitle returns a CharSequence.
        for (int i = 0; i < pager.getAdapter().getCount(); i++)
            if (home.getString(R.string.courses).contentEquals(pager.getAdapter().getPageTitle(i)))
                pager.setCurrentItem(i);
        // Idling the main looper lets the page change and its fragment settle before callers look
        // up views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        // Throws if the id is missing; the View overload further down returns "" instead.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void coursesTabListsTheJoinedCoursesWithTheirCountsAndTheCategorysOthers() {
        // The first sign-in stores the joined courses, and a fresh SplashActivity then stands in
        // for the next app start.
        HomeActivity first = signInAsAsha();
        // Sign-in keeps the joined courses, which the Courses tab shows from the next start on.
        ListView learnCourses = first.findViewById(R.id.lvEnrolledCourses);
        awaitUntil(() -> learnCourses.getAdapter() != null && learnCourses.getAdapter().getCount() == 1);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idle lets the splash screen route on to HomeActivity before follow looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        HomeActivity home = follow(splash, HomeActivity.class);
        showCoursesTab(home);
        RecyclerView joined = home.findViewById(R.id.rvEnrolledCourses);
        awaitUntil(() -> joined.getAdapter().getItemCount() == 1);
        // The row detail shows counts as "N documents · N videos · N tests" for the single joined
        // course.
        assertEquals("1 documents · 1 videos · 4 tests", text(row(joined, 0), R.id.tvItemDetail));
        // The other courses of her exam, Mechanical Engineering.
        RecyclerView courses = home.findViewById(R.id.rvCourses);
        // Two other courses of the same exam are listed, and clicking row 0 opens Heat Transfer.
        awaitUntil(() -> courses.getAdapter().getItemCount() == 2);
        assertTrue(home.findViewById(R.id.bannerLayout).isShown());
        clickRow(courses, 0);
        awaitCourse(follow(home, CourseActivity.class), "Heat Transfer");
    }

    @Test
    public void coursePageShowsDetailsContentsAndSubCoursesAndKeepsALocalCopy() {
        HomeActivity home = signInAsAsha();
        CourseActivity course = openTopCourse(home, 0, "Thermodynamics");
        // The title may come first from the local copy; the rating comes with the server's answer.
        awaitUntil(() -> text(course, R.id.tvRating).equals("Rated 4.5 Stars"));
        // Two contents and four tests (three of them from the tests area's seed data).
        assertEquals(6, count(course, R.id.rvCourseContents));
        assertEquals(2, count(course, R.id.rvSubCourses));
        // The course opened here is joined, so only the leave card shows.
        assertEquals(View.VISIBLE, course.findViewById(R.id.cvLeaveCourse).getVisibility());
        assertEquals(View.GONE, course.findViewById(R.id.cvEnrollNow).getVisibility());
        awaitUntil(() -> count(course, R.id.rvRelatedCourses) == 1);

        // Queries the saved course by appending its id to the courses URI. Exactly one row must
        // hold the serialised course, including a content title.
        Cursor cursor = course.getContentResolver().query(Uri.withAppendedPath(GatemechContract.Courses.COURSES_URI, "101"), new String[]{"course_string"}, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertTrue(cursor.getString(0).contains("Energy balance of closed systems"));
        assertEquals(1, cursor.getCount());
        cursor.close();

        // A second visit shows the kept copy before the server answers.
        server.stop();
        clickRow(home.findViewById(R.id.rvTopCourses), 0);
        CourseActivity again = follow(home, CourseActivity.class);
        // Checked without waiting, so the copy must already be on screen once follow returns.
        assertEquals("Thermodynamics", text(again, R.id.tvCourseTitle));
        assertEquals(6, count(again, R.id.rvCourseContents));
    }

    @Test
    public void courseContentsOpenTheirDocumentAndTheirTestWhichIsMarkedOnceSubmitted() {
        CourseActivity course = openTopCourse(signInAsAsha(), 0, "Thermodynamics");
        // Row 0 is a document, so it opens ContentPageActivity with contentType "doc".
        clickRow(course.findViewById(R.id.rvCourseContents), 0);
        ContentPageActivity page = follow(course, ContentPageActivity.class);
        assertEquals("doc", page.getIntent().getStringExtra("contentType"));
        awaitUntil(() -> text(page, R.id.tvContentTitle).equals("Energy balance of closed systems"));
        // Saving shows the server's answer.
        page.findViewById(R.id.tvSave).performClick();
        awaitUntil(() -> ShadowToast.showedToast("Saved to your list."));

        // First Law Practice, a practice test: its instructions go straight on to the player.
        clickRow(course.findViewById(R.id.rvCourseContents), 2);
        TestInstructionsActivity instructions = follow(course, TestInstructionsActivity.class);
        assertEquals("301", instructions.getIntent().getStringExtra("quizId"));
        assertEquals("1011", instructions.getIntent().getStringExtra("subCourseId"));
        awaitUntil(() -> shadowOf(instructions).peekNextStartedActivity() != null);
        TestActivity test = follow(instructions, TestActivity.class);
        awaitUntil(() -> ((ViewPager) test.findViewById(R.id.viewPager)).getAdapter() != null);
        // Submitting returns to the course page, whose row 2 must then read the test_attempted
        // string.
        test.findViewById(R.id.ivSubmit).performClick();
        // The course page hears of the attempt and reloads with the test marked.
        awaitUntil(() -> course.getString(R.string.test_attempted).equals(text(row(course.findViewById(R.id.rvCourseContents), 2), R.id.tvItemDetail)));
    }

    @Test
    public void joiningAndLeavingACourseChangesTheEnrolment() {
        // Position 1 is a course not yet joined, so the join card is awaited first.
        CourseActivity course = openTopCourse(signInAsAsha(), 1, "Heat Transfer");
        awaitUntil(() -> course.findViewById(R.id.cvEnrollNow).getVisibility() == View.VISIBLE);
        course.findViewById(R.id.cvEnrollNow).performClick();
        awaitUntil(() -> course.findViewById(R.id.cvLeaveCourse).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, course.findViewById(R.id.cvEnrollNow).getVisibility());
        // The server must now hold an enrolment for user 1 in course 102, and leaving must remove
        // it.
        assertTrue(enrolled(1, "102"));

        course.findViewById(R.id.cvLeaveCourse).performClick();
        awaitUntil(() -> course.findViewById(R.id.cvEnrollNow).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, course.findViewById(R.id.cvLeaveCourse).getVisibility());
        assertFalse(enrolled(1, "102"));
    }

    private boolean enrolled(int userId, String courseId) {
        // Scans every enrolment record and returns true at the first one whose int userId and
        // string courseId both match; it returns false when none match or the list is empty.
        for (JsonElement element : list("enrolments")) {
            JsonObject enrolment = element.getAsJsonObject();
            if (enrolment.get("userId").getAsInt() == userId && enrolment.get("courseId").getAsString().equals(courseId))
                return true;
        }
        return false;
    }

    @Test
    public void raisingADemandNeedsATypeAndATopic() {
        CourseActivity course = openTopCourse(signInAsAsha(), 0, "Thermodynamics");
        course.findViewById(R.id.cvRaiseDemand).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // shownDialog picks the dialog whose content has the topic field, so another open dialog
        // is skipped.
        AlertDialog dialog = (AlertDialog) shownDialog(course, shown -> shown.findViewById(R.id.etDemandTopic) != null);
        ((EditText) dialog.findViewById(R.id.etDemandTopic)).setText("Rankine cycle");
        // A topic without a type raises the "Please select a type" toast and keeps the dialog
        // open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Please select a type", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((RadioGroup) dialog.findViewById(R.id.rgDemandType)).check(R.id.rbVideo);
        ((EditText) dialog.findViewById(R.id.etDemandTopic)).setText("");
        // A type with an empty topic also keeps the dialog open, and the server still has no
        // demand.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(0, list("demands").size());

        ((EditText) dialog.findViewById(R.id.etDemandTopic)).setText("Rankine cycle");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        awaitUntil(() -> list("demands").size() == 1);
        JsonObject demand = list("demands").get(0).getAsJsonObject();
        // With both filled in, the video option is stored as type 2, together with the topic and
        // course 101.
        assertEquals(2, demand.get("type").getAsInt());
        assertEquals("Rankine cycle", demand.get("topic").getAsString());
        assertEquals("101", demand.get("courseId").getAsString());
    }

    @Test
    public void searchInACourseFindsItsMaterialOnlyAndOpensIt() {
        CourseActivity course = openTopCourse(signInAsAsha(), 0, "Thermodynamics");
        course.findViewById(R.id.cvSearchCourse).performClick();
        SearchCourseActivity search = follow(course, SearchCourseActivity.class);
        EditText input = search.findViewById(R.id.etSearch);
        // A two-letter query shows the search hint instead of searching.
        input.setText("ca");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.VISIBLE, search.findViewById(R.id.searchHintLayout).getVisibility());

        input.setText("carnot");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // "carnot" finds one result, a video page whose watch button is visible.
        awaitUntil(() -> count(search, R.id.rvSearchResults) == 1);
        clickRow(search.findViewById(R.id.rvSearchResults), 0);
        ContentPageActivity page = follow(search, ContentPageActivity.class);
        awaitUntil(() -> text(page, R.id.tvContentTitle).equals("Carnot cycle explained"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tvWatchVideo).getVisibility());

        input.setText("practice");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The single "practice" result is a test row, so it starts TestInstructionsActivity with
        // quizId 301 and courseId 101.
        awaitUntil(() -> count(search, R.id.rvSearchResults) == 1 && "First Law Practice".equals(text(row(search.findViewById(R.id.rvSearchResults), 0), R.id.tvItemTitle)));
        clickRow(search.findViewById(R.id.rvSearchResults), 0);
        // getNextStartedActivity consumes the intent, so later checks on this activity do not see
        // it again.
        Intent test = shadowOf(search).getNextStartedActivity();
        assertEquals(TestInstructionsActivity.class.getName(), test.getComponent().getClassName());
        assertEquals("301", test.getStringExtra("quizId"));
        assertEquals("101", test.getStringExtra("courseId"));
        // Fourier's law is in another course.
        input.setText("fourier");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitUntil(() -> search.findViewById(R.id.noResultsLayout).getVisibility() == View.VISIBLE);
        // The adapter exists but is empty, so count returns 0, not -1.
        assertEquals(0, count(search, R.id.rvSearchResults));
    }

    @Test
    public void anUnknownCourseEndsInTheServerMessageWithRetry() {
        // Course id 999 is unknown to the server, so the page ends on the server's "No such
        // course." message with the retry button shown.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseActivity.class).putExtra("courseId", "999");
        CourseActivity course = Robolectric.buildActivity(CourseActivity.class, intent).setup().get();
        awaitUntil(() -> course.findViewById(R.id.btnCourseRetry).getVisibility() == View.VISIBLE);
        assertEquals("No such course.", text(course, R.id.tvCoursePlaceholder));
        assertEquals(View.VISIBLE, course.findViewById(R.id.rlCoursePlaceholder).getVisibility());
    }

    private static void clickRow(RecyclerView list, int position) {
        row(list, position).performClick();
    }

    private static View row(RecyclerView list, int position) {
        // Measuring and laying out at 1000 by 2000 pixels binds the row holders. Without it,
        // findViewHolderForAdapterPosition finds nothing.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // For a position with no bound holder, the list itself is returned, so a click on it opens
        // no row.
        return holder == null ? list : holder.itemView;
    }

    private static String text(View view, int id) {
        TextView text = view.findViewById(id);
        // Returns "" for a missing view, so polling lambdas compare strings instead of throwing.
        return text == null ? "" : text.getText().toString();
    }

    private static void clickListRow(android.widget.ListView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // ListView children are indexed from the first visible position, so only laid-out rows can
        // be clicked.
        list.getChildAt(position - list.getFirstVisiblePosition()).performClick();
    }

    @Test
    public void subCoursePageAddsPracticeTestsByDifficultyAndOneStartsATestOfThatLevel() {
        CourseActivity course = openTopCourse(signInAsAsha(), 2, "Strength of Materials");
        // The sub-course opens inside the course page, in flSubCourse, not as a new activity.
        clickRow(course.findViewById(R.id.rvSubCourses), 0);
        shadowOf(Looper.getMainLooper()).idle();
        View page = course.findViewById(R.id.flSubCourse);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals("Stress and Strain", text(course, R.id.tvTitle));
        RecyclerView contents = page.findViewById(R.id.rvCourseContents);
        // Hooke's law and the chapter's quiz, then Easy (5 questions); Hard has fewer than 5.
        awaitUntil(() -> contents.getAdapter().getItemCount() == 3);
        assertEquals("Stress and Strain Test - Level 1 (Easy)", text(row(contents, 2), R.id.tvItemTitle));

        View dynamicTest = page.findViewById(R.id.cvDynamicTest);
        assertEquals(View.VISIBLE, dynamicTest.getVisibility());
        dynamicTest.performClick();
        // The dynamic-test card starts DynamicTestActivity for sub-course 1031.
        Intent next = shadowOf(course).getNextStartedActivity();
        assertEquals(DynamicTestActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1031", next.getStringExtra("subCourseId"));

        clickRow(contents, 2);
        // The Easy row also starts DynamicTestActivity, with course 103 and difficulty "Easy",
        // which then starts the player itself.
        DynamicTestActivity build = follow(course, DynamicTestActivity.class);
        assertEquals("103", build.getIntent().getStringExtra("courseId"));
        assertEquals("Easy", build.getIntent().getStringExtra("difficulty"));
        awaitUntil(() -> shadowOf(build).peekNextStartedActivity() != null);
        TestActivity test = follow(build, TestActivity.class);
        ViewPager questions = test.findViewById(R.id.viewPager);
        awaitUntil(() -> questions.getAdapter() != null);
        // The built test has five questions.
        assertEquals(5, questions.getAdapter().getCount());
        assertEquals("Stress and Strain Test - Level 1 (Easy)", text(test, R.id.tvTitle));
        JsonArray tests = list("tests");
        // The last stored test is the one just built, and each of its questions must have
        // difficulty 1.
        for (JsonElement question : tests.get(tests.size() - 1).getAsJsonObject().getAsJsonArray("questions"))
            assertEquals(1, question.getAsJsonObject().get("difficulty").getAsInt());

        // Back closes the sub-course page first, bringing back the course's own title.
        course.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, page.getVisibility());
        assertEquals("Strength of Materials", text(course, R.id.tvTitle));
    }

    @Test
    public void topCoursesEducatorsAndAStudyPackageWithItsCourses() {
        HomeActivity home = signInAsAsha();
        showCoursesTab(home);
        awaitUntil(() -> home.findViewById(R.id.llStudyPackages) != null && home.findViewById(R.id.llStudyPackages).isShown()
                && home.findViewById(R.id.llTopCourses).isShown() && home.findViewById(R.id.llTopEducators).isShown());
        assertEquals("Top Thermal Sciences Courses", text(home, R.id.tvTopCoursesTitle));
        assertEquals("Thermal Sciences Study Packages", text(home, R.id.tvStudyPackagesTitle));
        RecyclerView top = home.findViewById(R.id.rvTopCourses);
        // The three courses of the exam that Asha joined (Mechanical Engineering) all show.
        assertEquals(3, top.getAdapter().getItemCount());
        assertEquals(View.GONE, home.findViewById(R.id.cvViewMore1).getVisibility());
        // The most joined course comes first.
        assertEquals("Thermodynamics", text(row(top, 0), R.id.tvItemTitle));
        assertEquals(1, count(home, R.id.rvTopEducators));
        // A single educator leaves the view-all link hidden.
        assertEquals(View.GONE, home.findViewById(R.id.tvViewAll4).getVisibility());

        clickRow(home.findViewById(R.id.rvStudyPackages), 0);
        com.valmerix.activity.PackageActivity pack = follow(home, com.valmerix.activity.PackageActivity.class);
        // The package page lists two courses, and its row 1 opens course 102.
        awaitUntil(() -> count(pack, R.id.rvPackageCourses) == 2);
        assertEquals("Thermal Sciences Package", text(pack, R.id.tvPackageTitle));
        clickRow(pack.findViewById(R.id.rvPackageCourses), 1);
        Intent next = shadowOf(pack).getNextStartedActivity();
        assertEquals(CourseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("102", next.getStringExtra("courseId"));
    }

    @Test
    public void moreThanFiveTopCoursesShowFiveUntilViewMore() {
        // Asha joins a CAT course too, from its educator's profile.
        HomeActivity first = signInAsAsha();
        showCoursesTab(first);
        RecyclerView educators = first.findViewById(R.id.rvTopEducators);
        awaitUntil(() -> educators.getAdapter().getItemCount() == 1);
        clickRow(educators, 0);
        NewProfileActivity profile = follow(first, NewProfileActivity.class);
        awaitUntil(() -> count(profile, R.id.allCoursesList) > 4);
        // After the four courses of server-data.json, the enrolment area's CAT courses.
        clickRow(profile.findViewById(R.id.allCoursesList), 4);
        CourseActivity cat = awaitCourse(follow(profile, CourseActivity.class), "Quantitative Aptitude");
        awaitUntil(() -> cat.findViewById(R.id.cvEnrollNow).isShown());
        cat.findViewById(R.id.cvEnrollNow).performClick();
        awaitUntil(() -> cat.findViewById(R.id.cvLeaveCourse).isShown());

        // A restart through SplashActivity reloads the top courses so the newly joined exam's
        // courses count.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        HomeActivity home = follow(splash, HomeActivity.class);
        showCoursesTab(home);
        awaitUntil(() -> home.findViewById(R.id.cvViewMore1) != null && home.findViewById(R.id.cvViewMore1).isShown());
        // Three courses of Mechanical Engineering and seven of CAT. The Learn tab has a tvViewMore1 too.
        View coursesTab = home.findViewById(R.id.flTopCourses);
        assertEquals("View 5 more", ((TextView) coursesTab.findViewById(R.id.tvViewMore1)).getText().toString());
        // Ten top courses show as five rows plus "View 5 more"; the click shows all ten and hides
        // the card.
        assertEquals(5, count(home, R.id.rvTopCourses));
        home.findViewById(R.id.cvViewMore1).performClick();
        assertEquals(10, count(home, R.id.rvTopCourses));
        assertEquals(View.GONE, home.findViewById(R.id.cvViewMore1).getVisibility());
    }

    @Test
    public void guestHomeShowsTheExamsTopCoursesKeepsThemOfflineAndAsksToSignIn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        awaitUntil(() -> splash.findViewById(R.id.llTopCourses).isShown() && splash.findViewById(R.id.llRecommendedContent).isShown());
        assertTrue(splash.findViewById(R.id.tvSignUp).isShown());
        assertEquals("Top Courses for CAT", text(splash, R.id.tvTopCourses));
        // The seed's seven CAT courses: six rows and "View 2 more" until the card is tapped.
        assertEquals(6, count(splash, R.id.rvTopCourses));
        assertEquals("View 2 more", text(splash, R.id.tvViewMore));
        splash.findViewById(R.id.cvViewMore1).performClick();
        assertEquals(7, count(splash, R.id.rvTopCourses));
        assertEquals(1, count(splash, R.id.rvRecommendedContent));
        // The recommended-tests block and the take-test button stay hidden for a guest.
        assertEquals(View.GONE, splash.findViewById(R.id.llRecommendedTests).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.ivTakeTest).getVisibility());

        // The first five courses are kept for offline use.
        awaitUntil(() -> {
            // A query with no selection counts every stored course. Saving happens in the
            // background, hence the polling until it reaches five.
            Cursor cursor = splash.getContentResolver().query(GatemechContract.Courses.COURSES_URI, new String[]{"course_id"}, null, null, null);
            int rows = cursor.getCount();
            cursor.close();
            return rows == 5;
        });

        // The guest top-course list is a ListView, so the ListView click helper is used; row 0
        // opens course 90101.
        clickListRow(splash.findViewById(R.id.rvTopCourses), 0);
        Intent course = shadowOf(splash).getNextStartedActivity();
        assertEquals(CourseActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("90101", course.getStringExtra("courseId"));

        // Reading a document as a guest asks for sign-in, and the positive button opens
        // LoginActivity.
        splash.findViewById(R.id.ivReadDoc).performClick();
        AlertDialog dialog = (AlertDialog) shownDialog(splash, shown -> shown.findViewById(android.R.id.message) != null);
        assertEquals(splash.getString(R.string.sign_in_to_continue), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(com.valmerix.activity.LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEducatorOpensTheirProfileWhoseCoursesAndPackagesOpenTheirPages() {
        HomeActivity home = signInAsAsha();
        showCoursesTab(home);
        RecyclerView educators = home.findViewById(R.id.rvTopEducators);
        awaitUntil(() -> educators.getAdapter().getItemCount() == 1);
        clickRow(educators, 0);
        NewProfileActivity profile = follow(home, NewProfileActivity.class);
        // The educator's profile is opened with user_id "2".
        assertEquals("2", profile.getIntent().getStringExtra("user_id"));
        // Four courses of server-data.json and nine of the enrolment area's seed data.
        awaitUntil(() -> count(profile, R.id.allCoursesList) == 13);
        assertEquals("Ravi Kumar", text(profile, R.id.tvName));
        assertEquals("Courses", ((ViewPager) profile.findViewById(R.id.viewPager)).getAdapter().getPageTitle(0));
        RecyclerView all = profile.findViewById(R.id.allCoursesList);
        assertEquals(View.VISIBLE, profile.findViewById(R.id.bundlesSection).getVisibility());
        // Row 2 of all the courses opens course 103.
        clickRow(all, 2);
        Intent course = shadowOf(profile).getNextStartedActivity();
        assertEquals(CourseActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("103", course.getStringExtra("courseId"));
        // Bundle row 0 opens PackageActivity with int extra bundleId 1; 0 is only the fallback
        // when the extra is absent.
        clickRow(profile.findViewById(R.id.bundlesList), 0);
        Intent pack = shadowOf(profile).getNextStartedActivity();
        assertEquals(com.valmerix.activity.PackageActivity.class.getName(), pack.getComponent().getClassName());
        assertEquals(1, pack.getIntExtra("bundleId", 0));
        // Thermodynamics, the one of his courses with a learner enrolled, is popular.
        assertEquals(1, count(profile, R.id.popularCoursesList));
        // The click goes to the row's card view, not the row itself, to open course 101.
        row(profile.findViewById(R.id.popularCoursesList), 0).findViewById(R.id.mCardView).performClick();
        assertEquals("101", shadowOf(profile).getNextStartedActivity().getStringExtra("courseId"));
    }

    @Test
    public void aUserWithoutCoursesSeesNoCoursesFound() {
        HomeActivity home = signInAsAsha();
        // This is android.os.Bundle, which carries the fragment's userId argument.
        Bundle args = new Bundle();
        args.putString("userId", "1");
        com.valmerix.fragment.TeacherCoursesFragment fragment = com.valmerix.fragment.TeacherCoursesFragment.newInstance(args);
        // commitNow attaches the fragment at once, so requireView does not throw.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View view = fragment.requireView();
        // For user 1 the all-courses and bundles sections are hidden, and the placeholder shows
        // no_courses_found.
        awaitUntil(() -> view.findViewById(R.id.allCoursesSection).getVisibility() == View.GONE);
        assertEquals(home.getString(R.string.no_courses_found), ((TextView) view.findViewById(R.id.tvPlaceholder)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.rlPlaceholder).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.bundlesSection).getVisibility());
    }
}
