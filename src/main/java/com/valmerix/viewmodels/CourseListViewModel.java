package com.valmerix.viewmodels;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmerix.datamodels.Course;
import com.valmerix.sqlite.ContentPageContract;

import java.util.ArrayList;

/**
 * A course list kept offline under a list name (such as "enrolled_courses") in the content-page
 * provider's discuss_offline table, read back as LiveData.
 */
public class CourseListViewModel {

    private final Activity activity;
    private final MutableLiveData<ArrayList<Course>> courses = new MutableLiveData<>();

    public CourseListViewModel(Activity activity) {
        this.activity = activity;
    }

    public void loadCourses(String listName) {
        ArrayList<Course> list = null;
        Uri uri = Uri.withAppendedPath(ContentPageContract.DiscussOffline.DISCUSS_OFFLINE_URI, listName);
        Cursor cursor = activity.getContentResolver().query(uri, new String[]{"list_data"}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst())
                list = new Gson().fromJson(cursor.getString(0), new TypeToken<ArrayList<Course>>() {
                }.getType());
            cursor.close();
        }
        courses.setValue(list);
    }

    public LiveData<ArrayList<Course>> getCourses() {
        return courses;
    }
}
