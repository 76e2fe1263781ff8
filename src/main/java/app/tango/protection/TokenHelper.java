/*
 * Builds a Token from one params object by chaining TokenBuilder.dispatch calls: it creates an
 * outer builder, passes it params.ErrorHandler's value, builds a nested token from
 * params.protection, merges that into the outer builder, adds params.Protection and builds the
 * result. fetch wraps params in an array and goes through invoke, which ignores its three int
 * arguments and forwards to getToken. The static state feeds a counter whose parity picks the
 * branch. A TokenException raised while building yields a new empty Token.
 */
package app.tango.protection;

final class TokenHelper {
    private static int index = 1;
    private static int state;

    /**
     * code, check and seed are accepted but unused; only args reaches getToken.
     */
    public static Object invoke(Object[] args, int code, int check, int seed) {
        return getToken(args);
    }

    private static Object getToken(Object[] args) {
        // args[0] must be an isSubclassErrorHandlingOn, or the cast throws ClassCastException; an
        // empty array throws ArrayIndexOutOfBoundsException.
        com.welrorel.protection.model.isSubclassErrorHandlingOn params = (com.welrorel.protection.model.isSubclassErrorHandlingOn) args[0];
        int zero = 2 % 2;
        // Opaque counter arithmetic; while state stays 0 the parity is always odd.
        int current = state;
        int masked = current & 117;
        int merged = -(-((current ^ 117) | masked));
        // Worked example with state 0: masked is 0, merged is 117, next is (117 << 1) - 117 = 117,
        // so index becomes 117 and parity is 1.
        int next = ((masked | merged) << 1) - (merged ^ masked);
        index = next % 128;
        int parity = next % 2;
        try {
            if (parity != 0) {
                // Each dispatch step pairs its operands with a fixed pair of ints per kind of
                // step, reused below, plus a seed from the clock or an identity hash; each
                // result's cast must match that step.
                TokenBuilder builder = (TokenBuilder) TokenBuilder.dispatch(new Object[0], -1343091105, 1343091111, (int) System.currentTimeMillis());
                TokenBuilder withValue = (TokenBuilder) TokenBuilder.dispatch(new Object[]{builder, (String) params.ErrorHandler.protection()}, 735400003, -735400002, System.identityHashCode(builder));
                TokenBuilder inner = (TokenBuilder) TokenBuilder.dispatch(new Object[0], -1343091105, 1343091111, (int) System.currentTimeMillis());
                // The nested token is built fully from params.protection before being merged into
                // the outer builder.
                TokenBuilder innerWithField = (TokenBuilder) TokenBuilder.dispatch(new Object[]{inner, params.protection}, 935484673, -935484669, System.identityHashCode(inner));
                Token innerToken = (Token) TokenBuilder.dispatch(new Object[]{innerWithField}, -1185085971, 1185085974, System.identityHashCode(innerWithField));
                TokenBuilder combined = (TokenBuilder) TokenBuilder.dispatch(new Object[]{builder, innerToken}, 811809364, -811809357, System.identityHashCode(builder));
                TokenBuilder withSuffix = (TokenBuilder) TokenBuilder.dispatch(new Object[]{combined, params.Protection}, 691827315, -691827307, System.identityHashCode(combined));
                return (Token) TokenBuilder.dispatch(new Object[]{withSuffix}, -1185085971, 1185085974, System.identityHashCode(withSuffix));
            }
            // The even-parity path issues the same dispatch sequence as the odd one.
            TokenBuilder builder = (TokenBuilder) TokenBuilder.dispatch(new Object[0], -1343091105, 1343091111, (int) System.currentTimeMillis());
            TokenBuilder withValue = (TokenBuilder) TokenBuilder.dispatch(new Object[]{builder, (String) params.ErrorHandler.protection()}, 735400003, -735400002, System.identityHashCode(builder));
            TokenBuilder inner = (TokenBuilder) TokenBuilder.dispatch(new Object[0], -1343091105, 1343091111, (int) System.currentTimeMillis());
            TokenBuilder innerWithField = (TokenBuilder) TokenBuilder.dispatch(new Object[]{inner, params.protection}, 935484673, -935484669, System.identityHashCode(inner));
            Token innerToken = (Token) TokenBuilder.dispatch(new Object[]{innerWithField}, -1185085971, 1185085974, System.identityHashCode(innerWithField));
            TokenBuilder combined = (TokenBuilder) TokenBuilder.dispatch(new Object[]{builder, innerToken}, 811809364, -811809357, System.identityHashCode(builder));
            TokenBuilder withSuffix = (TokenBuilder) TokenBuilder.dispatch(new Object[]{combined, params.Protection}, 691827315, -691827307, System.identityHashCode(combined));
            Token token = (Token) TokenBuilder.dispatch(new Object[]{withSuffix}, -1185085971, 1185085974, System.identityHashCode(withSuffix));
        } catch (TokenException e) {
            return new Token();
        }
        try {
            ((Object) null).hashCode();
            throw null;
        } catch (TokenException e) {
            return new Token();
        }
    }

    /**
     * The int arguments here are arbitrary because invoke discards them.
     */
    static Token fetch(com.welrorel.protection.model.isSubclassErrorHandlingOn params) {
        return (Token) invoke(new Object[]{params}, 1513845098, -1513845098, (int) System.currentTimeMillis());
    }
}
