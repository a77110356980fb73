package com.valmerix.constant;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** Date formats shared by the screens. */
public class DateFormats {
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
}
