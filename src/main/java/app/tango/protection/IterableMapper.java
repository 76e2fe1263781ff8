/*
 * A stateless mapping function, shared through INSTANCE, that casts its input to Iterable and
 * returns the IterableTransforms result for it.
 */
package app.tango.protection;

final class IterableMapper implements com.welrorel.protection.functional.access000 {
    @Override
    public final java.lang.Object protection(java.lang.Object obj) {
        return IterableTransforms.access$5400((java.lang.Iterable) obj);
    }

    public IterableMapper() {
    }

    public static final IterableMapper INSTANCE = new IterableMapper();
}
