/*
 * Writes each byte as two hex output bytes and keeps a 128-entry reverse table that maps output
 * bytes back to digit values. Every entry point goes through dispatch, which picks the work from
 * selector and check: the constructor and initDecodingTable reach buildDecodingTable, and encode
 * reaches encodeRange. The constructor must fill hexChars and allocate table before it dispatches,
 * because buildDecodingTable reads both. branchState and branchSeed are static, so all instances
 * share them and every call rewrites them.
 */
package app.tango.crypto;

import java.io.IOException;
import java.io.OutputStream;

public final class HexStreamEncoder implements StreamEncoder {
    // Counters that drive the opaque branches.
    private static int branchState;
    private static int branchSeed = 1;
    /**
     * Sixteen output digits, indexed by nibble value.
     */
    private byte[] hexChars;
    /**
     * Reverse map from an output byte to its nibble value, holding -1 except at the digits and
     * their upper-case forms.
     */
    private byte[] table;

    // Routes to the decoding table setup or to the hex output, depending on the arguments.
    public static Object dispatch(Object[] args, int selector, int check, int salt) {
        int notSelector = ~selector;
        int notSalt = ~salt;
        int notCheck = ~check;
        int selectorOrNotSalt = selector | notSalt;
        // Bit by bit, the weighted sum reduces to selector + check, and salt cancels out. The
        // constructor passes -1780740147 and 1780740147, sum 0, so it builds the table; encode
        // passes 1847409106 and -1847409105, sum 1, so it encodes.
        return selector * 905 + check * -903 + (~(notSelector | salt) | ~(notSalt | check)) * -1808 + (~(selectorOrNotSalt | check) | ~(notSelector | notCheck | salt)) * 904
                + (~selectorOrNotSalt | (~(check | notSelector) | ~(salt | notCheck))) * 904 != 1 ? buildDecodingTable(args) : encodeRange(args);
    }

    public HexStreamEncoder() {
        Object[] args = new Object[1];
        hexChars = new byte[]{48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 97, 98, 99, 100, 101, 102};
        table = new byte[128];
        args[0] = this;
        // identityHashCode goes in only as salt, which has no effect on which path dispatch takes.
        dispatch(args, -1780740147, 1780740147, System.identityHashCode(this));
    }

