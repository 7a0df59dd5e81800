/*
 * Holds the content string of one news item with a getter and setter.
 */
package com.torletor.sec.Bean;

public class NewsDetailBean {
    String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
