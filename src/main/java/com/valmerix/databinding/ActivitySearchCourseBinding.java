/*
 * Inflates layout activity_search_course and resolves five of its views through one shared lookup
 * helper. The fields cover states the screen can show: a hint before searching, a progress area,
 * the result list and a no-results block. The root is kept as a plain View, so no root cast is
 * needed.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.gatemech.R;

/** Views of R.layout.activity_search_course, the search inside a course. */
public final class ActivitySearchCourseBinding {

    private final View rootView;
    /**
     * The screen's search state decides which of these views are visible; the binding only holds
     * them.
     */
    public final LinearLayout noResultsLayout;
    public final ProgressBar progressBar;
    public final RelativeLayout rlProgress;
    public final RecyclerView rvSearchResults;
    public final LinearLayout searchHintLayout;

    private ActivitySearchCourseBinding(View rootView) {
        this.rootView = rootView;
        // All five lookups use FragmentCoursesBinding.find with this root, so a change to that
        // helper affects every field here.
        noResultsLayout = FragmentCoursesBinding.find(rootView, R.id.noResultsLayout);
        progressBar = FragmentCoursesBinding.find(rootView, R.id.progressBar);
        rlProgress = FragmentCoursesBinding.find(rootView, R.id.rlProgress);
        rvSearchResults = FragmentCoursesBinding.find(rootView, R.id.rvSearchResults);
        searchHintLayout = FragmentCoursesBinding.find(rootView, R.id.searchHintLayout);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivitySearchCourseBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached; the caller adds the root itself.
        return new ActivitySearchCourseBinding(inflater.inflate(R.layout.activity_search_course, null, false));
    }
}
