/*
 * Iterates over a byte array one boxed Byte at a time, keeping a read position in dataKey that
 * starts at 0 and only moves forward. Both next and hasNext pack the iterator into a one-element
 * array and call dispatch, and its route value picks a branch. Route 2 runs size, route 1 calls
 * dispatch again with the key pair nextByte uses, and any other route reads the byte at the
 * position and advances it. The static flowState and flowCounter fields are shared by every
 * instance, so calls on different iterators all change the same values.
 */
package app.tango.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

final class ByteArrays$1
  implements Iterator
{
  // Scratch counters that every operation mixes into.
  private static int flowState;
  private static int flowCounter = 1;
  /**
   * Backing array stored as passed to the constructor, so later writes to it show up during
   * iteration.
   */
  private byte[] bytes;
  /**
   * Index of the next byte to return; it equals bytes.length once every byte has been handed out.
   */
  private int dataKey;

  // Chooses an operation from the combined keys.
  public static Object dispatch(Object[] args, int selector, int key, int salt)
  {
    int notSalt = ~salt;
    int notKey = ~key;
    // Only route decides the branch: 1 and 2 are special, and every other value falls to the read
    // branch.
    int route = selector * 860 + key * -858 + (selector | salt) * -859 + (~(salt | (~selector | notKey)) | ~(notSalt | selector)) * 859
        + (~(selector | notKey) | ~(notKey | notSalt)) * 859;
    Object result;
    if (route != 1)
    {
      if (route != 2)
      {
        ByteArrays$1 iterator = (ByteArrays$1) args[0];
        int zero = 2 % 2;
        int current = flowState;
        int shared = current & 0x47;
        int either = current | 0x47;
        int sum = (shared & either) + (either | shared);
        flowCounter = sum % 128;
        int parity = sum % 2;
        int position = iterator.dataKey;
        byte[] bytes = iterator.bytes;
        // Reading past the end throws NoSuchElementException, as the Iterator contract expects,
        // instead of an array index error.
        if (position == bytes.length)
        {
          throw new NoSuchElementException();
        }
        int low = position & 1;
        // Adds one to position: for 4, low is 0 and 0 + (5 | 0) gives 5; for 5, low is 1 and 1 +
        // (4 | 1) gives 6.
        iterator.dataKey = low + (position ^ 1 | low);
        result = bytes[position];
        int latest = flowCounter;
        int latestSum = (latest & 0x17) + (latest | 0x17);
        flowState = latestSum % 128;
        int latestParity = latestSum % 2;
      }
      else
      {
        result = size(args);
      }
    }
    else
    {
      Object[] nested = new Object[1];
      ByteArrays$1 iterator = (ByteArrays$1) (nested[0] = (ByteArrays$1) args[0]);
      int zero = 2 % 2;
      int current = flowState;
      int sum = (current & 0x5f) + (current | 0x5f);
      flowCounter = sum % 128;
      int parity = sum % 2;
      // The cast means a nested result that is not a Byte would raise ClassCastException.
      result = (Byte) dispatch(nested, -381013360, 381013360, System.identityHashCode(iterator));
      int latest = flowState;
      int doubled = (latest ^ 0x69 | latest & 0x69) << 1;
      int negated = -(~latest & 0x69 | latest & ~0x69);
      int latestSum = ((doubled | negated) << 1) - (negated ^ doubled);
      flowCounter = latestSum % 128;
      int latestParity = latestSum % 2;
    }
    return result;
  }

  ByteArrays$1(byte[] bytes)
  {
    this.bytes = bytes;
    dataKey = 0;
  }

  private static Object size(Object[] args)
  {
    boolean hasMore = false;
    ByteArrays$1 iterator = (ByteArrays$1) args[0];
    int zero = 2 % 2;
    int current = flowState;
    int shared = current & 0x53;
    int xor = (current | 0x53) & ~shared;
    int carry = -(-(shared << 1));
    int sum = ((xor | carry) << 1) - (xor ^ carry);
    int updated = sum % 128;
    flowCounter = updated;
    int parity = sum % 2;
    // A true answer is only possible while dataKey is below the array length; an empty array goes
    // straight to the false path.
    if (iterator.dataKey < iterator.bytes.length)
    {
      int next = ((updated ^ 0x3f | updated & 0x3f) << 1) - (~updated & 0x3f | updated & ~0x3f);
      int nextState = next % 128;
      flowState = nextState;
      if (next % 2 == 0)
      {
        hasMore = true;
      }
      int last = (nextState & 0x41) + (nextState | 0x41);
      flowCounter = last % 128;
      if (last % 2 == 0)
      {
        throw null;
      }
      return hasMore;
    }
    int flipped = updated ^ 0x75;
    int doubled = (updated & 0x75 | flipped) << 1;
    int negated = -flipped;
    int exitSum = (doubled ^ negated) + ((negated & doubled) << 1);
    flowState = exitSum % 128;
    if (exitSum % 2 != 0)
    {
      throw null;
    }
    return false;
  }

  @Override
  public final Object next()
  {
    Object value;
    Object result = value = dispatch(new Object[]{this}, -906002232, 906002233, System.identityHashCode(this));
    Object copy = (Object) value;
    return result;
  }

  private Byte nextByte()
  {
    return (Byte) dispatch(new Object[]{this}, -381013360, 381013360, System.identityHashCode(this));
  }

  @Override
  public final boolean hasNext()
  {
    return (Boolean) dispatch(new Object[]{this}, 1599841849, -1599841847, System.identityHashCode(this));
  }
}
