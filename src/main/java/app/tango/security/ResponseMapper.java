/*
 * Implements the protection callback by casting its argument to String and returning whatever
 * ResponseParser.access$6100 produces; INSTANCE is one shared instance.
 */
package app.tango.security;

final class ResponseMapper implements com.welrorel.protection.functional.access000 {
    public static final ResponseMapper INSTANCE = new ResponseMapper();

    @Override
    public final Object protection(Object value) {
        return ResponseParser.access$6100((String) value);
    }

    public ResponseMapper() {}
}
