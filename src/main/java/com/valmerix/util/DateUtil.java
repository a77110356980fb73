package com.valmerix.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** Dates as the server sends them, "yyyy-MM-dd HH:mm:ss". */
public class DateUtil {

    private static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static Date parse(String date) {
        try {
            // A new formatter each call, as SimpleDateFormat is not thread-safe; Locale.ENGLISH
            // keeps parsing independent of the device language.
            return new SimpleDateFormat(SERVER_FORMAT, Locale.ENGLISH).parse(date);
        } catch (ParseException e) {
            // Text that does not parse counts as now, so getDayDifference then gives 0.
            return new Date();
        }
    }

    /** Whole days between now and the date, whichever way round. */
    public static long getDayDifference(String date) {
        // toDays truncates: 36 hours either way gives 1.
        return Math.abs(TimeUnit.MILLISECONDS.toDays(parse(date).getTime() - System.currentTimeMillis()));
    }

    public static boolean isPastDate(String date) {
        return parse(date).before(new Date());
    }

    /** For the user: "12 Dec 2026, 10:30 AM". */
    public static String formatDate(String date) {
        return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.ENGLISH).format(parse(date));
    }
}
