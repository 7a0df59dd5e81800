/*
 * Keeps the signed-in user's card number, display card number, ID number, phone, password and
 * remember-login flag in the private "UserInfo" SharedPreferences file, and mirrors them in
 * fields. The constructor loads the fields from the stored values; getUserInfo rereads the file
 * into a fresh bean, setUserInfo copies a bean into the fields without writing, and save updates
 * both fields and file. The getters return only the fields, so they match the file after
 * construction or save.
 */
package com.torletor.sec.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.torletor.sec.Bean.UserInfoBean;

public class UserInfoUtils {
	public Context context;
	private String sUserSSCID;
	private String sUserShowSSCID;
	private String sIdCard;
	private String sPhoneNum;
	private String sPassword;
	private Boolean sIsRemember;

	public UserInfoUtils(Context context) {
		super();
		this.context = context;
		// Fields start as empty strings and false, then are immediately replaced by stored values;
		// on a first run the preference defaults give the same empty strings and false.
		this.sUserSSCID = "";
		this.sUserShowSSCID = "";
		this.sIdCard = "";
		this.sPhoneNum = "";
		this.sPassword = "";
		this.sIsRemember = false;
		// context must already be assigned here, since getUserInfo opens the preferences through
		// it.
		setUserInfo(getUserInfo());
	}

	/**
	 * 获取用户信息方法
	 * 
	 * @return
	 */
	public UserInfoBean getUserInfo() {
		UserInfoBean userInfo = new UserInfoBean();
		SharedPreferences sp = context.getSharedPreferences("UserInfo",
				Context.MODE_PRIVATE);
		userInfo.setUserShowSSCID(sp.getString("UserShowSSCID", ""));
		userInfo.setUserSSCID(sp.getString("UserSSCID", ""));
		userInfo.setIdCard(sp.getString("IdCard", ""));
		userInfo.setPhoneNum(sp.getString("PhoneNum", ""));
		userInfo.setIsRemember(sp.getBoolean("IsRemember", false));
		userInfo.setPassword(sp.getString("Password", ""));
		return userInfo;
	}

	/**
	 * 设置用户信息方法
	 * 
	 * @param userInfo
	 *            用户信息
	 */
	public void setUserInfo(UserInfoBean userInfo) {
		// Only the in-memory fields change; getUserInfo keeps returning the stored values until
		// save writes new ones.
		this.sUserSSCID = userInfo.getUserSSCID();
		this.sUserShowSSCID = userInfo.getUserShowSSCID();
		this.sIdCard = userInfo.getIdCard();
		this.sPhoneNum = userInfo.getPhoneNum();
		this.sPassword = userInfo.getPassword();
		this.sIsRemember = userInfo.getIsRemember();
	}

	/**
	 * 保存信息方法
	 * 
	 * @param sUserId
	 *            保卡号
	 * @param UserShowSSCID
	 *            用于显示保卡号
	 * @param IdCard
	 *            身份证号
	 * @param PhoneNum
	 *            手机号
	 * @param Password
	 *            密码
	 * @param IsRemember
	 *            是否保持登录
	 */
	public void save(String sUserId, String UserShowSSCID, String IdCard,
			String PhoneNum, String Password, Boolean IsRemember) {
		SharedPreferences sp = context.getSharedPreferences("UserInfo",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		this.sIdCard = IdCard;
		this.sUserShowSSCID = UserShowSSCID;
		this.sUserSSCID = sUserId;
		this.sPhoneNum = PhoneNum;
		this.sPassword = Password;
		this.sIsRemember = IsRemember;
		editor.putString("IdCard", IdCard);
		editor.putString("UserShowSSCID", UserShowSSCID);
		editor.putString("UserSSCID", sUserId);
		editor.putString("PhoneNum", PhoneNum);
		editor.putString("Password", Password);
		editor.putBoolean("IsRemember", IsRemember);

		// commit writes synchronously and returns a success flag that is ignored here; the fields
		// have already changed whether or not the write succeeds.
		editor.commit();
	}

	public String getUserShowSSCID() {
		return sUserShowSSCID;
	}

	public String getIdCard() {
		return sIdCard;
	}

	public String getPhoneNum() {
		return sPhoneNum;
	}

	public String getUserSSCID() {
		return sUserSSCID;
	}

	public String getPassword() {
		return sPassword;
	}

	public Boolean getIsRemember() {
		return sIsRemember;
	}

}
