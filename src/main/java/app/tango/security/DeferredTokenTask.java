/*
 * Holds a handler, an executor and a callback, and when run forwards all three to
 * ErrorHandler.access$5400.
 */
package app.tango.security;

import com.welrorel.protection.functional.lambdahandleToken5;

import java.util.concurrent.Executor;

final class DeferredTokenTask implements Runnable {
    private final Executor executor;
    private final ErrorHandler handler;
    private final lambdahandleToken5 callback;

    public DeferredTokenTask(ErrorHandler handler, Executor executor, lambdahandleToken5 callback) {
        this.handler = handler;
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Runs on whatever thread executes this task, with the references captured at
        // construction.
        ErrorHandler.access$5400(this.handler, this.executor, this.callback);
    }
}
