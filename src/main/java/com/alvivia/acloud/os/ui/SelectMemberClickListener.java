package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;

class SelectMemberClickListener implements View.OnClickListener {
  final SignListActivity a;

  SelectMemberClickListener(SignListActivity signListactivity) {
    this.a = signListactivity;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent();
    String name = a.accountText.getText().toString();
    Object idTag = a.accountText.getTag();
    // With no tag yet, an empty user id is sent.
    String userId = idTag==null? "" : idTag.toString();
    intent.putExtra("_type", "B12");
    intent.putExtra("_show", true);
    intent.putExtra("_data", new String[]{userId, name});
    intent.setClass(SignListActivity.context, SelectNextMember.class);
    // Request code 1000 identifies this result when it comes back to the activity.
    a.startActivityForResult(intent, 1000);
  }
}
