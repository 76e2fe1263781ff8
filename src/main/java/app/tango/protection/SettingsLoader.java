/*
 * Builds one settings object for each SettingsLoader by reading a text file line by line. The file
 * path, the field separator and the recognised setting names are all produced at run time by
 * decode. Each line with a separator is split once and one side is trimmed and matched, first by
 * hash code and then by equals. The match picks one of two LoadedSettings.dispatch calls, which
 * receive the settings object and the trimmed value. decode looks up its helper methods
 * reflectively and caches them in ReflectionCache by integer key, and decodeName builds the method
 * names it looks up. The static counters are stepped modulo 128 by nearly every method and are
 * shared by all callers.
 */
package app.tango.protection;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrorel.protection.functional.Receiver;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;

public final class SettingsLoader {
    /**
     * Byte table read by decodeName when it builds names longer than one character; initKeys sets
     * it to an empty array.
     */
    private static byte[] key;
    private static int keyLength;
    /**
     * Source of encoded characters in decode when the byte table is absent; decode reads it by
     * index, starting high and moving downward.
     */
    private static short[] shortTable;
    // Control-flow counters used by the string decoder.
    private static int decodeTurn;
    private static int decodeParity;
    // Control-flow counters used by the file parser.
    private static int parseTurn;
    private static int parseParity;
    /**
     * Before use as a table offset it is XORed with the 64-bit constant used throughout decode and
     * narrowed to int.
     */
    private static int offsetKey;
    /**
     * Passed to the reflective length helper, and also added in XORed form to lengths read from
     * the tables.
     */
    private static int lengthKey;
    /**
     * Passed unchanged to the reflective helper that produces the first character of each decoded
     * string.
     */
    private static int charKey;
    /**
     * decode tests this table for null; when it is non-null, characters are read from it rather
     * than from the short table.
     */
    private static byte[] byteTable;

    /**
     * Instance initialisers run after the static block, so the keys and tables are ready before
     * the file is read; each new SettingsLoader rereads the file.
     */
    private final LoadedSettings dragListener = createListener();

    static {
        // initKeys must run first, because decodeName reads the key table it sets.
        initKeys();
        decodeTurn = 0;
        decodeParity = 1;
        parseTurn = 0;
        parseParity = 1;
        offsetKey = 437843443;
        lengthKey = 1967730435;
        charKey = -2095515103;
        byteTable = new byte[]{};
    }

    /**
     * Returns the object built when the instance was constructed, so repeated calls share one
     * settings object and do not reread the file.
     */
    public final LoadedSettings getDragListener() {
        int zero = 2 % 2;
        // Advances the shared counter. For example, parseTurn 0 gives step 97, so parseParity
        // becomes 97 and the parity is 1.
        int step = parseTurn + 97;
        parseParity = step % 128;
        int parity = step % 2;
        LoadedSettings listener = dragListener;
        if (parity == 0) {
            int unused = 62 / 0;
        }
        return listener;
    }

