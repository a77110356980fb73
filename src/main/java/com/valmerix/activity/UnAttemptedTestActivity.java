/*
 * Builds its layout in code: a single FrameLayout with a resource id becomes the content view, and
 * on a fresh start a CourseTestsFragment is added into it.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.valmerix.fragment.CourseTestsFragment;
import com.valmerix.gatemech.R;

/** The user's courses with tests not attempted yet (CourseTestsFragment) on a screen of its own. */
public class UnAttemptedTestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The transaction below finds its container by this id, so the id must be set before the
        // add.
        container.setId(R.id.unattempted_container);
        setContentView(container);
        setTitle(R.string.unattempted_tests);
        // A recreated activity gets its fragment back from saved state, and adding again would
        // stack a second copy.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.unattempted_container, CourseTestsFragment.newInstance()).commit();
    }
}
