/*
 * Builds and rewrites URLs and their query strings. withQueryString rebuilds a URL from its
 * protocol, host and port, with a new file part made of the path (left out when empty or equal to
 * a decoded marker), then the given parameters, then the old query. mergeQueryParameters hands the
 * raw query of a URI to QueryFunctions.queryToEntries and passes the result, with the given map's
 * entry set, through further helpers into MapHelper to get one map. It then joins that map's
 * entries, each encoded through EntryEncoding.encoder, between scheme, authority, path and
 * fragment. Literal separators are rebuilt at run time by decodeString, which calls reflectively
 * found methods cached in ReflectionCache; the static block must have run initTables and set
 * cipherKey first.
 */
package app.tango.internal;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewConfiguration;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;

public final class UrlQueryHelper {
    // Byte table from which reflectively looked up method names are rebuilt.
    private static byte[] nameTable;
    private static int nameTableCode;
    static int flowCounter;
    static int flowState;
    /**
     * Set in the static block; decodeString mixes it into the table preparation and passes it to
     * each per-character call.
     */
    private static long cipherKey;
    /**
     * counterA and counterB are only touched by decodeString, which derives counterB from
     * counterA.
     */
    private static int counterA;
    private static int counterB;

    public static URL withQueryString(URL url, String queryParamsWithoutLeadingQuestionMark) {
        int i = 2 % 2;
        int i1 = flowCounter + 91;
        flowState = i1 % 128;
        int i2 = i1 % 2;
        // getQuery returns null when the URL has no query; getPath returns an empty string rather
        // than null when there is no path.
        final String query = url.getQuery();
        final String path = url.getPath();
        // id: the path is empty or equals the decoded root marker
        boolean id;
        if (path != null && !path.isEmpty()) {
            int i5 = (ViewConfiguration.getTouchSlop() >> 8) + 1;
            Object[] objArr = new Object[1];
            decodeString("", i5, objArr);
            id = path.equals(((String) objArr[0]).intern());
        } else {
            id = true;
        }
        boolean query2 = false;
        // A null query and an empty query are handled alike: neither is appended.
        if (query != null) {
            int i5 = flowCounter + 53;
            flowState = i5 % 128;
            int i6 = i5 % 2;
            query2 = !query.isEmpty();
        }
        // Order of the new file part: the path unless id holds, then the given parameters, then
        // the old query when it is non-empty.
        final String sb = (id ? "" + queryParamsWithoutLeadingQuestionMark : path + queryParamsWithoutLeadingQuestionMark) + (query2 ? "" + query : "");
        try {
            // Only protocol, host, port and the new file part are passed, so the original URL's
            // user info and reference are not carried over; a port of -1 keeps the default port.
            return new URL(url.getProtocol(), url.getHost(), url.getPort(), sb);
        } catch (MalformedURLException e) {
            // MalformedURLException is wrapped unchecked, so callers of withQueryString need not
            // declare it.
            throw new RuntimeException(e);
        }
    }

    public static URL mergeQueryParameters(final URI uri, final Map<String, String> map) throws MalformedURLException {
        // getRawQuery keeps percent escapes, so the query reaches the entry parser still encoded;
        // a URI with no query gives null here.
        com.welrorel.protection.functional.setSubclassErrorHandlingOn token = com.welrorel.protection.functional.setSubclassErrorHandlingOn.Protection(uri.getRawQuery())
                .getToken(QueryFunctions.queryToEntries);
        final Object[] objArr2 = new Object[3];
        // The inner call receives the parsed entries together with a one-element collection whose
        // element is the given map's entry set; the outer result goes to MapHelper.dispatch, which
        // returns the map used both for the emptiness check and for the joined string.
        final Map map2 = (Map) MapHelper.dispatch(new Object[]{(Iterable) com.welrorel.protection.functional.internalFailureToken.getToken(new Object[]{(Iterable) com.welrorel.protection.functional.internalFailureToken.getToken(new Object[]{new Iterable[]{token,
                Collections.singleton(map.entrySet())}}, -221211494, 221211494, (int) System.currentTimeMillis())},
                181316525, -181316523, (int) System.currentTimeMillis())}, -1255210564, 1255210566,
                (int) System.currentTimeMillis());
        int i = (ViewConfiguration.getPressedStateDuration() >> 16) + 1;
        Object[] objArr = new Object[1];
        decodeString("", i, objArr);
        // objArr2 follows the join layout that joinValues reads: separator at 0, transform at 1,
        // entries at 2.
        objArr2[0] = ((String) objArr[0]).intern();
        objArr2[1] = EntryEncoding.encoder;
        objArr2[2] = map2.entrySet();
        // This key pair is the one IterableHelper.join uses, so the call reaches joinValues.
        String joined = (String) IterableHelper.dispatch(objArr2, 2000039544, -2000039544,
                (int) System.currentTimeMillis());
        final StringBuilder sb = new StringBuilder();
        sb.append(uri.getScheme());
        int i1 = 1 - (ViewConfiguration.getPressedStateDuration() >> 16);
        Object[] objArr1 = new Object[1];
        decodeString("", i1, objArr1);
        // Decoded text placed between the scheme and the authority.
        sb.append(((String) objArr1[0]).intern());
        sb.append(uri.getAuthority());
        sb.append(uri.getPath());
        // An empty merged map leaves the query out entirely; the joined string is used only when
        // the map has entries.
        sb.append(map2.isEmpty() ? "" : "".concat(String.valueOf(joined)));
        // getFragment returns the decoded fragment; a null fragment adds nothing.
        sb.append(uri.getFragment() != null ? "" + uri.getFragment() : "");
        // A URI without a scheme puts the text null in front, because StringBuilder appends null
        // that way, and new URL then throws MalformedURLException.
        return new URL(sb.toString());
    }

