/*
 * Runs a people search for the query passed in the fragment's arguments and lists the results,
 * with a placeholder when there are none. Each resume, swipe-to-refresh or "try again" tap sends
 * the query with the session token through RestClient. On failure it shows a no-internet panel or
 * the error text; on success it waits 1.5 seconds, copies the results into the shared people list
 * and rebuilds the adapter through refreshList.
 */
package com.valmerix.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.adapter.PeopleListAdapter;
import com.valmerix.datamodels.Person;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.ViewUtils;
import com.valmerix.util.UserSession;

import java.util.ArrayList;

public class SearchPeopleFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Copied from the "query" argument in onCreateView; stays null when the fragment has no
     * arguments.
     */
    private String query;
    /**
     * Created empty in onCreateView and filled in place by the success callback; searchPeople2
     * reads its size to decide whether to show the loading placeholder.
     */
    private ArrayList<Person> people;
    private SwipeRefreshLayout swipeRefresh;
    private ProgressWheel progressWheel;
    private RelativeLayout placeholderLayout;
    private TextView placeholderText;
    private TextView numberText;
    private ListView peopleList;
    private LinearLayout noInternetLayout;

    /**
     * Builds a new PeopleListAdapter over people on every call rather than notifying an existing
     * one, then sizes the list to its rows with ViewUtils.setListViewHeight. A null or empty list
     * is swapped for a fresh empty one and the no_people_found placeholder is shown.
     */
    private void refreshList(){
        int size = people != null ? people.size() : 0;
        if(size == 0) {
            people = new ArrayList<>(0);
            peopleList.setAdapter(new PeopleListAdapter(getActivity(), people));
            ViewUtils.setListViewHeight(peopleList);
            placeholderLayout.setVisibility(View.VISIBLE);
            placeholderText.setText(R.string.no_people_found);
        }else{
            placeholderText.setText("");
            placeholderLayout.setVisibility(View.GONE);
            PeopleListAdapter adapter = new PeopleListAdapter(getActivity(), people);
            peopleList.setAdapter(adapter);
            ViewUtils.setListViewHeight(peopleList);
        }
    }

    public static SearchPeopleFragment newInstance(Bundle bundle){
        SearchPeopleFragment searchPeopleFragment = new SearchPeopleFragment();
        searchPeopleFragment.setArguments(bundle);
        return searchPeopleFragment;
    }

    /**
     * The placeholder, a text from AppUtils.getNextQuote and the spinner appear only while nothing
     * is listed, so earlier results stay visible during a refresh. The request is asynchronous,
     * and its callbacks touch the view fields directly.
     */
    private void searchPeople2(String query) {
        if(people.size() == 0){
            placeholderLayout.setVisibility(View.VISIBLE);
            placeholderText.setText(AppUtils.getNextQuote(getActivity()));
            progressWheel.startSpinning();
            progressWheel.setVisibility(View.VISIBLE);
            noInternetLayout.setVisibility(View.GONE);
        }

        CommonParams params = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("query",query)
                .add("token", UserSession.getInstance(getActivity()).getToken())
                .build();
        RestClient.getNewApiInterface()
                .searchPeople(params.getMap())
                .enqueue(new ResponseResolver<ArrayList<Person>>(getActivity(), "Search_People", params.toString()) {
                    @Override
                    public void failure(APIError error) {
                        swipeRefresh.setRefreshing(false);
                        // A lost connection shows the retry panel; any other error puts the server
                        // message into the placeholder text.
                        if(error.isNoInternet()){
                            noInternetLayout.setVisibility(View.VISIBLE);
                        }else {
                            placeholderText.setText(error.getMessage());
                            noInternetLayout.setVisibility(View.GONE);
                        }
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);
                    }

                    @Override
                    public void success(final ArrayList<Person> result) {
                        // Results are shown after a short delay
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The delayed task can run after the fragment is detached, so it
                                // touches the list and views only while the fragment is still
                                // added.
                                if (isAdded()) {
                                    // Clearing before adding replaces the old results instead of
                                    // appending to them.
                                    people.clear();
                                    people.addAll(result);
                                    swipeRefresh.setRefreshing(false);
                                    progressWheel.stopSpinning();
                                    progressWheel.setVisibility(View.GONE);
                                    refreshList();
                                }
                            }
                        }, 1500);
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Reads the query from the arguments again instead of the query field; without arguments
        // no search starts.
        if(getArguments() != null)
            searchPeople2(getArguments().getString("query"));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_search_people, container, false);

        Bundle bundle = getArguments();
        if (bundle != null){
            query = bundle.getString("query");
        }
        progressWheel = v.findViewById(R.id.progress_wheel);
        placeholderLayout = v.findViewById(R.id.rlPlaceholder);
        placeholderText = v.findViewById(R.id.tvPlaceholder);
        numberText = v.findViewById(R.id.tvNumber);

        swipeRefresh = v.findViewById(R.id.mSwipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.red);

        peopleList = v.findViewById(R.id.lvPeople);
        noInternetLayout = v.findViewById(R.id.llNoInternet);
        TextView tryAgain = v.findViewById(R.id.tvTryAgain);
        tryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchPeople2(query);
            }
        });

        // Must exist before onResume, which calls searchPeople2 and reads people.size().
        people = new ArrayList<>();

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Searches again every time the fragment returns to the foreground, including the first
        // time it is shown.
        searchPeople2(query);
    }

}
