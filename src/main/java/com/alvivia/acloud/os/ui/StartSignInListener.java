/*
 * Starts SignInActivity with no extras. Unlike ItemClickListener, it sends no _itemId.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;

class StartSignInListener implements View.OnClickListener {
  final SignListActivity activity;

  StartSignInListener(SignListActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v) {
    Intent intent = new Intent();
    intent.setClass(activity, SignInActivity.class);
    activity.startActivity(intent);
  }
}
