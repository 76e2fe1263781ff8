/*
 * Turns a builder's token into a ValueRecord and adds token values to a RecordBuilder, each time
 * under a key string produced at run time by decodeChars. create and applyToken both pass an
 * argument array plus three ints to RecordBuilder.dispatch, and both use the pair
 * -101322962/101322966 with the arguments builder, key and value. decodeChars builds its text in a
 * local buffer and calls static methods found by reflection and cached in ReflectCache.methods,
 * whose names come from decodeName. Static counters change on each call, and the static block runs
 * initKeys before anything else.
 */
package app.tango.o;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;

public final class ScaleFactory {
    /**
     * Delta bytes read by decodeName; assigned by initKeys from the static block.
     */
    private static byte[] keyBytes = null;
    private static int keyOffset = 0;
    /**
     * decodeChars rewrites these two as (other + constant) % 128, so from their start values 0 and
     * 1 they stay within 0..127.
     */
    private static int decodeModulus;
    private static int decodeCounter;
    // Opaque counters updated along the control flow.
    static int flowCounter;
    /**
     * Updates in this class store (other + constant) % 128 into flowCounter and flowState, keeping
     * both in 0..127 from their start values 0 and 1.
     */
    static int flowState;
    /**
     * Passed as the second argument of the per-char reflective call in decodeChars.
     */
    private static int seed;

    static {
        // initKeys runs first so keyBytes is set before any method can reach decodeName.
        initKeys();
        decodeModulus = 0;
        decodeCounter = 1;
        flowCounter = 0;
        flowState = 1;
        seed = -1372833387;
    }

    // Builds a record from the builder's token and wraps the handler around it.
    public static ValueRecord create(com.welrorel.protection.model.lambdahandleToken5 builder,
            com.welrorel.protection.model.lambdaprotection3 factoryHandler) {
        int i = 2 % 2;
        Object[] buildArgs = new Object[1];
        Object[] functionArgs = new Object[2];
        Object[] tokenArgs = new Object[3];
        // The first dispatch gets no arguments and yields the builder that becomes tokenArgs[0];
        // its identity hash is the last int of the next dispatch.
        RecordBuilder emptyBuilder = (RecordBuilder) (tokenArgs[0] = (RecordBuilder) RecordBuilder.dispatch(new Object[0],
                1401562105, -1401562097, (int) System.currentTimeMillis()));
        // TextUtils.indexOf on an empty string returns -1, so offset is 224; lastIndexOf likewise
        // makes length 20, and rotation is 7 whenever the fling velocity is below 65536, because
        // the shift then yields 0.
        int offset = 223 - TextUtils.indexOf("", '0');
        int length = 19 - TextUtils.lastIndexOf("", '0', 0, 0);
        int rotation = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 7;
        Object[] decoded;
        Object[] decodedRef = decoded = new Object[1];
        // decodeChars writes the key into decoded[0], which decodedRef shares; intern() then
        // returns the canonical String instance for it.
        decodeChars(false, "",
                offset, length, rotation, decoded);
        tokenArgs[1] = ((String) decodedRef[0]).intern();
        tokenArgs[2] = builder.protection;
        // tokenArgs holds builder, key and the token value in that order, the same layout
        // applyToken uses with this int pair.
        RecordBuilder tokenBuilder = (RecordBuilder) RecordBuilder.dispatch(tokenArgs, -101322962,
                101322966, System.identityHashCode(emptyBuilder));
        // The handler is placed in functionArgs[0] and paired with a BuilderFunction over
        // tokenBuilder to build a combined function through BuildConfig.
        com.welrorel.protection.functional.setSubclassErrorHandlingOn handler = (com.welrorel.protection.functional.setSubclassErrorHandlingOn) (functionArgs[0] = factoryHandler.Protection);
        functionArgs[1] = new BuilderFunction(tokenBuilder);
        buildArgs[0] = tokenBuilder;
        com.welrorel.protection.functional.setSubclassErrorHandlingOn combined = (com.welrorel.protection.functional.setSubclassErrorHandlingOn) com.welrorel.protection.functional.setSubclassErrorHandlingOn.BuildConfig(functionArgs,
                -902403344, 902403346, System.identityHashCode(handler));
        // The returned record is built by dispatching tokenBuilder alone.
        ValueRecord record = (ValueRecord) RecordBuilder.dispatch(buildArgs, 1686479634, -1686479625,
                System.identityHashCode(tokenBuilder));
        int after = flowCounter + 109;
        flowState = after % 128;
        int afterParity = after % 2;
        return record;
    }

