/*
 * Builds a guest home screen for one fixed category id: a list of top courses and a block of
 * recommended content and tests, each loaded by its own request. Top courses are shown as five
 * rows plus a sixth until the view-more card reveals the rest, and the first five are downloaded
 * in the background if they are not stored locally. Taps on recommendations and the action icons
 * go to guest handlers in AppUtils, while a course tap opens that course. Pull to refresh reruns
 * both requests, and either request can finish first.
 */
package com.valmerix.fragment;

import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.adapter.ContentAdapter2;
import com.valmerix.adapter.EnrolledCourseAdapter;
import com.valmerix.adapter.TestAdapter2;
import com.valmerix.asynctask.CourseDownloadTask;
import com.valmerix.callback.OnItemClickListener;
import com.valmerix.databinding.HomeBinding2;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.Recommendation;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.GatemechContract;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CourseNavigator;
import com.valmerix.util.ViewUtils;

import java.util.ArrayList;

public class HomeFragment extends Fragment implements View.OnClickListener {

    /**
     * Shared with courseAdapter; refilled in place so the adapter keeps reading the same list.
     */
    private ArrayList<Course> courses;
    private EnrolledCourseAdapter courseAdapter;
    private ContentAdapter2 recommendationAdapter;
    private TestAdapter2 testAdapter;
    private HomeBinding2 binding;

    private void loadTopCourses() {
        binding.placeholder.llPlaceholder.setVisibility(View.VISIBLE);
        binding.placeholder.tvPlaceholder.setText(AppUtils.getNextQuote(getActivity()));
        binding.placeholder.loadingAnimation.playAnimation();
        binding.placeholder.loadingAnimation.setVisibility(View.VISIBLE);
        binding.placeholder.llNoInternet.setVisibility(View.GONE);
        // Fixed category id sent as CategoryIds; the heading text set on success is fixed as well.
        String courseIds = "69";
        // Sent with an empty token, so the request does not depend on a signed-in user.
        CommonParams params = new CommonParams.Builder()
                .add("token", "")
                .add("apiKey", "YOUR_API_KEY")
                .add("CategoryIds", courseIds)
                .build();

        RestClient.getNewApiInterface().getCategoriesCoursesList(params.getMap())
                .enqueue(new ResponseResolver<ArrayList<Course>>(getActivity(), "GetCategoriesCoursesList", params.toString()) {
                    @Override
                    public void failure(APIError error) {
                        // Failure leaves the placeholder visible with the error text so the screen
                        // is not blank, and the refresh spinner is stopped.
                        binding.swipeRefreshLayout.setRefreshing(false);
                        binding.placeholder.loadingAnimation.cancelAnimation();
                        binding.placeholder.loadingAnimation.setVisibility(View.GONE);
                        binding.placeholder.tvPlaceholder.setText(error.getMessage());
                        binding.placeholder.llNoInternet.setVisibility(View.GONE);
                    }

                    @Override
                    public void success(ArrayList<Course> courseList) {
                        if(isAdded()) {
                            binding.swipeRefreshLayout.setRefreshing(false);
                            binding.placeholder.loadingAnimation.cancelAnimation();
                            binding.placeholder.loadingAnimation.setVisibility(View.GONE);
                            binding.placeholder.llPlaceholder.setVisibility(View.GONE);

                            binding.tvTopCourses.setText("Top Courses for CAT");
                            // A null or empty list hides the whole section, leaving courses and
                            // the adapter as they were.
                            if (courseList == null || courseList.size() == 0) {
                                binding.llTopCourses.setVisibility(View.GONE);
                            } else {
                                // Called with the new list before courses is replaced; it only
                                // reads courseList.
                                checkAndDownloadCourses(courseList);
                                courses.clear();
                                courses.addAll(courseList);
                                int rowNumber;
                                // With five or fewer courses every row shows and both view-more
                                // cards hide. With more, six rows are passed to the adapter and
                                // the label counts courses after the fifth: for eight courses the
                                // adapter gets 6 and the label reads "View 3 more".
                                if (courses.size() <= 5) {
                                    rowNumber = courses.size();
                                    binding.cvViewMore1.setVisibility(View.GONE);
                                    binding.cvViewMore.setVisibility(View.GONE);
                                } else {
                                    rowNumber = 6;
                                    binding.cvViewMore.setVisibility(View.GONE);
                                    binding.cvViewMore1.setVisibility(View.VISIBLE);
                                    int remainingCourses = courses.size() - 5;
                                    binding.tvViewMore.setText("View " + remainingCourses + " more");
                                }
                                courseAdapter.setDisplayCount(rowNumber);
                                courseAdapter.notifyDataSetChanged();
                                ViewUtils.runLayoutAnimation(binding.rvTopCourses);
                                binding.llTopCourses.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    /**
     * Requests recommendations for the same fixed category id without a token and fills the
     * content and test sections independently.
     */
    private void loadRecommendations() {
        String courseId = "69";
        CommonParams params = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("catId", courseId)
                .build();

        RestClient.getNewApiInterface().getLogoutRecommendations(params.getMap())
                .enqueue(new ResponseResolver<Recommendation>(getActivity(), "Recommendations_logout", params.toString()) {
                    @Override
                    public void failure(APIError error) {
                        // Any failure hides the recommendation block and both of its sections.
                        binding.llRecommendedContent.setVisibility(View.GONE);
                        binding.llRecommendations.setVisibility(View.GONE);
                        binding.llRecommendedTests.setVisibility(View.GONE);
                    }

                    @Override
                    public void success(Recommendation recommendations) {
                        if(isAdded()) {
                            binding.llRecommendations.setVisibility(View.VISIBLE);
                            // Each section and its matching action icon hide together when its
                            // list is null or empty, so an icon is only offered when there is
                            // something behind it.
                            if (recommendations.getContent() == null || recommendations.getContent().size() == 0) {
                                binding.llRecommendedContent.setVisibility(View.GONE);
                                binding.recommendationActions.ivReadDoc.setVisibility(View.GONE);
                            } else {
                                binding.recommendationActions.ivReadDoc.setVisibility(View.VISIBLE);
                                binding.llRecommendedContent.setVisibility(View.VISIBLE);
                                LinearLayoutManager llm = new LinearLayoutManager(getActivity());
                                binding.rvRecommendedContent.setLayoutManager(llm);
                                // A new adapter is built on each success; item taps ignore the
                                // position and go to the guest content handler.
                                recommendationAdapter = new ContentAdapter2(getActivity(), recommendations.getContent(), false, new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        AppUtils.onGuestContentClick(getActivity());
                                    }
                                });
                                binding.rvRecommendedContent.setAdapter(recommendationAdapter);
                            }

                            if (recommendations.getTest() == null || recommendations.getTest().size() == 0) {
                                binding.llRecommendedTests.setVisibility(View.GONE);
                                binding.recommendationActions.ivTakeTest.setVisibility(View.GONE);
                            } else {
                                binding.llRecommendedTests.setVisibility(View.VISIBLE);
                                binding.recommendationActions.ivTakeTest.setVisibility(View.VISIBLE);
                                LinearLayoutManager llm = new LinearLayoutManager(getActivity());
                                binding.rvRecommendedTests.setLayoutManager(llm);
                                testAdapter = new TestAdapter2(getContext(), recommendations.getTest(), false, false, new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        AppUtils.onGuestContentClick(getActivity());
                                    }
                                });
                                binding.rvRecommendedTests.setAdapter(testAdapter);
                            }
                        }
                    }
                });
    }

    /**
     * Queries the local courses provider for each of the first min(size, 5) course ids and
     * downloads those with no stored row in one CourseDownloadTask. For seven courses, five ids
     * are checked; if two have no row, the task receives just those two. Nothing starts when all
     * are stored.
     */
    private void checkAndDownloadCourses(ArrayList<Course> courseList) {
        int count = Math.min(courseList.size(), 5);
        ArrayList<String> courseIds = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            String id = courseList.get(i).getCourseId();
            Uri uri = Uri.withAppendedPath(GatemechContract.Courses.COURSES_URI, id);
            String[] projection = {"_id",
                    "course_id"};
            Cursor cursor = getActivity().getContentResolver().query(uri, projection, null, null, null);
            // A null cursor counts as not stored, so that id is downloaded.
            if (cursor == null || cursor.getCount() == 0) {
                if (cursor != null) {
                    cursor.close();
                }
                courseIds.add(id);
            } else {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (courseIds.size() != 0) {
            new CourseDownloadTask(getActivity(), "").execute(courseIds.toArray(new String[0]));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = HomeBinding2.inflate(getLayoutInflater());
        courses = new ArrayList<>();
        // Reads from courses at tap time, so the position must match the list the adapter was last
        // notified about.
        courseAdapter = new EnrolledCourseAdapter(getActivity(), courses, false, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                Course cd= courses.get(pos);
                CourseNavigator.openCourse(getActivity(), cd.getCourseId());
            }
        });
        binding.rvTopCourses.setAdapter(courseAdapter);
        // Refresh runs both loads again; loadTopCourses stops the spinner when it finishes, while
        // loadRecommendations does not touch it.
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRecommendations();
                loadTopCourses();
            }
        });
        binding.cvViewMore1.setOnClickListener(this);
        binding.recommendationActions.ivReadDoc.setOnClickListener(this);
        binding.recommendationActions.ivTakeTest.setOnClickListener(this);
        binding.recommendationActions.ivCheckCourse.setOnClickListener(this);

