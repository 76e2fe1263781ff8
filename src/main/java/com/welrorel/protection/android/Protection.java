/*
 * Creates protection objects that fetch tokens from a server and hand them to callers. The
 * factories resolve a token URL, open a SharedPreferences-backed TokenStorage, gather device and
 * environment collectors into a fetcher, and wrap one fetch job in a CachedTask run on a
 * single-thread executor. getToken and blockingGetToken both draw a TimedResult from that task.
 * handleToken then passes a successful token to a TokenLogger and maps it to a string through
 * tokenGetter. Constant strings are decrypted at run time by decodeString, which needs the tables
 * set in the static initializer first. Errors thrown during a fetch are routed through a static,
 * class-keyed handler map.
 */
package com.welrorel.protection.android;

import android.accounts.AccountManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import app.tango.internal.AppIdentity;
import app.tango.internal.ByteEncoder;
import app.tango.internal.CachedTask;
import app.tango.internal.ClassResolver;
import app.tango.internal.Document;
import app.tango.internal.DocumentParseException;
import app.tango.internal.DocumentReader;
import app.tango.internal.DocumentRenderer;
import app.tango.internal.DocumentWriter;
import app.tango.internal.Encodings;
import app.tango.internal.Environment;
import app.tango.internal.ExecutorReceivers;
import app.tango.internal.FeistelState;
import app.tango.internal.IdentityTag;
import app.tango.internal.PlatformInitializer;
import app.tango.internal.ResponseParsers;
import app.tango.internal.StorageFactory;
import app.tango.internal.TextTransform;
import app.tango.internal.TokenFetchers;
import app.tango.internal.TokenStorage;
import app.tango.internal.TransportRequest;
import app.tango.internal.TransportResponse;
import app.tango.internal.Transports;
import app.tango.internal.Urls;

