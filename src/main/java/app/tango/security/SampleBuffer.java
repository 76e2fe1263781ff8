/*
 * Collects float[] samples for one integer id and records, in seconds, the time of the first
 * sample and the latest sample, so it can report sample intervals per second. Every public method
 * calls dispatch with two ints whose sum picks a case: 0 start time, 1 id, 2 the list, 3 add, 4
 * nanosecond conversion, 5 rate, 6 clear. add uses case 4 internally to convert its timestamp.
 * Each case also rewrites the static counters errorState and savedState, which all instances
 * share.
 */
package app.tango.security;

import java.util.ArrayList;
import java.util.List;

public final class SampleBuffer {
    // Counters for opaque control-flow predicates.
    private static int errorState;
    private static int savedState = 1;
    /**
     * startValue and endValue are in seconds and stay 0 until the first add.
     */
    private float startValue;
    private float endValue;
    private final int id;
    /**
     * clear replaces this list instead of emptying it, and getSamples hands out this very list.
     */
    private List<float[]> samples;

    // The selected case is first + second; seed does not change it.
    public static Object dispatch(Object[] args, int first, int second, int seed) {
        int notFirst = ~first;
        int notSecond = ~second;
        int neitherFirstNorSeed = ~(first | seed);
        Object result;
        // For example, add passes -133252483 and 133252486, which sum to 3.
        switch (first * 881 + second * 881 + (~(notSecond | seed) | (~(notFirst | notSecond) | ~(notFirst | seed))) * -880 + (second | ~(notFirst | ~seed) | neitherFirstNorSeed) * -880
                + neitherFirstNorSeed * 880) {
            case 1:
                result = getId(args);
                break;
            case 2:
                result = getSamples(args);
                break;
            case 3:
                {
                    SampleBuffer buffer = (SampleBuffer) args[0];
                    long timestamp = ((Number) args[1]).longValue();
                    float[] sample = (float[]) args[2];
                    int zero = 2 % 2;
                    int state = errorState;
                    // next is state + 0x69. The OR term equals state | 0x69, and -~-(state ^ 0x69)
                    // - 1 subtracts state ^ 0x69.
                    int next = ((state ^ 0x69 | state & 0x69) << 1) - ~-(~state & 0x69 | state & ~0x69) - 1;
                    SampleBuffer.savedState = next % 128;
                    int parity = next % 2;
                    // Only the first add after construction or after clear sets startValue, so it
                    // stays the time of the oldest sample in the list.
                    if (buffer.samples.isEmpty()) {
                        int step = -2 - ~(errorState + 104);
                        SampleBuffer.savedState = step % 128;
                        int stepParity = step % 2;
                        // Case 4 converts the nanosecond timestamp; the current-time seed plays no
                        // part in choosing the case.
                        buffer.startValue = ((Float) dispatch(new Object[]{Long.valueOf(timestamp)}, -729647132,
                                729647136, (int) System.currentTimeMillis())).floatValue();
                        int current = errorState;
                        int xored = current ^ 0x37;
                        int carry = (current & 0x37) << 1;
                        int sum = ((xored | carry) << 1) - (carry ^ xored);
                        SampleBuffer.savedState = sum % 128;
                        int sumParity = sum % 2;
                    }
                    // The array is stored by reference, so later writes to it by the caller show
                    // up in the buffer.
                    buffer.samples.add(sample);
                    // endValue is rewritten on every add, so it holds the last added timestamp
                    // whether or not that is the largest one.
                    buffer.endValue = ((Float) dispatch(new Object[]{Long.valueOf(timestamp)}, -729647132,
                            729647136, (int) System.currentTimeMillis())).floatValue();
                    int last = errorState + 41;
                    SampleBuffer.savedState = last % 128;
                    int lastParity = last % 2;
                    result = null;
                    break;
                }
            case 4:
                {
                    // Converts a nanosecond timestamp to seconds.
                    long nanos = ((Number) args[0]).longValue();
                    int zero = 2 % 2;
                    int state = errorState;
                    int next = ((state | 1) << 1) - (1 ^ state);
                    SampleBuffer.savedState = next % 128;
                    int parity = next % 2;
                    // Converting long to float keeps about 24 significant bits, so nearby
                    // nanosecond values can round to the same float.
                    float value = nanos;
                    // next is errorState + 1, so an even errorState takes the division;
                    // 2_500_000_000 ns then gives 2.5 seconds.
                    result = parity == 0 ? value - 1E09F : value / 1E09F;
                    break;
                }
            case 5:
                result = computeRatio(args);
                break;
            case 6:
                result = clearSamples(args);
                break;
            default:
                {
                    SampleBuffer buffer = (SampleBuffer) args[0];
                    int zero = 2 % 2;
                    int saved = SampleBuffer.savedState;
                    int xored = saved & ~0x63 | ~saved & 0x63;
                    int carry = -(-((saved & 0x63) << 1));
                    int next = ((xored | carry) << 1) - (xored ^ carry);
                    errorState = next % 128;
                    int parity = next % 2;
                    // Returned as a boxed Float, which getStartValue unboxes.
                    float value = buffer.startValue;
                    int step = saved + 47;
                    errorState = step % 128;
                    int stepParity = step % 2;
                    result = value;
                    break;
                }
        }
        return result;
    }

    public SampleBuffer(int id) {
        this.id = id;
        // The list starts empty, so the first add sets startValue.
        samples = new ArrayList<>();
    }

