/*
 * One-method interface for anything that can render itself as a String.
 */
package app.tango.protection;

public interface PictureListener {
    String asString();
}
