/*
 * Holds a fixed set of protection settings (an integer level, a boolean flag, a map of string
 * lists, a handler and a name) and routes construction, hashing and equality through one static
 * dispatch method. Each public entry point packs its operands into an Object array and passes two
 * integers whose sum selects the operation: 0 builds an instance, 1 hashes and 2 compares. The two
 * static counters are shared by all instances and threads, and every dispatch path rewrites at
 * least one of them. As a result, which internal branch runs depends on the order of earlier
 * calls.
 */
package app.tango.core;

import java.util.List;
import java.util.Map;

/**
 * Immutable protection settings whose factory, {@code hashCode} and {@code equals}
 * all run through the static {@link #dispatch} method.
 */
public final class ProtectionConfig {
    /**
     * Shared counter, kept in 0..127 by the modulo steps and starting at 1; the parity of sums
     * derived from it picks branches in the hash and equality paths.
     */
    private static int state1 = 1;
    /**
     * Second shared counter, starting at 0; the create path reads it to reset state1, and the
     * other paths overwrite it.
     */
    private static int state2;

    public final int protectionLevel;

    public final boolean errorHandler;

    /**
     * Stored by reference as given; hashing and equality call its hashCode and equals, so it must
     * not be null.
     */
    public final Map<String, List<String>> headers;

    /**
     * Also read through hashCode and equals, so a null handler makes hashing and comparison throw
     * NullPointerException.
     */
    public final com.welrorel.protection.functional.setSubclassErrorHandlingOn<HandlerValue> handler;

    public final String name;

    /**
     * Private so that instances come only from create, which goes through dispatch.
     */
    private ProtectionConfig(int protectionLevel,
                             boolean errorHandler,
                             Map<String, List<String>> headers,
                             com.welrorel.protection.functional.setSubclassErrorHandlingOn<HandlerValue> handler,
                             String name) {
        this.protectionLevel = protectionLevel;
        this.errorHandler = errorHandler;
        this.headers = headers;
        this.handler = handler;
        this.name = name;
    }

    public static ProtectionConfig create(int protectionLevel,
                                          boolean errorHandler,
                                          Map<String, List<String>> headers,
                                          com.welrorel.protection.functional.setSubclassErrorHandlingOn<HandlerValue> handler,
                                          String name) {
        // The operand array order (level, flag, headers, handler, name) is the order dispatch
        // unpacks. The two codes sum to 0, which selects construction; the seed is ignored by the
        // selector.
        return (ProtectionConfig) dispatch(new Object[]{Integer.valueOf(protectionLevel), Boolean.valueOf(errorHandler), headers, handler, name}, -1150703825, 1150703825, protectionLevel);
    }

    @Override
    public final int hashCode() {
        // The codes sum to 1, selecting computeHash.
        return ((Integer) dispatch(new Object[]{this}, -2099779257, 2099779258, System.identityHashCode(this))).intValue();
    }

    @Override
    public final boolean equals(Object obj) {
        // The codes sum to 2, selecting computeEquals with this at index 0 and obj at index 1.
        return ((Boolean) dispatch(new Object[]{this, obj}, -1585064926, 1585064928, System.identityHashCode(this))).booleanValue();
    }

