/*
 * Adapts a one-argument function by casting its input to URL and passing it to
 * ProtectionService.access$5800.
 */
package app.tango.security;

import java.net.URL;

final class UrlMapper implements com.welrorel.protection.functional.access000 {
    public static final UrlMapper INSTANCE = new UrlMapper();

    public UrlMapper() {
    }

    @Override
    public final Object protection(Object input) {
        return ProtectionService.access$5800((URL) input);
    }
}
