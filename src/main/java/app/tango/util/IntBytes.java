/*
 * Converts between 32-bit ints and byte arrays in little-endian order (byte 0 is least
 * significant), one int at a time, in blocks, and as groups of eight words. Each public method
 * packs its arguments into an Object array and calls dispatch, which picks an operation from the
 * sum of two constant keys. The block and word-group operations call back into dispatch once per
 * int. Every operation reads and rewrites the static counters sequence and token, so earlier calls
 * can change which branches later calls take.
 */
package app.tango.util;

public abstract class IntBytes {
    /**
     * Shared counter, starting at 1. Each branch replaces it with a value reduced % 128, and
     * Java's % keeps the sign of a negative operand.
     */
    private static int sequence = 1;
    /**
     * Second shared counter, starting at 0 and updated the same way; each operation reads one
     * counter and writes the other.
     */
    private static int token;

    public static int[] loadWords(byte[] b, int off) {
        // The keys sum to 3, which selects readWords. The offset is also passed as seed, but seed
        // never affects which operation runs.
        return (int[]) dispatch(new Object[]{b, off}, 2047089297, -2047089294, off);
    }

    public static int loadInt(byte[] b, int off) {
        // The keys sum to 4, which selects the single-int little-endian read.
        return ((Integer) dispatch(new Object[]{b, off}, 1470704249, -1470704245, off)).intValue();
    }

    public static void loadBlock(byte[] b, int off, int[] out, int outOff, int len) {
        // The keys sum to 2, which selects the block loop inside dispatch.
        dispatch(new Object[]{b, Integer.valueOf(off), out, Integer.valueOf(outOff), Integer.valueOf(len)}, -348582986, 348582988, off);
    }

    public static void storeInt(int v, byte[] b, int off) {
        // The keys sum to 0, which falls through to the store code at the end of dispatch.
        dispatch(new Object[]{Integer.valueOf(v), b, Integer.valueOf(off)}, 19182265, -19182265, v);
    }

    public static void storeWords(int[] in, byte[] out, int outOff) {
        // The keys sum to 1, which selects packWords.
        dispatch(new Object[]{in, out, Integer.valueOf(outOff)}, 1235835292, -1235835291, outOff);
    }

