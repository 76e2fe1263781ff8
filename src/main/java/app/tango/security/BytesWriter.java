/*
 * Declares a contract for writing a byte-array slice to an output stream and returning an int.
 */
package app.tango.security;

import java.io.IOException;
import java.io.OutputStream;

public interface BytesWriter {
    int write(byte[] buffer, int offset, int length, OutputStream output) throws IOException;
}
