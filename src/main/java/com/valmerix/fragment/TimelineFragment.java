/*
 * Fetches one page of a user's timeline when the view is created and lists each entry as a text
 * row in a scrolling column; tapping a row opens that entry through ProfileFeedAdapter.open. A
 * missing or empty result shows one placeholder row, and a failed call shows the error message
 * instead.
 */
package com.valmerix.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.valmerix.adapter.ProfileFeedAdapter;
import com.valmerix.datamodels.Feed;
import com.valmerix.datamodels.HomeFeedResponse;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserSession;

/**
 * A user's timeline (argument userId): everything they did, newest first, from
 * getUserProfileTimelineForum with type 0 (all kinds); a tap on a row opens its item.
 */
public class TimelineFragment extends Fragment {

    private LinearLayout rows;

    public static TimelineFragment newInstance(Bundle bundle) {
        TimelineFragment fragment = new TimelineFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NestedScrollView scrollView = new NestedScrollView(requireContext());
        rows = new LinearLayout(requireContext());
        rows.setId(R.id.llContent);
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setPadding(24, 24, 24, 24);
        scrollView.addView(rows);
        UserSession userSession = new UserSession(requireContext());
        // Only page 0 is requested; nothing here asks for later pages.
        CommonParams params = new CommonParams.Builder().add("apiKey", "YOUR_API_KEY")
                .add("token", userSession.getToken())
                .add("userid", requireArguments().getString("userId", ""))
                .add("type", 0).add("page", 0).build();
        RestClient.getNewApiInterface().getUserProfileTimelineForum(params.getMap()).enqueue(new ResponseResolver<HomeFeedResponse>(getActivity(), "UserProfile_TimeLine_Pagination", params.toString()) {
            @Override
            public void success(HomeFeedResponse response) {
                // The reply can arrive after the fragment is detached, and then getString and
                // requireContext in addRow would throw.
                if (!isAdded())
                    return;
                // A null response, a null feed list and an empty list all end in the same single
                // placeholder row.
                if (response == null || response.getFeedList() == null || response.getFeedList().isEmpty()) {
                    addRow(getString(R.string.nothing_here_yet));
                    return;
                }
                // Each row shows the entry's qTitle, or its title when qTitle is null or empty;
                // for example, qTitle "" with title "Intro" shows "Intro". The click lambda
                // captures that iteration's feed.
                for (Feed feed : response.getFeedList())
                    addRow(!TextUtils.isEmpty(feed.getQTitle()) ? feed.getQTitle() : feed.getTitle())
                            .setOnClickListener(v -> ProfileFeedAdapter.open(requireActivity(), feed));
            }

            @Override
            public void failure(APIError error) {
                if (isAdded())
                    addRow(error.getMessage());
            }
        });
        return scrollView;
    }

    /**
     * Returns the new row so that the caller can attach a click listener to it.
     */
    private TextView addRow(String text) {
        TextView row = new TextView(requireContext());
        row.setPadding(0, 8, 0, 8);
        row.setText(text);
        rows.addView(row);
        return row;
    }
}
