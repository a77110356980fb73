/*
 * Inflates the teacher-courses layout with no parent and resolves its three lists and two section
 * containers through FragmentCoursesBinding.find. Because find throws on any absent id,
 * construction either sets all five fields non-null or fails. The NullPointerException names the
 * first missing id in the order the constructor looks them up.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.gatemech.R;

/** Views of R.layout.fragment_teacher_courses: an educator's courses and packages. */
public final class FragmentTeacherCoursesBinding {

    private final View rootView;
    public final RecyclerView allCoursesList, bundlesList, popularCoursesList;
    public final LinearLayout allCoursesSection, bundlesSection;

    private FragmentTeacherCoursesBinding(View rootView) {
        this.rootView = rootView;
        allCoursesList = FragmentCoursesBinding.find(rootView, R.id.allCoursesList);
        bundlesList = FragmentCoursesBinding.find(rootView, R.id.bundlesList);
        popularCoursesList = FragmentCoursesBinding.find(rootView, R.id.popularCoursesList);
        allCoursesSection = FragmentCoursesBinding.find(rootView, R.id.allCoursesSection);
        bundlesSection = FragmentCoursesBinding.find(rootView, R.id.bundlesSection);
    }

    public View getRoot() {
        return rootView;
    }

    public static FragmentTeacherCoursesBinding inflate(LayoutInflater inflater) {
        // No cast is applied, so the layout's root may be any View.
        return new FragmentTeacherCoursesBinding(inflater.inflate(R.layout.fragment_teacher_courses, null, false));
    }
}
