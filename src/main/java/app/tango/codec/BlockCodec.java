/*
 * Encodes and decodes byte arrays in fixed-size groups through one static dispatcher: each wrapper
 * packs its arguments into an Object array and calls dispatch with a selector and offset whose sum
 * picks a case. Subclasses implement fill and drain, which write into a fresh CodecContext buffer;
 * the wrappers then size an output array from the context's write and read positions and copy the
 * bytes out through the case that advances the read position. Two static counters, branchState and
 * branchCounter, are rewritten on nearly every path, and their parity decides several branches.
 * CodecContext also holds a string decoder that resolves helper methods by reflection and caches
 * them.
 */
package app.tango.codec;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Subclasses supply fill, drain and matches; the base fixes divisor 3, multiplier 4 and keyByte 61
 * in its constructor, so only chunkSize and addend vary per instance.
 */
public abstract class BlockCodec {
	/**
	 * Static counters shared by every instance and every call; each update keeps the value modulo
	 * 128, and the remainder modulo 2 steers branches.
	 */
	private static int branchState = 1;
	private static int branchCounter;
	@Deprecated
	private byte legacyPad = 61;
	/**
	 * Zero means output is not split into chunks.
	 */
	protected final int chunkSize;
	/**
	 * Count of separator bytes added to the output length for each chunk.
	 */
	private final int addend;
	/**
	 * Together with multiplier, fixed at 3 and 4, so each three input bytes account for four
	 * output bytes in getOutputLength.
	 */
	private final int divisor;
	private final int multiplier;
	/**
	 * scanBytes reports a match on this byte before it consults matches().
	 */
	protected final byte keyByte;

	// The selector expression evaluates to selector + offset.
	public static Object dispatch(Object[] args, int selector, int offset, int salt) {
		int selectorOnly = ~(~selector | offset);
		int notOffset = ~offset;
		int offsetOnly = ~(selector | notOffset);
		Object result;
		// The wrappers below pick the case: 1 getOutputLength, 2 readBlock, 3 resizeBuffer, 4
		// checkToken, 5 drainAll, 6 fillAll, 7 drainPrefix, 8 readResults, and 0 (the default)
		// available. The salt does not change which case runs.
		switch (selector * -523 + offset * 263 + (selectorOnly | offsetOnly | ~(notOffset | salt)) * 262 + offsetOnly * -786
				+ (offsetOnly | (~(notOffset | ~salt) | selectorOnly)) * 262) {
			case 1:
				{
					// Output length: full blocks times the block size, plus separators when chunked.
					BlockCodec codec = (BlockCodec) args[0];
					byte[] data = (byte[]) args[1];
					int i6 = 2 % 2;
					int counter = branchCounter;
					int i7 = counter & ~0x1b | ~counter & 0x1b;
					int i8 = -(-((counter & 0x1b) << 1));
					int i9 = (i7 ^ i8) + ((i8 & i7) << 1);
					branchState = i9 % 128;
					int i10 = i9 % 2;
					// Because -~x equals x + 1, this is data.length + divisor.
					int i11 = data.length - ~codec.divisor - 1;
					// The identity hash is mixed into the intermediate values before the division.
					int identityHashCode = System.identityHashCode(codec);
					int i12 = 128 - ~-~-(-(i11 * 131));
					int i13 = ~i12 + (i12 << 1);
					int i14 = ~i11;
					int i15 = ~identityHashCode;
					int i16 = ~identityHashCode & (i15 | identityHashCode);
					int i17 = ~i16 & i14 | ~i14 & i16;
					int i18 = i14 & i16;
					int i19 = i18 & i17 | i17 ^ i18;
					int i20 = ~i19;
					int i21 = i19 & i20 | i20 ^ i19;
					int i22 = -(-(((i21 | ~i21) & ~i21) * 130));
					int i23 = i13 & i22;
					int i24 = i23 + (i22 ^ i13 | i23);
					int i25 = ~i11;
					int i26 = ~i25;
					int i27 = -(-(~(~i25 | i25) * -260));
					int i28 = i24 ^ i27;
					int i29 = (i24 & i27) << 1;
					int i30 = (i28 & i29) + (i29 | i28);
					int i31 = ~i11;
					int i32 = i25 & i26 | i26 ^ i25;
					int i33 = i32 & i15 | ~i32 & identityHashCode;
					int i34 = identityHashCode & i32;
					int i35 = i34 & i33 | i33 ^ i34;
					int i36 = (i35 | ~i35) & ~i35;
					int i37 = -(-((i31 & i36 | (~i36 & i31 | ~i31 & i36)) * 130));
					int i38 = i30 & i37;
					int i39 = (i37 | i30) & ~i38;
					int i40 = i38 << 1;
					// The mixed value is divided by divisor and scaled by multiplier; with the
					// fixed 3 and 4, each whole group of three bytes in the numerator yields four
					// output bytes.
					long total = (long) (((i39 ^ i40) + ((i39 & i40) << 1)) / codec.divisor) * codec.multiplier;
					int chunk = codec.chunkSize;
					// Separators are counted only when chunking is on, that is when chunkSize was
					// positive after rounding.
					if (chunk > 0) {
						int counterCopy = branchCounter;
						int i42 = counterCopy & ~3 | ~counterCopy & 3;
						int i43 = (counterCopy & 3) << 1;
						int i44 = ((i42 | i43) << 1) - (i43 ^ i42);
						branchState = i44 % 128;
						if (i44 % 2 == 0) {
							total -= (total % chunk % 0L ^ chunk) * codec.addend;
						} else {
							// Adds one separator run per started chunk, a ceiling division: total
							// 100, chunk 76, addend 2 gives (76 + 99) / 76 = 2 chunks, so total
							// becomes 104.
							total += (chunk + total - 1L) / chunk * codec.addend;
						}
					}
					int state = branchState;
					int i42 = (state & 0x35) + (state | 0x35);
					branchCounter = i42 % 128;
					int i43 = i42 % 2;
					result = total;
					break;
				}
			case 2:
				result = ensureBuffer(args);
				break;
			case 3:
				{
					// Allocates the buffer or doubles its size.
					CodecContext context = (CodecContext) args[0];
					int i6 = 2 % 2;
					int state = branchState;
					int i7 = (state & 0x19) + (state | 0x19);
					branchCounter = i7 % 128;
					int i8 = i7 % 2;
					// No buffer yet: a new one is allocated and both positions are reset, so reads
					// start at index 0.
					if (context.buffer == null) {
						int i9 = branchCounter + 69;
						branchState = i9 % 128;
						if (i9 % 2 == 0) {
							context.buffer = new byte[23345];
							context.bufEnd = 1;
						} else {
							context.buffer = new byte[8192];
							context.bufEnd = 0;
						}
						context.inPos = 0;
						int i10 = branchState + 13;
						branchCounter = i10 % 128;
						int i11 = i10 % 2;
					} else {
						// Doubling keeps every byte at the same index, so bufEnd and inPos stay
						// valid; 8192 bytes become 16384.
						byte[] grown = new byte[context.buffer.length << 1];
						System.arraycopy(context.buffer, 0, grown, 0, context.buffer.length);
						context.buffer = grown;
						int counter = branchCounter;
						int i9 = counter ^ 0x1d;
						int i10 = (counter & 0x1d) << 1;
						int i11 = ((i9 | i10) << 1) - (i10 ^ i9);
						branchState = i11 % 128;
						int i12 = i11 % 2;
					}
					// Returns the buffer now held by the context, new or grown.
					result = context.buffer;
					int i9 = branchState + 103;
					branchCounter = i9 % 128;
					int i10 = i9 % 2;
					break;
				}
			case 4:
				result = scanBytes(args);
				break;
			case 5:
				result = drainBytes(args);
				break;
			case 6:
				result = fillBytes(args);
				break;
			case 7:
				result = drainRange(args);
				break;
			case 8:
				result = copyResults(args);
				break;
			default:
				result = countAvailable(args);
				break;
		}
		return result;
	}

