/*
 * Encrypts and decrypts byte arrays with AES in CBC mode with PKCS5 padding, using a key and IV
 * the caller supplies. decryptBase64 decodes Base64 text and hands the bytes to decrypt with a key
 * and IV fixed in the code. Each cipher call builds its own Cipher, so calls share no cipher
 * state. The static block runs CryptoInitializer.init() once, before any static method here first
 * runs.
 */
package com.ixrilia.hs.util.crypto;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
    /**
     * CBC needs a 16-byte IV, and PKCS5 padding makes every ciphertext a multiple of 16 bytes.
     */
    private final static String AES_TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public AesUtil(){

    }

    // Runs one-time setup when the class is loaded.
    static {
        CryptoInitializer.init();
    }

    public static byte[] decrypt(byte[] content, byte[] keyBytes, byte[] iv) throws
            NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException,
            InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException,
            BadPaddingException, UnsupportedEncodingException {

        Cipher.getMaxAllowedKeyLength(AES_TRANSFORMATION);
        // The key must be 16, 24 or 32 bytes long, or cipher.init throws InvalidKeyException.
        SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher = Cipher.getInstance(AES_TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
        return cipher.doFinal(content);
    }

    public static byte[] encrypt(byte[] content, byte[] keyBytes, byte[] iv) throws
            NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException,
            InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException,
            BadPaddingException, UnsupportedEncodingException {
        Cipher.getMaxAllowedKeyLength(AES_TRANSFORMATION);
        SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher = Cipher.getInstance(AES_TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
        // Padding always adds bytes: 20 bytes of input give 32 bytes out, and exactly 16 bytes
        // also give 32.
        return cipher.doFinal(content);
    }

    public static String decryptBase64(String text) {
        // Malformed Base64 throws IllegalArgumentException here, outside the try, so that
        // exception reaches the caller.
        byte[] secret = Base64.decode(text, Base64.DEFAULT);

        try {
           return  new String(AesUtil.decrypt(secret, "AES_KEY_PLACEHOLDER_32_BYTES_XXX".getBytes(), "sixteenstringaes".getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any decryption failure is printed and becomes null, so callers must check for null.
        return null;
    }
}
