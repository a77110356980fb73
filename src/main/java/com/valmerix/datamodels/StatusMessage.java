package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Plain status reply used by many API calls: a status code (200 on success), a message and,
 * depending on the call, a link, a forum id or a blocked flag.
 */
public class StatusMessage {

    /**
     * 0 when the key is absent, so a reply without it never equals the 200 of success.
     */
    @Expose
    @SerializedName("status")
    private int status;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("isBlocked")
    private boolean isBlocked;
    @Expose
    @SerializedName("forumId")
    private String forumId;
    @Expose
    @SerializedName("headerText")
    private String headerText;
    /**
     * 0 when absent. It is an int, unlike forumId, which is a String.
     */
    @Expose
    @SerializedName("alreadyAnsweredId")
    private int alreadyAnsweredId;

    public int getAlreadyAnsweredId() {
        return alreadyAnsweredId;
    }

    public String getForumId() {
        return forumId;
    }

    public String getHeaderText() {
        return headerText;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public boolean isBlocked() {
        return isBlocked;
    }
}
