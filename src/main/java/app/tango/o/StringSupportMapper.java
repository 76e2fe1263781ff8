/*
 * Function object whose protection method casts its argument to String and returns
 * StringSupport.access$5400 of it, with INSTANCE as a shared instance.
 */
package app.tango.o;

final class StringSupportMapper implements com.welrorel.protection.functional.access000 {
    public static final StringSupportMapper INSTANCE = new StringSupportMapper();

    public StringSupportMapper() {
    }

    @Override
    public final Object protection(Object obj) {
        return StringSupport.access$5400((String) obj);
    }
}
