package com.torletor.sec.Bean;

/**
 * 办事机构地址
 */
public class ToDoPlaceBean {
	private String organization;
	private String address;
	private String tel;
	public String getOrganization() {
		return organization;
	}
	public void setOrganization(String organization) {
		this.organization = organization;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
}
