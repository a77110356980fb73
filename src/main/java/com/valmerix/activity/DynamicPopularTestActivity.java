/*
 * Fills two lists from two separate requests that share one parameter set: popular dynamic tests
 * and the courses that have tests. The requests run side by side and either may finish first. Each
 * success sets only its own list's adapter. Both failures write into the one shared placeholder,
 * so if both fail the later message wins. A tapped test opens through CourseNavigator with its id
 * and course id, and a tapped course starts TestCourseActivity.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.adapter.CourseListAdapter2;
import com.valmerix.adapter.TestAdapter2;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.Test;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CourseNavigator;
import com.valmerix.util.UserSession;

import java.util.ArrayList;

/**
 * Dynamic tests: the ones other learners built most, and the user's courses to build one from
 * (a course opens its chapter picker, TestCourseActivity).
 */
public class DynamicPopularTestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_popular_test);
        setTitle(R.string.create_your_own_test);
        RecyclerView popular = findViewById(R.id.rvPopular);
        RecyclerView courses = findViewById(R.id.rvCourses);
        TextView placeholder = findViewById(R.id.tvPlaceholder);
        popular.setLayoutManager(new LinearLayoutManager(this));
        courses.setLayoutManager(new LinearLayoutManager(this));
        UserSession session = new UserSession(this);

        // Built once and read by both calls, so both send the same apiKey and session token.
        CommonParams params = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", session.getToken())
                .build();
        RestClient.getNewApiInterface().getPopularDynamicTests(params.getMap()).enqueue(new ResponseResolver<ArrayList<Test>>(this, "DynamicTest_Popular", params.toString()) {
            @Override
            public void success(ArrayList<Test> tests) {
                // The click handler reads the test at the adapter position from this same list, so
                // the list must stay the one the adapter shows. The two boolean flags go to
                // TestAdapter2 as they stand.
                popular.setAdapter(new TestAdapter2(DynamicPopularTestActivity.this, tests, true, false, (v, position) ->
                        CourseNavigator.openTest(DynamicPopularTestActivity.this, tests.get(position).getId(), "", tests.get(position).getCourseId())));
            }

            @Override
            public void failure(APIError error) {
                // Only sets the text; the popular list keeps no adapter, and the courses request
                // is not affected.
                placeholder.setText(error.getMessage());
            }
        });
        RestClient.getNewApiInterface().getCoursesWithTests(params.getMap()).enqueue(new ResponseResolver<ArrayList<Course>>(this, "Testing_CourseHasTest", params.toString()) {
            @Override
            public void success(ArrayList<Course> list) {
                CourseListAdapter2 adapter = new CourseListAdapter2(DynamicPopularTestActivity.this, list);
                // The course id and title are read at the tapped position and sent as the courseId
                // and name extras.
                adapter.setOnItemClickListener(position -> startActivity(new Intent(DynamicPopularTestActivity.this, TestCourseActivity.class)
                        .putExtra("courseId", list.get(position).getCourseId())
                        .putExtra("name", list.get(position).getTitle())));
                courses.setAdapter(adapter);
            }

            @Override
            public void failure(APIError error) {
                placeholder.setText(error.getMessage());
            }
        });
    }
}
