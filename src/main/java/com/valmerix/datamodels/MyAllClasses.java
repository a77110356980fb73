package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One class the user belongs to. A classId of -1 marks the trailing "create class" row.
 */
public class MyAllClasses {

    /**
     * A server reply without classId gives 0, not -1, so only the app-built row carries the -1
     * marker.
     */
    @Expose
    @SerializedName("classId")
    private int classId;

    public int getClassId() {
        return classId;
    }

    /**
     * This setter lets the app mark the extra row with -1.
     */
    public void setClassId(int classId) {
        this.classId = classId;
    }

    @Expose
    @SerializedName("className")
    private String className;

    @Expose
    @SerializedName("link")
    private String link;

    public String getClassName() {
        return className;
    }

    public String getLink() {
        return link;
    }
}
