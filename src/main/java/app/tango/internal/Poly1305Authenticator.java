/*
 * Computes a Poly1305-style message authenticator. setKey loads a 32-byte key: the first 16 bytes
 * become a clamped multiplier r in five 26-bit limbs, and the last 16 become four 32-bit words
 * added at the end. update copies input into a 16-byte buffer, and processBlock folds each block
 * into the accumulator h as h = (h + block) * r mod 2^130 - 5. encryptBlock flushes the last
 * block, fully reduces h, adds the key words and writes a 16-byte tag, then clears h and the
 * buffer while keeping the key. setKey must run before update, and encryptBlock comes last; error
 * texts are built by decodeString.
 */
package app.tango.internal;

import android.graphics.Color;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;

public final class Poly1305Authenticator
{
  /**
   * Byte table that buildString reads deltas from; initStatics sets it at class load.
   */
  private static byte[] encodedBytes;
  private static int tableSize;
  private static int cursorA = 0;
  private static int cursorB = 1;
  private static int acceptCounter = 0;
  private static int accessCounter = 1;
  /**
   * Character table that decodeString transforms and slices; it starts empty.
   */
  private static char[] chars = new char[0];
  private final byte[] scratch = new byte[1];
  /**
   * Pending input block, with bufferLength counting its valid bytes from 0 to 16; a full block
   * stays here until more input arrives or the tag is produced.
   */
  private final byte[] buffer = new byte[16];
  private int bufferLength = 0;
  private final LoadListener listener = null;
  /**
   * The r limbs hold bits 0-25, 26-51, 52-77, 78-103 and 104-127 of the clamped first key half.
   */
  private int r0;
  private int r1;
  private int r2;
  private int r3;
  private int r4;
  /**
   * Each s limb is five times the matching r limb, because a product whose weight reaches 2^130
   * wraps to 5 times its value mod 2^130 - 5; r0 has no such partner since no product with it
   * wraps.
   */
  private int s1;
  private int s2;
  private int s3;
  private int s4;
  /**
   * The k words come from key bytes 16 to 31 and are added to the fully reduced accumulator only
   * when the tag is written.
   */
  private int k0;
  private int k1;
  private int k2;
  private int k3;
  /**
   * The h limbs are the running accumulator in radix 2^26; between blocks h1 can hold one carry
   * bit above 26 bits, which the next multiplication absorbs.
   */
  private int h0;
  private int h1;
  private int h2;
  private int h3;
  private int h4;
  
  /**
   * Runs initStatics when the class loads, so encodedBytes is set before buildString first reads
   * it.
   */
  static
  {
    initStatics();
  }
  
  /**
   * args must hold the authenticator, the input array and the offset and length as Numbers; the
   * three int parameters are not used while buffering.
   */
  public static Object processBlocks(Object[] args, int opcode, int guard, int extra)
  {
    Poly1305Authenticator authenticator = (Poly1305Authenticator)args[0];
    byte[] input = (byte[])args[1];
    int offset = ((Number)args[2]).intValue();
    int length = ((Number)args[3]).intValue();
    int ignored = 2 % 2;
    int step = accessCounter + 39;
    acceptCounter = step % 128;
    int parity = step % 2;
    int consumed = 0;
    // A zero length skips the loop, so the buffer and accumulator stay as they were.
    while (length > consumed)
    {
      // A full buffer is processed only when more bytes are waiting, so the final block, full or
      // partial, is still buffered when encryptBlock pads and processes it.
      if (authenticator.bufferLength == 16)
      {
        authenticator.processBlock();
        authenticator.bufferLength = 0;
      }
      // Takes whichever is smaller, the bytes left or the free room; with 10 bytes buffered and 20
      // to add, the first pass copies 6, and the next pass processes the full block and copies the
      // other 14.
      int count = Math.min(length - consumed, 16 - authenticator.bufferLength);
      System.arraycopy(input, offset + consumed, authenticator.buffer, authenticator.bufferLength, count);
      consumed += count;
      authenticator.bufferLength += count;
      int next = accessCounter + 111;
      acceptCounter = next % 128;
      int nextParity = next % 2;
    }
    return null;
  }
  
