/*
 * Shows, in a RecyclerView, the courses decoded from the recommended_course JSON extra and opens a
 * course through CourseNavigator when a row is tapped; a missing extra gives an empty list.
 */
package com.valmerix.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmerix.adapter.CourseAdapter;
import com.valmerix.datamodels.Course;
import com.valmerix.gatemech.R;
import com.valmerix.util.CourseNavigator;

import java.util.ArrayList;

/**
 * The courses recommended on the Learn tab (extra recommended_course, their JSON); a tap opens the
 * course page.
 */
public class RecommendedCourseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommended_course);
        setTitle(R.string.recommended_courses_title);
        // Gson returns null for a null string, which is what the absent extra yields, hence the
        // check below.
        ArrayList<Course> courses = new Gson().fromJson(getIntent().getStringExtra("recommended_course"),
                new TypeToken<ArrayList<Course>>() {
                }.getType());
        if (courses == null)
            courses = new ArrayList<>();
        // A separate copy is needed because courses is reassigned above and the click lambda may
        // only capture an effectively final variable; it looks up the tapped course by position.
        ArrayList<Course> list = courses;
        RecyclerView recyclerView = findViewById(R.id.rvRecommendedCourses);
        recyclerView.setAdapter(new CourseAdapter(this, true, list,
                (view, position) -> CourseNavigator.openCourse(this, list.get(position).getCourseId())));
    }
}
