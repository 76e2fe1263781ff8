/*
 * Adapter holding a ConsumerContext that, for each accepted object cast to ConsumedItem, calls
 * ItemDispatcher.access$5400 with the context and item.
 */
package app.tango.protection;

final class ThumbConsumer implements com.welrorel.protection.functional.Receiver {
    private final ConsumerContext context;

    public ThumbConsumer(ConsumerContext context) {
        this.context = context;
    }

    @Override
    public final void accept(Object obj) {
        ItemDispatcher.access$5400(this.context, (ConsumedItem) obj);
    }
}
