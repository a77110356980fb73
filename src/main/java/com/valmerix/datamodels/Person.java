package com.valmerix.datamodels;

import com.google.gson.annotations.a_2;
import com.google.gson.annotations.c;

import java.io.Serializable;

/**
 * Profile summary for one user. Every text field is a String and may be null when it has not been
 * set.
 */
public class Person implements Serializable {

    @a_2
    @c("userId")
    private String userId;
    @a_2
    @c("name")
    private String name;
    @a_2
    @c("image")
    private String image;
    @a_2
    @c("city")
    private String city;
    @a_2
    @c("institution")
    private String institution;
    /**
     * No accessor in this class reads or writes this field; getLevel and setLevel both go through
     * levelNew instead.
     */
    @a_2
    @c("level")
    private String level;
    @a_2
    @c("levelNew")
    private String levelNew;
    @a_2
    @c("designation")
    private String designation;
    /**
     * isFollow and isFollowing are separate flags, both false until set, and neither setter
     * changes the other.
     */
    @a_2
    @c("isFollow")
    private boolean isFollow;

    @a_2
    @c("isFollowing")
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

    /**
     * Writes levelNew, so setLevel and setLevelNew overwrite the same value and whichever runs
     * last wins.
     */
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
