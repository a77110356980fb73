/*
 * Gson model of one leaderboard entry in which id, name, image, rank and score are all strings;
 * unlike most models here, every field also has a setter, so an entry can be built or changed
 * after parsing.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of a test leaderboard.
 */
public class TopScorer {

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("image")
    private String image;
    /**
     * rank and score are strings, so sorting them as text would put "10" before "9"; this class
     * does no ordering of its own.
     */
    @Expose
    @SerializedName("rank")
    private String rank;
    @Expose
    @SerializedName("score")
    private String score;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getRank() {
        return rank;
    }

    public String getScore() {
        return score;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
