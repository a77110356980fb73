/*
 * Holds a reply's message, status code and list of Person entries, exposed through getters only.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization of an instance also needs Person to be Serializable, or writing it fails with
 * NotSerializableException.
 */
public class FacebookContactsResponse implements Serializable {

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("status")
    private int status;

    @Expose
    @SerializedName("users")
    private ArrayList<Person> users;

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public ArrayList<Person> getUsers() {
        return users;
    }

}
