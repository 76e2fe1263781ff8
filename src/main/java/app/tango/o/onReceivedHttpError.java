/*
 * Turns an encoded byte array into a String. decode passes the bytes to convert, encodeBytes runs
 * them through the shared encoder into an in-memory stream, and onReceivedSslError.BuildConfig
 * turns the collected bytes into text. The static initializer must run first, because it fills
 * byteTable, sets mask and creates the encoder that every decode depends on. Four static counters
 * are stepped modulo 128 as the methods run, and their parity picks between branches. When
 * encoding fails, decryptString builds an error prefix through methods found by reflection and
 * cached, and the failure is rethrown inside doUpdateVisitedHistory.
 */
package app.tango.o;

import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;

public final class onReceivedHttpError {
    private static byte[] byteTable;
    private static int seed;
    /**
     * Holds zero until initMask runs. decryptString combines it with fixed constants to
     * post-process each value returned by the reflective cipher step.
     */
    private static long mask;
    static void initMask() {
        mask = -7610422358360848103L;
    }


    /**
     * Created once in the static initializer and used by every encodeBytes call; no lock guards
     * it.
     */
    private static final onFormResubmission encoder;
    /**
     * outerState and innerState feed each other inside decryptString, while state and nextState
     * are stepped by decode, convert and encodeBytes. Each assignment takes a non-negative sum
     * modulo 128, so all four stay within 0..127.
     */
    private static int outerState;
    private static int innerState;
    private static int state;
    private static int nextState;

