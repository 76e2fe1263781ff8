/*
 * Function adapter with one shared instance that casts its argument to String and returns
 * ValueConverter.access$7100 of it; other argument types throw ClassCastException.
 */
package app.tango.protection;

final class ValueConverterMapper implements com.welrorel.protection.functional.access000 {
    public static final ValueConverterMapper INSTANCE = new ValueConverterMapper();

    public ValueConverterMapper() {
    }

    @Override
    public final Object protection(Object t) {
        return ValueConverter.access$7100((String) t);
    }
}
