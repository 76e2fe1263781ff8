/*
 * Stores its own copy of a byte array and returns that stored array from getBytes. The call goes
 * through dispatch and extractBytes, which also update the static counters stateA and stateB
 * shared by every instance.
 */
package app.tango.o;

public final class BinaryPayload implements BytesProvider {
    private static int stateA = 0;
    private static int stateB = 1;
    private byte[] data;

    public BinaryPayload(byte[] data) {
        this(data, 0, data.length);
    }

    /**
     * Allocates a fresh array of length i2 and copies i2 bytes from the start of bArr, so later
     * changes to the caller's array do not reach the payload.
     */
    private BinaryPayload(byte[] bArr, int i, int i2) {
        this.data = new byte[i2];
        System.arraycopy(bArr, 0, this.data, 0, i2);
    }

    @Override
    public final byte[] getBytes() {
        // The returned array is the stored field itself, not a copy, so a caller who writes into
        // it changes this payload.
        return (byte[]) dispatch(new Object[]{this}, 115159400, -115159400, System.identityHashCode(this));
    }

    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        return extractBytes(objArr);
    }

    private static Object extractBytes(Object[] objArr) {
        int i = 2 % 2;
        int i2 = stateB;
        int i3 = (i2 ^ 103) + ((i2 & 103) << 1);
        stateA = i3 % 128;
        int i4 = i3 % 2;
        byte[] bArr = ((BinaryPayload) objArr[0]).data;
        int i5 = stateA;
        int i6 = i5 | 83;
        int i7 = (i6 << 1) - (~(i5 & 83) & i6);
        stateB = i7 % 128;
        if (i7 % 2 == 0) {
            throw null;
        }
        return bArr;
    }
}
