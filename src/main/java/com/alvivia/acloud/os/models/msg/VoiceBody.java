/*
 * The body of a voice message: file path, play time as an int, and an unread flag. A new instance
 * starts with unRead 0, which marks it read, until setUnRead(1) is called.
 */
package com.alvivia.acloud.os.models.msg;

import java.io.Serializable;

/**
 * 语音消息体
 *
 */
public class VoiceBody implements Serializable {
    public String filePath;
    public int playTime;
    public int unRead; // 0-已读 1-未读

    public String getFilePath() {
        return filePath;
    }

    public int getPlayTime() {
        return playTime;
    }

    public int getUnRead() {
        return unRead;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }
}
