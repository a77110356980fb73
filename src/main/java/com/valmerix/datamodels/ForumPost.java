package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One forum post (question or answer).
 */
public class ForumPost {

    @Expose
    @SerializedName("postId")
    private String postId;
    @Expose
    @SerializedName("rootPostId")
    private String rootPostId;

    public String getPostId() {
        return postId;
    }

    public String getRootPostId() {
        return rootPostId;
    }
}
