/*
 * Holds two ints fixed at construction and, for each argument cast to the
 * lambdacreateDefaultErrorHandlerMap6 model, returns MapperFunctions.access$7200 applied to both
 * ints and that argument.
 */
package app.tango.o;

final class ErrorMapper implements com.welrorel.protection.functional.access000 {
    private final int millis;
    private final int secondValue;

    public ErrorMapper(int millis, int secondValue) {
        this.millis = millis;
        this.secondValue = secondValue;
    }

    @Override
    public final Object protection(Object obj) {
        return MapperFunctions.access$7200(this.millis, this.secondValue, (com.welrorel.protection.model.lambdacreateDefaultErrorHandlerMap6) obj);
    }
}
