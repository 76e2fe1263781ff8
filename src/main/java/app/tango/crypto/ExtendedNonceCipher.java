/*
 * Implements a stream cipher with a 24-byte nonce on top of StreamCipherBase. setKey accepts only
 * a 32-byte key and hands key and nonce to the base setKey. It then derives a subkey by running
 * the 20-round core over the state, and after that places the remaining nonce bytes. algorithmName
 * and the error messages build their text through decodeString, which maps each character with a
 * method found by reflection, then rotates and optionally reverses the result. Reflected methods
 * are cached in ReflectionCache.methods under int keys, and their names come from decodeName,
 * which reads the table that the static initializer sets up.
 */
package app.tango.crypto;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;

/**
 * Stream cipher with a 256-bit key and a 24-byte nonce: the first 16 nonce bytes
 * derive a subkey through the 20-round core, the last 8 fill the nonce words.
 */
public final class ExtendedNonceCipher extends StreamCipherBase {
    /**
     * Delta table read by decodeName; initTables sets it to an empty array, so only zero-count
     * names can be built from it.
     */
    private static byte[] nameBytes;
    private static int nameBase;
    // Counters that drive the opaque branches of the string decoder.
    private static int decodeState;
    private static int decodeSeed;
    // Counters that drive the opaque branches of the instance methods.
    private static int branchState;
    private static int branchSeed;
    /**
     * Second argument to the per-character transform in decodeString, so every decoded character
     * depends on it.
     */
    private static int charKey;

    static {
        // Runs first in the initializer so the table decodeName reads exists before any decoding
        // can happen.
        initTables();
        decodeState = 0;
        decodeSeed = 1;
        branchState = 0;
        branchSeed = 1;
        charKey = -1372833405;
    }

