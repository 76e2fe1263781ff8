package app.tango.util;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.lang.reflect.Method;

/**
 * Takes a source string and extracts characters and tokens from it.
 * It is used by {@link JsonObject} and
 * {@link JsonArray} to parse JSON source
 * strings.
 */
public final class JsonParser {
    private static byte[] keyBytes;
    private static int keyLength;

    private static int recoveryStateA;
	private static int recoveryStateB;

    private static int guardB;
	private static int guardA;

    private static char[] charTable;
    private static int tableSeed;
    private static boolean useKeyChars;
    private static boolean useKeyBytes;
    private static char[] encodedChars;
    private static long encodedSeed;

    private final Reader reader;

    private boolean eofReached;

    private boolean hasPushedBack;

    private char lastChar;

    private long charCount;

    private long column;

    private long previousColumn;

    private long lineNumber;

    static {
        initTables();
        recoveryStateA = 0;
        recoveryStateB = 1;
        guardB = 0;
        guardA = 1;
        charTable = new char[]{};
        tableSeed = -2054972105;
        useKeyChars = true;
        useKeyBytes = true;
        encodedChars = new char[]{};
        encodedSeed = -3242110571738159012L;
    }

    /**
     * Selects the operation from the three keys: either builds an exception from
     * {@code params[1]} and the position of the parser in {@code params[0]}, or
     * tells whether that parser has consumed all of its input.
     */
    public static Object dispatch(
            Object[] params,
            int symbol,
            int ctx,
            int callStackDepth) {
        int __a = ~symbol;
        int __b = ~ctx;

        int selector =
                (symbol * -317) +
                        (ctx * 319) +
                        (-318 * (~(ctx | (~callStackDepth | symbol)) | ~(__a | __b | callStackDepth))) +
                        (-318 * (~(symbol | callStackDepth) | ~(__b | symbol))) +
                        (318 * (~(__a | callStackDepth) | __b));

        Object result;

        if (selector != 1) {
            JsonParser self = (JsonParser) params[0];
            String msg = (String) params[1];
            int __c = 2 % 2;
            result = new JsonException(msg + self.toString());
            int next = guardB + 57;
            guardA = next % 128;
            int __p = next % 2;
        } else {
            result = isEofPending(params);
        }

        return result;
    }

    private JsonParser(Reader reader) {
        this.reader = !reader.markSupported()
                ? new BufferedReader(reader) : reader;
        this.eofReached = this.hasPushedBack = false;
        this.lastChar = 0;
        this.charCount = 0;
        this.column = 1;
        this.previousColumn = 0;
        this.lineNumber = 1;
    }

