/*
 * Builds the public `charset` once, in the static initializer. `initData` fills the byte table and
 * `initProtection` sets `key`, then `decodeString` produces a charset name that goes to
 * `Charset.forName`. `decodeString` offsets each input char, maps it through a reflectively loaded
 * method that takes the char and `key`, and may then rotate and reverse the result. `decodeBytes`
 * builds the method names used for those reflective lookups. Resolved methods are stored in
 * `DynamicClasses.methodCache`, so each lookup happens only once per cache key. The order in the
 * initializer matters, because decoding reads both the table and `key`.
 */
package app.tango.protection;

import android.graphics.PointF;
import android.text.AndroidCharacter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.nio.charset.Charset;

public final class DefaultCharset {
    /**
     * Byte table read by `decodeBytes`. It stays null until `initData` runs, which is the first
     * step of the static initializer.
     */
    private static byte[] data = null;
    private static int dataOffset;
    /**
     * Passed as the second int argument to the loaded char-mapping method. It is set by
     * `initProtection` before the first decode.
     */
    private static int key;
    /**
     * The `% 128` updates below keep this counter and `stateB` in 0..127.
     */
    private static int stateA;
    private static int stateB;
    private static int errorState;
    private static int buildState;
    /**
     * Assigned exactly once, at class load. If `forName` rejects the decoded name (unsupported or
     * illegal charset), class initialization fails and every later use of `DefaultCharset` fails
     * with it.
     */
    public static final Charset charset;

    /**
     * Must run before `decodeString`, because every mapped char is computed with `key`.
     */
    static void initProtection() {
        key = -1372833309;
    }

