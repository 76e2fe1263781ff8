/*
 * Gives one group of boolean flags, an int, a Receiver array, a Locale and several values of the
 * generic setSubclassErrorHandlingOn type a value-based equals and hashCode. Both public methods
 * pack their arguments into an array and call the static dispatch with fixed int selectors plus
 * the object's identity hash. dispatch then either folds the fields into a running hash that is
 * multiplied by 31 between fields, or passes the array to compare, which checks the same fields in
 * the same order. The two static ints opaqueCounter and opaqueState are shared by all instances
 * and threads and are rewritten during every call. The internalFailureToken flag takes part in
 * neither equality nor hashing.
 */
package com.welrorel.protection.model;

import app.tango.o.setHandwritingBoundsOffsets;

import java.util.Arrays;
import java.util.Locale;

/**
 * Instances are filled once by the constructor and every instance field is public and final, so
 * the field references never change afterwards. The class does not copy or wrap the referenced
 * objects or the receivers array, so their contents can still change through other references.
 */
public final class ErrorHandler {
    /**
     * Shared by every instance and every call. It starts at 1 and is only reassigned with values
     * reduced by % 128, so after its first write it stays between -127 and 127.
     */
    private static int opaqueCounter = 1;
    /**
     * Shared like opaqueCounter. It starts at 0 and is likewise only assigned results of % 128.
     */
    private static int opaqueState;
    /**
     * First of the boolean fields that matter for equality. Each one adds 1 or 0 to the running
     * hash and is compared with != in compare, in the order the fields are declared.
     */
    public final boolean protection;
    public final boolean Protection;
    public final boolean BuildConfig;
    public final boolean ErrorHandler;
    public final boolean getToken;
    public final boolean addErrorHandler;
    /**
     * Neither dispatch nor compare reads this flag, so two instances that differ only here are
     * equal under equals.
     */
    public final boolean internalFailureToken;
    /**
     * First object-valued field in both the hash and the comparison order. It is dereferenced with
     * hashCode() and equals(), so it must not be null when either public method runs.
     */
    public final com.welrorel.protection.functional.setSubclassErrorHandlingOn<Iterable<accept>> handleToken;
    public final com.welrorel.protection.functional.setSubclassErrorHandlingOn<String> createDefaultErrorHandlerMap;
    /**
     * Compared with != in compare and added into the running hash as a plain int, so its raw value
     * counts, not a derived hash.
     */
    public final int blockingGetToken;
    public final com.welrorel.protection.functional.setSubclassErrorHandlingOn<String> removeErrorHandler;
    /**
     * Stored by reference exactly as passed to the constructor. Equality uses Arrays.equals and
     * the hash uses Arrays.hashCode, so element order and each Receiver's own equals and hashCode
     * decide the outcome. A null array is allowed by both of those calls.
     */
    public final Receiver[] receivers;
    public final com.welrorel.protection.functional.setSubclassErrorHandlingOn<Integer> retryCount;
    public final com.welrorel.protection.functional.setSubclassErrorHandlingOn<String> label;
    public final com.welrorel.protection.functional.setSubclassErrorHandlingOn<Long> startTime;
    public final com.welrorel.protection.functional.setSubclassErrorHandlingOn<Long> endTime;
    public final com.welrorel.protection.functional.setSubclassErrorHandlingOn<String> tag;
    /**
     * Dereferenced through Locale.hashCode and Locale.equals, so a null locale makes either public
     * method throw.
     */
    public final Locale locale;
    public final com.welrorel.protection.functional.setSubclassErrorHandlingOn<setHandwritingBoundsOffsets> boundsOffsets;

