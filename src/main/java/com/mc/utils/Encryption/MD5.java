/*
 * Hashes a byte array with MD5 into a 32-character lowercase hex string, and wraps any failure in
 * IllegalStateException.
 */
package com.mc.utils.Encryption;

import java.security.MessageDigest;

public class MD5 {

	// 返回小写十六进制的 MD5 摘要
	public static String toMd5(byte[] bytes) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(bytes))
				hex.append(String.format("%02x", b & 0xff));
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
