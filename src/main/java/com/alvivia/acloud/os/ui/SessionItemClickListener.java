/*
 * Opens ChatActivity for a tapped session row. The row's tag must be a SessionHolder. Its type
 * goes in _type, and its groupId with the displayed name goes in _data.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.ui.adapter.SessionHolder;

class SessionItemClickListener implements AdapterView.OnItemClickListener {
  final SubChatSessionActivity activity;

  SessionItemClickListener(SubChatSessionActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    SessionHolder holder = (SessionHolder)view.getTag();
    Intent intent = new Intent();
    intent.putExtra("_type", holder.type);
    intent.putExtra("_data", new String[]{holder.groupId, holder.name.getText().toString()});
    intent.setClass(SubChatSessionActivity.context, ChatActivity.class);
    activity.startActivity(intent);
  }
}
