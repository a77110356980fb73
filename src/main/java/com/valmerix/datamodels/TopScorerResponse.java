/*
 * Gson model with two lists of TopScorer entries read from separate keys; each list is null when
 * its key is absent, and its getter returns the list itself.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Leaderboard of a test: the top scorers and the user's friends.
 */
public class TopScorerResponse {

    @Expose
    @SerializedName("topScorerList")
    private ArrayList<TopScorer> topScorerList;
    @Expose
    @SerializedName("friendResultList")
    private ArrayList<TopScorer> friendResultList;

    public ArrayList<TopScorer> getFriendResultList() {
        return friendResultList;
    }

    public ArrayList<TopScorer> getTopScorerList() {
        return topScorerList;
    }
}
