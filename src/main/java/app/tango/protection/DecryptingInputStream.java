/*
 * Decrypts a stream read in fixed blocks of 4 to 8 bytes, XORing selected blocks with 64-bit key
 * words that KeySchedule derives from the key, seed and mask arguments. Every public read path
 * goes through fillBlock, which loads the next whole block once the current one is used up. One
 * byte of lookahead tells whether the loaded block is the last; if so, its final byte gives the
 * padding to drop. With encryptedPerCycle equal to cycleLength every block is decrypted; otherwise
 * only the first encryptedPerCycle blocks of each cycleLength-block cycle are, and the rest pass
 * through unchanged.
 */
package app.tango.protection;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class DecryptingInputStream extends FilterInputStream {
    private final int encryptedPerCycle;
    private final int cycleLength;
    private final int blockSize;
    /**
     * Position of the next block within the current cycle, running from 1 to cycleLength.
     */
    private int blockCounter = 1;
    /**
     * Integer.MAX_VALUE means no byte has been read ahead yet; afterwards it holds the next raw
     * byte, or -1 at end of stream.
     */
    private int lookahead = Integer.MAX_VALUE;
    /**
     * Chooses which of the four keyStream words decrypts the next block; it cycles 0 to 3.
     */
    private short keyIndex;
    private long[] state;
    private long[] keyStream;
    private byte[] block;
    /**
     * position equal to blockSize means the block is used up; limit is where readable bytes stop,
     * and it is lower than blockSize only for a padded last block.
     */
    private int position;
    private int limit;

    public DecryptingInputStream(InputStream input, int key, int seed, short requestedBlockSize, int seedExtra, int mask) throws IOException {
        this(input, key, seed, requestedBlockSize, seedExtra, mask, 100, 100);
    }

    public DecryptingInputStream(InputStream input, int key, int seed, short requestedBlockSize, int seedExtra, int mask, int encryptedPerCycle, int cycleLength) throws IOException {
        super(new BufferedInputStream(input, 4096));
        // Clamps the size to 4..8, so a request of 2 gives 4 and one of 16 gives 8.
        this.blockSize = Math.min(Math.max(requestedBlockSize, 4), 8);
        this.block = new byte[this.blockSize];
        this.keyStream = new long[4];
        this.state = new long[4];
        // Starting with position at blockSize makes the first read load a block.
        this.position = this.blockSize;
        this.limit = this.blockSize;
        this.keyStream = KeySchedule.expand(key ^ mask, this.blockSize ^ mask);
        this.state = KeySchedule.expand(seed ^ mask, seedExtra ^ mask);
        this.encryptedPerCycle = encryptedPerCycle;
        this.cycleLength = cycleLength;
    }

    @Override
    public int read() throws IOException {
        this.fillBlock();
        if(this.position >= this.limit) {
            return -1;
        } else {
            byte[] block = this.block;
            int index = this.position++;
            return block[index] & 255;
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int end = offset + length;
        for(int i = offset; i < end; ++i) {
            this.fillBlock();
            if(this.position >= this.limit) {
                // Returns how many bytes were copied before the end: with offset 0 and length 10,
                // stopping at i = 3 gives 10 - (10 - 3) = 3.
                return i == offset ? -1 : length - (end - i);
            }
            byte[] block = this.block;
            int index = this.position++;
            buffer[i] = block[index];
        }

        return length;
    }

    @Override
    public long skip(long count) throws IOException {
        long skipped;
        // Skips one byte at a time through read, so it returns fewer than count at end of stream.
        for(skipped = 0L; skipped < count && this.read() != -1; ++skipped) {
            ;
        }

        return skipped;
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public int available() throws IOException {
        // Counts only the bytes left in the current decoded block, not those still in the
        // underlying stream.
        this.fillBlock();
        return this.limit - this.position;
    }

    private void decryptBlock() {
        KeySchedule.next(this.keyStream, this.state, this.keyIndex);

        for(int i = 0; i < this.blockSize; ++i) {
            byte[] block = this.block;
            // Byte i takes bits 8*i to 8*i+7 of the chosen word, so byte 0 uses the lowest eight
            // bits; the 255 mask cancels any sign extension from >>.
            block[i] = (byte)((int)((long)block[i] ^ (this.keyStream[this.keyIndex] >> i * 8 & 255L)));
        }

        this.keyIndex = (short)((this.keyIndex + 1) % 4);
    }

    private int fillBlock() throws IOException {
        if(this.lookahead == Integer.MAX_VALUE) {
            // The first byte is read ahead once, so the end of the stream can be seen one block
            // early.
            this.lookahead = this.in.read();
        }

        if(this.position == this.blockSize) {
            this.block[0] = (byte)this.lookahead;
            // A new block is needed but no byte remains, so an empty underlying stream throws
            // IllegalStateException instead of returning -1.
            if(this.lookahead < 0) {
                throw new IllegalStateException("unexpected block size");
            }

            // Starts at 1 because the lookahead byte is already in place; the loop keeps reading
            // until the block is full, so the input length must be a whole number of blocks.
            int filled = 1;
            do {
                int read = this.in.read(this.block, filled, this.blockSize - filled);
                if(read <= 0) {
                    break;
                }
                filled += read;
            } while(filled < this.blockSize);

            if(filled < this.blockSize) {
                throw new IllegalStateException("unexpected block size");
            }

            // With encryptedPerCycle 3 and cycleLength 5, blocks 1 to 3 are decrypted, blocks 4
            // and 5 pass through, and block 6 starts a new cycle; keyIndex moves only on decrypted
            // blocks.
            if(this.encryptedPerCycle == this.cycleLength) {
                this.decryptBlock();
            } else {
                if(this.blockCounter <= this.encryptedPerCycle) {
                    this.decryptBlock();
                }

                this.advanceCounter();
            }

            // If the next byte is -1, the block just loaded is the last one.
            this.lookahead = this.in.read();
            this.position = 0;
            // The last block holds the number of padding bytes in its final byte.
            if(this.lookahead < 0) {
                // With blockSize 8 and a final byte of 3, limit becomes 5.
                this.limit = this.blockSize - (this.block[this.blockSize - 1] & 255);
            } else {
                this.limit = this.blockSize;
            }
        }

        return this.limit;
    }

    private void advanceCounter() {
        if(this.blockCounter < this.cycleLength) {
            ++this.blockCounter;
        } else {
            this.blockCounter = 1;
        }

    }
}
