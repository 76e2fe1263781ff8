/*
 * Gathers readings from a list of sensor listeners over a short window and packs them, with
 * auxiliary and context data, into a SensorReport. create checks protectionHandler before building
 * an instance and stores the new one there. start registers each listener on a fresh HandlerThread
 * and schedules a task on a single-thread executor one second later. That task goes through
 * collectResult and buildResult: it dispatches each listener back with the sensor manager,
 * interrupts the thread, maps listeners to readings and stores the report in resultFuture.
 * getReport hands out the scheduled future until then, and a completed future of the stored report
 * afterwards.
 */
package app.tango.internal;

import android.content.Context;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * The DataCollector contract is met by start, which returns at once, and getReport, which callers
 * query for the asynchronous result.
 */
public final class SensorCollector implements DataCollector {

    /**
     * Filled only by the constructor, in the order the categories are added. startHandlers and
     * interruptHandlers walk it, and remap turns it into readings in that same order.
     */
    private final List<SensorListener> handlers = new ArrayList<>();
    private final SensorManager sensorManager;
    private AuxiliaryCollector helper;
    private ContextDataCollector errorHelper;
    /**
     * Holds one scheduled collection task per start call. A second start replaces pendingFuture
     * with the newer task.
     */
    private ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
    /**
     * Starts as the no-argument getToken() value and is replaced in startHandlers by the wrapped
     * ScheduledFuture. getReport returns it until resultFuture is set.
     */
    private com.welrorel.protection.functional.setSubclassErrorHandlingOn<Future<SensorReport>> pendingFuture = com.welrorel.protection.functional.setSubclassErrorHandlingOn.getToken();
    /**
     * Replaced by buildResult with the wrapped report. getReport checks it before falling back to
     * pendingFuture.
     */
    private com.welrorel.protection.functional.setSubclassErrorHandlingOn<SensorReport> resultFuture = com.welrorel.protection.functional.setSubclassErrorHandlingOn.getToken();
    private static long seed;
    private static int decodeCounter;
    private static int decodeState;
    static int handlerCounter;
    static int stateCounter;
    private static byte[] byteTable = null;
    private static int byteTableKey = 0;
    private static com.welrorel.protection.functional.setSubclassErrorHandlingOn<SensorCollector> protectionHandler;


    /**
     * Ignores methodId, token and seed and always runs startHandlers, so args[0] must be the
     * SensorCollector to start.
     */
    public static Object dispatch(Object[] args, int methodId, int token, int seed) {
        return startHandlers(args);
    }

    /**
     * Private, so instances come only from create. The sensor manager is resolved first, then two
     * listeners are queued, so they exist before start iterates the list.
     */
    private SensorCollector(Context context) {
        // For any fling velocity below 65536 the shift yields 0, so key is 1.
        int key = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 1;
        Object[] objArray = new Object[1];
        decodeString("", key, objArray);
        // The service name comes from decodeString at run time; the cast throws ClassCastException
        // if that service is not a SensorManager.
        this.sensorManager = (SensorManager) context.getSystemService(((String) objArray[0]).intern());
        this.addHandler(4);
        this.addHandler(11);
        this.helper = new AuxiliaryCollector();
        this.errorHelper = new ContextDataCollector(context);
    }

    /**
     * Returns a wrapper instead of throwing, holding either an IllegalStateException or the new
     * collector, so callers must inspect the result.
     */
    public static com.welrorel.protection.functional.removeErrorHandler<SensorCollector, IllegalStateException> create(Context context) {
        int i = 2 % 2;
        // Only one collector may be created
        if (protectionHandler.ErrorHandler()) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // Key is the sign of time since boot, which in practice is positive, giving 1.
            int key = elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1;
            Object[] message = new Object[1];
            decodeString("", key, message);
            String text = ((String) message[0]).intern();
            // The exception is only wrapped, never thrown, so a refused create leaves
            // protectionHandler untouched.
            com.welrorel.protection.functional.removeErrorHandler failure = com.welrorel.protection.functional.removeErrorHandler.getToken(new IllegalStateException(text));
            int next = stateCounter + 109;
            handlerCounter = next % 128;
            if (next % 2 != 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return failure;
        }
        Object[] args = new Object[1];
        // The collector is also kept in args because BuildConfig takes the array, not the object.
        SensorCollector collector = (SensorCollector) (args[0] = new SensorCollector(context));
        // The value stored here is what the check at the top of create reads on any later call.
        protectionHandler = (com.welrorel.protection.functional.setSubclassErrorHandlingOn) com.welrorel.protection.functional.setSubclassErrorHandlingOn.BuildConfig(args,
                -1653619229, 1653619229, (int) System.currentTimeMillis());
        com.welrorel.protection.functional.removeErrorHandler success = com.welrorel.protection.functional.removeErrorHandler.Protection(collector);
        int next = stateCounter + 81;
        handlerCounter = next % 128;
        int parity = next % 2;
        return success;
    }

