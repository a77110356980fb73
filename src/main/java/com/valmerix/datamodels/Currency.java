/*
 * Gson-mapped holder of a converted amount and its currency's short and full names, all kept as
 * Strings exactly as sent, so any arithmetic needs the caller to parse amount first.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An amount converted into one currency.
 */
public class Currency {

    @Expose
    @SerializedName("amount")
    private String amount;
    @Expose
    @SerializedName("currencyShortName")
    private String currencyShortName;
    @Expose
    @SerializedName("currencyFullName")
    private String currencyFullName;

    public String getAmount() {
        return amount;
    }

    public String getCurrencyFullName() {
        return currencyFullName;
    }

    public String getCurrencyShortName() {
        return currencyShortName;
    }
}
