/*
 * Adapts a one-argument function by casting its input to the model's setSubclassErrorHandlingOn
 * and passing it to ProtectionService.access$5700.
 */
package app.tango.security;

final class ModelMapper implements com.welrorel.protection.functional.access000 {
    public static final ModelMapper INSTANCE = new ModelMapper();

    public ModelMapper() {
    }

    @Override
    public final Object protection(Object input) {
        return ProtectionService.access$5700((com.welrorel.protection.model.setSubclassErrorHandlingOn) input);
    }
}