    // Decodes an obfuscated string into objArr[0], using methods of a dynamically loaded class.
    private static void decodeString(boolean z, String str, int i, int i2, int i3, Object[] objArr) {
        try {
            int i4 = 2 % 2;
            char[] charArray;
            if (str != null) {
                charArray = str.toCharArray();
                int i5 = stateB + 65;
                stateA = i5 % 128;
                int i6 = i5 % 2;
            } else {
                charArray = null;
            }
            // Callers must pass a non-null `str` with at least `i2` chars. Otherwise the read in
            // the loop below throws.
            char[] cArr = charArray;
            // The cursor is shared with the loaded methods. The loop ends only because the second
            // reflective call advances `cursor.index`.
            ShiftCursor cursor = new ShiftCursor();
            char[] cArr2 = new char[i2];
            cursor.index = 0;
            while (cursor.index < i2) {
                int i8 = stateA + 25;
                stateB = i8 % 128;
                int i9 = i8 % 2;
                cursor.current = cArr[cursor.index];
                // Adds the offset `i`, with narrowing to char wrapping modulo 65536. For example,
                // 'A' (65) with i=3 gives 'D' (68).
                char c = (char) (i + cursor.current);
                cArr2[cursor.index] = c;
                int i10 = cursor.index;
                try {
                    // On a cache miss, the class is loaded and the name is built and stored under
                    // the same key, so later iterations and later calls skip the reflection.
                    Method method3 = (Method) DynamicClasses.methodCache.get(336255180);
                    if (method3 == null) {
                        Class cls3 = (Class) DynamicClasses.load((char) (ViewConfiguration.getMaximumFlingVelocity() >> 16), Gravity.getAbsoluteGravity(0, 0) + 33, 1480 - AndroidCharacter.getMirror('0'));
                        byte b = (byte) 0;
                        Object[] objArr4 = new Object[1];
                        decodeBytes(b, b, b, objArr4);
                        // The method is looked up by its decoded name with an (int, int) signature
                        // and invoked statically, with a null receiver.
                        method3 = cls3.getMethod((String) objArr4[0], int.class, int.class);
                        DynamicClasses.methodCache.put(336255180, method3);
                    }
                    // Overwrites the offset char with the value returned by the loaded method for
                    // (char, key).
                    cArr2[i10] = ((Character) method3.invoke(null, Integer.valueOf(c), Integer.valueOf(key))).charValue();
                } catch (Throwable th4) {
                    // `Method.invoke` wraps thrown exceptions in an `InvocationTargetException`.
                    // Rethrowing the cause surfaces the real exception, and anything without a
                    // cause is rethrown as is.
                    Throwable cause4 = th4.getCause();
                    if (cause4 != null) {
                        throw cause4;
                    }
                    throw th4;
                }
                // The loaded method advances the cursor.
                try {
                    Method method4 = (Method) DynamicClasses.methodCache.get(-2135767435);
                    if (method4 == null) {
                        Class cls4 = (Class) DynamicClasses.load((char) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 50571), (ViewConfiguration.getTapTimeout() >> 16) + 31, 2348 - ExpandableListView.getPackedPositionGroup(0L));
                        byte b2 = (byte) 0;
                        Object[] objArr5 = new Object[1];
                        decodeBytes(b2, b2, (byte) (b2 + 1), objArr5);
                        method4 = cls4.getMethod((String) objArr5[0], Object.class, Object.class);
                        DynamicClasses.methodCache.put(-2135767435, method4);
                    }
                    method4.invoke(null, cursor, cursor);
                } catch (Throwable th3) {
                    Throwable cause3 = th3.getCause();
                    if (cause3 != null) {
                        throw cause3;
                    }
                    throw th3;
                }
            }
            // Rotates left by `i3`, which must not exceed `i2` or `arraycopy` throws. With i2=5
            // and i3=2, "abcde" becomes "cdeab": the first two chars move to the end and the rest
            // shift to the front.
            if (i3 > 0) {
                cursor.shift = i3;
                char[] cArr3 = new char[i2];
                System.arraycopy(cArr2, 0, cArr3, 0, i2);
                System.arraycopy(cArr3, 0, cArr2, i2 - cursor.shift, cursor.shift);
                System.arraycopy(cArr3, cursor.shift, cArr2, 0, i2 - cursor.shift);
            }
            // When `z` is set, a second pass builds `cArr4` from `cArr2`. The branch at 126 writes
            // the chars in reverse order, so "cdeab" would become "baedc".
            if (z) {
                char[] cArr4 = new char[i2];
                cursor.index = 0;
                while (cursor.index < i2) {
                    int i7 = stateB + 107;
                    stateA = i7 % 128;
                    if (i7 % 2 != 0) {
                        cArr4[cursor.index] = cArr2[(i2 >>> cursor.index) + 1];
                        try {
                            Method method = (Method) DynamicClasses.methodCache.get(-2135767435);
                            if (method == null) {
                                Class cls = (Class) DynamicClasses.load((char) (50571 - (ViewConfiguration.getJumpTapTimeout() >> 16)), (ViewConfiguration.getJumpTapTimeout() >> 16) + 31, 2348 - (ViewConfiguration.getDoubleTapTimeout() >> 16));
                                byte b = (byte) 0;
                                Object[] objArr2 = new Object[1];
                                decodeBytes(b, b, (byte) (b + 1), objArr2);
                                method = cls.getMethod((String) objArr2[0], Object.class, Object.class);
                                DynamicClasses.methodCache.put(-2135767435, method);
                            }
                            method.invoke(null, cursor, cursor);
                        } catch (Throwable th) {
                            Throwable cause = th.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw th;
                        }
                    } else {
                        cArr4[cursor.index] = cArr2[i2 - cursor.index - 1];
                        try {
                            Method method2 = (Method) DynamicClasses.methodCache.get(-2135767435);
                            if (method2 == null) {
                                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                Class cls2 = (Class) DynamicClasses.load((char) (50571 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)), (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 31, View.getDefaultSize(0, 0) + 2348);
                                byte b = (byte) 0;
                                Object[] objArr3 = new Object[1];
                                decodeBytes(b, b, (byte) (b + 1), objArr3);
                                method2 = cls2.getMethod((String) objArr3[0], Object.class, Object.class);
                                DynamicClasses.methodCache.put(-2135767435, method2);
                            }
                            method2.invoke(null, cursor, cursor);
                        } catch (Throwable th2) {
                            Throwable cause2 = th2.getCause();
                            if (cause2 != null) {
                                throw cause2;
                            }
                            throw th2;
                        }
                    }
                }
                cArr2 = cArr4;
            }
            // The result is handed back through `objArr[0]`, like the other decode helpers here.
            objArr[0] = new String(cArr2);
        } catch (Throwable failure) {
            // Rethrows the caught `Throwable` unchanged, including checked exceptions, without
            // declaring them.
            throw sneakyThrow(failure);
        }
    }

    // Builds a method name from the data table into objArr[0].
    private static void decodeBytes(short s, int i, byte b, Object[] objArr) {
        // Output length is `1 - 3*i`, and the first byte comes from `b`. The call sites pass i=0,
        // so the output is a single byte written before any table read, and an empty table is
        // never indexed. Those call sites differ only in `b`, so the two names differ in that
        // byte.
        int i2 = (b * 3) + 98;
        int i3 = 1 - (i * 3);
        byte[] bArr = data;
        int i4 = 3 - (s * 4);
        byte[] bArr2 = new byte[i3];
        int i5;
        if (bArr == null) {
            i5 = 0;
            i2 = i4 + i3;
        } else {
            i5 = 0;
        }
        while (true) {
            int i6 = i5 + 1;
            bArr2[i5] = (byte) i2;
            if (i6 == i3) {
                // The deprecated hibyte constructor turns each byte into a char whose high byte is
                // 0.
                objArr[0] = new String(bArr2, 0);
                return;
            }
            i4++;
            byte b2 = bArr[i4];
            i5 = i6;
            // Any later byte is the previous one plus the next table entry, with `i4`
            // pre-incremented before the read.
            i2 = b2 + i2;
        }
    }

    static {
        // The table and `key` must be ready before `decodeString` runs on the next lines.
        initData();
        stateA = 0;
        stateB = 1;
        errorState = 0;
        buildState = 1;
        initProtection();
        float length = PointF.length(0.0F, 0.0F);
        Object[] objArr = new Object[1];
        decodeString(false, "", 68 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1), View.combineMeasuredStates(0, 0) + 5, 5 - View.MeasureSpec.getMode(0), objArr);
        // The interned decoded name selects the charset that `TextCodec.encode` later uses.
        charset = Charset.forName(((String) objArr[0]).intern());
        int i = buildState + 95;
        errorState = i % 128;
        int i2 = i % 2;
    }

    static void initData() {
        data = new byte[]{};
        dataOffset = 73;
    }

    /**
     * Generic erasure turns the cast into a no-op, so the original exception propagates. Callers
     * write `throw sneakyThrow(...)` so the compiler sees the statement end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