    /**
     * Decodes {@code length} characters of {@link #encodedChars} into a string
     * and stores it in {@code result[0]}.
     */
    private static void decodeChars(char key, int length, int offset, Object[] result) {
        try {
            int __c = 2 % 2;
            DecodeCursor cursor = new DecodeCursor();
            long[] values = new long[length];
            cursor.position = 0;
            int next = recoveryStateA + 123;
            recoveryStateB = next % 128;
            int __p = next % 2;
            Throwable failure;
            decode:
            while (true) {
                if (cursor.position >= length) {
                    char[] output = new char[length];
                    cursor.position = 0;
                    while (cursor.position < length) {
                        output[cursor.position] = (char) (int) values[cursor.position];
                        try {
                            Object[] args = new Object[2];
                            args[1] = cursor;
                            args[0] = cursor;
                            Object method = ReflectionCache.methods.get(-1715361843);
                            if (method == null) {
                                char ownerKey = (char) Color.alpha(0);
                                long cpuTime = android.os.Process.getElapsedCpuTime();
                                long uptime = SystemClock.uptimeMillis();
                                Class owner = (Class) ReflectionCache.loadClass(ownerKey,
                                        (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) + 32,
                                        (uptime < 0L ? -1 : uptime == 0L ? 0 : 1) + 1431);
                                byte base = (byte) 0;
                                byte shift = (byte) (base + 2);
                                Object[] name = new Object[1];
                                decodeBytes(base, shift, (byte) (shift - 3), name);
                                method = owner.getMethod((String) name[0], Object.class, Object.class);
                                ReflectionCache.methods.put(-1715361843, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable t) {
                            failure = t;
                            break decode;
                        }
                        int step = recoveryStateB + 37;
                        recoveryStateA = step % 128;
                        int __q = step % 2;
                    }
                    result[0] = new String(output);
                    return;
                }
                int step = recoveryStateA + 93;
                recoveryStateB = step % 128;
                if (step % 2 == 0) {
                    int index = cursor.position;
                    char encoded = encodedChars[cursor.position * offset];
                    Long code;
                    try {
                        Object[] args = {(int) encoded};
                        Object method = ReflectionCache.methods.get(1510942130);
                        if (method == null) {
                            Class owner = (Class) ReflectionCache.loadClass((char) (54222
                                    - (android.os.Process.myPid() >> 22)), Color.blue(0) + 37,
                                    2227 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
                            byte base = (byte) 0;
                            byte shift = (byte) base;
                            Object[] name = new Object[1];
                            decodeBytes(base, shift, (byte) (shift - 1), name);
                            method = owner.getMethod((String) name[0], int.class);
                            ReflectionCache.methods.put(1510942130, method);
                        }
                        code = (Long) ((Method) method).invoke(null, args);
                        code.longValue();
                    } catch (Throwable t) {
                        failure = t;
                        break decode;
                    }
                    long position = cursor.position;
                    long seed = JsonParser.encodedSeed;
                    long decoded;
                    try {
                        Object[] args = new Object[4];
                        args[3] = (int) key;
                        args[2] = seed;
                        args[1] = position;
                        args[0] = code;
                        Object method = ReflectionCache.methods.get(1711515198);
                        if (method == null) {
                            method = ((Class) ReflectionCache.loadClass((char) (162
                                    - (ViewConfiguration.getPressedStateDuration() >> 16)),
                                    TextUtils.indexOf("", "", 0, 0) + 35, ImageFormat.getBitsPerPixel(0) + 98))
                                    .getMethod("", long.class, long.class, long.class, int.class);
                            ReflectionCache.methods.put(1711515198, method);
                        }
                        decoded = (Long) ((Method) method).invoke(null, args);
                    } catch (Throwable t) {
                        failure = t;
                        break decode;
                    }
                    values[index] = decoded;
                    try {
                        Object[] args = new Object[2];
                        args[1] = cursor;
                        args[0] = cursor;
                        Object method = ReflectionCache.methods.get(-1715361843);
                        if (method == null) {
                            long uptime = SystemClock.uptimeMillis();
                            Class owner = (Class) ReflectionCache.loadClass((char) (1
                                    - (uptime < 0L ? -1 : uptime == 0L ? 0 : 1)),
                                    33 - TextUtils.getCapsMode("", 0, 0), Color.blue(0) + 1432);
                            byte base = (byte) 0;
                            byte shift = (byte) (base + 2);
                            Object[] name = new Object[1];
                            decodeBytes(base, shift, (byte) (shift - 3), name);
                            method = owner.getMethod((String) name[0], Object.class, Object.class);
                            ReflectionCache.methods.put(-1715361843, method);
                        }
                        ((Method) method).invoke(null, args);
                        continue;
                    } catch (Throwable t) {
                        failure = t;
                    }
                } else {
                    int index = cursor.position;
                    char encoded = encodedChars[offset + cursor.position];
                    Long code;
                    try {
                        Object[] args = {(int) encoded};
                        Object method = ReflectionCache.methods.get(1510942130);
                        if (method == null) {
                            long cpuTime = android.os.Process.getElapsedCpuTime();
                            Class owner = (Class) ReflectionCache.loadClass((char) ((cpuTime < 0L ? -1
                                    : cpuTime == 0L ? 0 : 1) + 54221),
                                    37 - (ViewConfiguration.getPressedStateDuration() >> 16),
                                    Gravity.getAbsoluteGravity(0, 0) + 2227);
                            byte base = (byte) 0;
                            byte shift = (byte) base;
                            Object[] name = new Object[1];
                            decodeBytes(base, shift, (byte) (shift - 1), name);
                            method = owner.getMethod((String) name[0], int.class);
                            ReflectionCache.methods.put(1510942130, method);
                        }
                        code = (Long) ((Method) method).invoke(null, args);
                        code.longValue();
                    } catch (Throwable t) {
                        failure = t;
                        break decode;
                    }
                    long position = cursor.position;
                    long seed = JsonParser.encodedSeed;
                    long decoded;
                    try {
                        Object[] args = new Object[4];
                        args[3] = (int) key;
                        args[2] = seed;
                        args[1] = position;
                        args[0] = code;
                        Object method = ReflectionCache.methods.get(1711515198);
                        if (method == null) {
                            long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                            method = ((Class) ReflectionCache.loadClass((char) ((packedPosition < 0L ? -1
                                    : packedPosition == 0L ? 0 : 1) + 162), 35 - Color.argb(0, 0, 0, 0),
                                    97 - Color.argb(0, 0, 0, 0)))
                                    .getMethod("", long.class, long.class, long.class, int.class);
                            ReflectionCache.methods.put(1711515198, method);
                        }
                        decoded = (Long) ((Method) method).invoke(null, args);
                    } catch (Throwable t) {
                        failure = t;
                        break decode;
                    }
                    values[index] = decoded;
                    try {
                        Object[] args = new Object[2];
                        args[1] = cursor;
                        args[0] = cursor;
                        Object method = ReflectionCache.methods.get(-1715361843);
                        if (method == null) {
                            long cpuTime = android.os.Process.getElapsedCpuTime();
                            Class owner = (Class) ReflectionCache.loadClass((char) (1
                                    - (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1)),
                                    (ViewConfiguration.getKeyRepeatDelay() >> 16) + 33,
                                    View.resolveSizeAndState(0, 0, 0) + 1432);
                            byte base = (byte) 0;
                            byte shift = (byte) (base + 2);
                            Object[] name = new Object[1];
                            decodeBytes(base, shift, (byte) (shift - 3), name);
                            method = owner.getMethod((String) name[0], Object.class, Object.class);
                            ReflectionCache.methods.put(-1715361843, method);
                        }
                        ((Method) method).invoke(null, args);
                        continue;
                    } catch (Throwable t) {
                        failure = t;
                    }
                }
                break;
            }
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public JsonParser(String input) {
        this(new StringReader(input));
    }

    /**
     * Steps back one character so that the next read returns it again.
     *
     * @throws JsonException if a character was already pushed back or nothing has been read yet
     */
    public final void unread() throws JsonException {
        int __d = 2 % 2;
        int next = guardB + 39;
        guardA = next % 128;
        pushBack:
        {
            if (next % 2 == 0) {
                boolean pushedBack = this.hasPushedBack;
                int __z = 13 / 0;
                if (pushedBack) {
                    break pushBack;
                }
            } else if (this.hasPushedBack) {
                break pushBack;
            }
            if (this.charCount > 0L) {
                rewind();
                this.hasPushedBack = true;
                this.eofReached = false;
                int step = guardB + 105;
                guardA = step % 128;
                int __p = step % 2;
                return;
            }
        }
        int length = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 127;
        Object[] message = new Object[1];
        decodeText("",
                null, null, length, message);
        String text = ((String) message[0]).intern();
        throw new JsonException(text);
    }

    private void rewind() {
        int i = 2 % 2;

        --this.charCount;
        char c = this.lastChar;

        if (c != '\r' && c != '\n') {
            long current = this.column;
            if (current > 0L) {
                int next = guardA + 65;
                guardB = next % 128;
                this.column = next % 2 == 0 ? current - 1L : current;
            }
            int step = guardB + 31;
            guardA = step % 128;
            if (step % 2 == 0) {
                throw null;
            }
            return;
        }
        --this.lineNumber;
        this.column = this.previousColumn;
        int next = guardA + 93;
        guardB = next % 128;
        int __p = next % 2;
    }

    /**
     * Decodes a string from the byte, char or int source, depending on the
     * static flags, and stores it in {@code result[0]}.
     */
    private static void decodeText(String encoded, String charSource, int[] arr, int xor, Object[] result) {
        try {
            int __c = 2 % 2;
            char[] chars = charSource != null ? charSource.toCharArray() : null;

            byte[] keyBytes = null;

            if (encoded != null) {
                int next = recoveryStateB + 113;
                recoveryStateA = next % 128;
                if (next % 2 != 0) {
                    encoded.getBytes("");
                    ((Object) null).hashCode();
                    throw null;
                }
                keyBytes = encoded.getBytes("");
            }

            DecodeState cursor = new DecodeState();

            char[] tempChars = JsonParser.charTable;

            Throwable failure;
            decode:
            {
                if (tempChars != null) {
                    int next = recoveryStateB + 65;
                    recoveryStateA = next % 128;
                    int length;
                    char[] mapped;
                    int charIndex;
                    if (next % 2 != 0) {
                        length = tempChars.length;
                        mapped = new char[length];
                        charIndex = 1;
                    } else {
                        length = tempChars.length;
                        mapped = new char[length];
                        charIndex = 0;
                    }
                    for (; charIndex < length; charIndex++) {
                        int step = recoveryStateB + 63;
                        recoveryStateA = step % 128;
                        int __p = step % 2;
                        char c = tempChars[charIndex];
                        char charValue;
                        try {
                            Object[] args = {(int) c};
                            Object method = ReflectionCache.methods.get(-1607102032);
                            if (method == null) {
                                char ownerKey = (char) (ViewConfiguration.getEdgeSlop() >> 16);
                                long realtime = SystemClock.elapsedRealtime();
                                long realtime1 = SystemClock.elapsedRealtime();
                                Class owner = (Class) ReflectionCache.loadClass(ownerKey,
                                        44 - (realtime < 0L ? -1 : realtime == 0L ? 0 : 1),
                                        1027 - (realtime1 < 0L ? -1 : realtime1 == 0L ? 0 : 1));
                                byte base = (byte) 0;
                                Object[] name = new Object[1];
                                decodeBytes(base, (byte) (base | 0x18), (byte) -1, name);
                                method = owner.getMethod((String) name[0], int.class);
                                ReflectionCache.methods.put(-1607102032, method);
                            }
                            charValue = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable t) {
                            failure = t;
                            break decode;
                        }
                        mapped[charIndex] = charValue;
                    }
                    tempChars = mapped;
                }

                int tempSeed = JsonParser.tableSeed;
                int seed;
                try {
                    Object[] args = {tempSeed};
                    Object method = ReflectionCache.methods.get(731755595);
                    if (method == null) {
                        Class owner = (Class) ReflectionCache.loadClass((char) (ViewConfiguration.getMinimumFlingVelocity()
                                >> 16), 30 - TextUtils.indexOf("", '0'), 610 - (android.os.Process.myTid() >> 22));
                        byte base = (byte) 0;
                        Object[] name = new Object[1];
                        decodeBytes(base, (byte) (base | 0x16), (byte) -1, name);
                        method = owner.getMethod((String) name[0], int.class);
                        ReflectionCache.methods.put(731755595, method);
                    }
                    seed = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable t) {
                    failure = t;
                    break decode;
                }

                if (!JsonParser.useKeyBytes) {
                    if (!JsonParser.useKeyChars) {
                        cursor.length = arr.length;
                        char[] output = new char[cursor.length];
                        cursor.position = 0;

                        while (cursor.position < cursor.length) {
                            output[cursor.position] = (char) (tempChars[arr[cursor.length - 1 - cursor.position] - xor] - seed);
                            cursor.position++;
                        }

                        result[0] = new String(output);
                        return;
                    }

                    cursor.length = chars.length;
                    char[] output = new char[cursor.length];
                    cursor.position = 0;
                    int next = recoveryStateA + 5;
                    recoveryStateB = next % 128;
                    int __p = next % 2;

                    while (cursor.position < cursor.length) {
                        output[cursor.position] = (char) (tempChars[chars[cursor.length - 1 - cursor.position] - xor] - seed);
                        try {
                            Object[] args = new Object[2];
                            args[1] = cursor;
                            args[0] = cursor;
                            Object method = ReflectionCache.methods.get(-1105986339);
                            if (method == null) {
                                Class owner = (Class) ReflectionCache.loadClass((char) (android.os.Process.getGidForName("")
                                        + 1), (ViewConfiguration.getJumpTapTimeout() >> 16) + 34,
                                        (ViewConfiguration.getPressedStateDuration() >> 16) + 1465);
                                byte base = (byte) 0;
                                Object[] name = new Object[1];
                                decodeBytes(base, (byte) (base | 0x17), (byte) -1, name);
                                method = owner.getMethod((String) name[0], Object.class, Object.class);
                                ReflectionCache.methods.put(-1105986339, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable t) {
                            failure = t;
                            break decode;
                        }
                    }

                    result[0] = new String(output);
                    return;
                }

                cursor.length = keyBytes.length;

                char[] output = new char[cursor.length];

                cursor.position = 0;

                while (true) {
                    if (cursor.position >= cursor.length) {
                        result[0] = new String(output);
                        return;
                    }
                    output[cursor.position] = (char) (tempChars[keyBytes[cursor.length - 1 - cursor.position] + xor] - seed);
                    try {
                        Object[] args = new Object[2];
                        args[1] = cursor;
                        args[0] = cursor;
                        Object method = ReflectionCache.methods.get(-1105986339);
                        if (method == null) {
                            char ownerKey = (char) (android.os.Process.getGidForName("") + 1);
                            int nameLength = MotionEvent.axisFromString("") + 35;
                            float complexValue = TypedValue.complexToFloat(0);
                            Class owner = (Class) ReflectionCache.loadClass(ownerKey, nameLength,
                                    (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1) + 1465);
                            byte base = (byte) 0;
                            Object[] name = new Object[1];
                            decodeBytes(base, (byte) (base | 0x17), (byte) -1, name);
                            method = owner.getMethod((String) name[0], Object.class, Object.class);
                            ReflectionCache.methods.put(-1105986339, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable t) {
                        failure = t;
                        break decode;
                    }
                }
            }
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Tells whether the parser in {@code objs[0]} has reached the end of its input
     * with no character pushed back.
     */
    private static Object isEofPending(Object[] objs) {
        JsonParser parser = (JsonParser) objs[0];
        int __c = 2 % 2;
        int current = JsonParser.guardA;
        int next = current + 23;
        guardB = next % 128;
        if (next % 2 != 0) {
            boolean eof = parser.eofReached;
            ((Object) null).hashCode();
            throw null;
        }
        if (!parser.eofReached || parser.hasPushedBack) {
            return false;
        }
        current += 115;
        guardB = current % 128;
        int __p = current % 2;
        return true;
    }

    /**
     * Reads the next single character.
     *
     * @return the next single character from the stream or '\0' if EOF was reached
     * @throws JsonException if a low level I/O error occurs
     */
    private char readChar() throws JsonException {

        int c = 2 % 2;
        int next = guardB + 25;
        guardA = next % 128;
        int __p = next % 2;

        int read;
        if (this.hasPushedBack) {
            this.hasPushedBack = false;
            read = this.lastChar;
        } else {
            try {
                read = this.reader.read();
            } catch (IOException e) {
                throw new JsonException(e);
            }
        }

        if (read <= 0) { // EOF
            int step = guardB + 23;
            guardA = step % 128;
            if (step % 2 == 0) {
                this.eofReached = false;
                return '\u0001';
            }
            this.eofReached = true;
            return '\0';
        }
        this.trackPosition(read);
        return this.lastChar = (char) read;
    }

    /**
     * Keeps track of the current line and column
     *
     * @param read the just read character
     */
    private void trackPosition(int read) {
        int bufferLength = 2 % 2;
        int next = guardA + 117;
        int state = next % 128;
        guardB = state;
        int __p = next % 2;

        if (read > 0) {
            this.charCount += 1;

            switch (read) {
                case '\r':
                    state += 71;
                    guardA = state % 128;
                    if (state % 2 == 0) {
                        this.lineNumber = 0;
                        this.previousColumn = this.column;
                        this.column = 1;
                    } else {
                        this.lineNumber++;
                        this.previousColumn = this.column;
                        this.column = 0;
                    }
                    break;

                case '\n':
                    if (this.lastChar != '\r') {
                        ++this.lineNumber;
                        this.previousColumn = this.column;
                    }
                    this.column = 0;
                    break;

                default:
                    this.column += 1;
                    state += 119;
                    guardA = state % 128;
                    int __q = state % 2;
            }
        }

    }

    /**
     * Reads the next four characters from the stream as an hex number and returns its string representation.
     *
     * @return the string representation of the four hex values
     * @throws JsonException if a low level I/O error occurs or the input ends early
     */
    private String readHex4() throws JsonException {
        int contentLength = 2 % 2;
        char[] buffer = new char[4];
        int next = guardA + 75;
        guardB = next % 128;
        int __p = next % 2;

        for (int i = 0; i < 4; i++) {
            int step = guardA + 53;
            guardB = step % 128;
            if (step % 2 != 0) {
                buffer[i] = readChar();
                ((Boolean) dispatch(new Object[]{this}, 1468569213, -1468569212, System.identityHashCode(this)))
                        .booleanValue();
                throw null;
            }
            buffer[i] = readChar();
            if ((Boolean) dispatch(new Object[]{this}, 1468569213, -1468569212, System.identityHashCode(this))) {
                int check = guardA + 11;
                guardB = check % 128;
                if (check % 2 != 0) {
                    long nanos = SystemClock.elapsedRealtimeNanos();
                    int length = (nanos < 1L ? -1 : nanos == 1L ? 0 : 1) * 39;
                    Object[] args = new Object[2];
                    args[0] = this;
                    Object[] message = new Object[1];
                    decodeText("",
                            null, null, length, message);
                    args[1] = ((String) message[0]).intern();
                    throw (JsonException) dispatch(args, 29819377, -29819377, System.identityHashCode(this));
                }
                long nanos = SystemClock.elapsedRealtimeNanos();
                int length = (nanos < 0L ? -1 : nanos == 0L ? 0 : 1) + 126;
                Object[] args = new Object[2];
                args[0] = this;
                Object[] message = new Object[1];
                decodeText("",
                        null, null, length, message);
                args[1] = ((String) message[0]).intern();
                throw (JsonException) dispatch(args, 29819377, -29819377, System.identityHashCode(this));
            }
        }
        return new String(buffer);
    }

    /**
     * Returns the next character from the reader, skipping whitespace.
     *
     * @return the next character
     * @throws JsonException if a low level I/O error occurs
     */
    public final char nextNonWhitespace() throws JsonException {

        int __idx = 2 % 2;

        char next;
        int step;
        do {
            next = readChar();
            if (next == '\0') {
                break;
            }
            step = guardA + 1;
            guardB = step % 128;
        } while (step % 2 != 0 ? next <= 'W' : next <= ' ');
        int check = guardA + 83;
        guardB = check % 128;
        if (check % 2 != 0) {
            throw null;
        }
        return next;
    }

    /**
     * Reads a quoted string up to the closing quote, resolving escape sequences.
     *
     * @param quote the quote character that ends the string
     * @return the unescaped string
     * @throws JsonException if the string is unterminated or has a bad escape
     */
    private String readString(char quote) throws JsonException {
        int __pos = 2 % 2;

        StringBuilder string = new StringBuilder();
        int next = guardB + 11;
        guardA = next % 128;
        while (true) {
            int __p = next % 2;

            char c = readChar();
            switch (c) {
                case 0:
                case '\n':
                case '\r': {
                    char key = (char) (android.os.Process.myTid() >> 22);
                    int length = TextUtils.indexOf("", '0', 0) + 20;
                    int offset = ViewConfiguration.getTouchSlop() >> 8;
                    Object[] args = new Object[2];
                    args[0] = this;
                    Object[] message = new Object[1];
                    decodeChars(key, length, offset, message);
                    args[1] = ((String) message[0]).intern();
                    throw (JsonException) dispatch(args, 29819377, -29819377, System.identityHashCode(this));
                }

                case '\\':
                    c = readChar();
                    switch (c) {
                        case 'b':
                            string.append('\b');
                            break;

                        case 't':
                            string.append('\t');
                            next = guardA + 83;
                            guardB = next % 128;
                            break;

                        case 'n':
                            string.append('\n');
                            break;

                        case 'f':
                            string.append('\f');
                            break;

                        case 'r':
                            string.append('\r');
                            break;

                        case 'u':
                            try {
                                string.append((char) Integer.parseInt(this.readHex4(), 16));
                            } catch (NumberFormatException e) {
                                int length = TextUtils.lastIndexOf("", '0') + 128;
                                Object[] message = new Object[1];
                                decodeText("",
                                        null, null, length, message);
                                throw error(((String) message[0]).intern(), e);
                            }
                            break;

                        case '"':
                        case '\'':
                        case '/':
                        case '\\':
                            string.append(c);
                            break;

                        default: {
                            long realtime = SystemClock.elapsedRealtime();
                            int length = 128 - (realtime < 0L ? -1 : realtime == 0L ? 0 : 1);
                            Object[] args = new Object[2];
                            args[0] = this;
                            Object[] message = new Object[1];
                            decodeText("",
                                    null, null, length, message);
                            args[1] = ((String) message[0]).intern();
                            throw (JsonException) dispatch(args, 29819377, -29819377,
                                    System.identityHashCode(this));
                        }
                    }
                    break;

                default:
                    if (c == quote) {
                        int step = guardB + 63;
                        guardA = step % 128;
                        int __q = step % 2;
                        return string.toString();
                    }
                    string.append(c);
                    break;
            }
        }
    }

    /**
     * Returns the next available value.
     *
     * @return the next value
     * @throws JsonException if the input can not be parsed
     */
    public final Object nextValue() throws JsonException {
        int __idx = 2 % 2;

        char c = this.nextNonWhitespace();
        StringBuilder sb;

        switch (c) {
            case '[':
                this.unread();
                return new JsonArray(this);
            case '{':
                this.unread();
                return new JsonObject(this);
            case '"':
            case '\'':
                return readString(c);
            default:
                break;
        }

        sb = new StringBuilder();
        int next = guardB + 121;
        guardA = next % 128;
        int __p = next % 2;

        for (; c >= ' '; c = readChar()) {
            char key = (char) (-1 - ExpandableListView.getPackedPositionChild(0L));
            int length = 12 - (android.os.Process.myTid() >> 22);
            int offset = TextUtils.getTrimmedLength("") + 19;
            Object[] delimiters = new Object[1];
            decodeChars(key, length, offset, delimiters);

            if (((String) delimiters[0]).intern().indexOf(c) >= 0) {
                break;
            }

            int step = guardB + 81;
            guardA = step % 128;
            if (step % 2 == 0) {
                sb.append(c);
                readChar();
                throw null;
            }
            sb.append(c);
        }

        if (!this.eofReached) {
            int step = guardA + 31;
            guardB = step % 128;
            int __q = step % 2;
            this.unread();
        }

        String result = sb.toString().trim();

        if (!"".equals(result)) {
            return JsonObject.dispatch(new Object[]{result}, -640266243, 640266247,
                    (int) System.currentTimeMillis());
        }

        char key = (char) (56898 - KeyEvent.getDeadChar(0, 0));
        int length = Drawable.resolveOpacity(0, 0) + 13;
        long threadTime = SystemClock.currentThreadTimeMillis();
        int offset = (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 30;
        Object[] args = new Object[2];
        args[0] = this;
        Object[] message = new Object[1];
        decodeChars(key, length, offset, message);
        args[1] = ((String) message[0]).intern();
        throw (JsonException) dispatch(args, 29819377, -29819377, System.identityHashCode(this));
    }

    /**
     * Creates an exception with the given message followed by the current position.
     *
     * @param error The error message
     * @param cause The nested exception
     * @return The exception
     */
    private JsonException error(String error, Throwable cause) {
        int __c = 2 % 2;
        JsonException ex = new JsonException(error + this.toString(), cause);
        int next = guardB + 125;
        guardA = next % 128;
        int __p = next % 2;
        return ex;
    }

    /**
     * Describes the current position in the input.
     *
     * @return a representation of this object
     * @see java.lang.Object#toString()
     */
    @Override
    public final String toString() {
        int bufferSize = 2 % 2;

        StringBuilder builder = new StringBuilder();
        char key = (char) (31891 - KeyEvent.keyCodeFromString(""));
        int length = 4 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        int offset = (android.os.Process.myTid() >> 22) + 44;
        Object[] label = new Object[1];
        decodeChars(key, length, offset, label);
        builder.append(((String) label[0]).intern()).append(this.charCount);

        int columnLength = Color.red(0) + 127;
        Object[] columnLabel = new Object[1];
        decodeText("", null, null, columnLength, columnLabel);
        builder.append(((String) columnLabel[0]).intern()).append(this.column);

        char lineKey = (char) KeyEvent.keyCodeFromString("");
        long keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        int lineLength = 7 - (keyTimeout < 0L ? -1 : keyTimeout == 0L ? 0 : 1);
        int lineOffset = (ViewConfiguration.getLongPressTimeout() >> 16) + 48;
        Object[] lineLabel = new Object[1];
        decodeChars(lineKey, lineLength, lineOffset, lineLabel);
        builder.append(((String) lineLabel[0]).intern()).append(this.lineNumber);

        char endKey = (char) TextUtils.getOffsetAfter("", 0);
        int endLength = 1 - (ViewConfiguration.getWindowTouchSlop() >> 8);
        int endOffset = 54 - (ViewConfiguration.getFadingEdgeLength() >> 16);
        Object[] endLabel = new Object[1];
        decodeChars(endKey, endLength, endOffset, endLabel);
        String text = builder.append(((String) endLabel[0]).intern()).toString();

        int next = guardA + 125;
        guardB = next % 128;
        int __p = next % 2;
        return text;
    }

    /**
     * Creates an exception with the given message followed by the current position.
     *
     * @param message The error message
     * @return The exception
     */
    public final JsonException createError(String message) {
        return (JsonException) dispatch(new Object[]{this, message}, 29819377, -29819377,
                System.identityHashCode(this));
    }

    /**
     * Indicates if all input has been consumed.
     *
     * @return True if the end was reached and no character is pushed back
     */
    private boolean atEndOfInput() {
        return (Boolean) dispatch(new Object[]{this}, 1468569213, -1468569212, System.identityHashCode(this));
    }

    /**
     * Decodes a string from {@link #keyBytes} and stores it in {@code result[0]}.
     */
    private static void decodeBytes(byte key, byte xor, int len, Object[] result) {
        int base = key * 3;
        int ret = xor + 97;
        int i = len + 4;
        byte[] kc = JsonParser.keyBytes;
        byte[] buf = new byte[base + 1];
        int p = 0;

        if (kc == null) {
            ret = base -i;
            p = 0;
        }

        while (true) {
            buf[p] = (byte)ret;

            ++i;

            if (p == base) {
                break;
            }

            byte operator = kc[i];

            ++p;

            ret += -operator;
        }

        result[0] = new String(buf, 0);
    }

    static void initTables() {
        keyBytes = new byte[]{};
        keyLength = 155;
    }

    /**
     * Throws any throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
