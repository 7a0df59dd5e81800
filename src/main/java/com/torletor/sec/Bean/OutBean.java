/*
 * Holds one out-of-city institution with a name and an address only; OutListAdapter shows no phone
 * for it.
 */
package com.torletor.sec.Bean;

/**
 * 市外定点机构
 */
public class OutBean {
	private String name;
	private String address;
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
}
