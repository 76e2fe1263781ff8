/*
 * Produces two kinds of text. decodeToString turns bytes into lowercase hex through toHexChars,
 * encodeHex and hexEncode. toString joins super.toString(), two strings decoded from the
 * getAvatarHash table, and the instance charset. decodeString passes each char through three
 * static methods that are loaded by reflection and cached in ReflectionCache.methods under int
 * keys; decodeName builds the method names from encodedBytes. The static block fills both tables
 * and decodeKey through initKey and initStatics before anything else runs, and most methods also
 * step the shared counter pairs.
 */
package app.tango.o;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.nio.charset.Charset;

public final class StringDecoder {

    private static byte[] encodedBytes = null;
    private static int ENCODING_KEY = 0;
    private static char[] getAvatarHash;
    private static long decodeKey;
    private static int decodeCounter;
    private static int decodeCounterAlt;
    private static int counter;
    private static int counterAlt;
    private static Charset sharedCharset;
    private static final char[] HEX_DIGITS;
    /**
     * Copied from sharedCharset when each instance is created. The static block sets sharedCharset
     * from CharsetHolder.charset, so every instance sees that value.
     */
    private final Charset charset = StringDecoder.sharedCharset;

    static {
        initKey();
        decodeCounter = 0;
        decodeCounterAlt = 1;
        counter = 0;
        counterAlt = 1;
        initStatics();
        ViewConfiguration.getScrollBarFadeDuration();
        android.os.Process.getGidForName("");
        KeyEvent.getMaxKeyCode();
        sharedCharset = CharsetHolder.charset;
        // Lowercase digits indexed by nibble value 0 to 15; hexEncode reads them.
        HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        int next = counter + 83;
        counterAlt = next % 128;
        if (next % 2 == 0) {
            int unusedQuotient = 70 / 0;
        }
    }

    /**
     * The keys are ignored, and every call builds the description.
     */
    public static Object dispatch(Object[] args, int key1, int key2, int key3) {
        return buildDescription(args);
    }

