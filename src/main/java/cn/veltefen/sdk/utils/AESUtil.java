/*
 * encrypt draws a fresh IV per call, prepends it to the GCM output and Base64-encodes the result
 * without line breaks. decrypt reads back exactly that layout and turns every failure, from bad
 * Base64 to a failed tag check, into AesDecryptException.
 */
package cn.veltefen.sdk.utils;

import android.util.Base64;

import cn.veltefen.sdk.exception.AesDecryptException;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/GCM with the app key (16, 24 or 32 characters) as the key. The Base64 text is the random
 * 12-byte IV followed by the cipher text, so a wrong key or altered text never decrypts.
 */
public class AESUtil {

    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;

    public static String encrypt(String content, String key) throws Exception {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The key length counts UTF-8 bytes, so non-ASCII characters take more than one byte each.
        // doFinal appends a 16-byte tag, so 5 bytes of text become 12 + 5 + 16 = 33 bytes before
        // Base64.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"), new GCMParameterSpec(128, iv));
        byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[IV_LENGTH + encrypted.length];
        System.arraycopy(iv, 0, out, 0, IV_LENGTH);
        System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String content, String key) throws AesDecryptException {
        try {
            byte[] data = Base64.decode(content, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The spec takes the first 12 bytes as the IV; input shorter than that throws here and
            // is wrapped like any other failure.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"), new GCMParameterSpec(128, data, 0, IV_LENGTH));
            return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AesDecryptException(e);
        }
    }
}
