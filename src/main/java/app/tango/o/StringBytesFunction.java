/*
 * Implements the protection interface's single method by casting the input to String and passing
 * it to StringBytesConverter.dispatch, which returns byte[]. Any input that is not a String fails
 * with ClassCastException.
 */
package app.tango.o;

final class StringBytesFunction implements com.welrorel.protection.functional.lambdaprotection4 {

    public static final StringBytesFunction INSTANCE = new StringBytesFunction();

    public StringBytesFunction() {
    }

    @Override
    public final Object protection(Object value) {
        return (byte[]) StringBytesConverter.dispatch(new Object[]{(String) value}, 467113187, -467113186,
                (int) System.currentTimeMillis());
    }
}
