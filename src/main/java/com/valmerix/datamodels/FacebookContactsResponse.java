package com.valmerix.datamodels;

import com.google.gson.annotations.a_2;
import com.google.gson.annotations.c;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable response for a contacts lookup, holding a status, a message and the matched users.
 * The users list is null when absent.
 */
public class FacebookContactsResponse implements Serializable {

    @a_2
    @c("message")
    private String message;

    @a_2
    @c("status")
    private int status;

    @a_2
    @c("users")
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
