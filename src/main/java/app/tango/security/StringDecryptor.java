/*
 * Turns a TokenInput into a TokenValue holding the string form of a payload with four keyed
 * entries. protection casts its argument and hands it to buildToken. buildToken reads a details
 * object and a source object from the input, creates a PayloadBuilder and adds two strings from
 * the source, then an int and a Boolean from the details, each under a key string produced by
 * decode. decode looks up helper methods by reflection, caches them in ReflectionCache.methods and
 * uses buildName to form their names. The static counters are shared by every call and are updated
 * modulo 128 as calls run.
 */
package app.tango.security;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.welrorel.protection.functional.access000;

import java.lang.reflect.Method;

public final class StringDecryptor implements access000 {
    /**
     * Byte deltas read by buildName; the static initializer sets it before any name is built.
     */
    private static byte[] encodedBytes = null;
    private static int unusedConstant = 0;
    /**
     * counterA and counterB are updated from each other modulo 128, and the parity of counterA
     * plus 45 picks the branch used for pairs of identical characters in decode.
     */
    private static int counterA = 0;
    private static int counterB = 1;
    /**
     * stateErrorHandler and stateToken are updated by protection and buildToken; no value returned
     * by the shown methods depends on them.
     */
    private static int stateErrorHandler = 0;
    private static int stateToken = 1;
    /**
     * Substitution grid, read row-major as row * width + column; decode passes every entry through
     * a reflective method before using it.
     */
    private static char[] table = new char[]{};
    /**
     * Passed through the same cached reflective method as the table entries, and the resulting
     * char is used as the grid width in decode.
     */
    private static char keyChar = '\u971b';

    static {
        initBytes();
    }

    @Override
    public final Object protection(Object input) {
        int unusedVal = 2 % 2;
        // Traced from the initial stateToken 1: nextState is 126, so stateErrorHandler becomes
        // 126, and further down nextState is 203, so stateToken becomes 75.
        int currentState = stateToken;
        int nextState = currentState + 0x7D;
        stateErrorHandler = nextState % 0x80;
        int stateMod = nextState % 2;

        // A non-TokenInput argument makes this cast throw ClassCastException before any state
        // after this point is written.
        TokenValue result = StringDecryptor.buildToken((TokenInput) input);
        int afterCounter = stateErrorHandler;
        nextState = afterCounter + 77;
        stateToken = nextState % 0x80;
        // Both arms yield the same object, so the caller receives the buildToken result whatever
        // the parity.
        return nextState % 2 == 0 ? result : result;
    }

