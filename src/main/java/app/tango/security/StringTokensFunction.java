/*
 * Function that maps a String value to its tokens through StringTokenSource.tokensFor, shared
 * through the single INSTANCE.
 */
package app.tango.security;

final class StringTokensFunction implements com.welrorel.protection.functional.access000 {
    public static final StringTokensFunction INSTANCE = new StringTokensFunction();

    public StringTokensFunction() {
    }

    @Override
    public final Object protection(Object value) {
        return StringTokenSource.tokensFor((String) value);
    }
}
