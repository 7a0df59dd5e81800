/*
 * Encrypts and decrypts UTF-8 text with AES under a key derived from a seed string, and carries
 * ciphertext as lowercase two-digit hex. Both directions build their Cipher through the same
 * helper.
 */
package com.mc.utils.Encryption;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/*
 * AES 加解密，密文为十六进制字符串
 */
public class AESEncryptor {

	public static String encrypt(String seed, String cleartext) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : cipher(Cipher.ENCRYPT_MODE, seed).doFinal(cleartext.getBytes("UTF-8")))
			hex.append(String.format("%02x", b & 0xff));
		return hex.toString();
	}

	public static String decrypt(String seed, String encrypted) throws Exception {
		// Each pair of hex digits becomes one byte; the integer division leaves out an odd
		// trailing digit.
		byte[] data = new byte[encrypted.length() / 2];
		for (int i = 0; i < data.length; i++)
			data[i] = (byte) Integer.parseInt(encrypted.substring(2 * i, 2 * i + 2), 16);
		return new String(cipher(Cipher.DECRYPT_MODE, seed).doFinal(data), "UTF-8");
	}

	// 密钥取种子 SHA-256 的前 16 字节，同一种子总得同一密钥
	private static Cipher cipher(int mode, String seed) throws Exception {
		byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(seed.getBytes("UTF-8")), 16);
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(mode, new SecretKeySpec(key, "AES"));
		return cipher;
	}
}
