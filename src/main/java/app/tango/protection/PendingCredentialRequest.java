/*
 * Consumer that captures a RequestProcessor and a WhitelistBuilder when it is built. For each item
 * it accepts, it passes both, plus the item cast to RequestItem, to RequestProcessor.dispatch with
 * a fixed code pair.
 */
package app.tango.protection;

import java.util.function.Consumer;

final class PendingCredentialRequest implements Consumer {
    private final RequestProcessor processor;
    private final WhitelistBuilder builder;

    public PendingCredentialRequest(RequestProcessor processor, WhitelistBuilder builder) {
        this.processor = processor;
        this.builder = builder;
    }

    @Override
    public final void accept(Object obj) {
        // A non-RequestItem argument fails the cast with ClassCastException before dispatch runs.
        RequestProcessor.dispatch(new Object[]{this.processor, this.builder, (RequestItem) obj}, 597728831, -597728831, (int) System.currentTimeMillis());
    }
}
