/*
 * Holds one designated institution's name, type, nature, area and address as strings; there is no
 * phone field.
 */
package com.torletor.sec.Bean;

/**
 * 医保定点机构
 */
public class SocialSecurityMedicalInsurancePlaceBean {
	private String name;
	private String type;
	private String nature; //性质
	private String area; //区域
	private String address;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getNature() {
		return nature;
	}
	public void setNature(String nature) {
		this.nature = nature;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
}
