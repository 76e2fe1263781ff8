/*
 * Converts between strings and byte arrays at one char per byte: encode keeps the low 8 bits of
 * each char and decode widens each unsigned byte back to a char, so characters U+0000 to U+00FF
 * survive a round trip. Class initialization also runs a privileged action that rebuilds a
 * property name through reflected helper methods and reads that system property; an Exception
 * thrown there is caught and the class still finishes loading. The static counters are rewritten
 * on each call but never alter what encode or decode returns.
 */
package app.tango.security;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedAction;

public final class Latin1Codec {
    private static char[] charTable;
    /**
     * Shared with branchParity; every update reduces it with % 128 after adding a positive step,
     * so both stay within 0..127.
     */
    private static int branchState;
    private static char charKey;
    private static int branchParity;

    static {
        branchParity = 1;
        initTables();
        lookup: {
            try {
                // doPrivileged runs the action's run method and hands back its return value, which
                // is the property value or null.
                String property = (String) AccessController.doPrivileged(new PrivilegedAction() {
                    private static byte[] nameBytes = null;
                    private static int nameSeed;
                    private static int seedLow;
                    private static int seedHigh;
                    private static int runState;
                    private static int runParity;
                    private static char[] alphabet;
                    private static int shift;
                    private static boolean decodeChars;
                    private static boolean decodeBytes;

                    static {
                        initNameTable();
                        seedLow = 0;
                        seedHigh = 1;
                        runState = 0;
                        runParity = 1;
                        alphabet = new char[]{};
                        shift = -2054972056;
                        decodeChars = true;
                        decodeBytes = true;
                    }

                    @Override
                    public final Object run() {
                        int zero = 2 % 2;
                        int step = runParity + 37;
                        runState = step % 128;
                        if (step % 2 != 0) {
                            readProperty();
                            ((Object) null).hashCode();
                            throw null;
                        }
                        String value = readProperty();
                        int next = runParity + 45;
                        runState = next % 128;
                        int parity = next % 2;
                        return value;
                    }

                    private static String readProperty() {
                        int zero = 2 % 2;
                        int step = runState + 53;
                        runParity = step % 128;
                        int parity = step % 2;
                        // This offset is added to every source byte in decipher, so it shifts each
                        // table index by the same amount.
                        int offset = 126 - android.os.Process.getGidForName("");
                        // decipher returns void, so this one-element array carries the decoded
                        // name back.
                        Object[] result = new Object[1];
                        try {
                            decipher("", null,
                                    null, offset, result);
                        } catch (Throwable t) {
                            // rethrow throws t unchanged, checked or not; the surrounding throw
                            // lets Java treat this path as ending.
                            throw rethrow(t);
                        }
                        // The decoded name is interned before lookup, and getProperty returns null
                        // when no such property is set.
                        String property = System.getProperty(((String) result[0]).intern());
                        int next = runState + 55;
                        runParity = next % 128;
                        if (next % 2 == 0) {
                            ((Object) null).hashCode();
                            throw null;
                        }
                        return property;
                    }

                    // Rethrows any throwable unchanged, without wrapping it.
                    @SuppressWarnings("unchecked")
                    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
                        throw (T) t;
                    }

                    // Writes a decoded string into out[0]. It first may remap the alphabet through
                    // a reflected int-to-char method, then asks a second reflected method for a
                    // delta derived from shift. Each output char is then a table entry, looked up
                    // with a source value read from the back of the input and shifted by offset,
                    // minus that delta. Reflection failures leave through the common unwrapping
                    // code after the failure block.
                    private static void decipher(String byteText, String charText, int[] indices, int offset,
                            Object[] out) throws Throwable {
                        Object raw = byteText;
                        int zero = 2 % 2;
                        int step = seedLow + 53;
                        seedHigh = step % 128;
                        int parity = step % 2;
                        // A null charText stays null, since only non-null text is converted.
                        char[] chars = (char[]) (charText != null ? charText.toCharArray() : charText);
                        if (byteText != null) {
                            int next = seedLow + 5;
                            seedHigh = next % 128;
                            if (next % 2 == 0) {
                                // ISO-8859-1 gives one byte per char, and Java bytes are signed,
                                // so chars 0x80 to 0xFF become negative values before offset is
                                // added; for example 0xE9 becomes -23.
                                raw = byteText.getBytes("ISO-8859-1");
                                int trap = 74 / 0;
                            } else {
                                raw = byteText.getBytes("ISO-8859-1");
                            }
                        }
                        byte[] bytes = (byte[]) raw;
                        // The cursor holds the loop index and length; it is also handed to a
                        // reflected helper, so its fields must be set before each loop starts.
                        CipherCursor cursor = new CipherCursor();
                        char[] table = alphabet;
                        Throwable e;
                        failure: {
                            // Remapping fills a new array, leaving alphabet itself untouched;
                            // table refers to that copy for this call only.
                            if (table != null) {
                                int next = seedHigh + 55;
                                seedLow = next % 128;
                                int length;
                                char[] mapped;
                                if (next % 2 != 0) {
                                    length = table.length;
                                    mapped = new char[length];
                                } else {
                                    length = table.length;
                                    mapped = new char[length];
                                }
                                for (int i = 0; i < length; i++) {
                                    char c = table[i];
                                    char charValue;
                                    try {
                                        Object[] args = {(int) c};
                                        // The method found by reflection is stored under a fixed
                                        // key, so the class load and getMethod run only on the
                                        // first miss for that key.
                                        Object method = MethodCache.cache.get(-1607102032);
                                        if (method == null) {
                                            // The loadClass arguments are computed at run time
                                            // from Android platform calls, and buildName supplies
                                            // the method name.
                                            Class owner = (Class) MethodCache.loadClass((char) View.resolveSizeAndState(0,
                                                    0, 0), (ViewConfiguration.getKeyRepeatDelay() >> 16) + 43,
                                                    1025 - (byte) KeyEvent.getModifierMetaStateMask());
                                            byte first = (byte) 0;
                                            byte second = (byte) first;
                                            Object[] name = new Object[1];
                                            buildName(first, second, (byte) second, name);
                                            method = owner.getMethod((String) name[0], int.class);
                                            MethodCache.cache.put(-1607102032, method);
                                        }
                                        // invoke with a null receiver calls a static method; its
                                        // result is unboxed from Character.
                                        charValue = (Character) ((Method) method).invoke(null, args);
                                    } catch (Throwable t) {
                                        e = t;
                                        // Leaving the labeled block skips all later decoding and
                                        // goes straight to the unwrapping code at its end.
                                        break failure;
                                    }
                                    mapped[i] = charValue;
                                }
                                table = mapped;
                            }
                            // The delta obtained here is subtracted from every decoded char in
                            // whichever branch runs.
                            int key = shift;
                            int delta;
                            try {
                                Object[] args = {key};
                                Object method = MethodCache.cache.get(731755595);
                                if (method == null) {
                                    Class owner = (Class) MethodCache.loadClass((char) (ViewConfiguration.getWindowTouchSlop()
                                            >> 8), (android.os.Process.myPid() >> 22) + 31,
                                            609 - ExpandableListView.getPackedPositionChild(0L));
                                    byte first = (byte) 0;
                                    byte second = (byte) (first + 2);
                                    Object[] name = new Object[1];
                                    buildName(first, second, (byte) (second - 2), name);
                                    method = owner.getMethod((String) name[0], int.class);
                                    MethodCache.cache.put(731755595, method);
                                }
                                delta = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable t) {
                                e = t;
                                break failure;
                            }
                            if (decodeBytes) {
                                // The output has one char per source byte.
                                cursor.length = bytes.length;
                                char[] decoded = new char[cursor.length];
                                cursor.index = 0;
                                while (cursor.index < cursor.length) {
                                    int next = seedHigh + 11;
                                    seedLow = next % 128;
                                    int bit = next % 2;
                                    // Position i reads bytes[length - 1 - i], so the output is
                                    // reversed: with three bytes, decoded[0] comes from the last
                                    // byte and decoded[2] from the first. The index byte + offset
                                    // must fall inside table or an ArrayIndexOutOfBoundsException
                                    // is thrown, and the cast keeps only 16 bits.
                                    decoded[cursor.index] = (char) (table[bytes[cursor.length - 1 - cursor.index]
                                            + offset] - delta);
                                    // The reflected method advances the cursor.
                                    try {
                                        Object[] args = new Object[2];
                                        args[1] = cursor;
                                        // The same cursor is passed as both arguments.
                                        args[0] = cursor;
                                        Object method = MethodCache.cache.get(-1105986339);
                                        if (method == null) {
                                            Class owner = (Class) MethodCache.loadClass((char) View.MeasureSpec.makeMeasureSpec(0,
                                                    0), (android.os.Process.getThreadPriority(0) + 20 >> 6) + 34,
                                                    1465 - (ViewConfiguration.getScrollBarSize() >> 8));
                                            byte first = (byte) 0;
                                            byte second = (byte) (first + 1);
                                            Object[] name = new Object[1];
                                            buildName(first, second, (byte) (second - 1), name);
                                            method = owner.getMethod((String) name[0], Object.class, Object.class);
                                            MethodCache.cache.put(-1105986339, method);
                                        }
                                        ((Method) method).invoke(null, args);
                                    } catch (Throwable t) {
                                        e = t;
                                        break failure;
                                    }
                                }
                                // The string is published through out[0], and the return skips the
                                // char and index branches.
                                String result = new String(decoded);
                                int next = seedHigh + 9;
                                seedLow = next % 128;
                                int bit = next % 2;
                                out[0] = result;
                                return;
                            }
                            if (decodeChars) {
                                int next = seedHigh + 7;
                                seedLow = next % 128;
                                int bit = next % 2;
                                // Mirrors the byte branch but subtracts offset instead of adding
                                // it.
                                cursor.length = chars.length;
                                char[] decoded = new char[cursor.length];
                                cursor.index = 0;
                                while (cursor.index < cursor.length) {
                                    decoded[cursor.index] = (char) (table[chars[cursor.length - 1 - cursor.index]
                                            - offset] - delta);
                                    try {
                                        Object[] args = new Object[2];
                                        args[1] = cursor;
                                        args[0] = cursor;
                                        Object method = MethodCache.cache.get(-1105986339);
                                        if (method == null) {
                                            Class owner = (Class) MethodCache.loadClass((char) TextUtils.getCapsMode("",
                                                    0, 0), 34 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                                                    View.MeasureSpec.getSize(0) + 1465);
                                            byte first = (byte) 0;
                                            byte second = (byte) (first + 1);
                                            Object[] name = new Object[1];
                                            buildName(first, second, (byte) (second - 1), name);
                                            method = owner.getMethod((String) name[0], Object.class, Object.class);
                                            MethodCache.cache.put(-1105986339, method);
                                        }
                                        ((Method) method).invoke(null, args);
                                    } catch (Throwable t) {
                                        e = t;
                                        break failure;
                                    }
                                }
                                out[0] = new String(decoded);
                                return;
                            }
                            // Unlike the other two branches, this loop advances the cursor itself.
                            cursor.length = indices.length;
                            char[] decoded = new char[cursor.length];
                            cursor.index = 0;
                            while (cursor.index < cursor.length) {
                                decoded[cursor.index] = (char) (table[indices[cursor.length - 1 - cursor.index] - offset]
                                        - delta);
                                cursor.index++;
                            }
                            String result = new String(decoded);
                            int next = seedHigh + 33;
                            seedLow = next % 128;
                            int bit = next % 2;
                            out[0] = result;
                            return;
                        }
                        // Method.invoke wraps a helper's exception in an
                        // InvocationTargetException, so the cause is thrown to surface the
                        // helper's own exception; errors with no cause, such as a failed lookup,
                        // are thrown as they are.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }

                    // Fills a buffer of 1 - 4 * start bytes: the first holds 121 - seed, and each
                    // following byte is the previous one minus the next nameBytes entry, read from
                    // position 4 * offset + 4 onward. The loop stops once index reaches the last
                    // slot.
                    private static void buildName(short start, int seed, int offset, Object[] out) {
                        byte[] source = nameBytes;
                        int value = 121 - seed;
                        int position = offset * 4 + 4;
                        int scaled = start * 4;
                        byte[] buffer = new byte[1 - scaled];
                        int last = 0 - scaled;
                        int index;
                        if (source == null) {
                            value = last + -position;
                            position++;
                            index = 0;
                        } else {
                            index = 0;
                        }
                        while (true) {
                            buffer[index] = (byte) value;
                            if (index == last) {
                                // This constructor maps each byte b to the char b & 0xff, since
                                // the high byte given is zero.
                                out[0] = new String(buffer, 0);
                                return;
                            }
                            byte b = source[position];
                            index++;
                            value += -b;
                            position++;
                        }
                    }

                    // Called from the action's static initializer, so nameBytes is set before
                    // buildName can read it.
                    static void initNameTable() {
                        nameBytes = new byte[]{};
                        nameSeed = 224;
                    }
                });
            } catch (Exception e) {
                // These platform calls run only on failure, and their results are discarded.
                try {
                    View.getDefaultSize(0, 0);
                    TextUtils.indexOf("", "", 0, 0);
                } catch (Exception nested) {
                    TextUtils.indexOf("", "");
                    KeyEvent.normalizeMetaState(0);
                }
                // Skips the counter update below, so class loading still completes without the
                // property.
                break lookup;
            }
            int next = branchState + 101;
            branchParity = next % 128;
            int parity = next % 2;
        }
    }

