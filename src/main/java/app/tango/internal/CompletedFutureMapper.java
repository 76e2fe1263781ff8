/*
 * Wraps any value, null included, in an already-completed CompletableFuture, with one shared
 * stateless INSTANCE for reuse as a mapper.
 */
package app.tango.internal;

import java.util.concurrent.CompletableFuture;

final class CompletedFutureMapper implements com.welrorel.protection.functional.access000 {

    public static final CompletedFutureMapper INSTANCE = new CompletedFutureMapper();


    @Override
    public final Object protection(Object o) {
        return CompletableFuture.completedFuture(o);
    }

    public CompletedFutureMapper() {}
}
