package com.alvivia.acloud.os.ui;

import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.UiUtils;

class ToggleViewClickListener implements View.OnClickListener {
  final SignListActivity a;

  ToggleViewClickListener(SignListActivity activity) {
    this.a = activity;
  }
  
  @Override
  public void onClick(View v) {
    // Toggles between map and list. The icon shows the mode the next tap switches to.
    if (UiUtils.isVisible(a.mapLayout)) {
      a.changeImage.setImageResource(R.drawable.map);
      UiUtils.hideView(a.mapLayout);
      UiUtils.showView(a.signList);
    } else {
      a.changeImage.setImageResource(R.drawable.list);
      UiUtils.hideView(a.signList);
      UiUtils.showView(a.mapLayout);
    }
    // CursorCallback chooses list or map output by checking which view is now visible.
    a.runCursorTask(false);
  }
}
