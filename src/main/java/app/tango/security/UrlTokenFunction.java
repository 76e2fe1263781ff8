/*
 * Two-argument function that casts a URL and a handleToken and combines them through
 * ProtectionService.access$6500.
 */
package app.tango.security;

import java.net.URL;

final class UrlTokenFunction implements com.welrorel.protection.functional.protection {
    public static final UrlTokenFunction INSTANCE = new UrlTokenFunction();

    public UrlTokenFunction() {
    }

    @Override
    public final Object BuildConfig(Object url, Object token) {
        return ProtectionService.access$6500((URL) url, (com.welrorel.protection.model.handleToken) token);
    }
}
