/*
 * Holds one medical institution's name, address and telPhone; MedicalCareListAdapter shows all
 * three and hides the address or phone when it is empty.
 */
package com.torletor.sec.Bean;

/**
 * 医疗服务机构（定点医院、药店等）
 */
public class HospitalSocialBean {
	private String name;
	private String address;
	private String telPhone;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getTelPhone() {
		return telPhone;
	}
	public void setTelPhone(String telPhone) {
		this.telPhone = telPhone;
	}
}
