package com.mc.utils.Encryption;

import android.util.Base64;

public class Base64Encryptor {

	/**
	 * Base64 text encoding, not encryption; output uses platform default charset and DEFAULT
	 * flags, so lines are wrapped with newlines.
	 */
	public static  byte[] encrypt(String cleartext) throws Exception {
		byte[] bCode = Base64.encode(cleartext.getBytes(),Base64.DEFAULT);
	    return bCode;
	}

	public static  String decrypt(byte[] bCode) throws Exception {
	    byte[] bDe = Base64.decode(bCode, Base64.DEFAULT);
	    String out = new String(bDe);
	    return out;
	}
}
