/*
 * Switches between the map and list views and sets the button icon to the other mode. It then
 * reloads with refresh false, and CursorCallback renders into whichever view is now visible.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.UiUtils;

class ToggleViewClickListener implements View.OnClickListener {
  final SignListActivity activity;

  ToggleViewClickListener(SignListActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v) {
    if (UiUtils.isVisible(activity.mapLayout)) {
      activity.changeImage.setImageResource(R.drawable.map);
      UiUtils.hideView(activity.mapLayout);
      UiUtils.showView(activity.signList);
    } else {
      activity.changeImage.setImageResource(R.drawable.list);
      UiUtils.hideView(activity.signList);
      UiUtils.showView(activity.mapLayout);
    }
    activity.runCursorTask(false);
  }
}
