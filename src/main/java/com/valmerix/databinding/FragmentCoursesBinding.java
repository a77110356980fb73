/*
 * Inflates the Courses tab and resolves its lists, sections and title, plus the included banner
 * and placeholder, failing fast if any of them is absent. Every lookup goes through find, which
 * throws instead of returning null, so a constructed binding never holds a null field. The two
 * nested classes take the included sub-layout's root and look up their own children beneath it.
 * find is package-visible so other bindings in this package reuse the same strict lookup.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.gatemech.R;

/** Views of R.layout.fragment_courses, the Courses tab. */
public final class FragmentCoursesBinding {

    private final View rootView;
    public final InfinityBannerBinding infinityBanner;
    public final PlaceholderBinding placeholder;
    public final LinearLayout llEnrolledCourses;
    public final LinearLayout llCourses;
    public final RecyclerView rvCourses;
    public final RecyclerView rvEnrolledCourses;
    public final TextView tvEnrolledCoursesTitle;

    private FragmentCoursesBinding(View rootView) {
        this.rootView = rootView;
        // The banner's views are searched only under the view with id infinityBanner, and find
        // throws first if that include is missing.
        infinityBanner = new InfinityBannerBinding(find(rootView, R.id.infinityBanner));
        placeholder = new PlaceholderBinding(find(rootView, R.id.placeholder));
        llEnrolledCourses = find(rootView, R.id.llEnrolledCourses);
        llCourses = find(rootView, R.id.llCourses);
        rvCourses = find(rootView, R.id.rvCourses);
        rvEnrolledCourses = find(rootView, R.id.rvEnrolledCourses);
        tvEnrolledCoursesTitle = find(rootView, R.id.tvEnrolledCoursesTitle);
    }

    public View getRoot() {
        return rootView;
    }

    public static FragmentCoursesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null. The parent is still handed to the
     * inflater with attach false so its layout params apply, and the view is then added by hand.
     */
    public static FragmentCoursesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_courses, parent, false);
        if (attachToParent)
            parent.addView(root);
        return new FragmentCoursesBinding(root);
    }

    /**
     * T is inferred from the caller's assignment, so a view of another class fails with
     * ClassCastException at the caller, not here. A missing id throws NullPointerException naming
     * the resource; for example, a layout without rvCourses stops the constructor at that lookup.
     */
    static <T extends View> T find(View root, int id) {
        T view = root.findViewById(id);
        if (view == null)
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        return view;
    }

    /** The subscription banner at the top of the tab. */
    public static final class InfinityBannerBinding {
        public final View bannerLayout;
        public final ImageView bannerIcon;
        public final TextView bannerTitle, bannerSubtitle, bannerDetail, bannerPrice, bannerOffer, bannerButton;

        InfinityBannerBinding(View root) {
            bannerLayout = find(root, R.id.bannerLayout);
            bannerIcon = find(root, R.id.bannerIcon);
            bannerTitle = find(root, R.id.bannerTitle);
            bannerSubtitle = find(root, R.id.bannerSubtitle);
            bannerDetail = find(root, R.id.bannerDetail);
            bannerPrice = find(root, R.id.bannerPrice);
            bannerOffer = find(root, R.id.bannerOffer);
            bannerButton = find(root, R.id.bannerButton);
        }
    }

    /** The error and no-internet placeholder. */
    public static final class PlaceholderBinding {
        public final RelativeLayout rlPlaceholder;
        public final LinearLayout llNoInternet;
        public final TextView tvTryAgain, tvPlaceholder;

        PlaceholderBinding(View root) {
            rlPlaceholder = find(root, R.id.rlPlaceholder);
            llNoInternet = find(root, R.id.llNoInternet);
            tvTryAgain = find(root, R.id.tvTryAgain);
            tvPlaceholder = find(root, R.id.tvPlaceholder);
        }
    }
}
