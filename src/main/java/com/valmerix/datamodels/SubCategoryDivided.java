/*
 * Gson model that pairs one heading string with the list of Category items under it; both fields
 * are filled only from the JSON keys named in @SerializedName and stay null when a key is absent.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A group of sub-categories under one heading.
 */
public class SubCategoryDivided {

    @Expose
    @SerializedName("catTitleHeading")
    private String catTitleHeading;
    @Expose
    @SerializedName("subCategoryList")
    private ArrayList<Category> subCategoryList;

    public String getCatTitleHeading() {
        return catTitleHeading;
    }

    public ArrayList<Category> getSubCategoryList() {
        return subCategoryList;
    }
}
