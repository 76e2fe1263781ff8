/*
 * Function adapter with one shared instance that casts its argument to URL and returns
 * UrlResolver.access$5400 of it.
 */
package app.tango.protection;

import java.net.URL;

final class UrlMapper implements com.welrorel.protection.functional.lambdaprotection4 {
    public static final UrlMapper INSTANCE = new UrlMapper();

    public UrlMapper() {
    }

    @Override
    public final Object protection(Object t) {
        return UrlResolver.access$5400((URL) t);
    }
}
