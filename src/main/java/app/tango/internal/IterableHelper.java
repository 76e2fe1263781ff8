/*
 * Offers two operations on iterables behind one dispatcher. toList copies the elements into a
 * fresh ArrayList in iteration order. join maps each element through the given transform and puts
 * the separator between neighbouring results. Both public methods pack their arguments into an
 * Object array in a fixed order and pass a constant key pair with the current time; UrlQueryHelper
 * calls dispatch directly with the join layout. The static counters are rewritten along the way
 * and never form part of a result.
 */
package app.tango.internal;

import java.util.ArrayList;
import java.util.Iterator;

public final class IterableHelper {
    private static int flowCounter;
    private static int flowState = 1;

    public static <T> ArrayList<T> toList(Iterable<T> iterable) {
        return (ArrayList) dispatch(new Object[]{iterable}, -647188607, 647188608, (int) System.currentTimeMillis());
    }

    public static <T> String join(CharSequence charSequence, com.welrorel.protection.functional.access000<T, ? extends CharSequence> transform, Iterable<T> iterable) {
        // Argument order matters: joinValues reads the separator at index 0, the transform at 1
        // and the iterable at 2.
        return (String) dispatch(new Object[]{charSequence, transform, iterable}, 2000039544, -2000039544,
                (int) System.currentTimeMillis());
    }

    // Picks the member from the arithmetic key: a result of 1 copies into a list, anything else joins.
    public static Object dispatch(Object[] objArr, int key1, int key2, int key3) {
        int i3 = key1 | key2;
        int i4 = ~key1;
        int i5 = i4 | ~key3;
        int i6 = ~(key3 | i3);
        Object obj;
        if (key1 * 503 + key2 * 503 + i3 * -502 + (~(~key2 | i4) | ~i5 | i6) * -502 + (~(i5 | key2) | i6) * 502 != 1) {
            obj = joinValues(objArr);
        } else {
            Iterable iterable = (Iterable) objArr[0];
            int i7 = 2 % 2;
            // The list is always new, so later changes to it never reach the source; an empty
            // iterable gives an empty list.
            ArrayList arrayList = new ArrayList<>();
            // A null iterable fails here with NullPointerException.
            Iterator it = iterable.iterator();
            int i8 = flowCounter;
            int i9 = (i8 & 7) + (i8 | 7);
            flowState = i9 % 128;
            int i10 = i9 % 2;
            while (it.hasNext()) {
                int i11 = flowCounter;
                int i12 = i11 & 5;
                int i13 = -(-(i11 ^ 5 | i12));
                int i14 = ((i12 | i13) << 1) - (i13 ^ i12);
                flowState = i14 % 128;
                int i15 = i14 % 2;
                arrayList.add(it.next());
                int i16 = flowState + 119;
                flowCounter = i16 % 128;
                int i17 = i16 % 2;
            }
            int i11 = flowState;
            int i12 = (i11 ^ 0x3d) + ((i11 & 0x3d) << 1);
            flowCounter = i12 % 128;
            int i13 = i12 % 2;
            obj = arrayList;
        }
        return obj;
    }

    private static Object joinValues(Object[] objArr) {
        CharSequence charSequence = (CharSequence) objArr[0];
        com.welrorel.protection.functional.access000 access = (com.welrorel.protection.functional.access000) objArr[1];
        Iterable iterable = (Iterable) objArr[2];
        int i = 2 % 2;
        StringBuilder sb = new StringBuilder();
        // For separator ", " over elements a, b, c with a transform returning each element
        // unchanged, the result is "a, b, c". The separator goes only between elements, never
        // before the first or after the last.
        Iterator it2 = iterable.iterator();
        // An empty iterable skips every append and gives an empty string.
        if (it2.hasNext()) {
            int i1 = flowCounter;
            int i2 = (i1 ^ 0x48) + ((i1 & 0x48) << 1);
            int i3 = ~i2 + (i2 << 1);
            flowState = i3 % 128;
            int i4 = i3 % 2;
            // The first element is appended without a separator; each later element in the loop
            // gets the separator first.
            sb.append((CharSequence) access.protection(it2.next()));
            int i5 = flowCounter;
            int i6 = (i5 ^ 0x18) + ((i5 & 0x18) << 1) - 1;
            flowState = i6 % 128;
            int i7 = i6 % 2;
            while (it2.hasNext()) {
                int i8 = flowCounter;
                int i9 = (i8 ^ 6) + ((i8 & 6) << 1) - 1;
                flowState = i9 % 128;
                if (i9 % 2 == 0) {
                    sb.append(charSequence);
                    sb.append((CharSequence) access.protection(it2.next()));
                    int i10 = 19 / 0;
                    continue;
                }
                sb.append(charSequence);
                sb.append((CharSequence) access.protection(it2.next()));
            }
        }
        String sb2 = sb.toString();
        int i1 = flowState;
        int i2 = i1 & ~0x4d | ~i1 & 0x4d;
        int i3 = (i1 & 0x4d) << 1;
        int i4 = (i2 ^ i3) + ((i3 & i2) << 1);
        flowCounter = i4 % 128;
        if (i4 % 2 != 0) {
            int i5 = 7 / 0;
        }
        return sb2;
    }
}
