package com.valmerix.viewmodels;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmerix.datamodels.Course;
import com.valmerix.sqlite.ContentPageContract;

import java.util.ArrayList;

/** A course list kept in the offline cache (discuss_offline/<list name>), such as enrolled_courses. */
public class CourseListViewModel {

    private final Context context;
    private final MutableLiveData<ArrayList<Course>> courses = new MutableLiveData<>();

    public CourseListViewModel(Context context) {
        this.context = context;
    }

    /** Reads the cached list of that name; nothing cached gives an empty list. */
    public void loadCourses(String listName) {
        ArrayList<Course> list = new ArrayList<>();
        Uri uri = Uri.withAppendedPath(ContentPageContract.DiscussOffline.DISCUSS_OFFLINE_URI, listName);
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                ArrayList<Course> cached = new Gson().fromJson(cursor.getString(cursor.getColumnIndexOrThrow("list_data")),
                        new TypeToken<ArrayList<Course>>() {}.getType());
                if (cached != null)
                    list.addAll(cached);
            }
        }
        courses.setValue(list);
    }

    public LiveData<ArrayList<Course>> getCourses() {
        return courses;
    }
}
