/*
 * Gson-mapped, read-only record of one forum post. It holds two String ids, the title and post
 * text, the author's id, name and image, a time string, and the vote and answer figures. Because
 * the ids are text, a missing key yields null.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One forum post (question or answer).
 */
public class ForumPost {

    /**
     * Fields and getters are declared in mixed order, which has no effect, since Gson matches each
     * field by its SerializedName key, not by position.
     */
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

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("post")
    private String post;

    @Expose
    @SerializedName("userId")
    private String userId;

    @Expose
    @SerializedName("userName")
    private String userName;

    @Expose
    @SerializedName("userImage")
    private String userImage;

    @Expose
    @SerializedName("time")
    private String time;

    /**
     * upvotes and answerCount are ints that fall back to 0, and upvoted falls back to false, when
     * the JSON omits them; nothing here keeps upvoted and upvotes consistent with each other.
     */
    @Expose
    @SerializedName("upvotes")
    private int upvotes;

    @Expose
    @SerializedName("upvoted")
    private boolean upvoted;

    @Expose
    @SerializedName("answerCount")
    private int answerCount;

    public String getTitle() {
        return title;
    }

    public String getPost() {
        return post;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getTime() {
        return time;
    }

    public int getUpvotes() {
        return upvotes;
    }

    public boolean isUpvoted() {
        return upvoted;
    }

    public int getAnswerCount() {
        return answerCount;
    }
}
