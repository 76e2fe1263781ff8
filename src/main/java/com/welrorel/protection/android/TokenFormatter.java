/*
 * Turns a Token into a String: its value, or that value plus a dot and an encoded suffix. create
 * wraps a Provider of ints in an instance. apply passes each token to buildName, which decodes a
 * separator with decryptString and splits the value on it. When the leading part is a number of at
 * least 3, buildName packs a provider seed, a mixed per-instance counter and the token id into 12
 * bytes for ByteEncoder. decryptString decodes character pairs against a table derived from
 * keyChars, using reflected methods whose names buildMethodName builds and which
 * ClassResolver.methodCache keeps between calls. The static counters are shared by every instance
 * and call.
 */
package com.welrorel.protection.android;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import app.tango.internal.ByteEncoder;
import app.tango.internal.CipherState;
import app.tango.internal.ClassResolver;

import com.welrorel.protection.functional.Function;
import com.welrorel.protection.functional.Provider;
import com.welrorel.protection.model.Token;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;

final class TokenFormatter implements Function {
    /**
     * Holds the byte deltas that buildMethodName subtracts one by one. It is filled by
     * initStringTable during class initialization.
     */
    private static byte[] stringTable;
    /**
     * Its low bit chooses the seeds passed to buildMethodName in two of the method lookups.
     */
    private static int stringSeed;
    /**
     * Shared counters that decryptString advances at several steps.
     */
    private static int callStateA;
    private static int callStateB;
    private static int indexA;
    private static int indexB;
    /**
     * Encoded table: each char is turned into a table char through a reflected static method
     * before pairs are looked up in it.
     */
    private static char[] keyChars;
    /**
     * Turned by the same reflected method into the table width used for row and column arithmetic.
     */
    private static char keyChar;
    /**
     * A per-instance count, raised only when a suffix is built, so the first suffixed token of an
     * instance uses 1.
     */
    private int counter;
    /**
     * Asked once for each suffixed token. A null return fails with NullPointerException on
     * intValue.
     */
    private final Provider<Integer> tokenSource;

    static {
        // stringSeed is set here and then overwritten inside initStringTable. Because this runs in
        // the static initializer, the table and seed are ready before any decryptString call.
        stringSeed = 0;
        initStringTable();
        callStateA = 0;
        callStateB = 1;
        indexA = 0;
        indexB = 1;
        keyChars = new char[]{};
        keyChar = '\u971c';
    }

    @Override
    public final Object apply(Object obj) {
        int zero = 2 % 2;
        int next = indexB + 67;
        indexA = next % 128;
        int parity = next % 2;
        Token token = (Token) obj;
        if (parity != 0) {
            buildName(token);
            ((Object) null).hashCode();
            throw null;
        }
        return buildName(token);
    }

    /**
     * The constructor is private, so this is the only way to get an instance, typed as a Function
     * from Token to String.
     */
    static Function<Token, String> create(Provider<Integer> tokenSource) {
        int zero = 2 % 2;
        TokenFormatter formatter = new TokenFormatter(tokenSource);
        int next = indexA + 41;
        indexB = next % 128;
        int parity = next % 2;
        return formatter;
    }

    private TokenFormatter(Provider<Integer> tokenSource) {
        this.tokenSource = tokenSource;
    }

