package com.valmerix.util;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** The local reminders that the server sends for the user's category, in order. */
public class OfflineNotificationObject {

    @SerializedName("offlineNotifications")
    @Expose
    private ArrayList<OfflineNotification> offlineNotifications = new ArrayList<>();

    public ArrayList<OfflineNotification> getOfflineNotifications() {
        return offlineNotifications;
    }

    public void setOfflineNotifications(ArrayList<OfflineNotification> offlineNotifications) {
        // Stores the given list itself.
        this.offlineNotifications = offlineNotifications;
    }
}
