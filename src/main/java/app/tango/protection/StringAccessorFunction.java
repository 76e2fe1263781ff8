/*
 * Shared function object that casts its argument to String and forwards it to
 * `AccessorHost.access$5800`.
 */
package app.tango.protection;

final class StringAccessorFunction implements com.welrorel.protection.functional.access000 {
    public static final StringAccessorFunction INSTANCE = new StringAccessorFunction();

    @Override
    public final Object protection(Object o) {
        return AccessorHost.access$5800((String) o);
    }

    public StringAccessorFunction() {
    }
}
