package com.valmerix.asynctask;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.valmerix.constant.DateFormats;
import com.valmerix.datamodels.CourseDetailsObject;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.GatemechContract;

import java.util.Date;

/**
 * Keeps a local copy of courses: fetches each course's page and stores it in the courses provider
 * (course_id, course_date, course_string) in the shape CourseActivity reads back, so the course
 * page can open offline. getCourseDetails also answers guests, whom the guest home downloads for.
 */
public class CourseDownloadTask extends AsyncTask<String, Void, Void> {
    private final Context context;
    private final String token;
    /** Today, formatted here on the caller's thread: the shared DateFormats are not thread-safe. */
    private final String date = DateFormats.DATE_FORMAT.format(new Date());

    public CourseDownloadTask(Context context, String token) {
        this.context = context.getApplicationContext();
        this.token = token;
    }

    @Override
    protected Void doInBackground(String... courseIds) {
        for (String courseId : courseIds) {
            try {
                CommonParams params = new CommonParams.Builder()
                        .add("token", token)
                        .add("apiKey", "YOUR_API_KEY")
                        .add("courseId", courseId)
                        .build();
                CourseDetailsObject details = RestClient.getNewApiInterface()
                        .getCourseDetails(params.getMap()).execute().body();
                if (details == null)
                    continue;
                ContentValues values = new ContentValues();
                values.put("course_id", courseId);
                values.put("course_date", date);
                values.put("course_string", new Gson().toJson(details));
                context.getContentResolver().insert(GatemechContract.Courses.COURSES_URI, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
