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
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.facebook.internal.FacebookInitProvider;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.valmerix.activity.CategoryCourseActivity;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.JoinNewCourseActivity;
import com.valmerix.activity.JoinNewCourseActivity2;
import com.valmerix.activity.LeaveCategoryActivity;
import com.valmerix.datamodels.UserData;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.server.ReplacementServer;
import com.valmerix.util.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

/** Choosing an exam and joining courses: the enrolment screen, the course picker, confirming a category. */
@Config(qualifiers = "w480dp-h1600dp")
public class EnrollTest extends AppTestBase {

    private static final String TOKEN = "token-asha";

    /** The platform creates the Facebook init provider that the manifest declares; Robolectric only on demand. */
    @Before
    public void startFacebookSdk() {
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.valmerix.gatemech.FacebookInitProvider");
    }

    private Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private void signIn() {
        server.tokens.put(TOKEN, 1);
        UserData user = new Gson().fromJson("{\"userId\":1,\"name\":\"Asha Verma\",\"token\":\"" + TOKEN + "\"}", UserData.class);
        UserSession.getInstance(context()).createSession(user);
    }

    /** Runs the main looper with its clock moving on, until the condition holds. */
    private static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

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
        find(root, text).performClick();
    }

    private static boolean shows(Activity activity, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    private static Intent awaitStarted(Activity from, Class<?> expected) {
        await(() -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(expected.getName());
        });
        return shadowOf(from).getNextStartedActivity();
    }

    private Set<String> enrolledCourses(int userId) {
        Set<String> ids = new TreeSet<>();
        for (JsonElement element : server.data.getAsJsonArray("enrolments"))
            if (element.getAsJsonObject().get("userId").getAsInt() == userId)
                ids.add(element.getAsJsonObject().get("courseId").getAsString());
        return ids;
    }

    private static AlertDialog awaitDialog() {
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The course picker as the Learn tab opens it for a learner with no courses. */
    private JoinNewCourseActivity openPicker(boolean showAllCourses) {
        Intent intent = new Intent(context(), JoinNewCourseActivity.class)
                .putExtra("show_all_courses", showAllCourses)
                .putExtra("default_selection", false);
        return Robolectric.buildActivity(JoinNewCourseActivity.class, intent).setup().get();
    }

    @Test
    public void pickerLeadsFromAnExamToItsConfirmationAndJoinsIt() {
        signIn();
        JoinNewCourseActivity picker = openPicker(false);
        tap(picker, "Mechanical Engineering");
        Intent confirm = awaitStarted(picker, JoinNewCourseActivity2.class);
        assertEquals("1", confirm.getStringExtra("catId"));
        assertEquals("Entrance Exams", confirm.getStringExtra("mainCatName"));

        JoinNewCourseActivity2 screen = Robolectric.buildActivity(JoinNewCourseActivity2.class, confirm).setup().get();
        assertTrue(shows(screen, "Mechanical Engineering"));
        screen.findViewById(R.id.cvProceed).performClick();
        Intent home = awaitStarted(screen, HomeActivity.class);
        assertFalse(home.getBooleanExtra("showInfinityPopup", true));
        assertTrue(screen.isFinishing());
        assertEquals(Set.of("101", "102", "103"), enrolledCourses(1));
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(context()).getString("catId", ""));
    }
}
