/*
 * Adapts ValueConverters.access$6800 to the access000 function interface for Integer inputs,
 * through a single stateless shared instance.
 */
package app.tango.internal;

final class IntegerConverter implements com.welrorel.protection.functional.access000 {
    public static final IntegerConverter INSTANCE = new IntegerConverter();

    public IntegerConverter() {
    }

    @Override // com.welrorel.protection.functional.access000
    public final Object protection(Object obj) {
        return ValueConverters.access$6800((Integer) obj);
    }
}
