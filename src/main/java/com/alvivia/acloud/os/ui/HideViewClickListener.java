/*
 * Closes the marker detail panel that MarkerClickListener shows.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

import com.alvivia.acloud.os.utils.UiUtils;

class HideViewClickListener implements View.OnClickListener {
  final SignListActivity activity;

  HideViewClickListener(SignListActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v) {
    UiUtils.hideView(activity.markerDetail);
  }
}
