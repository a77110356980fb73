/*
 * Gson-read record of one local reminder with read-only getters, compared by value so that
 * duplicates collapse in sets and maps.
 */
package com.valmerix.util;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * One local reminder: what it shows, the link it opens and when ("MM/dd/yyyy hh:mm:ss a").
 * Equal when every field is, so a list can drop repeats.
 */
public class OfflineNotification {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("img")
    @Expose
    private String img;
    @SerializedName("links")
    @Expose
    private String links;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("notificationTypeName")
    @Expose
    private String notificationTypeName;
    @SerializedName("time")
    @Expose
    private String time;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImg() {
        return img;
    }

    public String getLinks() {
        return links;
    }

    public String getType() {
        return type;
    }

    public String getNotificationTypeName() {
        return notificationTypeName;
    }

    public String getTime() {
        return time;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(o instanceof OfflineNotification))
            return false;
        OfflineNotification other = (OfflineNotification) o;
        // Objects.equals treats two null fields as equal, so two empty records match; time is
        // compared as text, not as a parsed instant.
        return Objects.equals(title, other.title) && Objects.equals(description, other.description)
                && Objects.equals(img, other.img) && Objects.equals(links, other.links)
                && Objects.equals(type, other.type) && Objects.equals(notificationTypeName, other.notificationTypeName)
                && Objects.equals(time, other.time);
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, so equal records give equal hash
        // codes.
        return Objects.hash(title, description, img, links, type, notificationTypeName, time);
    }
}
