/*
 * Builds a token whose string value is a short prefix decoded from encodedPrefix, followed by
 * ByteEncoder's output for the request payload's UTF-8 bytes. decode turns each encoded char into
 * a long through two helper methods found by reflection, then narrows the longs to chars. Those
 * helpers and a cursor-advancing method are looked up once and kept in ReflectionCache.methodCache
 * under fixed int keys, with their names built by decodeName from nameTable. The static block must
 * run initNameTable before any decode. rethrow lets any failure leave without being wrapped.
 */
package app.tango.security;

import android.graphics.Color;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

public final class TokenFactory {
    /**
     * Read by decodeName as the source of name bytes; set by initNameTable.
     */
    private static byte[] nameTable;
    /**
     * Used as (byte) (nameOffset - 5) for decodeName's base argument.
     */
    private static int nameOffset;
    // Counters for opaque control-flow predicates.
    private static int decodeRound;
    private static int decodeState;
    private static int callRound;
    private static int callState;
    /**
     * Input to decode. offset + length passed to decode must not exceed its two chars, or the read
     * throws ArrayIndexOutOfBoundsException.
     */
    private static char[] encodedPrefix;
    /**
     * Passed unchanged as the third argument of the mixing helper for every char.
     */
    private static long prefixKey;

    static {
        nameOffset = 0;
        // Runs after nameOffset = 0, so the value set inside initNameTable is the one that stays.
        initNameTable();
        decodeRound = 0;
        decodeState = 1;
        // callState is read in createToken, where callState + 21 becomes callRound.
        callRound = 0;
        callState = 1;
        encodedPrefix = new char[]{'\u3719', '\u15eb'};
        prefixKey = 1948367527148852677L;
    }