    private static Object buildDecodingTable(Object[] args) {
        int hexIndex = 0;
        HexStreamEncoder encoder = (HexStreamEncoder) args[0];
        int zero = 2 % 2;
        int seed = branchSeed;
        int t2 = (seed | 0x2d) << 1;
        int t3 = -(seed ^ 0x2d);
        int t4 = (t2 & t3) + (t3 | t2);
        int t5 = t4 % 128;
        branchState = t5;
        int t6 = t4 % 2;
        int t7 = (t5 ^ 0x1d) + ((t5 & 0x1d) << 1);
        branchSeed = t7 % 128;
        if (t7 % 2 == 0) {
            int t8 = 2 % 5;
        }
        // This pass resets the slots to -1 so that bytes which are not digits decode as invalid.
        int slot = 0;
        while (true) {
            byte[] bytes = encoder.table;
            if (slot >= bytes.length) {
                break;
            }
            int seed1 = branchSeed;
            int t9 = ((seed1 | 0x6b) << 1) - (seed1 ^ 0x6b);
            int t10 = t9 % 128;
            branchState = t10;
            if (t9 % 2 != 0) {
                bytes[slot] = -1;
                slot += 157;
                int t11 = slot & ~0x28;
                slot = t11 + (slot ^ 0xffffffd7 | t11);
            } else {
                bytes[slot] = -1;
                int t11 = slot | 0xffffffba;
                int t12 = t11 << 1;
                int t13 = -(~(slot & ~0x45) & t11);
                int t14 = (t12 ^ t13) + ((t13 & t12) << 1);
                int t15 = t14 ^ 0x47;
                int t16 = -(-((t14 & 0x47) << 1));
                // On this path the bit arithmetic reduces to slot - 70 + 71, a step of one.
                slot = ((t15 | t16) << 1) - (t15 ^ t16);
            }
            int t11 = t10 & 0x35;
            int t12 = t11 - ~(t10 ^ 0x35 | t11) - 1;
            branchSeed = t12 % 128;
            int t13 = t12 % 2;
        }
        int t9 = branchState;
        int t10 = (t9 ^ 0x2a) + ((t9 & 0x2a) << 1) - 1;
        while (true) {
            branchSeed = t10 % 128;
            int t11 = t10 % 2;
            byte[] digits = encoder.hexChars;
            if (hexIndex >= digits.length) {
                break;
            }
            int t12 = branchState;
            int t13 = t12 & 0x45;
            int t14 = t13 + (t12 ^ 0x45 | t13);
            branchSeed = t14 % 128;
            if (t14 % 2 == 0) {
                encoder.table[digits[hexIndex]] = (byte) hexIndex;
                int t15 = (hexIndex ^ 0x7f | hexIndex & 0x7f) << 1;
                int t16 = -(~hexIndex & 0x7f | hexIndex & ~0x7f);
                int t17 = ((t15 | t16) << 1) - (t16 ^ t15);
                hexIndex = -2 - ~(((t17 | 0xffffff85) << 1) - (t17 ^ 0xffffff85));
            } else {
                encoder.table[digits[hexIndex]] = (byte) hexIndex;
                // Each digit byte maps back to its position in hexChars; this arithmetic reduces
                // to hexIndex + 1.
                hexIndex = ((hexIndex ^ 1 | hexIndex & 1) << 1) - (~hexIndex & 1 | hexIndex & ~1);
            }
            int t15 = (t12 ^ 0x3e) + ((t12 & 0x3e) << 1);
            t10 = ~t15 + (t15 << 1);
        }
        // Upper-case hex letters decode like the lower-case ones.
        byte[] decodeTable = encoder.table;
        decodeTable[65] = decodeTable[97];
        decodeTable[66] = decodeTable[98];
        decodeTable[67] = decodeTable[99];
        decodeTable[68] = decodeTable[100];
        decodeTable[69] = decodeTable[101];
        decodeTable[70] = decodeTable[102];
        int t11 = branchState;
        int t12 = (t11 ^ 0x30) + ((t11 & 0x30) << 1) - 1;
        branchSeed = t12 % 128;
        if (t12 % 2 == 0) {
            throw null;
        }
        return null;
    }

