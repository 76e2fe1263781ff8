/*
 * Turns an input into a token. payloadFunction maps the input to a TokenPayload, and the payload's
 * string form is encrypted and authenticated under SECRET_KEY with a fresh random 24-byte nonce.
 * The result is encoded by ByteEncoder and appended after a decoded prefix inside a handleToken.
 * Strings are produced at run time by decodeString, which converts an alphabet table and pairs of
 * characters through methods loaded by reflection and cached in DynamicLoader.methodCache, and by
 * decodeLiteral, which rebuilds names from stringTable. The static counters are stepped modulo 128
 * by most methods, and in some branches their parity chooses the path.
 */
package app.tango.protection;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.security.SecureRandom;

public final class TokenGenerator<T> implements com.welrorel.protection.functional.access000 {
    /**
     * Byte deltas read by decodeLiteral; initStringTable sets it.
     */
    private static byte[] stringTable;
    private static int stringTableShift;
    /**
     * Character table and row width used by decodeString; initAlphabet sets both.
     */
    private static char[] alphabet;
    private static char alphabetWidth;
    /**
     * Static counters shared by every instance and kept in 0..127 by the modulo in each update.
     */
    private static int decodeCounter;
    private static int decodeCounterMod;
    private static int callCounter;
    private static int callCounterMod;
    /**
     * Key for the stream cipher in seal, assigned once in the static initializer.
     */
    private static final byte[] SECRET_KEY;
    /**
     * Maps an input to the payload whose toString text gets encrypted.
     */
    private final com.welrorel.protection.functional.access000<T, TokenPayload> payloadFunction;
    /**
     * Supplies the per-token nonces.
     */
    private final SecureRandom random;

