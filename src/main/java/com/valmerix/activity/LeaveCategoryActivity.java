package com.valmerix.activity;

import android.os.Bundle;

import com.valmerix.fragment.CourseEnrollFragment;
import com.valmerix.gatemech.R;

/**
 * Change of exam or class: the enrolment screen in its leave mode, where the learner picks the
 * category to join instead of the current one, and can see the current one's courses.
 */
public class LeaveCategoryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_category);
        // This adds the fragment only on first creation. After recreation, the fragment manager
        // restores the existing one, and adding again would stack a second.
        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            // These flags put the enrolment screen in leave mode, with the category's courses
            // shown and a single selection.
            bundle.putBoolean("is_leave", true);
            bundle.putBoolean("show_category_courses", true);
            bundle.putBoolean("default_selection", false);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.flContainer, CourseEnrollFragment.newInstance(bundle))
                    .commit();
        }
    }
}
