package com.selnonia.generic.myaccountlibrary;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Number formats for amounts shown on screen. They always use US symbols (a "." decimal point and
 * "," grouping), whatever the device's language, so that prices read the same everywhere.
 */
public class CustomizeLocaleManager {

    public static DecimalFormat LocalizeNumberFormat(String pattern) {
        return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
    }
}
