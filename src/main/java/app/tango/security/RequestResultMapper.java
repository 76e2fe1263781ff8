/*
 * Converts a RequestState into a RequestResult by calling ProtectionService.dispatch with a
 * time-based seed and a callId and magic that sum to 5.
 */
package app.tango.security;

final class RequestResultMapper implements com.welrorel.protection.functional.access000 {
    public static final RequestResultMapper INSTANCE = new RequestResultMapper();

    public RequestResultMapper() {
    }

    @Override
    public final Object protection(Object input) {
        // The cast input must be a RequestState, and the returned value is cast to RequestResult.
        return (RequestResult) ProtectionService.dispatch(new Object[]{(RequestState) input},
                -2033348872, 2033348877, (int) System.currentTimeMillis());
    }
}
