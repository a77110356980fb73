/*
 * Gson-mapped study bundle with an int id and three String fields for the title and two images;
 * bundleId defaults to 0 and the Strings default to null when their keys are absent.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A study package (bundle). Callers name it fully qualified, as it clashes with java.lang.Package.
 */
public class Package {

    @Expose
    @SerializedName("bundleId")
    private int bundleId;
    @Expose
    @SerializedName("bundleTitle")
    private String bundleTitle;
    @Expose
    @SerializedName("bundleImage")
    private String bundleImage;
    /**
     * featuredImage and bundleImage come from separate keys, and neither getter falls back to the
     * other when one of them is null.
     */
    @Expose
    @SerializedName("featuredImage")
    private String featuredImage;

    public int getBundleId() {
        return bundleId;
    }

    public String getBundleImage() {
        return bundleImage;
    }

    public String getBundleTitle() {
        return bundleTitle;
    }

    public String getFeaturedImage() {
        return featuredImage;
    }
}
