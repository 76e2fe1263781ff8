/*
 * Turns a MetricStore's map into an EncodedList. encode and the two entry wrappers all go through
 * dispatch, which routes on the sum of key and offset. encode's pair sums to 0 and runs the
 * list-building branch. The entry pair sums to 1 and runs doConvertEntry. The list branch passes
 * the map's entry set, with EntryMapper.INSTANCE, to addErrorHandler.protection and feeds the
 * Iterable it returns into a chain of ListBuilder calls.
 */
package app.tango.protection;

import java.util.Map;

public final class EntryEncoder {
    /**
     * Each branch reads one of the two counters and stores a sum into the other modulo 128, which
     * keeps both in 0..127.
     */
    private static int primaryCounter = 1;
    private static int secondaryCounter;

    // Selects the member to run from the mixed key arguments.
    public static Object dispatch(Object[] args, int key, int offset, int noise) {
        int notOffset = ~offset;
        int notNoise = ~noise;
        int notKey = ~key;
        int neither = ~(key | offset);
        Object result;
        // For every bit pattern of key, offset and noise, the weighted terms reduce exactly to key
        // + offset, so noise never changes the route. encode passes -694639248 and 694639248 (sum
        // 0, this branch); the entry wrappers pass -561788994 and 561788995 (sum 1,
        // doConvertEntry).
        if (key * 371 + offset * 371 + (~(notOffset | notNoise) | ~(notKey | noise)) * -370
                + (~(noise | notOffset) | ~(notNoise | notKey) | neither) * -370 + neither * 370 != 1) {
            Object[] buildArgs = new Object[1];
            Object[] addArgs = new Object[2];
            Object[] mapArgs = new Object[2];
            Object[] storeArgs = new Object[1];
            MetricStore store = (MetricStore) (storeArgs[0] = (MetricStore) args[0]);
            int zero = 2 % 2;
            int current = primaryCounter;
            int shared = current & 0x35;
            int combined = -(-(current ^ 0x35 | shared));
            // Adds 0x35 to current: shared|combined equals current|0x35 and combined^shared equals
            // current^0x35, and twice the OR minus the XOR is the sum.
            int next = ((shared | combined) << 1) - (combined ^ shared);
            secondaryCounter = next % 128;
            int parity = next % 2;
            ListBuilder builder = (ListBuilder) ListBuilder.dispatch(new Object[0],
                    1401562105, -1401562097, (int) System.currentTimeMillis());
            mapArgs[0] = EntryMapper.INSTANCE;
            // The Map returned for the store under the pair 276311109/-276311106 is read only
            // through its entry set.
            mapArgs[1] = ((Map) MetricStore.dispatch(storeArgs, 276311109, -276311106, System.identityHashCode(store)))
                    .entrySet();
            addArgs[0] = builder;
            addArgs[1] = (Iterable) com.welrorel.protection.functional.addErrorHandler.protection(mapArgs, 2056088001,
                    -2056088000, (int) System.currentTimeMillis());
            // The builder returned by the inner ListBuilder.dispatch is stored into buildArgs
            // before the outer call reads it; its identity hash serves only as noise.
            result = (EncodedList) ListBuilder.dispatch(buildArgs, 1686479634, -1686479625,
                    System.identityHashCode(buildArgs[0] = (ListBuilder) ListBuilder.dispatch(addArgs,
                    -1533759238, 1533759245, System.identityHashCode(builder))));
            int after = secondaryCounter;
            int overlap = after & 0x77;
            int union = -(-(after | 0x77));
            int updated = (overlap ^ union) + ((union & overlap) << 1);
            primaryCounter = updated % 128;
            int updatedParity = updated % 2;
        } else {
            result = doConvertEntry(args);
        }
        return result;
    }

    private static Object doConvertEntry(Object[] args) {
        // Expects an entry whose key is a values model and whose value is a Long, and pairs the
        // key's values field with that Long; any other key or value type fails the casts with
        // ClassCastException.
        Map.Entry entry = (Map.Entry) args[0];
        int zero = 2 % 2;
        int current = secondaryCounter;
        int next = ((current | 0x55) << 1) - (current ^ 0x55);
        primaryCounter = next % 128;
        if (next % 2 == 0) {
            Map.Entry converted = (Map.Entry) Entries.dispatch(new Object[]{((com.welrorel.protection.model.values) entry.getKey()).values,
                    (Long) entry.getValue()}, -1539995838, 1539995838, (int) System.currentTimeMillis());
            throw null;
        }
        return (Map.Entry) Entries.dispatch(new Object[]{((com.welrorel.protection.model.values) entry.getKey()).values,
                (Long) entry.getValue()}, -1539995838, 1539995838, (int) System.currentTimeMillis());
    }

    /**
     * Uses the same key pair as convertEntry (sum 1), so both reach doConvertEntry.
     */
    static Map.Entry access$5400(Map.Entry entry) {
        Object[] args = new Object[]{entry};
        return ((Map.Entry) dispatch(args, -561788994, 561788995, (int) System.currentTimeMillis()));
    }

    private static Map.Entry convertEntry(Map.Entry entry) {
        Object[] args = new Object[]{entry};
        return ((Map.Entry) dispatch(args, -561788994, 561788995, (int) System.currentTimeMillis()));
    }

    public static EncodedList encode(MetricStore store) {
        return (EncodedList) dispatch(new Object[]{store}, -694639248, 694639248, (int) System.currentTimeMillis());
    }
}
