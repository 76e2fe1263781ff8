/*
 * Adapts a one-argument function by casting its input to RequestState and handing it to
 * ProtectionService.access$6300.
 */
package app.tango.security;

final class RequestStateMapper implements com.welrorel.protection.functional.access000 {
    public static final RequestStateMapper INSTANCE = new RequestStateMapper();

    public RequestStateMapper() {
    }

    @Override
    public final Object protection(Object input) {
        return ProtectionService.access$6300((RequestState) input);
    }
}
