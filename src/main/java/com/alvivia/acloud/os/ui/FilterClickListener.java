/*
 * Opens the time-filter popup built from the filter_time array, with FilterItemClickListener on
 * its items. The popup is stored on the activity so that listener can dismiss it. It is shown
 * below the clicked view, offset 100 pixels left.
 */
package com.alvivia.acloud.os.ui;

import android.content.res.Resources;
import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.UiUtils;

class FilterClickListener implements View.OnClickListener {
  final SignListActivity activity;

  FilterClickListener(SignListActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v) {
    Resources resources = activity.getResources();
    String[] items = resources.getStringArray(R.array.filter_time);
    activity.popupWindow = UiUtils.createStringArrayPopup(SignListActivity.context, items, new FilterItemClickListener(this), null);
    activity.popupWindow.showAsDropDown(v, -100, 0);
  }
}
