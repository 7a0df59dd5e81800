/*
 * Builds a log tag by prefixing a class's simple name with "Androidpn_".
 */
package com.torletor.sec.androidpn;

public class LogUtil {
	@SuppressWarnings("rawtypes")
	public static String makeLogTag(Class cls) {
		return "Androidpn_" + cls.getSimpleName();
	}
}
