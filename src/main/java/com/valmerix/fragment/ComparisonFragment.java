/*
 * Shows the signed-in user next to one other user: the follower counts come from the fragment
 * arguments, and both users' analysis figures come from two getAnalysis calls sent at the same
 * time. Each reply fills one column of a shared map from figure name to value pair. Side 0 is the
 * signed-in user and side 1 is the other user. A counter of finished calls holds back the table
 * until both calls have answered, whether they succeeded or failed.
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

import com.valmerix.datamodels.userInfo.Analysis;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserSession;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The signed-in user against another user: their followers and following, then each analysis
 * figure of both side by side ("mine | theirs").
 */
public class ComparisonFragment extends Fragment {

    private LinearLayout rows;
    /**
     * Keys are figure names in order of first appearance across both replies, so row order follows
     * whichever reply arrives first. Each value is {signed-in user's value, other user's value},
     * with "-" where that side sent nothing.
     */
    private final Map<String, String[]> figures = new LinkedHashMap<>();
    /**
     * Counts finished getAnalysis calls, successes and failures alike; show() draws the table only
     * once it reaches 2.
     */
    private int answers;

    /**
     * The arguments bundle is kept by the framework when the fragment is recreated, so
     * onCreateView reads everything from it rather than from fields.
     */
    public static ComparisonFragment newInstance(String userId, String name, int followers, int following) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putString("name", name);
        bundle.putInt("followers", followers);
        bundle.putInt("following", following);
        ComparisonFragment fragment = new ComparisonFragment();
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
        Bundle args = requireArguments();
        addRow(getString(R.string.you_vs, args.getString("name", "")));
        addRow(getString(R.string.followers) + ": " + args.getInt("followers"));
        addRow(getString(R.string.following) + ": " + args.getInt("following"));
        UserSession userSession = new UserSession(requireContext());
        // Side 0 is the signed-in user; String.valueOf turns the session's id into the form value
        // the call needs.
        load(String.valueOf(userSession.getUserId()), 0);
        load(args.getString("userId", ""), 1);
        return scrollView;
    }

    private void addRow(String text) {
        TextView row = new TextView(requireContext());
        row.setPadding(0, 8, 0, 8);
        row.setText(text);
        rows.addView(row);
    }

    private void load(String userId, final int side) {
        UserSession userSession = new UserSession(requireContext());
        CommonParams params = new CommonParams.Builder().add("apiKey", "YOUR_API_KEY")
                .add("token", userSession.getToken()).add("userid", userId).build();
        RestClient.getNewApiInterface().getAnalysis(params.getMap()).enqueue(new ResponseResolver<ArrayList<Analysis>>(getActivity(), "UserProfile_Analysis", params.toString()) {
            @Override
            public void success(ArrayList<Analysis> analyses) {
                if (analyses != null)
                    for (Analysis analysis : analyses) {
                        // A name seen for the first time from either side gets a "-" pair, so a
                        // figure that only one user has still shows a dash for the other. A
                        // repeated name within one reply overwrites that side's earlier value.
                        if (!figures.containsKey(analysis.getName()))
                            figures.put(analysis.getName(), new String[]{"-", "-"});
                        figures.get(analysis.getName())[side] = analysis.getValue();
                    }
                show();
            }

            @Override
            public void failure(APIError error) {
                // A failed side still counts toward the two answers, so the other side's figures
                // are still shown, with "-" in the failed column.
                show();
            }
        });
    }

    /** Once both users' figures are in, one row per figure. */
    private void show() {
        // The first finished call raises answers to 1 and returns; the second raises it to 2 and
        // draws. For example, mine [Accuracy=70] and theirs [Accuracy=65, Speed=3] give "Accuracy:
        // 70 | 65" and "Speed: - | 3". Nothing is drawn if the fragment is no longer attached.
        if (++answers < 2 || !isAdded())
            return;
        for (Map.Entry<String, String[]> figure : figures.entrySet())
            addRow(figure.getKey() + ": " + figure.getValue()[0] + " | " + figure.getValue()[1]);
    }
}
