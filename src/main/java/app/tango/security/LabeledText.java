/*
 * Holds a label and a text string and sends every getter and setter through one static dispatch
 * method. dispatch picks the operation from the sum of its first two int arguments: 0 stores the
 * label, 1 reads the text, 2 reads the label through readLabel and 3 stores the text through
 * storeText. Each access also rewrites the static counters flowState and flowIndex, which all
 * instances share, and reduces them with % 128.
 */
package app.tango.security;

public final class LabeledText {
    // Counters for opaque control-flow predicates.
    private static int flowState = 1;
    private static int flowIndex;
    /**
     * Both fields start null and are read or written only inside dispatch and its two helpers.
     */
    private String label;
    private String text;

    // The selected case is first + second; seed does not change it.
    public static Object dispatch(Object[] args, int first, int second, int seed) {
        int notSecond = ~second;
        int neitherFirstNorSeed = ~(first | seed);
        int notFirst = ~first;
        int firstOnly = ~(notFirst | second);
        // Each bracketed term is a per-bit mix of first, second and seed, and the weights cancel
        // to first + second. For setLabel, 802890193 + -802890193 gives 0, which falls through to
        // the final else and stores the label.
        int selector = first * -813 + second * 408 + (~(notSecond | first) | neitherFirstNorSeed) * -814 + (~(notSecond | ~seed) | firstOnly | neitherFirstNorSeed) * 407
                + (~(notFirst | seed) | firstOnly | ~(second | seed)) * 407;
        Object result;
        if (selector != 1) {
            if (selector != 2) {
                if (selector != 3) {
                    LabeledText entry = (LabeledText) args[0];
                    String value = (String) args[1];
                    int zero = 2 % 2;
                    int index = LabeledText.flowIndex;
                    int masked = index & 0xd;
                    // next equals index + 13. The OR-and-mask part is index ^ 0xd, and -~(masked
                    // << 1) - 1 adds back twice the bits index shares with 0xd.
                    int next = ((index | 0xd) & ~masked) - ~(masked << 1) - 1;
                    int state = next % 128;
                    flowState = state;
                    int parity = next % 2;
                    // Stores value exactly as passed, so a null argument clears the label.
                    entry.label = value;
                    int xored = state ^ 0x33;
                    int doubled = (state & 0x33 | xored) << 1;
                    int negated = -xored;
                    // sum works out to state + 0x33, because doubled is 2 * (state | 0x33),
                    // negated is -(state ^ 0x33), and 2 * (a | b) - (a ^ b) = a + b.
                    int sum = ((doubled | negated) << 1) - (negated ^ doubled);
                    LabeledText.flowIndex = sum % 128;
                    int sumParity = sum % 2;
                    result = null;
                } else {
                    result = storeText(args);
                }
            } else {
                result = readLabel(args);
            }
        } else {
            LabeledText entry = (LabeledText) args[0];
            int zero = 2 % 2;
            int index = LabeledText.flowIndex;
            int sum = (index & 0x36) + (index | 0x36);
            // next is index + 0x36 - 1. (index & 0x36) + (index | 0x36) equals index + 0x36, and
            // ~sum + 2 * sum equals sum - 1.
            int next = ~sum + (sum << 1);
            int state = next % 128;
            flowState = state;
            int parity = next % 2;
            // Returns the stored text as is, so this is null until setText has run.
            result = entry.text;
            int xored = state ^ 0x6b;
            int carry = -(-((state & 0x6b) << 1));
            int total = ((xored | carry) << 1) - (xored ^ carry);
            LabeledText.flowIndex = total % 128;
            int totalParity = total % 2;
        }
        return result;
    }

    private static Object storeText(Object[] args) {
        LabeledText entry = (LabeledText) args[0];
        String value = (String) args[1];
        int zero = 2 % 2;
        // flowState + 91 reduced % 128 keeps flowIndex below 128; for example, flowState 1 gives
        // 92.
        int next = flowState + 91;
        int index = next % 128;
        flowIndex = index;
        int parity = next % 2;
        entry.text = value;
        // step is index + 0x46 - 1, by the identity 2 * (a | b) - (a ^ b) = a + b.
        int step = ((index | 0x46) << 1) - (index ^ 0x46) - 1;
        flowState = step % 128;
        if (step % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return null;
    }

    private static Object readLabel(Object[] args) {
        LabeledText entry = (LabeledText) args[0];
        int zero = 2 % 2;
        int state = flowState;
        // next is state + 0x55, by the same OR/XOR identity.
        int next = ((state | 0x55) << 1) - (state ^ 0x55);
        int index = next % 128;
        flowIndex = index;
        int parity = next % 2;
        String label = entry.label;
        int step = (index ^ 0x2c) + ((index & 0x2c) << 1) - 1;
        flowState = step % 128;
        if (step % 2 == 0) {
            int trap = 36 / 0;
        }
        return label;
    }

    public final void setLabel(String label) {
        // Passes this as args[0] and the value as args[1]. The identity hash only fills the seed
        // slot, which does not change the selected case.
        dispatch(new Object[]{this, label}, 802890193, -802890193, System.identityHashCode(this));
    }

    public final String getLabel() {
        // -1285038720 + 1285038722 = 2, so readLabel supplies the result.
        return (String) dispatch(new Object[]{this}, -1285038720, 1285038722, System.identityHashCode(this));
    }

    public final void setText(String text) {
        // The arguments sum to 3, which selects storeText.
        dispatch(new Object[]{this, text}, -1759673855, 1759673858, System.identityHashCode(this));
    }

    public final String getText() {
        // The arguments sum to 1, which selects the branch that returns entry.text.
        return (String) dispatch(new Object[]{this}, -510372002, 510372003, System.identityHashCode(this));
    }
}
