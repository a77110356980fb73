/*
 * Holds a name/value entry read from JSON by Gson, with an optional show flag and a type. The
 * constructor sets only name and value, which leaves show and analysisType null.
 */
package com.valmerix.datamodels.userInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Analysis implements Serializable {

    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("Value")
    private String value;
    @Expose
    @SerializedName("show")
    private Boolean show;
    @SerializedName("AnalysisType")
    private String analysisType;

    public Analysis(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getAnalysisType() {
        return analysisType;
    }

    public String getName() {
        return name;
    }

    public Boolean getShow() {
        return show;
    }

    public String getValue() {
        return value;
    }
}
