/*
 * Holds a failed call's status code and message. The constructor sets the no-internet flag when
 * the message matches the resolver's no-internet text, ignoring case.
 */
package com.valmerix.retrofit2;

public class APIError {
    private boolean noInternet = false;

    private int statusCode;
    private String message;

    public APIError(int code, String m){
        message = m;
        statusCode = code;
        if(m.equalsIgnoreCase(ResponseResolver.NO_INTERNET_MESSAGE))
            noInternet = true;
    }

    public String getMessage(){
        if(message == null)
            return "Something went wrong. Please try again later";
        return message;
    }

    public int getStatusCode(){
        // A code of 0 is replaced by 900 and stored, so once this has been called, isEmptyObject
        // returns false.
        if(statusCode == 0)
            statusCode = 900;
        return statusCode;
    }

    public boolean isEmptyObject(){
        return statusCode == 0 && message == null;
    }

    public boolean isNoInternet(){
        return noInternet;
    }
}
