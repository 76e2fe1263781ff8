/*
 * Holds a URL, a header map, a HandlerKind and a handler object, and gives value-based equals and
 * hashCode over those four fields. Each public method packs its arguments into an Object array and
 * passes the array, with three key integers, to dispatch. Dispatch folds the keys through a fixed
 * bitwise and arithmetic formula into a case number and runs the matching branch. Two static
 * create methods build instances: the three-argument form uses HandlerKind.CUSTOM and a handler
 * made from the given string, and the two-argument form uses HandlerKind.DEFAULT and a handler
 * from getToken. The static state and index fields are counters that the branches rewrite as they
 * run.
 */
package app.tango.o;

import java.net.URL;
import java.util.Map;

public final class Delegate {
    /**
     * Static counters shared by every instance and rewritten from each branch, so their values
     * depend on the order of all earlier calls; index starts at 1.
     */
    private static int state;
    private static int index = 1;
    final URL url;
    final Map<String, String> headers;
    /**
     * Set by the factory branch to CUSTOM or DEFAULT and compared by reference in compare, not
     * with equals.
     */
    public final HandlerKind rects;
    /**
     * Built in dispatch from the library's static methods, and included in both hashing and
     * equality.
     */
    final com.welrorel.protection.functional.setSubclassErrorHandlingOn<String> handler;

    /**
     * Selects the operation from the key arguments and runs it on the packed arguments.
     */
    public static Object dispatch(Object[] args, int i, int i1, int i2) {
        int i3 = ~i1;
        int i4 = ~i2;
        int i5 = ~(i4 | i1);
        int i6 = ~i;
        // The case number is a linear sum of i, i1 and bitwise terms over all three keys. Case 1
        // builds a custom-handler instance, 2 compares, 3 hashes, and any other value builds a
        // default-handler instance.
        int i7 = i * -515 + i1 * 517 + (~(i3 | i2) | ~(i4 | i) | i5) * -516
                + (~(i2 | (i3 | i6)) | ~(i6 | i4 | i1)) * 516 + (~(i6 | i1) | i5) * 516;
        Object result;
        if (i7 != 1) {
            if (i7 != 2) {
                if (i7 != 3) {
                    // Default-factory branch: the arguments are cast without checks, so an array
                    // in the wrong order fails with ClassCastException.
                    URL url = (URL) args[0];
                    Map headers = (Map) args[1];
                    int i8 = 2 % 2;
                    result = new Delegate(url, headers, HandlerKind.DEFAULT,
                            com.welrorel.protection.functional.setSubclassErrorHandlingOn.getToken());
                    int current = index;
                    int i9 = current | 0x33;
                    int i10 = (i9 << 1) - (~(current & 0x33) & i9);
                    state = i10 % 128;
                    int i11 = i10 % 2;
                } else {
                    // Hash branch: args[0] must be the Delegate being hashed.
                    Delegate delegate = (Delegate) args[0];
                    int i8 = 2 % 2;
                    int i9 = state;
                    int i10 = (i9 | 0x21) << 1;
                    int i11 = -(i9 ^ 0x21);
                    int i12 = ((i10 | i11) << 1) - (i11 ^ i10);
                    index = i12 % 128;
                    int i13 = i12 % 2;
                    // A null url or headers fails here with NullPointerException, because the
                    // constructor stores both fields without any check.
                    int hashCode = delegate.url.hashCode();
                    int i14 = hashCode * 31;
                    int hashCode1 = delegate.headers.hashCode();
                    int identityHashCode = System.identityHashCode(delegate);
                    int i15 = hashCode1 * -375 + hashCode * -11625;
                    int i16 = ~hashCode1;
                    int i17 = ~hashCode1;
                    int i18 = (i17 | hashCode1) & i16;
                    int i19 = ~i14;
                    int i20 = i18 & i19;
                    int i21 = (i18 | i19) & ~i20 | i20;
                    int i22 = (i21 | ~i21) & ~i21;
                    int i23 = identityHashCode ^ i22;
                    int i24 = i22 & identityHashCode;
                    int i25 = i24 & i23 | i23 ^ i24;
                    int i26 = hashCode1 ^ i14;
                    int i27 = hashCode1 & i14;
                    int i28 = ~(i26 & i27 | i26 ^ i27);
                    int i29 = i25 ^ i28;
                    int i30 = i25 & i28;
                    int i31 = -(-((i30 & i29 | i29 ^ i30) * 376));
                    int i32 = ~identityHashCode;
                    int i33 = ~(i32 & hashCode1 | (i17 & i32 | ~i32 & hashCode1));
                    int i34 = hashCode1 | i14;
                    int i35 = (i34 | ~i34) & ~i34;
                    int i36 = i33 & i35;
                    int i37 = (i35 | i33) & ~i36;
                    int i38 = ((i15 ^ i31 | i15 & i31) << 1) - ~-(~i15 & i31 | ~i31 & i15) - 1
                            + (i37 & i36 | i37 ^ i36) * -376;
                    int i39 = i16 ^ identityHashCode;
                    int i40 = i16 & identityHashCode;
                    int i41 = ~(i40 & i39 | i39 ^ i40);
                    int i42 = (i41 & i14 | i14 ^ i41) * 376;
                    // From here on each step reduces to a plain sum, since (a & b) + (a | b) == a
                    // + b and (a ^ b) + ((a & b) << 1) == a + b. So the result is ((i38 + i42) *
                    // 31 + rects hash) * 31 + handler hash.
                    int i43 = ((i38 & i42) + (i42 | i38)) * 31;
                    int i44 = -(-delegate.rects.hashCode());
                    int i45 = ~i44 & i43 | ~i43 & i44;
                    int i46 = (i44 & i43) << 1;
                    int i47 = ((i45 ^ i46) + ((i46 & i45) << 1)) * 31;
                    int hashCode2 = delegate.handler.hashCode();
                    int i48 = index + 37;
                    state = i48 % 128;
                    int i49 = i48 % 2;
                    // For example, i47 = 10 and hashCode2 = 6 give (10 & 6) + (10 | 6) = 2 + 14 =
                    // 16, which is 10 + 6.
                    result = (i47 & hashCode2) + (hashCode2 | i47);
                }
            } else {
                // Compare branch: args holds this object and the object it is compared with.
                result = compare(args);
            }
        } else {
            // Custom-factory branch: args[2] is the caller's string, which is turned into the
            // handler.
            URL url = (URL) args[0];
            Map headers = (Map) args[1];
            String value = (String) args[2];
            int i8 = 2 % 2;
            Delegate delegate = new Delegate(url, headers, HandlerKind.CUSTOM,
                    com.welrorel.protection.functional.setSubclassErrorHandlingOn.protection(value));
            int current = index;
            int i9 = (current ^ 0x13) + ((current & 0x13) << 1);
            state = i9 % 128;
            int i10 = i9 % 2;
            result = delegate;
        }
        return result;
    }

