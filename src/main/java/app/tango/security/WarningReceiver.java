/*
 * Receiver that forwards each message to LogHelper.warn, which logs it at warning level.
 */
package app.tango.security;

final class WarningReceiver implements com.welrorel.protection.functional.Receiver {
    public static final WarningReceiver INSTANCE = new WarningReceiver();

    public WarningReceiver() {
    }

    @Override
    public final void accept(Object message) {
        // A non-String message makes this cast throw ClassCastException.
        LogHelper.warn((String) message);
    }
}
