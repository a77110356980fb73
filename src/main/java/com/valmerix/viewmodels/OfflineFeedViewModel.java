/*
 * Loads one named feed list from the offline store into a single LiveData, which both getters hand
 * out.
 */
package com.valmerix.viewmodels;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valmerix.datamodels.Feed;

import java.util.ArrayList;

/** The saved copies of the profile's question lists, read from the offline store. */
public class OfflineFeedViewModel {

    private final Activity activity;
    private final MutableLiveData<ArrayList<Feed>> list = new MutableLiveData<>();

    public OfflineFeedViewModel(Activity activity) {
        this.activity = activity;
    }

    public void loadList(String listName) {
        // setValue must run on the main thread; read never returns null, so observers get an empty
        // list when nothing is saved.
        list.setValue(OfflineLists.read(activity, listName));
    }

    public LiveData<ArrayList<Feed>> getAskedQuestionList() {
        return list;
    }

    public LiveData<ArrayList<Feed>> getUpvotedQuestionList() {
        return list;
    }
}
