/*
 * Formats a Token as a String by wrapping it in a one-element array and passing it to
 * Protection.formatToken with two fixed int keys and the truncated current time.
 */
package com.welrorel.protection.android;

import com.welrorel.protection.functional.Function;
import com.welrorel.protection.model.Token;

final class FormatTokenFunction implements Function {
    public static final FormatTokenFunction INSTANCE = new FormatTokenFunction();

    @Override
    public final Object apply(Object obj) {
        // The Token cast rejects other inputs with ClassCastException, and the result is cast to
        // String.
        return (String) Protection.formatToken(new Object[]{(Token) obj}, -1377491468, 1377491468, (int) System.currentTimeMillis());
    }

    public FormatTokenFunction() {
    }
}
