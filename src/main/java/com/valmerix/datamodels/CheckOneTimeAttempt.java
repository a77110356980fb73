package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Whether the one-time attempt of a test may be started.
 */
public class CheckOneTimeAttempt {

    /**
     * An absent key leaves false.
     */
    @Expose
    @SerializedName("isStartOneTimeTest")
    private boolean isStartOneTimeTest;

    public boolean isStartOneTimeTest() {
        return isStartOneTimeTest;
    }
}