    // The operation is derived from the three key arguments:
    // 1 = store words, 2 = load block, 3 = load eight words, 4 = load int, otherwise store int.
    public static Object dispatch(Object[] args, int selector, int mask, int seed) {
        int notMask = ~mask;
        int neither = ~(selector | seed);
        int notSelector = ~selector;
        int selectorOnly = ~(notSelector | mask);
        // The mixed boolean terms cancel bit by bit, so op equals selector + mask wrapped to 32
        // bits, and seed never changes it. For example, storeWords gives 1235835292 + -1235835291
        // = 1, and storeInt gives 19182265 + -19182265 = 0.
        int op = selector * -813 + mask * 408 + (~(notMask | selector) | neither) * -814
                + (~(notMask | ~seed) | selectorOnly | neither) * 407
                + (~(notSelector | seed) | selectorOnly | ~(mask | seed)) * 407;
        if (op == 1) {
            return packWords(args);
        }
        if (op == 2) {
            byte[] array = (byte[]) args[0];
            int offset = ((Number) args[1]).intValue();
            int[] out = (int[]) args[2];
            int outOff = ((Number) args[3]).intValue();
            int len = ((Number) args[4]).intValue();
            int ignored = 2 % 2;
            // Here next works out to sequence + 35 (2*(c | 35) - (c ^ 35)). Its value % 128 goes
            // to token, and the following steps add 7 more before storing into sequence.
            int current = sequence;
            int next = ((current | 0x23) << 1) - ~-(current ^ 0x23) - 1;
            int state = next % 128;
            token = state;
            int parity = next % 2;
            int shared = state & 7;
            int next2 = shared + (state ^ 7 | shared);
            sequence = next2 % 128;
            int parity2 = next2 % 2;
            int i = 0;
            while (i < len) {
                int seq = sequence;
                // step equals sequence + 107: sum is sequence + 108, and ~sum + 2*sum gives sum -
                // 1. The nested single-int read rewrites sequence, so the chosen branch can change
                // from one iteration to the next.
                int sum = (seq ^ 0x6c) + ((seq & 0x6c) << 1);
                int step = ~sum + (sum << 1);
                token = step % 128;
                if (step % 2 != 0) {
                    out[outOff >> i] = ((Integer) dispatch(new Object[]{array, offset}, 1470704249, -1470704245,
                            offset)).intValue();
                    int masked = offset & 0x40;
                    int lowBits = i & 5;
                    int either = i | 5;
                    int partial = (lowBits ^ either) + ((either & lowBits) << 1);
                    int doubled = (partial ^ 0x19 | partial & 0x19) << 1;
                    int negated = -(partial & ~0x19 | ~partial & 0x19);
                    i = (doubled & negated) + (doubled | negated);
                    offset = masked + (offset ^ 0x40 | masked);
                } else {
                    int index = -(-i);
                    int diff = outOff ^ index;
                    int carry = (index & outOff) << 1;
                    // The index reduces to outOff + i, so ints land in consecutive slots of out.
                    out[(diff & carry) + (carry | diff)] = ((Integer) dispatch(new Object[]{array, offset}, 1470704249,
                            -1470704245, offset)).intValue();
                    int partial = (offset ^ 0x66) + ((offset & 0x66) << 1);
                    // partial is offset + 102, and this step subtracts 98, giving a net advance of
                    // 4 bytes to the next int.
                    offset = ((partial | 0xffffff9e) << 1) - (~partial & ~0x61 | partial & 0x61);
                    int flipped = i & ~1 | ~i & 1;
                    int lowCarry = (i & 1) << 1;
                    // i ^ 1 plus the carry from the low bit of i equals i + 1.
                    i = (flipped ^ lowCarry) + ((flipped & lowCarry) << 1);
                }
            }
            int last = sequence;
            int lastShared = last & 0x3b;
            // lastNext is sequence + 59, and only its value % 128 is kept, in token.
            int lastNext = ((last | 0x3b) & ~lastShared) - ~(lastShared << 1) - 1;
            token = lastNext % 128;
            int lastParity = lastNext % 2;
            return null;
        }
        if (op == 3) {
            return readWords(args);
        }
        if (op == 4) {
            byte[] array = (byte[]) args[0];
            int offset = ((Number) args[1]).intValue();
            int ignored = 2 % 2;
            int current = token;
            int shared = current & 0x7d;
            // next is token + 125 ((c & 125) + (c | 125)) and is stored % 128 into sequence. Its
            // parity picks which of the two byte-reading paths runs.
            int next = shared + (current ^ 0x7d | shared);
            int state = next % 128;
            sequence = state;
            int partA;
            int partB;
            if (next % 2 == 0) {
                int firstByte = array[offset] & 0x71a8;
                int index1 = (offset ^ 0xa) + ((offset & 0xa) << 1);
                int index2 = (index1 ^ 0x1b) + ((index1 & 0x1b) << 1);
                int secondByte = (array[index2] & 0x2aef) / 115;
                int differing = ~secondByte & firstByte | ~firstByte & secondByte;
                int both = firstByte & secondByte;
                int merged = both & differing | differing ^ both;
                int index3 = ((index2 | 0x5a) << 1) - (index2 ^ 0x5a);
                byte discarded = array[index3];
                int index4 = (index3 & 0x39) + (index3 | 0x39) - 1;
                int index5 = ((index4 | 0x41) << 1) - (index4 ^ 0x41);
                int lastByte = array[~index5 + (index5 << 1)] >> 83;
                partA = merged ^ lastByte;
                partB = lastByte & merged;
            } else {
                // On odd next, the bytes at offset through offset+3 fill bits 0-7, 8-15, 16-23 and
                // 24-31. The top byte is not masked, because << 24 shifts its sign bits out.
                int byte0 = array[offset] & 0xff;
                int adjusted = offset | 0xfffffffd;
                int base = (adjusted << 1) - ~-(~(offset & ~2) & adjusted) - 1;
                // base is offset - 3, so adding 4 gives index1 = offset + 1, and the following
                // step reaches offset + 2.
                int index1 = (base & 4) + (4 | base);
                int low16 = byte0 | (array[index1] & 0xff) << 8;
                int index2 = (index1 ^ 1) + ((index1 & 1) << 1);
                int byte2 = (array[index2] & 0xff) << 16;
                int low24 = byte2 & ~low16 | ~byte2 & low16;
                int shiftedIndex = index2 - 75;
                int lowBits = shiftedIndex & 0x4c;
                int rest = -(-(shiftedIndex ^ 0x4c | lowBits));
                // shiftedIndex is index2 - 75, and adding 76 (0x4c) gives offset + 3.
                int byte3 = array[(lowBits & rest) + (lowBits | rest)] << 24;
                // The four parts never share bits, so overlap is 0, partB is 0 and partA is a
                // plain OR. For example, bytes 01 02 03 04 give 0x04030201.
                int overlap = low24 & byte3;
                int distinct = (low24 | byte3) & ~overlap;
                partA = distinct ^ overlap;
                partB = distinct & overlap;
            }
            int result = partB | partA;
            int endShared = state & 5;
            // endNext is state + 5, and only its value % 128 is kept, in token.
            int endNext = endShared + (state ^ 5 | endShared);
            token = endNext % 128;
            int endParity = endNext % 2;
            return result;
        }
        int value = ((Number) args[0]).intValue();
        byte[] array = (byte[]) args[1];
        int offset = ((Number) args[2]).intValue();
        int ignored = 2 % 2;
        int current = token;
        int mixed = current | 0x51;
        // next is token + 81, computed as 2*(token | 81) minus token ^ 81, and is kept % 128 in
        // sequence.
        int next = (mixed << 1) - (mixed & ~(current & 0x51));
        sequence = next % 128;
        int parity = next % 2;
        // The low 8 bits go first, and the >>> shifts feed the next three bytes.
        array[offset] = (byte) value;
        int flipped = offset ^ 0xffffff99;
        int doubled = (offset & ~0x66) << 1;
        int sum = (flipped ^ doubled) + ((doubled & flipped) << 1);
        int low = sum ^ 0x68;
        int high = -(-((sum & 0x68) << 1));
        // sum is offset - 103, and adding 104 makes second equal to offset + 1.
        int second = (low & high) + (low | high);
        array[second] = (byte) (value >>> 8);
        int orOne = second | 1;
        int orOneDoubled = orOne << 1;
        int negated = -(orOne & ~(second & 1));
        // third is second + 1, computed as 2*(second | 1) minus second ^ 1.
        int third = (orOneDoubled & negated) + (negated | orOneDoubled);
        array[third] = (byte) (value >>> 16);
        int flippedThird = third ^ 0xffffffbd;
        int shifted = (third & ~0x42 | flippedThird) << 1;
        int negFlipped = -flippedThird;
        int partial = (shifted ^ negFlipped) + ((negFlipped & shifted) << 1);
        int shared = partial & 0x44;
        int rest = partial ^ 0x44 | shared;
        // partial is third - 67, and adding 68 writes the top byte at offset + 3.
        array[((shared | rest) << 1) - (shared ^ rest)] = (byte) (value >>> 24);
        int endShared = current & 0x57;
        // sequence is recomputed from the token read at entry as (token + 87) % 128, replacing the
        // value set above.
        int endNext = endShared + (current ^ 0x57 | endShared);
        sequence = endNext % 128;
        int endParity = endNext % 2;
        return null;
    }

