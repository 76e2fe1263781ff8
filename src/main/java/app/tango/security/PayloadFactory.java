/*
 * Assembles a Payload from an access model by chaining PayloadBuilder.dispatch calls, each
 * selected by a pair of integer codes and given the identity hash of the builder it acts on. The
 * key for each keyed setter comes from decodeString, which turns a length and shift into a String
 * that is interned and passed beside the model's value. The guardA/guardB and
 * branchState/branchSeed pairs are shared mutable counters, each update writing one field from the
 * other modulo 128, so branch parities depend on earlier calls. Reflective Method lookups are
 * memoised in ReflectionCache.methods under integer ids, so only the first call per id resolves
 * the method. Exceptions from reflection are rethrown unchecked through sneakyThrow.
 */
package app.tango.security;

import android.graphics.Color;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;

public final class PayloadFactory {
    /**
     * Byte deltas summed by decodeKey; filled by initKeyTable during class initialisation, and a
     * null table makes decodeKey compute its start value differently.
     */
    private static byte[] keyTable = null;
    private static int keyStart = 0;
    /**
     * Counters stepped alternately inside decodeString; the modulo-128 updates keep each in
     * 0..127.
     */
    private static int guardA;
    private static int guardB;
    /**
     * Counters stepped by build, applyHandler and addHandler; each update writes one from the
     * other modulo 128, and the parity of the step chooses a branch.
     */
    static int branchState;
    static int branchSeed;
    /**
     * Substitution grid read by decodeString as row * width + column, with every entry first
     * mapped through a reflective char lookup.
     */
    private static char[] alphabetTable;
    /**
     * Encoded row length of the grid; decodeString maps it through the same reflective lookup as
     * the grid entries.
     */
    private static char encodedWidth;

    static {
        // Populates keyTable before any decode runs, since decodeKey reads it for names longer
        // than one byte.
        initKeyTable();
        guardA = 0;
        guardB = 1;
        branchState = 0;
        branchSeed = 1;
        alphabetTable = new char[]{};
        encodedWidth = '\u971b';
    }

