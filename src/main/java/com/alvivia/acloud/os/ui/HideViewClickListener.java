package com.alvivia.acloud.os.ui;

import android.view.View;

import com.alvivia.acloud.os.utils.UiUtils;

class HideViewClickListener implements View.OnClickListener {
  final SignListActivity a;

  HideViewClickListener(SignListActivity signListactivity) {
    this.a = signListactivity;
  }
  
  @Override
  public void onClick(View v) {
    // Closes the marker detail panel shown by MarkerClickListener.
    UiUtils.hideView(a.markerDetail);
  }
}
