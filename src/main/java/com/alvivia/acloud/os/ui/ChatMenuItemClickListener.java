/*
 * Maps a tap on the chat attachment menu, by position, to taking a photo, picking an image,
 * opening BaiduMapActivity for a result, or choosing a file.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ChatMenuItemClickListener implements AdapterView.OnItemClickListener{
    final ChatActivity activity;

    ChatMenuItemClickListener(ChatActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:// 照相
                activity.takePhoto();
                break;
            case 1:// 图片
                activity.pickImage();
                break;
            case 2:// 位置
                // The activity's onActivityResult must match request code 4 to receive the map
                // result.
                activity.startActivityForResult(new Intent(activity, BaiduMapActivity.class), 4);
                break;
            case 3:
                activity.chooseFile();
                break;
            // Positions beyond 3 are ignored.
            default:
                break;
        }
    }
}
