/*
 * Records, for each values key, the difference between two readings of a lambdahandleToken5<Long>
 * provider. entryFor builds an Entry that reads the provider at once, and closing it reads the
 * provider again and stores the later reading minus the earlier one in a HashMap. Each public
 * method and access$ helper goes through dispatch, which turns its key integers into a route
 * number that selects the operation. getTokens returns a read-only view of that map, and a later
 * close for the same key replaces the earlier value.
 */
package app.tango.util;

import com.welrorel.protection.functional.lambdahandleToken5;
import com.welrorel.protection.model.values;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class TokenStore {
    private static int errorCode;
    private static int state = 1;

    // Routes the call to one of the implementations below, chosen from the key arguments.
    public static Object dispatch(Object[] args, int key1, int key2, int key3) {
        int inverted = ~key1;
        // The weighted bit terms reduce to key1 + key2, with key3 cancelling out; getTokens passes
        // 276311109 and -276311106, giving route 3 and so viewTokens. Route 1 makes a store, 2 an
        // Entry, 3 the read-only view and 4 the raw map; any other value, such as the 0 from
        // access$5500, returns the provider.
        int route = key1 * -380 + key2 * 382 + (key2 | key3 | inverted) * -381
                + (~(key1 | key2) | (~(~key3 | key2) | ~(~key2 | inverted))) * 381
                + ~(inverted | key2) * 381;
        Object result;
        if (route != 1) {
            if (route != 2) {
                result = route != 3 ? route != 4 ? readTokenProvider(args) : readTokens(args) : viewTokens(args);
            } else {
                TokenStore store = (TokenStore) args[0];
                values key = (values) args[1];
                int i5 = 2 % 2;
                // The Entry is bound to this store, so its readings and its close act on this
                // store's provider and map.
                Entry entry = store.new Entry(key, (byte) 0);
                int current = state;
                int i6 = current & 0x3d;
                int i7 = current | 0x3d;
                // Sums to state + 61, kept modulo 128 in errorCode.
                int i8 = (i6 ^ i7) + ((i7 & i6) << 1);
                errorCode = i8 % 128;
                int i9 = i8 % 2;
                result = entry;
            }
        } else {
            result = newInstance(args);
        }
        return result;
    }

    private static Object readTokens(Object[] args) {
        TokenStore store = (TokenStore) args[0];
        int i = 2 % 2;
        int i1 = errorCode;
        int i2 = i1 ^ 0x57;
        int i3 = (i1 & 0x57) << 1;
        int i4 = (i2 & i3) + (i3 | i2);
        state = i4 % 128;
        int i5 = i4 % 2;
        // Returns the live map itself, so callers such as recordElapsed write straight into the
        // store.
        HashMap<values, Long> tokens = store.tokens;
        if (i5 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return tokens;
    }

    private static Object readTokenProvider(Object[] args) {
        TokenStore store = (TokenStore) args[0];
        int i = 2 % 2;
        int i1 = errorCode;
        // Works out to errorCode + 65, stored modulo 128 in state.
        int i2 = ((i1 ^ 0x41 | i1 & 0x41) << 1) - ~-(~i1 & 0x41 | i1 & ~0x41) - 1;
        state = i2 % 128;
        int i3 = i2 % 2;
        lambdahandleToken5<Long> provider = store.tokenProvider;
        if (i3 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return provider;
    }

    private static Object newInstance(Object[] args) {
        int i = 2 % 2;
        // Each call yields a separate store with an empty map and fromClock.INSTANCE as its
        // provider.
        TokenStore store = new TokenStore(fromClock.INSTANCE);
        int i1 = errorCode;
        int i2 = i1 & 0x43;
        int i3 = (i1 | 0x43) & ~i2;
        int i4 = -(-(i2 << 1));
        int i5 = (i3 ^ i4) + ((i3 & i4) << 1);
        state = i5 % 128;
        if (i5 % 2 == 0) {
            throw null;
        }
        return store;
    }

    private static Object viewTokens(Object[] args) {
        TokenStore store = (TokenStore) args[0];
        int i = 2 % 2;
        int i1 = errorCode + 57;
        state = i1 % 128;
        int i2 = i1 % 2;
        HashMap<values, Long> tokens = store.tokens;
        if (i2 == 0) {
            Collections.unmodifiableMap(tokens);
            ((Object) null).hashCode();
            throw null;
        }
        // unmodifiableMap wraps rather than copies, so the view shows values recorded by later
        // close calls but rejects writes.
        Map<values, Long> map = Collections.unmodifiableMap(tokens);
        int i3 = errorCode + 107;
        state = i3 % 128;
        if (i3 % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return map;
    }

    /**
     * Holds the latest recorded difference per key; the key's equals and hashCode decide when two
     * keys share a slot.
     */
    private final HashMap<values, Long> tokens = new HashMap<>();
    /**
     * Read twice per Entry, once when it is built and once when it is closed; its Protection()
     * result is cast to Long.
     */
    private final lambdahandleToken5<Long> tokenProvider;

    static HashMap access$5400(TokenStore store) {
        // Key sum 4 routes to readTokens, returning the mutable map.
        return (HashMap) dispatch(new Object[]{store}, 515637918, -515637914, (int) System.currentTimeMillis());
    }

    static lambdahandleToken5 access$5500(TokenStore store) {
        // Key sum 0 routes to readTokenProvider.
        return (lambdahandleToken5) dispatch(new Object[]{store}, -1583364280, 1583364280,
                (int) System.currentTimeMillis());
    }

    @SuppressWarnings("unchecked")
    public final Map<values, Long> getTokens() {
        // Key sum 3 routes to viewTokens.
        return (Map<values, Long>) dispatch(new Object[]{this}, 276311109, -276311106, System.identityHashCode(this));
    }

    public final Entry entryFor(final values key) {
        // Key sum 2 builds an Entry for the key, taking the first provider reading now.
        return (Entry) dispatch(new Object[]{this, key}, -1429010648, 1429010650, System.identityHashCode(this));
    }

    private TokenStore(final lambdahandleToken5<Long> tokenProvider) {
        this.tokenProvider = tokenProvider;
    }

    /**
     * Create a new token store.
     */
    public static TokenStore create() {
        // Key sum 1 routes to newInstance, the only caller of the private constructor shown here.
        return (TokenStore) dispatch(new Object[0], 1442935812, -1442935811, (int) System.currentTimeMillis());
    }

    // Reads the provider on creation and, on close, stores the difference to its current value under the key.
    public final class Entry implements AutoCloseable {
        private static int state = 1;
        private static int errorCode;

        /**
         * Lets the static recordElapsed reach this Entry's store.
         */
        private final TokenStore outer = TokenStore.this;
        private final values key;
        /**
         * Provider reading taken at construction and subtracted on close.
         */
        private final long amount;

        @SuppressWarnings("unchecked")
        public static Object recordElapsed(Object[] args, int key1, int key2, int key3) {
            Object[] providerArgs = new Object[1];
            Object[] tokensArgs = new Object[1];
            Entry entry = (Entry) args[0];
            int i3 = 2 % 2;
            int i4 = errorCode;
            // Works out to errorCode + 43, stored modulo 128 in state.
            int i5 = (i4 ^ 0x2c) + ((i4 & 0x2c) << 1) - 1;
            state = i5 % 128;
            int i6 = i5 % 2;
            tokensArgs[0] = entry.outer;
            HashMap<values, Long> tokens = (HashMap<values, Long>) TokenStore.dispatch(tokensArgs, 515637918,
                    -515637914, (int) System.currentTimeMillis());
            values key = entry.key;
            providerArgs[0] = entry.outer;
            tokens.put(key,
                    ((Long) ((lambdahandleToken5) TokenStore.dispatch(providerArgs, -1583364280, 1583364280,
                            (int) System.currentTimeMillis())).Protection()).longValue()
                            - entry.amount);
            int i7 = errorCode;
            int i8 = i7 & 0x29;
            int i9 = i8 - ~(i7 ^ 0x29 | i8) - 1;
            state = i9 % 128;
            int i10 = i9 % 2;
            return null;
        }

        /**
         * Used by dispatch route 2; the byte argument is ignored and the private constructor does
         * the work.
         */
        Entry(final values key, byte unused) {
            this(key);
        }

        private Entry(final values key) {
            this.key = key;
            // Reaches the provider through route 0 on the enclosing store; a null Protection()
            // result would throw NullPointerException on unboxing.
            this.amount = ((Long) ((lambdahandleToken5) TokenStore.dispatch(new Object[]{TokenStore.this},
                    -1583364280, 1583364280, (int) System.currentTimeMillis())).Protection()).longValue();
        }

        @Override
        public final void close() {
            // recordElapsed ignores its key arguments, so only the Entry in the array matters;
            // closing again re-reads the provider and overwrites the value with the new
            // difference.
            recordElapsed(new Object[]{this}, 499186346, -499186346, System.identityHashCode(this));
        }
    }
}
