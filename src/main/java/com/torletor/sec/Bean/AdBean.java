/*
 * Holds one ad entry as two strings, a news id and a title picture URL, through plain accessors
 * with no checks.
 */
package com.torletor.sec.Bean;

public class AdBean {
    String newsId;
    String title_pic_url;

    public String getTitle_pic_url() {
        return title_pic_url;
    }

    public void setTitle_pic_url(String title_pic_url) {
        this.title_pic_url = title_pic_url;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }
}
