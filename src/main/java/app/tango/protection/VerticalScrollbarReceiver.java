/*
 * Forwards each accepted object, cast to WriterInput, to EntryWriter together with the EntryChain
 * stored at construction.
 */
package app.tango.protection;

final class VerticalScrollbarReceiver implements com.welrorel.protection.functional.Receiver {
    @Override
    public final void accept(Object obj) {
        EntryWriter.access$5500(token, (WriterInput) obj);
    }

    public VerticalScrollbarReceiver(EntryChain entryChain) {
        token = entryChain;
    }

    private final EntryChain token;
}
