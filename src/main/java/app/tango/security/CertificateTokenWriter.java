/*
 * Turns a subject wrapper's certificates into an ObjectValue. Each certificate is encoded and
 * mapped to tokens, the tokens are collected into an array value, and that array is put into a
 * fresh object builder under a key string from decode. The filled builder is also handed to the
 * wrapper's result handler before it is built. A second path, buildSubmission, reached through
 * callDynamic, puts a completion-data string into a caller's builder under another decoded key.
 * Several methods update the shared static counters flowCounter and flowState.
 */
package app.tango.security;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.util.Objects;

// Builds objects that hold the tokens derived from a set of certificates.
public final class CertificateTokenWriter {
    /**
     * Byte table read by decodeBytes as a sequence of deltas; the static initializer fills it
     * through initTables before any method runs.
     */
    private static byte[] decodeTable = null;
    private static int decodeTableSeed = 0;
    private static int decodeFlag;
    private static int decodeCounter;
    /**
     * flowCounter and flowState are updated in turn: a method adds a constant to one and stores
     * the sum mod 128 in the other, so both stay within 0..127.
     */
    static int flowCounter;
    static int flowState;
    /**
     * Combined with a second constant in decode to form the XOR mask applied to every transformed
     * character.
     */
    private static long stringKey;

    static {
        // Runs first so decodeTable is in place before any decode or decodeBytes call.
        initTables();
        decodeFlag = 0;
        decodeCounter = 1;
        flowCounter = 0;
        flowState = 1;
        stringKey = -2521774079099416870L;
    }

    /**
     * Ignores id, size0 and stamp and passes parameters on to buildSubmission, so parameters must
     * hold an ObjectBuilder at index 0 and a String at index 1.
     */
    public static Object callDynamic(Object[] parameters, int id, int size0, int stamp) {
        return buildSubmission(parameters);
    }

    // Maps every certificate to its tokens and stores them as an array under a decoded key.
    public static ObjectValue createScale(SubjectWrapper subjectWrapper) {
        int unused = 2 % 2;
        // These arrays carry the arguments of the dispatch calls below; finishArgs and buildArgs
        // are filled from the results of earlier calls, so the steps must run in this order.
        Object[] buildArgs = new Object[1];
        Object[] handlerArgs = new Object[2];
        Object[] putArgs = new Object[3];
        Object[] finishArgs = new Object[1];
        Object[] addAllArgs = new Object[2];
        // The certificates list and CertificateTokensFunction go through two helper calls, and the
        // result is used as an Iterable of tokens.
        Iterable certificateTokens = (Iterable) com.welrorel.protection.functional.internalFailureToken.getToken(new Object[]{(Iterable) com.welrorel.protection.functional.addErrorHandler.protection(new Object[]{CertificateTokensFunction.INSTANCE,
                subjectWrapper.certificates}, 1547575972, -1547575970, (int) System.currentTimeMillis())}, 181316525,
                -181316523, (int) System.currentTimeMillis());
        // Empty builder that will receive the single key/array pair.
        ObjectBuilder subjectToken = (ObjectBuilder) ObjectBuilder.dispatch(new Object[0],
                1401562105, -1401562097, (int) System.currentTimeMillis());
        int keySeed = TextUtils.indexOf("", "", 0) + 42461;
        Object[] decoded = new Object[1];
        decode("",
                keySeed, decoded);
        // Interned decode result used as the property key in putArgs[1].
        String key = ((String) decoded[0]).intern();
        // The empty array builder is stored into addAllArgs[0] in the same expression, so together
        // with the tokens at index 1 it forms the input of the next dispatch.
        ArrayBuilder arrayBuilder = (ArrayBuilder) (addAllArgs[0] = (ArrayBuilder) ArrayBuilder.dispatch(new Object[0],
                -1343091105, 1343091111, (int) System.currentTimeMillis()));
        addAllArgs[1] = certificateTokens;
        // The returned builder becomes finishArgs[0]; each dispatch also receives the identity
        // hash of the builder it works on as its last argument.
        ArrayBuilder filledArrayBuilder = (ArrayBuilder) (finishArgs[0] = (ArrayBuilder) ArrayBuilder.dispatch(addAllArgs,
                935484673, -935484669, System.identityHashCode(arrayBuilder)));
        putArgs[0] = subjectToken;
        putArgs[1] = key;
        // Finishing yields the ArrayValue that is stored under the key.
        putArgs[2] = (ArrayValue) ArrayBuilder.dispatch(finishArgs, -1185085971, 1185085974,
                System.identityHashCode(filledArrayBuilder));
        // Put step: subjectToken receives the key and the array value from putArgs.
        ObjectBuilder filledBuilder = (ObjectBuilder) ObjectBuilder.dispatch(putArgs, -1159234890,
                1159234890, System.identityHashCode(subjectToken));
        com.welrorel.protection.functional.setSubclassErrorHandlingOn resultHandler = (com.welrorel.protection.functional.setSubclassErrorHandlingOn) (handlerArgs[0] = subjectWrapper.resultHandler);
        // The result handler gets the filled builder wrapped in ObjectBuilderWrapper, before the
        // builder is turned into the final value.
        handlerArgs[1] = new ObjectBuilderWrapper(filledBuilder);
        buildArgs[0] = filledBuilder;
        com.welrorel.protection.functional.setSubclassErrorHandlingOn registeredHandler = (com.welrorel.protection.functional.setSubclassErrorHandlingOn) com.welrorel.protection.functional.setSubclassErrorHandlingOn.BuildConfig(handlerArgs,
                -902403344, 902403346, System.identityHashCode(resultHandler));
        // Builds the filled builder into the ObjectValue that is returned.
        ObjectValue result = (ObjectValue) ObjectBuilder.dispatch(buildArgs, 1686479634, -1686479625,
                System.identityHashCode(filledBuilder));
        // For example, flowCounter 0 gives flowState 41.
        int next = flowCounter + 41;
        flowState = next % 128;
        int parity = next % 2;
        return result;
    }

