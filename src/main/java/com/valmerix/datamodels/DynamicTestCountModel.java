package com.valmerix.datamodels;

import com.google.gson.annotations.a_2;
import com.google.gson.annotations.c;

/**
 * Holds the count as an Integer, so an absent value stays null rather than 0; unboxing it without
 * a check throws.
 */
public class DynamicTestCountModel {
    @c("dynamicTestCount")
    @a_2
    private Integer dynamicTestCount;

    public Integer getDynamicTestCount() {
        return this.dynamicTestCount;
    }

    public void setDynamicTestCount(Integer dynamicTestCount) {
        this.dynamicTestCount = dynamicTestCount;
    }
}
