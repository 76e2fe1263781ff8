/*
 * Accumulates typed values into one Collector owned by each builder, with every setter returning
 * the builder so calls can be chained. Each public method packs its receiver and argument into an
 * Object array and passes it to dispatch along with three integer keys. The switch in dispatch
 * picks a handler, which casts the array back, appends the value to the collector and returns the
 * builder. The static ints flowState and flowSalt are shared by all instances, and every handler
 * rewrites them from each other before and after its real work.
 */
package app.tango.o;

import java.util.Iterator;

public final class RequestBuilder {
    // State mixed into the opaque predicates spread through this class.
    private static int flowState = 1;
    /**
     * Partner of flowState: the handlers derive each one from the other plus a constant and store
     * the remainder modulo 128.
     */
    private static int flowSalt = 0;
    /**
     * The one Collector that every handler appends to. It is final and created with the builder,
     * so collector() hands back the same object on every call.
     */
    private final Collector collector = new Collector();

    /**
     * Private, so the only construction in this class is in newBuilder, which is reached through
     * dispatch.
     */
    private RequestBuilder() {
    }

    public final Collector collector() {
        // The receiver's identity hash is passed as the fourth key, so the value dispatch switches
        // on includes a term taken from the object as well as from the constants.
        return (Collector) dispatch(new Object[]{this}, -1185085971, 1185085974, System.identityHashCode(this));
    }

    /**
     * Ignores its argument array, creates a fresh builder and recomputes flowSalt from flowState.
     * For example, with flowState 1 the sum is (1^0x23)+((1&0x23)<<1) = 34+2 = 36, so flowSalt
     * becomes 36.
     */
    private static Object newBuilder(Object[] objArr) {
        int i = 2 % 2;
        RequestBuilder requestBuilder = new RequestBuilder();
        int i2 = flowState;
        int i3 = (i2 ^ 0x23) + ((i2 & 0x23) << 1);
        flowSalt = i3 % 128;
        if (i3 % 2 != 0) {
            Object obj = null;
            obj.hashCode();
            throw null;
        }
        return requestBuilder;
    }

    public final RequestBuilder collectors(Iterable<Collector> iterable) {
        // The handler for the iterable casts each element to Collector and appends the elements in
        // iteration order.
        return (RequestBuilder) dispatch(new Object[]{this, iterable}, 1815296403, -1815296401, System.identityHashCode(this));
    }

    /**
     * Appends one Collector argument and returns the same builder.
     */
    private static Object addCollector(Object[] objArr) {
        RequestBuilder requestBuilder = (RequestBuilder) objArr[0];
        Collector collector2 = (Collector) objArr[1];
        int i = 2 % 2;
        int i2 = flowSalt;
        int i3 = i2 & 0x7b;
        int i4 = i2 ^ 0x7b | i3;
        // The bit terms add up to flowSalt + 0x7b. For example, flowSalt 36 gives 159, so
        // flowState becomes 31.
        int i5 = (i3 ^ i4) + ((i4 & i3) << 1);
        flowState = i5 % 128;
        int i6 = i5 % 2;
        requestBuilder.collector.add(collector2);
        // flowState is then recomputed from flowSalt + 19, which overwrites the value set above.
        int i7 = flowSalt + 19;
        flowState = i7 % 128;
        if (i7 % 2 == 0) {
            Object obj = null;
            obj.hashCode();
            throw null;
        }
        return requestBuilder;
    }