    // Depending on the selector arguments, either computes the hash code of args[0] or compares args[0] with args[1].
    public static Object dispatch(Object[] args, int i, int i1, int i2) {
        // The branch test on the following lines reads only the three int selectors, never args.
        // hashCode and equals each pass their own fixed pair, plus the identity hash as the third
        // selector. hashCode casts the result to Integer, and only the hash branch produces one;
        // equals casts to Boolean, which only compare produces. Each caller therefore relies on
        // its selectors reaching the matching branch.
        int i3 = ~i;
        int i4 = ~i1;
        int i5 = i3 | i4;
        int i6 = ~i2;
        Object result;
        if (i * -1529 + i1 * -764 + (~(i1 | i3 | i2) | ~(i5 | i6) | ~(i4 | i | i2)) * 765 + (~i5 | ~(i3 | i6)) * 1530
                + (~(i | (i4 | i6)) | ~(i3 | i2)) * 765 != 1) {
            // i7 serves as the addErrorHandler contribution. It stays 0 unless that flag is true,
            // in which case the else branch further down sets it to 1.
            int i7 = 0;
            // args[0] must be an ErrorHandler, otherwise the cast throws ClassCastException. Both
            // public callers put this there.
            ErrorHandler handler = (ErrorHandler) args[0];
            int i8 = 2 % 2;
            // The static reads and writes scattered through this branch only feed opaqueCounter
            // and opaqueState; none of those values flows into the returned hash.
            int stateSnapshot = opaqueState;
            int i9 = stateSnapshot & 0x45;
            int i10 = (~i9 & (stateSnapshot | 0x45)) - ~(i9 << 1) - 1;
            opaqueCounter = i10 % 128;
            int i11 = i10 % 2;
            int i12;
            // Each boolean field becomes a 0 or 1 local, i12 here, which is the amount it adds to
            // the running hash. For example, protection true gives i12 = 1.
            if (handler.protection) {
                int i13 = (stateSnapshot & 0x75) - ~-(-(stateSnapshot | 0x75)) - 1;
                opaqueCounter = i13 % 128;
                int i14 = i13 % 2;
                stateSnapshot += 27;
                opaqueCounter = stateSnapshot % 128;
                int i15 = stateSnapshot % 2;
                i12 = 1;
            } else {
                stateSnapshot += 79;
                opaqueCounter = stateSnapshot % 128;
                int i13 = stateSnapshot % 2;
                i12 = 0;
            }
            // Together with i12, the identity hash enters the bitwise and multiply steps that end
            // in i52. i52 is then multiplied by 31 in i53 before the next field is added.
            int identityHashCode = System.identityHashCode(handler);
            int i13 = i12 * 595;
            int i14 = ~(~i12 & (~i12 | i12));
            int i15 = ~identityHashCode;
            int i16 = ~i15 & (~i15 | i15);
            int i17 = i14 & i16;
            int i18 = (i14 | i16) & ~i17;
            int i19 = -~-(-((i18 & i17 | i18 ^ i17) * -1188));
            int i20 = (i13 & i19) + (i13 | i19) - 1;
            int i21 = ~i12;
            int i22 = (i21 | ~i21) & ~i21;
            int i23 = ~identityHashCode;
            int i24 = ~identityHashCode;
            int i25 = ~(identityHashCode & i23 | i23 ^ identityHashCode);
            int i26 = i22 & i25;
            int i27 = (i25 | i22) & ~i26 | i26;
            int i28 = ~(i15 | i12);
            int i29 = i27 & i28;
            int i30 = (i27 | i28) & ~i29;
            int i31 = (i30 & i29 | i30 ^ i29) * 594;
            int i32 = i20 & i31;
            int i33 = (i20 ^ i31 | i32) << 1;
            int i34 = -((i31 | i20) & ~i32);
            int i35 = ((i33 | i34) << 1) - (i34 ^ i33);
            int i36 = ~i24;
            int i37 = ~(i36 & i24 | i36 ^ i24);
            int i38 = 0xffffffff ^ i12 | i12;
            int i39 = (i38 | ~i38) & ~i38;
            int i40 = i37 ^ i39;
            int i41 = i37 & i39;
            int i42 = i41 & i40 | i40 ^ i41;
            int i43 = i15 & i12;
            int i44 = (i12 | i15) & ~i43;
            int i45 = i44 & i43 | i44 ^ i43;
            int i46 = (i45 | ~i45) & ~i45;
            int i47 = i42 & i46;
            int i48 = (i46 | i42) & ~i47;
            int i49 = (i48 & i47 | i48 ^ i47) * 594;
            int i50 = i35 & i49;
            int i51 = i49 ^ i35 | i50;
            int i52 = (i50 ^ i51) + ((i51 & i50) << 1);
            // Multiplying by 31 before each addition is the usual polynomial hash step, so a
            // field's position changes its weight in the result.
            int i53 = i52 * 31;
            int i54;
            // Protection is mapped to i54 the same 0/1 way. The test is negated, so a false value
            // takes the first branch and yields 0.
            if (!handler.Protection) {
                int stateValue = opaqueState;
                int i55 = stateValue | 0x5d;
                int i56 = (i55 << 1) - (~(stateValue & 0x5d) & i55);
                opaqueCounter = i56 % 128;
                int i57 = i56 % 2;
                i54 = 0;
            } else {
                int i55 = opaqueCounter + 33;
                int i56 = opaqueState = i55 % 128;
                int i57 = i55 % 2;
                int i58 = i56 + 121;
                opaqueCounter = i58 % 128;
                int i59 = i58 % 2;
                i54 = 1;
            }
            // System.identityHashCode returns the same value for the same object throughout its
            // lifetime, so each fresh read here matches the earlier ones.
            int identityHashCode1 = System.identityHashCode(handler);
            int i55 = i54 * 465;
            int i56 = i52 * -14353;
            int i57 = i55 & i56;
            int i58 = i56 | i55;
            int i59 = (i57 & i58) + (i58 | i57);
            int i60 = ~i53;
            int i61 = ~identityHashCode1;
            int i62 = i60 & i61;
            int i63 = ~(i62 | ~i62 & (i60 | i61));
            int i64 = ~i53;
            int i65 = ~i54;
            int i66 = ~(i64 & i65 | ~i64 & i54 | i64 & i54);
            int i67 = i63 & i66 | (~i66 & i63 | ~i63 & i66);
            int i68 = ~(~identityHashCode1 | i54);
            int i69 = i67 & i68;
            int i70 = ((i67 | i68) & ~i69 | i69) * 464;
            int i71 = (i59 ^ i70) + ((i59 & i70) << 1);
            int i72 = ~i65 & identityHashCode1 | i61 & i65;
            int i73 = identityHashCode1 & i65;
            int i74 = i72 & i73 | i72 ^ i73;
            int i75 = i74 & i60;
            int i76 = (i60 | i74) & ~i75;
            int i77 = -(-((i76 & i75 | i76 ^ i75) * -464));
            int i78 = i71 & i77;
            int i79 = (i71 ^ i77 | i78) << 1;
            int i80 = -((i77 | i71) & ~i78);
            int i81 = i64 ^ i54;
            int i82 = i64 & i54;
            int i83 = ~(i82 & i81 | i81 ^ i82);
            int i84 = i54 & identityHashCode1;
            int i85 = (i54 | identityHashCode1) & ~i84;
            int i86 = ~(i85 & i84 | i85 ^ i84);
            int i87 = i83 ^ i86;
            int i88 = i83 & i86;
            // i89 is the running hash times 31, ready for BuildConfig to be added.
            int i89 = ((i79 ^ i80) + ((i80 & i79) << 1) + (i88 & i87 | i87 ^ i88) * 464) * 31;
            int i90;
            // BuildConfig is mapped to i90 as 1 when true and 0 when false.
            if (handler.BuildConfig) {
                System.identityHashCode(handler);
                System.identityHashCode(handler);
                int stateValue = opaqueState;
                int i91 = stateValue & 0xd;
                int i92 = i91 - ~(stateValue ^ 0xd | i91) - 1;
                opaqueCounter = i92 % 128;
                int i93 = i92 % 2;
                i90 = 1;
            } else {
                int i91 = opaqueCounter + 83;
                opaqueState = i91 % 128;
                int i92 = i91 % 2;
                i90 = 0;
            }
            // Worked example: i91 equals i90 and i92 is i89 & i90. Because ~-(-x) is ~x, the
            // expression reduces to (i89 ^ i90) + 2·(i89 & i90), which equals i89 + i90. With i89
            // = 62 and BuildConfig true, i93 = 63.
            int i91 = -(-i90);
            int i92 = i89 & i91;
            int i93 = ((i91 | i89) & ~i92) - ~-(-(i92 << 1)) - 1;
            // i94 is the running hash times 31, the slot into which the ErrorHandler flag is
            // folded next.
            int i94 = i93 * 31;
            int i95;
            // The ErrorHandler field is mapped to i95 as 1 or 0 for the next addition.
            if (handler.ErrorHandler) {
                int stateValue = opaqueState;
                int i96 = stateValue & 0x2b;
                int i97 = stateValue ^ 0x2b | i96;
                int i98 = ((i96 | i97) << 1) - (i97 ^ i96);
                opaqueCounter = i98 % 128;
                int i99 = i98 % 2;
                i95 = 1;
            } else {
                int counterValue = opaqueCounter;
                int i96 = (counterValue & ~0x4b | ~counterValue & 0x4b) - ~((counterValue & 0x4b) << 1) - 1;
                opaqueState = i96 % 128;
                int i97 = i96 % 2;
                i95 = 0;
            }
            int identityHashCode2 = System.identityHashCode(handler);
            int i96 = i95 * -432 + i93 * 13454;
            int i97 = ~i95 & (~i95 | i95);
            int i98 = ~identityHashCode2;
            int i99 = ~i98 & i97 | ~i97 & i98;
            int i100 = i97 & i98;
            int i101 = i100 & i99 | i99 ^ i100;
            int i102 = ~i94;
            int i103 = ~(i101 & i94 | (i101 & i102 | ~i101 & i94)) * 433;
            int i104 = (i96 ^ i103) + ((i103 & i96) << 1);
            int i105 = ~i95;
            int i106 = i102 & identityHashCode2;
            int i107 = (i102 | identityHashCode2) & ~i106;
            int i108 = ~(i106 & i107 | i107 ^ i106);
            int i109 = i105 & i108;
            int i110 = (i108 | i105) & ~i109;
            int i111 = -(-((i110 & i109 | i110 ^ i109) * -433));
            int i112 = i104 & i111;
            int i113 = (i104 ^ i111 | i112) << 1;
            int i114 = -((i111 | i104) & ~i112);
            int i115 = (i113 & i114) + (i114 | i113);
            int i116 = i105 & identityHashCode2;
            int i117 = (i105 | identityHashCode2) & ~i116;
            int i118 = i117 & i116 | i117 ^ i116;
            int i119 = (i118 | ~i118) & ~i118;
            int i120 = i95 & i94;
            int i121 = ~((i94 | i95) & ~i120 | i120);
            int i122 = -(-((i119 & i121 | i119 ^ i121) * 433));
            int i123 = i115 & i122;
            int i124 = -(-(i122 | i115));
            int i125 = ((i123 & i124) + (i124 | i123)) * 31;
            int i126;
            // getToken is mapped to i126 as 1 or 0, and the sum comes right after this test.
            if (handler.getToken) {
                int counterValue = opaqueCounter;
                int i127 = counterValue & 7;
                int i128 = ((counterValue ^ 7 | i127) << 1) - ~-((counterValue | 7) & ~i127) - 1;
                int i129 = i128 % 128;
                opaqueState = i129;
                int i130 = i128 % 2;
                int i131 = (i129 ^ 0x13) + ((i129 & 0x13) << 1);
                opaqueCounter = i131 % 128;
                int i132 = i131 % 2;
                i126 = 1;
            } else {
                int stateValue = opaqueState;
                int i127 = (stateValue ^ 0x14) + ((stateValue & 0x14) << 1) - 1;
                opaqueCounter = i127 % 128;
                if (i127 % 2 == 0) {
                    int i128 = 4 % 5;
                }
                i126 = 0;
            }
            // (x & y) + (x | y) always equals x + y, so i127 is the running hash i125 plus
            // getToken's 0 or 1. For example, 93 and 1 give 1 + 93 = 94.
            int i127 = (i125 & i126) + (i126 | i125);
            int i128 = i127 * 31;
            // When addErrorHandler is false, i7 keeps its initial 0. Only the else branch sets it
            // to 1.
            if (!handler.addErrorHandler) {
                int counterValue = opaqueCounter;
                int i129 = (counterValue ^ 0xd) + ((counterValue & 0xd) << 1);
                opaqueState = i129 % 128;
                int i130 = i129 % 2;
            } else {
                int stateValue = opaqueState;
                int i129 = stateValue & 0x39;
                int i130 = (stateValue ^ 0x39 | i129) << 1;
                int i131 = -(~i129 & (stateValue | 0x39));
                int i132 = (i130 ^ i131) + ((i130 & i131) << 1);
                opaqueCounter = i132 % 128;
                int i133 = i132 % 2;
                int i134 = stateValue ^ 0xd;
                int i135 = -(-((stateValue & 0xd) << 1));
                int i136 = (i134 ^ i135) + ((i135 & i134) << 1);
                opaqueCounter = i136 % 128;
                if (i136 % 2 == 0) {
                    int i137 = 5 % 4;
                }
                i7 = 1;
            }
            int identityHashCode3 = System.identityHashCode(handler);
            int i129 = i7 * -300;
            int i130 = -(-(i127 * 9362));
            int i131 = ~i128;
            int i132 = ~i7;
            int i133 = ~identityHashCode3 & i131 | ~i131 & identityHashCode3 | i131 & identityHashCode3;
            int i134 = (i133 | ~i133) & ~i133;
            int i135 = ~identityHashCode3;
            int i136 = i7 & i135 | (i135 & i132 | ~i135 & i7);
            int i137 = (i136 | ~i136) & ~i136;
            int i138 = i134 ^ i137;
            int i139 = i137 & i134;
            int i140 = (i129 ^ i130) + ((i129 & i130) << 1)
                    + ~(i128 & i7 | (i7 & i131 | i128 & i132) | identityHashCode3) * -301
                    - ~-(-((i139 & i138 | i138 ^ i139) * -301)) - 1;
            int i141 = i132 & identityHashCode3;
            int i142 = ~i141 & (identityHashCode3 | i132);
            int i143 = ~(i141 & i142 | i142 ^ i141);
            int i144 = (i143 & i131 | i131 ^ i143) * 301;
            int i145 = (i140 & i144) - ~-(-(i144 | i140)) - 1;
            int i146 = i145 * 31;
            // From here on the fields are objects, so hashCode() is called on each. A null field
            // throws NullPointerException here, before any result exists.
            int hashCode = handler.handleToken.hashCode();
            int identityHashCode4 = System.identityHashCode(handler);
            int i147 = hashCode * -464 - ~-(-(i145 * -28799)) - 1;
            int i148 = ~hashCode;
            int i149 = ~identityHashCode4 & i146 | ~i146 & identityHashCode4;
            int i150 = i146 & identityHashCode4;
            int i151 = ~(i149 & i150 | i149 ^ i150);
            int i152 = (i151 & i148 | i148 ^ i151) * -465;
            int i153 = i147 & i152;
            int i154 = (i147 ^ i152 | i153) << 1;
            int i155 = -((i147 | i152) & ~i153);
            int i156 = (i154 ^ i155) + ((i155 & i154) << 1);
            int i157 = i148 & (hashCode | ~hashCode);
            int i158 = i157 ^ identityHashCode4 | i157 & identityHashCode4;
            int i159 = (i158 | ~i158) & ~i158;
            int i160 = i146 & i159;
            int i161 = (i159 | i146) & ~i160;
            int i162 = -~-(-((i161 & i160 | i161 ^ i160) * 930));
            int i163 = i146 ^ identityHashCode4;
            int i164 = i163 & i150 | i163 ^ i150;
            int i165 = i164 & i157;
            int i166 = (i164 | i157) & ~i165;
            int i167 = (i156 & i162) + (i162 | i156) - 1 + (i166 & i165 | i166 ^ i165) * 465;
            int i168 = i167 * 31;
            // createDefaultErrorHandlerMap is folded in next, using the same multiply-and-add
            // pattern as handleToken.
            int hashCode1 = handler.createDefaultErrorHandlerMap.hashCode();
            int identityHashCode5 = System.identityHashCode(handler);
            int i169 = hashCode1 * -381;
            int i170 = i167 * 5952;
            int i171 = i169 & i170;
            int i172 = ((i169 | i170) & ~i171) + (i171 << 1) + ~hashCode1 * -191;
            int i173 = ~(i168 ^ identityHashCode5 | i168 & identityHashCode5);
            int i174 = hashCode1 & i173;
            int i175 = (i173 | hashCode1) & ~i174;
            int i176 = (i175 & i174 | i175 ^ i174) * 191;
            int i177 = (~i176 & i172 | ~i172 & i176) - ~-(-((i172 & i176) << 1)) - 1;
            int i178 = ~hashCode1;
            int i179 = ~i168 & i178 | ~i178 & i168;
            int i180 = i178 & i168;
            int i181 = ~(i180 & i179 | i179 ^ i180);
            int i182 = ~identityHashCode5;
            int i183 = i182 & i168;
            int i184 = (i168 | i182) & ~i183;
            int i185 = ~(i184 & i183 | i184 ^ i183);
            int i186 = -(-((i185 & i181 | (~i185 & i181 | ~i181 & i185)) * 191));
            int i187 = i177 & i186;
            // The running hash takes three fields in one expression. It is multiplied by 31 and
            // blockingGetToken added, multiplied by 31 and removeErrorHandler.hashCode() added,
            // then multiplied by 31 again. The final "- ~h - 1" equals + h because ~h is -h - 1,
            // so Arrays.hashCode(receivers) is added last. A null receivers array contributes 0
            // there.
            int i188 = (((((i177 ^ i186 | i187) << 1) - ((i186 | i177) & ~i187)) * 31 + handler.blockingGetToken) * 31
                    + handler.removeErrorHandler.hashCode()) * 31
                    - ~Arrays.hashCode(handler.receivers) - 1;
            // i189 is the running hash times 31. Both i188 and i189 feed the retryCount mixing
            // that follows.
            int i189 = i188 * 31;
            int hashCode2 = handler.retryCount.hashCode();
            int identityHashCode6 = System.identityHashCode(handler);
            int i190 = hashCode2 * -317;
            int i191 = i188 * 9889;
            int i192 = i190 & i191;
            int i193 = -(-(i191 ^ i190 | i192));
            int i194 = (i192 & i193) + (i193 | i192);
            int i195 = ~hashCode2;
            int i196 = ~i189;
            int i197 = i196 & i195 | i195 ^ i196;
            int i198 = ~(i197 & identityHashCode6 | i197 ^ identityHashCode6);
            int i199 = ~identityHashCode6;
            int i200 = i199 & i195 | ~i199 & hashCode2;
            int i201 = i199 & hashCode2;
            int i202 = i201 & i200 | i200 ^ i201;
            int i203 = ~(i202 & i189 | i202 ^ i189);
            int i204 = i198 & i203;
            int i205 = -(-(((i198 | i203) & ~i204 | i204) * -318));
            int i206 = i194 & i205;
            int i207 = -(-(i194 | i205));
            int i208 = ((i206 | i207) << 1) - (i207 ^ i206);
            int i209 = ~i189;
            int i210 = ~i209;
            int i211 = ~(i209 & i195 | hashCode2 & i210 | i209 & hashCode2);
            int i212 = hashCode2 ^ identityHashCode6 | hashCode2 & identityHashCode6;
            int i213 = (i212 | ~i212) & ~i212;
            int i214 = i211 & i213;
            int i215 = (i211 | i213) & ~i214;
            int i216 = -(-((i215 & i214 | i215 ^ i214) * -318));
            int i217 = i208 ^ i216;
            int i218 = -(-((i216 & i208) << 1));
            int i219 = (i217 & i218) + (i218 | i217);
            int i220 = (i195 | hashCode2) & ~hashCode2;
            int i221 = i220 & identityHashCode6;
            int i222 = (i220 | identityHashCode6) & ~i221 | i221;
            int i223 = (i222 | ~i222) & ~i222;
            int i224 = ~i223 & i209 | i223 & i210;
            int i225 = i209 & i223;
            int i226 = (i225 & i224 | i224 ^ i225) * 318;
            int i227 = ~i226 & i219 | ~i219 & i226;
            int i228 = -(-((i226 & i219) << 1));
            int i229 = ((i227 & i228) + (i228 | i227)) * 31;
            // The next three steps compute i229 + hashCode3: i230 is the XOR, i231 twice the AND,
            // and (a ^ b) + 2(a & b) equals a + b. For example, 10 and 6 give 12 + 4 = 16.
            int hashCode3 = handler.label.hashCode();
            int i230 = i229 ^ hashCode3;
            int i231 = -(-((hashCode3 & i229) << 1));
            int i232 = (i230 ^ i231) + ((i231 & i230) << 1);
            int i233 = i232 * 31;
            // startTime is folded in with the multiply-and-add pattern, and the result is then
            // multiplied by 31 for endTime.
            int hashCode4 = handler.startTime.hashCode();
            int identityHashCode7 = System.identityHashCode(handler);
            int i234 = hashCode4 * -500;
            int i235 = -(-(i232 * -15500));
            int i236 = i234 & i235;
            int i237 = -(-(i235 | i234));
            int i238 = (i236 & i237) + (i237 | i236);
            int i239 = ~i233 | i233;
            int i240 = ~i233 & i239;
            int i241 = i240 & hashCode4;
            int i242 = (i240 | hashCode4) & ~i241;
            int i243 = ~(i242 & i241 | i242 ^ i241);
            int i244 = ~hashCode4;
            int i245 = ~hashCode4;
            int i246 = (hashCode4 | i245) & i244;
            int i247 = i246 & i233;
            int i248 = (i246 | i233) & ~i247 | i247;
            int i249 = ~(i248 & identityHashCode7 | i248 ^ identityHashCode7);
            int i250 = i243 ^ i249;
            int i251 = i249 & i243;
            int i252 = (i251 & i250 | i250 ^ i251) * 501;
            int i253 = i238 & i252;
            int i254 = -(-(i252 ^ i238 | i253));
            int i255 = (i253 ^ i254) + ((i254 & i253) << 1);
            int i256 = ~(~i233 & i239 | i244) * 1002;
            int i257 = i255 & i256;
            int i258 = (i256 | i255) & ~i257;
            int i259 = i257 << 1;
            int i260 = ~identityHashCode7 & (~identityHashCode7 | identityHashCode7);
            int i261 = ~i260 & i245 | ~i245 & i260;
            int i262 = i260 & i245;
            int i263 = i262 & i261 | i261 ^ i262;
            int i264 = i263 ^ i233;
            int i265 = i233 & i263;
            int i266 = ((i258 & i259) + (i258 | i259) - ~-(-(~(i265 & i264 | i264 ^ i265) * 501)) - 1) * 31;
            // With a = i266 and b = endTime's hash, i269 is a | b, and 2(a | b) - ((a | b) ^ (a &
            // b)) equals a + b. So i270 is the running hash plus endTime's hash.
            int i267 = -(-handler.endTime.hashCode());
            int i268 = i266 & i267;
            int i269 = i267 ^ i266 | i268;
            int i270 = ((i268 | i269) << 1) - (i269 ^ i268);
            int i271 = i270 * 31;
            // tag is the last field folded in with the identity-hash mixing. The remaining two use
            // plain additions.
            int hashCode5 = handler.tag.hashCode();
            int identityHashCode8 = System.identityHashCode(handler);
            int i272 = hashCode5 * -575;
            int i273 = -(-(i270 * -17825));
            int i274 = i272 & i273;
            int i275 = (i272 ^ i273 | i274) << 1;
            int i276 = -((i273 | i272) & ~i274);
            int i277 = ~hashCode5;
            int i278 = ~i271;
            int i279 = i278 | i271;
            int i280 = ~i271 & i279;
            int i281 = i277 & i280;
            int i282 = ~((i280 | i277) & ~i281 | i281);
            int i283 = i278 ^ identityHashCode8;
            int i284 = i278 & identityHashCode8;
            int i285 = ~(i283 & i284 | i283 ^ i284);
            int i286 = (i275 & i276) + (i276 | i275) + (i282 & i285 | i282 ^ i285) * 576;
            int i287 = i277 | hashCode5;
            int i288 = ~hashCode5 & i287;
            int i289 = i288 & i271;
            int i290 = (i288 | i271) & ~i289;
            int i291 = ~(i290 & i289 | i290 ^ i289);
            int i292 = (identityHashCode8 | ~identityHashCode8) & ~identityHashCode8;
            int i293 = i278 & i292;
            int i294 = (i292 | i278) & ~i293;
            int i295 = i294 & i293 | i294 ^ i293;
            int i296 = i277 & i295 | ~i295 & hashCode5;
            int i297 = i295 & hashCode5;
            int i298 = ~(i296 & i297 | i296 ^ i297);
            int i299 = ~i298 & i291 | ~i291 & i298;
            int i300 = i298 & i291;
            int i301 = (i300 & i299 | i299 ^ i300) * 576;
            int i302 = i286 & i301;
            int i303 = i301 ^ i286 | i302;
            int i304 = ~hashCode5 & i287;
            int i305 = ~i271 & i279;
            int i306 = ~i305 & i304 | ~i304 & i305;
            int i307 = i305 & i304;
            int i308 = i307 & i306 | i306 ^ i307;
            int i309 = (((i302 | i303) << 1) - (i303 ^ i302) + ((i308 | ~i308) & ~i308) * 576) * 31;
            // i311 + (i310 ^ i309 | i311) is (a & b) + (a | b), so i312 is 31 times (i309 + the
            // locale hash).
            int i310 = -(-handler.locale.hashCode());
            int i311 = i309 & i310;
            int i312 = (i311 + (i310 ^ i309 | i311)) * 31;
            // boundsOffsets is the last field folded in, so no multiplication by 31 follows its
            // addition.
            int hashCode6 = handler.boundsOffsets.hashCode();
            int i313 = -2 - ~(opaqueState + 18);
            opaqueCounter = i313 % 128;
            int i314 = i313 % 2;
            // (a & b) - ~(a | b) - 1 equals (a & b) + (a | b), so the result is i312 plus the
            // boundsOffsets hash. Assigning it to Object boxes it as an Integer.
            result = (i312 & hashCode6) - ~(hashCode6 | i312) - 1;
        } else {
            // compare returns a Boolean on each path that returns, which is what equals casts to.
            result = compare(args);
        }
        return result;
    }

