/*
 * Turns a request and its option objects into one serialized byte payload, and also provides small
 * helpers that turn strings, numbers, bytes and collections into bytes. Every entry point,
 * instance or static, packs its arguments into an Object[] and calls dispatch, whose switch picks
 * the operation. The main path runs from BuildConfig to case 18 and then to buildPayloadImpl. That
 * method derives an int from option flags, scrambles the request text with it and serializes
 * sixteen byte slots together. Every operation reads and rewrites the two static counters, so any
 * result that consults their parity depends on earlier calls.
 */
package app.tango.security;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Holds one shared instance, and BuildConfig is its only instance method; every other member is
 * static.
 */
public final class PayloadEncoder implements com.welrorel.protection.functional.protection {
    // Counters rewritten on every call; they only feed the parity checks below.
    private static int cycleState = 1;
    /**
     * The one instance that getInstance hands out through the shared-instance case; it is created
     * during class initialization, after cycleState has been set.
     */
    private static final PayloadEncoder INSTANCE = new PayloadEncoder();
    /**
     * A zero-length input passed to every slot converter in buildPayloadImpl; it has no elements
     * that a converter could change, so one array serves all calls.
     */
    private static final byte[] EMPTY_BYTES = new byte[0];
    /**
     * Has no initializer; the static block below sets it when the class loads, and each operation
     * overwrites it afterwards.
     */
    private static int cycleCounter;

    static {
        // Starting from cycleState = 1: i = 1, i1 = 0x7d with bit 0 cleared = 124, i2 = 2, and i3
        // = 124 + 2 = 126, so cycleCounter begins at 126. In general these steps add 0x7d to
        // cycleState.
        int cycle = cycleState;
        int i = cycle & 0x7d;
        int i1 = (cycle | 0x7d) & ~i;
        int i2 = i << 1;
        int i3 = (i1 ^ i2) + ((i1 & i2) << 1);
        cycleCounter = i3 % 128;
        int i4 = i3 % 2;
    }

    // Runs the operation selected by key + offset; salt does not affect the choice.
    public static Object dispatch(Object[] args, int key, int offset, int salt) {
        // i3 is key with the bits of offset cleared; it enters two terms of the switch expression.
        int i3 = ~(~key | offset);
        Object result;
        // The expression collapses to key + offset in 32-bit wraparound. Checked over all eight
        // bit patterns of key, offset and salt, the 71, -69, -140 and 70 terms cancel everything
        // except one key and one offset. Example: getInstance passes -2085710833 and 2085710838,
        // which sum to 5 and select getInstanceImpl. Any caller that edits its pair must keep the
        // same sum.
        switch (key * 71 + offset * -69 + (~(offset | salt) | i3) * -140 + ~(key | offset | salt) * 70
                + (~(key | salt) | (~(~offset | key) | i3)) * 70) {
            case 1:
                // Sum 1: reached from case 18 on the instance path and from buildPayload.
                result = buildPayloadImpl(args);
                break;
            case 2:
                // Sum 2: reached from stringBytes and access$6400.
                result = stringBytesImpl(args);
                break;
            case 3:
                // Sum 3: buildPayloadImpl and scramble pass pairs that add up to 3.
                result = scrambleImpl(args);
                break;
            case 4:
                // Sum 4: reached from encodeJoinedLists and access$5500.
                result = encodeJoinedListsImpl(args);
                break;
            case 5:
                // Sum 5: reached from getInstance.
                result = getInstanceImpl(args);
                break;
            case 6:
                // Sum 6: reached from textBytes and access$6900.
                result = textBytesImpl(args);
                break;
            case 7:
                // Sum 7: reached from selectSigned and access$7200; both pass first as the fourth
                // argument.
                result = selectSignedImpl(args);
                break;
            case 8:
                // Sum 8: reached from byteIterator and access$5600; this result is an Iterator,
                // not a byte array.
                result = byteIteratorImpl(args);
                break;
            case 9:
                // Sum 9: reached from encodeIterable and access$7000.
                result = encodeIterableImpl(args);
                break;
            case 10:
                // Sum 10: reached from intBytes and access$6800.
                result = intBytesImpl(args);
                break;
            case 11:
                // Sum 11: reached from encodeAccept and access$5400.
                result = encodeAcceptImpl(args);
                break;
            case 12:
                // Sum 12: reached from longBytes and access$6700.
                result = longBytesImpl(args);
                break;
            case 13:
                {
                    // Sum 13 (encodeReceiver, access$5900): four Receiver fields become strings,
                    // ReceiverMapper maps them, ListBuilder collects them and the serializer turns
                    // them into bytes.
                    com.welrorel.protection.model.Receiver receiver = (com.welrorel.protection.model.Receiver) args[0];
                    int i4 = 2 % 2;
                    int i5 = cycleCounter;
                    int i6 = i5 & 0x21;
                    int i7 = ((i5 ^ 0x21 | i6) << 1) - ~-((i5 | 0x21) & ~i6) - 1;
                    cycleState = i7 % 128;
                    Object encoded;
                    // Both branches make the same three nested calls on the same four strings in
                    // the same order: protection, ErrorHandler, BuildConfig, then getToken as
                    // text. The first branch only builds its argument arrays step by step, so any
                    // change to the fields must be made in both branches.
                    if (i7 % 2 == 0) {
                        Object[] serializerArgs = new Object[1];
                        Object[] listArgs = new Object[1];
                        Object[] mapArgs = new Object[2];
                        mapArgs[0] = ReceiverMapper.MAPPER;
                        String[] fields = {receiver.protection, receiver.ErrorHandler, null, null};
                        fields[2] = receiver.BuildConfig;
                        // getToken is written in decimal, so 7 becomes "7" and -7 becomes "-7".
                        fields[3] = Integer.toString(receiver.getToken);
                        mapArgs[1] = fields;
                        listArgs[0] = (Iterable) com.welrorel.protection.functional.addErrorHandler.protection(mapArgs, 1547575972,
                                -1547575970, (int) System.currentTimeMillis());
                        serializerArgs[0] = (ArrayList) ListBuilder.dispatch(listArgs, -647188607, 647188608,
                                (int) System.currentTimeMillis());
                        encoded = ByteSerializer.dispatch(serializerArgs, 2022340437, -2022340431, (int) System.currentTimeMillis());
                    } else {
                        encoded = ByteSerializer.dispatch(new Object[]{(ArrayList) ListBuilder.dispatch(new Object[]{(Iterable) com.welrorel.protection.functional.addErrorHandler.protection(new Object[]{ReceiverMapper.MAPPER,
                                new String[]{receiver.protection, receiver.ErrorHandler, receiver.BuildConfig,
                                Integer.toString(receiver.getToken)}}, 1547575972, -1547575970,
                                (int) System.currentTimeMillis())}, -647188607, 647188608,
                                (int) System.currentTimeMillis())}, 2022340437, -2022340431,
                                (int) System.currentTimeMillis());
                    }
                    // This cast needs the serializer call with this key pair to return a byte
                    // array; any other result throws ClassCastException.
                    result = (byte[]) encoded;
                    break;
                }
            case 14:
                {
                    // Sum 14 (encodeString, access$7100): encodes the string in Encodings.CHARSET;
                    // a null string throws NullPointerException at getBytes.
                    String s = (String) args[0];
                    int i4 = 2 % 2;
                    int i5 = cycleCounter;
                    int i6 = (i5 ^ 0x2b) + ((i5 & 0x2b) << 1);
                    cycleState = i6 % 128;
                    int i7 = i6 % 2;
                    result = s.getBytes(Encodings.CHARSET);
                    int cycle = cycleState;
                    int i8 = cycle ^ 0x19;
                    int i9 = (cycle & 0x19) << 1;
                    int i10 = (i8 ^ i9) + ((i9 & i8) << 1);
                    cycleCounter = i10 % 128;
                    int i11 = i10 % 2;
                    break;
                }
            case 15:
                {
                    // Sum 15 (addProduct, access$6300): args[0] must be an Integer; a Long or any
                    // other Number fails this cast with ClassCastException.
                    Number number = (Integer) args[0];
                    com.welrorel.protection.model.lambdacreateDefaultErrorHandlerMap6 factors = (com.welrorel.protection.model.lambdacreateDefaultErrorHandlerMap6) args[1];
                    int i4 = 2 % 2;
                    int i5 = cycleCounter;
                    int i6 = i5 & 1;
                    int i7 = ((i5 | 1) & ~i6) + (i6 << 1);
                    cycleState = i7 % 128;
                    int i8 = i7 % 2;
                    int intValue = number.intValue();
                    // i9 is the product of the two factor fields, each cast to Integer; -(-x)
                    // leaves the product unchanged.
                    int i9 = -(-(((Integer) factors.getToken).intValue() * ((Integer) factors.ErrorHandler).intValue()));
                    // XOR plus the shifted AND is plain addition, so the result is args[0] +
                    // getToken * ErrorHandler with 32-bit wraparound, boxed to Integer. For
                    // example, 10 with factors 3 and 4 gives 22.
                    result = (intValue ^ i9) + ((i9 & intValue) << 1);
                    int cycle = cycleState;
                    int i10 = cycle & 0x13;
                    int i11 = cycle ^ 0x13 | i10;
                    int i12 = ((i10 | i11) << 1) - (i11 ^ i10);
                    cycleCounter = i12 % 128;
                    int i13 = i12 % 2;
                    break;
                }
            case 16:
                result = encodeTextImpl(args);
                break;
            case 17:
                result = stringToBytesImpl(args);
                break;
            case 18:
                {
                    // Sum 18: the only case that the instance method BuildConfig reaches; args
                    // holds the instance, the request and the options.
                    PayloadEncoder encoder = (PayloadEncoder) args[0];
                    Object[] payloadArgs = new Object[2];
                    Object request = args[1];
                    Object options = args[2];
                    int i4 = 2 % 2;
                    int cycle = cycleState;
                    int i5 = (cycle & ~0x45 | ~cycle & 0x45) - ~-(-((cycle & 0x45) << 1)) - 1;
                    cycleCounter = i5 % 128;
                    int i6 = i5 % 2;
                    // These casts throw ClassCastException if the caller passes other model types,
                    // before any payload work starts.
                    payloadArgs[0] = (com.welrorel.protection.model.lambdaprotection1) request;
                    payloadArgs[1] = (com.welrorel.protection.model.removeErrorHandler) options;
                    // The pair sums to 1, so dispatch is entered again for buildPayloadImpl. That
                    // nested call also rewrites both counters, so the update after it starts from
                    // whatever the call left behind.
                    result = (byte[]) dispatch(payloadArgs, 2105344173, -2105344172, (int) System.currentTimeMillis());
                    int cycle2 = cycleState;
                    int i7 = cycle2 ^ 1;
                    int i8 = (cycle2 & 1) << 1;
                    int i9 = (i7 & i8) + (i8 | i7);
                    cycleCounter = i9 % 128;
                    int i10 = i9 % 2;
                    break;
                }
            case 19:
                {
                    // Sum 19 (longToBytes, access$5700): args[0] must be a Long.
                    Number number = (Long) args[0];
                    int i4 = 2 % 2;
                    int i5 = cycleCounter + 41;
                    cycleState = i5 % 128;
                    int i6 = i5 % 2;
                    // The long is written as decimal text before encoding, so 1234567890123L
                    // yields the encoded characters of "1234567890123", not the raw bytes of the
                    // number.
                    result = Long.toString(number.longValue()).getBytes(Encodings.CHARSET);
                    int cycle = cycleState;
                    int i7 = cycle | 5;
                    int i8 = i7 << 1;
                    int i9 = -(~(cycle & 5) & i7);
                    int i10 = (i8 & i9) + (i9 | i8);
                    cycleCounter = i10 % 128;
                    int i11 = i10 % 2;
                    break;
                }
            case 20:
                result = computeFlagsImpl(args);
                break;
            case 21:
                {
                    // Sum 21 (textToBytes, access$6600): the same string encoding as cases 14, 22
                    // and 23; only the counter arithmetic around it differs.
                    String s = (String) args[0];
                    int i4 = 2 % 2;
                    int cycle = cycleState;
                    int i5 = (cycle & ~0x43 | ~cycle & 0x43) - ~((cycle & 0x43) << 1) - 1;
                    cycleCounter = i5 % 128;
                    int i6 = i5 % 2;
                    result = s.getBytes(Encodings.CHARSET);
                    int cycle2 = cycleState;
                    int i7 = cycle2 | 0x49;
                    int i8 = (i7 << 1) - (~(cycle2 & 0x49) & i7);
                    cycleCounter = i8 % 128;
                    int i9 = i8 % 2;
                    break;
                }
            case 22:
                {
                    // Sum 22 (serializeString, access$5800): encodes the string in
                    // Encodings.CHARSET.
                    String s = (String) args[0];
                    int i4 = 2 % 2;
                    int i5 = cycleCounter;
                    int i6 = i5 & 0xf;
                    int i7 = -(-(i5 ^ 0xf | i6));
                    int i8 = (i6 & i7) + (i7 | i6);
                    cycleState = i8 % 128;
                    int i9 = i8 % 2;
                    result = s.getBytes(Encodings.CHARSET);
                    int cycle = cycleState;
                    int i10 = cycle & 7;
                    int i11 = ((cycle ^ 7 | i10) << 1) - ((cycle | 7) & ~i10);
                    cycleCounter = i11 % 128;
                    int i12 = i11 % 2;
                    break;
                }
            case 23:
                {
                    // Sum 23 (serializeText, access$6500): encodes the string in
                    // Encodings.CHARSET.
                    String s = (String) args[0];
                    int i4 = 2 % 2;
                    int i5 = cycleCounter;
                    int i6 = (i5 & 0x7d) - ~(i5 | 0x7d) - 1;
                    cycleState = i6 % 128;
                    int i7 = i6 % 2;
                    result = s.getBytes(Encodings.CHARSET);
                    int i8 = cycleCounter;
                    int i9 = i8 & 0x6d;
                    int i10 = i8 | 0x6d;
                    int i11 = (i9 & i10) + (i10 | i9);
                    cycleState = i11 % 128;
                    int i12 = i11 % 2;
                    break;
                }
            default:
                // Any sum outside 1 to 23 lands here, including 0 from encodeCollection and
                // access$6200, whose pair 634370817 and -634370817 cancels out. args[0] must then
                // be a Collection, or the cast in encodeCollectionImpl throws.
                result = encodeCollectionImpl(args);
                break;
        }
        return result;
    }

