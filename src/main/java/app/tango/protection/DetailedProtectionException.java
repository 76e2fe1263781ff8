/*
 * A ProtectionException subtype that can be created with or without a message.
 */
package app.tango.protection;

public final class DetailedProtectionException extends ProtectionException {
    public DetailedProtectionException() {
    }

    public DetailedProtectionException(java.lang.String str) {
        super(str);
    }
}
