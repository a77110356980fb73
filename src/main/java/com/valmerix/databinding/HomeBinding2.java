/*
 * Inflates the guest home layout with no parent and resolves its view-more cards, recommendation
 * sections, lists, swipe-refresh container and titles. It also binds two included sub-layouts, one
 * for the placeholder and one for the recommendation shortcuts. All lookups use
 * FragmentCoursesBinding.find, so construction either finishes with every field non-null or throws
 * NullPointerException naming the first absent id. The nested bindings search only below their
 * include's root, which is itself found strictly first.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.valmerix.gatemech.R;

/** Views of R.layout.fragment_home_guest, the home of a user without a session. */
public final class HomeBinding2 {

    private final View rootView;
    public final CardView cvViewMore, cvViewMore1;
    public final LinearLayout llRecommendations, llRecommendedContent, llRecommendedTests, llTopCourses;
    public final PlaceholderBinding placeholder;
    public final RecommendationActionsBinding recommendationActions;
    public final RecyclerView rvRecommendedContent, rvRecommendedTests;
    /**
     * rvTopCourses is typed as ListView, so the view under that id must be a ListView. Any other
     * class there throws ClassCastException in the constructor.
     */
    public final ListView rvTopCourses;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final TextView tvTopCourses, tvViewMore;

    private HomeBinding2(View rootView) {
        this.rootView = rootView;
        cvViewMore = FragmentCoursesBinding.find(rootView, R.id.cvViewMore);
        cvViewMore1 = FragmentCoursesBinding.find(rootView, R.id.cvViewMore1);
        llRecommendations = FragmentCoursesBinding.find(rootView, R.id.llRecommendations);
        llRecommendedContent = FragmentCoursesBinding.find(rootView, R.id.llRecommendedContent);
        llRecommendedTests = FragmentCoursesBinding.find(rootView, R.id.llRecommendedTests);
        llTopCourses = FragmentCoursesBinding.find(rootView, R.id.llTopCourses);
        // The include with id placeholder is found first. Its children llNoInternet,
        // llPlaceholder, loadingAnimation and tvPlaceholder are then required under it, not
        // elsewhere in the tree.
        placeholder = new PlaceholderBinding(FragmentCoursesBinding.find(rootView, R.id.placeholder));
        // The same holds for recommendationActions: all three shortcut images must sit inside that
        // include.
        recommendationActions = new RecommendationActionsBinding(FragmentCoursesBinding.find(rootView, R.id.recommendationActions));
        rvRecommendedContent = FragmentCoursesBinding.find(rootView, R.id.rvRecommendedContent);
        rvRecommendedTests = FragmentCoursesBinding.find(rootView, R.id.rvRecommendedTests);
        rvTopCourses = FragmentCoursesBinding.find(rootView, R.id.rvTopCourses);
        swipeRefreshLayout = FragmentCoursesBinding.find(rootView, R.id.swipeRefreshLayout);
        tvTopCourses = FragmentCoursesBinding.find(rootView, R.id.tvTopCourses);
        tvViewMore = FragmentCoursesBinding.find(rootView, R.id.tvViewMore);
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * No cast is applied, so the layout's root may be any View. Detached inflation means no
     * container supplies layout params.
     */
    public static HomeBinding2 inflate(LayoutInflater inflater) {
        return new HomeBinding2(inflater.inflate(R.layout.fragment_home_guest, null, false));
    }

    /** The loading and error placeholder. */
    public static final class PlaceholderBinding {
        public final LinearLayout llNoInternet, llPlaceholder;
        /**
         * loadingAnimation must be a LottieAnimationView for the inferred assignment to succeed.
         */
        public final LottieAnimationView loadingAnimation;
        public final TextView tvPlaceholder;

        PlaceholderBinding(View root) {
            llNoInternet = FragmentCoursesBinding.find(root, R.id.llNoInternet);
            llPlaceholder = FragmentCoursesBinding.find(root, R.id.llPlaceholder);
            loadingAnimation = FragmentCoursesBinding.find(root, R.id.loadingAnimation);
            tvPlaceholder = FragmentCoursesBinding.find(root, R.id.tvPlaceholder);
        }
    }

    /** The read, test and course shortcuts. */
    public static final class RecommendationActionsBinding {
        public final ImageView ivCheckCourse, ivReadDoc, ivTakeTest;

        RecommendationActionsBinding(View root) {
            // Lookups run in the order ivCheckCourse, ivReadDoc, ivTakeTest, which decides which
            // missing id is reported first.
            ivCheckCourse = FragmentCoursesBinding.find(root, R.id.ivCheckCourse);
            ivReadDoc = FragmentCoursesBinding.find(root, R.id.ivReadDoc);
            ivTakeTest = FragmentCoursesBinding.find(root, R.id.ivTakeTest);
        }
    }
}
