/*
 * Exposes ValueConverters.access$6600 as an access000 function over String inputs, through a
 * single stateless shared instance.
 */
package app.tango.internal;

final class TextConverter implements com.welrorel.protection.functional.access000 {
    public static final TextConverter INSTANCE = new TextConverter();

    public TextConverter() {
    }

    @Override // com.welrorel.protection.functional.access000
    public final Object protection(Object obj) {
        // Non-String inputs fail at the cast before delegation.
        return ValueConverters.access$6600((String) obj);
    }
}
