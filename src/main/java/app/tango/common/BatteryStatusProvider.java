/*
 * Reads one integer battery property and whether the battery is charging, and returns them as a
 * BatteryStatus. The constructor decodes two names with decodeString. It uses the first to fetch a
 * BatteryManager system service and the second as the action of a sticky broadcast whose last
 * intent it keeps. getStatus delegates to readStatus, which decodes an extra name and reads that
 * extra from the kept intent. decodeString reverses a pairwise grid cipher over gridAlphabet and
 * gridKey, resolving helper methods by reflection and caching them in ReflectionCache.methods,
 * while decodeBytes builds the reflected method names.
 */
package app.tango.common;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;

/**
 * Final class; each instance fixes its BatteryManager and sticky intent at construction, so every
 * later read sees only that one captured intent.
 */
public final class BatteryStatusProvider {
    /**
     * Byte source for decodeBytes; it is null until initEncodedData runs from the static
     * initializer, and decodeBytes takes a different start path when it is null.
     */
    private static byte[] encodedBytes = null;
    private static int encodedBytesMarker = 0;
    /**
     * Static counters shared by every call and instance; decodeCounter plus a constant gives a
     * round whose evenness picks a branch, and decodeParity receives that round modulo 128.
     */
    private static int decodeCounter;
    private static int decodeParity;
    /**
     * Counterparts of the decode counters for status reads; getStatus and readStatus take turns
     * writing them, each stepping one from the other modulo 128.
     */
    private static int queryCounter;
    private static int queryParity;
    /**
     * Encoded grid alphabet and key read by decodeString; each character is mapped through a
     * reflected method before use.
     */
    private static char[] gridAlphabet;
    private static char gridKey;
    /**
     * Both are set once in the constructor and read by readStatus on every call.
     */
    private final BatteryManager batteryManager;
    private final Intent batteryIntent;

    static {
        // Runs first, so encodedBytes is set before any decodeBytes call made through
        // decodeString.
        initEncodedData();
        decodeCounter = 0;
        decodeParity = 1;
        queryCounter = 0;
        queryParity = 1;
        gridAlphabet = new char[]{};
        gridKey = '\u9718';
    }

