/*
 * The body of a notice: id, title, content, sender, send time, and an attached file path with a
 * thumbnail path, all strings. The fields are public and mirrored by getters and setters that
 * store and return values unchanged, with no null or format checks. sendTime is kept as text and
 * is not parsed here.
 */
package com.alvivia.acloud.os.models.msg;

import java.io.Serializable;

public class NoticeBody implements Serializable {
    public String noticeId;
    public String title;
    public String content;
    public String sendOwn;
    /**
     * filePath and fileThum are independent, so setting one does not set the other.
     */
    public String filePath;
    public String sendTime;
    public String fileThum;

    public String getContent() {
        return content;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileThum() {
        return fileThum;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public String getSendOwn() {
        return sendOwn;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileThum(String fileThum) {
        this.fileThum = fileThum;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public void setSendOwn(String sendOwn) {
        this.sendOwn = sendOwn;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
