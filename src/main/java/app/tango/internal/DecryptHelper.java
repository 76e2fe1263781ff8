/*
 * Turns a record source into one text result. apply hands its argument to convert, which gets a
 * list of records through RecordSource.dispatch, gives each record to a RecordConsumer that shares
 * one fresh HintsBuilder, and then wraps that builder's text in a ConversionResult. buildHints,
 * reached through dispatch and access$5400, builds one entry from an EntrySource out of labelled
 * fields and a nested value list, then attaches it to a destination builder. The labels come from
 * decryptChars, which walks a key and a state through methods found by reflection and kept in
 * ReflectionCache.methods; buildName derives those method names from keyBytes. The static counters
 * are shared by the methods and are reduced modulo 128.
 */
package app.tango.internal;

import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Implements Mapper with apply as the entry point. The class keeps no instance state: every field
 * is static and shared by all instances.
 */
public final class DecryptHelper implements com.welrorel.protection.functional.Mapper {
    /**
     * Supplies the per-step deltas that buildName adds to build each name. It stays null until
     * initKeys runs in the static initializer.
     */
    private static byte[] keyBytes = null;
    /**
     * decryptChars takes name parameters from the low bits of this value: 245 & 0xf is 5 and 245 &
     * 3 is 1, so both name starts work out to 0.
     */
    private static int keyOffset = 245;

    static {
        // Runs before anything else so that keyBytes is set before any buildName call. The fields
        // below are declared without initializers, so the values assigned in this block are not
        // overwritten when those declarations are reached.
        initKeys();
        recordIndex = 0;
        recordBase = 1;
        counterA = 0;
        counterB = 1;
        // In decryptChars these three values are each XORed with 0xe1a10b3a9abf09c5L, and the
        // results are folded into every output character.
        keyLong = -7814395032178964520L;
        keyInt = -1698756155;
        keyChar = (char) 2501;
    }

    /**
     * Only decryptChars writes recordIndex, each time from recordBase plus a constant modulo 128,
     * so it stays in 0..127.
     */
    static int recordIndex;
    static int recordBase;
    /**
     * These two counters alternate: each update reads one, adds a constant and stores the value
     * modulo 128 in the other. Example: counterB 1 plus 67 gives 68, stored in counterA.
     */
    static int counterA;
    static int counterB;
    private static long keyLong;
    private static int keyInt;
    private static char keyChar;

    /**
     * The cast below throws ClassCastException for any argument that is not a RecordSource. The
     * ConversionResult is returned as an Object.
     */
    @Override
    public final Object apply(Object wrapper) {
        int i = 2 % 2;
        int next = counterB + 67;
        counterA = next % 128;
        int parity = next % 2;
        ConversionResult input = convert((RecordSource) wrapper);
        int next2 = counterB + 111;
        counterA = next2 % 128;
        if (next2 % 2 != 0) {
            throw null;
        }
        return input;
    }

    /**
     * Each call makes its own HintsBuilder, so text from earlier calls never leaks into this
     * result.
     */
    public final ConversionResult convert(RecordSource input) {
        int i = 2 % 2;
        // Passes the input's identity hash as the last dispatch argument and expects a List back.
        List records = (List) RecordSource.dispatch(new Object[]{input}, 999333254, -999333254, System.identityHashCode(input));

        HintsBuilder hints = (HintsBuilder) HintsBuilder.dispatch(new Object[0], -1343091105, 1343091111, (int) System.currentTimeMillis());
        // Records reach the consumer in the list's iteration order. All of them write into the
        // same hints builder.
        records.forEach(new RecordConsumer(this, hints));

        // Runs only after forEach has consumed every record. The builder's TextBuffer is turned
        // into the string stored in the result.
        ConversionResult result = new ConversionResult(((TextBuffer) HintsBuilder.dispatch(new Object[]{hints}, -1185085971, 1185085974, System.identityHashCode(hints))).toString());
        int next = counterB + 9;
        counterA = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return result;
    }