  // Fully reduces h modulo 2^130 - 5, adds s and writes the 16-byte tag.
  public final int encryptBlock(byte[] out, int outOffset)
    throws InvalidLengthException, IllegalStateException
  {
    int ignored = 2 % 2;
    int step = accessCounter + 51;
    int next = step % 128;
    acceptCounter = next;
    int parity = step % 2;
    // The tag needs 16 bytes from outOffset; with fewer, no state changes and ShortOutputException
    // is thrown.
    if (outOffset + 16 <= out.length)
    {
      // Flushes the last buffered block, which processBlock pads if it is short.
      if (bufferLength > 0)
      {
        next += 99;
        accessCounter = next % 128;
        int nextParity = next % 2;
        processBlock();
        int after = acceptCounter + 69;
        accessCounter = after % 128;
        int afterParity = after % 2;
      }
      Object[] word3Args = new Object[3];
      Object[] word2Args = new Object[3];
      Object[] word1Args = new Object[3];
      Object[] word0Args = new Object[3];
      int acc1 = this.h1;
      int acc0 = this.h0;
      // Propagates carries through all five limbs; the carry out of limb 4, worth 2^130, goes back
      // into limb 0 times 5, leaving h below 2^130 plus a small excess.
      int c1 = acc1 + (acc0 >>> 26);
      int c2 = h2 + (c1 >>> 26);
      int c3 = h3 + (c2 >>> 26);
      int d2 = c2 & 0x3ffffff;
      int c4 = h4 + (c3 >>> 26);
      int d3 = c3 & 0x3ffffff;
      int c0 = (acc0 & 0x3ffffff) + (c4 >>> 26) * 5;
      int d4 = c4 & 0x3ffffff;
      int d1 = (c1 & 0x3ffffff) + (c0 >>> 26);
      int d0 = c0 & 0x3ffffff;
      // Computes g = h + 5 - 2^130: 67108864 is 2^26, so subtracting it from the top limb
      // subtracts 2^130; g is non-negative exactly when h is at least 2^130 - 5.
      int g0 = d0 + 5;
      int g1 = (g0 >>> 26) + d1;
      int g2 = (g1 >>> 26) + d2;
      int g3 = (g2 >>> 26) + d3;
      int g4 = (g3 >>> 26) + d4 - 67108864;
      // When g4 is negative its sign bit gives select 0 and keep all ones, so h is kept; otherwise
      // select is all ones and g replaces h. For h = 2^130 - 3, g is 2, g4 is 0 and g is chosen,
      // with no branch on secret data.
      int select = (g4 >>> 31) - 1;
      int keep = ~select;
      int f0 = this.h0 = d0 & keep | g0 & 0x3ffffff & select;
      int f1 = d1 & keep | g1 & 0x3ffffff & select;
      this.h1 = f1;
      int f2 = d2 & keep | g2 & 0x3ffffff & select;
      h2 = f2;
      int f3 = 0x3ffffff & g3 & select | d3 & keep;
      h3 = f3;
      int f4 = h4 = keep & d4 | g4 & select;
      // Repacks the 26-bit limbs into four 32-bit words covering bits 0-31, 32-63, 64-95 and
      // 96-127 and adds the k words as unsigned longs; bits above 127 fall off in the int shifts,
      // since the tag is taken mod 2^128.
      long t0 = ((f0 | f1 << 26) & 0xffffffffL) + (k0 & 0xffffffffL);
      long t1 = ((f1 >>> 6 | f2 << 20) & 0xffffffffL) + (k1 & 0xffffffffL);
      long t2 = ((f2 >>> 12 | f3 << 14) & 0xffffffffL) + (k2 & 0xffffffffL);
      long t3 = ((f3 >>> 18 | f4 << 8) & 0xffffffffL) + (0xffffffffL & k3);
      int word0 = (int)t0;
      word0Args[0] = word0;
      word0Args[1] = out;
      word0Args[2] = outOffset;
      // Each finished 32-bit word is passed to IntPacking.invoke with out and its position, which
      // steps by 4 from outOffset.
      IntPacking.invoke(word0Args, 19182265, -19182265, word0);
      // The carry above 32 bits of each sum goes into the next word; the carry out of the top word
      // is dropped by the int cast, so the tag is (h + k) mod 2^128.
      long carry1 = t1 + (t0 >>> 32);
      int word1 = (int)carry1;
      word1Args[0] = word1;
      word1Args[1] = out;
      word1Args[2] = outOffset + 4;
      IntPacking.invoke(word1Args, 19182265, -19182265, word1);
      long carry2 = t2 + (carry1 >>> 32);
      int word2 = (int)carry2;
      word2Args[0] = word2;
      word2Args[1] = out;
      word2Args[2] = outOffset + 8;
      IntPacking.invoke(word2Args, 19182265, -19182265, word2);
      int word3 = (int)(t3 + (carry2 >>> 32));
      word3Args[0] = word3;
      word3Args[1] = out;
      word3Args[2] = outOffset + 12;
      IntPacking.invoke(word3Args, 19182265, -19182265, word3);
      // Clears the accumulator and buffer count for the next message; r, s and k are kept. The
      // return value is the number of tag bytes written.
      resetState();
      return 16;
    }
    int[] header = {};
    Object[] message = new Object[1];
    decodeString(header, "", true, message);
    String text = ((String)message[0]).intern();
    throw new ShortOutputException(text);
  }
  
