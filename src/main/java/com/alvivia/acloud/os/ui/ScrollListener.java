package com.alvivia.acloud.os.ui;

import android.widget.AbsListView;

import com.alvivia.acloud.os.ui.control.ListScrollCallback;
import com.alvivia.acloud.os.utils.UiUtils;

class ScrollListener implements ListScrollCallback {
  final SignListActivity a;

  ScrollListener(SignListActivity signListactivity) {
    this.a = signListactivity;
  }

  @Override
  public void onScrollStart() {
    // Scrolling to the start resets paging (refresh true). Scrolling to the end keeps it, so the
    // next page is synced.
    a.needsRefresh = true;
    UiUtils.hideView(a.tipText);
    a.runCursorTask(true);
  }
  
  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    
  }
  
  @Override
  public void onScrollEnd() {
    a.needsRefresh = true;
    a.runCursorTask(false);
  }  
}