    /**
     * Reads "name/value" lines from a file and applies the recognised names to a new settings object.
     * Read errors are reported to the error receiver.
     */
    private static LoadedSettings createListener() {
        int zero = 2 % 2;
        // Created before the try so it can be returned with whatever settings were applied even if
        // the file fails to open or read.
        LoadedSettings listener = new LoadedSettings();
        try {
            Object[] pathResult = new Object[1];
            // The decoded path lands in pathResult[0]. Each argument adds a constant to a platform
            // call made with fixed inputs.
            decode((KeyEvent.getMaxKeyCode() >> 16) + 162409217,
                    View.combineMeasuredStates(0, 0) - 1867635452,
                    KeyEvent.keyCodeFromString("") - 13,
                    (short) (ViewConfiguration.getTapTimeout() >> 16),
                    (byte) (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                    pathResult);
            String path = ((String) pathResult[0]).intern();
            // try-with-resources closes the reader on every exit. Any IOException from opening,
            // reading or closing goes to the outer catch.
            try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
                String line = reader.readLine();
                while (line != null) {
                    Object[] separator = new Object[1];
                    // The separator is decoded again for every line rather than once before the
                    // loop.
                    decode((KeyEvent.getMaxKeyCode() >> 16) + 162409228,
                            -1867635439 - View.MeasureSpec.getSize(0),
                            (ViewConfiguration.getLongPressTimeout() >> 16) - 13,
                            (short) View.MeasureSpec.makeMeasureSpec(0, 0),
                            (byte) (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                            separator);
                    // String.split treats the separator as a regular expression. The limit of 2
                    // splits only at the first match, so a value keeps any later separators. A
                    // line with no match gives one part and is skipped.
                    String[] parts = line.split(((String) separator[0]).intern(), 2);
                    if (parts.length > 1) {
                        // The parity of this counter step chooses the side used as the name: the
                        // right part on even steps and the left part on odd steps. The value is
                        // always the right part.
                        int step = parseTurn + 13;
                        parseParity = step % 128;
                        int parity = step % 2;
                        String name;
                        if (parity == 0) {
                            name = parts[1].trim();
                        } else {
                            name = parts[0].trim();
                        }
                        String value = parts[1].trim();
                        // -1 means the name was not recognised. Only kinds 0 to 3 reach a
                        // dispatch, so -1 and 4 leave the settings unchanged.
                        int kind = -1;
                        // The hash switch is only a fast filter. Each case then compares the name
                        // with a decoded string using equals, so a different name with the same
                        // hash code does not match.
                        switch (name.hashCode()) {
                            case 2046689570: {
                                long uptimeMillis = SystemClock.uptimeMillis();
                                Object[] expected = new Object[1];
                                decode(162409279 - ExpandableListView.getPackedPositionGroup(0L),
                                        (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1867635415,
                                        -13 - TextUtils.getOffsetBefore("", 0),
                                        (short) KeyEvent.getDeadChar(0, 0),
                                        (byte) (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                                        expected);
                                // The comparison is exact and case-sensitive, applied after
                                // trimming.
                                if (name.equals(((String) expected[0]).intern())) {
                                    int next = parseParity + 63;
                                    parseTurn = next % 128;
                                    int nextParity = next % 2;
                                    kind = 2;
                                }
                                break;
                            }
                            case -1085970574: {
                                Object[] expected = new Object[1];
                                decode((ViewConfiguration.getLongPressTimeout() >> 16) + 162409237,
                                        -1867635404 - View.MeasureSpec.getMode(0),
                                        TextUtils.indexOf("", "", 0, 0) - 13,
                                        (short) TextUtils.getOffsetAfter("", 0),
                                        (byte) (-1 - ImageFormat.getBitsPerPixel(0)),
                                        expected);
                                if (name.equals(((String) expected[0]).intern())) {
                                    int next = parseParity + 13;
                                    parseTurn = next % 128;
                                    // The parity of the counter chooses between kind 4, which has
                                    // no dispatch, and kind 3.
                                    if (next % 2 != 0) {
                                        kind = 4;
                                    } else {
                                        kind = 3;
                                    }
                                }
                                break;
                            }
                            case 1256489867: {
                                float minVolume = AudioTrack.getMinVolume();
                                Object[] expected = new Object[1];
                                decode(145632072 - Color.rgb(0, 0, 0),
                                        TextUtils.indexOf("", '0') - 1867635437,
                                        -13 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                                        (short) (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                                        (byte) KeyEvent.normalizeMetaState(0),
                                        expected);
                                if (name.equals(((String) expected[0]).intern())) {
                                    int next = parseParity + 69;
                                    parseTurn = next % 128;
                                    int nextParity = next % 2;
                                    kind = 0;
                                }
                                break;
                            }
                            case -1509145992: {
                                Object[] expected = new Object[1];
                                decode((android.os.Process.myTid() >> 22) + 162409237,
                                        -1867635430 - ExpandableListView.getPackedPositionChild(0L),
                                        TextUtils.lastIndexOf("", '0') - 12,
                                        (short) View.MeasureSpec.makeMeasureSpec(0, 0),
                                        (byte) (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                                        expected);
                                // This case reads parseTurn where the other cases read
                                // parseParity. Its parity chooses kind 0 or kind 1, and both reach
                                // the same dispatch.
                                if (name.equals(((String) expected[0]).intern())) {
                                    int next = parseTurn + 1;
                                    parseParity = next % 128;
                                    if (next % 2 == 0) {
                                        kind = 0;
                                    } else {
                                        kind = 1;
                                    }
                                }
                                break;
                            }
                            default:
                                break;
                        }
                        // Kinds 0 and 1 share one dispatch and kinds 2 and 3 share the other. Each
                        // call passes the settings object, the value, a pair of constants and the
                        // object's identity hash code.
                        if (kind == 0 || kind == 1) {
                            LoadedSettings.dispatch(new Object[]{listener, value}, -1759673855,
                                    1759673858, System.identityHashCode(listener));
                        } else if (kind == 2 || kind == 3) {
                            LoadedSettings.dispatch(new Object[]{listener, value}, 802890193,
                                    -802890193, System.identityHashCode(listener));
                        }
                    }
                    // readLine returns null at end of file, which ends the loop. Blank lines have
                    // no separator and are skipped.
                    line = reader.readLine();
                }
            }
        } catch (IOException e) {
            // A decoded prefix is joined to the exception message. When getMessage() is null,
            // StringBuilder appends the text "null".
            Receiver receiver = ErrorReporting.receiver;
            StringBuilder builder = new StringBuilder();
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            Object[] prefix = new Object[1];
            decode(162409239 - TextUtils.indexOf("", ""),
                    -1867635396 - Color.argb(0, 0, 0, 0),
                    ExpandableListView.getPackedPositionType(0L) - 13,
                    (short) (ViewConfiguration.getFadingEdgeLength() >> 16),
                    (byte) (-1 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)),
                    prefix);
            receiver.accept(builder.append(((String) prefix[0]).intern()).append(e.getMessage()).toString());
            // Returns early, keeping the settings applied from the lines read before the failure.
            return listener;
        }
        int step = parseParity + 109;
        parseTurn = step % 128;
        int parity = step % 2;
        return listener;
    }

    /**
     * Decodes an obfuscated string into out[0].
     */
    private static void decode(int seed, int offset, int encodedLength, short addend, byte mask, Object[] out) {
        int zero = 2 % 2;
        // The state object carries the read index, the current and previous characters and the
        // loop position between the reflective call and the loop below.
        DecodeState state = new DecodeState();
        StringBuilder builder = new StringBuilder();
        int length;
        try {
            // The length helper is looked up once and cached under this key. The two offset
            // lookups below reuse the same entry.
            Object method = ReflectionCache.cache.get(123873469);
            if (method == null) {
                char classKey = (char) (KeyEvent.normalizeMetaState(0) + 11029);
                float complexToFloat = TypedValue.complexToFloat(0);
                Class<?> type = (Class<?>) ReflectionCache.resolveClass(classKey,
                        (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 43, 641 - Color.red(0));
                Object[] methodName = new Object[1];
                decodeName((byte) 0, (byte) 0, (byte) 0, methodName);
                method = type.getMethod((String) methodName[0], int.class, int.class);
                ReflectionCache.cache.put(123873469, method);
            }
            // Calls the cached static method with the encoded length and lengthKey. A result of -1
            // makes the real length come from a table.
            length = (Integer) ((Method) method).invoke(null, encodedLength, lengthKey);
        } catch (Throwable e) {
            // Reflection wraps exceptions thrown by the target method, so the cause is rethrown
            // when there is one and the wrapper is rethrown otherwise.
            Throwable cause = e.getCause();
            throw rethrow(cause != null ? cause : e);
        }
        // A length of -1 selects the byte table instead of the short table.
        boolean fromBytes = length == -1;
        // When the helper returned any value other than -1, that value is used directly as the
        // character count.
        if (fromBytes) {
            int step = decodeParity + 1;
            decodeTurn = step % 128;
            byte[] table;
            if (step % 2 != 0) {
                table = byteTable;
                int unused = 51 / 0;
            } else {
                table = byteTable;
            }
            if (table != null) {
                int size = table.length;
                byte[] converted = new byte[size];
                // Each byte of the table goes through a cached single-argument reflective method,
                // and the results fill a new array of the same size.
                for (int index = 0; index < size; index++) {
                    byte value = table[index];
                    byte convertedValue;
                    try {
                        Object method = ReflectionCache.cache.get(1842975375);
                        if (method == null) {
                            method = ((Class<?>) ReflectionCache.resolveClass(
                                    (char) (ViewConfiguration.getLongPressTimeout() >> 16),
                                    TextUtils.getOffsetBefore("", 0) + 45,
                                    ViewConfiguration.getKeyRepeatDelay() >> 16)).getMethod("", int.class);
                            ReflectionCache.cache.put(1842975375, method);
                        }
                        convertedValue = (Byte) ((Method) method).invoke(null, (int) value);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        throw rethrow(cause != null ? cause : e);
                    }
                    converted[index] = convertedValue;
                }
                table = converted;
            }
            // The length is read from the table at an index computed reflectively from offset and
            // offsetKey. The counter parity picks one of two ways to combine that entry with
            // lengthKey.
            if (table != null) {
                int next = decodeParity + 51;
                decodeTurn = next % 128;
                int rawLength;
                if (next % 2 != 0) {
                    byte[] source = byteTable;
                    int tableIndex;
                    try {
                        Object method = ReflectionCache.cache.get(123873469);
                        if (method == null) {
                            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                            Class<?> type = (Class<?>) ReflectionCache.resolveClass((char) ((packedPositionForChild < 0L
                                    ? -1 : packedPositionForChild == 0L ? 0 : 1) + 11030),
                                    TextUtils.indexOf("", '0', 0) + 44,
                                    TextUtils.lastIndexOf("", '0', 0, 0) + 642);
                            Object[] methodName = new Object[1];
                            decodeName((byte) 0, (byte) 0, (byte) 0, methodName);
                            method = type.getMethod((String) methodName[0], int.class, int.class);
                            ReflectionCache.cache.put(123873469, method);
                        }
                        tableIndex = (Integer) ((Method) method).invoke(null, offset, offsetKey);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        throw rethrow(cause != null ? cause : e);
                    }
                    rawLength = (byte) (int) (source[tableIndex] * -2010061430047822065L)
                            - (int) (lengthKey ^ 0xe41ad3c775492f0fL);
                } else {
                    byte[] source = byteTable;
                    int tableIndex;
                    try {
                        Object method = ReflectionCache.cache.get(123873469);
                        if (method == null) {
                            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                            char classKey = (char) ((packedPositionForChild < 0L ? -1
                                    : packedPositionForChild == 0L ? 0 : 1) + 11030);
                            int nameLength = Color.alpha(0) + 43;
                            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            Class<?> type = (Class<?>) ReflectionCache.resolveClass(classKey, nameLength,
                                    642 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1));
                            Object[] methodName = new Object[1];
                            decodeName((byte) 0, (byte) 0, (byte) 0, methodName);
                            method = type.getMethod((String) methodName[0], int.class, int.class);
                            ReflectionCache.cache.put(123873469, method);
                        }
                        tableIndex = (Integer) ((Method) method).invoke(null, offset, offsetKey);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        throw rethrow(cause != null ? cause : e);
                    }
                    rawLength = (byte) (int) (source[tableIndex] ^ 0xe41ad3c775492f0fL)
                            + (int) (lengthKey ^ 0xe41ad3c775492f0fL);
                }
                // Narrowing to byte limits the length to -128..127, and any value of 0 or below
                // produces an empty string.
                length = (byte) rawLength;
            } else {
                // Reached only when the length helper returned -1 and the table is null. The
                // length comes from the short table and is narrowed to short.
                length = (short) ((short) (int) (shortTable[offset + (int) (offsetKey ^ 0xe41ad3c775492f0fL)]
                        ^ 0xe41ad3c775492f0fL) + (int) (lengthKey ^ 0xe41ad3c775492f0fL));
            }
        }
        // With a length of 0 or less nothing is appended, and out[0] becomes an empty string.
        if (length > 0) {
            // Characters are read backward from this index. The byte path starts one entry higher
            // than the short path.
            int start = offset + length - 2 + (int) (offsetKey ^ 0xe41ad3c775492f0fL);
            int adjust;
            if (fromBytes) {
                int step = decodeTurn + 39;
                decodeParity = step % 128;
                int parity = step % 2;
                adjust = 1;
            } else {
                adjust = 0;
            }
            state.index = start + adjust;
            Object appended;
            try {
                // The cached four-argument helper receives the state, seed, charKey and builder.
                // Its result is treated as the builder, and state.current is appended to it as the
                // first character.
                Object method = ReflectionCache.cache.get(-478355855);
                if (method == null) {
                    Class<?> type = (Class<?>) ReflectionCache.resolveClass((char) (-16777216 - Color.rgb(0, 0, 0)),
                            32 - TextUtils.lastIndexOf("", '0', 0, 0),
                            2160 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
                    Object[] methodName = new Object[1];
                    decodeName((byte) 0, (byte) 0, (byte) 1, methodName);
                    method = type.getMethod((String) methodName[0], Object.class, int.class, int.class, Object.class);
                    ReflectionCache.cache.put(-478355855, method);
                }
                appended = ((Method) method).invoke(null, state, seed, charKey, builder);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                throw rethrow(cause != null ? cause : e);
            }
            ((StringBuilder) appended).append(state.current);
            // Every later character is built relative to the character before it, so previous must
            // be set before the loop.
            state.previous = state.current;
            byte[] table = byteTable;
            if (table != null) {
                int step = decodeParity + 51;
                decodeTurn = step % 128;
                int size;
                byte[] copy;
                int index;
                // The counter parity chooses whether the XOR copy starts at index 0 or index 1.
                if (step % 2 != 0) {
                    size = table.length;
                    copy = new byte[size];
                    index = 1;
                } else {
                    size = table.length;
                    copy = new byte[size];
                    index = 0;
                }
                for (; index < size; index++) {
                    copy[index] = (byte) (int) (table[index] ^ 0xe41ad3c775492f0fL);
                }
                table = copy;
            }
            boolean hasBytes;
            // hasBytes only records whether a byte table exists, and it fixes which table the loop
            // reads.
            if (table != null) {
                int step = decodeTurn + 123;
                decodeParity = step % 128;
                int parity = step % 2;
                hasBytes = true;
            } else {
                hasBytes = false;
            }
            // Each character is the previous one plus the masked table entry.
            state.position = 1;
            // The loop adds length - 1 characters to the first one. For example, a length of 3
            // reads two entries, at index and index - 1.
            while (state.position < length) {
                if (hasBytes) {
                    int step = decodeParity + 115;
                    decodeTurn = step % 128;
                    int parity = step % 2;
                    byte encoded = (byte) (int) (byteTable[state.index--] ^ 0xe41ad3c775492f0fL);
                    // The entry plus addend is narrowed, XORed with the mask, added to the
                    // previous character and wrapped to 16 bits. For example, previous 65, entry
                    // 2, addend 0 and mask 0 give 67.
                    state.current = (char) (state.previous + ((byte) (encoded + addend) ^ mask));
                } else {
                    short encoded = (short) (int) (shortTable[state.index--] ^ 0xe41ad3c775492f0fL);
                    state.current = (char) (state.previous + ((short) (encoded + addend) ^ mask));
                }
                builder.append(state.current);
                state.previous = state.current;
                state.position++;
            }
        }
        // out[0] is always set, possibly to an empty string, so callers can cast it without a null
        // check.
        out[0] = builder.toString();
    }

    /**
     * Builds a reflective method name from the key table into out[0].
     */
    private static void decodeName(short start, byte count, short base, Object[] out) {
        // The index is incremented before each table read, so the first read is at 4 - 2 * start.
        // The string has count * 4 + 1 characters, and the first one is base * 8 + 107.
        int index = 3 - start * 2;
        int value = base * 8 + 107;
        int last = count * 4;
        byte[] table = key;
        byte[] bytes = new byte[last + 1];
        int position = 0;
        // With count 0 the loop returns after writing one byte, before any table read.
        if (table == null) {
            value = last + value;
        }
        while (true) {
            bytes[position] = (byte) value;
            index++;
            if (position == last) {
                // This String constructor sets each char to the byte's low eight bits with a high
                // byte of zero, so there is no charset decoding.
                out[0] = new String(bytes, 0);
                return;
            }
            position++;
            value += table[index];
        }
    }

    /**
     * Called from the static initialiser before any string is decoded. keyLength is set here but
     * not read by any method in this class.
     */
    static void initKeys() {
        key = new byte[]{};
        keyLength = 64;
    }

    /**
     * The unchecked cast is erased, so the original throwable is thrown unchanged, including
     * checked exceptions that are not declared. The RuntimeException return type lets callers
     * write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
