/*
 * Adapts a byte array to Iterable so it can be walked with for-each, delegating iteration to
 * ByteArrays.
 */
package app.tango.security;

import java.util.Iterator;

final class ByteArrayIterable implements Iterable<Byte> {
    private final byte[] bytes;
    public ByteArrayIterable(byte[] array) {
        this.bytes = array;
    }
    @Override
    public Iterator<Byte> iterator() {
        return ByteArrays.iterate(this.bytes);
    }
}
