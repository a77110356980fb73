/*
 * Inflates the top-courses layout detached from a parent and resolves fourteen views through
 * FragmentCoursesBinding.find. They include five lists, three section containers and the
 * swipe-refresh container. Every lookup is strict, so a returned binding has no null fields. The
 * first absent id in constructor order ends construction with NullPointerException.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.gatemech.R;

/** Views of R.layout.fragment_top_courses: top courses, top educators and study packages. */
public final class FragmentTopCoursesBinding {

    private final View rootView;
    public final CardView cvViewMore1;
    public final LinearLayout llStudyPackages, llTopCourses, llTopEducators;
    public final RecyclerView rvHorizontalPrimary, rvHorizontalSecondary, rvStudyPackages, rvTopCourses, rvTopEducators;
    public final SwipeRefreshLayout swipeRefresh;
    public final TextView tvStudyPackagesTitle, tvTopCoursesTitle, tvViewAll4, tvViewMore1;

    private FragmentTopCoursesBinding(View rootView) {
        this.rootView = rootView;
        // cvViewMore1 must be a CardView and tvViewMore1 a TextView. Since find infers its type
        // from each field, a view of another class throws ClassCastException in this constructor.
        cvViewMore1 = FragmentCoursesBinding.find(rootView, R.id.cvViewMore1);
        llStudyPackages = FragmentCoursesBinding.find(rootView, R.id.llStudyPackages);
        llTopCourses = FragmentCoursesBinding.find(rootView, R.id.llTopCourses);
        llTopEducators = FragmentCoursesBinding.find(rootView, R.id.llTopEducators);
        rvHorizontalPrimary = FragmentCoursesBinding.find(rootView, R.id.rvHorizontalPrimary);
        rvHorizontalSecondary = FragmentCoursesBinding.find(rootView, R.id.rvHorizontalSecondary);
        rvStudyPackages = FragmentCoursesBinding.find(rootView, R.id.rvStudyPackages);
        rvTopCourses = FragmentCoursesBinding.find(rootView, R.id.rvTopCourses);
        rvTopEducators = FragmentCoursesBinding.find(rootView, R.id.rvTopEducators);
        // swipeRefresh is found by id rather than taken from the root, so the refresh container
        // may sit anywhere in the tree.
        swipeRefresh = FragmentCoursesBinding.find(rootView, R.id.swipeRefresh);
        tvStudyPackagesTitle = FragmentCoursesBinding.find(rootView, R.id.tvStudyPackagesTitle);
        tvTopCoursesTitle = FragmentCoursesBinding.find(rootView, R.id.tvTopCoursesTitle);
        tvViewAll4 = FragmentCoursesBinding.find(rootView, R.id.tvViewAll4);
        tvViewMore1 = FragmentCoursesBinding.find(rootView, R.id.tvViewMore1);
    }

    public View getRoot() {
        return rootView;
    }

    public static FragmentTopCoursesBinding inflate(LayoutInflater inflater) {
        // No cast is applied, so the layout may use any root view class.
        return new FragmentTopCoursesBinding(inflater.inflate(R.layout.fragment_top_courses, null, false));
    }
}
