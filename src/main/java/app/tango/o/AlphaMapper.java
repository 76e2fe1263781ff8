/*
 * Casts each argument to the lambdaprotection0 model and returns what AlphaConverter.convert
 * produces for it, keeping no state.
 */
package app.tango.o;

final class AlphaMapper implements com.welrorel.protection.functional.access000 {
    public static final AlphaMapper INSTANCE = new AlphaMapper();

    public AlphaMapper() {
    }

    @Override
    public final Object protection(Object obj) {
        return AlphaConverter.convert((com.welrorel.protection.model.lambdaprotection0) obj);
    }
}