    /**
     * Every add step passes the original builder as its first argument, not the builder the
     * previous step returned. Each key is decoded just before its value is fetched, and the final
     * dispatch on the builder produces the Payload.
     */
    public static TokenValue buildToken(TokenInput input) {
        int dummyTwice = 2 % 2;
        Object[] flagArgs = new Object[3];
        Object[] flagDetailsArgs = new Object[1];
        Object[] countArgs = new Object[3];
        Object[] countDetailsArgs = new Object[1];
        // Both objects are fetched from the input up front; their argument arrays are filled in
        // later, next to the step that uses them.
        InputDetails details = (InputDetails) TokenInput.dispatch(new Object[]{input},
                -1423733940, 1423733942, System.identityHashCode(input));
        countDetailsArgs[0] = details;
        Object[] secondStringArgs = new Object[3];
        Object[] secondSourceArgs = new Object[1];
        Object[] firstStringArgs = new Object[3];
        Object[] firstSourceArgs = new Object[1];
        InputSource source = (InputSource) TokenInput.dispatch(new Object[]{input},
                1442592810, -1442592809, System.identityHashCode(input));
        firstSourceArgs[0] = source;
        PayloadBuilder builder = (PayloadBuilder) PayloadBuilder.dispatch(new Object[0],
                1401562105, -1401562097, (int) System.currentTimeMillis());

        int firstKeyLength = TextUtils.indexOf("", "", 0, 0) + 10;
        // MeasureSpec.getSize(0) is 0, so the shift is 55 and the key is decoded at length 10.
        byte firstKeyShift = (byte) (55 - View.MeasureSpec.getSize(0));
        Object[] firstKeyOut = new Object[1];
        decode("", firstKeyLength, firstKeyShift, firstKeyOut);
        String firstKey = ((String) firstKeyOut[0]).intern();
        firstStringArgs[0] = builder;
        firstStringArgs[1] = firstKey;
        firstStringArgs[2] = (String) InputSource.dispatch(firstSourceArgs, -510372002, 510372003,
                System.identityHashCode(source));
        secondSourceArgs[0] = source;
        PayloadBuilder withFirst = (PayloadBuilder) PayloadBuilder.dispatch(firstStringArgs, -101322962,
                101322966, System.identityHashCode(builder));

        int secondKeyLength = TextUtils.indexOf("", '0') + 10;
        // makeMeasureSpec(0, 0) packs size 0 with mode 0 into 0, so the shift is 112.
        byte secondKeyShift = (byte) (112 - View.MeasureSpec.makeMeasureSpec(0, 0));
        Object[] secondKeyOut = new Object[1];
        decode("", secondKeyLength, secondKeyShift, secondKeyOut);
        String secondKey = ((String) secondKeyOut[0]).intern();
        secondStringArgs[0] = builder;
        secondStringArgs[1] = secondKey;
        secondStringArgs[2] = (String) InputSource.dispatch(secondSourceArgs, -1285038720, 1285038722,
                System.identityHashCode(source));
        // Adds the second source string under the second key, with the same selector pair as the
        // first string entry.
        PayloadBuilder withSecond = (PayloadBuilder) PayloadBuilder.dispatch(secondStringArgs, -101322962,
                101322966, System.identityHashCode(builder));

        // The count key is 13 characters plus the shifted tap timeout, and its shift is 113 minus
        // the shifted thread id.
        int countKeyLength = (ViewConfiguration.getJumpTapTimeout() >> 16) + 13;
        byte countKeyShift = (byte) (113 - (android.os.Process.myTid() >> 22));
        Object[] countKeyOut = new Object[1];
        decode("", countKeyLength, countKeyShift, countKeyOut);
        String countKey = ((String) countKeyOut[0]).intern();
        countArgs[0] = builder;
        countArgs[1] = countKey;
        // The Integer from the details dispatch is unboxed here; a null result would throw before
        // the count entry is added.
        countArgs[2] = ((Integer) InputDetails.dispatch(countDetailsArgs, -1603289519, 1603289520,
                System.identityHashCode(details))).intValue();
        flagDetailsArgs[0] = details;
        PayloadBuilder withCount = (PayloadBuilder) PayloadBuilder.dispatch(countArgs, -635139325,
                635139327, System.identityHashCode(builder));

        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        // Boot-relative time is positive on a running device, so the sign term is 1 and the flag
        // key length is 11.
        int flagKeyLength = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 10;
        // MeasureSpec.getMode(0) is 0, so the shift is 123.
        byte flagKeyShift = (byte) (View.MeasureSpec.getMode(0) + 123);
        Object[] flagKeyOut = new Object[1];
        decode("", flagKeyLength, flagKeyShift, flagKeyOut);
        String flagKey = ((String) flagKeyOut[0]).intern();
        flagArgs[0] = builder;
        flagArgs[1] = flagKey;
        Boolean flag = (Boolean) InputDetails.dispatch(flagDetailsArgs, -1441059062, 1441059062,
                System.identityHashCode(details));
        flagArgs[2] = flag;
        // Unboxing makes a null flag fail here with NullPointerException, before the flag entry is
        // added.
        flag.booleanValue();
        PayloadBuilder withFlag = (PayloadBuilder) PayloadBuilder.dispatch(flagArgs, -1852991997,
                1852992000, System.identityHashCode(builder));

        // The finishing dispatch takes only the builder; the Payload it returns is rendered with
        // toString and wrapped.
        TokenValue finalObj = new TokenValue(((Payload) PayloadBuilder.dispatch(new Object[]{builder},
                1686479634, -1686479625, System.identityHashCode(builder))).toString());

        int preToString = stateErrorHandler;
        // Advances stateToken from stateErrorHandler by 91 modulo 128, so the next protection call
        // starts from this value.
        int nextState = preToString + 91;
        stateToken = nextState % 0x80;
        int stateMod = nextState % 2;
        return finalObj;
    }