  public final void setKey(MacParameters parameters)
    throws IllegalArgumentException
  {
    int ignored = 2 % 2;
    int step = accessCounter + 105;
    acceptCounter = step % 128;
    int parity = step % 2;
    Object[] keyArgs = new Object[1];
    // parameters is cast to MacKeyParameter, so any other type fails with ClassCastException; the
    // array from MacKeyParameter.extractKey goes to loadKey.
    loadKey((byte[])MacKeyParameter.extractKey(keyArgs, 115159400, -115159400, System.identityHashCode(keyArgs[0] = (MacKeyParameter)parameters)));
    // Clears any accumulator left from an earlier message so the new key starts from zero.
    resetState();
    int after = accessCounter + 31;
    acceptCounter = after % 128;
    if (after % 2 != 0) {
      throw null;
    }
  }
  
  // Loads the clamped r limbs, their multiples by 5 and the s words from a 32-byte key.
  private void loadKey(byte[] key)
  {
    int ignored = 2 % 2;
    int step = acceptCounter + 113;
    accessCounter = step % 128;
    if (step % 2 == 0 ? key.length == 121 : key.length == 32)
    {
      // The four 32-bit words from key bytes 0 to 15 come from IntPacking.invoke at offsets 0, 4,
      // 8 and 12.
      int t0 = ((Integer)IntPacking.invoke(new Object[] { key, 0 }, 1470704249, -1470704245, 0)).intValue();
      int t1 = ((Integer)IntPacking.invoke(new Object[] { key, 4 }, 1470704249, -1470704245, 4)).intValue();
      int t2 = ((Integer)IntPacking.invoke(new Object[] { key, 8 }, 1470704249, -1470704245, 8)).intValue();
      int t3 = ((Integer)IntPacking.invoke(new Object[] { key, 12 }, 1470704249, -1470704245, 12)).intValue();
      // Splitting and clamping happen in one step. The 0x3ffff03 mask on limb 1 clears its bits
      // 2-7, which are r bits 28-31 and 32-33, the top four bits of byte 3 and the low two of byte
      // 4; 0x3ffc0ff and 0x3f03fff do the same for bytes 7, 8 and 11, 12. The 20-bit mask on limb
      // 4 clears r bits 124-127, the top of byte 15.
      r0 = 0x3ffffff & t0;
      int limb1 = r1 = (t0 >>> 26 | t1 << 6) & 0x3ffff03;
      int limb2 = r2 = (t1 >>> 20 | t2 << 12) & 0x3ffc0ff;
      int limb3 = r3 = (t2 >>> 14 | t3 << 18) & 0x3f03fff;
      int limb4 = r4 = t3 >>> 8 & 0xfffff;
      // Precomputes the wrapped multipliers so processBlock needs no reduction multiply.
      s1 = limb1 * 5;
      s2 = limb2 * 5;
      s3 = limb3 * 5;
      s4 = limb4 * 5;
      k0 = ((Integer)IntPacking.invoke(new Object[] { key, 16 }, 1470704249, -1470704245, 16)).intValue();
      k1 = ((Integer)IntPacking.invoke(new Object[] { key, 20 }, 1470704249, -1470704245, 20)).intValue();
      k2 = ((Integer)IntPacking.invoke(new Object[] { key, 24 }, 1470704249, -1470704245, 24)).intValue();
      k3 = ((Integer)IntPacking.invoke(new Object[] { key, 28 }, 1470704249, -1470704245, 28)).intValue();
      int after = accessCounter + 105;
      acceptCounter = after % 128;
      int afterParity = after % 2;
      return;
    }
    // A key whose length fails the check above ends here with IllegalArgumentException and a
    // decodeString message.
    int[] header = {};
    Object[] message = new Object[1];
    decodeString(header, "", true, message);
    String text = ((String)message[0]).intern();
    throw new IllegalArgumentException(text);
  }
  
