/*
 * Listens to one Android sensor and passes each reading, with its timestamp, to a SensorRecorder
 * created for that sensor type. start, stop, onSensorChanged, onAccuracyChanged and getRecorder
 * each pack their arguments into an array and call dispatch, which chooses a handler from the key
 * arguments. start registers the listener at a sampling rate chosen by counter parity and then
 * notifies the recorder, and stop unregisters it. For rotation vector sensors, readings are turned
 * into orientation angles before they are recorded. The static counters sequence and step are
 * shared by all instances and are rewritten on every call.
 */
package app.tango.internal;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

public final class SensorListener implements SensorEventListener {
    /**
     * Static counters shared across every listener instance and updated arithmetically on each
     * dispatch, always modulo 128.
     */
    private static int sequence;
    private static int step = 1;
    /**
     * Set once to 1 by the constructor.
     */
    private final int flags;
    /**
     * Each listener owns one recorder, created for the sensor type given to the constructor.
     */
    private final SensorRecorder recorder;

    public SensorListener(int sensorType) {
        this.flags = 1;
        this.recorder = new SensorRecorder(sensorType);
    }

    // Runs the operation that the key arguments select.
    public static Object dispatch(Object[] args, int key, int check, int salt) {
        int notKey = ~key;
        int notCheck = ~check;
        int mask = ~salt | notKey;
        // Selectors 1 to 5 go to the accuracy, value-extraction, stop, sensor-changed and
        // recorder-getter handlers; any other selector runs the registration code, which expects
        // listener, manager and handler in slots 0 to 2.
        int selector = key * 483 + check * 242 + (~mask | ~(notKey | notCheck)) * -241 + (key | check) * -482 + (~(key | notCheck) | ~(check | mask)) * 241;
        Object result;
        if (selector != 1) {
            if (selector != 2) {
                if (selector != 3) {
                    if (selector != 4) {
                        if (selector != 5) {
                            SensorListener listener = (SensorListener) args[0];
                            SensorManager manager = (SensorManager) args[1];
                            Handler handler = (Handler) args[2];
                            int zero = 2 % 2;
                            int current = SensorListener.step;
                            // Equals step + 81; for example, step 1 gives 82, which is even, so
                            // the else branch registers at rate 1.
                            int next = (current & ~0x51 | ~current & 0x51) + ((current & 0x51) << 1);
                            sequence = next % 128;
                            if (next % 2 != 0) {
                                Object[] typeArgs = new Object[1];
                                // The sensor type comes from the recorder. With a sampling value
                                // of 0, Android uses its fastest delay; the other branch passes 1,
                                // which is the game delay.
                                manager.registerListener(listener,
                                        manager.getDefaultSensor(((Integer) SensorRecorder.dispatch(typeArgs, -1847671070,
                                        1847671071, System.identityHashCode(typeArgs[0] = listener.recorder))).intValue()),
                                        0, handler);
                                // The recorder gets a second dispatch after registration, with the
                                // recorder as its only argument.
                                Object[] registeredArgs = new Object[1];
                                SensorRecorder.dispatch(registeredArgs, 40130379, -40130373,
                                        System.identityHashCode(registeredArgs[0] = listener.recorder));
                            } else {
                                Object[] typeArgs = new Object[1];
                                manager.registerListener(listener,
                                        manager.getDefaultSensor(((Integer) SensorRecorder.dispatch(typeArgs, -1847671070,
                                        1847671071, System.identityHashCode(typeArgs[0] = listener.recorder))).intValue()),
                                        1, handler);
                                Object[] registeredArgs = new Object[1];
                                SensorRecorder.dispatch(registeredArgs, 40130379, -40130373,
                                        System.identityHashCode(registeredArgs[0] = listener.recorder));
                            }
                            result = null;
                        } else {
                            result = handleGetRecorder(args);
                        }
                    } else {
                        result = handleSensorChanged(args);
                    }
                } else {
                    result = handleStop(args);
                }
            } else {
                result = extractValues(args);
            }
        } else {
            result = handleAccuracyChanged(args);
        }
        return result;
    }