    /**
     * Copies each argument straight into its field, with no null checks and no defensive copies.
     * Null object arguments other than receivers are accepted here and only fail later, when
     * equals or hashCode dereference them. The second boolean parameter fills the field named
     * Protection.
     */
    public ErrorHandler(boolean protection, boolean protectionAlt, boolean buildConfig, boolean errorHandler,
            boolean getToken, boolean addErrorHandler, boolean internalFailureToken,
            com.welrorel.protection.functional.setSubclassErrorHandlingOn<Iterable<accept>> handleToken,
            com.welrorel.protection.functional.setSubclassErrorHandlingOn<String> createDefaultErrorHandlerMap,
            int blockingGetToken,
            com.welrorel.protection.functional.setSubclassErrorHandlingOn<String> removeErrorHandler,
            Receiver[] receivers,
            com.welrorel.protection.functional.setSubclassErrorHandlingOn<Integer> retryCount,
            com.welrorel.protection.functional.setSubclassErrorHandlingOn<String> label,
            com.welrorel.protection.functional.setSubclassErrorHandlingOn<Long> startTime,
            com.welrorel.protection.functional.setSubclassErrorHandlingOn<Long> endTime,
            com.welrorel.protection.functional.setSubclassErrorHandlingOn<String> tag,
            Locale locale,
            com.welrorel.protection.functional.setSubclassErrorHandlingOn<setHandwritingBoundsOffsets> boundsOffsets) {
        this.protection = protection;
        this.Protection = protectionAlt;
        this.BuildConfig = buildConfig;
        this.ErrorHandler = errorHandler;
        this.getToken = getToken;
        this.addErrorHandler = addErrorHandler;
        this.internalFailureToken = internalFailureToken;
        this.handleToken = handleToken;
        this.createDefaultErrorHandlerMap = createDefaultErrorHandlerMap;
        this.blockingGetToken = blockingGetToken;
        this.removeErrorHandler = removeErrorHandler;
        this.receivers = receivers;
        this.retryCount = retryCount;
        this.label = label;
        this.startTime = startTime;
        this.endTime = endTime;
        this.tag = tag;
        this.locale = locale;
        this.boundsOffsets = boundsOffsets;
    }

