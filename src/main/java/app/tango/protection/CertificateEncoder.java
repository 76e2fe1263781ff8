/*
 * Wraps a certificate so that its encoded bytes can be fetched later as a token through the
 * lambdaprotection1 interface, with any encoding failure rethrown unchecked.
 */
package app.tango.protection;

import com.welrorel.protection.functional.lambdaprotection1;

import java.security.cert.Certificate;

final class CertificateEncoder implements lambdaprotection1 {
    private final Certificate certificate;

    @Override // com.welrorel.protection.functional.lambdaprotection1
    public final Object getToken() {
        try {
            return this.certificate.getEncoded();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public CertificateEncoder(Certificate certificate) {
        this.certificate = certificate;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
