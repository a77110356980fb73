/*
 * Holds one user's profile as read from JSON, with String fields copied as sent and two primitive
 * flags for follow state. Gson fills the @Expose fields by their @SerializedName keys, and the
 * accessors copy values in and out with no checks, so any field can be null except the two flags.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Person implements Serializable {

    /**
     * userId is a String here, unlike the int user ids in PackageDetails, so the two cannot be
     * compared without conversion.
     */
    @Expose
    @SerializedName("userId")
    private String userId;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("city")
    private String city;
    @Expose
    @SerializedName("institution")
    private String institution;
    @Expose
    @SerializedName("level")
    private String level;
    @Expose
    @SerializedName("levelNew")
    private String levelNew;
    @Expose
    @SerializedName("designation")
    private String designation;
    /**
     * Both follow flags are primitive booleans, so a missing key leaves them false. isFollow and
     * isFollowing are independent fields, and nothing in this class keeps them in step.
     */
    @Expose
    @SerializedName("isFollow")
    private boolean isFollow;

    @Expose
    @SerializedName("isFollowing")
    private boolean isFollowing;

    public String getCity() {
        return city;
    }

    public String getDesignation() {
        return designation;
    }

    public String getImage() {
        return image;
    }

    public String getInstitution() {
        return institution;
    }

    // The level accessors are backed by levelNew.
    public String getLevel() {
        return levelNew;
    }

    public String getLevelNew() {
        return levelNew;
    }

    public String getName() {
        return name;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public boolean isFollowing() {
        return isFollowing;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setInstitution(String institution) {
        this.institution = institution;
    }

    public void setIsFollow(boolean follow) {
        isFollow = follow;
    }

    public void setIsFollowing(boolean following) {
        isFollowing = following;
    }

    public void setLevel(String level) {
        this.levelNew = level;
    }

    public void setLevelNew(String levelNew) {
        this.levelNew = levelNew;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
