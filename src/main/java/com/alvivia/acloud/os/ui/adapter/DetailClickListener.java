/*
 * Opens a message's detail screen, with the item id read from the clicked view's tag and the
 * activity chosen by the message type given at construction.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.alvivia.acloud.os.ui.CustomDetailActivity;
import com.alvivia.acloud.os.ui.NoteDetailActivity;
import com.alvivia.acloud.os.ui.WaitDetailActivity;

class DetailClickListener implements View.OnClickListener {

    final ChatAdapter adapter;

    private final int msgType;

    DetailClickListener(ChatAdapter adapter, int msgType)
    {
        this.adapter = adapter;
        this.msgType = msgType;
    }
    @Override
    public void onClick(View v) {
        // The tag's string form becomes the "_itemId" extra.
        String taskId = v.getTag().toString();
        Intent intent = new Intent();
        intent.putExtra("_itemId", taskId);
        // Type 9 opens CustomDetailActivity, 10 opens WaitDetailActivity, and any other type opens
        // NoteDetailActivity; type 7 also adds "_type" 154.
        if(msgType == 9)
            intent.setClass(adapter.context, CustomDetailActivity.class);
        else if(msgType == 10)
            intent.setClass(adapter.context, WaitDetailActivity.class);
        else
        {
            if(msgType == 7)
                intent.putExtra("_type", 154);
            intent.setClass(adapter.context, NoteDetailActivity.class);
        }

        adapter.context.startActivity(intent);
    }
}