    private static Iterable certificateTokens(Certificate certificate) {
        int unused = 2 % 2;
        // A null certificate throws NullPointerException here, before any encoding is attempted.
        Objects.requireNonNull(certificate);
        // The certificate is wrapped in CertificateEncoder and passed with
        // CertificateEncodingException.class, then its result is mapped through
        // EncodedBytesFunction and then TokenEncodingFunction.
        com.welrorel.protection.functional.setSubclassErrorHandlingOn tokens = ((com.welrorel.protection.functional.removeErrorHandler) ((com.welrorel.protection.functional.lambdahandleToken5) com.welrorel.protection.functional.lambdaprotection3.ErrorHandler(new Object[]{new CertificateEncoder(certificate),
                CertificateEncodingException.class}, 96804408, -96804399, (int) System.currentTimeMillis()))
                .Protection()).getToken().getToken(EncodedBytesFunction.INSTANCE)
                .getToken(TokenEncodingFunction.INSTANCE);
        // For example, flowState 1 gives flowCounter 44.
        int next = flowState + 43;
        flowCounter = next % 128;
        int parity = next % 2;
        return tokens;
    }

    /**
     * Expects completionData[0] to be an ObjectBuilder and completionData[1] a String; other types
     * fail with ClassCastException on the casts below.
     */
    private static Object buildSubmission(Object[] completionData) {
        Object[] putArgs = new Object[3];
        ObjectBuilder subjectToken = (ObjectBuilder) (putArgs[0] = (ObjectBuilder) completionData[0]);
        String completionDataString = (String) completionData[1];
        int unused = 2 % 2;
        int next = flowCounter + 23;
        flowState = next % 128;
        int parity = next % 2;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // The key seed is 15510 plus the sign of elapsedRealtime, which is 1 for any positive
        // uptime.
        int keySeed = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 15510;
        Object[] decoded = new Object[1];
        decode("", keySeed, decoded);
        // Interned decoded key, followed by the completion string as its value.
        putArgs[1] = ((String) decoded[0]).intern();
        putArgs[2] = completionDataString;
        ObjectBuilder filledBuilder = (ObjectBuilder) ObjectBuilder.dispatch(putArgs, -101322962,
                101322966, System.identityHashCode(subjectToken));
        // flowCounter becomes (flowState + 91) mod 128.
        int after = flowState + 91;
        flowCounter = after % 128;
        if (after % 2 != 0) {
            int crash = 75 / 0;
        }
        return null;
    }

