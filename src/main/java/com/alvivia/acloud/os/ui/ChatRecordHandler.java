/*
 * Switches the chat input panels according to the message's what. For what 3 it stops voice
 * recording, then either sends the recording or tells the user why it was not sent. Every message
 * first sets moreOpen to false, even a what that matches no case.
 */
package com.alvivia.acloud.os.ui;

import android.os.Handler;
import android.os.Message;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.UiUtils;

class ChatRecordHandler extends Handler{
    final ChatActivity activity;

    ChatRecordHandler(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.moreOpen = false;
        switch (msg.what) {
            case 1:// 表情
                // What 1 shows the panel with the emoticon pager and hides the grid, and the
                // checked emoticon icon replaces the normal one.
                UiUtils.showView(activity.emoticonsChecked);
                UiUtils.setInvisible(activity.emoticonsNormal);
                UiUtils.showView(activity.viewPager);
                UiUtils.showView(activity.moreLayout);
                UiUtils.hideView(activity.gridContainer);
                break;
            case 2:
                // What 2 shows the panel with the grid instead of the pager and leaves the
                // emoticon icons unchanged.
                UiUtils.showView(activity.moreLayout);
                UiUtils.hideView(activity.viewPager);
                UiUtils.showView(activity.gridContainer);
                break;
            case 3:// 语音
                // All three messages are read before stopping, so the catch block can still use
                // the failure text.
                String noPermissionText = activity.getResources()
                        .getString(R.string.Recording_without_permission);
                String tooShortText = activity
                        .getResources().getString(
                                R.string.The_recording_time_is_too_short);
                String sendFailedText = activity.getResources().getString(
                        R.string.send_failure_please);
                try {
                    // The return of stop is cast to int. Above 300 the file is sent with that
                    // length, zero or below shows the permission message, and 1 to 300 shows the
                    // too-short message. For example, 250 gives the too-short toast.
                    int length =(int)activity.voiceRecorder.stop();
                    if (length > 300) {
                        String micFile = activity.voiceRecorder.getOutputPath();
                        activity.sendVoice(micFile, length);
                    } else if (length == 0 ||length <0) {
                        UiUtils.showToastText(activity, noPermissionText);
                    } else {
                        UiUtils.showToastText(activity, tooShortText);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    UiUtils.showToastText(activity, sendFailedText);
                }
                break;
            default:
                break;
        }
    }
}
