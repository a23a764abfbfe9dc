/*
 * A result holder: an int code plus note and text strings. All three are private and are reached
 * only through the getters and setters.
 */
package com.alvivia.acloud.os.models.msg;

public class BaseMsg {
    /**
     * resultCode is 0 until it is set.
     */
    private int resultCode;
    private String resultNote;
    private String resultText;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultNote() {
        return resultNote;
    }

    public String getResultText() {
        return resultText;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultNote(String resultNote) {
        this.resultNote = resultNote;
    }

    public void setResultText(String resultText) {
        this.resultText = resultText;
    }
}
