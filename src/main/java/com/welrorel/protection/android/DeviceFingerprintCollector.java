/*
 * Builds a device and app fingerprint for a CollectionRequest: apply hands the request to collect,
 * which reads display metrics, package and application info, signing-certificate hashes, the
 * installer, Build properties, the serial, network interfaces, a secure setting, accounts and a
 * set of Boolean checks, then packs them into a DeviceInfo and an AppInfo inside one Fingerprint.
 * Each read that can fail runs inside a Tracer span that is closed both on success and before a
 * failure propagates. Property keys, permission names and reflected method names are built at run
 * time by decodeShifted, decodeTable, decodeName and decodeAltName from static key data, which the
 * static initializer sets up before its own first decode. Static helpers are reached either
 * directly or through dispatch, which picks a helper from three ints. The static counters
 * sequence, sequenceAlt, stateA and stateB are shared by the methods and rewritten on their calls,
 * so all instances and threads touch the same four ints.
 */
package com.welrorel.protection.android;

import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Debug;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import app.tango.core.Charsets;
import app.tango.core.ClientAttributes;
import app.tango.core.DecodeCursor;
import app.tango.core.Defaults;
import app.tango.core.Hashing;
import app.tango.core.HexEncoding;
import app.tango.core.HexStrings;
import app.tango.core.IndexCursor;
import app.tango.core.MapFactory;
import app.tango.core.ReflectionCache;
import app.tango.core.SetHashing;
import app.tango.core.Tracer;

import com.welrorel.protection.functional.CheckedBiFunction;
import com.welrorel.protection.functional.Function;
import com.welrorel.protection.functional.Iterables;
import com.welrorel.protection.functional.Option;
import com.welrorel.protection.functional.Result;
import com.welrorel.protection.functional.Supplier;
import com.welrorel.protection.functional.Try;
import com.welrorel.protection.model.AppInfo;
import com.welrorel.protection.model.CertificateHash;
import com.welrorel.protection.model.CollectionRequest;
import com.welrorel.protection.model.DeviceInfo;
import com.welrorel.protection.model.Fingerprint;
import com.welrorel.protection.model.Receiver;
import com.welrorel.protection.model.TraceSection;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.SocketException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

/**
 * Implements Function so a caller can treat the collector as a mapping from CollectionRequest to
 * Fingerprint. The constructor is private, so instances come only from create, which wires every
 * check and supplier to one Tracer.
 */
final class DeviceFingerprintCollector implements Function {
    /**
     * Key bytes read by decodeName. initKeys sets it in the static initializer, and the flag
     * checks read single entries (indices 0, 22 and 36) to build the arguments they pass to
     * decodeName, so those indices must exist in whatever array initKeys installs.
     */
    private static byte[] keyBytes = null;
    /**
     * Assigned 0 at the start of the static initializer and then 224 by initKeys.
     * checkContextFlag562242812 masks it with 0x38 to form a decodeName argument.
     */
    private static int keyOffset;
    /**
     * Key bytes read by decodeAltName. Its length also becomes an argument of the decodeAltName
     * call inside decodeTable, so changing the array's size changes that decoded name.
     */
    private static byte[] keyBytesAlt;
    private static int keyOffsetAlt;
    /**
     * Character source for decodeTable. Each caller passes a start index and a length, so distinct
     * strings are slices of this one table, and start plus length must stay within its bounds.
     */
    private static char[] charTable;
    /**
     * Passed, together with each shifted character, to the reflected mixing call in decodeShifted.
     */
    private static int charKey;
    /**
     * Passed as the mask, together with each looked-up value and its position, to the reflected
     * call in decodeTable.
     */
    private static long longKey;
    // Counters updated on every call; their parity selects between equivalent branches.
    private static int stateA;
    private static int stateB;
    /**
     * Package-visible, unlike stateA and stateB, so other classes in this package can also read or
     * advance sequence and sequenceAlt.
     */
    static int sequence;
    static int sequenceAlt;
    /**
     * Built once in the static initializer from sixteen Build fields keyed by decoded names.
     * collect copies it into a fresh HashMap for every fingerprint and adds its serial entry only
     * to that copy, so this shared map keeps the same sixteen entries.
     */
    private static final Map<String, String> BUILD_PROPERTIES;
    /**
     * Source of the package name and of the permission check made before accounts are read.
     */
    private final Context context;
    /**
     * Read once per collect for the display metrics whose width and height go into DeviceInfo.
     */
    private final Resources resources;
    /**
     * Used for package info, application info and the installer package name, each looked up by
     * the name taken from context.
     */
    private final PackageManager packageManager;
    /**
     * The six check suppliers come from create, where Try.dispatch wraps each check with
     * Exception.class, so get hands back a Result. collect reads both whether each Result
     * succeeded and the Boolean it carries.
     */
    private final Supplier<Result<Boolean, Exception>> settingCheck;
    private final Supplier<Result<Boolean, Exception>> environmentCheck;
    private final Supplier<Result<Boolean, Exception>> processCheck;
    private final Supplier<Result<Boolean, Exception>> systemCheck;
    private final Supplier<Result<Boolean, Exception>> configurationCheck;
    private final Supplier<Result<Boolean, Exception>> installCheck;
    /**
     * The traced string, count and receiver suppliers built in create. collect calls each of them
     * once per fingerprint, except accountsSupplier, which it calls only when a permission check
     * passes.
     */
    private final Supplier<String> secureSettingSupplier;
    private final Supplier<String> accountsSupplier;
    private final Supplier<String> textSupplier;
    private final Supplier<String> serialSupplier;
    private final Supplier<Integer> loadedClassCountSupplier;
    private final Supplier<Receiver[]> receiverSupplier;
    /**
     * The same tracer is handed to every check and supplier in create, so spans opened by collect
     * and by those helpers all go to this one tracer.
     */
    private final Tracer tracer;

