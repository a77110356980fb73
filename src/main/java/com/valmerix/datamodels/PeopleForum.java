package com.valmerix.datamodels;

import com.google.gson.annotations.a_2;
import com.google.gson.annotations.c;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Groups two result lists, people and groups; either one stays null until it is set.
 */
public class PeopleForum implements Serializable {

    @a_2
    @c("people")
    private ArrayList<PeopleList> people;
    @a_2
    @c("forum")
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
