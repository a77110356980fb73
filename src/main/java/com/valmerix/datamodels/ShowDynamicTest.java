/*
 * Gson reply holding a single flag, which defaults to false when absent; its getter repeats the is
 * prefix as isIsDynamicTestButtonShow.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Whether the dynamic test button is shown.
 */
public class ShowDynamicTest {

    @Expose
    @SerializedName("isDynamicTestButtonShow")
    private boolean isDynamicTestButtonShow;

    public boolean isIsDynamicTestButtonShow() {
        return isDynamicTestButtonShow;
    }
}
