/*
 * Encodes an ErrorHandler model into an EncodedRecord, and also serves two helper routes: mapping
 * an Iterable of items and reading a model's protection string. dispatch routes on key + offset: a
 * sum of 1 runs doMapItems, a sum of 2 runs doExtractValue, and any other sum, such as encode's 0,
 * runs the record-building branch. That branch first packs seven handler booleans into a Flags
 * value. It then adds items, strings, numbers, a sub-record and a token list to one RecordBuilder
 * chain, each call taking the builder the previous call returned, and finally builds the record.
 */
package app.tango.protection;

import java.util.Collections;

public final class ReportEncoder {
    /**
     * Each route reads one counter and stores a sum into the other modulo 128, which keeps both in
     * 0..127.
     */
    private static int primaryCounter = 1;
    private static int secondaryCounter;

    // Selects the member to run from the mixed key arguments.
    public static Object dispatch(Object[] args, int key, int offset, int noise) {
        int mixed = ~noise | key;
        // route always equals key + offset: across every bit pattern of key, offset and noise the
        // weighted terms cancel down to the two key bits, so noise (a timestamp or identity hash
        // from callers) never affects the choice. For example, access$5500 passes -934677098 and
        // 934677100, giving route 2.
        int route = key * -494 + offset * -494 + ~(key | offset) * -495 + mixed * 495 + (~(~key | ~offset) | ~mixed) * 495;
        Object result;
        if (route != 1) {
            if (route != 2) {
                Object[] buildArgs = new Object[1];
                Object[] tokenArgs = new Object[2];
                Object[] protection3Args = new Object[2];
                Object[] protection1Args = new Object[2];
                Object[] protection4Args = new Object[2];
                Object[] subclassFlagArgs = new Object[2];
                Object[] handleTokenArgs = new Object[2];
                Object[] subclassHandlingArgs = new Object[2];
                Object[] subRecordFieldArgs = new Object[2];
                Object[] subRecordArgs = new Object[1];
                Object[] removeHandlerArgs = new Object[2];
                Object[] blockingTokenArgs = new Object[2];
                Object[] defaultMapArgs = new Object[2];
                Object[] itemsFieldArgs = new Object[2];
                Object[] itemsRecordArgs = new Object[1];
                Object[] itemsArgs = new Object[2];
                Object[] flagsFieldArgs = new Object[2];
                Object[] flagsArgs = new Object[1];
                Object[] bit64Args = new Object[3];
                Object[] bit16Args = new Object[3];
                Object[] bit8Args = new Object[3];
                Object[] bit4Args = new Object[3];
                Object[] bit2Args = new Object[3];
                Object[] bit128Args = new Object[3];
                Object[] bit1Args = new Object[3];
                // All three routes read args[0]; here it must be an ErrorHandler, or the cast
                // throws ClassCastException.
                com.welrorel.protection.model.ErrorHandler handler = (com.welrorel.protection.model.ErrorHandler) args[0];
                int zero = 2 % 2;
                int current = primaryCounter;
                // Adds 0x6f to current: the OR term doubled minus the XOR term equals the sum.
                int next = ((current ^ 0x6f | current & 0x6f) << 1) - (~current & 0x6f | current & ~0x6f);
                secondaryCounter = next % 128;
                int parity = next % 2;
                // The TokenKey token is fetched before any building starts, but its protection()
                // value is read only at the very end, where it becomes the record's last field.
                com.welrorel.protection.functional.setSubclassErrorHandlingOn token = handler.lambdaprotection0.getToken(TokenKey.KEY);
                RecordBuilder root = (RecordBuilder) RecordBuilder.dispatch(new Object[0], -1343091105,
                        1343091111, (int) System.currentTimeMillis());
                // Flags.dispatch with empty args and a pair summing to 3 gives a Flags.Builder.
                // Each following Flags.Builder.dispatch call with the sum-1 pair takes that
                // builder, a bit value and a handler boolean, and returns the builder used for the
                // next bit.
                bit1Args[0] = (Flags.Builder) Flags.dispatch(new Object[0],
                        -835307341, 835307344, (int) System.currentTimeMillis());
                boolean flagBit1 = handler.Protection;
                bit1Args[1] = 1;
                bit1Args[2] = flagBit1;
                // Bits go in the order 1, 128, 2, 4, 8, 16, 64; no bit 32 is passed, and the noise
                // argument simply repeats the bit.
                bit128Args[0] = (Flags.Builder) Flags.Builder.dispatch(bit1Args,
                        -745009904, 745009905, 1);
                boolean flagBit128 = handler.BuildConfig;
                bit128Args[1] = 128;
                bit128Args[2] = flagBit128;
                bit2Args[0] = (Flags.Builder) Flags.Builder.dispatch(bit128Args,
                        -745009904, 745009905, 128);
                boolean flagBit2 = handler.ErrorHandler;
                bit2Args[1] = 2;
                bit2Args[2] = flagBit2;
                bit4Args[0] = (Flags.Builder) Flags.Builder.dispatch(bit2Args,
                        -745009904, 745009905, 2);
                boolean flagBit4 = handler.getToken;
                bit4Args[1] = 4;
                bit4Args[2] = flagBit4;
                bit8Args[0] = (Flags.Builder) Flags.Builder.dispatch(bit4Args,
                        -745009904, 745009905, 4);
                boolean flagBit8 = handler.addErrorHandler;
                bit8Args[1] = 8;
                bit8Args[2] = flagBit8;
                bit16Args[0] = (Flags.Builder) Flags.Builder.dispatch(bit8Args,
                        -745009904, 745009905, 8);
                boolean flagBit16 = handler.internalFailureToken;
                bit16Args[1] = 16;
                bit16Args[2] = flagBit16;
                bit64Args[0] = (Flags.Builder) Flags.Builder.dispatch(bit16Args,
                        -745009904, 745009905, 16);
                boolean flagBit64 = handler.protection;
                bit64Args[1] = 64;
                bit64Args[2] = flagBit64;
                Flags.Builder flagsBuilder = (Flags.Builder) (flagsArgs[0] = (Flags.Builder) Flags.Builder.dispatch(bit64Args,
                        -745009904, 745009905, 64));
                flagsFieldArgs[0] = root;
                // The sum-0 pair builds the Flags, and only its value field is stored. The store
                // uses the sum-8 pair, which is also used below for blockingGetToken and the
                // Integer subclass setting.
                flagsFieldArgs[1] = ((Flags) Flags.Builder.dispatch(flagsArgs,
                        1430144329, -1430144329, System.identityHashCode(flagsBuilder))).value;
                RecordBuilder withFlags = (RecordBuilder) RecordBuilder.dispatch(flagsFieldArgs, 691827315, -691827307,
                        System.identityHashCode(root));
                // Items get their own builder: the Iterable is written with the sum-4 pair, the
                // builder is built into an EncodedRecord, and that record becomes one nested field
                // of the main chain.
                RecordBuilder itemsBuilder = (RecordBuilder) (itemsArgs[0] = (RecordBuilder) RecordBuilder.dispatch(new Object[0],
                        -1343091105, 1343091111, (int) System.currentTimeMillis()));
                // The ItemsKey token's BuildConfig receives an empty set and its result is cast to
                // Iterable; a non-Iterable result fails the cast.
                itemsArgs[1] = (Iterable) handler.handleToken.getToken(ItemsKey.KEY)
                        .BuildConfig(Collections.emptySet());
                RecordBuilder withItemValues = (RecordBuilder) (itemsRecordArgs[0] = (RecordBuilder) RecordBuilder.dispatch(itemsArgs,
                        935484673, -935484669, System.identityHashCode(itemsBuilder)));
                itemsFieldArgs[0] = withFlags;
                itemsFieldArgs[1] = (EncodedRecord) RecordBuilder.dispatch(itemsRecordArgs, -1185085971, 1185085974,
                        System.identityHashCode(withItemValues));
                RecordBuilder withItems = (RecordBuilder) (defaultMapArgs[0] = (RecordBuilder) RecordBuilder.dispatch(itemsFieldArgs,
                        811809364, -811809357, System.identityHashCode(withFlags)));
                // String-valued handler parts use the sum-1 pair, the same pair PayloadEncoder
                // uses for its text field; each value is cast to String, so any other result type
                // throws ClassCastException.
                defaultMapArgs[1] = (String) handler.createDefaultErrorHandlerMap.protection();
                RecordBuilder withDefaultMap = (RecordBuilder) (blockingTokenArgs[0] = (RecordBuilder) RecordBuilder.dispatch(defaultMapArgs,
                        735400003, -735400002, System.identityHashCode(withItems)));
                blockingTokenArgs[1] = handler.blockingGetToken;
                RecordBuilder withBlockingToken = (RecordBuilder) (removeHandlerArgs[0] = (RecordBuilder) RecordBuilder.dispatch(blockingTokenArgs,
                        691827315, -691827307, System.identityHashCode(withDefaultMap)));
                removeHandlerArgs[1] = (String) handler.removeErrorHandler.protection();
                RecordBuilder withRemoveHandler = (RecordBuilder) RecordBuilder.dispatch(removeHandlerArgs, 735400003, -735400002,
                        System.identityHashCode(withBlockingToken));
                subRecordArgs[0] = handler.lambdacreateDefaultErrorHandlerMap6;
                subRecordFieldArgs[0] = withRemoveHandler;
                // handler.lambdacreateDefaultErrorHandlerMap6 is encoded separately by
                // SubRecordEncoder (pair sum 0) and stored as a record field with the sum-7 pair.
                subRecordFieldArgs[1] = (EncodedRecord) SubRecordEncoder.dispatch(subRecordArgs, -1488714112, 1488714112,
                        (int) System.currentTimeMillis());
                RecordBuilder withSubRecord = (RecordBuilder) (subclassHandlingArgs[0] = (RecordBuilder) RecordBuilder.dispatch(subRecordFieldArgs,
                        811809364, -811809357, System.identityHashCode(withRemoveHandler)));
                subclassHandlingArgs[1] = (Integer) handler.setSubclassErrorHandlingOn.protection();
                RecordBuilder withSubclassHandling = (RecordBuilder) (handleTokenArgs[0] = (RecordBuilder) RecordBuilder.dispatch(subclassHandlingArgs,
                        691827315, -691827307, System.identityHashCode(withSubRecord)));
                handleTokenArgs[1] = (String) handler.lambdahandleToken5.protection();
                RecordBuilder withHandleToken = (RecordBuilder) (subclassFlagArgs[0] = (RecordBuilder) RecordBuilder.dispatch(handleTokenArgs,
                        735400003, -735400002, System.identityHashCode(withSubclassHandling)));
                // Long-valued parts use the sum-5 pair; both Longs are added in this order, before
                // the two trailing strings.
                subclassFlagArgs[1] = (Long) handler.isSubclassErrorHandlingOn.protection();
                RecordBuilder withSubclassFlag = (RecordBuilder) (protection4Args[0] = (RecordBuilder) RecordBuilder.dispatch(subclassFlagArgs,
                        -2089287694, 2089287699, System.identityHashCode(withHandleToken)));
                protection4Args[1] = (Long) handler.lambdaprotection4.protection();
                RecordBuilder withProtection4 = (RecordBuilder) (protection1Args[0] = (RecordBuilder) RecordBuilder.dispatch(protection4Args,
                        -2089287694, 2089287699, System.identityHashCode(withSubclassFlag)));
                protection1Args[1] = (String) handler.lambdaprotection1.protection();
                RecordBuilder withProtection1 = (RecordBuilder) (protection3Args[0] = (RecordBuilder) RecordBuilder.dispatch(protection1Args,
                        735400003, -735400002, System.identityHashCode(withProtection4)));
                // Unlike the other parts, lambdaprotection3 is written through its toString, so a
                // null value here throws NullPointerException.
                protection3Args[1] = handler.lambdaprotection3.toString();
                RecordBuilder withProtection3 = (RecordBuilder) (tokenArgs[0] = (RecordBuilder) RecordBuilder.dispatch(protection3Args,
                        735400003, -735400002, System.identityHashCode(withProtection1)));
                // The token list is stored with the sum-0 pair, the same pair PayloadEncoder uses
                // for its metrics list, and the returned builder is then built with the sum-3
                // pair.
                tokenArgs[1] = (EncodedList) token.protection();
                result = (EncodedRecord) RecordBuilder.dispatch(buildArgs, -1185085971, 1185085974,
                        System.identityHashCode(buildArgs[0] = (RecordBuilder) RecordBuilder.dispatch(tokenArgs,
                        1364832065, -1364832065, System.identityHashCode(withProtection3))));
                int after = secondaryCounter;
                int xored = after ^ 0x1f;
                int carry = -(-((after & 0x1f) << 1));
                int updated = (xored & carry) + (carry | xored);
                primaryCounter = updated % 128;
                int updatedParity = updated % 2;
            } else {
                result = doExtractValue(args);
            }
        } else {
            result = doMapItems(args);
        }
        return result;
    }

