/*
 * Wraps one int as an immutable token whose toString is hexadecimal, whose hashCode is the value
 * itself and whose equals compares values. A nested mutable Holder collects bits and then copies
 * them into a new Token. As with the other public methods, each call packs its arguments into an
 * array and calls a static dispatch with three key integers, which a bitwise-arithmetic selector
 * turns into a case number. Holder has its own dispatch that chooses between applying bits and
 * building the token. Each class keeps a pair of static counters that its branches rewrite.
 */
package app.tango.o;

public final class Token {
    private static int state;
    private static int index = 1;
    /**
     * The token's only data, fixed at construction. It drives toString, hashCode and equals, so
     * equal tokens always hash alike.
     */
    public final int value;

    /**
     * Selects the operation from the key arguments and runs it on the packed arguments.
     */
    public static Object dispatch(Object[] args, int i, int i1, int i2) {
        int i3 = ~i;
        int i4 = ~i1;
        int i5 = i1 | i3;
        // Case 1 formats the value in hex, 2 returns it as the hash, 3 creates a Holder, and any
        // other value compares two tokens.
        int i6 = i * -751 + i1 * -751 + (~(i3 | i4) | ~(i3 | i2)) * 1504 + ~(i2 | i5) * -1504 + (~(i | i4) | ~i5) * 752;
        Object result;
        if (i6 != 1) {
            if (i6 != 2) {
                result = i6 != 3 ? compare(args) : newHolder(args);
            } else {
                Token token = (Token) args[0];
                int i7 = 2 % 2;
                int i8 = state;
                int i9 = i8 & 0x63;
                int i10 = (i8 ^ 0x63 | i9) << 1;
                int i11 = -((i8 | 0x63) & ~i9);
                int i12 = ((i10 | i11) << 1) - (i11 ^ i10);
                int i13 = i12 % 128;
                index = i13;
                int i14 = i12 % 2;
                int i15 = token.value;
                int i16 = i13 & 0x61;
                int i17 = ((i13 ^ 0x61 | i16) << 1) - ((i13 | 0x61) & ~i16);
                state = i17 % 128;
                int i18 = i17 % 2;
                // The hash is the raw value, so tokens with values 7 and 7 hash to 7, and distinct
                // values never collide.
                result = i15;
            }
        } else {
            Token token = (Token) args[0];
            int i7 = 2 % 2;
            int current = index;
            int i8 = current & 0x63;
            int i9 = -(-(current ^ 0x63 | i8));
            int i10 = ((i8 | i9) << 1) - (i9 ^ i8);
            state = i10 % 128;
            int i11 = i10 % 2;
            // The hex form is unsigned and has no leading zeros: 255 gives "ff" and -1 gives
            // "ffffffff".
            result = Integer.toHexString(token.value);
            int next = index;
            int i12 = (next ^ 0x75 | next & 0x75) << 1;
            int i13 = -(~next & 0x75 | next & ~0x75);
            int i14 = ((i12 | i13) << 1) - (i13 ^ i12);
            state = i14 % 128;
            int i15 = i14 % 2;
        }
        return result;
    }

    /**
     * The byte argument is ignored; it only gives Holder a constructor signature separate from the
     * private one.
     */
    Token(int value, byte b) {
        this(value);
    }

