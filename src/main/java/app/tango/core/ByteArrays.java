/*
 * Static helpers over byte arrays: they split a byte into eight Boolean bits, wrap an array as an
 * Iterable or Iterator of Byte, find the longest array in a group, and XOR-combine a group of
 * arrays. Each entry method packs its argument into a one-element Object array and calls dispatch
 * with a fixed key pair. dispatch turns the two keys and a third value into a switch case, then
 * runs that case inline or in a private worker. Some workers call dispatch again; for example,
 * xorAll uses maxLength's key pair to get its output size. Every path reads and rewrites the
 * static flowState and flowCounter fields.
 */
package app.tango.core;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class ByteArrays {
  // Scratch counters that every operation mixes into.
  private static int flowState;
  private static int flowCounter = 1;

  // Chooses an operation from the combined keys.
  public static Object dispatch(Object[] inputValues, int componentIndex, int stateKey, int dataKey) {
    int notStateKey = ~stateKey;
    int notDataKey = ~dataKey;
    int mixedKey = notDataKey | componentIndex;
    boolean bit7 = false;
    Object result;
    // The case number is a fixed mix of all three arguments. Cases 2, 3 and 6 hand off to size,
    // get and xorAll, case 4 builds an iterator, case 5 converts an array of arrays, and any other
    // value falls to iterator.
    switch (componentIndex * 1773 + stateKey * -885 + (~(~componentIndex | notStateKey) | ~(notStateKey | dataKey) | ~(mixedKey | stateKey)) * 886 + (componentIndex | ~(stateKey | notDataKey)) * -1772
        + ~mixedKey * 886) {
      case 1:
        {
          // Case 1 unboxes the byte and tests one mask per bit, from 1 up to 0x80, storing each
          // answer in the matching flag.
          byte byteValue = (Byte) inputValues[0];
          int zero = 2 % 2;
          int state = flowState;
          int next = state + 93;
          int counter = next % 128;
          flowCounter = counter;
          int entryParity = next % 2;
          boolean bit0;
          // Bit tests use the signed byte directly; for -128 only the 0x80 test passes, because
          // its low seven bits are zero.
          if ((byteValue & 1) != 0) {
            int firstShared = state & 0x71;
            int firstSum = firstShared - ~-(-(state ^ 0x71 | firstShared)) - 1;
            flowCounter = firstSum % 128;
            int firstParity = firstSum % 2;
            int secondShared = state & 0x79;
            int secondEither = state ^ 0x79 | secondShared;
            int secondSum = (secondShared ^ secondEither) + ((secondEither & secondShared) << 1);
            flowCounter = secondSum % 128;
            int secondParity = secondSum % 2;
            bit0 = true;
          } else {
            int shared = counter & 5;
            int sum = shared - ~-(-(counter ^ 5 | shared)) - 1;
            flowState = sum % 128;
            int parity = sum % 2;
            bit0 = false;
          }
          Boolean flag0 = bit0;
          boolean bit1;
          if ((byteValue & 2) != 0) {
            int current = flowCounter;
            int doubled = (current | 0x63) << 1;
            int negated = -(current ^ 0x63);
            int sum = ((doubled | negated) << 1) - (negated ^ doubled);
            flowState = sum % 128;
            int parity = sum % 2;
            bit1 = true;
          } else {
            int current = flowCounter;
            int shared = current & 9;
            int sum = ((current | 9) & ~shared) + (shared << 1);
            flowState = sum % 128;
            int parity = sum % 2;
            bit1 = false;
          }
          Boolean flag1 = bit1;
          boolean bit2;
          if ((byteValue & 4) != 0) {
            int current = flowState;
            int xor = current & ~0x2f | ~current & 0x2f;
            int carry = (current & 0x2f) << 1;
            int sum = ((xor | carry) << 1) - (carry ^ xor);
            flowCounter = sum % 128;
            int parity = sum % 2;
            System.currentTimeMillis();
            System.currentTimeMillis();
            bit2 = true;
          } else {
            int current = flowCounter;
            int shared = current & 0x57;
            int doubled = (current ^ 0x57 | shared) << 1;
            int negated = -((current | 0x57) & ~shared);
            int sum = ((doubled | negated) << 1) - (negated ^ doubled);
            flowState = sum % 128;
            int parity = sum % 2;
            bit2 = false;
          }
          Boolean flag2 = bit2;
          boolean bit3;
          if ((byteValue & 8) != 0) {
            int current = flowCounter;
            int doubled = (current | 0x57) << 1;
            int negated = -(0x57 & ~current | current & ~0x57);
            int firstSum = (doubled & negated) + (negated | doubled);
            flowState = firstSum % 128;
            int firstParity = firstSum % 2;
            int secondSum = (current ^ 0x50) + ((current & 0x50) << 1) - 1;
            flowState = secondSum % 128;
            int secondParity = secondSum % 2;
            bit3 = true;
          } else {
            int current = flowState;
            int shared = current & 7;
            int xor = (current | 7) & ~shared;
            int carry = shared << 1;
            int sum = ((xor | carry) << 1) - (xor ^ carry);
            flowCounter = sum % 128;
            int parity = sum % 2;
            bit3 = false;
          }
          Boolean flag3 = bit3;
          boolean bit4;
          if ((byteValue & 0x10) != 0) {
            int current = flowState;
            int xor = current ^ 0x41;
            int firstSum = ((current & 0x41 | xor) << 1) - ~-xor - 1;
            flowCounter = firstSum % 128;
            int firstParity = firstSum % 2;
            int secondSum = current + 75;
            flowCounter = secondSum % 128;
            int secondParity = secondSum % 2;
            bit4 = true;
          } else {
            int sum = flowCounter + 115;
            flowState = sum % 128;
            int parity = sum % 2;
            bit4 = false;
          }
          Boolean flag4 = bit4;
          boolean bit5;
          if ((byteValue & 0x20) != 0) {
            int current = flowState;
            int firstSum = (current & 0x3d) + (current | 0x3d);
            int updated = firstSum % 128;
            flowCounter = updated;
            int firstParity = firstSum % 2;
            int xor = updated ^ 0x7d;
            int carry = -(-((updated & 0x7d) << 1));
            int secondSum = (xor ^ carry) + ((carry & xor) << 1);
            flowState = secondSum % 128;
            if (secondSum % 2 != 0) {
              int ignored = 2 / 5;
            }
            bit5 = true;
          } else {
            System.currentTimeMillis();
            System.currentTimeMillis();
            bit5 = false;
          }
          Boolean flag5 = bit5;
          boolean bit6;
          if ((byteValue & 0x40) != 0) {
            int current = flowState;
            int firstSum = (current ^ 0x1f) + ((current & 0x1f) << 1);
            flowCounter = firstSum % 128;
            int firstParity = firstSum % 2;
            int secondSum = (current ^ 0x61) - ~-(-((current & 0x61) << 1)) - 1;
            flowCounter = secondSum % 128;
            int secondParity = secondSum % 2;
            bit6 = true;
          } else {
            int current = flowCounter;
            int sum = (current & ~0x37 | ~current & 0x37) + ((current & 0x37) << 1);
            flowState = sum % 128;
            int parity = sum % 2;
            bit6 = false;
          }
          Boolean flag6 = bit6;
          // bit7 is declared before the switch with a false default, so only the set branch has to
          // assign it.
          if ((byteValue & 0x80) != 0) {
            int current = flowCounter;
            int firstShared = current & 0xb;
            int firstSum = firstShared + (current ^ 0xb | firstShared);
            flowState = firstSum % 128;
            int firstParity = firstSum % 2;
            int secondShared = current & 0x73;
            int secondEither = current ^ 0x73 | secondShared;
            int secondSum = (secondShared ^ secondEither) + ((secondEither & secondShared) << 1);
            flowState = secondSum % 128;
            int secondParity = secondSum % 2;
            bit7 = true;
          } else {
            int current = flowState;
            int sum = (current & 0x18) + (current | 0x18) - 1;
            flowCounter = sum % 128;
            int parity = sum % 2;
          }
          // Index i of the array holds bit i; for byte 5, binary 101, the list reads true, false,
          // true, then five false values.
          Boolean[] flags = new Boolean[8];
          flags[0] = flag0;
          flags[1] = flag1;
          Boolean flag7 = bit7;
          flags[2] = flag2;
          flags[3] = flag3;
          flags[4] = flag4;
          flags[5] = flag5;
          flags[6] = flag6;
          flags[7] = flag7;
          // Arrays.asList returns a fixed-size list backed by flags, so callers can replace
          // elements but cannot add or remove them.
          result = Arrays.asList(flags);
          int exitCounter = flowCounter;
          int exitXor = exitCounter ^ 0x71;
          int exitCarry = -(-((exitCounter & 0x71) << 1));
          int exitSum = (exitXor & exitCarry) + (exitCarry | exitXor);
          flowState = exitSum % 128;
          int exitParity = exitSum % 2;
          break;
        }
      case 2:
        result = size(inputValues);
        break;
      case 3:
        result = get(inputValues);
        break;
      case 4:
        {
          // Case 4 wraps the caller's array in a new iterator that starts at index 0; the array is
          // passed by reference, not copied.
          byte[] bytes = (byte[]) inputValues[0];
          int zero = 2 % 2;
          ByteArrays$1 iterator = new ByteArrays$1(bytes);
          int current = flowCounter;
          int sum = (current ^ 0x78) + ((current & 0x78) << 1) - 1;
          flowState = sum % 128;
          int parity = sum % 2;
          result = iterator;
          break;
        }
      case 5:
        {
          Object[] nested = new Object[1];
          // Case 5 takes an array of arrays, views it as a List through Arrays.asList, and
          // forwards it with the key pair invoke uses.
          byte[][] arrays = (byte[][]) inputValues[0];
          int zero = 2 % 2;
          int current = flowState;
          int shared = current & 0x1d;
          int sum = shared + (current ^ 0x1d | shared);
          flowCounter = sum % 128;
          int parity = sum % 2;
          nested[0] = Arrays.asList(arrays);
          // The cast requires the nested call to return a byte array; any other result type raises
          // ClassCastException.
          result = (byte[]) dispatch(nested, 2022340437, -2022340431, (int) System.currentTimeMillis());
          System.currentTimeMillis();
          System.currentTimeMillis();
          break;
        }
      case 6:
        result = xorAll(inputValues);
        break;
      default:
        result = iterator(inputValues);
        break;
    }
    return result;
  }

  /**
   * Finds the longest length in an Iterable of byte arrays by walking it once with Math.max; max
   * never decreases, so an empty iterable returns its starting value.
   */
  private static Object size(Object[] inputValues) {
    int max = 0;
    Iterable iterable = (Iterable) inputValues[0];
    int zero = 2 % 2;
    int shifted = flowCounter + 4;
    int sum = ~shifted + (shifted << 1);
    flowState = sum % 128;
    Iterator iterator;
    if (sum % 2 != 0) {
      iterator = iterable.iterator();
      max = 1;
    } else {
      iterator = iterable.iterator();
    }
    while (iterator.hasNext()) {
      int current = flowState;
      int shared = current & 5;
      int xor = (current | 5) & ~shared;
      int carry = shared << 1;
      int firstSum = ((xor | carry) << 1) - (xor ^ carry);
      flowCounter = firstSum % 128;
      int firstParity = firstSum % 2;
      // Each element is cast to byte[], so a null element would throw NullPointerException when
      // .length is read.
      max = Math.max(max, ((byte[]) iterator.next()).length);
      int latest = flowState;
      int secondSum = (latest & 0x5b) + (latest | 0x5b);
      flowCounter = secondSum % 128;
      int secondParity = secondSum % 2;
    }
    int exitState = flowCounter;
    int exitShared = exitState & 0x23;
    int exitEither = exitState ^ 0x23 | exitShared;
    int exitSum = ((exitShared | exitEither) << 1) - (exitEither ^ exitShared);
    flowState = exitSum % 128;
    if (exitSum % 2 != 0) {
      ((Object) null).hashCode();
      throw null;
    }
    return max;
  }

  // XORs all arrays byte by byte up to the longest length, wrapping shorter arrays around.
  private static Object xorAll(Object[] inputValues) {
    // The argument must be iterable more than once, because the loop below takes a fresh iterator
    // for every output index.
    Iterable iterable = (Iterable) inputValues[0];
    int zero = 2 % 2;
    int current = flowCounter;
    int xor = current ^ 0x47;
    int carry = (current & 0x47) << 1;
    int sum = ((xor | carry) << 1) - (carry ^ xor);
    flowState = sum % 128;
    int total;
    byte[] combined;
    int index;
    if (sum % 2 != 0) {
      // The output length is the longest input length, fetched through maxLength's key pair;
      // inputs of lengths 2 and 3 give a 3-byte result.
      total = ((Integer) dispatch(new Object[]{iterable}, 122286809, -122286807,
          (int) System.currentTimeMillis())).intValue();
      combined = new byte[total];
      index = 1;
    } else {
      total = ((Integer) dispatch(new Object[]{iterable}, 122286809, -122286807,
          (int) System.currentTimeMillis())).intValue();
      combined = new byte[total];
      index = 0;
    }
    // Each output byte starts at zero and is XORed with one byte from every input array.
    while (index < total) {
      int shifted = flowCounter + 69;
      flowState = shifted % 128;
      int shiftedParity = shifted % 2;
      Iterator iterator = iterable.iterator();
      int latest = flowCounter;
      int latestXor = latest ^ 0x37;
      int latestCarry = -(-((latest & 0x37) << 1));
      int latestSum = (latestXor ^ latestCarry) + ((latestCarry & latestXor) << 1);
      flowState = latestSum % 128;
      int latestParity = latestSum % 2;
      byte value = 0;
      while (iterator.hasNext()) {
        int now = (int) System.currentTimeMillis();
        int notNow = ~now;
        int maskedA = ~notNow & 0x2b140c8 | 0xfd4ebf37 & notNow;
        int overlapA = notNow & 0x2b140c8;
        int invertedA = ~(overlapA & maskedA | maskedA ^ overlapA);
        int termA = 249857724 + (invertedA & 0xdd001915 | 0xdd001915 ^ invertedA) * 446;
        int orB = now & 0xdfb159dd | 0xdfb159dd ^ now;
        int clearB = (orB | ~orB) & ~orB;
        int termB = -(-((clearB & 0x2910048 | 0x2910048 ^ clearB) * 446));
        int sumAB = ((termA ^ termB | termA & termB) << 1) - ~-(termB & ~termA | ~termB & termA) - 1;
        int limit = ((sumAB | 0x62bb296) << 1) - (0x62bb296 ^ sumAB);
        int later = (int) System.currentTimeMillis();
        int laterXor = later ^ 0x20464c60;
        int laterAnd = later & 0x20464c60;
        int laterOr = laterXor & laterAnd | laterXor ^ laterAnd;
        int flippedC = 0xeeeeedfd & laterOr | ~laterOr & 0x11111202;
        int overlapC = laterOr & 0x11111202;
        int scaledC = (overlapC & flippedC | flippedC ^ overlapC) * 614;
        int doubledC = (0x2b019dfe ^ scaledC | 0x2b019dfe & scaledC) << 1;
        int negatedC = -(scaledC & 0xd4fe6201 | 0x2b019dfe & ~scaledC);
        int termC = ((doubledC | negatedC) << 1) - (negatedC ^ doubledC);
        int notLater = ~later;
        int orD = 0x9fb9928b & notLater | 0x9fb9928b ^ notLater;
        int clearD = (~orD | orD) & ~orD;
        int flippedD = 0xdfb9b39f & clearD | ~clearD & 0x20464c60;
        int overlapD = clearD & 0x20464c60;
        int mergedD = overlapD & flippedD | flippedD ^ overlapD;
        int clearE = (later | notLater) & ~later;
        int overlapE = clearE & 0x51113316;
        int xorE = ~overlapE & (clearE | 0x51113316);
        int invertedE = ~(xorE ^ overlapE | overlapE & xorE);
        int termD = -(-((mergedD & invertedE | (~mergedD & invertedE | ~invertedE & mergedD)) * -1228));
        int xorCD = ~termD & termC | ~termC & termD;
        int carryCD = (termD & termC) << 1;
        int sumCD = ((xorCD | carryCD) << 1) - (carryCD ^ xorCD);
        int invertedF = ~(~notLater & 0xbfffdeeb | 0x40002114 & notLater | 0xbfffdeeb & notLater);
        int xorF = clearE ^ 0x60466d74;
        int andF = 0x60466d74 & clearE;
        int orF = andF & xorF | xorF ^ andF;
        int flippedF = 0xaeeecce9 & orF | ~orF & 0x51113316;
        int overlapF = orF & 0x51113316;
        int invertedG = ~(overlapF & flippedF | flippedF ^ overlapF);
        int xorFG = ~invertedG & invertedF | ~invertedF & invertedG;
        int andFG = invertedF & invertedG;
        int termFG = -(-((andFG & xorFG | xorFG ^ andFG) * 614));
        if (limit <= (sumCD & termFG) + (termFG | sumCD)) {
          int length = ((byte[]) iterator.next()).length;
          throw null;
        }
        byte[] array = (byte[]) iterator.next();
        // Empty arrays are skipped, which also keeps index % array.length from dividing by zero.
        if (array.length != 0) {
          // Shorter arrays wrap through the modulo: with inputs {1,2} and {4,8,16}, index 2 reads
          // 1 from the first and 16 from the second, giving 17.
          value = (byte) (array[index % array.length] ^ value);
          int before = flowState;
          int added = (before & 0x3b) + (before | 0x3b);
          flowCounter = added % 128;
          int addedParity = added % 2;
        }
        int after = flowState;
        int partial = (after ^ 0x52) + ((after & 0x52) << 1);
        int adjusted = ~partial + (partial << 1);
        flowCounter = adjusted % 128;
        int adjustedParity = adjusted % 2;
      }
      combined[index] = value;
      // These two steps add one to index. Because twice (a|b) minus (a^b) equals a+b, stepped is
      // index + 0x49. Adding (stepped & ~0x47) to (stepped | ~0x47) gives stepped + ~0x47, and
      // ~0x47 is -0x48.
      int stepped = ((index | 0x49) << 1) - (index ^ 0x49);
      index = (stepped & ~0x47) + (stepped | 0xffffffb8);
      int bumped = flowCounter + 80;
      int bumpedSum = ~bumped + (bumped << 1);
      flowState = bumpedSum % 128;
      if (bumpedSum % 2 != 0) {
        int ignored = 5 % 4;
      }
    }
    int exitSum = flowState + 67;
    flowCounter = exitSum % 128;
    int exitParity = exitSum % 2;
    return combined;
  }

  private static Object iterator(Object[] inputValues) {
    // Wraps the byte array in a fresh one-element array and forwards it with byteIterator's key
    // pair.
    Object[] nested = {(byte[]) inputValues[0]};
    int zero = 2 % 2;
    int current = flowCounter;
    int sum = (current & 0x69) + (current | 0x69);
    flowState = sum % 128;
    if (sum % 2 != 0) {
      Iterator iterator = (Iterator) dispatch(nested, 1870873718, -1870873714, (int) System.currentTimeMillis());
      ((Object) null).hashCode();
      throw null;
    }
    return (Iterator) dispatch(nested, 1870873718, -1870873714, (int) System.currentTimeMillis());
  }

  private static Object get(Object[] inputValues) {
    byte[] bytes = (byte[]) inputValues[0];
    int zero = 2 % 2;
    // Builds a new ByteIterable around the given array and returns it as the Iterable result.
    ByteIterable iterable = new ByteIterable(bytes);
    int sum = flowState + 73;
    flowCounter = sum % 128;
    if (sum % 2 == 0) {
      throw null;
    }
    return iterable;
  }

  /**
   * Package-private entry that uses the same key pair as the private iterator(byte[]), so other
   * classes in the package can obtain the same Iterator.
   */
  static Iterator access$5400(byte[] bytes) {
    return (Iterator) dispatch(new Object[]{bytes}, -836663933, 836663933, (int) System.currentTimeMillis());
  }

  private static Iterator iterator(byte[] bytes) {
    return (Iterator) dispatch(new Object[]{bytes}, -836663933, 836663933, (int) System.currentTimeMillis());
  }

  // Splits a byte into its eight bits, lowest bit first.
  public static List<Boolean> toBits(byte value) {
    // Boxes the byte so it can travel in the Object array that dispatch takes.
    return (List) dispatch(new Object[]{Byte.valueOf(value)}, 1780917913, -1780917912,
        (int) System.currentTimeMillis());
  }

  private static Iterator<Byte> byteIterator(byte... bytes) {
    return (Iterator) dispatch(new Object[]{bytes}, 1870873718, -1870873714, (int) System.currentTimeMillis());
  }

  public static Iterable<Byte> asIterable(byte... bytes) {
    return (Iterable) dispatch(new Object[]{bytes}, 2084554519, -2084554516, (int) System.currentTimeMillis());
  }

  /**
   * XOR-combines any number of arrays into a single array produced by dispatch under this key
   * pair, which case 5 also reuses.
   */
  public static byte[] invoke(Iterable<byte[]> arrays) {
    return (byte[]) dispatch(new Object[]{arrays}, 2022340437, -2022340431, (int) System.currentTimeMillis());
  }

  /**
   * Varargs counterpart of invoke; the whole byte[][] is packed as the single argument.
   */
  public static byte[] getLength(byte[]... arrays) {
    return (byte[]) dispatch(new Object[]{arrays}, -2022411485, 2022411490, (int) System.currentTimeMillis());
  }

  /**
   * Returns the longest array length, unboxed from the Integer result of dispatch.
   */
  private static int maxLength(Iterable<byte[]> arrays) {
    return ((Integer) dispatch(new Object[]{arrays}, 122286809, -122286807, (int) System.currentTimeMillis()))
        .intValue();
  }
}
