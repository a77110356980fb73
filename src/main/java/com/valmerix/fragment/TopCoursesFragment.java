/*
 * Shows a tab with three lists loaded from the server: top courses, top educators and study
 * packages. Each section is hidden when its list comes back empty. onResume starts all three
 * requests when the category stored in default shared preferences under "catName" differs from the
 * last one loaded. Swipe-to-refresh starts all three every time, and the local broadcast
 * "enrolled_partner_course" reloads only the courses. The course and educator lists live in fields
 * shared with their adapters, which draw only a visible count that the click handler widens. The
 * binding and list fields are set in onCreateView, so every request callback relies on a view
 * having been created first.
 */
package com.valmerix.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.activity.PackageActivity;
import com.valmerix.adapter.BundleAdapter;
import com.valmerix.adapter.EducatorsAdapter;
import com.valmerix.adapter.TopCoursesAdapter;
import com.valmerix.callback.OnItemClickListener;
import com.valmerix.databinding.FragmentTopCoursesBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.Educator;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CourseNavigator;
import com.valmerix.util.UserSession;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Handles clicks itself for the two expand controls wired in onCreateView.
 */
public class TopCoursesFragment extends Fragment implements View.OnClickListener {

    private FragmentTopCoursesBinding binding;
    private TopCoursesAdapter topCoursesAdapter;
    /**
     * Shared by reference with topCoursesAdapter, so it is cleared and refilled in place instead
     * of being replaced.
     */
    private ArrayList<Course> topCourses;
    /**
     * Shared by reference with educatorsAdapter and refilled in place, the same as topCourses.
     */
    private ArrayList<Educator> topEducators;
    private EducatorsAdapter educatorsAdapter;
    private FirebaseAnalytics analytics;
    private UserSession session;
    /**
     * On each broadcast it refetches top courses only, leaving educators and packages as they are.
     */
    private final BroadcastReceiver enrolledReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            apiCallForTopClasses();
        }
    };
    /**
     * Category last loaded, compared case-insensitively with the stored preference in onResume to
     * decide whether to reload.
     */
    private String lastCatName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered in onCreate and removed in onDestroy, so the receiver spans the fragment's
        // whole life, not just its view.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(enrolledReceiver, new IntentFilter("enrolled_partner_course"));
    }

    /**
     * Attaches args unchanged; nothing in this class reads them back.
     */
    public static TopCoursesFragment newInstance(Bundle args) {

        TopCoursesFragment fragment = new TopCoursesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentTopCoursesBinding.inflate(inflater);

        topEducators = new ArrayList<>();
        topCourses = new ArrayList<>();
        // A new view starts with empty lists, so the next resume must load them again.
        lastCatName = null;
        analytics = FirebaseAnalytics.getInstance(getActivity());
        session = new UserSession(getActivity());

        binding.rvTopCourses.setNestedScrollingEnabled(false);
        binding.rvHorizontalPrimary.setNestedScrollingEnabled(false);
        binding.rvHorizontalSecondary.setNestedScrollingEnabled(false);
        binding.rvStudyPackages.setNestedScrollingEnabled(true);
        binding.rvTopCourses.setLayoutManager(new LinearLayoutManager(getActivity()));
        topCoursesAdapter = new TopCoursesAdapter(getActivity(), topCourses, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A click with position -1 or a position past the end of topCourses is ignored
                // instead of throwing.
                if (position > -1 && position < topCourses.size()) {
                    analytics.logEvent("pt_TopCourses_Click",null);
                    Course course = topCourses.get(position);
                    // A non-zero bundle id opens PackageActivity with that id; zero opens the
                    // course by its course id instead.
                    if (course.getBundleId() != 0) {
                        Intent bundleIntent = new Intent(getActivity(), PackageActivity.class);
                        bundleIntent.putExtra("bundleId", course.getBundleId());
                        startActivity(bundleIntent);
                    } else {
                        CourseNavigator.openCourse(getActivity(), course.getCourseId());
                    }
                }
            }
        });
        binding.rvTopCourses.setAdapter(topCoursesAdapter);

        binding.rvTopEducators.setNestedScrollingEnabled(false);
        binding.rvTopEducators.setLayoutManager(new LinearLayoutManager(getActivity()));
        educatorsAdapter = new EducatorsAdapter(getActivity(), topEducators);
        binding.rvTopEducators.setAdapter(educatorsAdapter);

        binding.rvHorizontalPrimary.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        binding.rvHorizontalSecondary.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        binding.rvStudyPackages.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        // Pull-to-refresh reloads all three sections, but only the courses callbacks stop the
        // spinner, so it clears when that request finishes.
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                apiCallForTopClasses();
                loadTopEducators();
                loadStudyPackages();
            }
        });
        binding.cvViewMore1.setOnClickListener(this);
        binding.tvViewAll4.setOnClickListener(this);

        return binding.getRoot();
    }

    /**
     * Fetches top courses with the API key and session token, uses the most common category to
     * title two sections, and shows the first five courses behind a view-more card.
     */
    private void apiCallForTopClasses() {
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", session.getToken()).build();
        RestClient.getNewApiInterface().getTopClasses(commonParams.getMap()).enqueue(new ResponseResolver<ArrayList<Course>>(getActivity(), "TopClasses", commonParams.toString()) {
            @Override
            public void failure(APIError error) {
                // On failure the whole courses section and its view-more card are hidden rather
                // than left showing old rows.
                binding.swipeRefresh.setRefreshing(false);
                binding.cvViewMore1.setVisibility(View.GONE);
                binding.llTopCourses.setVisibility(View.GONE);
            }

            @Override
            public void success(ArrayList<Course> response) {
                binding.swipeRefresh.setRefreshing(false);
                if (response.size() != 0) {
                    HashMap<String, Integer> catNameMap = new HashMap<>();
                    ArrayList<String> catList = new ArrayList<>();
                    for (Course course : response) {
                        if (!TextUtils.isEmpty(course.getCatName()) && !catList.contains(course.getCatName()))
                            catList.add(course.getCatName());

                        // Only courses with both a category name and a category id count toward
                        // the title; for example, names Physics, Physics, Maths give Physics=2 and
                        // Maths=1.
                        if (!TextUtils.isEmpty(course.getCatName()) && !TextUtils.isEmpty(course.getCatId())) {
                            int count = catNameMap.get(course.getCatName()) == null ? 0 : catNameMap.get(course.getCatName());
                            catNameMap.put(course.getCatName(), count + 1);
                        }
                    }
                    // The category with the most courses names the section titles
                    Map.Entry<String, Integer> maxEntry = null;
                    for (Map.Entry<String, Integer> entry : catNameMap.entrySet()) {
                        // Strict greater-than keeps the first entry met on a tie, and HashMap
                        // order is unspecified, so tied categories may yield either name.
                        if (maxEntry == null || entry.getValue().compareTo(maxEntry.getValue()) > 0) {
                            maxEntry = entry;
                        }
                    }
                    String catName = "";
                    if (maxEntry != null) {
                        // Only the text before the first plus sign is used, so "Physics+Lab"
                        // becomes "Physics".
                        catName = maxEntry.getKey().split("\\+")[0];
                    }
                    // An empty name or "0" leaves both titles as they were.
                    if(!TextUtils.isEmpty(catName) && !catName.equalsIgnoreCase("0")) {
                        binding.tvStudyPackagesTitle.setText(String.format("%s Study Packages", catName));
                        binding.tvTopCoursesTitle.setText(String.format("Top %s Courses", catName));
                    }
                    topCourses.clear();
                    // Show only the first five courses until "view more" is tapped
                    int numberOfItems = 5;
                    // With 8 courses, numberOfItems stays 5, remainingCount is 3, the card reads
                    // "View 3 more" and the course at index 4 is disabled; with 5 or fewer
                    // courses, all are shown and the card is hidden.
                    if (response.size() <= 5) {
                        numberOfItems = response.size();
                        binding.cvViewMore1.setVisibility(View.GONE);
                    } else {
                        int remainingCount = response.size() - 5;
                        // topCourses receives these same Course objects, so the fifth row stays
                        // disabled after the copy; onClick re-enables index 4 when expanding.
                        response.get(4).setRowEnabled(false);
                        binding.tvViewMore1.setText(String.format(Locale.ROOT, "View %d more", remainingCount));
                        binding.cvViewMore1.setVisibility(View.VISIBLE);
                    }
                    // The full list is stored; the adapter's visible count, not the list size,
                    // limits how many rows are drawn.
                    topCourses.addAll(response);
                    topCoursesAdapter.setVisibleCount(numberOfItems);
                    topCoursesAdapter.notifyDataSetChanged();
                    binding.llTopCourses.setVisibility(View.VISIBLE);
                } else {
                    binding.cvViewMore1.setVisibility(View.GONE);
                    binding.llTopCourses.setVisibility(View.GONE);
                }
            }
        });
    }

    private void loadTopEducators() {
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", session.getToken()).build();
        RestClient.getNewApiInterface().getTopEducators(commonParams.getMap()).enqueue(new ResponseResolver<ArrayList<Educator>>(getActivity(), "TopEducators", commonParams.toString()) {
            // An error leaves the educators section showing whatever it showed before.
            @Override
            public void failure(APIError error) {

            }

            @Override
            public void success(ArrayList<Educator> response) {
                if (response.size() != 0) {
                    binding.llTopEducators.setVisibility(View.VISIBLE);
                    topEducators.clear();
                    int numberOfItems = 5;
                    // Same five-item cap as the courses list, but the extra control is a see-all
                    // toggle instead of a one-way card, and no row is disabled.
                    if (response.size() <= 5){
                        numberOfItems = response.size();
                        binding.tvViewAll4.setVisibility(View.GONE);
                    }
                    else
                        binding.tvViewAll4.setVisibility(View.VISIBLE);
                    topEducators.addAll(response);
                    educatorsAdapter.setVisibleCount(numberOfItems);
                    educatorsAdapter.notifyDataSetChanged();
                } else {
                    binding.llTopEducators.setVisibility(View.GONE);
                }
            }
        });
    }

    private void loadStudyPackages() {
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", session.getToken()).build();
        RestClient.getNewApiInterface().getStudyPackages(commonParams.getMap()).enqueue(new ResponseResolver<ArrayList<com.valmerix.datamodels.Package>>(getActivity(), "StudyPackages", commonParams.toString()) {
            @Override
            public void failure(APIError error) {

            }

            @Override
            public void success(ArrayList<com.valmerix.datamodels.Package> response) {
                if (response.size() != 0) {
                    binding.llStudyPackages.setVisibility(View.VISIBLE);
                    // Each response builds a new adapter that replaces the old one, so no list
                    // field is kept for packages.
                    BundleAdapter bundleAdapter = new BundleAdapter(getActivity(), response);
                    binding.rvStudyPackages.setAdapter(bundleAdapter);
                } else {
                    binding.llStudyPackages.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tvViewAll4) {
            // The toggle state is read from the label itself: see_all expands to the full list,
            // and any other text collapses it back to five.
            if (binding.tvViewAll4.getText().equals(getString(R.string.see_all))){
                binding.tvViewAll4.setText(R.string.see_less);
                educatorsAdapter.setVisibleCount(topEducators.size());
            }
            else {
                binding.tvViewAll4.setText(R.string.see_all);
                educatorsAdapter.setVisibleCount(5);
            }
            educatorsAdapter.notifyDataSetChanged();
        } else if (id == R.id.cvViewMore1) {
            binding.cvViewMore1.setVisibility(View.GONE);
            // The card is made visible only after more than five courses were loaded, so index 4
            // is present when it is tapped.
            topCourses.get(4).setRowEnabled(true);
            topCoursesAdapter.setVisibleCount(topCourses.size());
            topCoursesAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters from the same activity-scoped manager used in onCreate.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(enrolledReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reload everything only when the selected category has changed or the view was recreated
        String catName = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("catName", "0");
        if (catName != null && !catName.equalsIgnoreCase(lastCatName)) {
            // Recorded before the requests start, so another resume with the same category does
            // not start them again while they are in flight.
            lastCatName = catName;
            apiCallForTopClasses();
            loadTopEducators();
            loadStudyPackages();
        }
    }
}
