/*
 * Plain mutable holder for three int values, with no behaviour of its own.
 */
package app.tango.protection;

public class OutlineValues {
    public int firstValue;
    public int secondValue;
    public int thirdValue;
}
