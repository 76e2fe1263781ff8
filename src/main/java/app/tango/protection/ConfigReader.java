/*
 * Reads a build configuration from a ValueSource. readConfig decodes two lookup keys, fetches the
 * value for each, wraps the first in a lambdaprotection2 and the second in a lambdaprotection1,
 * and joins them into a BuildConfig. decode produces text by indexing a character table, after
 * first remapping that table and tableKey through reflectively loaded methods cached in
 * ReflectionCache.methods. decodeName builds the names of those methods from nameBytes. The static
 * block sets every table and flag before readConfig can run, and decode keeps shared counter state
 * across calls.
 */
package app.tango.protection;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;

public final class ConfigReader {
    /**
     * Byte table read by decodeName and replaced by initNameTable during class setup.
     */
    private static byte[] nameBytes = null;
    private static int nameKey;
    private static int decodeCounter;
    private static int decodeParity;
    private static int readCounter;
    private static int readParity;
    /**
     * Source table for decode: each output char is an entry of this table, remapped reflectively,
     * minus a value derived from tableKey.
     */
    private static char[] charTable;
    /**
     * Passed through a reflective int-to-int method on every decode call to get the value
     * subtracted from each table entry.
     */
    private static int tableKey;
    /**
     * These flags select decode's input: decodeFromBytes is checked first, then decodeFromChars,
     * and the int[] codes path runs only when both are false.
     */
    private static boolean decodeFromChars;
    private static boolean decodeFromBytes;

    static {
        // initNameTable overwrites this assignment on the next line, so decode sees the later
        // value.
        nameKey = 0;
        initNameTable();
        decodeCounter = 0;
        decodeParity = 1;
        readCounter = 0;
        readParity = 1;
        charTable = new char[]{};
        tableKey = -2054971917;
        decodeFromChars = true;
        decodeFromBytes = true;
    }

    /**
     * The two keys are decoded with different offsets, 127 and 128, each shifted by a platform
     * call. Both decode calls pass only byteSource, so they depend on decode taking its bytes
     * path. ValueSourceException from getValue propagates, and nothing is built until both values
     * have been read.
     */
    public static com.welrorel.protection.model.BuildConfig readConfig(ValueSource source) throws ValueSourceException {
        int unusedRemainder = 2 % 2;
        int firstSeed = TextUtils.getOffsetBefore("", 0) + 127;
        Object[] firstKey = new Object[1];
        decode("", null, null, firstSeed, firstKey);
        String firstValue = source.getValue(((String) firstKey[0]).intern());
        // BuildConfig takes the two models in this order, so swapping the lookups changes which
        // model holds which value.
        com.welrorel.protection.model.lambdaprotection2 firstModel = new com.welrorel.protection.model.lambdaprotection2(firstValue);
        int secondSeed = TextUtils.indexOf("", '0', 0) + 128;
        Object[] secondKey = new Object[1];
        decode("", null, null, secondSeed, secondKey);
        String secondValue = source.getValue(((String) secondKey[0]).intern());
        com.welrorel.protection.model.lambdaprotection1 secondModel = new com.welrorel.protection.model.lambdaprotection1(secondValue);
        com.welrorel.protection.model.BuildConfig config = new com.welrorel.protection.model.BuildConfig(firstModel,
                secondModel);
        int step = readCounter + 87;
        readParity = step % 128;
        if (step % 2 == 0) {
            int trap = 68 / 0;
        }
        return config;
    }

