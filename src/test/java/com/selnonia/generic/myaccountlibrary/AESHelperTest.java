/*
 * Checks both forms of AESHelper.encrypt by decrypting their Base64 output with a local
 * AES/CBC/PKCS5 cipher: the keyed form is deterministic with a zero IV, and the default-key form
 * puts a marker byte and a fresh 16-byte IV before the ciphertext.
 */
package com.selnonia.generic.myaccountlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class AESHelperTest {

    private static String decrypt(byte[] data, byte[] iv, String key) throws Exception {
        // The key bytes are zero-padded or cut to 32, making an AES-256 key; "short-key" gives 9
        // bytes plus 23 zeros.
        byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 32);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(iv));
        return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
    }

    @Test
    public void encryptWithKeyUsesZeroIvAndZeroPaddedKey() throws Exception {
        String encrypted = AESHelper.encrypt("4155550100", "short-key");
        assertNotEquals("", encrypted);
        byte[] data = Base64.decode(encrypted, Base64.DEFAULT);
        assertEquals("4155550100", decrypt(data, new byte[16], "short-key"));
        // Repeating the call gives the same text, which a random IV would not.
        assertEquals(encrypted, AESHelper.encrypt("4155550100", "short-key"));
    }

    @Test
    public void encryptWithDefaultKeyPrefixesMarkerAndRandomIv() throws Exception {
        byte[] data = Base64.decode(AESHelper.encrypt("secret text"), Base64.DEFAULT);
        assertEquals(6, data[0]);
        // Byte 0 is the marker, bytes 1 to 16 are the IV, and the rest is ciphertext.
        byte[] iv = Arrays.copyOfRange(data, 1, 17);
        byte[] body = Arrays.copyOfRange(data, 17, data.length);
        assertEquals("secret text", decrypt(body, iv, AESHelper.defaultSecretkey));
        byte[] again = Base64.decode(AESHelper.encrypt("secret text"), Base64.DEFAULT);
        // The arrays are compared as text, since assertNotEquals on two arrays compares
        // references.
        assertNotEquals(Arrays.toString(iv), Arrays.toString(Arrays.copyOfRange(again, 1, 17)));
    }
}
