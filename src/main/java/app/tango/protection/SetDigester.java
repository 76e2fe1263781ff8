/*
 * Hashes a set of strings into a byte array. A MessageDigest obtained from the given
 * DigestProvider is fed each element's bytes, encoded with TextEncoding.CHARSET, in the set's
 * iteration order. The finished digest is returned. digest goes through dispatch, which always
 * runs digestSet. seedA and seedB are static counters rewritten modulo 128 on each call.
 */
package app.tango.protection;

import java.security.MessageDigest;
import java.util.Iterator;
import java.util.Set;

public final class SetDigester {
    private static int seedA;
    private static int seedB;

    static {
        seedA = 1;
        seedB = 0;
    }

    public static byte[] digest(DigestProvider provider, Set<String> set) {
        // The clock is passed as the third key argument, but dispatch ignores all three.
        return (byte[]) dispatch(new Object[]{provider, set}, -1594672168, 1594672168, (int) System.currentTimeMillis());
    }

    // Only one operation exists, so the key arguments are ignored.
    public static Object dispatch(Object[] args, int i, int i2, int i3) {
        return digestSet(args);
    }

    private static Object digestSet(Object[] args) {
        DigestProvider provider = (DigestProvider) args[0];
        Set<String> set = (Set) args[1];
        int i = 2 % 2;
        int i2 = seedA;
        // (a&~b|~a&b) is a^b, so i5 is (seedA^121)+((seedA&121)<<1), which is seedA+121; from the
        // initial seedA of 1 it gives 122, which is even.
        int i5 = (i2 & ~121 | ~i2 & 121) + ((i2 & 121) << 1);
        seedB = i5 % 128;
        if (i5 % 2 != 0) {
            provider.newDigest();
            set.iterator();
            ((Object) null).hashCode();
            throw null;
        }
        // A digest is requested from the provider on every call, and nothing is kept between
        // calls.
        MessageDigest messageDigest = provider.newDigest();
        Iterator<String> it = set.iterator();
        // The result depends on iteration order, and elements are fed with no separator. A set
        // iterated as "a" then "b" therefore feeds the same bytes as the single element "ab". An
        // empty set yields the digest of no input.
        while (it.hasNext()) {
            int i6 = seedB;
            int i7 = i6 ^ 97;
            int i8 = (i6 & 97) << 1;
            int i9 = (i7 ^ i8) + ((i8 & i7) << 1);
            seedA = i9 % 128;
            int i10 = i9 % 2;
            messageDigest.update(it.next().getBytes(TextEncoding.CHARSET));
            int i11 = seedA;
            int i12 = i11 & 69;
            int i13 = (i11 ^ 69 | i12) << 1;
            int i14 = -((i11 | 69) & ~i12);
            int i15 = ((i13 | i14) << 1) - (i14 ^ i13);
            seedB = i15 % 128;
            if (i15 % 2 != 0) {
                int i16 = 2 / 4;
            }
        }
        // digest() finishes the hash computation and resets this MessageDigest.
        byte[] digest = messageDigest.digest();
        int i17 = seedA + 37;
        seedB = i17 % 128;
        int i18 = i17 % 2;
        return digest;
    }
}
