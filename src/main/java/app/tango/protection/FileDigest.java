/*
 * Hashes a file's contents. `digest` packs the algorithm and file into an array and calls
 * `dispatch`, which ignores its int arguments and calls `digestFile`. That method streams the file
 * through a `DigestInputStream` in 4096-byte reads and returns the final hash bytes. I/O errors
 * such as a missing file propagate unchanged through `sneakyThrow`, which matches the
 * `IOException` declared on `digest`.
 */
package app.tango.protection;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;

public final class FileDigest {
    private static int stateA;
    private static int stateB = 1;

    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        return digestFile(objArr);
    }

    private static Object digestFile(Object[] objArr) {
        try {
            // Slot 0 must hold a `DigestAlgorithm` and slot 1 a `File`; anything else causes a
            // `ClassCastException`.
            DigestAlgorithm algorithm = (DigestAlgorithm) objArr[0];
            File file = (File) objArr[1];
            int i = 2 % 2;
            FileInputStream fileInputStream = new FileInputStream(file);
            MessageDigest messageDigest = algorithm.newDigest();
            InputStream digestInputStream = new DigestInputStream(fileInputStream, messageDigest);
            byte[] buffer = new byte[4096];
            int res = stateB + 47;
            stateA = res % 128;
            if (res % 2 != 0) {
                int i2 = 4 % 5;
            }
            // Reading the whole stream feeds every byte into the digest.
            while (digestInputStream.read(buffer) != -1) {
            }
            int i3 = stateA;
            int i4 = i3 & 1;
            int i5 = (i3 ^ 1 | i4) << 1;
            int i6 = -((i3 | 1) & ~i4);
            int i7 = ((i5 | i6) << 1) - (i6 ^ i5);
            stateB = i7 % 128;
            if (i7 % 2 == 0) {
                digestInputStream.close();
                messageDigest.digest();
                ((Object) null).hashCode();
                throw null;
            }
            digestInputStream.close();
            // `digest()` finalizes the hash and resets the `MessageDigest`.
            return messageDigest.digest();
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    public static byte[] digest(DigestAlgorithm algorithm, File file) throws IOException {
        return (byte[]) dispatch(new Object[]{algorithm, file}, -1773007744, 1773007744, (int) System.currentTimeMillis());
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