    /**
     * Selects the operation from the encoded operands: 1 computes the hash code,
     * 2 compares for equality, anything else builds a new instance.
     */
    public static Object dispatch(Object[] args, int code, int offset, int seed) {
        // The selector i4 always reduces to code + offset with 32-bit wraparound, and seed cancels
        // out. Checking every bit combination of code, offset and seed, 273c - 271o - 272(A + B -
        // C) equals c + o. Here A marks bits where all three agree, B is c & ~(o & s), and C is
        // (~c & ~s) | o. For example, -2099779257 + 2099779258 gives 1.
        int i3 = ~code;
        int i4 = code * 273 + offset * -271 + (~(~offset | i3 | ~seed) | ~(code | offset | seed)) * -272 + (~(i3 | seed) | ~(i3 | offset)) * -272
                + (~(code | seed) | offset) * 272;
        Object result;
        if (i4 != 1) {
            if (i4 != 2) {
                // Casts assume the five-element layout built by create; a different layout raises
                // ClassCastException or ArrayIndexOutOfBoundsException.
                int intValue = ((Number) args[0]).intValue();
                boolean booleanValue = (Boolean) args[1];
                Map map = (Map) args[2];
                com.welrorel.protection.functional.setSubclassErrorHandlingOn handler = (com.welrorel.protection.functional.setSubclassErrorHandlingOn) args[3];
                String name = (String) args[4];
                int i5 = 2 % 2;
                result = new ProtectionConfig(intValue, booleanValue, map, handler, name);
                // The next two lines compute state2 + 103, since ((x | 0x67) << 1) - (x ^ 0x67)
                // equals x + 0x67. The result is then reduced mod 128 into state1; for example,
                // state2 = 0 gives state1 = 103.
                int current = state2;
                int i6 = current ^ 0x67;
                int i7 = ((current & 0x67 | i6) << 1) - i6;
                state1 = i7 % 128;
                int i8 = i7 % 2;
            } else {
                result = computeEquals(args);
            }
        } else {
            result = computeHash(args);
        }
        return result;
    }

