/*
 * Pairs two users' ids and names with a UserPointsData value for each. Gson reads and writes the
 * fields under the capitalised JSON keys given in @SerializedName rather than under the Java field
 * names.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommonPointsData {
    @Expose
    @SerializedName("LoginUserId")
    private String loginUserId;
    @Expose
    @SerializedName("MyName")
    private String myName;
    @Expose
    @SerializedName("MyUserPointsData")
    private UserPointsData myUserPointsData;
    @Expose
    @SerializedName("OtherUserId")
    private String otherUserId;
    @Expose
    @SerializedName("OtherUserPointsData")
    private UserPointsData otherUserPointsData;
    @Expose
    @SerializedName("OtherUsersName")
    private String otherUsersName;

    public String getLoginUserId() {
        return loginUserId;
    }

    public String getMyName() {
        return myName;
    }

    /**
     * Returns the stored object itself; it stays null if the JSON lacked the MyUserPointsData key.
     */
    public UserPointsData getMyUserPointsData() {
        return myUserPointsData;
    }

    public String getOtherUserId() {
        return otherUserId;
    }

    public UserPointsData getOtherUserPointsData() {
        return otherUserPointsData;
    }

    public String getOtherUsersName() {
        return otherUsersName;
    }

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public void setMyName(String myName) {
        this.myName = myName;
    }

    public void setMyUserPointsData(UserPointsData myUserPointsData) {
        this.myUserPointsData = myUserPointsData;
    }

    public void setOtherUserId(String otherUserId) {
        this.otherUserId = otherUserId;
    }

    public void setOtherUserPointsData(UserPointsData otherUserPointsData) {
        this.otherUserPointsData = otherUserPointsData;
    }

    public void setOtherUsersName(String otherUsersName) {
        this.otherUsersName = otherUsersName;
    }
}
