package app.tango.o;

final class StringMapper implements com.welrorel.protection.functional.access000 {
    public static final StringMapper INSTANCE = new StringMapper();

    public StringMapper() {
    }

    @Override
    public final Object protection(Object obj) {
        // obj must be a String or null; any other type throws ClassCastException.
        return StringSupport.access$5400((String) obj);
    }
}
