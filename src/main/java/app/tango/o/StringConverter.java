/*
 * Passes its input, cast to String, to RequestPipeline.access$6200 and returns the result.
 */
package app.tango.o;

final class StringConverter implements com.welrorel.protection.functional.access000 {
  public static final StringConverter INSTANCE = new StringConverter();

  @Override public final Object protection(Object input) {
    return RequestPipeline.access$6200((String) input);
  }

  public StringConverter() {}
}
