/*
 * Declares Tagged, an empty public interface with no methods.
 */
package app.tango.util;

public interface Tagged {
}