    // Decodes an obfuscated string; the result is stored in result[0].
    private static void decode(String byteSource, String charSource, int[] codes, int offset, Object[] result) {
        // Both input strings are converted to arrays first, and decoding then runs inside the
        // labelled block. A reflective failure leaves the block with failure set, and that failure
        // is unwrapped and rethrown below.
        try {
            Object byteFallback = byteSource;
            int unusedRemainder = 2 % 2;
            int step = decodeCounter + 97;
            int parity = step % 128;
            decodeParity = parity;
            if (step % 2 == 0) {
                ((Object) null).hashCode();
                throw null;
            }
            Object charArray;
            // A null charSource becomes a null array, which is only harmless while a path other
            // than chars is taken.
            if (charSource != null) {
                parity += 31;
                decodeCounter = parity % 128;
                if (parity % 2 != 0) {
                    charArray = charSource.toCharArray();
                    int trap = 91 / 0;
                } else {
                    charArray = charSource.toCharArray();
                }
            } else {
                charArray = charSource;
            }
            char[] chars = (char[]) charArray;
            // A null byteSource yields a null array, and the bytes path then fails on
            // bytes.length.
            byte[] bytes = (byte[]) (byteSource != null ? byteSource.getBytes("") : byteFallback);
            // The cursor's length and index drive every decoding loop; the reflective advance
            // method receives the cursor as both of its arguments.
            DecoderCursor cursor = new DecoderCursor();
            char[] table = ConfigReader.charTable;
            Throwable failure;
            decoding: {
                // Every entry is remapped into a new array on each call; only the local reference
                // is replaced, so charTable itself never changes and the next call remaps from it
                // again.
                if (table != null) {
                    int length = table.length;
                    char[] mapped = new char[length];
                    for (int i = 0; i < length; i++) {
                        char c = table[i];
                        char charValue;
                        try {
                            Object[] args = {(int) c};
                            Object method = ReflectionCache.methods.get(-1607102032);
                            if (method == null) {
                                Class decoderClass = (Class) ReflectionCache.loadClass((char) View.MeasureSpec.getMode(0),
                                        (ViewConfiguration.getDoubleTapTimeout() >> 16) + 43,
                                        1026 - Drawable.resolveOpacity(0, 0));
                                // nameKey & 2 is 0 or 2, so nameSize is -2 or 0 and decodeName
                                // builds a five-byte or one-byte name; this needs initNameTable to
                                // have set nameKey.
                                byte nameStart = (byte) (nameKey & 2);
                                byte nameSize = (byte) (nameStart - 2);
                                Object[] name = new Object[1];
                                decodeName(nameStart, nameSize, (byte) nameSize, name);
                                // getMethod needs a public method taking one int, and invoke(null,
                                // ...) then needs it to be static.
                                method = decoderClass.getMethod((String) name[0], int.class);
                                ReflectionCache.methods.put(-1607102032, method);
                            }
                            charValue = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break decoding;
                        }
                        mapped[i] = charValue;
                    }
                    table = mapped;
                }
                // intValue is derived once per call and subtracted from every table entry.
                int key = tableKey;
                int intValue;
                try {
                    Object[] args = {key};
                    Object method = ReflectionCache.methods.get(731755595);
                    if (method == null) {
                        Class decoderClass = (Class) ReflectionCache.loadClass((char) (-1 - TextUtils.lastIndexOf("", '0')),
                                31 - TextUtils.indexOf("", "", 0), 610 - TextUtils.indexOf("", ""));
                        byte nameStart = (byte) 0;
                        byte nameSize = (byte) nameStart;
                        Object[] name = new Object[1];
                        decodeName(nameStart, nameSize, (byte) nameSize, name);
                        method = decoderClass.getMethod((String) name[0], int.class);
                        ReflectionCache.methods.put(731755595, method);
                    }
                    // A null Integer return throws NullPointerException on unboxing, which is
                    // caught and handled as the failure.
                    intValue = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable thrown) {
                    failure = thrown;
                    break decoding;
                }
                // Output position i reads input byte length-1-i, so the input is consumed in
                // reverse, and it stores table[byte + offset] - intValue. For example, with offset
                // 127 and a final byte of -3, decoded[0] is table[124] - intValue. Bytes are
                // signed, so a sum below zero or past the table's end throws
                // ArrayIndexOutOfBoundsException.
                if (decodeFromBytes) {
                    cursor.length = bytes.length;
                    char[] decoded = new char[cursor.length];
                    cursor.index = 0;
                    while (cursor.index < cursor.length) {
                        decoded[cursor.index] = (char) (table[bytes[cursor.length - 1 - cursor.index] + offset]
                                - intValue);
                        try {
                            Object[] args = new Object[2];
                            args[1] = cursor;
                            args[0] = cursor;
                            // The advance method is cached under -1105986339 and shared with both
                            // chars-path branches; the loop depends on it moving cursor.index,
                            // since nothing else here changes it.
                            Object method = ReflectionCache.methods.get(-1105986339);
                            if (method == null) {
                                Class decoderClass = (Class) ReflectionCache.loadClass((char) Color.red(0),
                                        TextUtils.indexOf("", "", 0) + 34, 1465 - TextUtils.indexOf("", ""));
                                // nameKey & 1 is 0 or 1, so nameSize is -1 or 0 and decodeName
                                // builds a three-byte or one-byte name.
                                byte nameStart = (byte) (nameKey & 1);
                                byte nameSize = (byte) (nameStart - 1);
                                Object[] name = new Object[1];
                                decodeName(nameStart, nameSize, (byte) nameSize, name);
                                method = decoderClass.getMethod((String) name[0], Object.class, Object.class);
                                ReflectionCache.methods.put(-1105986339, method);
                            }
                            // Advances the cursor.
                            ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break decoding;
                        }
                    }
                    // Returning inside the block skips the failure handling below it.
                    result[0] = new String(decoded);
                    return;
                }
                // The chars path runs only when decodeFromBytes is false. Its branch depends on
                // the parity of decodeParity + 115, and that sum also updates decodeCounter for
                // later calls.
                if (decodeFromChars) {
                    int charStep = decodeCounter + 39;
                    decodeParity = charStep % 128;
                    int charParity = charStep % 2;
                    cursor.length = chars.length;
                    char[] decoded = new char[cursor.length];
                    cursor.index = 0;
                    while (cursor.index < cursor.length) {
                        int loopStep = decodeParity + 115;
                        decodeCounter = loopStep % 128;
                        if (loopStep % 2 != 0) {
                            decoded[cursor.index] = (char) (table[chars[cursor.length >>> cursor.index] / offset]
                                    >> intValue);
                            try {
                                Object[] args = new Object[2];
                                args[1] = cursor;
                                args[0] = cursor;
                                Object method = ReflectionCache.methods.get(-1105986339);
                                if (method == null) {
                                    float complexToFloat = TypedValue.complexToFloat(0);
                                    char c = (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
                                    int length = MotionEvent.axisFromString("") + 35;
                                    float minVolume = AudioTrack.getMinVolume();
                                    Class decoderClass = (Class) ReflectionCache.loadClass(c, length,
                                            (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 1465);
                                    byte nameStart = (byte) (nameKey & 1);
                                    byte nameSize = (byte) (nameStart - 1);
                                    Object[] name = new Object[1];
                                    decodeName(nameStart, nameSize, (byte) nameSize, name);
                                    method = decoderClass.getMethod((String) name[0], Object.class, Object.class);
                                    ReflectionCache.methods.put(-1105986339, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break decoding;
                            }
                        } else {
                            // This is the bytes path's reversed lookup with the offset subtracted
                            // instead of added: with offset 2 and a last char of 'A' (65),
                            // decoded[0] is table[63] - intValue.
                            decoded[cursor.index] = (char) (table[chars[cursor.length - 1 - cursor.index] - offset]
                                    - intValue);
                            try {
                                Object[] args = new Object[2];
                                args[1] = cursor;
                                args[0] = cursor;
                                Object method = ReflectionCache.methods.get(-1105986339);
                                if (method == null) {
                                    char c = (char) View.resolveSizeAndState(0, 0, 0);
                                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                    Class decoderClass = (Class) ReflectionCache.loadClass(c,
                                            35 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                                            1465 - (ViewConfiguration.getScrollBarSize() >> 8));
                                    byte nameStart = (byte) (nameKey & 1);
                                    byte nameSize = (byte) (nameStart - 1);
                                    Object[] name = new Object[1];
                                    decodeName(nameStart, nameSize, (byte) nameSize, name);
                                    method = decoderClass.getMethod((String) name[0], Object.class, Object.class);
                                    ReflectionCache.methods.put(-1105986339, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break decoding;
                            }
                        }
                    }
                    result[0] = new String(decoded);
                    return;
                }
                // The codes path does the same reversed lookup over int codes and advances the
                // index directly instead of through the reflective method; codes must be non-null
                // here.
                cursor.length = codes.length;
                char[] decoded = new char[cursor.length];
                cursor.index = 0;
                while (cursor.index < cursor.length) {
                    decoded[cursor.index] = (char) (table[codes[cursor.length - 1 - cursor.index] - offset]
                            - intValue);
                    cursor.index++;
                }
                result[0] = new String(decoded);
                return;
            }
            // Reflection wraps exceptions from the target in InvocationTargetException, so its
            // cause, when present, is thrown in place of the wrapper.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Builds a method name from the name table; the result is stored in result[0].
    private static void decodeName(short start, int count, short offset, Object[] result) {
        // Writes 1 - 2*count bytes, so count must be 0 or negative: 0 gives one byte and -1 gives
        // three, while a positive count throws NegativeArraySizeException. The first byte is start
        // + 119, and each later byte subtracts the next table entry, read from offset*4 + 4
        // onward. With a null table, the first byte is lowered by size, but later bytes still
        // index the table, so a null table only works for one-byte names.
        int position = offset * 4 + 4;
        byte[] table = nameBytes;
        int value = start + 119;
        int size = 1 - count * 2;
        byte[] bytes = new byte[size];
        done: {
            int delta;
            int written;
            if (table == null) {
                delta = size;
                written = 0;
            } else {
                int index = 0;
                written = index + 1;
                bytes[index] = (byte) value;
                if (written == size) {
                    break done;
                }
                delta = table[position];
            }
            while (true) {
                value += -delta;
                position++;
                int index = written;
                written = index + 1;
                bytes[index] = (byte) value;
                if (written == size) {
                    break;
                }
                delta = table[position];
            }
        }
        // With hibyte 0, each char is the unsigned value of its byte.
        result[0] = new String(bytes, 0);
    }

    static void initNameTable() {
        // decodeName indexes this array only after its first byte, so one-byte names never read
        // it.
        nameBytes = new byte[]{};
        nameKey = 159;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked generic cast lets checked exceptions leave decode without a throws clause.
        throw (T) thrown;
    }
}