    /**
     * Appends a Float after rejecting NaN and infinite values with BuilderException. A null skips
     * both checks and is passed to add unchanged.
     */
    private static Object addFloat(Object[] objArr) {
        try {
            RequestBuilder requestBuilder = (RequestBuilder) objArr[0];
            Float f2 = (Float) objArr[1];
            int i = 2 % 2;
            int i2 = flowSalt;
            // Equals flowSalt + 45, because (a&b)+(a|b) = a+b.
            int i3 = (i2 & 0x2d) + (i2 | 0x2d);
            flowState = i3 % 128;
            int i4 = i3 % 2;
            if (f2 != null) {
                System.identityHashCode(requestBuilder);
                System.identityHashCode(requestBuilder);
                // NaN and infinite values are rejected
                if (f2.isNaN()) {
                    throw (BuilderException) BuilderException.dispatch(new Object[0], -789245583, 789245583,
                            (int) System.currentTimeMillis());
                }
                int i5 = flowSalt;
                int i6 = (i5 | 0x29) << 1;
                int i7 = -(~i5 & 0x29 | i5 & ~0x29);
                int i8 = ((i6 | i7) << 1) - (i7 ^ i6);
                flowState = i8 % 128;
                if (i8 % 2 == 0) {
                    boolean infinite = f2.isInfinite();
                    int i9 = 38 / 0;
                    if (infinite) {
                        throw (BuilderException) BuilderException.dispatch(new Object[0], -789245583, 789245583,
                                (int) System.currentTimeMillis());
                    }
                } else if (f2.isInfinite()) {
                    throw (BuilderException) BuilderException.dispatch(new Object[0], -789245583, 789245583,
                            (int) System.currentTimeMillis());
                }
            }
            // Reached only with null or a finite value.
            requestBuilder.collector.add(f2);
            int i10 = flowSalt;
            int i11 = i10 & 0x17;
            int i12 = (i10 | 0x17) & ~i11;
            int i13 = -(-(i11 << 1));
            int i14 = (i12 ^ i13) + ((i12 & i13) << 1);
            flowState = i14 % 128;
            if (i14 % 2 == 0) {
                Object obj = null;
                obj.hashCode();
                throw null;
            }
            return requestBuilder;
        } catch (Throwable e) {
            // Any throwable, including BuilderException, is rethrown as it is, with no wrapping.
            throw rethrow$(e);
        }
    }

    /**
     * The unchecked cast to T lets a checked exception escape without a throws clause. The
     * RuntimeException return type lets callers write throw rethrow$(e).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable th) throws T {
        throw (T) th;
    }

    public final RequestBuilder names(Iterable<String> iterable) {
        // The handler for the iterable casts each element to String and appends them in order.
        return (RequestBuilder) dispatch(new Object[]{this, iterable}, 935484673, -935484669, System.identityHashCode(this));
    }

    /**
     * Appends one String argument to the collector and returns the builder.
     */
    private static Object fetchToken(Object[] objArr) {
        RequestBuilder requestBuilder = (RequestBuilder) objArr[0];
        String str = (String) objArr[1];
        int i = 2 % 2;
        int i2 = flowState;
        int i3 = (i2 & 0x2d) + (i2 | 0x2d);
        flowSalt = i3 % 128;
        if (i3 % 2 != 0) {
            requestBuilder.collector.add(str);
            throw null;
        }
        requestBuilder.collector.add(str);
        int i4 = flowSalt;
        int i5 = i4 & 0x4b;
        int i6 = i5 - ~(i4 ^ 0x4b | i5) - 1;
        flowState = i6 % 128;
        if (i6 % 2 == 0) {
            throw null;
        }
        return requestBuilder;
    }

    /**
     * Appends each element of the iterable after casting it to Collector. A null iterable fails at
     * iterator(). A non-Collector element fails the cast with ClassCastException, and the elements
     * before it stay added.
     */
    private static Object collectAll(Object[] objArr) {
        RequestBuilder requestBuilder = (RequestBuilder) objArr[0];
        Iterable iterable = (Iterable) objArr[1];
        int i = 2 % 2;
        int i2 = flowSalt;
        int i3 = (i2 & 0x61) + (i2 | 0x61);
        flowState = i3 % 128;
        if (i3 % 2 == 0) {
            iterable.iterator();
            throw null;
        }
        Iterator it = iterable.iterator();
        int i4 = flowSalt;
        // The two terms add up to flowSalt + 0x71, because (a^b)+2(a&b) = a+b.
        int i5 = (i4 & ~0x71 | ~i4 & 0x71) + ((i4 & 0x71) << 1);
        flowState = i5 % 128;
        int i6 = i5 % 2;
        while (it.hasNext()) {
            int i7 = flowSalt;
            int i8 = i7 & 0xd;
            int i9 = i8 - ~-(-(i7 ^ 0xd | i8)) - 1;
            flowState = i9 % 128;
            if (i9 % 2 == 0) {
                Collector collector2 = (Collector) it.next();
                requestBuilder.collector.add(collector2);
                int i10 = 55 / 0;
                continue;
            }
            Collector collector2 = (Collector) it.next();
            requestBuilder.collector.add(collector2);
        }
        int i11 = flowState;
        int i12 = (i11 & 0xf) + (i11 | 0xf);
        flowSalt = i12 % 128;
        if (i12 % 2 != 0) {
            Object obj = null;
            obj.hashCode();
            throw null;
        }
        return requestBuilder;
    }

