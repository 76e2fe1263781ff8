/*
 * Converts a URL to a URI as a one-argument function and rethrows URISyntaxException unchecked.
 */
package app.tango.o;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

final class NetworkFailureException implements com.welrorel.protection.functional.lambdaprotection4 {

  public static final NetworkFailureException INSTANCE = new NetworkFailureException();

  @Override
  public final Object protection(Object o) {
    URL url = (URL) o;
    URI uri;
    try {
      uri = url.toURI();
    } catch (URISyntaxException error) {
      // The throw keyword tells the compiler this path ends. sneakyThrow itself never returns.
      throw sneakyThrow(error);
    }
    return uri;
  }

  public NetworkFailureException() {}

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
    // The cast to E is erased at runtime, so the original checked exception propagates unchanged.
    throw (E) thrown;
  }
}
