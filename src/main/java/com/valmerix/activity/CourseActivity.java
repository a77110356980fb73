/*
 * Runs the course page for the courseId extra. onCreate binds the layout, shows any copy of the
 * course kept in the courses provider, and always asks GetCourseDetails again, playing the loading
 * animation only when nothing was cached. The reply goes to CourseDetailsResolver, which receives
 * this activity, so non-private members such as binding, courseDetails, enrolled, bindCourse and
 * saveCourseToDb are reachable from it. Joining, leaving, swipe-to-refresh and a test_attempted
 * broadcast all end in fetchCourseDetails without the animation. A sub-course's contents open as a
 * fragment over the page on the back stack, and Back closes that fragment before leaving the page.
 */
package com.valmerix.activity;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.valmerix.adapter.CourseAdapter;
import com.valmerix.databinding.ActivityCourseBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseContentList;
import com.valmerix.datamodels.CourseDetailsObject;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.fragment.CourseContentFragment;
import com.valmerix.fragment.SubCourseFragment;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.GatemechContract;
import com.valmerix.util.CourseNavigator;
import com.valmerix.util.UserSession;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The course page of the extra courseId: its details, enrolled count and rating, contents,
 * sub-courses and related courses; join or leave, raise a demand for missing material, search in
 * the course. The last reply is kept in the courses provider and shown first on the next visit.
 */
public class CourseActivity extends AppCompatActivity implements View.OnClickListener {

    ActivityCourseBinding binding;
    FirebaseAnalytics analytics;
    /**
     * The raise-demand dialog, replaced each time the dialog is opened.
     */
    AlertDialog activeDialog;
    int defaultIndex = 1;
    View placeholderLayout, noInternetLayout, scrollContainer, leaveCourseCard;
    LottieAnimationView loadingView;
    SwipeRefreshLayout swipeRefresh;
    TextView enrolledUsersView, ratingText, placeholderText;
    Button okButton;
    /**
     * Locale-aware integer format; for example, 12345 shows as 12,345 in English locales.
     */
    final NumberFormat countFormat = NumberFormat.getIntegerInstance();
    /**
     * One decimal place with half-even rounding: 4 gives 4.0 and 3.75 gives 3.8.
     */
    final DecimalFormat ratingFormat = new DecimalFormat("0.0");
    final Gson gson = new Gson();
    /**
     * Must be set before showCourseContents, openSubCourse or Back run, since they read its bundle
     * id, category or title.
     */
    Course courseDetails;
    /**
     * The full reply, kept for openSubCourse, which filters its content list by sub-course id.
     */
    CourseDetailsObject courseDetailsObject;
    /**
     * The list handed to the related-courses adapter; loadRelatedCourses refills it in place.
     */
    final ArrayList<Course> relatedCourses = new ArrayList<>();
    UserSession userSession;
    long viewedContentId;
    String attemptedTestId;
    /**
     * Decides which of the join and leave cards bindCourse shows; at start it is taken from the
     * cached details.
     */
    boolean enrolled;
    private String courseId;
    /** A test of the course was just attempted: mark it once the course reloads. */
    private final BroadcastReceiver testAttemptedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The id is stored first and a quiet reload follows, with no animation and no message,
            // so the id is in place whenever the reply is handled.
            attemptedTestId = intent.getStringExtra("AttemptedTestID");
            fetchCourseDetails(false, "");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCourseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        analytics = FirebaseAnalytics.getInstance(this);
        userSession = UserSession.getInstance(this);
        courseId = getIntent().getStringExtra("courseId");

        placeholderLayout = findViewById(R.id.rlCoursePlaceholder);
        noInternetLayout = findViewById(R.id.llCourseNoInternet);
        placeholderText = findViewById(R.id.tvCoursePlaceholder);
        okButton = findViewById(R.id.btnCourseRetry);
        loadingView = findViewById(R.id.courseLoadingAnimation);
        scrollContainer = binding.mScroll;
        swipeRefresh = binding.mSwipeRefreshLayout;
        enrolledUsersView = binding.tvEnrolledUsers;
        ratingText = binding.tvRating;
        leaveCourseCard = binding.cvLeaveCourse;

