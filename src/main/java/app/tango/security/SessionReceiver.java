package app.tango.security;

final class SessionReceiver implements com.welrorel.protection.functional.Receiver {
    public static final SessionReceiver INSTANCE = new SessionReceiver();

    @Override
    public final void accept(Object session) {
        ProtectionManager.access$5400((ProtectionSession) session);
    }

    public SessionReceiver() {}
}
