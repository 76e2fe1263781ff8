/*
 * Builds `handleToken` keys from a `TokenSource`. `createToken` joins a prefix from `decodeString`
 * with the source value, where the value's UTF-8 bytes go through `TextCodec`'s decode path.
 * `decodeString` gets a char array from `CharCursor.prepare` and treats its first four chars as a
 * header. Every later char is XORed with a header char and mapped by a reflectively loaded method,
 * and the returned string leaves out the header. `decodeBytes` builds the method name for that
 * lookup, and the static initializer sets `seed` before any decode.
 */
package app.tango.protection;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

public final class TokenKeys {
    private static byte[] data = null;
    private static int dataOffset;
    private static int stateA;
    private static int stateB;
    private static int nextState;
    private static int currentState;
    private static long seed;

    // The token key is a decoded prefix followed by the decoded value of the source.
    public static com.welrorel.protection.model.handleToken<TokenSource> createToken(TokenSource source) {
        int i = 2 % 2;
        StringBuilder sb = new StringBuilder();
        Object[] objArr = new Object[1];
        decodeString("", 1 - (android.os.Process.myTid() >> 22), objArr);
        // The keys 207634708 and -207634708 sum to 0, which makes `TextCodec.dispatch` take its
        // decode path, as `TextCodec.decode` does. A null `source.value` throws here.
        com.welrorel.protection.model.handleToken<TokenSource> token = new com.welrorel.protection.model.handleToken<>(sb.append(((String) objArr[0]).intern()).append((String) TextCodec.dispatch(new Object[]{source.value.getBytes(StandardCharsets.UTF_8)}, 207634708, -207634708, (int) System.currentTimeMillis())).toString());
        int i2 = currentState + 121;
        nextState = i2 % 128;
        if (i2 % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return token;
    }

    // Decodes an obfuscated string into objArr[0], using methods of a dynamically loaded class.
    private static void decodeString(String str, int i, Object[] objArr) {
        try {
            int i2 = 2 % 2;
            char[] charArray = str != null ? str.toCharArray() : null;
            CharCursor cursor = new CharCursor();
            // `prepare` receives the seed mixed with a fixed mask, the input chars and `i`. The
            // decode treats the returned array's first four chars as a header.
            char[] chars = CharCursor.prepare(seed ^ 0x41e24783d4028341L, charArray, i);
            cursor.index = 4;
            while (cursor.index < chars.length) {
                int i5 = stateA + 53;
                stateB = i5 % 128;
                int i6 = i5 % 2;
                // `position` is the 0-based output index. For example, index 6 gives position 2.
                cursor.position = cursor.index - 4;
                int i7 = cursor.index;
                // For index 4 and up, `index % 4` always selects a header char. The loop writes
                // only from index 4 on, so the header stays unchanged and the XOR key repeats
                // every four chars.
                long j = chars[cursor.index] ^ chars[cursor.index % 4];
                long j2 = cursor.position;
                long j3 = seed;
                try {
                    Method method = (Method) DynamicClasses.methodCache.get(1437177620);
                    if (method == null) {
                        byte b = (byte) 0;
                        byte b2 = (byte) (b - 1);
                        Object[] objArr2 = new Object[1];
                        decodeBytes(b, b2, (byte) (b2 + 1), objArr2);
                        // The method takes (XORed char, position, seed) as longs and is cached
                        // under its key after the first lookup.
                        method = ((Class) DynamicClasses.load((char) (ViewConfiguration.getKeyRepeatDelay() >> 16), (byte) KeyEvent.getModifierMetaStateMask() + 33, TextUtils.indexOf("", "", 0, 0) + 1844)).getMethod((String) objArr2[0], long.class, long.class, long.class);
                        DynamicClasses.methodCache.put(1437177620, method);
                    }
                    chars[i7] = ((Character) method.invoke(null, Long.valueOf(j), Long.valueOf(j2), Long.valueOf(j3))).charValue();
                } catch (Throwable th2) {
                    Throwable cause2 = th2.getCause();
                    if (cause2 != null) {
                        throw cause2;
                    }
                    throw th2;
                }
                // The loaded method advances the cursor.
                try {
                    Method method2 = (Method) DynamicClasses.methodCache.get(-742108822);
                    if (method2 == null) {
                        method2 = ((Class) DynamicClasses.load((char) ((android.os.Process.myTid() >> 22) + 64168), TextUtils.indexOf("", '0', 0, 0) + 37, Color.alpha(0) + 356)).getMethod("", Object.class, Object.class);
                        DynamicClasses.methodCache.put(-742108822, method2);
                    }
                    // `CharCursor` is shared with the loaded method, and the loop ends only
                    // because this call advances `cursor.index`.
                    method2.invoke(null, cursor, cursor);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
            }
            // Drops the four header chars. A four-char array yields an empty string, and a shorter
            // one makes this constructor throw.
            String str2 = new String(chars, 4, chars.length - 4);
            int i8 = stateB + 97;
            stateA = i8 % 128;
            int i9 = i8 % 2;
            objArr[0] = str2;
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    // Builds a method name from the data table into objArr[0].
    private static void decodeBytes(byte b, byte b2, int i, Object[] objArr) {
        // Output length is `3*i + 1`, and the first byte comes from `b`. The only call passes i=0,
        // so one byte is written and the table is never read.
        int i2 = b2 + 4;
        int i3 = (i * 3) + 1;
        byte[] bArr = data;
        int i4 = (b * 4) + 108;
        byte[] bArr2 = new byte[i3];
        int i5;
        if (bArr == null) {
            i4 = i2 + -i3;
            i5 = 0;
        } else {
            i5 = 0;
        }
        while (true) {
            i2++;
            int i6 = i5 + 1;
            bArr2[i5] = (byte) i4;
            if (i6 == i3) {
                objArr[0] = new String(bArr2, 0);
                return;
            }
            // Any later byte is the previous one minus the table entry at the pre-incremented
            // `i2`.
            i4 += -bArr[i2];
            i5 = i6;
        }
    }

    static {
        initData();
        stateA = 0;
        stateB = 1;
        nextState = 0;
        currentState = 1;
        // `seed` feeds both `prepare` and every per-char mapping. It is set at class load, so it
        // is ready before `createToken` can run.
        seed = -7752351407662984766L;
    }

    static void initData() {
        data = new byte[]{};
        dataOffset = 150;
    }

    /**
     * Rethrows the caught `Throwable` unchanged without declaring it, so reflective and checked
     * failures reach callers as they were thrown.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
