/*
 * Builds the access000 token model from a ValueRecord by reading fields under key strings that
 * decodeChars produces at run time. create first builds an inner token from one string field, or
 * takes setSubclassErrorHandlingOn.getToken() when the record lacks that field. It then reads a
 * string and an int and passes all three values to the access000 constructor. decodeChars runs a
 * keyed table update for each data char, using static methods fetched by reflection and cached in
 * ReflectCache.methods under int keys. The static block sets the counters and masks once, after
 * running initKeys.
 */
package app.tango.o;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;

public final class TokenFactory {
    private static byte[] keyBytes = null;
    private static int keyOffset = 0;
    /**
     * decodeChars sets decodeModulus to decodeCounter plus a constant, mod 128; nothing in this
     * class writes decodeCounter, so it keeps the 1 set in the static block.
     */
    private static int decodeModulus;
    private static int decodeCounter;
    // Opaque counters updated along the control flow.
    private static int flowCounter;
    private static int flowState;
    /**
     * The three masks enter every output char of decodeChars, each XORed there with the same
     * 64-bit constant.
     */
    private static long longMask;
    private static int intMask;
    private static char charMask;

    static {
        // initKeys runs before the other fields are set, so keyBytes is in place before decodeName
        // can run.
        initKeys();
        decodeModulus = 0;
        decodeCounter = 1;
        flowCounter = 0;
        flowState = 1;
        longMask = -2188455597593130555L;
        intMask = -1698756155;
        charMask = '\uadf9';
    }

    // Reads the token fields from the record and builds the token model.
    public static com.welrorel.protection.model.access000 create(ValueRecord scaleEngine) throws RecordException {
        int i = 2 % 2;
        // With flowState 1, next is 96, and that even value selects the else branch on the first
        // call.
        int next = flowState + 95;
        flowCounter = next % 128;
        com.welrorel.protection.functional.setSubclassErrorHandlingOn token;
        // Leaving resolveToken early keeps the default token from getToken(); falling through
        // builds one from the record instead.
        resolveToken: {
            if (next % 2 != 0) {
                char keyMask = (char) (11623 >> (ViewConfiguration.getDoubleTapTimeout() >> 50));
                int tableOffset = 63041878 / TextUtils.getTrimmedLength("");
                Object[] decoded;
                Object[] decodedRef = decoded = new Object[1];
                decodeChars("\0\0\0\0",
                        "",
                        "", keyMask, tableOffset, decoded);
                if (!scaleEngine.has(((String) decodedRef[0]).intern())) {
                    token = com.welrorel.protection.functional.setSubclassErrorHandlingOn.getToken();
                    break resolveToken;
                }
            } else {
                // TextUtils.getTrimmedLength of an empty string is 0, so tableOffset is 63041878;
                // keyMask is 21033 when the double-tap timeout is below 65536.
                char keyMask = (char) (21033 - (ViewConfiguration.getDoubleTapTimeout() >> 16));
                int tableOffset = 63041878 - TextUtils.getTrimmedLength("");
                Object[] decoded;
                Object[] decodedRef = decoded = new Object[1];
                decodeChars("\0\0\0\0",
                        "",
                        "", keyMask, tableOffset, decoded);
                if (!scaleEngine.has(((String) decodedRef[0]).intern())) {
                    token = com.welrorel.protection.functional.setSubclassErrorHandlingOn.getToken();
                    break resolveToken;
                }
            }
            Object[] args = new Object[1];
            // Gravity.getAbsoluteGravity(0, 0) returns 0, so keyMask here is 21033, matching the
            // else branch when the timeout is short.
            char keyMask = (char) (21033 - Gravity.getAbsoluteGravity(0, 0));
            int tableOffset = 63041878 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
            Object[] decoded;
            Object[] decodedRef = decoded = new Object[1];
            decodeChars("\0\0\0\0",
                    "",
                    "", keyMask, tableOffset, decoded);
            // The string read under the decoded key is wrapped in an addErrorHandler model, which
            // is the only argument passed to BuildConfig.
            String value = scaleEngine.getString(((String) decodedRef[0]).intern());
            args[0] = new com.welrorel.protection.model.addErrorHandler(value);
            token = (com.welrorel.protection.functional.setSubclassErrorHandlingOn) com.welrorel.protection.functional.setSubclassErrorHandlingOn.BuildConfig(args,
                    -1653619229, 1653619229, (int) System.currentTimeMillis());
            // flowState changes only on this path; the default-token path leaves it as it was.
            int after = flowCounter + 67;
            flowState = after % 128;
            int afterParity = after % 2;
        }
        // These two reads run on both paths; View.MeasureSpec.getMode(0) is 0, so keyMask is 1311,
        // and Color.green(0) and getOffsetBefore with offset 0 both give 0.
        char keyMask = (char) (View.MeasureSpec.getMode(0) + 1311);
        int tableOffset = 837758672 - (ViewConfiguration.getEdgeSlop() >> 16);
        Object[] decoded;
        Object[] decodedRef = decoded = new Object[1];
        decodeChars("\0\0\0\0", "", "", keyMask, tableOffset, decoded);
        String BuildConfig = scaleEngine.getString(((String) decodedRef[0]).intern());
        char secondMask = (char) Color.green(0);
        int offsetBefore = TextUtils.getOffsetBefore("", 0);
        Object[] decodedInt;
        Object[] decodedIntRef = decodedInt = new Object[1];
        decodeChars("\0\0\0\0", "", "", secondMask,
                offsetBefore, decodedInt);
        int number = scaleEngine.getInt(((String) decodedIntRef[0]).intern());
        return new com.welrorel.protection.model.access000(BuildConfig, number, token);
    }

