package com.valmerix.viewmodels;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valmerix.datamodels.Feed;

import java.util.ArrayList;

/** Lists saved in the offline store, read for a screen to show before its server reply. */
public class CourseListViewModel {

    private final Activity activity;
    private final MutableLiveData<ArrayList<Feed>> listData = new MutableLiveData<>();

    public CourseListViewModel(Activity activity) {
        this.activity = activity;
    }

    // Added for profiles (issue 11).

    /** Reads the list saved under the name; getListData() gives it. */
    public void setListName(String listName) {
        listData.setValue(OfflineLists.read(activity, listName));
    }

    public void loadListData(String listName) {
        setListName(listName);
    }

    public LiveData<ArrayList<Feed>> getListData() {
        return listData;
    }
}
