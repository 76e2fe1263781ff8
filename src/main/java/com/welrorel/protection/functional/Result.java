/*
 * Holds either a value or an error and offers Optional-style factories and accessors: of, ofError,
 * map, flatMap, orElse, getOrThrow, iteration and equality. Whether an instance counts as holding
 * a value depends only on whether its value slot is non-null. Three members (the value check,
 * flatMap and iterator) route through the static dispatch method, which picks a private static
 * implementation from the sum of two integer keys. Every public member also steps the two static
 * guard counters, which all instances share. toString assembles its text from pieces produced by
 * decodeString, which reflectively converts a character table and then substitutes characters in
 * pairs.
 */
package com.welrorel.protection.functional;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import app.tango.support.DecodeState;
import app.tango.support.ReflectSupport;
import app.tango.support.ValueGuard;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Result or error.
 *
 * <p>An object that MAY contain a value {@code T} or an error object {@code E}.
 * Simpler version of Java 8 {@link java.util.Optional} but instead of a zero value, it can hold an arbitrary error.
 * This class is immutable.
 */
public final class Result<T, E extends Exception> implements Iterable<T> {

    /**
     * Byte source read by decodeName, whose first element also seeds the name lookups in
     * decodeString; the static initializer fills it through initEncodedBytes before any member can
     * run.
     */
    private static byte[] encodedBytes;
    private static int encodedSize;
    // Counters stepped by the string decoder
    private static int decodeCounter;
    private static int decodeMirror;
    // Counters stepped by the public members
    private static int guardCounter;
    private static int guardMirror;
    /**
     * Character table for the pair substitution, laid out row by row; decodeString converts each
     * entry reflectively before use and indexes it as row * width + col.
     */
    private static char[] encodedChars;
    /**
     * Converted by the same reflective method as the table entries to give the table's row width.
     */
    private static char decodeSeed;

    /**
     * Only this slot's nullness decides "has a value", so a result built with a null value behaves
     * as empty even when its error slot is also null.
     */
    private final T value;
    private final E error;

    static {
        // This must run before decodeString or decodeName, since both read encodedBytes[0].
        initEncodedBytes();
        decodeCounter = 0;
        decodeMirror = 1;
        guardCounter = 0;
        guardMirror = 1;
        encodedChars = new char[]{};
        decodeSeed = '\u971d';
    }

    /**
     * Private, so only the factories decide which slot is filled; of leaves error null and ofError
     * leaves value null.
     */
    private Result(final T result, final E error) {
        this.value = result;
        this.error = error;
    }

    /**
     * Creates an instance holding the given value.
     */
    @SuppressWarnings("unchecked")
    public static <T, E extends Exception> Result<T, E> of(final T value) {
        int unused = 2 % 2;
        // The argument is wrapped in an Object[] and passed to ValueGuard.dispatch with two keys
        // that sum to zero and the current time as a third argument; the object that call returns
        // is stored, not the raw argument.
        Object checked = ValueGuard.dispatch(new Object[]{value}, -1210415892, 1210415892,
                (int) System.currentTimeMillis());
        // The cast is unchecked, so a mismatched type would only surface where the value is later
        // used as T.
        Result<T, E> result = new Result<>((T) checked, null);
        int next = guardMirror + 45;
        guardCounter = next % 128;
        int parity = next % 2;
        return result;
    }

    /**
     * Creates an instance holding the given value.
     */
    public static <T, E extends Exception> Result<T, E> ofNullable(final T value) {
        int unused = 2 % 2;
        int next = guardCounter + 83;
        guardMirror = next % 128;
        if (next % 2 == 0) {
            of(value);
            ((Object) null).hashCode();
            throw null;
        }
        // Delegates to of with no null handling of its own; of(null) yields a result that reports
        // no value and, with a null error, no error either.
        Result<T, E> result = of(value);
        int next2 = guardCounter + 57;
        guardMirror = next2 % 128;
        int parity = next2 % 2;
        return result;
    }