    // Adds the token's value to the builder under a decoded key.
    static void applyToken(RecordBuilder scale, com.welrorel.protection.model.access000 token) {
        int i = 2 % 2;
        // Sets flowCounter from flowState; with the initial flowState of 1 it becomes 82.
        int next = flowState + 81;
        flowCounter = next % 128;
        int nextParity = next % 2;
        // offset is 224 and rotation 6 when the pressed-state duration is below 65536 and the
        // touch slop below 256, since the shifts then yield 0.
        int offset = (ViewConfiguration.getPressedStateDuration() >> 16) + 224;
        int length = 9 - ExpandableListView.getPackedPositionType(0L);
        int rotation = 6 - (ViewConfiguration.getWindowTouchSlop() >> 8);
        Object[] args = new Object[3];
        args[0] = scale;
        Object[] decoded;
        Object[] decodedRef = decoded = new Object[1];
        // reverse is true here, so the decoded key is rotated first and then reversed.
        decodeChars(true, "", offset, length, rotation, decoded);
        args[1] = ((String) decodedRef[0]).intern();
        // args carries scale, key and token.Protection, the same layout create uses with this int
        // pair.
        args[2] = token.Protection;
        RecordBuilder updated = (RecordBuilder) RecordBuilder.dispatch(args, -101322962,
                101322966, System.identityHashCode(scale));
        int after = flowState + 83;
        flowCounter = after % 128;
        if (after % 2 != 0) {
            throw null;
        }
    }

