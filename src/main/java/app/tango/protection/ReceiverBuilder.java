/*
 * Turns either one Receiver or an array of Receivers into a Whitelist by driving WhitelistBuilder
 * through its dispatch entry point. Every call here, public or private, goes through dispatch.
 * Dispatch folds left, right and seed into one integer, sends a result of exactly 1 to the
 * single-receiver path and any other value to the array path. Both paths create a new builder,
 * feed values into it, and finish with a build step, each step being another
 * WhitelistBuilder.dispatch with its own fixed codes. The two static ints are shared by every call
 * and rewritten on each pass.
 */
package app.tango.protection;

final class ReceiverBuilder {
    // Opaque values updated by the obfuscated arithmetic below
    private static int opaqueCounter;
    private static int opaqueState = 1;

    // Chooses the single receiver or the receiver array variant from a code mixed into the arguments
    public static Object dispatch(Object[] args, int left, int right, int seed) {
        int notRight = ~right;
        int notSeed = ~seed;
        // args[0] must hold the type the chosen branch casts it to, Receiver[] for fromReceivers
        // and Receiver for fromReceiver, otherwise the cast throws ClassCastException.
        return left * -405 + right * 407 + (~(notRight | seed) | ~(notSeed | left | right)) * -406 + ~(notRight | notSeed | left) * -406
                + (~(~left | seed) | ~(right | notSeed)) * 406 != 1 ? fromReceivers(args) : fromReceiver(args);
    }

    /**
     * Maps the whole receiver array through ReceiverMapping.MAPPER into one Iterable, adds that
     * Iterable to a new builder in a single step, then builds.
     */
    private static Object fromReceivers(Object[] args) {
        com.welrorel.protection.model.Receiver[] receivers = (com.welrorel.protection.model.Receiver[]) args[0];
        int zero = 2 % 2;
        // Derives opaqueCounter from opaqueState modulo 128; with the initial opaqueState of 1,
        // next is 82, opaqueCounter becomes 82 and parity is 0.
        int next = opaqueState + 81;
        opaqueCounter = next % 128;
        int parity = next % 2;
        Object[] noArgs = new Object[0];
        long currentTimeMillis = System.currentTimeMillis();
        if (parity == 0) {
            Object[] buildArgs = new Object[1];
            Object[] addAllArgs = new Object[2];
            // Empty args with this code pair create the builder; the same reference is stored in
            // addAllArgs[0] so the add step receives it.
            WhitelistBuilder builder = (WhitelistBuilder) (addAllArgs[0] = (WhitelistBuilder) WhitelistBuilder.dispatch(noArgs,
                    -1343091105, 1343091111, (int) currentTimeMillis));
            // addErrorHandler.protection gets the mapper and the array, and its result, cast to
            // Iterable, becomes the second argument of the add step.
            addAllArgs[1] = (Iterable) com.welrorel.protection.functional.addErrorHandler.protection(new Object[]{ReceiverMapping.MAPPER,
                    receivers}, 1547575972, -1547575970, (int) System.currentTimeMillis());
            // Java evaluates the seed argument, including the assignment to buildArgs[0], before
            // the outer build call runs, so buildArgs already holds the builder returned by the
            // add step when the build reads it.
            return (Whitelist) WhitelistBuilder.dispatch(buildArgs, -1185085971, 1185085974,
                    System.identityHashCode(buildArgs[0] = (WhitelistBuilder) WhitelistBuilder.dispatch(addAllArgs, 1815296403,
                    -1815296401, System.identityHashCode(builder))));
        }
        Object[] buildArgs = new Object[1];
        Object[] addAllArgs = new Object[2];
        WhitelistBuilder builder = (WhitelistBuilder) (addAllArgs[0] = (WhitelistBuilder) WhitelistBuilder.dispatch(noArgs,
                -1343091105, 1343091111, (int) currentTimeMillis));
        addAllArgs[1] = (Iterable) com.welrorel.protection.functional.addErrorHandler.protection(new Object[]{ReceiverMapping.MAPPER,
                receivers}, 1547575972, -1547575970, (int) System.currentTimeMillis());
        Whitelist whitelist = (Whitelist) WhitelistBuilder.dispatch(buildArgs, -1185085971, 1185085974,
                System.identityHashCode(buildArgs[0] = (WhitelistBuilder) WhitelistBuilder.dispatch(addAllArgs, 1815296403,
                -1815296401, System.identityHashCode(builder))));
        throw null;
    }

