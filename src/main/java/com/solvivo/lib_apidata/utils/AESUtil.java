/*
 * Encrypts and decrypts strings with AES: encrypt turns UTF-8 text into Base64 cipher text and
 * decrypt reverses it, both using the same key string and each wrapping any failure in
 * CipherException.
 */
package com.solvivo.lib_apidata.utils;

import android.util.Base64;

import com.solvivo.lib_apidata.exception.CipherException;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) with the UTF-8 bytes of the key (16, 24 or 32 bytes); the cipher
 * text travels as Base64 text.
 */
public class AESUtil {
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String encrypt(String content, String key) throws CipherException {
        try {
            // A new Cipher is made on each call, so concurrent calls share no cipher state.
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // A key whose UTF-8 bytes are not 16, 24 or 32 long makes init throw, and that reaches
            // the caller as CipherException.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(UTF8), "AES"));
            // Example: 5 bytes of content pad to one 16-byte block, which encodes to 24 Base64
            // characters.
            return Base64.encodeToString(cipher.doFinal(content.getBytes(UTF8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new CipherException("AES encrypt failed", e);
        }
    }

    public static String decrypt(String content, String key) throws CipherException {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(UTF8), "AES"));
            // A wrong key or damaged text usually makes doFinal fail on padding, which surfaces as
            // CipherException rather than as garbled output.
            return new String(cipher.doFinal(Base64.decode(content, Base64.DEFAULT)), UTF8);
        } catch (Exception e) {
            throw new CipherException("AES decrypt failed", e);
        }
    }
}
