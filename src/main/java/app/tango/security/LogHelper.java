/*
 * Writes Android log lines through one static dispatch method that picks a routine from the sum of
 * callId and magic. debug and warn both reach logLine, at levels 3 and 5. logLine tags each line
 * with the first stack frame outside this class, which callerName finds. Most paths add a constant
 * to one of two shared static counters and store the sum modulo 128. In logLine and report, the
 * parity of that sum decides between returning normally and throwing.
 */
package app.tango.security;

import android.util.Log;

public final class LogHelper {

    /**
     * Starts at 1 and is rewritten as CONNECTION_ID or NEXT_CALL_ID plus a constant, modulo 128,
     * on most paths.
     */
    private static int CONNECTION_ID = 1;

    private static int NEXT_CALL_ID;

    // Routes by callId + magic (seed does not change the result): 1 logs at a given level,
    // 2 names the caller, 3 logs a warning, anything else logs at debug level.
    public static Object dispatch(Object[] args, int callId, int magic, int seed) {
        int notMagic = ~magic;
        int mixed = notMagic | callId;
        // The mixed terms reduce to callId + magic for any seed. For example, warn passes
        // -1115906663 and 1115906666, which sum to 3 and reach report. debug passes -369015413 and
        // 369015413, which sum to 0 and fall to the default branch.
        int selector = callId * 624 + magic * -622 + ~(mixed | seed) * 623 + (~(magic | ~callId) | ~seed) * -623
                + (~(callId | seed) | (~mixed | ~(notMagic | seed))) * 623;
        Object result;
        if (selector != 1) {
            if (selector != 2) {
                if (selector != 3) {
                    // Default branch, reached by debug: a plain message is logged at debug level.
                    String message = (String) args[0];
                    int zero = 2 % 2;
                    int counter = CONNECTION_ID;
                    int left = counter ^ 0x73;
                    int right = -(-((counter & 0x73) << 1));
                    // left + right equals counter ^ 0x73 plus twice the shared bits, that is
                    // counter + 115; with CONNECTION_ID at 1 this gives 116.
                    int next = (left & right) + (right | left);
                    NEXT_CALL_ID = next % 128;
                    // Either way the message reaches logLine at level 3 (Log.DEBUG), because
                    // 1452596316 + -1452596315 = 1.
                    if (next % 2 != 0) {
                        dispatch(new Object[]{Integer.valueOf(3), message}, 1452596316, -1452596315, 3);
                    } else {
                        dispatch(new Object[]{Integer.valueOf(3), message}, 1452596316, -1452596315, 3);
                    }
                    int current = NEXT_CALL_ID;
                    // step reduces to current + 49, using (c | k) * 2 - (c ^ k) = c + k.
                    int step = ((current ^ 0x31 | current & 0x31) << 1) - ~-(~current & 0x31 | current & ~0x31) - 1;
                    CONNECTION_ID = step % 128;
                    int parity = step % 2;
                    result = null;
                } else {
                    result = report(args);
                }
            } else {
                result = callerName(args);
            }
        } else {
            result = logLine(args);
        }
        return result;
    }

    /**
     * The time-based seed varies per call but does not affect routing.
     */
    public static void warn(String value) {
        dispatch(new Object[]{value}, -1115906663, 1_115_906_666, ((int) System.currentTimeMillis()));
    }

    private static Object logLine(Object[] args) {
        // args[0] must be a Number holding an android.util.Log priority and args[1] the message.
        int level = ((Number) args[0]).intValue();
        String message = (String) args[1];
        int zero = 2 % 2;
        int next = CONNECTION_ID + 13;
        NEXT_CALL_ID = next % 128;
        int parity = next % 2;
        // Selector 1441578347 + -1441578345 = 2 makes callerName supply the tag.
        String tag = (String) dispatch(new Object[]{}, 1441578347, -1441578345, (int) System.currentTimeMillis());
        Log.println(level, tag, message);
        int counter = CONNECTION_ID;
        int either = counter | 0x1d;
        int doubled = either << 1;
        int negated = -(~(counter & 0x1d) & either);
        // after reduces to counter + 29; with CONNECTION_ID at 1 it is 30, which is even, so the
        // method returns null.
        int after = (doubled & negated) + (negated | doubled);
        NEXT_CALL_ID = after % 128;
        if (after % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return null;
    }

    private static Object callerName(Object[] args) {
        int zero = 2 % 2;
        try {
            // Throwing and catching locally is how the current stack trace is obtained.
            throw new Exception();
        } catch (Exception e) {
            StackTraceElement[] stackTrace = e.getStackTrace();
            int length = stackTrace.length;
            int i = 0;
            while (i < length) {
                int counter = CONNECTION_ID;
                int next = (counter & 0x75) + (counter | 0x75);
                NEXT_CALL_ID = next % 128;
                int parity = next % 2;
                StackTraceElement callSite = stackTrace[i];

                // Frames from LogHelper itself are skipped, so the tag names the first outside
                // caller, in a form such as Foo:bar:42.
                if (!callSite.getClassName().equals(LogHelper.class.getName())) {
                    String location = callSite.getClassName() + ':' + callSite.getMethodName() + ':' + callSite.getLineNumber();
                    int current = CONNECTION_ID;
                    int doubled = (current | 0x35) << 1;
                    int negated = -(~current & 0x35 | current & ~0x35);
                    int after = (doubled ^ negated) + ((negated & doubled) << 1);
                    NEXT_CALL_ID = after % 128;
                    int afterParity = after % 2;
                    return location;
                }
                // Equals i + 1, moving to the next frame.
                i = ((i & 1) << 1) + (i ^ 1);
                int latest = CONNECTION_ID;
                int step = (latest & 0x3f) + (latest | 0x3f);
                NEXT_CALL_ID = step % 128;
                int stepParity = step % 2;
            }
            // Reached only when the trace is empty or every frame is in LogHelper, so the tag
            // becomes an empty string.
            int next = NEXT_CALL_ID + 55;
            CONNECTION_ID = next % 128;
            int parity = next % 2;
            return "";
        }
    }

    private static Object report(Object[] args) {
        String message = (String) args[0];
        int zero = 2 % 2;
        int current = NEXT_CALL_ID;
        // next reduces to NEXT_CALL_ID + 47.
        int next = -2 - ~((current ^ 0x30) + ((current & 0x30) << 1));
        CONNECTION_ID = next % 128;
        int parity = next % 2;

        // Level 5 is Log.WARN, and selector 1 sends it through logLine.
        dispatch(new Object[]{5, message}, 1452596316, -1452596315, 5);
        int counter = CONNECTION_ID;
        int both = counter & 0x6b;
        int either = (counter | 0x6b) & ~both;
        int carry = both << 1;
        // after reduces to counter + 107.
        int after = (either & carry) + (either | carry);
        NEXT_CALL_ID = after % 128;
        if (after % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return null;
    }

    private static String tag() {
        // Same routing as the tag lookup inside logLine: selector 2 reaches callerName.
        return (String) dispatch(new Object[]{}, 1441578347, -1441578345, (int) System.currentTimeMillis());
    }

    private static void log(int level, String message) {
        // The level doubles as the seed; selector 1 reaches logLine.
        dispatch(new Object[]{level, message}, 1452596316, -1452596315, level);
    }

    public static void debug(String message) {
        dispatch(new Object[]{message}, -369015413, 369015413, (int) System.currentTimeMillis());
    }
}