    /**
     * Combines the fields in a fixed order: the level and flag first, then each of headers,
     * handler and name after multiplying the running value by 31. System.identityHashCode is mixed
     * into the intermediate terms.
     */
    private static Object computeHash(Object[] args) {
        int i = 0;
        ProtectionConfig protectionConfig = (ProtectionConfig) args[0];
        int i1 = 2 % 2;
        int s1 = state1;
        // (x ^ y) + ((x & y) << 1) is x + y, so i2 is state1 + 73; the initial state1 of 1 gives
        // 74. An even value takes the branch that multiplies the level by 31, and an odd value
        // takes the branch that shifts it.
        int i2 = (s1 ^ 0x4a) + ((s1 & 0x4a) << 1) - 1;
        int i3 = i2 % 128;
        state2 = i3;
        int i4;
        flagDone: {
            flagClear: {
                if (i2 % 2 != 0) {
                    // Java masks int shift distances to five bits, so 107 shifts by 11.
                    i4 = protectionConfig.protectionLevel >> 107;
                    if (!protectionConfig.errorHandler) {
                        break flagClear;
                    }
                } else {
                    i4 = protectionConfig.protectionLevel * 31;
                    if (!protectionConfig.errorHandler) {
                        break flagClear;
                    }
                }
                int i5 = i3 & 0x4b;
                int i6 = i5 - ~(i3 ^ 0x4b | i5) - 1;
                state1 = i6 % 128;
                int i7 = i6 % 2;
                int i8 = -2 - ~((i3 & 0x62) + (i3 | 0x62));
                state1 = i8 % 128;
                if (i8 % 2 == 0) {
                    int i9 = 5 % 4;
                }
                // A true flag adds 1 to the level term and a false flag adds 0, reached through
                // the flagClear exit.
                i = 1;
                break flagDone;
            }
            int i5 = (i3 & 0x17) + (i3 | 0x17);
            state1 = i5 % 128;
            if (i5 % 2 == 0) {
                int i6 = 4 / 5;
            }
        }
        int i5 = i4 + i;
        int i6 = i5 * 31;
        // Each field hash call needs a non-null field.
        int hashCode = protectionConfig.headers.hashCode();
        int identityHashCode = System.identityHashCode(protectionConfig);
        int i7 = hashCode * -405;
        int i8 = i5 * 12617;
        int i9 = i7 & i8;
        int i10 = -(-(i8 ^ i7 | i9));
        int i11 = (i9 & i10) + (i10 | i9);
        int i12 = ~i6 | i6;
        int i13 = ~i6 & i12;
        int i14 = i13 ^ identityHashCode;
        int i15 = ~identityHashCode;
        int i16 = i13 & identityHashCode;
        int i17 = ~(i16 & i14 | i14 ^ i16);
        int i18 = ~identityHashCode;
        int i19 = ~(i18 & hashCode | i18 ^ hashCode | i6);
        int i20 = ~i19 & i17 | ~i17 & i19;
        int i21 = i17 & i19;
        int i22 = -(-((i21 & i20 | i20 ^ i21) * -406));
        int i23 = ~i22 & i11 | ~i11 & i22;
        int i24 = -(-((i22 & i11) << 1));
        int i25 = (i23 ^ i24) + ((i24 & i23) << 1);
        int i26 = ~i6 & i12;
        int i27 = i26 & i15 | (~i15 & i26 | ~i26 & i15);
        int i28 = ~hashCode & i27 | ~i27 & hashCode;
        int i29 = i27 & hashCode;
        int i30 = ~(i29 & i28 | i28 ^ i29) * -406;
        int i31 = ~hashCode | identityHashCode;
        int i32 = (i31 | ~i31) & ~i31;
        int i33 = ~(i6 | i15);
        int i34 = i32 ^ i33;
        int i35 = i33 & i32;
        int i36 = (i25 & i30) + (i30 | i25) - ~-(-((i35 & i34 | i34 ^ i35) * 406)) - 1;
        int i37 = i36 * 31;
        // The running value i36 is multiplied by 31 in i37 before the handler hash is mixed in.
        int hashCode1 = protectionConfig.handler.hashCode();
        int identityHashCode1 = System.identityHashCode(protectionConfig);
        int i38 = hashCode1 * -464;
        int i39 = -(-(i36 * -28799));
        int i40 = ~i39 & i38 | ~i38 & i39;
        int i41 = (i38 & i39) << 1;
        int i42 = (i40 & i41) + (i41 | i40);
        int i43 = ~hashCode1;
        int i44 = hashCode1 | ~hashCode1;
        int i45 = i43 & i44;
        int i46 = i37 & identityHashCode1;
        int i47 = ~(i37 ^ identityHashCode1 | i46);
        int i48 = i45 & i47;
        int i49 = (i45 | i47) & ~i48;
        int i50 = (i49 & i48 | i49 ^ i48) * -465;
        int i51 = i42 & i50;
        int i52 = (i42 ^ i50 | i51) << 1;
        int i53 = -((i42 | i50) & ~i51);
        int i54 = (i52 ^ i53) + ((i53 & i52) << 1);
        int i55 = ~identityHashCode1;
        int i56 = ~(i43 & i55 | ~i43 & identityHashCode1 | i43 & identityHashCode1);
        int i57 = -(-((i56 & i37 | i37 ^ i56) * 930));
        int i58 = i54 & i57;
        int i59 = ((i54 | i57) & ~i58) + (i58 << 1);
        int i60 = ~i37 & identityHashCode1 | i55 & i37;
        int i61 = i60 & i46 | i60 ^ i46;
        int i62 = i44 & i43;
        int i63 = i61 ^ i62;
        int i64 = i61 & i62;
        int i65 = -~-(-((i64 & i63 | i63 ^ i64) * 465));
        int i66 = (((i59 | i65) << 1) - (i65 ^ i59) - 1) * 31;
        // The name hash enters the final sum, with the running value again multiplied by 31.
        int i67 = -(-protectionConfig.name.hashCode());
        int i68 = i66 & i67;
        int i69 = -(-(i67 | i66));
        int i70 = (i68 & i69) + (i69 | i68);
        int s = state1;
        // Reduces to state1 + 85, stored mod 128 in state2.
        int i71 = (s ^ 0x55) + ((s & 0x55) << 1);
        state2 = i71 % 128;
        if (i71 % 2 != 0) {
            throw null;
        }
        return i70;
    }

