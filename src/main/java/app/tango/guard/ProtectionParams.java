/*
 * Builds a parameter bundle from a protection model by passing a builder through a chain of
 * dispatch calls, each of which adds one keyed value whose key string comes from decodeString.
 * createScale adds two entries to a fresh builder and wraps three model handlers with hook objects
 * bound to that builder. It then asks ParamBuilder to turn the builder into a ParamBundle. The add
 * and log methods each add a single keyed entry in the same way. The static counter pairs are read
 * and written by almost every method, so their values depend on the order of calls across the
 * class. decodeString runs a 16-round pairwise transform whose round function and cursor step are
 * looked up by reflection and cached in ReflectCache.methods under integer keys.
 */
package app.tango.guard;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;

public final class ProtectionParams {
    /**
     * Byte table read by buildKeyString; initTable assigns it, and buildKeyString takes a
     * different branch when it is null.
     */
    private static byte[] tableBytes;
    private static int unusedKey;
    /**
     * Step counters used only inside decodeString; each update stores another counter plus a
     * constant modulo 128, so both stay in 0..127.
     */
    private static int cipherCounter;
    private static int cipherCounterNext;
    /**
     * Package-visible counters shared by the builder methods, updated with the same plus-constant,
     * modulo-128 pattern; each method's branch depends on their parity.
     */
    static int counter;
    static int nextCounter;
    /**
     * Round constants for decodeString: the key chars are XORed with a 64-bit constant and
     * truncated back to char before use, and the mask chars are passed to the round method as
     * ints.
     */
    private static char secondRoundKey;
    private static char secondRoundMask;
    private static char firstRoundKey;
    private static char firstRoundMask;

    static {
        // initTable runs first so the table is assigned before any decodeString call; the counters
        // then start at 0 and 1.
        initTable();
        cipherCounter = 0;
        cipherCounterNext = 1;
        counter = 0;
        nextCounter = 1;
        secondRoundKey = '\u601b';
        secondRoundMask = '\u7da1';
        firstRoundKey = '\u6510';
        firstRoundMask = '\u4deb';
    }

    /**
     * variant, count and magic are ignored; args is handed to invokeAction, which needs a
     * ParamBuilder at index 0 and a DrawableInput at index 1, otherwise the casts throw
     * ClassCastException.
     */
    public static Object dispatch(Object[] args, int variant, int count, int magic) {
        return invokeAction(args);
    }