    // The token value is the decoded prefix followed by the encoded payload bytes.
    public static com.welrorel.protection.model.handleToken<TokenRequest> createToken(TokenRequest request) {
        int zero = 2 % 2;
        StringBuilder builder = new StringBuilder();
        // start, key and length come from platform calls and decide which slice of encodedPrefix
        // decode reads and how it mixes each char.
        int start = android.os.Process.getGidForName("") + 1;
        float minVolume = AudioTrack.getMinVolume();
        // key is the sign of the minimum volume, mapped to 1, 0 or -1 and cast to char, so -1
        // becomes 0xFFFF.
        char key = (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        int length = 2 - View.resolveSizeAndState(0, 0, 0);
        // decode reports its result through out[0] instead of a return value.
        Object[] out = new Object[1];
        decode(start, key, length, out);
        // intern returns the canonical pooled copy of the decoded prefix. The payload is encoded
        // as UTF-8, so its bytes do not depend on the platform charset.
        String value = builder.append(((String) out[0]).intern())
                .append((String) ByteEncoder.dispatch(new Object[]{request.payload.getBytes(StandardCharsets.UTF_8)},
                207634708, -207634708, (int) System.currentTimeMillis())).toString();
        com.welrorel.protection.model.handleToken<TokenRequest> token = new com.welrorel.protection.model.handleToken<>(value);
        int next = callState + 21;
        callRound = next % 128;
        if (next % 2 != 0) {
            int trap = 56 / 0;
        }
        return token;
    }

    // Decodes encodedPrefix[offset..offset + length) through helper methods that are resolved by reflection and cached.
    private static void decode(int offset, char key, int length, Object[] out) {
        // Every failure, including the unwrapped cause of a reflective call, leaves through the
        // outer catch and rethrow, so checked exceptions reach the caller undeclared.
        try {
            int zero = 2 % 2;
            // cursor is the one index shared by both passes. It is handed to the reflective
            // advance method, and each loop ends only when that call brings cursor.index up to
            // length.
            IndexHolder cursor = new IndexHolder();
            // values holds one long per char between the two passes. A length of 0 yields an empty
            // string at once.
            long[] values = new long[length];
            cursor.index = 0;
            Throwable error;
            // First pass: one iteration per char, each making up to three reflective calls.
            while (true) {
                if (cursor.index >= length) {
                    // Second pass: narrows each stored long to a char.
                    char[] chars = new char[length];
                    cursor.index = 0;
                    while (true) {
                        if (cursor.index >= length) {
                            out[0] = new String(chars);
                            return;
                        }
                        int next = decodeState + 89;
                        decodeRound = next % 128;
                        int parity = next % 2;
                        // Only the low 16 bits survive the narrowing; for example, 0x10041 becomes
                        // the char 0x0041.
                        chars[cursor.index] = (char) (int) values[cursor.index];
                        try {
                            Object[] advanceArgs = new Object[2];
                            advanceArgs[1] = cursor;
                            advanceArgs[0] = cursor;
                            // Looked up once and then reused from methodCache under the same key
                            // in both passes and both branches.
                            Object method = ReflectionCache.methodCache.get(-1715361843);
                            if (method == null) {
                                Class type = (Class) ReflectionCache.loadClass((char) (ViewConfiguration.getEdgeSlop()
                                        >> 16), 32 - (byte) KeyEvent.getModifierMetaStateMask(),
                                        TextUtils.lastIndexOf("", '0') + 1433);
                                // For the advance method, end is -start and last is end - 1. The
                                // char helper instead uses start + 1 as both span and last.
                                byte start = (byte) (nameOffset - 5);
                                byte end = (byte) -start;
                                Object[] name = new Object[1];
                                decodeName(start, end, (byte) (end - 1), name);
                                // The advance helper must be a public method taking two Object
                                // parameters. Invoking it with a null receiver requires it to be
                                // static.
                                method = type.getMethod((String) name[0], Object.class, Object.class);
                                ReflectionCache.methodCache.put(-1715361843, method);
                            }
                            ((Method) method).invoke(null, advanceArgs);
                        } catch (Throwable failure) {
                            // The failure is kept and the inner loop is left; the break that
                            // follows leads to the cause handling.
                            error = failure;
                            break;
                        }
                    }
                    break;
                }
                int next = decodeState + 121;
                decodeRound = next % 128;
                // Both branches do the same per-char work. They differ only in how the loadClass
                // arguments are computed when a method is not yet cached.
                if (next % 2 != 0) {
                    int slot = cursor.index;
                    // Reads encodedPrefix at offset plus the current index, so offset shifts the
                    // window.
                    char encoded = encodedPrefix[offset + cursor.index];
                    Long charValue;
                    try {
                        Object[] charArgs = {(int) encoded};
                        Object method = ReflectionCache.methodCache.get(1510942130);
                        if (method == null) {
                            Class type = (Class) ReflectionCache.loadClass((char) ((ViewConfiguration.getJumpTapTimeout()
                                    >> 16) + 54222), ExpandableListView.getPackedPositionType(0L) + 37,
                                    2227 - (ViewConfiguration.getScrollBarSize() >> 8));
                            byte start = (byte) (nameOffset - 5);
                            byte end = (byte) (start + 1);
                            Object[] name = new Object[1];
                            decodeName(start, end, (byte) end, name);
                            method = type.getMethod((String) name[0], int.class);
                            ReflectionCache.methodCache.put(1510942130, method);
                        }
                        // The first helper turns the char code into a Long. The bare longValue
                        // call throws NullPointerException if that helper returned null.
                        charValue = (Long) ((Method) method).invoke(null, charArgs);
                        charValue.longValue();
                    } catch (Throwable failure) {
                        error = failure;
                        break;
                    }
                    long position = cursor.index;
                    long mask = prefixKey;
                    long longValue;
                    try {
                        // Arguments in order: the Long from the first helper, the index as a long,
                        // prefixKey, and key widened to int.
                        Object[] mixArgs = new Object[4];
                        mixArgs[3] = (int) key;
                        mixArgs[2] = mask;
                        mixArgs[1] = position;
                        mixArgs[0] = charValue;
                        Object method = ReflectionCache.methodCache.get(1711515198);
                        if (method == null) {
                            // The class arguments here come from platform calls, and the resolved
                            // method is cached under the same key as in the other branch.
                            char classSeed = (char) (162 - Color.alpha(0));
                            int classArg = Color.alpha(0) + 35;
                            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            method = ((Class) ReflectionCache.loadClass(classSeed, classArg,
                                    97 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)))
                                    .getMethod("", long.class, long.class, long.class, int.class);
                            ReflectionCache.methodCache.put(1711515198, method);
                        }
                        longValue = (Long) ((Method) method).invoke(null, mixArgs);
                    } catch (Throwable failure) {
                        error = failure;
                        break;
                    }
                    // Stored at the index read before the calls, because the advance call below
                    // changes cursor.index.
                    values[slot] = longValue;
                    try {
                        Object[] advanceArgs = new Object[2];
                        advanceArgs[1] = cursor;
                        advanceArgs[0] = cursor;
                        Object method = ReflectionCache.methodCache.get(-1715361843);
                        if (method == null) {
                            Class type = (Class) ReflectionCache.loadClass((char) View.MeasureSpec.makeMeasureSpec(0,
                                    0), 33 - TextUtils.indexOf("", "", 0, 0),
                                    (ViewConfiguration.getJumpTapTimeout() >> 16) + 1432);
                            byte start = (byte) (nameOffset - 5);
                            byte end = (byte) -start;
                            Object[] name = new Object[1];
                            decodeName(start, end, (byte) (end - 1), name);
                            method = type.getMethod((String) name[0], Object.class, Object.class);
                            ReflectionCache.methodCache.put(-1715361843, method);
                        }
                        ((Method) method).invoke(null, advanceArgs);
                        // continue re-enters the first pass; reaching the break below means the
                        // advance call failed.
                        continue;
                    } catch (Throwable failure) {
                        error = failure;
                    }
                } else {
                    int slot = cursor.index;
                    char encoded = encodedPrefix[offset + cursor.index];
                    Long charValue;
                    try {
                        Object[] charArgs = {(int) encoded};
                        Object method = ReflectionCache.methodCache.get(1510942130);
                        if (method == null) {
                            char classSeed = (char) ((android.os.Process.myTid() >> 22) + 54222);
                            int classArg = 36 - TextUtils.indexOf("", '0', 0);
                            float complexToFloat = TypedValue.complexToFloat(0);
                            Class type = (Class) ReflectionCache.loadClass(classSeed, classArg,
                                    (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 2227);
                            byte start = (byte) (nameOffset - 5);
                            byte end = (byte) (start + 1);
                            Object[] name = new Object[1];
                            decodeName(start, end, (byte) end, name);
                            method = type.getMethod((String) name[0], int.class);
                            ReflectionCache.methodCache.put(1510942130, method);
                        }
                        charValue = (Long) ((Method) method).invoke(null, charArgs);
                        charValue.longValue();
                    } catch (Throwable failure) {
                        error = failure;
                        break;
                    }
                    long position = cursor.index;
                    long mask = prefixKey;
                    long longValue;
                    try {
                        Object[] mixArgs = new Object[4];
                        mixArgs[3] = (int) key;
                        mixArgs[2] = mask;
                        mixArgs[1] = position;
                        mixArgs[0] = charValue;
                        Object method = ReflectionCache.methodCache.get(1711515198);
                        if (method == null) {
                            method = ((Class) ReflectionCache.loadClass((char) (161 - TextUtils.indexOf("", '0', 0)),
                                    (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 35,
                                    96 - TextUtils.indexOf("", '0')))
                                    .getMethod("", long.class, long.class, long.class, int.class);
                            ReflectionCache.methodCache.put(1711515198, method);
                        }
                        longValue = (Long) ((Method) method).invoke(null, mixArgs);
                    } catch (Throwable failure) {
                        error = failure;
                        break;
                    }
                    // Same order as in the other branch: the slot is written before the cursor
                    // advances.
                    values[slot] = longValue;
                    try {
                        Object[] advanceArgs = new Object[2];
                        advanceArgs[1] = cursor;
                        advanceArgs[0] = cursor;
                        Object method = ReflectionCache.methodCache.get(-1715361843);
                        if (method == null) {
                            char classSeed = (char) (android.os.Process.getThreadPriority(0) + 20 >> 6);
                            int classArg = 32 - (byte) KeyEvent.getModifierMetaStateMask();
                            float maxVolume = AudioTrack.getMaxVolume();
                            Class type = (Class) ReflectionCache.loadClass(classSeed, classArg,
                                    1433 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
                            byte start = (byte) (nameOffset - 5);
                            byte end = (byte) -start;
                            Object[] name = new Object[1];
                            decodeName(start, end, (byte) (end - 1), name);
                            method = type.getMethod((String) name[0], Object.class, Object.class);
                            ReflectionCache.methodCache.put(-1715361843, method);
                        }
                        ((Method) method).invoke(null, advanceArgs);
                        continue;
                    } catch (Throwable failure) {
                        error = failure;
                    }
                }
                // Reached only after a failure, with error set.
                break;
            }
            // Method.invoke wraps exceptions from the helper in InvocationTargetException, so its
            // cause is thrown when present. Otherwise the lookup or invoke failure itself is
            // thrown.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable thrown) {
            // rethrow never returns; writing throw here lets the compiler see that the method
            // ends.
            throw rethrow(thrown);
        }
    }

    private static void decodeName(short base, byte span, byte last, Object[] out) {
        // result holds 1 - 2 * last bytes, so last must be 0 or negative, and a positive last
        // throws NegativeArraySizeException. For example, last = -1 gives end = -2, three bytes
        // and lastIndex 2.
        int end = last * 2;
        int position = base + 4;
        // The first byte written is span * 2 + 97 cast to byte. Each later byte is the previous
        // one minus the next table entry.
        int current = span * 2 + 97;
        byte[] table = nameTable;
        byte[] result = new byte[1 - end];
        int lastIndex = 0 - end;
        int index;
        // Without a table, the start value is replaced by lastIndex - position.
        if (table == null) {
            index = 0;
            current = -position + lastIndex;
        } else {
            index = 0;
        }
        while (true) {
            // position is incremented before each table read, so the first entry used is at base +
            // 5.
            position++;
            result[index] = (byte) current;
            if (index == lastIndex) {
                // The String(byte[], int) constructor with high byte 0 turns each byte into the
                // char with that byte's unsigned value.
                out[0] = new String(result, 0);
                return;
            }
            index++;
            current = -table[position] + current;
        }
    }

    static void initNameTable() {
        // Sets the table and the offset together; decode reads both through decodeName.
        nameTable = new byte[]{};
        nameOffset = 4;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so any Throwable, checked or not, is thrown as is.
        // The RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
