/*
 * Wraps a Receiver of S so it accepts values of T, converting each one through the forward
 * function before handing it on. It also exposes a mapped result built from the token and the
 * backward function. Every public method goes through the static dispatch with a key triple whose
 * third part is the identity hash, and dispatch chooses the nested-resolve, forwarding or
 * backward-mapping handler. The static counters state and stateCounter are shared by all instances
 * and only feed parity checks that decide whether a handler returns or throws.
 */
package app.tango.security;

public final class ReceiverAdapter<T, S, D> implements com.welrorel.protection.functional.Receiver<T>, com.welrorel.protection.functional.lambdahandleToken5 {
    /**
     * stateCounter starts at 0; forwardAccept keeps it even, which lets both its own check and the
     * check in applyBackward pass.
     */
    private static int state = 1;
    private static int stateCounter;
    /**
     * token supplies the function that backward is applied to; forward turns incoming T values
     * into S for receiver.
     */
    private final com.welrorel.protection.functional.lambdahandleToken5<com.welrorel.protection.functional.setSubclassErrorHandlingOn<D>> token;
    private final com.welrorel.protection.functional.Receiver<S> receiver;
    private final com.welrorel.protection.functional.access000<T, S> forward;
    private final com.welrorel.protection.functional.access000<D, com.welrorel.protection.functional.setSubclassErrorHandlingOn<T>> backward;

    public ReceiverAdapter(com.welrorel.protection.functional.lambdahandleToken5<com.welrorel.protection.functional.setSubclassErrorHandlingOn<D>> token, com.welrorel.protection.functional.Receiver<S> receiver, com.welrorel.protection.functional.access000<T, S> forward, com.welrorel.protection.functional.access000<D, com.welrorel.protection.functional.setSubclassErrorHandlingOn<T>> backward) {
        this.token = token;
        this.receiver = receiver;
        this.forward = forward;
        this.backward = backward;
    }

    // The keys select the handler: 1 resolves through a nested dispatch, 2 forwards a value,
    // anything else applies the backward mapping.
    public static Object dispatch(Object[] args, int key0, int key1, int key2) {
        int notKey1 = ~key1;
        int vm0 = key0 * -167 + key1 * -167
                + (~(~key0 | notKey1) | ~(notKey1 | key2)) * 336
                + (~(key1 | key0) | ~(key0 | key2)) * -168
                + (~(key0 | ~key2) | notKey1) * 168;

        Object out;
        if (vm0 != 1) {
            out = vm0 != 2 ? applyBackward(args) : forwardAccept(args);
        } else {
            // The nested call receives only the adapter, so whatever handler it reaches has
            // args[0] alone.
            Object[] moved = new Object[1];
            ReceiverAdapter ctx = (ReceiverAdapter) args[0];
            moved[0] = ctx;

            int p0 = 2 % 2;

            int s = stateCounter;
            // calc is stateCounter + 111 and h is state + 5; both only update the counters around
            // the nested call.
            int calc = ((s | 0x70) << 1) - (s ^ 0x70) - 1;
            state = calc % 128;
            int q0 = calc % 2;

            out = (com.welrorel.protection.functional.setSubclassErrorHandlingOn)
                    dispatch(moved, 301270484, -301270484, System.identityHashCode(ctx));

            int h = state + 5;
            stateCounter = h % 128;
            int q1 = h % 2;
        }
        return out;
    }

    private static Object applyBackward(Object[] args) {
        ReceiverAdapter self = (ReceiverAdapter) args[0];

        int p0 = 2 % 2;

        int sCounter = stateCounter;
        int part1 = sCounter & 0x13;
        // part2 is stateCounter | 0x13; since part1 is a subset of it, result equals stateCounter
        // + 19.
        int part2 = -(-(sCounter ^ 0x13 | part1));
        int result = (part1 & part2) + (part2 | part1);
        state = result % 128;
        int q0 = result % 2;

        // token.Protection() must yield a setSubclassErrorHandlingOn, which is then applied to the
        // backward function; any other type fails the cast with ClassCastException.
        com.welrorel.protection.functional.setSubclassErrorHandlingOn mapped =
                ((com.welrorel.protection.functional.setSubclassErrorHandlingOn) self.token.Protection())
                        .protection(self.backward);

        int s2 = stateCounter;
        // counter is stateCounter + 123; with an even stateCounter (0 at start) it is odd, so
        // mapped is returned.
        int counter = ((s2 | 0x7b) << 1) - (s2 ^ 0x7b);
        state = counter % 128;
        if (counter % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return mapped;
    }

    private static Object forwardAccept(Object[] args) {
        ReceiverAdapter self = (ReceiverAdapter) args[0];
        Object value = args[1];

        int p0 = 2 % 2;

        // With an even stateCounter, v01 is odd, so accept runs exactly once on the normal path;
        // from 0, v01 is 115.
        int v01 = stateCounter + 115;
        state = v01 % 128;
        if (v01 % 2 == 0) {
            self.receiver.accept(self.forward.protection(value));
            throw null;
        }
        // forward maps the T value to S before receiver gets it; exceptions from either call
        // propagate out of accept.
        self.receiver.accept(self.forward.protection(value));

        int s = state;
        int common = s & 0x4b;
        int rest = (s | 0x4b) & ~common;
        int twice = common << 1;
        // result is rest + twice, which equals state + 75; from 115 it is 190, leaving
        // stateCounter at 62, still even.
        int result = (rest ^ twice) + ((rest & twice) << 1);
        stateCounter = result % 128;
        int q0 = result % 2;

        return null;
    }

    private com.welrorel.protection.functional.setSubclassErrorHandlingOn<T> resolve() {
        Object out = dispatch(
                new Object[] { this },
                301270484,
                -301270484,
                System.identityHashCode(this));

        return (com.welrorel.protection.functional.setSubclassErrorHandlingOn<T>) out;
    }

    @Override
    public final Object Protection() {
        Object[] args = new Object[] { this };

        // The third key is the identity hash; whatever the selected handler returns is passed back
        // unchanged.
        Object out0 = dispatch(args, -862016949, 862016950, System.identityHashCode(this));

        return out0;
    }

    @Override
    public final void accept(T arg) {
        // The value travels in args[1], where forwardAccept reads it; dispatch's return value is
        // discarded.
        dispatch(new Object[]{this, arg}, -563702032, 563702034, System.identityHashCode(this));
    }
}
