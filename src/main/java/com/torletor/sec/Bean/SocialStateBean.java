/*
 * Holds the status of a new social security card: the new card number, pickup time, the person who
 * collected it, the pickup address and the holder's name.
 */
package com.torletor.sec.Bean;

/**
 * 新社保卡状态
 */
public class SocialStateBean {
	private String rysbh; //新卡人员编号，空表示未制卡
	private String gettime; //领取时间
	private String getperson; //领取人
	private String address; //领取地址
	private String name;
	public String getRysbh() {
		return rysbh;
	}
	public void setRysbh(String rysbh) {
		this.rysbh = rysbh;
	}
	public String getGettime() {
		return gettime;
	}
	public void setGettime(String gettime) {
		this.gettime = gettime;
	}
	public String getGetperson() {
		return getperson;
	}
	public void setGetperson(String getperson) {
		this.getperson = getperson;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
