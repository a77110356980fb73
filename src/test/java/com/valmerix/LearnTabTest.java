package com.valmerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.SplashActivity;
import com.valmerix.datamodels.UserData;
import com.valmerix.gatemech.R;
import com.valmerix.util.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The Learn tab: the dashboard and its cards, streak, activation, rating, invite, banners, reminders. */
public class LearnTabTest extends AppTestBase {

    /** Signs Asha in and starts the app from the launcher; returns the home screen it opens. */
    private HomeActivity startSignedIn() {
        server.tokens.put("asha-token", 1);
        UserData user = new Gson().fromJson("{\"userId\":1,\"name\":\"Asha Verma\",\"token\":\"asha-token\"}", UserData.class);
        UserSession.getInstance(RuntimeEnvironment.getApplication()).createSession(user);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class, next).setup().get();
    }

    @Test
    public void dashboardShowsTheEnrolledCoursesAndOpensOne() {
        HomeActivity home = startSignedIn();
        ListView courses = home.findViewById(R.id.lvEnrolledCourses);
        awaitUntil(() -> courses.getAdapter() != null && courses.getAdapter().getCount() > 0);
        View row = courses.getAdapter().getView(0, null, courses);
        assertEquals("Thermodynamics", ((TextView) row.findViewById(R.id.tvItemTitle)).getText().toString());
        row.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertNotNull(open);
        assertEquals("com.valmerix.activity.CourseActivity", open.getComponent().getClassName());
        assertEquals("101", open.getStringExtra("courseId"));
    }
}
