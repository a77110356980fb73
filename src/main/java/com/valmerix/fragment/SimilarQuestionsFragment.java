/*
 * Shows forum posts similar to a search query passed in the fragment arguments. onCreate reads the
 * query and creates the posts list, onCreateView binds that list to a ForumPostAdapter, and
 * onResume runs the search. The success callback replaces the list contents, then either hides the
 * placeholder or shows a no-results message that names the query.
 */
package com.valmerix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.adapter.ForumPostAdapter;
import com.valmerix.databinding.FragmentSearchQuestionBinding;
import com.valmerix.datamodels.ForumPost;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.UserSession;

import java.util.ArrayList;

public class SimilarQuestionsFragment extends Fragment {

    private FragmentSearchQuestionBinding binding;
    /**
     * Created once in onCreate, so it outlives view recreation. The adapter built in onCreateView
     * is given this same list.
     */
    private ArrayList<ForumPost> posts;
    private ForumPostAdapter adapter;
    /**
     * Stays null when no arguments were supplied. When arguments exist, it defaults to an empty
     * string.
     */
    private String query;

    public SimilarQuestionsFragment() {
        // Required empty public constructor
    }

    /**
     * Shows a placeholder with a quote and a spinning wheel while the request runs. The
     * placeholder stays up until a successful reply hides it or replaces its text.
     */
    private void searchSimilarQuestions(String searchString) {
        binding.placeholder.placeholderLayout.setVisibility(View.VISIBLE);
        binding.placeholder.placeholderText.setText(AppUtils.getNextQuote(getActivity()));
        binding.placeholder.progressWheel.startSpinning();
        binding.placeholder.progressWheel.setVisibility(View.VISIBLE);
        binding.placeholder.errorView.setVisibility(View.GONE);

        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", UserSession.getInstance(getActivity()).getToken())
                .add("SearchString", searchString)
                .add("CurrentPostId", "")
                .build();

        RestClient.getNewApiInterface()
                .getSimilarQuestions(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<ForumPost>>(getActivity(), "SimilarQuestions", commonParams.toString()) {
                       @Override
                       public void success(ArrayList<ForumPost> resp) {
                           binding.placeholder.errorView.setVisibility(View.GONE);
                           binding.swipeRefresh.setRefreshing(false);
                           binding.placeholder.progressWheel.stopSpinning();
                           binding.placeholder.progressWheel.setVisibility(View.GONE);
                           // The list is cleared before either branch, so each search replaces the
                           // previous results instead of adding to them. Both branches notify the
                           // adapter, so an empty reply also empties the list on screen.
                           posts.clear();
                           if (resp.size() != 0) {
                               binding.placeholder.placeholderLayout.setVisibility(View.GONE);
                               posts.addAll(resp);
                               adapter.notifyDataSetChanged();
                           } else {
                               adapter.notifyDataSetChanged();
                               binding.placeholder.placeholderLayout.setVisibility(View.VISIBLE);
                               // The message embeds the searched string; a search for gears, for
                               // example, reads No results found for this 'gears'.
                               binding.placeholder.placeholderText.setText(String.format("No results found for this '%s'. You can try again with a different keyword.", searchString));
                           }
                       }

                       @Override
                       public void failure(APIError error) {
                       }
                   }
                );
    }

    public static SimilarQuestionsFragment newInstance(Bundle bundle) {
        SimilarQuestionsFragment fragment = new SimilarQuestionsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        posts = new ArrayList<>();
        if (getArguments() != null) {
            query = getArguments().getString("query", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSearchQuestionBinding.inflate(getLayoutInflater());
        binding.searchResults.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ForumPostAdapter(getActivity(), posts);
        binding.searchResults.setAdapter(adapter);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        // The search runs on every resume, so coming back to this screen repeats it and replaces
        // the results.
        super.onResume();
        searchSimilarQuestions(query);
    }
}