    /**
     * Adds the floats of values to hints one element at a time through HintsBuilder.dispatch. An
     * empty array runs the loop zero times, and a null array fails at values.length.
     */
    static void fillValues(HintsBuilder hints, float[] values) {
        int i = 2 % 2;
        int next = counterB + 89;
        counterA = next % 128;
        int length;
        int index;
        // The start index depends on parity. Example: counterB 0 gives next 89, which is odd, so
        // the loop starts at index 1; an even next starts it at 0.
        if (next % 2 != 0) {
            length = values.length;
            index = 1;
        } else {
            length = values.length;
            index = 0;
        }
        while (index < length) {
            int next2 = counterB + 95;
            counterA = next2 % 128;
            int parity = next2 % 2;
            // values[index] is boxed to a Float here, because dispatch takes only Object
            // arguments.
            Object[] args = {hints, values[index]};
            try {
                if (false) {
                    throw (DispatchException) null;
                }
                // The returned builder is not used. If this call throws DispatchException, only
                // the current element is skipped and the loop goes on.
                HintsBuilder updated = (HintsBuilder) HintsBuilder.dispatch(args, -1029949021, 1029949030, System.identityHashCode(hints));
            } catch (DispatchException e) {
                // a value that cannot be added is skipped
            }
            index++;
            int next3 = counterA + 87;
            counterB = next3 % 128;
            int parity2 = next3 % 2;
        }
    }

