/*
 * A plain mutable holder of two public integer fields with no behavior.
 */
package app.tango.protection;

public class ScrollbarFadingState {
    public int multiplier;
    public int prev;
}
