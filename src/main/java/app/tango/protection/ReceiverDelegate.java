/*
 * A stateless mapping function, used through the shared INSTANCE, that casts its input to the
 * Receiver model type and returns the ModelTransforms result.
 */
package app.tango.protection;

final class ReceiverDelegate implements com.welrorel.protection.functional.access000 {
    @Override
    public final java.lang.Object protection(java.lang.Object obj) {
        return ModelTransforms.access$5900((com.welrorel.protection.model.Receiver) obj);
    }

    public ReceiverDelegate() {
    }

    public static final ReceiverDelegate INSTANCE = new ReceiverDelegate();
}