    /**
     * BuilderException is the only checked exception declared here, and the Float handler raises
     * it for NaN or infinite values.
     */
    public final RequestBuilder setFloat(Float f) throws BuilderException {
        return (RequestBuilder) dispatch(new Object[]{this, f}, -1029949021, 1029949030, System.identityHashCode(this));
    }

    /**
     * Appends each String of the iterable in iteration order. A non-String element fails the cast
     * after the earlier elements are already in the collector.
     */
    private static Object addStrings(Object[] objArr) {
        RequestBuilder requestBuilder = (RequestBuilder) objArr[0];
        Iterable iterable = (Iterable) objArr[1];
        int i = 2 % 2;
        int i2 = flowState;
        int i3 = (i2 & 0x1e) + (i2 | 0x1e);
        // ~x + 2x equals x - 1, so flowSalt becomes flowState + 29. For example, flowState 31
        // gives 60.
        int i4 = ~i3 + (i3 << 1);
        flowSalt = i4 % 128;
        int i5 = i4 % 2;
        Iterator it = iterable.iterator();
        int i6 = flowSalt + 27;
        flowState = i6 % 128;
        int i7 = i6 % 2;
        while (it.hasNext()) {
            int i8 = flowSalt;
            int i9 = i8 & 0x57;
            int i10 = i8 ^ 0x57 | i9;
            int i11 = (i9 ^ i10) + ((i10 & i9) << 1);
            flowState = i11 % 128;
            int i12 = i11 % 2;
            String str = (String) it.next();
            requestBuilder.collector.add(str);
            int i13 = flowSalt;
            // 2(a|b) - (a^b) - 1 equals a + 0x34 - 1, so flowState becomes flowSalt + 51 modulo
            // 128.
            int i14 = ((i13 | 0x34) << 1) - (i13 ^ 0x34) - 1;
            flowState = i14 % 128;
            if (i14 % 2 == 0) {
                int i15 = 5 % 4;
            }
        }
        int i16 = flowSalt;
        int i17 = (i16 ^ 0xd) + ((i16 & 0xd) << 1);
        flowState = i17 % 128;
        if (i17 % 2 == 0) {
            throw null;
        }
        return requestBuilder;
    }

    public final RequestBuilder setLong(Long l) {
        return (RequestBuilder) dispatch(new Object[]{this, l}, -2089287694, 2089287699, System.identityHashCode(this));
    }

    public final RequestBuilder setInteger(Integer num) {
        return (RequestBuilder) dispatch(new Object[]{this, num}, 691827315, -691827307, System.identityHashCode(this));
    }

    public final RequestBuilder setString(String str) {
        return (RequestBuilder) dispatch(new Object[]{this, str}, 735400003, -735400002, System.identityHashCode(this));
    }

    public final RequestBuilder setCollector(Collector collector2) {
        return (RequestBuilder) dispatch(new Object[]{this, collector2}, 811809364, -811809357, System.identityHashCode(this));
    }

    public final RequestBuilder setScale(InitialScale initialScale) {
        return (RequestBuilder) dispatch(new Object[]{this, initialScale}, 1364832065, -1364832065, System.identityHashCode(this));
    }

    public static RequestBuilder create() {
        // A static entry point with no receiver, so the current time takes the place of an
        // identity hash as the fourth key.
        return (RequestBuilder) dispatch(new Object[0], -1343091105, 1343091111, (int) System.currentTimeMillis());
    }

    /**
     * Appends the InitialScale argument and returns the builder. dispatch also reaches this method
     * as its default case, so the cast to InitialScale applies there as well.
     */
    private static Object configure(Object[] objArr) {
        RequestBuilder requestBuilder = (RequestBuilder) objArr[0];
        InitialScale initialScale = (InitialScale) objArr[1];
        int i = 2 % 2;
        int i2 = flowState;
        int i3 = i2 | 0x5b;
        int i4 = i3 << 1;
        int i5 = -(~(i2 & 0x5b) & i3);
        // The terms reduce to 2(s|0x5b) - (s^0x5b) = s + 0x5b. For example, flowState 19 gives
        // 110, so flowSalt becomes 110.
        int i6 = ((i4 | i5) << 1) - (i5 ^ i4);
        flowSalt = i6 % 128;
        int i7 = i6 % 2;
        requestBuilder.collector.add(initialScale);
        int i8 = flowSalt;
        // Equals flowSalt + 5, using the same XOR-plus-carry form as the other updates.
        int i9 = (i8 ^ 5) + ((i8 & 5) << 1);
        flowState = i9 % 128;
        if (i9 % 2 == 0) {
            throw null;
        }
        return requestBuilder;
    }

