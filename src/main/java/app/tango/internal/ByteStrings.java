/*
 * Turns byte arrays into strings through one static dispatcher. fromBytes and fromBytesWithCharset
 * pack their arguments into an Object array and call dispatch with a fixed key pair plus the
 * current time. One branch of dispatch copies the bytes, adds the charset held by BytesCharset and
 * calls dispatch again, so fromBytes ends up in decodeBytes with that charset. The two static
 * counters are rewritten on each pass and are shared by all callers.
 */
package app.tango.internal;

import java.nio.charset.Charset;

public final class ByteStrings {
    private static int flowState = 1;
    private static int flowCounter = 0;

    private static String fromBytesWithCharset(byte[] bArr, Charset charset) {
        // The array must hold the bytes at index 0 and the charset at index 1, the layout
        // decodeBytes reads.
        return (String) dispatch(new Object[]{bArr, charset}, -1545101742, 1545101742, (int) System.currentTimeMillis());
    }

    public static String fromBytes(byte[] bArr) {
        return (String) dispatch(new Object[]{bArr}, -1148980060, 1148980061, (int) System.currentTimeMillis());
    }

    // Picks the member from the arithmetic key; the other branch supplies the shared charset and calls back.
    public static Object dispatch(Object[] objArr, int key1, int key2, int key3) {
        int i3 = ~key1 | ~key3;
        Object obj;
        if (key1 * -518 + key2 * -518 + (~i3 | key2) * 519 + (~(i3 | key2) | ~(key1 | key2 | key3)) * -519
                + (key1 | ~(key2 | key3)) * 519 != 1) {
            obj = decodeBytes(objArr);
        } else {
            Object[] objArr1 = new Object[2];
            // A first argument that is not a byte array fails here with ClassCastException, before
            // any decoding.
            objArr1[0] = (byte[]) objArr[0];
            int i4 = 2 % 2;
            int i5 = flowState + 25;
            flowCounter = i5 % 128;
            int i6 = i5 % 2;
            objArr1[1] = BytesCharset.charset;
            // Recursing with the other key pair sends the filled array to decodeBytes, so both
            // public methods share one decoding path.
            obj = (String) dispatch(objArr1, -1545101742, 1545101742, (int) System.currentTimeMillis());
            int counter = flowCounter;
            int i7 = counter | 0x31;
            int i8 = i7 << 1;
            int i9 = -(~(counter & 0x31) & i7);
            int i10 = (i8 ^ i9) + ((i9 & i8) << 1);
            flowState = i10 % 128;
            int i11 = i10 % 2;
        }
        return obj;
    }

    private static Object decodeBytes(Object[] objArr) {
        byte[] bArr = (byte[]) objArr[0];
        Charset charset = (Charset) objArr[1];
        int i = 2 % 2;
        int counter = flowCounter;
        int i1 = (counter & 0x41) + (counter | 0x41);
        int i2 = i1 % 128;
        flowState = i2;
        int i3 = i1 % 2;
        // A null array yields a null result instead of an exception.
        if (bArr == null) {
            int i4 = i2 & 0x31;
            int i5 = i2 ^ 0x31 | i4;
            int i6 = (i4 ^ i5) + ((i4 & i5) << 1);
            int i7 = i6 % 128;
            flowCounter = i7;
            if (i6 % 2 != 0) {
                int i8 = 14 / 0;
            }
            int i8 = i7 & 0x3f;
            int i9 = ((i7 | 0x3f) & ~i8) - ~(i8 << 1) - 1;
            flowState = i9 % 128;
            int i10 = i9 % 2;
            return null;
        }
        // This String constructor replaces malformed or unmappable byte sequences with the
        // charset's replacement text instead of throwing.
        String str = new String(bArr, charset);
        int i4 = flowState;
        int i5 = i4 & 0x53;
        int i6 = -(-(i4 ^ 0x53 | i5));
        int i7 = ((i5 | i6) << 1) - (i6 ^ i5);
        flowCounter = i7 % 128;
        if (i7 % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return str;
    }
}
