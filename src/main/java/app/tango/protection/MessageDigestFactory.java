/*
 * Shared function object that turns an algorithm name into a fresh `MessageDigest` through
 * `MessageDigest.getInstance`. An unknown name raises `NoSuchAlgorithmException`, which is
 * rethrown unchanged, and a non-String argument fails the cast.
 */
package app.tango.protection;

import java.security.MessageDigest;

final class MessageDigestFactory implements com.welrorel.protection.functional.lambdaprotection4 {
    public static final MessageDigestFactory INSTANCE = new MessageDigestFactory();

    @Override
    public final Object protection(Object o) {
        try {
            return MessageDigest.getInstance((String) o);
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    public MessageDigestFactory() {
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