    public static ParamBundle createScale(com.welrorel.protection.model.lambdaprotection0 lambdaprotection) {
        int unused = 2 % 2;
        Object[] args1 = new Object[1];
        Object[] args = new Object[2];
        Object[] args2 = new Object[2];
        Object[] args3 = new Object[2];
        Object[] args4 = new Object[3];
        Object[] args5 = new Object[3];
        // Starts from a fresh builder returned by ParamBuilder.dispatch with an empty argument
        // array; the last argument is the current time truncated to int.
        ParamBuilder err = (ParamBuilder) (args5[0] = (ParamBuilder) ParamBuilder.dispatch(new Object[0],
                1401562105, -1401562097, (int) System.currentTimeMillis()));
        // getDoubleTapTimeout() >> 16 is 0 for any timeout under 65536 ms, so the key length is 7
        // in that case.
        int firstKeyLength = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 7;
        Object[] firstKey = new Object[1];
        decodeString("", firstKeyLength, firstKey);
        args5[1] = ((String) firstKey[0]).intern();
        // args5 follows the three-slot layout used by every keyed add here: builder, interned key,
        // value; the constant pair -101322962/101322966 selects that add.
        args5[2] = lambdaprotection.getToken.protection;
        ParamBuilder err2 = (ParamBuilder) (args4[0] = (ParamBuilder) ParamBuilder.dispatch(args5,
                -101322962, 101322966, System.identityHashCode(err)));
        int secondKeyLength = 5 - TextUtils.lastIndexOf("", '0', 0);
        Object[] secondKey = new Object[1];
        decodeString("", secondKeyLength, secondKey);
        args4[1] = ((String) secondKey[0]).intern();
        // The second value comes from TokenResolver applied to the model's protection field, with
        // the result cast to handleToken and its protection field read.
        args4[2] = ((com.welrorel.protection.model.handleToken) TokenResolver.dispatch(new Object[]{lambdaprotection.protection},
                742548319, -742548319, (int) System.currentTimeMillis())).protection;
        // err3 holds both entries; the same builder is captured by all three hooks below and is
        // the sole argument of the final build.
        ParamBuilder err3 = (ParamBuilder) ParamBuilder.dispatch(args4, -101322962,
                101322966, System.identityHashCode(err2));
        // Each handler is wrapped by passing a pair of the model's handler and a hook bound to
        // err3 to setSubclassErrorHandlingOn.BuildConfig, keyed by the handler's identity hash.
        com.welrorel.protection.functional.setSubclassErrorHandlingOn errorHandler = (com.welrorel.protection.functional.setSubclassErrorHandlingOn) (args3[0] = lambdaprotection.ErrorHandler);
        args3[1] = new ErrorHandlerHook(err3);
        com.welrorel.protection.functional.setSubclassErrorHandlingOn boundErrorHandler = (com.welrorel.protection.functional.setSubclassErrorHandlingOn) com.welrorel.protection.functional.setSubclassErrorHandlingOn.BuildConfig(args3,
                -902403344, 902403346, System.identityHashCode(errorHandler));
        com.welrorel.protection.functional.setSubclassErrorHandlingOn protectionHandler = (com.welrorel.protection.functional.setSubclassErrorHandlingOn) (args2[0] = lambdaprotection.Protection);
        args2[1] = new ProtectionHook(err3);
        com.welrorel.protection.functional.setSubclassErrorHandlingOn boundProtection = (com.welrorel.protection.functional.setSubclassErrorHandlingOn) com.welrorel.protection.functional.setSubclassErrorHandlingOn.BuildConfig(args2,
                -902403344, 902403346, System.identityHashCode(protectionHandler));
        com.welrorel.protection.functional.setSubclassErrorHandlingOn buildConfigHandler = (com.welrorel.protection.functional.setSubclassErrorHandlingOn) (args[0] = lambdaprotection.BuildConfig);
        args[1] = new BuildConfigHook(err3);
        args1[0] = err3;
        com.welrorel.protection.functional.setSubclassErrorHandlingOn boundBuildConfig = (com.welrorel.protection.functional.setSubclassErrorHandlingOn) com.welrorel.protection.functional.setSubclassErrorHandlingOn.BuildConfig(args,
                -902403344, 902403346, System.identityHashCode(buildConfigHandler));
        // A one-element args array with variant 1686479634 asks ParamBuilder to produce the
        // ParamBundle from err3.
        ParamBundle protect = (ParamBundle) ParamBuilder.dispatch(args1, 1686479634, -1686479625,
                System.identityHashCode(err3));
        // Updates nextCounter from counter; with counter at its initial 0, step is 43, which is
        // odd, so the bundle is returned.
        int step = counter + 43;
        nextCounter = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return protect;
    }

    /**
     * Adds the map's protection value to the builder; the two branches differ only in how the key
     * length is computed.
     */
    private static void logMap(ParamBuilder builder,
            com.welrorel.protection.model.createDefaultErrorHandlerMap handlerMap) {
        int unused = 2 % 2;
        // Branch choice: with counter at 0, step is 113, which is odd, so the else branch with
        // length (getMaxKeyCode() >> 16) + 9 runs, giving 9 for any max key code under 65536.
        int step = counter + 113;
        nextCounter = step % 128;
        Object result;
        if (step % 2 == 0) {
            int keyLength = KeyEvent.getMaxKeyCode() / 119 + 20;
            Object[] paramArgs = new Object[3];
            paramArgs[0] = builder;
            Object[] keyOut = new Object[1];
            decodeString("", keyLength, keyOut);
            paramArgs[1] = ((String) keyOut[0]).intern();
            paramArgs[2] = handlerMap.protection;
            result = ParamBuilder.dispatch(paramArgs, -101322962, 101322966, System.identityHashCode(builder));
        } else {
            int keyLength = (KeyEvent.getMaxKeyCode() >> 16) + 9;
            Object[] paramArgs = new Object[3];
            paramArgs[0] = builder;
            Object[] keyOut = new Object[1];
            decodeString("", keyLength, keyOut);
            paramArgs[1] = ((String) keyOut[0]).intern();
            paramArgs[2] = handlerMap.protection;
            result = ParamBuilder.dispatch(paramArgs, -101322962, 101322966, System.identityHashCode(builder));
        }
        ParamBuilder updated = (ParamBuilder) result;
    }

