package com.alvivia.acloud.os.ui;

import android.content.res.Resources;
import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.UiUtils;

class FilterClickListener implements View.OnClickListener {
  final SignListActivity a;

  FilterClickListener(SignListActivity activity) {
    this.a = activity;
  }
  
  @Override
  public void onClick(View v) {
    Resources resources = a.getResources();
    String[] items = resources.getStringArray(R.array.filter_time);
    // The popup is kept on the activity so FilterItemClickListener can dismiss it.
    a.popupWindow = UiUtils.createStringArrayPopup(SignListActivity.context, items, new FilterItemClickListener(this), null);
    // Shown 100 px left of the anchor.
    a.popupWindow.showAsDropDown(v, -100, 0);
  }
}