    /**
     * Creates a builder, sets the Protection and then the BuildConfig value under decoded keys on
     * successive builders, attaches a BuilderCallback through the model's getToken handler, and
     * finally dispatches a build of the last builder into a Payload.
     */
    public static Payload build(com.welrorel.protection.model.access000 access000) {
        int i = 2 % 2;
        Object[] buildArgs = new Object[1];
        Object[] handlerArgs = new Object[2];
        Object[] secondArgs = new Object[3];
        Object[] firstArgs = new Object[3];
        // An empty argument array makes this dispatch create the initial builder; storing it in
        // firstArgs[0] makes it the target of the next call.
        PayloadBuilder builder = (PayloadBuilder) (firstArgs[0] = (PayloadBuilder) PayloadBuilder.dispatch(new Object[0],
                1401562105, -1401562097, (int) System.currentTimeMillis()));
        // getPackedPositionGroup(0L) and the trimmed length of an empty string are both 0, so the
        // key length is 5 and the shift is 5.
        int firstKeyLength = 5 - ExpandableListView.getPackedPositionGroup(0L);
        byte firstKeyShift = (byte) (TextUtils.getTrimmedLength("") + 5);
        Object[] firstKey = new Object[1];
        // The decoded key is written into firstKey[0]; the one-element array acts as an
        // out-parameter.
        decodeString("", firstKeyLength, firstKeyShift, firstKey);
        // Interning gives the canonical String instance for the key's content.
        firstArgs[1] = ((String) firstKey[0]).intern();
        firstArgs[2] = access000.Protection;
        // These codes match applyHandler's dispatch, so the same keyed-setter operation applies
        // the Protection value to the builder in firstArgs[0].
        PayloadBuilder withFirst = (PayloadBuilder) (secondArgs[0] = (PayloadBuilder) PayloadBuilder.dispatch(firstArgs,
                -101322962, 101322966, System.identityHashCode(builder)));
        // Any pressed-state duration under 65536 ms shifts to 0, giving length 10;
        // makeMeasureSpec(0, 0) is 0, giving shift 74.
        int secondKeyLength = (ViewConfiguration.getPressedStateDuration() >> 16) + 10;
        byte secondKeyShift = (byte) (View.MeasureSpec.makeMeasureSpec(0, 0) + 74);
        Object[] secondKey = new Object[1];
        decodeString("", secondKeyLength, secondKeyShift, secondKey);
        secondArgs[1] = ((String) secondKey[0]).intern();
        secondArgs[2] = access000.BuildConfig;
        // A different code pair from the first setter selects another builder operation, applied
        // to withFirst with the BuildConfig value.
        PayloadBuilder withSecond = (PayloadBuilder) PayloadBuilder.dispatch(secondArgs, -635139325,
                635139327, System.identityHashCode(withFirst));
        // The getToken handler is both the cast receiver and handlerArgs[0] of the handler call
        // below.
        com.welrorel.protection.functional.setSubclassErrorHandlingOn handling = (com.welrorel.protection.functional.setSubclassErrorHandlingOn) (handlerArgs[0] = access000.getToken);
        // Wraps withSecond so the handler can call back into the fully configured builder.
        handlerArgs[1] = new BuilderCallback(withSecond);
        buildArgs[0] = withSecond;
        com.welrorel.protection.functional.setSubclassErrorHandlingOn handled = (com.welrorel.protection.functional.setSubclassErrorHandlingOn) com.welrorel.protection.functional.setSubclassErrorHandlingOn.BuildConfig(handlerArgs,
                -902403344, 902403346, System.identityHashCode(handling));
        // buildArgs holds only withSecond, so the payload is built from a builder carrying both
        // keyed values.
        Payload payload = (Payload) PayloadBuilder.dispatch(buildArgs, 1686479634, -1686479625,
                System.identityHashCode(withSecond));
        // branchSeed + 61 is reduced modulo 128 into branchState; for example branchSeed 1 gives
        // 62, which is even, so the payload is returned.
        int step = branchSeed + 61;
        branchState = step % 128;
        if (step % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return payload;
    }

    /**
     * Sets the handler's protection value on the builder under a decoded key, through the same
     * dispatch codes build uses for its first setter.
     */
    static void applyHandler(PayloadBuilder builder, com.welrorel.protection.model.addErrorHandler handler) {
        int i = 2 % 2;
        // Writes branchSeed from branchState + 73 modulo 128; from branchState 0 it becomes 73.
        int step = branchState + 73;
        branchSeed = step % 128;
        int parity = step % 2;
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        // The sign of the packed position (-1, 0 or 1) is subtracted from 17, so the key length is
        // 16, 17 or 18; Color.red(0) is 0, so the shift is 120.
        int keyLength = 17 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
        byte keyShift = (byte) (120 - Color.red(0));
        Object[] args = new Object[3];
        args[0] = builder;
        Object[] key = new Object[1];
        decodeString("", keyLength, keyShift, key);
        args[1] = ((String) key[0]).intern();
        args[2] = handler.protection;
        // Passing the target builder's identity hash follows the convention of every dispatch in
        // build.
        PayloadBuilder result = (PayloadBuilder) PayloadBuilder.dispatch(args, -101322962,
                101322966, System.identityHashCode(builder));
        // A second update writes branchSeed again from branchState, this time with 89.
        int nextStep = branchState + 89;
        branchSeed = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    // Decodes a string pairwise against a substitution grid resolved through reflective helpers.
    private static void decodeString(String s, int len, byte b, Object[] replyArr) {
        try {
            int i = 2 % 2;
            Object chars;
            if (s != null) {
                chars = s.toCharArray();
                int step = guardA + 9;
                guardB = step % 128;
                int parity = step % 2;
            } else {
                chars = s;
            }
            char[] input = (char[]) chars;
            // Carries the pair index and the row and column of each char in the pair between this
            // method and the reflective helpers.
            CipherState state = new CipherState();
            char[] table = alphabetTable;
            Throwable failure;
            // Any reflective failure breaks out of this block with failure set; success returns
            // from inside, so the code after the block runs only on error.
            decode: {
                // Maps each grid entry through the cached single-char method; an empty grid yields
                // an empty decoded grid.
                if (table != null) {
                    int tableLength = table.length;
                    char[] decodedTable = new char[tableLength];
                    int position = 0;
                    while (position < tableLength) {
                        int step = guardB + 19;
                        guardA = step % 128;
                        if (step % 2 != 0) {
                            char entry = table[position];
                            char mapped;
                            try {
                                Object[] args = {(int) entry};
                                // Id -845255138 is shared by all three single-char lookups here,
                                // so whichever runs first resolves and caches the method for the
                                // others.
                                Object method = ReflectionCache.methods.get(-845255138);
                                if (method == null) {
                                    // TextUtils.indexOf finds nothing in the empty range and
                                    // returns -1, so the second argument is 30.
                                    Class type = (Class) ReflectionCache.resolve((char) (ViewConfiguration.getFadingEdgeLength()
                                            >> 16), 29 - TextUtils.indexOf("", '0', 0, 0),
                                            1285 - (ViewConfiguration.getFadingEdgeLength() >> 16));
                                    byte low = (byte) 0;
                                    byte high = (byte) (low + 1);
                                    Object[] name = new Object[1];
                                    // Since low is 0, decodeKey's length is 1 - 0*2 = 1, so it
                                    // writes only the start byte 109 - 7*1 = 102 and never reads
                                    // keyTable.
                                    decodeKey(low, high, (byte) (high - 1), name);
                                    method = type.getMethod((String) name[0], int.class);
                                    ReflectionCache.methods.put(-845255138, method);
                                }
                                // A static method is invoked with a null receiver, and its boxed
                                // Character is unboxed into mapped.
                                mapped = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                failure = e;
                                break decode;
                            }
                            decodedTable[position] = mapped;
                            continue;
                        }
                        char entry = table[position];
                        char mapped;
                        try {
                            Object[] args = {(int) entry};
                            Object method = ReflectionCache.methods.get(-845255138);
                            if (method == null) {
                                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                float complexToFloat = TypedValue.complexToFloat(0);
                                Class type = (Class) ReflectionCache.resolve((char) (complexToFraction > 0.0F ? 1
                                        : complexToFraction == 0.0F ? 0 : -1),
                                        30 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                                        1285 - ExpandableListView.getPackedPositionType(0L));
                                byte low = (byte) 0;
                                byte high = (byte) (low + 1);
                                Object[] name = new Object[1];
                                decodeKey(low, high, (byte) (high - 1), name);
                                method = type.getMethod((String) name[0], int.class);
                                ReflectionCache.methods.put(-845255138, method);
                            }
                            mapped = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            failure = e;
                            break decode;
                        }
                        decodedTable[position] = mapped;
                        position++;
                    }
                    // Later lookups read the mapped copy, leaving alphabetTable unchanged.
                    table = decodedTable;
                }
                // The decoded width is the row length in every row * width + column index below.
                char widthKey = encodedWidth;
                char width;
                try {
                    Object[] args = {(int) widthKey};
                    Object method = ReflectionCache.methods.get(-845255138);
                    if (method == null) {
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        Class type = (Class) ReflectionCache.resolve((char) (packedPositionForGroup < 0L ? -1
                                : packedPositionForGroup == 0L ? 0 : 1),
                                (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 29,
                                (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 1284);
                        byte low = (byte) 0;
                        byte high = (byte) (low + 1);
                        Object[] name = new Object[1];
                        decodeKey(low, high, (byte) (high - 1), name);
                        method = type.getMethod((String) name[0], int.class);
                        ReflectionCache.methods.put(-845255138, method);
                    }
                    width = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    failure = e;
                    break decode;
                }
                char[] result = new char[len];
                int pairLimit;
                // An odd length leaves one trailing char outside the pairs, which is only shifted
                // by b; with len 5 the pairs cover 0..3 and result[4] = input[4] - b.
                if (len % 2 != 0) {
                    pairLimit = len - 1;
                    result[pairLimit] = (char) (input[pairLimit] - b);
                } else {
                    pairLimit = len;
                }
                // With fewer than two paired chars the grid is skipped and only the final XOR
                // applies.
                if (pairLimit > 1) {
                    state.index = 0;
                    int step = guardA + 99;
                    guardB = step % 128;
                    int parity = step % 2;
                    // Each pass handles two chars; index moves by 2 at the end whichever case
                    // wrote the pair.
                    while (state.index < pairLimit) {
                        int loopStep = guardA + 1;
                        guardB = loopStep % 128;
                        pair: {
                            if (loopStep % 2 == 0) {
                                state.first = input[state.index];
                                state.second = input[state.index % 1];
                                if (state.first == state.second) {
                                    result[state.index] = (char) (state.first - b);
                                    result[state.index + 1] = (char) (state.second - b);
                                    break pair;
                                }
                            } else {
                                state.first = input[state.index];
                                state.second = input[state.index + 1];
                                // Two identical chars are not looked up in the grid; each is just
                                // shifted by b.
                                if (state.first == state.second) {
                                    result[state.index] = (char) (state.first - b);
                                    result[state.index + 1] = (char) (state.second - b);
                                    break pair;
                                }
                            }
                            int columnCheck;
                            try {
                                // Arguments are laid out in the exact interleaved order of the
                                // 13-parameter signature below; the row and column fields read
                                // after this call are otherwise written only by the helpers that
                                // receive state.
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
                                Object method = ReflectionCache.methods.get(1936381109);
                                if (method == null) {
                                    method = ((Class) ReflectionCache.resolve((char) (64168
                                            - View.combineMeasuredStates(0, 0)),
                                            (ViewConfiguration.getWindowTouchSlop() >> 8) + 36,
                                            356 - TextUtils.getOffsetBefore("", 0)))
                                            .getMethod("", Object.class, Object.class, int.class, Object.class,
                                            Object.class, int.class, Object.class, Object.class, int.class,
                                            Object.class, Object.class, int.class, Object.class);
                                    ReflectionCache.methods.put(1936381109, method);
                                }
                                columnCheck = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                failure = e;
                                break decode;
                            }
                            // A returned column equal to secondColumn selects the same-column
                            // case, where a second helper supplies the first index.
                            if (columnCheck == state.secondColumn) {
                                int firstIndex;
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
                                    Object method = ReflectionCache.methods.get(-384608325);
                                    if (method == null) {
                                        char classKey = (char) Color.blue(0);
                                        int classLength = 45 - KeyEvent.normalizeMetaState(0);
                                        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                        Class type = (Class) ReflectionCache.resolve(classKey, classLength,
                                                (convertQuartSecToDecDegrees > 0.0 ? 1
                                                : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 1766);
                                        byte low = (byte) 0;
                                        byte high = (byte) low;
                                        Object[] name = new Object[1];
                                        // low and high are both 0, so decodeKey again builds a
                                        // one-byte name, here the byte 109, without reading
                                        // keyTable.
                                        decodeKey(low, high, (byte) high, name);
                                        method = type.getMethod((String) name[0], Object.class, Object.class, int.class,
                                                int.class, Object.class, Object.class, int.class, int.class,
                                                Object.class, int.class, Object.class);
                                        ReflectionCache.methods.put(-384608325, method);
                                    }
                                    firstIndex = (Integer) ((Method) method).invoke(null, args);
                                } catch (Throwable e) {
                                    failure = e;
                                    break decode;
                                }
                                // For example secondRow 2, secondColumn 3 and width 5 give index
                                // 2*5 + 3 = 13.
                                int secondIndex = state.secondRow * width + state.secondColumn;
                                result[state.index] = table[firstIndex];
                                result[state.index + 1] = table[secondIndex];
                            } else if (state.firstRow == state.secondRow) {
                                int sameRowStep = guardB + 11;
                                guardA = sameRowStep % 128;
                                int sameRowParity = sameRowStep % 2;
                                state.firstColumn = (state.firstColumn + width - 1) % width;
                                state.secondColumn = (state.secondColumn + width
                                        - 1) % width;
                                int firstIndex = state.firstRow * width + state.firstColumn;
                                int secondIndex = state.secondRow * width + state.secondColumn;
                                result[state.index] = table[firstIndex];
                                result[state.index + 1] = table[secondIndex];
                                int afterStep = guardA + 55;
                                guardB = afterStep % 128;
                                int afterParity = afterStep % 2;
                            } else {
                                // Rectangle case: each char takes the other's column in its own
                                // row, so (1,2) and (3,4) with width 5 give 1*5 + 4 = 9 and 3*5 +
                                // 2 = 17.
                                int firstIndex = state.firstRow * width + state.secondColumn;
                                int secondIndex = state.secondRow * width + state.firstColumn;
                                result[state.index] = table[firstIndex];
                                result[state.index + 1] = table[secondIndex];
                            }
                        }
                        state.index += 2;
                    }
                }
                // XOR with 0x359a is the last step for every output char, paired or trailing.
                for (int k = 0; k < len; k++) {
                    result[k] ^= 0x359a;
                }
                // The decoded String is returned through replyArr[0], not a return value.
                replyArr[0] = new String(result);
                return;
            }
            // Reflective calls wrap the helper's exception (InvocationTargetException), so the
            // cause, when present, is rethrown in its place.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            // Rethrowing through sneakyThrow lets checked exceptions escape without a throws
            // clause.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Advances branchState from branchSeed + 45 modulo 128, then delegates to applyHandler; for
     * example branchSeed 1 gives 46, which is even, so no exception is thrown afterwards.
     */
    static void addHandler(PayloadBuilder builder, com.welrorel.protection.model.addErrorHandler handler) {
        int i = 2 % 2;
        int step = branchSeed + 45;
        branchState = step % 128;
        int parity = step % 2;
        applyHandler(builder, handler);
        if (parity != 0) {
            throw null;
        }
        int nextStep = branchSeed + 41;
        branchState = nextStep % 128;
        if (nextStep % 2 != 0) {
            int i4 = 54 / 0;
        }
    }

    // Rebuilds a short name from the key table as a running byte sum.
    private static void decodeKey(byte b, short s, int i, Object[] objArr) {
        // Every caller passes b = 0, so length is 1 and value starts at 109 - 7*s.
        int length = 1 - b * 2;
        int value = 109 - s * 7;
        int offset = i * 3 + 4;
        byte[] table = keyTable;
        byte[] bytes = new byte[length];
        int index;
        // With no table the start value becomes length + offset and offset moves on by one.
        if (table == null) {
            value = length + offset;
            offset++;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            int next = index + 1;
            bytes[index] = (byte) value;
            // The loop stops right after the last byte is written, so a one-byte name never reads
            // keyTable.
            if (next == length) {
                // The high-byte String constructor with hibyte 0 turns each byte into a char in
                // 0..255.
                objArr[0] = new String(bytes, 0);
                return;
            }
            // Each further byte is the previous value plus the next keyTable delta, truncated to a
            // byte when stored.
            value += table[offset];
            offset++;
            index = next;
        }
    }

    /**
     * Called from the static initializer; decodeKey reads keyTable only for names longer than one
     * byte.
     */
    static void initKeyTable() {
        keyTable = new byte[]{};
        keyStart = 178;
    }

    /**
     * The cast to T is erased, so any Throwable, checked or not, propagates unwrapped; the
     * RuntimeException return type lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