    // Decodes data with a key-scheduled table into out[0].
    private static void decodeChars(String table, String data, String key, char keyMask, int tableOffset, Object[] out) {
        try {
            int i = 2 % 2;
            int step = decodeCounter + 35;
            decodeModulus = step % 128;
            int stepParity = step % 2;
            Object keySource;
            // A null key, data or table stays null through the casts below; each non-null one
            // becomes a new char array.
            if (key != null) {
                keySource = key.toCharArray();
                int next = decodeCounter + 13;
                decodeModulus = next % 128;
                int nextParity = next % 2;
            } else {
                keySource = key;
            }
            char[] keyChars = (char[]) keySource;
            char[] dataChars = (char[]) (data != null ? data.toCharArray() : data);
            char[] tableChars = (char[]) (table != null ? table.toCharArray() : table);
            MixState state = new MixState();
            // Key and table are worked on as copies, so the caller's strings stay as they are; the
            // table needs at least three chars and the key at least four, because index % 4 reads
            // keyCopy[0..3].
            int keyLength = keyChars.length;
            char[] keyCopy = new char[keyLength];
            int tableLength = tableChars.length;
            char[] tableCopy = new char[tableLength];
            System.arraycopy(keyChars, 0, keyCopy, 0, keyLength);
            System.arraycopy(tableChars, 0, tableCopy, 0, tableLength);
            keyCopy[0] ^= keyMask;
            // The (char) cast keeps only the low 16 bits of tableOffset, and the compound addition
            // wraps modulo 65536.
            tableCopy[2] += (char) tableOffset;
            int dataLength = dataChars.length;
            char[] output = new char[dataLength];
            state.index = 0;
            // Unlike the loop in ScaleFactory, this one advances state.index itself, so dataLength
            // iterations fill exactly dataLength output chars.
            while (state.index < dataLength) {
                Throwable failure;
                failed: {
                    int tableIndex;
                    int keyIndex;
                    try {
                        // Two reflective calls that take only state give the table and key
                        // positions for this step; both must fall within the bounds of the copies.
                        Object[] indexArgs = {state};
                        Object indexMethod = ReflectCache.methods.get(1075929038);
                        if (indexMethod == null) {
                            Class loaded = (Class) ReflectCache.loadClass((char) ((KeyEvent.getMaxKeyCode() >> 16)
                                    + 52360), 50 - View.resolveSizeAndState(0, 0, 0), Color.green(0) + 684);
                            byte head = (byte) 0;
                            byte tail = (byte) head;
                            Object[] name = new Object[1];
                            decodeName(head, tail, (byte) (tail + 5), name);
                            indexMethod = loaded.getMethod((String) name[0], Object.class);
                            ReflectCache.methods.put(1075929038, indexMethod);
                        }
                        tableIndex = (Integer) ((Method) indexMethod).invoke(null, indexArgs);
                        Object[] keyArgs = {state};
                        Object keyMethod = ReflectCache.methods.get(1491829894);
                        if (keyMethod == null) {
                            char loaderKey = (char) View.combineMeasuredStates(0, 0);
                            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                            keyMethod = ((Class) ReflectCache.loadClass(loaderKey,
                                    (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 51,
                                    (ViewConfiguration.getDoubleTapTimeout() >> 16) + 45)).getMethod("", Object.class);
                            ReflectCache.methods.put(1491829894, keyMethod);
                        }
                        keyIndex = (Integer) ((Method) keyMethod).invoke(null, keyArgs);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break failed;
                    }
                    // The key char comes from index % 4, cycling through the first four slots, so
                    // index 5 reads keyCopy[1]; the product is int arithmetic.
                    int scaledKey = keyCopy[state.index % 4] * 32718;
                    char tableChar = tableCopy[tableIndex];
                    // The return value of this call is ignored, and state is the only mutable
                    // object it receives.
                    try {
                        Object[] args = new Object[3];
                        args[2] = (int) tableChar;
                        args[1] = scaledKey;
                        args[0] = state;
                        Object method = ReflectCache.methods.get(382325382);
                        if (method == null) {
                            Class loaded = (Class) ReflectCache.loadClass((char) ExpandableListView.getPackedPositionGroup(0L),
                                    30 - View.MeasureSpec.getSize(0),
                                    1285 - ExpandableListView.getPackedPositionType(0L));
                            byte head = (byte) 0;
                            byte tail = (byte) head;
                            Object[] name = new Object[1];
                            decodeName(head, tail, (byte) (tail + 1), name);
                            method = loaded.getMethod((String) name[0], Object.class, int.class, int.class);
                            ReflectCache.methods.put(382325382, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break failed;
                    }
                    // tableCopy is not written between the two reads, so nextTableChar equals
                    // tableChar; the key char now comes from keyIndex instead of index % 4.
                    int mixedKey = keyCopy[keyIndex] * 32718;
                    char nextTableChar = tableCopy[tableIndex];
                    char mixed;
                    try {
                        Object[] args = new Object[2];
                        args[1] = (int) nextTableChar;
                        args[0] = mixedKey;
                        Object method = ReflectCache.methods.get(-1835694782);
                        if (method == null) {
                            Class loaded = (Class) ReflectCache.loadClass((char) Gravity.getAbsoluteGravity(0, 0),
                                    KeyEvent.normalizeMetaState(0) + 34,
                                    (byte) KeyEvent.getModifierMetaStateMask() + 2194);
                            byte head = (byte) 0;
                            byte tail = (byte) head;
                            Object[] name = new Object[1];
                            decodeName(head, tail, (byte) tail, name);
                            method = loaded.getMethod((String) name[0], int.class, int.class);
                            ReflectCache.methods.put(-1835694782, method);
                        }
                        mixed = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break failed;
                    }
                    // Both copies are updated at keyIndex before the output char is formed, so the
                    // XOR below uses the key char just stored from state.value.
                    tableCopy[keyIndex] = mixed;
                    keyCopy[keyIndex] = state.value;
                    // The long mask term makes the whole XOR a long; the cast to int and then to
                    // char keeps its low 16 bits.
                    output[state.index] = (char) (int) (dataChars[state.index] ^ keyCopy[keyIndex]
                            ^ (longMask ^ 0xe1a10b3a9abf09c5L) ^ (int) (intMask ^ 0xe1a10b3a9abf09c5L)
                            ^ (char) (int) (charMask ^ 0xe1a10b3a9abf09c5L));
                    state.index++;
                    continue;
                }
                // Reached only through break failed; a non-null cause is the exception the
                // reflective target threw, because invoke wraps it in InvocationTargetException.
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
            // The method returns void, so the decoded text reaches the caller only through out[0].
            out[0] = new String(output);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Builds a reflective member name from the key bytes.
    private static void decodeName(byte head, int tail, short half, Object[] out) {
        // The result has tail * 2 + 1 bytes; the first is 118 - half, or 3 - head * 4 + tail * 2
        // when keyBytes is null, and each later byte adds the key byte read from index 4 - head *
        // 4 onward.
        int position = 3 - head * 4;
        byte[] source = keyBytes;
        int current = 118 - half;
        int last = tail * 2;
        byte[] bytes = new byte[last + 1];
        int written;
        if (source == null) {
            written = 0;
            current = position + last;
        } else {
            written = 0;
        }
        while (true) {
            position++;
            bytes[written] = (byte) current;
            if (written == last) {
                // new String(bytes, 0) gives every char a high byte of 0, so each byte maps to a
                // char in 0..255.
                out[0] = new String(bytes, 0);
                return;
            }
            written++;
            current = source[position] + current;
        }
    }

    static void initKeys() {
        keyBytes = new byte[]{};
        keyOffset = 57;
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call, so the erased cast lets checked
        // exceptions escape; the return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
