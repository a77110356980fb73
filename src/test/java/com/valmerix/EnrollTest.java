/*
 * Drives the exam and course enrolment screens under Robolectric: the course picker and its
 * confirmation screen, the enrolment screen with its search, cards and back steps, and a
 * category's course list. Tests sign in or sign up and build each next activity from the intent
 * the previous one started, which awaitStarted finds. Views are found and tapped by their exact
 * shown text through find and tap, while await moves the looper clock forward as it polls. Results
 * are checked in the server's enrolment records through enrolledCourses, in the saved catId
 * preference, and in the fallback alarm aimed at AutoEnrollReceiver.
 */
package com.valmerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.internal.FacebookInitProvider;
import com.google.gson.JsonElement;
import com.valmerix.activity.CategoryCourseActivity;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.JoinNewCourseActivity;
import com.valmerix.activity.JoinNewCourseActivity2;
import com.valmerix.activity.LeaveCategoryActivity;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.server.ReplacementServer;
import com.valmerix.service.AutoEnrollReceiver;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

/** Choosing an exam and joining courses: the enrolment screen, the course picker, confirming a category. */
@Config(qualifiers = "w480dp-h1600dp")
public class EnrollTest extends AppTestBase {

    /** The platform creates the Facebook init provider that the manifest declares; Robolectric only on demand. */
    @Before
    public void startFacebookSdk() {
        // Registers the provider under its authority, so the Facebook SDK is set up before any
        // screen that needs it is built.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.valmerix.gatemech.FacebookInitProvider");
    }