    private static Object encodeRange(Object[] args) {
        try {
            // args holds encoder, data, offset, length and out in that order, as encode packs
            // them.
            HexStreamEncoder encoder = (HexStreamEncoder) args[0];
            byte[] data = (byte[]) args[1];
            int offset = ((Number) args[2]).intValue();
            int length = ((Number) args[3]).intValue();
            OutputStream out = (OutputStream) args[4];
            int zero = 2 % 2;
            int state = branchState;
            int t2 = state & 5;
            int t3 = (state ^ 5 | t2) << 1;
            int t4 = -(~t2 & (state | 5));
            int t5 = (t3 ^ t4) + ((t3 & t4) << 1);
            branchSeed = t5 % 128;
            int t6 = t5 % 2;
            int t7 = state & 0x25;
            int t8 = ((state ^ 0x25 | t7) << 1) - ~-((state | 0x25) & ~t7) - 1;
            branchSeed = t8 % 128;
            int t9 = t8 % 2;
            int index = offset;
            while (true) {
                int t11 = offset & length;
                int t12 = -(-(offset ^ length | t11));
                // (offset & length) + (offset | length) equals offset + length, so index runs from
                // offset to offset + length - 1; data must hold that range or indexing throws.
                if (index >= (t11 & t12) + (t11 | t12)) {
                    break;
                }
                int t13 = branchState + 71;
                branchSeed = t13 % 128;
                int t14 = t13 % 2;
                byte b = data[index];
                // High nibble first, then low nibble: byte 0x3C yields digit 3, then digit 12.
                out.write(encoder.hexChars[(b & 0xff) >>> 4]);
                out.write(encoder.hexChars[b & 0xf]);
                int t15 = (index & 7 | ~index & ~7) + ((index & ~7) << 1);
                int t16 = t15 ^ 9;
                // The bit arithmetic reduces to index - 8 + 9, advancing one byte.
                index = ((t15 & 9 | t16) << 1) - ~-t16 - 1;
                int seed = branchSeed;
                int t17 = seed | 0x47;
                int t18 = t17 << 1;
                int t19 = -(~(seed & 0x47) & t17);
                int t20 = (t18 & t19) + (t19 | t18);
                branchState = t20 % 128;
                int t21 = t20 % 2;
            }
            // Two output bytes per input byte, so length 5 returns 10, and length 0 returns 0 with
            // nothing written.
            int written = length << 1;
            int t12 = offset & 0x9028c00d;
            int t13 = -1245300305 + (t12 | ~t12 & (offset | 0x9028c00d)) * 988;
            int t14 = ~offset;
            int t15 = 0x4dc23292 & t14 | ~t14 & 0xb23dcd6d | t14 & 0xb23dcd6d;
            int t16 = (t15 | ~t15) & ~t15;
            int t17 = -~-(-((t16 & 0x41022202 | 0x41022202 ^ t16) * -1976));
            int t18 = (t13 & t17) + (t13 | t17) - 1;
            int t19 = 0x9ce8d09d ^ offset;
            int t20 = 0x9ce8d09d & offset;
            int t21 = t20 & t19 | t19 ^ t20;
            int t22 = (t21 | ~t21) & ~t21;
            int t23 = 0x9028c00d & t22;
            int t24 = (0x9028c00d | t22) & ~t23;
            int t25 = t24 & t23 | t24 ^ t23;
            int t26 = ~offset & (t14 | offset);
            int t27 = ~(t26 & 0x63172f62 | t26 ^ 0x63172f62);
            int t28 = ~t27 & t25 | ~t25 & t27;
            int t29 = t25 & t27;
            int t30 = (t29 & t28 | t28 ^ t29) * 988;
            int t31 = t18 & t30;
            int t32 = t30 ^ t18 | t31;
            int t33 = ((t31 | t32) << 1) - (t32 ^ t31);
            int t34 = 0xcf62daef & t14 | 0x309d2510 & offset;
            int t35 = 0xcf62daef & offset;
            int t36 = t35 & t34 | t34 ^ t35;
            int t37 = -(-(((t36 | ~t36) & ~t36) * -301));
            int t38 = 0x731d904a ^ t37;
            int t39 = (t37 & 0x731d904a | t38) << 1;
            int t40 = -t38;
            int t41 = (t39 & t40) + (t39 | t40);
            int t42 = ~(0x749d37d6 ^ offset | 0x749d37d6 & offset);
            int t43 = t14 & 0xc4405aef;
            int t44 = (t14 | 0xc4405aef) & ~t43;
            int t45 = ~(t44 & t43 | t44 ^ t43);
            int t46 = t42 & t45;
            int t47 = (t45 | t42) & ~t46;
            int t48 = -(-((t47 & t46 | t47 ^ t46) * -301));
            int t49 = (t41 | t48) << 1;
            int t50 = -(t48 ^ t41);
            int t51 = 0x3bbfa510 & offset;
            int t52 = (0x3bbfa510 | offset) & ~t51;
            int t53 = ~(t52 & t51 | t52 ^ t51);
            int t54 = 0x749d37d6 & t53;
            int t55 = (0x749d37d6 | t53) & ~t54;
            int t56 = (t49 ^ t50) + ((t50 & t49) << 1) - ~((t55 & t54 | t55 ^ t54) * 301);
            if (t33 > ~t56 + (t56 << 1)) {
                ((Object) null).hashCode();
                throw null;
            }
            return written;
        } catch (Throwable thrown) {
            // An IOException from out and indexing errors leave through rethrow without wrapping.
            throw rethrow(thrown);
        }
    }

    @Override
    public final int encode(byte[] data, int offset, int length, OutputStream out) throws IOException {
        // dispatch returns the Integer built by encodeRange, which is unboxed here.
        return ((Integer) dispatch(new Object[]{this, data, Integer.valueOf(offset), Integer.valueOf(length), out},
                1847409106, -1847409105, offset)).intValue();
    }

    private void initDecodingTable() {
        // Repeats the constructor's table setup, rebuilding table from hexChars.
        dispatch(new Object[]{this}, -1780740147, 1780740147, System.identityHashCode(this));
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Same cast as in the cipher: lets IOException and other checked Throwables leave
        // unwrapped.
        throw (T) thrown;
    }
}
