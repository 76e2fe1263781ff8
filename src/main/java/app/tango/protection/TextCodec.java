/*
 * Converts between strings and encoded bytes through `ByteCodec`. Both public methods go through
 * `dispatch`, which picks the direction from its key arguments. `encode` takes the string's bytes
 * in `DefaultCharset.charset` and passes them to `ByteCodec.encode`. `decode` passes the bytes to
 * `ByteCodec.decode` and builds the String with the platform default charset.
 */
package app.tango.protection;

public final class TextCodec {
    private static int stateA = 1;
    private static int stateB;

    // The key arguments select between decoding bytes and encoding a string.
    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        int i4 = ~i;
        int i5 = ~(i | ~i2);
        // The bitwise terms cancel, so the whole expression equals `i + i2` for any `i3`, with int
        // wrap-around. `encode` passes 467113187 and -467113186, which sum to 1 and select
        // `encodeToBytes`. `decode` passes keys that sum to 0 and selects `decodeToString`.
        return i * -520 + i2 * 522 + ~(i4 | i2 | i3) * 521 + i5 * -1042 + (i5 | ~(i2 | (~i3 | i4))) * 521 != 1
                ? decodeToString(objArr) : encodeToBytes(objArr);
    }

    private static Object decodeToString(Object[] objArr) {
        byte[] bytes = (byte[]) objArr[0];
        int i = 2 % 2;
        // `new String(byte[])` uses the platform default charset, not `DefaultCharset.charset`.
        String str = new String(ByteCodec.decode(bytes));
        int i2 = stateB + 53;
        stateA = i2 % 128;
        if (i2 % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return str;
    }

    private static Object encodeToBytes(Object[] objArr) {
        try {
            Object[] args = new Object[1];
            String str = (String) objArr[0];
            int i = 2 % 2;
            int i2 = stateA;
            int i3 = i2 & 0x79;
            int i4 = i2 ^ 0x79 | i3;
            int i5 = (i3 & i4) + (i4 | i3);
            stateB = i5 % 128;
            int i6 = i5 % 2;
            byte[] bytes;
            try {
                // This is the first use of `DefaultCharset.charset` on this path, which triggers
                // its class initialization. A null `str` throws here, inside the try.
                args[0] = str.getBytes(DefaultCharset.charset);
                bytes = (byte[]) ByteCodec.encode(args, -1755706702, 1755706702, (int) System.currentTimeMillis());
            } catch (RuntimeException e) {
                // Any `RuntimeException` from getting the bytes or from `ByteCodec.encode`,
                // including a null input, reaches callers as a `CodecException`.
                throw new CodecException(e);
            }
            int i7 = stateA;
            int i8 = (i7 ^ 0x2f) + ((i7 & 0x2f) << 1);
            stateB = i8 % 128;
            if (i8 % 2 != 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return bytes;
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    public static byte[] encode(String str) throws CodecException {
        return (byte[]) dispatch(new Object[]{str}, 467113187, -467113186, (int) System.currentTimeMillis());
    }

    public static String decode(byte[] bytes) {
        return (String) dispatch(new Object[]{bytes}, 207634708, -207634708, (int) System.currentTimeMillis());
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
