package com.valmerix.datamodels;

import com.google.gson.annotations.a_2;
import com.google.gson.annotations.c;

/**
 * Result of a device-limit check as parsed from JSON; the fields hold whatever the response gave
 * and are 0, false or null when absent.
 */
public class DeviceLimit {

    @a_2
    @c("disableForMinutes")
    private int disableForMinutes;

    @a_2
    @c("isAllowed")
    private boolean isAllowed;

    @a_2
    @c("message")
    private String message;

    public int getDisableForMinutes() {
        return disableForMinutes;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The getter keeps the JSON name, which yields the doubled "Is" prefix; renaming it changes
     * the accessor name callers use.
     */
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
