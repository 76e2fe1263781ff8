/*
 * Turns one SensorListener into its SensorReading via SensorListener.dispatch, letting a stream of
 * listeners be mapped with the shared INSTANCE.
 */
package app.tango.internal;

import java.util.function.Function;

final class SensorReadingMapper implements Function {

    public static final SensorReadingMapper INSTANCE = new SensorReadingMapper();


    @Override
    public final Object apply(Object o) {
        // The listener is placed in args inside the call, so its identity hash is the seed
        // argument.
        Object[] args = new Object[1];
        return (SensorReading) SensorListener.dispatch(args, 201262178, -201262173,
                System.identityHashCode(args[0] = (SensorListener) o));
    }

    public SensorReadingMapper() {}
}
