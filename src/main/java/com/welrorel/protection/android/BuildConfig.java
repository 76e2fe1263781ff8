package com.welrorel.protection.android;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import app.tango.runtime.DecoderState;
import app.tango.runtime.ReflectionCache;

import java.lang.reflect.Method;

public final class BuildConfig {
    public static final String VERSION_NAME;
    private static byte[] byteTable;
    private static int tokenValue;
    private static int cursorA;
    private static int cursorB;
    private static int seedA;
    private static int seedB;

    private static int tableLength;

    static {
        initTables();

        cursorA = 0;
        cursorB = 1;
        seedA = 0;
        seedB = 1;
        BuildConfig.initToken();
        int offset = 176 - View.MeasureSpec.getSize(0);
        int length = 5 - TextUtils.indexOf("", "", 0);
        int rotation = 2 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        Object[] result = new Object[1];
        BuildConfig.decodeString(false, "", offset, length, rotation, result);
        VERSION_NAME = ((String) result[0]).intern();
        int counter = seedA + 93;
        seedB = counter % 128;
        int parity = counter % 2;
    }

    private BuildConfig() {
    }

    // Shifts each char by the offset, transforms it with the token, then optionally rotates and reverses the result.
    private static void decodeString(boolean reverse, String encoded, int offset, int length, int rotation, Object[] result) {
        try {
            int unused = 2 % 2;
            Object source;
            if (encoded != null) {
                int counter = cursorB + 37;
                cursorA = counter % 128;
                if (counter % 2 != 0) {
                    source = encoded.toCharArray();
                    int trap = 24 / 0;
                } else {
                    source = encoded.toCharArray();
                }
            } else {
                source = encoded;
            }
            char[] chars = (char[]) source;
            DecoderState state = new DecoderState();
            char[] decoded = new char[length];
            state.index = 0;
            Throwable failure;
            decode:
            while (true) {
                if (state.index >= length) {
                    if (rotation > 0) {
                        int counter = cursorB + 23;
                        cursorA = counter % 128;
                        int parity = counter % 2;
                        state.rotation = rotation;
                        char[] copy = new char[length];
                        System.arraycopy(decoded, 0, copy, 0, length);
                        System.arraycopy(copy, 0, decoded, length - state.rotation, state.rotation);
                        System.arraycopy(copy, state.rotation, decoded, 0, length - state.rotation);
                    }
                    if (reverse) {
                        int counter = cursorB + 51;
                        cursorA = counter % 128;
                        int parity = counter % 2;
                        char[] reversed = new char[length];
                        state.index = 0;
                        while (state.index < length) {
                            int innerCounter = cursorA + 19;
                            cursorB = innerCounter % 128;
                            int innerParity = innerCounter % 2;
                            reversed[state.index] = decoded[length - state.index - 1];
                            try {
                                Object[] args = new Object[2];
                                args[1] = state;
                                args[0] = state;
                                Object method = ReflectionCache.methodCache.get(-2135767435);
                                if (method == null) {
                                    Class holder = (Class) ReflectionCache.loadClass((char) (TextUtils.getOffsetBefore("",
                                            0) + 50571), TextUtils.getCapsMode("", 0, 0) + 31, 2348 - Color.blue(0));
                                    byte seed = byteTable[1];
                                    Object[] name = new Object[1];
                                    buildString((byte) (seed - 1), (byte) -seed, (byte) seed, name);
                                    method = holder.getMethod((String) name[0], Object.class, Object.class);
                                    ReflectionCache.methodCache.put(-2135767435, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable error) {
                                failure = error;
                                break decode;
                            }
                        }
                        decoded = reversed;
                    }
                    String text = new String(decoded);
                    int counter = cursorB + 5;
                    cursorA = counter % 128;
                    int parity = counter % 2;
                    result[0] = text;
                    return;
                }
                state.current = chars[state.index];
                decoded[state.index] = (char) (offset + state.current);
                int position = state.index;
                char value = decoded[position];
                int token = BuildConfig.tokenValue;
                char charValue;
                try {
                    Object[] args = new Object[2];
                    args[1] = token;
                    args[0] = (int) value;
                    Object method = ReflectionCache.methodCache.get(336255180);
                    if (method == null) {
                        char keyChar = (char) KeyEvent.normalizeMetaState(0);
                        long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                        Class holder = (Class) ReflectionCache.loadClass(keyChar,
                                (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 33,
                                1432 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
                        byte seed = byteTable[1];
                        byte negated = (byte) -seed;
                        Object[] name = new Object[1];
                        buildString((byte) (seed - 1), negated, (byte) (negated + 1), name);
                        method = holder.getMethod((String) name[0], int.class, int.class);
                        ReflectionCache.methodCache.put(336255180, method);
                    }
                    charValue = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable error) {
                    failure = error;
                    break;
                }
                decoded[position] = charValue;
                try {
                    Object[] args = new Object[2];
                    args[1] = state;
                    args[0] = state;
                    Object method = ReflectionCache.methodCache.get(-2135767435);
                    if (method == null) {
                        long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                        Class holder = (Class) ReflectionCache.loadClass((char) ((packedPosition < 0L ? -1
                                : packedPosition == 0L ? 0 : 1) + 50571), KeyEvent.getDeadChar(0, 0) + 31,
                                TextUtils.indexOf("", '0', 0, 0) + 2349);
                        byte seed = byteTable[1];
                        Object[] name = new Object[1];
                        buildString((byte) (seed - 1), (byte) -seed, (byte) seed, name);
                        method = holder.getMethod((String) name[0], Object.class, Object.class);
                        ReflectionCache.methodCache.put(-2135767435, method);
                    }
                    ((Method) method).invoke(null, args);
                    continue;
                } catch (Throwable error) {
                    failure = error;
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

    static void initToken() {
        tokenValue = -1372833380;
    }

    // Builds a method name from the byte table.
    private static void buildString(byte length, short start, byte base, Object[] result) {
        int position = start + 4;
        int value = base * 3 + 98;
        byte[] table = byteTable;
        int last = length * 2;
        byte[] bytes = new byte[last + 1];
        int index;
        if (table == null) {
            value = -value + last;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            position++;
            bytes[index] = (byte) value;
            int next = index + 1;
            if (index == last) {
                result[0] = new String(bytes, 0);
                return;
            }
            value = -table[position] + value;
            index = next;
        }
    }

    static void initTables() {
        byteTable = new byte[]{};
        tableLength = 128;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
