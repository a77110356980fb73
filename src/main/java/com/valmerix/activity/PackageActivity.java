package com.valmerix.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.adapter.TopCoursesAdapter;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CourseNavigator;
import com.valmerix.util.UserSession;

import java.util.ArrayList;

/** A study package (extra "bundleId"): its title and the courses it holds. */
public class PackageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package);
        int bundleId = getIntent().getIntExtra("bundleId", 0);
        TextView tvTitle = findViewById(R.id.tvTitle);
        RecyclerView rvCourses = findViewById(R.id.rvCourses);
        rvCourses.setLayoutManager(new LinearLayoutManager(this));

        CommonParams params = new CommonParams.Builder()
                .add("token", new UserSession(this).getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("bundleid", bundleId)
                .build();
        RestClient.getNewApiInterface().getSubscriptionDetails(params.getMap())
                .enqueue(new ResponseResolver<SubscriptionPaymentData>(this, true, true, "GetSubscriptionDetails", params.toString()) {
                    @Override
                    public void success(SubscriptionPaymentData data) {
                        tvTitle.setText(data.getBundleTitle());
                        ArrayList<Course> courses = data.getBundleCourses() != null ? data.getBundleCourses() : new ArrayList<>();
                        rvCourses.setAdapter(new TopCoursesAdapter(PackageActivity.this, courses,
                                (view, position) -> CourseNavigator.openCourse(PackageActivity.this, courses.get(position).getCourseId())));
                    }

                    @Override
                    public void failure(APIError error) {
                        tvTitle.setText(R.string.something_went_wrong);
                    }
                });
    }
}
