/*
 * Base64-encodes a string's default-charset bytes with DEFAULT flags, and decodes such bytes back
 * to a string.
 */
package com.mc.utils.Encryption;

import android.util.Base64;

public class Base64Encryptor {

	public static  byte[] encrypt(String cleartext) throws Exception {
		return Base64.encode(cleartext.getBytes(),Base64.DEFAULT);
	}

	public static  String decrypt(byte[] bCode) throws Exception {
	    return new String(Base64.decode(bCode, Base64.DEFAULT));
	}
}