    @Override
    public final String algorithmName() {
        int zero = 2 % 2;
        int next = branchSeed + 47;
        branchState = next % 128;
        Object decoded;
        if (next % 2 != 0) {
            int length = 113 << (ViewConfiguration.getKeyRepeatTimeout() >>> 117);
            float fraction = TypedValue.complexToFraction(0, 1.0F, 0.0F);
            int offset = 9 % (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
            int rotation = (android.os.Process.getThreadPriority(0) >> 74) - 64;
            Object[] result = new Object[1];
            decodeString(length, offset, "", true, rotation, result);
            decoded = result[0];
        } else {
            int length = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 8;
            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            int offset = (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 181;
            int rotation = 2 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
            Object[] result = new Object[1];
            decodeString(length, offset, "", true, rotation, result);
            decoded = result[0];
        }
        // Whichever branch computed the arguments, the decoded text is interned, so repeated calls
        // return the same canonical String instance.
        String name = ((String) decoded).intern();
        int after = branchState + 125;
        branchSeed = after % 128;
        int parity = after % 2;
        return name;
    }

    @Override
    protected final int nonceSize() {
        int zero = 2 % 2;
        int seed = branchSeed;
        int next = seed + 93;
        branchState = next % 128;
        int parity = next % 2;
        int again = seed + 93;
        branchState = again % 128;
        if (again % 2 != 0) {
            int trap = 14 / 0;
        }
        // 24 is the 16 bytes consumed by the subkey derivation plus the 8 left for the nonce
        // words.
        return 24;
    }

    @Override
    protected final void setKey(byte[] key, byte[] iv) {
        int zero = 2 % 2;
        int next = branchSeed + 69;
        branchState = next % 128;
        int parity = next % 2;
        // A null key and a key of the wrong length are rejected with different messages, each
        // prefixed by algorithmName; only a 32-byte key reaches the subkey derivation.
        if (key != null) {
            if (key.length == 32) {
                // The base setKey runs first so that state already holds the key and nonce words
                // when the core reads it.
                super.setKey(key, iv);
                Object[] args = new Object[5];
                args[0] = iv;
                args[1] = 8;
                args[2] = state;
                args[3] = 8;
                args[4] = 2;
                // Feeds more nonce bytes into state through ByteUnpacker before core runs, since
                // the core input must carry the first 16 nonce bytes the subkey depends on.
                ByteUnpacker.dispatch(args, -348582986, 348582988, 8);
                int[] coreOut = new int[state.length];
                core(20, state, coreOut);
                // Each subkey word is a core output word minus the input word at the same index,
                // which cancels the input if the core adds it back in. Output words 0, 5, 10, 15
                // and 6 to 9 become state words 1 to 4 and 11 to 14. No index written here is read
                // by another of these lines, so the eight assignments can run in any order.
                state[1] = coreOut[0] - state[0];
                state[2] = coreOut[5] - state[5];
                state[3] = coreOut[10] - state[10];
                state[4] = coreOut[15] - state[15];
                state[11] = coreOut[6] - state[6];
                state[12] = coreOut[7] - state[7];
                state[13] = coreOut[8] - state[8];
                state[14] = coreOut[9] - state[9];
                Object[] nonceArgs = new Object[5];
                nonceArgs[0] = iv;
                nonceArgs[1] = 16;
                nonceArgs[2] = state;
                nonceArgs[3] = 6;
                nonceArgs[4] = 2;
                // This call handles the nonce bytes from 16 on, the last 8 of 24, and stays after
                // the subtractions: its state index 6 overlaps words 6 and 7, which those lines
                // still read.
                ByteUnpacker.dispatch(nonceArgs, -348582986, 348582988, 16);
                int after = branchState + 101;
                branchSeed = after % 128;
                if (after % 2 == 0) {
                    int trap = 89 / 0;
                }
                return;
            }
            // Wrong-length key: the message is algorithmName followed by a decoded suffix, thrown
            // as IllegalArgumentException.
            StringBuilder builder = new StringBuilder().append(algorithmName());
            int length = 23 - View.MeasureSpec.getSize(0);
            int offset = 180 - (ViewConfiguration.getTapTimeout() >> 16);
            float value = TypedValue.complexToFloat(0);
            int rotation = (value > 0.0F ? 1 : value == 0.0F ? 0 : -1) + 2;
            Object[] result = new Object[1];
            decodeString(length, offset,
                    "",
                    true, rotation, result);
            String message = builder.append(((String) result[0]).intern()).toString();
            throw new IllegalArgumentException(message);
        }
        // Null key: same message shape, but the suffix is decoded without reversal.
        StringBuilder builder = new StringBuilder().append(algorithmName());
        int length = View.MeasureSpec.getSize(0) + 38;
        int offset = 190 - KeyEvent.keyCodeFromString("");
        int rotation = Color.blue(0) + 14;
        Object[] result = new Object[1];
        decodeString(length, offset,
                "",
                false, rotation, result);
        String message = builder.append(((String) result[0]).intern()).toString();
        throw new IllegalArgumentException(message);
    }

    // Decodes an embedded string; the per-character transform and the index step
    // are resolved reflectively and cached.
    private static void decodeString(int length, int offset, String source, boolean reverse, int rotation, Object[] result) {
        // Any Throwable, checked or not, leaves through rethrow with its type unchanged.
        try {
            int zero = 2 % 2;
            Object chars;
            // A null source skips toCharArray; with a positive length, the first read of
            // sourceChars then throws and the exception leaves through rethrow.
            if (source != null) {
                int next = decodeState + 77;
                decodeSeed = next % 128;
                int parity = next % 2;
                chars = source.toCharArray();
            } else {
                chars = source;
            }
            char[] sourceChars = (char[]) chars;
            CharDecodeState cursor = new CharDecodeState();
            char[] decoded = new char[length];
            cursor.index = 0;
            Throwable failure;
            // The label lets a failure inside the reversal loop leave both loops at once.
            decode: while (true) {
                if (cursor.index < length) {
                    cursor.current = sourceChars[cursor.index];
                    // Each character is first shifted by offset, then replaced by what the
                    // transform returns for that char and charKey.
                    decoded[cursor.index] = (char) (offset + cursor.current);
                    int position = cursor.index;
                    char c = decoded[position];
                    int key = charKey;
                    char charValue;
                    try {
                        Object[] args = new Object[2];
                        args[1] = key;
                        args[0] = (int) c;
                        // The transform Method is looked up once and cached under its int key;
                        // later characters and later calls reuse it.
                        Object method = ReflectionCache.methods.get(336255180);
                        if (method == null) {
                            Class owner = (Class) ReflectionCache.loadClass((char) ExpandableListView.getPackedPositionGroup(0L),
                                    33 - (ViewConfiguration.getTouchSlop() >> 8),
                                    (ViewConfiguration.getScrollDefaultDelay() >> 16) + 1432);
                            byte base = (byte) 1;
                            byte start = (byte) (base - 1);
                            Object[] name = new Object[1];
                            // With count 0, decodeName returns a one-character name built from
                            // base alone, so nameBytes is never indexed.
                            decodeName(base, start, (byte) start, name);
                            method = owner.getMethod((String) name[0], int.class, int.class);
                            ReflectionCache.methods.put(336255180, method);
                        }
                        // invoke with a null receiver requires the cached method to be static; its
                        // boxed Character result is unboxed into charValue.
                        charValue = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        // A failure, such as the InvocationTargetException that invoke throws,
                        // ends the loop and is unwrapped after it.
                        failure = thrown;
                        break;
                    }
                    decoded[position] = charValue;
                    // The step method receives cursor twice. The loop body never increments
                    // cursor.index itself, so this call is what moves decoding forward and lets
                    // the loop end.
                    try {
                        Object[] args = new Object[2];
                        args[1] = cursor;
                        args[0] = cursor;
                        Object method = ReflectionCache.methods.get(-2135767435);
                        if (method == null) {
                            Class owner = (Class) ReflectionCache.loadClass((char) (View.resolveSizeAndState(0, 0, 0)
                                    + 50571), Color.rgb(0, 0, 0) + 16777247,
                                    2348 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
                            byte base = (byte) 0;
                            byte start = (byte) base;
                            Object[] name = new Object[1];
                            decodeName(base, start, (byte) start, name);
                            method = owner.getMethod((String) name[0], Object.class, Object.class);
                            ReflectionCache.methods.put(-2135767435, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break;
                    }
                    int next = decodeState + 83;
                    decodeSeed = next % 128;
                    int parity = next % 2;
                    continue;
                }
                // Rotates left by rotation: length 5 with shift 2 turns abcde into cdeab. A shift
                // above length makes arraycopy throw, and that exception leaves through rethrow.
                if (rotation > 0) {
                    cursor.shift = rotation;
                    char[] copy = new char[length];
                    System.arraycopy(decoded, 0, copy, 0, length);
                    System.arraycopy(copy, 0, decoded, length - cursor.shift, cursor.shift);
                    System.arraycopy(copy, cursor.shift, decoded, 0, length - cursor.shift);
                    int next = decodeSeed + 85;
                    decodeState = next % 128;
                    int parity = next % 2;
                }
                // Reverses the rotated text into a new array, where reversed[i] takes
                // decoded[length - i - 1]; the same cached step method advances cursor.index here
                // too.
                if (reverse) {
                    int next = decodeSeed + 51;
                    decodeState = next % 128;
                    char[] reversed;
                    if (next % 2 != 0) {
                        reversed = new char[length];
                        cursor.index = 1;
                    } else {
                        reversed = new char[length];
                        cursor.index = 0;
                    }
                    int after = decodeState + 55;
                    decodeSeed = after % 128;
                    int parity = after % 2;
                    while (cursor.index < length) {
                        reversed[cursor.index] = decoded[length - cursor.index - 1];
                        try {
                            Object[] args = new Object[2];
                            args[1] = cursor;
                            args[0] = cursor;
                            Object method = ReflectionCache.methods.get(-2135767435);
                            if (method == null) {
                                Class owner = (Class) ReflectionCache.loadClass((char) (Color.blue(0) + 50571),
                                        -16777185 - Color.rgb(0, 0, 0), 2348 - TextUtils.indexOf("", "", 0));
                                byte base = (byte) 0;
                                byte start = (byte) base;
                                Object[] name = new Object[1];
                                decodeName(base, start, (byte) start, name);
                                method = owner.getMethod((String) name[0], Object.class, Object.class);
                                ReflectionCache.methods.put(-2135767435, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break decode;
                        }
                    }
                    decoded = reversed;
                }
                result[0] = new String(decoded);
                return;
            }
            // An InvocationTargetException carries the invoked method's own exception as its
            // cause, so that cause is rethrown instead of the wrapper; other failures are rethrown
            // as they are.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rebuilds a short method name from nameBytes.
    private static void decodeName(short base, short start, int count, Object[] result) {
        // Each output byte is the previous one minus the next table entry. It starts from 101 - 3
        // * base at table index start * 4 + 4 and produces count * 4 + 1 bytes. For base 1, start
        // 0 and count 0, the start value is 98 and the loop returns after that single byte.
        int value = 101 - base * 3;
        byte[] table = nameBytes;
        int position = start * 4 + 4;
        int last = count * 4;
        byte[] bytes = new byte[last + 1];
        int index;
        // Without a table, the start value comes from position minus last instead of from base,
        // and position moves one ahead.
        if (table == null) {
            int saved = position;
            index = 0;
            position++;
            value = saved + -last;
        } else {
            index = 0;
        }
        while (true) {
            bytes[index] = (byte) value;
            if (index == last) {
                // The high-byte String constructor turns each byte into the char with that low
                // byte and a zero high byte.
                result[0] = new String(bytes, 0);
                return;
            }
            index++;
            int delta = -table[position];
            position++;
            value += delta;
        }
    }

    static void initTables() {
        nameBytes = new byte[]{};
        nameBase = 96;
    }

    /**
     * The unchecked cast to T lets a checked Throwable leave a method that does not declare it;
     * the RuntimeException return type lets callers write throw rethrow(x).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
