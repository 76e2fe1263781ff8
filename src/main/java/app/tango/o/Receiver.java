/*
 * Casts its input to addErrorHandler and forwards it to RequestPipeline.dispatch with selector 0,
 * returning the result as a String.
 */
package app.tango.o;

final class Receiver implements com.welrorel.protection.functional.access000 {
  public static final Receiver INSTANCE = new Receiver();

  @Override public final Object protection(Object o) {
    return (String) RequestPipeline.dispatch(new Object[]{(com.welrorel.protection.model.addErrorHandler) o},
            627064871, -627064871, (int) System.currentTimeMillis());
  }

  public Receiver() {}
}
