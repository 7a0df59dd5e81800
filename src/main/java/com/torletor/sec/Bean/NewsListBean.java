/*
 * Holds a count and a value string that carries a JSON array of news, which still has to be
 * parsed.
 */
package com.torletor.sec.Bean;

/**
 * 新闻列表的一行
 */
public class NewsListBean {
	private String count;
	private String value; //新闻的 JSON 数组文本
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
}
