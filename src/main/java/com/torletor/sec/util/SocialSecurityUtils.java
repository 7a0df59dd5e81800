/*
 * Helpers for the social-security screens: masking an ID number, reading the current user's card
 * number from the app-wide user info, and building a year list for a picker.
 */
package com.torletor.sec.util;

import android.content.Context;

import com.torletor.sec.MainApp;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SocialSecurityUtils {
	/**
	 * 将身份证号中间位隐藏（保留前3位和后3位，中间以13个*代替）
	 * 
	 * @param ID_Card_N
	 *            ,源字符串
	 * @return String，隐藏后的字符串
	 */
	public static String ID_CardHide(String ID_Card_N) {
		String ID_Card = "*****";
		if (ID_Card_N == null) {
			return ID_Card;
		}
		int len = ID_Card_N.length();
		// Input shorter than 15 characters gets the same fixed five-asterisk mask as null; an
		// 18-character number becomes 3 characters, 13 asterisks and 3 characters, 19 in all.
		if (len < 15) {
			return "*****";
		}

		ID_Card = ID_Card_N.substring(0, 3) + "*************"
				+ ID_Card_N.substring(len - 3, len);
		return ID_Card;
	}

	/**
	 * 获取用户保卡号
	 * 
	 * @return
	 */
	public static String getSocialSecurityNumber(Context context) {
		return MainApp.theApp.userInfo.getUserSSCID();
	}

	public static String[] getYearList() {
		final int endYear = 1949; // 结束年份

		List<String> list = new ArrayList<String>();
		Calendar c = Calendar.getInstance();// 获得一个日历的实例
		Date date = new Date();// 初始日期
		c.setTime(date);// 设置日历时间
		int beginYear = c.get(Calendar.YEAR);// 获得年份
		// The list starts at the current year, but never below 2013, and ends at 1950 because the
		// loop stops before endYear; a start of 2013 gives 64 entries, newest first.
		if (beginYear < 2013) {
			beginYear = 2013;
		}
		// 用循环将指定范围内的年份加入列表中
		for (int i = beginYear; i > endYear; i--) {
			list.add(String.valueOf(i));
		}
		String[] str = new String[list.size()];
		list.toArray(str);
		return str;
	}
}
