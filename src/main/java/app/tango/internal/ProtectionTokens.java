/*
 * Turns a Protection model into a handleToken. It takes the bytes of the model's protection string
 * in the Encodings charset, passes them to ByteEncoder.dispatch, and wraps the returned String in
 * a new handleToken. encode is the entry point and calls dispatch with the model as its only
 * argument. After each call, the static counter sequence is set from step.
 */
package app.tango.internal;

import com.welrorel.protection.model.Protection;

final class ProtectionTokens {
    private static int sequence;
    private static int step = 1;

    // Encodes the model's protection value and wraps it in a token.
    public static Object dispatch(Object[] args, int key, int check, int salt) {
        com.welrorel.protection.model.access100 model = (Protection) args[0];
        int zero = 2 % 2;
        // A null protection string fails at getBytes; ByteEncoder must return a String, or the
        // cast fails.
        com.welrorel.protection.model.handleToken token = new com.welrorel.protection.model.handleToken<>((String) ByteEncoder.dispatch(new Object[]{model.protection.getBytes(Encodings.charset)},
                207634708, -207634708, (int) System.currentTimeMillis()));
        int current = ProtectionTokens.step;
        int flipped = current & ~0x75 | ~current & 0x75;
        int carry = (current & 0x75) << 1;
        // This comes to step + 117; step 1 gives 118, which is stored as sequence.
        int next = ((flipped | carry) << 1) - (carry ^ flipped);
        sequence = next % 128;
        int parity = next % 2;
        return token;
    }

    static com.welrorel.protection.model.handleToken<Protection> encode(Protection protection) {
        return (com.welrorel.protection.model.handleToken) dispatch(new Object[]{protection}, 742548319, -742548319,
                (int) System.currentTimeMillis());
    }
}
