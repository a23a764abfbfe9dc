package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.ui.adapter.SessionHolder;

class SessionItemClickListener implements AdapterView.OnItemClickListener {
  final SubChatSessionActivity a;

  SessionItemClickListener(SubChatSessionActivity subchatsessionactivity) {
    this.a = subchatsessionactivity;
  }
  
  @Override
  public void onItemClick(AdapterView parent, View v, int position, long id) {
    SessionHolder sh = (SessionHolder)v.getTag();
    Intent intent = new Intent();
    intent.putExtra("_type", sh.type);
    // Passes the session type and {groupId, shown name} from the row's SessionHolder tag to
    // ChatActivity.
    intent.putExtra("_data", new String[]{sh.groupId, sh.name.getText().toString()});
    intent.setClass(SubChatSessionActivity.context, ChatActivity.class);
    a.startActivity(intent);
  }
}
