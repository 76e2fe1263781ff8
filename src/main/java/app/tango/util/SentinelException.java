/*
 * Keeps one SentinelException, built when the class loads, and returns it from instance() through
 * dispatch and readInstance. The static block and readInstance both rewrite the shared counters
 * state and errorCode, reducing each modulo 128.
 */
package app.tango.util;

public final class SentinelException extends Exception {
    private static int state = 1;
    private static final SentinelException INSTANCE = new SentinelException();
    private static int errorCode;

    static {
        int i = state;
        int i1 = i & 0x6f;
        int i2 = -(-(i ^ 0x6f | i1));
        // The bit expression sums to state + 111, so with state at 1 errorCode starts at 112.
        int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
        errorCode = i3 % 128;
        int i4 = i3 % 2;
    }

    // Routes the call to the instance lookup; the key arguments are not used.
    public static Object dispatch(Object[] args, int key1, int key2, int key3) {
        return readInstance(args);
    }

    private static Object readInstance(Object[] args) {
        int i = 2 % 2;
        // The steps below work out to errorCode = state + 1 and state = errorCode + 43, both
        // modulo 128; from state 1 this leaves errorCode 2 and state 45.
        int i1 = state;
        int i2 = i1 & 1;
        int i3 = (i1 | 1) & ~i2;
        int i4 = -(-(i2 << 1));
        int i5 = (i3 & i4) + (i3 | i4);
        int i6 = i5 % 128;
        errorCode = i6;
        int i7 = i5 % 2;
        SentinelException exception = INSTANCE;
        int i8 = ((i6 ^ 0x2b | i6 & 0x2b) << 1) - (~i6 & 0x2b | i6 & ~0x2b);
        state = i8 % 128;
        if (i8 % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return exception;
    }

    static SentinelException instance() {
        return (SentinelException) dispatch(new Object[0], -789245583, 789245583, (int) System.currentTimeMillis());
    }
}