    // Builds a string from the byte table and stores it in out[0]
    private static void decodeBytes(byte first, byte second, byte third, Object[] out) {
        int length = third * 2;
        int value = second * 3 + 108;
        int index = first * 2 + 4;
        byte[] table = byteTable;
        byte[] bytes = new byte[1 - length];
        int last = 0 - length;
        int position;
        if (table == null) {
            position = 0;
            int nextIndex = index;
            nextIndex++;
            value = index + value;
            index = nextIndex;
        } else {
            position = 0;
        }
        while (true) {
            bytes[position] = (byte) value;
            if (position == last) {
                out[0] = new String(bytes, 0);
                return;
            }
            byte delta = table[index];
            position++;
            index++;
            value += delta;
        }
    }

    /**
     * Run first in the static initializer, so byteTable is set before any decodeBytes call.
     */
    static void initByteTable() {
        byteTable = new byte[]{};
        byteTableKey = 38;
    }

    /**
     * Each call adds a new listener, so repeating a category yields two separate listeners.
     */
    private void addHandler(int category) {
        int i = 2 % 2;
        SensorListener listener = new SensorListener(category);
        this.handlers.add(listener);
        int next = handlerCounter + 107;
        stateCounter = next % 128;
        if (next % 2 == 0) {
            int trap = 57 / 0;
        }
    }

    /**
     * Builds the background thread, hands every listener to SensorListener.dispatch with the
     * sensor manager and a Handler on that thread, then schedules the collection task.
     */
    private static Object startHandlers(Object[] args) {
        SensorCollector collector = (SensorCollector) args[0];
        int i = 2 % 2;
        float maxVolume = AudioTrack.getMaxVolume();
        // AudioTrack.getMaxVolume() is positive, so key is 1.
        int key = maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1;
        Object[] objectArray = new Object[1];
        decodeString("", key, objectArray);
        String threadName = ((String) objectArray[0]).intern();
        HandlerThread handlerThread = new HandlerThread(threadName);
        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive.
        handlerThread.start();
        Looper looper = handlerThread.getLooper();
        Handler handler = new Handler(looper);
        Iterator<SensorListener> iterator = collector.handlers.iterator();
        while (iterator.hasNext()) {
            int next = stateCounter + 79;
            handlerCounter = next % 128;
            if (next % 2 != 0) {
                Object[] registerArgs = new Object[3];
                SensorListener listener = (SensorListener) (registerArgs[0] = (SensorListener) iterator.next());
                registerArgs[1] = collector.sensorManager;
                registerArgs[2] = handler;
                SensorListener.dispatch(registerArgs, 1948282780, -1948282780, System.identityHashCode(listener));
                int trap = 56 / 0;
                continue;
            }
            Object[] registerArgs = new Object[3];
            SensorListener listener = (SensorListener) (registerArgs[0] = (SensorListener) iterator.next());
            registerArgs[1] = collector.sensorManager;
            registerArgs[2] = handler;
            SensorListener.dispatch(registerArgs, 1948282780, -1948282780, System.identityHashCode(listener));
        }
        Object[] futureArgs = new Object[1];
        // The thread goes to the task so buildResult can interrupt the same thread this call
        // created.
        SensorCollectionTask task = new SensorCollectionTask(collector, handlerThread);
        // The delay of 1000 ms is the collection window between registering listeners and building
        // the report.
        futureArgs[0] = collector.executor.schedule(task, 1000L, TimeUnit.MILLISECONDS);
        // The scheduled future is stored through BuildConfig so getReport can return it before the
        // report exists.
        collector.pendingFuture = (com.welrorel.protection.functional.setSubclassErrorHandlingOn) com.welrorel.protection.functional.setSubclassErrorHandlingOn.BuildConfig(futureArgs,
                -1653619229, 1653619229, (int) System.currentTimeMillis());
        int next = handlerCounter + 75;
        stateCounter = next % 128;
        if (next % 2 == 0) {
            int trap = 4 / 0;
        }
        return null;
    }

