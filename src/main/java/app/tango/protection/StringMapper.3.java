package app.tango.protection;

/**
 * Has no state. The input must be a String, or the cast throws ClassCastException.
 */
final class StringMapper implements com.welrorel.protection.functional.access000 {
    @Override
    public final java.lang.Object protection(java.lang.Object obj) {
        return ModelTransforms.access$6500((java.lang.String) obj);
    }

    public StringMapper() {
    }

    public static final StringMapper INSTANCE = new StringMapper();
}
