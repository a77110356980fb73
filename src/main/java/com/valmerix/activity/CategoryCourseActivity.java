/*
 * Shows the courses of one category in a vertical list. onCreate reads the category id and name
 * from the intent, builds the list over the courses field and starts loadCourses. loadCourses
 * sends the token and category id to GetCategoriesCoursesList. A reply refills the list in place
 * and shows or hides an empty-state message naming the category, while a failure offers a retry
 * dialog that runs the same request again.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.adapter.CourseAdapter;
import com.valmerix.commondialog.CommonDialog2;
import com.valmerix.datamodels.Course;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CourseNavigator;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSession;

import java.util.ArrayList;

/**
 * All courses of one category (extras catId, catName); a tap opens the course.
 */
public class CategoryCourseActivity extends BaseActivity {
    /**
     * Handed to the adapter below, so replies refill this same list object rather than replacing
     * it.
     */
    private final ArrayList<Course> courses = new ArrayList<>();
    private CourseAdapter courseAdapter;
    private ProgressWheel progressWheel;
    private LinearLayout emptyLayout;
    private TextView emptyText;
    private String catId;
    private String catName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_course);
        catId = getIntent().getStringExtra("catId");
        // A missing catName extra prints as the word null in both the title and the empty message,
        // because %s formats null that way.
        catName = getIntent().getStringExtra("catName");
        ((TextView) findViewById(R.id.tvTitle)).setText(String.format("All %s Courses", catName));
        progressWheel = findViewById(R.id.progress_wheel);
        emptyLayout = findViewById(R.id.llEmptyView);
        emptyText = findViewById(R.id.tvEmptyView);
        RecyclerView list = findViewById(R.id.rvCourses);
        list.setLayoutManager(new LinearLayoutManager(this));
        courseAdapter = new CourseAdapter(this, false, courses, (v, position) -> {
            // Ignores positions outside the current list, such as -1.
            if (position > -1 && position < courses.size())
                CourseNavigator.openCourse(this, courses.get(position).getCourseId());
        });
        list.setAdapter(courseAdapter);
        loadCourses();
    }

    private void loadCourses() {
        // Shown again at every request, retries included; both callbacks hide it.
        progressWheel.setVisibility(View.VISIBLE);
        CommonParams commonParams = new CommonParams.Builder().add("token", new UserSession(this).getToken()).add("apiKey", "YOUR_API_KEY").add("CategoryIds", catId).build();
        RestClient.getNewApiInterface().getCategoriesCoursesList(commonParams.getMap()).enqueue(new ResponseResolver<ArrayList<Course>>(this, "GetCategoriesCoursesList", commonParams.toString()) {
            @Override
            public void success(ArrayList<Course> list) {
                progressWheel.hide();
                // Cleared before adding so that repeated loads, such as after a retry, never stack
                // duplicate rows.
                courses.clear();
                courses.addAll(list);
                courseAdapter.notifyDataSetChanged();
                // The empty view appears only when the reply has no courses, and it is hidden
                // again as soon as a later reply has some.
                if (list.isEmpty()) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyText.setText(getString(R.string.courses_not_added_yet, catName));
                } else
                    emptyLayout.setVisibility(View.GONE);
            }

            @Override
            public void failure(APIError error) {
                progressWheel.hide();
                // Retry repeats loadCourses with the same catId; Cancel leaves the list as it was,
                // which is still empty after a first failed load.
                CommonDialog2.getInstance(CategoryCourseActivity.this).showDialog("Error", error.getMessage(), getString(R.string.retry), getString(R.string.cancel), false, new CommonDialog2.CommonDialogListener() {
                    @Override
                    public void onPositiveClick() {
                        loadCourses();
                    }

                    @Override
                    public void onNegativeClick() {
                    }
                });
            }
        });
    }
}
