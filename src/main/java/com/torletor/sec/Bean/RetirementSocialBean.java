/*
 * Holds one pension adjustment record as three strings: status, amount and start time, none of
 * them converted to numbers or dates.
 */
package com.torletor.sec.Bean;

/**
 * 养老金调整记录
 */
public class RetirementSocialBean {
	private String status; //养老金
	private String money; //调整金额
	private String beginTime; //调整开始时间
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getBeginTime() {
		return beginTime;
	}
	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}
}
