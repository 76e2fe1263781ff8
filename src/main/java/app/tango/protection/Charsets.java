/*
 * Resolves a Charset once, while the class initialises. The static block computes six integer
 * seeds, turns each into a charset name with decode, and passes every name to Charset.forName,
 * keeping only the last result as CHARSET. decode runs a two-pass loop whose per-character
 * arithmetic lives in reflectively loaded methods, cached in ReflectionCache.methods under fixed
 * integer keys. It calls decodeName to build one of those method names. initNameTable and initKey
 * fill the static tables these helpers read, so they must run before the first decode call, and
 * the static block orders them that way.
 */
package app.tango.protection;

import android.graphics.Color;
import android.media.AudioTrack;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;
import java.nio.charset.Charset;

public final class Charsets {
    /**
     * Byte table read by decodeName and set by initNameTable; when it is null, decodeName derives
     * its first value differently.
     */
    private static byte[] nameBytes = null;
    private static int nameKey = 0;
    /**
     * Mask mixed into every value from decode's first pass; it stays zero until initKey runs.
     */
    private static long xorKey;
    /**
     * Shared by every decode call; the choice between decode's two masking branches depends on
     * decodeCounter.
     */
    private static int decodeCounter;
    private static int decodeParity;
    private static int initCounter;
    private static int initParity;
    /**
     * Final, so the static block must assign it on every path that completes; if any forName call
     * throws, class initialisation fails with ExceptionInInitializerError.
     */
    public static final Charset CHARSET;

    static {
        // Table and key setup come first because decode reads xorKey and decodeName reads
        // nameBytes.
        initNameTable();
        decodeCounter = 0;
        decodeParity = 1;
        initCounter = 0;
        initParity = 1;
        initKey();
        // Each seed is a constant shifted by a platform call; the sign comparisons used for the
        // float, double and long seeds reduce those calls to -1, 0 or 1, so those seeds stay
        // within one of their constant.
        int seed1 = TextUtils.getOffsetAfter("", 0) + 33413;
        Object[] name1 = new Object[1];
        decode("", seed1, name1);
        // Only the check matters here: forName throws for an illegal or unsupported name, and the
        // returned Charset is discarded, as it is for the next four names.
        Charset.forName(((String) name1[0]).intern());
        int seed2 = 64811 - (ViewConfiguration.getFadingEdgeLength() >> 16);
        Object[] name2 = new Object[1];
        decode("", seed2, name2);
        Charset.forName(((String) name2[0]).intern());
        float minVolume = AudioTrack.getMinVolume();
        int seed3 = 50833 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        Object[] name3 = new Object[1];
        decode("", seed3, name3);
        Charset.forName(((String) name3[0]).intern());
        double decDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        int seed4 = (decDegrees > 0.0 ? 1 : decDegrees == 0.0 ? 0 : -1) + 14821;
        Object[] name4 = new Object[1];
        decode("", seed4, name4);
        Charset.forName(((String) name4[0]).intern());
        int seed5 = TextUtils.indexOf("", "", 0, 0) + 60917;
        Object[] name5 = new Object[1];
        decode("", seed5, name5);
        Charset.forName(((String) name5[0]).intern());
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int seed6 = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 53790;
        Object[] name6 = new Object[1];
        decode("", seed6, name6);
        // Only this sixth result is kept; intern() returns the pooled copy of the name and does
        // not change the lookup.
        CHARSET = Charset.forName(((String) name6[0]).intern());
        int step = initCounter + 65;
        initParity = step % 128;
        if (step % 2 == 0) {
            int trap = 37 / 0;
        }
    }