    // Picks the operation from the key triple; anything unmatched falls through to configure.
    private static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        int i4 = ~i3;
        Object result;
        RequestBuilder requestBuilder;
        // The switch value is a fixed linear combination of bitwise terms over the three keys.
        // Only the values 1 to 9 have their own cases.
        switch (i * 221 + i2 * -219 + (~(~i | ~i2) | ~(i4 | i | i2)) * 220 + (~(i4 | i2) | i) * -440
                + (i | i2 | i3) * 220) {
            case 1:
                return fetchToken(objArr);
            case 2:
                return collectAll(objArr);
            // Returns the builder's Collector field itself rather than appending anything, and
            // moves both static ints forward by 79 and then 51.
            case 3: {
                RequestBuilder builder = (RequestBuilder) objArr[0];
                int i5 = 2 % 2;
                int i6 = flowSalt + 79;
                int i7 = i6 % 128;
                flowState = i7;
                int i8 = i6 % 2;
                result = builder.collector;
                int i9 = (i7 ^ 0x34) + ((i7 & 0x34) << 1) - 1;
                flowSalt = i9 % 128;
                int i10 = i9 % 2;
                return result;
            }
            case 4:
                return addStrings(objArr);
            // Long case: appends the value and updates flowState twice, then breaks to the shared
            // return below instead of returning here.
            case 5: {
                requestBuilder = (RequestBuilder) objArr[0];
                Long l = (Long) objArr[1];
                int i5 = 2 % 2;
                int salt = flowSalt;
                int i6 = salt & 0x45;
                // Negating twice cancels out and i6 - ~x - 1 equals i6 + x, so flowState becomes
                // flowSalt + 0x45. For example, flowSalt 36 gives 105.
                int i7 = i6 - ~-(-(salt ^ 0x45 | i6)) - 1;
                flowState = i7 % 128;
                int i8 = i7 % 2;
                requestBuilder.collector.add(l);
                int salt1 = flowSalt;
                // Together with the next two lines this computes flowSalt + 0x49 through the
                // (a|b)*2 - (a^b) identity.
                int i9 = (salt1 ^ 0x49 | salt1 & 0x49) << 1;
                int i10 = -(~salt1 & 0x49 | salt1 & ~0x49);
                int i11 = ((i9 | i10) << 1) - (i10 ^ i9);
                flowState = i11 % 128;
                int i12 = i11 % 2;
                break;
            }
            case 6:
                return newBuilder(objArr);
            case 7:
                return addCollector(objArr);
            // Integer case: appends the value and, like the Long case, falls out of the switch to
            // the shared return.
            case 8: {
                requestBuilder = (RequestBuilder) objArr[0];
                Integer num = (Integer) objArr[1];
                int i5 = 2 % 2;
                int salt = flowSalt;
                int i6 = salt & ~0x41 | ~salt & 0x41;
                int i7 = -(-((salt & 0x41) << 1));
                // Sums the XOR part and the doubled AND part, giving flowSalt + 0x41.
                int i8 = ((i6 | i7) << 1) - (i7 ^ i6);
                flowState = i8 % 128;
                int i9 = i8 % 2;
                requestBuilder.collector.add(num);
                int salt1 = flowSalt;
                int i10 = salt1 ^ 0x2f;
                // 2(a|b) - (a^b) equals a + b, so flowState becomes flowSalt + 0x2f.
                int i11 = ((salt1 & 0x2f | i10) << 1) - i10;
                flowState = i11 % 128;
                int i12 = i11 % 2;
                break;
            }
            case 9:
                return addFloat(objArr);
            default:
                return configure(objArr);
        }
        // Only the Long and Integer cases arrive here; every other case returns from inside the
        // switch.
        result = requestBuilder;
        return result;
    }
}
