/*
 * Inflates the course-enroll layout detached from any parent and captures three container rows and
 * the search-results row by id. Field names differ from the ids they read: container1 holds
 * llContainer1 and searchResultsLayout holds llSearchResults. Renaming an id in the XML means
 * editing the lookup here. Missing ids leave the field null.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.valmerix.gatemech.R;

/** The views of fragment_course_enroll that CourseEnrollFragment reaches through its binding. */
public final class FragmentCourseEnrollBinding {
    private final LinearLayout rootView;

    public final LinearLayout container1;

    public final LinearLayout container2;

    public final LinearLayout container3;

    public final LinearLayout searchResultsLayout;

    private FragmentCourseEnrollBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.container1 = rootView.findViewById(R.id.llContainer1);
        this.container2 = rootView.findViewById(R.id.llContainer2);
        this.container3 = rootView.findViewById(R.id.llContainer3);
        this.searchResultsLayout = rootView.findViewById(R.id.llSearchResults);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The cast needs a LinearLayout at the layout's root.
     */
    public static FragmentCourseEnrollBinding inflate(LayoutInflater inflater) {
        return new FragmentCourseEnrollBinding((LinearLayout) inflater.inflate(R.layout.fragment_course_enroll, null, false));
    }
}
