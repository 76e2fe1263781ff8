/*
 * Keeps one string preference under a fixed key. It acts both as a consumer that stores values and
 * as a supplier that reads them back through setSubclassErrorHandlingOn.Protection. Every entry
 * point funnels into dispatch, which routes on callId plus magic: selector 0 writes, 3 saves
 * through 0, 1 reads through 2, and 4 builds a store wrapped in a CachedValue. Instances are
 * constructed only in createInstance. Each path advances one of two shared static counters, and in
 * createInstance, readValue and writeValue the parity of the new value picks normal return or a
 * throw.
 */
package app.tango.security;

import android.content.SharedPreferences;

public final class PreferenceStore implements com.welrorel.protection.functional.Receiver,
        com.welrorel.protection.functional.lambdahandleToken5 {

    private static int CONNECTION_ID = 1;

    private static int NEXT_CALL_ID;

    /**
     * Backing preferences, shared by every read and write of this store.
     */
    private final SharedPreferences preferences;

    /**
     * Fixed at construction, so each store reads and writes exactly one entry.
     */
    private final String key;

    // Routes by callId + magic (seed does not change the result): 1 and 2 read the stored value,
    // 3 saves a value, 4 creates a CachedValue, anything else writes the value.
    public static Object dispatch(Object[] args, int callId, int magic, int seed) {
        int notCallId = ~callId;
        // The terms reduce to callId + magic whatever the seed. accept passes 1535735614 and
        // -1535735611, which sum to 3, and Protection() passes -6473130 and 6473131, which sum to
        // 1.
        int selector = callId * -381 + magic * 192 + notCallId * -191 + (callId | ~(magic | seed)) * 191
                + (~(notCallId | magic) | ~(magic | ~seed)) * 191;
        Object result;
        if (selector != 1) {
            if (selector != 2) {
                if (selector != 3) {
                    result = selector != 4 ? writeValue(args) : createInstance(args);
                } else {
                    // Save branch: it repacks the store and value and reaches writeValue with
                    // selector -698492646 + 698492646 = 0.
                    Object[] saveArgs = new Object[2];
                    PreferenceStore store = (PreferenceStore) args[0];
                    saveArgs[0] = store;
                    Object value = args[1];
                    int zero = 2 % 2;
                    int counter = NEXT_CALL_ID;
                    int left = counter ^ 0x13;
                    int right = -(-((counter & 0x13) << 1));
                    // next reduces to left + right, that is counter + 19.
                    int next = ((left | right) << 1) - (right ^ left);
                    CONNECTION_ID = next % 128;
                    int parity = next % 2;
                    // A value that is not a String makes this cast throw ClassCastException.
                    saveArgs[1] = (String) value;
                    dispatch(saveArgs, -698492646, 698492646, System.identityHashCode(store));
                    int current = CONNECTION_ID;
                    // step reduces to current + 37.
                    int step = (current ^ 0x26) + ((current & 0x26) << 1) - 1;
                    NEXT_CALL_ID = step % 128;
                    int stepParity = step % 2;
                    result = null;
                }
            } else {
                result = readValue(args);
            }
        } else {
            // Read branch: selector 1016273502 + -1016273500 = 2 reaches readValue.
            Object[] readArgs = new Object[1];
            PreferenceStore store = (PreferenceStore) args[0];
            readArgs[0] = store;
            int zero = 2 % 2;
            System.identityHashCode(store);
            System.identityHashCode(store);
            result = (com.welrorel.protection.functional.setSubclassErrorHandlingOn) dispatch(readArgs, 1016273502,
                    -1016273500, System.identityHashCode(store));
            int counter = NEXT_CALL_ID;
            int doubled = (counter ^ 0x2b | counter & 0x2b) << 1;
            int negated = -(~counter & 0x2b | counter & ~0x2b);
            // next reduces to counter + 43.
            int next = (doubled & negated) + (negated | doubled);
            CONNECTION_ID = next % 128;
            int parity = next % 2;
        }
        return result;
    }

    private static Object createInstance(Object[] args) {
        // The argument order is preferences, result mapper, error handler, key, exactly as packed
        // by create.
        SharedPreferences preferences = (SharedPreferences) args[0];
        com.welrorel.protection.functional.access000 resultMapper = (com.welrorel.protection.functional.access000) args[1];
        com.welrorel.protection.functional.access000 errorHandler = (com.welrorel.protection.functional.access000) args[2];
        String key = (String) args[3];
        int zero = 2 % 2;

        PreferenceStore store = new PreferenceStore(preferences, key);
        // The same store is passed both as the Receiver and as the lambdahandleToken5 argument, so
        // both refer to one key.
        CachedValue resultFunction = new CachedValue<>(store, store, resultMapper, errorHandler);
        int counter = NEXT_CALL_ID;
        // next is counter + 67; with NEXT_CALL_ID at its default 0 that gives 67, which is odd, so
        // the CachedValue is returned.
        int next = (counter & 0x43) + (counter | 0x43);
        CONNECTION_ID = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return resultFunction;
    }

    private PreferenceStore(SharedPreferences preferences, String key) {
        this.preferences = preferences;
        this.key = key;
    }

    private static Object readValue(Object[] args) {
        PreferenceStore store = (PreferenceStore) args[0];
        int zero = 2 % 2;
        // next reduces to NEXT_CALL_ID + 35; at 0 this is 35, which is odd, so the value is
        // returned.
        int next = -2 - ~(NEXT_CALL_ID + 36);
        CONNECTION_ID = next % 128;
        if (next % 2 == 0) {
            com.welrorel.protection.functional.setSubclassErrorHandlingOn.Protection(store.preferences.getString(store.key,
                    null));
            ((Object) null).hashCode();
            throw null;
        }
        // getString yields null when the key is absent, and that null is what gets wrapped.
        return com.welrorel.protection.functional.setSubclassErrorHandlingOn.Protection(store.preferences.getString(store.key,
                null));
    }

    private static Object writeValue(Object[] args) {
        PreferenceStore store = (PreferenceStore) args[0];
        String value = (String) args[1];
        int zero = 2 % 2;
        int counter = NEXT_CALL_ID;
        int both = counter & 0xb;
        // The expression reduces to counter + 11; at 0 this is 11, which is odd, so the write
        // returns normally.
        int next = both - ~-(-(counter ^ 0xb | both)) - 1;
        CONNECTION_ID = next % 128;
        if (next % 2 == 0) {
            store.preferences.edit().putString(store.key, value).apply();
            throw null;
        }
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // reporting no success or failure.
        store.preferences.edit().putString(store.key, value).apply();
        return null;
    }

    @Override
    public final void accept(Object value) {
        // Selector 3: the value is saved under this store's key.
        dispatch(new Object[]{this, value}, 1535735614, -1535735611, System.identityHashCode(this));
    }

    @Override
    public final Object Protection() {
        // Selector 1: the stored string is read and returned wrapped.
        Object result = dispatch(new Object[]{this}, -6473130, 6473131, System.identityHashCode(this));
        return result;
    }

    private void save(String value) {
        // Selector 0 goes straight to writeValue.
        dispatch(new Object[]{this, value}, -698492646, 698492646, System.identityHashCode(this));
    }

    private com.welrorel.protection.functional.setSubclassErrorHandlingOn<String> loadValue() {
        // Selector 2 goes straight to readValue.
        return (com.welrorel.protection.functional.setSubclassErrorHandlingOn) dispatch(new Object[]{this}, 1016273502,
                -1016273500, System.identityHashCode(this));
    }

    public static <T> CachedValue<T, String, String> create(SharedPreferences preferences,
            com.welrorel.protection.functional.access000<T, String> resultMapper,
            com.welrorel.protection.functional.access000<String, com.welrorel.protection.functional.setSubclassErrorHandlingOn<T>> errorHandler,
            String key) {
        // Selector 4 reaches createInstance; the time-based seed has no effect on routing.
        return (CachedValue) dispatch(new Object[]{preferences, resultMapper, errorHandler, key}, -126773539, 126773543,
                (int) System.currentTimeMillis());
    }
}
