/*
 * Adapts ValueConverter.access$5600 to a one-method function interface, with one shared instance,
 * by casting each argument to Byte, so a non-Byte argument throws ClassCastException.
 */
package app.tango.protection;

final class ByteMapper implements com.welrorel.protection.functional.access000 {
    public static final ByteMapper INSTANCE = new ByteMapper();

    public ByteMapper() {
    }

    @Override
    public final Object protection(Object t) {
        return ValueConverter.access$5600((Byte) t);
    }
}
