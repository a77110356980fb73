package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One document or video. enabled is set by the screens for display.
 */
public class Content {

    /**
     * conId is a long; an absent key leaves 0.
     */
    @Expose
    @SerializedName("conId")
    private long conId;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("title")
    private String title;

    // Local state set by the app, not part of the server reply.
    private boolean enabled;

    public long getConId() {
        return conId;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    // The page itself: a document's text (HTML) or a video's link.
    @Expose
    @SerializedName("body")
    private String body;
    /**
     * body and link are null when the reply omits them.
     */
    @Expose
    @SerializedName("link")
    private String link;

    public String getBody() {
        return body;
    }

    public String getLink() {
        return link;
    }
}
