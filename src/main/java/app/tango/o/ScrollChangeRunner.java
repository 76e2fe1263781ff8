/*
 * Adapts ScrollEvents.notifyScrollChanged to a Runnable, and INSTANCE lets one shared object be
 * reused wherever that notification is posted.
 */
package app.tango.o;

final class ScrollChangeRunner implements Runnable {

    public static final ScrollChangeRunner INSTANCE = new ScrollChangeRunner();

    public ScrollChangeRunner() {
    }

    @Override
    public final void run() {
        ScrollEvents.notifyScrollChanged();
    }
}
