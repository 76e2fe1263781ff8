/*
 * Holds three public int fields and two static helpers: one reverses an int array in place, the
 * other mixes the four bytes of a value through four lookup tables.
 */
package app.tango.protection;

public class BlockCipherMath {
    public int first;
    public int second;
    public int third;

    public static void reverse(int[] values) {
        for(int i = 0; i < values.length / 2; ++i) {
            int swapped = values[i];
            values[i] = values[values.length - i - 1];
            values[values.length - i - 1] = swapped;
        }

    }

    public static int roundFunction(int value) {
        SBoxTables tables = SBoxTables.INSTANCE;
        // Bytes are taken from most to least significant; (box0 + box1) is XORed with box2 and
        // box3 is then added, because + binds tighter than ^, and all of it wraps in int
        // arithmetic.
        return ((tables.boxes[0][value >>> 24 & 255] + tables.boxes[1][value >>> 16 & 255] ^ tables.boxes[2][value >>> 8 & 255]) + tables.boxes[3][value & 255]);
    }
}
