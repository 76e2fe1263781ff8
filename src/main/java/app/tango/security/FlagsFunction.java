/*
 * Adapts StringParser.parse to access000 by casting the argument to String; INSTANCE is one shared
 * instance.
 */
package app.tango.security;

final class FlagsFunction implements com.welrorel.protection.functional.access000 {
    public static final FlagsFunction INSTANCE = new FlagsFunction();

    @Override
    public final Object protection(Object str) {
        return StringParser.parse((String) str);
    }

    public FlagsFunction() {}
}
