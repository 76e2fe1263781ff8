/*
 * Contract for a listener that runs an action and supplies a wrapped Future of TokenData.
 */
package app.tango.protection;

import java.util.concurrent.Future;

public interface TokenListener {
    void execute();

    com.welrorel.protection.functional.setSubclassErrorHandlingOn<Future<TokenData>> tokenFuture();
}
