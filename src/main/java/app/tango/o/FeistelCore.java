/*
 * Runs a Feistel block cipher over two 32-bit halves, using a subkey array and four 256-entry
 * S-box tables, and writes the two output words into ret. Decryption uses the same loop with the
 * key array reversed.
 */
package app.tango.o;

public class FeistelCore {
   public static void process(int i1, int i2, boolean forEncrypt, int rounds, int[] mKey, int[][] mSBox, int[] ret) {
      int mTemp;
      if(!forEncrypt) {
         // The shared key array is reversed in place and restored at the end, so it must not be
         // used by another call while this one runs.
         reverse(mKey);
      }

      for(int i = 0; i < rounds; ++i) {
         mTemp = i1 ^ mKey[i];
         i1 = i2 ^ sBox(mTemp, mSBox);
         i2 = mTemp;
      }

      // After the rounds, the last two key words are XORed into the halves, and the halves are
      // written to ret in swapped order.
      mTemp = i1 ^ mKey[mKey.length - 2];
      int i5 = i2 ^ mKey[mKey.length - 1];
      if(!forEncrypt) {
         reverse(mKey);
      }

      ret[0] = i5;
      ret[1] = mTemp;
   }

   private static void reverse(int[] in) {
      for(int i = 0; i < in.length / 2; ++i) {
         int ii = in[i];
         in[i] = in[in.length - i - 1];
         in[in.length - i - 1] = ii;
      }

   }

   private static int sBox(int x, int[][] mSBox) {
      // Each byte of x, from the highest down, indexes one of the four tables, and the results are
      // combined as ((S0 + S1) ^ S2) + S3, with wrapping int arithmetic.
      int s1 = mSBox[0][x >>> 24 & 255] + mSBox[1][x >>> 16 & 255];
      int s2 = s1 ^ mSBox[2][x >>> 8 & 255];
      int rv = s2 + mSBox[3][x & 255];
      return rv;
   }
}