    /**
     * Adds the drawable's model value to the builder under a decoded key whose length depends on
     * the sign of the process CPU time.
     */
    private static Object invokeAction(Object[] args) {
        ParamBuilder builder = (ParamBuilder) args[0];
        DrawableInput drawable = (DrawableInput) args[1];
        int unused = 2 % 2;
        // With counter at 0, step is 77, which is odd, so the else branch runs; a positive CPU
        // time gives key length 4 - 1 = 3 there, while the even branch gives 5 / 1 = 5.
        int step = counter + 77;
        nextCounter = step % 128;
        int parity = step % 2;
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        Object result;
        if (parity == 0) {
            int keyLength = 5 / (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
            Object[] paramArgs = new Object[3];
            paramArgs[0] = builder;
            Object[] keyOut = new Object[1];
            decodeString("", keyLength, keyOut);
            paramArgs[1] = ((String) keyOut[0]).intern();
            // DrawableInputs.toModel converts the input, and its protection field becomes the
            // value slot.
            paramArgs[2] = DrawableInputs.toModel(drawable).protection;
            result = ParamBuilder.dispatch(paramArgs, -101322962, 101322966, System.identityHashCode(builder));
        } else {
            Object[] paramArgs = new Object[3];
            paramArgs[0] = builder;
            Object[] keyOut = new Object[1];
            decodeString("", 4 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1), keyOut);
            paramArgs[1] = ((String) keyOut[0]).intern();
            paramArgs[2] = DrawableInputs.toModel(drawable).protection;
            result = ParamBuilder.dispatch(paramArgs, -101322962, 101322966, System.identityHashCode(builder));
        }
        ParamBuilder updated = (ParamBuilder) result;
        // Writes counter back from nextCounter, so each call shifts the state seen by the next
        // method.
        int tail = nextCounter + 117;
        counter = tail % 128;
        if (tail % 2 != 0) {
            int unusedQuotient = 78 / 0;
        }
        return null;
    }

    /**
     * Adds the position's model value to the builder; like logMap, the branches differ only in key
     * length.
     */
    static void logPosition(ParamBuilder builder, PositionInput handlerPosition) {
        int unused = 2 % 2;
        // With nextCounter at its initial 1, step is 82, which is even, so the else branch runs
        // with key length 6 - makeMeasureSpec(0, 0), which is 6 - 0 = 6.
        int step = nextCounter + 81;
        counter = step % 128;
        Object result;
        if (step % 2 != 0) {
            int keyLength = 80 / View.MeasureSpec.makeMeasureSpec(0, 1);
            Object[] paramArgs = new Object[3];
            paramArgs[0] = builder;
            Object[] keyOut = new Object[1];
            decodeString("", keyLength, keyOut);
            paramArgs[1] = ((String) keyOut[0]).intern();
            paramArgs[2] = PositionInputs.toModel(handlerPosition).protection;
            result = ParamBuilder.dispatch(paramArgs, -101322962, 101322966, System.identityHashCode(builder));
        } else {
            int keyLength = 6 - View.MeasureSpec.makeMeasureSpec(0, 0);
            Object[] paramArgs = new Object[3];
            paramArgs[0] = builder;
            Object[] keyOut = new Object[1];
            decodeString("", keyLength, keyOut);
            paramArgs[1] = ((String) keyOut[0]).intern();
            paramArgs[2] = PositionInputs.toModel(handlerPosition).protection;
            result = ParamBuilder.dispatch(paramArgs, -101322962, 101322966, System.identityHashCode(builder));
        }
        ParamBuilder updated = (ParamBuilder) result;
        // Writes nextCounter back from counter for the next caller.
        int tail = counter + 29;
        nextCounter = tail % 128;
        int tailParity = tail % 2;
    }

