/*
 * Wraps one city name string for a list of cities.
 */
package com.torletor.sec.Bean;

/**
 * 市外定点城市
 */
public class ToDoListBean {
	private String city;
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
}