    private static Object handleAccuracyChanged(Object[] args) {
        SensorListener listener = (SensorListener) args[0];
        Sensor sensor = (Sensor) args[1];
        ((Number) args[2]).intValue();
        int zero = 2 % 2;
        int current = sequence;
        int shared = current & 0x79;
        int combined = current ^ 0x79 | shared;
        // Equals sequence + 121 (0x79), and the result is stored in step.
        int next = (shared ^ combined) + ((combined & shared) << 1);
        step = next % 128;
        if (next % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return null;
    }

    private static Object handleSensorChanged(Object[] args) {
        SensorListener listener = (SensorListener) args[0];
        SensorEvent event = (SensorEvent) args[1];
        int zero = 2 % 2;
        int current = SensorListener.step;
        int flipped = current & ~0x43 | ~current & 0x43;
        int carry = (current & 0x43) << 1;
        // next works out to step + 67 (0x43); its parity picks between two branches that do the
        // same recording.
        int next = (flipped ^ carry) + ((carry & flipped) << 1);
        sequence = next % 128;
        if (next % 2 != 0) {
            Object[] recordArgs = new Object[3];
            SensorRecorder recorder = (SensorRecorder) (recordArgs[0] = listener.recorder);
            long timestamp = event.timestamp;
            // Values come from a recursive dispatch to extractValues, so rotation vector events
            // are recorded as angles and every other event as a copy of its raw values.
            float[] values = (float[]) dispatch(new Object[]{event}, 2077512772, -2077512770,
                    (int) System.currentTimeMillis());
            recordArgs[1] = timestamp;
            recordArgs[2] = values;
            // The recorder receives the event timestamp and the values array in that order.
            SensorRecorder.dispatch(recordArgs, -133252483, 133252486, System.identityHashCode(recorder));
            int fault = 73 / 0;
        } else {
            Object[] recordArgs = new Object[3];
            SensorRecorder recorder = (SensorRecorder) (recordArgs[0] = listener.recorder);
            long timestamp = event.timestamp;
            float[] values = (float[]) dispatch(new Object[]{event}, 2077512772, -2077512770,
                    (int) System.currentTimeMillis());
            recordArgs[1] = timestamp;
            recordArgs[2] = values;
            SensorRecorder.dispatch(recordArgs, -133252483, 133252486, System.identityHashCode(recorder));
        }
        int after = sequence;
        // Equals sequence + 93 (0x5d), kept below 128 before it is stored.
        int sum = (after ^ 0x5d) + ((after & 0x5d) << 1);
        SensorListener.step = sum % 128;
        if (sum % 2 == 0) {
            int fault = 93 / 0;
        }
        return null;
    }

    private static Object handleStop(Object[] args) {
        SensorListener listener = (SensorListener) args[0];
        SensorManager manager = (SensorManager) args[1];
        int zero = 2 % 2;
        int current = SensorListener.step;
        int shared = current & 0x35;
        int combined = current ^ 0x35 | shared;
        // This comes to step + 53 (0x35); only the modulo-128 result is stored.
        int next = ((shared | combined) << 1) - (combined ^ shared);
        sequence = next % 128;
        int parity = next % 2;
        // Unregisters this listener from every sensor of the manager, not only the recorder's
        // sensor.
        manager.unregisterListener(listener);
        int after = sequence;
        int flipped = after & ~0x2b | ~after & 0x2b;
        int carry = -(-((after & 0x2b) << 1));
        int sum = (flipped & carry) + (carry | flipped);
        SensorListener.step = sum % 128;
        if (sum % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return null;
    }

    private static Object extractValues(Object[] args) {
        SensorEvent event = (SensorEvent) args[0];
        int zero = 2 % 2;
        int current = sequence;
        int flipped = current & ~0x77 | ~current & 0x77;
        int carry = -(-((current & 0x77) << 1));
        // Reduces to sequence + 119 (0x77).
        int next = ((flipped | carry) << 1) - (carry ^ flipped);
        step = next % 128;
        int parity = next % 2;
        // Rotation vector samples are turned into orientation angles.
        if (event.sensor.getType() == 11) {
            int before = sequence;
            int sum = (before ^ 0x11) + ((before & 0x11) << 1);
            step = sum % 128;
            int sumParity = sum % 2;
            // The rotation vector becomes a 3×3 matrix in nine floats; getOrientation then fills
            // azimuth, pitch and roll, in radians, into the three-element array.
            float[] rotation = new float[9];
            SensorManager.getRotationMatrixFromVector(rotation, event.values);
            float[] orientation = new float[3];
            SensorManager.getOrientation(rotation, orientation);
            int after = sequence;
            int shared = after & 0x69;
            int result = ((after ^ 0x69 | shared) << 1) - ~-((after | 0x69) & ~shared) - 1;
            step = result % 128;
            if (result % 2 == 0) {
                int fault = 12 / 0;
            }
            return orientation;
        }
        // Clones the values, because the event's array may be reused by the framework after the
        // callback returns.
        float[] values = (float[]) event.values.clone();
        int after = sequence;
        int shared = after & 0x39;
        int rest = (after | 0x39) & ~shared;
        int doubled = shared << 1;
        // The result is sequence + 57 (0x39); for example, sequence 0 gives step 57, which is odd,
        // and the values are returned.
        int sum = (rest & doubled) + (rest | doubled);
        step = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
        return values;
    }

    private static Object handleGetRecorder(Object[] args) {
        SensorListener listener = (SensorListener) args[0];
        int zero = 2 % 2;
        // step becomes sequence + 27, and then sequence becomes that step + 7, each reduced modulo
        // 128.
        int next = sequence + 27;
        int current = step = next % 128;
        int parity = next % 2;
        SensorRecorder recorder = listener.recorder;
        int after = current + 7;
        sequence = after % 128;
        if (after % 2 != 0) {
            throw null;
        }
        return recorder;
    }

    public final SensorRecorder getRecorder() {
        // Returns the recorder created in the constructor; there is no setter, so it is always the
        // same object.
        return (SensorRecorder) dispatch(new Object[]{this}, 201262178, -201262173, System.identityHashCode(this));
    }

    private static float[] readValues(SensorEvent sensorEvent) {
        // Reads event values through extractValues.
        return (float[]) dispatch(new Object[]{sensorEvent}, 2077512772, -2077512770, (int) System.currentTimeMillis());
    }

    public final void stop(SensorManager sensorManager) {
        // Stops delivery of readings; call it with the same manager that was passed to start.
        dispatch(new Object[]{this, sensorManager}, 1596376427, -1596376424, System.identityHashCode(this));
    }

    public final void start(SensorManager sensorManager, Handler handler) {
        // The handler decides which thread receives the sensor callbacks.
        dispatch(new Object[]{this, sensorManager, handler}, 1948282780, -1948282780, System.identityHashCode(this));
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        // Called by the framework for each reading once start has registered the listener.
        dispatch(new Object[]{this, sensorEvent}, -287251280, 287251284, System.identityHashCode(this));
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        dispatch(new Object[]{this, sensor, Integer.valueOf(accuracy)}, -2034650067, 2034650068, accuracy);
    }
}
