/*
 * Casts each argument to HandwritingInput and returns HandwritingConverter.convert's result;
 * INSTANCE lets callers reuse one object because the class keeps no state.
 */
package app.tango.o;

final class HandwritingMapper implements com.welrorel.protection.functional.access000 {
    public static final HandwritingMapper INSTANCE = new HandwritingMapper();

    public HandwritingMapper() {
    }

    @Override
    public final Object protection(Object obj) {
        return HandwritingConverter.convert((HandwritingInput) obj);
    }
}
