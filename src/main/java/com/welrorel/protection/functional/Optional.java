/*
 * Holds an optional, possibly null, value with the usual query and transform operations, built
 * around one static dispatcher. Of, ofNullable for non-null values, map, equals and ifPresent all
 * go through dispatch, which picks the operation from the sum of two integer arguments. Creation
 * passes the value through ValueGuard before storing it. All instances share one EMPTY object and
 * one NoSuchElementException. Text for toString is rebuilt at run time by decodeString from an
 * embedded key and reflectively loaded helpers, which the static initializer must set up first;
 * many calls also step shared static counters modulo 128.
 */
package com.welrorel.protection.functional;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewConfiguration;

import app.tango.support.ReflectionCache;
import app.tango.support.ValueGuard;
import app.tango.support.stringDecoder;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class Optional<T> implements Iterable<T> {
    /**
     * Byte table that decodeName reads as successive increments; initStrings sets it, and it must
     * be assigned before any name is built.
     */
    private static byte[] stringData;
    private static int stringSeed;
    /**
     * Key mixed in by decodeString; assigned only by initXorKey, which the static initializer
     * calls before any text is built.
     */
    private static long xorKey;
    /**
     * Step counters used only inside decodeString; each update is a nonnegative value modulo 128,
     * so they stay within 0..127.
     */
    private static int cursorA;
    private static int cursorB;
    /**
     * Step counters shared by the factories and instance methods; each update is (other counter +
     * constant) % 128, which keeps both within 0..127. They are static and unsynchronized, so
     * concurrent callers interleave their updates.
     */
    private static int stateA;
    private static int stateB;

    /**
     * Single shared empty instance; empty() and ofNullable(null) both return this object.
     */
    private static final Optional<Object> EMPTY;

    /**
     * get throws this same instance every time, so its stack trace is the one captured during
     * class initialization, not at the failing call.
     */
    private static final NoSuchElementException noSuchElement;

    /**
     * Null marks the empty state; every query below tests this field against null.
     */
    private final T value;

    static {
        // The byte table and key are filled before anything else, so later decoding calls find
        // them set.
        initStrings();
        cursorA = 0;
        cursorB = 1;
        stateA = 0;
        stateB = 1;
        initXorKey();
        EMPTY = new Optional<>(null);
        noSuchElement = new NoSuchElementException();
        // With stateA at 0 this gives next = 35, so stateB becomes 35 and the odd parity skips the
        // throw.
        int next = stateA + 35;
        stateB = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    // Selects the operation from the mixed arguments: 1 compares, 2 runs a receiver, anything else wraps a value.
    @SuppressWarnings("unchecked")
    public static Object dispatch(Object[] _args, int _width, int _offset, int _seed) {
        // The mixed expression reduces, bit by bit, to _width + _offset, and _seed drops out. For
        // example, ofNullable passes -1653619229 and 1653619229, giving 0 and the wrap branch;
        // equals passes a pair summing to 1, and ifPresent a pair summing to 2.
        int notWidth = ~_width;
        int notEither = ~(_width | _offset);
        int method = _width * -375 + _offset * -375 + (~(~_offset | notWidth) | _seed | notEither) * 376
                + (~(_width | ~_seed) | notEither) * -376 + (~(notWidth | _seed) | _offset) * 376;
        Object result;
        switch (method) {
        case 1:
            result = sameValue(_args);
            break;

        case 2:
            // Case 2 expects _args[0] to be the receiver Optional and _args[1] the consumer; the
            // consumer runs only when a value is present, and the same Optional is returned for
            // chaining.
            Optional<?> _instance = (Optional<?>) _args[0];
            Receiver<? super Object> consumer = (Receiver<? super Object>) _args[1];
            int zero = 2 % 2;
            int next = stateA + 17;
            stateB = next % 128;
            int parity = next % 2;
            Object current = _instance.value;
            if (current != null) {
                consumer.accept(current);
                int after = stateA + 19;
                stateB = after % 128;
                int afterParity = after % 2;
            }
            result = _instance;
            break;

        default:
            // Any other selector, including 0 from of, ofNullable and map, wraps _args[0].
            result = wrap(_args);
            break;
        }
        return result;
    }

    /**
     * Hands the raw value to ValueGuard.dispatch and stores whatever that returns, so the stored
     * value may differ from the argument.
     */
    private static Object wrap(Object[] _args) {
        Object content = _args[0];
        int zero = 2 % 2;
        Object checked = ValueGuard.dispatch(new Object[]{content}, -1210415892, 1210415892,
                (int) System.currentTimeMillis());
        Optional<Object> result = new Optional<>(checked);
        int next = stateB + 119;
        stateA = next % 128;
        if (next % 2 != 0) {
            int filler = 39 / 0;
        }
        return result;
    }

    /**
     * Null goes straight to the shared EMPTY; any other value is wrapped through dispatch with a
     * selector sum of 0.
     */
    public static <T> Optional<T> ofNullable(T value) {
        int zero = 2 % 2;
        int next = stateA + 119;
        int state = next % 128;
        stateB = state;
        if (next % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        if (value != null) {
            state += 9;
            stateA = state % 128;
            int parity = state % 2;
            Object[] args = {value};
            if (parity != 0) {
                Optional<T> wrapped = (Optional<T>) dispatch(args, -1653619229, 1653619229,
                        (int) System.currentTimeMillis());
                ((Object) null).hashCode();
                throw null;
            }
            return (Optional<T>) dispatch(args, -1653619229, 1653619229,
                    (int) System.currentTimeMillis());
        }
        return empty();
    }

    @SuppressWarnings("unchecked")
    public static <T> Optional<T> empty() {
        int zero = 2 % 2;
        int next = stateA + 57;
        int state = stateB = next % 128;
        int parity = next % 2;
        Optional<T> empty = (Optional<T>) EMPTY;
        int after = state + 95;
        stateA = after % 128;
        if (after % 2 != 0) {
            throw null;
        }
        return empty;
    }

    /**
     * Private, so creation goes through of, ofNullable or empty; it stores the argument as given,
     * null included.
     */
    private Optional(T value) {
        this.value = value;
    }

    // Decodes an embedded string into _strings[0].
    private static void decodeString(String _caller, int _cursor, Object[] _strings) {
        try {
            int zero = 2 % 2;
            Object source;
            // A null caller leaves source null, which casts to a null char array and goes to
            // stringDecoder.transform as such.
            if (_caller != null) {
                source = _caller.toCharArray();
                int next = cursorA + 73;
                cursorB = next % 128;
                if (next % 2 == 0) {
                    int filler = 4 / 3;
                }
            } else {
                source = _caller;
            }
            char[] input = (char[]) source;
            stringDecoder decoder = new stringDecoder();
            // The first four chars of the transformed buffer are not part of the result; they act
            // as a rolling key, since each later char is XORed with buffer[index % 4].
            char[] buffer = stringDecoder.transform(xorKey ^ 0x41e24783d4028341L, input, _cursor);
            decoder.index = 4;
            int start = cursorB + 29;
            cursorA = start % 128;
            int startParity = start % 2;
            // Nothing in the loop body advances decoder.index except the second reflective call,
            // which receives the decoder itself, so termination depends on that call.
            while (decoder.index < buffer.length) {
                int step = cursorA + 109;
                cursorB = step % 128;
                int stepParity = step % 2;
                decoder.offset = decoder.index - 4;
                int index = decoder.index;
                // Each step passes three values to a static method taking three longs: the XOR of
                // the current char with one of the first four, its position relative to index 4,
                // and the key. The returned char is written back in place.
                long currentChar = buffer[decoder.index] ^ buffer[decoder.index % 4];
                long previousChar = decoder.offset;
                long key = xorKey;
                Throwable failure;
                invoke: {
                    char nextChar;
                    try {
                        Object[] callArgs = new Object[3];
                        callArgs[2] = key;
                        callArgs[1] = previousChar;
                        callArgs[0] = currentChar;
                        // The Method is looked up once, with its class loaded through
                        // ReflectionCache and its name built by decodeName, then cached under a
                        // fixed integer id for later calls.
                        Object cached = ReflectionCache.methodCache.get(1437177620);
                        if (cached == null) {
                            char first = (char) (TextUtils.indexOf("", '0', 0, 0) + 1);
                            float complexToFloat = TypedValue.complexToFloat(0);
                            Class<?> charClass = (Class<?>) ReflectionCache.loadClass(first,
                                    (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 32,
                                    TextUtils.indexOf("", "", 0) + 1844);
                            byte zeroByte = (byte) 0;
                            byte sameByte = (byte) zeroByte;
                            Object[] name = new Object[1];
                            decodeName(zeroByte, sameByte, (byte) sameByte, name);
                            cached = charClass.getMethod((String) name[0], long.class, long.class, long.class);
                            ReflectionCache.methodCache.put(1437177620, cached);
                        }
                        nextChar = (Character) ((Method) cached).invoke(null, callArgs);
                    } catch (Throwable e) {
                        failure = e;
                        break invoke;
                    }
                    buffer[index] = nextChar;
                    try {
                        Object[] callArgs = new Object[2];
                        callArgs[1] = decoder;
                        callArgs[0] = decoder;
                        Object cached = ReflectionCache.methodCache.get(-742108822);
                        if (cached == null) {
                            cached = ((Class<?>) ReflectionCache.loadClass((char) ((ViewConfiguration.getKeyRepeatTimeout()
                                    >> 16) + 64168), Color.rgb(0, 0, 0) + 16777252,
                                    356 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)))
                                    .getMethod("", Object.class, Object.class);
                            ReflectionCache.methodCache.put(-742108822, cached);
                        }
                        ((Method) cached).invoke(null, callArgs);
                        continue;
                    } catch (Throwable e) {
                        failure = e;
                    }
                }
                // Reflection wraps exceptions thrown by the target, so the cause is unwrapped and
                // rethrown when present; otherwise the caught throwable itself propagates.
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
            // Skips the four leading key chars, so a buffer of length n yields a string of n - 4
            // chars.
            _strings[0] = new String(buffer, 4, buffer.length - 4);
        } catch (Throwable undeclared) {
            // rethrow lets any checked throwable escape without a throws clause on this method.
            throw rethrow(undeclared);
        }
    }

    /**
     * True exactly when value is non-null; the counter step happens only on the present path.
     */
    public final boolean isPresent() {
        int zero = 2 % 2;
        if (value != null) {
            int next = stateA + 47;
            int state = stateB = next % 128;
            int parity = next % 2;
            int after = state + 69;
            stateA = after % 128;
            if (after % 2 != 0) {
                throw null;
            }
            return true;
        }
        return false;
    }

    /**
     * Logical inverse of isPresent.
     */
    public final boolean isEmpty() {
        int zero = 2 % 2;
        int next = stateA + 37;
        int state = next % 128;
        stateB = state;
        if (next % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        if (value == null) {
            return true;
        }
        state += 43;
        stateA = state % 128;
        int parity = state % 2;
        return false;
    }

    @SuppressWarnings("unchecked")
    public final <U> Optional<U> map(Mapper<? super T, ? extends U> mapper) {
        int zero = 2 % 2;
        T current = this.value;
        if (current != null) {
            int next = stateB + 59;
            stateA = next % 128;
            int parity = next % 2;
            Optional<U> mapped = (Optional<U>) dispatch(new Object[]{mapper.apply(current)},
                    -1653619229, 1653619229, (int) System.currentTimeMillis());
            int after = stateA + 21;
            stateB = after % 128;
            if (after % 2 == 0) {
                throw null;
            }
            return mapped;
        }
        int next = stateA + 85;
        stateB = next % 128;
        int parity = next % 2;
        return (Optional<U>) this;
    }

    @SuppressWarnings("unchecked")
    public final <U> Optional<U> flatMap(Mapper<? super T, Optional<U>> mapper) {
        int zero = 2 % 2;
        T current = this.value;
        if (current != null) {
            int next = stateB + 79;
            stateA = next % 128;
            int parity = next % 2;
            return mapper.apply(current);
        }
        int next = stateA + 15;
        stateB = next % 128;
        if (next % 2 == 0) {
            int filler = 31 / 0;
        }
        return (Optional<U>) this;
    }

    /**
     * The supplier is consulted only when this is empty, and its Optional is returned as is, not
     * re-wrapped.
     */
    public final Optional<T> or(ValueSupplier<Optional<T>> supplier) {
        int zero = 2 % 2;
        int next = stateA + 111;
        stateB = next % 128;
        if (next % 2 == 0) {
            boolean present = isPresent();
            int filler = 49 / 0;
            if (present) {
                return this;
            }
        } else if (isPresent()) {
            return this;
        }
        Optional<T> other = supplier.get();
        int after = stateB + 9;
        stateA = after % 128;
        if (after % 2 != 0) {
            int filler = 4 / 0;
        }
        return other;
    }

    /**
     * Returns other only when value is null; the caller evaluates other either way, unlike
     * orElseGet.
     */
    public final T orElse(T other) {
        int zero = 2 % 2;
        int state = stateA;
        int next = state + 125;
        stateB = next % 128;
        if (next % 2 == 0) {
            T current = this.value;
            int filler = 72 / 0;
            if (current == null) {
                return other;
            }
        } else if (this.value == null) {
            return other;
        }
        T current = this.value;
        state += 39;
        stateB = state % 128;
        if (state % 2 == 0) {
            throw null;
        }
        return current;
    }

    /**
     * Defers the fallback: the supplier runs only on the empty path, and its result, which may be
     * null, is returned directly.
     */
    public final T orElseGet(ValueSupplier<? extends T> supplier) {
        int zero = 2 % 2;
        T current = this.value;
        if (current != null) {
            int next = stateB + 15;
            int state = stateA = next % 128;
            int parity = next % 2;
            int after = state + 115;
            stateB = after % 128;
            int afterParity = after % 2;
            return current;
        }
        return supplier.get();
    }

    /**
     * Returns the stored value or null, never throwing for emptiness.
     */
    public final T orNull() {
        int zero = 2 % 2;
        int next = stateA + 99;
        stateB = next % 128;
        if (next % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return value;
    }

    /**
     * Throws the shared noSuchElement when empty, otherwise returns the stored value.
     */
    public final T get() throws NoSuchElementException {
        int zero = 2 % 2;
        int counter = stateB;
        int next = counter + 111;
        stateA = next % 128;
        int parity = next % 2;
        T current = this.value;
        if (current == null) {
            throw noSuchElement;
        }
        counter += 35;
        int state = stateA = counter % 128;
        int counterParity = counter % 2;
        int after = state + 67;
        stateB = after % 128;
        if (after % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return current;
    }

    @Override
    public final Iterator<T> iterator() {
        int zero = 2 % 2;
        int next = stateA + 121;
        stateB = next % 128;
        if (next % 2 == 0) {
            boolean present = isPresent();
            int filler = 51 / 0;
            if (!present) {
                return Collections.<T>emptyList().iterator();
            }
        } else if (!isPresent()) {
            return Collections.<T>emptyList().iterator();
        }
        Iterator<T> iterator = Collections.singletonList(value).iterator();
        int after = stateB + 69;
        stateA = after % 128;
        int parity = after % 2;
        return iterator;
    }

    /**
     * Identical references match first. Otherwise the other object must be of exactly this runtime
     * class, and then stored values are compared with equals; two empty instances are equal, and a
     * null compare gives false.
     */
    private static Boolean sameValue(Object[] _args) {
        Boolean no = false;
        Optional<?> _instance = (Optional<?>) _args[0];
        Boolean yes = true;
        Object compare = _args[1];
        int zero = 2 % 2;
        if (_instance == compare) {
            int next = stateA + 37;
            stateB = next % 128;
            int parity = next % 2;
            return yes;
        }
        if (compare != null) {
            int next = stateA + 11;
            stateB = next % 128;
            if (next % 2 == 0) {
                Class<?> ownClass = _instance.getClass();
                Class<?> otherClass = compare.getClass();
                int filler = 98 / 0;
                if (ownClass != otherClass) {
                    return no;
                }
            } else if (_instance.getClass() != compare.getClass()) {
                return no;
            }
            Optional<?> that = (Optional<?>) compare;
            Object current = _instance.value;
            if (current != null) {
                int after = stateA + 101;
                stateB = after % 128;
                int parity = after % 2;
                // Delegates to the stored value's equals, so equality follows that value's own
                // rules.
                return current.equals(that.value);
            }
            if (that.value == null) {
                int after = stateA + 21;
                stateB = after % 128;
                int parity = after % 2;
                return yes;
            }
        }
        return no;
    }

    @Override
    public final int hashCode() {
        int zero = 2 % 2;
        int state = stateA;
        int next = state + 17;
        stateB = next % 128;
        if (next % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        T current = this.value;
        if (current != null) {
            state += 85;
            stateB = state % 128;
            if (state % 2 == 0) {
                current.hashCode();
                throw null;
            }
            return current.hashCode();
        }
        return 0;
    }

    @Override
    public final String toString() {
        int zero = 2 % 2;
        int next = stateA + 103;
        stateB = next % 128;
        int parity = next % 2;
        if (isPresent()) {
            StringBuilder builder = new StringBuilder();
            int prefixCursor = TextUtils.indexOf("", "", 0);
            Object[] prefix = new Object[1];
            decodeString("", prefixCursor, prefix);
            StringBuilder withValue = builder.append(((String) prefix[0]).intern()).append(value);
            int suffixCursor = TextUtils.getTrimmedLength("");
            Object[] suffix = new Object[1];
            decodeString("", suffixCursor, suffix);
            return withValue.append(((String) suffix[0]).intern()).toString();
        }
        int emptyCursor = Color.red(0);
        Object[] emptyText = new Object[1];
        decodeString("", emptyCursor, emptyText);
        String text = ((String) emptyText[0]).intern();
        int after = stateB + 119;
        stateA = after % 128;
        int afterParity = after % 2;
        return text;
    }

    /**
     * Sets the key that decodeString mixes in; called from the static initializer before any
     * decoding.
     */
    static void initXorKey() {
        xorKey = -224456039592052877L;
    }

    @Override
    public final boolean equals(Object obj) {
        // The selector arguments sum to 1, so dispatch routes to sameValue with this and obj.
        return (Boolean) dispatch(new Object[]{this, obj}, -1027764774, 1027764775, System.identityHashCode(this));
    }

    @SuppressWarnings("unchecked")
    public final Optional<T> ifPresent(Receiver<? super T> consumer) {
        return (Optional<T>) dispatch(new Object[]{this, consumer}, -902403344, 902403346,
                System.identityHashCode(this));
    }

    @SuppressWarnings("unchecked")
    public static <T> Optional<T> of(T value) {
        return (Optional<T>) dispatch(new Object[]{value}, -1653619229, 1653619229,
                (int) System.currentTimeMillis());
    }

    // Builds a method name from the byte table.
    private static void decodeName(byte _count, short _seed, byte _string, Object[] _name) {
        // Produces _string * 4 + 1 bytes, each a running total that starts at the seed-derived
        // offset and adds successive entries of stringData, beginning at index 4 - _count * 2.
        int lastIndex = _string * 4;
        int byteIndex = 3 - _count * 2;
        int offset = 108 - _seed * 4;
        byte[] data = stringData;
        byte[] bytes = new byte[lastIndex + 1];
        int i;
        // When stringData is null, the start offset is shifted by lastIndex instead.
        if (data == null) {
            i = 0;
            offset += lastIndex;
        } else {
            i = 0;
        }
        while (true) {
            bytes[i] = (byte) offset;
            byteIndex++;
            if (i == lastIndex) {
                // The String(byte[], int) constructor uses 0 as the high byte of every char, so
                // each byte maps to one char.
                _name[0] = new String(bytes, 0);
                return;
            }
            i++;
            offset += data[byteIndex];
        }
    }

    /**
     * Fills the byte table that decodeName reads, along with its seed; runs first in the static
     * initializer.
     */
    static void initStrings() {
        stringData = new byte[]{};
        stringSeed = 96;
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
