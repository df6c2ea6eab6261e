package com.bririvan.fcassistant.util.aes;

import android.util.Base64;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES under a key made of the seed's UTF-8 bytes (16, 24 or 32 of them); mode 0 is ECB with PKCS5
 * padding, the only mode AES asks for. The cipher text is carried as Base64 text.
 */
public class BackAES {

    public static byte[] encrypt(String clear, String seed, int mode) throws Exception {
        return Base64.encode(cipher(Cipher.ENCRYPT_MODE, seed, mode).doFinal(clear.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    public static String decrypt(String encrypted, String seed, int mode) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE, seed, mode).doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), "UTF-8");
    }

    private static Cipher cipher(int operation, String seed, int mode) throws Exception {
        if (mode != 0) {
            throw new GeneralSecurityException("unsupported mode " + mode);
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(operation, new SecretKeySpec(seed.getBytes("UTF-8"), "AES"));
        return cipher;
    }
}
