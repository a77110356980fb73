package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One study group in the group list: its name, join link and member count.
 */
public class GroupList implements Serializable {

    /**
     * The class is Serializable without a serialVersionUID, so adding or removing a field changes
     * the default id. Older serialized copies then fail to load.
     */
    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("link")
    private String link;

    /**
     * members is 0 when the reply omits it.
     */
    @Expose
    @SerializedName("members")
    private int members;

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public int getMembers() {
        return members;
    }
}
