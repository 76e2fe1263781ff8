/*
 * Passes a String identifier to RequestPipeline.dispatch, with selector 2 (-2045692247 +
 * 2045692249), and casts the result to the functional setSubclassErrorHandlingOn type.
 */
package app.tango.o;

final class StringToFunctional implements com.welrorel.protection.functional.access000 {
  public static final StringToFunctional INSTANCE = new StringToFunctional();

  @Override public final Object protection(Object o) {
    String identifier = (String) o;
    return (com.welrorel.protection.functional.setSubclassErrorHandlingOn) RequestPipeline.dispatch(new Object[]{identifier},
            -2045692247, 2045692249, (int) System.currentTimeMillis());
  }

  public StringToFunctional() {}
}
