/*
 * Gson model for one user entry with an id, name, image and points, each read from the JSON key of
 * the same name. It has no setters or constructors, so only deserialization sets the fields.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One user in the recommended (popular) people list.
 */
public class ChatList {

    @Expose
    @SerializedName("userId")
    private String userId;

    public String getUserId() {
        return userId;
    }

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("image")
    private String image;

    /**
     * points stays 0 when the key is missing.
     */
    @Expose
    @SerializedName("points")
    private int points;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public int getPoints() {
        return points;
    }
}
