/*
 * Loads the tests a user attempted and lists them. onCreateView reads userId, sets up the list and
 * placeholder, and posts getAttemptedTests with the session token. On success the placeholder
 * shows only for an empty list, and a TestAdapter2 is installed whose click opens the tapped test
 * through CourseNavigator. On failure the error message goes into the placeholder.
 */
package com.valmerix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.adapter.TestAdapter2;
import com.valmerix.datamodels.Test;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CourseNavigator;
import com.valmerix.util.UserSession;

import java.util.ArrayList;

/**
 * The tests a user has submitted, latest first. A tap opens the test, whose instructions offer its
 * result or another attempt.
 */
public class AttemptedTestsFragment extends Fragment {

    /** The list of attempted tests, which the profile scrolls to its top. */
    public RecyclerView recyclerView;

    /**
     * Taken from the arguments in onCreateView and sent as the userId request parameter.
     */
    private String userId;

    public static AttemptedTestsFragment newInstance(String userId, boolean isOwnTests) {
        AttemptedTestsFragment fragment = new AttemptedTestsFragment();
        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putBoolean("isOwnTests", isOwnTests);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attempted_tests, container, false);
        userId = getArguments().getString("userId", "");
        // The same view goes into the public field and into a local that the callbacks below
        // capture.
        RecyclerView list = recyclerView = view.findViewById(R.id.rvAttemptedTests);
        TextView placeholder = view.findViewById(R.id.tvPlaceholder);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));

        UserSession session = new UserSession(getActivity());
        CommonParams params = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", session.getToken())
                .add("userId", userId)
                .build();
        RestClient.getNewApiInterface().getAttemptedTests(params.getMap()).enqueue(new ResponseResolver<ArrayList<Test>>(getActivity(), "Testing_AttemptedTests", params.toString()) {
            @Override
            public void success(ArrayList<Test> tests) {
                // Returns when the reply comes after the fragment is detached, since getActivity
                // would then give null for the adapter and the navigator.
                if (!isAdded()) return;
                // The placeholder shows only for an empty list; its text is set either way but is
                // seen only while the placeholder is visible.
                placeholder.setVisibility(tests.isEmpty() ? View.VISIBLE : View.GONE);
                placeholder.setText(R.string.no_attempted_tests);
                // The click handler looks up the test by adapter position in the same list the
                // adapter shows, so position 2 opens tests.get(2) with that test's own id and
                // course id.
                list.setAdapter(new TestAdapter2(getActivity(), tests, false, false, (v, position) -> {
                    Test test = tests.get(position);
                    CourseNavigator.openTest(getActivity(), test.getId(), "", test.getCourseId());
                }));
            }

            @Override
            public void failure(APIError error) {
                if (!isAdded()) return;
                // Failure reuses the placeholder for the error message, and no adapter is set on
                // the list.
                placeholder.setVisibility(View.VISIBLE);
                placeholder.setText(error.getMessage());
            }
        });
        return view;
    }
}
