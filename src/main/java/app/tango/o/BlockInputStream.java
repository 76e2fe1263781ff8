/*
 * Decrypts a stream of 8-byte blocks with the Feistel routine in FeistelCore, using subkeys and
 * S-boxes from a KeySchedule built for decryption. fillBlock loads and decrypts one block into
 * block, and read, skip and available then hand out its bytes through pos and limit. In mode 2
 * each decrypted block is XORed with the previous ciphertext block, starting from the supplied IV.
 * One byte of look-ahead tells when the current block is the last, so its padding can be dropped.
 */
package app.tango.o;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BlockInputStream extends FilterInputStream {
   private KeySchedule cipher;
   private byte[] block;
   private int[] words;
   private final int rounds;
   private byte[] iv;
   private int pos;
   private int limit;
   private int counter;
   private int pendingByte;
   private byte[] savedBlock;
   private final int maxCount;
   private final int threshold;
   private int mode;

   public BlockInputStream(InputStream in, int[] key, byte[] iv1, int rounds, boolean intercept, int mode, int maxCount, int threshold) throws IOException {
      super(new BufferedInputStream(in, 4096));
      this.counter = 1;
      // Integer.MAX_VALUE means no look-ahead byte has been read yet, because read results are
      // always between -1 and 255.
      this.pendingByte = Integer.MAX_VALUE;
      // Clamps rounds to the range 3 to 16, so 20 becomes 16 and 1 becomes 3.
      this.rounds = Math.min(Math.max(rounds, 3), 16);
      this.block = new byte[8];
      this.iv = new byte[8];
      this.savedBlock = new byte[8];
      this.words = new int[2];
      // Starting with pos at 8 marks the block as used up, so the first read makes fillBlock load
      // a block.
      this.pos = 8;
      this.limit = 8;
      this.mode = mode;
      if(mode == 2) {
         System.arraycopy(iv1, 0, this.iv, 0, 8);
      }

      this.cipher = new KeySchedule(key, this.rounds, true, intercept);
      this.threshold = threshold;
      this.maxCount = maxCount;
   }

   public BlockInputStream(InputStream in, int[] key, byte[] iv, int rounds, boolean intercept, int mode) throws IOException {
      this(in, key, iv, rounds, intercept, mode, 100, 100);
   }

   @Override
   public int read() throws IOException {
      this.fillBlock();
      if(this.pos >= this.limit) {
         return -1;
      } else {
         byte[] buffer = this.block;
         int index = this.pos++;
         byte c = buffer[index];
         int value = c & 255;
         return value;
      }
   }

   @Override
   public int read(byte[] b, int off, int len) throws IOException {
      int k = off + len;
      for(int i = off; i < k; ++i) {
         this.fillBlock();
         if(this.pos >= this.limit) {
            if(i == off) {
               return -1;
            }

            // Returns how many bytes were copied: with off 0 and len 10, stopping at i 6 gives 10
            // - (10 - 6) = 6.
            return len - (k - i);
         }

         b[i] = this.block[this.pos++];
      }

      return len;
   }

   @Override
   public long skip(long n) throws IOException {
      long i;
      // Skips by reading one byte at a time, so it stops early at end of data and returns the
      // count actually skipped.
      for(i = 0L; i < n && this.read() != -1; ++i) {
         ;
      }

      return i;
   }

   @Override
   public int available() throws IOException {
      this.fillBlock();
      return this.limit - this.pos;
   }

   @Override
   public boolean markSupported() {
      return false;
   }

   private void decryptBlock() {
      if(this.mode == 2) {
         // The ciphertext is saved before decryption overwrites it, because in mode 2 it becomes
         // the IV for the next block.
         System.arraycopy(this.block, 0, this.savedBlock, 0, this.block.length);
      }

      // Packs the bytes big-endian; the masks remove the sign extension that a negative byte
      // carries when promoted to int.
      int v0 = this.block[0] << 24 & -16777216 | this.block[1] << 16 & 16711680 | this.block[2] << 8 & '\uff00' | this.block[3] & 255;
      int v1 = this.block[4] << 24 & -16777216 | this.block[5] << 16 & 16711680 | this.block[6] << 8 & '\uff00' | this.block[7] & 255;
      FeistelCore.process(v0, v1, false, this.rounds, this.cipher.subkeys, this.cipher.sBoxes, this.words);
      int w0 = this.words[0];
      int w1 = this.words[1];
      this.block[0] = (byte)(w0 >> 24);
      this.block[1] = (byte)(w0 >> 16);
      this.block[2] = (byte)(w0 >> 8);
      this.block[3] = (byte)w0;
      this.block[4] = (byte)(w1 >> 24);
      this.block[5] = (byte)(w1 >> 16);
      this.block[6] = (byte)(w1 >> 8);
      this.block[7] = (byte)w1;
      if(this.mode == 2) {
         this.xorWithIv();
         System.arraycopy(this.savedBlock, 0, this.iv, 0, this.savedBlock.length);
      }

   }

   private void xorWithIv() {
      for(int i = 0; i < 8; ++i) {
         this.block[i] ^= this.iv[i];
      }

   }

   private int fillBlock() throws IOException {
      if(this.pendingByte == Integer.MAX_VALUE) {
         this.pendingByte = this.in.read();
      }

      if(this.pos == 8) {
         this.block[0] = (byte)this.pendingByte;
         // An empty input, or one that ends exactly at a block boundary after a final block whose
         // last byte is 0, throws here instead of returning -1.
         if(this.pendingByte < 0) {
            throw new IllegalStateException("unexpected block size");
         }

         int filled = 1;
         do {
            int count = this.in.read(this.block, filled, 8 - filled);
            if(count <= 0) {
               break;
            }

            filled += count;
         } while(filled < 8);

         // Input that ends partway through a block is rejected, so the data must be a whole number
         // of 8-byte blocks.
         if(filled < 8) {
            throw new IllegalStateException("unexpected block size");
         }

         // When threshold equals maxCount, every block is decrypted and the counter is left alone.
         if(this.threshold == this.maxCount) {
            this.decryptBlock();
         } else {
            // Otherwise only blocks whose counter is at most maxCount are decrypted: with maxCount
            // 2 and threshold 4, blocks 1 and 2 are decrypted, blocks 3 and 4 pass through
            // unchanged, and then the cycle restarts at 1.
            if(this.counter <= this.maxCount) {
               this.decryptBlock();
            }

            this.advanceCounter();
         }

         // Reads ahead one byte so the code knows, before handing out bytes, whether this block is
         // the last.
         this.pendingByte = this.in.read();
         this.pos = 0;
         // The final block keeps its padding length in its last byte.
         this.limit = this.pendingByte < 0?8 - (this.block[7] & 255):8;
      }

      return this.limit;
   }

   private void advanceCounter() {
      // Cycles the counter through 1 to threshold and wraps back to 1.
      if(this.counter < this.threshold) {
         ++this.counter;
      } else {
         this.counter = 1;
      }

   }
}
