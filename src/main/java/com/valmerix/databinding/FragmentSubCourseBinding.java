/*
 * Inflates the sub-course layout detached from any parent and keeps only its root. It holds no
 * child fields, so callers reach views through getRoot.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.valmerix.gatemech.R;

/** R.layout.fragment_sub_course, the sub-course page; its views are looked up by id. */
public final class FragmentSubCourseBinding {

    private final View rootView;

    private FragmentSubCourseBinding(View rootView) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    public static FragmentSubCourseBinding inflate(LayoutInflater inflater) {
        return new FragmentSubCourseBinding(inflater.inflate(R.layout.fragment_sub_course, null, false));
    }
}
