/*
 * Builds Payload objects in one of two ways: from the fields of a blockingGetToken model, or from
 * a collection whose elements are mapped one by one. The static entry points wrap their argument
 * in an array and call dispatch, which picks the path from its key arguments. Each path is a chain
 * of PayloadBuilder.dispatch calls. Every call returns a new builder that goes into slot 0 of the
 * next call's argument array, so the steps must run in the order shown. Both paths read and update
 * the static counters sequence and step.
 */
package app.tango.internal;

import java.util.Collection;

public final class PayloadFactory {
    /**
     * Counter updated from step on the token path; values stay within 0..127 because every write
     * is reduced modulo 128.
     */
    private static int sequence;
    /**
     * Counter that starts at 1 and is rewritten after each build; the next call reads it to derive
     * sequence.
     */
    private static int step = 1;

    // Builds a payload from a token model or from a collection, as the key arguments select.
    public static Object dispatch(Object[] args, int key, int check, int salt) {
        int notKey = ~key;
        int notEither = ~(salt | check);
        Object result;
        // The token path is taken only when this mixed bit expression evaluates to exactly 1;
        // every other combination of key, check and salt goes to the collection path.
        if (key * -109 + check * 111 + (notKey | notEither) * -220 + (notEither | ~(key | check)) * 220 + (~(key | ~check) | ~(notKey | check)) * 110 != 1) {
            result = buildFromCollection(args);
        } else {
            // In each two-slot array, slot 0 holds the builder from the previous step and slot 1
            // holds the value to add; the three-slot flag arrays hold builder, bit and boolean.
            Object[] buildArgs = new Object[1];
            Object[] withBlockingArgs = new Object[2];
            Object[] withHandleArgs = new Object[2];
            Object[] withMappedArgs = new Object[2];
            Object[] withEntriesArgs = new Object[2];
            Object[] entriesBuildArgs = new Object[1];
            Object[] entriesArgs = new Object[2];
            Object[] withFailureArgs = new Object[2];
            Object[] withFlagsArgs = new Object[2];
            Object[] flagsBuildArgs = new Object[1];
            Object[] bit4Args = new Object[3];
            Object[] bit2Args = new Object[3];
            Object[] bit1Args = new Object[3];
            Object[] withTokenArgs = new Object[2];
            Object[] withProtectionArgs = new Object[2];
            // The caller must pass a blockingGetToken in args[0]; anything else fails at this
            // cast.
            com.welrorel.protection.model.blockingGetToken token = (com.welrorel.protection.model.blockingGetToken) args[0];
            int zero = 2 % 2;
            // next works out to step + 87 (0x57); for example, step 1 gives 88, so sequence
            // becomes 88.
            int current = PayloadFactory.step;
            int shared = current & 0x57;
            int combined = -(-(current ^ 0x57 | shared));
            int next = ((shared | combined) << 1) - (combined ^ shared);
            sequence = next % 128;
            int parity = next % 2;
            // The chain starts from an empty builder, and its identity hash is passed as the salt
            // of the next call.
            PayloadBuilder empty = (PayloadBuilder) (withProtectionArgs[0] = (PayloadBuilder) PayloadBuilder.dispatch(new Object[0],
                    -1343091105, 1343091111, (int) System.currentTimeMillis()));
            withProtectionArgs[1] = token.protection;
            // The protection field is added first and getToken second, each through the same
            // builder operation.
            PayloadBuilder withProtection = (PayloadBuilder) (withTokenArgs[0] = (PayloadBuilder) PayloadBuilder.dispatch(withProtectionArgs,
                    691827315, -691827307, System.identityHashCode(empty)));
            withTokenArgs[1] = token.getToken;
            PayloadBuilder withToken = (PayloadBuilder) PayloadBuilder.dispatch(withTokenArgs, 691827315, -691827307,
                    System.identityHashCode(withProtection));
            // A fresh FlagSet builder collects three booleans under bits 1, 2 and 4, each added by
            // a separate call in that order.
            bit1Args[0] = (FlagSet.Builder) FlagSet.dispatch(new Object[0],
                    -835307341, 835307344, (int) System.currentTimeMillis());
            boolean bit1 = token.BuildConfig;
            bit1Args[1] = 1;
            bit1Args[2] = bit1;
            bit2Args[0] = (FlagSet.Builder) FlagSet.Builder.dispatch(bit1Args,
                    -745009904, 745009905, 1);
            boolean bit2 = token.ErrorHandler;
            bit2Args[1] = 2;
            bit2Args[2] = bit2;
            bit4Args[0] = (FlagSet.Builder) FlagSet.Builder.dispatch(bit2Args,
                    -745009904, 745009905, 2);
            boolean bit4 = token.Protection;
            bit4Args[1] = 4;
            bit4Args[2] = bit4;
            FlagSet.Builder flagBuilder = (FlagSet.Builder) (flagsBuildArgs[0] = (FlagSet.Builder) FlagSet.Builder.dispatch(bit4Args,
                    -745009904, 745009905, 4));
            withFlagsArgs[0] = withToken;
            // Building the flag set produces a FlagSet, and only its value field goes into the
            // payload.
            withFlagsArgs[1] = ((FlagSet) FlagSet.Builder.dispatch(flagsBuildArgs, 1430144329,
                    -1430144329, System.identityHashCode(flagBuilder))).value;
            PayloadBuilder withFlags = (PayloadBuilder) (withFailureArgs[0] = (PayloadBuilder) PayloadBuilder.dispatch(withFlagsArgs,
                    691827315, -691827307, System.identityHashCode(withToken)));
            withFailureArgs[1] = token.internalFailureToken;
            PayloadBuilder withFailure = (PayloadBuilder) PayloadBuilder.dispatch(withFailureArgs, 735400003, -735400002,
                    System.identityHashCode(withFlags));
            // The entries of createDefaultErrorHandlerMap are copied into an EntryListBuilder and
            // built into an EntryList, which the payload then takes.
            EntryListBuilder entries = (EntryListBuilder) (entriesArgs[0] = (EntryListBuilder) EntryListBuilder.dispatch(new Object[0],
                    1401562105, -1401562097, (int) System.currentTimeMillis()));
            entriesArgs[1] = token.createDefaultErrorHandlerMap.entrySet();
            EntryListBuilder filledEntries = (EntryListBuilder) (entriesBuildArgs[0] = (EntryListBuilder) EntryListBuilder.dispatch(entriesArgs,
                    -1027427197, 1027427202, System.identityHashCode(entries)));
            withEntriesArgs[0] = withFailure;
            withEntriesArgs[1] = (EntryList) EntryListBuilder.dispatch(entriesBuildArgs, 1686479634, -1686479625,
                    System.identityHashCode(filledEntries));
            PayloadBuilder withEntries = (PayloadBuilder) (withMappedArgs[0] = (PayloadBuilder) PayloadBuilder.dispatch(withEntriesArgs,
                    1364832065, -1364832065, System.identityHashCode(withFailure)));
            // addErrorHandler passes through getToken with ValueMapper and then ErrorHandler with
            // DefaultValue; the result is cast to Payload so it nests inside this payload.
            withMappedArgs[1] = (Payload) token.addErrorHandler.getToken(ValueMapper.INSTANCE)
                    .ErrorHandler(DefaultValue.INSTANCE);
            PayloadBuilder withMapped = (PayloadBuilder) (withHandleArgs[0] = (PayloadBuilder) PayloadBuilder.dispatch(withMappedArgs,
                    811809364, -811809357, System.identityHashCode(withEntries)));
            // The value of handleToken.protection() must be a String, or the cast fails.
            withHandleArgs[1] = (String) token.handleToken.protection();
            PayloadBuilder withHandle = (PayloadBuilder) (withBlockingArgs[0] = (PayloadBuilder) PayloadBuilder.dispatch(withHandleArgs,
                    735400003, -735400002, System.identityHashCode(withMapped)));
            withBlockingArgs[1] = token.blockingGetToken;
            // blockingGetToken is added last, and the final builder is passed through buildArgs to
            // produce the Payload.
            result = (Payload) PayloadBuilder.dispatch(buildArgs, -1185085971, 1185085974,
                    System.identityHashCode(buildArgs[0] = (PayloadBuilder) PayloadBuilder.dispatch(withBlockingArgs, 735400003,
                    -735400002, System.identityHashCode(withHandle))));
            // This amounts to step = sequence + 19 modulo 128, so sequence 88 gives step 107.
            int after = sequence;
            int common = after & 0x13;
            int rest = (after | 0x13) & ~common;
            int doubled = common << 1;
            int sum = ((rest | doubled) << 1) - (rest ^ doubled);
            PayloadFactory.step = sum % 128;
            int sumParity = sum % 2;
        }
        return result;
    }