    /**
     * Compares in this order: same reference, null, exact runtime class, level, flag, headers,
     * handler, then name. The first mismatch returns false.
     */
    private static Object computeEquals(Object[] args) {
        boolean z = false;
        Boolean b = false;
        ProtectionConfig protectionConfig = (ProtectionConfig) args[0];
        Object o = args[1];
        int i = 2 % 2;
        int s1 = state1;
        int i1 = s1 & 0x4f;
        // Here ~-(-x) equals -x - 1, so this step reduces to (s1 & 0x4f) + (s1 | 0x4f), which is
        // s1 + 79.
        int i2 = i1 - ~-(-(s1 ^ 0x4f | i1)) - 1;
        int i3 = i2 % 128;
        state2 = i3;
        int i4 = i2 % 2;
        if (protectionConfig == o) {
            int i5 = i3 ^ 0x6f;
            int i6 = (i3 & 0x6f | i5) << 1;
            int i7 = -i5;
            // This works out to i3 + 111, and its parity decides z.
            int i8 = ((i6 | i7) << 1) - (i7 ^ i6);
            state1 = i8 % 128;
            if (i8 % 2 != 0) {
                z = true;
            }
            int i9 = (i3 ^ 0x33) - ~((i3 & 0x33) << 1) - 1;
            state1 = i9 % 128;
            if (i9 % 2 == 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return z;
        }
        if (o != null) {
            int i5 = ((s1 | 0x7d) << 1) - (s1 ^ 0x7d);
            state2 = i5 % 128;
            int i6 = i5 % 2;
            // Uses getClass equality rather than instanceof, so only objects whose runtime class
            // is exactly ProtectionConfig can match.
            if (protectionConfig.getClass() == o.getClass()) {
                ProtectionConfig protectionConfig2 = (ProtectionConfig) o;
                // Primitive fields are compared first, so the map and handler equals calls are
                // skipped when the level or flag already differs.
                if (protectionConfig.protectionLevel != protectionConfig2.protectionLevel) {
                    int s = state1;
                    int i7 = ((s | 0x1e) << 1) - (s ^ 0x1e) - 1;
                    state2 = i7 % 128;
                    int i8 = i7 % 2;
                    return b;
                }
                if (protectionConfig.errorHandler != protectionConfig2.errorHandler) {
                    int s = state2;
                    int i7 = ((s | 0x23) << 1) - (s ^ 0x23);
                    int i8 = i7 % 128;
                    state1 = i8;
                    int i9 = i7 % 2;
                    int i10 = i8 ^ 1;
                    int i11 = (i8 & 1 | i10) << 1;
                    int i12 = -i10;
                    int i13 = ((i11 | i12) << 1) - (i11 ^ i12);
                    state2 = i13 % 128;
                    if (i13 % 2 != 0) {
                        int i14 = 23 / 0;
                    }
                    return b;
                }
                // Map.equals compares entry sets, so two maps with the same keys and equal lists
                // match regardless of their implementation class.
                if (protectionConfig.headers.equals(protectionConfig2.headers)) {
                    if (!protectionConfig.handler.equals(protectionConfig2.handler)) {
                        int s = state2;
                        int i7 = (s ^ 0x21) + ((s & 0x21) << 1);
                        int i8 = i7 % 128;
                        state1 = i8;
                        int i9 = i7 % 2;
                        int i10 = i8 & 0x53;
                        int i11 = ((i8 | 0x53) & ~i10) + (i10 << 1);
                        state2 = i11 % 128;
                        int i12 = i11 % 2;
                        return b;
                    }
                    // String.equals gives the final result once every other field has matched; it
                    // requires this instance's name to be non-null.
                    boolean equals = protectionConfig.name.equals(protectionConfig2.name);
                    // Each exit path advances a counter before returning, so the next call starts
                    // from a different state.
                    int i7 = state1 + 83;
                    state2 = i7 % 128;
                    int i8 = i7 % 2;
                    return equals;
                }
                int s = state2;
                int i7 = ((s | 0x6b) << 1)
                        - ~-(~s & 0x6b | s & ~0x6b) - 1;
                state1 = i7 % 128;
                return i7 % 2 == 0 ? true : z;
            }
        }
        int s = state1;
        int i5 = s & 0x51;
        // Following the same identities as above, this reduces to s + 81 and is stored mod 128 in
        // state2.
        int i6 = ((s ^ 0x51 | i5) << 1) - ~-((s | 0x51) & ~i5) - 1;
        state2 = i6 % 128;
        if (i6 % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return b;
    }
}
