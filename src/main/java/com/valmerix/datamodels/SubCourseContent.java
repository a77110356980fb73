/*
 * Gson model of a content id, a type string and a title read from JSON; conId is a long, so an
 * absent key reads as 0 rather than null.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One document or video in a search result.
 */
public class SubCourseContent {

    @Expose
    @SerializedName("conId")
    private long conId;
    @Expose
    @SerializedName("type")
    private String type;

    public long getConId() {
        return conId;
    }

    public String getType() {
        return type;
    }

    @Expose
    @SerializedName("title")
    private String title;

    public String getTitle() {
        return title;
    }
}