  public final void update(byte[] input, int offset, int length)
    throws InvalidLengthException, IllegalStateException
  {
    // Wraps the arguments in the array layout processBlocks expects.
    processBlocks(new Object[] { this, input, Integer.valueOf(offset), Integer.valueOf(length) }, 1397246755, -1397246755, offset);
  }
  
  // Pads a partial block, adds it to h and multiplies h by r modulo 2^130 - 5.
  private void processBlock()
  {
    int ignored = 2 % 2;
    int length = this.bufferLength;
    // A short block is padded with a single 0x01 byte right after its data and zeros after that; a
    // 5-byte block becomes its 5 bytes, a 1 and ten zeros.
    if (length < 16)
    {
      buffer[length] = 1;
      int index = length + 1;
      while (index < 16)
      {
        int counter = Poly1305Authenticator.accessCounter;
        int step = counter + 59;
        acceptCounter = step % 128;
        if (step % 2 != 0)
        {
          buffer[index] = 0;
          index += 101;
        }
        else
        {
          buffer[index] = 0;
          index++;
        }
        counter += 109;
        acceptCounter = counter % 128;
        int parity = counter % 2;
      }
    }
    // Only the low 32 bits of t0 are used, since both uses below mask it, so t0 needs no sign
    // handling here.
    long t0 = ((Integer)IntPacking.invoke(new Object[] { buffer, 0 }, 1470704249, -1470704245, 0)).intValue();
    long t1 = ((Integer)IntPacking.invoke(new Object[] { buffer, 4 }, 1470704249, -1470704245, 4)).intValue() & 0xffffffffL;
    long t2 = ((Integer)IntPacking.invoke(new Object[] { buffer, 8 }, 1470704249, -1470704245, 8)).intValue() & 0xffffffffL;
    long t3 = ((Integer)IntPacking.invoke(new Object[] { buffer, 12 }, 1470704249, -1470704245, 12)).intValue() & 0xffffffffL;
    // Adds the 128-bit block to h, split into 26-bit pieces; t3 >>> 8 supplies the top 24 bits for
    // limb 4.
    int a0 = h0 = (int)(h0 + (t0 & 0x3ffffffL));
    h1 = (int)(h1 + ((t1 << 32 | t0 & 0xffffffffL) >>> 26 & 0x3ffffffL));
    h2 = (int)(h2 + ((t2 << 32 | t1) >>> 20 & 0x3ffffffL));
    h3 = (int)(h3 + ((t3 << 32 | t2) >>> 14 & 0x3ffffffL));
    int a4 = h4 = (int)(h4 + (t3 >>> 8));
    // A full block gets its padding bit as 2^128: 16777216 is 2^24 at limb 4, whose weight is
    // 2^104. A short block already carries it as the 0x01 byte.
    if (this.bufferLength == 16)
    {
      h4 = a4 + 16777216;
      int step = Poly1305Authenticator.accessCounter + 91;
      acceptCounter = step % 128;
      int parity = step % 2;
    }
    // Multiplies h by r limb by limb: p_i sums h_j * r_k with j + k equal to i, or to i + 5 when
    // the product wraps. For p0, h1 * r4 has weight 2^130 and so enters as h1 * s4.
    long p0 = mulLimb(a0, r0) + mulLimb(h1, s4) + mulLimb(h2, s3) + mulLimb(h3, s2) + mulLimb(h4, s1);
    long p1 = mulLimb(h0, r1) + mulLimb(h1, r0) + mulLimb(h2, s4) + mulLimb(h3, s3) + mulLimb(h4, s2);
    long p2 = mulLimb(h0, r2) + mulLimb(h1, r1) + mulLimb(h2, r0) + mulLimb(h3, s4) + mulLimb(h4, s3);
    long p3 = mulLimb(h0, r3) + mulLimb(h1, r2) + mulLimb(h2, r1) + mulLimb(h3, r0) + mulLimb(h4, s4);
    long p4 = mulLimb(h0, r4) + mulLimb(h1, r3) + mulLimb(h2, r2) + mulLimb(h3, r1) + mulLimb(h4, r0);
    // Carries each sum into the next; the carry out of p4 is worth 2^130 and goes into limb 0
    // times 5, and the carry from that sum moves into h1.
    long q1 = p1 + (p0 >>> 26);
    long q2 = p2 + (q1 >>> 26);
    h2 = (int)q2 & 0x3ffffff;
    long q3 = p3 + (q2 >>> 26);
    h3 = (int)q3 & 0x3ffffff;
    long q4 = p4 + (q3 >>> 26);
    h4 = (int)q4 & 0x3ffffff;
    int low = ((int)p0 & 0x3ffffff) + (int)(q4 >>> 26) * 5;
    h1 = ((int)q1 & 0x3ffffff) + (low >>> 26);
    h0 = low & 0x3ffffff;
  }
  
