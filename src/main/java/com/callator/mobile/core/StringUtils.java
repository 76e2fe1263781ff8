package com.callator.mobile.core;

import java.util.List;

/**
 * String helpers for the SDK's storage code.
 */
public class StringUtils {

    /**
     * Null, empty and whitespace-only strings are blank.
     */
    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * Joins the items with commas, e.g. [1, 2] gives "1,2", as SQL IN lists need.
     */
    public static String join(List<?> items) {
        StringBuilder builder = new StringBuilder();
        for (Object item : items) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(item);
        }
        return builder.toString();
    }
}
