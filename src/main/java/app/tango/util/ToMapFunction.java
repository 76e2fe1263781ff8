/*
 * Adapts access000 to CollectionFunctions.access$5400: protection casts its argument to Collection
 * and returns that call's result, with INSTANCE as a shared instance.
 */
package app.tango.util;

import com.welrorel.protection.functional.access000;

import java.util.Collection;

final class ToMapFunction implements access000 {
    public static final ToMapFunction INSTANCE = new ToMapFunction();

    @Override
    public final Object protection(final Object collection) {
        return CollectionFunctions.access$5400((Collection) collection);
    }

    public ToMapFunction() {
    }
}
