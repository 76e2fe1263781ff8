/*
 * Encrypts strings with AES in CBC mode with PKCS7 padding and returns the result as Base64. The
 * two public `encrypt` overloads share one private routine. The keyless overload uses the default
 * key and a random IV, and prepends a marker byte and that IV to the ciphertext. The keyed
 * overload uses an all-zero IV and emits the ciphertext alone. `getKey` turns each key string into
 * 32 bytes, and any failure yields an empty string.
 */
package com.selnonia.generic.myaccountlibrary;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESHelper {
    /**
     * 16 bytes is the AES block size, which CBC requires as the IV length.
     */
    private static final int ivLength   = 16;
    /**
     * Written as the first byte of random-IV output, ahead of the IV.
     */
    private static final int ivMarkCode = 6;
    public static final String defaultSecretkey = "YOUR_SECRET_KEY";

    public static String encrypt(String plaintext)
    {
        return encrypt(true, defaultSecretkey, plaintext);
    }

    public static String encrypt(String plaintext, String secretKey)
    {
        return encrypt(false, secretKey, plaintext);
    }

    /**
     * For a 5-byte plaintext, padding gives 16 ciphertext bytes. The random-IV layout is then 1 +
     * 16 + 16 = 33 bytes, which is 44 Base64 characters plus the newline that DEFAULT appends.
     */
    private static String encrypt(boolean useRedundant, String key, String text) {
        try {
            SecretKeySpec secretKey = getKey(key);
            byte[] cleartext = text.getBytes("UTF8");
            byte[] iv = new byte[ivLength];
            if (useRedundant)
                new SecureRandom().nextBytes(iv);                   // random iv
            else
                Arrays.fill(iv, (byte)0);                           // all-zero iv

            IvParameterSpec ivspec = new IvParameterSpec(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivspec);
            byte[] encryptedData = cipher.doFinal(cleartext);
            if (useRedundant) {
                // output layout: marker byte, iv, ciphertext
                byte[] _misvalue = new byte[]{ivMarkCode};
                byte[] _encryptedData = encryptedData;
                encryptedData = new byte[_misvalue.length + iv.length + _encryptedData.length];
                System.arraycopy(_misvalue, 0, encryptedData, 0, _misvalue.length);
                System.arraycopy(iv, 0, encryptedData, _misvalue.length, iv.length);
                System.arraycopy(_encryptedData, 0, encryptedData, _misvalue.length + iv.length, _encryptedData.length);
            }
            String s = Base64.encodeToString(encryptedData, Base64.DEFAULT);
            return s;
        } catch (Exception e) {
            // Even empty plaintext encrypts to one padded block, so "" here signals failure,
            // including a null text.
            return "";
        }
    }

    /**
     * Decrypts the whole decoded buffer with the IV passed in, so the input must be the ciphertext
     * alone, without a marker or IV prefix.
     */
    private static String decrypt(byte[] iv, String key, String encrypted) {
        try {
            SecretKeySpec secretKey = getKey(key);
            IvParameterSpec ivspec = new IvParameterSpec(iv);
            byte[] encryptedData = Base64.decode(encrypted, Base64.DEFAULT);

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivspec);
            byte[] decryptedData = cipher.doFinal(encryptedData);
            // Uses the platform default charset, which is UTF-8 on Android and matches the
            // encoding used in encrypt.
            String s = new String(decryptedData);
            return s;
        } catch (Exception e) {
            return "";
        }
    }

    private static SecretKeySpec getKey(String myKey) throws UnsupportedEncodingException {
        // key bytes are zero-padded or truncated to 256 bits
        byte[] _0bytes = new byte[256 / 8];
        Arrays.fill(_0bytes, (byte)0);
        byte[] keybytes = myKey.getBytes("UTF-8");
        // A key of "abc" copies 3 bytes and leaves 29 zeros; a 40-byte key keeps only its first 32
        // bytes.
        final int nKeybytes = (keybytes.length < _0bytes.length ? keybytes.length : _0bytes.length);
        System.arraycopy(keybytes, 0, _0bytes, 0, nKeybytes);

        SecretKeySpec secretKey = new SecretKeySpec(_0bytes, "AES");
        return secretKey;
    }
}
