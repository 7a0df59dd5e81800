/*
 * Plain holder for one notice: title, body text and last edit date, all kept as unparsed strings.
 */
package com.torletor.sec.Bean;

/**
 * 防诈骗公告
 */
public class FraudNoticeBean {
	private String title;
	private String content;
	private String lastEditDate;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getLastEditDate() {
		return lastEditDate;
	}
	public void setLastEditDate(String lastEditDate) {
		this.lastEditDate = lastEditDate;
	}
}
