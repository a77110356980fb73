/*
 * Gson model for an exam category with a string id, a title and an integer sort key. The
 * three-argument constructor lets entries be built in code without a server reply.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An exam category. An id of "-1" marks a placeholder entry.
 */
public class Category {

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("title")
    private String title;
    /**
     * Gson leaves this field at 0 when the orderBy key is absent.
     */
    @Expose
    @SerializedName("orderBy")
    private int orderBy;

    public Category() {
    }

    public Category(String id, String title, int orderBy) {
        this.id = id;
        this.title = title;
        this.orderBy = orderBy;
    }

    public String getId() {
        return id;
    }

    public int getOrderBy() {
        return orderBy;
    }

    public String getTitle() {
        return title;
    }
}
