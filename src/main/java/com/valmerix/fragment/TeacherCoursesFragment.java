/*
 * Loads the courses a teacher has created, identified by the "userId" argument, and shows them in
 * three sections: a horizontal popular row, a horizontal bundles row and a vertical all-courses
 * list. onCreateView builds the views and adapters over three lists and then calls loadCourses,
 * which swipe-to-refresh and the "try again" button also call. The success callback clears and
 * refills those same list objects in place and notifies each adapter, so the adapters and the
 * callback must keep sharing the instances made in onCreateView. Taps in the popular and
 * all-courses sections open the tapped course through CourseNavigator.
 */
package com.valmerix.fragment;

import android.os.Bundle;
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

import com.valmerix.adapter.AllCoursesAdapter;
import com.valmerix.adapter.BundlesAdapter;
import com.valmerix.adapter.CourseListAdapter;
import com.valmerix.adapter.PopularCoursesAdapter;
import com.valmerix.databinding.FragmentTeacherCoursesBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.TeacherCreatedCourses;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CourseNavigator;
import com.valmerix.util.Logger;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSession;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class TeacherCoursesFragment extends Fragment {

    /**
     * Taken from the "userId" argument, defaulting to an empty string when the key is missing;
     * stays null when there are no arguments.
     */
    private String userId;
    /**
     * Backs the CourseListAdapter on lvCreatedCourses; loadCourses reads its size to decide
     * whether to show the loading placeholder.
     */
    private ArrayList<Course> courses;
    private SwipeRefreshLayout swipeRefresh;
    private ProgressWheel progressWheel;
    private RelativeLayout placeholderLayout;
    private LinearLayout noInternetLayout;
    private TextView placeholderText;
    private FragmentTeacherCoursesBinding binding;

    /**
     * onCreateView replaces these lists before any adapter is built, so the adapters hold the
     * later instances.
     */
    private List<TeacherCreatedCourses.Popular> popularCourses = new ArrayList<>();
    private List<TeacherCreatedCourses.AllCourse> allCourses = new ArrayList<>();
    private List<TeacherCreatedCourses.Bundle> bundles = new ArrayList<>();
    /**
     * Kept as fields so the success callback can notify them; the popular adapter is reached
     * through the binding instead.
     */
    private AllCoursesAdapter allCoursesAdapter;
    private BundlesAdapter bundlesAdapter;

    /**
     * While courses is empty, it shows the placeholder with a text from AppUtils.getNextQuote and
     * the spinner during the request. The call is asynchronous, and its callbacks update the views
     * and the section lists held by the adapters.
     */
    private void loadCourses() {
        if(courses.size() == 0){
            placeholderLayout.setVisibility(View.VISIBLE);
            placeholderText.setText(AppUtils.getNextQuote(getActivity()));
            progressWheel.startSpinning();
            progressWheel.setVisibility(View.VISIBLE);
            noInternetLayout.setVisibility(View.GONE);
        }

        // The request map carries the teacher id, the session token from UserSession and the API
        // key.
        CommonParams params = new CommonParams.Builder()
                .add("UserId", userId)
                .add("token", UserSession.getInstance(getActivity()).getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        Logger.log("userId", userId);
        RestClient.getNewApiInterface()
                .getTeacherCreatedCourse(params.getMap())
                .enqueue(new ResponseResolver<TeacherCreatedCourses>(getActivity(), "Course_Created_Teacher", params.toString()) {

                    @Override
                    public void failure(APIError error) {
                        swipeRefresh.setRefreshing(false);
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);
                        // The placeholder is shown on any failure; a lost connection adds the
                        // retry panel, and any other error puts the server message into the
                        // placeholder text.
                        placeholderLayout.setVisibility(View.VISIBLE);
                        if(error.isNoInternet()){
                            noInternetLayout.setVisibility(View.VISIBLE);
                        }else {
                            placeholderText.setText(error.getMessage());
                            noInternetLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void success(TeacherCreatedCourses courses) {
                        swipeRefresh.setRefreshing(false);
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);
                        placeholderLayout.setVisibility(View.GONE);

                        popularCourses.clear();
                        allCourses.clear();
                        bundles.clear();

                        if(courses.getPopularCourses() != null)
                            popularCourses.addAll(courses.getPopularCourses());
                        // Notified even when the response has no popular courses, so the row
                        // empties; its visibility is never changed.
                        binding.popularCoursesList.getAdapter().notifyDataSetChanged();

                        // The bundles section is shown only when at least one bundle came back; an
                        // empty list hides it just as null does.
                        if(courses.getBundles() != null && !courses.getBundles().isEmpty()) {
                            bundles.addAll(courses.getBundles());
                            binding.bundlesSection.setVisibility(View.VISIBLE);
                        }
                        else binding.bundlesSection.setVisibility(View.GONE);
                        bundlesAdapter.notifyDataSetChanged();

                        if(courses.getAllCourses() != null && !courses.getAllCourses().isEmpty()) {
                            allCourses.addAll(courses.getAllCourses());
                            binding.allCoursesSection.setVisibility(View.VISIBLE);
                        }
                        else{
                            // An empty or missing all-courses list shows the no_courses_found
                            // placeholder even when popular courses or bundles were returned.
                            placeholderLayout.setVisibility(View.VISIBLE);
                            placeholderText.setText(R.string.no_courses_found);
                            // The section is shown again when a later load returns courses.
                            binding.allCoursesSection.setVisibility(View.GONE);
                        }
                        allCoursesAdapter.notifyDataSetChanged();
                    }
                });
    }

    public static TeacherCoursesFragment newInstance(Bundle bundle){
        TeacherCoursesFragment teacherCoursesFragment = new TeacherCoursesFragment();
        teacherCoursesFragment.setArguments(bundle);
        return teacherCoursesFragment;
    }

    private void onPopularCourseClick(View v, int position){
        // Ignores taps once the fragment is detached, since opening the course needs getActivity;
        // the course id is passed on as a string.
        if(!isAdded()) return;
        CourseNavigator.openCourse(getActivity(), String.valueOf(popularCourses.get(position).getCouId()));
    }

    private void onAllCourseClick(View v, int position){
        if(!isAdded()) return;
        // Logs an analytics event with no parameters before opening the course; popular-course
        // taps log nothing.
        FirebaseAnalytics.getInstance(getActivity()).logEvent("TeacherProfile_Courses", null);
        CourseNavigator.openCourse(getActivity(), String.valueOf(allCourses.get(position).getCouId()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root view takes no layout parameters from the
        // container.
        binding = FragmentTeacherCoursesBinding.inflate(inflater);
        View root = binding.getRoot();

        Bundle bundle = getArguments();
        if (bundle != null){
            userId = bundle.getString("userId", "");
        }
        // Created before loadCourses runs below, since loadCourses reads its size.
        courses = new ArrayList<>();
        CourseListAdapter adapter = new CourseListAdapter(getActivity(), courses, 0);
        RecyclerView lvCreatedCourses = root.findViewById(R.id.lvCreatedCourses);
        lvCreatedCourses.setLayoutManager(new LinearLayoutManager(getActivity()));
        lvCreatedCourses.setAdapter(adapter);
        swipeRefresh = root.findViewById(R.id.mSwipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCourses();
            }
        });
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.red);
        placeholderLayout = root.findViewById(R.id.rlPlaceholder);
        progressWheel = root.findViewById(R.id.progress_wheel);
        placeholderText = root.findViewById(R.id.tvPlaceholder);
        noInternetLayout = root.findViewById(R.id.llNoInternet);

        TextView tryAgain = root.findViewById(R.id.tvTryAgain);
        tryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCourses();
            }
        });

        // Fresh lists for each view creation; the adapters built below keep references to these
        // exact instances.
        popularCourses = new ArrayList<>();
        allCourses = new ArrayList<>();
        bundles = new ArrayList<>();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        binding.popularCoursesList.setLayoutManager(linearLayoutManager);
        // The click lambda passes the item position, which onPopularCourseClick uses as an index
        // into popularCourses.
        PopularCoursesAdapter popularCoursesAdapter = new PopularCoursesAdapter(getActivity(), popularCourses, (v, position) -> onPopularCourseClick(v, position));
        binding.popularCoursesList.setAdapter(popularCoursesAdapter);

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());
        linearLayoutManager1.setOrientation(RecyclerView.VERTICAL);
        binding.allCoursesList.setLayoutManager(linearLayoutManager1);
        allCoursesAdapter = new AllCoursesAdapter(getActivity(), allCourses, (v, position) -> onAllCourseClick(v, position));
        binding.allCoursesList.setAdapter(allCoursesAdapter);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
        linearLayoutManager2.setOrientation(RecyclerView.HORIZONTAL);
        binding.bundlesList.setLayoutManager(linearLayoutManager2);
        bundlesAdapter = new BundlesAdapter(getActivity(), bundles);
        binding.bundlesList.setAdapter(bundlesAdapter);

        // Runs after every adapter is attached, because the success callback notifies the popular
        // adapter through binding.popularCoursesList.getAdapter() and the other two through their
        // fields.
        loadCourses();

        return root;
    }
}
