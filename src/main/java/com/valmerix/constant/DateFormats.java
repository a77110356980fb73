package com.valmerix.constant;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** Date formats shared by the screens: one day format for streak rows, one for the API, one for expiry times. */
public class DateFormats {
    /** A day, as streak rows are stored and looked up by. */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /** A day, as the server takes it. */
    public static final SimpleDateFormat API_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /** An expiry time of a banner or offer. */
    public static final SimpleDateFormat EXPIRES_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
}
