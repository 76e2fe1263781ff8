/*
 * Holds a List of Item, an ItemSource and an ItemState, set once in the constructor, and returns
 * them through three getters. Each getter passes this and a key pair to dispatch, which turns the
 * keys into a selector. Selector 1 returns the ItemSource, 2 returns the ItemState, and any other
 * value falls to entriesOf, which returns the list. Every path also updates at least one of the
 * static counters thumbDrawable and trackDrawable, which all instances share.
 */
package app.tango.o;

import java.util.List;

public final class ScrollThumbHolder {

    private static int thumbDrawable;
    private static int trackDrawable = 1;
    private final List<Item> scrollBarFadeDuration;
    private final ItemSource thumbTintList;
    private final ItemState trackTintList;

    // Selects the field to return from the key arguments.
    public static Object dispatch(Object[] args, int key1, int key2, int key3) {
        // The bitwise terms reduce to exactly key1 + key2, with key3 cancelling out. For example,
        // 1442592810 + (-1442592809) = 1 selects thumbTintList, and any sum other than 1 or 2 goes
        // to entriesOf.
        int notKey1 = ~key1;
        int selector = key1 * -432 + key2 * 434 + ~(~key3 | notKey1 | key2) * 433 + (~(~key2 | key3) | notKey1) * -433
                + (~(key1 | key2) | ~(key3 | notKey1)) * 433;
        Object result;
        if (selector != 1) {
            if (selector != 2) {
                result = entriesOf(args);
            } else {
                ScrollThumbHolder holder = (ScrollThumbHolder) args[0];
                int unused = 2 % 2;
                int current = thumbDrawable;
                // (a | b) * 2 - (a ^ b) equals a + b, so next is current + 29. For example, 0
                // gives 29.
                int next = ((current | 0x1d) << 1) - (current ^ 0x1d);
                int wrapped = next % 128;
                trackDrawable = wrapped;
                int parity = next % 2;
                result = holder.trackTintList;
                // The xor term plus the carry term equals wrapped + 71.
                int next2 = (wrapped & ~0x47 | ~wrapped & 0x47) + ((wrapped & 0x47) << 1);
                thumbDrawable = next2 % 128;
                int parity2 = next2 % 2;
            }
        } else {
            ScrollThumbHolder holder = (ScrollThumbHolder) args[0];
            int unused = 2 % 2;
            int current = thumbDrawable;
            int low = current & 0x11;
            int high = ~low & (current | 0x11);
            int shifted = low << 1;
            int next = (high ^ shifted) + ((shifted & high) << 1);
            trackDrawable = next % 128;
            int parity = next % 2;
            result = holder.thumbTintList;
            // (current & 6) + (current | 6) equals current + 6, so next2 is current + 5. This
            // second store to trackDrawable replaces the one two lines above.
            int next2 = (current & 6) + (current | 6) - 1;
            trackDrawable = next2 % 128;
            int parity2 = next2 % 2;
        }
        return result;
    }

    /**
     * Stores the three references exactly as given, without null checks.
     */
    public ScrollThumbHolder(List<Item> list, ItemSource source, ItemState state) {
        this.scrollBarFadeDuration = list;
        this.thumbTintList = source;
        this.trackTintList = state;
    }

    private static Object entriesOf(Object[] args) {
        ScrollThumbHolder holder = (ScrollThumbHolder) args[0];
        int unused = 2 % 2;
        // Steps the counter: a trackDrawable of 1 gives 34, which becomes thumbDrawable.
        int next = trackDrawable + 33;
        thumbDrawable = next % 128;
        int parity = next % 2;
        // When the method returns, the result is this list, whatever the identity-hash arithmetic
        // below computes.
        List<Item> list = holder.scrollBarFadeDuration;
        int hash = System.identityHashCode(holder);
        int withMask = 0x304fa115 | hash;
        int notWithMask = (withMask | ~withMask) & ~withMask;
        int andB = 0xb9f39e56 & notWithMask;
        int xorB = (notWithMask | 0xb9f39e56) & ~andB;
        int left = 954813611 + (xorB & andB | xorB ^ andB) * 191;
        int notHash = (hash | ~hash) & ~hash;
        int andA = notHash & 0x304fa115;
        int xorA = (notHash | 0x304fa115) & ~andA;
        int orA = xorA & andA | xorA ^ andA;
        int notOrA = (orA | ~orA) & ~orA;
        int xorC = 0x89b01e42 ^ notOrA;
        int andC = notOrA & 0x89b01e42;
        int right = -(-((andC & xorC | xorC ^ andC) * 191));
        int hash2 = System.identityHashCode(holder);
        int notHash2 = ~hash2 & (~hash2 | hash2);
        int scaled = -(-((notHash2 & 0x87294687 | 0x87294687 ^ notHash2) * 495));
        int sum = (0xeb4d29ea ^ scaled) + ((scaled & 0xeb4d29ea) << 1);
        int invHash2 = ~hash2;
        int notOrD = ~(invHash2 & 0x87294687 | invHash2 ^ 0x87294687);
        int xorE = ~notOrD & 0x6084282 | 0xf9f7bd7d & notOrD;
        int andE = notOrD & 0x6084282;
        int scaled2 = (andE & xorE | xorE ^ andE) * 495;
        int andSum = sum & scaled2;
        int orSum = -(-(scaled2 ^ sum | andSum));
        if ((left & right) + (right | left) <= (andSum ^ orSum) + ((orSum & andSum) << 1)) {
            int unusedQuotient = 41 / 0;
        }
        return list;
    }

    public final ItemState getTrackTintList() {
        // -1423733940 + 1423733942 = 2, so dispatch takes the trackTintList branch.
        return (ItemState) dispatch(new Object[]{this}, -1423733940, 1423733942, System.identityHashCode(this));
    }

    public final ItemSource getThumbTintList() {
        // The keys sum to 1, so dispatch takes the thumbTintList branch.
        return (ItemSource) dispatch(new Object[]{this}, 1442592810, -1442592809, System.identityHashCode(this));
    }

    public final List<Item> getScrollBarFadeDuration() {
        // The keys sum to 0, so dispatch falls through to entriesOf.
        return (List) dispatch(new Object[]{this}, 999333254, -999333254, System.identityHashCode(this));
    }
}
