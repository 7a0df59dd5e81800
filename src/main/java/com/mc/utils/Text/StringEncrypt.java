/*
 * Static wrappers around helper classes for AES with one fixed key, MD5 hashing and Base64 coding,
 * each mapping empty or null input to an empty result. Helper exceptions are printed and
 * swallowed: the AES methods then return null, while the Base64 methods return an empty array or
 * empty string.
 */
package com.mc.utils.Text;

import android.text.TextUtils;

import com.mc.utils.Encryption.AESEncryptor;
import com.mc.utils.Encryption.Base64Encryptor;
import com.mc.utils.Encryption.MD5;

/**
 * 字符串加解密方法集
 */

public class StringEncrypt {

    /**
     * Shared by both AES methods, so only text encrypted here can be decrypted here.
     */
    private static final String key = "AES_KEY_PLACEHOLDER";

    //AES加解密
    public static String AES_encrypt(String decrypted) {
        String result = null;
        if (TextUtils.isEmpty(decrypted))
            result = "";
        else
            try {
                result = AESEncryptor.encrypt(key, decrypted);
            } catch (Exception e) {
                e.printStackTrace();
            }
        return result;
    }

    public static String AES_decrypt(String encrypted) {
        String result = null;
        if (TextUtils.isEmpty(encrypted))
            result = "";
        else
            try {
                result = AESEncryptor.decrypt(key, encrypted);
            } catch (Exception e) {
                e.printStackTrace();
            }
        return result;
    }
    //MD5加解密
    public static String MD5_decrypt(String encrypted) {
        // Hashes exactly as MD5_encrypt does, over the platform default charset bytes; an MD5
        // digest is one-way, so this does not recover the input.
        return TextUtils.isEmpty(encrypted) ? "" : MD5.toMd5(encrypted
                .getBytes());
    }

    public static String MD5_encrypt(String decrypted) {
        return TextUtils.isEmpty(decrypted) ? "" : MD5.toMd5(decrypted
                .getBytes());
    }
    //Base64加解密
    public static byte[] Base64_encrypt(String decrypted) {
        // Starts as an empty array, so empty input and helper failures both return zero bytes
        // rather than null.
        byte[] bytes = new byte[0];
        if (!TextUtils.isEmpty(decrypted)) {
            try {
                bytes = Base64Encryptor.encrypt(decrypted);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bytes;
    }

    public static String Base64_decrypt(byte[] bytes){
        String result = "";
        // Null or empty arrays skip decoding and return the empty string.
        if (bytes != null && bytes.length != 0){
            try {
                result = Base64Encryptor.decrypt(bytes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
