/*
 * Function object that turns an algorithm name into a MessageDigest instance, shared through
 * INSTANCE.
 */
package app.tango.o;

import java.security.MessageDigest;

final class DigestFactory implements com.welrorel.protection.functional.lambdaprotection4 {
    public static final DigestFactory INSTANCE = new DigestFactory();

    public DigestFactory() {
    }

    @Override
    public final Object protection(Object obj) {
        try {
            return MessageDigest.getInstance((String) obj);
        } catch (Throwable thrown) {
            // Any failure, such as NoSuchAlgorithmException for an unknown name or
            // ClassCastException for a non-String argument, is rethrown unchanged without being
            // wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