    /**
     * Dispatches each listener with only the sensor manager, which is two arguments and a
     * different method id than registration. The handler thread is interrupted after every
     * listener has been handled.
     */
    private void interruptHandlers(HandlerThread handlerThread) {
        int i = 2 % 2;
        int next = stateCounter + 57;
        handlerCounter = next % 128;
        Iterator<SensorListener> iterator;
        if (next % 2 != 0) {
            iterator = this.handlers.iterator();
            int trap = 73 / 0;
        } else {
            iterator = this.handlers.iterator();
        }
        while (iterator.hasNext()) {
            int step = handlerCounter + 89;
            stateCounter = step % 128;
            if (step % 2 != 0) {
                Object[] args = new Object[2];
                SensorListener listener = (SensorListener) (args[0] = (SensorListener) iterator.next());
                args[1] = this.sensorManager;
                SensorListener.dispatch(args, 1596376427, -1596376424, System.identityHashCode(listener));
                continue;
            }
            Object[] args = new Object[2];
            SensorListener listener = (SensorListener) (args[0] = (SensorListener) iterator.next());
            args[1] = this.sensorManager;
            SensorListener.dispatch(args, 1596376427, -1596376424, System.identityHashCode(listener));
            ((Object) null).hashCode();
            throw null;
        }
        handlerThread.interrupt();
    }

    /**
     * Maps each listener through SensorReadingMapper, keeping list order. An empty handler list
     * gives an empty list.
     */
    private List<SensorReading> remap() {
        int i = 2 % 2;
        int next = handlerCounter + 5;
        stateCounter = next % 128;
        int parity = next % 2;
        List list = (List) this.handlers.stream().map(SensorReadingMapper.INSTANCE).collect(Collectors.toList());
        int step = stateCounter + 57;
        handlerCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return list;
    }

    /**
     * If resultFuture passes its ErrorHandler() check, its report is mapped through
     * CompletedFutureMapper into an already-finished future. Otherwise the pending scheduled
     * future is returned, which before start is still the initial getToken() value.
     */
    @Override
    public final com.welrorel.protection.functional.setSubclassErrorHandlingOn<Future<SensorReport>> getReport() {
        int i = 2 % 2;
        if (this.resultFuture.ErrorHandler()) {
            int next = stateCounter + 91;
            handlerCounter = next % 128;
            if (next % 2 != 0) {
                this.resultFuture.getToken(CompletedFutureMapper.INSTANCE);
                ((Object) null).hashCode();
                throw null;
            }
            return this.resultFuture.getToken(CompletedFutureMapper.INSTANCE);
        }
        com.welrorel.protection.functional.setSubclassErrorHandlingOn<Future<SensorReport>> pending = this.pendingFuture;
        int next = handlerCounter + 23;
        stateCounter = next % 128;
        int parity = next % 2;
        return pending;
    }

    /**
     * Runs on the executor thread about one second after start. Listeners are dispatched and the
     * thread interrupted before readings are taken. Failures from either helper propagate, so the
     * scheduled future completes exceptionally and its get() throws ExecutionException.
     */
    final SensorReport buildResult(HandlerThread handlerThread) throws Exception {
        int i = 2 % 2;
        this.interruptHandlers(handlerThread);
        Object[] resultArgs = new Object[1];
        List<SensorReading> readings = this.remap();
        AuxiliaryData auxiliaryData = this.helper.readAuxiliaryData();
        ContextData contextData = this.errorHelper.readContextData();
        SensorReport report = new SensorReport(readings, auxiliaryData,
                contextData);
        resultArgs[0] = report;
        // Storing the report here makes later getReport calls return a completed future instead of
        // the scheduled one.
        this.resultFuture = (com.welrorel.protection.functional.setSubclassErrorHandlingOn) com.welrorel.protection.functional.setSubclassErrorHandlingOn.BuildConfig(resultArgs,
                -1653619229, 1653619229, (int) System.currentTimeMillis());
        int next = stateCounter + 75;
        handlerCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return report;
    }

    /**
     * Sets the value decodeString mixes into every character; the static initializer calls it
     * before any decoding can run.
     */
    static void initSeed() {
        seed = 4851626125256687418L;
    }

