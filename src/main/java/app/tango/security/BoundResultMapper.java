/*
 * Adapts a single-argument function to ProtectionService by passing the bound service instance and
 * the cast input to its static access$5900 helper.
 */
package app.tango.security;

final class BoundResultMapper implements com.welrorel.protection.functional.lambdaprotection4 {
    private final ProtectionService service;

    public BoundResultMapper(ProtectionService service) {
        this.service = service;
    }

    /**
     * The input must be a setSubclassErrorHandlingOn, or the cast throws ClassCastException.
     */
    @Override
    public final Object protection(Object input) {
        return ProtectionService.access$5900(this.service, (com.welrorel.protection.functional.setSubclassErrorHandlingOn) input);
    }
}
