/*
 * Gson wrapper for a feed page; getFeedList returns null, not an empty list, when the reply has no
 * feedList key.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A page of feed items.
 */
public class HomeFeedResponse {

    @Expose
    @SerializedName("feedList")
    private ArrayList<Feed> feedList;

    public ArrayList<Feed> getFeedList() {
        return feedList;
    }
}
