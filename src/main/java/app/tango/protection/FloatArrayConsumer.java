/*
 * A raw Consumer that casts each accepted object to float[] and passes it, with the stored
 * FloatArrayTarget, to FloatArrayWriter.
 */
package app.tango.protection;

import java.util.function.Consumer;

final class FloatArrayConsumer implements Consumer {
    @Override
    public final void accept(java.lang.Object obj) {
        FloatArrayWriter.access$5500(token, (float[]) obj);
    }

    public FloatArrayConsumer(FloatArrayTarget target) {
        token = target;
    }

    private final FloatArrayTarget token;
}
