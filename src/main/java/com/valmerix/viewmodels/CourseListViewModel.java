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

/** A list of courses cached by name in the offline store, shown before the server answers. */
public class CourseListViewModel {

    private final Activity activity;
    private final MutableLiveData<ArrayList<Course>> courseList = new MutableLiveData<>();

    public CourseListViewModel(Activity activity) {
        this.activity = activity;
    }

    /** Reads the cached list of that name; nothing is posted when there is none. */
    public void loadList(String listName) {
        Uri uri = Uri.withAppendedPath(ContentPageContract.DiscussOffline.DISCUSS_OFFLINE_URI, listName);
        Cursor cursor = activity.getContentResolver().query(uri, new String[]{"list_data"}, null, null, null);
        if (cursor == null)
            return;
        if (cursor.moveToFirst())
            courseList.setValue(new Gson().fromJson(cursor.getString(0), new TypeToken<ArrayList<Course>>(){}.getType()));
        cursor.close();
    }

    public LiveData<ArrayList<Course>> getCourseList() {
        return courseList;
    }
}