    /**
     * Copies four fields of one Receiver into a new builder one call at a time, in the order
     * protection, ErrorHandler, getToken, BuildConfig, then builds.
     */
    private static Object fromReceiver(Object[] args) {
        com.welrorel.protection.model.Receiver receiver = (com.welrorel.protection.model.Receiver) args[0];
        int zero = 2 % 2;
        int counter = opaqueCounter;
        int shared = counter & 0x6f;
        // (c & 0x6f) + ((c ^ 0x6f) | (c & 0x6f)) equals c + 111. For example, opaqueCounter 82
        // gives next 193, so opaqueState becomes 65 and parity is 1.
        int next = shared + (counter ^ 0x6f | shared);
        opaqueState = next % 128;
        int parity = next % 2;
        Object[] noArgs = new Object[0];
        long currentTimeMillis = System.currentTimeMillis();
        if (parity != 0) {
            Object[] buildArgs = new Object[1];
            Object[] fourthArgs = new Object[2];
            Object[] thirdArgs = new Object[2];
            Object[] secondArgs = new Object[2];
            Object[] firstArgs = new Object[2];
            // Each step passes the previous builder as element 0 and one receiver field as element
            // 1, seeded with the previous builder's identity hash, and stores the returned builder
            // as element 0 of the next step.
            WhitelistBuilder builder = (WhitelistBuilder) (firstArgs[0] = (WhitelistBuilder) WhitelistBuilder.dispatch(noArgs,
                    -1343091105, 1343091111, (int) currentTimeMillis));
            firstArgs[1] = receiver.protection;
            WhitelistBuilder withFirst = (WhitelistBuilder) (secondArgs[0] = (WhitelistBuilder) WhitelistBuilder.dispatch(firstArgs,
                    735400003, -735400002, System.identityHashCode(builder)));
            secondArgs[1] = receiver.ErrorHandler;
            WhitelistBuilder withSecond = (WhitelistBuilder) (thirdArgs[0] = (WhitelistBuilder) WhitelistBuilder.dispatch(secondArgs,
                    735400003, -735400002, System.identityHashCode(withFirst)));
            thirdArgs[1] = receiver.getToken;
            // The getToken step uses a code pair unlike the other three add steps.
            WhitelistBuilder withThird = (WhitelistBuilder) (fourthArgs[0] = (WhitelistBuilder) WhitelistBuilder.dispatch(thirdArgs,
                    691827315, -691827307, System.identityHashCode(withSecond)));
            fourthArgs[1] = receiver.BuildConfig;
            return (Whitelist) WhitelistBuilder.dispatch(buildArgs, -1185085971, 1185085974,
                    System.identityHashCode(buildArgs[0] = (WhitelistBuilder) WhitelistBuilder.dispatch(fourthArgs, 735400003,
                    -735400002, System.identityHashCode(withThird))));
        }
        Object[] buildArgs = new Object[1];
        Object[] fourthArgs = new Object[2];
        Object[] thirdArgs = new Object[2];
        Object[] secondArgs = new Object[2];
        Object[] firstArgs = new Object[2];
        WhitelistBuilder builder = (WhitelistBuilder) (firstArgs[0] = (WhitelistBuilder) WhitelistBuilder.dispatch(noArgs,
                -1343091105, 1343091111, (int) currentTimeMillis));
        firstArgs[1] = receiver.protection;
        WhitelistBuilder withFirst = (WhitelistBuilder) (secondArgs[0] = (WhitelistBuilder) WhitelistBuilder.dispatch(firstArgs,
                735400003, -735400002, System.identityHashCode(builder)));
        secondArgs[1] = receiver.ErrorHandler;
        WhitelistBuilder withSecond = (WhitelistBuilder) (thirdArgs[0] = (WhitelistBuilder) WhitelistBuilder.dispatch(secondArgs,
                735400003, -735400002, System.identityHashCode(withFirst)));
        thirdArgs[1] = receiver.getToken;
        WhitelistBuilder withThird = (WhitelistBuilder) (fourthArgs[0] = (WhitelistBuilder) WhitelistBuilder.dispatch(thirdArgs,
                691827315, -691827307, System.identityHashCode(withSecond)));
        fourthArgs[1] = receiver.BuildConfig;
        Whitelist whitelist = (Whitelist) WhitelistBuilder.dispatch(buildArgs, -1185085971, 1185085974,
                System.identityHashCode(buildArgs[0] = (WhitelistBuilder) WhitelistBuilder.dispatch(fourthArgs, 735400003,
                -735400002, System.identityHashCode(withThird))));
        throw null;
    }

    /**
     * Makes the same call as the private toWhitelist(Receiver) below, wrapping the single receiver
     * in a one-element args array.
     */
    static Whitelist access$5400(com.welrorel.protection.model.Receiver receiver) {
        return (Whitelist) dispatch(new Object[]{receiver}, -564766262, 564766263, (int) System.currentTimeMillis());
    }

    private static Whitelist toWhitelist(com.welrorel.protection.model.Receiver receiver) {
        return (Whitelist) dispatch(new Object[]{receiver}, -564766262, 564766263, (int) System.currentTimeMillis());
    }

    /**
     * Passes the array itself as args[0], with a code pair different from the single-receiver
     * overloads.
     */
    static Whitelist toWhitelist(com.welrorel.protection.model.Receiver[] receiverArr) {
        return (Whitelist) dispatch(new Object[]{receiverArr}, -1488714112, 1488714112, (int) System.currentTimeMillis());
    }
}