        binding.rvSubCourses.setLayoutManager(new LinearLayoutManager(this));
        binding.rvRelatedCourses.setLayoutManager(new LinearLayoutManager(this));
        // Each row opens its course through CourseNavigator, reading relatedCourses at the tapped
        // position at tap time.
        binding.rvRelatedCourses.setAdapter(new CourseAdapter(this, false, relatedCourses, (view, position) -> CourseNavigator.openCourse(this, relatedCourses.get(position).getCourseId())));
        binding.cvEnrollNow.setOnClickListener(this);
        binding.cvLeaveCourse.setOnClickListener(this);
        binding.cvRaiseDemand.setOnClickListener(this);
        binding.cvSearchCourse.setOnClickListener(this);
        // Pull-to-refresh reloads without the full-screen animation, since the refresh indicator
        // is already showing.
        swipeRefresh.setOnRefreshListener(() -> fetchCourseDetails(false, ""));
        // Registered for the activity's whole life and paired with the unregister call in
        // onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(testAttemptedReceiver, new IntentFilter("test_attempted"));

        CourseDetailsObject saved = readCourseFromDb();
        // A cached row without course details is not displayed, yet it still counts as present for
        // the animation choice below, so that case loads with neither cached content nor the
        // animation.
        if (saved != null && saved.getCourseDetails() != null) {
            courseDetailsObject = saved;
            // Set before showCourseContents, which reads courseDetails for the bundle id.
            courseDetails = saved.getCourseDetails();
            enrolled = courseDetails.getIsEnrolled();
            bindCourse(courseDetails);
            showCourseContents(saved.getCourseContentList(), courseDetails.getCatId(), courseDetails.getCatName(), courseDetails.getTitle());
            showSubCourses(saved.getSubCourses());
        }
        // Always refreshes from the server; the animation runs only when nothing was cached, as on
        // a first visit.
        fetchCourseDetails(saved == null, "");
    }

    void fetchCourseDetails(boolean showProgress, String message) {
        if (showProgress) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.playAnimation();
        }
        // A non-empty message shows the placeholder with that text, and an empty one hides it;
        // every caller in this class passes an empty message.
        placeholderLayout.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        placeholderText.setText(message);
        okButton.setVisibility(View.GONE);
        CommonParams params = new CommonParams.Builder().add("token", userSession.getToken()).add("apiKey", "YOUR_API_KEY").add("courseId", courseId).build();
        // CourseDetailsResolver receives the activity and the showProgress flag for handling the
        // reply.
        RestClient.getNewApiInterface().getCourseDetails(params.getMap()).enqueue(new CourseDetailsResolver(this, this, "GetCourseDetails", params.toString(), showProgress));
    }

    /** The other courses of the course's category, this one left out. */
    void loadRelatedCourses(String title, String catName, String catId) {
        CommonParams params = new CommonParams.Builder().add("token", userSession.getToken()).add("apiKey", "YOUR_API_KEY").add("CategoryIds", catId).build();
        RestClient.getNewApiInterface().getCategoriesCoursesList(params.getMap()).enqueue(new ResponseResolver<ArrayList<Course>>(this, "GetCategoriesCoursesList", params.toString()) {
            @Override
            public void success(ArrayList<Course> list) {
                relatedCourses.clear();
                // Matches by title, not by id, so every course with this title is dropped. The
                // list is emptied first so that reloads do not stack rows.
                for (Course course : list)
                    if (!course.getTitle().equals(title))
                        relatedCourses.add(course);
                binding.rvRelatedCourses.getAdapter().notifyDataSetChanged();
                // The section is hidden when the filter leaves nothing, and also on failure.
                binding.llRelatedCourses.setVisibility(relatedCourses.isEmpty() ? View.GONE : View.VISIBLE);
            }

            @Override
            public void failure(APIError error) {
                binding.llRelatedCourses.setVisibility(View.GONE);
            }
        });
    }

    /** Keeps the reply as the course's row in the courses provider, replacing an older one. */
    void saveCourseToDb(CourseDetailsObject details) {
        ContentValues values = new ContentValues();
        values.put("course_id", courseId);
        // The save time in epoch milliseconds, stored as text like the other columns.
        values.put("course_date", String.valueOf(System.currentTimeMillis()));
        values.put("course_string", gson.toJson(details));
        Uri uri = Uri.withAppendedPath(GatemechContract.Courses.COURSES_URI, courseId);
        // Tries the course's own row URI first; a zero update count is the only case that inserts.
        if (getContentResolver().update(uri, values, null, null) == 0)
            getContentResolver().insert(GatemechContract.Courses.COURSES_URI, values);
    }

    private CourseDetailsObject readCourseFromDb() {
        // With no courseId extra there is nothing to look up, so onCreate takes the path it uses
        // when nothing is cached.
        if (courseId == null)
            return null;
        Uri uri = Uri.withAppendedPath(GatemechContract.Courses.COURSES_URI, courseId);
        Cursor cursor = getContentResolver().query(uri, new String[]{"course_string"}, null, null, null);
        if (cursor == null)
            return null;
        // Only the first row is read, and an empty cursor gives null.
        CourseDetailsObject saved = cursor.moveToFirst() ? gson.fromJson(cursor.getString(0), CourseDetailsObject.class) : null;
        cursor.close();
        return saved;
    }

    void bindCourse(Course details) {
        binding.tvTitle.setText(details.getTitle());
        binding.tvCourseTitle.setText(details.getTitle());
        binding.tvCourseTypeTag.setText(details.getCatName());
        binding.tvDescription.setText(details.getAbout());
        // Exactly one of the join and leave cards shows, chosen by enrolled.
        binding.cvEnrollNow.setVisibility(enrolled ? View.GONE : View.VISIBLE);
        leaveCourseCard.setVisibility(enrolled ? View.VISIBLE : View.GONE);
    }

    void showCourseContents(List<CourseContentList> contents, String catId, String catName, String title) {
        // Null contents count as 0 and go to the fragment as an empty JSON array.
        binding.tvCourseContents.setText(getString(R.string.course_contents_count, contents == null ? 0 : contents.size()));
        // Committed at once and without the state-loss check, so it can run after
        // onSaveInstanceState, such as when a reply arrives late, without IllegalStateException.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flCourseContents, CourseContentFragment.newInstance(gson.toJson(contents == null ? new ArrayList<>() : contents), courseId, courseId, catId, catName, title, courseDetails.getBundleId(), false))
                .commitNowAllowingStateLoss();
    }

    void showSubCourses(ArrayList<Course> subCourses) {
        ArrayList<Course> list = subCourses == null ? new ArrayList<>() : subCourses;
        // Builds a new adapter on each call, and a tap opens the sub-course at that position in
        // this call's list.
        binding.rvSubCourses.setAdapter(new CourseAdapter(this, false, list, (view, position) -> openSubCourse(list.get(position))));
    }

    /** The sub-course page over the course page: the sub-course's own contents. */
    private void openSubCourse(Course subCourse) {
        // Keeps only the contents whose sub-course id equals the tapped course's id; this needs
        // courseDetailsObject and courseDetails to be set already.
        ArrayList<CourseContentList> contents = new ArrayList<>();
        if (courseDetailsObject.getCourseContentList() != null)
            for (CourseContentList content : courseDetailsObject.getCourseContentList())
                if (subCourse.getCourseId().equals(content.getSubCourseId()))
                    contents.add(content);
        binding.tvTitle.setText(subCourse.getTitle());
        findViewById(R.id.flSubCourse).setVisibility(View.VISIBLE);
        // Added to the back stack as sub_course so onBackPressed can pop it. The sub-course gets
        // the enrolled flag and an empty JSON list of further sub-courses.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flSubCourse, SubCourseFragment.newInstance(gson.toJson(contents), gson.toJson(new ArrayList<Course>()), enrolled, subCourse.getCourseId(), courseId, courseDetails.getCatId(), courseDetails.getCatName(), subCourse.getTitle(), courseDetails.getBundleId(), false))
                .addToBackStack("sub_course")
                .commit();
    }

    @Override
    protected void onDestroy() {
        // Stops LocalBroadcastManager from calling into, and holding on to, this activity once it
        // is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(testAttemptedReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Any back-stack entry, here a sub-course, is closed first; its container is hidden and
        // the course title that openSubCourse replaced is restored.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            findViewById(R.id.flSubCourse).setVisibility(View.GONE);
            binding.tvTitle.setText(courseDetails.getTitle());
        } else {
            super.onBackPressed();
        }
    }

    void saveDemand2(String topic, int type) {
        // Sends the topic and type together with this course's id; both success and failure
        // messages show as toasts.
        CommonParams params = new CommonParams.Builder().add("token", userSession.getToken()).add("apiKey", "YOUR_API_KEY").add("courseId", courseId).add("topic", topic).add("type", type).build();
        RestClient.getNewApiInterface().saveDemand2(params.getMap()).enqueue(new ResponseResolver<StatusMessage>(this, "SaveDemand2", params.toString()) {
            @Override
            public void success(StatusMessage data) {
                Toast.makeText(CourseActivity.this, data.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void failure(APIError error) {
                Toast.makeText(CourseActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setEnrolment(boolean join) {
        CommonParams.Builder builder = new CommonParams.Builder().add("token", userSession.getToken()).add("apiKey", "YOUR_API_KEY");
        // Joining uses the multi-course endpoint with a one-item comma list holding just this id,
        // while leaving sends courseId.
        CommonParams params = join ? builder.add("CourseIdListCommaSeprated", courseId).build() : builder.add("courseId", courseId).build();
        ResponseResolver<StatusMessage> resolver = new ResponseResolver<StatusMessage>(this, join ? "EnrollMultipleCourses" : "LeaveCourse", params.toString()) {
            @Override
            public void success(StatusMessage data) {
                Toast.makeText(CourseActivity.this, data.getMessage(), Toast.LENGTH_SHORT).show();
                // A quiet reload follows, so the page is refetched after the change.
                fetchCourseDetails(false, "");
            }

            @Override
            public void failure(APIError error) {
                Toast.makeText(CourseActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        };
        if (join)
            RestClient.getNewApiInterface().enrollMultipleCourses(params.getMap()).enqueue(resolver);
        else
            RestClient.getNewApiInterface().leaveCourse(params.getMap()).enqueue(resolver);
    }

    private void openRaiseDemandDialog() {
        Bundle bundle = new Bundle();
        bundle.putString("courseId", courseId);
        // The same bundle holding courseId is logged on open and handed to
        // RaiseDemandDialogListener.
        analytics.logEvent("Raise_Demand_Open", bundle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_raise_demand, null);
        RadioGroup typeGroup = view.findViewById(R.id.rgDemandType);
        EditText topicInput = view.findViewById(R.id.etDemandTopic);
        activeDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.raise_demand)
                .setView(view)
                .setPositiveButton(R.string.submit, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        // Submit and Cancel get no listener above; the show listener receives the type group and
        // topic box once the dialog is showing.
        activeDialog.setOnShowListener(new RaiseDemandDialogListener(this, bundle, typeGroup, topicInput));
        activeDialog.show();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cvEnrollNow) {
            setEnrolment(true);
        } else if (id == R.id.cvLeaveCourse) {
            setEnrolment(false);
        } else if (id == R.id.cvRaiseDemand) {
            openRaiseDemandDialog();
        } else if (id == R.id.cvSearchCourse) {
            Intent intent = new Intent(this, SearchCourseActivity.class);
            intent.putExtra("courseId", courseId);
            // bundleId falls back to 0 while no course details are loaded.
            intent.putExtra("bundleId", courseDetails == null ? 0 : courseDetails.getBundleId());
            startActivity(intent);
        }
    }
}
