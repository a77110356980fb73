/*
 * Builds a course tab with two lists: courses the user has joined, supplied by
 * CourseListViewModel, and courses of the stored category, fetched over the network and filtered
 * by CategoryCoursesResolver. That resolver reads and writes the package-private binding, courses,
 * enrolledCourses and courseCardAdapter, so all of these must be set before loadCategoryCourses
 * runs. A banner driven by the stored category opens SubscriptionPaymentActivity.
 * TopCoursesFragment is placed in a child container below.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.adapter.CourseAdapter;
import com.valmerix.adapter.CourseCardAdapter;
import com.valmerix.callback.OnItemClickListener;
import com.valmerix.datamodels.Course;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CourseNavigator;
import com.valmerix.util.UserSession;
import com.valmerix.viewmodels.CourseListViewModel;
import com.valmerix.databinding.FragmentCoursesBinding;

import java.util.ArrayList;

public class CoursesFragment extends Fragment {

    FragmentCoursesBinding binding;
    private UserSession userSession;
    /**
     * Both lists are created once per view and are cleared and refilled in place, so the adapters
     * built around them see each update after a notify.
     */
    ArrayList<Course> enrolledCourses, courses;
    private CourseAdapter courseAdapter;
    CourseCardAdapter courseCardAdapter;

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        binding = FragmentCoursesBinding.inflate(getLayoutInflater());
        final View v = binding.getRoot();

        courses = new ArrayList<>();
        enrolledCourses = new ArrayList<>();
        userSession = new UserSession(getActivity());

        binding.rvCourses.setLayoutManager(new LinearLayoutManager(getActivity()));
        courseCardAdapter = new CourseCardAdapter(getActivity(), courses, 8);
        binding.rvCourses.setAdapter(courseCardAdapter);
        binding.rvCourses.setNestedScrollingEnabled(false);

        // The section title uses the user's first name when one is stored and a generic string
        // otherwise.
        String userName = AppUtils.getFirstName(getActivity());
        if (!TextUtils.isEmpty(userName))
            binding.tvEnrolledCoursesTitle.setText(String.format("Courses joined by %s", userName));
        else
            binding.tvEnrolledCoursesTitle.setText(R.string.courses_joined_by_you);
        this.courseAdapter = new CourseAdapter(getActivity(), true, enrolledCourses, new OnItemClickListener() {
            @Override
            public void onItemClick(final View view, final int n) {
                // The bounds check ignores positions that no longer exist after the list was
                // refilled, such as -1 for a removed row.
                if (n > -1 && n < enrolledCourses.size()) {
                    final Course course = enrolledCourses.get(n);
                    CourseNavigator.openCourse(getActivity(), course.getCourseId());
                }
            }
        });
        binding.rvEnrolledCourses.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.rvEnrolledCourses.setAdapter(courseAdapter);
        binding.rvEnrolledCourses.setNestedScrollingEnabled(false);
        // The view model is built directly rather than through ViewModelProvider, so each
        // onCreateView makes and loads a new instance. Observing with the view lifecycle stops
        // updates once the view is destroyed.
        CourseListViewModel courseListViewModel = new CourseListViewModel(getActivity());
        courseListViewModel.loadData("enrolled_courses");
        courseListViewModel.getCourseList().observe(getViewLifecycleOwner(), new Observer<ArrayList<Course>>() {
            @Override
            public void onChanged(final ArrayList<Course> list) {
                // A null or empty update leaves the previous list and visibility as they are, so
                // the enrolled section appears only once at least one course arrives.
                if (list == null || list.size() == 0) {
                    return;
                }
                enrolledCourses.clear();
                enrolledCourses.addAll(list);
                courseAdapter.notifyDataSetChanged();
                binding.llEnrolledCourses.setVisibility(View.VISIBLE);
            }
        });
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Missing keys default to "0". The banner therefore shows unless a stored value is empty,
        // there is no user data, or ads are disabled for the user.
        final String catId = preferences.getString("catId", "0");
        final String catName = preferences.getString("catName", "0");
        if (TextUtils.isEmpty(catId) || TextUtils.isEmpty(catName) || userSession.getUserData() == null || userSession.getUserData().isAdDisabled()) {
            binding.infinityBanner.bannerLayout.setVisibility(View.GONE);
        } else {
            binding.infinityBanner.bannerLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(catName)) {
                AppUtils.setupAdBanner(getActivity(), binding.infinityBanner.bannerIcon, binding.infinityBanner.bannerTitle, binding.infinityBanner.bannerSubtitle, binding.infinityBanner.bannerDetail, binding.infinityBanner.bannerPrice, binding.infinityBanner.bannerOffer, binding.infinityBanner.bannerButton, catName);
            } else {
                binding.infinityBanner.bannerTitle.setText(R.string.all_that_you_need_to_study);
                binding.infinityBanner.bannerSubtitle.setText(R.string.all_tests_all_videos_all_notes);
            }
            binding.infinityBanner.bannerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    AppUtils.logInfinityScreenView(getActivity(), "LearnTab Header Course");
                    // These extras give SubscriptionPaymentActivity the category, a courseId of
                    // "0", the source label and the banner title currently shown.
                    final Bundle bundle = new Bundle();
                    bundle.putString("catId", catId);
                    bundle.putString("catName", catName);
                    bundle.putString("courseId", "0");
                    bundle.putString("source", "Learn Tab Header Course");
                    bundle.putString("ad_text", binding.infinityBanner.bannerTitle.getText().toString());
                    final Intent intent = new Intent(getActivity(), SubscriptionPaymentActivity.class);
                    intent.putExtras(bundle);
                    // The reorder flag is set on the intent only when the permission is granted.
                    if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.REORDER_TASKS") == PackageManager.PERMISSION_GRANTED) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    }
                    startActivity(intent);
                }
            });
        }
        // Runs whether or not the banner shows. With no stored category, the request is sent with
        // "0".
        loadCategoryCourses(catId);
        // Top courses, educators and study packages below the tab's lists.
        getChildFragmentManager().beginTransaction().replace(R.id.flTopCourses, TopCoursesFragment.newInstance(new Bundle())).commit();
        return v;
    }

    /**
     * Sends the token, API key and category ids as a request map and enqueues the request
     * asynchronously. The resolver gets this fragment and the id, so success fills the lists and
     * failure can retry. This needs userSession, so it may only run after onCreateView has set it.
     */
    void loadCategoryCourses(String categoryId) {
        CommonParams.Builder builder = new CommonParams.Builder();
        CommonParams commonParams = builder.add("token", userSession.getToken()).add("apiKey", "API_KEY_PLACEHOLDER").add("CategoryIds", categoryId).build();
        RestClient.getNewApiInterface().getCategoriesCoursesList(commonParams.getMap()).enqueue(new CategoryCoursesResolver(this, getActivity(), "GetCategoriesCoursesList", commonParams.toString(), categoryId));
    }

    /**
     * Arguments are attached before the fragment is added, though onCreateView does not read them.
     */
    public static CoursesFragment newInstance(final Bundle bundle) {
        final CoursesFragment coursesFragment = new CoursesFragment();
        coursesFragment.setArguments(bundle);
        return coursesFragment;
    }
}