    // Decodes an obfuscated string; the result is stored in result[0].
    private static void decode(String encoded, int seed, Object[] result) {
        // Two passes run over the input characters. The first hands each character code and the
        // shared DecoderState to a reflective method returning a long, masks it and stores it in
        // values. The second narrows each long to a char. Both passes rely on the reflective
        // advance call to move state.index, because nothing else in the loop changes it. A failure
        // inside any reflective call ends the loop and is rethrown, its cause first.
        try {
            int unusedRemainder = 2 % 2;
            // A null input passes through the cast unchanged, so chars.length below throws
            // NullPointerException; callers must pass a string.
            char[] chars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
            DecoderState state = new DecoderState();
            // The seed reaches the reflective helpers only through this state object, which is
            // passed to every call.
            state.seed = seed;
            int length = chars.length;
            // One masked long per input character, kept between the two passes.
            long[] values = new long[length];
            state.index = 0;
            Throwable failure;
            while (true) {
                // Once the first pass has visited every character, the second pass restarts at
                // index 0 over the same length.
                if (state.index >= chars.length) {
                    char[] decoded = new char[length];
                    state.index = 0;
                    while (true) {
                        if (state.index >= chars.length) {
                            result[0] = new String(decoded);
                            return;
                        }
                        int step = decodeCounter + 109;
                        decodeParity = step % 128;
                        int parity = step % 2;
                        // The cast keeps only the low 16 bits of each long; for example, 0x10041
                        // becomes char 0x41.
                        decoded[state.index] = (char) (int) values[state.index];
                        try {
                            Object[] args = new Object[2];
                            args[1] = state;
                            args[0] = state;
                            // The advance method shares key 1480180012 with both first-pass
                            // branches, so whichever site resolves it first fills the cache for
                            // the others.
                            Object method = ReflectionCache.methods.get(1480180012);
                            if (method == null) {
                                // loadClass gets a char and two ints, each a constant plus a
                                // platform call. getMethod needs a public method taking two
                                // Objects, and invoke(null, ...) then needs it to be static.
                                method = ((Class) ReflectionCache.loadClass((char) (android.os.Process.getThreadPriority(0)
                                        + 20 >> 6), 33 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                                        235 - (ViewConfiguration.getKeyRepeatDelay() >> 16)))
                                        .getMethod("", Object.class, Object.class);
                                ReflectionCache.methods.put(1480180012, method);
                            }
                            // Advances the decoder state.
                            ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            // Storing the throwable and leaving both loops hands it to the
                            // unwrap-and-rethrow step at the end.
                            failure = thrown;
                            break;
                        }
                    }
                    break;
                }
                // The parity of decodeCounter + 23 picks one of two masks; both branches read the
                // same character and advance the state the same way.
                int step = decodeCounter + 23;
                decodeParity = step % 128;
                if (step % 2 == 0) {
                    int index = state.index;
                    char c = chars[state.index];
                    long longValue;
                    try {
                        Object[] args = new Object[3];
                        args[2] = state;
                        args[1] = state;
                        args[0] = (int) c;
                        // The per-character transform is cached under its own key; a cache miss
                        // triggers class loading and a decodeName call for the method name.
                        Object method = ReflectionCache.methods.get(-1650204756);
                        if (method == null) {
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            Class decoderClass = (Class) ReflectionCache.loadClass((char) ((scrollFriction > 0.0F ? 1
                                    : scrollFriction == 0.0F ? 0 : -1) + 37765),
                                    29 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                                    TextUtils.lastIndexOf("", '0', 0) + 1166);
                            // nameStart is -1 and nameSize 0; decodeName writes count*3 + 1 bytes,
                            // so count 0 gives a one-character name.
                            byte nameStart = (byte) -1;
                            byte nameSize = (byte) (nameStart + 1);
                            Object[] name = new Object[1];
                            decodeName(nameStart, nameSize, (byte) nameSize, name);
                            method = decoderClass.getMethod((String) name[0], int.class, Object.class, Object.class);
                            ReflectionCache.methods.put(-1650204756, method);
                        }
                        // Unboxing needs a non-null Long; a null return throws
                        // NullPointerException, which is caught and rethrown like any other
                        // failure.
                        longValue = (Long) ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break;
                    }
                    // Addition binds tighter than XOR, so the mask here is (xorKey + constant),
                    // while the other branch XORs the constant into the key.
                    values[index] = longValue ^ xorKey + -5598926862236922408L;
                    try {
                        Object[] args = new Object[2];
                        args[1] = state;
                        args[0] = state;
                        Object method = ReflectionCache.methods.get(1480180012);
                        if (method == null) {
                            method = ((Class) ReflectionCache.loadClass((char) (ViewConfiguration.getScrollBarFadeDuration()
                                    >> 16), (ViewConfiguration.getWindowTouchSlop() >> 8) + 33,
                                    View.MeasureSpec.getMode(0) + 235)).getMethod("", Object.class, Object.class);
                            ReflectionCache.methods.put(1480180012, method);
                        }
                        ((Method) method).invoke(null, args);
                        // continue skips the trailing break, so the loop ends only when the pass
                        // completes or a call fails.
                        continue;
                    } catch (Throwable thrown) {
                        failure = thrown;
                    }
                } else {
                    int index = state.index;
                    char c = chars[state.index];
                    long longValue;
                    try {
                        Object[] args = new Object[3];
                        args[2] = state;
                        args[1] = state;
                        args[0] = (int) c;
                        Object method = ReflectionCache.methods.get(-1650204756);
                        if (method == null) {
                            Class decoderClass = (Class) ReflectionCache.loadClass((char) ((ViewConfiguration.getFadingEdgeLength()
                                    >> 16) + 37766), 29 - Color.green(0),
                                    (ViewConfiguration.getWindowTouchSlop() >> 8) + 1165);
                            byte nameStart = (byte) -1;
                            byte nameSize = (byte) (nameStart + 1);
                            Object[] name = new Object[1];
                            decodeName(nameStart, nameSize, (byte) nameSize, name);
                            method = decoderClass.getMethod((String) name[0], int.class, Object.class, Object.class);
                            ReflectionCache.methods.put(-1650204756, method);
                        }
                        longValue = (Long) ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break;
                    }
                    values[index] = longValue ^ (xorKey ^ 0xb24c9daee4f9cdd8L);
                    try {
                        Object[] args = new Object[2];
                        args[1] = state;
                        args[0] = state;
                        Object method = ReflectionCache.methods.get(1480180012);
                        if (method == null) {
                            method = ((Class) ReflectionCache.loadClass((char) (ViewConfiguration.getScrollBarSize() >> 8),
                                    33 - KeyEvent.getDeadChar(0, 0), View.MeasureSpec.getSize(0) + 235))
                                    .getMethod("", Object.class, Object.class);
                            ReflectionCache.methods.put(1480180012, method);
                        }
                        ((Method) method).invoke(null, args);
                        continue;
                    } catch (Throwable thrown) {
                        failure = thrown;
                    }
                }
                break;
            }
            // Reflection wraps exceptions thrown by the target method in
            // InvocationTargetException, so the cause is thrown when present; otherwise the
            // throwable itself is thrown.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            // The unchecked generic cast in rethrow lets checked exceptions leave decode, which
            // declares none.
            throw rethrow(thrown);
        }
    }

