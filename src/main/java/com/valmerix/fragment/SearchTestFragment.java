/*
 * Searches tests by the text passed under the "query" argument and lists the results, with the
 * user's enrolled courses as a fallback when nothing matches. The search runs on every onResume,
 * on swipe-to-refresh and from the try-again button, all through loadSearchResults. That method
 * reads the shared tests list to decide whether to show the loading placeholder, then clears and
 * refills the same list. The adapter built in onCreateView holds that list, so the new results
 * appear after notifyDataSetChanged. Enrolled courses arrive separately from a view model and fill
 * their own list and adapter the same way.
 */
package com.valmerix.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.adapter.CourseAdapter;
import com.valmerix.adapter.TestListAdapter;
import com.valmerix.callback.OnItemClickListener;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.Test;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CourseNavigator;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSession;
import com.valmerix.viewmodels.CourseListViewModel;

import java.util.ArrayList;

public class SearchTestFragment extends Fragment {
    /**
     * Backing list of testAdapter; it is only cleared and refilled, never replaced while the view
     * lives, so the adapter keeps showing this same list.
     */
    private ArrayList<Test> tests;
    private TestListAdapter testAdapter;
    private ProgressWheel progressWheel;
    private RelativeLayout placeholderLayout;
    private TextView placeholderText;
    private TextView numberText;
    /**
     * Taken from the "query" argument; it stays null when the fragment has no arguments, and is
     * then sent as the search text.
     */
    private String query;
    private LinearLayout noInternetLayout;
    private SwipeRefreshLayout swipeRefreshLayout;

    private CourseAdapter enrolledCoursesAdapter;
    /**
     * Shared with enrolledCoursesAdapter, so a clicked position indexes the same items the adapter
     * displays.
     */
    private ArrayList<Course> enrolledCourses;
    private LinearLayout enrolledCoursesLayout;

    private RecyclerView recyclerView;

    public SearchTestFragment() {
        // Required empty public constructor
    }

    /**
     * The bundle should carry the search text under "query", which onCreateView reads.
     */
    public static SearchTestFragment newInstance(Bundle bundle) {
        SearchTestFragment fragment = new SearchTestFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // A fresh empty list for each view, so the new adapter starts empty and the first load
        // shows the placeholder and spinner.
        tests = new ArrayList<>();
        if (getArguments() != null) {
            query = getArguments().getString("query");
        }
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_search_test, container, false);

        recyclerView = view.findViewById(R.id.gvList);
        testAdapter = new TestListAdapter(getActivity(), tests);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(testAdapter);
        progressWheel = view.findViewById(R.id.progress_wheel);
        placeholderLayout = view.findViewById(R.id.rlPlaceholder);
        placeholderText = view.findViewById(R.id.tvPlaceholder);
        numberText = view.findViewById(R.id.tvNumber);
        noInternetLayout = view.findViewById(R.id.llNoInternet);
        enrolledCoursesLayout = view.findViewById(R.id.llEnrolledCourses);
        swipeRefreshLayout = view.findViewById(R.id.mSwipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.red);
        swipeRefreshLayout.setOnRefreshListener(() -> loadSearchResults(query));
        TextView tvTryAgain = view.findViewById(R.id.tvTryAgain);
        tvTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadSearchResults(query);
            }
        });

        enrolledCourses = new ArrayList<>();
        RecyclerView enrolledCoursesRecyclerView =  view.findViewById(R.id.rvEnrolledCourses);
        enrolledCoursesRecyclerView.setNestedScrollingEnabled(false);
        enrolledCoursesRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The click handler looks up the course by adapter position in enrolledCourses and opens
        // it by its id.
        enrolledCoursesAdapter = new CourseAdapter(getActivity(),true,enrolledCourses,new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                Course course = enrolledCourses.get(pos);
                CourseNavigator.openCourse(getActivity(),course.getCourseId());
            }
        });
        enrolledCoursesRecyclerView.setAdapter(enrolledCoursesAdapter);

        // Enrolled courses are requested once per view; the observer is tied to the view
        // lifecycle, so updates stop once the view is destroyed.
        CourseListViewModel courseTestListViewModel = new CourseListViewModel(getActivity());
        courseTestListViewModel.loadData("enrolled_courses");
        courseTestListViewModel.getCourseList().observe(getViewLifecycleOwner(), this::updateEnrolledCourses);

        return view;
    }

    private void updateEnrolledCourses(ArrayList<Course> enrolledCourses) {
        // A null or empty update is ignored, so any courses already shown stay in place.
        if(enrolledCourses == null || enrolledCourses.size() == 0){
            return;
        }
        this.enrolledCourses.clear();
        this.enrolledCourses.addAll(enrolledCourses);
        enrolledCoursesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs the search each time the fragment resumes, which includes the first display right
        // after onCreateView.
        loadSearchResults(query);
    }

    private void loadSearchResults(final String searchText) {
        // The full-screen placeholder and spinner appear only while no results are shown; when the
        // list already holds results, the old results stay visible during the reload.
        if (tests.size() == 0) {
            placeholderLayout.setVisibility(View.VISIBLE);

            placeholderText.setText(AppUtils.getNextQuote(getActivity()));
            progressWheel.startSpinning();
            progressWheel.setVisibility(View.VISIBLE);
            noInternetLayout.setVisibility(View.GONE);
        }
        String token = UserSession.getInstance(getActivity()).getToken();
        final CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("searchText", searchText)
                .add("token", token)
                .build();

        RestClient.getNewApiInterface().searchTest(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<Test>>(getActivity(),
                        "GetQuizWithName", commonParams.toString()) {
                    @Override
                    public void success(final ArrayList<Test> list) {
                        // Results are applied 2000 ms after arrival; isAdded() then skips all view
                        // updates if the fragment was detached during the wait.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isAdded()) {
                                    // Cleared before branching, so an empty response also removes
                                    // the results of an earlier search.
                                    tests.clear();
                                    swipeRefreshLayout.setRefreshing(false);
                                    progressWheel.stopSpinning();
                                    progressWheel.setVisibility(View.GONE);
                                    // For no matches, the placeholder shows the searched text and
                                    // the enrolled-courses section is revealed; with matches both
                                    // are hidden.
                                    if (list.size() == 0) {
                                        placeholderLayout.setVisibility(View.VISIBLE);
                                        placeholderText.setText(String.format("No results found for this '%s'. You can try again with a different keyword.", searchText));
                                        enrolledCoursesLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        enrolledCoursesLayout.setVisibility(View.GONE);
                                        placeholderLayout.setVisibility(View.GONE);
                                        tests.addAll(list);
                                    }

                                    testAdapter.notifyDataSetChanged();
                                }
                            }
                        }, 2000);
                    }

                    @Override
                    public void failure(APIError error) {
                        // Failure updates the views at once, without the delay used on success.
                        // When there is no connection, the placeholder keeps its quote text;
                        // otherwise the error message replaces it.
                        swipeRefreshLayout.setRefreshing(false);
                        if (error.isNoInternet()) {
                            noInternetLayout.setVisibility(View.VISIBLE);
                        } else {
                            placeholderText.setText(error.getMessage());
                            noInternetLayout.setVisibility(View.GONE);
                        }
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);
                    }

                });
    }
}
