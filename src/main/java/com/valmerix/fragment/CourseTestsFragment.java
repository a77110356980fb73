/*
 * Shows the courses that have unattempted tests and, when one is picked, swaps the course list for
 * an expandable list of that course's tests. The course list is first filled from a locally cached
 * copy through CourseListViewModel, then refreshed from the network, and each non-empty network
 * result is written back under the same cache key. Picking a course sends a second request whose
 * UnAttemptedTestsCallback fills testsByTitle, tests, groupAdapter and the binding directly, which
 * is why those members are package-private. The back key returns from the test list to the course
 * list before leaving the screen, and a banner ad opens the subscription screen.
 */
package com.valmerix.fragment;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.preference.PreferenceManager;

import com.valmerix.activity.JoinNewCourseActivity;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.databinding.CourseTestsBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.Test;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.ContentPageContract;
import com.valmerix.util.AppUtils;
import com.valmerix.util.UserSession;
import com.valmerix.util.ViewUtils;
import com.valmerix.viewmodels.CourseListViewModel;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.valmerix.gatemech.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CourseTestsFragment extends Fragment {

    /**
     * Only set when the fragment has an activity during onCreateView; onCourseClicked logs through
     * it.
     */
    private FirebaseAnalytics analytics;
    private com.valmerix.adapter.CourseListAdapter2 courseAdapter;
    /**
     * Replaced on each successful test load by UnAttemptedTestsCallback, which also fills the two
     * collections below.
     */
    com.valmerix.adapter.GroupedTestAdapter groupAdapter;
    /**
     * Maps a parent sub-course title to its tests; tests without such a title appear only in
     * tests, not here.
     */
    HashMap<String, ArrayList<Test>> testsByTitle;
    ArrayList<Test> tests;
    /**
     * Backing list shared with courseAdapter, so it is cleared and refilled in place and followed
     * by notifyDataSetChanged rather than reassigned.
     */
    private ArrayList<Course> courses;
    private UserSession session;
    /**
     * Package-private so UnAttemptedTestsCallback can switch between rvCourses and elvTests.
     */
    CourseTestsBinding binding;

    public static CourseTestsFragment newInstance() {
        return new CourseTestsFragment();
    }

    // ----------------------------------------------------------------------
    // ------------------------ ON CLICK HANDLING ---------------------------
    // ----------------------------------------------------------------------

    private void onCourseClicked(int pos) {
        // Guards against positions outside the list, for example -1 or a position equal to
        // courses.size(), before reading a course.
        if (-1 < pos && pos < courses.size()) {
            analytics.logEvent("LearnScr_headerTestScr_unattempted_click", null);
            Course course = courses.get(pos);
            String id = course.getCourseId();
            loadUnAttemptedTests(id);
        }
    }

    private void onJoinCourseClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("default_selection", false);
        bundle.putBoolean("show_all_courses", true);
        Intent intent = new Intent(getActivity(), JoinNewCourseActivity.class)
                .putExtras(bundle);
        startActivity(intent);
    }

    private void onRetryClick(View view) {
        // Reruns the full course request; the loading placeholder is shown again only if no
        // courses are held at that moment.
        loadCoursesWithTests();
    }

    private void onAdClick(String catId, String catName, View view) {
        AppUtils.logInfinityScreenView(getActivity(), "LearnTab Header Test");
        Bundle b = new Bundle();
        b.putString("catId", catId);
        b.putString("catName", catName);
        b.putString("courseId", "0");
        b.putString("source", "LearnTab Header Test");
        // Passes the text the banner is showing at click time, which setupAdBanner or the fallback
        // strings wrote in onCreateView.
        b.putString("ad_text", binding.adBanner.tvAdText.getText().toString());
        Intent i = new Intent(getActivity(), SubscriptionPaymentActivity.class);
        i.putExtras(b);
        // FLAG_ACTIVITY_REORDER_TO_FRONT brings an already running SubscriptionPaymentActivity
        // forward instead of stacking a new instance.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.REORDER_TASKS) == PackageManager.PERMISSION_GRANTED)
            i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(i);
    }

    private boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acts on ACTION_UP only, so a single press is handled once rather than once for down and
        // once for up.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // When the test list is visible, back restores the course list instead of leaving;
                // the event is consumed in both branches.
                if (binding.elvTests.getVisibility() == View.VISIBLE) {
                    binding.elvTests.setVisibility(View.GONE);
                    binding.rvCourses.setVisibility(View.VISIBLE);
                } else {
                    if (getActivity() != null)
                        getActivity().onBackPressed();
                }
                return true;
            }
        }
        // Other keys and the down half of back are left to the default handling.
        return false;
    }

    /**
     * Stores a JSON string under key in the offline list table, updating the row if one already
     * exists for that key and inserting otherwise. Any exception is printed and swallowed, so a
     * failed write leaves the previous cache in place.
     */
    private void insertIntoDB(String key, String data) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("list_name", key);
            cv.put("list_data", data);
            String[] projection = {"list_name"};
            // Row URI for this key, used both to test for an existing row and as the update
            // target; inserts go to the base URI instead.
            Uri uri = Uri.withAppendedPath(ContentPageContract.DiscussOffline.DISCUSS_OFFLINE_URI, key);
            if (getActivity() == null)
                return;
            // A null cursor is treated like an empty one and leads to an insert.
            Cursor cursor = getActivity().getContentResolver().query(uri, projection, null, null, null);
            if (cursor == null || cursor.getCount() == 0) {
                if (cursor != null) {
                    cursor.close();
                }
                getActivity().getContentResolver().insert(ContentPageContract.DiscussOffline.DISCUSS_OFFLINE_URI, cv);
            } else {
                if (cursor != null) {
                    cursor.close();
                }
                getActivity().getContentResolver().update(uri, cv, null, null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // --------------------------------------------------------------------------
    // ------------------------ API CALLS AND HANDLING --------------------------
    // --------------------------------------------------------------------------

    private void loadCoursesWithTests() {
        // Shows the loading placeholder only while nothing is displayed, so a refresh over cached
        // or earlier courses does not cover them.
        if (courses.size() == 0) {
            binding.placeholder.llPlaceholder.setVisibility(View.VISIBLE);
            binding.placeholder.tvPlaceholder.setText(AppUtils.getNextQuote(getActivity()));
            binding.placeholder.loadingAnimation.playAnimation();
            binding.placeholder.loadingAnimation.setVisibility(View.VISIBLE);
            binding.placeholder.btnRetry.setVisibility(View.GONE);
            binding.placeholder.llNoInternet.setVisibility(View.GONE);
        }
        CommonParams params = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", session.getToken())
                .build();
        RestClient.getNewApiInterface().getCoursesWithTests(params.getMap())
                .enqueue(new ResponseResolver<ArrayList<Course>>(getActivity(), "Testing_CourseHasTest", params.toString()) {
                    @Override
                    public void failure(APIError error) {
                        // Skips view updates once the fragment is detached. A no-internet error
                        // shows its own panel, while other errors show the server message and a
                        // retry button.
                        if (isAdded()) {
                            binding.placeholder.llPlaceholder.setVisibility(View.VISIBLE);
                            if (error.isNoInternet()) {
                                binding.placeholder.llNoInternet.setVisibility(View.VISIBLE);
                            } else {
                                binding.placeholder.tvPlaceholder.setText(error.getMessage());
                                binding.placeholder.llNoInternet.setVisibility(View.GONE);
                                binding.placeholder.btnRetry.setText(getString(R.string.retry));
                                binding.placeholder.btnRetry.setVisibility(View.VISIBLE);
                            }
                            binding.placeholder.loadingAnimation.cancelAnimation();
                            binding.placeholder.loadingAnimation.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void success(ArrayList<Course> courseList) {
                        binding.placeholder.loadingAnimation.cancelAnimation();
                        binding.placeholder.loadingAnimation.setVisibility(View.GONE);
                        // An empty result prompts the user to join courses without clearing the
                        // list, so any courses already shown from cache stay in the adapter.
                        if (courseList.size() == 0) {
                            binding.placeholder.btnJoinCourses.setVisibility(View.VISIBLE);
                            binding.placeholder.tvJoinCourses.setText(com.valmerix.gatemech.R.string.join_new_courses);
                            binding.placeholder.llPlaceholder.setVisibility(View.VISIBLE);
                            binding.placeholder.tvPlaceholder.setText(com.valmerix.gatemech.R.string.join_new_course_message);
                        } else {
                            Gson gson = new Gson();
                            // Caches the list under the key that onCreateView's view model reads,
                            // so the next launch can show it before this request returns.
                            insertIntoDB("unAttempted_course_list", gson.toJson(courseList));
                            binding.placeholder.llPlaceholder.setVisibility(View.GONE);
                            courses.clear();
                            courses.addAll(courseList);
                            courseAdapter.notifyDataSetChanged();
                            ViewUtils.runLayoutAnimation(binding.rvCourses);
                        }
                    }
                });
    }

    /**
     * Package-private and final so RetryDialogListener can repeat the request with the same course
     * id. The callback opens a retry dialog on failure and switches the views on success.
     */
    final void loadUnAttemptedTests(String courseId) {
        CommonParams params = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", session.getToken())
                .add("courseId", courseId)
                .build();

        RestClient.getNewApiInterface().getUnAttemptedTestWithCourseId(params.getMap())
                .enqueue(new UnAttemptedTestsCallback(this, getActivity(),true, "Testing_UnAttemptedTestWithCourseId", params.toString(), courseId));
    }


    // --------------------------------------------------------------------------
    // ------------------------------ LIFE CYCLE --------------------------------
    // --------------------------------------------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = CourseTestsBinding.inflate(getLayoutInflater());
        RelativeLayout view = binding.getRoot();

        session = new UserSession(getActivity());
        if (getActivity() != null) {
            analytics = FirebaseAnalytics.getInstance(getActivity());
        }
        courses = new ArrayList<>();
        testsByTitle = new HashMap<>();
        session = new UserSession(getActivity());
        tests = new ArrayList<>();

        courseAdapter = new com.valmerix.adapter.CourseListAdapter2(getActivity(), courses);
        courseAdapter.setOnItemClickListener(this::onCourseClicked);
        binding.rvCourses.setAdapter(courseAdapter);
        ViewUtils.runLayoutAnimation(binding.rvCourses);
        binding.placeholder.btnJoinCourses.setOnClickListener(this::onJoinCourseClick);
        binding.placeholder.retryView.setOnClickListener(this::onRetryClick);

        // Cached courses from an earlier network load are published through this view model; null
        // or empty lists are ignored so they never clear what the network has shown.
        CourseListViewModel vm = new CourseListViewModel(getActivity());
        vm.loadData("unAttempted_course_list");
        vm.getCourseList().observe(getActivity(), new Observer<ArrayList<Course>>() {
            @Override
            public void onChanged(ArrayList<Course> courseList) {
                if (courseList == null || courseList.size() == 0)
                    return;
                courses.clear();
                courses.addAll(courseList);
                courseAdapter.notifyDataSetChanged();
                ViewUtils.runLayoutAnimation(binding.rvCourses);
            }
        });

        // Load courses from the network.
        loadCoursesWithTests();

        // Show banner ad
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Missing preferences default to "0", which is non-empty, so the banner is hidden only
        // when a value was stored empty, no user data exists or ads are disabled for the user.
        String catId = preferences.getString("catId", "0");
        String catName = preferences.getString("catName", "0");
        if (TextUtils.isEmpty(catId) || TextUtils.isEmpty(catName) || session.getUserData() == null || session.getUserData().isAdDisabled())
            binding.adBanner.llAdBanner.setVisibility(View.GONE);
        else {
            binding.adBanner.llAdBanner.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(catName))
                AppUtils.setupAdBanner(getActivity(),
                        binding.adBanner.adImage,
                        binding.adBanner.tvAdText,
                        binding.adBanner.tvAdSubtext,
                        binding.adBanner.adDetails,
                        binding.adBanner.adHeader,
                        binding.adBanner.adCta,
                        binding.adBanner.adFooter,
                        catName);
            else {
                binding.adBanner.tvAdText.setText(com.valmerix.gatemech.R.string.all_that_you_need_to_study);
                binding.adBanner.tvAdSubtext.setText(com.valmerix.gatemech.R.string.all_tests_all_videos_all_notes);
            }
            // catId and catName are captured here, so later preference changes do not reach the
            // click until the view is created again.
            binding.adBanner.llAdBanner.setOnClickListener(v -> onAdClick(catId, catName, v));
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus is requested on every resume so the root view receives key events and onKey sees
        // the back key; without a view there is nothing to listen on.
        if (getView() == null) {
            return;
        }
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(this::onKey);
    }
}