    /**
     * Returns eight ints when sequence + 57 is even and an empty array otherwise.
     */
    private static Object readWords(Object[] args) {
        byte[] array = (byte[]) args[0];
        int offset = ((Number) args[1]).intValue();
        int ignored = 2 % 2;
        int next = sequence + 57;
        token = next % 128;
        int[] words = next % 2 != 0 ? new int[0] : new int[8];
        int i = 0;
        while (i < words.length) {
            // step is token + 103. Each nested single-int read rewrites token, so the branch can
            // differ from word to word.
            int step = token + 103;
            sequence = step % 128;
            if (step % 2 == 0) {
                words[i] = ((Integer) dispatch(new Object[]{array, offset}, 1470704249, -1470704245, offset))
                        .intValue();
                offset += 38;
                i = (i & 0x5f) + (i | 0x5f);
                offset = (offset & 0x42) + (offset | 0x42) - 1;
                continue;
            }
            words[i] = ((Integer) dispatch(new Object[]{array, offset}, 1470704249, -1470704245, offset)).intValue();
            int partial = ((offset | 0xfffffff4) << 1) - (offset ^ 0xfffffff4);
            // On this path, partial is offset - 12 and adding 16 moves offset 4 bytes on. Then i
            // advances by 1, through i ^ 1 plus the low-bit carry.
            offset = (partial ^ 0x10) + ((partial & 0x10) << 1);
            i = (i & ~1 | ~i & 1) + ((i & 1) << 1);
        }
        int current = token;
        // endNext is token + 7 (2*(c | 7) - (c ^ 7)), and sequence keeps its value % 128.
        int endNext = ((current ^ 7 | current & 7) << 1) - (~current & 7 | current & ~7);
        sequence = endNext % 128;
        if (endNext % 2 == 0) {
            int trap = 47 / 0;
        }
        return words;
    }

