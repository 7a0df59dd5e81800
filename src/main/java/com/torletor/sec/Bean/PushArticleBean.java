/*
 * Holds one pushed article: the push id that delivered it, plus the article's id, title, content
 * and date, all as strings. The article fields carry an article prefix, unlike PoliciesSocialBean,
 * so moving data between the two beans needs explicit mapping.
 */
package com.torletor.sec.Bean;

/**
 * 推送的文章
 */
public class PushArticleBean {
	private String pushId;
	private String articleId;
	private String articleTitle;
	private String articleContent;
	private String articleDate;
	public String getPushId() {
		return pushId;
	}
	public void setPushId(String pushId) {
		this.pushId = pushId;
	}
	public String getArticleId() {
		return articleId;
	}
	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}
	public String getArticleTitle() {
		return articleTitle;
	}
	public void setArticleTitle(String articleTitle) {
		this.articleTitle = articleTitle;
	}
	public String getArticleContent() {
		return articleContent;
	}
	public void setArticleContent(String articleContent) {
		this.articleContent = articleContent;
	}
	public String getArticleDate() {
		return articleDate;
	}
	public void setArticleDate(String articleDate) {
		this.articleDate = articleDate;
	}
}
