/*
 * Forwards each accepted object, cast to the access000 model type, to ModelEntryWriter together
 * with the EntryChain stored at construction.
 */
package app.tango.protection;

final class AccessReceiver implements com.welrorel.protection.functional.Receiver {
    @Override
    public final void accept(Object obj) {
        ModelEntryWriter.access$5400(token, (com.welrorel.protection.model.access000) obj);
    }

    public AccessReceiver(EntryChain entryChain) {
        token = entryChain;
    }

    private final EntryChain token;
}
