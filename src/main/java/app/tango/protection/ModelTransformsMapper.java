/*
 * A stateless mapping function, used through the shared INSTANCE, that casts its input to String
 * and returns the ModelTransforms result for that string.
 */
package app.tango.protection;

final class ModelTransformsMapper implements com.welrorel.protection.functional.access000 {
    @Override
    public final java.lang.Object protection(java.lang.Object obj) {
        return ModelTransforms.access$6500((java.lang.String) obj);
    }

    public ModelTransformsMapper() {
    }

    public static final ModelTransformsMapper INSTANCE = new ModelTransformsMapper();
}