	private BlockCodec(int blockSize, int encodedSize, int chunkSize, int addend) {
		this.addend = addend;
		this.divisor = 3;
		this.multiplier = 4;
		this.keyByte = 61;
		this.chunkSize = chunkSize > 0 && addend > 0 ? chunkSize / 4 << 2 : 0;
	}

	protected BlockCodec(int chunkSize, int addend) {
		this(3, 4, chunkSize, addend);
	}

	/**
	 * Handles case 0: returns how many written bytes are still unread, or 0 when the context has
	 * no buffer.
	 */
	private static Object countAvailable(Object[] args) {
		CodecContext context = (CodecContext) args[0];
		int i = 2 % 2;
		int i1 = (int) System.currentTimeMillis();
		int i2 = ~i1;
		int i3 = ~i2 & 0xbcd3d2bf | 0x432c2d40 & i2;
		int i4 = i2 & 0xbcd3d2bf;
		int i5 = ~(i4 & i3 | i3 ^ i4);
		int i6 = 0xbdd3dbff & i5 | ~i5 & 0x422c2400;
		int i7 = i5 & 0x422c2400;
		int i8 = ~i1;
		int i9 = i8 ^ 0x8d021967;
		int i10 = i8 & 0x8d021967;
		int i11 = 1332678187 - ~((i7 & i6 | i6 ^ i7 | ~(i10 & i9 | i9 ^ i10)) * -397);
		int i12 = i11 & 0x618c2c00;
		int i13 = i1 ^ 0x422c2400;
		int i14 = i1 & 0x422c2400;
		int i15 = i14 & i13 | i13 ^ i14;
		int i16 = 0x73fdefd8 & i15 | ~i15 & 0x8c021027;
		int i17 = i15 & 0x8c021027;
		int i18 = -2 - ~(i12 + (0x618c2c00 ^ i11 | i12) - ~-~((i17 & i16 | i16 ^ i17) * 397) - 1);
		int i19 = (int) System.currentTimeMillis();
		int i20 = ~i19;
		int i21 = (~i19 | i19) & i20;
		int i22 = 0xdbb9fadf ^ i21;
		int i23 = 0xdbb9fadf & i21;
		int i24 = i22 & i23 | i22 ^ i23;
		int i25 = (i24 | ~i24) & ~i24;
		int i26 = 0x75ffd57d & i19;
		int i27 = (0x75ffd57d | i19) & ~i26;
		int i28 = ~(i27 & i26 | i27 ^ i26);
		int i29 = i25 & i28 | (~i28 & i25 | ~i25 & i28);
		int i30 = 0xbed7ffee & i19;
		int i31 = (0xbed7ffee | i19) & ~i30 | i30;
		int i32 = (i31 | ~i31) & ~i31;
		int i33 = ~i32 & i29 | ~i29 & i32;
		int i34 = i29 & i32;
		int i35 = 1786118962 + (i34 & i33 | i33 ^ i34) * 765;
		int i36 = 0x51b9d05d & i21;
		int i37 = (i21 | 0x51b9d05d) & ~i36;
		int i38 = ~(i37 & i36 | i37 ^ i36);
		int i39 = 0xdbb9fadf & i38 | ~i38 & 0x24460520;
		int i40 = i38 & 0x24460520;
		int i41 = (i40 & i39 | i39 ^ i40) * 1530;
		int i42 = i35 & i41;
		int i43 = (i35 ^ i41 | i42) << 1;
		int i44 = -((i41 | i35) & ~i42);
		int i45 = ((i43 | i44) << 1) - (i44 ^ i43);
		int i46 = ~(i19 & 0x51b9d05d | 0x51b9d05d ^ i19);
		int i47 = 0x9a91face ^ i20;
		int i48 = i20 & 0x9a91face;
		int i49 = i48 & i47 | i47 ^ i48;
		int i50 = i49 & 0xae462fa2;
		int i51 = ~((i49 | 0xae462fa2) & ~i50 | i50);
		int i52 = -~((i46 & i51 | i46 ^ i51) * 765);
		// Both sides come from the current time; when the left side is larger the method throws
		// before touching the buffer.
		if (i18 > -2 - ~((i45 & i52) + (i52 | i45))) {
			byte[] pending = context.buffer;
			throw null;
		}
		if (context.buffer != null) {
			// Bytes left between the read and the write position.
			int i53 = context.bufEnd - ~-~-context.inPos - 1;
			// Using ~-~-x = x - 2, i53 is bufEnd - inPos + 1, and ~i53 + 2*i53 is i53 - 1, so the
			// result is bufEnd - inPos: bufEnd 10 and inPos 4 give 6.
			int i54 = ~i53 + (i53 << 1);
			int i55 = branchCounter + 3;
			branchState = i55 % 128;
			if (i55 % 2 == 0) {
				int i56 = 62 / 0;
				return i54;
			}
			return i54;
		}
		int i53 = branchCounter + 81;
		branchState = i53 % 128;
		int i54 = i53 % 2;
		// Without a buffer nothing is pending.
		return 0;
	}

