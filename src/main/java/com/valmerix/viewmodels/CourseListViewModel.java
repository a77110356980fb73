package com.valmerix.viewmodels;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.Feed;
import com.valmerix.sqlite.ContentPageContract;

import java.util.ArrayList;

/**
 * Reads the offline copies of lists (rows list_name, list_data of the discuss-offline cache), so
 * a screen shows its last lists before the server answers.
 */
public class CourseListViewModel {
    private final Activity activity;
    private final MutableLiveData<ArrayList<Course>> courseList = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<Content>> recentlyViewed = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<Feed>> listData = new MutableLiveData<>();

    public CourseListViewModel(Activity activity) {
        this.activity = activity;
    }

    /**
     * Loads the cached list of that name, when there is one: "recently_viewed" holds content,
     * the "*_data_list" lists feed items (an empty one when nothing is cached), the others courses.
     */
    public void loadData(String listName) {
        // readList returns null both when no row exists and when the provider is missing, so both
        // cases take the early return. LiveData.setValue must run on the main thread, so loadData
        // must be called from there too.
        String json = readList(listName);
        if (json == null) {
            // A feed list is always given, empty when nothing is cached: its screens load from
            // the server when it arrives.
            if (listName.endsWith("_data_list"))
                listData.setValue(new ArrayList<>());
            // A course or recently viewed list that has no cache keeps its earlier value, or none,
            // and its observers hear nothing.
            return;
        }
        // Every name other than "recently_viewed" and "*_data_list" is parsed as courses, so a new
        // kind of list needs its own branch here.
        if (listName.equals("recently_viewed")) {
            recentlyViewed.setValue(new Gson().fromJson(json, new TypeToken<ArrayList<Content>>() {
            }.getType()));
        } else if (listName.endsWith("_data_list")) {
            listData.setValue(new Gson().fromJson(json, new TypeToken<ArrayList<Feed>>() {
            }.getType()));
        } else {
            courseList.setValue(new Gson().fromJson(json, new TypeToken<ArrayList<Course>>() {
            }.getType()));
        }
    }

    public LiveData<ArrayList<Course>> getCourseList() {
        return courseList;
    }

    public LiveData<ArrayList<Content>> getRecentlyViewed() {
        return recentlyViewed;
    }

    public LiveData<ArrayList<Feed>> getListData() {
        return listData;
    }

    private String readList(String listName) {
        Uri uri = Uri.withAppendedPath(ContentPageContract.DiscussOffline.DISCUSS_OFFLINE_URI, listName);
        // Only the first row's list_data column is read. The try-with-resources block closes the
        // cursor on every path, the early return included.
        try (Cursor cursor = activity.getContentResolver().query(uri, new String[]{"list_data"}, null, null, null)) {
            // query may return null, and an empty cursor also means there is no offline copy.
            if (cursor != null && cursor.moveToFirst())
                return cursor.getString(0);
        } catch (IllegalArgumentException e) {
            // No cache provider: no offline copy.
        }
        return null;
    }
}