    /**
     * Creates an instance holding the given error.
     */
    @SuppressWarnings("unchecked")
    public static <T, E extends Exception> Result<T, E> ofError(final E error) {
        int unused = 2 % 2;
        // Same call and keys as in of, applied to the error object; the returned object fills the
        // error slot and the value slot stays null.
        Object checked = ValueGuard.dispatch(new Object[]{error}, -1210415892, 1210415892,
                (int) System.currentTimeMillis());
        Result<T, E> result = new Result<>(null, (E) checked);
        int next = guardMirror + 91;
        guardCounter = next % 128;
        int parity = next % 2;
        return result;
    }

    /**
     * Checks if the object holds a value.
     *
     * @return {@code true} if there is a value present, otherwise {@code false}
     */
    private boolean hasValue() {
        // The keys sum to 2 (-1633162168 + 1633162170), which dispatch maps to hasValueDispatch;
        // the identity hash passed as noise does not affect the choice.
        return (Boolean) dispatch(new Object[]{this}, -1633162168, 1633162170, System.identityHashCode(this));
    }

    /**
     * Checks if the object holds an error.
     *
     * @return {@code true} if there is an error present, otherwise {@code false}
     */
    public final boolean hasError() {
        int unused = 2 % 2;
        // Inspects only the error slot, so a result holding neither slot reports false here and
        // false from the value check too.
        if (error != null) {
            int next = guardCounter + 1;
            int mirror = guardMirror = next % 128;
            int parity = next % 2;
            int next2 = mirror + 125;
            guardCounter = next2 % 128;
            int parity2 = next2 % 2;
            return true;
        }
        int next = guardMirror + 67;
        guardCounter = next % 128;
        if (next % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return false;
    }

    /**
     * Maps the value held by this object if available.
     *
     * @param f the mapper function
     * @param <U> the value type of the new {@link Result} instance
     * @return a new {@link Result} instance
     */
    @SuppressWarnings("unchecked")
    public final <U> Result<U, E> map(final Mapper<? super T, U> f) {
        int unused = 2 % 2;
        int next = guardCounter + 71;
        guardMirror = next % 128;
        if (next % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        // When a value is present, the mapper's output goes through of, so it passes through the
        // same ValueGuard step as any new value.
        T current = value;
        if (current != null) {
            Result<U, E> mapped = of(f.apply(current));
            int next2 = guardCounter + 17;
            guardMirror = next2 % 128;
            if (next2 % 2 == 0) {
                throw null;
            }
            return mapped;
        }
        // The cast is sound because the value slot is null; returning this instance keeps the same
        // error without allocating a new result.
        return (Result<U, E>) this;
    }

    /**
     * Maps the value held by this object if available.
     *
     * @param f the mapper function
     * @param <U> the value type of the new {@link Result} instance
     * @return a new {@link Result} instance
     */
    @SuppressWarnings("unchecked")
    public final <U> Result<U, E> flatMap(final Mapper<? super T, Result<U, E>> f) {
        // The keys sum to 1 (1502715813 - 1502715812), which selects flatMapDispatch; the Result
        // returned by the mapper is passed back as is, not wrapped again.
        return (Result<U, E>) dispatch(new Object[]{this, f}, 1502715813, -1502715812,
                System.identityHashCode(this));
    }

    /**
     * Returns the value held by this object if available, otherwise returns {@code other}.
     *
     * @param other the other value
     * @return the value held by this object if available, otherwise {@code other}
     */
    public final T orElse(final T other) {
        int unused = 2 % 2;
        int mirror = guardMirror;
        int next = mirror + 11;
        int counter = next % 128;
        guardCounter = counter;
        int parity = next % 2;
        // Falls back to other whenever the value slot is null, including when no error is held.
        T current = value;
        if (current != null) {
            counter += 109;
            guardMirror = counter % 128;
            int parity2 = counter % 2;
            return current;
        }
        mirror += 85;
        guardCounter = mirror % 128;
        int parity2 = mirror % 2;
        return other;
    }

    /**
     * Returns the value held by this object if available, otherwise returns the value resulting from the application of {@code supplier} on
     * the error held by this object.
     *
     * @param supplier the value supplier
     * @return the value held by this object if available, otherwise the value resulting from the application of {@code supplier} on
     * the error held by this object
     */
    public final T orElseGet(final Mapper<? super E, ? extends T> supplier) {
        int unused = 2 % 2;
        int mirror = guardMirror;
        int next = mirror + 13;
        guardCounter = next % 128;
        int parity = next % 2;
        T current = value;
        if (current != null) {
            mirror += 99;
            guardCounter = mirror % 128;
            if (mirror % 2 != 0) {
                int crash = 95 / 0;
            }
            return current;
        }
        // The supplier receives the error slot as it is, which may be null for a result built with
        // of(null).
        return supplier.apply(error);
    }

    /**
     * If this object contains a non-null value, returns an {@link Option} containing that value, otherwise an empty
     * {@link Option}.
     *
     * @return an {@link Option} object
     */
    @SuppressWarnings("unchecked")
    public final Option<T> toOptional() {
        int unused = 2 % 2;
        int next = guardCounter + 75;
        guardMirror = next % 128;
        if (next % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        T current = value;
        if (current != null) {
            // The value is wrapped through Option.dispatch with keys that sum to zero and the
            // current time as noise; the empty case uses Option.empty instead.
            return (Option<T>) Option.dispatch(new Object[]{current}, -1653619229, 1653619229,
                    (int) System.currentTimeMillis());
        }
        Option<T> empty = Option.empty();
        int next2 = guardCounter + 109;
        guardMirror = next2 % 128;
        if (next2 % 2 == 0) {
            throw null;
        }
        return empty;
    }

    /**
     * If a value is present, performs the given action with the value, otherwise does nothing.
     *
     * @param consumer the action to be performed, if a value is present
     * @return the {@link Result} instance
     */
    public final Result<T, E> ifPresent(final Receiver<? super T> consumer) {
        int unused = 2 % 2;
        T current = value;
        // The consumer runs only for a non-null value; an error is silently ignored.
        if (current != null) {
            int next = guardCounter + 107;
            guardMirror = next % 128;
            int parity = next % 2;
            consumer.accept(current);
        }
        int next = guardMirror + 83;
        guardCounter = next % 128;
        if (next % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        // Returns this same instance so calls can be chained.
        return this;
    }

    /**
     * If the object contains an error, it will be thrown.
     *
     * @return the contained value otherwise
     * @throws E if this {@link Result} instance contains an error
     */
    public final T getOrThrow() throws E {
        int unused = 2 % 2;
        int counter = guardCounter;
        int next = counter + 35;
        guardMirror = next % 128;
        int parity = next % 2;
        T current = value;
        // When the error slot is also null, throwing a null reference raises a
        // NullPointerException instead.
        if (current == null) {
            throw error;
        }
        counter += 117;
        guardMirror = counter % 128;
        if (counter % 2 == 0) {
            throw null;
        }
        return current;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Iterator<T> iterator() {
        // The keys sum to 0, which falls through to dispatch's default branch, iteratorDispatch.
        return (Iterator<T>) dispatch(new Object[]{this}, -570950718, 570950718, System.identityHashCode(this));
    }

    @Override
    public final boolean equals(final Object o) {
        int unused = 2 % 2;
        if (this == o) {
            int next = guardMirror + 115;
            guardCounter = next % 128;
            int parity = next % 2;
            return true;
        }
        // Requires the exact same class, and generic arguments are erased at run time, so two
        // results with equal contents compare equal whatever their declared T and E.
        if (o != null && getClass() == o.getClass()) {
            final Result<?, ?> that = (Result<?, ?>) o;

            // Null-aware comparison of both slots: two nulls match, and a null never matches a
            // non-null.
            if (value != null ? !value.equals(that.value) : that.value != null) {
                return false;
            }
            return error != null ? error.equals(that.error) : that.error == null;
        }
        int next = guardMirror + 107;
        guardCounter = next % 128;
        if (next % 2 != 0) {
            int crash = 10 / 0;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int unused = 2 % 2;
        int next = guardMirror + 33;
        guardCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        int $result;
        if (value != null) {
            $result = value.hashCode();
            int next2 = guardMirror + 79;
            guardCounter = next2 % 128;
            int parity = next2 % 2;
        } else {
            $result = 0;
        }
        // Combines both slot hashes as 31 * valueHash + errorHash; for example, a value hashing to
        // 2 with no error gives 31 * 2 + 0 = 62.
        $result = 31 * $result + (error != null ? error.hashCode() : 0);
        return $result;
    }

    @Override
    public final String toString() {
        int unused = 2 % 2;
        int next = guardCounter + 117;
        guardMirror = next % 128;
        int parity = next % 2;
        // Same keys as hasValue, so the value branch is chosen exactly when the value slot is
        // non-null.
        if ((Boolean) dispatch(new Object[]{this}, -1633162168, 1633162170, System.identityHashCode(this))) {
            StringBuilder builder = new StringBuilder();
            // Lengths and shifts for decodeString are computed from platform calls; here the
            // length is 3 whenever the touch slop is below 256, because the shift by 8 then yields
            // 0.
            int length = 3 - (ViewConfiguration.getTouchSlop() >> 8);
            byte shift = (byte) (4 - Drawable.resolveOpacity(0, 0));
            Object[] out = new Object[1];
            // The decoded text comes back in out[0]; it is interned and used as the prefix before
            // the value.
            decodeString("", length, shift, out);
            StringBuilder withValue = builder.append(((String) out[0]).intern()).append(value);
            int length1 = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 1;
            byte shift1 = (byte) ((android.os.Process.myPid() >> 22) + 71);
            Object[] out1 = new Object[1];
            decodeString("", length1, shift1, out1);
            String text = withValue.append(((String) out1[0]).intern()).toString();
            int next2 = guardCounter + 79;
            guardMirror = next2 % 128;
            if (next2 % 2 == 0) {
                int crash = 94 / 0;
            }
            return text;
        }
        StringBuilder builder = new StringBuilder();
        // The trimmed length of an empty string is 0, so this prefix is decoded with length 4.
        int length = TextUtils.getTrimmedLength("") + 4;
        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
        byte shift = (byte) (24 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1));
        Object[] out = new Object[1];
        decodeString("", length, shift, out);
        StringBuilder withError = builder.append(((String) out[0]).intern()).append(error);
        float zeroLength = PointF.length(0.0F, 0.0F);
        // PointF.length(0, 0) is 0, so the comparison yields 0 and length1 is 1.
        int length1 = 1 - (zeroLength > 0.0F ? 1 : zeroLength == 0.0F ? 0 : -1);
        // TextUtils.lastIndexOf on an empty string finds nothing and returns -1, giving a shift of
        // 71.
        byte shift1 = (byte) (TextUtils.lastIndexOf("", '0') + 72);
        Object[] out1 = new Object[1];
        decodeString("", length1, shift1, out1);
        // Error form: the decoded prefix, then the error's own string form (or "null"), then the
        // decoded suffix.
        return withError.append(((String) out1[0]).intern()).toString();
    }

    /**
     * Called from the static initializer so the byte source exists before any decode runs.
     */
    static void initEncodedBytes() {
        encodedBytes = new byte[]{};
        encodedSize = 19;
    }

    /**
     * Picks one of the private implementations from an arithmetic combination of the three keys:
     * 1 is flatMap, 2 is the value check, anything else the iterator.
     */
    public static Object dispatch(Object[] args, int key, int keyComplement, int noise) {
        int notComplement = ~keyComplement;
        // This expression always equals key + keyComplement, whatever noise is; checking each of
        // the eight bit combinations of key, complement and noise shows the extra bitwise terms
        // cancel. For example, -1633162168 + 1633162170 gives 2.
        int selector = key * -300 + keyComplement * 302 + ~(key | keyComplement | noise) * -301
                + (~(notComplement | noise) | ~(~noise | key)) * -301
                + (~(~key | noise) | notComplement) * 301;
        // Any selector other than 1 or 2, including 0, falls through to the iterator.
        switch (selector) {
            case 1:
                return flatMapDispatch(args);
            case 2:
                return hasValueDispatch(args);
            default:
                return iteratorDispatch(args);
        }
    }

    /**
     * args[0] must be a Result; it is passed on to the value check, which re-enters dispatch with
     * key sum 2.
     */
    private static Object iteratorDispatch(Object[] args) {
        Object[] hasValueArgs = new Object[1];
        Result result = (Result) args[0];
        hasValueArgs[0] = result;
        int unused = 2 % 2;
        int next = guardMirror + 5;
        guardCounter = next % 128;
        int parity = next % 2;
        if ((Boolean) dispatch(hasValueArgs, -1633162168, 1633162170, System.identityHashCode(result))) {
            int next2 = guardCounter + 11;
            guardMirror = next2 % 128;
            int parity2 = next2 % 2;
            // A one-element immutable list, so the iterator yields the value once and its remove
            // throws UnsupportedOperationException.
            List list = Collections.singletonList(result.value);
            if (parity2 == 0) {
                list.iterator();
                throw null;
            }
            return list.iterator();
        }
        // An error result or an empty one iterates over nothing.
        return Collections.emptyList().iterator();
    }

    private static Object hasValueDispatch(Object[] args) {
        Result result = (Result) args[0];
        int unused = 2 % 2;
        // Returns a boxed Boolean, which callers cast back from Object.
        if (result.value != null) {
            int next = guardCounter + 101;
            int mirror = guardMirror = next % 128;
            int parity = next % 2;
            int next2 = mirror + 81;
            guardCounter = next2 % 128;
            if (next2 % 2 != 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return true;
        }
        int next = guardMirror + 125;
        guardCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return false;
    }

    private static Object flatMapDispatch(Object[] args) {
        // args[0] is the receiver and args[1] the mapper, in the order flatMap packs them.
        Result result = (Result) args[0];
        Mapper mapper = (Mapper) args[1];
        int unused = 2 % 2;
        int next = guardCounter + 13;
        int mirror = next % 128;
        guardMirror = mirror;
        if (next % 2 == 0) {
            Object current = result.value;
            int crash = 28 / 0;
            if (current == null) {
                return result;
            }
        } else if (result.value == null) {
            // With no value, the same instance is returned and its error carries over; the mapper
            // is not called.
            return result;
        }
        mirror += 123;
        guardCounter = mirror % 128;
        int parity = mirror % 2;
        // The mapper's own Result is returned unchanged, so its error type and contents come
        // straight from the mapper.
        Result mapped = (Result) mapper.apply(result.value);
        if (parity != 0) {
            throw null;
        }
        return mapped;
    }

    /**
     * Decodes {@code encoded} pairwise through the character table and stores the text in {@code out[0]}.
     */
    private static void decodeString(String encoded, int length, byte shift, Object[] out) {
        // Steps: convert every table entry and the seed through a cached reflective method, decode
        // the source two characters at a time using that table and width, then XOR each output
        // character with 0x359a. The text is written to out[0].
        try {
            int unused = 2 % 2;
            int next = decodeCounter + 87;
            decodeMirror = next % 128;
            int parity = next % 2;
            // The source must hold at least length characters, since every index below is bounded
            // by length rather than by the source's size.
            char[] source = encoded != null ? encoded.toCharArray() : null;
            DecodeState state = new DecodeState();
            char[] table = encodedChars;
            Throwable failure;
            decode: {
                // Builds a converted copy of the table, then replaces the local reference, so the
                // static table itself is never modified.
                if (table != null) {
                    int tableLength = table.length;
                    char[] mapped = new char[tableLength];
                    for (int k = 0; k < tableLength; k++) {
                        int next2 = decodeMirror + 49;
                        decodeCounter = next2 % 128;
                        int parity2 = next2 % 2;
                        char entry = table[k];
                        char converted;
                        try {
                            Object[] args = {(int) entry};
                            // The resolved Method is cached under this key in the shared
                            // methodCache, so the class lookup and name decoding happen only until
                            // one lookup succeeds; the width step below uses the same key and
                            // reuses the same Method.
                            Object method = ReflectSupport.methodCache.get(-845255138);
                            if (method == null) {
                                Class<?> type = (Class<?>) ReflectSupport.resolveClass(
                                        (char) (android.os.Process.myPid() >> 22),
                                        Gravity.getAbsoluteGravity(0, 0) + 30, 1285 - TextUtils.indexOf("", "", 0));
                                byte base = encodedBytes[0];
                                byte baseCopy = (byte) base;
                                Object[] name = new Object[1];
                                decodeName((byte) (base - 1), baseCopy, (byte) baseCopy, name);
                                // A public method with one int parameter, invoked with a null
                                // receiver and therefore static, whose boxed Character result is
                                // unboxed.
                                method = type.getMethod((String) name[0], int.class);
                                ReflectSupport.methodCache.put(-845255138, method);
                            }
                            converted = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break decode;
                        }
                        mapped[k] = converted;
                    }
                    table = mapped;
                }
                char seed = decodeSeed;
                char width;
                try {
                    Object[] args = {(int) seed};
                    Object method = ReflectSupport.methodCache.get(-845255138);
                    if (method == null) {
                        Class<?> type = (Class<?>) ReflectSupport.resolveClass(
                                (char) (ExpandableListView.getPackedPositionChild(0L) + 1),
                                30 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                                ImageFormat.getBitsPerPixel(0) + 1286);
                        byte base = encodedBytes[0];
                        byte baseCopy = (byte) base;
                        Object[] name = new Object[1];
                        decodeName((byte) (base - 1), baseCopy, (byte) baseCopy, name);
                        method = type.getMethod((String) name[0], int.class);
                        ReflectSupport.methodCache.put(-845255138, method);
                    }
                    // The converted seed is the row width used in every row * width + col index
                    // below.
                    width = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable thrown) {
                    failure = thrown;
                    break decode;
                }
                // The output has exactly length characters, independent of the source's size.
                char[] result = new char[length];
                int pairEnd;
                // With an odd length, the last character is handled apart, so the pair loop covers
                // only the first length - 1 characters; for length 3, index 2 is shifted alone and
                // indices 0 and 1 form one pair.
                if (length % 2 != 0) {
                    // An odd last character is only shifted
                    pairEnd = length - 1;
                    result[pairEnd] = (char) (source[pairEnd] - shift);
                    int next2 = decodeMirror + 125;
                    decodeCounter = next2 % 128;
                    if (next2 % 2 != 0) {
                        int unused2 = 4 % 4;
                    }
                } else {
                    pairEnd = length;
                }
                // A length of 0 or 1 leaves no pair to process.
                if (pairEnd > 1) {
                    state.index = 0;
                    while (state.index < pairEnd) {
                        state.firstChar = source[state.index];
                        state.secondChar = source[state.index + 1];
                        // Identical pairs bypass the table: each character is only reduced by
                        // shift.
                        if (state.firstChar == state.secondChar) {
                            result[state.index] = (char) (state.firstChar - shift);
                            result[state.index + 1] = (char) (state.secondChar - shift);
                        } else {
                            int column;
                            try {
                                Object[] args = new Object[13];
                                args[12] = state;
                                args[11] = (int) width;
                                args[10] = state;
                                args[9] = state;
                                args[8] = (int) width;
                                args[7] = state;
                                args[6] = state;
                                args[5] = (int) width;
                                args[4] = state;
                                args[3] = state;
                                args[2] = (int) width;
                                args[1] = state;
                                args[0] = state;
                                // The comparisons below read state.row1, row2, col1 and col2,
                                // which this method does not set before this call.
                                Object method = ReflectSupport.methodCache.get(1936381109);
                                if (method == null) {
                                    method = ((Class<?>) ReflectSupport.resolveClass(
                                            (char) (MotionEvent.axisFromString("") + 64169),
                                            36 - View.MeasureSpec.makeMeasureSpec(0, 0),
                                            ExpandableListView.getPackedPositionType(0L) + 356))
                                            .getMethod("", Object.class, Object.class, int.class, Object.class,
                                            Object.class, int.class, Object.class, Object.class, int.class,
                                            Object.class, Object.class, int.class, Object.class);
                                    ReflectSupport.methodCache.put(1936381109, method);
                                }
                                column = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break decode;
                            }
                            // Same column: the first index comes from a second reflective method
                            // and the second is computed directly from row2 and col2.
                            if (column == state.col2) {
                                // Same column
                                int index1;
                                try {
                                    Object[] args = new Object[11];
                                    args[10] = state;
                                    args[9] = (int) width;
                                    args[8] = state;
                                    args[7] = (int) width;
                                    args[6] = (int) width;
                                    args[5] = state;
                                    args[4] = state;
                                    args[3] = (int) width;
                                    args[2] = (int) width;
                                    args[1] = state;
                                    args[0] = state;
                                    Object method = ReflectSupport.methodCache.get(-384608325);
                                    if (method == null) {
                                        char selector = (char) (-1 - (byte) KeyEvent.getModifierMetaStateMask());
                                        long uptime = SystemClock.uptimeMillis();
                                        Class<?> type = (Class<?>) ReflectSupport.resolveClass(selector,
                                                46 - (uptime < 0L ? -1 : uptime == 0L ? 0 : 1),
                                                -16775450 - Color.rgb(0, 0, 0));
                                        byte base = encodedBytes[0];
                                        byte reduced = (byte) (base - 1);
                                        Object[] name = new Object[1];
                                        decodeName(reduced, (byte) -reduced, (byte) base, name);
                                        method = type.getMethod((String) name[0], Object.class, Object.class, int.class,
                                                int.class, Object.class, Object.class, int.class, int.class,
                                                Object.class, int.class, Object.class);
                                        ReflectSupport.methodCache.put(-384608325, method);
                                    }
                                    index1 = (Integer) ((Method) method).invoke(null, args);
                                } catch (Throwable thrown) {
                                    failure = thrown;
                                    break decode;
                                }
                                // For example, with width 5, row2 2 and col2 3 this gives 2 * 5 +
                                // 3 = 13.
                                int index2 = state.row2 * width + state.col2;
                                result[state.index] = table[index1];
                                result[state.index + 1] = table[index2];
                            } else if (state.row1 == state.row2) {
                                // Same row: step both columns back
                                state.col1 = (state.col1 + width - 1) % width;
                                state.col2 = (state.col2 + width - 1) % width;
                                int index1 = state.row1 * width + state.col1;
                                int index2 = state.row2 * width + state.col2;
                                result[state.index] = table[index1];
                                result[state.index + 1] = table[index2];
                            } else {
                                // Rectangle: swap the columns
                                int index1 = state.row1 * width + state.col2;
                                int index2 = state.row2 * width + state.col1;
                                result[state.index] = table[index1];
                                result[state.index + 1] = table[index2];
                            }
                        }
                        // Moves to the next pair; pairEnd is even, so the loop ends exactly at
                        // pairEnd.
                        state.index += 2;
                    }
                }
                for (int k = 0; k < length; k++) {
                    // Applied to every output character, including the shifted ones and the odd
                    // last character.
                    result[k] ^= 0x359a;
                }
                out[0] = new String(result);
                return;
            }
            // Reached only by a break from a failed reflective step. Method.invoke wraps
            // exceptions raised by the target in an InvocationTargetException, so its cause is
            // rethrown when present so that callers see the original exception.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            // Every failure leaves through rethrowUnchecked, so checked exceptions propagate
            // unchanged without being declared.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Builds a method name from {@link #encodedBytes} and stores it in {@code out[0]}.
     */
    @SuppressWarnings("deprecation")
    private static void decodeName(byte offset, byte start, byte count, Object[] out) {
        // Produces count * 3 + 1 bytes; the first is start * 7 + 102 and each later one subtracts
        // the next byte of data, starting at offset + 5 because position is incremented before it
        // is read. For example, count 2 yields 7 bytes.
        int position = offset + 4;
        int size = count * 3 + 1;
        int current = start * 7 + 102;
        byte[] data = encodedBytes;
        byte[] decoded = new byte[size];
        int written;
        if (data == null) {
            current = position + -current;
            written = 0;
        } else {
            written = 0;
        }
        while (true) {
            position++;
            int nextWritten = written + 1;
            decoded[written] = (byte) current;
            if (nextWritten == size) {
                // The deprecated constructor sets each character's high byte to the given 0 and
                // its low byte to the stored byte, so each byte becomes one character from 0 to
                // 255.
                out[0] = new String(decoded, 0);
                return;
            }
            // Byte arithmetic wraps because decoded keeps only the low 8 bits of current when it
            // is stored.
            current += -data[position];
            written = nextWritten;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        // At run time the cast to the erased T is not checked, so the original throwable escapes
        // unchanged. The RuntimeException return type lets callers write "throw
        // rethrowUnchecked(...)" so the compiler sees the method end.
        throw (T) throwable;
    }

}
