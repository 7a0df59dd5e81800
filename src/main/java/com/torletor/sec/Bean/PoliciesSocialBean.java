/*
 * Holds one policy or article: article id, title, body, date and last edit date, all as strings.
 */
package com.torletor.sec.Bean;

/**
 * 政策、文章
 */
public class PoliciesSocialBean {
	private String articleId;
	private String title;
	private String content;
	/**
	 * date is the value PolicyListAdapter shows; lastEditDate is kept separately and is not read
	 * by the adapters.
	 */
	private String date;
	private String lastEditDate;
	public String getArticleId() {
		return articleId;
	}
	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}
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
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getLastEditDate() {
		return lastEditDate;
	}
	public void setLastEditDate(String lastEditDate) {
		this.lastEditDate = lastEditDate;
	}
}
