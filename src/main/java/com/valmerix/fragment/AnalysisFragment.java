/*
 * Lists a user's analysis figures in a scroll view. onCreateView inflates the binding, turns off
 * pull-to-refresh, optionally shows the joining date, then starts getAnalysis for the userId
 * argument. The reply either adds one TextView per shown figure to the rows container or puts a
 * message in the no-data text. Both callbacks stop early once the fragment is detached, because
 * they use views and the context.
 */
package com.valmerix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.valmerix.databinding.FragmentAnalysisBinding;
import com.valmerix.datamodels.userInfo.Analysis;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserSession;

import java.util.ArrayList;

/**
 * A user's analysis (arguments userId, joining_date, isFromNewActivity): each figure that
 * getAnalysis returns for them, by name, with the joining date on top.
 */
public class AnalysisFragment extends Fragment {

    /**
     * Public, so code outside this class can reach the scroll view.
     */
    public NestedScrollView scrollView;
    private LinearLayout rows;
    private FragmentAnalysisBinding binding;

    public static AnalysisFragment newInstance(Bundle bundle) {
        AnalysisFragment fragment = new AnalysisFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAnalysisBinding.inflate(inflater, container, false);
        scrollView = binding.mScroll;
        rows = binding.llContent;
        binding.mSwipeRefreshLayout.setEnabled(false);
        // Falls back to an empty Bundle so the lookups below never run on null; missing keys then
        // give "".
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String joiningDate = args.getString("joining_date", "");
        // The joining-date row keeps its layout's default visibility unless a non-empty date is
        // passed.
        if (joiningDate != null && !joiningDate.isEmpty()) {
            binding.tvJoiningDate.setText(getString(R.string.joined_on) + ": " + joiningDate);
            binding.llJoiningDate.setVisibility(View.VISIBLE);
        }
        loadAnalysis(args.getString("userId", ""));
        return binding.getRoot();
    }

    private void addRow(String name, String value) {
        TextView row = new TextView(requireContext());
        // setPadding takes pixels, so each row gets 8 px above and below.
        row.setPadding(0, 8, 0, 8);
        row.setText(name + ": " + value);
        rows.addView(row);
    }

    private void showNoData(String message) {
        binding.tvNoAnalysisData.setText(getString(R.string.analysis) + ": " + message);
        binding.tvNoAnalysisData.setVisibility(View.VISIBLE);
    }

    private void loadAnalysis(String userId) {
        UserSession userSession = new UserSession(requireContext());
        CommonParams params = new CommonParams.Builder().add("apiKey", "YOUR_API_KEY")
                .add("token", userSession.getToken()).add("userid", userId).build();
        RestClient.getNewApiInterface().getAnalysis(params.getMap()).enqueue(new ResponseResolver<ArrayList<Analysis>>(getActivity(), "UserProfile_Analysis", params.toString()) {
            @Override
            public void success(ArrayList<Analysis> analyses) {
                // Returns when the reply arrives after the fragment is detached, because getString
                // here and requireContext in addRow would throw IllegalStateException.
                if (!isAdded())
                    return;
                if (analyses == null || analyses.isEmpty()) {
                    showNoData(getString(R.string.no_analysis_data));
                    return;
                }
                // An entry whose show flag is null counts as shown, so only an explicit false
                // hides it; flags null, true and false add two rows.
                for (Analysis analysis : analyses)
                    if (analysis.getShow() == null || analysis.getShow())
                        addRow(analysis.getName(), analysis.getValue());
            }

            @Override
            public void failure(APIError error) {
                // Failure reuses the no-data text, with the error message after the same analysis
                // prefix used for the empty case.
                if (isAdded())
                    showNoData(error.getMessage());
            }
        });
    }
}