    static {
        // The table and alphabet are set before decodeString runs below, because decodeString
        // reads alphabet and alphabetWidth.
        initStringTable();
        decodeCounter = 0;
        decodeCounterMod = 1;
        callCounter = 0;
        callCounterMod = 1;
        initAlphabet();
        Object[] args = new Object[2];
        args[0] = KeyMaterial.source;
        long threadTime = SystemClock.currentThreadTimeMillis();
        // 42 plus the sign of the thread time: 43 when the time is positive, 42 when it is zero.
        int length = (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 42;
        byte shift = (byte) (97 - TextUtils.indexOf("", "", 0, 0));
        Object[] decoded = new Object[1];
        decodeString("", length, shift, decoded);
        args[1] = ((String) decoded[0]).intern();
        // The key bytes come from the external BuildConfig call, which is given KeyMaterial.source
        // and the decoded, interned string.
        SECRET_KEY = (byte[]) com.welrorel.protection.functional.isSubclassErrorHandlingOn.BuildConfig(args, -431291991,
                431291991, (int) System.currentTimeMillis());
        int next = callCounter + 33;
        callCounterMod = next % 128;
        if (next % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * Returns the new generator typed as a function from T to handleToken<T>; a raw TokenGenerator
     * is built here.
     */
    public static <T> com.welrorel.protection.functional.access000<T, com.welrorel.protection.model.handleToken<T>> create(com.welrorel.protection.functional.access000<T, TokenPayload> payloadFunction) {
        TokenGenerator generator = new TokenGenerator<>(payloadFunction);
        int next = callCounterMod + 49;
        callCounter = next % 128;
        return generator;
    }

    @Override
    public final Object protection(Object input) {
        int next = callCounter + 17;
        callCounterMod = next % 128;
        com.welrorel.protection.model.handleToken<T> token = createToken((T) input);
        int after = callCounterMod + 3;
        callCounter = after % 128;
        return token;
    }

    private TokenGenerator(com.welrorel.protection.functional.access000<T, TokenPayload> payloadFunction) {
        this.random = new SecureRandom();
        this.payloadFunction = payloadFunction;
    }

    /**
     * args[0] carries the generator whose SecureRandom supplies the nonce, and args[1] carries the
     * payload text, which is encoded with TextEncoding.CHARSET before sealing.
     */
    public static Object encryptToken(Object[] args, int marker, int markerNegated, int hash) {
        TokenGenerator generator = (TokenGenerator) args[0];
        String payload = (String) args[1];
        int next = callCounter + 11;
        callCounterMod = next % 128;
        // The nonce is 24 bytes, which is why seal places the tag at offset 24 and the ciphertext
        // at offset 40.
        byte[] nonce = new byte[24];
        generator.random.nextBytes(nonce);
        byte[] token = seal(payload.getBytes(TextEncoding.CHARSET), nonce);
        int after = callCounter + 103;
        callCounterMod = after % 128;
        return token;
    }

    private com.welrorel.protection.model.handleToken<T> createToken(T input) {
        StringBuilder builder = new StringBuilder();
        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        // convertQuartSecToDecDegrees(0) gives 0.0, so the prefix length is 2.
        int prefixLength = (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 2;
        // A tap timeout below 65536 shifts to 0, which makes the shift 86.
        byte prefixShift = (byte) ((ViewConfiguration.getTapTimeout() >> 16) + 86);
        Object[] prefix = new Object[1];
        decodeString("", prefixLength, prefixShift, prefix);
        StringBuilder withPrefix = builder.append(((String) prefix[0]).intern());
        Object[] encodeArgs = new Object[1];
        Object[] encryptArgs = new Object[2];
        com.welrorel.protection.functional.access000<T, TokenPayload> function = payloadFunction;
        encryptArgs[0] = this;
        // The text to encrypt is the toString of the TokenPayload built from the input.
        encryptArgs[1] = function.protection(input).toString();
        encodeArgs[0] = (byte[]) encryptToken(encryptArgs, 902915767, -902915767, System.identityHashCode(this));
        // The sealed bytes are encoded by ByteEncoder, and its string result follows the prefix.
        String value = withPrefix.append((String) ByteEncoder.encode(encodeArgs, 207634708, -207634708,
                (int) System.currentTimeMillis())).toString();
        com.welrorel.protection.model.handleToken<T> token = new com.welrorel.protection.model.handleToken<>(value);
        int next = callCounterMod + 19;
        callCounter = next % 128;
        return token;
    }

    // Output layout: nonce, then the authentication tag, then the ciphertext starting at offset 40.
    private static byte[] seal(byte[] plaintext, byte[] nonce) {
        // A new cipher instance per call, set up from SECRET_KEY and this token's nonce.
        KeyStreamCipher cipher = new NonceStreamCipher();
        cipher.init(new ParametersWithNonce(new SecretKeyParameter(TokenGenerator.SECRET_KEY), nonce));
        byte[] macKey = new byte[32];
        // The first 32 bytes the cipher produces over the fresh array become the MAC key, and the
        // plaintext is processed after them on the same instance.
        cipher.processBytes(macKey, 32, macKey, 0);
        Object[] updateArgs = new Object[4];
        // 24 nonce bytes and 16 tag bytes precede the ciphertext, so a 10-byte plaintext gives a
        // 50-byte output.
        byte[] output = new byte[plaintext.length + 40];
        cipher.processBytes(plaintext, plaintext.length, output, 40);
        MessageAuthenticator authenticator = new MessageAuthenticator();
        updateArgs[0] = authenticator;
        updateArgs[1] = output;
        authenticator.init(new SecretKeyParameter(macKey));
        updateArgs[2] = 40;
        updateArgs[3] = plaintext.length;
        // The MAC input is only the ciphertext region, starting at offset 40 and running for
        // plaintext.length bytes, passed through updateArgs.
        MessageAuthenticator.update(updateArgs, 1397246755, -1397246755, 40);
        // The tag is written at offset 24, straight after the space kept for the nonce.
        authenticator.doFinal(output, nonce.length);
        // The nonce is copied in last, into bytes 0 to 23, which neither the tag nor the
        // ciphertext touch.
        System.arraycopy(nonce, 0, output, 0, nonce.length);
        int next = callCounterMod + 111;
        callCounter = next % 128;
        return output;
    }

    /**
     * Writes the decoded string into result[0]; any failure, including one raised inside a
     * reflective call, is rethrown without being declared.
     */
    private static void decodeString(String encoded, int length, byte shift, Object[] result) {
        try {
            Object source;
            // A null input leaves the source array null.
            if (encoded != null) {
                int next = decodeCounter + 99;
                decodeCounterMod = next % 128;
                if (next % 2 == 0) {
                    encoded.toCharArray();
                    throw null;
                }
                source = encoded.toCharArray();
            } else {
                source = encoded;
            }
            char[] input = (char[]) source;
            DecodeState state = new DecodeState();
            char[] table = alphabet;
            Throwable failure;
            decode: {
                if (table != null) {
                    int tableLength = table.length;
                    char[] decodedTable = new char[tableLength];
                    // Each alphabet character is converted by a reflectively loaded method,
                    // fetched once and then cached under a fixed key, to form the working table.
                    for (int i = 0; i < tableLength; i++) {
                        char c = table[i];
                        char converted;
                        try {
                            Object[] convertArgs = {(int) c};
                            Object method = DynamicLoader.methodCache.get(-845255138);
                            if (method == null) {
                                Class type = (Class) DynamicLoader.loadClass((char) TextUtils.getOffsetBefore("", 0),
                                        29 - ImageFormat.getBitsPerPixel(0), TextUtils.indexOf("", '0', 0) + 1286);
                                byte offset = (byte) -1;
                                byte start = (byte) (offset + 1);
                                Object[] name = new Object[1];
                                decodeLiteral(offset, start, (byte) start, name);
                                method = type.getMethod((String) name[0], int.class);
                                DynamicLoader.methodCache.put(-845255138, method);
                            }
                            converted = (Character) ((Method) method).invoke(null, convertArgs);
                        } catch (Throwable e) {
                            failure = e;
                            // A conversion failure leaves the labelled block, so the code after it
                            // throws the underlying cause.
                            break decode;
                        }
                        decodedTable[i] = converted;
                    }
                    table = decodedTable;
                }
                char encodedWidth = alphabetWidth;
                char width;
                try {
                    Object[] convertArgs = {(int) encodedWidth};
                    Object method = DynamicLoader.methodCache.get(-845255138);
                    if (method == null) {
                        long packedChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        Class type = (Class) DynamicLoader.loadClass((char) (-1
                                - (packedChild < 0L ? -1 : packedChild == 0L ? 0 : 1)),
                                31 - (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1),
                                Color.blue(0) + 1285);
                        byte offset = (byte) -1;
                        byte start = (byte) (offset + 1);
                        Object[] name = new Object[1];
                        decodeLiteral(offset, start, (byte) start, name);
                        method = type.getMethod((String) name[0], int.class);
                        DynamicLoader.methodCache.put(-845255138, method);
                    }
                    // The width is converted by the same cached method as the table characters.
                    width = (Character) ((Method) method).invoke(null, convertArgs);
                } catch (Throwable e) {
                    failure = e;
                    break decode;
                }
                char[] output = new char[length];
                int pairLength;
                if (length % 2 != 0) {
                    int next = decodeCounter + 51;
                    decodeCounterMod = next % 128;
                    if (next % 2 == 0) {
                        pairLength = length + 114;
                        output[pairLength] = (char) (input[pairLength] >> shift);
                    } else {
                        // With an odd length the last character is decoded alone by subtracting
                        // shift: for length 5, pairLength is 4 and output[4] = input[4] - shift.
                        pairLength = length - 1;
                        output[pairLength] = (char) (input[pairLength] - shift);
                    }
                } else {
                    pairLength = length;
                }
                // Characters are decoded in pairs by their row and column in the table.
                if (pairLength > 1) {
                    state.index = 0;
                    while (state.index < pairLength) {
                        state.first = input[state.index];
                        state.second = input[state.index + 1];
                        if (state.first == state.second) {
                            int next = decodeCounter + 49;
                            decodeCounterMod = next % 128;
                            if (next % 2 == 0) {
                                output[state.index] = (char) (state.first % shift);
                                output[state.index << 1] = (char) (state.second >>> shift);
                            } else {
                                // A pair of identical characters is decoded by subtracting shift
                                // from each one.
                                output[state.index] = (char) (state.first - shift);
                                output[state.index + 1] = (char) (state.second - shift);
                            }
                        } else {
                            int lookupColumn;
                            try {
                                Object[] lookupArgs = new Object[13];
                                lookupArgs[12] = state;
                                lookupArgs[11] = (int) width;
                                lookupArgs[10] = state;
                                lookupArgs[9] = state;
                                lookupArgs[8] = (int) width;
                                lookupArgs[7] = state;
                                lookupArgs[6] = state;
                                lookupArgs[5] = (int) width;
                                lookupArgs[4] = state;
                                lookupArgs[3] = state;
                                lookupArgs[2] = (int) width;
                                lookupArgs[1] = state;
                                lookupArgs[0] = state;
                                Object method = DynamicLoader.methodCache.get(1936381109);
                                if (method == null) {
                                    char key = (char) ((byte) KeyEvent.getModifierMetaStateMask() + 64169);
                                    int size = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 36;
                                    double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                    method = ((Class) DynamicLoader.loadClass(key, size,
                                            356 - (degrees > 0.0 ? 1
                                            : degrees == 0.0 ? 0 : -1)))
                                            .getMethod("", Object.class, Object.class, int.class, Object.class,
                                            Object.class, int.class, Object.class, Object.class, int.class,
                                            Object.class, Object.class, int.class, Object.class);
                                    DynamicLoader.methodCache.put(1936381109, method);
                                }
                                // The row and column fields of state are read below without being
                                // assigned in this method, so they come from this reflective
                                // lookup, which receives state and width; its result is compared
                                // with the second column.
                                lookupColumn = (Integer) ((Method) method).invoke(null, lookupArgs);
                            } catch (Throwable e) {
                                failure = e;
                                break decode;
                            }
                            if (lookupColumn == state.secondColumn) {
                                int shiftedIndex;
                                try {
                                    Object[] shiftArgs = new Object[11];
                                    shiftArgs[10] = state;
                                    shiftArgs[9] = (int) width;
                                    shiftArgs[8] = state;
                                    shiftArgs[7] = (int) width;
                                    shiftArgs[6] = (int) width;
                                    shiftArgs[5] = state;
                                    shiftArgs[4] = state;
                                    shiftArgs[3] = (int) width;
                                    shiftArgs[2] = (int) width;
                                    shiftArgs[1] = state;
                                    shiftArgs[0] = state;
                                    Object method = DynamicLoader.methodCache.get(-384608325);
                                    if (method == null) {
                                        char key = (char) (-1 - android.os.Process.getGidForName(""));
                                        int size = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 45;
                                        long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
                                        Class type = (Class) DynamicLoader.loadClass(key, size,
                                                1766 - (packedGroup < 0L ? -1
                                                : packedGroup == 0L ? 0 : 1));
                                        byte offset = (byte) -1;
                                        byte start = (byte) -offset;
                                        Object[] name = new Object[1];
                                        decodeLiteral(offset, start, (byte) (start - 1), name);
                                        method = type.getMethod((String) name[0], Object.class, Object.class, int.class,
                                                int.class, Object.class, Object.class, int.class, int.class,
                                                Object.class, int.class, Object.class);
                                        DynamicLoader.methodCache.put(-384608325, method);
                                    }
                                    shiftedIndex = (Integer) ((Method) method).invoke(null, shiftArgs);
                                } catch (Throwable e) {
                                    failure = e;
                                    break decode;
                                }
                                int secondIndex = state.secondRow * width + state.secondColumn;
                                // Same-column case: the first character comes from the index the
                                // second reflective method returns, and the second keeps its own
                                // cell.
                                output[state.index] = table[shiftedIndex];
                                output[state.index + 1] = table[secondIndex];
                            } else if (state.firstRow == state.secondRow) {
                                // Same-row case: both columns move one to the left with
                                // wraparound, so with width 5 column 0 becomes (0 + 5 - 1) % 5 =
                                // 4.
                                state.firstColumn = (state.firstColumn + width - 1) % width;
                                state.secondColumn = (state.secondColumn + width
                                        - 1) % width;
                                int firstIndex = state.firstRow * width + state.firstColumn;
                                int secondIndex = state.secondRow * width + state.secondColumn;
                                output[state.index] = table[firstIndex];
                                output[state.index + 1] = table[secondIndex];
                            } else {
                                // Otherwise the columns are swapped: with width 5, rows 1 and 3
                                // and columns 2 and 4 give indices 1*5+4 = 9 and 3*5+2 = 17.
                                int firstIndex = state.firstRow * width + state.secondColumn;
                                int secondIndex = state.secondRow * width + state.firstColumn;
                                output[state.index] = table[firstIndex];
                                output[state.index + 1] = table[secondIndex];
                            }
                        }
                        state.index += 2;
                    }
                }
                int next = decodeCounter + 33;
                decodeCounterMod = next % 128;
                // Every character, including a lone odd one, is then XORed with the same fixed
                // mask.
                for (int i = 0; i < length; i++) {
                    output[i] ^= 0x359a;
                }
                result[0] = new String(output);
                return;
            }
            // Method.invoke wraps a thrown exception in InvocationTargetException, so the cause is
            // thrown when there is one.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            // rethrow lets checked Throwables leave without a throws clause.
            throw rethrow(thrown);
        }
    }

    /**
     * The table is set empty and the width to a fixed char; decodeString converts both on every
     * call.
     */
    static void initAlphabet() {
        alphabet = new char[]{};
        alphabetWidth = '\u9718';
    }

    /**
     * Packs this instance and the payload the same way createToken does before calling
     * encryptToken.
     */
    private byte[] encrypt(String payload) {
        return (byte[]) encryptToken(new Object[]{this, payload}, 902915767, -902915767, System.identityHashCode(this));
    }

    /**
     * Builds count*3 + 1 bytes: the first is start*7 + 102, plus offset + 4 when stringTable is
     * null, and each later one adds the next stringTable byte, beginning at index offset + 5. With
     * count 0, no table byte is read.
     */
    private static void decodeLiteral(int offset, byte start, byte count, Object[] result) {
        int last = count * 3;
        int value = start * 7 + 102;
        int position = offset + 4;
        byte[] table = stringTable;
        byte[] bytes = new byte[last + 1];
        int i;
        if (table == null) {
            i = 0;
            value = position + value;
        } else {
            i = 0;
        }
        while (true) {
            bytes[i] = (byte) value;
            int following = i + 1;
            position++;
            if (i == last) {
                // The String(byte[], int) constructor with hibyte 0 turns each byte into a char
                // with a zero high byte.
                result[0] = new String(bytes, 0);
                return;
            }
            byte delta = table[position];
            i = following;
            value = delta + value;
        }
    }

    /**
     * Sets the delta table that decodeLiteral reads.
     */
    static void initStringTable() {
        stringTable = new byte[]{};
        stringTableShift = 6;
    }

    /**
     * The unchecked cast lets the original throwable propagate as it is, and the RuntimeException
     * return type lets callers write throw rethrow(x).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
