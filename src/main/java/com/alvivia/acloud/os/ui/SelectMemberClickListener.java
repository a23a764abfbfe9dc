/*
 * Opens SelectNextMember for a result with request code 1000. It passes type B12, a _show flag and
 * the current account as {userId, name}. userId is the account text's tag, or an empty string
 * while no tag is set.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;

class SelectMemberClickListener implements View.OnClickListener {
  final SignListActivity activity;

  SelectMemberClickListener(SignListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent();
    String name = activity.accountText.getText().toString();
    Object idTag = activity.accountText.getTag();
    String userId = idTag==null? "" : idTag.toString();
    intent.putExtra("_type", "B12");
    intent.putExtra("_show", true);
    intent.putExtra("_data", new String[]{userId, name});
    intent.setClass(SignListActivity.context, SelectNextMember.class);
    activity.startActivityForResult(intent, 1000);
  }
}