    // Decodes chars pairwise in 16 rounds each; the round function and the cursor step are resolved by reflection.
    private static void decodeString(String str, int length, Object[] out) {
        // Any throwable raised inside, checked or not, is passed out unchanged through rethrow.
        try {
            int unused = 2 % 2;
            Object source;
            if (str != null) {
                int step = cipherCounter + 73;
                cipherCounterNext = step % 128;
                int parity = step % 2;
                source = str.toCharArray();
            } else {
                source = str;
            }
            char[] toToken = (char[]) source;
            DecodeCursor protectedData = new DecodeCursor();
            // The output has the same length as the input; since each pass reads index and index +
            // 1, an odd-length input fails on its last char.
            char[] token = new char[toToken.length];
            protectedData.index = 0;
            char[] retToken = new char[2];
            while (protectedData.index < toToken.length) {
                int step = cipherCounter + 77;
                cipherCounterNext = step % 128;
                int parity = step % 2;
                retToken[0] = toToken[protectedData.index];
                retToken[1] = toToken[protectedData.index + 1];
                // delta starts at 58224 and drops by 40503 after each round; it is kept as an int
                // and is not wrapped to char.
                int delta = 58224;
                for (int round = 0; round < 16; round++) {
                    int roundStep = cipherCounterNext + 73;
                    cipherCounter = roundStep % 128;
                    int roundParity = roundStep % 2;
                    char high = retToken[1];
                    char low = retToken[0];
                    // Java precedence makes this (low + delta) XOR ((low << 4) + key), because +
                    // binds tighter than ^.
                    int mixed = low + delta ^ (low << 4) + (char) (int) (firstRoundKey ^ 0x5d2aa5c6963f3dc1L);
                    int shifted = low >>> 5;
                    char mask = firstRoundMask;
                    char first;
                    try {
                        Object[] roundArgs = new Object[4];
                        roundArgs[3] = (int) mask;
                        roundArgs[2] = shifted;
                        roundArgs[1] = mixed;
                        roundArgs[0] = (int) high;
                        // The round method is cached under one key; only the first call loads the
                        // class via ReflectCache.loadClass and builds the name with
                        // buildKeyString, and later rounds reuse it.
                        Object roundMethod = ReflectCache.methods.get(311706336);
                        if (roundMethod == null) {
                            Class<?> cls = (Class) ReflectCache.loadClass((char) (ViewConfiguration.getFadingEdgeLength()
                                    >> 16), 23 - View.getDefaultSize(0, 0),
                                    1315 - (ViewConfiguration.getPressedStateDuration() >> 16));
                            byte seed = (byte) 0;
                            byte seedCopy = (byte) seed;
                            Object[] nameOut = new Object[1];
                            buildKeyString(seed, seedCopy, (byte) seedCopy, nameOut);
                            roundMethod = cls.getMethod((String) nameOut[0], int.class, int.class, int.class, int.class);
                            ReflectCache.methods.put(311706336, roundMethod);
                        }
                        // The round method is static with four int parameters, so it is invoked
                        // with a null receiver and its boxed Character result is unboxed.
                        first = (Character) ((Method) roundMethod).invoke(null, roundArgs);
                    } catch (Throwable th) {
                        // Reflection wraps failures in InvocationTargetException, so the cause is
                        // rethrown when present and the caller sees the round method's own
                        // exception.
                        Throwable cause = th.getCause();
                        if (cause == null) {
                            throw th;
                        }
                        throw cause;
                    }
                    retToken[1] = first;
                    // The second half uses the char just produced for slot 1, so the two halves of
                    // a round must run in this order.
                    char low2 = retToken[0];
                    int mixed2 = first + delta
                            ^ (first << 4) + (char) (int) (secondRoundKey ^ 0x5d2aa5c6963f3dc1L);
                    int shifted2 = first >>> 5;
                    char c3 = secondRoundMask;
                    char second;
                    try {
                        Object[] roundArgs = new Object[4];
                        roundArgs[3] = (int) c3;
                        roundArgs[2] = shifted2;
                        roundArgs[1] = mixed2;
                        roundArgs[0] = (int) low2;
                        Object roundMethod = ReflectCache.methods.get(311706336);
                        if (roundMethod == null) {
                            Class<?> cls2 = (Class) ReflectCache.loadClass((char) KeyEvent.normalizeMetaState(0),
                                    23 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                                    1315 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
                            byte seed = (byte) 0;
                            byte seedCopy = (byte) seed;
                            Object[] nameOut = new Object[1];
                            buildKeyString(seed, seedCopy, (byte) seedCopy, nameOut);
                            roundMethod = cls2.getMethod((String) nameOut[0], int.class, int.class, int.class, int.class);
                            ReflectCache.methods.put(311706336, roundMethod);
                        }
                        second = (Character) ((Method) roundMethod).invoke(null, roundArgs);
                    } catch (Throwable th2) {
                        Throwable cause2 = th2.getCause();
                        if (cause2 == null) {
                            throw th2;
                        }
                        throw cause2;
                    }
                    retToken[0] = second;
                    delta -= 40503;
                    int endStep = cipherCounter + 93;
                    cipherCounterNext = endStep % 128;
                    int endParity = endStep % 2;
                }
                // The pair is stored at the cursor position before the cursor moves on.
                token[protectedData.index] = retToken[0];
                token[protectedData.index + 1] = retToken[1];
                try {
                    Object[] advanceArgs = new Object[2];
                    // The loop never changes index itself, so it ends only because this reflective
                    // call, given the cursor in both slots, advances protectedData.index.
                    advanceArgs[1] = protectedData;
                    advanceArgs[0] = protectedData;
                    Object advanceMethod = ReflectCache.methods.get(-1665729636);
                    if (advanceMethod == null) {
                        char classSeed = (char) (162 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
                        int edgeSlop = 35 - (ViewConfiguration.getEdgeSlop() >> 16);
                        long threadTimeMillis = SystemClock.currentThreadTimeMillis();
                        advanceMethod = ((Class) ReflectCache.loadClass(classSeed, edgeSlop,
                                98
                                - (threadTimeMillis < -1L ? -1 : threadTimeMillis == -1L ? 0 : 1)))
                                .getMethod("", Object.class, Object.class);
                        ReflectCache.methods.put(-1665729636, advanceMethod);
                    }
                    ((Method) advanceMethod).invoke(null, advanceArgs);
                } catch (Throwable th3) {
                    Throwable cause3 = th3.getCause();
                    if (cause3 == null) {
                        throw th3;
                    }
                    throw cause3;
                }
            }
            // Only the first length chars of the result are kept; a length beyond the token length
            // throws StringIndexOutOfBoundsException.
            out[0] = new String(token, 0, length);
        } catch (Throwable th4) {
            // rethrow never returns; the throw here only lets the compiler treat the catch block
            // as ending.
            throw rethrow(th4);
        }
    }

    /**
     * Adds a drawable entry by way of dispatch and invokeAction; the branch is chosen by the
     * parity of nextCounter + 95.
     */
    static void addDrawableParam(ParamBuilder builder, DrawableInput drawable) {
        int unused = 2 % 2;
        int step = nextCounter + 95;
        counter = step % 128;
        int parity = step % 2;
        Object[] args = {builder, drawable};
        int seed = (int) System.currentTimeMillis();
        if (parity != 0) {
            // The seed is the current time truncated to int and is ignored by dispatch.
            dispatch(args, 1900193208, -1900193208, seed);
            int unusedQuotient = 75 / 0;
        } else {
            dispatch(args, 1900193208, -1900193208, seed);
        }
        int tail = nextCounter + 1;
        counter = tail % 128;
        if (tail % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * Adds a position entry through logPosition after updating nextCounter from counter.
     */
    static void addPositionParam(ParamBuilder builder, PositionInput position) {
        int unused = 2 % 2;
        int step = counter + 29;
        nextCounter = step % 128;
        int parity = step % 2;
        logPosition(builder, position);
        if (parity == 0) {
            throw null;
        }
    }

    /**
     * Adds a map entry through logMap after updating nextCounter from counter.
     */
    static void addMapParam(ParamBuilder builder,
            com.welrorel.protection.model.createDefaultErrorHandlerMap handlerMap) {
        int unused = 2 % 2;
        int step = counter + 27;
        nextCounter = step % 128;
        int parity = step % 2;
        logMap(builder, handlerMap);
        if (parity == 0) {
            int unusedQuotient = 66 / 0;
        }
    }

    /**
     * Goes the same way as addDrawableParam, through dispatch into invokeAction, without touching
     * the counters.
     */
    private static void logDrawable(ParamBuilder err, DrawableInput drawable) {
        dispatch(new Object[]{err, drawable}, 1900193208, -1900193208, (int) System.currentTimeMillis());
    }

    // Builds a method name by walking the byte table from the given seeds.
    private static void buildKeyString(short startSeed, byte lengthSeed, short offsetSeed, Object[] out) {
        // Length is 1 - 4 * lengthSeed, the first byte is 68 - 2 * startSeed, and the table index
        // starts at 4 * offsetSeed + 4; with all seeds 0, the length is 1.
        int length = 1 - lengthSeed * 4;
        int start = 68 - startSeed * 2;
        int value = offsetSeed * 4 + 4;
        byte[] table = tableBytes;
        byte[] buf = new byte[length];
        done: {
            int step;
            int offset;
            int written;
            if (table == null) {
                step = length;
                offset = value;
                written = 0;
            } else {
                int first = 0;
                written = first + 1;
                // When the table is set, the first byte is start itself, and a one-byte name ends
                // here without reading the table.
                buf[first] = (byte) start;
                if (written == length) {
                    break done;
                }
                step = table[value];
                offset = value;
                value = start;
            }
            while (true) {
                offset++;
                int position = written;
                // Each later byte is the previous byte minus the table entry at the current
                // offset, and the offset moves forward one entry per byte.
                value += -step;
                written = position + 1;
                buf[position] = (byte) value;
                if (written == length) {
                    break;
                }
                step = table[offset];
            }
        }
        // String(byte[], int hibyte) uses 0 as every char's high byte, so each char equals its
        // byte taken as unsigned.
        out[0] = new String(buf, 0);
    }

    /**
     * Called from the static initializer; it leaves tableBytes non-null, so buildKeyString takes
     * the table branch.
     */
    static void initTable() {
        tableBytes = new byte[]{};
        unusedKey = 52;
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