    static {
        // initTables runs first so nameTable is set before decodeKey can read it.
        initTables();
        counterA = 0;
        counterB = 1;
        flowCounter = 0;
        flowState = 1;
        cipherKey = -7184100300542141014L;
    }

    static Iterable parseQuery(String str) {
        int i = 2 % 2;
        int i1 = flowCounter + 11;
        flowState = i1 % 128;
        int i2 = i1 % 2;
        Object[] objArr = new Object[1];
        Object[] objArr1 = new Object[2];
        objArr1[0] = PairParsing.parser;
        int i3 = -TextUtils.lastIndexOf("", '0');
        Object[] objArr2 = new Object[1];
        decodeString("", i3, objArr2);
        // String.split treats the decoded separator as a regular expression and drops trailing
        // empty pieces, so a trailing separator adds no empty pair; a null string fails here with
        // NullPointerException.
        objArr1[1] = str.split(((String) objArr2[0]).intern());
        // The array holds the per-pair parser at index 0 and the split pieces at index 1.
        objArr[0] = (Iterable) com.welrorel.protection.functional.addErrorHandler.protection(objArr1, 1547575972, -1547575970,
                (int) System.currentTimeMillis());
        // Same helper and key pair as the outer call in mergeQueryParameters.
        Iterable entries = (Iterable) com.welrorel.protection.functional.internalFailureToken.getToken(objArr, 181316525,
                -181316523, (int) System.currentTimeMillis());
        int i4 = flowCounter + 49;
        flowState = i4 % 128;
        if (i4 % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return entries;
    }

    /**
     * The keys are ignored; every call goes to parsePair.
     */
    public static Object dispatch(Object[] objArr, int key1, int key2, int key3) {
        return parsePair(objArr);
    }

    private static Object parsePair(Object[] objArr) {
        String pair = (String) objArr[0];
        int i = 2 % 2;
        int i1 = flowState + 115;
        flowCounter = i1 % 128;
        split: {
            String[] parts;
            if (i1 % 2 != 0) {
                int i2 = 0 / Gravity.getAbsoluteGravity(1, 1);
                Object[] objArr1 = new Object[1];
                decodeString("", i2, objArr1);
                parts = pair.split(((String) objArr1[0]).intern());
                if (parts.length != 4) {
                    break split;
                }
            } else {
                int i2 = Gravity.getAbsoluteGravity(0, 0) + 1;
                Object[] objArr1 = new Object[1];
                decodeString("", i2, objArr1);
                parts = pair.split(((String) objArr1[0]).intern());
                // A piece that does not split into exactly two parts, such as one lacking the
                // decoded separator or holding it twice, falls to the absent result below.
                if (parts.length != 2) {
                    break split;
                }
            }
            int i3 = flowState + 61;
            flowCounter = i3 % 128;
            int i4 = i3 % 2;
            try {
                if (i4 != 0) {
                    return (com.welrorel.protection.functional.setSubclassErrorHandlingOn) com.welrorel.protection.functional.setSubclassErrorHandlingOn.BuildConfig(new Object[]{(Map.Entry) MapHelper.dispatch(new Object[]{URLDecoder.decode(parts[1],
                            UrlCharset.charset.name()),
                            URLDecoder.decode(parts[1], UrlCharset.charset.name())}, -1539995838, 1539995838,
                            (int) System.currentTimeMillis())}, -1653619229, 1653619229,
                            (int) System.currentTimeMillis());
                }
                // Key and value are URL-decoded with UrlCharset's charset name, paired into a
                // Map.Entry by MapHelper, then wrapped into the result. URLDecoder turns plus
                // signs into spaces, and a malformed percent escape throws
                // IllegalArgumentException, which this method does not catch.
                return (com.welrorel.protection.functional.setSubclassErrorHandlingOn) com.welrorel.protection.functional.setSubclassErrorHandlingOn.BuildConfig(new Object[]{(Map.Entry) MapHelper.dispatch(new Object[]{URLDecoder.decode(parts[0],
                        UrlCharset.charset.name()), URLDecoder.decode(parts[1], UrlCharset.charset.name())},
                        -1539995838, 1539995838, (int) System.currentTimeMillis())}, -1653619229, 1653619229,
                        (int) System.currentTimeMillis());
            } catch (UnsupportedEncodingException e) {
                // An undecodable pair falls through to the empty result.
            }
        }
        // Shared fallback for a wrong part count and for an unsupported charset name.
        com.welrorel.protection.functional.setSubclassErrorHandlingOn absent = com.welrorel.protection.functional.setSubclassErrorHandlingOn.getToken();
        int i5 = flowState + 125;
        flowCounter = i5 % 128;
        if (i5 % 2 != 0) {
            int i6 = 23 / 0;
        }
        return absent;
    }

    /**
     * Rebuilds a string one char at a time. DecoderState.prepare builds a char array from a key
     * derived from cipherKey, the encoded chars and the goal count; the first four chars act as a
     * rotating mask. Each later char is XORed with the mask char at index % 4 and passed, with its
     * offset from the mask and cipherKey, to a reflectively found method whose Character result
     * replaces it. A second reflective call receives the state; this method itself only sets
     * state.index to 4.
     */
    private static void decodeString(String encodedString, int goalCharCount, Object[] recipient) {
        try {
            int i = 2 % 2;
            int i1 = counterA + 69;
            counterB = i1 % 128;
            int i2 = i1 % 2;
            // A null encoded string passes null chars on to prepare.
            char[] encodedChars = encodedString != null ? encodedString.toCharArray() : null;
            DecoderState state = new DecoderState();
            char[] decodedCharArray = DecoderState.prepare(cipherKey ^ 0x41e24783d4028341L, encodedChars, goalCharCount);
            state.index = 4;
            while (state.index < decodedCharArray.length) {
                int i3 = counterA + 107;
                counterB = i3 % 128;
                int i4 = i3 % 2;
                state.offset = state.index - 4;
                int index = state.index;
                long mixed = decodedCharArray[state.index] ^ decodedCharArray[state.index % 4];
                long offset = state.offset;
                long key = cipherKey;
                char decoded;
                try {
                    Object[] args = new Object[3];
                    args[2] = key;
                    args[1] = offset;
                    args[0] = mixed;
                    // Methods are cached in ReflectionCache.methods under fixed int keys, so class
                    // loading and getMethod run only on the first use of each key.
                    Object method = ReflectionCache.methods.get(1437177620);
                    if (method == null) {
                        char c = (char) TextUtils.indexOf("", "", 0, 0);
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        Class decoderClass = (Class) ReflectionCache.loadClass(c,
                                (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 31,
                                Color.rgb(0, 0, 0) + 16779060);
                        byte b = (byte) 0;
                        byte b1 = b;
                        Object[] nameHolder = new Object[1];
                        decodeKey(b, b1, (byte) b1, nameHolder);
                        // Resolves a public static method taking three longs, whose name decodeKey
                        // builds.
                        method = decoderClass.getMethod((String) nameHolder[0], long.class, long.class, long.class);
                        ReflectionCache.methods.put(1437177620, method);
                    }
                    decoded = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                decodedCharArray[index] = decoded;
                try {
                    Object[] args = new Object[2];
                    args[1] = state;
                    args[0] = state;
                    Object method = ReflectionCache.methods.get(-742108822);
                    if (method == null) {
                        method = ((Class) ReflectionCache.loadClass((char) (64168
                                - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)),
                                36 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                                (ViewConfiguration.getDoubleTapTimeout() >> 16) + 356))
                                .getMethod("", Object.class, Object.class);
                        ReflectionCache.methods.put(-742108822, method);
                    }
                    ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // The four mask chars are left out of the result.
            recipient[0] = new String(decodedCharArray, 4, decodedCharArray.length - 4);
        } catch (Throwable thrown) {
            // rethrow lets checked throwables leave this method, which declares none.
            throw rethrow(thrown);
        }
    }

    /**
     * Builds seed*3+1 bytes as a running sum: the first is the start value from keyPart1, and each
     * next one adds the next nameTable byte, read from index keyPart2*2+4 onward. With seed 0, as
     * decodeString passes, only the start byte is written and the table is never read.
     */
    private static void decodeKey(short seed, short keyPart1, int keyPart2, Object[] goalObj) {
        int index = keyPart2 * 2 + 4;
        int keyPart3 = 108 - keyPart1 * 2;
        int j = seed * 3;
        byte[] array = nameTable;
        byte[] array2 = new byte[j + 1];
        int k = -1;
        // With no table, the start value is shifted by the index and the index moves on by one.
        if (array == null) {
            keyPart3 += index++;
            k = -1;
        }
        while (true) {
            k++;
            array2[k] = (byte) keyPart3;
            if (k == j) {
                // The String(byte[], int) constructor puts the given high byte, here 0, into each
                // char, so each byte b becomes the char b & 0xff.
                goalObj[0] = new String(array2, 0);
                return;
            }
            byte b = array[index];
            index++;
            keyPart3 = b + keyPart3;
        }
    }

    /**
     * URLEncoder encodes spaces as plus signs and escapes reserved characters; with UTF-8, key "a
     * b" and value "c&d" give "a+b=c%26d". A null key or value fails with NullPointerException.
     */
    static CharSequence encodePair(Map.Entry<String, String> entry) {
        final int i = 2 % 2;
        String pair;
        try {
            pair = URLEncoder.encode(entry.getKey(), UrlCharset.charset.name()) + '='
                    + URLEncoder.encode(entry.getValue(), UrlCharset.charset.name());
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        final int i2 = flowState + 85;
        flowCounter = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
        return pair;
    }

    /**
     * dispatch always reaches parsePair, whatever keys are passed.
     */
    static Iterable parsePairAccessor(String s) {
        int i = 2 % 2;
        int i1 = flowState + 5;
        flowCounter = i1 % 128;
        int i2 = i1 % 2;
        Object[] objArr = {s};
        if (i2 != 0) {
            Iterable iterable = (Iterable) dispatch(objArr, 458681935, -458681935, (int) System.currentTimeMillis());
            ((Object) null).hashCode();
            throw null;
        }
        Iterable iterable = (Iterable) dispatch(objArr, 458681935, -458681935, (int) System.currentTimeMillis());
        int i3 = flowCounter + 43;
        flowState = i3 % 128;
        int i4 = i3 % 2;
        return iterable;
    }

    /**
     * Delegates to parseQuery.
     */
    static Iterable parseQueryAccessor(String s) {
        int i = 2 % 2;
        int i1 = flowCounter + 83;
        flowState = i1 % 128;
        int i2 = i1 % 2;
        Iterable iterable = parseQuery(s);
        int i3 = flowCounter + 115;
        flowState = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
        return iterable;
    }

    /**
     * Delegates to encodePair.
     */
    static CharSequence encodePairAccessor(Map.Entry entry) {
        int i = 2 % 2;
        int i1 = flowCounter + 11;
        flowState = i1 % 128;
        if (i1 % 2 == 0) {
            encodePair(entry);
            throw null;
        }
        CharSequence sequence = encodePair(entry);
        int i2 = flowState + 47;
        flowCounter = i2 % 128;
        int i3 = i2 % 2;
        return sequence;
    }

    private static Iterable pairOf(String s) {
        // Same route as parsePairAccessor: dispatch always calls parsePair.
        return (Iterable) dispatch(new Object[]{s}, 458681935, -458681935, (int) System.currentTimeMillis());
    }

    /**
     * Called once from the static block, before cipherKey is set.
     */
    static void initTables() {
        nameTable = new byte[]{};
        nameTableCode = 190;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased at run time, so any throwable, checked or not, leaves
        // without a declaration; the RuntimeException return type only lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }
}