        // The card margins change when either the app preference is dark_mode_yes or the system
        // configuration is in night mode. The margins are raw pixels, and the negative top margin
        // pulls the card up by 10 pixels.
        String theme = AppUtils.getDarkModePreference(getActivity());
        int isNightMode = getActivity().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (theme.equalsIgnoreCase("dark_mode_yes") || isNightMode == Configuration.UI_MODE_NIGHT_YES) {
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            llp.setMargins(20, -10, 20, 10);
            binding.cvViewMore1.setLayoutParams(llp);
        }
        // Both requests start on every view creation; each updates only its own part of the
        // layout.
        loadRecommendations();
        loadTopCourses();
        return binding.getRoot();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.cvViewMore1:
                // cvViewMore1 is only made visible when there are more than five courses, so index
                // 5 exists here; its row is enabled before the adapter is told to show every
                // course.
                courses.get(5).setRowEnabled(true);
                binding.cvViewMore1.setVisibility(View.GONE);
                courseAdapter.setDisplayCount(courses.size());
                courseAdapter.notifyDataSetChanged();
                ViewUtils.runLayoutAnimation(binding.rvTopCourses);
                break;

            // The three action icons all send the guest to the same handler.
            case R.id.ivReadDoc:
                AppUtils.onGuestActionClick(getActivity());
                break;
            case R.id.ivTakeTest:
                AppUtils.onGuestActionClick(getActivity());
                break;
            case R.id.ivCheckCourse:
                AppUtils.onGuestActionClick(getActivity());
                break;

        }
    }
}
