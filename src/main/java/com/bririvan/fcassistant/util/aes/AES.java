/*
 * Wraps BackAES with the class key and mode argument 0. encrypt and decrypt just delegate to the
 * catching variants, which return null for null input, and also return null after printing the
 * stack trace for any exception.
 */
package com.bririvan.fcassistant.util.aes;

public class AES {

    private static final String key = "placeholder_key!";

    public static String encrypt(String cleartext) {
        return encrypt_catch(cleartext);
    }

    public static String decrypt(String encrypted) {
        return decrypt_catch(encrypted);
    }

    public static String encrypt_catch(String cleartext) {
        if (cleartext == null)
            return null;

        try {
            // The encrypted bytes become a String in the platform default charset.
            return new String(BackAES.encrypt(cleartext,key,0));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String decrypt_catch(String encrypted) {
        if (encrypted == null)
            return null;

        try {
            return BackAES.decrypt(encrypted,key,0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
