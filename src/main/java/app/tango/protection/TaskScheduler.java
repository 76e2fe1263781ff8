/*
 * Keeps a token service in a static field shared by every instance and runs a periodic refresh
 * task on a one-thread scheduled executor. All operations go through dispatch, which folds left,
 * right and seed into a code: 1 fetches a token, 2 runs a listener's execute, 3 hands the stored
 * service and ListenerInvoker.CALLBACK to setSubclassErrorHandlingOn.BuildConfig, and anything
 * else returns TokenRefreshTask.INSTANCE. The constructor replaces the static service and starts
 * the schedule only when the current service's BuildConfig() returns true. Token fetching blocks
 * on the service's Future.
 */
package app.tango.protection;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class TaskScheduler {
    // Opaque values updated by the obfuscated arithmetic below
    private static int opaqueCounter;
    private static com.welrorel.protection.functional.setSubclassErrorHandlingOn<TokenListener> tokenService;
    private static int opaqueState;
    /**
     * Each TaskScheduler gets its own one-thread pool, created whether or not the constructor
     * schedules anything.
     */
    private final ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);

    static {
        opaqueState = 1;
        tokenService = com.welrorel.protection.functional.setSubclassErrorHandlingOn.getToken();
        // opaqueCounter is still 0 here, so next is 79 and opaqueState ends at 79, replacing the 1
        // set above.
        int next = opaqueCounter + 79;
        opaqueState = next % 128;
        int parity = next % 2;
    }

    // Selects the operation from a code mixed into left, right and seed
    public static Object dispatch(Object[] args, int left, int right, int seed) {
        int notRight = ~right;
        int notSeed = ~seed;
        int notLeft = ~left;
        // Codes other than 1, 2 and 3 fall to the default branch, so an unexpected code pair
        // yields the refresh Runnable rather than an error.
        int code = left * -958 + right * -958 + (~(notRight | notSeed) | ~(notLeft | seed) | ~(notSeed | left)) * 959 + ~(right | left) * -959
                + (~(left | seed) | (~(notLeft | notSeed) | ~(notRight | seed))) * 959;
        Object result;
        switch (code) {
            case 1:
                result = fetchTokenImpl(args);
                break;
            case 2: {
                TokenListener listener = (TokenListener) args[0];
                int zero = 2 % 2;
                int state = TaskScheduler.opaqueState;
                int shared = state & 0x15;
                int shifted = (state ^ 0x15 | shared) << 1;
                int negated = -((state | 0x15) & ~shared);
                // The mixing reduces to next = opaqueState + 21; with opaqueState 79 this gives
                // 100, stored as opaqueCounter 100.
                int next = (shifted & negated) + (negated | shifted);
                opaqueCounter = next % 128;
                int parity = next % 2;
                // This is case 2's only effect outside the counters; the branch yields null.
                listener.execute();
                int state2 = TaskScheduler.opaqueState;
                int shifted2 = (state2 ^ 0x69 | state2 & 0x69) << 1;
                int negated2 = -(~state2 & 0x69 | state2 & ~0x69);
                // Reduces to next2 = opaqueState + 105, which overwrites the opaqueCounter stored
                // before execute().
                int next2 = ((shifted2 | negated2) << 1) - (negated2 ^ shifted2);
                opaqueCounter = next2 % 128;
                int parity2 = next2 % 2;
                result = null;
                break;
            }
            case 3:
                result = runListenerImpl(args);
                break;
            default:
                result = refreshTaskImpl(args);
                break;
        }
        return result;
    }

    public TaskScheduler(TokenListener listener) {
        // Only when the current service reports true from BuildConfig() is it replaced by one
        // built around this listener and the schedule started; otherwise the constructor leaves
        // the static state alone.
        if (tokenService.BuildConfig()) {
            tokenService = (com.welrorel.protection.functional.setSubclassErrorHandlingOn<TokenListener>) com.welrorel.protection.functional.setSubclassErrorHandlingOn.BuildConfig(new Object[]{listener}, -1653619229, 1653619229, (int) System.currentTimeMillis());
            // Runs the refresh task every 60 seconds
            this.executor.scheduleAtFixedRate((Runnable) dispatch(new Object[0], -2147129604, 2147129604, (int) System.currentTimeMillis()), 0L, 60000L, TimeUnit.MILLISECONDS);
        }
    }

    private static Object refreshTaskImpl(Object[] args) {
        int zero = 2 % 2;
        int counter = opaqueCounter;
        // (c ^ 0x74) + ((c & 0x74) << 1) is c + 116, so next = opaqueCounter + 115; counter 100
        // gives 215 and opaqueState 87.
        int next = (counter ^ 0x74) + ((counter & 0x74) << 1) - 1;
        TaskScheduler.opaqueState = next % 128;
        int parity = next % 2;
        TokenRefreshTask task = TokenRefreshTask.INSTANCE;
        if (parity == 0) {
            int trap = 81 / 0;
        }
        int counter2 = opaqueCounter;
        // Reduces to opaqueCounter + 19.
        int next2 = (counter2 & 0x14) + (counter2 | 0x14) - 1;
        TaskScheduler.opaqueState = next2 % 128;
        int parity2 = next2 % 2;
        // The shared singleton is returned, so every scheduler that starts a schedule uses the
        // same Runnable object.
        return task;
    }

    private static Object runListenerImpl(Object[] args) {
        int zero = 2 % 2;
        int state = TaskScheduler.opaqueState;
        // Reduces to next = opaqueState + 27.
        int next = (state & 0x1b) + (state | 0x1b);
        opaqueCounter = next % 128;
        int parity = next % 2;
        Object[] callArgs = new Object[2];
        // The current static service and ListenerInvoker.CALLBACK become the two arguments, seeded
        // with the service's identity hash.
        com.welrorel.protection.functional.setSubclassErrorHandlingOn service = (com.welrorel.protection.functional.setSubclassErrorHandlingOn) (callArgs[0] = tokenService);
        callArgs[1] = ListenerInvoker.CALLBACK;
        com.welrorel.protection.functional.setSubclassErrorHandlingOn outcome = (com.welrorel.protection.functional.setSubclassErrorHandlingOn) com.welrorel.protection.functional.setSubclassErrorHandlingOn.BuildConfig(callArgs,
                -902403344, 902403346, System.identityHashCode(service));
        int state2 = TaskScheduler.opaqueState;
        int shared = state2 & 0x6f;
        int mixed = state2 ^ 0x6f | shared;
        // Reduces to next2 = opaqueState + 111.
        int next2 = ((shared | mixed) << 1) - (mixed ^ shared);
        opaqueCounter = next2 % 128;
        if (next2 % 2 != 0) {
            throw null;
        }
        return null;
    }

    private static Object fetchTokenImpl(Object[] args) {
        int zero = 2 % 2;
        int counter = opaqueCounter;
        int shifted = (counter | 0x27) << 1;
        int negated = -(~counter & 0x27 | counter & ~0x27);
        // Reduces to next = opaqueCounter + 39.
        int next = (shifted & negated) + (negated | shifted);
        TaskScheduler.opaqueState = next % 128;
        int parity = next % 2;
        TokenData token;
        try {
            // get() has no timeout, so a Future that never completes blocks the calling thread.
            token = (TokenData) ((Future) tokenService.Protection().tokenFuture().Protection()).get();
        } catch (Exception e) {
            // Restores the interrupt flag that throwing InterruptedException cleared. Any
            // exception, including a failed task or a wrong cast, yields null, so callers must
            // handle null.
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            return null;
        }
        int state = TaskScheduler.opaqueState;
        int shared = state & 0x7d;
        // Reduces to next2 = opaqueState + 125.
        int next2 = ((state ^ 0x7d | shared) << 1) - ((state | 0x7d) & ~shared);
        opaqueCounter = next2 % 128;
        int parity2 = next2 % 2;
        return token;
    }

    /**
     * Uses the same codes as executeListener below; both pass the listener as args[0].
     */
    static void access$5400(TokenListener listener) {
        dispatch(new Object[]{listener}, 1540515294, -1540515292, (int) System.currentTimeMillis());
    }

    /**
     * Uses the same codes as runListener below, with empty args.
     */
    static void access$5500() {
        dispatch(new Object[0], 2068154613, -2068154610, (int) System.currentTimeMillis());
    }

    private static void executeListener(TokenListener tokenListener) {
        dispatch(new Object[]{tokenListener}, 1540515294, -1540515292, (int) System.currentTimeMillis());
    }

    private static void runListener() {
        dispatch(new Object[0], 2068154613, -2068154610, (int) System.currentTimeMillis());
    }

    /**
     * The result is cast to TokenData, so the selected branch must return a TokenData or null.
     */
    public static TokenData fetchToken() {
        return (TokenData) dispatch(new Object[0], -1057681530, 1057681531, (int) System.currentTimeMillis());
    }

    /**
     * Uses the same codes the constructor passes to dispatch to get the scheduled Runnable.
     */
    private static Runnable refreshTask() {
        return (Runnable) dispatch(new Object[0], -2147129604, 2147129604, (int) System.currentTimeMillis());
    }
}