	/**
	 * Handles case 2: returns a buffer with room for size more bytes after bufEnd, growing it
	 * through case 3 when it is too small.
	 */
	private static Object ensureBuffer(Object[] args) {
		BlockCodec codec = (BlockCodec) args[0];
		int size = ((Number) args[1]).intValue();
		CodecContext context = (CodecContext) args[2];
		int i = 2 % 2;
		int counter = branchCounter;
		int i1 = (counter & 0x59) + (counter | 0x59);
		branchState = i1 % 128;
		if (i1 % 2 == 0) {
			byte[] pending = context.buffer;
			((Object) null).hashCode();
			throw null;
		}
		if (context.buffer != null) {
			int length = context.buffer.length;
			int end = context.bufEnd;
			int i2 = -(-size);
			// The xor-plus-shifted-and sum equals bufEnd + size; with length 8192 and bufEnd 8000,
			// size 100 needs 8100 and reuses the buffer, while size 300 needs 8300 and triggers
			// growth.
			if (length >= (end ^ i2) + ((i2 & end) << 1)) {
				byte[] buffer = context.buffer;
				int state = branchState;
				int i3 = state & ~0x73 | ~state & 0x73;
				int i4 = (state & 0x73) << 1;
				int i5 = ((i3 | i4) << 1) - (i4 ^ i3);
				branchCounter = i5 % 128;
				int i6 = i5 % 2;
				return buffer;
			}
		}
		// Case 3 allocates the buffer or doubles it once per call.
		byte[] grown = (byte[]) dispatch(new Object[]{context}, 1052262886, -1052262883,
				(int) System.currentTimeMillis());
		int state = branchState;
		int i2 = (state & 0x29) + (state | 0x29);
		branchCounter = i2 % 128;
		if (i2 % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
		return grown;
	}

	/**
	 * Handles case 8: copies up to size unread bytes into target, advances the read position and
	 * drops the buffer once everything is consumed.
	 */
	private static Object copyResults(Object[] args) {
		byte[] target = (byte[]) args[0];
		int size = ((Number) args[1]).intValue();
		CodecContext context = (CodecContext) args[2];
		int i = 2 % 2;
		int i1 = branchState + 23;
		branchCounter = i1 % 128;
		int i2 = i1 % 2;
		if (context.buffer != null) {
			int counter = branchCounter;
			int i3 = counter & 0x23;
			int i4 = counter ^ 0x23 | i3;
			int i5 = ((i3 | i4) << 1) - (i4 ^ i3);
			branchState = i5 % 128;
			int min;
			partial: {
				if (i5 % 2 == 0) {
					min = Math.min(((Integer) dispatch(new Object[]{context}, -862108668, 862108668,
							(int) System.currentTimeMillis())).intValue(), size);
					System.arraycopy(context.buffer, context.inPos, target, 1, min);
					context.inPos <<= min;
					if (context.inPos < context.bufEnd) {
						break partial;
					}
				} else {
					// min is the smaller of the unread count from case 0 and size.
					min = Math.min(((Integer) dispatch(new Object[]{context}, -862108668, 862108668,
							(int) System.currentTimeMillis())).intValue(), size);
					System.arraycopy(context.buffer, context.inPos, target, 0, min);
					int i6 = context.inPos;
					int i7 = -(-min);
					// The xor-and-carry sum is inPos + min: bufEnd 10, inPos 4 and size 4 copy
					// buffer[4..8) to target[0..4) and leave inPos at 8, so the buffer is kept.
					context.inPos = (i6 ^ i7) + ((i6 & i7) << 1);
					if (context.inPos < context.bufEnd) {
						break partial;
					}
				}
				// Everything was read, release the buffer.
				context.buffer = null;
				int i6 = branchCounter + 23;
				branchState = i6 % 128;
				int i7 = i6 % 2;
			}
			int counterCopy = branchCounter;
			int i6 = counterCopy & ~0x59 | ~counterCopy & 0x59;
			int i7 = -(-((counterCopy & 0x59) << 1));
			int i8 = ((i6 | i7) << 1) - (i7 ^ i6);
			branchState = i8 % 128;
			int i9 = i8 % 2;
			// Returns the number of bytes copied on this call.
			return min;
		}
		// With no buffer, 0 means nothing is pending yet and -1 means the context is marked
		// finished.
		if (!context.finished) {
			int state = branchState;
			int i3 = (state & 5) + (state | 5);
			branchCounter = i3 % 128;
			int i4 = i3 % 2;
			return 0;
		}
		int i3 = branchCounter + 97;
		branchState = i3 % 128;
		if (i3 % 2 == 0) {
			int i4 = 99 / 0;
		}
		return -1;
	}

	/**
	 * Handles case 6: runs the subclass fill over the whole input and returns a new array with
	 * everything it wrote; null or empty input is returned as is.
	 */
	private static Object fillBytes(Object[] args) {
		BlockCodec codec = (BlockCodec) args[0];
		byte[] data = (byte[]) args[1];
		int i = 2 % 2;
		int state = branchState;
		int i1 = state & 0x29;
		int i2 = state | 0x29;
		int i3 = ((i1 | i2) << 1) - (i1 ^ i2);
		branchCounter = i3 % 128;
		if (i3 % 2 != 0) {
			throw null;
		}
		if (data != null) {
			int i4 = state & 0x3d;
			int i5 = i4 + (state ^ 0x3d | i4);
			branchCounter = i5 % 128;
			int i6 = i5 % 2;
			if (data.length != 0) {
				Object[] readArgs = new Object[3];
				// A fresh context per call, so positions start at zero and no state leaks between
				// calls.
				CodecContext context = new CodecContext();
				codec.fill(data, 0, data.length, context);
				// A second call with length -1 follows the real input; what a negative length
				// means is up to the subclass's fill.
				codec.fill(data, 0, -1, context);
				int end = context.bufEnd;
				// The output is sized to bufEnd, all bytes the fill wrote into the new context.
				byte[] output = (byte[]) (readArgs[0] = new byte[end]);
				readArgs[1] = end;
				readArgs[2] = context;
				((Integer) dispatch(readArgs, 956272426, -956272418, end)).intValue();
				int i7 = branchState + 119;
				branchCounter = i7 % 128;
				if (i7 % 2 != 0) {
					int i8 = 18 / 0;
				}
				return output;
			}
		}
		state += 25;
		branchCounter = state % 128;
		int i4 = state % 2;
		return data;
	}

	/**
	 * Handles case 5: forwards non-empty input to case 7 with its full length and returns null or
	 * empty input unchanged.
	 */
	private static Object drainBytes(Object[] args) {
		BlockCodec codec = (BlockCodec) args[0];
		byte[] data = (byte[]) args[1];
		int i = 2 % 2;
		int counter = branchCounter;
		int i1 = ((counter | 0x19) << 1) - (counter ^ 0x19);
		int i2 = i1 % 128;
		branchState = i2;
		if (i1 % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
		if (data != null && data.length != 0) {
			Object[] rangeArgs = new Object[3];
			rangeArgs[0] = codec;
			int length = data.length;
			rangeArgs[1] = data;
			rangeArgs[2] = length;
			// 1116726890 + -1116726883 = 7 selects drainRange.
			byte[] output = (byte[]) dispatch(rangeArgs, 1116726890, -1116726883, length);
			int i3 = branchState + 59;
			branchCounter = i3 % 128;
			int i4 = i3 % 2;
			return output;
		}
		int i3 = i2 ^ 0x33;
		int i4 = ((i2 & 0x33 | i3) << 1) - ~-i3 - 1;
		branchCounter = i4 % 128;
		if (i4 % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
		return data;
	}

	/**
	 * Handles case 7: runs the subclass drain over the first length bytes, then returns a new
	 * array holding every unread byte; null or empty input is returned unchanged.
	 */
	private static Object drainRange(Object[] args) {
		BlockCodec codec = (BlockCodec) args[0];
		byte[] data = (byte[]) args[1];
		int length = ((Number) args[2]).intValue();
		int i = 2 % 2;
		int counter = branchCounter;
		int i1 = (counter & 0x6d) - ~-(-(counter | 0x6d)) - 1;
		int i2 = i1 % 128;
		branchState = i2;
		int i3 = i1 % 2;
		if (data != null) {
			int i4 = (i2 & 0x16) + (i2 | 0x16) - 1;
			branchCounter = i4 % 128;
			int i5 = i4 % 2;
			if (data.length != 0) {
				Object[] readArgs = new Object[3];
				CodecContext context = new CodecContext();
				codec.drain(data, 0, length, context);
				// As in fillBytes, a call with length -1 follows the real input.
				codec.drain(data, 0, -1, context);
				int end = context.bufEnd;
				int i6 = -context.inPos;
				// i7 is bufEnd - inPos, the unread count: bufEnd 12 and inPos 0 give a 12-byte
				// output.
				int i7 = (end ^ i6) + ((end & i6) << 1);
				byte[] output = (byte[]) (readArgs[0] = new byte[i7]);
				readArgs[1] = i7;
				readArgs[2] = context;
				((Integer) dispatch(readArgs, 956272426, -956272418, i7)).intValue();
				int counterCopy = branchCounter;
				int i8 = (counterCopy ^ 0x5f) + ((counterCopy & 0x5f) << 1);
				branchState = i8 % 128;
				if (i8 % 2 == 0) {
					((Object) null).hashCode();
					throw null;
				}
				return output;
			}
		}
		int counterCopy = branchCounter;
		int i4 = counterCopy & 0x3d;
		int i5 = counterCopy ^ 0x3d | i4;
		int i6 = (i4 & i5) + (i5 | i4);
		branchState = i6 % 128;
		int i7 = i6 % 2;
		return data;
	}

	/**
	 * Handles case 4: returns true as soon as a byte equals keyByte or satisfies matches, false
	 * for null input or when no byte qualifies.
	 */
	private static Object scanBytes(Object[] args) {
		int i = 0;
		Boolean found = false;
		BlockCodec codec = (BlockCodec) args[0];
		byte[] data = (byte[]) args[1];
		int i1 = 2 % 2;
		int counter = branchCounter;
		int i2 = ((counter | 0xb) << 1) - (counter ^ 0xb);
		int i3 = i2 % 128;
		branchState = i3;
		int i4 = i2 % 2;
		if (data == null) {
			int i5 = i3 & 0xf;
			int i6 = ((i3 ^ 0xf | i5) << 1) - (~i5 & (i3 | 0xf));
			int i7 = i6 % 128;
			branchCounter = i7;
			int i8 = i6 % 2;
			int i9 = i7 & 0x65;
			int i10 = (i7 ^ 0x65 | i9) << 1;
			int i11 = -((i7 | 0x65) & ~i9);
			int i12 = (i10 ^ i11) + ((i10 & i11) << 1);
			branchState = i12 % 128;
			if (i12 % 2 == 0) {
				((Object) null).hashCode();
				throw null;
			}
			return found;
		}
		int length = data.length;
		int i5 = i3 & 0x7d;
		int i6 = i3 ^ 0x7d | i5;
		// Each pass first recomputes branchCounter, then stops when every index has been checked.
		while (true) {
			int i7 = i5 + i6;
			branchCounter = i7 % 128;
			int i8 = i7 % 2;
			if (i >= length) {
				break;
			}
			int i9 = branchCounter + 81;
			int i10 = i9 % 128;
			branchState = i10;
			int i11 = i9 % 2;
			byte value = data[i];
			// A byte equal to keyByte skips matches() and falls through to the true result.
			if (codec.keyByte != value) {
				int i12 = i10 & 0x79;
				int i13 = -(-(i10 | 0x79));
				int i14 = ((i12 | i13) << 1) - (i13 ^ i12);
				branchCounter = i14 % 128;
				int i15 = i14 % 2;
				if (!codec.matches(value)) {
					int i16 = i & 1;
					int i17 = i ^ 1 | i16;
					// The carry arithmetic evaluates to i + 1 for both even and odd i.
					i = ((i17 & i16) << 1) + (i16 ^ i17);
					int state = branchState;
					i5 = state & 0x6f;
					i6 = state | 0x6f;
					continue;
				}
			}
			int counterCopy = branchCounter;
			int i12 = counterCopy & 0x13;
			int i13 = ((counterCopy | 0x13) & ~i12) - ~(i12 << 1) - 1;
			branchState = i13 % 128;
			if (i13 % 2 == 0) {
				((Object) null).hashCode();
				throw null;
			}
			return true;
		}
		int i7 = branchState + 15;
		branchCounter = i7 % 128;
		if (i7 % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
		return found;
	}

	/**
	 * Case 1 (385103971 + -385103970): predicted output length for data, as a long so large inputs
	 * do not overflow int.
	 */
	public final long getOutputLength(byte[] data) {
		return ((Long) dispatch(new Object[]{this, data}, 385103971, -385103970, System.identityHashCode(this)))
				.longValue();
	}

	/**
	 * Case 4: whether any byte of data is keyByte or accepted by matches.
	 */
	protected final boolean checkToken(byte[] data) {
		return (Boolean) dispatch(new Object[]{this, data}, 806408726, -806408722, System.identityHashCode(this));
	}

	/**
	 * Case 7 with an explicit length, so only the first length bytes are drained.
	 */
	private byte[] drainPrefix(byte[] data, int length) {
		return (byte[]) dispatch(new Object[]{this, data, Integer.valueOf(length)}, 1116726890, -1116726883, length);
	}

	/**
	 * Case 5: drains the whole array.
	 */
	public final byte[] drainAll(byte[] data) {
		return (byte[]) dispatch(new Object[]{this, data}, -305423032, 305423037, System.identityHashCode(this));
	}

	/**
	 * Case 6: fills from the whole array.
	 */
	public final byte[] fillAll(byte[] data) {
		return (byte[]) dispatch(new Object[]{this, data}, -576598459, 576598465, System.identityHashCode(this));
	}

	/**
	 * Case 8: copies up to size pending bytes into target and returns the count, 0 or -1.
	 */
	private static int readResults(byte[] target, int size, CodecContext context) {
		return ((Integer) dispatch(new Object[]{target, Integer.valueOf(size), context}, 956272426, -956272418, size))
				.intValue();
	}

	/**
	 * Case 2: a buffer with room for size more bytes after bufEnd.
	 */
	protected final byte[] readBlock(int size, CodecContext context) {
		return (byte[]) dispatch(new Object[]{this, Integer.valueOf(size), context}, -814879602, 814879604, size);
	}

	/**
	 * Case 3: allocates or doubles the context buffer.
	 */
	private static byte[] resizeBuffer(CodecContext context) {
		return (byte[]) dispatch(new Object[]{context}, 1052262886, -1052262883, (int) System.currentTimeMillis());
	}

	/**
	 * Case 0: unread byte count in the context.
	 */
	private static int available(CodecContext context) {
		return ((Integer) dispatch(new Object[]{context}, -862108668, 862108668, (int) System.currentTimeMillis()))
				.intValue();
	}

	/**
	 * Writes produced bytes into context.buffer from bufEnd onward; called with the input and then
	 * with length -1.
	 */
	abstract void fill(byte[] data, int offset, int length, CodecContext context);

	/**
	 * Counterpart of fill used by drainRange, with the same two-call order.
	 */
	abstract void drain(byte[] data, int offset, int length, CodecContext context);

	/**
	 * Decides, together with keyByte, whether checkToken reports a match.
	 */
	protected abstract boolean matches(byte value);

	/**
	 * Holds the working buffer and positions for one fill or drain run, plus static key state used
	 * only by decodeString.
	 */
	static final class CodecContext {
		private static char[] keyChars;
		private static char seedChar;
		private static byte[] keyTable = null;
		private static int keyLength = 0;
		private static int counterA;
		private static int counterB;
		private static int stateA;
		private static int stateB;
		/**
		 * copyResults returns -1 instead of 0 when this is set and no buffer remains.
		 */
		boolean finished;
		byte[] buffer;
		int bufStart;
		/**
		 * Write position: bytes at and after it are unused.
		 */
		int bufEnd;
		int mark;
		int outPos;
		/**
		 * Read position: bytes before it were already copied out.
		 */
		int inPos;
		private long totalBytes;

		static {
			// Runs once when the class loads, before any toString call reaches decodeString.
			initKeyTable();
			counterA = 0;
			counterB = 1;
			stateA = 0;
			stateB = 1;
			keyChars = new char[]{};
			seedChar = '\u9718';
		}

		CodecContext() {
		}

		@Override
		public final String toString() {
			int i = 2 % 2;
			int i1 = stateB + 79;
			stateA = i1 % 128;
			int i2 = i1 % 2;
			long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
			// The length passed to the decoder is 107 minus the sign of the zoom-controls timeout.
			int length = 107 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
			long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
			byte shift = (byte) (45 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1));
			Object[] out = new Object[1];
			decodeString("",
					length, shift, out);
			String cls = getClass().getSimpleName();
			String arrays = Arrays.toString(this.buffer);
			// The decoded format is interned before use.
			String format = String.format(((String) out[0]).intern(), cls, arrays,
					Integer.valueOf(this.bufStart), Boolean.valueOf(this.finished),
					Integer.valueOf(this.outPos), Long.valueOf(this.totalBytes), Integer.valueOf(this.mark),
					Integer.valueOf(this.bufEnd), Integer.valueOf(this.inPos));
			int i4 = stateB + 5;
			stateA = i4 % 128;
			if (i4 % 2 != 0) {
				((Object) null).hashCode();
				throw null;
			}
			return format;
		}

		/**
		 * Decodes source into out[0]: key characters and the seed are mapped through a
		 * reflectively resolved method, pairs of characters are transformed on a grid of that
		 * width, and every character is finally xored with a fixed mask.
		 */
		private static void decodeString(String source, int length, byte shift, Object[] out) {
			try {
				int i1 = 2 % 2;
				int i2 = counterA + 45;
				counterB = i2 % 128;
				if (i2 % 2 == 0) {
					throw null;
				}
				char[] cs = (char[]) (source != null ? source.toCharArray() : source);
				CipherState cipher = new CipherState();
				char[] table = keyChars;
				Throwable e;
				failed: {
					if (table != null) {
						int i3 = counterA + 93;
						counterB = i3 % 128;
						int i4 = i3 % 2;
						int tableLength = table.length;
						char[] mapped = new char[tableLength];
						for (int i5 = 0; i5 < tableLength; i5++) {
							char c = table[i5];
							char mappedChar;
							try {
								Object[] callArgs = {(int) c};
								// Resolved methods are cached by a fixed integer key, so the class
								// lookup and name decoding run only on the first use.
								Object cached = ReflectionCache.methodCache.get(-845255138);
								if (cached == null) {
									Class owner = (Class) ReflectionCache.loadClass((char) (-1
											- TextUtils.indexOf("", '0')), 30 - KeyEvent.getDeadChar(0, 0),
											1285 - Color.argb(0, 0, 0, 0));
									byte start = (byte) 0;
									byte offset = (byte) start;
									Object[] name = new Object[1];
									decodeName(start, offset, (byte) offset, name);
									cached = owner.getMethod((String) name[0], int.class);
									ReflectionCache.methodCache.put(-845255138, cached);
								}
								// The null receiver means the resolved method is static.
								mappedChar = (Character) ((Method) cached).invoke(null, callArgs);
							} catch (Throwable e1) {
								e = e1;
								break failed;
							}
							mapped[i5] = mappedChar;
						}
						table = mapped;
					}
					char seed = seedChar;
					char width;
					try {
						Object[] callArgs = {(int) seed};
						Object cached = ReflectionCache.methodCache.get(-845255138);
						if (cached == null) {
							Class owner = (Class) ReflectionCache.loadClass((char) (Color.rgb(0, 0, 0) + 16777216),
									30 - Color.blue(0), (ViewConfiguration.getLongPressTimeout() >> 16) + 1285);
							byte start = (byte) 0;
							byte offset = (byte) start;
							Object[] name = new Object[1];
							decodeName(start, offset, (byte) offset, name);
							cached = owner.getMethod((String) name[0], int.class);
							ReflectionCache.methodCache.put(-845255138, cached);
						}
						width = (Character) ((Method) cached).invoke(null, callArgs);
					} catch (Throwable e1) {
						e = e1;
						break failed;
					}
					char[] result = new char[length];
					int pairedLength;
					// With an odd length the last character is shifted alone, and only the
					// even-length prefix is handled in pairs.
					if (length % 2 != 0) {
						pairedLength = length - 1;
						result[pairedLength] = (char) (cs[pairedLength] - shift);
					} else {
						pairedLength = length;
					}
					// Characters are handled in pairs on a grid of the given width.
					if (pairedLength > 1) {
						cipher.index = 0;
						while (cipher.index < pairedLength) {
							int i4 = counterB + 49;
							counterA = i4 % 128;
							int i5 = i4 % 2;
							cipher.first = cs[cipher.index];
							cipher.second = cs[cipher.index + 1];
							// Identical characters in a pair are only shifted, not looked up on
							// the grid.
							if (cipher.first == cipher.second) {
								result[cipher.index] = (char) (cipher.first - shift);
								result[cipher.index + 1] = (char) (cipher.second - shift);
							} else {
								int lookup;
								try {
									Object[] callArgs = new Object[13];
									callArgs[12] = cipher;
									callArgs[11] = (int) width;
									callArgs[10] = cipher;
									callArgs[9] = cipher;
									callArgs[8] = (int) width;
									callArgs[7] = cipher;
									callArgs[6] = cipher;
									callArgs[5] = (int) width;
									callArgs[4] = cipher;
									callArgs[3] = cipher;
									callArgs[2] = (int) width;
									callArgs[1] = cipher;
									callArgs[0] = cipher;
									Object cached = ReflectionCache.methodCache.get(1936381109);
									if (cached == null) {
										char c = (char) (ImageFormat.getBitsPerPixel(0) + 64169);
										long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
										cached = ((Class) ReflectionCache.loadClass(c,
												(elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 35,
												356 - Color.green(0)))
												.getMethod("", Object.class, Object.class, int.class, Object.class,
												Object.class, int.class, Object.class, Object.class, int.class,
												Object.class, Object.class, int.class, Object.class);
										ReflectionCache.methodCache.put(1936381109, cached);
									}
									lookup = (Integer) ((Method) cached).invoke(null, callArgs);
								} catch (Throwable e1) {
									e = e1;
									break failed;
								}
								// When the helper's result equals the second column, the first
								// character's index comes from a second helper and the second from
								// its row and column.
								if (lookup == cipher.secondColumn) {
									int firstIndex;
									try {
										Object[] callArgs = new Object[11];
										callArgs[10] = cipher;
										callArgs[9] = (int) width;
										callArgs[8] = cipher;
										callArgs[7] = (int) width;
										callArgs[6] = (int) width;
										callArgs[5] = cipher;
										callArgs[4] = cipher;
										callArgs[3] = (int) width;
										callArgs[2] = (int) width;
										callArgs[1] = cipher;
										callArgs[0] = cipher;
										Object cached = ReflectionCache.methodCache.get(-384608325);
										if (cached == null) {
											Class owner = (Class) ReflectionCache.loadClass((char) (android.os.Process.myTid()
													>> 22), MotionEvent.axisFromString("") + 46,
													1766 - (ViewConfiguration.getScrollBarSize() >> 8));
											byte start = (byte) 0;
											byte end = (byte) (start + 1);
											Object[] name = new Object[1];
											decodeName(start, end, (byte) (end - 1), name);
											cached = owner.getMethod((String) name[0], Object.class, Object.class, int.class,
													int.class, Object.class, Object.class, int.class, int.class,
													Object.class, int.class, Object.class);
											ReflectionCache.methodCache.put(-384608325, cached);
										}
										firstIndex = (Integer) ((Method) cached).invoke(null, callArgs);
									} catch (Throwable e1) {
										e = e1;
										break failed;
									}
									int i6 = cipher.secondRow * width + cipher.secondColumn;
									result[cipher.index] = table[firstIndex];
									result[cipher.index + 1] = table[i6];
									int i7 = counterA + 17;
									counterB = i7 % 128;
									int i8 = i7 % 2;
								} else if (cipher.firstRow == cipher.secondRow) {
									// Same row: each column moves one to the left and wraps, so
									// with width 5 column 0 becomes (0 + 5 - 1) % 5 = 4.
									cipher.firstColumn = (cipher.firstColumn + width - 1) % width;
									cipher.secondColumn = (cipher.secondColumn
											+ width - 1) % width;
									int i6 = cipher.firstRow * width + cipher.firstColumn;
									int i7 = cipher.secondRow * width + cipher.secondColumn;
									result[cipher.index] = table[i6];
									result[cipher.index + 1] = table[i7];
								} else {
									// Different rows and columns: the two exchange columns; with
									// width 5, first at row 1 column 2 and second at row 3 column
									// 4 give indices 1*5+4 = 9 and 3*5+2 = 17.
									int i6 = cipher.firstRow * width + cipher.secondColumn;
									int i7 = cipher.secondRow * width + cipher.firstColumn;
									result[cipher.index] = table[i6];
									result[cipher.index + 1] = table[i7];
								}
							}
							cipher.index += 2;
						}
					}
					for (int i4 = 0; i4 < length; i4++) {
						int i5 = counterA + 17;
						counterB = i5 % 128;
						int i6 = i5 % 2;
						// The mask is applied to every character, including an unpaired last one.
						result[i4] ^= 0x359a;
					}
					out[0] = new String(result);
					return;
				}
				// Reflective calls wrap the real exception, so its cause is rethrown when present.
				Throwable cause = e.getCause();
				if (cause != null) {
					throw cause;
				}
				throw e;
			} catch (Throwable undeclared) {
				// rethrow lets any Throwable leave this method although none is declared.
				throw rethrow(undeclared);
			}
		}

		/**
		 * Builds a byte string of 1 - 2*start bytes, starting from offset*7 + 102 and subtracting
		 * successive keyTable entries from pos onward; each byte becomes one character with a zero
		 * high byte.
		 */
		private static void decodeName(int start, byte offset, byte shift, Object[] out) {
			byte[] table = keyTable;
			int value = offset * 7 + 102;
			int pos = shift * 2 + 4;
			int doubled = start * 2;
			byte[] chars = new byte[1 - doubled];
			int last = 0 - doubled;
			int index;
			// Without a table the first value is taken from pos instead of the offset formula.
			if (table == null) {
				int previous = pos;
				pos++;
				value = -value + previous;
				index = 0;
			} else {
				index = 0;
			}
			while (true) {
				chars[index] = (byte) value;
				int next = index + 1;
				if (index == last) {
					out[0] = new String(chars, 0);
					return;
				}
				byte step = table[pos];
				pos++;
				value = -step + value;
				index = next;
			}
		}

		/**
		 * Sets the static table and length that decodeName reads.
		 */
		static void initKeyTable() {
			keyTable = new byte[]{};
			keyLength = 29;
		}

		/**
		 * The cast to T is erased at runtime, so the Throwable is thrown unchanged; the
		 * RuntimeException return type lets callers write throw rethrow(e).
		 */
		private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
			throw (T) thrown;
		}
	}
}
