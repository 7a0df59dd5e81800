/*
 * Checks an identity card number: 15 characters must all be digits, 18 characters must pass a
 * weighted check character, and any other length fails.
 */
package com.torletor.sec.util;

public class CheckIDcard {
	private static int[] checkId = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static String[] checksId = { "1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2" };

	/***
	 * 验证身份证号码
	 */
	public static boolean CheckCardId(String cardid) {
		boolean flag = true;
		// 是否为15位和18位的
		if (cardid.length() == 15) {
			String cards15 = "^\\d{15}$";
			if (!cardid.matches(cards15)) {
				flag = false;
			}
		} else if (cardid.length() == 18) {
			// 算法
			int sum = 0;
			try {
				for (int i = 0; i < cardid.length() - 1; i++) {
					int num = Integer.parseInt(cardid.substring(i, i + 1));
					sum += checkId[i] * num;
				}
				// The weighted sum of the first 17 digits, mod 11, picks the expected last
				// character, which is compared ignoring case; a non-digit among those 17 throws,
				// giving false.
				int index = sum % 11;
				if (!cardid.substring(17, 18).equalsIgnoreCase(checksId[index])) {
					flag = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				flag = false;
			}
		} else {
			flag = false;
		}
		return flag;
	}
}
