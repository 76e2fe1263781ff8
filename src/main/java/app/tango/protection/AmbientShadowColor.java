/*
 * Plain mutable holder for two chars and two ints, with no behaviour of its own.
 */
package app.tango.protection;

public class AmbientShadowColor {
    public char firstChar;
    public int firstInt;
    public int secondInt;
    public char secondChar;
}