    public BatteryStatusProvider(Context context) {
        // The shifted touch slop adds zero for any value below 256, which makes the length 14 in
        // that case.
        int serviceNameLength = (ViewConfiguration.getTouchSlop() >> 8) + 14;
        float length = PointF.length(0.0F, 0.0F);
        // PointF.length(0, 0) is 0, so the sign expression yields 0 and the shift is 92.
        byte serviceNameShift = (byte) (92 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1));
        Object[] serviceName = new Object[1];
        // decodeString returns void and writes its result into slot 0 of the array.
        decodeString("", serviceNameLength, serviceNameShift, serviceName);
        // intern returns the canonical instance of the decoded name, and the cast relies on that
        // service being a BatteryManager.
        batteryManager = (BatteryManager) context.getSystemService(((String) serviceName[0]).intern());
        // The shifted delay adds nothing below 65536, giving a length of 37; likewise the next
        // shift is 66 while the max key code stays below 65536.
        int actionLength = 37 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
        byte actionShift = (byte) ((KeyEvent.getMaxKeyCode() >> 16) + 66);
        Object[] action = new Object[1];
        decodeString("",
                actionLength, actionShift, action);
        String actionName = ((String) action[0]).intern();
        // Sticky broadcast: no receiver, only the last battery intent is read
        batteryIntent = context.registerReceiver(null, new IntentFilter(actionName));
    }

    /**
     * Pairs property 4 of the BatteryManager with a charging flag taken from the stored intent;
     * the flag is true only when the decoded extra equals 2, and a missing extra yields the
     * default -1 and so false.
     */
    private BatteryStatus readStatus() {
        int parity = 2 % 2;
        int capacity = batteryManager.getIntProperty(4);
        Intent intent = this.batteryIntent;
        int extraLength = MotionEvent.axisFromString("") + 7;
        byte extraShift = (byte) (103 - (ViewConfiguration.getScrollBarSize() >> 8));
        boolean charging = true;
        Object[] extraName = new Object[1];
        decodeString("", extraLength, extraShift, extraName);
        if (intent.getIntExtra(((String) extraName[0]).intern(), -1) == 2) {
            // Only the counters change in this branch; charging keeps its initial true.
            int step = queryParity + 73;
            queryCounter = step % 128;
            int stepParity = step % 2;
        } else {
            charging = false;
        }
        BatteryStatus status = new BatteryStatus(capacity, charging);
        // Steps queryParity from queryCounter modulo 128, ready for the next getStatus call.
        int nextStep = queryCounter + 27;
        queryParity = nextStep % 128;
        if (nextStep % 2 == 0) {
            int fault = 17 / 0;
        }
        return status;
    }

    /**
     * Public entry point; it steps the query counters before and after readStatus and returns that
     * result unchanged.
     */
    public final BatteryStatus getStatus() {
        int parity = 2 % 2;
        int step = queryCounter + 123;
        queryParity = step % 128;
        int stepParity = step % 2;
        BatteryStatus status = readStatus();
        int nextStep = queryParity + 1;
        queryCounter = nextStep % 128;
        int nextParity = nextStep % 2;
        return status;
    }

    // Decodes a string enciphered pairwise over a character grid, then unmasks it
    private static void decodeString(String encoded, int length, byte shift, Object[] result) {
        // Every failure inside ends at the outer catch and goes through rethrow, so checked
        // reflection exceptions reach the caller without being declared.
        try {
            int parity = 2 % 2;
            // A null encoded leaves input null; the conditional keeps both outcomes typed as
            // char[].
            char[] input = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
            // One state object carries the pair position, both characters and their grid rows and
            // columns, and it fills most argument slots of the reflected helpers below.
            PairCipherState state = new PairCipherState();
            char[] alphabet = gridAlphabet;
            Throwable failure;
            // Labelled block: any reflection failure breaks out of it with failure set, skipping
            // the decode and reaching the unwrap-and-throw path after it.
            decode: {
                // With no alphabet the remapping is skipped and alphabet stays null.
                if (alphabet != null) {
                    int alphabetLength = alphabet.length;
                    char[] decodedAlphabet = new char[alphabetLength];
                    int step = decodeParity + 11;
                    decodeCounter = step % 128;
                    int stepParity = step % 2;
                    // Each alphabet character passes through the same reflected one-int method;
                    // both parity branches do the same work and differ only in how the zero
                    // arguments to loadClass are written.
                    for (int index = 0; index < alphabetLength; index++) {
                        int round = decodeCounter + 1;
                        decodeParity = round % 128;
                        if (round % 2 == 0) {
                            char source = alphabet[index];
                            char charValue;
                            try {
                                Object[] arguments = {(int) source};
                                // The Method is looked up once per key and stored in
                                // ReflectionCache.methods, so later characters reuse it without
                                // loading the class again.
                                Object cached = ReflectionCache.methods.get(-845255138);
                                if (cached == null) {
                                    Class loadedClass = (Class) ReflectionCache.loadClass((char) TextUtils.indexOf("", "", 0,
                                            0), Color.blue(0) + 30, Color.blue(0) + 1285);
                                    byte zero = (byte) 0;
                                    byte offset = (byte) zero;
                                    Object[] methodName = new Object[1];
                                    // With count 0, decodeBytes yields a one-character method
                                    // name.
                                    decodeBytes(zero, offset, (byte) (offset + 1), methodName);
                                    cached = loadedClass.getMethod((String) methodName[0], int.class);
                                    ReflectionCache.methods.put(-845255138, cached);
                                }
                                // The method is static, so the receiver is null; its boxed
                                // Character result is unboxed.
                                charValue = (Character) ((Method) cached).invoke(null, arguments);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break decode;
                            }
                            decodedAlphabet[index] = charValue;
                        } else {
                            char source = alphabet[index];
                            char charValue;
                            try {
                                Object[] arguments = {(int) source};
                                Object cached = ReflectionCache.methods.get(-845255138);
                                if (cached == null) {
                                    Class loadedClass = (Class) ReflectionCache.loadClass((char) Drawable.resolveOpacity(0, 0),
                                            TextUtils.indexOf("", "") + 30, TextUtils.indexOf("", "", 0, 0) + 1285);
                                    byte zero = (byte) 0;
                                    byte offset = (byte) zero;
                                    Object[] methodName = new Object[1];
                                    decodeBytes(zero, offset, (byte) (offset + 1), methodName);
                                    cached = loadedClass.getMethod((String) methodName[0], int.class);
                                    ReflectionCache.methods.put(-845255138, cached);
                                }
                                charValue = (Character) ((Method) cached).invoke(null, arguments);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break decode;
                            }
                            decodedAlphabet[index] = charValue;
                        }
                    }
                    alphabet = decodedAlphabet;
                }
                // The key goes through the same mapper, and its result serves as the grid width in
                // every row and column calculation below.
                char key = gridKey;
                char gridWidth;
                try {
                    Object[] arguments = {(int) key};
                    Object cached = ReflectionCache.methods.get(-845255138);
                    if (cached == null) {
                        Class loadedClass = (Class) ReflectionCache.loadClass((char) (android.os.Process.getThreadPriority(0)
                                + 20 >> 6), View.MeasureSpec.getSize(0) + 30, 1285 - KeyEvent.normalizeMetaState(0));
                        byte zero = (byte) 0;
                        byte offset = (byte) zero;
                        Object[] methodName = new Object[1];
                        decodeBytes(zero, offset, (byte) (offset + 1), methodName);
                        cached = loadedClass.getMethod((String) methodName[0], int.class);
                        ReflectionCache.methods.put(-845255138, cached);
                    }
                    gridWidth = (Character) ((Method) cached).invoke(null, arguments);
                } catch (Throwable thrown) {
                    failure = thrown;
                    break decode;
                }
                // Odd lengths leave the last character unpaired; it is decoded alone by
                // subtracting shift, and only the even prefix is handled in pairs. For length 7,
                // pairedLength is 6 and output[6] is input[6] - shift.
                char[] output = new char[length];
                int pairedLength;
                if (length % 2 != 0) {
                    pairedLength = length - 1;
                    output[pairedLength] = (char) (input[pairedLength] - shift);
                } else {
                    pairedLength = length;
                }
                if (pairedLength > 1) {
                    state.position = 0;
                    // decodeCounter does not change inside this loop, so round, and with it the
                    // branch taken, is the same on every pass.
                    while (state.position < pairedLength) {
                        int round = decodeCounter + 99;
                        decodeParity = round % 128;
                        pairDone: {
                            pairDiffers: {
                                if (round % 2 == 0) {
                                    state.firstChar = input[state.position];
                                    state.secondChar = input[state.position - 1];
                                    if (state.firstChar != state.secondChar) {
                                        break pairDiffers;
                                    }
                                } else {
                                    state.firstChar = input[state.position];
                                    state.secondChar = input[state.position + 1];
                                    if (state.firstChar != state.secondChar) {
                                        break pairDiffers;
                                    }
                                }
                                // Two identical characters skip the grid, and each is decoded by
                                // subtracting shift.
                                int sameStep = decodeCounter + 7;
                                decodeParity = sameStep % 128;
                                int sameParity = sameStep % 2;
                                output[state.position] = (char) (state.firstChar - shift);
                                output[state.position + 1] = (char) (state.secondChar - shift);
                                break pairDone;
                            }
                            // The reflected helper receives the state and the grid width; its
                            // result is compared with state.secondColumn to choose among the three
                            // grid cases below.
                            int locateResult;
                            try {
                                Object[] arguments = new Object[13];
                                arguments[12] = state;
                                arguments[11] = (int) gridWidth;
                                arguments[10] = state;
                                arguments[9] = state;
                                arguments[8] = (int) gridWidth;
                                arguments[7] = state;
                                arguments[6] = state;
                                arguments[5] = (int) gridWidth;
                                arguments[4] = state;
                                arguments[3] = state;
                                arguments[2] = (int) gridWidth;
                                arguments[1] = state;
                                arguments[0] = state;
                                // Cached under its own key, apart from the character mapper.
                                Object cached = ReflectionCache.methods.get(1936381109);
                                if (cached == null) {
                                    cached = ((Class) ReflectionCache.loadClass((char) (ExpandableListView.getPackedPositionGroup(0L)
                                            + 64168), 36 - View.combineMeasuredStates(0, 0),
                                            356 - Color.argb(0, 0, 0, 0)))
                                            .getMethod("", Object.class, Object.class, int.class, Object.class,
                                            Object.class, int.class, Object.class, Object.class, int.class,
                                            Object.class, Object.class, int.class, Object.class);
                                    ReflectionCache.methods.put(1936381109, cached);
                                }
                                locateResult = (Integer) ((Method) cached).invoke(null, arguments);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break decode;
                            }
                            // Matching-column case: a second reflected helper supplies the first
                            // index, while the second index is computed directly as row times
                            // width plus column.
                            if (locateResult == state.secondColumn) {
                                int firstIndex;
                                try {
                                    Object[] arguments = new Object[11];
                                    arguments[10] = state;
                                    arguments[9] = (int) gridWidth;
                                    arguments[8] = state;
                                    arguments[7] = (int) gridWidth;
                                    arguments[6] = (int) gridWidth;
                                    arguments[5] = state;
                                    arguments[4] = state;
                                    arguments[3] = (int) gridWidth;
                                    arguments[2] = (int) gridWidth;
                                    arguments[1] = state;
                                    arguments[0] = state;
                                    Object cached = ReflectionCache.methods.get(-384608325);
                                    if (cached == null) {
                                        Class loadedClass = (Class) ReflectionCache.loadClass((char) (KeyEvent.getMaxKeyCode()
                                                >> 16), 45 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                                                1766 - View.MeasureSpec.getSize(0));
                                        byte zero = (byte) 0;
                                        byte offset = (byte) zero;
                                        Object[] methodName = new Object[1];
                                        decodeBytes(zero, offset, (byte) offset, methodName);
                                        cached = loadedClass.getMethod((String) methodName[0], Object.class, Object.class, int.class,
                                                int.class, Object.class, Object.class, int.class, int.class,
                                                Object.class, int.class, Object.class);
                                        ReflectionCache.methods.put(-384608325, cached);
                                    }
                                    firstIndex = (Integer) ((Method) cached).invoke(null, arguments);
                                } catch (Throwable thrown) {
                                    failure = thrown;
                                    break decode;
                                }
                                // Row-major index: with width 5, row 2 and column 3 give 2 * 5 + 3
                                // = 13.
                                int secondIndex = state.secondRow * gridWidth + state.secondColumn;
                                output[state.position] = alphabet[firstIndex];
                                output[state.position + 1] = alphabet[secondIndex];
                            } else if (state.firstRow == state.secondRow) {
                                // Same row: step both columns back by one, wrapping around
                                state.firstColumn = (state.firstColumn + gridWidth - 1) % gridWidth;
                                // Adding gridWidth before subtracting keeps the result
                                // non-negative; with width 5, column 0 becomes (0 + 5 - 1) % 5 = 4
                                // and column 3 becomes 2.
                                state.secondColumn = (state.secondColumn + gridWidth
                                        - 1) % gridWidth;
                                int firstIndex = state.firstRow * gridWidth + state.firstColumn;
                                int secondIndex = state.secondRow * gridWidth + state.secondColumn;
                                output[state.position] = alphabet[firstIndex];
                                output[state.position + 1] = alphabet[secondIndex];
                            } else {
                                // Rectangle: swap the columns of the pair
                                int firstIndex = state.firstRow * gridWidth + state.secondColumn;
                                // Example with width 5: a first character at row 1 column 3 and a
                                // second at row 2 column 0 give indices 1 * 5 + 0 = 5 and 2 * 5 +
                                // 3 = 13.
                                int secondIndex = state.secondRow * gridWidth + state.firstColumn;
                                output[state.position] = alphabet[firstIndex];
                                output[state.position + 1] = alphabet[secondIndex];
                            }
                        }
                        // Each pair advances the position by two, so the next pass starts on the
                        // next pair.
                        state.position += 2;
                    }
                }
                // Final mask over the output; round again stays constant, so on an odd round every
                // character is XORed with 0x359a, while on an even round only indices 0, 88, 176
                // and so on are XORed with 0x3939.
                int index = 0;
                while (index < length) {
                    int round = decodeCounter + 33;
                    decodeParity = round % 128;
                    if (round % 2 == 0) {
                        output[index] ^= 0x3939;
                        index += 88;
                        continue;
                    }
                    output[index] ^= 0x359a;
                    index++;
                }
                // The result goes into slot 0 and the method returns here, so the failure handling
                // after the block runs only after a break.
                result[0] = new String(output);
                return;
            }
            // An invocation failure is unwrapped to its cause when it has one; otherwise the
            // caught throwable itself is thrown.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            // rethrow never returns normally; the throw keyword here only satisfies the compiler's
            // flow analysis.
            throw rethrow(undeclared);
        }
    }

    /**
     * Builds count * 2 + 1 bytes as a running difference: the first byte is 109 - seed * 7, and
     * each later byte subtracts the next source byte from the previous value. Count 0 produces one
     * byte and never reads source, while count 2 produces five bytes from four source bytes.
     */
    private static void decodeBytes(short count, int start, byte seed, Object[] result) {
        byte[] source = encodedBytes;
        int value = 109 - seed * 7;
        int lastIndex = count * 2;
        int sourceIndex = 4 - start * 2;
        byte[] output = new byte[lastIndex + 1];
        int outputIndex;
        if (source == null) {
            int previousIndex = sourceIndex;
            outputIndex = 0;
            sourceIndex++;
            value = previousIndex + -lastIndex;
        } else {
            outputIndex = 0;
        }
        while (true) {
            output[outputIndex] = (byte) value;
            if (outputIndex == lastIndex) {
                // The hibyte constructor puts 0 in each char's high byte, so every char equals the
                // unsigned value of its byte.
                result[0] = new String(output, 0);
                return;
            }
            byte delta = source[sourceIndex];
            outputIndex++;
            sourceIndex++;
            value += -delta;
        }
    }

    /**
     * Sets encodedBytes and its marker; the static initializer calls it before any other static
     * field is assigned.
     */
    static void initEncodedData() {
        encodedBytes = new byte[]{};
        encodedBytesMarker = 90;
    }

    // Throws a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so any Throwable, checked or not, is thrown as is; the
        // RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