    /**
     * A null argument fails at s.length() with a NullPointerException.
     */
    public static byte[] encode(String s) {
        int zero = 2 % 2;
        int step = branchParity + 83;
        branchState = step % 128;
        int parity = step % 2;
        int length = s.length();
        byte[] bytes = new byte[length];
        for (int i = 0; i != length; i++) {
            int next = branchState + 103;
            branchParity = next % 128;
            int bit = next % 2;
            // The cast keeps the low 8 bits: 'A' (0x41) gives 65 and 0xE9 gives -23, while U+20AC
            // gives 0xAC, so chars above U+00FF do not round-trip.
            bytes[i] = (byte) s.charAt(i);
        }
        int end = branchParity + 67;
        branchState = end % 128;
        int endParity = end % 2;
        return bytes;
    }

    public static String decode(byte[] bytes) {
        int zero = 2 % 2;
        // The String is built from the char array produced by toChars, one char per byte.
        String s = new String(toChars(bytes));
        int step = branchParity + 125;
        branchState = step % 128;
        if (step % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return s;
    }

    private static char[] toChars(byte[] bytes) {
        int zero = 2 % 2;
        int step = branchState + 107;
        branchParity = step % 128;
        int parity = step % 2;
        int length = bytes.length;
        char[] chars = new char[length];
        int i = 0;
        while (i != length) {
            // The mask undoes sign extension: byte -23 becomes 233 (0xE9), where a plain cast
            // would give 0xFFE9.
            chars[i] = (char) (bytes[i] & 0xff);
            i++;
            int next = branchState + 13;
            branchParity = next % 128;
            int bit = next % 2;
        }
        int end = branchParity + 103;
        branchState = end % 128;
        if (end % 2 != 0) {
            throw null;
        }
        return chars;
    }

    /**
     * Runs first in the static initializer, before the privileged lookup.
     */
    static void initTables() {
        charTable = new char[]{};
        charKey = '\u971c';
    }
}
