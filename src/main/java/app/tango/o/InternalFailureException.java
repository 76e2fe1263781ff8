/*
 * Adapts Transforms.apply to a one-argument function, casting its input to TransformInput first.
 */
package app.tango.o;

final class InternalFailureException implements com.welrorel.protection.functional.lambdaprotection4 {

  public static final InternalFailureException INSTANCE = new InternalFailureException();

  @Override
  public final Object protection(Object error) {
    return Transforms.apply((TransformInput) error);
  }

  public InternalFailureException() {}
}
