/*
 * Adapts a collector and its handler thread into a Callable so an executor can build the report
 * later; call() passes both to SensorCollector.collectResult and returns its report.
 */
package app.tango.internal;

import android.os.HandlerThread;

import java.util.concurrent.Callable;

final class SensorCollectionTask implements Callable {
    private final HandlerThread thread;
    private final SensorCollector owner;

    @Override
    public final Object call() {
        return SensorCollector.collectResult(this.owner, this.thread);
    }

    public SensorCollectionTask(SensorCollector collector, HandlerThread handlerThread) {
        this.owner = collector;
        this.thread = handlerThread;
    }
}