    /**
     * Expects args[0] to be a StringDecoder. The result is super.toString(), then the first
     * decoded string, then the charset, then the second decoded string, in that order.
     */
    private static Object buildDescription(Object[] args) {
        StringDecoder decoder = (StringDecoder) args[0];
        int unused = 2 % 2;
        StringBuilder builder = new StringBuilder().append(decoder.superToString());
        // Color.argb(0, 0, 0, 0) is 0 and TypedValue.complexToFloat(0) is 0.0f, so the first
        // string starts at offset 0 with seed 0.
        int argb = Color.argb(0, 0, 0, 0);
        float complexToFloat = TypedValue.complexToFloat(0);
        char seed = (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
        int length = 13 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
        Object[] out = new Object[1];
        decodeString(argb, seed, length, out);
        StringBuilder builder1 = builder.append(((String) out[0]).intern()).append(decoder.charset);
        // Drawable.resolveOpacity returns its first argument when both arguments are equal, so the
        // second string starts at offset 13.
        int offset2 = 13 - Drawable.resolveOpacity(0, 0);
        char seed2 = (char) (36442 - (byte) KeyEvent.getModifierMetaStateMask());
        int length2 = -ExpandableListView.getPackedPositionChild(0L);
        Object[] out2 = new Object[1];
        decodeString(offset2, seed2, length2, out2);
        String description = builder1.append(((String) out2[0]).intern()).toString();
        int next = counter + 107;
        counterAlt = next % 128;
        if (next % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return description;
    }

    private String superToString() {
        return super.toString();
    }

    @Override
    public final String toString() {
        // Routes through dispatch, which ignores the keys, so the description comes from
        // buildDescription.
        return (String) dispatch(new Object[]{this}, -1360070800, 1360070800, System.identityHashCode(this));
    }

    // Decodes length chars of getAvatarHash starting at offset through reflectively loaded helpers; the result goes to out[0].
    private static void decodeString(int offset, char seed, int length, Object[] out) {
        try {
            int unused = 2 % 2;
            // cursor.index is the position shared by both passes. Only the reflective advance
            // method moves it, so each loop ends only once that method has brought the index to
            // length.
            IndexCursor cursor = new IndexCursor();
            long[] decoded = new long[length];
            cursor.index = 0;
            Throwable error;
            while (true) {
                if (cursor.index >= length) {
                    // Second pass: each decoded long is narrowed to a char, keeping its low 16
                    // bits, and the cursor is advanced the same way as in the first pass.
                    char[] chars = new char[length];
                    cursor.index = 0;
                    int next = decodeCounter + 53;
                    decodeCounterAlt = next % 128;
                    int parity = next % 2;
                    while (true) {
                        if (cursor.index >= length) {
                            out[0] = new String(chars);
                            return;
                        }
                        chars[cursor.index] = (char) (int) decoded[cursor.index];
                        try {
                            Object[] advanceArgs = new Object[2];
                            advanceArgs[1] = cursor;
                            advanceArgs[0] = cursor;
                            // Each reflective method is resolved once and stored under its int
                            // key. This key is filled by whichever pass first needs to advance,
                            // and every later lookup reuses it.
                            Object method = ReflectionCache.methods.get(-1715361843);
                            if (method == null) {
                                char classKey = (char) ExpandableListView.getPackedPositionGroup(0L);
                                float pointLength = PointF.length(0.0F, 0.0F);
                                Class cls = (Class) ReflectionCache.loadClass(classKey,
                                        (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 33,
                                        1432 - TextUtils.indexOf("", "", 0));
                                byte zero = (byte) 0;
                                byte zeroCopy = (byte) zero;
                                Object[] nameOut = new Object[1];
                                decodeName(zero, zeroCopy, (byte) (zeroCopy - 1), nameOut);
                                method = cls.getMethod((String) nameOut[0], Object.class, Object.class);
                                ReflectionCache.methods.put(-1715361843, method);
                            }
                            ((Method) method).invoke(null, advanceArgs);
                        } catch (Throwable caught) {
                            // Any failure ends both loops and is handled after the outer loop.
                            error = caught;
                            break;
                        }
                    }
                    break;
                }
                int next = decodeCounter + 89;
                decodeCounterAlt = next % 128;
                int parity = next % 2;
                int position = cursor.index;
                // Requires offset + length to stay within getAvatarHash. An index out of range is
                // thrown outside the inner try blocks, so it goes straight to the outer catch.
                char encoded = getAvatarHash[offset + cursor.index];
                Long value;
                try {
                    // The char is passed as an int, and the cached method must return a Long; any
                    // other return type fails the cast and is caught below.
                    Object[] charArgs = {(int) encoded};
                    Object method = ReflectionCache.methods.get(1510942130);
                    if (method == null) {
                        Class cls = (Class) ReflectionCache.loadClass((char) (54222 - Color.argb(0, 0, 0, 0)),
                                37 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                                (ViewConfiguration.getWindowTouchSlop() >> 8) + 2227);
                        byte one = (byte) 1;
                        byte zero = (byte) (one - 1);
                        Object[] nameOut = new Object[1];
                        decodeName(one, zero, (byte) (zero - 1), nameOut);
                        method = cls.getMethod((String) nameOut[0], int.class);
                        ReflectionCache.methods.put(1510942130, method);
                    }
                    value = (Long) ((Method) method).invoke(null, charArgs);
                    value.longValue();
                } catch (Throwable caught) {
                    error = caught;
                    break;
                }
                // The index is read before the advance call, so the step method receives the
                // position of the char being decoded.
                long index = cursor.index;
                long key = StringDecoder.decodeKey;
                long longValue;
                try {
                    // Arguments go in as value, index, decodeKey and seed, matching the long,
                    // long, long, int signature looked up below.
                    Object[] stepArgs = new Object[4];
                    stepArgs[3] = (int) seed;
                    stepArgs[2] = key;
                    stepArgs[1] = index;
                    stepArgs[0] = value;
                    Object method = ReflectionCache.methods.get(1711515198);
                    if (method == null) {
                        char classKey = (char) (View.MeasureSpec.getMode(0) + 162);
                        int nameLength = 34 - TextUtils.indexOf("", '0');
                        float maxVolume = AudioTrack.getMaxVolume();
                        method = ((Class) ReflectionCache.loadClass(classKey, nameLength,
                                98 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)))
                                .getMethod("", long.class, long.class, long.class, int.class);
                        ReflectionCache.methods.put(1711515198, method);
                    }
                    longValue = (Long) ((Method) method).invoke(null, stepArgs);
                } catch (Throwable caught) {
                    error = caught;
                    break;
                }
                // Uses position, which was captured before the reflective calls, so a later move
                // of the cursor cannot shift where the result lands.
                decoded[position] = longValue;
                try {
                    Object[] advanceArgs = new Object[2];
                    advanceArgs[1] = cursor;
                    advanceArgs[0] = cursor;
                    Object method = ReflectionCache.methods.get(-1715361843);
                    if (method == null) {
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        long currentThreadTimeMillis1 = SystemClock.currentThreadTimeMillis();
                        Class cls = (Class) ReflectionCache.loadClass((char) ((currentThreadTimeMillis < -1L ? -1
                                : currentThreadTimeMillis == -1L ? 0 : 1) - 1),
                                (currentThreadTimeMillis1 < -1L ? -1 : currentThreadTimeMillis1 == -1L ? 0 : 1) + 32,
                                1432 - View.MeasureSpec.makeMeasureSpec(0, 0));
                        byte zero = (byte) 0;
                        byte zeroCopy = (byte) zero;
                        Object[] nameOut = new Object[1];
                        decodeName(zero, zeroCopy, (byte) (zeroCopy - 1), nameOut);
                        method = cls.getMethod((String) nameOut[0], Object.class, Object.class);
                        ReflectionCache.methods.put(-1715361843, method);
                    }
                    ((Method) method).invoke(null, advanceArgs);
                    // Only a successful advance continues the loop; every failure path reaches the
                    // break below.
                    continue;
                } catch (Throwable caught) {
                    error = caught;
                }
                break;
            }
            // Method.invoke wraps exceptions thrown by the target in InvocationTargetException, so
            // the cause is thrown when present to surface the real error. Other failures are
            // thrown as they are.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable undeclared) {
            // Because rethrow always throws, the throw here only satisfies the compiler's flow
            // checks.
            throw rethrow(undeclared);
        }
    }

    /**
     * The static block calls this before initStatics. It sets the byte table that decodeName
     * reads.
     */
    static void initKey() {
        encodedBytes = new byte[]{};
        ENCODING_KEY = 56;
    }

    /**
     * Sets the char table and the long key that decodeString reads.
     */
    static void initStatics() {
        getAvatarHash = new char[]{};
        decodeKey = -7299138802630420993L;
    }

    /**
     * Returns the chars from encodeHex unchanged and steps the counter pair on the way.
     */
    private static char[] toHexChars(byte[] bytes) {
        int unused = 2 % 2;
        int next = counterAlt + 57;
        counter = next % 128;
        int parity = next % 2;
        char[] chars = encodeHex(bytes);
        if (parity != 0) {
            int unusedQuotient = 99 / 0;
        }
        int next2 = counterAlt + 105;
        counter = next2 % 128;
        if (next2 % 2 != 0) {
            int unusedQuotient = 84 / 0;
        }
        return chars;
    }

    /**
     * Passes the shared HEX_DIGITS table to hexEncode and steps the counter pair around the call.
     */
    private static char[] encodeHex(byte[] bytes) {
        int unused = 2 % 2;
        int next = counter + 1;
        counterAlt = next % 128;
        if (next % 2 == 0) {
            hexEncode(bytes, HEX_DIGITS);
            ((Object) null).hashCode();
            throw null;
        }
        char[] chars = hexEncode(bytes, HEX_DIGITS);
        int next2 = counterAlt + 39;
        counter = next2 % 128;
        if (next2 % 2 != 0) {
            int unusedQuotient = 90 / 0;
        }
        return chars;
    }

    // Writes two digit chars per byte, high nibble first.
    private static char[] hexEncode(byte[] bytes, char[] digits) {
        int unused = 2 % 2;
        int next = counterAlt + 55;
        counter = next % 128;
        int parity = next % 2;
        int length = bytes.length;
        // The output is twice the input length. An empty array gives an empty result, and a null
        // array fails at bytes.length.
        char[] out = new char[length << 1];
        int outIndex = 0;
        for (int i = 0; i < length; i++) {
            int step = counterAlt + 93;
            counter = step % 128;
            int stepParity = step % 2;
            int lowIndex = outIndex + 1;
            byte b = bytes[i];
            // Masking with 0xf0 before the unsigned shift keeps negative bytes in range. For 0xAB
            // (-85) the high index is 10 and the low index is 11, giving 'a' then 'b'.
            out[outIndex] = digits[(b & 0xf0) >>> 4];
            outIndex += 2;
            out[lowIndex] = digits[b & 0xf];
        }
        int end = counter + 17;
        counterAlt = end % 128;
        if (end % 2 == 0) {
            int unusedQuotient = 3 / 0;
        }
        return out;
    }

    // Returns the lowercase hex representation of the bytes.
    public static String decodeToString(byte[] toDecode) {
        int unused = 2 % 2;
        // Example: {0x0F, 0x10} gives "0f10".
        String str = new String(toHexChars(toDecode));
        int next = counterAlt + 117;
        counter = next % 128;
        int parity = next % 2;
        return str;
    }

    // Rebuilds a member name from encodedBytes; the result goes to out[0].
    private static void decodeName(short shift, int count, short start, Object[] out) {
        int index = start + 4;
        int doubled = count * 2;
        // The first byte is 99 - 2 * shift, and each later byte is the previous one minus the next
        // source byte.
        int current = 99 - shift * 2;
        byte[] source = encodedBytes;
        // The result holds 1 - 2 * count bytes, so count must be zero or negative. Every call in
        // this class passes 0, giving a one-byte name.
        byte[] result = new byte[1 - doubled];
        int last = 0 - doubled;
        int position = -1;
        // With a null table the start value becomes -current + last instead, and source is read
        // only if more than one byte is needed.
        if (source == null) {
            current = -current + last;
            position = -1;
        }
        while (true) {
            index++;
            position++;
            result[position] = (byte) current;
            // The loop stops once position reaches last. With count 0 that happens after the first
            // byte, before source is read.
            if (position == last) {
                // The String(byte[], int) constructor with hibyte 0 turns each byte's unsigned
                // value into one char.
                out[0] = new String(result, 0);
                return;
            }
            current = -source[index] + current;
        }
    }

    /**
     * The unchecked cast to T lets checked exceptions escape callers that declare no throws
     * clause. The RuntimeException return type is never produced.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