    // Token versions from 3 on get a suffix built from a random seed, the call counter and the token id.
    private String buildName(Token token) {
        int zero = 2 % 2;
        int next = indexA + 107;
        indexB = next % 128;
        int parity = next % 2;
        // A null value fails at split with NullPointerException.
        String value = token.value;
        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
        // The result is 2, 1 or 0 as the packed position is negative, zero or positive, and it
        // sets how many chars decryptString produces.
        int length = 1 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1);
        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        // The result is 94, 93 or 92 as the fraction is negative, zero or positive, and it is the
        // shift decryptString subtracts from chars.
        byte offset = (byte) (93 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1));
        Object[] separator = new Object[1];
        decryptString("", length, offset, separator);
        // split reads the separator as a regular expression. intern returns the canonical instance
        // of the decoded string.
        String[] parts = value.split(((String) separator[0]).intern());
        // More than one part means the separator occurs in the value. A first part that is not an
        // integer throws NumberFormatException out of apply. A first part of "3" or more takes the
        // suffix path, while "2" returns the value unchanged.
        if (parts.length > 1 && Integer.parseInt(parts[0]) >= 3) {
            Object[] args = new Object[1];
            int seed = tokenSource.get().intValue();
            // ByteBuffer is big-endian by default: bytes 0 to 3 hold the seed, 4 to 7 the mixed
            // counter and 8 to 11 the token id. The counter is raised before it is mixed.
            args[0] = ByteBuffer.allocate(12).putInt(seed).putInt(mixToken(++counter, seed))
                    .putInt(token.id).array();
            return new StringBuilder().append(value).append('.')
                    .append((String) ByteEncoder.encode(args, 207634708, -207634708,
                    (int) System.currentTimeMillis())).toString();
        }
        int next2 = indexA + 43;
        indexB = next2 % 128;
        int parity2 = next2 % 2;
        // Values without a qualifying numeric first part come back as the same String instance.
        return value;
    }

    /**
     * Multiplies in long, keeps the low 32 bits and XORs the seed. With a seed of 0, a value of 1
     * gives 73895173, while a value of 30 gives 2216855190, which wraps to -2078112106.
     */
    private static int mixToken(int value, int seed) {
        int zero = 2 % 2;
        int next = indexB + 117;
        int state = indexA = next % 128;
        int parity = next % 2;
        int next2 = state + 109;
        indexB = next2 % 128;
        int parity2 = next2 % 2;
        return (int) (value * 73895173L) ^ seed;
    }

    // Decodes an obfuscated string with a pair-substitution table.
    private static void decryptString(String encrypted, int length, byte offset, Object[] out) {
        try {
            int zero = 2 % 2;
            int entry = callStateB + 113;
            callStateA = entry % 128;
            Object chars;
            toChars: {
                if (entry % 2 != 0) {
                    int trap = 96 / 0;
                    if (encrypted == null) {
                        chars = encrypted;
                        break toChars;
                    }
                } else if (encrypted == null) {
                    chars = encrypted;
                    break toChars;
                }
                // toCharArray returns a copy, so the caller's string is left as it was.
                chars = encrypted.toCharArray();
                int afterCopy = callStateB + 7;
                callStateA = afterCopy % 128;
                int afterCopyParity = afterCopy % 2;
            }
            char[] input = (char[]) chars;
            CipherState state = new CipherState();
            char[] table = keyChars;
            Throwable error;
            decode: {
                if (table != null) {
                    int tableLength = table.length;
                    char[] decodedTable = new char[tableLength];
                    for (int index = 0; index < tableLength; index++) {
                        char encodedChar = table[index];
                        char decodedChar;
                        try {
                            Object[] args = {(int) encodedChar};
                            // Cache lookup by int key. On a miss, the class comes from
                            // ClassResolver.resolve, the name from buildMethodName and the method
                            // from getMethod with an int parameter, and it is stored for later
                            // calls. invoke gets a null receiver, so the method must be static.
                            Object method = ClassResolver.methodCache.get(-845255138);
                            if (method == null) {
                                Class type = (Class) ClassResolver.resolve((char) View.MeasureSpec.getMode(0),
                                        (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 30,
                                        1285 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
                                byte seedBit = (byte) (stringSeed & 1);
                                byte seedOffset = (byte) (seedBit - 1);
                                Object[] name = new Object[1];
                                buildMethodName(seedBit, seedOffset, (byte) seedOffset, name);
                                method = type.getMethod((String) name[0], int.class);
                                ClassResolver.methodCache.put(-845255138, method);
                            }
                            decodedChar = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            error = thrown;
                            // Any failure in the lookup or the call abandons decoding and goes to
                            // the error path at the end.
                            break decode;
                        }
                        decodedTable[index] = decodedChar;
                    }
                    int tableDone = callStateA + 9;
                    callStateB = tableDone % 128;
                    int tableDoneParity = tableDone % 2;
                    table = decodedTable;
                }
                char keyValue = keyChar;
                char width;
                try {
                    Object[] args = {(int) keyValue};
                    // This uses the same cache key as the table lookup, so after the first decode
                    // the resolve and name-building steps are skipped.
                    Object method = ClassResolver.methodCache.get(-845255138);
                    if (method == null) {
                        char key = (char) TextUtils.indexOf("", "", 0);
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        Class type = (Class) ClassResolver.resolve(key,
                                (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 29,
                                android.os.Process.getGidForName("") + 1286);
                        byte seedBit = (byte) (stringSeed & 1);
                        byte seedOffset = (byte) (seedBit - 1);
                        Object[] name = new Object[1];
                        buildMethodName(seedBit, seedOffset, (byte) seedOffset, name);
                        method = type.getMethod((String) name[0], int.class);
                        ClassResolver.methodCache.put(-845255138, method);
                    }
                    width = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable thrown) {
                    error = thrown;
                    break decode;
                }
                // For an odd length the last char is decoded alone. For example, a length of 5
                // gives a pairEnd of 4, so output[4] is input[4] minus offset and the pairs are
                // (0,1) and (2,3).
                char[] output = new char[length];
                int pairEnd;
                if (length % 2 != 0) {
                    pairEnd = length - 1;
                    output[pairEnd] = (char) (input[pairEnd] - offset);
                } else {
                    pairEnd = length;
                }
                if (pairEnd > 1) {
                    state.index = 0;
                    while (state.index < pairEnd) {
                        state.firstChar = input[state.index];
                        state.secondChar = input[state.index + 1];
                        // Identical chars in a pair bypass the table, and each is only shifted
                        // back by offset.
                        if (state.firstChar == state.secondChar) {
                            int tick = callStateA + 125;
                            callStateB = tick % 128;
                            int tickParity = tick % 2;
                            output[state.index] = (char) (state.firstChar - offset);
                            output[state.index + 1] = (char) (state.secondChar - offset);
                        } else {
                            int column;
                            try {
                                // state is passed to the reflected call, and the row and column
                                // fields read below are taken from state after it returns.
                                Object[] args = new Object[13];
                                args[12] = state;
                                args[11] = (int) width;
                                args[10] = state;
                                args[9] = state;
                                args[8] = (int) width;
                                args[7] = state;
                                args[6] = state;
                                args[5] = (int) width;
                                args[4] = state;
                                args[3] = state;
                                args[2] = (int) width;
                                args[1] = state;
                                args[0] = state;
                                Object method = ClassResolver.methodCache.get(1936381109);
                                if (method == null) {
                                    method = ((Class) ClassResolver.resolve((char) (64168
                                            - Gravity.getAbsoluteGravity(0, 0)),
                                            35 - (byte) KeyEvent.getModifierMetaStateMask(), 356 - Color.blue(0)))
                                            .getMethod("", Object.class, Object.class, int.class, Object.class,
                                            Object.class, int.class, Object.class, Object.class, int.class,
                                            Object.class, Object.class, int.class, Object.class);
                                    ClassResolver.methodCache.put(1936381109, method);
                                }
                                column = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                error = thrown;
                                break decode;
                            }
                            // Same-column pair: the first position comes from a second reflected
                            // method, while the second is computed directly as row times width
                            // plus column.
                            if (column == state.secondColumn) {
                                int tick = callStateA + 27;
                                callStateB = tick % 128;
                                int tickParity = tick % 2;
                                int firstIndex;
                                try {
                                    Object[] args = new Object[11];
                                    args[10] = state;
                                    args[9] = (int) width;
                                    args[8] = state;
                                    args[7] = (int) width;
                                    args[6] = (int) width;
                                    args[5] = state;
                                    args[4] = state;
                                    args[3] = (int) width;
                                    args[2] = (int) width;
                                    args[1] = state;
                                    args[0] = state;
                                    Object method = ClassResolver.methodCache.get(-384608325);
                                    if (method == null) {
                                        char key = (char) (-1 - ImageFormat.getBitsPerPixel(0));
                                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                        Class type = (Class) ClassResolver.resolve(key,
                                                (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)
                                                + 44, (ViewConfiguration.getKeyRepeatDelay() >> 16) + 1766);
                                        byte seedBit = (byte) 0;
                                        byte seedOffset = (byte) seedBit;
                                        Object[] name = new Object[1];
                                        buildMethodName(seedBit, seedOffset, (byte) seedOffset, name);
                                        method = type.getMethod((String) name[0], Object.class, Object.class, int.class,
                                                int.class, Object.class, Object.class, int.class, int.class,
                                                Object.class, int.class, Object.class);
                                        ClassResolver.methodCache.put(-384608325, method);
                                    }
                                    firstIndex = (Integer) ((Method) method).invoke(null, args);
                                } catch (Throwable thrown) {
                                    error = thrown;
                                    break decode;
                                }
                                int secondIndex = state.secondRow * width + state.secondColumn;
                                output[state.index] = table[firstIndex];
                                output[state.index + 1] = table[secondIndex];
                            } else if (state.firstRow == state.secondRow) {
                                int tick = callStateB + 91;
                                callStateA = tick % 128;
                                int tickParity = tick % 2;
                                // Same-row pair: each column moves one step left and wraps. For
                                // example, with a width of 5, columns 0 and 3 become 4 and 2.
                                state.firstColumn = (state.firstColumn + width - 1) % width;
                                state.secondColumn = (state.secondColumn + width - 1) % width;
                                int firstIndex = state.firstRow * width + state.firstColumn;
                                int secondIndex = state.secondRow * width + state.secondColumn;
                                output[state.index] = table[firstIndex];
                                output[state.index + 1] = table[secondIndex];
                            } else {
                                // Different row and column: the pair swaps columns. For example,
                                // with a width of 5, (1,2) and (3,4) read indices 1*5+4=9 and
                                // 3*5+2=17.
                                int firstIndex = state.firstRow * width + state.secondColumn;
                                int secondIndex = state.secondRow * width + state.firstColumn;
                                output[state.index] = table[firstIndex];
                                output[state.index + 1] = table[secondIndex];
                            }
                        }
                        state.index += 2;
                    }
                }
                // Every output char, including the odd one and the identical pairs, is XORed with
                // the same mask. Applying the XOR twice restores the original char.
                for (int index = 0; index < length; index++) {
                    output[index] ^= 0x359a;
                }
                out[0] = new String(output);
                return;
            }
            // A reflected call wraps the thrown exception, so its cause is rethrown when there is
            // one, and otherwise the error itself.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rebuilds a reflected method name from the byte table.
    private static void buildMethodName(int valueSeed, int half, byte positionSeed, Object[] out) {
        int position = 4 - positionSeed * 4;
        byte[] table = stringTable;
        int value = 109 - valueSeed * 7;
        int doubled = half * 2;
        byte[] bytes = new byte[1 - doubled];
        int last = 0 - doubled;
        int index = -1;
        if (table == null) {
            position++;
            value = -value + last;
            index = -1;
        }
        while (true) {
            index++;
            bytes[index] = (byte) value;
            if (index == last) {
                // The hibyte constructor makes each char the byte's unsigned value with a high
                // byte of 0.
                out[0] = new String(bytes, 0);
                return;
            }
            byte delta = table[position];
            position++;
            value = -delta + value;
        }
    }

    /**
     * Sets the table and the seed together and is called from the static initializer.
     */
    static void initStringTable() {
        stringTable = new byte[]{};
        stringSeed = 111;
    }

    /**
     * The unchecked cast to T lets checked exceptions from reflection leave undeclared. The
     * RuntimeException return type lets callers write throw rethrow(x).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
