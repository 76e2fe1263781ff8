/*
 * Wraps a Receiver so that accept does not call the wrapped receiver itself but posts a
 * DeliveryTask, built from this wrapper and the item, to the given Executor. The access$5400
 * bridge and deliver take the other path and pass an item straight to the delegate on the calling
 * thread. Every entry point goes through dispatch, whose result depends only on the sum of its
 * first two arguments; the seed and the static counters shared by all instances never change the
 * path taken.
 */
package app.tango.security;

import com.welrorel.protection.functional.Receiver;

import java.util.concurrent.Executor;

public final class ExecutorReceiver<T> implements Receiver<T> {
    private static int branchState;
    private static int branchParity = 1;
    private final Executor executor;
    private final Receiver<T> delegate;

    public static <T> Receiver<T> create(Receiver<T> receiver, Executor executor) {
        // The keys sum to -658426055 + 658426056 = 1, so dispatch takes its construction branch
        // and returns the new wrapper.
        return (Receiver) dispatch(new Object[]{receiver, executor}, -658426055, 658426056, (int) System.currentTimeMillis());
    }

    /**
     * Private, so instances come only from create.
     */
    private ExecutorReceiver(Receiver<T> receiver, Executor executor) {
        this.delegate = receiver;
        this.executor = executor;
    }

    @Override
    public final void accept(T t) {
        // The keys sum to 159436076 - 159436074 = 2, which selects post.
        dispatch(new Object[]{this, t}, 159436076, -159436074, System.identityHashCode(this));
    }

    private static Object post(Object[] args) {
        ExecutorReceiver receiver = (ExecutorReceiver) args[0];
        Object value;
        Object item = value = args[1];
        Object copy = (Object) value;
        int zero = 2 % 2;
        // execute only queues the task, so accept returns without waiting for delivery; an
        // exception thrown by execute, such as a rejected task, reaches the caller of accept.
        receiver.executor.execute(new DeliveryTask(receiver, item));
        int state = branchState;
        int step = (state & 0x2e) + (state | 0x2e) - 1;
        branchParity = step % 128;
        if (step % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return null;
    }

    static void access$5400(ExecutorReceiver receiver, Object item) {
        // The keys sum to zero, selecting direct delivery; this static bridge lets other classes
        // in the package reach that path.
        dispatch(new Object[]{receiver, item}, -228190027, 228190027, System.identityHashCode(receiver));
    }

    private void deliver(Object item) {
        // Uses the same keys as access$5400, so it also delivers directly.
        dispatch(new Object[]{this, item}, -228190027, 228190027, System.identityHashCode(this));
    }

    // Selects creation (1), posting to the executor (2) or direct delivery (otherwise).
    public static Object dispatch(Object[] args, int first, int second, int seed) {
        int both = ~(~first | ~second);
        int either = first | second;
        // Each bitwise term cancels per bit, so selector always equals first + second regardless
        // of seed.
        int selector = first * -755 + second * -755 + both * 1512 + (~(either | seed) | both) * -756
                + (either | ~seed) * 756;
        Object obj;
        if (selector != 1) {
            if (selector != 2) {
                ExecutorReceiver receiver = (ExecutorReceiver) args[0];
                Object value;
                Object item = value = args[1];
                Object copy = (Object) value;
                int zero = 2 % 2;
                int state = branchState;
                int masked = state & 0x39;
                int shifted = (state ^ 0x39 | masked) << 1;
                int negated = -((state | 0x39) & ~masked);
                int step = (shifted ^ negated) + ((negated & shifted) << 1);
                branchParity = step % 128;
                int parity = step % 2;
                // The delegate runs on the calling thread, and anything it throws propagates out
                // of dispatch.
                receiver.delegate.accept(item);
                int current = branchParity;
                int next = -2 - ~((current ^ 0x50) + ((current & 0x50) << 1));
                branchState = next % 128;
                int bit = next % 2;
                obj = null;
            } else {
                obj = post(args);
            }
        } else {
            Receiver receiver = (Receiver) args[0];
            Executor executor = (Executor) args[1];
            int zero = 2 % 2;
            ExecutorReceiver created = new ExecutorReceiver<>(receiver, executor);
            int state = branchState;
            int mixed = state & ~0x25 | ~state & 0x25;
            int carry = -(-((state & 0x25) << 1));
            int step = (mixed & carry) + (carry | mixed);
            branchParity = step % 128;
            int parity = step % 2;
            obj = created;
        }
        return obj;
    }
}