import com.welrorel.protection.functional.Function;
import com.welrorel.protection.functional.Maybe;
import com.welrorel.protection.functional.Receiver;
import com.welrorel.protection.functional.ResponseParser;
import com.welrorel.protection.functional.Result;
import com.welrorel.protection.functional.Supplier;
import com.welrorel.protection.functional.ThrowingFunction;
import com.welrorel.protection.model.DebugTag;
import com.welrorel.protection.model.InternalFailureException;
import com.welrorel.protection.model.NetworkFailureException;
import com.welrorel.protection.model.ProtectionException;
import com.welrorel.protection.model.RequestContext;
import com.welrorel.protection.model.RequestTemplate;
import com.welrorel.protection.model.TimedResult;
import com.welrorel.protection.model.Token;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class Protection {
  /**
   * Byte table read by decodeBytes; its element 1 also supplies the parameters for decoding method
   * names inside decodeString.
   */
  private static byte[] encodedData;
  private static int encodedKey;
  /**
   * Round keys for decodeString; each one is passed through a reflectively found int-to-int method
   * before it is used.
   */
  private static int[] cipherKeys;
  /**
   * decodeSteps and decodeBase are scratch counters touched only by decodeString, and the modulo
   * keeps each within 0 to 127.
   */
  private static int decodeSteps;
  private static int decodeBase;
  /**
   * callCounter and callParity are shared static counters that many methods advance by adding a
   * constant and reducing modulo 128, so both stay within 0 to 127.
   */
  static int callCounter;
  static int callParity;
  /**
   * Request template built once from a decoded definition; _lambda$protection$2 renders each
   * request context against it.
   */
  private static final RequestTemplate bot;
  /**
   * Maps a Throwable class to the handler consulted when a fetch throws a Throwable that is not an
   * Exception; it starts with one UnsatisfiedLinkError entry and changes through addErrorHandler
   * and removeErrorHandler.
   */
  private static final HashMap<Class<?>, ErrorHandler> errorHandlers;
  /**
   * When true, a handler registered for any superclass of the thrown class may handle it; when
   * false, only an exact class match counts.
   */
  private static boolean subclassErrorHandlingOn;
  /**
   * Despite its name, this holds the cached fetch task that both getToken and blockingGetToken
   * invoke.
   */
  private final CachedTask<Result<Token, ProtectionException>> errorHandler;
  /**
   * Holds the TokenLogger that receives each successful token combined with its timed result.
   */
  private final Receiver<TimedResult<Token>> protection;
  /**
   * Maps a fetched Token to the string handed to callers, built over a RandomTokenSource.
   */
  private final Function<Token, String> tokenGetter;

  static {
    // Both tables must be in place before decodeString runs below, because it reads encodedData
    // and cipherKeys.
    initEncodedData();
    decodeSteps = 0;
    decodeBase = 1;
    callCounter = 0;
    callParity = 1;
    initKeys();
    ViewConfiguration.getZoomControlsTimeout();
    ImageFormat.getBitsPerPixel(0);
    int[] encrypted = {};
    // The shift gives 0 for any delay under 65536 ms, so the decoded definition keeps 178 chars.
    int length = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 178;
    Object[] decoded = new Object[1];
    decodeString(encrypted, length, decoded);
    String definition = ((String) decoded[0]).intern();
    bot = new RequestTemplate(definition);
    // The handler map starts with the single UnsatisfiedLinkError entry, and subclass matching
    // starts off.
    errorHandlers = createDefaultErrorHandlerMap();
    subclassErrorHandlingOn = false;
    int step = callParity + 111;
    callCounter = step % 128;
    if (step % 2 != 0) {
      ((Object) null).hashCode();
      throw null;
    }
  }

  /**
   * Bridge that lets ProtectionHandler.deliver reach the private handleToken of a given instance.
   */
  static Result access$000(Protection instance, TimedResult timedResult) {
    int zero = 2 % 2;
    int step = callCounter + 69;
    callParity = step % 128;
    if (step % 2 == 0) {
      instance.handleToken(timedResult);
      ((Object) null).hashCode();
      throw null;
    }
    Result<String, ProtectionException> result = instance.handleToken(timedResult);
    int exitStep = callCounter + 57;
    callParity = exitStep % 128;
    int exitParity = exitStep % 2;
    return result;
  }

  /**
   * Bridge from ProtectionHandler.deliver to the private internalFailureToken.
   */
  static String access$100(InternalFailureException exception) {
    int zero = 2 % 2;
    int step = callCounter + 29;
    callParity = step % 128;
    int parity = step % 2;
    String token = internalFailureToken(exception);
    int exitStep = callParity + 81;
    callCounter = exitStep % 128;
    int exitParity = exitStep % 2;
    return token;
  }

  // Decrypts a string stored as pairs of ints with a Feistel cipher keyed by cipherKeys.
  private static void decodeString(int[] data, int outputLength, Object[] out) {
    // Any failure from a reflective call is stored in failure and leaves the labeled blocks; it is
    // rethrown at the end with its cause unwrapped.
    try {
      int zero = 2 % 2;
      FeistelState state = new FeistelState();
      char[] block = new char[4];
      // Each input int carries two 16-bit chars, so the buffer holds twice as many chars as there
      // are ints, and outputLength then trims the result; the int 0x00010002 yields chars 0x0001
      // and 0x0002.
      char[] chars = new char[data.length * 2];
      int[] keys = Protection.cipherKeys;
      Throwable failure;
      decode: {
        // This first pass maps every key through the reflective method, but only the length of the
        // resulting array is used below.
        if (keys != null) {
          int step = decodeBase + 113;
          decodeSteps = step % 128;
          int parity = step % 2;
          int keyCount = keys.length;
          int[] transformed = new int[keyCount];
          for (int index = 0; index < keyCount; index++) {
            int key = keys[index];
            int value;
            try {
              Object[] args = {key};
              // The Method is looked up once and cached under a fixed key in
              // ClassResolver.methodCache, so later calls skip class resolution and name decoding.
              Object method = ClassResolver.methodCache.get(-1508516446);
              if (method == null) {
                Class type = (Class) ClassResolver.resolve((char) (Color.green(0) + 11039),
                    (android.os.Process.getThreadPriority(0) + 20 >> 6) + 31,
                    View.getDefaultSize(0, 0) + 501);
                byte base = encodedData[1];
                byte next = (byte) (base + 1);
                Object[] name = new Object[1];
                // The method name comes from encodedData through decodeBytes, with encodedData[1]
                // and its successor as parameters.
                decodeBytes(next, (byte) next, (byte) base, name);
                method = type.getMethod((String) name[0], int.class);
                ClassResolver.methodCache.put(-1508516446, method);
              }
              value = (Integer) ((Method) method).invoke(null, args);
            } catch (Throwable e) {
              failure = e;
              break decode;
            }
            transformed[index] = value;
          }
          keys = transformed;
        }
        int keyCount = keys.length;
        int[] roundKeys = new int[keyCount];
        // Second pass over cipherKeys; its mapped values are what actually fill roundKeys.
        int[] sourceKeys = Protection.cipherKeys;
        if (sourceKeys != null) {
          int step = decodeBase + 11;
          decodeSteps = step % 128;
          int parity = step % 2;
          int sourceCount = sourceKeys.length;
          int[] transformed = new int[sourceCount];
          for (int index = 0; index < sourceCount; index++) {
            int key = sourceKeys[index];
            int value;
            try {
              Object[] args = {key};
              Object method = ClassResolver.methodCache.get(-1508516446);
              if (method == null) {
                char seed = (char) (View.resolveSize(0, 0) + 11039);
                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                Class type = (Class) ClassResolver.resolve(seed,
                    (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 30,
                    501 - View.getDefaultSize(0, 0));
                byte base = encodedData[1];
                byte next = (byte) (base + 1);
                Object[] name = new Object[1];
                decodeBytes(next, (byte) next, (byte) base, name);
                method = type.getMethod((String) name[0], int.class);
                ClassResolver.methodCache.put(-1508516446, method);
              }
              value = (Integer) ((Method) method).invoke(null, args);
            } catch (Throwable e) {
              failure = e;
              break decode;
            }
            transformed[index] = value;
          }
          sourceKeys = transformed;
        }
        // Both passes start from the same cipherKeys, so the lengths match and the copy fills
        // roundKeys completely.
        System.arraycopy(sourceKeys, 0, roundKeys, 0, keyCount);
        state.index = 0;
        blocks: while (true) {
          // The loop ends only when state.index reaches data.length; nothing in this method
          // advances it, so progress depends on the reflective calls that receive state.
          if (state.index >= data.length) {
            out[0] = new String(chars, 0, outputLength);
            return;
          }
          // Splits two ints into four 16-bit chars and rejoins them into the 32-bit left and right
          // halves.
          block[0] = (char) (data[state.index] >> 16);
          block[1] = (char) data[state.index];
          block[2] = (char) (data[state.index + 1] >> 16);
          block[3] = (char) data[state.index + 1];
          state.left = (block[0] << 16) + block[1];
          state.right = (block[2] << 16) + block[3];
          // Reversing the key order before the rounds runs them with keys in reverse; reversing
          // again after the block restores the original order for the next block.
          FeistelState.reverseKeys(roundKeys);
          int round = 0;
          // Each of the 16 rounds XORs left with that round's key and mixes it through scramble
          // and a reflective method. It then moves right into left and puts the new value in
          // right.
          while (round < 16) {
            int step = decodeBase + 97;
            decodeSteps = step % 128;
            if (step % 2 != 0) {
              state.left ^= roundKeys[round];
              int mixed = FeistelState.scramble(state.left);
              int value;
              try {
                Object[] args = new Object[4];
                args[3] = state;
                args[2] = state;
                args[1] = mixed;
                args[0] = state;
                Object method = ClassResolver.methodCache.get(-1983926207);
                if (method == null) {
                  Class type = (Class) ClassResolver.resolve((char) (Color.rgb(0, 0, 0) + 16777216),
                      34 - TextUtils.indexOf("", '0', 0, 0), Drawable.resolveOpacity(0, 0) + 1576);
                  byte base = encodedData[1];
                  byte next = (byte) -base;
                  Object[] name = new Object[1];
                  decodeBytes(next, (byte) (next - 1), (byte) base, name);
                  method = type.getMethod((String) name[0], Object.class, int.class, Object.class,
                      Object.class);
                  ClassResolver.methodCache.put(-1983926207, method);
                }
                value = (Integer) ((Method) method).invoke(null, args);
              } catch (Throwable e) {
                failure = e;
                break blocks;
              }
              state.left = state.right;
              state.right = value;
              round += 24;
              continue;
            }
            state.left ^= roundKeys[round];
            int mixed = FeistelState.scramble(state.left);
            int value;
            try {
              Object[] args = new Object[4];
              args[3] = state;
              args[2] = state;
              args[1] = mixed;
              args[0] = state;
              Object method = ClassResolver.methodCache.get(-1983926207);
              if (method == null) {
                Class type = (Class) ClassResolver.resolve((char) (TextUtils.indexOf("", '0', 0, 0)
                    + 1), (ViewConfiguration.getScrollDefaultDelay() >> 16) + 35,
                    1576 - View.combineMeasuredStates(0, 0));
                byte base = encodedData[1];
                byte next = (byte) -base;
                Object[] name = new Object[1];
                decodeBytes(next, (byte) (next - 1), (byte) base, name);
                method = type.getMethod((String) name[0], Object.class, int.class, Object.class, Object.class);
                ClassResolver.methodCache.put(-1983926207, method);
              }
              value = (Integer) ((Method) method).invoke(null, args);
            } catch (Throwable e) {
              failure = e;
              break blocks;
            }
            state.left = state.right;
            state.right = value;
            round++;
          }
          // After the rounds the halves are swapped and XORed with keys 16 and 17, so roundKeys
          // needs at least 18 entries.
          int swap = state.left;
          state.left = state.right;
          state.right = swap;
          state.right ^= roundKeys[16];
          state.left ^= roundKeys[17];
          int leftOut = state.left;
          int rightOut = state.right;
          // The halves are split back into four chars and written starting at twice the current
          // index.
          block[0] = (char) (state.left >>> 16);
          block[1] = (char) state.left;
          block[2] = (char) (state.right >>> 16);
          block[3] = (char) state.right;
          FeistelState.reverseKeys(roundKeys);
          chars[state.index * 2] = block[0];
          chars[state.index * 2 + 1] = block[1];
          chars[state.index * 2 + 2] = block[2];
          chars[state.index * 2 + 3] = block[3];
          // A third cached reflective method receives state after each block is written.
          try {
            Object[] args = new Object[2];
            args[1] = state;
            args[0] = state;
            Object method = ClassResolver.methodCache.get(-72662747);
            if (method == null) {
              char seed = (char) (ExpandableListView.getPackedPositionChild(0L) + 1);
              double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
              long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
              Class type = (Class) ClassResolver.resolve(seed,
                  (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1)
                  + 39,
                  1392 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1));
              byte first = (byte) 3;
              byte second = (byte) encodedData[1];
              Object[] name = new Object[1];
              decodeBytes(first, (byte) (first - 3), second, name);
              method = type.getMethod((String) name[0], Object.class, Object.class);
              ClassResolver.methodCache.put(-72662747, method);
            }
            ((Method) method).invoke(null, args);
          } catch (Throwable e) {
            failure = e;
            break;
          }
          int step = decodeSteps + 65;
          decodeBase = step % 128;
          int parity = step % 2;
        }
      }
      // Reflective invocation wraps the target's exception, so the cause, when present, is thrown
      // instead of the wrapper.
      Throwable cause = failure.getCause();
      if (cause != null) {
        throw cause;
      }
      throw failure;
    } catch (Throwable undeclared) {
      // rethrow lets a checked Throwable escape even though this method declares none.
      throw rethrow(undeclared);
    }
  }

  /**
   * Default factory: platform transport, system clock, log receiver, no debug tag and cacheResults
   * false.
   */
  public static Protection protection(Context context, URL url) {
    int zero = 2 % 2;
    int step = callCounter + 89;
    callParity = step % 128;
    int parity = step % 2;
    Protection instance = protection(context, url, Transports.create(),
        SystemTime.INSTANCE, LogReceiver.INSTANCE,
        Maybe.empty(), false);
    int exitStep = callCounter + 47;
    callParity = exitStep % 128;
    int exitParity = exitStep % 2;
    return instance;
  }

  /**
   * Same defaults, but attaches a DebugTag built from the transformed debugTag; a present tag also
   * turns on progress logging in the fetch job.
   */
  public static Protection protection(Context context, URL url, String debugTag) {
    int zero = 2 % 2;
    ThrowingFunction<TransportRequest, TransportResponse, IOException> transport = Transports.create();
    SystemTime clock = SystemTime.INSTANCE;
    LogReceiver logger = LogReceiver.INSTANCE;
    Object[] args = new Object[1];
    String transformed = (String) TextTransform.apply(new Object[]{debugTag}, -1210415892, 1210415892,
        (int) System.currentTimeMillis());
    args[0] = new DebugTag(transformed);
    Protection instance = protection(context, url, transport, clock, logger,
        (Maybe) Maybe.of(args, -1653619229, 1653619229, (int) System.currentTimeMillis()), false);
    int exitStep = callParity + 59;
    callCounter = exitStep % 128;
    if (exitStep % 2 != 0) {
      throw null;
    }
    return instance;
  }

  /**
   * Same defaults, with cacheResults passed through; in the factory below it only decides whether
   * an IdentityTag accompanies fetches.
   */
  public static Protection protection(Context context, URL url, boolean cacheResults) {
    int zero = 2 % 2;
    int step = callCounter + 15;
    callParity = step % 128;
    int parity = step % 2;
    Protection instance = protection(context, url, Transports.create(),
        SystemTime.INSTANCE, LogReceiver.INSTANCE,
        Maybe.empty(), cacheResults);
    int exitStep = callParity + 49;
    callCounter = exitStep % 128;
    int exitParity = exitStep % 2;
    return instance;
  }

  /**
   * Assembles every collaborator from the Android context, then hands off to the executor-level
   * factory.
   */
  private static Protection protection(
      Context context,
      URL getTokenURL,
      ThrowingFunction<TransportRequest, TransportResponse, IOException> transport,
      Supplier<Long> clock,
      Receiver<String> errorCallback,
      Maybe<DebugTag> debugTag,
      boolean cacheResults) {
    int zero = 2 % 2;
    int step = callParity + 5;
    callCounter = step % 128;
    int parity = step % 2;
    int[] encryptedPath = {};
    int pathLength = (ViewConfiguration.getLongPressTimeout() >> 16) + 29;
    Object[] decodedPath = new Object[1];
    decodeString(encryptedPath, pathLength, decodedPath);
    // The token endpoint is a decoded relative path resolved against the caller's URL.
    URL tokenUrl = Urls.resolve(getTokenURL, ((String) decodedPath[0]).intern());
    Object[] storageArgs = new Object[4];
    Context applicationContext = context.getApplicationContext();
    int[] encryptedName = {};
    int nameLength = TextUtils.getOffsetAfter("", 0) + 11;
    Object[] decodedName = new Object[1];
    decodeString(encryptedName, nameLength, decodedName);
    // Mode 0 is Context.MODE_PRIVATE, so the preferences file is private to the app.
    storageArgs[0] = applicationContext.getSharedPreferences(((String) decodedName[0]).intern(), 0);
    storageArgs[1] = TokenSerializer.INSTANCE;
    storageArgs[2] = TokenDeserializer.INSTANCE;
    int[] encryptedKey = {};
    int keyLength = 10 - ImageFormat.getBitsPerPixel(0);
    Object[] decodedKey = new Object[1];
    decodeString(encryptedKey, keyLength, decodedKey);
    storageArgs[3] = ((String) decodedKey[0]).intern();
    // One TokenStorage, built from the preferences file, serializer, deserializer and a decoded
    // key, is later passed as both the token receiver and the token supplier. Fetched tokens are
    // therefore written where the next fetch reads its stored token.
    TokenStorage storage = (TokenStorage) StorageFactory.create(storageArgs, -126773539,
        126773543, (int) System.currentTimeMillis());
    // This single Environment is shared by the device collector, the PlatformInitializer and the
    // fetcher.
    Environment environment = (Environment) Environment.create(new Object[0], 1442935812, -1442935811,
        (int) System.currentTimeMillis());
    Maybe<AppIdentity> identity = AppIdentity.from(context).lookup();
    Maybe identityTag = Maybe.empty();
    // An IdentityTag is attached only when an app identity is found and cacheResults is true; in
    // every other case identityTag stays empty.
    if (identity.isPresent()) {
      int checkStep = callCounter + 87;
      callParity = checkStep % 128;
      if (checkStep % 2 == 0) {
        ((Object) null).hashCode();
        throw null;
      }
      if (cacheResults) {
        identityTag = (Maybe) Maybe.of(new Object[]{new IdentityTag(identity.get())},
            -1653619229, 1653619229, (int) System.currentTimeMillis());
        int tagStep = callParity + 125;
        callCounter = tagStep % 128;
        int tagParity = tagStep % 2;
      } else {
        identityTag = Maybe.empty();
      }
    }
    // A single-thread executor runs the cached fetch task, and the BackgroundCollector gets its
    // own pool of three threads; each call to this factory creates both executors anew.
    Protection instance = protection(Executors.newSingleThreadExecutor(),
        TokenFetchers.create(new BackgroundCollector(context,
            Executors.newFixedThreadPool(3)), transport, tokenUrl,
            (ResponseParser) ResponseParsers.create(new Object[0], -2085710833, 2085710838,
                (int) System.currentTimeMillis()), RequestRenderer.INSTANCE, clock, errorCallback, debugTag,
            DeviceInfoCollector.create(applicationContext, applicationContext.getContentResolver(),
                applicationContext.getResources(), applicationContext.getPackageManager(),
                AccountManager.get(applicationContext), environment), new PlatformInitializer(environment),
            environment, identityTag), storage, storage, clock, errorCallback, debugTag);
    int exitStep = callParity + 63;
    callCounter = exitStep % 128;
    int exitParity = exitStep % 2;
    return instance;
  }

  /**
   * Serializes a token through DocumentWriter to its document text; tokenToString forwards here.
   */
  private static String _lambda$protection$0(Token token) {
    int zero = 2 % 2;
    int step = callCounter + 93;
    callParity = step % 128;
    int parity = step % 2;
    Document document = DocumentWriter.write(token);
    if (parity == 0) {
      document.toString();
      throw null;
    }
    return document.toString();
  }

  /**
   * Parses stored text back into a Token; malformed text yields an empty Maybe rather than
   * throwing.
   */
  static Maybe _lambda$protection$1(String serialized) {
    int zero = 2 % 2;
    Maybe parsed;
    try {
      parsed = (Maybe) Maybe.of(new Object[]{DocumentReader.read(new Document(serialized))},
          -1653619229, 1653619229, (int) System.currentTimeMillis());
    } catch (DocumentParseException e) {
      return Maybe.empty();
    }
    int exitStep = callParity + 13;
    callCounter = exitStep % 128;
    int exitParity = exitStep % 2;
    return parsed;
  }

  /**
   * Renders a request context against the shared bot template.
   */
  static Document _lambda$protection$2(RequestContext requestContext) {
    int zero = 2 % 2;
    int step = callParity + 81;
    callCounter = step % 128;
    Document document;
    if (step % 2 != 0) {
      document = DocumentRenderer.render(bot, requestContext);
      int crash = 17 / 0;
    } else {
      document = DocumentRenderer.render(bot, requestContext);
    }
    int exitStep = callParity + 93;
    callCounter = exitStep % 128;
    int exitParity = exitStep % 2;
    return document;
  }

  static Protection protection(Executor executor,
      Function<Maybe<Token>, TimedResult<Result<Token, ProtectionException>>> fetcher,
      Receiver<Token> tokenReceiver,
      Supplier<Maybe<Token>> tokenSupplier,
      Supplier<Long> clock,
      Receiver<String> errorCallback,
      Maybe<DebugTag> debugTag) {
    int zero = 2 % 2;
    // Progress messages are only logged when a debug tag was supplied.
    boolean logging = debugTag.isPresent();
    // The FetchTokenTask receives the same clock, error callback and logging flag that the
    // TokenLogger gets below.
    CachedTask task = new CachedTask<>(new FetchTokenTask(fetcher, tokenSupplier,
        tokenReceiver, logging, errorCallback, clock), executor, clock);
    // The value returned by CachedTask.invoke, not task itself, becomes the instance's cached
    // task.
    CachedTask cachedTask = (CachedTask) CachedTask.invoke(new Object[]{task},
        1084076172, -1084076169, System.identityHashCode(task));
    TokenLogger tokenLogger = new TokenLogger(logging, errorCallback, clock);
    Protection instance = new Protection(cachedTask, tokenLogger);
    int exitStep = callCounter + 45;
    callParity = exitStep % 128;
    int exitParity = exitStep % 2;
    return instance;
  }

  /**
   * The fetch job reads the supplier's token, fetches a new result, stores any successful token
   * and, when logging, reports the timing.
   */
  static TimedResult _lambda$protection$3(Function fetcher,
      Supplier tokenSupplier,
      Receiver tokenReceiver, boolean logging,
      Receiver errorCallback,
      Supplier clock) {
    int zero = 2 % 2;
    int step = callCounter + 35;
    callParity = step % 128;
    int parity = step % 2;
    boolean handled = false;
    try {
      Object[] args = new Object[1];
      // The supplier's token, possibly empty, is handed to the fetcher.
      TimedResult fetched = (TimedResult) fetcher.apply((Maybe) tokenSupplier.get());
      args[0] = fetched;
      Result result = (Result) TimedResult.dispatch(args, 2008102046,
          -2008102042, System.identityHashCode(fetched));
      // Only a successful token reaches tokenReceiver; a failure is returned without being stored.
      result.onSuccess(tokenReceiver);
      if (logging) {
        StringBuilder builder = new StringBuilder();
        int[] encryptedPrefix = {};
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        int prefixLength = 61 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
        Object[] decodedPrefix = new Object[1];
        decodeString(encryptedPrefix, prefixLength, decodedPrefix);
        // fetched.time is divided by 1000 with integer division, so 2500 becomes 2.
        StringBuilder message = builder.append(((String) decodedPrefix[0]).intern()).append(fetched.time / 1000L);
        int[] encryptedSuffix = {-1362707536, 2083741626};
        int suffixLength = 2 - ImageFormat.getBitsPerPixel(0);
        Object[] decodedSuffix = new Object[1];
        decodeString(encryptedSuffix, suffixLength, decodedSuffix);
        errorCallback.accept(message.append(((String) decodedSuffix[0]).intern()).toString());
      }
      return fetched;
    } catch (Exception e) {
      InternalFailureException failure = new InternalFailureException(new Exception(e),
          ((Long) clock.get()).longValue());
      return new TimedResult<>(Result.failure(failure),
          ((Long) clock.get()).longValue(), 0L);
    } catch (Throwable e) {
      Class errorClass = e.getClass();
      lookup: {
        int exitStep;
        count: {
          if (subclassErrorHandlingOn) {
            // Any registered handler for a superclass of the error may handle it.
            Iterator iterator = errorHandlers.keySet().iterator();
            Class handledClass;
            // The search stops at the first assignable key in HashMap order, so when several
            // superclasses are registered, which handler runs is not fixed.
            do {
              if (!iterator.hasNext()) {
                exitStep = callParity + 79;
                break count;
              }
              handledClass = (Class) iterator.next();
            } while (!handledClass.isAssignableFrom(errorClass));
            int matchStep = callCounter + 101;
            callParity = matchStep % 128;
            int matchParity = matchStep % 2;
            handled = errorHandlers.get(handledClass).handle(e);
            break lookup;
          }
          AbstractMap map = errorHandlers;
          // Without subclass matching only the exact class counts; a handler for LinkageError does
          // not see an UnsatisfiedLinkError.
          if (!map.containsKey(errorClass)) {
            break lookup;
          }
          handled = ((ErrorHandler) map.get(errorClass)).handle(e);
          exitStep = callParity + 89;
        }
        callCounter = exitStep % 128;
        int exitParity = exitStep % 2;
      }
      // An error that no handler claims, or whose handler returns false, is rethrown wrapped in a
      // RuntimeException.
      if (!handled) {
        throw new RuntimeException(e);
      }
      // A handled error yields the same failed result as an ordinary exception.
      InternalFailureException failure = new InternalFailureException(new Exception(e),
          ((Long) clock.get()).longValue());
      return new TimedResult<>(Result.failure(failure),
          ((Long) clock.get()).longValue(), 0L);
    }
  }

  /**
   * When logging, reports a value that TimedResult.dispatch derives from the result and the
   * current clock reading, divided by 1000.
   */
  static void _lambda$protection$4(boolean logging, Receiver errorCallback,
      Supplier clock,
      TimedResult timedResult) {
    int zero = 2 % 2;
    int step = callCounter + 17;
    callParity = step % 128;
    int parity = step % 2;
    if (logging) {
      StringBuilder builder = new StringBuilder();
      int[] encryptedPrefix = {};
      int prefixLength = 35 - TextUtils.indexOf("", '0', 0, 0);
      Object[] decodedPrefix = new Object[1];
      decodeString(encryptedPrefix, prefixLength, decodedPrefix);
      StringBuilder message = builder.append(((String) decodedPrefix[0]).intern())
          .append(((Long) TimedResult.dispatch(new Object[]{timedResult,
              Long.valueOf(((Long) clock.get()).longValue())}, 199580076, -199580076,
              System.identityHashCode(timedResult))).longValue() / 1000L);
      int[] encryptedSuffix = {-1362707536, 2083741626};
      int suffixLength = 3 - KeyEvent.getDeadChar(0, 0);
      Object[] decodedSuffix = new Object[1];
      decodeString(encryptedSuffix, suffixLength, decodedSuffix);
      errorCallback.accept(message.append(((String) decodedSuffix[0]).intern()).toString());
      int logStep = callCounter + 91;
      callParity = logStep % 128;
      int logParity = logStep % 2;
    }
    int exitStep = callParity + 15;
    callCounter = exitStep % 128;
    int exitParity = exitStep % 2;
  }

  /**
   * Stores the cached task and the TokenLogger, and builds tokenGetter over a fresh Random.
   */
  private Protection(
      CachedTask<Result<Token, ProtectionException>> errorHandler,
      Receiver<TimedResult<Token>> protection) {
    this.errorHandler = errorHandler;
    this.protection = protection;
    Random random = new Random();
    this.tokenGetter = TokenMappers.create(new RandomTokenSource(random));
  }

  /**
   * Asynchronous path: the handler, combined with the caller's executor, is handed to the cached
   * task, and getToken itself returns nothing.
   */
  public final void getToken(
      final Receiver<String> callback,
      final Receiver<NetworkFailureException> errorCallback,
      final Executor executor) {
    int zero = 2 % 2;
    Object[] args = new Object[2];
    CachedTask task = (CachedTask) (args[0] = errorHandler);
    // ProtectionHandler sends a successful token to callback and a network failure to
    // errorCallback; an internal failure also goes to callback, as an encoded string.
    args[1] = (Receiver) ExecutorReceivers.wrap(new Object[]{new ProtectionHandler(callback,
        errorCallback), executor}, -658426055, 658426056, (int) System.currentTimeMillis());
    CachedTask.invoke(args, -2051780493, 2051780493, System.identityHashCode(task));
    int exitStep = callParity + 59;
    callCounter = exitStep % 128;
    int exitParity = exitStep % 2;
  }

  /**
   * Synchronous path: draws a TimedResult from the cached task, runs handleToken on it and unwraps
   * the outcome with ResultUnwrapper.getOrThrow.
   */
  public final String blockingGetToken() throws InternalFailureException, NetworkFailureException {
    int zero = 2 % 2;
    int step = callCounter + 105;
    callParity = step % 128;
    if (step % 2 != 0) {
      Object[] unwrapArgs = new Object[1];
      Object[] taskArgs = new Object[1];
      unwrapArgs[0] = handleToken((TimedResult) CachedTask.invoke(taskArgs,
          908887243, -908887242, System.identityHashCode(taskArgs[0] = errorHandler)));
      String token = (String) ResultUnwrapper.getOrThrow(unwrapArgs, 188015176, -188015176,
          (int) System.currentTimeMillis());
      int exitStep = callCounter + 87;
      callParity = exitStep % 128;
      int exitParity = exitStep % 2;
      return token;
    }
    Object[] unwrapArgs = new Object[1];
    Object[] taskArgs = new Object[1];
    unwrapArgs[0] = handleToken((TimedResult) CachedTask.invoke(taskArgs,
        908887243, -908887242, System.identityHashCode(taskArgs[0] = errorHandler)));
    String token = (String) ResultUnwrapper.getOrThrow(unwrapArgs, 188015176, -188015176,
        (int) System.currentTimeMillis());
    throw null;
  }

  /**
   * Extracts the Result and gives a successful token to a TokenForwarder bound to this instance
   * and the timed result. It then maps the token to a string with tokenGetter, while a failure
   * passes through unchanged.
   */
  private Result<String, ProtectionException> handleToken(TimedResult<Result<Token, ProtectionException>> timedResult) {
    int zero = 2 % 2;
    Result result = ((Result) TimedResult.dispatch(new Object[]{timedResult}, 2008102046,
        -2008102042, System.identityHashCode(timedResult)))
        .onSuccess(new TokenForwarder(this, timedResult)).map(tokenGetter);
    int exitStep = callParity + 43;
    callCounter = exitStep % 128;
    int exitParity = exitStep % 2;
    return result;
  }

  /**
   * Combines the timed result with the token through TimedResult.dispatch and passes that to the
   * TokenLogger held in protection.
   */
  final void _lambda$handleToken$5(TimedResult timedResult, Token token) {
    int zero = 2 % 2;
    int step = callParity + 101;
    callCounter = step % 128;
    if (step % 2 != 0) {
      protection.accept((TimedResult) TimedResult.dispatch(new Object[]{timedResult,
          token}, -699036603, 699036604, System.identityHashCode(timedResult)));
      throw null;
    }
    protection.accept((TimedResult) TimedResult.dispatch(new Object[]{timedResult,
        token}, -699036603, 699036604, System.identityHashCode(timedResult)));
  }

  // Builds a token that carries the encoded stack trace of the failure.
  private static String internalFailureToken(InternalFailureException exception) {
    int zero = 2 % 2;
    Object[] encodeArgs = new Object[1];
    StringWriter writer = new StringWriter();
    // The full stack trace is captured as text before encoding.
    exception.printStackTrace(new PrintWriter(writer));
    StringBuilder builder = new StringBuilder();
    int[] encryptedPrefix = {};
    int prefixLength = Color.argb(0, 0, 0, 0) + 6;
    Object[] decodedPrefix = new Object[1];
    decodeString(encryptedPrefix, prefixLength, decodedPrefix);
    StringBuilder prefixed = builder.append(((String) decodedPrefix[0]).intern());
    // The trace text becomes bytes with Encodings.CHARSET, is encoded by ByteEncoder and is
    // appended after a six-char decoded prefix.
    encodeArgs[0] = writer.toString().getBytes(Encodings.CHARSET);
    String token = prefixed.append((String) ByteEncoder.encode(encodeArgs, 207634708, -207634708,
        (int) System.currentTimeMillis())).toString();
    int exitStep = callParity + 73;
    callCounter = exitStep % 128;
    if (exitStep % 2 != 0) {
      int crash = 31 / 0;
    }
    return token;
  }

  /**
   * Seeds the handler map with one entry, which logs UnsatisfiedLinkError through ErrorLog with a
   * LoggingErrorHandler.
   */
  private static HashMap<Class<?>, ErrorHandler> createDefaultErrorHandlerMap() {
    int zero = 2 % 2;
    HashMap map = new HashMap<>();
    Class<UnsatisfiedLinkError> linkErrorClass = UnsatisfiedLinkError.class;
    ErrorLog log = ErrorLog.INSTANCE;
    map.put(linkErrorClass, new LoggingErrorHandler(log));
    int exitStep = callCounter + 35;
    callParity = exitStep % 128;
    int exitParity = exitStep % 2;
    return map;
  }

  /**
   * Sends a decoded prefix followed by the error's toString to the receiver, and returns true to
   * mark the error handled.
   */
  static boolean _lambda$createDefaultErrorHandlerMap$6(Receiver receiver,
      Throwable error) {
    int zero = 2 % 2;
    StringBuilder builder = new StringBuilder();
    int[] encryptedPrefix = {};
    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
    int prefixLength = 26 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
    Object[] decodedPrefix = new Object[1];
    decodeString(encryptedPrefix, prefixLength, decodedPrefix);
    receiver.accept(builder.append(((String) decodedPrefix[0]).intern()).append(error).toString());
    int exitStep = callParity + 63;
    callCounter = exitStep % 128;
    int exitParity = exitStep % 2;
    return true;
  }

  /**
   * A later registration for the same class replaces the earlier one, since the map is a HashMap
   * keyed by class.
   */
  public static void addErrorHandler(Class<?> clazz, ErrorHandler errorHandler) {
    int zero = 2 % 2;
    int step = callParity + 31;
    callCounter = step % 128;
    if (step % 2 != 0) {
      errorHandlers.put(clazz, errorHandler);
      ((Object) null).hashCode();
      throw null;
    }
    errorHandlers.put(clazz, errorHandler);
  }

  /**
   * Removing UnsatisfiedLinkError drops the default handler, so that error during a fetch then
   * becomes a RuntimeException.
   */
  public static void removeErrorHandler(Class<?> clazz) {
    int zero = 2 % 2;
    int step = callCounter + 91;
    callParity = step % 128;
    int parity = step % 2;
    errorHandlers.remove(clazz);
    int exitStep = callParity + 1;
    callCounter = exitStep % 128;
    if (exitStep % 2 != 0) {
      int crash = 15 / 0;
    }
  }

  /**
   * Switches the fetch job's lookup between exact-class and superclass matching; the change
   * applies to the next error handled.
   */
  public static void setSubclassErrorHandlingOn(boolean on) {
    int zero = 2 % 2;
    int counter = callCounter;
    int step = counter + 51;
    callParity = step % 128;
    int parity = step % 2;
    subclassErrorHandlingOn = on;
    int exitStep = counter + 89;
    callParity = exitStep % 128;
    if (exitStep % 2 == 0) {
      throw null;
    }
  }

  public static boolean isSubclassErrorHandlingOn() {
    int zero = 2 % 2;
    int step = callParity + 45;
    int counter = step % 128;
    callCounter = counter;
    if (step % 2 != 0) {
      throw null;
    }
    boolean on = subclassErrorHandlingOn;
    counter += 21;
    callParity = counter % 128;
    if (counter % 2 == 0) {
      throw null;
    }
    return on;
  }

  /**
   * args[0] must be a Token; it is serialized through _lambda$protection$0.
   */
  public static Object tokenToString(Object[] args, int selector, int mask, int seed) {
    Token token = (Token) args[0];
    int zero = 2 % 2;
    int step = callCounter + 69;
    callParity = step % 128;
    int parity = step % 2;
    String serialized = _lambda$protection$0(token);
    int exitStep = callParity + 1;
    callCounter = exitStep % 128;
    int exitParity = exitStep % 2;
    return serialized;
  }

  /**
   * Installs the round-key table that decodeString reads; the static initializer runs it before
   * the first decode.
   */
  static void initKeys() {
    cipherKeys = new int[]{};
  }

  /**
   * Bridge to _lambda$handleToken$5 for a given instance.
   */
  static void access$5400(Protection instance, TimedResult timedResult, Token token) {
    int zero = 2 % 2;
    int step = callCounter + 45;
    callParity = step % 128;
    int parity = step % 2;
    instance._lambda$handleToken$5(timedResult, token);
    if (parity == 0) {
      throw null;
    }
    int exitStep = callParity + 37;
    callCounter = exitStep % 128;
    int exitParity = exitStep % 2;
  }

  /**
   * Bridge to the logging lambda used by the default handler.
   */
  static boolean access$5500(Receiver receiver, Throwable error) {
    int zero = 2 % 2;
    int step = callParity + 111;
    callCounter = step % 128;
    if (step % 2 != 0) {
      _lambda$createDefaultErrorHandlerMap$6(receiver, error);
      ((Object) null).hashCode();
      throw null;
    }
    return _lambda$createDefaultErrorHandlerMap$6(receiver, error);
  }

  /**
   * Bridge to _lambda$protection$1, which turns stored text into a Maybe of Token.
   */
  static Maybe access$5600(String serialized) {
    int zero = 2 % 2;
    int step = callParity + 79;
    callCounter = step % 128;
    int parity = step % 2;
    Maybe parsed = _lambda$protection$1(serialized);
    int exitStep = callParity + 103;
    callCounter = exitStep % 128;
    if (exitStep % 2 != 0) {
      int crash = 76 / 0;
    }
    return parsed;
  }

  static void access$5700(boolean logging, Receiver errorCallback,
      Supplier clock,
      TimedResult timedResult) {
    int zero = 2 % 2;
    int step = callCounter + 79;
    callParity = step % 128;
    int parity = step % 2;
    _lambda$protection$4(logging, errorCallback, clock, timedResult);
    if (parity == 0) {
      int crash = 77 / 0;
    }
    int exitStep = callParity + 35;
    callCounter = exitStep % 128;
    if (exitStep % 2 != 0) {
      int crash = 82 / 0;
    }
  }

  /**
   * Bridge to _lambda$protection$2, which renders a request context.
   */
  static Document access$5800(RequestContext requestContext) {
    int zero = 2 % 2;
    int step = callCounter + 85;
    callParity = step % 128;
    int parity = step % 2;
    Document document = _lambda$protection$2(requestContext);
    int exitStep = callCounter + 117;
    callParity = exitStep % 128;
    int exitParity = exitStep % 2;
    return document;
  }

  /**
   * Packs the token into an argument array for tokenToString.
   */
  static String access$5900(Token token) {
    return (String) tokenToString(new Object[]{token}, -1377491468, 1377491468, (int) System.currentTimeMillis());
  }

  /**
   * Bridge to the fetch job _lambda$protection$3.
   */
  static TimedResult access$6000(Function fetcher,
      Supplier tokenSupplier,
      Receiver tokenReceiver, boolean logging,
      Receiver errorCallback,
      Supplier clock) {
    int zero = 2 % 2;
    int step = callParity + 79;
    callCounter = step % 128;
    int parity = step % 2;
    TimedResult fetched = _lambda$protection$3(fetcher, tokenSupplier, tokenReceiver, logging,
        errorCallback, clock);
    int exitStep = callParity + 67;
    callCounter = exitStep % 128;
    int exitParity = exitStep % 2;
    return fetched;
  }

  // Decodes a short string from encodedData.
  private static void decodeBytes(short seed, int count, int offset, Object[] out) {
    // Output byte i is seed + 103 plus the sum of encodedData[offset + 5] through
    // encodedData[offset + 4 + i], so the first byte uses no table entry.
    int position = offset + 4;
    int value = seed + 103;
    // A count of 2 gives 9 output bytes and reads 8 table entries.
    int size = count * 4 + 1;
    byte[] source = encodedData;
    byte[] bytes = new byte[size];
    int index;
    if (source == null) {
      value = size + value;
      index = 0;
    } else {
      index = 0;
    }
    while (true) {
      int nextIndex = index + 1;
      bytes[index] = (byte) value;
      position++;
      if (nextIndex == size) {
        // The hibyte constructor with 0 turns each byte b into the char b & 0xFF.
        out[0] = new String(bytes, 0);
        return;
      }
      value += source[position];
      index = nextIndex;
    }
  }

  /**
   * Installs the table that decodeBytes reads, plus encodedKey; it must run before any decode.
   */
  static void initEncodedData() {
    encodedData = new byte[]{};
    encodedKey = 84;
  }

  /**
   * The unchecked generic cast lets the original throwable propagate unchanged, and the declared
   * return type lets callers write throw rethrow(e).
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Receives a fetch's TimedResult and routes it to the caller's two receivers, reaching the outer
   * instance's handleToken through protection.
   */
  final class ProtectionHandler implements Receiver {
    /**
     * handlerCounter and handlerParity are this class's own counters, separate from the outer
     * class's pair.
     */
    private static int handlerCounter;
    private static int handlerParity = 1;
    private Protection protection = Protection.this;
    private final Receiver<String> stringReceiver;
    private final Receiver<NetworkFailureException> failureReceiver;

    // Selects the forwarding path or the delivery path from the given numbers.
    public static Object dispatch(Object[] args, int selector, int mask, int seed) {
      int notSelector = ~selector;
      int notMask = ~mask;
      int notSeed = ~seed;
      int either = selector | mask;
      int neither = ~(mask | notSeed);
      Object outcome;
      // The expression reduces bit by bit to selector + mask, whatever seed is. accept passes
      // -700657756 and 700657757, which sum to 1, so it takes the forwarding branch; -196897572
      // and 196897572 sum to 0 and go to deliver.
      if (selector * 85 + mask * 85 + (~(notSelector | notSeed) | ~(notSelector | notMask) | ~(notMask | notSeed)
          | ~(either | seed)) * -84
          + (selector | ~(seed | notMask) | neither) * -84 + (~either | neither) * 84 != 1) {
        outcome = deliver(args);
      } else {
        Object[] forwarded = new Object[2];
        ProtectionHandler handler = (ProtectionHandler) (forwarded[0] = (ProtectionHandler) args[0]);
        Object result = args[1];
        int zero = 2 % 2;
        int counter = handlerParity;
        // This computes counter + 0x47 with XOR and a shifted AND: for counter 1 it gives 70 + 2 =
        // 72.
        int step = (counter ^ 0x47) + ((counter & 0x47) << 1);
        handlerCounter = step % 128;
        int parity = step % 2;
        forwarded[1] = (TimedResult) result;
        // Forwarding re-enters dispatch with a pair that sums to 0, so each result passed to
        // accept ends in deliver.
        dispatch(forwarded, -196897572, 196897572, System.identityHashCode(handler));
        int exitStep = handlerCounter + 123;
        handlerParity = exitStep % 128;
        int exitParity = exitStep % 2;
        outcome = null;
      }
      return outcome;
    }

    ProtectionHandler(
        Receiver<String> receiver,
        Receiver<NetworkFailureException> failureReceiver) {
      this.stringReceiver = receiver;
      this.failureReceiver = failureReceiver;
    }

    private static Object deliver(Object[] args) {
      ProtectionHandler handler = (ProtectionHandler) args[0];
      TimedResult timedResult = (TimedResult) args[1];
      int zero = 2 % 2;
      int counter = handlerCounter;
      // low and high compute counter + 7: high is counter | 7, and the XOR-plus-carry form adds it
      // to counter & 7, so counter 10 gives 2 + 15 = 17.
      int low = counter & 7;
      int high = -(-(counter | 7));
      int step = (low ^ high) + ((high & low) << 1);
      handlerParity = step % 128;
      int parity = step % 2;
      NetworkFailureException networkFailure;
      delivery: {
        InternalFailureException internalFailure;
        try {
          if (false) {
            throw (NetworkFailureException) null;
          }
          if (false) {
            throw (InternalFailureException) null;
          }
          if (parity != 0) {
            Receiver<String> receiver = handler.stringReceiver;
            String token = (String) ResultUnwrapper.getOrThrow(new Object[]{Protection.access$000(handler.protection,
                timedResult)}, 188015176, -188015176, (int) System.currentTimeMillis());
            receiver.accept(token);
            return null;
          }
          Receiver<String> receiver = handler.stringReceiver;
          String token = (String) ResultUnwrapper.getOrThrow(new Object[]{Protection.access$000(handler.protection,
              timedResult)}, 188015176, -188015176, (int) System.currentTimeMillis());
          receiver.accept(token);
        } catch (NetworkFailureException e) {
          networkFailure = e;
          break delivery;
        } catch (InternalFailureException e) {
          internalFailure = e;
          handler.stringReceiver.accept(Protection.access$100(internalFailure));
          return null;
        }
        try {
          try {
            if (false) {
              throw (NetworkFailureException) null;
            }
            if (false) {
              throw (InternalFailureException) null;
            }
            ((Object) null).hashCode();
            throw null;
          } catch (NetworkFailureException e) {
            networkFailure = e;
            break delivery;
          } catch (InternalFailureException e) {
            internalFailure = e;
          }
        } catch (Throwable e) {
          throw e;
        }
        handler.stringReceiver.accept(Protection.access$100(internalFailure));
        return null;
      }
      // Only the network-failure path reaches this line.
      handler.failureReceiver.accept(networkFailure);
      return null;
    }

    /**
     * Entry point for each TimedResult; its selector pair sums to 1, which picks the forwarding
     * branch of dispatch.
     */
    @Override
    public final void accept(Object result) {
      dispatch(new Object[]{this, result}, -700657756, 700657757, System.identityHashCode(this));
    }

    /**
     * Passes a pair that sums to 0, so dispatch goes straight to deliver.
     */
    private void handleResult(TimedResult<Result<Token, ProtectionException>> timedResult) {
      dispatch(new Object[]{this, timedResult}, -196897572, 196897572, System.identityHashCode(this));
    }
  }
}
