/*
 * Holds one message record as plain accessors over four strings (phone number, phoneAdd, date and
 * content) and a boolean flag.
 */
package com.torletor.sec.Bean;

public class FraudMsgBean {
	private String phoneNum;
	private String phoneAdd;
	private String date;
	private String phoneContent;
	/**
	 * A primitive boolean, so a new instance starts false until setFlag is called.
	 */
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
	public String getPhoneContent() {
		return phoneContent;
	}
	public void setPhoneContent(String phoneContent) {
		this.phoneContent = phoneContent;
	}
	public boolean isFlag() {
		return flag;
	}
	public void setFlag(boolean flag) {
		this.flag = flag;
	}

}