    static void initKey() {
        // Must run before decode, which reads xorKey in every first-pass step.
        xorKey = -4739548624789555282L;
    }

    // Builds a method name from the name table; the result is stored in result[0].
    private static void decodeName(byte offset, short start, byte count, Object[] result) {
        // Writes count*3 + 1 bytes. The first is the starting value, and each later byte subtracts
        // the next table entry, read from offset + 5 onward. When the table is null, the start
        // value becomes position minus the computed value, but later bytes still index the table,
        // so a null table only works with count 0.
        int last = count * 3;
        byte[] table = nameBytes;
        int position = offset + 4;
        int value = start * 2 + 114;
        byte[] bytes = new byte[last + 1];
        int index;
        if (table == null) {
            index = 0;
            value = position + -value;
        } else {
            index = 0;
        }
        while (true) {
            position++;
            bytes[index] = (byte) value;
            if (index == last) {
                // String(byte[], int hibyte) puts hibyte in the upper 8 bits of each char; with 0,
                // each char is the unsigned value of its byte.
                result[0] = new String(bytes, 0);
                return;
            }
            index++;
            value += -table[position];
        }
    }

    static void initNameTable() {
        // decodeName indexes this array only after its first byte, so calls with count 0 never
        // read it.
        nameBytes = new byte[]{};
        nameKey = 69;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