    // Decodes a pair-substituted string through the character table and stores it in out[0].
    private static void decode(String encoded, int length, byte shift, Object[] out) {
        try {
            int unusedVal = 2 % 2;
            char[] chars;
            // A null input leaves chars null; this only matters once a character is read from it
            // below.
            if (encoded == null) {
                chars = null;
            } else {
                chars = encoded.toCharArray();
            }
            CipherState state = new CipherState();

            char[] localTable = StringDecryptor.table;
            Throwable failure;
            decoding: {
                // The mapped copy replaces only the local reference, so the static table keeps its
                // original entries between calls.
                if (localTable != null) {
                    int tableLength = localTable.length;
                    char[] mapped = new char[tableLength];
                    for (int idx = 0; idx < tableLength; idx++) {
                        char entry = localTable[idx];
                        char mappedChar;
                        try {
                            Object[] mapArgs = {(int) entry};
                            // Method lookups go to the cache first; on a miss the class is loaded,
                            // the name is built by buildName and the result is stored under the
                            // same key for later calls.
                            Object method = ReflectionCache.methods.get(-845255138);
                            if (method == null) {
                                Class type = (Class) ReflectionCache.loadClass((char) TextUtils.getOffsetAfter("", 0),
                                        Color.argb(0, 0, 0, 0) + 30, View.resolveSize(0, 0) + 1285);
                                byte zero = (byte) 0;
                                byte zeroCopy = (byte) zero;
                                Object[] nameOut = new Object[1];
                                buildName(zero, zeroCopy, (byte) zeroCopy, nameOut);
                                method = type.getMethod((String) nameOut[0], int.class);
                                ReflectionCache.methods.put(-845255138, method);
                            }
                            mappedChar = (Character) ((Method) method).invoke(null, mapArgs);
                        } catch (Throwable caught) {
                            // Any failure in a reflective step is stored and leaves the labelled
                            // block, skipping the output write; the code after the block then
                            // throws it.
                            failure = caught;
                            break decoding;
                        }
                        mapped[idx] = mappedChar;
                    }
                    localTable = mapped;
                }

                char keyDerived = keyChar;
                char width;
                try {
                    Object[] keyArgs = {(int) keyDerived};
                    Object method = ReflectionCache.methods.get(-845255138);
                    if (method == null) {
                        char classKey = (char) (android.os.Process.getGidForName("") + 1);
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        Class type = (Class) ReflectionCache.loadClass(classKey,
                                (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 29,
                                1285 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
                        byte zero = (byte) 0;
                        byte zeroCopy = (byte) zero;
                        Object[] nameOut = new Object[1];
                        buildName(zero, zeroCopy, (byte) zeroCopy, nameOut);
                        method = type.getMethod((String) nameOut[0], int.class);
                        ReflectionCache.methods.put(-845255138, method);
                    }
                    width = (Character) ((Method) method).invoke(null, keyArgs);
                } catch (Throwable caught) {
                    failure = caught;
                    break decoding;
                }

                // With an odd length the last character has no partner and is only reduced by
                // shift; for length 11, pairs cover indices 0 to 9 and index 10 gets chars[10] -
                // shift.
                char[] result = new char[length];
                int pairEnd;
                if (length % 2 != 0) {
                    pairEnd = length - 1;
                    result[pairEnd] = (char) (chars[pairEnd] - shift);
                } else {
                    pairEnd = length;
                }
                // Pairs are taken two at a time from index 0 up to pairEnd; a length of 0 or 1
                // skips the pair loop and goes straight to the XOR pass.
                if (pairEnd > 1) {
                    state.index = 0;
                    while (state.index < pairEnd) {
                        state.firstChar = chars[state.index];
                        state.secondChar = chars[state.index + 1];
                        if (state.firstChar == state.secondChar) {
                            int counter = counterA + 45;
                            counterB = counter % 128;
                            if (counter % 2 == 0) {
                                result[state.index] = (char) (state.firstChar / shift);
                                result[state.index / 0] = (char) (state.secondChar >>> shift);
                            } else {
                                // Both characters of an identical pair are reduced by shift, the
                                // same rule used for the unpaired tail character.
                                result[state.index] = (char) (state.firstChar - shift);
                                result[state.index + 1] = (char) (state.secondChar - shift);
                            }
                        } else {
                            int lookupResult;
                            try {
                                Object[] lookupArgs = new Object[13];
                                // The lookup receives the shared CipherState several times along
                                // with the width. Rows and columns are read from state after this
                                // call, and this method never assigns the rows itself.
                                lookupArgs[12] = state;
                                lookupArgs[11] = (int) width;
                                lookupArgs[10] = state;
                                lookupArgs[9] = state;
                                lookupArgs[8] = (int) width;
                                lookupArgs[7] = state;
                                lookupArgs[6] = state;
                                lookupArgs[5] = (int) width;
                                lookupArgs[4] = state;
                                lookupArgs[3] = state;
                                lookupArgs[2] = (int) width;
                                lookupArgs[1] = state;
                                lookupArgs[0] = state;
                                Object method = ReflectionCache.methods.get(1936381109);
                                if (method == null) {
                                    method = ((Class) ReflectionCache.loadClass((char) (TextUtils.indexOf("", "", 0)
                                            + 64168), 36 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                                            Color.red(0) + 356))
                                            .getMethod("", Object.class, Object.class, int.class, Object.class,
                                            Object.class, int.class, Object.class, Object.class, int.class,
                                            Object.class, Object.class, int.class, Object.class);
                                    ReflectionCache.methods.put(1936381109, method);
                                }
                                lookupResult = (Integer) ((Method) method).invoke(null, lookupArgs);
                            } catch (Throwable caught) {
                                failure = caught;
                                break decoding;
                            }
                            // When the lookup result equals the second column, a second reflective
                            // call gives the first character's table index, and the second
                            // character comes straight from its own row and column.
                            if (lookupResult == state.secondColumn) {
                                int shiftedIndex;
                                try {
                                    Object[] shiftArgs = new Object[11];
                                    shiftArgs[10] = state;
                                    shiftArgs[9] = (int) width;
                                    shiftArgs[8] = state;
                                    shiftArgs[7] = (int) width;
                                    shiftArgs[6] = (int) width;
                                    shiftArgs[5] = state;
                                    shiftArgs[4] = state;
                                    shiftArgs[3] = (int) width;
                                    shiftArgs[2] = (int) width;
                                    shiftArgs[1] = state;
                                    shiftArgs[0] = state;
                                    Object method = ReflectionCache.methods.get(-384608325);
                                    if (method == null) {
                                        char classKey = (char) TextUtils.getCapsMode("", 0, 0);
                                        long elapsedRealtime = SystemClock.elapsedRealtime();
                                        Class type = (Class) ReflectionCache.loadClass(classKey,
                                                (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 44,
                                                KeyEvent.keyCodeFromString("") + 1766);
                                        byte zero = (byte) 0;
                                        byte zeroCopy = (byte) zero;
                                        Object[] nameOut = new Object[1];
                                        buildName(zero, zeroCopy, (byte) (zeroCopy + 1), nameOut);
                                        method = type.getMethod((String) nameOut[0], Object.class, Object.class, int.class,
                                                int.class, Object.class, Object.class, int.class, int.class,
                                                Object.class, int.class, Object.class);
                                        ReflectionCache.methods.put(-384608325, method);
                                    }
                                    shiftedIndex = (Integer) ((Method) method).invoke(null, shiftArgs);
                                } catch (Throwable caught) {
                                    failure = caught;
                                    break decoding;
                                }
                                // Row-major index: with width 5, row 2 and column 3 give 13.
                                int secondIndex = state.secondRow * width + state.secondColumn;
                                result[state.index] = localTable[shiftedIndex];
                                result[state.index + 1] = localTable[secondIndex];
                            } else if (state.firstRow == state.secondRow) {
                                int counter = counterB + 109;
                                counterA = counter % 128;
                                int counterMod = counter % 2;
                                // In a shared row, each column steps one place left and wraps
                                // around; with width 5, column 0 becomes (0 + 5 - 1) % 5 = 4.
                                state.firstColumn = (state.firstColumn + width - 1) % width;
                                state.secondColumn = (state.secondColumn + width - 1) % width;
                                int firstIndex = state.firstRow * width + state.firstColumn;
                                int secondIndex = state.secondRow * width + state.secondColumn;
                                result[state.index] = localTable[firstIndex];
                                result[state.index + 1] = localTable[secondIndex];
                            } else {
                                // In any other layout the two characters swap columns and keep
                                // their own rows, so row 1 column 4 and row 3 column 0 turn into
                                // row 1 column 0 and row 3 column 4.
                                int firstIndex = state.firstRow * width + state.secondColumn;
                                int secondIndex = state.secondRow * width + state.firstColumn;
                                result[state.index] = localTable[firstIndex];
                                result[state.index + 1] = localTable[secondIndex];
                            }
                        }
                        state.index += 2;
                        int counter = counterB + 47;
                        counterA = counter % 128;
                        int counterMod = counter % 2;
                    }
                }
                // The XOR pass covers every position, including the unpaired tail, so it always
                // follows the substitution step.
                for (int idx = 0; idx < length; idx++) {
                    result[idx] ^= 0x359a;
                }
                out[0] = new String(result);
                return;
            }
            // A reflective call wraps the thrown exception, so when a cause exists it is thrown
            // instead of the wrapper.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable ex) {
            // Rethrows without wrapping, so checked exceptions from the reflective calls reach
            // callers of decode unchanged.
            throw rethrow(ex);
        }
    }

    // Builds a reflective member name from the encoded byte deltas into out[0].
    private static void buildName(int halfLength, byte start, int seed, Object[] out) {
        // Reading starts at byte start * 4 + 4 of the source, the first value is seed * 7 + 102,
        // so seed 1 starts at 109, and limit + 1 bytes are produced.
        int position = start * 4 + 4;
        int value = seed * 7 + 102;
        int limit = halfLength * 2;
        byte[] source = encodedBytes;
        byte[] tmp = new byte[limit + 1];
        int idx;
        // Without a source the start value is lowered by the start position and the position moves
        // on by one, but the loop still reads source once limit is above 0.
        if (source == null) {
            int next = position;
            next++;
            idx = 0;
            value = -position + value;
            position = next;
        } else {
            idx = 0;
        }
        while (true) {
            tmp[idx] = (byte) value;
            int nextIdx = idx + 1;
            // The loop stops only after writing position limit, so halfLength 2 yields five bytes,
            // each one after the first being the previous value minus the next source byte.
            if (idx == limit) {
                // The high-byte constructor with 0 makes each char equal to its unsigned byte
                // value, from 0 to 255.
                out[0] = new String(tmp, 0);
                return;
            }
            byte delta = source[position];
            position++;
            idx = nextIdx;
            value = -delta + value;
        }
    }

    /**
     * Runs once from the static initializer, so encodedBytes is non-null before any method of the
     * class can build a name.
     */
    static void initBytes() {
        encodedBytes = new byte[]{};
        unusedConstant = 214;
    }

    /**
     * The unchecked cast lets any Throwable leave without a throws clause; the RuntimeException
     * return type only lets callers write throw rethrow(ex), since the method never returns
     * normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
