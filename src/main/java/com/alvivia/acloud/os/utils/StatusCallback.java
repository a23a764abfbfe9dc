/*
 * Receives status reports: plain messages, coded messages, and progress against a total.
 */
package com.alvivia.acloud.os.utils;

public interface StatusCallback {
    void onMessage(String message);
    void onCode(String message, int code);
    void onProgress(String context, long progressCode, long total);
}
