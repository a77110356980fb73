/*
 * Carries a device-limit reply made of an allowed flag, a message and a minute count, each mapped
 * from the JSON key of the same name, with plain getters and setters that do no checks.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceLimit {

    /**
     * Stays 0 when the reply lacks this key, which reads the same as an explicit zero.
     */
    @Expose
    @SerializedName("disableForMinutes")
    private int disableForMinutes;

    @Expose
    @SerializedName("isAllowed")
    private boolean isAllowed;

    @Expose
    @SerializedName("message")
    private String message;

    public int getDisableForMinutes() {
        return disableForMinutes;
    }

    public String getMessage() {
        return message;
    }

    public boolean isIsAllowed() {
        return isAllowed;
    }

    public void setDisableForMinutes(int disableForMinutes) {
        this.disableForMinutes = disableForMinutes;
    }

    public void setIsAllowed(boolean isAllowed) {
        this.isAllowed = isAllowed;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
