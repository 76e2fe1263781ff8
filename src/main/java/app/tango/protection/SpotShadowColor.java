/*
 * Plain mutable holder for one int and one char.
 */
package app.tango.protection;

public class SpotShadowColor {
    public int intValue;
    public char charValue;
}
