/*
 * Stores one block of bytes and a reference to the link before it, so each link points back along
 * a chain. Both public accessors build a one-element argument array and go through dispatch, which
 * adds its first two keys and runs readPrevious when the sum is 1 and readData otherwise. The seed
 * argument and the static counters touched on each call never change which field is returned.
 */
package app.tango.security;

public final class ByteChainLink implements ByteChain {
    private static int branchParity = 1;
    private static int branchState;
    private byte[] data;
    private ByteChain previous;

    public ByteChainLink(ByteChain previous, byte[] bytes) {
        // Copies the whole array, so a null bytes argument fails here with a NullPointerException
        // from bytes.length.
        this(previous, bytes, bytes.length);
    }

    private ByteChainLink(ByteChain previous, byte[] bytes, int length) {
        // A fresh array is filled, so later writes to the caller's array do not reach this link.
        this.data = new byte[length];
        this.previous = previous;
        System.arraycopy(bytes, 0, this.data, 0, length);
    }

    public final ByteChain getPrevious() {
        // The keys sum to -1492554320 + 1492554321 = 1, which selects readPrevious.
        return (ByteChain) dispatch(new Object[]{this}, -1492554320, 1492554321, System.identityHashCode(this));
    }

    public final byte[] getBytes() {
        // The keys sum to 387515798 - 387515798 = 0, which selects readData; the stored array
        // itself is returned, so writes by the caller change this link's bytes.
        return (byte[]) dispatch(new Object[]{this}, 387515798, -387515798, System.identityHashCode(this));
    }

    // Picks the accessor from the mixed arithmetic of the two keys and the seed.
    public static Object dispatch(Object[] args, int first, int second, int seed) {
        int inverted = ~second;
        // For each bit, the masked terms cancel, so the whole expression equals first + second
        // whatever seed is.
        return first * -501 + second * 503 + (~(second | first) | ~(inverted | seed)) * -502
                + ~(~seed | inverted | first) * -502 + (~(~first | seed) | inverted) * 502
                != 1 ? readData(args) : readPrevious(args);
    }

    private static Object readData(Object[] args) {
        ByteChainLink link = (ByteChainLink) args[0];
        int zero = 2 % 2;
        int step = -2 - ~(branchState + 120);
        int state = step % 128;
        branchParity = state;
        int parity = step % 2;
        byte[] bytes = link.data;
        if (parity == 0) {
            int trap = 34 / 0;
        }
        int masked = state & 0x15;
        int merged = state ^ 0x15 | masked;
        int next = ((masked | merged) << 1) - (masked ^ merged);
        branchState = next % 128;
        int bit = next % 2;
        return bytes;
    }

    private static Object readPrevious(Object[] args) {
        ByteChainLink link = (ByteChainLink) args[0];
        int zero = 2 % 2;
        int current = ByteChainLink.branchParity;
        int step = (current & ~3 | ~current & 3) - ~((current & 3) << 1) - 1;
        branchState = step % 128;
        int parity = step % 2;
        ByteChain previous = link.previous;
        if (parity != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        int mixed = current & ~5 | ~current & 5;
        int carry = (current & 5) << 1;
        int next = ((mixed | carry) << 1) - (carry ^ mixed);
        branchState = next % 128;
        int bit = next % 2;
        return previous;
    }
}