    /**
     * Both branches below run the same steps. Each element is mapped with ItemMapper through
     * addErrorHandler.protection into an Iterable, which is added to an empty builder, and the
     * result is built. The parity of the counter only decides which of the two copies runs.
     */
    private static Object buildFromCollection(Object[] args) {
        // args[0] must be a Collection.
        Collection collection = (Collection) args[0];
        int zero = 2 % 2;
        // step becomes sequence + 85 modulo 128; sequence itself is not changed here.
        int next = sequence + 85;
        step = next % 128;
        Payload payload;
        if (next % 2 == 0) {
            Object[] buildArgs = new Object[1];
            Object[] itemsArgs = new Object[2];
            PayloadBuilder empty = (PayloadBuilder) (itemsArgs[0] = (PayloadBuilder) PayloadBuilder.dispatch(new Object[0],
                    -1343091105, 1343091111, (int) System.currentTimeMillis()));
            itemsArgs[1] = (Iterable) com.welrorel.protection.functional.addErrorHandler.protection(new Object[]{ItemMapper.INSTANCE,
                    collection}, 2056088001, -2056088000, (int) System.currentTimeMillis());
            payload = (Payload) PayloadBuilder.dispatch(buildArgs, -1185085971, 1185085974,
                    System.identityHashCode(buildArgs[0] = (PayloadBuilder) PayloadBuilder.dispatch(itemsArgs, 1815296403,
                    -1815296401, System.identityHashCode(empty))));
            int fault = 99 / 0;
        } else {
            Object[] buildArgs = new Object[1];
            Object[] itemsArgs = new Object[2];
            PayloadBuilder empty = (PayloadBuilder) (itemsArgs[0] = (PayloadBuilder) PayloadBuilder.dispatch(new Object[0],
                    -1343091105, 1343091111, (int) System.currentTimeMillis()));
            itemsArgs[1] = (Iterable) com.welrorel.protection.functional.addErrorHandler.protection(new Object[]{ItemMapper.INSTANCE,
                    collection}, 2056088001, -2056088000, (int) System.currentTimeMillis());
            payload = (Payload) PayloadBuilder.dispatch(buildArgs, -1185085971, 1185085974,
                    System.identityHashCode(buildArgs[0] = (PayloadBuilder) PayloadBuilder.dispatch(itemsArgs, 1815296403,
                    -1815296401, System.identityHashCode(empty))));
        }
        int after = sequence;
        // The expression reduces to sequence + 13; for example, sequence 0 gives step 13.
        int sum = (after ^ 0xd) - ~-(-((after & 0xd) << 1)) - 1;
        step = sum % 128;
        if (sum % 2 == 0) {
            int fault = 39 / 0;
        }
        return payload;
    }

    /**
     * Gives other classes in the package access to the collection path; it passes the same
     * arguments as fromCollection.
     */
    static Payload access$5400(Collection collection) {
        return (Payload) dispatch(new Object[]{collection}, 1803441334, -1803441334,
                (int) System.currentTimeMillis());
    }

    private static Payload fromCollection(Collection collection) {
        return (Payload) dispatch(new Object[]{collection}, 1803441334, -1803441334,
                (int) System.currentTimeMillis());
    }

    /**
     * Public entry point for the token path; the whole field chain in dispatch runs for the given
     * model.
     */
    public static Payload fromToken(com.welrorel.protection.model.blockingGetToken token) {
        return (Payload) dispatch(new Object[]{token}, 1688412931, -1688412930,
                (int) System.currentTimeMillis());
    }
}
