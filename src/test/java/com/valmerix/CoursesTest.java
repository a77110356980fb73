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
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmerix.activity.CourseActivity;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.SearchCourseActivity;
import com.valmerix.activity.SplashActivity;
import com.valmerix.datamodels.UserData;
import com.valmerix.gatemech.R;
import com.valmerix.sqlite.GatemechContract;
import com.valmerix.util.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The Courses tab, the course page (join, leave, raise a demand, local copy) and the search in a course. */
public class CoursesTest extends AppTestBase {

    @Before
    public void signIn() {
        server.tokens.put("t1", 1);
        UserData user = new Gson().fromJson("{\"userId\":1,\"name\":\"Asha Verma\",\"token\":\"t1\"}", UserData.class);
        UserSession.getInstance(RuntimeEnvironment.getApplication()).createSession(user);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("catId", "1").putString("catName", "Mechanical Engineering").apply();
    }

    private CourseActivity openCourse(String courseId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseActivity.class).putExtra("courseId", courseId);
        return Robolectric.buildActivity(CourseActivity.class, intent).setup().get();
    }

    private static int count(Activity activity, int recyclerId) {
        View view = activity.findViewById(recyclerId);
        // The guest home's top courses share the Learn tab's ListView adapter.
        if (view instanceof android.widget.AdapterView) {
            android.widget.Adapter adapter = ((android.widget.AdapterView<?>) view).getAdapter();
            return adapter == null ? -1 : adapter.getCount();
        }
        RecyclerView list = (RecyclerView) view;
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** Shows the Courses tab of the home screen, wherever it is among the tabs. */
    private static void showCoursesTab(HomeActivity home) {
        androidx.viewpager.widget.ViewPager pager = home.findViewById(R.id.pager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++)
            if (home.getString(R.string.courses).contentEquals(pager.getAdapter().getPageTitle(i)))
                pager.setCurrentItem(i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void coursesTabListsTheExamsCoursesAndOpensACourse() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        HomeActivity home = follow(splash, HomeActivity.class);
        awaitUntil(() -> home.findViewById(R.id.llCourses) != null && home.findViewById(R.id.llCourses).isShown());
        RecyclerView courses = home.findViewById(R.id.rvCourses);
        assertEquals(3, courses.getAdapter().getItemCount());
        assertTrue(home.findViewById(R.id.bannerLayout).isShown());
        clickRow(courses, 1);
        CourseActivity course = follow(home, CourseActivity.class);
        awaitUntil(() -> text(course, R.id.tvCourseTitle).equals("Heat Transfer"));
    }

    @Test
    public void coursePageShowsDetailsContentsAndSubCoursesAndKeepsALocalCopy() {
        CourseActivity course = openCourse("101");
        awaitUntil(() -> text(course, R.id.tvCourseTitle).equals("Thermodynamics"));
        assertEquals("Rated 4.5 Stars", text(course, R.id.tvRating));
        // Two contents and four tests (three of them from the tests area's seed data).
        assertEquals(6, count(course, R.id.rvCourseContents));
        assertEquals(2, count(course, R.id.rvSubCourses));
        assertEquals(View.VISIBLE, course.findViewById(R.id.cvLeaveCourse).getVisibility());
        assertEquals(View.GONE, course.findViewById(R.id.cvEnrollNow).getVisibility());
        awaitUntil(() -> count(course, R.id.rvRelatedCourses) == 1);

        Cursor cursor = course.getContentResolver().query(Uri.withAppendedPath(GatemechContract.Courses.COURSES_URI, "101"), new String[]{"course_string"}, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertTrue(cursor.getString(0).contains("Energy balance of closed systems"));
        assertEquals(1, cursor.getCount());
        cursor.close();

        // A second visit shows the kept copy before the server answers.
        server.stop();
        CourseActivity again = openCourse("101");
        assertEquals("Thermodynamics", text(again, R.id.tvCourseTitle));
        assertEquals(6, count(again, R.id.rvCourseContents));
    }

    @Test
    public void joiningAndLeavingACourseChangesTheEnrolment() {
        CourseActivity course = openCourse("102");
        awaitUntil(() -> course.findViewById(R.id.cvEnrollNow).getVisibility() == View.VISIBLE);
        course.findViewById(R.id.cvEnrollNow).performClick();
        awaitUntil(() -> course.findViewById(R.id.cvLeaveCourse).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, course.findViewById(R.id.cvEnrollNow).getVisibility());
        assertTrue(enrolled(1, "102"));

        course.findViewById(R.id.cvLeaveCourse).performClick();
        awaitUntil(() -> course.findViewById(R.id.cvEnrollNow).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, course.findViewById(R.id.cvLeaveCourse).getVisibility());
        assertFalse(enrolled(1, "102"));
    }

    private boolean enrolled(int userId, String courseId) {
        for (JsonElement element : server.data.getAsJsonArray("enrolments")) {
            JsonObject enrolment = element.getAsJsonObject();
            if (enrolment.get("userId").getAsInt() == userId && enrolment.get("courseId").getAsString().equals(courseId))
                return true;
        }
        return false;
    }

    @Test
    public void raisingADemandNeedsATypeAndATopic() {
        CourseActivity course = openCourse("101");
        awaitUntil(() -> text(course, R.id.tvCourseTitle).equals("Thermodynamics"));
        course.findViewById(R.id.cvRaiseDemand).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etDemandTopic)).setText("Rankine cycle");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Please select a type", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((RadioGroup) dialog.findViewById(R.id.rgDemandType)).check(R.id.rbVideo);
        ((EditText) dialog.findViewById(R.id.etDemandTopic)).setText("");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(0, server.data.getAsJsonArray("demands").size());

        ((EditText) dialog.findViewById(R.id.etDemandTopic)).setText("Rankine cycle");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        awaitUntil(() -> server.data.getAsJsonArray("demands").size() == 1);
        JsonObject demand = server.data.getAsJsonArray("demands").get(0).getAsJsonObject();
        assertEquals(2, demand.get("type").getAsInt());
        assertEquals("Rankine cycle", demand.get("topic").getAsString());
        assertEquals("101", demand.get("courseId").getAsString());
    }

    @Test
    public void searchInACourseFindsItsMaterialOnly() {
        CourseActivity course = openCourse("101");
        awaitUntil(() -> text(course, R.id.tvCourseTitle).equals("Thermodynamics"));
        course.findViewById(R.id.cvSearchCourse).performClick();
        SearchCourseActivity search = follow(course, SearchCourseActivity.class);
        EditText input = search.findViewById(R.id.etSearch);
        input.setText("ca");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.VISIBLE, search.findViewById(R.id.searchHintLayout).getVisibility());

        input.setText("carnot");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitUntil(() -> count(search, R.id.rvSearchResults) == 1);
        // Fourier's law is in another course.
        input.setText("fourier");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitUntil(() -> search.findViewById(R.id.noResultsLayout).getVisibility() == View.VISIBLE);
        assertEquals(0, count(search, R.id.rvSearchResults));
    }

    @Test
    public void anUnknownCourseEndsInTheServerMessageWithRetry() {
        CourseActivity course = openCourse("999");
        awaitUntil(() -> course.findViewById(R.id.btnCourseRetry).getVisibility() == View.VISIBLE);
        assertEquals("No such course.", text(course, R.id.tvCoursePlaceholder));
        assertEquals(View.VISIBLE, course.findViewById(R.id.rlCoursePlaceholder).getVisibility());
    }

    private static void clickRow(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void clickListRow(android.widget.ListView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(position - list.getFirstVisiblePosition()).performClick();
    }

    @Test
    public void subCoursePageAddsPracticeTestsByDifficultyAndOpensTheDynamicTest() {
        // With the seeded "Entropy Mock Test" (one question of each level), the chapter
        // "Second Law and Entropy" has 12 easy, 4 medium and 5 hard questions.
        JsonObject test = new JsonObject();
        test.addProperty("id", "399");
        test.addProperty("courseId", "101");
        test.addProperty("subCourseId", "1012");
        test.addProperty("title", "Entropy Drill");
        com.google.gson.JsonArray questions = new com.google.gson.JsonArray();
        for (int i = 0; i < 18; i++) {
            JsonObject question = new JsonObject();
            question.addProperty("difficulty", i < 11 ? 1 : i < 14 ? 2 : 3);
            questions.add(question);
        }
        test.add("questions", questions);
        server.data.getAsJsonArray("tests").add(test);

        CourseActivity course = openCourse("101");
        awaitUntil(() -> text(course, R.id.tvCourseTitle).equals("Thermodynamics"));
        clickRow(course.findViewById(R.id.rvSubCourses), 1);
        shadowOf(Looper.getMainLooper()).idle();
        View page = course.findViewById(R.id.flSubCourse);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals("Second Law and Entropy", text(course, R.id.tvTitle));
        RecyclerView contents = page.findViewById(R.id.rvCourseContents);
        // The video and the two tests of the chapter, then Easy (12 rounded down to 10) and Hard (5);
        // Medium has fewer than 5 questions.
        awaitUntil(() -> contents.getAdapter().getItemCount() == 5);
        contents.measure(0, 0);
        contents.layout(0, 0, 1000, 2000);
        assertEquals("Second Law and Entropy Test - Level 1 (Easy)", ((TextView) contents.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tvItemTitle)).getText().toString());
        assertEquals("Second Law and Entropy Test - Level 3 (Hard)", ((TextView) contents.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.tvItemTitle)).getText().toString());

        View dynamicTest = page.findViewById(R.id.cvDynamicTest);
        assertEquals(View.VISIBLE, dynamicTest.getVisibility());
        dynamicTest.performClick();
        Intent next = shadowOf(course).getNextStartedActivity();
        assertEquals(com.valmerix.activity.DynamicTestActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("courseId"));
        assertEquals("1012", next.getStringExtra("subCourseId"));
        assertEquals("Second Law and Entropy", next.getStringExtra("name"));

        course.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, page.getVisibility());
        assertEquals("Thermodynamics", text(course, R.id.tvTitle));
    }

    private HomeActivity startHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return follow(splash, HomeActivity.class);
    }

    @Test
    public void topCoursesEducatorsAndAStudyPackageWithItsCourses() {
        HomeActivity home = startHome();
        showCoursesTab(home);
        awaitUntil(() -> home.findViewById(R.id.llStudyPackages) != null && home.findViewById(R.id.llStudyPackages).isShown()
                && home.findViewById(R.id.llTopCourses).isShown() && home.findViewById(R.id.llTopEducators).isShown());
        assertEquals("Top Thermal Sciences Courses", text(home, R.id.tvTopCoursesTitle));
        assertEquals("Thermal Sciences Study Packages", text(home, R.id.tvStudyPackagesTitle));
        RecyclerView top = home.findViewById(R.id.rvTopCourses);
        // The three courses of the exam that Asha joined (Mechanical Engineering) all show.
        assertEquals(3, top.getAdapter().getItemCount());
        assertEquals(View.GONE, home.findViewById(R.id.cvViewMore1).getVisibility());
        top.measure(0, 0);
        top.layout(0, 0, 1000, 2000);
        // The most joined course comes first.
        assertEquals("Thermodynamics", ((TextView) top.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvItemTitle)).getText().toString());
        assertEquals(1, count(home, R.id.rvTopEducators));
        assertEquals(View.GONE, home.findViewById(R.id.tvViewAll4).getVisibility());

        clickRow(home.findViewById(R.id.rvStudyPackages), 0);
        com.valmerix.activity.PackageActivity pack = follow(home, com.valmerix.activity.PackageActivity.class);
        awaitUntil(() -> count(pack, R.id.rvPackageCourses) == 2);
        assertEquals("Thermal Sciences Package", text(pack, R.id.tvPackageTitle));
        clickRow(pack.findViewById(R.id.rvPackageCourses), 1);
        Intent next = shadowOf(pack).getNextStartedActivity();
        assertEquals(CourseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("102", next.getStringExtra("courseId"));
    }

    @Test
    public void moreThanFiveTopCoursesShowFiveUntilViewMore() {
        for (String id : new String[]{"104", "105", "106", "107", "108", "109"}) {
            JsonObject course = server.data.getAsJsonArray("courses").get(0).getAsJsonObject().deepCopy();
            course.addProperty("courseId", id);
            course.addProperty("title", "Course " + id);
            server.data.getAsJsonArray("courses").add(course);
        }
        HomeActivity home = startHome();
        showCoursesTab(home);
        awaitUntil(() -> home.findViewById(R.id.cvViewMore1) != null && home.findViewById(R.id.cvViewMore1).isShown());
        // Nine courses of Mechanical Engineering. The Learn tab has a tvViewMore1 too.
        View coursesTab = home.findViewById(R.id.flTopCourses);
        assertEquals("View 4 more", ((TextView) coursesTab.findViewById(R.id.tvViewMore1)).getText().toString());
        assertEquals(5, count(home, R.id.rvTopCourses));
        home.findViewById(R.id.cvViewMore1).performClick();
        assertEquals(9, count(home, R.id.rvTopCourses));
        assertEquals(View.GONE, home.findViewById(R.id.cvViewMore1).getVisibility());
    }

    @Test
    public void guestHomeShowsTheExamsTopCoursesKeepsThemOfflineAndAsksToSignIn() {
        UserSession.getInstance(RuntimeEnvironment.getApplication()).clear();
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
        assertEquals(View.GONE, splash.findViewById(R.id.llRecommendedTests).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.ivTakeTest).getVisibility());

        // The first five courses are kept for offline use.
        awaitUntil(() -> {
            Cursor cursor = splash.getContentResolver().query(GatemechContract.Courses.COURSES_URI, new String[]{"course_id"}, null, null, null);
            int rows = cursor.getCount();
            cursor.close();
            return rows == 5;
        });

        clickListRow(splash.findViewById(R.id.rvTopCourses), 0);
        Intent course = shadowOf(splash).getNextStartedActivity();
        assertEquals(CourseActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("90101", course.getStringExtra("courseId"));

        splash.findViewById(R.id.ivReadDoc).performClick();
        AlertDialog dialog = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.sign_in_to_continue), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(com.valmerix.activity.LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    private com.valmerix.fragment.TeacherCoursesFragment showTeacherCourses(HomeActivity home, String userId) {
        Bundle args = new Bundle();
        args.putString("userId", userId);
        com.valmerix.fragment.TeacherCoursesFragment fragment = com.valmerix.fragment.TeacherCoursesFragment.newInstance(args);
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void anEducatorsCoursesAndPackagesOpenTheirPages() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View view = showTeacherCourses(home, "2").requireView();
        RecyclerView all = view.findViewById(R.id.allCoursesList);
        // Four courses of server-data.json and nine of the enrolment area's seed data.
        awaitUntil(() -> all.getAdapter().getItemCount() == 13);
        assertEquals(View.VISIBLE, view.findViewById(R.id.bundlesSection).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.rlPlaceholder).getVisibility());
        clickRow(all, 2);
        Intent course = shadowOf(home).getNextStartedActivity();
        assertEquals(CourseActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("103", course.getStringExtra("courseId"));
        clickRow(view.findViewById(R.id.bundlesList), 0);
        Intent pack = shadowOf(home).getNextStartedActivity();
        assertEquals(com.valmerix.activity.PackageActivity.class.getName(), pack.getComponent().getClassName());
        assertEquals(1, pack.getIntExtra("bundleId", 0));
    }

    @Test
    public void aUserWithoutCoursesSeesNoCoursesFound() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View view = showTeacherCourses(home, "1").requireView();
        awaitUntil(() -> view.findViewById(R.id.allCoursesSection).getVisibility() == View.GONE);
        assertEquals(home.getString(R.string.no_courses_found), ((TextView) view.findViewById(R.id.tvPlaceholder)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.rlPlaceholder).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.bundlesSection).getVisibility());
    }

    @Test
    public void anAttemptedTestIsMarkedWhenTheCourseReloads() {
        CourseActivity course = openCourse("101");
        awaitUntil(() -> text(course, R.id.tvCourseTitle).equals("Thermodynamics"));
        RecyclerView contents = course.findViewById(R.id.rvCourseContents);
        RecyclerView.Adapter<?> before = contents.getAdapter();
        JsonObject attempt = new JsonObject();
        attempt.addProperty("userId", 1);
        attempt.addProperty("testId", "301");
        server.data.getAsJsonArray("attempts").add(attempt);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(course)
                .sendBroadcast(new Intent("test_attempted").putExtra("AttemptedTestID", "301"));
        awaitUntil(() -> {
            if (contents.getAdapter() == before)
                return false;
            contents.measure(0, 0);
            contents.layout(0, 0, 1000, 2000);
            return course.getString(R.string.test_attempted).equals(((TextView) contents.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tvItemDetail)).getText().toString());
        });
    }
}