    /**
     * Maps an integer code to a label. Codes 4 and 11 have their own mask and shift, and every
     * other code takes the default branch. Each result is interned, so equal labels share one
     * instance.
     */
    private static String lookupString(int code) {
        int i = 2 % 2;
        int next = counterB + 101;
        counterA = next % 128;
        if (next % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        switch (code) {
            case 4: {
                // Color.blue(0) is 0, so the mask here is 30937.
                char stateMask = (char) (30937 - Color.blue(0));
                int keyShift = 30116155 - KeyEvent.keyCodeFromString("");
                Object[] out = new Object[1];
                decryptChars("", "", "", stateMask, keyShift, out);
                return ((String) out[0]).intern();
            }
            case 11: {
                // TextUtils.lastIndexOf on an empty string returns -1, so the mask is 56242.
                char stateMask = (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 56243);
                int keyShift = (ViewConfiguration.getKeyRepeatTimeout() >> 16) - 1106439581;
                Object[] out = new Object[1];
                decryptChars("", "", "", stateMask, keyShift, out);
                return ((String) out[0]).intern();
            }
            default: {
                char stateMask = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                int keyShift = Color.rgb(0, 0, 0) + 1294470692;
                Object[] out = new Object[1];
                decryptChars("", "", "", stateMask, keyShift, out);
                String name = ((String) out[0]).intern();
                int next2 = counterA + 5;
                counterB = next2 % 128;
                int parity = next2 % 2;
                return name;
            }
        }
    }

    // Decodes an obfuscated string into result[0].
    private static void decryptChars(String charsB, String charsC, String charsD, char stateMask, int keyShift, Object[] result) {
        // State is a copy of charsD and key a copy of charsB; charsC is the data. Each data
        // character takes four reflective calls: two read indices first and second from a
        // CipherState, one advances that state from state and key, and one yields a character that
        // is written back into key. The state needs at least one character and the key at least
        // three, because of the two writes below. A null argument leaves its array null and fails
        // at .length.
        try {
            int i = 2 % 2;
            char[] chars;
            if (charsD != null) {
                int next = recordBase + 15;
                recordIndex = next % 128;
                int parity = next % 2;
                chars = charsD.toCharArray();
            } else {
                chars = null;
            }
            char[] chars2;
            if (charsC != null) {
                chars2 = charsC.toCharArray();
                int next = recordBase + 61;
                recordIndex = next % 128;
                int parity = next % 2;
            } else {
                chars2 = null;
            }
            char[] chars3 = charsB != null ? charsB.toCharArray() : null;
            // Holds the loop index and the current value, which the reflective methods read and
            // update between calls.
            CipherState decryptVars = new CipherState();
            int stateLength = chars.length;
            char[] state = new char[stateLength];
            int keyLength = chars3.length;
            char[] key = new char[keyLength];
            System.arraycopy(chars, 0, state, 0, stateLength);
            System.arraycopy(chars3, 0, key, 0, keyLength);
            // The caller's mask and shift change state[0] and key[2], so the same three strings
            // decode differently at each call site.
            state[0] ^= stateMask;
            key[2] += (char) keyShift;
            int dataLength = chars2.length;
            char[] dataBuf = new char[dataLength];
            decryptVars.index = 0;
            // Only the first four state characters are read in the mixing step, through index % 4;
            // for example, index 6 reads state[2].
            while (decryptVars.index < dataLength) {
                int next = recordBase + 85;
                recordIndex = next % 128;
                int parity = next % 2;
                try {
                    Object[] firstArgs = {decryptVars};
                    // Method lookups are cached under integer keys. Only the first pass resolves
                    // the class with loadClass and the name with buildName. Later characters, and
                    // later calls, reuse the stored Method.
                    Object firstMethod = ReflectionCache.methods.get(1075929038);
                    if (firstMethod == null) {
                        char classKey = (char) ((ViewConfiguration.getTapTimeout() >> 16) + 52360);
                        float zeroLength = PointF.length(0.0F, 0.0F);
                        long threadTime = SystemClock.currentThreadTimeMillis();
                        // PointF.length(0, 0) is 0, so its sign term adds nothing and the second
                        // argument is 50. The thread time is non-negative, so the third argument
                        // is 684.
                        Class owner = (Class) ReflectionCache.loadClass(classKey,
                                (zeroLength > 0.0F ? 1 : zeroLength == 0.0F ? 0 : -1) + 50,
                                (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 683);
                        // With keyOffset 245, nameLength is 5 and nameStart is 0, so buildName
                        // emits a single character without reading keyBytes.
                        byte nameLength = (byte) (keyOffset & 0xf);
                        byte nameStart = (byte) (nameLength - 5);
                        Object[] name = new Object[1];
                        buildName(nameLength, nameStart, nameStart, name);
                        firstMethod = owner.getMethod((String) name[0], Object.class);
                        ReflectionCache.methods.put(1075929038, firstMethod);
                    }
                    // The boxed Integer is unboxed and used as a key index, so it has to lie
                    // within the key's length.
                    int first = (Integer) ((Method) firstMethod).invoke(null, firstArgs);

                    Object[] secondArgs = {decryptVars};
                    Object secondMethod = ReflectionCache.methods.get(1491829894);
                    if (secondMethod == null) {
                        secondMethod = ((Class) ReflectionCache.loadClass((char) (android.os.Process.myPid() >> 22),
                                52 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                                (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 45))
                                .getMethod("", Object.class);
                        ReflectionCache.methods.put(1491829894, secondMethod);
                    }
                    int second = (Integer) ((Method) secondMethod).invoke(null, secondArgs);

                    // A char is at most 65535, and 65535 * 32718 is 2,144,174,130, which still
                    // fits in an int.
                    int mixed = state[decryptVars.index % 4] * 32718;
                    char firstKeyChar = key[first];
                    Object[] stepArgs = new Object[3];
                    stepArgs[2] = (int) firstKeyChar;
                    stepArgs[1] = mixed;
                    stepArgs[0] = decryptVars;
                    Object stepMethod = ReflectionCache.methods.get(382325382);
                    if (stepMethod == null) {
                        float zeroLength = PointF.length(0.0F, 0.0F);
                        Class owner = (Class) ReflectionCache.loadClass((char) (zeroLength > 0.0F ? 1
                                : zeroLength == 0.0F ? 0 : -1), TextUtils.lastIndexOf("", '0') + 31,
                                1284 - TextUtils.lastIndexOf("", '0'));
                        byte nameLength = (byte) (keyOffset & 3);
                        byte nameStart = (byte) (nameLength - 1);
                        Object[] name = new Object[1];
                        buildName(nameLength, nameStart, nameStart, name);
                        // The parameter types (Object, int, int) match the stepArgs order: the
                        // CipherState first, then the mixed value and the key character.
                        stepMethod = owner.getMethod((String) name[0], Object.class, int.class, int.class);
                        ReflectionCache.methods.put(382325382, stepMethod);
                    }
                    ((Method) stepMethod).invoke(null, stepArgs);

                    int scrambled = state[second] * 32718;
                    char secondKeyChar = key[first];
                    Object[] mixArgs = new Object[2];
                    mixArgs[1] = (int) secondKeyChar;
                    mixArgs[0] = scrambled;
                    Object mixMethod = ReflectionCache.methods.get(-1835694782);
                    if (mixMethod == null) {
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        Class owner = (Class) ReflectionCache.loadClass((char) ((elapsedRealtime < 0L ? -1
                                : elapsedRealtime == 0L ? 0 : 1) - 1),
                                (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 33,
                                2194 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
                        byte zero = (byte) 0;
                        Object[] name = new Object[1];
                        buildName(zero, zero, zero, name);
                        mixMethod = owner.getMethod((String) name[0], int.class, int.class);
                        ReflectionCache.methods.put(-1835694782, mixMethod);
                    }
                    // The method returns a boxed Character, which is unboxed to char here.
                    char mixedChar = (Character) ((Method) mixMethod).invoke(null, mixArgs);

                    // Feeding the mixed character back into key and the new current value into
                    // state makes each output character depend on every earlier one, so the steps
                    // must run in this order.
                    key[second] = mixedChar;
                    state[second] = decryptVars.current;
                    // The long XOR result is cast down to char, which keeps only its low 16 bits.
                    dataBuf[decryptVars.index] = (char) (int) (chars2[decryptVars.index] ^ state[second]
                            ^ (keyLong ^ 0xe1a10b3a9abf09c5L) ^ (int) (keyInt ^ 0xe1a10b3a9abf09c5L)
                            ^ (char) (int) (keyChar ^ 0xe1a10b3a9abf09c5L));
                    decryptVars.index++;
                } catch (Throwable e) {
                    // reflective failures surface with their original cause
                    Throwable cause = e.getCause();
                    // Method.invoke wraps failures in InvocationTargetException, so the wrapped
                    // cause is rethrown instead of the wrapper.
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // result[0] is written only after every character has been produced. On any failure it
            // is left unchanged.
            result[0] = new String(dataBuf);
        } catch (Throwable th) {
            // rethrow lets a checked Throwable through without a throws clause on this method.
            throw rethrow(th);
        }
    }

    /**
     * args must hold, in this order, a DecryptHelper, a HintsBuilder and an EntrySource. The call
     * always returns null.
     */
    public static Object dispatch(Object[] args, int varA, int varB, int varC) {
        DecryptHelper decryptHelper = (DecryptHelper) args[0];
        HintsBuilder autofillHints = (HintsBuilder) args[1];
        EntrySource listener = (EntrySource) args[2];
        int i = 2 % 2;
        int i2 = counterA + 59;
        counterB = i2 % 128;
        int i3 = i2 % 2;
        buildHints(autofillHints, listener);
        int i4 = counterB + 73;
        counterA = i4 % 128;
        int i5 = i4 % 2;
        return null;
    }

    /**
     * Packs the three arguments in exactly the order that dispatch unpacks them.
     */
    static void access$5400(DecryptHelper decryptHelper, HintsBuilder hints, EntrySource listener) {
        dispatch(new Object[]{decryptHelper, hints, listener}, 597728831, -597728831, (int) System.currentTimeMillis());
    }

    /**
     * Forwards to fillValues with the counters updated before and after.
     */
    static void access$5500(HintsBuilder hints, float[] values) {
        int i = 2 % 2;
        int next = counterB + 97;
        counterA = next % 128;
        int parity = next % 2;
        fillValues(hints, values);
        if (parity != 0) {
            throw null;
        }
        int next2 = counterB + 107;
        counterA = next2 % 128;
        int parity2 = next2 % 2;
    }

    // Builds a reflective member name from keyBytes into result[0].
    private static void buildName(int length, byte offset, byte key, Object[] result) {
        // Writes bufSize + 1 bytes. The first is 118 - length, and each later one is the previous
        // plus keyBytes[startIndex], with startIndex going up by one each time. Example: offset 0
        // yields a single byte and returns before reading keyBytes; offset 1 with key 0 yields 5
        // bytes and reads keyBytes[4] through keyBytes[7]. new String(out, 0) maps each byte to a
        // char with a zero high byte.
        byte[] data = keyBytes;
        int bufSize = offset * 4;
        int startIndex = (key * 3) + 4;
        int firstChar = 118 - length;
        byte[] out = new byte[bufSize + 1];
        int index = 0;
        if (data == null) {
            firstChar = bufSize + startIndex;
            startIndex++;
        }
        while (true) {
            out[index] = (byte) firstChar;
            index++;
            if (index == bufSize + 1) {
                result[0] = new String(out, 0);
                return;
            }
            firstChar += data[startIndex];
            startIndex++;
        }
    }

    /**
     * Builds one entry: a label paired with a code looked up through lookupString, two labelled
     * floats, then a labelled text made from the source's value list. The entry is finished into a
     * BuiltEntry and attached to dest. If any step throws DispatchException, dest is left
     * untouched.
     */
    private static void buildHints(HintsBuilder dest, EntrySource source) {
        int x = 2 % 2;
        try {
            if (false) {
                throw (DispatchException) null;
            }
            // Each argument array gets the same EntryBuilder in slot 0 before its add call, so
            // every field lands on one builder.
            Object[] attachArgs = new Object[2];
            attachArgs[0] = dest;
            Object[] finishArgs = new Object[1];
            Object[] subjectArgs = new Object[3];
            Object[] thirdArgs = new Object[3];
            Object[] secondArgs = new Object[3];
            Object[] firstArgs = new Object[3];
            EntryBuilder builder = (EntryBuilder) EntryBuilder.dispatch(new Object[0],
                    1401562105, -1401562097, (int) System.currentTimeMillis());
            firstArgs[0] = builder;
            // This is a separate builder from dest, used only to render the source's value list.
            HintsBuilder valueHints = (HintsBuilder) HintsBuilder.dispatch(new Object[0], -1343091105,
                    1343091111, (int) System.currentTimeMillis());

            long elapsedRealtime = SystemClock.elapsedRealtime();
            char firstMask = (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 49202);
            int firstShift = View.MeasureSpec.getSize(0);
            Object[] firstLabel = new Object[1];
            decryptChars("", "", "", firstMask, firstShift, firstLabel);
            firstArgs[1] = ((String) firstLabel[0]).intern();
            // The integer the source returns is turned into a label string by lookupString before
            // it is stored.
            firstArgs[2] = lookupString(((Integer) EntrySource.dispatch(new Object[]{source}, -1847671070, 1847671071,
                    System.identityHashCode(source))).intValue());
            secondArgs[0] = builder;
            EntryBuilder firstEntry = (EntryBuilder) EntryBuilder.dispatch(firstArgs,
                    -101322962, 101322966, System.identityHashCode(builder));

            char secondMask = (char) (62652 - TextUtils.lastIndexOf("", '0', 0));
            long elapsedRealtime2 = SystemClock.elapsedRealtime();
            int secondShift = 1 - (elapsedRealtime2 < 0L ? -1 : elapsedRealtime2 == 0L ? 0 : 1);
            Object[] secondLabel = new Object[1];
            decryptChars("", "", "", secondMask, secondShift, secondLabel);
            secondArgs[1] = ((String) secondLabel[0]).intern();
            secondArgs[2] = ((Float) EntrySource.dispatch(new Object[]{source}, 1292343127, -1292343127,
                    System.identityHashCode(source))).floatValue();
            thirdArgs[0] = builder;
            EntryBuilder secondEntry = (EntryBuilder) EntryBuilder.dispatch(secondArgs,
                    1796413520, -1796413519, System.identityHashCode(builder));

            char thirdMask = (char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 51806);
            double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            int thirdShift = degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1;
            Object[] thirdLabel = new Object[1];
            decryptChars("", "", "", thirdMask, thirdShift, thirdLabel);
            thirdArgs[1] = ((String) thirdLabel[0]).intern();
            thirdArgs[2] = ((Float) EntrySource.dispatch(new Object[]{source}, 2027921611, -2027921606,
                    System.identityHashCode(source))).floatValue();
            subjectArgs[0] = builder;
            EntryBuilder thirdEntry = (EntryBuilder) EntryBuilder.dispatch(thirdArgs,
                    1796413520, -1796413519, System.identityHashCode(builder));

            ((List) EntrySource.dispatch(new Object[]{source}, 1704830148, -1704830146,
                    System.identityHashCode(source))).forEach(new ValueConsumer(valueHints));

            // valueHints has already been filled from the source's list by ValueConsumer, which
            // must happen before its text is taken below.
            float minVolume = AudioTrack.getMinVolume();
            char subjectMask = (char) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 61938);
            int subjectShift = TextUtils.getCapsMode("", 0, 0);
            Object[] subjectLabel = new Object[1];
            decryptChars("", "", "", subjectMask, subjectShift, subjectLabel);
            subjectArgs[1] = ((String) subjectLabel[0]).intern();
            subjectArgs[2] = (TextBuffer) HintsBuilder.dispatch(new Object[]{valueHints}, -1185085971,
                    1185085974, System.identityHashCode(valueHints));
            finishArgs[0] = builder;
            EntryBuilder subjectEntry = (EntryBuilder) EntryBuilder.dispatch(subjectArgs,
                    -1159234890, 1159234890, System.identityHashCode(builder));
            // Finishing the builder gives the BuiltEntry, which is then passed with dest to the
            // attach call.
            attachArgs[1] = (BuiltEntry) EntryBuilder.dispatch(finishArgs, 1686479634, -1686479625,
                    System.identityHashCode(builder));
            HintsBuilder attached = (HintsBuilder) HintsBuilder.dispatch(attachArgs, 1364832065, -1364832065,
                    System.identityHashCode(dest));
        } catch (DispatchException e) {
            // nothing is attached when building fails
            return;
        }
        // Reached only when building did not throw, because the catch returns early.
        int next = counterB + 73;
        counterA = next % 128;
        if (next % 2 != 0) {
            int crash = 40 / 0;
        }
    }

    /**
     * Resets keyBytes to an empty array, so buildName can only produce names that need no lookups,
     * and resets keyOffset to 245.
     */
    static void initKeys() {
        keyBytes = new byte[]{};
        keyOffset = 245;
    }

    /**
     * The cast to T is unchecked and erased, so t is thrown unchanged. The RuntimeException return
     * type lets callers write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

}
