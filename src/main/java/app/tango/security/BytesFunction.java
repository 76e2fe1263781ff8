/*
 * Adapts BytesDecoder.decode to access000 by casting the argument to byte[]; INSTANCE is one
 * shared instance.
 */
package app.tango.security;

final class BytesFunction implements com.welrorel.protection.functional.access000 {
    public static final BytesFunction INSTANCE = new BytesFunction();

    @Override
    public final Object protection(Object bytes) {
        return BytesDecoder.decode((byte[]) bytes);
    }

    public BytesFunction() {}
}
