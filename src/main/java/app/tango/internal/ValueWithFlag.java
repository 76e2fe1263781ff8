/*
 * Holds an int and a boolean set in the constructor; both fields are private and no method here
 * changes them afterwards. Each getter passes the instance as the only array element to the static
 * dispatch, with a fixed key pair and the instance's identity hash, and dispatch returns either
 * the boxed value through readValue or the boxed flag.
 */
package app.tango.internal;

public final class ValueWithFlag {
    private int value;
    private boolean flag;

    private static int flowState = 1;
    private static int flowCounter;

    public final boolean getFlag() {
        // The Boolean that dispatch returns is unboxed on return.
        return (Boolean) dispatch(new Object[]{this}, -1441059062, 1441059062, System.identityHashCode(this));
    }

    public final int getValue() {
        // intValue unboxes the Integer that readValue returns through autoboxing.
        return ((Integer) dispatch(new Object[]{this}, -1603289519, 1603289520, System.identityHashCode(this)))
                .intValue();
    }

    public ValueWithFlag(int value, boolean flag) {
        this.value = value;
        this.flag = flag;
    }

    private static Object readValue(Object[] objArr) {
        ValueWithFlag holder = (ValueWithFlag) objArr[0];
        int i = 2 % 2;
        int state = flowState;
        int i1 = (state | 0x4f) << 1;
        int i2 = -(state & ~0x4f | ~state & 0x4f);
        int i3 = (i1 & i2) + (i1 | i2);
        flowCounter = i3 % 128;
        int i4 = i3 % 2;
        // Read straight from the field; the int is autoboxed to Integer for the Object result.
        int value = holder.value;
        int i6 = (state ^ 0x21) + ((state & 0x21) << 1);
        flowCounter = i6 % 128;
        if (i6 % 2 != 0) {
            throw null;
        }
        return value;
    }

    // Picks the member from the arithmetic key: any result other than 1 reads the flag.
    public static Object dispatch(Object[] objArr, int key1, int key2, int key3) {
        int i3 = ~key2;
        int i4 = ~key3;
        Object obj;
        if (key1 * -830 + key2 * 832 + (~(i3 | i4) | ~(key1 | key2 | key3)) * -831 + ~(i3 | key1 | key3) * -1662
                + (~(key1 | key3) | ~(~key1 | i4) | ~(key2 | key3)) * 831 != 1) {
            // An element that is not a ValueWithFlag fails here with ClassCastException.
            ValueWithFlag holder = (ValueWithFlag) objArr[0];
            int i5 = 2 % 2;
            int counter = flowCounter;
            int i6 = counter & 0x5f;
            int i7 = i6 + (counter ^ 0x5f | i6);
            flowState = i7 % 128;
            int i8 = i7 % 2;
            boolean flagValue = holder.flag;
            int i9 = counter ^ 3;
            int i10 = (counter & 3) << 1;
            int i11 = (i9 ^ i10) + ((i10 & i9) << 1);
            flowState = i11 % 128;
            int i12 = i11 % 2;
            // The boolean is autoboxed to Boolean for the Object result.
            obj = flagValue;
        } else {
            obj = readValue(objArr);
        }
        return obj;
    }
}
