package com.welrorel.protection.android;

import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;

import app.tango.internal.CipherBlock;
import app.tango.internal.InputStreams;
import app.tango.internal.MethodRegistry;
import app.tango.internal.TokenEncoder;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

public final class CommandOutputProvider implements com.welrorel.protection.functional.lambdahandleToken5 {
    private static byte[] nameBytes;
    private static int nameSeed;
    private static int decodeCounter;
    private static int decodeStep;
    private static int callCounter;
    private static int callStep;
    private static int[] keySchedule;

    static {
        nameSeed = 0;
        initNameTable();
        decodeCounter = 0;
        decodeStep = 1;
        callCounter = 0;
        callStep = 1;
        keySchedule = new int[]{};
    }

    @Override
    public final Object provide() {
        int zero = 2 % 2;
        int next = callStep + 13;
        callCounter = next % 128;
        int parity = next % 2;
        String token = getToken();
        int after = callStep + 67;
        callCounter = after % 128;
        int afterParity = after % 2;
        return token;
    }

    // Runs the decoded command and turns its output into a token; I/O or interruption yields "".
    private static String getToken() {
        try {
            int zero = 2 % 2;
            int next = callStep + 97;
            callCounter = next % 128;
            int parity = next % 2;
            try {
                Runtime runtime = Runtime.getRuntime();
                int[] encoded = {};
                float maxVolume = AudioTrack.getMaxVolume();
                int length;
                if (parity != 0) {
                    length = 95 >> (maxVolume > 2.0F ? 1 : maxVolume == 2.0F ? 0 : -1);
                } else {
                    length = 17 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
                }
                Object[] out = new Object[1];
                decode(encoded, length, out);
                Process process = runtime.exec(((String) out[0]).intern());
                InputStream inputStream = process.getInputStream();
                String token;
                try {
                    process.waitFor();
                    token = (String) TokenEncoder.getToken(new Object[]{InputStreams.DEFAULT.getToken(inputStream)},
                            207634708, -207634708, (int) System.currentTimeMillis());
                } catch (Throwable failure) {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Throwable closeFailure) {
                            failure.addSuppressed(closeFailure);
                            throw failure;
                        }
                        int step = callStep + 53;
                        callCounter = step % 128;
                        int stepParity = step % 2;
                    }
                    throw failure;
                }
                if (inputStream != null) {
                    int step = callCounter + 53;
                    callStep = step % 128;
                    int stepParity = step % 2;
                    inputStream.close();
                }
                return token;
            } catch (InterruptedException | IOException e) {
                return "";
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    static CommandOutputProvider create() {
        int zero = 2 % 2;
        CommandOutputProvider provider = new CommandOutputProvider();
        int next = callCounter + 17;
        callStep = next % 128;
        if (next % 2 == 0) {
            int trap = 10 / 0;
        }
        return provider;
    }

    private CommandOutputProvider() {
    }

    // Decodes a block-ciphered string of the given length using the key schedule.
    private static void decode(int[] encoded, int length, Object[] out) {
        try {
            int zero = 2 % 2;
            CipherBlock block = new CipherBlock();
            char[] chunk = new char[4];
            char[] chars = new char[encoded.length * 2];
            int[] keys = keySchedule;
            if (keys != null) {
                int next = decodeStep + 15;
                decodeCounter = next % 128;
                int parity = next % 2;
                int count = keys.length;
                int[] mapped = new int[count];
                for (int k = 0; k < count; k++) {
                    int step = decodeStep + 105;
                    decodeCounter = step % 128;
                    int stepParity = step % 2;
                    int key = keys[k];
                    int value;
                    try {
                        Object[] args = {key};
                        Object method = MethodRegistry.cache.get(-1508516446);
                        if (method == null) {
                            long uptimeMillis = SystemClock.uptimeMillis();
                            Class type = (Class) MethodRegistry.loadClass((char) ((uptimeMillis < 0L ? -1
                                    : uptimeMillis == 0L ? 0 : 1) + 11038), 31 - TextUtils.indexOf("", "", 0, 0),
                                    (android.os.Process.myPid() >> 22) + 501);
                            byte base = (byte) 0;
                            byte offset = (byte) base;
                            Object[] name = new Object[1];
                            decodeName(base, offset, (byte) offset, name);
                            method = type.getMethod((String) name[0], int.class);
                            MethodRegistry.cache.put(-1508516446, method);
                        }
                        value = (Integer) ((Method) method).invoke(null, args);
                    } catch (Throwable failure) {
                        Throwable cause = failure.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw failure;
                    }
                    mapped[k] = value;
                }
                keys = mapped;
            }
            int keyCount = keys.length;
            int[] roundKeys = new int[keyCount];
            int[] source = keySchedule;
            if (source != null) {
                int sourceCount = source.length;
                int[] mapped = new int[sourceCount];
                for (int k = 0; k < sourceCount; k++) {
                    int key = source[k];
                    int value;
                    try {
                        Object[] args = {key};
                        Object method = MethodRegistry.cache.get(-1508516446);
                        if (method == null) {
                            char marker = (char) (11039 - TextUtils.indexOf("", ""));
                            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            Class type = (Class) MethodRegistry.loadClass(marker,
                                    (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 31,
                                    -16776715 - Color.rgb(0, 0, 0));
                            byte base = (byte) 0;
                            byte offset = (byte) base;
                            Object[] name = new Object[1];
                            decodeName(base, offset, (byte) offset, name);
                            method = type.getMethod((String) name[0], int.class);
                            MethodRegistry.cache.put(-1508516446, method);
                        }
                        value = (Integer) ((Method) method).invoke(null, args);
                    } catch (Throwable failure) {
                        Throwable cause = failure.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw failure;
                    }
                    mapped[k] = value;
                }
                source = mapped;
            }
            System.arraycopy(source, 0, roundKeys, 0, keyCount);
            block.index = 0;
            while (true) {
                if (block.index < encoded.length) {
                    chunk[0] = (char) (encoded[block.index] >> 16);
                    chunk[1] = (char) encoded[block.index];
                    chunk[2] = (char) (encoded[block.index + 1] >> 16);
                    chunk[3] = (char) encoded[block.index + 1];
                    block.left = (chunk[0] << 16) + chunk[1];
                    block.right = (chunk[2] << 16) + chunk[3];
                    CipherBlock.scrambleKeys(roundKeys);
                    // Sixteen Feistel rounds
                    for (int round = 0; round < 16; round++) {
                        block.left ^= roundKeys[round];
                        int mixed = CipherBlock.round(block.left);
                        int value;
                        try {
                            Object[] args = new Object[4];
                            args[3] = block;
                            args[2] = block;
                            args[1] = mixed;
                            args[0] = block;
                            Object method = MethodRegistry.cache.get(-1983926207);
                            if (method == null) {
                                float maxVolume = AudioTrack.getMaxVolume();
                                Class type = (Class) MethodRegistry.loadClass((char) ((maxVolume > 0.0F ? 1
                                        : maxVolume == 0.0F ? 0 : -1) - 1), 35 - View.resolveSizeAndState(0, 0, 0),
                                        (android.os.Process.myPid() >> 22) + 1576);
                                byte base = (byte) (nameSeed & 1);
                                byte offset = (byte) (base - 1);
                                Object[] name = new Object[1];
                                decodeName(base, offset, (byte) offset, name);
                                method = type.getMethod((String) name[0], Object.class, int.class, Object.class,
                                        Object.class);
                                MethodRegistry.cache.put(-1983926207, method);
                            }
                            value = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable failure) {
                            Throwable cause = failure.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw failure;
                        }
                        block.left = block.right;
                        block.right = value;
                    }
                    int swap = block.left;
                    block.left = block.right;
                    block.right = swap;
                    block.right ^= roundKeys[16];
                    block.left ^= roundKeys[17];
                    int leftResult = block.left;
                    int rightResult = block.right;
                    chunk[0] = (char) (block.left >>> 16);
                    chunk[1] = (char) block.left;
                    chunk[2] = (char) (block.right >>> 16);
                    chunk[3] = (char) block.right;
                    CipherBlock.scrambleKeys(roundKeys);
                    chars[block.index * 2] = chunk[0];
                    chars[block.index * 2 + 1] = chunk[1];
                    chars[block.index * 2 + 2] = chunk[2];
                    chars[block.index * 2 + 3] = chunk[3];
                    try {
                        Object[] args = new Object[2];
                        args[1] = block;
                        args[0] = block;
                        Object method = MethodRegistry.cache.get(-72662747);
                        if (method == null) {
                            char marker = (char) (ViewConfiguration.getEdgeSlop() >> 16);
                            float pointLength = PointF.length(0.0F, 0.0F);
                            Class type = (Class) MethodRegistry.loadClass(marker,
                                    (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 39,
                                    1393 - Color.argb(0, 0, 0, 0));
                            byte base = (byte) (nameSeed & 0xb);
                            byte offset = (byte) (base - 3);
                            Object[] name = new Object[1];
                            decodeName(base, offset, (byte) offset, name);
                            method = type.getMethod((String) name[0], Object.class, Object.class);
                            MethodRegistry.cache.put(-72662747, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable failure) {
                        Throwable cause = failure.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw failure;
                    }
                } else {
                    out[0] = new String(chars, 0, length);
                    return;
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Builds a short method name from the name table.
    private static void decodeName(int base, short offset, byte size, Object[] out) {
        int last = size * 4;
        int position = offset * 4 + 4;
        byte[] table = nameBytes;
        int value = base + 103;
        byte[] bytes = new byte[last + 1];
        int index;
        if (table == null) {
            value = position + -value;
            position++;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            bytes[index] = (byte) value;
            int nextIndex = index + 1;
            if (index == last) {
                out[0] = new String(bytes, 0);
                return;
            }
            value += -table[position];
            position++;
            index = nextIndex;
        }
    }

    static void initNameTable() {
        nameBytes = new byte[]{};
        nameSeed = 135;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
