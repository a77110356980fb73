/*
 * Shows one study package. The bundleId extra is sent to getPackageDetails. On success the package
 * title fills both the screen title and a text view, the description fills its own view, and each
 * returned course is turned into a Course in the list shared with CourseAdapter, which is then
 * refreshed. A failure shows the error message in the description view.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.adapter.CourseAdapter;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.PackageDetails;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CourseNavigator;
import com.valmerix.util.UserSession;

import java.util.ArrayList;

/** A study package (extra bundleId): its title, description and courses, each opening its page. */
public class PackageActivity extends AppCompatActivity {

    /**
     * Created once and shared with the adapter, so it is refilled in place and the adapter is
     * notified afterwards.
     */
    private final ArrayList<Course> courses = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package);
        TextView title = findViewById(R.id.tvPackageTitle);
        TextView description = findViewById(R.id.tvPackageDescription);
        RecyclerView list = findViewById(R.id.rvPackageCourses);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new CourseAdapter(this, true, courses, (view, position) -> CourseNavigator.openCourse(this, courses.get(position).getCourseId())));

        CommonParams params = new CommonParams.Builder().add("token", UserSession.getInstance(this).getToken()).add("apiKey", "YOUR_API_KEY")
                .add("bundleId", getIntent().getIntExtra("bundleId", 0)).build();
        RestClient.getNewApiInterface().getPackageDetails(params.getMap()).enqueue(new ResponseResolver<PackageDetails>(this, "GetPackageDetails", params.toString()) {
            @Override
            public void success(PackageDetails details) {
                setTitle(details.getTitle());
                title.setText(details.getTitle());
                description.setText(details.getDescription());
                // Clearing first stops courses from piling up if success runs again.
                courses.clear();
                for (PackageDetails.CoursesDetail course : details.getCoursesDetails())
                    courses.add(new Course(course.getTitle(), course.getImage(), String.valueOf(course.getCourseId()), course.getUserName(), course.getDocCount(), course.getVidCount(), course.getTestCount(), course.getUsersCount()));
                list.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void failure(APIError error) {
                description.setText(error.getMessage());
            }
        });
    }
}
