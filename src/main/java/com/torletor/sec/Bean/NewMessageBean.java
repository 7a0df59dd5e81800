/*
 * Holds one pushed or news message as strings: the id and newsId, send date, body, title, an
 * offline marker, a type flag and a read state. SSService sends fields with the same names (id,
 * title, content, sendDate, outLine, flag, newsId) as broadcast extras.
 */
package com.torletor.sec.Bean;

/**
 * 推送及新闻消息，保存在本地（NewMsgDataBaseHelper）
 */
public class NewMessageBean {
    private String id; // 分类ID或文章ID
    private String newsId;
    private String sendDate;
    private String content;
    private String title;
    private String outLine; // "-1" 下线通知
    /**
     * Held as text, so a type check compares strings such as "1", not numbers.
     */
    private String flag; // 1 文章，2 新闻，4 退休提示
    /**
     * Also text, so the read state is checked with string comparison.
     */
    private String read; // 0 未读，1 已读

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getSendDate() {
        return sendDate;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOutLine() {
        return outLine;
    }

    public void setOutLine(String outLine) {
        this.outLine = outLine;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getRead() {
        return read;
    }

    public void setRead(String read) {
        this.read = read;
    }
}
