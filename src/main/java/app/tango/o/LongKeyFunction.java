/*
 * Adapts a ValueConverters conversion of Long values to the access000 function interface through
 * one shared static instance.
 */
package app.tango.o;

final class LongKeyFunction implements com.welrorel.protection.functional.access000 {
    public static final LongKeyFunction INSTANCE = new LongKeyFunction();

    public LongKeyFunction() {
    }

    @Override
    public final Object protection(Object obj) {
        return ValueConverters.access$5700((Long) obj);
    }
}
