/*
 * Collects named values in insertion order and turns them into an EntryTable. The values can be
 * strings, booleans, integers, longs, floats, value nodes, or whole iterables of string or long
 * pairs. Each method packs its arguments into an Object array and calls dispatch with a fixed pair
 * of key integers plus the chain's identity hash or the clock. Dispatch folds these into a case
 * number and runs the matching private worker. The add workers wrap key and value through
 * EntryFactory into a Map.Entry, append it to entries and return the same chain so calls can be
 * chained. The usual order is create(), any number of add calls, then build().
 */
package app.tango.protection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class EntryChain {
    /**
     * Static counters shared by every instance and every call. Each assignment stores a value
     * taken modulo 128, and nothing the chain stores is taken from them.
     */
    private static int seedA;
    private static int seedB;
    /**
     * A list rather than a map, so the same key can appear more than once and insertion order is
     * kept. build copies the entries in this order, so a later duplicate reaches table.put after
     * an earlier one.
     */
    private final List<Map.Entry<String, Object>> entries = new ArrayList<>();

    public final EntryTable build() {
        // The chain's own identity hash is the third key argument; the work is done by buildScale.
        return (EntryTable) dispatch(new Object[]{this}, 1686479634, -1686479625, System.identityHashCode(this));
    }

    /**
     * Each pair is added exactly as addString would add it.
     */
    public final EntryChain addEntries(Iterable<Map.Entry<String, String>> iterable) {
        return (EntryChain) dispatch(new Object[]{this, iterable}, -1027427197, 1027427202, System.identityHashCode(this));
    }

    /**
     * Each pair goes through the private addLong path, so this is the only public way to store
     * Long values.
     */
    public final EntryChain addLongEntries(Iterable<Map.Entry<String, Long>> iterable) {
        return (EntryChain) dispatch(new Object[]{this, iterable}, -1533759238, 1533759245, System.identityHashCode(this));
    }

    /**
     * NaN and infinite values are rejected before anything is appended, so a failed call leaves
     * the chain unchanged.
     */
    public final EntryChain addFloat(String str, Float f) throws InvalidNumberException {
        return (EntryChain) dispatch(new Object[]{this, str, f}, 1796413520, -1796413519, System.identityHashCode(this));
    }

    private EntryChain addLong(String str, Long l) {
        return (EntryChain) dispatch(new Object[]{this, str, l}, -1070870685, 1070870691, System.identityHashCode(this));
    }

    public final EntryChain addInteger(String str, Integer num) {
        return (EntryChain) dispatch(new Object[]{this, str, num}, -635139325, 635139327, System.identityHashCode(this));
    }

    public final EntryChain addBoolean(String str, Boolean bool) {
        return (EntryChain) dispatch(new Object[]{this, str, bool}, -1852991997, 1852992000, System.identityHashCode(this));
    }

    public final EntryChain addString(String str, String str2) {
        return (EntryChain) dispatch(new Object[]{this, str, str2}, -101322962, 101322966, System.identityHashCode(this));
    }

    public final EntryChain addWhitelist(String str, ValueNode valueNode) {
        // The only worker that casts its value argument to ValueNode is stringEntry, so that is
        // where this call ends up.
        return (EntryChain) dispatch(new Object[]{this, str, valueNode}, -1159234890, 1159234890, System.identityHashCode(this));
    }

    public static EntryChain create() {
        // The clock replaces the identity hash because no instance exists yet; the only case that
        // reads no arguments is case 8, which builds the chain.
        return (EntryChain) dispatch(new Object[0], 1401562105, -1401562097, (int) System.currentTimeMillis());
    }

    /**
     * Private, so instances are only obtained through create.
     */
    private EntryChain() {
    }

    /**
     * Copies every entry into a new EntryTable in list order. The chain is not cleared, so calling
     * build again yields another table holding the same entries plus any added since.
     */
    private static Object buildScale(Object[] args) {
        EntryChain entryChain = (EntryChain) args[0];
        int i = 2 % 2;
        EntryTable table = new EntryTable();
        try {
            Iterator<Map.Entry<String, Object>> it = entryChain.entries.iterator();
            int i2 = seedA;
            // (a&b)+(a|b) equals a+b, so this is seedA+27; from the initial seedA of 0, seedB
            // becomes 27.
            int i3 = (i2 & 27) + (i2 | 27);
            seedB = i3 % 128;
            int i4 = i3 % 2;
            while (it.hasNext()) {
                System.identityHashCode(entryChain);
                System.identityHashCode(entryChain);
                Map.Entry<String, Object> next = it.next();
                // Key and value are passed unchanged, so the table gets the same value objects the
                // chain holds.
                table.put(next.getKey(), next.getValue());
                int i5 = seedA;
                int i6 = i5 + 114;
                int i7 = ~i6 + (i6 << 1);
                seedB = i7 % 128;
                int i8 = i7 % 2;
            }
            int i9 = seedA + 91;
            seedB = i9 % 128;
            int i10 = i9 % 2;
            int i11 = seedA + 33;
            seedB = i11 % 128;
            int i12 = i11 % 2;
            return table;
        } catch (EntryTableException e) {
            // Wrapping the checked EntryTableException in a RuntimeException lets build declare no
            // exceptions.
            throw new RuntimeException(e);
        }
    }

    private static Object booleanEntry(Object[] args) {
        EntryChain entryChain = (EntryChain) args[0];
        // EntryFactory expects a two-element array, key then value; the chain itself is left out.
        Object[] args2 = {(String) args[1], (Boolean) args[2]};
        int i = 2 % 2;
        int i2 = seedA;
        int i3 = i2 & 45;
        int i4 = -(-(i2 ^ 45 | i3));
        int i5 = (i3 & i4) + (i4 | i3);
        seedB = i5 % 128;
        int i6 = i5 % 2;
        entryChain.entries.add((Map.Entry) EntryFactory.create(args2, -1539995838, 1539995838, (int) System.currentTimeMillis()));
        int i7 = seedB;
        int i8 = i7 & 41;
        int i9 = i8 + (i7 ^ 41 | i8);
        seedA = i9 % 128;
        if (i9 % 2 != 0) {
            throw null;
        }
        return entryChain;
    }

    /**
     * Stores a key with a ValueNode value, the argument layout used by addWhitelist.
     */
    private static Object stringEntry(Object[] args) {
        EntryChain entryChain = (EntryChain) args[0];
        String str = (String) args[1];
        ValueNode valueNode = (ValueNode) args[2];
        int i = 2 % 2;
        int i2 = seedA;
        // (a^b)+((a&b)<<1) is another form of a+b, so i3 is seedA+117.
        int i3 = (i2 ^ 117) + ((i2 & 117) << 1);
        seedB = i3 % 128;
        if (i3 % 2 == 0) {
            entryChain.entries.add((Map.Entry) EntryFactory.create(new Object[]{str, valueNode}, -1539995838, 1539995838, (int) System.currentTimeMillis()));
            throw null;
        }
        entryChain.entries.add((Map.Entry) EntryFactory.create(new Object[]{str, valueNode}, -1539995838, 1539995838, (int) System.currentTimeMillis()));
        int i4 = seedA;
        int i5 = (i4 & 17) + (i4 | 17);
        seedB = i5 % 128;
        if (i5 % 2 == 0) {
            throw null;
        }
        return entryChain;
    }

    /**
     * Adds each String pair of an iterable by re-entering dispatch with addString's key integers,
     * so every pair follows the same path as a single addString call.
     */
    private static Object iterableEntries(Object[] args) {
        EntryChain entryChain = (EntryChain) args[0];
        Iterable iterable = (Iterable) args[1];
        int i = 2 % 2;
        int i2 = seedA + 87;
        seedB = i2 % 128;
        int i3 = i2 % 2;
        // A null iterable fails here, before any pair is added.
        Iterator it = iterable.iterator();
        int i4 = seedB;
        int i5 = i4 & 103;
        int i6 = -(-(i4 ^ 103 | i5));
        int i7 = ((i5 | i6) << 1) - (i6 ^ i5);
        seedA = i7 % 128;
        int i8 = i7 % 2;
        while (it.hasNext()) {
            int i9 = seedA;
            int i10 = (i9 | 121) << 1;
            int i11 = -(i9 ^ 121);
            int i12 = (i10 & i11) + (i11 | i10);
            seedB = i12 % 128;
            int i13 = i12 % 2;
            Object[] args2 = new Object[3];
            args2[0] = entryChain;
            Map.Entry entry = (Map.Entry) it.next();
            args2[1] = (String) entry.getKey();
            // A value that is not a String fails with ClassCastException at this cast; pairs added
            // before it stay in the chain.
            args2[2] = (String) entry.getValue();
            // Same key as addString
            dispatch(args2, -101322962, 101322966, System.identityHashCode(entryChain));
            int i14 = seedA;
            int i15 = ((i14 | 9) << 1) - (i14 ^ 9);
            seedB = i15 % 128;
            int i16 = i15 % 2;
        }
        int i17 = seedB;
        int i18 = i17 & 81;
        int i19 = i17 ^ 81 | i18;
        int i20 = (i18 ^ i19) + ((i19 & i18) << 1);
        seedA = i20 % 128;
        if (i20 % 2 != 0) {
            throw null;
        }
        return entryChain;
    }

    /**
     * The catch-all plus sneakyThrow lets the checked InvalidNumberException leave a method with
     * no throws clause; addFloat declares it for its callers.
     */
    private static Object floatEntry(Object[] args) {
        try {
            EntryChain entryChain = (EntryChain) args[0];
            String str = (String) args[1];
            Float f = (Float) args[2];
            int i = 2 % 2;
            int i2 = seedA;
            int i3 = i2 & 53;
            int i4 = (i2 ^ 53 | i3) << 1;
            int i5 = -((i2 | 53) & ~i3);
            int i6 = ((i4 | i5) << 1) - (i5 ^ i4);
            seedB = i6 % 128;
            if (i6 % 2 == 0) {
                f.isNaN();
                throw null;
            }
            // Only NaN and the two infinities are rejected; zero, negative and subnormal floats
            // are stored. For example, 1.0f/0 is Infinity and ends here with
            // InvalidNumberException.
            if (f.isNaN() || f.isInfinite()) {
                // The exception comes from InvalidNumberException's own factory, with no message
                // argument passed.
                throw (InvalidNumberException) InvalidNumberException.create(new Object[0], -789245583, 789245583, (int) System.currentTimeMillis());
            }
            entryChain.entries.add((Map.Entry) EntryFactory.create(new Object[]{str, f}, -1539995838, 1539995838, (int) System.currentTimeMillis()));
            int i7 = seedA;
            int i8 = i7 & ~9 | ~i7 & 9;
            int i9 = -(-((i7 & 9) << 1));
            int i10 = ((i8 | i9) << 1) - (i9 ^ i8);
            seedB = i10 % 128;
            int i11 = i10 % 2;
            return entryChain;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Works like iterableEntries but casts each value to Long and re-enters dispatch with
     * addLong's key integers.
     */
    private static Object longIterable(Object[] args) {
        EntryChain entryChain = (EntryChain) args[0];
        Iterable iterable = (Iterable) args[1];
        int i = 2 % 2;
        int i2 = seedB;
        int i3 = i2 & 21;
        int i4 = (i2 ^ 21 | i3) << 1;
        int i5 = -((i2 | 21) & ~i3);
        int i6 = (i4 & i5) + (i5 | i4);
        seedA = i6 % 128;
        int i7 = i6 % 2;
        Iterator it = iterable.iterator();
        int i8 = seedA;
        int i9 = (i8 | 107) << 1;
        int i10 = -(~i8 & 107 | i8 & ~107);
        int i11 = ((i9 | i10) << 1) - (i10 ^ i9);
        seedB = i11 % 128;
        int i12 = i11 % 2;
        while (it.hasNext()) {
            int i13 = seedA;
            int i14 = i13 & 75;
            int i15 = i14 + (i13 ^ 75 | i14);
            seedB = i15 % 128;
            if (i15 % 2 != 0) {
                Object[] args2 = new Object[3];
                args2[0] = entryChain;
                Map.Entry entry = (Map.Entry) it.next();
                args2[1] = (String) entry.getKey();
                args2[2] = (Long) entry.getValue();
                // Same key as addLong
                dispatch(args2, -1070870685, 1070870691, System.identityHashCode(entryChain));
                continue;
            }
            Object[] args2 = new Object[3];
            args2[0] = entryChain;
            Map.Entry entry = (Map.Entry) it.next();
            args2[1] = (String) entry.getKey();
            args2[2] = (Long) entry.getValue();
            dispatch(args2, -1070870685, 1070870691, System.identityHashCode(entryChain));
            ((Object) null).hashCode();
            throw null;
        }
        int i16 = seedB + 120;
        int i17 = ~i16 + (i16 << 1);
        seedA = i17 % 128;
        int i18 = i17 % 2;
        return entryChain;
    }

    /**
     * Stores a key with a Long value; reached from addLongEntries through longIterable.
     */
    private static Object longEntry(Object[] args) {
        EntryChain entryChain = (EntryChain) args[0];
        String str = (String) args[1];
        Long l = (Long) args[2];
        int i = 2 % 2;
        int i2 = seedA;
        // ((a|b)<<1)-(a^b) equals a+b, so i3 is seedA+33.
        int i3 = ((i2 | 33) << 1) - (~i2 & 33 | i2 & ~33);
        seedB = i3 % 128;
        if (i3 % 2 == 0) {
            entryChain.entries.add((Map.Entry) EntryFactory.create(new Object[]{str, l}, -1539995838, 1539995838, (int) System.currentTimeMillis()));
            int i4 = 60 / 0;
        } else {
            entryChain.entries.add((Map.Entry) EntryFactory.create(new Object[]{str, l}, -1539995838, 1539995838, (int) System.currentTimeMillis()));
        }
        int i5 = seedB;
        int i6 = (i5 & 28) + (i5 | 28) - 1;
        seedA = i6 % 128;
        if (i6 % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return entryChain;
    }

    static {
        seedA = 0;
        seedB = 1;
    }

    // Selects the operation from the key arguments; the arithmetic folds them into a case number.
    public static Object dispatch(Object[] args, int i, int i2, int i3) {
        int i4 = ~i2;
        int i5 = ~i;
        int i6 = ~i3;
        Object floatEntry;
        switch (i * 495 + i2 * -493 + (i | i4) * -988 + (i2 | i5 | i6) * 494
                + (~(i | i2) | (~(i6 | i2) | ~(i4 | i5))) * 494) {
            case 1:
                floatEntry = floatEntry(args);
                break;
            case 2:
                floatEntry = integerEntry(args);
                break;
            case 3:
                floatEntry = booleanEntry(args);
                break;
            case 4:
                // Inline string add: the key and String value are paired and appended just as the
                // other add workers do.
                EntryChain entryChain = (EntryChain) args[0];
                Object[] args2 = {(String) args[1], (String) args[2]};
                int i7 = 2 % 2;
                int i8 = seedB;
                int i9 = i8 & 67;
                int i10 = ((i8 ^ 67 | i9) << 1) - ((i8 | 67) & ~i9);
                seedA = i10 % 128;
                int i11 = i10 % 2;
                entryChain.entries.add((Map.Entry) EntryFactory.create(args2, -1539995838, 1539995838, (int) System.currentTimeMillis()));
                int i12 = seedB;
                int i13 = (i12 ^ 14) + ((i12 & 14) << 1);
                int i14 = ~i13 + (i13 << 1);
                seedA = i14 % 128;
                int i15 = i14 % 2;
                floatEntry = entryChain;
                break;
            case 5:
                floatEntry = iterableEntries(args);
                break;
            case 6:
                floatEntry = longEntry(args);
                break;
            case 7:
                floatEntry = longIterable(args);
                break;
            case 8:
                // Builds a fresh chain with an empty list; args is never read, which is why create
                // can pass an empty array.
                int i16 = 2 % 2;
                floatEntry = new EntryChain();
                int i17 = seedB;
                int i18 = (i17 | 61) << 1;
                int i19 = -(~i17 & 61 | i17 & ~61);
                int i20 = ((i18 | i19) << 1) - (i19 ^ i18);
                seedA = i20 % 128;
                int i21 = i20 % 2;
                break;
            case 9:
                floatEntry = buildScale(args);
                break;
            default:
                floatEntry = stringEntry(args);
                break;
        }
        return floatEntry;
    }

    /**
     * Stores a key with an Integer value; the value is kept as an Integer, not widened to Long.
     */
    private static Object integerEntry(Object[] args) {
        EntryChain entryChain = (EntryChain) args[0];
        String str = (String) args[1];
        Integer num = (Integer) args[2];
        int i = 2 % 2;
        int i2 = seedA;
        // (a&~b|~a&b) is a^b, so i3 is (seedA^107)+((seedA&107)<<1), which is seedA+107; from the
        // initial seedA of 0 it gives 107.
        int i3 = (i2 & ~107 | ~i2 & 107) + ((i2 & 107) << 1);
        seedB = i3 % 128;
        if (i3 % 2 == 0) {
            entryChain.entries.add((Map.Entry) EntryFactory.create(new Object[]{str, num}, -1539995838, 1539995838, (int) System.currentTimeMillis()));
            throw null;
        }
        entryChain.entries.add((Map.Entry) EntryFactory.create(new Object[]{str, num}, -1539995838, 1539995838, (int) System.currentTimeMillis()));
        int i4 = seedA;
        int i5 = i4 & 97;
        int i6 = -(-(i4 ^ 97 | i5));
        int i7 = (i5 ^ i6) + ((i6 & i5) << 1);
        seedB = i7 % 128;
        int i8 = i7 % 2;
        return entryChain;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
