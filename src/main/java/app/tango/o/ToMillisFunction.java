/*
 * Converts a number in a fixed TimeUnit to milliseconds.
 */
package app.tango.o;

import java.util.concurrent.TimeUnit;

final class ToMillisFunction implements com.welrorel.protection.functional.access000 {
  private final TimeUnit unit;

  public ToMillisFunction(TimeUnit unit) {
    this.unit = unit;
  }

  @Override
  public final Object protection(Object number) {
    // Any fraction is truncated; for example, 2.7 in SECONDS becomes 2 and then 2000.
    // TimeUnit.toMillis saturates at the long limits on overflow.
    long quantity = ((Number) number).longValue();
    return unit.toMillis(quantity);
  }
}
