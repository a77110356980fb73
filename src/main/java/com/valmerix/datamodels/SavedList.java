package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One item of the user's saved list: a content (type 1), course (2) or test (3).
 */
public class SavedList {

    @Expose
    @SerializedName("contentId")
    private String contentId;
    /**
     * Absent or null gives 0, which matches none of the three types.
     */
    @Expose
    @SerializedName("type")
    private int type;
    @Expose
    @SerializedName("title")
    private String title;

    public String getContentId() {
        return contentId;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }
}