    private static Object doMapItems(Object[] args) {
        // args[0] is cast to Iterable and handed, with ItemMapper.INSTANCE, to
        // addErrorHandler.protection under the same key pair EntryEncoder uses for its entry set;
        // the Iterable that call returns is the result.
        Iterable items = (Iterable) args[0];
        int zero = 2 % 2;
        int current = primaryCounter;
        int shared = current & 0x4d;
        int remainder = (current | 0x4d) & ~shared;
        int carry = -(-(shared << 1));
        int next = (remainder ^ carry) + ((remainder & carry) << 1);
        secondaryCounter = next % 128;
        if (next % 2 != 0) {
            Iterable mapped = (Iterable) com.welrorel.protection.functional.addErrorHandler.protection(new Object[]{ItemMapper.INSTANCE,
                    items}, 2056088001, -2056088000, (int) System.currentTimeMillis());
            throw null;
        }
        Iterable mapped = (Iterable) com.welrorel.protection.functional.addErrorHandler.protection(new Object[]{ItemMapper.INSTANCE,
                items}, 2056088001, -2056088000, (int) System.currentTimeMillis());
        int after = secondaryCounter;
        int updated = (after & ~0x45 | ~after & 0x45) + ((after & 0x45) << 1);
        primaryCounter = updated % 128;
        int parity = updated % 2;
        return mapped;
    }

