package com.valmerix.datamodels;

/**
 * One referral benefit row: an icon resource and its text. No getter is called anywhere in the
 * app yet.
 */
public class Reason {

    private int iconRes;
    private String text;

    public Reason(int iconRes, String text) {
        this.iconRes = iconRes;
        this.text = text;
    }
}
