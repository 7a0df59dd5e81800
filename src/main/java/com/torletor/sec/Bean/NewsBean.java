/*
 * Holds one news list entry (creation date, news id, title and title picture URL) as strings with
 * plain accessors.
 */
package com.torletor.sec.Bean;

public class NewsBean {
    /**
     * Kept as a raw string; no date format is parsed or checked here.
     */
    String create_date;
    String newsId;
    String title;
    String title_pic_url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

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

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }
}
