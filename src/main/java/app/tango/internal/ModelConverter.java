/*
 * Exposes ModelConverters.access$5500 as an access000 function over accept models, casting each
 * input before delegating to it.
 */
package app.tango.internal;

/**
 * Supplies a shared stateless instance of this function.
 */
final class ModelConverter implements com.welrorel.protection.functional.access000 {
    public static final ModelConverter INSTANCE = new ModelConverter();

    public ModelConverter() {
    }

    @Override // com.welrorel.protection.functional.access000
    public final Object protection(Object obj) {
        // The cast fails with ClassCastException for any input that is not an accept model.
        return ModelConverters.access$5500((com.welrorel.protection.model.accept) obj);
    }
}
