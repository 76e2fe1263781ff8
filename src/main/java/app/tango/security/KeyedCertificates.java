/*
 * Pairs a key with an array of certificates and gives the pair value equality. equals and hashCode
 * each pack their arguments into an array and call dispatch with a fixed key pair plus the
 * identity hash. dispatch then runs either the hash branch or equalsImpl. Every path also rewrites
 * the static counters state and stateCounter, which all instances share. Those counters choose
 * which side of each parity check runs, and with their starting values each call reaches the
 * ordinary result.
 */
package app.tango.security;

import java.security.cert.Certificate;
import java.util.Arrays;

public final class KeyedCertificates {
    public final com.welrorel.protection.functional.setSubclassErrorHandlingOn<String> key;
    public final Certificate[] certificates;
    private static int state = 0;
    /**
     * stateCounter starts odd, and every write to it in equalsImpl leaves it odd; the hash branch
     * never writes it. So it stays odd, which the parity checks in this class depend on.
     */
    private static int stateCounter = 1;

    // The keys select the handler: 1 computes the hash code, anything else compares for equality.
    public static Object dispatch(Object[] args, int key0, int key1, int key2) {
        int notKey2 = ~key2;

        int selector = key0 * 217 + key1 * -215 + ~(key0 | key2) * 216
                + (~key1 | key0 | notKey2) * -216
                + (~(key0 | notKey2) | key1) * 216;

        if (selector == 1) {
            KeyedCertificates val = (KeyedCertificates) args[0];

            int p0 = 2 % 2;

            // (s & 113) + (s ^ 113 | s & 113) equals s + 113. With stateCounter 1, merged is 114
            // and r is 0, so the else branch runs; because stateCounter stays odd, that branch is
            // the one taken.
            int s = stateCounter;
            int s1 = s & 113;
            int merged = s1 + (s ^ 113 | s1);
            state = merged % 128;
            int r = merged % 2;

            Object hash;
            if (r != 0) {
                int keyHash = val.key.hashCode();
                int certHash = Arrays.hashCode(val.certificates);
                keyHash *= 118;
                hash = keyHash % certHash;
            } else {
                // Subtracting -certHash - 1 and then 1 adds certHash, so the result is 31 * key
                // hash + array hash, wrapping on overflow; for example key hash 2 and array hash 5
                // give 67.
                int keyHash2 = val.key.hashCode() * 31;
                int certHash2 = -(Arrays.hashCode(val.certificates)) - 1;
                hash = keyHash2 - certHash2 - 1;
            }

            // Adds 105 into state only; stateCounter is unchanged, so hashing never alters which
            // branch later calls take.
            int cnt = stateCounter;
            int cnt2 = (cnt & 105) + (cnt | 105);
            state = cnt2 % 128;
            int p1 = cnt2 % 2;

            return hash;
        } else {
            return equalsImpl(args);
        }
    }

    public KeyedCertificates(
            com.welrorel.protection.functional.setSubclassErrorHandlingOn<String> key,
            Certificate[] certificates) {
        this.key = key;
        this.certificates = certificates;
    }

    private static Object equalsImpl(Object[] args) {
        Boolean falseResult = false;
        KeyedCertificates self = (KeyedCertificates) args[0];
        Object other = args[1];

        int mod = 2 % 2;

        // cnt2 is stateCounter + 27, which is even for an odd stateCounter, so the throw is
        // skipped; from 1 it is 28, and state becomes 28.
        int cnt = stateCounter;
        int cnt2 = cnt + 27;
        int cntMod = cnt2 % 128;
        state = cntMod;
        if (cnt2 % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }

        // For the same reference, stateCounter becomes state + 43 (28 + 43 = 71), which is odd, so
        // TRUE is returned.
        if (self == other) {
            int tmp2 = (cntMod & 43) + (cntMod | 43);
            stateCounter = tmp2 % 128;
            if (tmp2 % 2 == 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return Boolean.TRUE;
        }

        if (other != null) {
            // e3 works out to cnt + 21, which is even for an odd cnt (1 gives 22), so execution
            // reaches the class comparison.
            int e2 = cnt ^ 21;
            int e3 = ((cnt & 21 | e2) << 1) - e2;
            state = e3 % 128;
            if (e3 % 2 != 0) {
                self.getClass();
                other.getClass();
                throw null;
            }

            // Requires an exact runtime class match, so a null other or an object of any other
            // class falls through to the false result.
            if (self.getClass() == other.getClass()) {
                KeyedCertificates other2 = (KeyedCertificates) other;
                if (!self.key.equals(other2.key)) {
                    // u2 is state + 21, and u4 is its remainder + 31: from state 22, stateCounter
                    // becomes 43 and state becomes 74, so false is returned.
                    int u0 = state;
                    int u1 = u0 | 21;
                    int u2 = (u1 << 1) - (~(u0 & 21) & u1);
                    int u3 = u2 % 128;
                    stateCounter = u3;
                    int p1 = u2 % 2;

                    int u4 = (u3 & 31) - ~(u3 | 31) - 1;
                    state = u4 % 128;
                    if (u4 % 2 != 0) {
                        ((Object) null).hashCode();
                        throw null;
                    }
                    return falseResult;
                }

                // Arrays.equals compares element by element using each element's equals and treats
                // two null arrays as equal; state + 91 (22 + 91 = 113) is odd, so eq3 is returned.
                boolean eq3 = Arrays.equals(self.certificates, other2.certificates);
                int v2 = state + 91;
                stateCounter = v2 % 128;
                if (v2 % 2 == 0) {
                    throw null;
                }
                return eq3;
            }
        }

        // w1 is stateCounter + 101 and is written to state only, before the false result.
        int w0 = stateCounter;
        int w1 = (w0 ^ 101) + ((w0 & 101) << 1);
        state = w1 % 128;
        int p4 = w1 % 2;

        return falseResult;
    }

    @Override
    public final int hashCode() {
        Object[] args = new Object[] { this };

        // Only the first two keys are constants; the third is this object's identity hash, and the
        // boxed result is unboxed to int.
        int k0 = 6050637;
        int k1 = -6050636;
        int k2 = System.identityHashCode(this);

        Object r0 = dispatch(args, k0, k1, k2);

        return (int) r0;
    }

    @Override
    public final boolean equals(Object arg) {
        Object[] args = { this, arg };

        // this and arg go in as args[0] and args[1], where equalsImpl reads them; the returned
        // Boolean is unboxed.
        int key0 = 1706545046;
        int key1 = -1706545046;
        int key2 = System.identityHashCode(this);

        Object value = dispatch(args, key0, key1, key2);

        return (boolean) value;
    }
}