    // Each character goes through a reflectively loaded transform and is then XOR-ed with the key.
    private static void decode(String encoded, int key, Object[] out) {
        try {
            int unused = 2 % 2;
            Object source;
            if (encoded != null) {
                int step = decodeCounter + 21;
                decodeFlag = step % 128;
                if (step % 2 != 0) {
                    encoded.toCharArray();
                    ((Object) null).hashCode();
                    throw null;
                }
                source = encoded.toCharArray();
            } else {
                source = encoded;
            }
            char[] chars = (char[]) source;
            // The loops below stop only when state.index reaches chars.length, and this method
            // only ever resets it to 0, so progress depends on the reflectively invoked methods
            // changing state.
            DecoderState state = new DecoderState();
            state.key = key;
            int length = chars.length;
            // One long per input character, filled by the first pass and read by the second.
            long[] values = new long[length];
            state.index = 0;
            Throwable failure;
            // First pass: transform and mask each character; once every character is done, the
            // second pass copies the values into result.
            while (true) {
                if (state.index >= chars.length) {
                    char[] result = new char[length];
                    state.index = 0;
                    while (true) {
                        if (state.index >= chars.length) {
                            out[0] = new String(result);
                            return;
                        }
                        // The cast to char keeps only the low 16 bits of each stored long.
                        result[state.index] = (char) (int) values[state.index];
                        try {
                            Object[] advanceArgs = new Object[2];
                            advanceArgs[1] = state;
                            advanceArgs[0] = state;
                            // The method is resolved once, cached under this key in
                            // ReflectionCache.methodCache, and reused on later calls.
                            Object advance = ReflectionCache.methodCache.get(1480180012);
                            if (advance == null) {
                                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                advance = ((Class) ReflectionCache.loadClass((char) (1
                                        - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)),
                                        (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 33,
                                        235 - TextUtils.getOffsetAfter("", 0)))
                                        .getMethod("", Object.class, Object.class);
                                ReflectionCache.methodCache.put(1480180012, advance);
                            }
                            ((Method) advance).invoke(null, advanceArgs);
                        } catch (Throwable e) {
                            // A failure in the second pass leaves both loops and is rethrown
                            // below.
                            failure = e;
                            break;
                        }
                    }
                    break;
                }
                int step = decodeCounter + 7;
                decodeFlag = step % 128;
                int parity = step % 2;
                // The index is read before the transform call, so the value lands in this
                // character's slot even if the call changes state.index.
                int index = state.index;
                char current = chars[state.index];
                long transformed;
                try {
                    Object[] transformArgs = new Object[3];
                    transformArgs[2] = state;
                    transformArgs[1] = state;
                    transformArgs[0] = (int) current;
                    Object transform = ReflectionCache.methodCache.get(-1650204756);
                    if (transform == null) {
                        // The class is loaded through ReflectionCache.loadClass with arguments
                        // computed from platform calls.
                        Class transformClass = (Class) ReflectionCache.loadClass((char) (37766
                                - (ViewConfiguration.getKeyRepeatTimeout() >> 16)),
                                29 - Gravity.getAbsoluteGravity(0, 0),
                                1165 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
                        byte zero = (byte) 0;
                        byte zeroCopy = (byte) zero;
                        Object[] methodName = new Object[1];
                        // The transform's method name comes from decodeBytes with all arguments
                        // zero.
                        decodeBytes(zero, zeroCopy, (byte) zeroCopy, methodName);
                        transform = transformClass.getMethod((String) methodName[0], int.class, Object.class, Object.class);
                        ReflectionCache.methodCache.put(-1650204756, transform);
                    }
                    // Method.invoke returns a boxed Long, which is unboxed here.
                    transformed = (Long) ((Method) transform).invoke(null, transformArgs);
                } catch (Throwable e) {
                    failure = e;
                    break;
                }
                // Both operands of the inner XOR are fixed, so every character is XOR-ed with the
                // same mask.
                values[index] = transformed ^ (stringKey ^ 0xb24c9daee4f9cdd8L);
                try {
                    Object[] advanceArgs = new Object[2];
                    advanceArgs[1] = state;
                    advanceArgs[0] = state;
                    Object advance = ReflectionCache.methodCache.get(1480180012);
                    if (advance == null) {
                        advance = ((Class) ReflectionCache.loadClass((char) TextUtils.getOffsetBefore("", 0),
                                33 - Gravity.getAbsoluteGravity(0, 0), 235 - Color.alpha(0)))
                                .getMethod("", Object.class, Object.class);
                        ReflectionCache.methodCache.put(1480180012, advance);
                    }
                    ((Method) advance).invoke(null, advanceArgs);
                    // Returns to the loop check with whatever index the advance call left in
                    // state.
                    continue;
                } catch (Throwable e) {
                    failure = e;
                }
                break;
            }
            // Method.invoke wraps exceptions from the invoked method in InvocationTargetException,
            // so the cause, when present, is thrown instead of the wrapper.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            // propagate lets any Throwable, checked or not, leave decode without a throws clause.
            throw propagate(thrown);
        }
    }

    /**
     * Package-level entry to certificateTokens that also updates the shared counters.
     */
    static Iterable certificateTokensFor(Certificate certificate) {
        int unused = 2 % 2;
        int next = flowCounter + 113;
        flowState = next % 128;
        int parity = next % 2;
        Iterable iterable = certificateTokens(certificate);
        if (parity == 0) {
            int crash = 67 / 0;
        }
        int after = flowCounter + 13;
        flowState = after % 128;
        if (after % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return iterable;
    }

    /**
     * Packs the builder and string into the array layout that callDynamic and buildSubmission
     * expect.
     */
    static void dispatchFor(ObjectBuilder signature, String completionDataString) {
        int unused = 2 % 2;
        int next = flowState + 55;
        flowCounter = next % 128;
        int parity = next % 2;
        Object[] parameters = {signature, completionDataString};
        if (parity != 0) {
            callDynamic(parameters, -1212899261, 1212899261, (int) System.currentTimeMillis());
            throw null;
        }
        callDynamic(parameters, -1212899261, 1212899261, (int) System.currentTimeMillis());
        int after = flowCounter + 115;
        flowState = after % 128;
        int afterParity = after % 2;
    }

    /**
     * Same call as dispatchFor, without touching the shared counters.
     */
    private static void dispatch(ObjectBuilder signature, String completionDataString) {
        callDynamic(new Object[]{signature, completionDataString}, -1212899261, 1212899261, (int) System.currentTimeMillis());
    }

    // Rebuilds a string from a running sum over the decode table.
    private static void decodeBytes(int offset, byte shift, byte count, Object[] out) {
        // With offset 0 reading starts at index 4 of the table.
        int position = offset * 3 + 4;
        // With count 0 the output is one byte long.
        int size = 1 - count * 4;
        byte[] table = decodeTable;
        int value = 114 - shift * 3;
        byte[] bytes = new byte[size];
        int written;
        // When the table is missing, the start value absorbs position and position moves forward
        // by one.
        if (table == null) {
            value = position++ + value;
            written = 0;
        } else {
            written = 0;
        }
        while (true) {
            int nextWritten = written + 1;
            bytes[written] = (byte) value;
            // Each turn writes the current value and stops once size bytes are written; with size
            // 1 the table is never read.
            if (nextWritten == size) {
                // This String constructor builds each char from the high byte 0 and the unsigned
                // byte, so every char lies in 0..255.
                out[0] = new String(bytes, 0);
                return;
            }
            byte delta = table[position];
            position++;
            value += delta;
            written = nextWritten;
        }
    }

    static void initTables() {
        decodeTable = new byte[]{};
        decodeTableSeed = 230;
    }

    /**
     * At the call site T is inferred as an unchecked type, so checked throwables pass through
     * undeclared; the RuntimeException return type lets callers write throw propagate(...).
     */
    private static <T extends Throwable> RuntimeException propagate(Throwable throwable) throws T {
        throw ((T) throwable);
    }
}
