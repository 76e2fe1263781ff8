/*
 * Binds a token and a URL, then passes both with each response, cast to handleToken, to
 * RequestPipeline.access$6000.
 */
package app.tango.o;

import java.net.URL;

final class ProtectionException implements com.welrorel.protection.functional.access000 {

  private final com.welrorel.protection.functional.protection token;
  private final URL url;

  public ProtectionException(com.welrorel.protection.functional.protection token, URL url) {
    this.token = token;
    this.url = url;
  }

  @Override
  public final Object protection(Object response) {
    return RequestPipeline.access$6000(token, url, (com.welrorel.protection.model.handleToken) response);
  }
}