    /**
     * Sum 5: returns the class's single INSTANCE; getInstance passes an empty array.
     */
    private static Object getInstanceImpl(Object[] args) {
        int i = 2 % 2;
        int cycle = cycleState;
        int i1 = cycle & 0x63;
        int i2 = i1 + (cycle ^ 0x63 | i1);
        int i3 = i2 % 128;
        cycleCounter = i3;
        if (i2 % 2 != 0) {
            throw null;
        }
        PayloadEncoder instance = INSTANCE;
        int i4 = i3 & ~0xf | ~i3 & 0xf;
        int i5 = (i3 & 0xf) << 1;
        int i6 = (i4 ^ i5) + ((i5 & i4) << 1);
        cycleState = i6 % 128;
        if (i6 % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return instance;
    }

    /**
     * Builds the full payload: the scrambled request text plus fifteen byte slots drawn from
     * options, serialized together as one byte[][]. options.ErrorHandler supplies the token and
     * options.BuildConfig the config, and both the flag step and the slots use them.
     */
    private static Object buildPayloadImpl(Object[] args) {
        Object[] serializerArgs = new Object[1];
        byte[][] parts = new byte[16][];
        Object[] scrambleArgs = new Object[2];
        Object[] flagArgs = new Object[3];
        com.welrorel.protection.model.access100 request = (com.welrorel.protection.model.lambdaprotection1) args[0];
        com.welrorel.protection.model.removeErrorHandler options = (com.welrorel.protection.model.removeErrorHandler) args[1];
        int i = 2 % 2;
        int i1 = cycleCounter + 11;
        cycleState = i1 % 128;
        int i2 = i1 % 2;
        com.welrorel.protection.model.blockingGetToken token = options.ErrorHandler;
        com.welrorel.protection.model.ErrorHandler config = options.BuildConfig;
        // One array serves as both flagArgs[0] and scrambleArgs[0]. The flags are therefore read
        // from it first, and the scramble step then overwrites the same bytes.
        byte[] requestBytes = (byte[]) (flagArgs[0] = request.protection.getBytes(Encodings.CHARSET));
        flagArgs[1] = options.ErrorHandler;
        flagArgs[2] = options.BuildConfig;
        scrambleArgs[0] = requestBytes;
        // The pair sums to 20 and runs computeFlagsImpl. This must come before the scramble,
        // because scrambling changes these bytes in place and would give the flag step different
        // input.
        int flags = ((Integer) dispatch(flagArgs, -676629310, 676629330, (int) System.currentTimeMillis())).intValue();
        // The flags value becomes the scramble seed and also, as salt, dispatch's fourth argument.
        scrambleArgs[1] = flags;
        // The pair sums to 3 and runs scrambleImpl, which returns the array it was given, so
        // parts[0] and requestBytes are one object.
        parts[0] = (byte[]) dispatch(scrambleArgs, 1699675514, -1699675511, flags);
        // Slot 1 is the token's blockingGetToken text, encoded in Encodings.CHARSET.
        parts[1] = token.blockingGetToken.getBytes(Encodings.CHARSET);
        // Slot 2 serializes whatever the token's handleToken yields for SlotTwoEncoder; it uses
        // the same serializer key pair as the receiver and iterable encoders.
        byte[] slot2 = (byte[]) ByteSerializer.dispatch(new Object[]{token.handleToken.getToken(SlotTwoEncoder.ENCODER)},
                2022340437, -2022340431, (int) System.currentTimeMillis());
        // Slots 3, 4, 6, 7 and 10 to 14 follow one pattern: a config or token field picks a
        // converter for that slot's encoder, and the converter's BuildConfig is applied to
        // EMPTY_BYTES to produce the slot.
        com.welrorel.protection.functional.setSubclassErrorHandlingOn converter = config.createDefaultErrorHandlerMap.getToken(SlotThreeEncoder.ENCODER);
        byte[] empty = PayloadEncoder.EMPTY_BYTES;
        byte[] slot3 = (byte[]) converter.BuildConfig(empty);
        byte[] slot4 = (byte[]) config.removeErrorHandler.getToken(SlotFourEncoder.ENCODER)
                .BuildConfig(empty);
        byte[] slot5 = token.internalFailureToken.getBytes(Encodings.CHARSET);
        byte[] slot6 = (byte[]) config.handleToken.getToken(SlotSixEncoder.ENCODER).BuildConfig(empty);
        byte[] slot7 = (byte[]) token.addErrorHandler.getToken(SlotSevenEncoder.ENCODER)
                .BuildConfig(empty);
        // Slot 8 maps the values of the token's createDefaultErrorHandlerMap with SlotEightMapper
        // and serializes the result directly, without the ListBuilder step that slot 9 uses.
        byte[] slot8 = (byte[]) ByteSerializer.dispatch(new Object[]{(Iterable) com.welrorel.protection.functional.addErrorHandler.protection(new Object[]{SlotEightMapper.MAPPER,
                token.createDefaultErrorHandlerMap.values()}, 2056088001, -2056088000, (int) System.currentTimeMillis())},
                2022340437, -2022340431, (int) System.currentTimeMillis());
        // Slot 9 maps the config's lambdacreateDefaultErrorHandlerMap6 with SlotNineMapper,
        // collects the result into an ArrayList through ListBuilder, then serializes it.
        byte[] slot9 = (byte[]) ByteSerializer.dispatch(new Object[]{(ArrayList) ListBuilder.dispatch(new Object[]{(Iterable) com.welrorel.protection.functional.addErrorHandler.protection(new Object[]{SlotNineMapper.MAPPER,
                config.lambdacreateDefaultErrorHandlerMap6}, 1547575972, -1547575970,
                (int) System.currentTimeMillis())}, -647188607, 647188608, (int) System.currentTimeMillis())},
                2022340437, -2022340431, (int) System.currentTimeMillis());
        byte[] slot10 = (byte[]) config.setSubclassErrorHandlingOn.getToken(SlotTenEncoder.ENCODER)
                .BuildConfig(empty);
        byte[] slot11 = (byte[]) config.lambdahandleToken5.getToken(SlotElevenEncoder.ENCODER)
                .BuildConfig(empty);
        byte[] slot12 = (byte[]) config.isSubclassErrorHandlingOn.getToken(SlotTwelveEncoder.ENCODER)
                .BuildConfig(empty);
        byte[] slot13 = (byte[]) config.lambdaprotection4.getToken(SlotThirteenEncoder.ENCODER).BuildConfig(empty);
        byte[] slot14 = (byte[]) config.lambdaprotection1.getToken(SlotFourteenEncoder.ENCODER)
                .BuildConfig(empty);
        // Slot 15 is the text form of config.lambdaprotection3, so these bytes are whatever its
        // toString returns.
        byte[] slot15 = config.lambdaprotection3.toString().getBytes(Encodings.CHARSET);
        // The array index fixes the layout the final serializer sees. Slots 2 to 15 are computed
        // first and stored afterwards, so moving a slot means changing its index here, not the
        // order of computation above.
        parts[2] = slot2;
        parts[3] = slot3;
        parts[4] = slot4;
        parts[5] = slot5;
        parts[6] = slot6;
        parts[7] = slot7;
        parts[8] = slot8;
        parts[9] = slot9;
        parts[10] = slot10;
        parts[11] = slot11;
        parts[12] = slot12;
        parts[13] = slot13;
        parts[14] = slot14;
        parts[15] = slot15;
        serializerArgs[0] = parts;
        // The sixteen-slot array goes to the serializer under a different key pair from the one
        // used for single slots; its result is the payload returned below.
        byte[] payload = (byte[]) ByteSerializer.dispatch(serializerArgs, -2022411485, 2022411490, (int) System.currentTimeMillis());
        int i3 = (int) System.currentTimeMillis();
        int i4 = 0xb1ddef43 ^ i3;
        int i5 = 0xb1ddef43 & i3;
        int i6 = (i4 & i5 | i4 ^ i5) * -859;
        int i7 = 0x1a5ffd7e ^ i6;
        int i8 = (i6 & 0x1a5ffd7e | i7) << 1;
        int i9 = -i7;
        int i10 = (i8 & i9) + (i8 | i9);
        int i11 = ~i3;
        int i12 = i11 & 0xb1ddef43;
        int i13 = (0xb1ddef43 | i11) & ~i12;
        int i14 = ~(i13 & i12 | i13 ^ i12);
        int i15 = 0xdfef35bc ^ i3;
        int i16 = i3 & 0xdfef35bc;
        int i17 = i16 & i15 | i15 ^ i16;
        int i18 = (i17 | ~i17) & ~i17;
        int i19 = i14 & i18;
        int i20 = ((i18 | i14) & ~i19 | i19) * 859;
        int i21 = i10 & i20;
        int i22 = -(-(i20 ^ i10 | i21));
        int i23 = (i21 ^ i22) + ((i22 & i21) << 1);
        int i24 = 0xd1ed25a8 ^ i11;
        int i25 = 0xd1ed25a8 & i11;
        int i26 = i25 & i24 | i24 ^ i25;
        int i27 = (i26 | ~i26) & ~i26;
        int i28 = i27 & 0xe021014;
        int i29 = ((i27 | 0xe021014) & ~i28 | i28) * 859;
        int i30 = (i23 | i29) << 1;
        int i31 = -(i29 & ~i23 | ~i29 & i23);
        int i32 = (i30 & i31) + (i31 | i30);
        int i33 = (int) System.currentTimeMillis();
        int i34 = ~i33;
        int i35 = i33 & ~0x598045 | 0x598045 & i34;
        int i36 = i33 & 0x598045;
        int i37 = i35 & i36 | i35 ^ i36;
        int i38 = 1732292786 - ~-(-((i37 & 0x8201210 | (0xf7dfedef & i37 | ~i37 & 0x8201210)) * 614));
        int i39 = i34 | i33;
        int i40 = ~i33 & i39;
        int i41 = i40 & 0xfd221a1a | 0xfd221a1a ^ i40;
        int i42 = (i41 | ~i41) & ~i41;
        int i43 = ~0x598045 & i42 | ~i42 & 0x598045 | i42 & 0x598045;
        int i44 = ~i33;
        int i45 = i44 & i39;
        int i46 = 0xf55b884f & i45 | ~i45 & 0xaa477b0;
        int i47 = i45 & 0xaa477b0;
        int i48 = ~(i47 & i46 | i46 ^ i47);
        int i49 = i43 & i48;
        int i50 = (i43 | i48) & ~i49;
        int i51 = (i50 & i49 | i50 ^ i49) * -1228;
        int i52 = i38 & i51;
        int i53 = 0xfd7b9a5f & i44;
        int i54 = (0xfd7b9a5f | i44) & ~i53;
        int i55 = ~(i54 & i53 | i54 ^ i53);
        int i56 = i44 & i39;
        int i57 = i56 & 0x2dde5e5 | i56 ^ 0x2dde5e5;
        int i58 = i57 & 0xaa477b0;
        int i59 = (i57 | 0xaa477b0) & ~i58;
        int i60 = i59 & i58 | i59 ^ i58;
        int i61 = (i60 | ~i60) & ~i60;
        if (i32 > i52 - ~-(-(i51 ^ i38 | i52)) - 1 + (i61 & i55 | i55 ^ i61) * 614) {
            ((Object) null).hashCode();
            throw null;
        }
        return payload;
    }

    /**
     * Sum 17 (stringToBytes, access$6100): returns the bytes of s in Encodings.CHARSET.
     */
    private static Object stringToBytesImpl(Object[] args) {
        String s = (String) args[0];
        int i = 2 % 2;
        int i1 = cycleCounter + 79;
        cycleState = i1 % 128;
        byte[] bytes;
        if (i1 % 2 == 0) {
            bytes = s.getBytes(Encodings.CHARSET);
            int i2 = 31 / 0;
        } else {
            bytes = s.getBytes(Encodings.CHARSET);
        }
        return bytes;
    }

    /**
     * Sum 16 (encodeText, access$6000): the same string encoding; the counters are updated both
     * before and after getBytes.
     */
    private static Object encodeTextImpl(Object[] args) {
        String s = (String) args[0];
        int i = 2 % 2;
        int cycle = cycleState;
        int i1 = cycle & ~0x2f | ~cycle & 0x2f;
        int i2 = (cycle & 0x2f) << 1;
        int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
        cycleCounter = i3 % 128;
        int i4 = i3 % 2;
        byte[] bytes = s.getBytes(Encodings.CHARSET);
        int cycle2 = cycleState;
        int i5 = cycle2 & 0xb;
        int i6 = -(-(cycle2 ^ 0xb | i5));
        int i7 = (i5 & i6) + (i6 | i5);
        cycleCounter = i7 % 128;
        if (i7 % 2 != 0) {
            int i8 = 9 / 0;
        }
        return bytes;
    }

    /**
     * Sum 9: maps the iterable with IterableMapper through addErrorHandler.protection and
     * serializes the mapped Iterable directly, with no ListBuilder step.
     */
    private static Object encodeIterableImpl(Object[] args) {
        Iterable iterable = (Iterable) args[0];
        int i = 2 % 2;
        int cycle = cycleState;
        int i1 = cycle ^ 0x1d;
        int i2 = -(-((cycle & 0x1d) << 1));
        int i3 = (i1 & i2) + (i2 | i1);
        cycleCounter = i3 % 128;
        if (i3 % 2 != 0) {
            byte[] encoded = (byte[]) ByteSerializer.dispatch(new Object[]{(Iterable) com.welrorel.protection.functional.addErrorHandler.protection(new Object[]{IterableMapper.MAPPER,
                    iterable}, 2056088001, -2056088000, (int) System.currentTimeMillis())}, 2022340437, -2022340431,
                    (int) System.currentTimeMillis());
            throw null;
        }
        return (byte[]) ByteSerializer.dispatch(new Object[]{(Iterable) com.welrorel.protection.functional.addErrorHandler.protection(new Object[]{IterableMapper.MAPPER,
                iterable}, 2056088001, -2056088000, (int) System.currentTimeMillis())}, 2022340437, -2022340431,
                (int) System.currentTimeMillis());
    }

    /**
     * Sum 11: encodes the protection text of the argument; args[0] must be of the accept type for
     * the cast to succeed.
     */
    private static Object encodeAcceptImpl(Object[] args) {
        com.welrorel.protection.model.access100 accept = (com.welrorel.protection.model.accept) args[0];
        int i = 2 % 2;
        int i1 = cycleCounter;
        int i2 = (i1 & ~0x7d | ~i1 & 0x7d) + ((i1 & 0x7d) << 1);
        cycleState = i2 % 128;
        int i3 = i2 % 2;
        String text = accept.protection;
        Charset charset = Encodings.CHARSET;
        if (i3 == 0) {
            text.getBytes(charset);
            ((Object) null).hashCode();
            throw null;
        }
        return text.getBytes(charset);
    }

    /**
     * Sum 0 and every unused sum: maps the collection with CollectionMapper, gathers it into an
     * ArrayList through ListBuilder, then serializes it. This is the same chain slot 9 uses, with
     * a different mapper.
     */
    private static Object encodeCollectionImpl(Object[] args) {
        Collection collection = (Collection) args[0];
        int i = 2 % 2;
        int i1 = cycleCounter;
        int i2 = ((i1 | 0x39) << 1) - (i1 ^ 0x39);
        cycleState = i2 % 128;
        byte[] encoded;
        if (i2 % 2 == 0) {
            encoded = (byte[]) ByteSerializer.dispatch(new Object[]{(ArrayList) ListBuilder.dispatch(new Object[]{(Iterable) com.welrorel.protection.functional.addErrorHandler.protection(new Object[]{CollectionMapper.MAPPER,
                    collection}, 2056088001, -2056088000, (int) System.currentTimeMillis())}, -647188607, 647188608,
                    (int) System.currentTimeMillis())}, 2022340437, -2022340431, (int) System.currentTimeMillis());
            int i3 = 48 / 0;
        } else {
            encoded = (byte[]) ByteSerializer.dispatch(new Object[]{(ArrayList) ListBuilder.dispatch(new Object[]{(Iterable) com.welrorel.protection.functional.addErrorHandler.protection(new Object[]{CollectionMapper.MAPPER,
                    collection}, 2056088001, -2056088000, (int) System.currentTimeMillis())}, -647188607, 647188608,
                    (int) System.currentTimeMillis())}, 2022340437, -2022340431, (int) System.currentTimeMillis());
        }
        int i3 = cycleCounter;
        int i4 = i3 & 0x5b;
        int i5 = -(-(i3 ^ 0x5b | i4));
        int i6 = ((i4 | i5) << 1) - (i5 ^ i4);
        cycleState = i6 % 128;
        int i7 = i6 % 2;
        return encoded;
    }

    /**
     * Sum 4: passes the ErrorHandler and protection iterables, in that order, to
     * internalFailureToken.getToken, maps the resulting Iterable with JoinedListMapper and
     * serializes it.
     */
    private static Object encodeJoinedListsImpl(Object[] args) {
        com.welrorel.protection.model.isSubclassErrorHandlingOn lists = (com.welrorel.protection.model.isSubclassErrorHandlingOn) args[0];
        int i = 2 % 2;
        int i1 = -2 - ~(cycleState + 82);
        cycleCounter = i1 % 128;
        int i2 = i1 % 2;
        byte[] encoded = (byte[]) ByteSerializer.dispatch(new Object[]{(Iterable) com.welrorel.protection.functional.addErrorHandler.protection(new Object[]{JoinedListMapper.MAPPER,
                (Iterable) com.welrorel.protection.functional.internalFailureToken.getToken(new Object[]{new Iterable[]{lists.ErrorHandler,
                lists.protection}}, -221211494, 221211494, (int) System.currentTimeMillis())}, 2056088001, -2056088000,
                (int) System.currentTimeMillis())}, 2022340437, -2022340431, (int) System.currentTimeMillis());
        int cycle = cycleState;
        int i3 = cycle & 0x21;
        int i4 = (cycle | 0x21) & ~i3;
        int i5 = i3 << 1;
        int i6 = ((i4 | i5) << 1) - (i4 ^ i5);
        cycleCounter = i6 % 128;
        if (i6 % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return encoded;
    }

    /**
     * Sum 2 (stringBytes, access$6400): returns the bytes of s in Encodings.CHARSET.
     */
    private static Object stringBytesImpl(Object[] args) {
        String s = (String) args[0];
        int i = 2 % 2;
        int i1 = cycleCounter;
        int i2 = i1 & 0x3b;
        int i3 = i1 ^ 0x3b | i2;
        int i4 = (i2 ^ i3) + ((i3 & i2) << 1);
        cycleState = i4 % 128;
        if (i4 % 2 == 0) {
            s.getBytes(Encodings.CHARSET);
            ((Object) null).hashCode();
            throw null;
        }
        byte[] bytes = s.getBytes(Encodings.CHARSET);
        int i5 = cycleCounter;
        int i6 = (i5 & ~0x47 | ~i5 & 0x47) - ~-(-((i5 & 0x47) << 1)) - 1;
        cycleState = i6 % 128;
        int i7 = i6 % 2;
        return bytes;
    }

    /**
     * Sum 6 (textBytes, access$6900): returns the bytes of s in Encodings.CHARSET.
     */
    private static Object textBytesImpl(Object[] args) {
        String s = (String) args[0];
        int i = 2 % 2;
        int cycle = cycleState;
        int i1 = (cycle ^ 0x38) + ((cycle & 0x38) << 1) - 1;
        cycleCounter = i1 % 128;
        if (i1 % 2 != 0) {
            s.getBytes(Encodings.CHARSET);
            ((Object) null).hashCode();
            throw null;
        }
        byte[] bytes = s.getBytes(Encodings.CHARSET);
        int cycle2 = cycleState;
        int i2 = cycle2 & 0x43;
        int i3 = ((cycle2 ^ 0x43 | i2) << 1) - ((cycle2 | 0x43) & ~i2);
        cycleCounter = i3 % 128;
        if (i3 % 2 != 0) {
            int i4 = 0 / 0;
        }
        return bytes;
    }

    /**
     * Sum 10: writes the Integer as decimal text and encodes it, so 42 becomes the bytes of "42";
     * args[0] must be an Integer.
     */
    private static Object intBytesImpl(Object[] args) {
        Number number = (Integer) args[0];
        int i = 2 % 2;
        int i1 = cycleCounter;
        int i2 = -2 - ~((i1 & 0x38) + (i1 | 0x38));
        cycleState = i2 % 128;
        int i3 = i2 % 2;
        String s = Integer.toString(number.intValue());
        Charset charset = Encodings.CHARSET;
        if (i3 == 0) {
            s.getBytes(charset);
            ((Object) null).hashCode();
            throw null;
        }
        return s.getBytes(charset);
    }

    /**
     * Sum 12: the same decimal encoding for a Long; for example, -7L gives the bytes of "-7".
     */
    private static Object longBytesImpl(Object[] args) {
        Number number = (Long) args[0];
        int i = 2 % 2;
        int i1 = cycleCounter;
        int i2 = (i1 & 0x23) + (i1 | 0x23);
        cycleState = i2 % 128;
        int i3 = i2 % 2;
        byte[] bytes = Long.toString(number.longValue()).getBytes(Encodings.CHARSET);
        int cycle = cycleState;
        int i4 = cycle ^ 0x1d;
        int i5 = ((cycle & 0x1d | i4) << 1) - i4;
        cycleCounter = i5 % 128;
        if (i5 % 2 != 0) {
            int i6 = 46 / 0;
        }
        return bytes;
    }

    // Mixes each byte with the seed and spreads the result over the following bytes, in place.
    private static Object scrambleImpl(Object[] args) {
        // The array is changed in place and the same array is returned, so any caller holding a
        // reference sees the scrambled bytes.
        byte[] data = (byte[]) args[0];
        // Any Number works here, since only its int value is used; buildPayloadImpl supplies the
        // computed flags.
        int seed = ((Number) args[1]).intValue();
        int i = 2 % 2;
        int cycle = cycleState;
        int i1 = cycle & 0x29;
        int i2 = ((cycle ^ 0x29 | i1) << 1) - ((cycle | 0x29) & ~i1);
        cycleCounter = i2 % 128;
        int i3 = i2 % 2;
        // i4 is the index of the byte being mixed and walks from 0 to data.length - 1. An empty
        // array skips the loop and comes back unchanged.
        int i4 = 0;
        while (i4 < data.length) {
            int cycle2 = cycleState;
            int i5 = cycle2 & 0x63;
            int i6 = -(-(cycle2 ^ 0x63 | i5));
            int i7 = ((i5 | i6) << 1) - (i5 ^ i6);
            cycleCounter = i7 % 128;
            int i8 = i7 % 2;
            // The byte is read as a value from 0 to 255. Earlier passes add into later positions,
            // so this value may already differ from the input.
            int i9 = data[i4] & 0xff;
            // The steps up to i35 reduce to i35 = b + seed, where b is the unsigned byte above.
            // i13 is -1335*seed - 667*b, and the remaining -668, 1336 and 668 terms cancel every
            // AND part, leaving i34 = b + seed + 1. For b = 16 and seed = 4, i35 is 20.
            int i10 = seed * -1335;
            int i11 = i9 * -667;
            int i12 = i10 ^ i11;
            int i13 = ((i10 & i11 | i12) << 1) - ~-i12 - 1;
            int i14 = ~i9;
            int i15 = ~i9;
            int i16 = (i9 | i15) & i14;
            int i17 = ~seed & seed;
            int i18 = ~seed;
            int i19 = ~(i17 & seed | i17 ^ seed);
            int i20 = -(-((i16 & i19 | (~i19 & i16 | ~i16 & i19)) * -668));
            int i21 = ((i13 | i20) << 1) - (i20 ^ i13);
            int i22 = i15 ^ seed;
            int i23 = i15 & seed;
            int i24 = ~(i22 & i23 | i22 ^ i23);
            int i25 = ~i24 & seed | i24 & i18;
            int i26 = i24 & seed;
            int i27 = (i26 & i25 | i25 ^ i26) * 1336;
            int i28 = i21 & i27;
            int i29 = i27 ^ i21 | i28;
            int i30 = seed & i18;
            int i31 = i30 & seed | i30 ^ seed;
            int i32 = ~i14 & i31 | ~i31 & i14;
            int i33 = i31 & i14;
            int i34 = (i28 & i29) + (i29 | i28) - ~-~-(-((i33 & i32 | i32 ^ i33) * 668)) - 1;
            // ~x plus 2x is x - 1, so i35 = i34 - 1 = b + seed.
            int i35 = ~i34 + (i34 << 1);
            int i36 = cycle2 + 59;
            cycleCounter = i36 % 128;
            int i37 = i36 % 2;
            // i38 is the distance from i4 to the next position touched; it starts at 1 for each
            // byte.
            int i38 = 1;
            // Each pass divides i35 by 4, truncating toward zero for negative sums as well, so the
            // loop always ends. For i35 = 20 the loop runs with 20, 5 and 1, then stops; a byte
            // whose b + seed is 0 touches nothing.
            while (i35 != 0) {
                int cycle3 = cycleState;
                int i39 = cycle3 & 0x4d;
                int i40 = ((cycle3 | 0x4d) & ~i39) + (i39 << 1);
                int i41 = i40 % 128;
                cycleCounter = i41;
                // i40 reduces to cycleState + 77, and the update that runs depends on whether that
                // sum is odd. The output therefore depends on the counters left by earlier calls.
                if (i40 % 2 != 0) {
                    // Odd case: multiplies the byte at i4 % i38 % data.length by the low eight
                    // bits of i35. With i38 = 1, i4 % 1 is 0, so the first byte is the target.
                    data[i4 % i38 % data.length] *= (byte) i35;
                    i35 /= 4;
                    // Reduces to i38 + 100.
                    i38 = ((i38 | 0x65) << 1) - (i38 ^ 0x65) - 1;
                } else {
                    // Even case: the index reduces to (i4 + i38) % data.length and wraps to the
                    // start; with length 4, i4 = 3 and i38 = 1, it is 0.
                    int i42 = (-2 - ~(i4 - ~-(-i38))) % data.length;
                    // Adds the low eight bits of i35 with byte wraparound. For example, i35 = 300
                    // adds (byte) 44, and a stored 250 (-6) plus 44 becomes 38.
                    data[i42] = (byte) (data[i42] - ~-(-(byte) i35) - 1);
                    i35 /= 4;
                    int i43 = -2 - ~((i38 & 0x22) + (i38 | 0x22));
                    int i44 = i43 & ~0x1f;
                    // i43 is i38 + 33, and adding ~0x1f (that is, -32) leaves i38 + 1, so the next
                    // pass moves one byte further along.
                    i38 = ((i43 ^ 0xffffffe0 | i44) << 1) - ~-((i43 | 0xffffffe0) & ~i44) - 1;
                }
                int i42 = ((i41 | 0x79) << 1) - (i41 ^ 0x79);
                cycleState = i42 % 128;
                if (i42 % 2 == 0) {
                    int i43 = 3 % 4;
                }
            }
            // These steps add 24 and then ~22 (that is, -23), so i4 simply advances by one.
            int i39 = (i4 ^ 0x18) - ~-(-((i4 & 0x18) << 1)) - 1;
            int i40 = i39 ^ 0xffffffe9;
            int i41 = (i39 & ~0x16 | i40) << 1;
            int i42 = -i40;
            i4 = ((i42 & i41) << 1) + (i41 ^ i42);
            int cycle3 = cycleState;
            int i43 = cycle3 & 0x7d;
            int i44 = -(-(cycle3 ^ 0x7d | i43));
            int i45 = (i43 & i44) + (i44 | i43);
            cycleCounter = i45 % 128;
            int i46 = i45 % 2;
        }
        int cycle2 = cycleState;
        int i5 = cycle2 & ~1 | ~cycle2 & 1;
        int i6 = -(-((cycle2 & 1) << 1));
        int i7 = ((i5 | i6) << 1) - (i6 ^ i5);
        cycleCounter = i7 % 128;
        if (i7 % 2 != 0) {
            int i8 = 16 / 0;
        }
        return data;
    }

    /**
     * Sum 20: reduces the request bytes, a token and a config to one int, which buildPayloadImpl
     * uses as the scramble seed. The bytes pass through several iterator stages; that result and a
     * list of fourteen Integers are handed to one stage, and FoldFunction reduces its output to
     * the returned int.
     */
    private static Object computeFlagsImpl(Object[] args) {
        Object[] combineArgs = new Object[2];
        Object[] flatArgs = new Object[1];
        Object[] stageArgs = new Object[1];
        Object[] mapArgs = new Object[2];
        Object[] iterableArgs = new Object[1];
        Object[] bytesArgs = new Object[1];
        byte[] data = (byte[]) args[0];
        com.welrorel.protection.model.blockingGetToken token = (com.welrorel.protection.model.blockingGetToken) args[1];
        com.welrorel.protection.model.ErrorHandler config = (com.welrorel.protection.model.ErrorHandler) args[2];
        int i = 2 % 2;
        // data[0] must exist; an empty array throws ArrayIndexOutOfBoundsException here.
        byte first = data[0];
        bytesArgs[0] = data;
        // The whole array, first byte included, is turned into an Iterable by the serializer; the
        // first byte is also kept separately in first.
        iterableArgs[0] = (Iterable) ByteSerializer.dispatch(bytesArgs, 2084554519, -2084554516, (int) System.currentTimeMillis());
        Iterator iterator = (Iterator) com.welrorel.protection.functional.BuildConfig.BuildConfig(iterableArgs, 65220063,
                -65220062, (int) System.currentTimeMillis());
        mapArgs[0] = iterator;
        // The iterator is stored before next() advances it, so the mapping stage receives it with
        // one element already consumed.
        iterator.next();
        mapArgs[1] = ByteStreamFunction.FUNCTION;
        stageArgs[0] = (Iterator) com.welrorel.protection.functional.createDefaultErrorHandlerMap.BuildConfig(mapArgs, -1770025328,
                1770025328, (int) System.currentTimeMillis());
        flatArgs[0] = (Iterator) com.welrorel.protection.functional.handleToken.getToken(stageArgs, 1044440220, -1044440219,
                (int) System.currentTimeMillis());
        combineArgs[0] = (Iterator) com.welrorel.protection.functional.lambdacreateDefaultErrorHandlerMap6.BuildConfig(flatArgs,
                -53304112, 53304114, (int) System.currentTimeMillis());
        // The first byte is split into its high and low halves after sign extension. 0x3A gives 3
        // and 10, while -1 gives 0x0FFFFFFF and 15, because >>> works on the widened int.
        combineArgs[1] = new NibblePair(first >>> 4, first & 0xf);
        Iterator combined = (Iterator) com.welrorel.protection.functional.createDefaultErrorHandlerMap.BuildConfig(combineArgs,
                -1770025328, 1770025328, (int) System.currentTimeMillis());
        // value0 and value1 enter the list exactly as stored in the token; the values after them
        // are derived from booleans.
        Integer value0 = token.protection;
        Integer value1 = token.getToken;
        boolean tokenFlag = token.BuildConfig;
        int i1 = -1;
        int i2;
        // Most booleans map to 1 when set and -1 when clear. The counter arithmetic inside each
        // branch only rewrites cycleState and cycleCounter.
        if (tokenFlag) {
            int cycle = cycleState;
            int i3 = ((cycle ^ 0x79 | cycle & 0x79) << 1) - ~-(0x79 & ~cycle | cycle & ~0x79)
                    - 1;
            cycleCounter = i3 % 128;
            int i4 = i3 % 2;
            int i5 = ((cycle ^ 0x73 | cycle & 0x73) << 1) - (~cycle & 0x73 | cycle & ~0x73);
            cycleCounter = i5 % 128;
            int i6 = i5 % 2;
            i2 = 1;
        } else {
            int cycle = cycleState;
            int i3 = cycle & 0x79;
            int i4 = cycle | 0x79;
            int i5 = (i3 & i4) + (i4 | i3);
            cycleCounter = i5 % 128;
            int i6 = i5 % 2;
            i2 = -1;
        }
        Integer value2 = i2;
        int i3;
        if (config.Protection) {
            int i4 = cycleCounter;
            int i5 = i4 & 0x71;
            int i6 = -(-(i4 ^ 0x71 | i5));
            int i7 = ((i5 | i6) << 1) - (i6 ^ i5);
            int i8 = i7 % 128;
            cycleState = i8;
            int i9 = i7 % 2;
            int i10 = i8 & ~5 | ~i8 & 5;
            int i11 = (i8 & 5) << 1;
            int i12 = (i10 ^ i11) + ((i11 & i10) << 1);
            cycleCounter = i12 % 128;
            int i13 = i12 % 2;
            i3 = 1;
        } else {
            int i4 = cycleCounter;
            int i5 = (i4 ^ 0x27) + ((i4 & 0x27) << 1);
            cycleState = i5 % 128;
            int i6 = i5 % 2;
            i3 = -1;
        }
        Integer value3 = i3;
        int i4;
        // When set, value4 is 0 or 1 rather than 1: i8 reduces to cycleCounter + 105, and an even
        // sum gives 0. Earlier branches in this method rewrote the counters, so this value depends
        // on the booleans checked before it, and reordering the checks changes the flags.
        if (config.ErrorHandler) {
            int i5 = cycleCounter;
            int i6 = (i5 ^ 0x69 | i5 & 0x69) << 1;
            int i7 = -(i5 & ~0x69 | 0x69 & ~i5);
            int i8 = (i6 ^ i7) + ((i6 & i7) << 1);
            cycleState = i8 % 128;
            i4 = i8 % 2 == 0 ? 0 : 1;
            int i9 = (i5 & 0x4d) + (i5 | 0x4d);
            cycleState = i9 % 128;
            if (i9 % 2 == 0) {
                int i10 = 2 / 2;
            }
        } else {
            i4 = -1;
        }
        Integer value4 = i4;
        int i5;
        if (!config.getToken) {
            int i6 = cycleCounter;
            int i7 = i6 & 0x4b;
            int i8 = (i6 ^ 0x4b | i7) << 1;
            int i9 = -((i6 | 0x4b) & ~i7);
            int i10 = ((i8 | i9) << 1) - (i9 ^ i8);
            cycleState = i10 % 128;
            int i11 = i10 % 2;
            i5 = -1;
        } else {
            int i6 = cycleState + 11;
            int i7 = i6 % 128;
            cycleCounter = i7;
            int i8 = i6 % 2;
            int i9 = (i7 & ~0x5d | ~i7 & 0x5d) - ~-(-((i7 & 0x5d) << 1)) - 1;
            cycleState = i9 % 128;
            if (i9 % 2 == 0) {
                int i10 = 3 % 5;
            }
            i5 = 1;
        }
        Integer value5 = i5;
        int i6;
        if (token.ErrorHandler) {
            int cycle = cycleState;
            int i7 = cycle & 0x7d;
            int i8 = -(-(cycle | 0x7d));
            int i9 = (i7 & i8) + (i8 | i7);
            cycleCounter = i9 % 128;
            int i10 = i9 % 2;
            int i11 = cycle & 0x39;
            int i12 = cycle | 0x39;
            int i13 = (i11 & i12) + (i11 | i12);
            cycleCounter = i13 % 128;
            int i14 = i13 % 2;
            i6 = 1;
        } else {
            int cycle = cycleState;
            int i7 = cycle & 0x1b;
            int i8 = i7 - ~(cycle ^ 0x1b | i7) - 1;
            cycleCounter = i8 % 128;
            int i9 = i8 % 2;
            i6 = -1;
        }
        Integer value6 = i6;
        int i7;
        // The double negation leaves token.Protection as read.
        if (!!token.Protection) {
            int i8 = cycleCounter;
            int i9 = (i8 ^ 0x31) + ((i8 & 0x31) << 1);
            int i10 = cycleState = i9 % 128;
            int i11 = i9 % 2;
            int i12 = i10 + 39;
            cycleCounter = i12 % 128;
            int i13 = i12 % 2;
            i7 = 1;
        } else {
            int cycle = cycleState;
            int i8 = cycle ^ 0x3f;
            int i9 = (cycle & 0x3f | i8) << 1;
            int i10 = -i8;
            int i11 = (i9 & i10) + (i9 | i10);
            cycleCounter = i11 % 128;
            int i12 = i11 % 2;
            i7 = -1;
        }
        Integer value7 = i7;
        int i8;
        if (!config.addErrorHandler) {
            int cycle = cycleState;
            int i9 = cycle ^ 0x43;
            int i10 = (cycle & 0x43 | i9) << 1;
            int i11 = -i9;
            int i12 = ((i10 | i11) << 1) - (i10 ^ i11);
            cycleCounter = i12 % 128;
            if (i12 % 2 != 0) {
                int i13 = 4 % 2;
            }
            i8 = -1;
        } else {
            int cycle = cycleState;
            int i9 = cycle + 97;
            cycleCounter = i9 % 128;
            int i10 = i9 % 2;
            int i11 = cycle + 87;
            cycleCounter = i11 % 128;
            int i12 = i11 % 2;
            i8 = 1;
        }
        Integer value8 = i8;
        // value9 is always -1.
        Integer value9 = -1;
        // value10 comes from i1, which was set to -1 at the top and becomes 1 only when
        // config.protection is set.
        if (config.protection) {
            int i9 = cycleCounter;
            int i10 = i9 & 0x29;
            int i11 = ~i10 & (i9 | 0x29);
            int i12 = i10 << 1;
            int i13 = (i11 ^ i12) + ((i11 & i12) << 1);
            cycleState = i13 % 128;
            int i14 = i13 % 2;
            int i15 = ((i9 ^ 0x71 | i9 & 0x71) << 1) - ~-(i9 & ~0x71 | 0x71 & ~i9) - 1;
            cycleState = i15 % 128;
            int i16 = i15 % 2;
            i1 = 1;
        }
        Integer value10 = i1;
        int i9;
        if (config.BuildConfig) {
            int cycle = cycleState;
            int i10 = cycle & 0x25;
            int i11 = -(-(cycle ^ 0x25 | i10));
            int i12 = ((i10 | i11) << 1) - (i11 ^ i10);
            cycleCounter = i12 % 128;
            // As with value4, a set flag gives 0 or 1: i12 reduces to cycleState + 37, and an odd
            // sum gives 0.
            i9 = i12 % 2 != 0 ? 0 : 1;
            int i13 = cycle & 0x59;
            int i14 = ~i13 & (cycle | 0x59);
            int i15 = -(-(i13 << 1));
            int i16 = ((i14 | i15) << 1) - (i14 ^ i15);
            cycleCounter = i16 % 128;
            int i17 = i16 % 2;
        } else {
            int i10 = cycleState + 106;
            int i11 = ~i10 + (i10 << 1);
            cycleCounter = i11 % 128;
            int i12 = i11 % 2;
            i9 = -1;
        }
        Integer value11 = i9;
        int i10;
        if (config.internalFailureToken) {
            int cycle = cycleState;
            int i11 = cycle & 0x33;
            int i12 = i11 + (cycle ^ 0x33 | i11);
            cycleCounter = i12 % 128;
            // i12 reduces to cycleState + 51; an odd sum gives 0 and an even sum gives 1.
            i10 = i12 % 2 != 0 ? 0 : 1;
        } else {
            int i11 = cycleCounter;
            int i12 = i11 & 0x5d;
            int i13 = ((i11 ^ 0x5d | i12) << 1) - ((i11 | 0x5d) & ~i12);
            cycleState = i13 % 128;
            int i14 = i13 % 2;
            i10 = -1;
        }
        Object[] foldArgs = new Object[3];
        Object[] zipArgs = new Object[2];
        zipArgs[0] = combined;
        // The list order, value0 to value13, is the order the next stage receives them in; value13
        // is copied directly from config.blockingGetToken.
        Integer[] values = new Integer[14];
        values[0] = value0;
        values[1] = value1;
        values[2] = value2;
        Integer value12 = i10;
        Integer value13 = config.blockingGetToken;
        values[3] = value3;
        values[4] = value4;
        values[5] = value5;
        values[6] = value6;
        values[7] = value7;
        values[8] = value8;
        values[9] = value9;
        values[10] = value10;
        values[11] = value11;
        values[12] = value12;
        values[13] = value13;
        // The combined byte iterator and the value iterator go to the next stage together, in that
        // order.
        zipArgs[1] = Arrays.asList(values).iterator();
        foldArgs[0] = (Iterator) com.welrorel.protection.functional.NetworkFailureException.Protection(zipArgs, 1373373740,
                -1373373739, (int) System.currentTimeMillis());
        foldArgs[1] = 2015653483;
        foldArgs[2] = FoldFunction.FUNCTION;
        Object folded = com.welrorel.protection.functional.ErrorHandler.BuildConfig(foldArgs, -169153549, 169153549,
                (int) System.currentTimeMillis());
        // The stage's result must be an Integer; its int value becomes the flags.
        int intValue = ((Integer) folded).intValue();
        int i11 = cycleCounter;
        int i12 = i11 & 0x7d;
        int i13 = i11 ^ 0x7d | i12;
        int i14 = (i12 ^ i13) + ((i13 & i12) << 1);
        cycleState = i14 % 128;
        if (i14 % 2 == 0) {
            throw null;
        }
        return intValue;
    }

    /**
     * Sum 8: serializes the Byte's value under its own key pair and returns an iterator over the
     * List that comes back; args[0] must be a Byte.
     */
    private static Object byteIteratorImpl(Object[] args) {
        Object[] serializerArgs = new Object[1];
        Number value = (Byte) args[0];
        int i = 2 % 2;
        int i1 = cycleCounter;
        int i2 = ((i1 | 0x7d) << 1) - (i1 ^ 0x7d);
        cycleState = i2 % 128;
        int i3 = i2 % 2;
        serializerArgs[0] = value.byteValue();
        long currentTimeMillis = System.currentTimeMillis();
        if (i3 == 0) {
            ((List) ByteSerializer.dispatch(serializerArgs, 1780917913, -1780917912, (int) currentTimeMillis)).iterator();
            ((Object) null).hashCode();
            throw null;
        }
        Iterator iterator = ((List) ByteSerializer.dispatch(serializerArgs, 1780917913, -1780917912, (int) currentTimeMillis))
                .iterator();
        int cycle = cycleState;
        int i4 = (cycle & 0x79) + (cycle | 0x79);
        cycleCounter = i4 % 128;
        int i5 = i4 % 2;
        return iterator;
    }

    /**
     * Sum 7: returns a signed choice of one of two ints. choice.getToken picks the sign, 1 when
     * true and -1 otherwise, and choice.ErrorHandler picks first when true or second when false.
     */
    private static Object selectSignedImpl(Object[] args) {
        int first = ((Number) args[0]).intValue();
        int second = ((Number) args[1]).intValue();
        com.welrorel.protection.model.lambdacreateDefaultErrorHandlerMap6 choice = (com.welrorel.protection.model.lambdacreateDefaultErrorHandlerMap6) args[2];
        int i = 2 % 2;
        int i1 = cycleCounter;
        // i2 is the sign; it stays -1 unless the getToken check sets it to 1.
        int i2 = -1;
        int i3 = -2 - ~((i1 & 0x48) + (i1 | 0x48));
        cycleState = i3 % 128;
        // Breaking out of notFlagged skips the sign assignment and runs only the counter update
        // after the block; breaking out of signChosen skips that update as well.
        signChosen: {
            notFlagged: {
                if (i3 % 2 == 0) {
                    boolean booleanValue = (Boolean) choice.getToken;
                    int i4 = 90 / 0;
                    if (!booleanValue) {
                        break notFlagged;
                    }
                } else if (!(Boolean) choice.getToken) {
                    break notFlagged;
                }
                int i4 = cycleCounter;
                int i5 = (i4 & 0x52) + (i4 | 0x52);
                int i6 = ~i5 + (i5 << 1);
                int i7 = cycleState = i6 % 128;
                int i8 = i6 % 2;
                int i9 = i7 + 115;
                cycleCounter = i9 % 128;
                int i10 = i9 % 2;
                i2 = 1;
                break signChosen;
            }
            int cycle = cycleState;
            int i4 = cycle & 9;
            int i5 = i4 + (cycle ^ 9 | i4);
            cycleCounter = i5 % 128;
            int i6 = i5 % 2;
        }
        if ((Boolean) choice.ErrorHandler) {
            int i4 = cycleCounter;
            int i5 = ((i4 | 9) << 1) - (i4 ^ 9);
            cycleState = i5 % 128;
            if (i5 % 2 == 0) {
                throw null;
            }
            i4 += 117;
            cycleState = i4 % 128;
            int i6 = i4 % 2;
        } else {
            int i4 = cycleCounter;
            int i5 = (i4 ^ 0x61) + ((i4 & 0x61) << 1);
            cycleState = i5 % 128;
            int i6 = i5 % 2;
            // With ErrorHandler false, second replaces first.
            first = second;
        }
        // Example: first 5 and second 7 with getToken false and ErrorHandler false give -1 * 7 =
        // -7, while getToken true with ErrorHandler true gives 5. The product wraps, so
        // Integer.MIN_VALUE times -1 stays Integer.MIN_VALUE.
        Integer signed = i2 * first;
        int i4 = cycleCounter;
        int i5 = i4 ^ 0x29;
        int i6 = (i4 & 0x29 | i5) << 1;
        int i7 = -i5;
        int i8 = (i6 & i7) + (i6 | i7);
        cycleState = i8 % 128;
        int i9 = i8 % 2;
        return signed;
    }

    /**
     * Package-visible entry; the pair sums to 11 and runs encodeAcceptImpl.
     */
    static byte[] access$5400(com.welrorel.protection.model.accept accept) {
        return (byte[]) dispatch(new Object[]{accept}, -1364250171, 1364250182, (int) System.currentTimeMillis());
    }

    /**
     * The pair sums to 4 and runs encodeJoinedListsImpl.
     */
    static byte[] access$5500(com.welrorel.protection.model.isSubclassErrorHandlingOn lists) {
        return (byte[]) dispatch(new Object[]{lists}, -1457344342, 1457344346, (int) System.currentTimeMillis());
    }

    /**
     * The pair sums to 8 and runs byteIteratorImpl.
     */
    static Iterator access$5600(Byte b) {
        return (Iterator) dispatch(new Object[]{b}, 1631810149, -1631810141, (int) System.currentTimeMillis());
    }

    /**
     * The pair sums to 19; the long is encoded as decimal text.
     */
    static byte[] access$5700(Long l) {
        return (byte[]) dispatch(new Object[]{l}, -566156368, 566156387, (int) System.currentTimeMillis());
    }

    /**
     * The pair sums to 22; plain string encoding.
     */
    static byte[] access$5800(String s) {
        return (byte[]) dispatch(new Object[]{s}, 272152099, -272152077, (int) System.currentTimeMillis());
    }

    /**
     * The pair sums to 13 and runs the four-field receiver encoding.
     */
    static byte[] access$5900(com.welrorel.protection.model.Receiver receiver) {
        return (byte[]) dispatch(new Object[]{receiver}, -2115216241, 2115216254, (int) System.currentTimeMillis());
    }

    /**
     * The pair sums to 16 and runs encodeTextImpl.
     */
    static byte[] access$6000(String s) {
        return (byte[]) dispatch(new Object[]{s}, -409556146, 409556162, (int) System.currentTimeMillis());
    }

    /**
     * The pair sums to 17 and runs stringToBytesImpl.
     */
    static byte[] access$6100(String s) {
        return (byte[]) dispatch(new Object[]{s}, 2106790309, -2106790292, (int) System.currentTimeMillis());
    }

    /**
     * The pair sums to 0, which no case matches, so the default collection encoder runs.
     */
    static byte[] access$6200(Collection collection) {
        return (byte[]) dispatch(new Object[]{collection}, 634370817, -634370817, (int) System.currentTimeMillis());
    }

    /**
     * The pair sums to 15: integer plus the product of the two factor fields.
     */
    static Integer access$6300(Integer integer, com.welrorel.protection.model.lambdacreateDefaultErrorHandlerMap6 factors) {
        return (Integer) dispatch(new Object[]{integer, factors}, -1100647694, 1100647709,
                (int) System.currentTimeMillis());
    }

    /**
     * The pair sums to 2 and runs stringBytesImpl.
     */
    static byte[] access$6400(String s) {
        return (byte[]) dispatch(new Object[]{s}, -2012100442, 2012100444, (int) System.currentTimeMillis());
    }

    /**
     * The pair sums to 23; plain string encoding.
     */
    static byte[] access$6500(String s) {
        return (byte[]) dispatch(new Object[]{s}, 983415239, -983415216, (int) System.currentTimeMillis());
    }

    /**
     * The pair sums to 21; plain string encoding.
     */
    static byte[] access$6600(String s) {
        return (byte[]) dispatch(new Object[]{s}, -719902613, 719902634, (int) System.currentTimeMillis());
    }

    /**
     * The pair sums to 12 and runs longBytesImpl.
     */
    static byte[] access$6700(Long l) {
        return (byte[]) dispatch(new Object[]{l}, -569154929, 569154941, (int) System.currentTimeMillis());
    }

    /**
     * The pair sums to 10 and runs intBytesImpl.
     */
    static byte[] access$6800(Integer integer) {
        return (byte[]) dispatch(new Object[]{integer}, -722125410, 722125420, (int) System.currentTimeMillis());
    }

    /**
     * The pair sums to 6 and runs textBytesImpl.
     */
    static byte[] access$6900(String s) {
        return (byte[]) dispatch(new Object[]{s}, -1650621107, 1650621113, (int) System.currentTimeMillis());
    }

    /**
     * The pair sums to 9 and runs encodeIterableImpl.
     */
    static byte[] access$7000(Iterable iterable) {
        return (byte[]) dispatch(new Object[]{iterable}, 434948451, -434948442, (int) System.currentTimeMillis());
    }

    /**
     * The pair sums to 14; plain string encoding.
     */
    static byte[] access$7100(String s) {
        return (byte[]) dispatch(new Object[]{s}, 1181822090, -1181822076, (int) System.currentTimeMillis());
    }

    static Integer access$7200(int first, int second, com.welrorel.protection.model.lambdacreateDefaultErrorHandlerMap6 choice) {
        // Passes first as the fourth argument; the case chosen is 7, whatever first holds.
        return (Integer) dispatch(new Object[]{Integer.valueOf(first), Integer.valueOf(second), choice}, 1106840465,
                -1106840458, first);
    }

    /**
     * Same pair as access$6100, so it runs case 17.
     */
    private static byte[] stringToBytes(String s) {
        return (byte[]) dispatch(new Object[]{s}, 2106790309, -2106790292, (int) System.currentTimeMillis());
    }

    /**
     * Same pair as access$7100, so it runs case 14.
     */
    private static byte[] encodeString(String s) {
        return (byte[]) dispatch(new Object[]{s}, 1181822090, -1181822076, (int) System.currentTimeMillis());
    }

    /**
     * Same pair as access$6000, so it runs case 16.
     */
    private static byte[] encodeText(String s) {
        return (byte[]) dispatch(new Object[]{s}, -409556146, 409556162, (int) System.currentTimeMillis());
    }

    /**
     * Same pair as access$5400, so it runs case 11.
     */
    private static byte[] encodeAccept(com.welrorel.protection.model.accept accept) {
        return (byte[]) dispatch(new Object[]{accept}, -1364250171, 1364250182, (int) System.currentTimeMillis());
    }

    /**
     * Same pair as access$7000, so it runs case 9.
     */
    private static byte[] encodeIterable(Iterable iterable) {
        return (byte[]) dispatch(new Object[]{iterable}, 434948451, -434948442, (int) System.currentTimeMillis());
    }

    /**
     * Same pair as access$6400, so it runs case 2.
     */
    private static byte[] stringBytes(String s) {
        return (byte[]) dispatch(new Object[]{s}, -2012100442, 2012100444, (int) System.currentTimeMillis());
    }

    /**
     * Same pair as access$5500, so it runs case 4.
     */
    private static byte[] encodeJoinedLists(com.welrorel.protection.model.isSubclassErrorHandlingOn lists) {
        return (byte[]) dispatch(new Object[]{lists}, -1457344342, 1457344346, (int) System.currentTimeMillis());
    }

    /**
     * Same pair as access$6200, whose sum of 0 falls to the default case.
     */
    private static byte[] encodeCollection(Collection collection) {
        return (byte[]) dispatch(new Object[]{collection}, 634370817, -634370817, (int) System.currentTimeMillis());
    }

    /**
     * Same pair as access$6900, so it runs case 6.
     */
    private static byte[] textBytes(String s) {
        return (byte[]) dispatch(new Object[]{s}, -1650621107, 1650621113, (int) System.currentTimeMillis());
    }

    /**
     * Same pair as access$6500, so it runs case 23.
     */
    private static byte[] serializeText(String s) {
        return (byte[]) dispatch(new Object[]{s}, 983415239, -983415216, (int) System.currentTimeMillis());
    }

    /**
     * Same pair as access$5900, so it runs case 13.
     */
    private static byte[] encodeReceiver(com.welrorel.protection.model.Receiver receiver) {
        return (byte[]) dispatch(new Object[]{receiver}, -2115216241, 2115216254, (int) System.currentTimeMillis());
    }

    /**
     * Same pair as access$6800, so it runs case 10.
     */
    private static byte[] intBytes(Integer integer) {
        return (byte[]) dispatch(new Object[]{integer}, -722125410, 722125420, (int) System.currentTimeMillis());
    }

    /**
     * Same pair as access$5800, so it runs case 22.
     */
    private static byte[] serializeString(String s) {
        return (byte[]) dispatch(new Object[]{s}, 272152099, -272152077, (int) System.currentTimeMillis());
    }

    /**
     * Same pair as access$6700, so it runs case 12.
     */
    private static byte[] longBytes(Long l) {
        return (byte[]) dispatch(new Object[]{l}, -569154929, 569154941, (int) System.currentTimeMillis());
    }

    /**
     * Same pair as access$5700, so it runs case 19.
     */
    private static byte[] longToBytes(Long l) {
        return (byte[]) dispatch(new Object[]{l}, -566156368, 566156387, (int) System.currentTimeMillis());
    }

    /**
     * Same pair as access$6600, so it runs case 21.
     */
    private static byte[] textToBytes(String s) {
        return (byte[]) dispatch(new Object[]{s}, -719902613, 719902634, (int) System.currentTimeMillis());
    }

    /**
     * Same pair as access$5600, so it runs case 8.
     */
    private static Iterator byteIterator(Byte b) {
        return (Iterator) dispatch(new Object[]{b}, 1631810149, -1631810141, (int) System.currentTimeMillis());
    }

    /**
     * Same pair and fourth argument as access$7200, so it runs case 7.
     */
    private static Integer selectSigned(int first, int second,
            com.welrorel.protection.model.lambdacreateDefaultErrorHandlerMap6 choice) {
        return (Integer) dispatch(new Object[]{Integer.valueOf(first), Integer.valueOf(second), choice}, 1106840465,
                -1106840458, first);
    }

    /**
     * Same pair as access$6300, so it runs case 15.
     */
    private static Integer addProduct(Integer integer,
            com.welrorel.protection.model.lambdacreateDefaultErrorHandlerMap6 factors) {
        return (Integer) dispatch(new Object[]{integer, factors}, -1100647694, 1100647709,
                (int) System.currentTimeMillis());
    }

    @Override
    public final Object BuildConfig(Object request, Object options) {
        // The identity hash code of this instance fills the fourth argument; the pair sums to 18.
        return dispatch(new Object[]{this, request, options}, 584551045, -584551027, System.identityHashCode(this));
    }

    private static int computeFlags(byte[] data, com.welrorel.protection.model.blockingGetToken token,
            com.welrorel.protection.model.ErrorHandler config) {
        // The pair sums to 20; this unboxes the Integer that computeFlagsImpl returns, so a
        // non-Integer result would throw ClassCastException.
        return ((Integer) dispatch(new Object[]{data, token, config}, -676629310, 676629330,
                (int) System.currentTimeMillis())).intValue();
    }

    private static byte[] scramble(byte[] data, int seed) {
        // The pair sums to 3, and the seed also fills the fourth argument; the same array comes
        // back, now scrambled.
        return (byte[]) dispatch(new Object[]{data, Integer.valueOf(seed)}, 1699675514, -1699675511, seed);
    }

    private static byte[] buildPayload(com.welrorel.protection.model.lambdaprotection1 request,
            com.welrorel.protection.model.removeErrorHandler options) {
        // The pair sums to 1 and runs buildPayloadImpl directly, skipping the instance path.
        return (byte[]) dispatch(new Object[]{request, options}, 2105344173, -2105344172,
                (int) System.currentTimeMillis());
    }

    public static com.welrorel.protection.functional.protection<com.welrorel.protection.model.lambdaprotection1, com.welrorel.protection.model.removeErrorHandler, byte[]> getInstance() {
        // The pair sums to 5; the raw cast widens the returned INSTANCE to the generic interface
        // type.
        return (com.welrorel.protection.functional.protection) dispatch(new Object[0], -2085710833, 2085710838,
                (int) System.currentTimeMillis());
    }
}
