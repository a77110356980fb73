package com.valmerix.asynctask;

import android.app.Activity;
import android.content.ContentValues;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.valmerix.datamodels.CourseDetailsObject;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.GatemechContract;

import java.io.IOException;

import retrofit2.Response;

/**
 * Fetches the course page of each given course id in the background and keeps it in the courses
 * provider, so the course opens offline. A course that fails to load is skipped.
 */
public class CourseDownloadTask extends AsyncTask<String, Void, Integer> {

    private final Activity activity;
    private final String token;

    public CourseDownloadTask(Activity activity, String token) {
        this.activity = activity;
        this.token = token;
    }

    @Override
    protected Integer doInBackground(String... courseIds) {
        int saved = 0;
        for (String courseId : courseIds) {
            CommonParams params = new CommonParams.Builder().add("token", token).add("apiKey", "YOUR_API_KEY").add("courseId", courseId).build();
            try {
                Response<CourseDetailsObject> response = RestClient.getNewApiInterface().getCourseDetails(params.getMap()).execute();
                if (!response.isSuccessful() || response.body() == null)
                    continue;
                ContentValues values = new ContentValues();
                values.put("course_id", courseId);
                values.put("course_date", String.valueOf(System.currentTimeMillis()));
                values.put("course_string", new Gson().toJson(response.body()));
                activity.getContentResolver().insert(GatemechContract.Courses.COURSES_URI, values);
                saved++;
            } catch (IOException e) {
                // Offline: the course is fetched again on the next visit.
            }
        }
        return saved;
    }
}
