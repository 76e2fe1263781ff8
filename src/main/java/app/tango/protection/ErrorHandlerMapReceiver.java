/*
 * Forwards each accepted object, cast to the createDefaultErrorHandlerMap model type, to
 * EntryWriter together with the EntryChain captured at construction.
 */
package app.tango.protection;

final class ErrorHandlerMapReceiver implements com.welrorel.protection.functional.Receiver {
    @Override
    public final void accept(Object obj) {
        EntryWriter.access$5600(token, (com.welrorel.protection.model.createDefaultErrorHandlerMap) obj);
    }

    public ErrorHandlerMapReceiver(EntryChain entryChain) {
        token = entryChain;
    }

    private final EntryChain token;
}
