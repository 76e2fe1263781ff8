/*
 * Adapts ValueConverters.access$6400 as an access000 function over String inputs, through a single
 * stateless shared instance.
 */
package app.tango.internal;

final class StringConverter implements com.welrorel.protection.functional.access000 {
    public static final StringConverter INSTANCE = new StringConverter();

    public StringConverter() {
    }

    @Override // com.welrorel.protection.functional.access000
    public final Object protection(Object obj) {
        // Non-String inputs fail at the cast before delegation.
        return ValueConverters.access$6400((String) obj);
    }
}