    // Decodes an obfuscated string into out[0], optionally rotated and reversed.
    private static void decodeChars(boolean reverse, String encoded, int offset, int length, int rotation, Object[] out) {
        // Any Throwable, including checked ones from reflection, is caught at the end and rethrown
        // through rethrow, so the method declares no exceptions.
        try {
            int i = 2 % 2;
            int counter = decodeCounter;
            // On the first call decodeCounter is 1, so step is 106, decodeModulus becomes 106 and
            // the even step passes the parity check.
            int step = counter + 105;
            decodeModulus = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
            Object source;
            // A null encoded leaves source null through the cast below; a non-null one is copied
            // into a new char array.
            if (encoded != null) {
                counter += 53;
                decodeModulus = counter % 128;
                int counterParity = counter % 2;
                source = encoded.toCharArray();
                int next = decodeCounter + 37;
                decodeModulus = next % 128;
                int nextParity = next % 2;
            } else {
                source = encoded;
            }
            char[] sourceChars = (char[]) source;
            ShiftState state = new ShiftState();
            // chars has exactly length slots, filled at positions 0..length-1, so sourceChars must
            // hold at least length chars.
            char[] chars = new char[length];
            state.index = 0;
            int afterStep = decodeModulus + 125;
            decodeCounter = afterStep % 128;
            int afterParity = afterStep % 2;
            Throwable failure;
            decode: while (true) {
                // The loop ends either by returning from this branch or by a break after a
                // reflective call fails, which falls through to the rethrow below.
                if (state.index >= length) {
                    // Rotates left by rotation: with abcde and rotation 2, the first copy puts ab
                    // at 3..4 and the second puts cde at 0..2, giving cdeab; rotation must not
                    // exceed length or arraycopy throws.
                    if (rotation > 0) {
                        int rotateStep = decodeModulus + 69;
                        decodeCounter = rotateStep % 128;
                        int rotateParity = rotateStep % 2;
                        state.rotation = rotation;
                        char[] copy = new char[length];
                        System.arraycopy(chars, 0, copy, 0, length);
                        System.arraycopy(copy, 0, chars, length - state.rotation, state.rotation);
                        System.arraycopy(copy, state.rotation, chars, 0, length - state.rotation);
                    }
                    if (reverse) {
                        // Builds the mirror image, so cdeab becomes baedc; state.index is reset to
                        // 0 and, as in the main loop, only the reflective call can move it
                        // forward.
                        char[] reversed = new char[length];
                        state.index = 0;
                        while (state.index < length) {
                            reversed[state.index] = chars[length - state.index - 1];
                            try {
                                Object[] args = new Object[2];
                                args[1] = state;
                                args[0] = state;
                                // Each reflective method is looked up once per int key and then
                                // reused from ReflectCache.methods; invoke with a null receiver
                                // requires it to be static.
                                Object method = ReflectCache.methods.get(-2135767435);
                                if (method == null) {
                                    Class loaded = (Class) ReflectCache.loadClass((char) (50571
                                            - KeyEvent.keyCodeFromString("")), (KeyEvent.getMaxKeyCode() >> 16) + 31,
                                            2348 - KeyEvent.keyCodeFromString(""));
                                    byte head = (byte) 0;
                                    byte tail = (byte) (head - 1);
                                    Object[] name = new Object[1];
                                    decodeName(head, tail, (byte) (tail + 1), name);
                                    method = loaded.getMethod((String) name[0], Object.class, Object.class);
                                    ReflectCache.methods.put(-2135767435, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                // Method.invoke wraps an exception thrown by its target in
                                // InvocationTargetException, which the code after the loop unwraps
                                // with getCause.
                                failure = thrown;
                                break decode;
                            }
                        }
                        chars = reversed;
                    }
                    // The method returns void, so the result reaches the caller only through
                    // out[0].
                    out[0] = new String(chars);
                    return;
                }
                // Each source char is shifted by offset before mixing; the char store wraps offset
                // + current modulo 65536.
                state.current = sourceChars[state.index];
                chars[state.index] = (char) (offset + state.current);
                int position = state.index;
                char shifted = chars[position];
                int currentSeed = ScaleFactory.seed;
                char mixed;
                try {
                    Object[] args = new Object[2];
                    args[1] = currentSeed;
                    args[0] = (int) shifted;
                    // The mixing call receives the shifted char as an int plus the static seed and
                    // must return a Character, which is unboxed into mixed.
                    Object method = ReflectCache.methods.get(336255180);
                    if (method == null) {
                        Class loaded = (Class) ReflectCache.loadClass((char) (-1 - TextUtils.indexOf("", '0')),
                                TextUtils.lastIndexOf("", '0', 0, 0) + 34,
                                1432 - (ViewConfiguration.getPressedStateDuration() >> 16));
                        byte head = (byte) 1;
                        byte tail = (byte) -head;
                        Object[] name = new Object[1];
                        decodeName(head, tail, (byte) (tail + 1), name);
                        method = loaded.getMethod((String) name[0], int.class, int.class);
                        ReflectCache.methods.put(336255180, method);
                    }
                    mixed = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable thrown) {
                    failure = thrown;
                    break;
                }
                chars[position] = mixed;
                // This call receives only state and is followed by continue, so the loop advances
                // only if the call changes state.index.
                try {
                    Object[] args = new Object[2];
                    args[1] = state;
                    args[0] = state;
                    Object method = ReflectCache.methods.get(-2135767435);
                    if (method == null) {
                        Class loaded = (Class) ReflectCache.loadClass((char) (TextUtils.indexOf("", "", 0, 0) + 50571),
                                31 - View.MeasureSpec.makeMeasureSpec(0, 0),
                                2348 - (ViewConfiguration.getEdgeSlop() >> 16));
                        byte head = (byte) 0;
                        byte tail = (byte) (head - 1);
                        Object[] name = new Object[1];
                        decodeName(head, tail, (byte) (tail + 1), name);
                        method = loaded.getMethod((String) name[0], Object.class, Object.class);
                        ReflectCache.methods.put(-2135767435, method);
                    }
                    ((Method) method).invoke(null, args);
                    continue;
                } catch (Throwable thrown) {
                    failure = thrown;
                }
                break;
            }
            // A non-null cause is the exception the reflective target threw; without one, the
            // exception raised by the reflection call itself is thrown.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Forwards to applyToken and updates flowState from flowCounter before and after; with
     * flowCounter 0 the first update stores 87.
     */
    static void access$5400(RecordBuilder scale, com.welrorel.protection.model.access000 token) {
        int i = 2 % 2;
        int next = flowCounter + 87;
        flowState = next % 128;
        int nextParity = next % 2;
        applyToken(scale, token);
        int after = flowCounter + 33;
        flowState = after % 128;
        int afterParity = after % 2;
    }

    // Builds a reflective member name from the key bytes.
    private static void decodeName(byte head, short tail, byte half, Object[] out) {
        // The result has half * 2 + 1 bytes: the first is 101 - head * 3, raised by half * 2 when
        // keyBytes is null, and each later byte adds the next key byte, read from index tail + 5
        // onward.
        int position = tail + 4;
        int last = half * 2;
        byte[] source = keyBytes;
        int current = 101 - head * 3;
        byte[] bytes = new byte[last + 1];
        int written;
        if (source == null) {
            written = 0;
            current = last + current;
        } else {
            written = 0;
        }
        while (true) {
            position++;
            bytes[written] = (byte) current;
            if (written == last) {
                // new String(bytes, 0) uses 0 as the high byte of every char, so each byte maps to
                // a char in 0..255.
                out[0] = new String(bytes, 0);
                return;
            }
            byte delta = source[position];
            written++;
            current += delta;
        }
    }

    static void initKeys() {
        keyBytes = new byte[]{};
        keyOffset = 66;
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, and T is inferred as RuntimeException at each
        // call, so checked exceptions escape undeclared; the return type lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }
}