  /**
   * Clears only the accumulator and buffer count; r, s and k stay, so a new message can run under
   * the same key without calling setKey.
   */
  private void resetState()
  {
    int ignored = 2 % 2;
    int step = acceptCounter + 53;
    accessCounter = step % 128;
    int parity = step % 2;
    bufferLength = 0;
    h4 = 0;
    h3 = 0;
    h2 = 0;
    h1 = 0;
    h0 = 0;
  }
  
  /**
   * Builds result[0] from the chars table. Each table character goes through a reflectively found
   * one-int method, header gives offset, length, shift and rotation, and the ISO-8859-1 bytes of
   * pattern pick per position which of two two-int methods mixes a character with the one before
   * it. Methods are cached in ReflectionCache.methods under fixed int keys.
   */
  private static void decodeString(int[] header, String pattern, boolean reverse, Object[] result)
  {
    try
    {
      Object source = pattern;
      int ignored = 2 % 2;
      if (pattern != null)
      {
        int step = cursorB + 3;
        cursorA = step % 128;
        if (step % 2 != 0)
        {
          pattern.getBytes("ISO-8859-1");
          throw null;
        }
        source = pattern.getBytes("ISO-8859-1");
      }
      byte[] mask = (byte[])source;
      IntHolder position = new IntHolder();
      int offset = header[0];
      int length = header[1];
      int shift = header[2];
      int rotation = header[3];
      char[] table = chars;
      Throwable failure;
      decode:
      {
        if (table != null)
        {
          int tableLength = table.length;
          char[] decoded = new char[tableLength];
          int index = 0;
          while (index < tableLength)
          {
            int step = cursorA + 65;
            cursorB = step % 128;
            if (step % 2 == 0)
            {
              char original = table[index];
              char charValue;
              try
              {
                Object[] callArgs = { (int)original };
                Object method = ReflectionCache.methods.get(-1536050423);
                if (method == null)
                {
                  char classKey = (char)TextUtils.indexOf("", "");
                  double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                  long elapsedRealtime = SystemClock.elapsedRealtime();
                  Class type = (Class)ReflectionCache.loadClass(classKey,
                      (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 35,
                      (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 1193);
                  byte zero = (byte)0;
                  Object[] nameHolder = new Object[1];
                  buildString(zero, (byte)(zero | 0x39), zero, nameHolder);
                  method = type.getMethod((String)nameHolder[0], int.class);
                  ReflectionCache.methods.put(-1536050423, method);
                }
                charValue = (Character)((Method)method).invoke(null, callArgs);
              }
              catch (Throwable thrown)
              {
                failure = thrown;
                break decode;
              }
              decoded[index] = charValue;
            }
            else
            {
              char original = table[index];
              char charValue;
              try
              {
                Object[] callArgs = { (int)original };
                Object method = ReflectionCache.methods.get(-1536050423);
                if (method == null)
                {
                  float complexToFloat = TypedValue.complexToFloat(0);
                  Class type = (Class)ReflectionCache.loadClass((char)(complexToFloat > 0.0F ? 1
                      : complexToFloat == 0.0F ? 0 : -1),
                      (ViewConfiguration.getTouchSlop() >> 8) + 35,
                      1194 - TextUtils.getTrimmedLength(""));
                  byte zero = (byte)0;
                  Object[] nameHolder = new Object[1];
                  buildString(zero, (byte)(zero | 0x39), zero, nameHolder);
                  method = type.getMethod((String)nameHolder[0], int.class);
                  ReflectionCache.methods.put(-1536050423, method);
                }
                charValue = (Character)((Method)method).invoke(null, callArgs);
              }
              catch (Throwable thrown)
              {
                failure = thrown;
                break decode;
              }
              decoded[index] = charValue;
              index++;
            }
          }
          table = decoded;
        }
        char[] output = new char[length];
        System.arraycopy(table, offset, output, 0, length);
        // Positions whose pattern byte is 1 use one mixing method and all others use a second;
        // previous is the mixed output at the prior position, starting from char 0.
        if (mask != null)
        {
          char[] mixed = new char[length];
          position.value = 0;
          char previous = '\0';
          while (position.value < length)
          {
            if (mask[position.value] == 1)
            {
              int slot = position.value;
              char current = output[position.value];
              char charValue;
              try
              {
                Object[] callArgs = new Object[2];
                callArgs[1] = (int)previous;
                callArgs[0] = (int)current;
                Object method = ReflectionCache.methods.get(-1313612018);
                if (method == null)
                {
                  Class type = (Class)ReflectionCache.loadClass((char)ExpandableListView.getPackedPositionGroup(0L),
                      (ViewConfiguration.getWindowTouchSlop() >> 8) + 28,
                      TextUtils.lastIndexOf("", '0') + 1138);
                  byte zero = (byte)0;
                  byte same = (byte)zero;
                  Object[] nameHolder = new Object[1];
                  buildString(zero, same, (byte)same, nameHolder);
                  method = type.getMethod((String)nameHolder[0], int.class, int.class);
                  ReflectionCache.methods.put(-1313612018, method);
                }
                charValue = (Character)((Method)method).invoke(null, callArgs);
              }
              catch (Throwable thrown)
              {
                failure = thrown;
                break decode;
              }
              mixed[slot] = charValue;
            }
            else
            {
              int slot = position.value;
              char current = output[position.value];
              char charValue;
              try
              {
                Object[] callArgs = new Object[2];
                callArgs[1] = (int)previous;
                callArgs[0] = (int)current;
                Object method = ReflectionCache.methods.get(-135376727);
                if (method == null)
                {
                  Class type = (Class)ReflectionCache.loadClass((char)(Color.green(0) + 37766),
                      TextUtils.indexOf("", '0', 0) + 30,
                      (ViewConfiguration.getScrollDefaultDelay() >> 16) + 1165);
                  byte zero = (byte)0;
                  byte one = (byte)(zero + 1);
                  Object[] nameHolder = new Object[1];
                  buildString(zero, one, (byte)(one - 1), nameHolder);
                  method = type.getMethod((String)nameHolder[0], int.class, int.class);
                  ReflectionCache.methods.put(-135376727, method);
                }
                charValue = (Character)((Method)method).invoke(null, callArgs);
              }
              catch (Throwable thrown)
              {
                failure = thrown;
                break decode;
              }
              mixed[slot] = charValue;
            }
            previous = mixed[position.value];
            try
            {
              Object[] callArgs = new Object[2];
              callArgs[1] = position;
              callArgs[0] = position;
              Object method = ReflectionCache.methods.get(-1461568064);
              if (method == null)
              {
                long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
                char classKey = (char)(12568
                    - (packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1));
                int classLength = android.os.Process.getGidForName("") + 41;
                long packedChild = ExpandableListView.getPackedPositionForChild(0, 0);
                method = ((Class)ReflectionCache.loadClass(classKey, classLength,
                    (packedChild < 0L ? -1 : packedChild == 0L ? 0 : 1) + 269))
                    .getMethod("", Object.class, Object.class);
                ReflectionCache.methods.put(-1461568064, method);
              }
              ((Method)method).invoke(null, callArgs);
            }
            catch (Throwable thrown)
            {
              failure = thrown;
              break decode;
            }
          }
          output = mixed;
        }
        // Rotates left by rotation: the first rotation characters move to the end, so with length
        // 5 and rotation 2, abcde becomes cdeab.
        if (rotation > 0)
        {
          char[] copy = new char[length];
          System.arraycopy(output, 0, copy, 0, length);
          int split = length - rotation;
          System.arraycopy(copy, 0, output, split, rotation);
          System.arraycopy(copy, rotation, output, 0, split);
        }
        if (reverse)
        {
          char[] reversed = new char[length];
          position.value = 0;
          while (position.value < length)
          {
            int step = cursorB + 67;
            cursorA = step % 128;
            int next;
            if (step % 2 != 0)
            {
              reversed[position.value] = output[position.value + length];
              next = position.value;
            }
            else
            {
              reversed[position.value] = output[length - position.value - 1];
              next = position.value + 1;
            }
            position.value = next;
          }
          output = reversed;
        }
        // Subtracts the shift value from every character of the output.
        if (shift > 0)
        {
          int index = 0;
          for (;;)
          {
            position.value = index;
            if (position.value >= length) {
              break;
            }
            output[position.value] = ((char)(output[position.value] - header[2]));
            index = position.value + 1;
          }
        }
        result[0] = new String(output);
        return;
      }
      // A reflective failure is usually wrapped in InvocationTargetException, so its cause is
      // thrown when present, else the failure itself.
      Throwable cause = failure.getCause();
      if (cause != null) {
        throw cause;
      }
      throw failure;
    }
    catch (Throwable undeclared)
    {
      throw rethrow(undeclared);
    }
  }
  
  /**
   * Treats limb as an unsigned 32-bit value and multiplies it by factor in 64 bits; limbs and s
   * values stay near 2^29 or below, so each product and the five-term sums in processBlock fit in
   * a long.
   */
  private static final long mulLimb(int limb, int factor)
  {
    int ignored = 2 % 2;
    int counter = Poly1305Authenticator.accessCounter;
    int step = counter + 31;
    acceptCounter = step % 128;
    int parity = step % 2;
    long product = (limb & 0xffffffffL) * factor;
    int after = counter + 49;
    acceptCounter = after % 128;
    if (after % 2 != 0)
    {
      ((Object)null).hashCode();
      throw null;
    }
    return product;
  }
  
  /**
   * Fills count * 3 + 1 bytes: the first is start + 65, and each later byte is the previous one
   * minus the next encodedBytes entry, read from index 4 - seed * 4. The string constructor used
   * sets each char's high byte to 0.
   */
  private static void buildString(byte seed, int start, byte count, Object[] result)
  {
    int length = count * 3 + 1;
    int current = 4 - seed * 4;
    int delta = start + 65;
    byte[] table = encodedBytes;
    byte[] out = new byte[length];
    build:
    {
      int written;
      int index;
      if (table == null)
      {
        written = 0;
        index = current;
      }
      else
      {
        int slot = 0;
        index = current;
        current = delta;
        written = slot + 1;
        out[slot] = (byte)current;
        if (written == length) {
          break build;
        }
        delta = table[index];
      }
      for (;;)
      {
        current += -delta;
        index++;
        int slot = written;
        written = slot + 1;
        out[slot] = (byte)current;
        if (written == length) {
          break;
        }
        delta = table[index];
      }
    }
    result[0] = new String(out, 0);
  }
  
  /**
   * Sets the static table and size once, from the static initializer.
   */
  static void initStatics()
  {
    encodedBytes = new byte[] {};
    tableSize = 196;
  }
  
  /**
   * The unchecked cast lets any Throwable, checked or not, leave a method that does not declare
   * it; the RuntimeException return type only lets callers write throw rethrow(...), and the
   * method never returns normally.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown)
    throws T
  {
    throw (T)thrown;
  }
}
