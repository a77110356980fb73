/*
 * Inflates the learn document and video layout, whose root is itself a SwipeRefreshLayout, and
 * gathers its recommendation, trending and saved or viewed sections plus an included ad card.
 * Lookups use plain findViewById, so absent ids give null fields rather than errors. The nested
 * AdLayout searches only inside the view with id adLayout.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.gatemech.R;

/** Binding for layout fragment_learn_doc_video. */
public class FragmentLearnDocVideoBinding {
    private final SwipeRefreshLayout rootView;
    public final AdLayout adLayout;
    public final View cvSavedVideoDocs;
    public final View cvViewedVideoDocs;
    public final View noRecommendationsLayout;
    public final View recommendationsHeader;
    public final View recommendedLayout;
    public final RecyclerView rvRecommended;
    public final RecyclerView rvTrending;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final View trendingLayout;

    private FragmentLearnDocVideoBinding(SwipeRefreshLayout rootView) {
        this.rootView = rootView;
        // adLayout must exist, because AdLayout's constructor calls findViewById on this result
        // and a null here throws NullPointerException.
        adLayout = new AdLayout(rootView.findViewById(R.id.adLayout));
        cvSavedVideoDocs = rootView.findViewById(R.id.cvSavedVideoDocs);
        cvViewedVideoDocs = rootView.findViewById(R.id.cvViewedVideoDocs);
        noRecommendationsLayout = rootView.findViewById(R.id.noRecommendationsLayout);
        recommendationsHeader = rootView.findViewById(R.id.recommendationsHeader);
        recommendedLayout = rootView.findViewById(R.id.recommendedLayout);
        rvRecommended = rootView.findViewById(R.id.rvRecommended);
        rvTrending = rootView.findViewById(R.id.rvTrending);
        // No lookup happens here: the root and this field are the same object, so refresh
        // listeners can be set through either.
        swipeRefreshLayout = rootView;
        trendingLayout = rootView.findViewById(R.id.trendingLayout);
    }

    /**
     * The cast requires the layout's root element to be a SwipeRefreshLayout. Inflation has no
     * parent, so no container supplies layout params.
     */
    public static FragmentLearnDocVideoBinding inflate(LayoutInflater inflater) {
        return new FragmentLearnDocVideoBinding((SwipeRefreshLayout) inflater.inflate(R.layout.fragment_learn_doc_video, null, false));
    }

    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    /** The views of the included layout adLayout. */
    public static final class AdLayout {
        public final TextView adBadge;
        public final TextView adButton;
        public final View adCard;
        public final TextView adDescription;
        public final TextView adFooter;
        public final ImageView adIcon;
        public final TextView adSubtitle;
        public final TextView adTitle;

        /**
         * Each ad view is searched only under the include's root, so matching ids elsewhere in the
         * fragment are not picked up.
         */
        AdLayout(View root) {
            adBadge = root.findViewById(R.id.adBadge);
            adButton = root.findViewById(R.id.adButton);
            adCard = root.findViewById(R.id.adCard);
            adDescription = root.findViewById(R.id.adDescription);
            adFooter = root.findViewById(R.id.adFooter);
            adIcon = root.findViewById(R.id.adIcon);
            adSubtitle = root.findViewById(R.id.adSubtitle);
            adTitle = root.findViewById(R.id.adTitle);
        }
    }
}