    static {
        // initTables runs before initMask and before the encoder is built, so byteTable and mask
        // are set before any decode can reach decryptString.
        initTables();
        outerState = 0;
        innerState = 1;
        state = 0;
        nextState = 1;
        initMask();
        encoder = new onReceivedError();
        // With state at 0 the step is 95, which is odd, so the branch below is not entered.
        int step = state + 95;
        nextState = step % 128;
        if (step % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * The parity values computed around the call pick nothing. They only advance nextState before
     * and after the whole array is handed to convert.
     */
    public static String decode(byte[] data) {
        int unused = 2 % 2;
        int step = state + 107;
        nextState = step % 128;
        int parity = step % 2;
        String text = convert(data, data.length);
        int nextStep = state + 13;
        nextState = nextStep % 128;
        int nextParity = nextStep % 2;
        return text;
    }

    private static String convert(byte[] data, int length) {
        int unused = 2 % 2;
        int step = state + 35;
        nextState = step % 128;
        // Both arms make the identical call, so the result does not depend on the counter's
        // parity.
        return step % 2 == 0 ? onReceivedSslError.BuildConfig(encodeBytes(data, 0, length))
                : onReceivedSslError.BuildConfig(encodeBytes(data, 0, length));
    }

    private static byte[] encodeBytes(byte[] data, int offset, int length) {
        int unused = 2 % 2;
        // The stream grows as needed. Its contents are copied out by toByteArray only after
        // ErrorHandler returns normally.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        try {
            encoder.ErrorHandler(data, 0, length, stream);
        } catch (Exception e) {
            // Any exception from the encoder is replaced by doUpdateVisitedHistory, which keeps
            // the original as its cause. Its message is a prefix from decryptString followed by
            // the original message; a null message is appended as the text "null".
            StringBuilder builder = new StringBuilder();
            int key = (byte) KeyEvent.getModifierMetaStateMask() + 31380;
            Object[] out = new Object[1];
            decryptString("", key, out);
            String message = builder.append(((String) out[0]).intern()).append(e.getMessage()).toString();
            throw new doUpdateVisitedHistory(message, e);
        }

        // nextState is read once, so both steps start from the same value. For example, current 10
        // leaves state at 87, and nextState then becomes (87 + 55) % 128 = 14.
        int current = nextState;
        int step = current + 9;
        state = step % 128;
        int parity = step % 2;
        int secondStep = current + 77;
        state = secondStep % 128;
        int secondParity = secondStep % 2;
        byte[] result = stream.toByteArray();
        int lastStep = state + 55;
        nextState = lastStep % 128;
        int lastParity = lastStep % 2;
        return result;
    }

    // Decodes an encoded string character by character through reflectively loaded cipher steps.
    private static void decryptString(String encoded, int key, Object[] out) {
        try {
            int unused = 2 % 2;
            Object chars;
            // A null input is passed on unchanged. input.length below then throws, and that
            // throwable leaves through the catch and rethrow at the bottom.
            if (encoded != null) {
                int step = outerState + 29;
                innerState = step % 128;
                if (step % 2 == 0) {
                    encoded.toCharArray();
                    throw null;
                }
                chars = encoded.toCharArray();
            } else {
                chars = encoded;
            }
            char[] input = (char[]) chars;
            // The cipher carries the key in Protection and the current index in getToken, and
            // every reflective step receives it. Nothing in this method increments getToken, so
            // each loop ends only once an invoked step has moved it to input.length.
            setHorizontalScrollBarEnabled cipher = new setHorizontalScrollBarEnabled();
            cipher.Protection = key;
            int length = input.length;
            // The first pass fills one long per input char. The second pass narrows each long to a
            // char, so only the low 16 bits of each value survive.
            long[] decoded = new long[length];
            cipher.getToken = 0;
            Throwable failure;
            while (true) {
                if (cipher.getToken >= input.length) {
                    char[] result = new char[length];
                    cipher.getToken = 0;
                    while (true) {
                        if (cipher.getToken >= input.length) {
                            out[0] = new String(result);
                            return;
                        }
                        int step = innerState + 13;
                        outerState = step % 128;
                        if (step % 2 != 0) {
                            result[cipher.getToken] = (char) (int) decoded[cipher.getToken];
                            try {
                                Object[] args = new Object[2];
                                args[1] = cipher;
                                args[0] = cipher;
                                // Each reflective Method is looked up once and stored in
                                // setScrollBarSize.access000 under a fixed int key. Later calls
                                // reuse it, so the platform values mixed into the lookup arguments
                                // only matter on the first, uncached lookup.
                                Object method = setScrollBarSize.access000.get(1480180012);
                                if (method == null) {
                                    method = ((Class) setScrollBarSize.BuildConfig((char) (ViewConfiguration.getKeyRepeatDelay()
                                            >> 16), 33 - (ViewConfiguration.getEdgeSlop() >> 16),
                                            KeyEvent.normalizeMetaState(0) + 235))
                                            .getMethod("", Object.class, Object.class);
                                    setScrollBarSize.access000.put(1480180012, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                failure = e;
                                break;
                            }
                            throw null;
                        }
                        result[cipher.getToken] = (char) (int) decoded[cipher.getToken];
                        try {
                            Object[] args = new Object[2];
                            args[1] = cipher;
                            args[0] = cipher;
                            Object method = setScrollBarSize.access000.get(1480180012);
                            if (method == null) {
                                char lookupChar = (char) (ImageFormat.getBitsPerPixel(0) + 1);
                                float maxVolume = AudioTrack.getMaxVolume();
                                method = ((Class) setScrollBarSize.BuildConfig(lookupChar,
                                        34 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                                        (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 235))
                                        .getMethod("", Object.class, Object.class);
                                setScrollBarSize.access000.put(1480180012, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            failure = e;
                            break;
                        }
                    }
                    break;
                }
                // The parity of innerState + 63 selects between two branches of the same shape.
                // They differ in the platform values fed to the class lookup, and in how the
                // returned long is combined with mask: modulo in the odd branch, XOR in the even
                // one.
                int step = innerState + 63;
                outerState = step % 128;
                if (step % 2 != 0) {
                    int position = cipher.getToken;
                    char current = input[cipher.getToken];
                    long value;
                    try {
                        Object[] args = new Object[3];
                        args[2] = cipher;
                        args[1] = cipher;
                        args[0] = (int) current;
                        // The per-character step takes the character code and the cipher twice and
                        // returns a boxed Long. A null return fails at unboxing and is handled
                        // like any other failure.
                        Object method = setScrollBarSize.access000.get(-1650204756);
                        if (method == null) {
                            char lookupChar = (char) (37766 - (android.os.Process.myTid() >> 22));
                            double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                            Class cipherClass = (Class) setScrollBarSize.BuildConfig(lookupChar,
                                    29 - (convertQuartSecToDecDegrees > 0.0 ? 1
                                    : convertQuartSecToDecDegrees == 0.0 ? 0 : -1),
                                    1165 - View.combineMeasuredStates(0, 0));
                            byte first = (byte) 0;
                            byte second = (byte) first;
                            Object[] nameOut = new Object[1];
                            // With all three arguments zero, buildName yields a one-byte name
                            // built from its start value and does not read byteTable.
                            buildName(first, second, (byte) second, nameOut);
                            method = cipherClass.getMethod((String) nameOut[0], int.class, Object.class, Object.class);
                            setScrollBarSize.access000.put(-1650204756, method);
                        }
                        value = (Long) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        failure = e;
                        break;
                    }
                    // Java's % keeps the sign of the dividend, so a negative value from the step
                    // yields a remainder that is zero or negative.
                    decoded[position] = value % (mask / -5598926862236922408L);
                    try {
                        Object[] args = new Object[2];
                        args[1] = cipher;
                        args[0] = cipher;
                        Object method = setScrollBarSize.access000.get(1480180012);
                        if (method == null) {
                            char lookupChar = (char) ExpandableListView.getPackedPositionGroup(0L);
                            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                            method = ((Class) setScrollBarSize.BuildConfig(lookupChar,
                                    (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 32,
                                    (ViewConfiguration.getKeyRepeatDelay() >> 16) + 235))
                                    .getMethod("", Object.class, Object.class);
                            setScrollBarSize.access000.put(1480180012, method);
                        }
                        ((Method) method).invoke(null, args);
                        // continue re-enters the outer loop for the next position; a failure
                        // instead lands in the catch and falls through to the break below.
                        continue;
                    } catch (Throwable e) {
                        failure = e;
                    }
                } else {
                    int position = cipher.getToken;
                    char current = input[cipher.getToken];
                    long value;
                    try {
                        Object[] args = new Object[3];
                        args[2] = cipher;
                        args[1] = cipher;
                        args[0] = (int) current;
                        Object method = setScrollBarSize.access000.get(-1650204756);
                        if (method == null) {
                            Class cipherClass = (Class) setScrollBarSize.BuildConfig((char) (37766
                                    - (ViewConfiguration.getScrollBarSize() >> 8)),
                                    29 - View.combineMeasuredStates(0, 0),
                                    1165 - (ViewConfiguration.getScrollDefaultDelay() >> 16));
                            byte first = (byte) 0;
                            byte second = (byte) first;
                            Object[] nameOut = new Object[1];
                            buildName(first, second, (byte) second, nameOut);
                            method = cipherClass.getMethod((String) nameOut[0], int.class, Object.class, Object.class);
                            setScrollBarSize.access000.put(-1650204756, method);
                        }
                        value = (Long) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        failure = e;
                        break;
                    }
                    // XOR is its own inverse, so applying the same combined constant again would
                    // restore the value returned by the step.
                    decoded[position] = value ^ (mask ^ 0xb24c9daee4f9cdd8L);
                    try {
                        Object[] args = new Object[2];
                        args[1] = cipher;
                        args[0] = cipher;
                        Object method = setScrollBarSize.access000.get(1480180012);
                        if (method == null) {
                            char lookupChar = (char) View.combineMeasuredStates(0, 0);
                            int classArg = Gravity.getAbsoluteGravity(0, 0) + 33;
                            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                            method = ((Class) setScrollBarSize.BuildConfig(lookupChar, classArg,
                                    (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 235))
                                    .getMethod("", Object.class, Object.class);
                            setScrollBarSize.access000.put(1480180012, method);
                        }
                        ((Method) method).invoke(null, args);
                        continue;
                    } catch (Throwable e) {
                        failure = e;
                    }
                }
                break;
            }
            // Method.invoke wraps exceptions thrown inside the target in
            // InvocationTargetException. The cause is therefore rethrown when present; otherwise
            // the lookup or invocation failure itself is thrown.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            // The throwable leaves this method without a throws clause, whether it is checked or
            // not.
            throw rethrow(undeclared);
        }
    }

    // Builds a method name from the byte table.
    private static void buildName(byte first, byte second, short third, Object[] out) {
        byte[] table = byteTable;
        // The name holds 1 - count bytes and the loop stops at position last = -count. With second
        // 0 the array has one byte and last is 0, so the first store returns before the table is
        // indexed.
        int count = second * 3;
        int index = first * 2 + 4;
        int value = third * 4 + 114;
        byte[] name = new byte[1 - count];
        int last = 0 - count;
        int position;
        // Only a null table changes the start value, to index minus last (4 for zero arguments),
        // and moves index one further.
        if (table == null) {
            position = 0;
            value = index + -last;
            index++;
        } else {
            position = 0;
        }

        while (true) {
            name[position] = (byte) value;
            if (position == last) {
                // The hibyte constructor puts 0 in each char's high byte, so each char is the
                // unsigned value of its byte.
                out[0] = new String(name, 0);
                return;
            }

            // Each later byte is the previous one minus the next table entry, so the table holds
            // differences between consecutive name bytes.
            byte delta = table[index];
            position++;
            value += -delta;
            index++;
        }
    }

    static void initTables() {
        // The array is non-null, so buildName keeps its computed start value instead of taking the
        // null-table branch.
        byteTable = new byte[]{};
        seed = 207;
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown unchanged. The
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
