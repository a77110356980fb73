/*
 * Wraps two lists from one JSON object: "people" fills people with PeopleList entries and "forum"
 * fills groupList with GroupList entries. Either list is null when its key is absent, and the
 * setters store lists by reference.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PeopleForum implements Serializable {

    @Expose
    @SerializedName("people")
    private ArrayList<PeopleList> people;
    @Expose
    @SerializedName("forum")
    private ArrayList<GroupList> groupList;

    public ArrayList<GroupList> getGroupList() {
        return groupList;
    }

    public ArrayList<PeopleList> getPeople() {
        return people;
    }

    public void setGroupList(ArrayList<GroupList> groupList) {
        this.groupList = groupList;
    }

    public void setPeople(ArrayList<PeopleList> people) {
        this.people = people;
    }
}
