package com.valmerix.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * An educator's courses. The first commit's fragment is brought into the build by issue 5, whose
 * version replaces this one; the profile page only adds it as its Courses tab (argument userId).
 */
public class TeacherCoursesFragment extends Fragment {

    public static TeacherCoursesFragment newInstance(Bundle bundle) {
        TeacherCoursesFragment fragment = new TeacherCoursesFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
