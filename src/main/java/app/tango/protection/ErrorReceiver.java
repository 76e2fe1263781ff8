/*
 * Adapts an ErrorListener to the Receiver interface: each accepted object is cast to the
 * addErrorHandler model type and handed, with the listener, to ProtectionCore.access$5400.
 */
package app.tango.protection;

final class ErrorReceiver implements com.welrorel.protection.functional.Receiver {
    private final ErrorListener listener;

    @Override
    public final void accept(Object error) {
        ProtectionCore.access$5400(this.listener, (com.welrorel.protection.model.addErrorHandler)error);
    }

    public ErrorReceiver(ErrorListener listener) {
        this.listener = listener;
    }
}
