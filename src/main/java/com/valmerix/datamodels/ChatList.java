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
}