    /**
     * Returns true when args[0] and args[1] are the same reference, and false when args[1] is null
     * or of another class. Otherwise it walks the fields in the same order the hash uses, stopping
     * at the first mismatch.
     */
    private static Object compare(Object[] args) {
        boolean outcome = false;
        Boolean falseValue = false;
        // args[0] is the receiver of equals and args[1] is its argument, which may be any object
        // or null.
        ErrorHandler handler = (ErrorHandler) args[0];
        Object other = args[1];
        Object otherObject = other;
        int i = 2 % 2;
        // Every call to compare rewrites opaqueState here, before any comparison is made.
        int i1 = opaqueCounter + 11;
        int i2 = i1 % 128;
        opaqueState = i2;
        if (i1 % 2 != 0) {
            throw null;
        }
        // Reference equality answers true before any field is read, so x.equals(x) holds even when
        // object fields are null.
        if (handler == other) {
            int i3 = (i2 & 5) + (i2 | 5);
            opaqueCounter = i3 % 128;
            int i4 = i3 % 2;
            return true;
        }
        // A null argument skips this whole block and reaches the false at the end of the method.
        if (other != null) {
            int i3 = (i2 & ~0x43 | ~i2 & 0x43) + ((i2 & 0x43) << 1);
            opaqueCounter = i3 % 128;
            if (i3 % 2 == 0) {
                Class ownClass = handler.getClass();
                Class otherClass = other.getClass();
                int i4 = 86 / 0;
                if (ownClass != otherClass) {
                    int i5 = -2 - ~(opaqueCounter + 64);
                    opaqueState = i5 % 128;
                    int i6 = i5 % 2;
                    return falseValue;
                }
            } else if (handler.getClass() != other.getClass()) {
                int i4 = -2 - ~(opaqueCounter + 64);
                opaqueState = i4 % 128;
                int i5 = i4 % 2;
                return falseValue;
            }
            // Reaching this cast means both runtime classes are equal. ErrorHandler is final, so
            // that class is ErrorHandler and the cast cannot fail.
            ErrorHandler handler1 = (ErrorHandler) other;
            // The primitive fields are compared first with !=, so the cheap checks run before any
            // equals call on an object field.
            if (handler.protection != handler1.protection) {
                int counterValue = opaqueCounter;
                int i4 = counterValue & 0x4d;
                int i5 = ((counterValue ^ 0x4d | i4) << 1) - ~-(~i4 & (counterValue | 0x4d)) - 1;
                opaqueState = i5 % 128;
                int i6 = i5 % 2;
                int i7 = counterValue & 0x3b;
                int i8 = i7 - ~(counterValue ^ 0x3b | i7) - 1;
                opaqueState = i8 % 128;
                int i9 = i8 % 2;
                return falseValue;
            }
            if (handler.Protection != handler1.Protection) {
                int stateSnapshot = opaqueState;
                int i4 = (stateSnapshot ^ 0x53) - ~((stateSnapshot & 0x53) << 1) - 1;
                int i5 = i4 % 128;
                opaqueCounter = i5;
                int i6 = i4 % 2;
                int i7 = (i5 & 0x6d) + (i5 | 0x6d);
                opaqueState = i7 % 128;
                if (i7 % 2 != 0) {
                    int i8 = 64 / 0;
                }
                return falseValue;
            }
            if (handler.BuildConfig != handler1.BuildConfig) {
                int stateSnapshot = opaqueState;
                int i4 = stateSnapshot & 0x23;
                int i5 = (stateSnapshot | 0x23) & ~i4;
                int i6 = -(-(i4 << 1));
                int i7 = (i5 ^ i6) + ((i5 & i6) << 1);
                int i8 = i7 % 128;
                opaqueCounter = i8;
                int i9 = i7 % 2;
                int i10 = (i8 ^ 0x1b) + ((i8 & 0x1b) << 1);
                opaqueState = i10 % 128;
                if (i10 % 2 != 0) {
                    throw null;
                }
                return falseValue;
            }
            if (handler.ErrorHandler != handler1.ErrorHandler) {
                int i4 = opaqueCounter + 57;
                int i5 = i4 % 128;
                opaqueState = i5;
                int i6 = i4 % 2;
                int i7 = i5 ^ 0x23;
                int i8 = (i5 & 0x23 | i7) << 1;
                int i9 = -i7;
                int i10 = (i8 & i9) + (i9 | i8);
                opaqueCounter = i10 % 128;
                int i11 = i10 % 2;
                return falseValue;
            }
            if (handler.getToken != handler1.getToken) {
                int counterValue = opaqueCounter;
                int i4 = counterValue ^ 0x6f;
                int i5 = ((counterValue & 0x6f | i4) << 1) - i4;
                opaqueState = i5 % 128;
                int i6 = i5 % 2;
                return falseValue;
            }
            if (handler.addErrorHandler != handler1.addErrorHandler) {
                int stateSnapshot = opaqueState;
                int i4 = (stateSnapshot ^ 0x67) - ~((stateSnapshot & 0x67) << 1) - 1;
                int i5 = i4 % 128;
                opaqueCounter = i5;
                int i6 = i4 % 2;
                int i7 = (i5 ^ 0x13) + ((i5 & 0x13) << 1);
                opaqueState = i7 % 128;
                int i8 = i7 % 2;
                return falseValue;
            }
            // The int field is checked after the six compared booleans, matching its place in the
            // hash.
            if (handler.blockingGetToken != handler1.blockingGetToken) {
                int stateSnapshot = opaqueState;
                int i4 = (stateSnapshot & 0x2f) - ~-(-(stateSnapshot | 0x2f)) - 1;
                int i5 = i4 % 128;
                opaqueCounter = i5;
                int i6 = i4 % 2;
                int i7 = (i5 | 0x3f) << 1;
                int i8 = -(~i5 & 0x3f | i5 & ~0x3f);
                int i9 = (i7 & i8) + (i8 | i7);
                opaqueState = i9 % 128;
                if (i9 % 2 != 0) {
                    ((Object) null).hashCode();
                    throw null;
                }
                return falseValue;
            }
            // The double negation cancels, so this is a plain equals test on handleToken. When it
            // fails, control skips to the false after this block. args[0]'s handleToken must be
            // non-null, or this call throws.
            if (!!handler.handleToken.equals(handler1.handleToken)) {
                if (!handler.createDefaultErrorHandlerMap.equals(handler1.createDefaultErrorHandlerMap)) {
                    int stateSnapshot = opaqueState;
                    int i4 = (stateSnapshot ^ 0x17 | stateSnapshot & 0x17) << 1;
                    int i5 = -(~stateSnapshot & 0x17 | stateSnapshot & ~0x17);
                    int i6 = ((i4 | i5) << 1) - (i5 ^ i4);
                    opaqueCounter = i6 % 128;
                    int i7 = i6 % 2;
                    return falseValue;
                }
                if (!handler.removeErrorHandler.equals(handler1.removeErrorHandler)) {
                    int counterValue = opaqueCounter;
                    int i4 = (counterValue ^ 0x79 | counterValue & 0x79) << 1;
                    int i5 = -(counterValue & ~0x79 | ~counterValue & 0x79);
                    int i6 = (i4 & i5) + (i4 | i5);
                    opaqueState = i6 % 128;
                    int i7 = i6 % 2;
                    int i8 = counterValue & 0x49;
                    int i9 = counterValue ^ 0x49 | i8;
                    int i10 = (i8 & i9) + (i9 | i8);
                    opaqueState = i10 % 128;
                    if (i10 % 2 != 0) {
                        ((Object) null).hashCode();
                        throw null;
                    }
                    return falseValue;
                }
                // Arrays.equals is true when both arrays are null, or when both have the same
                // length and pairwise-equal elements.
                if (!Arrays.equals(handler.receivers, handler1.receivers)) {
                    int counterValue = opaqueCounter;
                    int i4 = counterValue | 0x45;
                    int i5 = i4 << 1;
                    int i6 = -(~(counterValue & 0x45) & i4);
                    int i7 = (i5 & i6) + (i6 | i5);
                    opaqueState = i7 % 128;
                    return falseValue;
                }
                // retryCount is compared after receivers, as in the hash. Any difference ends in a
                // false result.
                if (!handler.retryCount.equals(handler1.retryCount)) {
                    int counterValue = opaqueCounter;
                    int i4 = (counterValue & 0x33) + (counterValue | 0x33);
                    opaqueState = i4 % 128;
                    int i5 = i4 % 2;
                    int identityHashCode = System.identityHashCode(handler);
                    int i6 = 0xe55973ec ^ identityHashCode;
                    int i7 = identityHashCode & 0xe55973ec;
                    int i8 = ~(i6 | i7);
                    int i9 = -~((i8 & 0x41490240 | 0x41490240 ^ i8) * -196);
                    int i10 = ((0x3390c188 | i9) << 1) - (i9 ^ 0x3390c188) - 1;
                    int i11 = (i10 ^ 0xc72be161) + ((0xc72be161 & i10) << 1);
                    int i12 = ~i11 + (i11 << 1);
                    int i13 = i7 & i6 | i6 ^ i7;
                    int i14 = ((i13 | ~i13) & ~i13 | 0xa41071ac) * 196;
                    int i15 = (i12 ^ i14) + ((i14 & i12) << 1);
                    int identityHashCode1 = System.identityHashCode(handler);
                    int i16 = 0xeb786479 ^ identityHashCode1;
                    int i17 = 0xeb786479 & identityHashCode1;
                    int i18 = ~(i16 & i17 | i16 ^ i17);
                    int i19 = 0x65bf2c0a & i18;
                    int i20 = (i18 | 0x65bf2c0a) & ~i19;
                    int i21 = (i20 & i19 | i20 ^ i19) * 191;
                    int i22 = 0x1668ac13 & i21;
                    int i23 = i21 ^ 0x1668ac13 | i22;
                    int i24 = (i22 & i23) + (i23 | i22);
                    int i25 = (identityHashCode1 | ~identityHashCode1) & ~identityHashCode1;
                    int i26 = i25 & 0xeb786479;
                    int i27 = ~((i25 | 0xeb786479) & ~i26 | i26);
                    int i28 = 0x4870802 & i27;
                    int i29 = (i27 | 0x4870802) & ~i28;
                    int i30 = -(-((i29 & i28 | i29 ^ i28) * 191));
                    int i31 = i24 & i30;
                    int i32 = (i30 | i24) & ~i31;
                    int i33 = -(-(i31 << 1));
                    if (i15 > (i32 ^ i33) + ((i32 & i33) << 1)) {
                        int i34 = 3 / 0;
                    }
                    return falseValue;
                }
                // label is compared with its own equals; a mismatch returns false.
                if (!handler.label.equals(handler1.label)) {
                    int stateSnapshot = opaqueState;
                    int i4 = stateSnapshot & 0x15;
                    int i5 = i4 - ~(stateSnapshot ^ 0x15 | i4) - 1;
                    int i6 = i5 % 128;
                    opaqueCounter = i6;
                    int i7 = i5 % 2;
                    int i8 = i6 | 0x6f;
                    int i9 = (i8 << 1) - ~-(~(i6 & 0x6f) & i8) - 1;
                    opaqueState = i9 % 128;
                    int i10 = i9 % 2;
                    return falseValue;
                }
                // The double negation cancels again. Equal startTime values go on to the remaining
                // checks, and unequal ones fall to the false below this block.
                if (!!handler.startTime.equals(handler1.startTime)) {
                    if (!handler.endTime.equals(handler1.endTime)) {
                        int stateSnapshot = opaqueState;
                        int i4 = -2 - ~((stateSnapshot & 0x64) + (stateSnapshot | 0x64));
                        opaqueCounter = i4 % 128;
                        int i5 = i4 % 2;
                        return falseValue;
                    }
                    // tag is compared right after endTime, in its hash order.
                    if (!handler.tag.equals(handler1.tag)) {
                        int counterValue = opaqueCounter;
                        int i4 = counterValue & 0x43;
                        int i5 = ~i4 & (counterValue | 0x43);
                        int i6 = i4 << 1;
                        int i7 = (i5 & i6) + (i6 | i5);
                        opaqueState = i7 % 128;
                        if (i7 % 2 != 0) {
                            outcome = true;
                        }
                        int i8 = counterValue & 0x4b;
                        int i9 = counterValue ^ 0x4b | i8;
                        int i10 = ((i8 | i9) << 1) - (i9 ^ i8);
                        opaqueState = i10 % 128;
                        if (i10 % 2 != 0) {
                            throw null;
                        }
                        return outcome;
                    }
                    // Locale equality uses Locale.equals, which compares the locale's own
                    // components.
                    if (!handler.locale.equals(handler1.locale)) {
                        int i4 = opaqueCounter + 61;
                        opaqueState = i4 % 128;
                        return falseValue;
                    }
                    // boundsOffsets is the last field checked. When every earlier field matched,
                    // its equals result becomes the answer.
                    boolean equals = handler.boundsOffsets.equals(handler1.boundsOffsets);
                    int stateSnapshot = opaqueState;
                    int i4 = (stateSnapshot & ~0x69 | ~stateSnapshot & 0x69)
                            - ~((stateSnapshot & 0x69) << 1) - 1;
                    opaqueCounter = i4 % 128;
                    if (i4 % 2 == 0) {
                        throw null;
                    }
                    return equals;
                }
                // Reached only when the startTime values differ.
                int counterValue = opaqueCounter;
                int i4 = (counterValue & 0x3a) + (counterValue | 0x3a) - 1;
                opaqueState = i4 % 128;
                return falseValue;
            }
            // Reached only when the handleToken values differ.
            int counterValue = opaqueCounter;
            int i4 = counterValue & ~0x6b | ~counterValue & 0x6b;
            int i5 = (counterValue & 0x6b) << 1;
            int i6 = (i4 & i5) + (i4 | i5);
            opaqueState = i6 % 128;
            int i7 = i6 % 2;
            int i8 = (counterValue ^ 0x3c) + ((counterValue & 0x3c) << 1) - 1;
            opaqueState = i8 % 128;
            int i9 = i8 % 2;
            return falseValue;
        }
        // Reached only when the argument to equals is null.
        int i3 = -2 - ~(opaqueCounter + 64);
        opaqueState = i3 % 128;
        int i4 = i3 % 2;
        return falseValue;
    }

    @Override
    public final int hashCode() {
        // Wraps this in a one-element array, since the hash branch reads only args[0], and unboxes
        // the Integer that dispatch returns. The identity hash serves as the third selector.
        return ((Integer) dispatch(new Object[]{this}, 919168620, -919168620, System.identityHashCode(this)))
                .intValue();
    }

    @Override
    public final boolean equals(Object obj) {
        // Passes this and the argument as args[0] and args[1] for compare. The returned Boolean is
        // unboxed on return, so a non-Boolean result would fail the cast.
        return (Boolean) dispatch(new Object[]{this, obj}, -848523521, 848523522, System.identityHashCode(this));
    }
}