    static {
        // The key and table initializers must run before the first decode below: decodeShifted
        // reads charKey and decodeTable reads charTable and longKey, so moving initTables after
        // the first decodeTable call would make that call index a null charTable.
        keyOffset = 0;
        keyBytesAlt = null;
        initAltKeys();
        stateA = 0;
        stateB = 1;
        initKeys();
        sequence = 0;
        sequenceAlt = 1;
        initTables();
        // Each property follows the same four steps: compute the decode parameters from Android
        // calls with fixed results (Color.alpha(0) is 0, so this offset is 174), decode the key
        // into a one-element array, intern it and pair it with the Build field, then turn the pair
        // into a Map.Entry through MapFactory.dispatch.
        int bootloaderOffset = Color.alpha(0) + 174;
        int bootloaderLength = View.MeasureSpec.getMode(0) + 10;
        int bootloaderRotation = 4 - View.getDefaultSize(0, 0);
        Object[] mapArgs = new Object[1];
        Map.Entry[] entries = new Map.Entry[16];
        Object[] bootloaderPair = new Object[2];
        Object[] bootloaderName = new Object[1];
        // reverse is false, so decodeShifted applies the shift, the mixing call and the rotation,
        // but leaves the character order as rotated.
        decodeShifted(false, "", bootloaderOffset, bootloaderLength, bootloaderRotation, bootloaderName);
        // Interning makes the key the canonical String instance for its contents, so later copies
        // of the map share one key object per property.
        bootloaderPair[0] = ((String) bootloaderName[0]).intern();
        bootloaderPair[1] = Build.BOOTLOADER;
        // The selector and mask are the same for all sixteen entries, so each reaches the same
        // MapFactory helper; only the seed, the clock in milliseconds truncated to an int, differs
        // from call to call.
        Map.Entry bootloaderEntry = (Map.Entry) MapFactory.dispatch(bootloaderPair, -1539995838, 1539995838,
                (int) System.currentTimeMillis());
        int boardOffset = 172 - (KeyEvent.getMaxKeyCode() >> 16);
        long boardUptime = SystemClock.uptimeMillis();
        // Once the device has been up for any time, uptimeMillis is positive, the sign term is 1
        // and the length comes out as 5.
        int boardLength = (boardUptime < 0L ? -1 : boardUptime == 0L ? 0 : 1) + 4;
        int boardRotation = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 2;
        Object[] boardPair = new Object[2];
        Object[] boardName = new Object[1];
        decodeShifted(false, "", boardOffset, boardLength, boardRotation, boardName);
        boardPair[0] = ((String) boardName[0]).intern();
        boardPair[1] = Build.BOARD;
        Map.Entry boardEntry = (Map.Entry) MapFactory.dispatch(boardPair, -1539995838, 1539995838,
                (int) System.currentTimeMillis());
        int brandOffset = (ViewConfiguration.getEdgeSlop() >> 16) + 171;
        int brandLength = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 5;
        int brandRotation = View.MeasureSpec.getSize(0) + 1;
        Object[] brandPair = new Object[2];
        Object[] brandName = new Object[1];
        decodeShifted(false, "", brandOffset, brandLength, brandRotation, brandName);
        brandPair[0] = ((String) brandName[0]).intern();
        brandPair[1] = Build.BRAND;
        Map.Entry brandEntry = (Map.Entry) MapFactory.dispatch(brandPair, -1539995838, 1539995838,
                (int) System.currentTimeMillis());
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        // getPackedPositionForGroup(0) packs group 0 into a positive long (the group flag sits in
        // the top bit, which is clear for a group position), so the sign term is 1 and the offset
        // 173.
        int deviceOffset = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 172;
        int deviceLength = 6 - Gravity.getAbsoluteGravity(0, 0);
        int deviceRotation = 6 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
        Object[] devicePair = new Object[2];
        Object[] deviceName = new Object[1];
        // reverse is true here, so after rotation the decoded characters are also reversed before
        // the string is built.
        decodeShifted(true, "", deviceOffset, deviceLength, deviceRotation, deviceName);
        devicePair[0] = ((String) deviceName[0]).intern();
        devicePair[1] = Build.DEVICE;
        Map.Entry deviceEntry = (Map.Entry) MapFactory.dispatch(devicePair, -1539995838, 1539995838,
                (int) System.currentTimeMillis());
        int displayOffset = Color.alpha(0) + 176;
        int displayLength = (ViewConfiguration.getTapTimeout() >> 16) + 7;
        int displayRotation = 1 - ExpandableListView.getPackedPositionType(0L);
        Object[] displayPair = new Object[2];
        Object[] displayName = new Object[1];
        decodeShifted(false, "", displayOffset, displayLength, displayRotation, displayName);
        displayPair[0] = ((String) displayName[0]).intern();
        displayPair[1] = Build.DISPLAY;
        Map.Entry displayEntry = (Map.Entry) MapFactory.dispatch(displayPair, -1539995838, 1539995838,
                (int) System.currentTimeMillis());
        float scrollFriction = ViewConfiguration.getScrollFriction();
        // getScrollFriction returns a positive value, so the sign term is 1 and the seed becomes
        // 525; decodeTable receives the seed as its char key.
        char fingerprintSeed = (char) (526 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
        int fingerprintLength = ExpandableListView.getPackedPositionChild(0L) + 12;
        float complexToFloat = TypedValue.complexToFloat(0);
        int fingerprintStart = 6 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
        Object[] fingerprintPair = new Object[2];
        Object[] fingerprintName = new Object[1];
        // decodeTable takes its key character, the result length and a start index into charTable,
        // and puts the string into fingerprintName[0].
        decodeTable(fingerprintSeed, fingerprintLength, fingerprintStart, fingerprintName);
        fingerprintPair[0] = ((String) fingerprintName[0]).intern();
        fingerprintPair[1] = Build.FINGERPRINT;
        Map.Entry fingerprintEntry = (Map.Entry) MapFactory.dispatch(fingerprintPair, -1539995838, 1539995838,
                (int) System.currentTimeMillis());
        // TextUtils.indexOf("", "") finds the empty needle at index 0, so the seed stays 7205.
        char hardwareSeed = (char) (7205 - TextUtils.indexOf("", ""));
        int hardwareLength = 7 - TextUtils.lastIndexOf("", '0', 0, 0);
        long hardwareUptime = SystemClock.uptimeMillis();
        int hardwareStart = 18 - (hardwareUptime < 0L ? -1 : hardwareUptime == 0L ? 0 : 1);
        Object[] hardwarePair = new Object[2];
        Object[] hardwareName = new Object[1];
        decodeTable(hardwareSeed, hardwareLength, hardwareStart, hardwareName);
        hardwarePair[0] = ((String) hardwareName[0]).intern();
        hardwarePair[1] = Build.HARDWARE;
        Map.Entry hardwareEntry = (Map.Entry) MapFactory.dispatch(hardwarePair, -1539995838, 1539995838,
                (int) System.currentTimeMillis());
        long hostUptime = SystemClock.uptimeMillis();
        char hostSeed = (char) (1 - (hostUptime < 0L ? -1 : hostUptime == 0L ? 0 : 1));
        int hostLength = 3 - (byte) KeyEvent.getModifierMetaStateMask();
        int hostStart = 25 - View.resolveSize(0, 0);
        Object[] hostPair = new Object[2];
        Object[] hostName = new Object[1];
        decodeTable(hostSeed, hostLength, hostStart, hostName);
        hostPair[0] = ((String) hostName[0]).intern();
        hostPair[1] = Build.HOST;
        Map.Entry hostEntry = (Map.Entry) MapFactory.dispatch(hostPair, -1539995838, 1539995838,
                (int) System.currentTimeMillis());
        int idOffset = 170 - ExpandableListView.getPackedPositionType(0L);
        int idLength = 1 - android.os.Process.getGidForName("");
        float pointLength = PointF.length(0.0F, 0.0F);
        int idRotation = (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 2;
        Object[] idPair = new Object[2];
        Object[] idName = new Object[1];
        decodeShifted(true, "", idOffset, idLength, idRotation, idName);
        idPair[0] = ((String) idName[0]).intern();
        idPair[1] = Build.ID;
        Map.Entry idEntry = (Map.Entry) MapFactory.dispatch(idPair, -1539995838, 1539995838,
                (int) System.currentTimeMillis());
        char manufacturerSeed = (char) (61114 - (ViewConfiguration.getMaximumFlingVelocity() >> 16));
        int manufacturerLength = 12 - KeyEvent.normalizeMetaState(0);
        int manufacturerStart = TextUtils.getTrimmedLength("") + 29;
        Object[] manufacturerPair = new Object[2];
        Object[] manufacturerName = new Object[1];
        decodeTable(manufacturerSeed, manufacturerLength, manufacturerStart, manufacturerName);
        manufacturerPair[0] = ((String) manufacturerName[0]).intern();
        manufacturerPair[1] = Build.MANUFACTURER;
        Map.Entry manufacturerEntry = (Map.Entry) MapFactory.dispatch(manufacturerPair, -1539995838, 1539995838,
                (int) System.currentTimeMillis());
        char modelSeed = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
        int modelLength = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 5;
        // Color.rgb(0, 0, 0) is opaque black, 0xFF000000, which as an int is -16777216;
        // subtracting it from -16777175 leaves a start index of 41.
        int modelStart = -16777175 - Color.rgb(0, 0, 0);
        Object[] modelPair = new Object[2];
        Object[] modelName = new Object[1];
        decodeTable(modelSeed, modelLength, modelStart, modelName);
        modelPair[0] = ((String) modelName[0]).intern();
        modelPair[1] = Build.MODEL;
        Map.Entry modelEntry = (Map.Entry) MapFactory.dispatch(modelPair, -1539995838, 1539995838,
                (int) System.currentTimeMillis());
        int productOffset = 176 - TextUtils.lastIndexOf("", '0', 0);
        float productFloat = TypedValue.complexToFloat(0);
        int productLength = 7 - (productFloat > 0.0F ? 1 : productFloat == 0.0F ? 0 : -1);
        int productRotation = TextUtils.indexOf("", "", 0, 0) + 6;
        Object[] productPair = new Object[2];
        Object[] productName = new Object[1];
        decodeShifted(true, "", productOffset, productLength, productRotation, productName);
        productPair[0] = ((String) productName[0]).intern();
        productPair[1] = Build.PRODUCT;
        Map.Entry productEntry = (Map.Entry) MapFactory.dispatch(productPair, -1539995838, 1539995838,
                (int) System.currentTimeMillis());
        int tagsOffset = 175 - (ViewConfiguration.getLongPressTimeout() >> 16);
        // Adding 16777220 to the same black value -16777216 leaves a length of 4.
        int tagsLength = Color.rgb(0, 0, 0) + 16777220;
        int tagsRotation = 2 - (ViewConfiguration.getJumpTapTimeout() >> 16);
        Object[] tagsPair = new Object[2];
        Object[] tagsName = new Object[1];
        decodeShifted(false, "", tagsOffset, tagsLength, tagsRotation, tagsName);
        tagsPair[0] = ((String) tagsName[0]).intern();
        tagsPair[1] = Build.TAGS;
        Map.Entry tagsEntry = (Map.Entry) MapFactory.dispatch(tagsPair, -1539995838, 1539995838,
                (int) System.currentTimeMillis());
        char timeSeed = (char) (26008 - KeyEvent.normalizeMetaState(0));
        int timeLength = Color.rgb(0, 0, 0) + 16777220;
        int timeStart = ExpandableListView.getPackedPositionChild(0L) + 47;
        Object[] timePair = new Object[2];
        Object[] timeName = new Object[1];
        decodeTable(timeSeed, timeLength, timeStart, timeName);
        timePair[0] = ((String) timeName[0]).intern();
        // Build.TIME is a long, so it is turned into a decimal String to match the String values
        // of the other fifteen entries.
        timePair[1] = Long.toString(Build.TIME);
        Map.Entry timeEntry = (Map.Entry) MapFactory.dispatch(timePair, -1539995838, 1539995838,
                (int) System.currentTimeMillis());
        int typeOffset = 180 - (ViewConfiguration.getJumpTapTimeout() >> 16);
        int typeLength = 4 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
        int typeRotation = TextUtils.lastIndexOf("", '0') + 5;
        Object[] typePair = new Object[2];
        Object[] typeName = new Object[1];
        decodeShifted(true, "", typeOffset, typeLength, typeRotation, typeName);
        typePair[0] = ((String) typeName[0]).intern();
        typePair[1] = Build.TYPE;
        Map.Entry typeEntry = (Map.Entry) MapFactory.dispatch(typePair, -1539995838, 1539995838,
                (int) System.currentTimeMillis());
        double decDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        int userOffset = (decDegrees > 0.0 ? 1 : decDegrees == 0.0 ? 0 : -1) + 179;
        int userLength = 4 - Color.green(0);
        int userRotation = 1 - (ViewConfiguration.getJumpTapTimeout() >> 16);
        Object[] userPair = new Object[2];
        Object[] userName = new Object[1];
        decodeShifted(true, "", userOffset, userLength, userRotation, userName);
        userPair[0] = ((String) userName[0]).intern();
        userPair[1] = Build.USER;
        Map.Entry userEntry = (Map.Entry) MapFactory.dispatch(userPair, -1539995838, 1539995838,
                (int) System.currentTimeMillis());
        // The entries go into the array in this fixed order, and MapFactory.dispatch then receives
        // the whole array as the single element of mapArgs.
        entries[0] = bootloaderEntry;
        entries[1] = boardEntry;
        entries[2] = brandEntry;
        entries[3] = deviceEntry;
        entries[4] = displayEntry;
        entries[5] = fingerprintEntry;
        entries[6] = hardwareEntry;
        entries[7] = hostEntry;
        entries[8] = idEntry;
        entries[9] = manufacturerEntry;
        entries[10] = modelEntry;
        entries[11] = productEntry;
        entries[12] = tagsEntry;
        entries[13] = timeEntry;
        entries[14] = typeEntry;
        entries[15] = userEntry;
        mapArgs[0] = entries;
        // A different selector pair from the entry calls routes the entry array to the helper that
        // builds the map; the result is stored through an unchecked cast.
        BUILD_PROPERTIES = (Map) MapFactory.dispatch(mapArgs, 839450053, -839450052,
                (int) System.currentTimeMillis());
        // The modulus keeps sequenceAlt within 0 to 127: for example, sequence 120 plus 21 is 141,
        // which leaves 13.
        int step = sequence + 21;
        sequenceAlt = step % 128;
        int parity = step % 2;
    }

    // Routes a call to one of the helpers below by a selector computed from the three ints.
    public static Object dispatch(Object[] args, int selector, int mask, int seed) {
        // mixed and inverted are partial bit terms of the switch key. The key is a fixed sum of
        // selector, mask, seed and bitwise combinations of them, and its value alone chooses the
        // helper, so a caller's selector and mask must stay together as a pair. Callers pass the
        // clock as seed, so for a given pair to reach the same helper on every call, the
        // expression has to come out the same for any seed.
        int mixed = ~selector | mask;
        int inverted = ~seed;
        Object result;
        // Cases 1 to 10 reach, in order, serial reading, string-to-bytes, one context flag check,
        // traced text, file hashing, the permissions hash, public source dir mapping, last update
        // time, the source dir hash and the traced string; any other key falls to
        // checkProcessFlagImpl.
        switch (selector * 141 + mask * -279 + (mask | seed) * 140 + (~mixed | ~(inverted | mask)) * -280
                + (~(selector | inverted) | ~(~mask | selector) | ~(mixed | seed)) * 140) {
            case 1:
                result = readSerialImpl(args);
                break;
            case 2:
                result = toBytesImpl(args);
                break;
            case 3:
                result = checkContextFlag1463293199Impl(args);
                break;
            case 4:
                result = getTracedTextImpl(args);
                break;
            case 5:
                result = hashFileImpl(args);
                break;
            case 6:
                {
                    // The permissions hash: the requested permissions are put into a TreeSet,
                    // which sorts them and drops duplicates, so the hash does not depend on the
                    // order in which the package manager lists them. SetHashing hashes the set
                    // with Hashing.FUNCTION and HexStrings turns the bytes into text.
                    PackageInfo info = (PackageInfo) args[0];
                    int zero = 2 % 2;
                    int step = sequenceAlt + 13;
                    sequence = step % 128;
                    int parity = step % 2;
                    // A package that requests no permissions has a null requestedPermissions array
                    // and gets an empty string instead of a hash, so an empty result means no
                    // permissions rather than a failed hash.
                    if (info.requestedPermissions != null) {
                        result = (String) HexStrings.dispatch(new Object[]{(byte[]) SetHashing.dispatch(new Object[]{Hashing.FUNCTION,
                                new TreeSet<>(Arrays.asList(info.requestedPermissions))}, -1594672168, 1594672168,
                                (int) System.currentTimeMillis())}, 207634708, -207634708,
                                (int) System.currentTimeMillis());
                        int next = sequence + 117;
                        sequenceAlt = next % 128;
                        int nextParity = next % 2;
                        break;
                    }
                    result = "";
                    break;
                }
            case 7:
                result = mapPublicSourceDirImpl(args);
                break;
            case 8:
                result = lastUpdateTimeImpl(args);
                break;
            case 9:
                {
                    // The source dir hash starts from sourceDir, turns it into a File and hashes
                    // it, then SourceDirsHashFunction combines that hash with more built from the
                    // same ApplicationInfo and the same file hasher, and the bytes are
                    // hex-encoded. A null sourceDir or any empty step leaves the whole Option
                    // empty.
                    ApplicationInfo info = (ApplicationInfo) args[0];
                    int zero = 2 % 2;
                    FileHashFunction fileHash = FileHashFunction.INSTANCE;
                    result = Option.ofNullable(info.sourceDir)
                            .map(PathToFile.INSTANCE).flatMap(fileHash)
                            .flatMap(new SourceDirsHashFunction(info, fileHash))
                            .map(BytesToHex.INSTANCE);
                    int step = sequenceAlt + 11;
                    sequence = step % 128;
                    int parity = step % 2;
                    break;
                }
            case 10:
                result = getTracedStringImpl(args);
                break;
            default:
                result = checkProcessFlagImpl(args);
                break;
        }
        return result;
    }

    // Decodes a string from the character table, mixing each entry with the key and its position.
    private static void decodeTable(char key, int length, int start, Object[] result) {
        try {
            int zero = 2 % 2;
            // The position lives in a cursor object, so the reflected advance call can change it;
            // the loops read cursor.position back after each call and never increment it
            // themselves.
            IndexCursor cursor = new IndexCursor();
            // values holds one decoded long per character. The first pass fills it, and the second
            // pass narrows each entry into chars.
            long[] values = new long[length];
            cursor.position = 0;
            Throwable failure;
            while (true) {
                // The first pass has covered every position, so the position is reset to 0 for the
                // narrowing pass.
                if (cursor.position >= length) {
                    char[] chars = new char[length];
                    cursor.position = 0;
                    int step = stateB + 25;
                    stateA = step % 128;
                    if (step % 2 != 0) {
                        int junk = 3 % 4;
                    }
                    while (true) {
                        if (cursor.position >= length) {
                            // Reached only after the narrowing pass has covered all length
                            // positions; the decoded string goes out through result[0] because the
                            // method returns nothing.
                            result[0] = new String(chars);
                            return;
                        }
                        int next = stateB + 17;
                        stateA = next % 128;
                        if (next % 2 != 0) {
                            // Narrowing keeps the low 16 bits of each decoded value: (int) drops
                            // the upper 32 bits and (char) the upper half of what is left, so
                            // 0x10041 becomes 0x0041.
                            chars[cursor.position] = (char) (int) values[cursor.position];
                            try {
                                Object[] args = new Object[2];
                                args[1] = cursor;
                                args[0] = cursor;
                                // Method lookups are cached in ReflectionCache.methods under fixed
                                // int keys, so loadClass and the name decode run only on the first
                                // use. The first pass and both branches of the narrowing pass
                                // share key -1715361843 and therefore one cached method, whichever
                                // branch loaded it first.
                                Object method = ReflectionCache.methods.get(-1715361843);
                                if (method == null) {
                                    Class type = (Class) ReflectionCache.loadClass((char) (ViewConfiguration.getWindowTouchSlop()
                                            >> 8), 33 - (ViewConfiguration.getLongPressTimeout() >> 16),
                                            1432 - TextUtils.getTrimmedLength(""));
                                    byte first = (byte) 0;
                                    byte second = (byte) (first + 2);
                                    Object[] name = new Object[1];
                                    decodeAltName(first, second, (byte) (second - 2), name);
                                    // The cached method is taken to be static, since invoke below
                                    // passes a null receiver, and to take two Object parameters,
                                    // both of which get the same cursor.
                                    method = type.getMethod((String) name[0], Object.class, Object.class);
                                    ReflectionCache.methods.put(-1715361843, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                // Any failure, including an exception thrown inside the reflected
                                // method, ends both loops; the break falls through to the
                                // unwrapping after the outer loop.
                                failure = e;
                                break;
                            }
                            ((Object) null).hashCode();
                            throw null;
                        }
                        // The narrowing pass takes the same steps as the branch above: narrow the
                        // stored value, then advance the cursor through the cached method.
                        chars[cursor.position] = (char) (int) values[cursor.position];
                        try {
                            Object[] args = new Object[2];
                            args[1] = cursor;
                            args[0] = cursor;
                            Object method = ReflectionCache.methods.get(-1715361843);
                            if (method == null) {
                                char seed = (char) (android.os.Process.myTid() >> 22);
                                float scrollFriction = ViewConfiguration.getScrollFriction();
                                double decDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                Class type = (Class) ReflectionCache.loadClass(seed,
                                        34 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                                        (decDegrees > 0.0 ? 1
                                        : decDegrees == 0.0 ? 0 : -1) + 1432);
                                byte first = (byte) 0;
                                byte second = (byte) (first + 2);
                                Object[] name = new Object[1];
                                decodeAltName(first, second, (byte) (second - 2), name);
                                method = type.getMethod((String) name[0], Object.class, Object.class);
                                ReflectionCache.methods.put(-1715361843, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            failure = e;
                            break;
                        }
                    }
                    // The outer loop is left here only when the inner loop broke on a failure,
                    // because the inner loop's success path returns.
                    break;
                }
                // slot is captured before the reflected calls, so the decoded value is stored at
                // the position that was read even if a call moves the cursor.
                int slot = cursor.position;
                // start offsets the read into the shared charTable; a start plus length past its
                // end makes this read throw ArrayIndexOutOfBoundsException, which is rethrown like
                // any other failure.
                char encoded = charTable[start + cursor.position];
                Long lookup;
                try {
                    // The char is widened to an int before boxing, matching the int.class
                    // parameter the method is looked up with.
                    Object[] args = {(int) encoded};
                    Object method = ReflectionCache.methods.get(1510942130);
                    if (method == null) {
                        float pointLength = PointF.length(0.0F, 0.0F);
                        Class type = (Class) ReflectionCache.loadClass((char) (54222
                                - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1)),
                                37 - (ViewConfiguration.getTouchSlop() >> 8), AndroidCharacter.getMirror('0') + 2179);
                        // The length of keyBytesAlt is one of the name-decoding arguments, so the
                        // looked-up method name depends on the array that initAltKeys installs.
                        byte size = (byte) keyBytesAlt.length;
                        Object[] name = new Object[1];
                        decodeAltName((byte) 0, size, (byte) (size - 4), name);
                        method = type.getMethod((String) name[0], int.class);
                        ReflectionCache.methods.put(1510942130, method);
                    }
                    // lookup is the boxed Long returned by the first reflected step; calling
                    // longValue unboxes it, so a null result fails here instead of inside the next
                    // call.
                    lookup = (Long) ((Method) method).invoke(null, args);
                    lookup.longValue();
                } catch (Throwable e) {
                    failure = e;
                    break;
                }
                long index = cursor.position;
                long mask = longKey;
                long decoded;
                try {
                    // The argument order lookup, position, longKey, key matches the long, long,
                    // long, int signature used in getMethod; reordering either side makes
                    // getMethod or invoke fail.
                    Object[] args = new Object[4];
                    args[3] = (int) key;
                    args[2] = mask;
                    args[1] = index;
                    args[0] = lookup;
                    Object method = ReflectionCache.methods.get(1711515198);
                    if (method == null) {
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        char seed = (char) (163 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
                        int size = 35 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        method = ((Class) ReflectionCache.loadClass(seed, size,
                                (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 97))
                                .getMethod("", long.class, long.class, long.class, int.class);
                        ReflectionCache.methods.put(1711515198, method);
                    }
                    decoded = (Long) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    failure = e;
                    break;
                }
                // The decoded value is stored before the cursor is advanced, so the next iteration
                // cannot overwrite the slot it belongs to.
                values[slot] = decoded;
                try {
                    Object[] args = new Object[2];
                    args[1] = cursor;
                    args[0] = cursor;
                    Object method = ReflectionCache.methods.get(-1715361843);
                    if (method == null) {
                        char seed = (char) Color.blue(0);
                        float complexToFloat = TypedValue.complexToFloat(0);
                        Class type = (Class) ReflectionCache.loadClass(seed,
                                33 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                                1431 - MotionEvent.axisFromString(""));
                        byte first = (byte) 0;
                        byte second = (byte) (first + 2);
                        Object[] name = new Object[1];
                        decodeAltName(first, second, (byte) (second - 2), name);
                        method = type.getMethod((String) name[0], Object.class, Object.class);
                        ReflectionCache.methods.put(-1715361843, method);
                    }
                    ((Method) method).invoke(null, args);
                    // continue starts the next character; only a failure in the advance call
                    // reaches the break below.
                    continue;
                } catch (Throwable e) {
                    failure = e;
                }
                break;
            }
            // Reflection wraps an exception thrown by the invoked method in an
            // InvocationTargetException, so the cause is rethrown when present, to surface the
            // original error instead of the wrapper.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            // sneakyThrow rethrows the throwable unchanged, whether checked or not, without a
            // throws clause on this method.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Object apply(Object o) {
        int zero = 2 % 2;
        int step = sequenceAlt + 17;
        sequence = step % 128;
        int parity = step % 2;
        // The cast throws ClassCastException for anything but a CollectionRequest, before any
        // collection work starts.
        CollectionRequest request = (CollectionRequest) o;
        if (parity != 0) {
            collect(request);
            throw null;
        }
        return collect(request);
    }

    // Decodes a string by shifting its characters, rotating them and optionally reversing them.
    private static void decodeShifted(boolean reverse, String source, int offset, int length, int rotation, Object[] result) {
        try {
            int zero = 2 % 2;
            // counter is read once from stateB, and both stateA updates below are computed from
            // that snapshot rather than from a fresh read.
            int counter = stateB;
            int step = counter + 91;
            stateA = step % 128;
            int parity = step % 2;
            Object chars;
            // A null source is passed on as a null array, so source must be non-null whenever
            // length is above 0, since the loop reads input from index 0.
            if (source != null) {
                counter += 79;
                stateA = counter % 128;
                if (counter % 2 != 0) {
                    source.toCharArray();
                    ((Object) null).hashCode();
                    throw null;
                }
                chars = source.toCharArray();
            } else {
                chars = source;
            }
            char[] input = (char[]) chars;
            // DecodeCursor carries the index, the current character and the rotation; the
            // reflected calls receive it and advance index.
            DecodeCursor cursor = new DecodeCursor();
            // The result has exactly length characters, and input must hold at least length
            // characters for the reads in the loop.
            char[] output = new char[length];
            cursor.index = 0;
            Throwable failure;
            loop: while (true) {
                if (cursor.index >= length) {
                    // Rotation moves the first rotation characters to the end: for length 5 and
                    // rotation 2, a b c d e become c d e a b. rotation must not exceed length, or
                    // an arraycopy length goes negative and throws.
                    if (rotation > 0) {
                        int next = stateB + 123;
                        stateA = next % 128;
                        int nextParity = next % 2;
                        cursor.rotation = rotation;
                        // The copy is needed because the two arraycopy calls write into output
                        // while they still read from the original order; copying from output into
                        // itself would overwrite characters that have not yet been moved.
                        char[] copy = new char[length];
                        System.arraycopy(output, 0, copy, 0, length);
                        System.arraycopy(copy, 0, output, length - cursor.rotation, cursor.rotation);
                        System.arraycopy(copy, cursor.rotation, output, 0, length - cursor.rotation);
                    }
                    // Reversal runs after the rotation, so with both set, a b c d e rotated by 2
                    // and then reversed ends as b a e d c.
                    if (reverse) {
                        int next = stateA + 63;
                        stateB = next % 128;
                        int nextParity = next % 2;
                        char[] reversed = new char[length];
                        cursor.index = 0;
                        // This loop, too, depends on the reflected call to advance cursor.index,
                        // and it reads output back to front into reversed.
                        while (cursor.index < length) {
                            reversed[cursor.index] = output[length - cursor.index - 1];
                            try {
                                Object[] args = new Object[2];
                                args[1] = cursor;
                                args[0] = cursor;
                                Object method = ReflectionCache.methods.get(-2135767435);
                                if (method == null) {
                                    float scrollFriction = ViewConfiguration.getScrollFriction();
                                    Class type = (Class) ReflectionCache.loadClass((char) ((scrollFriction > 0.0F ? 1
                                            : scrollFriction == 0.0F ? 0 : -1) + 50570),
                                            (ViewConfiguration.getKeyRepeatDelay() >> 16) + 31, 2348 - Color.red(0));
                                    byte first = (byte) 0;
                                    byte second = (byte) first;
                                    Object[] name = new Object[1];
                                    decodeAltName(first, second, (byte) second, name);
                                    method = type.getMethod((String) name[0], Object.class, Object.class);
                                    ReflectionCache.methods.put(-2135767435, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                failure = e;
                                break loop;
                            }
                        }
                        // output now refers to the reversed array, so the String below is built
                        // from the reversed order.
                        output = reversed;
                    }
                    result[0] = new String(output);
                    return;
                }
                // Each step adds offset to the input character, then replaces the sum with what
                // the reflected mixing call returns for that value and charKey.
                cursor.current = input[cursor.index];
                output[cursor.index] = (char) (offset + cursor.current);
                int slot = cursor.index;
                char ch = output[slot];
                int keyValue = charKey;
                char mixed;
                try {
                    Object[] args = new Object[2];
                    // args[0] is the shifted character as an int and args[1] is charKey, matching
                    // the int, int signature used in getMethod.
                    args[1] = keyValue;
                    args[0] = (int) ch;
                    Object method = ReflectionCache.methods.get(336255180);
                    if (method == null) {
                        char seed = (char) KeyEvent.normalizeMetaState(0);
                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        Class type = (Class) ReflectionCache.loadClass(seed,
                                (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 32,
                                1433 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
                        byte first = (byte) 0;
                        byte second = (byte) (first + 3);
                        Object[] name = new Object[1];
                        decodeAltName(first, second, (byte) (second - 3), name);
                        method = type.getMethod((String) name[0], int.class, int.class);
                        ReflectionCache.methods.put(336255180, method);
                    }
                    // The reflected method must return a Character; a different type fails the
                    // cast and ends the loop as a failure.
                    mixed = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    failure = e;
                    break;
                }
                // The mixed value replaces the shifted one at the same slot, so each output
                // character goes through shift and mixing exactly once before the rotation.
                output[slot] = mixed;
                try {
                    Object[] args = new Object[2];
                    args[1] = cursor;
                    args[0] = cursor;
                    Object method = ReflectionCache.methods.get(-2135767435);
                    if (method == null) {
                        char seed = (char) (50571 - (ViewConfiguration.getDoubleTapTimeout() >> 16));
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        Class type = (Class) ReflectionCache.loadClass(seed,
                                32 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                                KeyEvent.getDeadChar(0, 0) + 2348);
                        byte first = (byte) 0;
                        byte second = (byte) first;
                        Object[] name = new Object[1];
                        decodeAltName(first, second, (byte) second, name);
                        method = type.getMethod((String) name[0], Object.class, Object.class);
                        ReflectionCache.methods.put(-2135767435, method);
                    }
                    ((Method) method).invoke(null, args);
                    continue;
                } catch (Throwable e) {
                    failure = e;
                }
                break;
            }
            // Same unwrapping as in decodeTable: the cause of an invocation wrapper is preferred
            // over the wrapper itself.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds the Fingerprint in a fixed order: the traced platform reads first, then the Build
     * property copy and serial, then the checks and suppliers, and finally the flags and model
     * objects. Any throwable that escapes is rethrown unchanged through sneakyThrow.
     */
    private Fingerprint collect(CollectionRequest request) {
        try {
            int zero = 2 % 2;
            Object[] displayArgs = new Object[2];
            // Each traced section passes the tracer and a TraceSection to Tracer.dispatch to open
            // a span, and closes it through Tracer.Span.dispatch both on success and before
            // rethrowing; a failure while closing is attached to the original exception as
            // suppressed, so the original stays the one that is thrown.
            Tracer displayTracer = (Tracer) (displayArgs[0] = tracer);
            displayArgs[1] = TraceSection.DISPLAY_METRICS;
            Tracer.Span displaySpan = (Tracer.Span) Tracer.dispatch(displayArgs, -1429010648,
                    1429010650, System.identityHashCode(displayTracer));
            DisplayMetrics displayMetrics;
            try {
                displayMetrics = resources.getDisplayMetrics();
            } catch (Throwable e) {
                try {
                    Tracer.Span.dispatch(new Object[]{displaySpan}, 499186346, -499186346,
                            System.identityHashCode(displaySpan));
                } catch (Throwable closeFailure) {
                    e.addSuppressed(closeFailure);
                }
                throw e;
            }
            Tracer.Span.dispatch(new Object[]{displaySpan}, 499186346, -499186346,
                    System.identityHashCode(displaySpan));
            int step = sequence + 125;
            sequenceAlt = step % 128;
            int parity = step % 2;
            // textSupplier is the traced supplier built in create around TextSource; its string
            // goes unchanged into DeviceInfo.
            String text = textSupplier.get();
            Context context = this.context;
            // Parameters for decoding the permission name that guards the account lookup below.
            int permissionOffset = 191 - TextUtils.indexOf("", '0', 0);
            int permissionLength = 31 - Color.alpha(0);
            int permissionRotation = 14 - android.os.Process.getGidForName("");
            Object[] permission = new Object[1];
            decodeShifted(true, "",
                    permissionOffset, permissionLength, permissionRotation, permission);
            // checkCallingOrSelfPermission returns -1 (PERMISSION_DENIED) when the permission is
            // not held; accounts are then Option.empty and accountsSupplier is never called, so
            // the account lookup only runs with the permission granted.
            Option accounts = context.checkCallingOrSelfPermission(((String) permission[0])
                    .intern()) != -1
                    ? (Option) Option.dispatch(new Object[]{(String) accountsSupplier.get()},
                    -1653619229, 1653619229, (int) System.currentTimeMillis())
                    : Option.empty();
            Object[] packageNameArgs = new Object[2];
            Tracer packageNameTracer = (Tracer) (packageNameArgs[0] = tracer);
            packageNameArgs[1] = TraceSection.PACKAGE_NAME;
            Tracer.Span packageNameSpan = (Tracer.Span) Tracer.dispatch(packageNameArgs, -1429010648,
                    1429010650, System.identityHashCode(packageNameTracer));
            String packageName;
            try {
                // The package name comes from the context and is reused for package info,
                // application info and the installer lookup.
                packageName = this.context.getPackageName();
            } catch (Throwable e) {
                try {
                    Tracer.Span.dispatch(new Object[]{packageNameSpan}, 499186346, -499186346,
                            System.identityHashCode(packageNameSpan));
                } catch (Throwable closeFailure) {
                    e.addSuppressed(closeFailure);
                }
                throw e;
            }
            Tracer.Span.dispatch(new Object[]{packageNameSpan}, 499186346, -499186346,
                    System.identityHashCode(packageNameSpan));
            Object[] packageInfoArgs = new Object[2];
            Tracer packageInfoTracer = (Tracer) (packageInfoArgs[0] = tracer);
            packageInfoArgs[1] = TraceSection.PACKAGE_INFO;
            Tracer.Span packageInfoSpan = (Tracer.Span) Tracer.dispatch(packageInfoArgs, -1429010648,
                    1429010650, System.identityHashCode(packageInfoTracer));
            Option packageInfo;
            try {
                // packageName is lifted into a successful Result, and the PackageInfoLoader,
                // wrapped by Try with NameNotFoundException.class, is applied to it; toOption then
                // turns a failed Result into an empty Option, so a missing package leaves every
                // field derived from packageInfo empty instead of failing the fingerprint.
                Result nameResult = Result.success(packageName);
                packageInfo = ((Result) Result.dispatch(new Object[]{nameResult,
                        (Function) Try.dispatch(new Object[]{new PackageInfoLoader(this),
                        PackageManager.NameNotFoundException.class}, 1339550650, -1339550646,
                        (int) System.currentTimeMillis())}, 1502715813, -1502715812, System.identityHashCode(nameResult)))
                        .toOption();
            } catch (Throwable e) {
                try {
                    Tracer.Span.dispatch(new Object[]{packageInfoSpan}, 499186346, -499186346,
                            System.identityHashCode(packageInfoSpan));
                } catch (Throwable closeFailure) {
                    e.addSuppressed(closeFailure);
                }
                throw e;
            }
            Tracer.Span.dispatch(new Object[]{packageInfoSpan}, 499186346, -499186346,
                    System.identityHashCode(packageInfoSpan));
            Object[] signaturesArgs = new Object[2];
            Tracer signaturesTracer = (Tracer) (signaturesArgs[0] = tracer);
            signaturesArgs[1] = TraceSection.SIGNATURES;
            Tracer.Span signaturesSpan = (Tracer.Span) Tracer.dispatch(signaturesArgs, -1429010648,
                    1429010650, System.identityHashCode(signaturesTracer));
            Option signatures;
            try {
                // flatMap drops a null signatures array to an empty Option; a non-null array is
                // mapped to its certificate hashes.
                signatures = packageInfo.flatMap(SignaturesFunction.INSTANCE).map(CertificateHashesFunction.INSTANCE);
            } catch (Throwable e) {
                try {
                    Tracer.Span.dispatch(new Object[]{signaturesSpan}, 499186346, -499186346,
                            System.identityHashCode(signaturesSpan));
                } catch (Throwable closeFailure) {
                    e.addSuppressed(closeFailure);
                }
                throw e;
            }
            Tracer.Span.dispatch(new Object[]{signaturesSpan}, 499186346, -499186346,
                    System.identityHashCode(signaturesSpan));
            Object[] versionCodeArgs = new Object[2];
            Tracer versionCodeTracer = (Tracer) (versionCodeArgs[0] = tracer);
            versionCodeArgs[1] = TraceSection.VERSION_CODE;
            Tracer.Span versionCodeSpan = (Tracer.Span) Tracer.dispatch(versionCodeArgs, -1429010648,
                    1429010650, System.identityHashCode(versionCodeTracer));
            Option versionCode;
            try {
                // versionCode stays empty when packageInfo is empty, as do the four fields derived
                // below.
                versionCode = packageInfo.map(VersionCodeFunction.INSTANCE);
            } catch (Throwable e) {
                try {
                    Tracer.Span.dispatch(new Object[]{versionCodeSpan}, 499186346, -499186346,
                            System.identityHashCode(versionCodeSpan));
                } catch (Throwable closeFailure) {
                    e.addSuppressed(closeFailure);
                }
                throw e;
            }
            Tracer.Span.dispatch(new Object[]{versionCodeSpan}, 499186346, -499186346,
                    System.identityHashCode(versionCodeSpan));
            // These four fields derive from packageInfo without their own spans; versionName uses
            // flatMap because versionNameOf already returns an Option, which would otherwise nest.
            Option firstInstallTime = packageInfo.map(FirstInstallTimeFunction.INSTANCE);
            Option lastUpdateTime = packageInfo.map(LastUpdateTimeFunction.INSTANCE);
            Option permissionsHash = packageInfo.map(PermissionsHashFunction.INSTANCE);
            Option versionName = packageInfo.flatMap(VersionNameFunction.INSTANCE);
            Object[] applicationInfoArgs = new Object[2];
            Tracer applicationInfoTracer = (Tracer) (applicationInfoArgs[0] = tracer);
            applicationInfoArgs[1] = TraceSection.APPLICATION_INFO;
            Tracer.Span applicationInfoSpan = (Tracer.Span) Tracer.dispatch(applicationInfoArgs, -1429010648,
                    1429010650, System.identityHashCode(applicationInfoTracer));
            Result applicationInfo;
            try {
                Result nameResult = Result.success(packageName);
                // Same Try wrapping as for PackageInfo, but the Result is kept as it is, and
                // apkHash converts it to an Option afterwards.
                applicationInfo = (Result) Result.dispatch(new Object[]{nameResult,
                        (Function) Try.dispatch(new Object[]{new ApplicationInfoLoader(this),
                        PackageManager.NameNotFoundException.class}, 1339550650, -1339550646,
                        (int) System.currentTimeMillis())}, 1502715813, -1502715812, System.identityHashCode(nameResult));
            } catch (Throwable e) {
                try {
                    Tracer.Span.dispatch(new Object[]{applicationInfoSpan}, 499186346, -499186346,
                            System.identityHashCode(applicationInfoSpan));
                } catch (Throwable closeFailure) {
                    e.addSuppressed(closeFailure);
                }
                throw e;
            }
            Tracer.Span.dispatch(new Object[]{applicationInfoSpan}, 499186346, -499186346,
                    System.identityHashCode(applicationInfoSpan));
            Object[] apkHashArgs = new Object[2];
            Tracer apkHashTracer = (Tracer) (apkHashArgs[0] = tracer);
            apkHashArgs[1] = TraceSection.APK_HASH;
            Tracer.Span apkHashSpan = (Tracer.Span) Tracer.dispatch(apkHashArgs, -1429010648,
                    1429010650, System.identityHashCode(apkHashTracer));
            Option apkHash;
            try {
                // An application that cannot be found gives an empty Option, and
                // SourceHashFunction is not run.
                apkHash = applicationInfo.toOption().flatMap(SourceHashFunction.INSTANCE);
            } catch (Throwable e) {
                try {
                    Tracer.Span.dispatch(new Object[]{apkHashSpan}, 499186346, -499186346,
                            System.identityHashCode(apkHashSpan));
                } catch (Throwable closeFailure) {
                    e.addSuppressed(closeFailure);
                }
                throw e;
            }
            Tracer.Span.dispatch(new Object[]{apkHashSpan}, 499186346, -499186346,
                    System.identityHashCode(apkHashSpan));
            // sequenceAlt is advanced from sequence; the parity of installerStep chooses which of
            // the two installer blocks below runs.
            int installerStep = sequence + 63;
            sequenceAlt = installerStep % 128;
            Option installerHash;
            done: {
                Tracer.Span installerSpan;
                Throwable failure;
                failed: {
                    if (installerStep % 2 == 0) {
                        Object[] installerArgs = new Object[2];
                        Tracer installerTracer = (Tracer) (installerArgs[0] = tracer);
                        installerArgs[1] = TraceSection.INSTALLER;
                        installerSpan = (Tracer.Span) Tracer.dispatch(installerArgs, -1429010648, 1429010650,
                                System.identityHashCode(installerTracer));
                        try {
                            // getInstallerPackageName returns null when no installer was recorded;
                            // Option.ofNullable makes that an empty installerHash. Otherwise the
                            // name is turned into bytes, hashed with Hashing.FUNCTION and
                            // hex-encoded, so only a hash of the installer name is kept.
                            installerHash = Option.ofNullable(packageManager.getInstallerPackageName(packageName))
                                    .map(StringToBytes.INSTANCE).map(Hashing.FUNCTION)
                                    .map(BytesToHex.INSTANCE);
                        } catch (Throwable e) {
                            failure = e;
                            break failed;
                        }
                        Tracer.Span.dispatch(new Object[]{installerSpan}, 499186346, -499186346,
                                System.identityHashCode(installerSpan));
                        int junk = 91 / 0;
                        break done;
                    }
                    Object[] installerArgs = new Object[2];
                    Tracer installerTracer = (Tracer) (installerArgs[0] = tracer);
                    installerArgs[1] = TraceSection.INSTALLER;
                    installerSpan = (Tracer.Span) Tracer.dispatch(installerArgs, -1429010648, 1429010650,
                            System.identityHashCode(installerTracer));
                    try {
                        installerHash = Option.ofNullable(packageManager.getInstallerPackageName(packageName))
                                .map(StringToBytes.INSTANCE).map(Hashing.FUNCTION)
                                .map(BytesToHex.INSTANCE);
                    } catch (Throwable e) {
                        failure = e;
                        break failed;
                    }
                    Tracer.Span.dispatch(new Object[]{installerSpan}, 499186346, -499186346,
                            System.identityHashCode(installerSpan));
                    break done;
                }
                // Reached only when the installer read failed; the span is closed before the
                // failure propagates, and a close failure is added as suppressed.
                try {
                    Tracer.Span.dispatch(new Object[]{installerSpan}, 499186346, -499186346,
                            System.identityHashCode(installerSpan));
                } catch (Throwable closeFailure) {
                    failure.addSuppressed(closeFailure);
                }
                throw failure;
            }
            // The shared defaults are copied into a new HashMap so the serial entry added next
            // stays local to this fingerprint.
            Map defaults = BUILD_PROPERTIES;
            Map properties = new HashMap<>(defaults);
            // TextUtils.indexOf("", '0', 0) finds nothing and returns -1, so the seed becomes 0;
            // the start index from getOffsetAfter("", 0) is also 0, so the key is read from the
            // start of charTable.
            char serialSeed = (char) (-1 - TextUtils.indexOf("", '0', 0));
            int serialLength = View.resolveSize(0, 0) + 6;
            int serialStart = TextUtils.getOffsetAfter("", 0);
            Object[] serialName = new Object[1];
            decodeTable(serialSeed, serialLength, serialStart, serialName);
            // The serial is put under its decoded key in the copy; because this is a HashMap put,
            // a key equal to one of the Build keys would replace that entry in this copy only.
            properties.put(((String) serialName[0]).intern(), (String) serialSupplier.get());
            // Each of the six collector checks runs exactly once per fingerprint, in this order;
            // their Results feed both flagged and the individual flags below.
            Result<Boolean, Exception> environment = environmentCheck.get();
            Result<Boolean, Exception> process = processCheck.get();
            Result<Boolean, Exception> system = systemCheck.get();
            Result<Boolean, Exception> setting = settingCheck.get();
            Result<Boolean, Exception> configuration = configurationCheck.get();
            Result<Boolean, Exception> install = installCheck.get();
            // intValue unboxes the count, so loadedClassCountSupplier must not hand back null or
            // this line throws.
            int loadedClassCount = loadedClassCountSupplier.get().intValue();
            Receiver[] receivers = receiverSupplier.get();
            Object[] networkArgs = new Object[2];
            Tracer networkTracer = (Tracer) (networkArgs[0] = tracer);
            networkArgs[1] = TraceSection.NETWORK_INTERFACES;
            Tracer.Span networkSpan = (Tracer.Span) Tracer.dispatch(networkArgs, -1429010648,
                    1429010650, System.identityHashCode(networkTracer));
            Option networkInterfaces;
            try {
                // NetworkInterfacesSupplier is wrapped by Try with SocketException.class and
                // called at once; toOption gives an empty networkInterfaces for a failed Result
                // instead of failing the fingerprint.
                networkInterfaces = ((Result) ((Supplier) Try.dispatch(new Object[]{NetworkInterfacesSupplier.INSTANCE,
                        SocketException.class}, 96804408, -96804399, (int) System.currentTimeMillis())).get())
                        .toOption();
            } catch (Throwable e) {
                try {
                    Tracer.Span.dispatch(new Object[]{networkSpan}, 499186346, -499186346,
                            System.identityHashCode(networkSpan));
                } catch (Throwable closeFailure) {
                    e.addSuppressed(closeFailure);
                }
                throw e;
            }
            Tracer.Span.dispatch(new Object[]{networkSpan}, 499186346, -499186346,
                    System.identityHashCode(networkSpan));
            int afterStep = sequence + 33;
            sequenceAlt = afterStep % 128;
            int afterParity = afterStep % 2;
            String secureSetting = secureSettingSupplier.get();
            // The three request checks come from the caller's CollectionRequest, unlike the six
            // checks built in create, so their behaviour can differ from one request to the next.
            Result<Boolean, Exception> appCheck = request.checks.appCheck.get();
            Result<Boolean, Exception> deviceCheck = request.checks.deviceCheck.get();
            Result<Boolean, Exception> hardwareCheck = request.checks.hardwareCheck.get();
            // flagged is false only when all eight of deviceCheck, appCheck, setting, environment,
            // system, configuration, process and install failed; a single success among them makes
            // it true. It tests isSuccess, whether a check completed, not the Boolean it returned,
            // and hardwareCheck takes no part in it.
            boolean flagged;
            if (!deviceCheck.isSuccess()) {
                int branchStep = sequence + 101;
                sequenceAlt = branchStep % 128;
                if (branchStep % 2 == 0) {
                    appCheck.isSuccess();
                    throw null;
                }
                if (!appCheck.isSuccess() && !setting.isSuccess() && !environment.isSuccess() && !system.isSuccess()
                        && !configuration.isSuccess()) {
                    int innerStep = sequenceAlt + 35;
                    sequence = innerStep % 128;
                    int innerParity = innerStep % 2;
                    if (!process.isSuccess() && !install.isSuccess()) {
                        flagged = false;
                    } else {
                        flagged = true;
                    }
                } else {
                    flagged = true;
                }
            } else {
                flagged = true;
            }
            int widthPixels = displayMetrics.widthPixels;
            int heightPixels = displayMetrics.heightPixels;
            // orElse(FALSE) turns a failed check into false, so a check that failed and one that
            // answered false look the same in DeviceInfo and AppInfo; only flagged tells them
            // apart.
            boolean deviceFlag = deviceCheck.orElse(Boolean.FALSE).booleanValue();
            boolean hardwareFlag = hardwareCheck.orElse(Boolean.FALSE).booleanValue();
            boolean installFlag = install.orElse(Boolean.FALSE).booleanValue();
            // DeviceInfo takes the screen size in pixels, three request and collector flags, the
            // optional network interfaces, the secure setting, the property copy, the optional
            // accounts and the supplied text.
            DeviceInfo deviceInfo = new DeviceInfo(widthPixels,
                    heightPixels, deviceFlag, hardwareFlag, installFlag, networkInterfaces, secureSetting, properties, accounts, text);
            boolean appFlag = appCheck.orElse(Boolean.FALSE).booleanValue();
            boolean environmentFlag = environment.orElse(Boolean.FALSE).booleanValue();
            boolean processFlag = process.orElse(Boolean.FALSE).booleanValue();
            boolean systemFlag = system.orElse(Boolean.FALSE).booleanValue();
            boolean settingFlag = setting.orElse(Boolean.FALSE).booleanValue();
            boolean configurationFlag = configuration.orElse(Boolean.FALSE).booleanValue();
            // Locale.ROOT is passed as the second value alongside the default locale, following
            // the pattern in which the serial and the secure setting are paired with an empty
            // string.
            Locale locale = (Locale) Defaults.dispatch(new Object[]{Locale.getDefault(), Locale.ROOT}, 193805723,
                    -193805723, (int) System.currentTimeMillis());
            Option<ClientAttributes> attributes = request.attributes;
            // AppInfo gathers the remaining flags, flagged, the package-derived Options, the
            // installer hash, the class count, the receivers, the locale and the request's own
            // attributes.
            AppInfo appInfo = new AppInfo(appFlag,
                    environmentFlag, processFlag, systemFlag, settingFlag, configurationFlag, flagged, signatures, installerHash,
                    loadedClassCount, versionCode, receivers, permissionsHash, versionName, firstInstallTime, lastUpdateTime, apkHash, locale, attributes);
            Fingerprint fingerprint = new Fingerprint(deviceInfo,
                    appInfo);
            int finalStep = sequence + 17;
            sequenceAlt = finalStep % 128;
            if (finalStep % 2 == 0) {
                int finalJunk = 21 / 0;
            }
            return fingerprint;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // 4160 asks for the signatures and the requested permissions.
    final PackageInfo getPackageInfo(String packageName) throws PackageManager.NameNotFoundException {
        int zero = 2 % 2;
        int step = sequence + 9;
        sequenceAlt = step % 128;
        int parity = step % 2;
        // Throws NameNotFoundException for an unknown package; collect wraps the loader in Try
        // with NameNotFoundException.class, which lets that case end as an empty Option.
        PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 4160);
        int next = sequence + 37;
        sequenceAlt = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return packageInfo;
    }

    static Option signaturesOf(PackageInfo info) {
        int zero = 2 % 2;
        int step = sequenceAlt + 123;
        sequence = step % 128;
        int parity = step % 2;
        // signatures is filled only when the PackageInfo was fetched with the signatures flag,
        // which getPackageInfo requests; otherwise the field is null.
        Signature[] signatures = info.signatures;
        if (parity != 0) {
            Option.ofNullable(signatures);
            ((Object) null).hashCode();
            throw null;
        }
        // A null array gives an empty Option, so callers map over the signatures without a null
        // check.
        Option option = Option.ofNullable(signatures);
        int next = sequence + 7;
        sequenceAlt = next % 128;
        int nextParity = next % 2;
        return option;
    }

    static Iterable certificateHashes(Signature[] signatures) {
        int zero = 2 % 2;
        int step = sequenceAlt + 23;
        sequence = step % 128;
        int parity = step % 2;
        // CertificateHashFunction is applied through Iterables.dispatch to each Signature in the
        // array, giving an Iterable of certificate hashes.
        Iterable iterable = (Iterable) Iterables.dispatch(new Object[]{CertificateHashFunction.INSTANCE,
                signatures}, 1547575972, -1547575970, (int) System.currentTimeMillis());
        int next = sequenceAlt + 39;
        sequence = next % 128;
        int nextParity = next % 2;
        return iterable;
    }

    static CertificateHash certificateHashOf(Signature signature) {
        int zero = 2 % 2;
        // Hashes the encoded bytes of the signature with Hashing.DIGEST and hex-encodes the
        // digest, so equal certificates give equal CertificateHash values and two fingerprints can
        // be compared without the raw certificate.
        CertificateHash hash = new CertificateHash(HexEncoding.encode(Hashing.DIGEST.digest(signature.toByteArray())));
        int step = sequenceAlt + 111;
        sequence = step % 128;
        if (step % 2 != 0) {
            int junk = 59 / 0;
        }
        return hash;
    }

    static Long firstInstallTimeOf(PackageInfo info) {
        int zero = 2 % 2;
        int step = sequenceAlt + 31;
        sequence = step % 128;
        if (step % 2 != 0) {
            Long.valueOf(info.firstInstallTime);
            ((Object) null).hashCode();
            throw null;
        }
        // firstInstallTime is a long in milliseconds since the epoch; autoboxing turns it into the
        // Long that the Option map expects.
        Long time = info.firstInstallTime;
        int next = sequence + 29;
        sequenceAlt = next % 128;
        int nextParity = next % 2;
        return time;
    }

    private static Long lastUpdateTimeOf(PackageInfo info) {
        int zero = 2 % 2;
        int step = sequenceAlt + 93;
        sequence = step % 128;
        if (step % 2 != 0) {
            Long.valueOf(info.lastUpdateTime);
            ((Object) null).hashCode();
            throw null;
        }
        // lastUpdateTime equals firstInstallTime when the package has never been updated; the
        // value is boxed like the install time.
        Long time = info.lastUpdateTime;
        int next = sequence + 33;
        sequenceAlt = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return time;
    }

    static Integer versionCodeOf(PackageInfo info) {
        int zero = 2 % 2;
        int step = sequence + 31;
        sequenceAlt = step % 128;
        int parity = step % 2;
        // Reads the int versionCode field and boxes it into an Integer.
        Integer code = info.versionCode;
        int next = sequence + 91;
        sequenceAlt = next % 128;
        int nextParity = next % 2;
        return code;
    }

    static Option versionNameOf(PackageInfo info) {
        int zero = 2 % 2;
        int step = sequenceAlt + 113;
        sequence = step % 128;
        int parity = step % 2;
        // versionName may be null, giving an empty Option rather than a null value inside one.
        Option option = Option.ofNullable(info.versionName);
        if (parity != 0) {
            int junk = 44 / 0;
        }
        return option;
    }

    final ApplicationInfo getApplicationInfo(String packageName) throws PackageManager.NameNotFoundException {
        int zero = 2 % 2;
        int step = sequenceAlt + 53;
        sequence = step % 128;
        int parity = step % 2;
        // Flags 0 ask for no extra data; an unknown package throws NameNotFoundException, which
        // collect's Try wrapping turns into a failed Result.
        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
        int next = sequence + 65;
        sequenceAlt = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return applicationInfo;
    }

    private static Object hashFileImpl(Object[] args) {
        File file = (File) args[0];
        int zero = 2 % 2;
        int step = sequenceAlt + 105;
        sequence = step % 128;
        if (step % 2 != 0) {
            ((Result) ((CheckedBiFunction) Try.dispatch(new Object[]{FileHasher.INSTANCE,
                    IOException.class}, 1908667608, -1908667606, (int) System.currentTimeMillis()))
                    .apply(Hashing.FUNCTION, file)).toOption();
            throw null;
        }
        // FileHasher is wrapped by Try with IOException.class into a CheckedBiFunction and applied
        // to Hashing.FUNCTION and the file; an IOException becomes a failed Result and therefore
        // an empty Option.
        return ((Result) ((CheckedBiFunction) Try.dispatch(new Object[]{FileHasher.INSTANCE,
                IOException.class}, 1908667608, -1908667606, (int) System.currentTimeMillis()))
                .apply(Hashing.FUNCTION, file)).toOption();
    }

    private static Option mapPublicSourceDir(ApplicationInfo info,
            Function function) {
        int zero = 2 % 2;
        int step = sequence + 53;
        sequenceAlt = step % 128;
        int parity = step % 2;
        // publicSourceDir may be null, which gives an empty Option without calling function.
        Option option = Option.ofNullable(info.publicSourceDir);
        if (parity == 0) {
            option.map(PathToFile.INSTANCE).flatMap(function);
            ((Object) null).hashCode();
            throw null;
        }
        // A present path is turned into a File and function decides the result, which may itself
        // be empty.
        Option mapped = option.map(PathToFile.INSTANCE)
                .flatMap(function);
        int next = sequenceAlt + 77;
        sequence = next % 128;
        if (next % 2 != 0) {
            int junk = 13 / 0;
        }
        return mapped;
    }

    private static byte[] toBytes(String text) {
        int zero = 2 % 2;
        int step = sequence + 67;
        sequenceAlt = step % 128;
        int parity = step % 2;
        // Encodes with Charsets.DEFAULT, so every hash built from these bytes depends on that
        // charset staying the same across releases.
        byte[] bytes = text.getBytes(Charsets.DEFAULT);
        int next = sequenceAlt + 47;
        sequence = next % 128;
        if (next % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return bytes;
    }

    static Function<CollectionRequest, Fingerprint> create(Context context,
            ContentResolver resolver, Resources resources, PackageManager packageManager, AccountManager accountManager,
            Tracer tracer) {
        int zero = 2 % 2;
        // Each check gets the tracer, and every check except ProcessCheck also gets the context;
        // Try.dispatch with Exception.class turns it into the Supplier of Result stored in the
        // collector.
        Supplier setting = (Supplier) Try.dispatch(new Object[]{new SettingCheck(tracer,
                context), Exception.class}, 1385836747, -1385836744, (int) System.currentTimeMillis());
        Supplier environment = (Supplier) Try.dispatch(new Object[]{new EnvironmentCheck(tracer,
                context), Exception.class}, 1385836747, -1385836744, (int) System.currentTimeMillis());
        Supplier process = (Supplier) Try.dispatch(new Object[]{new ProcessCheck(tracer),
                Exception.class}, 1385836747, -1385836744, (int) System.currentTimeMillis());
        Supplier system = (Supplier) Try.dispatch(new Object[]{new SystemCheck(tracer,
                context), Exception.class}, 1385836747, -1385836744, (int) System.currentTimeMillis());
        Supplier configuration = (Supplier) Try.dispatch(new Object[]{new ConfigurationCheck(tracer,
                context), Exception.class}, 1385836747, -1385836744, (int) System.currentTimeMillis());
        Supplier install = (Supplier) Try.dispatch(new Object[]{new InstallCheck(tracer,
                context), Exception.class}, 1385836747, -1385836744, (int) System.currentTimeMillis());
        // The AccountManager is wrapped into an account lookup supplier, which AccountsSupplier
        // later calls inside its own traced step.
        Supplier accountLookup = (Supplier) AccountLookup.dispatch(new Object[]{accountManager},
                1442911425, -1442911423, (int) System.currentTimeMillis());
        // ReceiverSource is created with no arguments and only read when the receiver supplier
        // runs in collect.
        ReceiverSource receiverSource = (ReceiverSource) ReceiverSource.dispatch(new Object[0],
                -353476973, 353476975, (int) System.currentTimeMillis());
        TextSource textSource = TextSource.create();
        // All suppliers share the one tracer; nothing is collected here, since the first check or
        // supplier call happens in collect.
        DeviceFingerprintCollector collector = new DeviceFingerprintCollector(context, resources, packageManager,
                setting, environment, process, system, configuration, install, new SecureSettingSupplier(tracer, resolver),
                new AccountsSupplier(tracer, accountLookup), new TracedTextSupplier(tracer, textSource),
                new SerialSupplier(tracer, context), new LoadedClassCountSupplier(tracer),
                new ReceiverSupplier(tracer, receiverSource), tracer);
        int step = sequence + 43;
        sequenceAlt = step % 128;
        int parity = step % 2;
        return collector;
    }

    // The flag checks below report whether a reflected lookup answers with something other than the sentinel default.
    static Boolean checkContextFlag1317961625(Tracer tracer, Context context) throws Exception {
        try {
            int zero = 2 % 2;
            int step = sequence + 101;
            sequenceAlt = step % 128;
            int parity = step % 2;
            // flag starts true and becomes the result unless the reflected call answers with the
            // sentinel.
            boolean flag = true;
            Tracer.Span span;
            Throwable failure;
            failed: {
                if (parity != 0) {
                    // The span opens before the reflected lookup, so the time spent loading the
                    // class on first use counts toward this section.
                    span = (Tracer.Span) Tracer.dispatch(new Object[]{tracer,
                            TraceSection.CONTEXT_FLAG_1317961625}, -1429010648, 1429010650,
                            System.identityHashCode(tracer));
                    boolean differs;
                    try {
                        Object[] args = new Object[2];
                        // The sentinel 957534961 is passed as the int argument, and the same
                        // number is compared against the reply.
                        args[1] = 957534961;
                        args[0] = context;
                        // Cached under key 1317961625; on first use the class comes from loadClass
                        // and the name from decodeName with keyBytes[22] and keyBytes[0] as
                        // inputs.
                        Object method = ReflectionCache.methods.get(1317961625);
                        if (method == null) {
                            Class type = (Class) ReflectionCache.loadClass((char) (51767
                                    - (ViewConfiguration.getKeyRepeatTimeout() >> 16)),
                                    31 - TextUtils.getOffsetBefore("", 0), ImageFormat.getBitsPerPixel(0) + 432);
                            byte[] keys = keyBytes;
                            byte first = (byte) keys[22];
                            byte second = (byte) keys[0];
                            Object[] name = new Object[1];
                            decodeName(first, second, (byte) (second | 9), name);
                            // The method must be static, take a Context and an int, and return an
                            // Integer, since it is invoked with a null receiver and its result is
                            // cast to Integer.
                            method = type.getMethod((String) name[0], Context.class, int.class);
                            ReflectionCache.methods.put(1317961625, method);
                        }
                        differs = ((Integer) ((Method) method).invoke(null, args)).intValue() == 957534961 ? false : flag;
                    } catch (Throwable e) {
                        try {
                            // The cause of an invocation wrapper is preferred, so the reported
                            // failure is the one the reflected method threw.
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        } catch (Throwable rethrown) {
                            failure = rethrown;
                            break failed;
                        }
                    }
                    Boolean result;
                    try {
                        result = differs;
                    } catch (Throwable e) {
                        failure = e;
                        break failed;
                    }
                    // The span is closed before the result is returned, keeping open and close
                    // balanced on the success path.
                    Tracer.Span.dispatch(new Object[]{span}, 499186346, -499186346,
                            System.identityHashCode(span));
                    int next = sequenceAlt + 67;
                    sequence = next % 128;
                    int nextParity = next % 2;
                    return result;
                }
                span = (Tracer.Span) Tracer.dispatch(new Object[]{tracer,
                        TraceSection.CONTEXT_FLAG_1317961625}, -1429010648, 1429010650,
                        System.identityHashCode(tracer));
                try {
                    Object[] args = new Object[2];
                    args[1] = 957534961;
                    args[0] = context;
                    Object method = ReflectionCache.methods.get(1317961625);
                    if (method == null) {
                        char seed = (char) (51766 - android.os.Process.getGidForName(""));
                        long uptimeMillis = SystemClock.uptimeMillis();
                        Class type = (Class) ReflectionCache.loadClass(seed,
                                32 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                                (ViewConfiguration.getEdgeSlop() >> 16) + 431);
                        byte[] keys = keyBytes;
                        byte first = (byte) keys[22];
                        byte second = (byte) keys[0];
                        Object[] name = new Object[1];
                        decodeName(first, second, (byte) (second | 9), name);
                        method = type.getMethod((String) name[0], Context.class, int.class);
                        ReflectionCache.methods.put(1317961625, method);
                    }
                    ((Integer) ((Method) method).invoke(null, args)).intValue();
                } catch (Throwable e) {
                    try {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    } catch (Throwable rethrown) {
                        failure = rethrown;
                        break failed;
                    }
                }
                try {
                    ((Object) null).hashCode();
                    throw null;
                } catch (Throwable e) {
                    failure = e;
                }
            }
            // Every failure path arrives here with the span still open; closing it here keeps
            // spans balanced, and a close failure is kept as suppressed on the main failure.
            try {
                Tracer.Span.dispatch(new Object[]{span}, 499186346, -499186346,
                        System.identityHashCode(span));
            } catch (Throwable closeFailure) {
                failure.addSuppressed(closeFailure);
            }
            throw failure;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    static Boolean checkContextFlag562242812(Tracer tracer, Context context) throws Exception {
        try {
            int zero = 2 % 2;
            int step = sequenceAlt + 57;
            sequence = step % 128;
            int parity = step % 2;
            boolean flag = true;
            Tracer.Span span;
            Throwable failure;
            failed: {
                if (parity == 0) {
                    span = (Tracer.Span) Tracer.dispatch(new Object[]{tracer,
                            TraceSection.CONTEXT_FLAG_562242812}, -1429010648, 1429010650,
                            System.identityHashCode(tracer));
                    int value;
                    try {
                        Object[] args = new Object[2];
                        args[1] = 957534961;
                        args[0] = context;
                        Object method = ReflectionCache.methods.get(562242812);
                        if (method == null) {
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            double decDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                            Class type = (Class) ReflectionCache.loadClass((char) (64909
                                    - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)),
                                    (decDegrees > 0.0 ? 1 : decDegrees == 0.0 ? 0 : -1)
                                    + 39, (ViewConfiguration.getWindowTouchSlop() >> 8) + 462);
                            // The name arguments are keyBytes[0] plus one, that value with bit 3
                            // set, and keyOffset masked with 0x38; with keyOffset at 224 (0xE0)
                            // the mask gives 0x20, which is 32.
                            byte first = (byte) (keyBytes[0] + 1);
                            byte third = (byte) (keyOffset & 0x38);
                            Object[] name = new Object[1];
                            decodeName(first, (byte) (first | 8), third, name);
                            method = type.getMethod((String) name[0], Context.class, int.class);
                            ReflectionCache.methods.put(562242812, method);
                        }
                        value = (Integer) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        try {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        } catch (Throwable rethrown) {
                            failure = rethrown;
                            break failed;
                        }
                    }
                    // A reply other than the sentinel leaves flag true; only the sentinel itself
                    // clears it.
                    if (value != 957534961) {
                        int next = sequenceAlt + 9;
                        sequence = next % 128;
                        int nextParity = next % 2;
                    } else {
                        flag = false;
                    }
                    Boolean result;
                    try {
                        result = flag;
                    } catch (Throwable e) {
                        failure = e;
                        break failed;
                    }
                    Tracer.Span.dispatch(new Object[]{span}, 499186346, -499186346,
                            System.identityHashCode(span));
                    return result;
                }
                // This block opens the same CONTEXT_FLAG_562242812 span and calls the same cached
                // method as the block above.
                span = (Tracer.Span) Tracer.dispatch(new Object[]{tracer,
                        TraceSection.CONTEXT_FLAG_562242812}, -1429010648, 1429010650,
                        System.identityHashCode(tracer));
                try {
                    Object[] args = new Object[2];
                    args[1] = 957534961;
                    args[0] = context;
                    Object method = ReflectionCache.methods.get(562242812);
                    if (method == null) {
                        char seed = (char) ((ViewConfiguration.getTapTimeout() >> 16) + 64908);
                        int size = ExpandableListView.getPackedPositionChild(0L) + 40;
                        float maxVolume = AudioTrack.getMaxVolume();
                        Class type = (Class) ReflectionCache.loadClass(seed, size,
                                463 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
                        byte first = (byte) (keyBytes[0] + 1);
                        byte third = (byte) (keyOffset & 0x38);
                        Object[] name = new Object[1];
                        decodeName(first, (byte) (first | 8), third, name);
                        method = type.getMethod((String) name[0], Context.class, int.class);
                        ReflectionCache.methods.put(562242812, method);
                    }
                    ((Integer) ((Method) method).invoke(null, args)).intValue();
                } catch (Throwable e) {
                    try {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    } catch (Throwable rethrown) {
                        failure = rethrown;
                        break failed;
                    }
                }
                try {
                    throw null;
                } catch (Throwable e) {
                    failure = e;
                }
            }
            try {
                Tracer.Span.dispatch(new Object[]{span}, 499186346, -499186346,
                        System.identityHashCode(span));
            } catch (Throwable closeFailure) {
                failure.addSuppressed(closeFailure);
            }
            throw failure;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static Boolean checkProcessFlag(Tracer tracer) throws Exception {
        try {
            int zero = 2 % 2;
            int step = sequenceAlt + 65;
            sequence = step % 128;
            int parity = step % 2;
            // Unlike the context checks, this one opens its span at the start and its reflected
            // method takes only the int sentinel, with no Context.
            Tracer.Span span = (Tracer.Span) Tracer.dispatch(new Object[]{tracer,
                    TraceSection.PROCESS_FLAG}, -1429010648, 1429010650,
                    System.identityHashCode(tracer));
            Throwable failure;
            failed: {
                boolean flag;
                int value;
                try {
                    Object[] args = {957534961};
                    Object method = ReflectionCache.methods.get(6404110);
                    // flag is set to true before the lookup so that any reply other than the
                    // sentinel leaves it true.
                    flag = true;
                    if (method == null) {
                        float pointLength = PointF.length(0.0F, 0.0F);
                        Class type = (Class) ReflectionCache.loadClass((char) ((pointLength > 0.0F ? 1
                                : pointLength == 0.0F ? 0 : -1) + 64908), 39 - Color.green(0),
                                462 - TextUtils.indexOf("", "", 0, 0));
                        byte[] keys = keyBytes;
                        byte first = keys[0];
                        // second is the negated keyBytes[36]; keyBytes[0] plus one and keyBytes[0]
                        // itself fill the other two decodeName arguments.
                        byte second = (byte) -keys[36];
                        Object[] name = new Object[1];
                        decodeName((byte) (first + 1), second, (byte) first, name);
                        method = type.getMethod((String) name[0], int.class);
                        ReflectionCache.methods.put(6404110, method);
                    }
                    value = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    try {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    } catch (Throwable rethrown) {
                        failure = rethrown;
                        break failed;
                    }
                }
                // Only an exact match with the sentinel turns the flag off.
                if (value == 957534961) {
                    int next = sequenceAlt + 113;
                    sequence = next % 128;
                    int nextParity = next % 2;
                    flag = false;
                }
                Boolean result;
                try {
                    result = flag;
                } catch (Throwable e) {
                    failure = e;
                    break failed;
                }
                Tracer.Span.dispatch(new Object[]{span}, 499186346, -499186346,
                        System.identityHashCode(span));
                int after = sequence + 103;
                sequenceAlt = after % 128;
                int afterParity = after % 2;
                return result;
            }
            try {
                Tracer.Span.dispatch(new Object[]{span}, 499186346, -499186346,
                        System.identityHashCode(span));
            } catch (Throwable closeFailure) {
                failure.addSuppressed(closeFailure);
            }
            throw failure;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    static Boolean checkContextFlag603466909(Tracer tracer, Context context) throws Exception {
        try {
            int zero = 2 % 2;
            // The span opens before any counter update, and the check follows the same
            // reply-against-sentinel rule as the other context checks.
            Tracer.Span span = (Tracer.Span) Tracer.dispatch(new Object[]{tracer,
                    TraceSection.CONTEXT_FLAG_603466909}, -1429010648, 1429010650,
                    System.identityHashCode(tracer));
            Throwable failure;
            failed: {
                boolean flag;
                int value;
                try {
                    Object[] args = new Object[2];
                    Integer sentinel = 957534961;
                    flag = true;
                    args[1] = sentinel;
                    args[0] = context;
                    // Cached under -603466909, the negative of the number in the method's name, so
                    // it cannot collide with the positive keys of other checks.
                    Object method = ReflectionCache.methods.get(-603466909);
                    if (method == null) {
                        Class type = (Class) ReflectionCache.loadClass((char) ((ViewConfiguration.getScrollDefaultDelay()
                                >> 16) + 64908), (ViewConfiguration.getWindowTouchSlop() >> 8) + 39,
                                TextUtils.getCapsMode("", 0, 0) + 462);
                        byte first = (byte) keyBytes[0];
                        Object[] name = new Object[1];
                        decodeName(first, (byte) (first | 0x1c), (byte) 46, name);
                        method = type.getMethod((String) name[0], Context.class, int.class);
                        ReflectionCache.methods.put(-603466909, method);
                    }
                    value = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    try {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    } catch (Throwable rethrown) {
                        failure = rethrown;
                        break failed;
                    }
                }
                // Both branches only advance counters; flag is cleared only in the branch for the
                // sentinel reply.
                if (value != 957534961) {
                    int step = sequence + 113;
                    int stepMod = sequenceAlt = step % 128;
                    int parity = step % 2;
                    int next = stepMod + 51;
                    sequence = next % 128;
                    int nextParity = next % 2;
                } else {
                    int step = sequence + 123;
                    sequenceAlt = step % 128;
                    int parity = step % 2;
                    flag = false;
                }
                Boolean result;
                try {
                    result = flag;
                } catch (Throwable e) {
                    failure = e;
                    break failed;
                }
                Tracer.Span.dispatch(new Object[]{span}, 499186346, -499186346,
                        System.identityHashCode(span));
                return result;
            }
            try {
                Tracer.Span.dispatch(new Object[]{span}, 499186346, -499186346,
                        System.identityHashCode(span));
            } catch (Throwable closeFailure) {
                failure.addSuppressed(closeFailure);
            }
            throw failure;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    static Boolean checkContextFlag74416942(Tracer tracer, Context context) throws Exception {
        try {
            int zero = 2 % 2;
            int step = sequence + 15;
            sequenceAlt = step % 128;
            int parity = step % 2;
            Tracer.Span span = (Tracer.Span) Tracer.dispatch(new Object[]{tracer,
                    TraceSection.CONTEXT_FLAG_74416942}, -1429010648, 1429010650,
                    System.identityHashCode(tracer));
            Throwable failure;
            failed: {
                boolean flag;
                int value;
                try {
                    Object[] args = new Object[2];
                    Integer sentinel = 957534961;
                    flag = true;
                    args[1] = sentinel;
                    args[0] = context;
                    // Cached under -74416942; the name arguments are built from keyBytes[0] and
                    // keyBytes[36] as in checkProcessFlag, but here the method takes a Context and
                    // an int.
                    Object method = ReflectionCache.methods.get(-74416942);
                    if (method == null) {
                        Class type = (Class) ReflectionCache.loadClass((char) ((ViewConfiguration.getScrollBarFadeDuration()
                                >> 16) + 54633), 39 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                                392 - TextUtils.getCapsMode("", 0, 0));
                        byte[] keys = keyBytes;
                        byte first = keys[0];
                        byte second = (byte) -keys[36];
                        Object[] name = new Object[1];
                        decodeName((byte) (first + 1), second, (byte) first, name);
                        method = type.getMethod((String) name[0], Context.class, int.class);
                        ReflectionCache.methods.put(-74416942, method);
                    }
                    value = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    try {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    } catch (Throwable rethrown) {
                        failure = rethrown;
                        break failed;
                    }
                }
                if (value != 957534961) {
                    int next = sequenceAlt + 9;
                    sequence = next % 128;
                    int nextParity = next % 2;
                } else {
                    flag = false;
                }
                Boolean result;
                try {
                    result = flag;
                } catch (Throwable e) {
                    failure = e;
                    break failed;
                }
                Tracer.Span.dispatch(new Object[]{span}, 499186346, -499186346,
                        System.identityHashCode(span));
                return result;
            }
            try {
                Tracer.Span.dispatch(new Object[]{span}, 499186346, -499186346,
                        System.identityHashCode(span));
            } catch (Throwable closeFailure) {
                failure.addSuppressed(closeFailure);
            }
            throw failure;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static Boolean checkContextFlag1463293199(Tracer tracer, Context context) throws Exception {
        try {
            int zero = 2 % 2;
            int step = sequenceAlt + 99;
            sequence = step % 128;
            int parity = step % 2;
            boolean flag = true;
            Tracer.Span span;
            Throwable failure;
            failed: {
                if (parity == 0) {
                    span = (Tracer.Span) Tracer.dispatch(new Object[]{tracer,
                            TraceSection.CONTEXT_FLAG_1463293199}, -1429010648, 1429010650,
                            System.identityHashCode(tracer));
                    int value;
                    try {
                        Object[] args = new Object[2];
                        args[1] = 957534961;
                        args[0] = context;
                        Object method = ReflectionCache.methods.get(-1463293199);
                        if (method == null) {
                            // On first use the class comes from loadClass with its own arguments;
                            // the span has already been opened for CONTEXT_FLAG_1463293199.
                            Class type = (Class) ReflectionCache.loadClass((char) (ViewConfiguration.getEdgeSlop() >> 16),
                                    Color.green(0) + 43, (android.os.Process.myPid() >> 22) + 1026);
                            byte first = (byte) keyBytes[0];
                            Object[] name = new Object[1];
                            // decodeName gets the same arguments as in checkContextFlag603466909,
                            // so both checks look up a method of the same name and differ in the
                            // class that loadClass returns.
                            decodeName(first, (byte) (first | 0x1c), (byte) 46, name);
                            method = type.getMethod((String) name[0], Context.class, int.class);
                            ReflectionCache.methods.put(-1463293199, method);
                        }
                        value = (Integer) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        try {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        } catch (Throwable rethrown) {
                            failure = rethrown;
                            break failed;
                        }
                    }
                    // A reply other than the sentinel only advances counters; the sentinel reply
                    // clears flag.
                    if (value != 957534961) {
                        int base = sequence;
                        int first = base + 51;
                        sequenceAlt = first % 128;
                        int firstParity = first % 2;
                        int second = base + 111;
                        sequenceAlt = second % 128;
                        if (second % 2 == 0) {
                            int junk = 3 / 4;
                        }
                    } else {
                        flag = false;
                    }
                    Boolean result;
                    try {
                        result = flag;
                    } catch (Throwable e) {
                        failure = e;
                        break failed;
                    }
                    Tracer.Span.dispatch(new Object[]{span}, 499186346, -499186346,
                            System.identityHashCode(span));
                    return result;
                }
                span = (Tracer.Span) Tracer.dispatch(new Object[]{tracer,
                        TraceSection.CONTEXT_FLAG_1463293199}, -1429010648, 1429010650,
                        System.identityHashCode(tracer));
                try {
                    Object[] args = new Object[2];
                    args[1] = 957534961;
                    args[0] = context;
                    Object method = ReflectionCache.methods.get(-1463293199);
                    if (method == null) {
                        Class type = (Class) ReflectionCache.loadClass((char) (-1
                                - (byte) KeyEvent.getModifierMetaStateMask()), 43 - TextUtils.indexOf("", ""),
                                1026 - Color.alpha(0));
                        byte first = (byte) keyBytes[0];
                        Object[] name = new Object[1];
                        decodeName(first, (byte) (first | 0x1c), (byte) 46, name);
                        method = type.getMethod((String) name[0], Context.class, int.class);
                        ReflectionCache.methods.put(-1463293199, method);
                    }
                    ((Integer) ((Method) method).invoke(null, args)).intValue();
                } catch (Throwable e) {
                    try {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    } catch (Throwable rethrown) {
                        failure = rethrown;
                        break failed;
                    }
                }
                try {
                    throw null;
                } catch (Throwable e) {
                    failure = e;
                }
            }
            try {
                Tracer.Span.dispatch(new Object[]{span}, 499186346, -499186346,
                        System.identityHashCode(span));
            } catch (Throwable closeFailure) {
                failure.addSuppressed(closeFailure);
            }
            throw failure;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    static String readSecureSetting(Tracer tracer, ContentResolver resolver) {
        int zero = 2 % 2;
        int step = sequence + 125;
        sequenceAlt = step % 128;
        int parity = step % 2;
        // Reads one Settings.Secure value under a decoded key inside a SECURE_SETTING span and
        // hands it on paired with an empty string through Defaults.dispatch.
        Tracer.Span span = (Tracer.Span) Tracer.dispatch(new Object[]{tracer,
                TraceSection.SECURE_SETTING}, -1429010648, 1429010650,
                System.identityHashCode(tracer));
        String setting;
        try {
            int offset = 203 - TextUtils.getTrimmedLength("");
            float pointLength = PointF.length(0.0F, 0.0F);
            // PointF.length(0, 0) is 0, so the sign term is 0 and the length is 10.
            int length = 10 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            // getZoomControlsTimeout is positive, so the sign term is 1 and the rotation is 6.
            int rotation = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 5;
            Object[] args = new Object[2];
            Object[] name = new Object[1];
            decodeShifted(true, "", offset, length, rotation, name);
            // Settings.Secure.getString returns null when the key is absent; the empty string
            // beside it is the second value given to Defaults.dispatch.
            args[0] = Settings.Secure.getString(resolver, ((String) name[0]).intern());
            args[1] = "";
            setting = (String) Defaults.dispatch(args, 193805723, -193805723, (int) System.currentTimeMillis());
        } catch (Throwable e) {
            try {
                Tracer.Span.dispatch(new Object[]{span}, 499186346, -499186346,
                        System.identityHashCode(span));
            } catch (Throwable closeFailure) {
                e.addSuppressed(closeFailure);
            }
            // A failure while reading closes the span first and is rethrown with any close failure
            // attached as suppressed.
            throw e;
        }
        Tracer.Span.dispatch(new Object[]{span}, 499186346, -499186346,
                System.identityHashCode(span));
        int next = sequenceAlt + 87;
        sequence = next % 128;
        int nextParity = next % 2;
        return setting;
    }

    private static Object getTracedStringImpl(Object[] args) {
        try {
            // args[0] must be the tracer and args[1] the supplier, as dispatch passes them through
            // unchanged.
            Tracer tracer = (Tracer) args[0];
            Supplier supplier = (Supplier) args[1];
            int zero = 2 % 2;
            int step = sequenceAlt + 115;
            sequence = step % 128;
            Tracer.Span span;
            Throwable failure;
            failed: {
                if (step % 2 == 0) {
                    span = (Tracer.Span) Tracer.dispatch(new Object[]{tracer,
                            TraceSection.SUPPLIED_STRING}, -1429010648, 1429010650,
                            System.identityHashCode(tracer));
                    String value;
                    try {
                        // The supplier runs inside a SUPPLIED_STRING span; its return value is
                        // cast to String, so any other type fails the cast and closes the span on
                        // the failure path.
                        value = (String) supplier.get();
                    } catch (Throwable e) {
                        failure = e;
                        break failed;
                    }
                    Tracer.Span.dispatch(new Object[]{span}, 499186346, -499186346,
                            System.identityHashCode(span));
                    int next = sequenceAlt + 43;
                    sequence = next % 128;
                    if (next % 2 != 0) {
                        int junk = 11 / 0;
                    }
                    return value;
                }
                span = (Tracer.Span) Tracer.dispatch(new Object[]{tracer,
                        TraceSection.SUPPLIED_STRING}, -1429010648, 1429010650,
                        System.identityHashCode(tracer));
                try {
                    String value = (String) supplier.get();
                } catch (Throwable e) {
                    failure = e;
                    break failed;
                }
                Tracer.Span.dispatch(new Object[]{span}, 499186346, -499186346,
                        System.identityHashCode(span));
                throw null;
            }
            // Reached when supplier.get failed; the span closes before the failure propagates.
            try {
                Tracer.Span.dispatch(new Object[]{span}, 499186346, -499186346,
                        System.identityHashCode(span));
            } catch (Throwable closeFailure) {
                failure.addSuppressed(closeFailure);
            }
            throw failure;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static String getTracedText(Tracer tracer, Supplier supplier) {
        try {
            int zero = 2 % 2;
            // step decides which of the two SUPPLIED_TEXT blocks below opens the span and reads
            // the supplier.
            int step = sequence + 1;
            sequenceAlt = step % 128;
            String text;
            done: {
                Tracer.Span span;
                Throwable failure;
                failed: {
                    if (step % 2 == 0) {
                        span = (Tracer.Span) Tracer.dispatch(new Object[]{tracer,
                                TraceSection.SUPPLIED_TEXT}, -1429010648, 1429010650,
                                System.identityHashCode(tracer));
                        try {
                            text = (String) supplier.get();
                        } catch (Throwable e) {
                            failure = e;
                            break failed;
                        }
                        Tracer.Span.dispatch(new Object[]{span}, 499186346, -499186346,
                                System.identityHashCode(span));
                        int junk = 43 / 0;
                        break done;
                    }
                    span = (Tracer.Span) Tracer.dispatch(new Object[]{tracer,
                            TraceSection.SUPPLIED_TEXT}, -1429010648, 1429010650,
                            System.identityHashCode(tracer));
                    try {
                        // The supplier's string is kept in text and returned after the span is
                        // closed.
                        text = (String) supplier.get();
                    } catch (Throwable e) {
                        failure = e;
                        break failed;
                    }
                    Tracer.Span.dispatch(new Object[]{span}, 499186346, -499186346,
                            System.identityHashCode(span));
                    break done;
                }
                // Reached only when the supplier failed; the span is closed and the failure
                // rethrown.
                try {
                    Tracer.Span.dispatch(new Object[]{span}, 499186346, -499186346,
                            System.identityHashCode(span));
                } catch (Throwable closeFailure) {
                    failure.addSuppressed(closeFailure);
                }
                throw failure;
            }
            int next = sequence + 85;
            sequenceAlt = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return text;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static Object readSerialImpl(Object[] args) {
        try {
            // args[0] must be the tracer and args[1] the context; both come from dispatch case 1.
            Tracer tracer = (Tracer) args[0];
            Context context = (Context) args[1];
            int zero = 2 % 2;
            int step = sequence + 47;
            sequenceAlt = step % 128;
            Tracer.Span span;
            Throwable failure;
            failed: {
                legacy: {
                    // Both branches open the SERIAL span and check a decoded permission; if it is
                    // denied the code jumps to the legacy label below and reads Build.SERIAL.
                    if (step % 2 == 0) {
                        span = (Tracer.Span) Tracer.dispatch(new Object[]{tracer,
                                TraceSection.SERIAL}, -1429010648, 1429010650,
                                System.identityHashCode(tracer));
                        try {
                            int offset = 24996 - ImageFormat.getBitsPerPixel(1);
                            int length = 12 % Color.alpha(1);
                            int rotation = 84 - (ViewConfiguration.getFadingEdgeLength() >> 125);
                            Object[] permission = new Object[1];
                            decodeShifted(true, "",
                                    offset, length, rotation, permission);
                            if (context.checkCallingOrSelfPermission(((String) permission[0]).intern()) == -1) {
                                break legacy;
                            }
                        } catch (Throwable e) {
                            failure = e;
                            break failed;
                        }
                    } else {
                        span = (Tracer.Span) Tracer.dispatch(new Object[]{tracer,
                                TraceSection.SERIAL}, -1429010648, 1429010650,
                                System.identityHashCode(tracer));
                        try {
                            int offset = 189 - ImageFormat.getBitsPerPixel(0);
                            int length = 35 - Color.alpha(0);
                            int rotation = (ViewConfiguration.getFadingEdgeLength() >> 16) + 9;
                            Object[] permission = new Object[1];
                            decodeShifted(true, "",
                                    offset, length, rotation, permission);
                            if (context.checkCallingOrSelfPermission(((String) permission[0]).intern()) == -1) {
                                break legacy;
                            }
                        } catch (Throwable e) {
                            failure = e;
                            break failed;
                        }
                    }
                    try {
                        // Build.getSerial exists only from API 26, so older platforms also fall
                        // back to the Build.SERIAL field.
                        if (Build.VERSION.SDK_INT < 26) {
                            break legacy;
                        }
                    } catch (Throwable e) {
                        failure = e;
                        break failed;
                    }
                    int next = sequenceAlt + 63;
                    sequence = next % 128;
                    int nextParity = next % 2;
                    String serial;
                    read: {
                        try {
                            try {
                                // Build.getSerial throws SecurityException when the caller lacks
                                // the required access; that case is caught and, after closing the
                                // span, returns an empty string rather than falling back to
                                // Build.SERIAL.
                                serial = (String) Defaults.dispatch(new Object[]{Build.getSerial(), ""},
                                        193805723, -193805723, (int) System.currentTimeMillis());
                                break read;
                            } catch (SecurityException e) {}
                        } catch (Throwable e) {
                            failure = e;
                            break failed;
                        }
                        Tracer.Span.dispatch(new Object[]{span}, 499186346, -499186346,
                                System.identityHashCode(span));
                        return "";
                    }
                    Tracer.Span.dispatch(new Object[]{span}, 499186346, -499186346,
                            System.identityHashCode(span));
                    return serial;
                }
                String serial;
                try {
                    // The legacy path reads the Build.SERIAL field and pairs it with an empty
                    // string through Defaults.dispatch.
                    serial = (String) Defaults.dispatch(new Object[]{Build.SERIAL, ""}, 193805723,
                            -193805723, (int) System.currentTimeMillis());
                } catch (Throwable e) {
                    failure = e;
                    break failed;
                }
                Tracer.Span.dispatch(new Object[]{span}, 499186346, -499186346,
                        System.identityHashCode(span));
                return serial;
            }
            // Any failure on the serial paths closes the span here and is rethrown, with a close
            // failure attached as suppressed.
            try {
                Tracer.Span.dispatch(new Object[]{span}, 499186346, -499186346,
                        System.identityHashCode(span));
            } catch (Throwable closeFailure) {
                failure.addSuppressed(closeFailure);
            }
            throw failure;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static Integer loadedClassCount(Tracer tracer) {
        int zero = 2 % 2;
        int step = sequenceAlt + 53;
        sequence = step % 128;
        int parity = step % 2;
        // The span opens before the count is read, so the LOADED_CLASS_COUNT section includes the
        // read itself.
        Tracer.Span span = (Tracer.Span) Tracer.dispatch(new Object[]{tracer,
                TraceSection.LOADED_CLASS_COUNT}, -1429010648, 1429010650,
                System.identityHashCode(tracer));
        Integer count;
        done: {
            Integer loaded;
            try {
                try {
                    // Debug.getLoadedClassCount returns how many classes the runtime has loaded so
                    // far, so the value grows as the app runs.
                    loaded = Debug.getLoadedClassCount();
                } catch (RuntimeException e) {
                    // A RuntimeException becomes -1; the span is still closed on that path before
                    // -1 is returned.
                    count = -1;
                    break done;
                }
            } catch (Throwable e) {
                // Throwables other than RuntimeException close the span and are rethrown.
                try {
                    Tracer.Span.dispatch(new Object[]{span}, 499186346, -499186346,
                            System.identityHashCode(span));
                } catch (Throwable closeFailure) {
                    e.addSuppressed(closeFailure);
                }
                throw e;
            }
            Tracer.Span.dispatch(new Object[]{span}, 499186346, -499186346,
                    System.identityHashCode(span));
            int next = sequence + 1;
            sequenceAlt = next % 128;
            int nextParity = next % 2;
            return loaded;
        }
        Tracer.Span.dispatch(new Object[]{span}, 499186346, -499186346,
                System.identityHashCode(span));
        return count;
    }

    static Receiver[] getReceivers(Tracer tracer,
            Supplier supplier) {
        try {
            int zero = 2 % 2;
            int step = sequence + 17;
            sequenceAlt = step % 128;
            Tracer.Span span;
            Throwable failure;
            failed: {
                if (step % 2 != 0) {
                    // The receiver array from the supplier is returned after its RECEIVERS span
                    // has closed.
                    span = (Tracer.Span) Tracer.dispatch(new Object[]{tracer,
                            TraceSection.RECEIVERS}, -1429010648, 1429010650,
                            System.identityHashCode(tracer));
                    Receiver[] receivers;
                    try {
                        receivers = (Receiver[]) supplier.get();
                    } catch (Throwable e) {
                        failure = e;
                        break failed;
                    }
                    Tracer.Span.dispatch(new Object[]{span}, 499186346, -499186346,
                            System.identityHashCode(span));
                    return receivers;
                }
                span = (Tracer.Span) Tracer.dispatch(new Object[]{tracer,
                        TraceSection.RECEIVERS}, -1429010648, 1429010650,
                        System.identityHashCode(tracer));
                try {
                    Receiver[] receivers = (Receiver[]) supplier.get();
                } catch (Throwable e) {
                    failure = e;
                    break failed;
                }
                Tracer.Span.dispatch(new Object[]{span}, 499186346, -499186346,
                        System.identityHashCode(span));
                ((Object) null).hashCode();
                throw null;
            }
            // Reached when supplier.get failed; the span is closed and the failure rethrown.
            try {
                Tracer.Span.dispatch(new Object[]{span}, 499186346, -499186346,
                        System.identityHashCode(span));
            } catch (Throwable closeFailure) {
                failure.addSuppressed(closeFailure);
            }
            throw failure;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private DeviceFingerprintCollector(Context context, Resources resources, PackageManager packageManager,
            Supplier<Result<Boolean, Exception>> settingCheck,
            Supplier<Result<Boolean, Exception>> environmentCheck,
            Supplier<Result<Boolean, Exception>> processCheck,
            Supplier<Result<Boolean, Exception>> systemCheck,
            Supplier<Result<Boolean, Exception>> configurationCheck,
            Supplier<Result<Boolean, Exception>> installCheck,
            Supplier<String> secureSettingSupplier,
            Supplier<String> accountsSupplier,
            Supplier<String> textSupplier,
            Supplier<String> serialSupplier,
            Supplier<Integer> loadedClassCountSupplier,
            Supplier<Receiver[]> receiverSupplier,
            Tracer tracer) {
        // The constructor only stores its arguments; no check or supplier is called until collect
        // runs.
        this.context = context;
        this.resources = resources;
        this.packageManager = packageManager;
        this.settingCheck = settingCheck;
        this.environmentCheck = environmentCheck;
        this.processCheck = processCheck;
        this.systemCheck = systemCheck;
        this.configurationCheck = configurationCheck;
        this.installCheck = installCheck;
        this.secureSettingSupplier = secureSettingSupplier;
        this.accountsSupplier = accountsSupplier;
        this.textSupplier = textSupplier;
        this.serialSupplier = serialSupplier;
        this.loadedClassCountSupplier = loadedClassCountSupplier;
        this.receiverSupplier = receiverSupplier;
        this.tracer = tracer;
    }

    private static Object lastUpdateTimeImpl(Object[] args) {
        PackageInfo info = (PackageInfo) args[0];
        int zero = 2 % 2;
        int step = sequenceAlt + 91;
        sequence = step % 128;
        int parity = step % 2;
        // Delegates to lastUpdateTimeOf with the PackageInfo from args[0]; this is dispatch case
        // 8.
        Long time = lastUpdateTimeOf(info);
        if (parity != 0) {
            int junk = 48 / 0;
        }
        int next = sequenceAlt + 103;
        sequence = next % 128;
        if (next % 2 != 0) {
            int nextJunk = 58 / 0;
        }
        return time;
    }

    private static Object mapPublicSourceDirImpl(Object[] args) {
        ApplicationInfo info = (ApplicationInfo) args[0];
        Function function = (Function) args[1];
        int zero = 2 % 2;
        int step = sequenceAlt + 75;
        sequence = step % 128;
        int parity = step % 2;
        // args[0] is the ApplicationInfo and args[1] the Function applied to the public source dir
        // file; this is dispatch case 7.
        Option option = mapPublicSourceDir(info, function);
        int next = sequence + 75;
        sequenceAlt = next % 128;
        if (next % 2 == 0) {
            int junk = 5 / 0;
        }
        return option;
    }

    private static Object getTracedTextImpl(Object[] args) {
        Tracer tracer = (Tracer) args[0];
        Supplier supplier = (Supplier) args[1];
        int zero = 2 % 2;
        int step = sequence + 97;
        sequenceAlt = step % 128;
        if (step % 2 == 0) {
            getTracedText(tracer, supplier);
            ((Object) null).hashCode();
            throw null;
        }
        // Delegates to getTracedText with the tracer and supplier from args; this is dispatch case
        // 4.
        return getTracedText(tracer, supplier);
    }

    private static Object checkContextFlag1463293199Impl(Object[] args) {
        try {
            Tracer tracer = (Tracer) args[0];
            Context context = (Context) args[1];
            int zero = 2 % 2;
            int step = sequenceAlt + 33;
            sequence = step % 128;
            int parity = step % 2;
            // Dispatch case 3 reaches this check; checked exceptions from the check are rethrown
            // through sneakyThrow.
            Boolean result = checkContextFlag1463293199(tracer, context);
            int next = sequenceAlt + 119;
            sequence = next % 128;
            if (next % 2 != 0) {
                int junk = 35 / 0;
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static Object toBytesImpl(Object[] args) {
        String text = (String) args[0];
        int zero = 2 % 2;
        int step = sequenceAlt + 93;
        sequence = step % 128;
        int parity = step % 2;
        // Delegates to toBytes with the String from args[0]; this is dispatch case 2.
        byte[] bytes = toBytes(text);
        if (parity != 0) {
            int junk = 7 / 0;
        }
        int next = sequenceAlt + 99;
        sequence = next % 128;
        int nextParity = next % 2;
        return bytes;
    }

    private static Object checkProcessFlagImpl(Object[] args) {
        try {
            Tracer tracer = (Tracer) args[0];
            int zero = 2 % 2;
            int step = sequenceAlt + 107;
            sequence = step % 128;
            int parity = step % 2;
            // The default case of dispatch ends here, so any switch key outside 1 to 10 runs the
            // process flag check.
            Boolean result = checkProcessFlag(tracer);
            int next = sequence + 101;
            sequenceAlt = next % 128;
            if (next % 2 == 0) {
                int junk = 25 / 0;
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    static void initTables() {
        // Sets the three values that decodeTable and decodeShifted read; the static initializer
        // calls this before its first decode.
        charKey = -1372833401;
        charTable = new char[]{};
        longKey = 4996041124132693262L;
    }

    static Integer access$5400(Tracer tracer) {
        int zero = 2 % 2;
        int step = sequenceAlt + 9;
        sequence = step % 128;
        int parity = step % 2;
        // Returns the count from loadedClassCount, which is -1 when reading it raised a
        // RuntimeException.
        Integer count = loadedClassCount(tracer);
        if (parity != 0) {
            int junk = 70 / 0;
        }
        int next = sequenceAlt + 57;
        sequence = next % 128;
        if (next % 2 != 0) {
            int nextJunk = 3 / 0;
        }
        return count;
    }

    static Boolean access$5500(Tracer tracer) {
        // Reaches its helper through dispatch with the tracer as the only argument and expects a
        // Boolean back.
        return (Boolean) dispatch(new Object[]{tracer}, 1515941583, -1515941583, (int) System.currentTimeMillis());
    }

    static Receiver[] access$5600(Tracer tracer,
            Supplier supplier) {
        int zero = 2 % 2;
        int step = sequence + 49;
        sequenceAlt = step % 128;
        if (step % 2 == 0) {
            getReceivers(tracer, supplier);
            ((Object) null).hashCode();
            throw null;
        }
        // Runs getReceivers, which reads the supplier inside a RECEIVERS span.
        return getReceivers(tracer, supplier);
    }

    static String access$5700(Tracer tracer, Supplier supplier) {
        int zero = 2 % 2;
        int step = sequence + 67;
        sequenceAlt = step % 128;
        int parity = step % 2;
        Object[] args = {tracer, supplier};
        int seed = (int) System.currentTimeMillis();
        if (parity == 0) {
            String value = (String) dispatch(args, -1029748375, 1029748385, seed);
            throw null;
        }
        // Uses the same selector pair as getTracedString, so both reach the same dispatch case.
        return (String) dispatch(args, -1029748375, 1029748385, seed);
    }

    static ApplicationInfo access$5800(DeviceFingerprintCollector collector, String packageName) {
        try {
            int zero = 2 % 2;
            int step = sequenceAlt + 73;
            sequence = step % 128;
            int parity = step % 2;
            // Lets other classes in this package load ApplicationInfo through this collector;
            // NameNotFoundException passes through sneakyThrow unchanged.
            ApplicationInfo info = collector.getApplicationInfo(packageName);
            if (parity != 0) {
                int junk = 6 / 0;
            }
            int next = sequenceAlt + 77;
            sequence = next % 128;
            int nextParity = next % 2;
            return info;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    static PackageInfo access$5900(DeviceFingerprintCollector collector, String packageName) {
        try {
            int zero = 2 % 2;
            int step = sequenceAlt + 75;
            sequence = step % 128;
            if (step % 2 != 0) {
                collector.getPackageInfo(packageName);
                ((Object) null).hashCode();
                throw null;
            }
            // Lets other classes in this package load PackageInfo with signatures and permissions
            // through this collector.
            return collector.getPackageInfo(packageName);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    static Boolean access$6000(Tracer tracer, Context context) {
        // Routes a tracer and context through dispatch and expects a Boolean; the helper is chosen
        // by this selector pair.
        return (Boolean) dispatch(new Object[]{tracer, context}, -1884873384, 1884873387,
                (int) System.currentTimeMillis());
    }

    static Boolean access$6100(Tracer tracer, Context context) {
        try {
            int zero = 2 % 2;
            int step = sequenceAlt + 39;
            sequence = step % 128;
            if (step % 2 != 0) {
                checkContextFlag603466909(tracer, context);
                ((Object) null).hashCode();
                throw null;
            }
            // Runs checkContextFlag603466909 and returns its Boolean.
            Boolean result = checkContextFlag603466909(tracer, context);
            int next = sequence + 79;
            sequenceAlt = next % 128;
            int nextParity = next % 2;
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    static Boolean access$6200(Tracer tracer, Context context) {
        try {
            int zero = 2 % 2;
            int step = sequence + 77;
            sequenceAlt = step % 128;
            int parity = step % 2;
            // Runs checkContextFlag562242812 and returns its Boolean.
            Boolean result = checkContextFlag562242812(tracer, context);
            if (parity == 0) {
                int junk = 94 / 0;
            }
            int next = sequenceAlt + 19;
            sequence = next % 128;
            int nextParity = next % 2;
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    static CertificateHash access$6300(Signature signature) {
        int zero = 2 % 2;
        int step = sequence + 27;
        sequenceAlt = step % 128;
        int parity = step % 2;
        // Returns the hex-encoded digest of one signature.
        CertificateHash hash = certificateHashOf(signature);
        int next = sequence + 81;
        sequenceAlt = next % 128;
        int nextParity = next % 2;
        return hash;
    }

    static Option access$6400(File file) {
        int zero = 2 % 2;
        int step = sequenceAlt + 95;
        sequence = step % 128;
        int parity = step % 2;
        Object[] args = {file};
        long currentTimeMillis = System.currentTimeMillis();
        if (parity != 0) {
            Option hash = (Option) dispatch(args,
                    -1506969231, 1506969236, (int) currentTimeMillis);
            ((Object) null).hashCode();
            throw null;
        }
        // Uses the same selector pair as hashFile, so both reach the same dispatch case.
        return (Option) dispatch(args, -1506969231, 1506969236,
                (int) currentTimeMillis);
    }

    static Option access$6500(ApplicationInfo info) {
        int zero = 2 % 2;
        int step = sequence + 115;
        sequenceAlt = step % 128;
        int parity = step % 2;
        // Uses the same selector pair as sourceDirHash, so both reach the same dispatch case.
        Option hash = (Option) dispatch(new Object[]{info},
                -1826579084, 1826579093, (int) System.currentTimeMillis());
        int next = sequenceAlt + 39;
        sequence = next % 128;
        int nextParity = next % 2;
        return hash;
    }

    static Option access$6600(PackageInfo info) {
        int zero = 2 % 2;
        int step = sequenceAlt + 125;
        sequence = step % 128;
        int parity = step % 2;
        // Returns the optional version name of the package.
        Option option = versionNameOf(info);
        if (parity != 0) {
            int junk = 6 / 0;
        }
        return option;
    }

    static Long access$6700(PackageInfo info) {
        // Routes a PackageInfo through dispatch and expects the last update time as a Long.
        return (Long) dispatch(new Object[]{info}, 1716372026, -1716372018, (int) System.currentTimeMillis());
    }

    static String access$6800(PackageInfo info) {
        int zero = 2 % 2;
        int step = sequenceAlt + 117;
        sequence = step % 128;
        int parity = step % 2;
        Object[] args = {info};
        long currentTimeMillis = System.currentTimeMillis();
        String hash;
        if (parity != 0) {
            hash = (String) dispatch(args, -1265888247, 1265888253, (int) currentTimeMillis);
            int junk = 40 / 0;
        } else {
            // Uses the same selector pair as permissionsHash, so both reach the same dispatch
            // case.
            hash = (String) dispatch(args, -1265888247, 1265888253, (int) currentTimeMillis);
        }
        return hash;
    }

    static Option access$6900(PackageInfo info) {
        int zero = 2 % 2;
        int step = sequence + 67;
        sequenceAlt = step % 128;
        if (step % 2 == 0) {
            signaturesOf(info);
            ((Object) null).hashCode();
            throw null;
        }
        // Returns the optional signatures array of the package.
        return signaturesOf(info);
    }

    static Option access$7000(ApplicationInfo info,
            Function function) {
        // Routes an ApplicationInfo and a Function through dispatch and expects an Option back.
        return (Option) dispatch(new Object[]{info, function},
                82277790, -82277783, (int) System.currentTimeMillis());
    }

    static String access$7100(Tracer tracer, Context context) {
        int zero = 2 % 2;
        int step = sequence + 33;
        sequenceAlt = step % 128;
        int parity = step % 2;
        Object[] args = {tracer, context};
        int seed = (int) System.currentTimeMillis();
        String serial;
        if (parity == 0) {
            serial = (String) dispatch(args, -149114481, 149114482, seed);
            int junk = 51 / 0;
        } else {
            // Uses the same selector pair as readSerial, so both reach the same dispatch case.
            serial = (String) dispatch(args, -149114481, 149114482, seed);
        }
        return serial;
    }

    static String access$7200(Tracer tracer, Supplier supplier) {
        // Routes a tracer and supplier through dispatch with a pair different from
        // getTracedString's, expecting a String.
        return (String) dispatch(new Object[]{tracer, supplier}, 850596949, -850596945,
                (int) System.currentTimeMillis());
    }

    static Boolean access$7300(Tracer tracer, Context context) {
        try {
            int zero = 2 % 2;
            int step = sequenceAlt + 1;
            sequence = step % 128;
            int parity = step % 2;
            // Runs checkContextFlag74416942 and returns its Boolean.
            Boolean result = checkContextFlag74416942(tracer, context);
            int next = sequenceAlt + 113;
            sequence = next % 128;
            if (next % 2 != 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    static Boolean access$7400(Tracer tracer, Context context) {
        try {
            int zero = 2 % 2;
            int step = sequenceAlt + 89;
            sequence = step % 128;
            if (step % 2 != 0) {
                checkContextFlag1317961625(tracer, context);
                ((Object) null).hashCode();
                throw null;
            }
            // Runs checkContextFlag1317961625 and returns its Boolean.
            Boolean result = checkContextFlag1317961625(tracer, context);
            int next = sequence + 57;
            sequenceAlt = next % 128;
            int nextParity = next % 2;
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    static String access$7500(Tracer tracer, ContentResolver resolver) {
        int zero = 2 % 2;
        int step = sequenceAlt + 123;
        sequence = step % 128;
        if (step % 2 != 0) {
            readSecureSetting(tracer, resolver);
            ((Object) null).hashCode();
            throw null;
        }
        // Returns the secure setting read by readSecureSetting inside its span.
        return readSecureSetting(tracer, resolver);
    }

    static byte[] access$7600(String text) {
        // Routes a String through dispatch and expects its encoded bytes back.
        return (byte[]) dispatch(new Object[]{text}, 1227098537, -1227098535, (int) System.currentTimeMillis());
    }

    static Integer access$7700(PackageInfo info) {
        int zero = 2 % 2;
        int step = sequence + 99;
        sequenceAlt = step % 128;
        int parity = step % 2;
        // Returns the boxed int version code.
        Integer code = versionCodeOf(info);
        int next = sequence + 97;
        sequenceAlt = next % 128;
        int nextParity = next % 2;
        return code;
    }

    static Long access$7800(PackageInfo info) {
        int zero = 2 % 2;
        int step = sequenceAlt + 99;
        sequence = step % 128;
        int parity = step % 2;
        // Returns the boxed first install time.
        Long time = firstInstallTimeOf(info);
        int next = sequence + 83;
        sequenceAlt = next % 128;
        int nextParity = next % 2;
        return time;
    }

    static Iterable access$7900(Signature[] signatures) {
        int zero = 2 % 2;
        int step = sequenceAlt + 45;
        sequence = step % 128;
        int parity = step % 2;
        // Returns the certificate hashes for the given signatures array.
        Iterable iterable = certificateHashes(signatures);
        int next = sequenceAlt + 27;
        sequence = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return iterable;
    }

    private static String permissionsHash(PackageInfo info) {
        // Routes a PackageInfo through dispatch and expects the permissions hash, or an empty
        // string when the package requests no permissions.
        return (String) dispatch(new Object[]{info}, -1265888247, 1265888253, (int) System.currentTimeMillis());
    }

    private static Option hashFile(File file) {
        // Routes a File through dispatch and expects an Option holding the hash, empty on an
        // IOException.
        return (Option) dispatch(new Object[]{file}, -1506969231,
                1506969236, (int) System.currentTimeMillis());
    }

    private static Option sourceDirHash(ApplicationInfo info) {
        // Routes an ApplicationInfo through dispatch and expects the optional hex hash built from
        // its source dirs.
        return (Option) dispatch(new Object[]{info}, -1826579084,
                1826579093, (int) System.currentTimeMillis());
    }

    private static String getTracedString(Tracer tracer,
            Supplier supplier) {
        // Routes a tracer and supplier through dispatch and expects the supplier's String, read
        // inside a span.
        return (String) dispatch(new Object[]{tracer, supplier}, -1029748375, 1029748385,
                (int) System.currentTimeMillis());
    }

    private static String readSerial(Tracer tracer, Context context) {
        // Routes a tracer and context through dispatch and expects the serial string, or an empty
        // string when it cannot be read.
        return (String) dispatch(new Object[]{tracer, context}, -149114481, 149114482,
                (int) System.currentTimeMillis());
    }

    // Decodes a reflected member name from the primary key bytes.
    private static void decodeName(byte first, byte second, byte third, Object[] result) {
        // The three bytes become a start index into keyBytes (33 minus second), an output length
        // (11 minus first) and the first output value (112 minus third); for example, first equal
        // to 1 gives a 10-byte name.
        int value = 33 - second;
        int length = 11 - first;
        int delta = 112 - third;
        byte[] keys = keyBytes;
        byte[] bytes = new byte[length];
        done: {
            int written;
            int position;
            if (keys == null) {
                written = 0;
                position = value;
            } else {
                int start = 0;
                position = value;
                value = delta;
                written = start + 1;
                // The first byte is the initial value; every later byte is the previous byte minus
                // the key byte last read plus 9, so a previous byte of 100 and a key byte of 4
                // give 105.
                bytes[start] = (byte) value;
                if (written == length) {
                    break done;
                }
                // The first key byte is read at the start index itself; the loop then reads one
                // further index per additional byte, so a name of n bytes reads n minus 1 key
                // bytes.
                delta = keys[position];
            }
            while (true) {
                // position moves before each write, and the key byte read at the end of an
                // iteration is the delta for the next one.
                position++;
                value = value + -delta + 9;
                int index = written;
                written = index + 1;
                bytes[index] = (byte) value;
                if (written == length) {
                    break;
                }
                delta = keys[position];
            }
        }
        // String(byte[], int hibyte) with hibyte 0 maps each byte to the char with the same low 8
        // bits, so a negative byte becomes a char from 128 to 255.
        result[0] = new String(bytes, 0);
    }

    // Decodes a reflected member name from the secondary key bytes.
    private static void decodeAltName(byte first, int second, byte third, Object[] result) {
        // position starts at 4 minus 4 times third and the first value is 101 minus second; the
        // output holds 1 minus 4 times first bytes, so first must be zero or negative, and first
        // equal to -1 gives a 5-byte name.
        int position = 4 - third * 4;
        byte[] keys = keyBytesAlt;
        int value = 101 - second;
        int scaled = first * 4;
        byte[] bytes = new byte[1 - scaled];
        int last = 0 - scaled;
        int index;
        if (keys == null) {
            position++;
            value = -value + last;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            // Each turn writes the running value, stops once the last index has been written, and
            // otherwise subtracts the next key byte from the value; a 5-byte name therefore reads
            // four key bytes.
            bytes[index] = (byte) value;
            int next = index + 1;
            if (index == last) {
                result[0] = new String(bytes, 0);
                return;
            }
            byte delta = keys[position];
            position++;
            value = -delta + value;
            index = next;
        }
    }

    static void initKeys() {
        // Called from the static initializer before any name is decoded; decodeName and the flag
        // checks index into this array.
        keyBytes = new byte[]{};
        keyOffset = 224;
    }

    static void initAltKeys() {
        // Called first in the static initializer, so keyBytesAlt is in place before decodeTable
        // and decodeShifted look up their methods.
        keyBytesAlt = new byte[]{};
        keyOffsetAlt = 202;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased at run time, so the throwable leaves unchanged while
        // the compiler sees only the declared T; the RuntimeException return type lets callers
        // write throw sneakyThrow(...), and the method never actually returns.
        throw (T) thrown;
    }
}