    /**
     * A static bridge for SensorCollectionTask, whose call() declares no checked exceptions. Any
     * Throwable from buildResult is therefore rethrown unchanged through rethrow instead of being
     * wrapped.
     */
    static SensorReport collectResult(SensorCollector collector, HandlerThread handlerThread) {
        try {
            int i = 2 % 2;
            int next = stateCounter + 35;
            handlerCounter = next % 128;
            int parity = next % 2;
            SensorReport report = collector.buildResult(handlerThread);
            int step = handlerCounter + 77;
            stateCounter = step % 128;
            if (step % 2 == 0) {
                int trap = 57 / 0;
            }
            return report;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public final void start() {
        // Returns immediately; the report is available only through getReport once the scheduled
        // task has run.
        dispatch(new Object[]{this}, -932389638, 932389638, System.identityHashCode(this));
    }

    // Decodes an encoded string and stores it in out[0]
    private static void decodeString(String inputString, int key, Object[] out) {
        try {
            int i = 2 % 2;
            int next = decodeCounter + 77;
            decodeState = next % 128;
            int parity = next % 2;
            // A null input stays null and is passed to prepare as is.
            char[] chars = (char[]) (inputString != null ? inputString.toCharArray() : inputString);
            DecoderState state = new DecoderState();
            char[] decoded = DecoderState.prepare(seed ^ 0x41e24783d4028341L, chars, key);
            // The first four prepared chars are not emitted. Each later char is XORed with one of
            // them, chosen by position % 4.
            state.position = 4;
            int step = decodeState + 69;
            decodeCounter = step % 128;
            int stepParity = step % 2;
            // Nothing in this loop increments state.position; only the second reflective call can
            // move it, so the loop depends on that call to end.
            while (state.position < decoded.length) {
                int loopStep = decodeCounter + 71;
                decodeState = loopStep % 128;
                int loopParity = loopStep % 2;
                state.offset = state.position - 4;
                int position = state.position;
                // For example, at position 6 the char is XORed with decoded[2], and offset becomes
                // 2.
                long mixed = decoded[state.position] ^ decoded[state.position % 4];
                long offset = state.offset;
                long seedValue = seed;
                Throwable error;
                failed: {
                    char charValue;
                    try {
                        Object[] charArgs = new Object[3];
                        charArgs[2] = seedValue;
                        charArgs[1] = offset;
                        charArgs[0] = mixed;
                        // The decoder method is resolved once and cached under a fixed key, so
                        // later characters skip class and method lookup.
                        Object method = ReflectionCache.methods.get(1437177620);
                        if (method == null) {
                            char classKey = (char) (ViewConfiguration.getEdgeSlop() >> 16);
                            int classLength = 32 - Color.blue(0);
                            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                            Class decoderClass = (Class) ReflectionCache.resolveClass(classKey, classLength,
                                    1844 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1));
                            byte first = (byte) 0;
                            byte second = (byte) first;
                            Object[] methodName = new Object[1];
                            decodeBytes(first, second, (byte) second, methodName);
                            method = decoderClass.getMethod((String) methodName[0], long.class, long.class, long.class);
                            ReflectionCache.methods.put(1437177620, method);
                        }
                        // Invoked with a null receiver, so the target is static; the boxed result
                        // is unboxed to a char.
                        charValue = (Character) ((Method) method).invoke(null, charArgs);
                    } catch (Throwable throwable) {
                        error = throwable;
                        break failed;
                    }
                    decoded[position] = charValue;
                    try {
                        Object[] stateArgs = new Object[2];
                        stateArgs[1] = state;
                        stateArgs[0] = state;
                        // The second cached method takes the state object twice and is expected to
                        // advance state.position for the next pass.
                        Object method = ReflectionCache.methods.get(-742108822);
                        if (method == null) {
                            char classKey = (char) (64168 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
                            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            method = ((Class) ReflectionCache.resolveClass(classKey,
                                    (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 36,
                                    356 - View.combineMeasuredStates(0, 0))).getMethod("", Object.class, Object.class);
                            ReflectionCache.methods.put(-742108822, method);
                        }
                        ((Method) method).invoke(null, stateArgs);
                        continue;
                    } catch (Throwable throwable) {
                        error = throwable;
                    }
                }
                // Reflective failures arrive as InvocationTargetException, so the underlying cause
                // is thrown when present. Lookup errors such as NoSuchMethodException have no
                // cause and are thrown as they are.
                Throwable cause = error.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw error;
            }
            // The output drops the four leading chars, so its length is decoded.length - 4.
            out[0] = new String(decoded, 4, decoded.length - 4);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    static {
        // The table and seed are set before anything that decodes strings can run.
        // protectionHandler starts as the no-argument token that create checks.
        initByteTable();
        decodeCounter = 0;
        decodeState = 1;
        handlerCounter = 0;
        stateCounter = 1;
        initSeed();
        protectionHandler = com.welrorel.protection.functional.setSubclassErrorHandlingOn.getToken();
        int next = stateCounter + 105;
        handlerCounter = next % 128;
        if (next % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * T is inferred as RuntimeException at each call site, so checked exceptions pass without
     * being declared. The declared return type only lets callers write throw rethrow(x); the
     * method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
