/*
 * Maps a ProtectionException to the value from ProtectionLambdas.access$6400, through one shared
 * stateless instance.
 */
package app.tango.security;

import com.welrorel.protection.functional.access000;
import com.welrorel.protection.model.ProtectionException;

final class ProtectionExceptionMapper implements access000 {
    public static final ProtectionExceptionMapper INSTANCE = new ProtectionExceptionMapper();

    public ProtectionExceptionMapper() {
    }

    @Override
    public final Object protection(Object obj) {
        // An argument that is not a ProtectionException fails here with a ClassCastException.
        return ProtectionLambdas.access$6400((ProtectionException) obj);
    }
}
