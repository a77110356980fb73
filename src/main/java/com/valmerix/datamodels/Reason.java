package com.valmerix.datamodels;

/**
 * One referral benefit row: an icon resource and its text.
 */
public class Reason {

    /**
     * No Gson annotations, because rows are built in code. Both fields are written only by the
     * constructor.
     */
    private int iconRes;
    private String text;

    public Reason(int iconRes, String text) {
        this.iconRes = iconRes;
        this.text = text;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getText() {
        return text;
    }
}
