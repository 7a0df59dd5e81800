/*
 * Holds one suspicious call record. Every field is a raw string except flag, a boolean marking the
 * entry as selected, which starts out false.
 */
package com.torletor.sec.Bean;

/**
 * 一个可疑来电：号码、归属地、日期和选中标记
 */
public class FraudPhoneBean {
	private String phoneNum;
	private String phoneAdd;
	private String date;
	private boolean flag;
	public String getPhoneNum() {
		return phoneNum;
	}
	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
	public String getPhoneAdd() {
		return phoneAdd;
	}
	public void setPhoneAdd(String phoneAdd) {
		this.phoneAdd = phoneAdd;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public boolean isFlag() {
		return flag;
	}
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
}
