/*
 * Stateless factory whose Protection method builds a new ProtectionState on every call, so one
 * shared INSTANCE can serve all callers.
 */
package app.tango.protection;

final class ProtectionStateFactory implements com.welrorel.protection.functional.lambdahandleToken5 {
    public static final ProtectionStateFactory INSTANCE = new ProtectionStateFactory();

    @Override
    public final Object Protection() {
        return new ProtectionState();
    }

    public ProtectionStateFactory() {
    }
}