    /**
     * Writes each int of args[0] as four little-endian bytes through dispatch's store code,
     * starting at args[2].
     */
    private static Object packWords(Object[] args) {
        int i = 0;
        int[] words = (int[]) args[0];
        byte[] array = (byte[]) args[1];
        int offset = ((Number) args[2]).intValue();
        int ignored = 2 % 2;
        int current = token;
        int shared = current & 0x4b;
        // next is token + 75, since a - ~b - 1 equals a + b, and sequence keeps its value % 128.
        int next = shared - ~(current ^ 0x4b | shared) - 1;
        sequence = next % 128;
        int parity = next % 2;
        while (i < words.length) {
            int state = token;
            int lowBits = state & 0x75;
            int rest = -(-(state ^ 0x75 | lowBits));
            int step = (lowBits & rest) + (rest | lowBits);
            sequence = step % 128;
            int stepParity = step % 2;
            int word = words[i];
            // The keys sum to 0, so each word goes through the single-int store, which writes only
            // sequence.
            dispatch(new Object[]{word, array, offset}, 19182265, -19182265, word);
            int ored = offset | 0xffffff9a;
            int doubled = ored << 1;
            int negated = -(~(offset & ~0x65) & ored);
            // doubled + negated is 2*(offset | ~101) - (offset ^ ~101), which equals offset - 102.
            // Adding 106 leaves a 4-byte advance per word.
            offset = (doubled ^ negated) + ((negated & doubled) << 1) + 106;
            int masked = i & ~9;
            int partial = ((i | 0xfffffff6) & ~masked) - ~-(-(masked << 1)) - 1;
            int partialBits = partial & 0xb;
            int partialRest = -(-(partial ^ 0xb | partialBits));
            // partial is i - 10, and this step adds 11, so i advances by exactly 1 per word.
            i = ((partialBits | partialRest) << 1) - (partialRest ^ partialBits);
            int state2 = token;
            // step2 is token + 119. Nothing in the loop writes token, so each pass leaves sequence
            // at the same value.
            int step2 = (state2 & 0x77) + (state2 | 0x77);
            sequence = step2 % 128;
            int stepParity2 = step2 % 2;
        }
        int last = sequence;
        // endNext is sequence + 3 (2*(s | 4) - (s ^ 4) - 1), and only its value % 128 is kept, in
        // token.
        int endNext = ((last | 4) << 1) - (last ^ 4) - 1;
        token = endNext % 128;
        if (endNext % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return null;
    }
}