    /**
     * Stores the references as given, with no copy and no null check, so later changes to the
     * passed map show up in equals and hashCode.
     */
    private Delegate(URL url, Map<String, String> headers, HandlerKind rects,
            com.welrorel.protection.functional.setSubclassErrorHandlingOn<String> handler) {
        this.url = url;
        this.headers = headers;
        this.rects = rects;
        this.handler = handler;
    }

    /**
     * Returns a Boolean. Identity gives true, null or another class gives false, and otherwise the
     * fields are checked in the order url, headers, rects, handler.
     */
    private static Object compare(Object[] args) {
        Boolean no = false;
        Delegate delegate = (Delegate) args[0];
        Boolean yes = true;
        Object other = args[1];
        int i = 2 % 2;
        int current = index;
        int i1 = (current ^ 0x46) + ((current & 0x46) << 1) - 1;
        state = i1 % 128;
        int i2 = i1 % 2;
        if (delegate == other) {
            int i3 = current & 7;
            int i4 = i3 - ~(current ^ 7 | i3) - 1;
            state = i4 % 128;
            int i5 = i4 % 2;
            int i6 = current & 0x4d;
            int i7 = -(-(current ^ 0x4d | i6));
            int i8 = ((i6 | i7) << 1) - (i6 ^ i7);
            state = i8 % 128;
            if (i8 % 2 != 0) {
                int i9 = 24 / 0;
            }
            return yes;
        }
        // Any break out of this block jumps to the shared false exit that follows it, which is
        // also reached directly when other is null.
        mismatch: {
            if (other != null) {
                int i3 = (current & 0x10) + (current | 0x10) - 1;
                state = i3 % 128;
                if (i3 % 2 != 0) {
                    Class<?> type = delegate.getClass();
                    Class<?> otherType = other.getClass();
                    int i4 = 40 / 0;
                    if (type != otherType) {
                        break mismatch;
                    }
                } else if (delegate.getClass() != other.getClass()) {
                    break mismatch;
                }
                // This cast cannot fail, because the runtime classes were just found equal.
                Delegate that = (Delegate) other;
                if (!delegate.url.equals(that.url)) {
                    int i4 = state;
                    int i5 = (i4 | 0x11) << 1;
                    int i6 = -(i4 & ~0x11 | 0x11 & ~i4);
                    int i7 = ((i5 | i6) << 1) - (i5 ^ i6);
                    index = i7 % 128;
                    int i8 = i7 % 2;
                    int i9 = (i4 ^ 0x66) + ((i4 & 0x66) << 1) - 1;
                    index = i9 % 128;
                    int i10 = i9 % 2;
                    return no;
                }
                // Reached only when the URLs are equal, so a mismatch in headers is reported only
                // after url equality holds.
                if (!delegate.headers.equals(that.headers)) {
                    int latest = index;
                    int i4 = (latest ^ 0x47 | latest & 0x47) << 1;
                    int i5 = -(~latest & 0x47 | latest & ~0x47);
                    int i6 = ((i4 | i5) << 1) - (i5 ^ i4);
                    int i7 = i6 % 128;
                    state = i7;
                    int i8 = i6 % 2;
                    int i9 = i7 & 0x1d;
                    int i10 = (i7 ^ 0x1d | i9) << 1;
                    int i11 = -((i7 | 0x1d) & ~i9);
                    int i12 = (i10 & i11) + (i11 | i10);
                    index = i12 % 128;
                    if (i12 % 2 == 0) {
                        throw null;
                    }
                    return no;
                }
                // The kinds are compared by reference, not with equals.
                if (delegate.rects != that.rects) {
                    int latest = index;
                    int i4 = (latest & 0x28) + (latest | 0x28) - 1;
                    state = i4 % 128;
                    int i5 = i4 % 2;
                    int i6 = latest & 0x59;
                    int i7 = ((latest | 0x59) & ~i6) + (i6 << 1);
                    state = i7 % 128;
                    int i8 = i7 % 2;
                    return no;
                }
                // Once url, headers and kind all match, the handler's equals decides the result.
                boolean equals = delegate.handler.equals(that.handler);
                int latest = index;
                int i4 = latest ^ 0x55;
                int i5 = -(-((latest & 0x55) << 1));
                int i6 = (i4 & i5) + (i5 | i4);
                state = i6 % 128;
                if (i6 % 2 != 0) {
                    throw null;
                }
                return equals;
            }
        }
        int i3 = state;
        int i4 = i3 & 0x11;
        int i5 = (i3 ^ 0x11 | i4) << 1;
        int i6 = -((i3 | 0x11) & ~i4);
        int i7 = ((i5 | i6) << 1) - (i6 ^ i5);
        index = i7 % 128;
        if (i7 % 2 == 0) {
            throw null;
        }
        return no;
    }

    @Override
    public final int hashCode() {
        // Passes the identity hash as the third key and unboxes the Integer that the hash branch
        // returns.
        return ((Integer) dispatch(new Object[]{this}, -1698443401, 1698443404, System.identityHashCode(this)))
                .intValue();
    }

    @Override
    public final boolean equals(Object o) {
        // Packs this and the argument; the compare branch handles a null o and returns false.
        return (Boolean) dispatch(new Object[]{this, o}, -456436079, 456436081, System.identityHashCode(this));
    }

    public static Delegate create(URL url, Map<String, String> headers, String value) {
        // The current time, narrowed to int, is the third key; the first two keys select the
        // custom-handler branch.
        return (Delegate) dispatch(new Object[]{url, headers, value}, 879741026, -879741025,
                (int) System.currentTimeMillis());
    }

    public static Delegate create(URL url, Map<String, String> headers) {
        // Same as the three-argument create, but the keys select the default branch, which uses
        // HandlerKind.DEFAULT.
        return (Delegate) dispatch(new Object[]{url, headers}, -1038536723, 1038536723,
                (int) System.currentTimeMillis());
    }
}
