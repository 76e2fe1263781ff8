package app.tango.o;

final class StringMapper implements com.welrorel.protection.functional.access000 {
    public static final StringMapper INSTANCE = new StringMapper();

    public StringMapper() {
    }

    @Override
    public final Object protection(Object obj) {
        return MapperFunctions.access$6000((String) obj);
    }
}