    /**
     * Ignores args, since getHolder passes an empty array, and returns a Holder whose bits start
     * at 0.
     */
    private static Object newHolder(Object[] args) {
        int i = 2 % 2;
        Holder holder = new Holder((byte) 0);
        int i1 = state + 49;
        index = i1 % 128;
        if (i1 % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return holder;
    }

    private Token(int value) {
        this.value = value;
    }

    private static Object compare(Object[] args) {
        Boolean no = false;
        Token token = (Token) args[0];
        Boolean yes = true;
        Object other = args[1];
        int i = 2 % 2;
        int i1 = state;
        int i2 = i1 & 0x37;
        int i3 = -(-(i1 ^ 0x37 | i2));
        int i4 = (i2 ^ i3) + ((i2 & i3) << 1);
        int i5 = i4 % 128;
        index = i5;
        int i6 = i4 % 2;
        // The same reference is equal without any field check.
        if (token == other) {
            int i7 = i5 & ~0x11 | ~i5 & 0x11;
            int i8 = (i5 & 0x11) << 1;
            int i9 = ((i7 | i8) << 1) - (i7 ^ i8);
            int i10 = state = i9 % 128;
            int i11 = i9 % 2;
            int i12 = i10 + 107;
            index = i12 % 128;
            if (i12 % 2 == 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return yes;
        }
        // A null argument, or an object of another class, skips this block and returns false at
        // the end.
        if (other != null) {
            int i7 = i1 ^ 0x33;
            int i8 = -(-((i1 & 0x33) << 1));
            int i9 = ((i7 | i8) << 1) - (i8 ^ i7);
            index = i9 % 128;
            int i10 = i9 % 2;
            if (token.getClass() == other.getClass()) {
                Token that = (Token) other;
                // Tokens of the same class are equal exactly when their int values match.
                if (token.value == that.value) {
                    int current = index;
                    int i11 = (current ^ 0x7d) + ((current & 0x7d) << 1);
                    state = i11 % 128;
                    int i12 = i11 % 2;
                    int i13 = current + 47;
                    state = i13 % 128;
                    int i14 = i13 % 2;
                    return yes;
                }
                int current = index;
                int i11 = current & 0x5f;
                int i12 = (current ^ 0x5f | i11) << 1;
                int i13 = -((current | 0x5f) & ~i11);
                int i14 = (i12 ^ i13) + ((i13 & i12) << 1);
                state = i14 % 128;
                int i15 = i14 % 2;
                return no;
            }
        }
        int current = index;
        int i7 = current & 0x29;
        int i8 = (current | 0x29) & ~i7;
        int i9 = i7 << 1;
        int i10 = (i8 & i9) + (i8 | i9);
        state = i10 % 128;
        int i11 = i10 % 2;
        return no;
    }

    @Override
    public final String toString() {
        return (String) dispatch(new Object[]{this}, -446736581, 446736582, System.identityHashCode(this));
    }

    @Override
    public final int hashCode() {
        return ((Integer) dispatch(new Object[]{this}, -1610976318, 1610976320, System.identityHashCode(this)))
                .intValue();
    }

    @Override
    public final boolean equals(Object o) {
        return (Boolean) dispatch(new Object[]{this, o}, 503743430, -503743430, System.identityHashCode(this));
    }

    /**
     * Provides a token holder that can be used to mutate the contained bits and return a Token instance eventually.
     */
    public static Holder getHolder() {
        return (Holder) dispatch(new Object[0], -835307341, 835307344, (int) System.currentTimeMillis());
    }

    /**
     * Mutable builder. Bits are added with withBits and then copied into an immutable Token by
     * toToken.
     */
    public static final class Holder {
        private static int innerState;
        private static int innerIndex = 1;
        /**
         * Starts at 0, and withBits can only add bits to it, never clear them.
         */
        private int bits;

        /**
         * Selects the operation from the key arguments and runs it on the packed arguments.
         */
        public static Object dispatch(Object[] args, int i, int i1, int i2) {
            int i3 = ~i1;
            int i4 = ~(i | i2);
            int i5 = ~i;
            int i6 = ~(i5 | i1);
            // Case 1 applies bits and every other value builds a token; withBits and toToken pass
            // keys chosen for these two paths.
            return i * -813 + i1 * 408 + (~(i3 | i) | i4) * -814 + (~(i3 | ~i2) | i6 | i4) * 407
                    + (~(i5 | i2) | i6 | ~(i1 | i2)) * 407 != 1 ? buildToken(args) : applyBits(args);
        }

        Holder(byte b) {
            this();
        }

        private static Object applyBits(Object[] args) {
            Holder holder = (Holder) args[0];
            // args[1] is the boxed int from withBits and args[2] is the boxed set flag.
            int bit = ((Number) args[1]).intValue();
            boolean set = (Boolean) args[2];
            int i = 2 % 2;
            int i1 = innerState + 39;
            int i2 = i1 % 128;
            innerIndex = i2;
            int i3 = i1 % 2;
            // When set is false, bits is left as it was and the holder is still returned, so
            // chained calls keep working.
            if (set) {
                int i4 = i2 ^ 0x75;
                int i5 = -(-((i2 & 0x75) << 1));
                int i6 = ((i4 | i5) << 1) - (i4 ^ i5);
                innerState = i6 % 128;
                if (i6 % 2 != 0) {
                    int i7 = holder.bits;
                    holder.bits = i7 & bit | i7 ^ bit;
                    int i8 = 44 / 0;
                } else {
                    // Computes bits | bit in two steps: i8 is the XOR and i9 the AND, and (i9 &
                    // i8) | (i8 ^ i9) equals their union. For example, bits 0b0101 with bit 0b0010
                    // gives 0b0111.
                    int i7 = holder.bits;
                    int i8 = ~bit & i7 | ~i7 & bit;
                    int i9 = i7 & bit;
                    holder.bits = i9 & i8 | i8 ^ i9;
                }
            }
            int i4 = i2 & ~0x47 | ~i2 & 0x47;
            int i5 = (i2 & 0x47) << 1;
            int i6 = (i4 ^ i5) + ((i4 & i5) << 1);
            innerState = i6 % 128;
            if (i6 % 2 != 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return holder;
        }

        private static Object buildToken(Object[] args) {
            Holder holder = (Holder) args[0];
            int i = 2 % 2;
            // Copies the int at this moment, so later withBits calls on the same holder do not
            // change tokens already built.
            Token token = new Token(holder.bits, (byte) 0);
            int i1 = innerIndex + 51;
            innerState = i1 % 128;
            if (i1 % 2 != 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return token;
        }

        private Holder() {}

        /**
         * Returns an immutable instance of  {@link Token}.
         */
        public final Token toToken() {
            // Each call builds a new Token from the holder's current bits.
            return (Token) dispatch(new Object[]{this}, 1430144329, -1430144329,
                    System.identityHashCode(this));
        }

        /**
         * Sets the bits this holder contains.
         *
         * @param bit the bit
         * @param set set if <code>true</code>, otherwise the holder is left unchanged.
         */
        public final Holder withBits(int bit, boolean set) {
            // The bit value itself is passed as the third key, so the selector must give case 1
            // for any bit the caller supplies.
            return (Holder) dispatch(new Object[]{this, bit, set}, -745009904, 745009905, bit);
        }
    }
}
