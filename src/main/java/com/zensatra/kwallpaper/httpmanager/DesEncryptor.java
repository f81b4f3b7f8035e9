package com.zensatra.kwallpaper.httpmanager;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Encrypts the request data with DES (ECB, PKCS5 padding) and gives it as Base64 text. The server
 * decrypts with the same key.
 */
public class DesEncryptor {

    /**
     * The shared 8-byte DES key; the API server stand-in uses this same constant.
     */
    public static final String KEY = "kwp8360k";

    public static final String ALGORITHM = "DES/ECB/PKCS5Padding";

    public static String encrypt(String plain) {
        try {
            // DESKeySpec uses the first 8 bytes of the key and throws if there are fewer.
            DESKeySpec keySpec = new DESKeySpec(KEY.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(keySpec));
            // PKCS5 pads to a multiple of 8 bytes: 13 bytes of input become 16, and 16 become 24.
            byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the text on one line, so no newlines end up in the request parameter.
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            // DES and its padding are always present, so this cannot happen on a device.
            throw new IllegalStateException(e);
        }
    }
}
