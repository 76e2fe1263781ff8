/*
 * An IllegalStateException that keeps its cause in its own field instead of Throwable's, and
 * returns it from getCause through dispatch and extractCause.
 */
package app.tango.internal;

public final class WrappedIllegalStateException extends IllegalStateException {
    private static int counter = 1;
    private static int state = 0;
    private Throwable cause;

    /**
     * Ignores every argument except args, whose first element must be the exception.
     */
    public static Object dispatch(Object[] args, int methodId, int token, int seed) {
        return extractCause(args);
    }

    /**
     * Only the message reaches the superclass; the cause, possibly null, is kept here.
     */
    WrappedIllegalStateException(String message, Throwable cause) {
        super(message);
        this.cause = cause;
    }

    private static Object extractCause(Object[] args) {
        WrappedIllegalStateException exception = (WrappedIllegalStateException) args[0];
        int i = 2 % 2;
        int current = state;
        int next = ((current ^ 0x7b | current & 0x7b) << 1) - (~current & 0x7b | current & ~0x7b);
        counter = next % 128;
        int parity = next % 2;
        Throwable cause = exception.cause;
        if (parity == 0) {
            int trap = 82 / 0;
        }
        return cause;
    }

    @Override
    public final Throwable getCause() {
        // Overriding getCause makes stack traces and cause chains report the stored field instead
        // of the superclass cause.
        return (Throwable) WrappedIllegalStateException.dispatch(new Object[]{this}, -2143266754, 2143266754, System.identityHashCode(this));
    }
}