    private static Object doExtractValue(Object[] args) {
        // Reads only the protection string of an accept model and returns it unchanged.
        com.welrorel.protection.model.access100 access = (com.welrorel.protection.model.accept) args[0];
        int zero = 2 % 2;
        int current = secondaryCounter;
        int doubled = (current ^ 0x55 | current & 0x55) << 1;
        int negated = -(~current & 0x55 | current & ~0x55);
        int next = (doubled ^ negated) + ((negated & doubled) << 1);
        primaryCounter = next % 128;
        int parity = next % 2;
        String value = access.protection;
        if (parity == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        int after = primaryCounter;
        int toggled = after & ~0x15 | ~after & 0x15;
        int carry = (after & 0x15) << 1;
        int updated = (toggled & carry) + (carry | toggled);
        secondaryCounter = updated % 128;
        if (updated % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return value;
    }

    static Iterable access$5400(Iterable iterable) {
        // The pair sums to 1, so this reaches doMapItems; mapItems uses the same pair.
        return (Iterable) dispatch(new Object[]{iterable}, 1509068287, -1509068286, (int) System.currentTimeMillis());
    }

    static String access$5500(com.welrorel.protection.model.accept source) {
        // The pair sums to 2, so this reaches doExtractValue, as extractValue does.
        return (String) dispatch(new Object[]{source}, -934677098, 934677100, (int) System.currentTimeMillis());
    }

    private static String extractValue(com.welrorel.protection.model.accept source) {
        return (String) dispatch(new Object[]{source}, -934677098, 934677100, (int) System.currentTimeMillis());
    }

    private static Iterable mapItems(Iterable iterable) {
        return (Iterable) dispatch(new Object[]{iterable}, 1509068287, -1509068286, (int) System.currentTimeMillis());
    }

    public static EncodedRecord encode(com.welrorel.protection.model.ErrorHandler errorHandler) {
        // The pair sums to 0, which is neither 1 nor 2, so the full record branch runs;
        // PayloadEncoder calls dispatch directly with this same pair.
        return (EncodedRecord) dispatch(new Object[]{errorHandler}, 1307655231, -1307655231, (int) System.currentTimeMillis());
    }
}
