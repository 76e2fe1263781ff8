/*
 * A stateless mapping function, used through the shared INSTANCE, that casts its input to the
 * Receiver model type and returns the ReceiverTransforms result.
 */
package app.tango.protection;

final class PivotReceiverMapper implements com.welrorel.protection.functional.access000 {
    @Override
    public final java.lang.Object protection(java.lang.Object obj) {
        return ReceiverTransforms.access$5400((com.welrorel.protection.model.Receiver) obj);
    }

    public PivotReceiverMapper() {
    }

    public static final PivotReceiverMapper INSTANCE = new PivotReceiverMapper();
}
