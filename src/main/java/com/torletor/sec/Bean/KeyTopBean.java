/*
 * Wraps a single keyword string for one hot-search entry.
 */
package com.torletor.sec.Bean;

/**
 * 热门搜索关键字
 */
public class KeyTopBean {
	private String keyword;
	public String getKeyword() {
		return keyword;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
}
