/*
 * Builds and advances a four-slot long state. generateState packs two ints into slot 0 and derives
 * each later slot from the one before by a shift, xor and multiply step. stepState replaces one
 * slot with a product-plus-carry reduced modulo 2147483647, using a parallel carry array.
 */
package app.tango.protection;

public class SeedSequence {
    static long[] generateState(int i, int i2) {
        long[] state = new long[4];
        // Masking with 4294967295L keeps the int's 32 bits without sign extension before the shift
        // into the high half.
        state[0] = (((long) i) & 4294967295L) << 32;
        long j = state[0];
        state[0] = j | (((long) i2) & 4294967295L);
        for (int i3 = 1; i3 < 4; i3++) {
            state[i3] = mixSeed(state[i3 - 1], i3);
        }
        return state;
    }

    private static long mixSeed(long j, int i) {
        return shiftMultiply(j, 1812433253L, 30, i);
    }

    static void stepState(long[] state, long[] carry, int i) {
        long j = state[i % 4] * 2147483085L;
        long j2 = carry[(i + 2) % 4];
        long j3 = (j + j2) % 2147483647L;
        int i2 = (i + 3) % 4;
        // The carry is computed from the old value of the target slot, so this line has to run
        // before the slot is overwritten below.
        carry[i2] = (state[i2] * 2147483085L + j2) / 2147483647L;
        state[i2] = j3;
    }

    private static long shiftMultiply(long j, long j2, int i, int i2) {
        return j2 * (j ^ j >> i) + i2;
    }
}