    private Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper with its clock moving on, until the condition holds (twenty seconds at most, as awaitUntil). */
    private static void await(BooleanSupplier condition) {
        // The deadline runs on wall-clock time. Each round moves the looper clock 50 ms on its
        // own, so work posted with a delay runs much faster than in real time.
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // A short real sleep lets other threads make progress between polls, such as the
                // ones that answer requests.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // The interruption is wrapped unchecked, so callers need no throws clause.
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Searches depth first for a shown TextView whose whole text equals the given text, not one
     * that merely contains it. Returns the first match in child order, or null.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText()))
            return (TextView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** Waits for a shown text on the activity's screen and taps it. */
    private static void tap(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        await(() -> find(root, text) != null);
        // The tap lands on the text's nearest view that listens for clicks, as a finger's would.
        View view = find(root, text);
        // Climbs the parents until it reaches a view with a click listener. If none has one, the
        // climb stops at the root, and the click goes there.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View)
            view = (View) view.getParent();
        view.performClick();
    }

    private static boolean shows(Activity activity, String text) {
        // Idling first lets posted UI updates land before the search.
        shadowOf(Looper.getMainLooper()).idle();
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    /** Waits until the activity has started the expected screen, passing over the others it started. */
    private static Intent awaitStarted(Activity from, Class<?> expected) {
        Intent[] found = new Intent[1];
        await(() -> {
            // Drains the started intents in order until the expected one appears. Intents passed
            // over are used up, and later calls to getNextStartedActivity will not return them.
            // Intents without a component, such as a chooser, are skipped.
            for (Intent next; found[0] == null && (next = shadowOf(from).getNextStartedActivity()) != null; )
                if (next.getComponent() != null && next.getComponent().getClassName().equals(expected.getName()))
                    found[0] = next;
            return found[0] != null;
        });
        return found[0];
    }

    /** The user's courses in the stand-in, read under the lock that the stand-in writes under. */
    private Set<String> enrolledCourses(int userId) {
        // A TreeSet keeps the ids sorted and free of duplicates, so an id enrolled twice still
        // counts once against Set.of.
        Set<String> ids = new TreeSet<>();
        for (JsonElement element : list("enrolments"))
            if (element.getAsJsonObject().get("userId").getAsInt() == userId)
                ids.add(element.getAsJsonObject().get("courseId").getAsString());
        return ids;
    }

    private static String message(Dialog dialog) {
        // Fails with an exception if the dialog has no message view.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The course picker as the Learn tab's "join courses" opens it (all courses, or a category to join). */
    private JoinNewCourseActivity openPicker(boolean showAllCourses) {
        Intent intent = new Intent(context(), JoinNewCourseActivity.class)
                .putExtra("show_all_courses", showAllCourses)
                .putExtra("default_selection", false);
        return Robolectric.buildActivity(JoinNewCourseActivity.class, intent).setup().get();
    }

    @Test
    public void pickerLeadsFromAnExamToItsConfirmationAndJoinsIt() {
        // A new learner has no courses: the Learn tab sends them to the course picker.
        HomeActivity start = signUp("Meera Iyer", "meera@example.com", "meera-pass");
        Intent open = awaitStarted(start, JoinNewCourseActivity.class);
        // The default passed here is true, so a picker opened without the extra would fail this
        // check.
        assertFalse(open.getBooleanExtra("show_all_courses", true));
        JoinNewCourseActivity picker = Robolectric.buildActivity(JoinNewCourseActivity.class, open).setup().get();
        tap(picker, "Mechanical Engineering");
        Intent confirm = awaitStarted(picker, JoinNewCourseActivity2.class);
        // Tapping the exam passes its category id 1 and its main category name to the confirmation
        // screen.
        assertEquals("1", confirm.getStringExtra("catId"));
        assertEquals("Entrance Exams", confirm.getStringExtra("mainCatName"));

        JoinNewCourseActivity2 screen = Robolectric.buildActivity(JoinNewCourseActivity2.class, confirm).setup().get();
        assertTrue(shows(screen, "Mechanical Engineering"));
        screen.findViewById(R.id.cvProceed).performClick();
        Intent home = awaitStarted(screen, HomeActivity.class);
        // The default passed here is true, so the check needs the extra to be present and false.
        assertFalse(home.getBooleanExtra("showInfinityPopup", true));
        assertTrue(screen.isFinishing());
        // User 3 is the newly signed-up learner. Joining category 1 enrols that learner in its
        // three courses.
        assertEquals(Set.of("101", "102", "103"), enrolledCourses(3));
        // The fallback enrolment alarm is no longer needed.
        assertNull(fallbackAlarm());
    }

    /** The enrolment screen as the profile's "change your exam" opens it. */
    private LeaveCategoryActivity openEnrolScreen() {
        // The screen is built without extras, as the profile's entry opens it.
        return Robolectric.buildActivity(LeaveCategoryActivity.class).setup().get();
    }

    private static void search(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.etSearch)).setText(text);
        // The search runs on a tap of the prompt, after the text is set.
        activity.findViewById(R.id.tvSearchPrompt).performClick();
    }

    @Test
    public void enrolScreenJoinsSeveralSearchedCoursesAndGoesHome() {
        signInAsAsha();
        LeaveCategoryActivity host = openEnrolScreen();
        host.findViewById(R.id.ivSearch).performClick();
        search(host, "heat");
        tap(host, "Heat Transfer");
        // The button label counts the picked courses, in the singular for one course.
        assertTrue(shows(host, "Join 1 course"));
        search(host, "quant");
        tap(host, "Quantitative Aptitude");
        search(host, "strength");
        tap(host, "Strength of Materials");
        assertTrue(shows(host, "Join 3 courses"));
        // A tap on a picked course's chip takes it back out.
        tap(host, "Heat Transfer");
        tap(host, "Join 2 courses");
        Intent home = awaitStarted(host, HomeActivity.class);
        // The clear-task flag is tested by bit mask, because other flags may be set as well.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(host.isFinishing());
        // User 1 already held course 101. The other two ids come from the picks left after Heat
        // Transfer was taken back out.
        assertEquals(Set.of("101", "103", "90101"), enrolledCourses(1));
    }

    @Test
    public void enrolScreenPicksAnExamInAGroupOfEntranceExams() {
        signInAsAsha();
        LeaveCategoryActivity host = openEnrolScreen();
        host.findViewById(R.id.llContainer1).performClick();
        // The card's groups, not the same groups that the screen's default list shows below them.
        View groups = host.findViewById(R.id.elvEntranceExams1);
        // Both group headers are awaited, so the card's list has loaded before CAT is tapped.
        await(() -> find(groups, "Management") != null && find(groups, "GATE") != null);
        tap(host, "CAT");
        Intent confirm = awaitStarted(host, JoinNewCourseActivity2.class);
        // CAT is passed on with category id 69 and its own name.
        assertEquals("69", confirm.getStringExtra("catId"));
        assertEquals("CAT", confirm.getStringExtra("catName"));
        assertEquals("Entrance Exams", confirm.getStringExtra("mainCatName"));
    }

    @Test
    public void enrolScreenPicksAnExamUnderTheOtherMainCategories() {
        signInAsAsha();
        LeaveCategoryActivity host = openEnrolScreen();
        // The grid shows the main categories that the screen fetched on opening (it is not told
        // of a later answer), so the learner taps the card once the screen has them.
        awaitRequests();
        host.findViewById(R.id.llContainer3).performClick();
        // The first two main categories have their own cards above, so the grid starts at the third.
        View grid = host.findViewById(R.id.rvMainCategories);
        await(() -> find(grid, "Programming") != null);
        // The first main category does not appear in the grid.
        assertNull(find(grid, "Entrance Exams"));
        tap(host, "Graduation");
        tap(host, "B.Tech Mechanical");
        Intent confirm = awaitStarted(host, JoinNewCourseActivity2.class);
        // The confirmation gets the course's category id and the main category it sits under.
        assertEquals("90020", confirm.getStringExtra("catId"));
        assertEquals("Graduation", confirm.getStringExtra("mainCatName"));
    }

    @Test
    public void ownCategoryShowsItsCoursesAndChangingTheExamReopensTheChoice() {
        signInAsAsha();
        // Asha joins Civil Engineering, after the Learn tab took Mechanical Engineering from her course.
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context());
        // Waiting for catId 1 first keeps the earlier write from landing after the change to 2.
        await(() -> "1".equals(prefs.getString("catId", "")));
        openConfirmation("2", "Civil Engineering").findViewById(R.id.cvProceed).performClick();
        await(() -> "2".equals(prefs.getString("catId", "")));
        LeaveCategoryActivity host = openEnrolScreen();
        tap(host, "Change your exam");
        // "Change your exam" starts another LeaveCategoryActivity. That intent is used up here,
        // and the later taps go to the same host.
        awaitStarted(host, LeaveCategoryActivity.class);
        tap(host, "View courses of Civil Engineering");
        Intent intent = awaitStarted(host, CategoryCourseActivity.class);
        assertEquals("2", intent.getStringExtra("catId"));
        CategoryCourseActivity courses = Robolectric.buildActivity(CategoryCourseActivity.class, intent).setup().get();
        assertTrue(shows(courses, "All Civil Engineering Courses"));
        // Courses of the exam's sub categories (Structures) are its courses too.
        tap(courses, "Structural Analysis");
        // The started course screen is read at once, with no wait.
        Intent course = shadowOf(courses).getNextStartedActivity();
        assertEquals("com.valmerix.activity.CourseActivity", course.getComponent().getClassName());
        // Structural Analysis opens as course 201.
        assertEquals("201", course.getStringExtra("courseId"));
    }

    @Test
    public void pickerWalksChildCategoriesDownToCourses() {
        signInAsAsha();
        JoinNewCourseActivity picker = openPicker(false);
        // The Classes tab leads to the child categories that are walked below.
        picker.findViewById(R.id.tvClasses).performClick();
        tap(picker, "Secondary Science");
        tap(picker, "Secondary Physics");
        tap(picker, "Motion and Force");
        Intent course = shadowOf(picker).getNextStartedActivity();
        assertEquals("com.valmerix.activity.CourseActivity", course.getComponent().getClassName());
        // The course at the end of the walk opens by its id.
        assertEquals("90112", course.getStringExtra("courseId"));
    }

    @Test
    public void pickerShowingAllCoursesListsACategoryOrSaysItHasNone() {
        signInAsAsha();
        JoinNewCourseActivity picker = openPicker(true);
        picker.findViewById(R.id.tvClasses).performClick();
        tap(picker, "Class 12");
        // A category without courses shows a message in place.
        await(() -> shows(picker, "Courses for Class 12 are not added yet"));
        tap(picker, "Class 10");
        await(() -> shows(picker, "All Class 10 Courses"));
        assertTrue(shows(picker, "Class 10 Mathematics"));
        assertTrue(shows(picker, "Motion and Force"));
        // Choosing Class 10 replaces the Class 12 message.
        assertFalse(shows(picker, "Courses for Class 12 are not added yet"));
        // Nothing was started, because with all courses shown a category lists its courses in
        // place.
        assertNull(shadowOf(picker).getNextStartedActivity());
    }

    private JoinNewCourseActivity2 openConfirmation(String catId, String catName) {
        // The main category name is the same for every confirmation that this helper opens.
        Intent intent = new Intent(context(), JoinNewCourseActivity2.class)
                .putExtra("catId", catId).putExtra("catName", catName).putExtra("mainCatName", "Class 1 - Class 12");
        return Robolectric.buildActivity(JoinNewCourseActivity2.class, intent).setup().get();
    }

    /** The fallback enrolment alarm (to AutoEnrollReceiver), or null; the home screen sets alarms of its own. */
    private ShadowAlarmManager.ScheduledAlarm fallbackAlarm() {
        // Checks every scheduled alarm and compares the component of the PendingIntent's saved
        // intent with the receiver. Returns the first match, or null.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms())
            if (AutoEnrollReceiver.class.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName()))
                return alarm;
        return null;
    }

    @Test
    public void failedCategoryEnrolmentRetriesOnceThenAsksAndKeepsTheFallbackAlarm() {
        signInAsAsha();
        // Category 90012, Class 12, has no courses, so the enrolment fails.
        JoinNewCourseActivity2 screen = openConfirmation("90012", "Class 12");
        screen.findViewById(R.id.cvProceed).performClick();
        AlertDialog dialog = (AlertDialog) awaitDialog(screen, shown -> shown instanceof AlertDialog);
        assertEquals("No courses have been added to Class 12 yet.", message(dialog));
        // The fallback alarm stays set after the failure.
        assertNotNull(fallbackAlarm());
        // The positive button retries once. The dialog that follows is a new instance, which shows
        // that the retry also failed.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitDialog(screen, shown -> shown instanceof AlertDialog && shown != dialog);
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Only the course that user 1 held before remains.
        assertEquals(Set.of("101"), enrolledCourses(1));
    }

    @Test
    public void fallbackAlarmJoinsTheCategoryWhenTheLearnerLeaves() throws Exception {
        signInAsAsha();
        JoinNewCourseActivity2 screen = openConfirmation("90010", "Class 10");
        long now = System.currentTimeMillis();
        ShadowAlarmManager.ScheduledAlarm alarm = fallbackAlarm();
        // The alarm should fire about 180000 ms after the screen opens, with 10000 ms of slack for
        // the time already spent.
        assertTrue(Math.abs(alarm.triggerAtTime - (now + 180_000)) < 10_000);
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        // Sending the PendingIntent directly plays the alarm firing.
        alarm.operation.send();
        await(() -> enrolledCourses(1).containsAll(Set.of("90111", "90112")));
        // Enrolment through the alarm also saves the category as the current catId.
        await(() -> "90010".equals(PreferenceManager.getDefaultSharedPreferences(context()).getString("catId", "")));
    }

    @Test
    public void enrolScreenRetriesALostConnectionFromItsDialog() throws Exception {
        signInAsAsha();
        LeaveCategoryActivity host = openEnrolScreen();
        // The screen's own requests (and home's) are answered first; only the card's meets the stopped server.
        awaitRequests();
        // Once the server is stopped, the card's request cannot connect.
        server.stop();
        host.findViewById(R.id.llContainer1).performClick();
        AlertDialog dialog = (AlertDialog) awaitDialog(host, shown -> shown instanceof AlertDialog);
        assertTrue(message(dialog).startsWith("No internet connection"));
        server = ReplacementServer.start();
        // The property points later requests at the new server's URL.
        System.setProperty(RestClient.BASE_URL_PROPERTY, server.baseUrl());
        // The positive button retries the failed request.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The retry fills the card's groups (the default list below them was filled on opening).
        View groups = host.findViewById(R.id.elvEntranceExams1);
        await(() -> find(groups, "GATE") != null);
        assertNotNull(find(groups, "Mechanical Engineering"));
    }

    private static void pressBack(View fragmentRoot) {
        // Only an ACTION_UP back event goes to the fragment's root. The idle lets the change that
        // follows land.
        fragmentRoot.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backStepsOutOfTheCategoryLevelsBeforeLeaving() {
        signInAsAsha();
        LeaveCategoryActivity host = openEnrolScreen();
        // The key events go to the view of the fragment held in flContainer.
        View root = host.getSupportFragmentManager().findFragmentById(R.id.flContainer).getView();
        host.findViewById(R.id.llContainer2).performClick();
        tap(host, "Secondary Science");
        await(() -> shows(host, "Secondary Physics"));
        RecyclerView subCategories = host.findViewById(R.id.mScroll).findViewById(R.id.rvSubCategories);
        // Inside a class, its sub categories scroll in a horizontal row.
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) subCategories.getLayoutManager()).getOrientation());

        pressBack(root);
        assertFalse(shows(host, "Secondary Physics"));
        // Classes go back to their grid of three columns.
        assertEquals(3, ((GridLayoutManager) subCategories.getLayoutManager()).getSpanCount());
        assertTrue(shows(host, "Select a sub category"));

        pressBack(root);
        assertFalse(shows(host, "Secondary Science"));
        assertTrue(shows(host, "Select the categories you want to join"));
        // The second back step stays on the screen and returns to the top level.
        assertFalse(host.isFinishing());

        pressBack(root);
        // Only the third back step, from the top level, finishes the activity.
        assertTrue(host.isFinishing());
    }
}