    private static Object getId(Object[] args) {
        SampleBuffer buffer = (SampleBuffer) args[0];
        int zero = 2 % 2;
        int saved = SampleBuffer.savedState;
        int xored = saved ^ 0x31;
        int doubled = (saved & 0x31 | xored) << 1;
        int negated = -xored;
        // next is saved + 0x31, by the identity (a ^ b) + 2 * (a & b) = a + b.
        int next = (doubled ^ negated) + ((negated & doubled) << 1);
        errorState = next % 128;
        int parity = next % 2;
        int id = buffer.id;
        if (parity != 0) {
            throw null;
        }
        int step = -2 - ~(((saved | 0x66) << 1) - (saved ^ 0x66));
        errorState = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        // Autoboxed to Integer, which getId unboxes.
        return id;
    }

    private static Object getSamples(Object[] args) {
        SampleBuffer buffer = (SampleBuffer) args[0];
        int zero = 2 % 2;
        int state = errorState;
        int masked = state & 0x51;
        int combined = state | 0x51;
        // masked is a subset of combined, so the sum equals (state & 0x51) + (state | 0x51) =
        // state + 0x51.
        int next = (masked & combined) + (combined | masked);
        int saved = next % 128;
        savedState = saved;
        int parity = next % 2;
        List samples = buffer.samples;
        if (parity == 0) {
            throw null;
        }
        int step = (saved ^ 0x3e) + ((saved & 0x3e) << 1) - 1;
        errorState = step % 128;
        int stepParity = step % 2;
        // This is the live list, not a copy. A later clear swaps in a new list and leaves this one
        // holding its samples.
        return samples;
    }

    private static Object clearSamples(Object[] args) {
        SampleBuffer buffer = (SampleBuffer) args[0];
        int zero = 2 % 2;
        // startValue and endValue are left as they are. The next add resets startValue because the
        // new list is empty.
        buffer.samples = new ArrayList<>();
        int state = errorState;
        int next = (state ^ 0x3f) + ((state & 0x3f) << 1);
        savedState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return null;
    }

    // Samples per second between the first and the last sample, or 0 when undefined.
    private static Object computeRatio(Object[] args) {
        SampleBuffer buffer = (SampleBuffer) args[0];
        int zero = 2 % 2;
        int next = savedState + 9;
        errorState = next % 128;
        int parity = next % 2;
        // Seconds from the first add since the last clear to the latest add.
        float duration = buffer.endValue - buffer.startValue;
        // An empty list skips straight to the 0 result.
        if (buffer.samples.size() != 0) {
            int state = errorState;
            int masked = state & 0x3b;
            int step = ((state ^ 0x3b | masked) << 1) - ~-((state | 0x3b) & ~masked) - 1;
            savedState = step % 128;
            if (step % 2 == 0 ? duration != 1.0 : duration != 0.0) {
                int size = buffer.samples.size();
                // ~size + 2 * size equals size - 1, the number of intervals. For example, 5
                // samples taken from 1.0 s to 3.0 s give 4 / 2.0 = 2.0 per second.
                float rate = (~size + (size << 1)) / duration;
                int current = errorState;
                int sum = (current & 0x73) + (current | 0x73);
                savedState = sum % 128;
                if (sum % 2 == 0) {
                    ((Object) null).hashCode();
                    throw null;
                }
                return rate;
            }
        }
        int last = errorState;
        // mixed is last + 0x35 - 1, by the same identity used in the other counter updates.
        int mixed = (last & ~0x35 | ~last & 0x35) - ~-(-((last & 0x35) << 1)) - 1;
        savedState = mixed % 128;
        if (mixed % 2 == 0) {
            throw null;
        }
        return 0.0F;
    }

    // Samples per second (case 5).
    public final float getSampleRate() {
        return ((Float) dispatch(new Object[]{this}, 2027921611, -2027921606, System.identityHashCode(this)))
                .floatValue();
    }

    // The first sample's time (case 0, the default).
    public final float getStartValue() {
        return ((Float) dispatch(new Object[]{this}, 1292343127, -1292343127, System.identityHashCode(this)))
                .floatValue();
    }

    private static float toFloat(long nanos) {
        // The arguments sum to 4, which selects the conversion case; the seed here is the current
        // time but does not change the case.
        return ((Float) dispatch(new Object[]{Long.valueOf(nanos)}, -729647132, 729647136, (int) System.currentTimeMillis()))
                .floatValue();
    }

    public final void clear() {
        // The arguments sum to 6, which selects clearSamples.
        dispatch(new Object[]{this}, 40130379, -40130373, System.identityHashCode(this));
    }

    public final void add(long timestamp, float[] sample) {
        // The arguments sum to 3, which runs the add case; the timestamp is boxed as a Long and
        // read back through Number.
        dispatch(new Object[]{this, Long.valueOf(timestamp), sample}, -133252483, 133252486, System.identityHashCode(this));
    }

    public final List<float[]> getSamples() {
        // The arguments sum to 2. The raw List cast returns the buffer's own list.
        return (List) dispatch(new Object[]{this}, 1704830148, -1704830146, System.identityHashCode(this));
    }

    // The buffer's id (case 1).
    public final int getId() {
        return ((Integer) dispatch(new Object[]{this}, -1847671070, 1847671071, System.identityHashCode(this)))
                .intValue();
    }
}
