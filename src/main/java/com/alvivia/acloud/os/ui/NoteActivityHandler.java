/*
 * Handles two kinds of NoteActivity messages. Code 32 opens FlowDialogActivity for a result. Any
 * other code clears extraData and, when obj is set, loads that note remotely.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class NoteActivityHandler extends Handler {
    final NoteActivity activity;

    NoteActivityHandler(NoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        if(message.what == 32)
        {
            // The title view's tag supplies the type key; the tag must be set, or toString throws.
            String typeKey = activity.titleView.getTag().toString();
            Intent intent = new Intent();
            intent.setClass(activity, FlowDialogActivity.class);
            String args[] = new String[2];
            args[0] = typeKey;
            args[1] = "0";
            // The dialog gets a two-element array under "_data": the type key and "0".
            intent.putExtra("_data", args);
            activity.startActivityForResult(intent, 32);
        } else
        {
            if(activity.extraData != null)
                activity.extraData.clear();
            // A message without obj only clears extraData.
            if(message.obj != null)
            {
                String noteId = message.obj.toString();
                activity.loadRemoteData(noteId);
                return;
            }
        }
    }
}
