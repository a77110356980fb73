/*
 * Gson model for a shared reply envelope: a status, a message, a status code kept as text, and a
 * data payload, all printed together by toString.
 */
package com.valmerix.retrofit2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommonResponse {

    @SerializedName("Status")
    @Expose
    private String Status;

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return Status;
    }

    public String getStatusCode() {
        return statusCode;
    }

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("statusCode")
    @Expose
    private String statusCode;

    /**
     * Typed as Object, so the payload's shape is whatever Gson's generic mapping produces.
     */
    @SerializedName("data")
    @Expose
    private Object data;

    @Override
    public String toString() {
        return statusCode +" "+message+"\n"+data;
    }
}
