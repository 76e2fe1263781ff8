/*
 * Obtains a protection token through two HTTP round trips and hands its value to a receiver.
 * fetchToken first builds a challenge request from the challenge URI plus one query parameter
 * taken from the previous result, and parses the challenge. It derives a handler and a payload
 * from the challenge, then posts an answer that also carries data and a summary taken from the
 * collector context. Finally it parses the token and stamps it with the start time and a lifetime
 * in milliseconds. The static dispatch method routes calls by the sum of its first two int
 * arguments, and the access$ methods let other classes reach the private helpers, several of them
 * through dispatch. Nearly every method updates the static valueCounter and accessCounter, which
 * all instances and threads share without locking.
 */
package app.tango.protection;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrorel.protection.model.Protection;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class TokenFetcher implements com.welrorel.protection.functional.access000 {
    /**
     * Byte table read by decodeString; initStringTable fills it first thing in the static
     * initializer, before any method name is built.
     */
    private static byte[] stringTable;
    private static int stringTableLength;
    /**
     * Key words for decodeChars: each entry is passed through a reflected int-to-int method before
     * use, and the unwrapped copy fills roundKeys, which the rounds index up to position 17.
     */
    private static int[] receiverInts;
    /**
     * Combined with a fixed constant in decodeInto, by subtraction on one counter parity and by
     * XOR on the other, to turn each transformed char back into a char value.
     */
    private static long longKey;
    // Counters that only steer the opaque branches below.
    private static int counterA;
    private static int counterB;
    /**
     * valueCounter and accessCounter are advanced by nearly every method: each step adds an odd
     * constant and reduces mod 128, so both stay in 0..127, and the parity of the sum picks a
     * branch.
     */
    static int valueCounter;
    static int accessCounter;
    /**
     * Equals 1000; fetchToken wraps it in an optional value when turning a ChallengeParseException
     * into an InternalFailureException.
     */
    private static final long oneSecondMillis;
    /**
     * Headers for the challenge request before headersWithHost adds an entry holding the URL host;
     * built once in the static initializer from two decoded entries.
     */
    private static final Map<String, String> baseHeaders;
    /**
     * baseHeaders' entries followed by one more decoded entry; buildAnswerRequest starts from this
     * map, so the answer request carries every base header plus this one.
     */
    private static final Map<String, String> extendedHeaders;
    /**
     * One shared instance created during class initialization, so its stack trace records the
     * initializer rather than the failing fetch; fetchToken wraps it whenever a freshly built
     * result fails the check against the current clock.
     */
    private static final IOException invalidTokenException;
    /**
     * Turns the challenge's ErrorHandler value and the handler built from the challenge into the
     * payload bytes that protectionBuilder receives.
     */
    private final com.welrorel.protection.functional.protection<com.welrorel.protection.model.lambdaprotection1, com.welrorel.protection.model.removeErrorHandler, byte[]> payloadEncoder;
    /**
     * Read once per fetch, before any request, and fed into the handler input together with the
     * challenge response metadata.
     */
    private final com.welrorel.protection.functional.lambdahandleToken5<com.welrorel.protection.model.getToken> environmentSupplier;
    private final com.welrorel.protection.functional.access000<com.welrorel.protection.model.lambdaprotection0, com.welrorel.protection.model.handleToken<com.welrorel.protection.model.lambdaprotection0>> answerRequestWrapper;
    /**
     * Runs both HTTP calls of a fetch; fetchToken turns an IOException from either call into a
     * NetworkFailureException.
     */
    private final com.welrorel.protection.functional.lambdaprotection4<HttpRequest, HttpResponse, IOException> requestExecutor;
    /**
     * Parses the answer response body into the token; fetchToken lets its ProtectionException pass
     * out unchanged.
     */
    private final com.welrorel.protection.functional.lambdaprotection4<ResponseBody, com.welrorel.protection.model.access000, com.welrorel.protection.model.ProtectionException> tokenParser;
    /**
     * Parses the challenge response body; fetchToken maps its ChallengeParseException to
     * InternalFailureException.
     */
    private final com.welrorel.protection.functional.lambdaprotection4<ResponseBody, com.welrorel.protection.model.BuildConfig, ChallengeParseException> challengeParser;
    /**
     * Time source read for the start stamp, for the freshness check and for every failure
     * timestamp; its value is stored beside lifetimes computed in milliseconds.
     */
    private final com.welrorel.protection.functional.lambdahandleToken5<Long> clock;
    /**
     * Built by newFetcher as an AnswerRequestFactory bound to the URL passed to create; it turns
     * the wrapped answer into the second request.
     */
    private final com.welrorel.protection.functional.access000<com.welrorel.protection.model.handleToken<com.welrorel.protection.model.lambdaprotection0>, HttpRequest> answerRequestBuilder;
    /**
     * Handed to the functional dispatch together with the token value after each successful parse.
     */
    private final com.welrorel.protection.functional.Receiver<String> tokenReceiver;
    /**
     * Maps the challenge URL, with its query already added, to an HttpRequest; create supplies
     * ChallengeRequestFunction.INSTANCE here.
     */
    private final com.welrorel.protection.functional.access000<URL, HttpRequest> challengeRequestBuilder;
    /**
     * Built in the constructor by Functions.wrap over the mapper passed to create; fetchToken
     * reads the protection field of its result as the query value.
     */
    private final com.welrorel.protection.functional.access000<com.welrorel.protection.model.lambdaprotection3, com.welrorel.protection.model.handleToken<com.welrorel.protection.model.lambdaprotection3>> challengeRequestWrapper;
    /**
     * Resolved once from the URL in newFetcher by ChallengeUriResolver; every challenge request
     * starts from this URI.
     */
    private final URI challengeUri;
    /**
     * Passed unchanged into every answer.
     */
    private final com.welrorel.protection.functional.setSubclassErrorHandlingOn<com.welrorel.protection.model.createDefaultErrorHandlerMap> extraData;
    /**
     * Builds the handler from the environment, the challenge response metadata and the parsed
     * challenge; the handler then feeds both payloadEncoder and protectionBuilder.
     */
    private final com.welrorel.protection.functional.access000<com.welrorel.protection.model.internalFailureToken, com.welrorel.protection.model.removeErrorHandler> handlerFactory;
    /**
     * Combines the handler and payload into the Protection sent with the answer; it runs after the
     * tracing span has closed.
     */
    private final com.welrorel.protection.functional.protection<com.welrorel.protection.model.removeErrorHandler, byte[], Protection> protectionBuilder;
    /**
     * Opens the span that wraps the challenge phase of fetchToken.
     */
    private final Tracer tracer;
    /**
     * Mapped twice per fetch, once by DataCollectFunction and once by SummaryCollectFunction, to
     * get the two optional pieces placed in the answer.
     */
    private final com.welrorel.protection.functional.setSubclassErrorHandlingOn<CollectorContext> collectorContext;

    static {
        // Order matters here: the string table and, below, the keys must be set before the first
        // decodeInto call, because decodeString reads stringTable and decodeInto reads longKey.
        initStringTable();
        counterA = 0;
        counterB = 1;
        valueCounter = 0;
        accessCounter = 1;
        // Sets receiverInts and longKey; the header names and the exception message decoded below
        // depend on them.
        initKeys();
        PointF.length(0.0F, 0.0F);
        oneSecondMillis = TimeUnit.SECONDS.toMillis(1L);
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        int firstNameKey = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 1870;
        Object[] mapArgs = new Object[1];
        Map.Entry[] entries = new Map.Entry[2];
        Object[] firstEntry = new Object[2];
        Object[] firstNameOut = new Object[1];
        // decodeInto returns nothing and writes its text into the one-slot array, so the name is
        // read back from firstNameOut[0] and interned.
        decodeInto("", firstNameKey, firstNameOut);
        firstEntry[0] = ((String) firstNameOut[0]).intern();
        float minVolume = AudioTrack.getMinVolume();
        int firstValueKey = 38639 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        Object[] firstValueOut = new Object[1];
        decodeInto("",
                firstValueKey, firstValueOut);
        firstEntry[1] = ((String) firstValueOut[0]).intern();
        // MapSupport.dispatch turns the two-element name and value array into a Map.Entry; this
        // class passes the same selector pair for every entry it builds.
        entries[0] = (Map.Entry) MapSupport.dispatch(firstEntry, -1539995838, 1539995838,
                (int) System.currentTimeMillis());
        int secondNameKey = android.os.Process.getGidForName("") + 64320;
        Object[] secondEntry = new Object[2];
        Object[] secondNameOut = new Object[1];
        decodeInto("",
                secondNameKey, secondNameOut);
        secondEntry[0] = ((String) secondNameOut[0]).intern();
        secondEntry[1] = "";
        entries[1] = (Map.Entry) MapSupport.dispatch(secondEntry, -1539995838, 1539995838,
                (int) System.currentTimeMillis());
        mapArgs[0] = entries;
        // Collects the two entries, in array order, into baseHeaders.
        baseHeaders = (Map) MapSupport.dispatch(mapArgs, 839450053, -839450052,
                (int) System.currentTimeMillis());
        // extendedHeaders is assembled the way headersWithHost does it: baseHeaders' entry set and
        // a one-entry set are concatenated by internalFailureToken.getToken, then collected into a
        // map by MapSupport.dispatch.
        Object[] mergedArgs = new Object[1];
        Object[] concatArgs = new Object[1];
        Iterable[] parts = new Iterable[2];
        parts[0] = baseHeaders.entrySet();
        int[] thirdNameData = {};
        int thirdNameLength = TextUtils.lastIndexOf("", '0') + 13;
        Object[] thirdEntry = new Object[2];
        Object[] thirdNameOut = new Object[1];
        // decodeChars reads packed int pairs, and its second argument caps the output length,
        // since four chars come from every two ints and the tail is cut off.
        decodeChars(thirdNameData, thirdNameLength, thirdNameOut);
        thirdEntry[0] = ((String) thirdNameOut[0]).intern();
        int[] thirdValueData = {};
        int thirdValueLength = 10 - ExpandableListView.getPackedPositionType(0L);
        Object[] thirdValueOut = new Object[1];
        decodeChars(thirdValueData, thirdValueLength, thirdValueOut);
        thirdEntry[1] = ((String) thirdValueOut[0]).intern();
        parts[1] = Collections.singleton((Map.Entry) MapSupport.dispatch(thirdEntry, -1539995838,
                1539995838, (int) System.currentTimeMillis()));
        concatArgs[0] = parts;
        mergedArgs[0] = (Iterable) com.welrorel.protection.functional.internalFailureToken.getToken(concatArgs, -221211494, 221211494,
                (int) System.currentTimeMillis());
        extendedHeaders = (Map) MapSupport.dispatch(mergedArgs, -1255210564, 1255210566,
                (int) System.currentTimeMillis());
        float minVolume1 = AudioTrack.getMinVolume();
        int messageKey = (minVolume1 > 0.0F ? 1 : minVolume1 == 0.0F ? 0 : -1) + 45137;
        Object[] messageOut = new Object[1];
        decodeInto("",
                messageKey, messageOut);
        String message = ((String) messageOut[0]).intern();
        // A single exception is built here and reused, so it carries no detail from any particular
        // fetch.
        invalidTokenException = new IOException(message);
        int step = valueCounter + 65;
        accessCounter = step % 128;
        int parity = step % 2;
    }

    // Picks one of the operations below from the three selector arguments.
    public static Object dispatch(Object[] args, int x, int y, int z) {
        // The selector equals x + y in int arithmetic, whatever z is; z only carries a time or an
        // identity hash. For example, withHost passes 1910370752 and -1910370748, which sum to 4
        // and reach headersWithHost. protection passes 430371695 and -430371694, which sum to 1.
        // Any sum outside 1 to 5 falls through to dispatchTokenValue.
        int notX = ~x;
        int mixed = ~(notX | z) | ~(~y | notX);
        int selector = x * -495 + y * -495 + mixed * 992 + (~(x | ~z | y) | mixed) * -496 + (y | z) * 496;
        Object result;
        if (selector != 1) {
            if (selector != 2) {
                if (selector != 3) {
                    if (selector != 4) {
                        if (selector != 5) {
                            // Reached by access$5500 with a sum of 0; dispatchTokenValue re-enters
                            // with a sum of 3, so this path ends at the branch that reads the
                            // holder's protection field.
                            result = dispatchTokenValue(args);
                        } else {
                            // Sum 5, used by access$5600: returns the data gathered by
                            // collectData, which builds its own collector input.
                            CollectorContext context = (CollectorContext) args[0];
                            int zero = 2 % 2;
                            int step = valueCounter + 15;
                            accessCounter = step % 128;
                            int parity = step % 2;
                            result = collectData();
                            int exitStep = accessCounter + 57;
                            valueCounter = exitStep % 128;
                            int exitParity = exitStep % 2;
                        }
                    } else {
                        result = headersWithHost(args);
                    }
                } else {
                    // Sum 3: returns the protection field of the holder; args[0] must be an
                    // addErrorHandler, or the cast throws ClassCastException.
                    com.welrorel.protection.model.access100 tokenHolder = (com.welrorel.protection.model.addErrorHandler) args[0];
                    int zero = 2 % 2;
                    int step = accessCounter + 97;
                    valueCounter = step % 128;
                    int parity = step % 2;
                    result = tokenHolder.protection;
                    int exitStep = accessCounter + 77;
                    valueCounter = exitStep % 128;
                    int exitParity = exitStep % 2;
                }
            } else {
                // Sum 2, from access$6100: parses a string into an optional long.
                result = dispatchParseLong(args);
            }
        } else {
            // Sum 1, from protection and fetch. It passes a FetchTokenFunction over the fetcher
            // and ProtectionException.class to the functional dispatch, and applies the function
            // it gets back to the previous optional. It then chains ResultWrapFunction and
            // FailureRecoveryFunction onto the outcome. args[0] must be the TokenFetcher and
            // args[1] the previous optional.
            Object[] handlerArgs = new Object[2];
            TokenFetcher fetcher = (TokenFetcher) args[0];
            com.welrorel.protection.functional.setSubclassErrorHandlingOn input = (com.welrorel.protection.functional.setSubclassErrorHandlingOn) args[1];
            int zero = 2 % 2;
            handlerArgs[0] = new FetchTokenFunction(fetcher);
            handlerArgs[1] = com.welrorel.protection.model.ProtectionException.class;
            result = (com.welrorel.protection.model.setSubclassErrorHandlingOn) ((com.welrorel.protection.functional.removeErrorHandler) ((com.welrorel.protection.functional.access000) com.welrorel.protection.functional.lambdaprotection3.ErrorHandler(handlerArgs,
                    1339550650, -1339550646, (int) System.currentTimeMillis())).protection(input))
                    .ErrorHandler(ResultWrapFunction.INSTANCE).BuildConfig(FailureRecoveryFunction.INSTANCE);
            int step = accessCounter + 109;
            valueCounter = step % 128;
            int parity = step % 2;
        }
        return result;
    }

    // Decodes an obfuscated string into out[0].
    private static void decodeInto(String data, int key, Object[] out) {
        // Two passes over state.index: the first fills decodedValues one char at a time through a
        // reflected transform, and the second copies them into a char array. Any reflection
        // failure breaks out with the exception kept in failure, which is unwrapped and rethrown
        // at the end.
        try {
            int zero = 2 % 2;
            int counter = counterA;
            int step = counter + 125;
            counterB = step % 128;
            int parity = step % 2;
            Object source;
            // A null data skips toCharArray, so the method fails with NullPointerException at
            // chars.length instead of producing a string.
            if (data != null) {
                counter += 85;
                counterB = counter % 128;
                int sourceParity = counter % 2;
                source = data.toCharArray();
            } else {
                source = data;
            }
            char[] chars = (char[]) source;
            DecodeState state = new DecodeState();
            state.key = key;
            // The output length equals the input length, one decoded char per input char.
            int length = chars.length;
            long[] decodedValues = new long[length];
            state.index = 0;
            Throwable failure;
            while (true) {
                // Neither loop increments state.index itself; the reflected advance call receives
                // the state and must move it forward, or the loop never ends.
                if (state.index >= chars.length) {
                    char[] result = new char[length];
                    state.index = 0;
                    while (true) {
                        if (state.index >= chars.length) {
                            out[0] = new String(result);
                            return;
                        }
                        int copyStep = counterB + 67;
                        counterA = copyStep % 128;
                        if (copyStep % 2 != 0) {
                            result[state.index] = (char) (int) decodedValues[state.index];
                            try {
                                Object[] advanceArgs = new Object[2];
                                advanceArgs[1] = state;
                                advanceArgs[0] = state;
                                // Methods are looked up once and cached in ReflectionCache.methods
                                // under a fixed int id, so later chars and later calls reuse the
                                // same Method; every advance call site here shares id 1480180012.
                                Object advance = ReflectionCache.methods.get(1480180012);
                                if (advance == null) {
                                    advance = ((Class) ReflectionCache.loadClass((char) (ViewConfiguration.getDoubleTapTimeout()
                                            >> 16), (ViewConfiguration.getDoubleTapTimeout() >> 16) + 33,
                                            235 - ExpandableListView.getPackedPositionType(0L)))
                                            .getMethod("", Object.class, Object.class);
                                    ReflectionCache.methods.put(1480180012, advance);
                                }
                                ((Method) advance).invoke(null, advanceArgs);
                            } catch (Throwable e) {
                                failure = e;
                                break;
                            }
                            throw null;
                        }
                        // Each decoded long is narrowed to a char, which keeps only its low 16
                        // bits; for example 65601 becomes 65.
                        result[state.index] = (char) (int) decodedValues[state.index];
                        try {
                            Object[] advanceArgs = new Object[2];
                            advanceArgs[1] = state;
                            advanceArgs[0] = state;
                            Object advance = ReflectionCache.methods.get(1480180012);
                            if (advance == null) {
                                advance = ((Class) ReflectionCache.loadClass((char) ExpandableListView.getPackedPositionGroup(0L),
                                        32 - (byte) KeyEvent.getModifierMetaStateMask(),
                                        235 - TextUtils.indexOf("", "", 0, 0)))
                                        .getMethod("", Object.class, Object.class);
                                ReflectionCache.methods.put(1480180012, advance);
                            }
                            ((Method) advance).invoke(null, advanceArgs);
                        } catch (Throwable e) {
                            failure = e;
                            break;
                        }
                    }
                    break;
                }
                int decodeStep = counterB + 103;
                counterA = decodeStep % 128;
                // The counter parity decides how the key is removed: subtraction of longKey plus a
                // constant here, XOR with longKey XOR a constant in the other branch. Both
                // branches otherwise run the same transform and advance steps.
                if (decodeStep % 2 != 0) {
                    int index = state.index;
                    char current = chars[state.index];
                    long longValue;
                    try {
                        Object[] transformArgs = new Object[3];
                        transformArgs[2] = state;
                        transformArgs[1] = state;
                        transformArgs[0] = (int) current;
                        // The transform takes the char as an int plus the state twice and returns
                        // a Long; its Method comes from a class loaded through
                        // ReflectionCache.loadClass and a name built by decodeString.
                        Object transform = ReflectionCache.methods.get(-1650204756);
                        if (transform == null) {
                            char classKey = (char) (TextUtils.getTrimmedLength("") + 37766);
                            float complexToFloat = TypedValue.complexToFloat(0);
                            Class holder = (Class) ReflectionCache.loadClass(classKey,
                                    (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 29,
                                    ExpandableListView.getPackedPositionType(0L) + 1165);
                            byte base = (byte) 0;
                            Object[] nameOut = new Object[1];
                            decodeString(base, (byte) (base | 0xb), base, nameOut);
                            transform = holder.getMethod((String) nameOut[0], int.class, Object.class, Object.class);
                            ReflectionCache.methods.put(-1650204756, transform);
                        }
                        longValue = (Long) ((Method) transform).invoke(null, transformArgs);
                    } catch (Throwable e) {
                        failure = e;
                        break;
                    }
                    // Subtraction wraps around in long arithmetic on overflow, and only the low 16
                    // bits survive the later cast to char.
                    decodedValues[index] = longValue - (longKey + -5598926862236922408L);
                    try {
                        Object[] advanceArgs = new Object[2];
                        advanceArgs[1] = state;
                        advanceArgs[0] = state;
                        Object advance = ReflectionCache.methods.get(1480180012);
                        if (advance == null) {
                            char classKey = (char) Color.red(0);
                            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                            advance = ((Class) ReflectionCache.loadClass(classKey,
                                    34 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1),
                                    android.os.Process.getGidForName("") + 236))
                                    .getMethod("", Object.class, Object.class);
                            ReflectionCache.methods.put(1480180012, advance);
                        }
                        ((Method) advance).invoke(null, advanceArgs);
                        continue;
                    } catch (Throwable e) {
                        failure = e;
                    }
                } else {
                    int index = state.index;
                    char current = chars[state.index];
                    long longValue;
                    try {
                        Object[] transformArgs = new Object[3];
                        transformArgs[2] = state;
                        transformArgs[1] = state;
                        transformArgs[0] = (int) current;
                        Object transform = ReflectionCache.methods.get(-1650204756);
                        if (transform == null) {
                            char classKey = (char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 37766);
                            int nameLength = (ViewConfiguration.getPressedStateDuration() >> 16) + 29;
                            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            Class holder = (Class) ReflectionCache.loadClass(classKey, nameLength,
                                    (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 1164);
                            byte base = (byte) 0;
                            Object[] nameOut = new Object[1];
                            decodeString(base, (byte) (base | 0xb), base, nameOut);
                            transform = holder.getMethod((String) nameOut[0], int.class, Object.class, Object.class);
                            ReflectionCache.methods.put(-1650204756, transform);
                        }
                        longValue = (Long) ((Method) transform).invoke(null, transformArgs);
                    } catch (Throwable e) {
                        failure = e;
                        break;
                    }
                    // index was captured before the transform call, so the value lands in this
                    // char's own slot even if the transform changed state.index.
                    decodedValues[index] = longValue ^ (longKey ^ 0xb24c9daee4f9cdd8L);
                    try {
                        Object[] advanceArgs = new Object[2];
                        advanceArgs[1] = state;
                        advanceArgs[0] = state;
                        Object advance = ReflectionCache.methods.get(1480180012);
                        if (advance == null) {
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            advance = ((Class) ReflectionCache.loadClass((char) (1
                                    - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)),
                                    ExpandableListView.getPackedPositionGroup(0L) + 33,
                                    235 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)))
                                    .getMethod("", Object.class, Object.class);
                            ReflectionCache.methods.put(1480180012, advance);
                        }
                        ((Method) advance).invoke(null, advanceArgs);
                        continue;
                    } catch (Throwable e) {
                        failure = e;
                    }
                }
                break;
            }
            // Reflection wraps an exception thrown inside the invoked method in an
            // InvocationTargetException, so the cause, when present, is rethrown instead of the
            // wrapper.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            // rethrow lets any Throwable, checked ones included, leave a method that declares no
            // exceptions.
            throw rethrow(thrown);
        }
    }

    /**
     * Entry point of the function interface: packs this fetcher and the previous optional into
     * args and dispatches with a sum of 1, which fetches under the error-handling chain built
     * there. z is the identity hash of this object and does not affect the branch.
     */
    @Override
    public final Object protection(Object input) {
        int zero = 2 % 2;
        int step = valueCounter + 9;
        accessCounter = step % 128;
        int parity = step % 2;
        Object[] args = {this, (com.welrorel.protection.functional.setSubclassErrorHandlingOn) input};
        com.welrorel.protection.model.setSubclassErrorHandlingOn result;
        if (parity == 0) {
            result = (com.welrorel.protection.model.setSubclassErrorHandlingOn) dispatch(args, 430371695, -430371694,
                    System.identityHashCode(this));
            int crash = 53 / 0;
        } else {
            result = (com.welrorel.protection.model.setSubclassErrorHandlingOn) dispatch(args, 430371695, -430371694,
                    System.identityHashCode(this));
        }
        return result;
    }

    // Decodes an obfuscated string held as packed int pairs into out[0].
    private static void decodeChars(int[] data, int length, Object[] out) {
        // Feistel-style block decoder: every two ints of data form one block of left and right
        // halves, which go through 16 rounds keyed by roundKeys and come out as four chars. The
        // final string is cut to length. data.length must be even, since each block also reads
        // data[index + 1].
        try {
            int zero = 2 % 2;
            CipherState state = new CipherState();
            char[] block = new char[4];
            // Room for four chars per int pair. If length exceeds this buffer, new String at the
            // end throws StringIndexOutOfBoundsException, so an empty data array works only with a
            // length of 0.
            char[] result = new char[data.length * 2];
            int[] keys = receiverInts;
            Throwable failure;
            decode: {
                // The first pass unwraps each entry of receiverInts through a reflected int-to-int
                // method; the resulting keys array supplies the length of roundKeys.
                if (keys != null) {
                    int keyStep = counterB + 113;
                    counterA = keyStep % 128;
                    int keyParity = keyStep % 2;
                    int keyCount = keys.length;
                    int[] unwrapped = new int[keyCount];
                    int k = 0;
                    while (k < keyCount) {
                        int loopStep = counterB + 17;
                        counterA = loopStep % 128;
                        if (loopStep % 2 != 0) {
                            int wrapped = keys[k];
                            int unwrappedValue;
                            try {
                                Object[] unwrapArgs = {wrapped};
                                Object unwrap = ReflectionCache.methods.get(-1508516446);
                                if (unwrap == null) {
                                    Class holder = (Class) ReflectionCache.loadClass((char) ((ViewConfiguration.getKeyRepeatDelay()
                                            >> 16) + 11039), 30 - TextUtils.indexOf("", '0'),
                                            501 - ExpandableListView.getPackedPositionType(0L));
                                    byte base = (byte) 0;
                                    byte copy = (byte) base;
                                    Object[] nameOut = new Object[1];
                                    decodeString(base, copy, (byte) copy, nameOut);
                                    unwrap = holder.getMethod((String) nameOut[0], int.class);
                                    ReflectionCache.methods.put(-1508516446, unwrap);
                                }
                                unwrappedValue = (Integer) ((Method) unwrap).invoke(null, unwrapArgs);
                            } catch (Throwable e) {
                                failure = e;
                                break decode;
                            }
                            unwrapped[k] = unwrappedValue;
                            k %= 1;
                            continue;
                        }
                        int wrapped = keys[k];
                        int unwrappedValue;
                        try {
                            Object[] unwrapArgs = {wrapped};
                            Object unwrap = ReflectionCache.methods.get(-1508516446);
                            if (unwrap == null) {
                                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                Class holder = (Class) ReflectionCache.loadClass((char) ((currentThreadTimeMillis < -1L
                                        ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 11038),
                                        (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 30,
                                        501 - (ViewConfiguration.getKeyRepeatTimeout() >> 16));
                                byte base = (byte) 0;
                                byte copy = (byte) base;
                                Object[] nameOut = new Object[1];
                                decodeString(base, copy, (byte) copy, nameOut);
                                unwrap = holder.getMethod((String) nameOut[0], int.class);
                                ReflectionCache.methods.put(-1508516446, unwrap);
                            }
                            unwrappedValue = (Integer) ((Method) unwrap).invoke(null, unwrapArgs);
                        } catch (Throwable e) {
                            failure = e;
                            break decode;
                        }
                        unwrapped[k] = unwrappedValue;
                        k++;
                    }
                    keys = unwrapped;
                }
                int keyLength = keys.length;
                int[] roundKeys = new int[keyLength];
                // sourceKeys is unwrapped the same way and copied into roundKeys, so roundKeys
                // starts as the unwrapped key words in their original order.
                int[] sourceKeys = receiverInts;
                if (sourceKeys != null) {
                    int sourceLength = sourceKeys.length;
                    int[] unwrappedSource = new int[sourceLength];
                    for (int k = 0; k < sourceLength; k++) {
                        int wrapped = sourceKeys[k];
                        int unwrappedValue;
                        try {
                            Object[] unwrapArgs = {wrapped};
                            Object unwrap = ReflectionCache.methods.get(-1508516446);
                            if (unwrap == null) {
                                Class holder = (Class) ReflectionCache.loadClass((char) (11039
                                        - (ViewConfiguration.getLongPressTimeout() >> 16)),
                                        View.resolveSizeAndState(0, 0, 0) + 31, 501 - View.combineMeasuredStates(0, 0));
                                byte base = (byte) 0;
                                byte copy = (byte) base;
                                Object[] nameOut = new Object[1];
                                decodeString(base, copy, (byte) copy, nameOut);
                                unwrap = holder.getMethod((String) nameOut[0], int.class);
                                ReflectionCache.methods.put(-1508516446, unwrap);
                            }
                            unwrappedValue = (Integer) ((Method) unwrap).invoke(null, unwrapArgs);
                        } catch (Throwable e) {
                            failure = e;
                            break decode;
                        }
                        unwrappedSource[k] = unwrappedValue;
                    }
                    sourceKeys = unwrappedSource;
                }
                // arraycopy needs sourceKeys to hold at least keyLength entries; both arrays come
                // from receiverInts, so their lengths match.
                System.arraycopy(sourceKeys, 0, roundKeys, 0, keyLength);
                state.index = 0;
                blocks: while (true) {
                    if (state.index < data.length) {
                        // Each int holds two chars, high half first. The pair 0x00410042,
                        // 0x00430044 gives chars 0x41, 0x42, 0x43 and 0x44, and left and right are
                        // rebuilt from them as 0x00410042 and 0x00430044.
                        block[0] = (char) (data[state.index] >> 16);
                        block[1] = (char) data[state.index];
                        block[2] = (char) (data[state.index + 1] >> 16);
                        block[3] = (char) data[state.index + 1];
                        state.left = (block[0] << 16) + block[1];
                        state.right = (block[2] << 16) + block[3];
                        // CipherState.permute is applied to roundKeys before each block and again
                        // after it, and the rounds read roundKeys in between.
                        CipherState.permute(roundKeys);
                        int round = 0;
                        // Each round XORs the left half with its round key, mixes it with
                        // CipherState.feistel and combines it with the state through the reflected
                        // round method. The halves then trade places, with the new value becoming
                        // the right half.
                        while (round < 16) {
                            state.left ^= roundKeys[round];
                            int mixed = CipherState.feistel(state.left);
                            int next;
                            try {
                                Object[] roundArgs = new Object[4];
                                roundArgs[3] = state;
                                roundArgs[2] = state;
                                roundArgs[1] = mixed;
                                roundArgs[0] = state;
                                Object roundMethod = ReflectionCache.methods.get(-1983926207);
                                if (roundMethod == null) {
                                    char classKey = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                                    long uptimeMillis = SystemClock.uptimeMillis();
                                    Class holder = (Class) ReflectionCache.loadClass(classKey,
                                            36 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                                            1576 - TextUtils.indexOf("", "", 0, 0));
                                    byte base = (byte) 0;
                                    byte one = (byte) (base + 1);
                                    Object[] nameOut = new Object[1];
                                    decodeString(base, one, (byte) (one - 1), nameOut);
                                    roundMethod = holder.getMethod((String) nameOut[0], Object.class, int.class, Object.class,
                                            Object.class);
                                    ReflectionCache.methods.put(-1983926207, roundMethod);
                                }
                                next = (Integer) ((Method) roundMethod).invoke(null, roundArgs);
                            } catch (Throwable e) {
                                failure = e;
                                break blocks;
                            }
                            state.left = state.right;
                            state.right = next;
                            round++;
                            int roundStep = counterA + 41;
                            counterB = roundStep % 128;
                            int roundParity = roundStep % 2;
                        }
                        // After the rounds, the last swap is undone and the halves are XORed with
                        // roundKeys[16] and roundKeys[17], so roundKeys needs at least 18 entries.
                        int swap = state.left;
                        state.left = state.right;
                        state.right = swap;
                        state.right ^= roundKeys[16];
                        state.left ^= roundKeys[17];
                        int finalLeft = state.left;
                        int finalRight = state.right;
                        // Unsigned shifts split each half back into its high and low chars,
                        // mirroring the packing above.
                        block[0] = (char) (state.left >>> 16);
                        block[1] = (char) state.left;
                        block[2] = (char) (state.right >>> 16);
                        block[3] = (char) state.right;
                        CipherState.permute(roundKeys);
                        // The four output chars go to state.index * 2 onward. Blocks sit next to
                        // each other only if the advance call adds 2 to state.index per pair; for
                        // example, index 2 writes slots 4 to 7.
                        result[state.index * 2] = block[0];
                        result[state.index * 2 + 1] = block[1];
                        result[state.index * 2 + 2] = block[2];
                        result[state.index * 2 + 3] = block[3];
                        try {
                            Object[] advanceArgs = new Object[2];
                            advanceArgs[1] = state;
                            advanceArgs[0] = state;
                            Object advance = ReflectionCache.methods.get(-72662747);
                            if (advance == null) {
                                char classKey = (char) (ImageFormat.getBitsPerPixel(0) + 1);
                                int nameLength = (ViewConfiguration.getPressedStateDuration() >> 16) + 39;
                                float maxVolume = AudioTrack.getMaxVolume();
                                Class holder = (Class) ReflectionCache.loadClass(classKey, nameLength,
                                        1394 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
                                byte base = (byte) 0;
                                byte three = (byte) (base + 3);
                                Object[] nameOut = new Object[1];
                                decodeString(base, three, (byte) (three - 3), nameOut);
                                advance = holder.getMethod((String) nameOut[0], Object.class, Object.class);
                                ReflectionCache.methods.put(-72662747, advance);
                            }
                            ((Method) advance).invoke(null, advanceArgs);
                            continue;
                        } catch (Throwable e) {
                            failure = e;
                            break;
                        }
                    }
                    // length may be shorter than the buffer; the extra chars of the last block are
                    // dropped.
                    out[0] = new String(result, 0, length);
                    return;
                }
            }
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Public factory: supplies ChallengeRequestFunction.INSTANCE and
     * AnswerRequestFunction.INSTANCE as request builders and delegates to newFetcher. The returned
     * object is the fetcher itself, typed as a function from the previous optional token to a
     * wrapped result.
     */
    public static com.welrorel.protection.functional.access000<com.welrorel.protection.functional.setSubclassErrorHandlingOn<com.welrorel.protection.model.access000>, com.welrorel.protection.model.setSubclassErrorHandlingOn<com.welrorel.protection.functional.removeErrorHandler<com.welrorel.protection.model.access000, com.welrorel.protection.model.ProtectionException>>> create(com.welrorel.protection.functional.lambdahandleToken5<com.welrorel.protection.model.getToken> environmentSupplier,
            com.welrorel.protection.functional.lambdaprotection4<HttpRequest, HttpResponse, IOException> requestExecutor,
            URL url,
            com.welrorel.protection.functional.protection<com.welrorel.protection.model.lambdaprotection1, com.welrorel.protection.model.removeErrorHandler, byte[]> payloadEncoder,
            com.welrorel.protection.functional.access000<com.welrorel.protection.model.lambdaprotection3, ResponseBody> challengeRequestMapper,
            com.welrorel.protection.functional.lambdahandleToken5<Long> clock,
            com.welrorel.protection.functional.Receiver<String> tokenReceiver,
            com.welrorel.protection.functional.setSubclassErrorHandlingOn<com.welrorel.protection.model.createDefaultErrorHandlerMap> extraData,
            com.welrorel.protection.functional.access000<com.welrorel.protection.model.internalFailureToken, com.welrorel.protection.model.removeErrorHandler> handlerFactory,
            com.welrorel.protection.functional.protection<com.welrorel.protection.model.removeErrorHandler, byte[], Protection> protectionBuilder,
            Tracer tracer,
            com.welrorel.protection.functional.setSubclassErrorHandlingOn<CollectorContext> collectorContext) {
        int zero = 2 % 2;
        int step = valueCounter + 45;
        accessCounter = step % 128;
        if (step % 2 == 0) {
            newFetcher(environmentSupplier, requestExecutor, url, payloadEncoder, ChallengeRequestFunction.INSTANCE,
                    AnswerRequestFunction.INSTANCE, challengeRequestMapper, clock, tokenReceiver, extraData, handlerFactory,
                    protectionBuilder, tracer, collectorContext);
            ((Object) null).hashCode();
            throw null;
        }
        return newFetcher(environmentSupplier, requestExecutor, url, payloadEncoder, ChallengeRequestFunction.INSTANCE,
                AnswerRequestFunction.INSTANCE, challengeRequestMapper, clock, tokenReceiver, extraData, handlerFactory,
                protectionBuilder, tracer, collectorContext);
    }

    /**
     * Challenge requests carry baseHeaders plus an entry holding the URL host, added through
     * dispatch with a sum of 4; HttpRequest.dispatch then builds the request from the URL and that
     * map.
     */
    private static HttpRequest buildChallengeRequest(URL url) {
        int zero = 2 % 2;
        int step = accessCounter + 77;
        valueCounter = step % 128;
        if (step % 2 == 0) {
            Object[] requestArgs = new Object[2];
            Object[] headerArgs = {baseHeaders, url};
            requestArgs[0] = url;
            requestArgs[1] = (Map) dispatch(headerArgs, 1910370752, -1910370748, (int) System.currentTimeMillis());
            return (HttpRequest) HttpRequest.dispatch(requestArgs,
                    -1038536723, 1038536723, (int) System.currentTimeMillis());
        }
        Object[] requestArgs = new Object[2];
        Object[] headerArgs = {baseHeaders, url};
        requestArgs[0] = url;
        requestArgs[1] = (Map) dispatch(headerArgs, 1910370752, -1910370748, (int) System.currentTimeMillis());
        HttpRequest request = (HttpRequest) HttpRequest.dispatch(requestArgs,
                -1038536723, 1038536723, (int) System.currentTimeMillis());
        throw null;
    }

    /**
     * Like buildChallengeRequest, but it starts from extendedHeaders and passes answer.protection
     * as a third argument to HttpRequest.dispatch under a different selector pair.
     */
    private static HttpRequest buildAnswerRequest(URL url, com.welrorel.protection.model.handleToken answer) {
        int zero = 2 % 2;
        int step = accessCounter + 57;
        valueCounter = step % 128;
        int parity = step % 2;
        Object[] requestArgs = new Object[3];
        Object[] headerArgs = {extendedHeaders, url};
        requestArgs[0] = url;
        requestArgs[1] = (Map) dispatch(headerArgs, 1910370752, -1910370748, (int) System.currentTimeMillis());
        requestArgs[2] = answer.protection;
        HttpRequest request = (HttpRequest) HttpRequest.dispatch(requestArgs,
                879741026, -879741025, (int) System.currentTimeMillis());
        int exitStep = accessCounter + 97;
        valueCounter = exitStep % 128;
        if (exitStep % 2 != 0) {
            int crash = 0 / 0;
        }
        return request;
    }

    /**
     * Wires fixed helpers around the caller's dependencies. Answers are wrapped by Functions.wrap
     * over AnswerRequestMapper, and responses are parsed by the shared TokenParser and
     * ChallengeParser instances. The answer request factory is bound to url, and the challenge URI
     * is resolved from url once here rather than on every fetch.
     */
    private static com.welrorel.protection.functional.access000<com.welrorel.protection.functional.setSubclassErrorHandlingOn<com.welrorel.protection.model.access000>, com.welrorel.protection.model.setSubclassErrorHandlingOn<com.welrorel.protection.functional.removeErrorHandler<com.welrorel.protection.model.access000, com.welrorel.protection.model.ProtectionException>>> newFetcher(com.welrorel.protection.functional.lambdahandleToken5<com.welrorel.protection.model.getToken> environmentSupplier,
            com.welrorel.protection.functional.lambdaprotection4<HttpRequest, HttpResponse, IOException> requestExecutor,
            URL url,
            com.welrorel.protection.functional.protection<com.welrorel.protection.model.lambdaprotection1, com.welrorel.protection.model.removeErrorHandler, byte[]> payloadEncoder,
            com.welrorel.protection.functional.access000<URL, HttpRequest> challengeRequestFunction,
            com.welrorel.protection.functional.protection<URL, com.welrorel.protection.model.handleToken<com.welrorel.protection.model.lambdaprotection0>, HttpRequest> answerRequestFunction,
            com.welrorel.protection.functional.access000<com.welrorel.protection.model.lambdaprotection3, ResponseBody> challengeRequestMapper,
            com.welrorel.protection.functional.lambdahandleToken5<Long> clock,
            com.welrorel.protection.functional.Receiver<String> tokenReceiver,
            com.welrorel.protection.functional.setSubclassErrorHandlingOn<com.welrorel.protection.model.createDefaultErrorHandlerMap> extraData,
            com.welrorel.protection.functional.access000<com.welrorel.protection.model.internalFailureToken, com.welrorel.protection.model.removeErrorHandler> handlerFactory,
            com.welrorel.protection.functional.protection<com.welrorel.protection.model.removeErrorHandler, byte[], Protection> protectionBuilder,
            Tracer tracer,
            com.welrorel.protection.functional.setSubclassErrorHandlingOn<CollectorContext> collectorContext) {
        int zero = 2 % 2;
        com.welrorel.protection.functional.access000 answerWrapper = Functions.wrap(AnswerRequestMapper.INSTANCE);
        TokenParser tokenParser = TokenParser.INSTANCE;
        ChallengeParser challengeParser = ChallengeParser.INSTANCE;
        AnswerRequestFactory answerRequestBuilder = new AnswerRequestFactory(answerRequestFunction, url);
        Object challengeUri = com.welrorel.protection.functional.isSubclassErrorHandlingOn.BuildConfig(new Object[]{ChallengeUriResolver.INSTANCE,
                url}, -431291991, 431291991, (int) System.currentTimeMillis());
        TokenFetcher fetcher = new TokenFetcher(payloadEncoder, environmentSupplier, clock, answerWrapper,
                requestExecutor, tokenParser, challengeParser, answerRequestBuilder, tokenReceiver, challengeRequestFunction,
                challengeRequestMapper, (URI) challengeUri, extraData, handlerFactory, protectionBuilder,
                tracer, collectorContext);
        int step = valueCounter + 9;
        accessCounter = step % 128;
        int parity = step % 2;
        return fetcher;
    }

    /**
     * Calls requestFactory.BuildConfig with the URL and answer and returns what it gives; a result
     * that is not an HttpRequest fails the cast.
     */
    static HttpRequest applyRequestFactory(com.welrorel.protection.functional.protection requestFactory,
            URL url, com.welrorel.protection.model.handleToken answer) {
        int zero = 2 % 2;
        int step = valueCounter + 15;
        accessCounter = step % 128;
        int parity = step % 2;
        HttpRequest request = (HttpRequest) requestFactory.BuildConfig(url,
                answer);
        if (parity == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return request;
    }

    /**
     * Stores each dependency as given, except challengeRequestWrapper, which wraps the mapper so
     * that fetchToken can read the wrapped value's protection field.
     */
    private TokenFetcher(com.welrorel.protection.functional.protection<com.welrorel.protection.model.lambdaprotection1, com.welrorel.protection.model.removeErrorHandler, byte[]> payloadEncoder,
            com.welrorel.protection.functional.lambdahandleToken5<com.welrorel.protection.model.getToken> environmentSupplier,
            com.welrorel.protection.functional.lambdahandleToken5<Long> clock,
            com.welrorel.protection.functional.access000<com.welrorel.protection.model.lambdaprotection0, com.welrorel.protection.model.handleToken<com.welrorel.protection.model.lambdaprotection0>> answerRequestWrapper,
            com.welrorel.protection.functional.lambdaprotection4<HttpRequest, HttpResponse, IOException> requestExecutor,
            com.welrorel.protection.functional.lambdaprotection4<ResponseBody, com.welrorel.protection.model.access000, com.welrorel.protection.model.ProtectionException> tokenParser,
            com.welrorel.protection.functional.lambdaprotection4<ResponseBody, com.welrorel.protection.model.BuildConfig, ChallengeParseException> challengeParser,
            com.welrorel.protection.functional.access000<com.welrorel.protection.model.handleToken<com.welrorel.protection.model.lambdaprotection0>, HttpRequest> answerRequestBuilder,
            com.welrorel.protection.functional.Receiver<String> tokenReceiver,
            com.welrorel.protection.functional.access000<URL, HttpRequest> challengeRequestBuilder,
            com.welrorel.protection.functional.access000<com.welrorel.protection.model.lambdaprotection3, ResponseBody> challengeRequestMapper,
            URI challengeUri,
            com.welrorel.protection.functional.setSubclassErrorHandlingOn<com.welrorel.protection.model.createDefaultErrorHandlerMap> extraData,
            com.welrorel.protection.functional.access000<com.welrorel.protection.model.internalFailureToken, com.welrorel.protection.model.removeErrorHandler> handlerFactory,
            com.welrorel.protection.functional.protection<com.welrorel.protection.model.removeErrorHandler, byte[], Protection> protectionBuilder,
            Tracer tracer,
            com.welrorel.protection.functional.setSubclassErrorHandlingOn<CollectorContext> collectorContext) {
        this.payloadEncoder = payloadEncoder;
        this.environmentSupplier = environmentSupplier;
        this.answerRequestWrapper = answerRequestWrapper;
        this.requestExecutor = requestExecutor;
        this.tokenParser = tokenParser;
        this.challengeParser = challengeParser;
        this.clock = clock;
        this.answerRequestBuilder = answerRequestBuilder;
        this.tokenReceiver = tokenReceiver;
        this.challengeRequestBuilder = challengeRequestBuilder;
        challengeRequestWrapper = Functions.wrap(challengeRequestMapper);
        this.challengeUri = challengeUri;
        this.extraData = extraData;
        this.handlerFactory = handlerFactory;
        this.protectionBuilder = protectionBuilder;
        this.tracer = tracer;
        this.collectorContext = collectorContext;
    }

    /**
     * Rebuilds a result around a function: the token taken from result goes through the model
     * dispatch and removeErrorHandler.protection. The ErrorHandler and protection fields are
     * passed as the second and third constructor arguments, the positions fetchToken uses for the
     * start time and the lifetime.
     */
    private static com.welrorel.protection.model.setSubclassErrorHandlingOn wrapResult(com.welrorel.protection.model.setSubclassErrorHandlingOn result) {
        int zero = 2 % 2;
        Object token = com.welrorel.protection.model.setSubclassErrorHandlingOn.BuildConfig(new Object[]{result}, 2008102046,
                -2008102042, System.identityHashCode(result));
        com.welrorel.protection.functional.removeErrorHandler handler = com.welrorel.protection.functional.removeErrorHandler.protection((com.welrorel.protection.model.access000) token);
        long timestamp = result.ErrorHandler;
        long ttlMillis = result.protection;
        com.welrorel.protection.model.setSubclassErrorHandlingOn wrapped = new com.welrorel.protection.model.setSubclassErrorHandlingOn<>(handler,
                timestamp, ttlMillis);
        int step = accessCounter + 83;
        valueCounter = step % 128;
        if (step % 2 != 0) {
            int crash = 33 / 0;
        }
        return wrapped;
    }

    /**
     * Turns a ProtectionException into a result through the model dispatch; other classes reach it
     * through access$6400.
     */
    private static com.welrorel.protection.model.setSubclassErrorHandlingOn recoverFromFailure(com.welrorel.protection.model.ProtectionException failure) {
        int zero = 2 % 2;
        int step = accessCounter + 119;
        valueCounter = step % 128;
        int parity = step % 2;
        com.welrorel.protection.model.setSubclassErrorHandlingOn result = (com.welrorel.protection.model.setSubclassErrorHandlingOn) com.welrorel.protection.model.lambdaprotection4.protection(new Object[]{failure},
                -632204252, 632204252, (int) System.currentTimeMillis());
        int exitStep = accessCounter + 43;
        valueCounter = exitStep % 128;
        if (exitStep % 2 != 0) {
            int crash = 20 / 0;
        }
        return result;
    }

    private com.welrorel.protection.model.setSubclassErrorHandlingOn<com.welrorel.protection.model.access000> fetchToken(com.welrorel.protection.functional.setSubclassErrorHandlingOn<com.welrorel.protection.model.access000> previous)
            throws com.welrorel.protection.model.ProtectionException {
        int zero = 2 % 2;
        // The start time is read before any network call, so the lifetime set below counts from
        // the start of the exchange, not from when the token arrived.
        long startedAt = clock.Protection().longValue();
        com.welrorel.protection.model.setSubclassErrorHandlingOn result;
        try {
            // The span is opened through Tracer.dispatch and covers only the challenge phase: it
            // is closed before the protection data is built and before the answer is sent.
            Object[] spanArgs = new Object[2];
            Tracer activeTracer = (Tracer) (spanArgs[0] = tracer);
            spanArgs[1] = com.welrorel.protection.model.values.access100;
            Tracer.Span span = (Tracer.Span) Tracer.dispatch(spanArgs, -1429010648,
                    1429010650, System.identityHashCode(activeTracer));
            com.welrorel.protection.model.BuildConfig challenge;
            com.welrorel.protection.model.removeErrorHandler handler;
            byte[] payload;
            try {
                com.welrorel.protection.model.getToken environment = environmentSupplier.Protection();
                // The previous optional is wrapped in a lambdaprotection3 and mapped by
                // challengeRequestWrapper; the protection field of the result becomes the value of
                // the single query parameter.
                com.welrorel.protection.model.access100 challengeRequest = (com.welrorel.protection.model.handleToken<com.welrorel.protection.model.lambdaprotection3>) challengeRequestWrapper.protection(new com.welrorel.protection.model.lambdaprotection3(previous));
                com.welrorel.protection.functional.access000<URL, HttpRequest> challengeRequestBuilder = this.challengeRequestBuilder;
                URI challengeUri = this.challengeUri;
                // The query parameter name is decoded from these two ints, which form one block of
                // four chars cut to keyLength.
                int[] keyData = {-2007479266, -1939259006};
                int keyLength = -TextUtils.lastIndexOf("", '0');
                Object[] keyOut = new Object[1];
                decodeChars(keyData, keyLength, keyOut);
                // UrlBuilder.withQuery adds the one-entry map to challengeUri before the request
                // builder sees the URL.
                HttpRequest challengeHttpRequest = challengeRequestBuilder.protection(UrlBuilder.withQuery(challengeUri,
                        Collections.singletonMap(((String) keyOut[0]).intern(), challengeRequest.protection)));
                HttpResponse challengeResponse = requestExecutor.protection(challengeHttpRequest);
                // readBody throws InternalFailureException for an unsuccessful response, so the
                // parser only ever sees bodies of successful responses.
                challenge = challengeParser.protection(new ResponseBody(readBody(challengeResponse)));
                // The handler input combines the environment read before the request with the
                // response metadata and the parsed challenge.
                com.welrorel.protection.model.internalFailureToken handlerInput = new com.welrorel.protection.model.internalFailureToken(environment,
                        challengeResponse.metadata, challenge);
                handler = handlerFactory.protection(handlerInput);
                payload = payloadEncoder.BuildConfig(challenge.ErrorHandler, handler);
            } catch (Throwable e) {
                // On any failure in the challenge phase the span is still closed. A failure while
                // closing is attached to the original as suppressed, and the original is rethrown.
                try {
                    Tracer.Span.dispatch(new Object[]{span}, 499186346, -499186346,
                            System.identityHashCode(span));
                } catch (Throwable closeFailure) {
                    e.addSuppressed(closeFailure);
                }
                throw e;
            }
            // Closed here on success, before the answer phase begins.
            Tracer.Span.dispatch(new Object[]{span}, 499186346, -499186346,
                    System.identityHashCode(span));
            Protection protectionData = protectionBuilder.BuildConfig(handler, payload);
            // Data and summary come from mapping collectorContext with two functions; both are
            // placed in the answer beside challenge.Protection, the protection data and extraData.
            com.welrorel.protection.functional.setSubclassErrorHandlingOn collectedData = collectorContext.getToken(DataCollectFunction.INSTANCE);
            com.welrorel.protection.functional.setSubclassErrorHandlingOn collectedSummary = collectorContext.getToken(SummaryCollectFunction.INSTANCE);
            com.welrorel.protection.model.handleToken answer = answerRequestWrapper.protection(new com.welrorel.protection.model.lambdaprotection0(challenge.Protection,
                    protectionData, extraData, collectedData, collectedSummary));
            // Second round trip: answerRequestBuilder turns the wrapped answer into a request,
            // which runs through the same executor as the challenge.
            HttpResponse answerResponse = requestExecutor.protection(answerRequestBuilder.protection(answer));
            com.welrorel.protection.model.access000 token = tokenParser.protection(new ResponseBody(readBody(answerResponse)));
            // The token value is taken by mapping the token's getToken field with
            // TokenValueFunction, and it is passed with tokenReceiver to the functional dispatch
            // before the freshness check below.
            com.welrorel.protection.functional.setSubclassErrorHandlingOn tokenValue = token.getToken.getToken(TokenValueFunction.INSTANCE);
            com.welrorel.protection.functional.setSubclassErrorHandlingOn delivery = (com.welrorel.protection.functional.setSubclassErrorHandlingOn) com.welrorel.protection.functional.setSubclassErrorHandlingOn.BuildConfig(new Object[]{tokenValue,
                    tokenReceiver}, -902403344, 902403346, System.identityHashCode(tokenValue));
            // The lifetime comes from token.BuildConfig in seconds: a value of 300 gives 300000
            // ms, stored together with startedAt.
            result = new com.welrorel.protection.model.setSubclassErrorHandlingOn<>(token, startedAt,
                    TimeUnit.SECONDS.toMillis(token.BuildConfig));
            // The new result is checked against the current clock; if the check returns false, the
            // fetch fails as a network failure wrapping the shared invalidTokenException.
            if (!(Boolean) com.welrorel.protection.model.setSubclassErrorHandlingOn.BuildConfig(new Object[]{result,
                    clock.Protection().longValue()}, -1620628244, 1620628249,
                    System.identityHashCode(result))) {
                throw new com.welrorel.protection.model.NetworkFailureException(invalidTokenException,
                        clock.Protection().longValue());
            }
        } catch (IOException e) {
            // An IOException from either request becomes a NetworkFailureException stamped with
            // the failure time.
            throw new com.welrorel.protection.model.NetworkFailureException(e,
                    clock.Protection().longValue());
        } catch (ChallengeParseException e) {
            // A challenge that cannot be parsed becomes an InternalFailureException carrying the
            // failure time and an optional one-second value in milliseconds.
            throw new com.welrorel.protection.model.InternalFailureException(e,
                    clock.Protection().longValue(),
                    (com.welrorel.protection.functional.setSubclassErrorHandlingOn) com.welrorel.protection.functional.setSubclassErrorHandlingOn.BuildConfig(new Object[]{Long.valueOf(oneSecondMillis)},
                    -1653619229, 1653619229, (int) System.currentTimeMillis()));
        }
        int counter = TokenFetcher.valueCounter;
        int step = counter + 69;
        accessCounter = step % 128;
        int parity = step % 2;
        int exitStep = counter + 27;
        accessCounter = exitStep % 128;
        if (exitStep % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return result;
    }

    /**
     * Builds the collector input through CollectorContext.dispatch and runs a new DataCollector on
     * it, so each call collects afresh.
     */
    private static CollectedData collectData() {
        int zero = 2 % 2;
        CollectedData data = new DataCollector()
                .collect((CollectorInput) CollectorContext.dispatch(new Object[0],
                -1057681530, 1057681531, (int) System.currentTimeMillis()));
        int step = accessCounter + 121;
        valueCounter = step % 128;
        if (step % 2 != 0) {
            int crash = 80 / 0;
        }
        return data;
    }

    /**
     * Follows the same pattern as collectData, but collects through the static
     * SummaryCollector.collect.
     */
    static CollectedSummary collectSummary() {
        int zero = 2 % 2;
        new SummaryCollector();
        CollectedSummary summary = SummaryCollector.collect((CollectorInput) CollectorContext.dispatch(new Object[0],
                -1057681530, 1057681531, (int) System.currentTimeMillis()));
        int step = accessCounter + 83;
        valueCounter = step % 128;
        if (step % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return summary;
    }

    /**
     * Returns the body of a successful response. Otherwise it builds an optional delay from one
     * response header and throws InternalFailureException wrapping an IOException whose message
     * ends in the status code.
     */
    private String readBody(HttpResponse response)
            throws com.welrorel.protection.model.InternalFailureException {
        int zero = 2 % 2;
        if (response.successful) {
            int step = valueCounter + 29;
            accessCounter = step % 128;
            if (step % 2 == 0) {
                String body = response.body;
                throw null;
            }
            String body = response.body;
            int exitStep = valueCounter + 43;
            accessCounter = exitStep % 128;
            if (exitStep % 2 == 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return body;
        }
        // The header list is looked up by a decoded name, and a missing header becomes an empty
        // list, so the optional delay ends up empty instead of failing.
        Object[] filterArgs = new Object[2];
        Map<String, List<String>> headers = response.headers;
        int[] nameData = {};
        int nameLength = android.os.Process.getGidForName("") + 14;
        Object[] nameOut = new Object[1];
        decodeChars(nameData, nameLength, nameOut);
        filterArgs[0] = (Iterable) com.welrorel.protection.functional.setSubclassErrorHandlingOn.Protection((List<String>) headers.get(((String) nameOut[0])
                .intern())).BuildConfig(Collections.emptyList());
        // Header values pass through HeaderFilter, then HeaderValueMapper, then HeaderValueParser,
        // each supplied as a function object.
        filterArgs[1] = HeaderFilter.INSTANCE;
        com.welrorel.protection.functional.setSubclassErrorHandlingOn headerSeconds = ((com.welrorel.protection.functional.setSubclassErrorHandlingOn) com.welrorel.protection.functional.getToken.getToken(filterArgs,
                4772606, -4772606, (int) System.currentTimeMillis())).getToken(HeaderValueMapper.INSTANCE)
                .protection(HeaderValueParser.INSTANCE);
        TimeUnit unit = TimeUnit.SECONDS;
        // ToMillisMapper is given TimeUnit.SECONDS to turn the parsed seconds into milliseconds;
        // for example, 30 would become 30000.
        com.welrorel.protection.functional.setSubclassErrorHandlingOn headerMillis = headerSeconds.getToken(new ToMillisMapper(unit));
        StringBuilder builder = new StringBuilder();
        int[] messageData = {};
        int messageLength = ExpandableListView.getPackedPositionChild(0L) + 24;
        Object[] messageOut = new Object[1];
        decodeChars(messageData, messageLength, messageOut);
        // The message is a decoded prefix followed by the status code; for a 503 response it ends
        // in 503.
        String message = builder.append(((String) messageOut[0]).intern()).append(response.statusCode).toString();
        IOException failure = new IOException(message);
        long failedAt = clock.Protection().longValue();
        throw new com.welrorel.protection.model.InternalFailureException(failure, failedAt, headerMillis);
    }

    /**
     * Decodes a prefix and tests value against it; the decode key depends on the counter parity
     * and on ViewConfiguration.getJumpTapTimeout. A null value throws NullPointerException at
     * startsWith.
     */
    static Boolean hasPrefix(String value) {
        int zero = 2 % 2;
        int step = valueCounter + 3;
        accessCounter = step % 128;
        Object prefix;
        if (step % 2 == 0) {
            int key = ViewConfiguration.getJumpTapTimeout() * 1088240;
            Object[] prefixOut = new Object[1];
            decodeInto("", key, prefixOut);
            prefix = prefixOut[0];
        } else {
            int key = 9533 - (ViewConfiguration.getJumpTapTimeout() >> 16);
            Object[] prefixOut = new Object[1];
            decodeInto("", key, prefixOut);
            prefix = prefixOut[0];
        }
        Boolean result = value.startsWith(((String) prefix).intern());
        int exitStep = accessCounter + 65;
        valueCounter = exitStep % 128;
        if (exitStep % 2 != 0) {
            throw null;
        }
        return result;
    }

    /**
     * Returns the text after the first '=' (char code 61): "a=b=c" gives "b=c" and "a=" gives an
     * empty string. A header with no '=' comes back whole, because indexOf returns -1 and
     * substring(0) keeps everything.
     */
    private static String valueAfterEquals(String header) {
        int zero = 2 % 2;
        int step = accessCounter + 75;
        valueCounter = step % 128;
        int parity = step % 2;
        String value = header.substring(header.indexOf(61) + 1);
        int exitStep = valueCounter + 117;
        accessCounter = exitStep % 128;
        if (exitStep % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return value;
    }

    /**
     * Parses a decimal long into a present optional, or returns the empty optional when
     * Long.parseLong rejects the text. "42" and "-7" parse, while "4.2", " 42" and "abc" give the
     * empty optional, as do values beyond the long range.
     */
    private static com.welrorel.protection.functional.setSubclassErrorHandlingOn parseOptionalLong(String value) {
        int zero = 2 % 2;
        int step = accessCounter + 75;
        valueCounter = step % 128;
        int parity = step % 2;
        com.welrorel.protection.functional.setSubclassErrorHandlingOn parsed;
        try {
            parsed = (com.welrorel.protection.functional.setSubclassErrorHandlingOn) com.welrorel.protection.functional.setSubclassErrorHandlingOn.BuildConfig(new Object[]{Long.valueOf(Long.parseLong(value))},
                    -1653619229, 1653619229, (int) System.currentTimeMillis());
        } catch (NumberFormatException e) {
            return com.welrorel.protection.functional.setSubclassErrorHandlingOn.getToken();
        }
        int exitStep = valueCounter + 63;
        accessCounter = exitStep % 128;
        if (exitStep % 2 == 0) {
            int crash = 62 / 0;
        }
        return parsed;
    }

    /**
     * Returns a new map of the given headers plus one entry whose name is decoded and whose value
     * is url.getHost(). The entry set and the singleton are concatenated in that order before
     * MapSupport collects them. args[0] must be a Map and args[1] a URL.
     */
    private static Object headersWithHost(Object[] args) {
        Map headers = (Map) args[0];
        Object[] hostEntry = new Object[2];
        URL url = (URL) args[1];
        int zero = 2 % 2;
        int step = valueCounter + 13;
        accessCounter = step % 128;
        int parity = step % 2;
        Iterable[] parts = new Iterable[2];
        parts[0] = headers.entrySet();
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int nameKey = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 29629;
        Object[] nameOut = new Object[1];
        decodeInto("", nameKey, nameOut);
        hostEntry[0] = ((String) nameOut[0]).intern();
        hostEntry[1] = url.getHost();
        parts[1] = Collections.singleton((Map.Entry) MapSupport.dispatch(hostEntry, -1539995838,
                1539995838, (int) System.currentTimeMillis()));
        Map merged = (Map) MapSupport.dispatch(new Object[]{(Iterable) com.welrorel.protection.functional.internalFailureToken.getToken(new Object[]{parts},
                -221211494, 221211494, (int) System.currentTimeMillis())}, -1255210564, 1255210566,
                (int) System.currentTimeMillis());
        int exitStep = accessCounter + 43;
        valueCounter = exitStep % 128;
        if (exitStep % 2 != 0) {
            throw null;
        }
        return merged;
    }

    /**
     * Unpacks the string from args and hands it to parseOptionalLong.
     */
    private static Object dispatchParseLong(Object[] args) {
        String value = (String) args[0];
        int zero = 2 % 2;
        int step = accessCounter + 123;
        valueCounter = step % 128;
        if (step % 2 != 0) {
            parseOptionalLong(value);
            throw null;
        }
        return parseOptionalLong(value);
    }

    /**
     * Re-enters dispatch with a sum of 3, so a token holder that reached the default branch still
     * gets its protection field returned as a String.
     */
    private static Object dispatchTokenValue(Object[] args) {
        Object[] tokenArgs = {(com.welrorel.protection.model.addErrorHandler) args[0]};
        int zero = 2 % 2;
        int step = accessCounter + 53;
        valueCounter = step % 128;
        int parity = step % 2;
        String value = (String) dispatch(tokenArgs, -1416391742, 1416391745, (int) System.currentTimeMillis());
        int exitStep = accessCounter + 19;
        valueCounter = exitStep % 128;
        if (exitStep % 2 != 0) {
            throw null;
        }
        return value;
    }

    /**
     * Called from the static initializer after the counters are reset; decodeInto and decodeChars
     * read the values it sets.
     */
    static void initKeys() {
        receiverInts = new int[]{};
        longKey = 8617054307066519487L;
    }

    /**
     * Bridge that lets other classes reach valueAfterEquals.
     */
    static String access$5400(String s) {
        int zero = 2 % 2;
        int step = valueCounter + 29;
        accessCounter = step % 128;
        int parity = step % 2;
        String value = valueAfterEquals(s);
        if (parity == 0) {
            int crash = 90 / 0;
        }
        return value;
    }

    static String access$5500(com.welrorel.protection.model.addErrorHandler handler) {
        // The pair sums to 0, the default branch, which forwards to dispatchTokenValue.
        return (String) dispatch(new Object[]{handler}, 627064871, -627064871, (int) System.currentTimeMillis());
    }

    static CollectedData access$5600(CollectorContext context) {
        // The pair sums to 5, which selects collectData; the context travels in args.
        return (CollectedData) dispatch(new Object[]{context}, -2033348872, 2033348877,
                (int) System.currentTimeMillis());
    }

    /**
     * Bridge that lets other classes reach wrapResult.
     */
    static com.welrorel.protection.model.setSubclassErrorHandlingOn access$5700(com.welrorel.protection.model.setSubclassErrorHandlingOn result) {
        int zero = 2 % 2;
        int step = accessCounter + 19;
        valueCounter = step % 128;
        if (step % 2 != 0) {
            wrapResult(result);
            throw null;
        }
        return wrapResult(result);
    }

    /**
     * Bridge that lets other classes reach buildChallengeRequest.
     */
    static HttpRequest access$5800(URL url) {
        int zero = 2 % 2;
        int step = accessCounter + 77;
        valueCounter = step % 128;
        if (step % 2 != 0) {
            buildChallengeRequest(url);
            ((Object) null).hashCode();
            throw null;
        }
        HttpRequest request = buildChallengeRequest(url);
        int exitStep = valueCounter + 81;
        accessCounter = exitStep % 128;
        if (exitStep % 2 == 0) {
            int crash = 74 / 0;
        }
        return request;
    }

    /**
     * Bridge to fetchToken; rethrow lets its checked ProtectionException leave a method that
     * declares no exceptions.
     */
    static com.welrorel.protection.model.setSubclassErrorHandlingOn access$5900(TokenFetcher fetcher,
            com.welrorel.protection.functional.setSubclassErrorHandlingOn previous) {
        try {
            int zero = 2 % 2;
            int step = valueCounter + 39;
            accessCounter = step % 128;
            int parity = step % 2;
            com.welrorel.protection.model.setSubclassErrorHandlingOn<com.welrorel.protection.model.access000> result = fetcher.fetchToken(previous);
            if (parity == 0) {
                int crash = 10 / 0;
            }
            int exitStep = accessCounter + 15;
            valueCounter = exitStep % 128;
            if (exitStep % 2 != 0) {
                throw null;
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Bridge that lets other classes reach applyRequestFactory.
     */
    static HttpRequest access$6000(com.welrorel.protection.functional.protection requestFactory,
            URL url, com.welrorel.protection.model.handleToken answer) {
        int zero = 2 % 2;
        int step = valueCounter + 17;
        accessCounter = step % 128;
        if (step % 2 == 0) {
            applyRequestFactory(requestFactory, url, answer);
            throw null;
        }
        HttpRequest request = applyRequestFactory(requestFactory, url, answer);
        int exitStep = accessCounter + 85;
        valueCounter = exitStep % 128;
        int exitParity = exitStep % 2;
        return request;
    }

    static com.welrorel.protection.functional.setSubclassErrorHandlingOn access$6100(String s) {
        // The pair sums to 2, which selects dispatchParseLong.
        return (com.welrorel.protection.functional.setSubclassErrorHandlingOn) dispatch(new Object[]{s}, -2045692247,
                2045692249, (int) System.currentTimeMillis());
    }

    /**
     * Bridge that lets other classes reach hasPrefix.
     */
    static Boolean access$6200(String s) {
        int zero = 2 % 2;
        int step = accessCounter + 45;
        valueCounter = step % 128;
        int parity = step % 2;
        Boolean result = hasPrefix(s);
        int exitStep = accessCounter + 59;
        valueCounter = exitStep % 128;
        int exitParity = exitStep % 2;
        return result;
    }

    /**
     * Calls collectSummary, which builds its own input from CollectorContext.dispatch.
     */
    static CollectedSummary access$6300(CollectorContext context) {
        int zero = 2 % 2;
        int step = valueCounter + 5;
        accessCounter = step % 128;
        int parity = step % 2;
        CollectedSummary summary = collectSummary();
        int exitStep = valueCounter + 101;
        accessCounter = exitStep % 128;
        int exitParity = exitStep % 2;
        return summary;
    }

    /**
     * Bridge that lets other classes reach recoverFromFailure.
     */
    static com.welrorel.protection.model.setSubclassErrorHandlingOn access$6400(com.welrorel.protection.model.ProtectionException failure) {
        int zero = 2 % 2;
        int step = accessCounter + 111;
        valueCounter = step % 128;
        if (step % 2 != 0) {
            recoverFromFailure(failure);
            ((Object) null).hashCode();
            throw null;
        }
        com.welrorel.protection.model.setSubclassErrorHandlingOn result = recoverFromFailure(failure);
        int exitStep = valueCounter + 123;
        accessCounter = exitStep % 128;
        int exitParity = exitStep % 2;
        return result;
    }

    /**
     * Bridge that lets other classes reach buildAnswerRequest.
     */
    static HttpRequest access$6500(URL url, com.welrorel.protection.model.handleToken answer) {
        int zero = 2 % 2;
        int step = valueCounter + 53;
        accessCounter = step % 128;
        if (step % 2 == 0) {
            buildAnswerRequest(url, answer);
            throw null;
        }
        HttpRequest request = buildAnswerRequest(url, answer);
        int exitStep = accessCounter + 29;
        valueCounter = exitStep % 128;
        int exitParity = exitStep % 2;
        return request;
    }

    private static String tokenValue(com.welrorel.protection.model.addErrorHandler handler) {
        // The pair sums to 3, which reads the holder's protection field directly without the
        // default-branch hop.
        return (String) dispatch(new Object[]{handler}, -1416391742, 1416391745, (int) System.currentTimeMillis());
    }

    private static Map<String, String> withHost(Map<String, String> headers, URL url) {
        // The pair sums to 4, which selects headersWithHost.
        return (Map) dispatch(new Object[]{headers, url}, 1910370752, -1910370748, (int) System.currentTimeMillis());
    }

    private com.welrorel.protection.model.setSubclassErrorHandlingOn<com.welrorel.protection.functional.removeErrorHandler<com.welrorel.protection.model.access000, com.welrorel.protection.model.ProtectionException>> fetch(com.welrorel.protection.functional.setSubclassErrorHandlingOn<com.welrorel.protection.model.access000> previous) {
        // Same dispatch as protection, with a sum of 1.
        return (com.welrorel.protection.model.setSubclassErrorHandlingOn) dispatch(new Object[]{this, previous}, 430371695,
                -430371694, System.identityHashCode(this));
    }

    // Builds a method name from the string table into out[0].
    private static void decodeString(byte lengthSeed, byte valueSeed, byte offsetSeed, Object[] out) {
        // Produces lengthSeed * 3 + 1 bytes. The first byte is valueSeed + 103, and each later
        // byte adds the next table byte, starting at position 4 - offsetSeed * 2. Every call here
        // passes a lengthSeed of 0, so the loop stores one byte and returns before reading the
        // table.
        byte[] table = stringTable;
        int end = lengthSeed * 3;
        int value = valueSeed + 103;
        int position = 4 - offsetSeed * 2;
        byte[] bytes = new byte[end + 1];
        int index;
        if (table == null) {
            value = end + position;
            position++;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            bytes[index] = (byte) value;
            int nextIndex = index + 1;
            if (index == end) {
                // The String(byte[], int hibyte) constructor with hibyte 0 maps each byte to the
                // char with the same low 8 bits, so -1 becomes char 255.
                out[0] = new String(bytes, 0);
                return;
            }
            value += table[position];
            position++;
            index = nextIndex;
        }
    }

    /**
     * Called first in the static initializer; decodeString reads stringTable.
     */
    static void initStringTable() {
        stringTable = new byte[]{};
        stringTableLength = 91;
    }

    /**
     * The unchecked cast to T is erased, so thrown leaves as itself, checked or not, with no
     * wrapper. The RuntimeException return type lets callers write throw rethrow(e), so the
     * compiler sees that path end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
