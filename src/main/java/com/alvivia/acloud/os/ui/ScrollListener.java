/*
 * Turns list scroll callbacks into reloads. onScrollStart hides the tip text and reloads with
 * refresh true, and onScrollEnd reloads with refresh false. Both first set needsRefresh, the flag
 * loadCursor checks before syncing.
 */
package com.alvivia.acloud.os.ui;

import android.widget.AbsListView;

import com.alvivia.acloud.os.ui.control.ListScrollCallback;
import com.alvivia.acloud.os.utils.UiUtils;

class ScrollListener implements ListScrollCallback {
  final SignListActivity activity;

  ScrollListener(SignListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onScrollStart() {
    activity.needsRefresh = true;
    UiUtils.hideView(activity.tipText);
    activity.runCursorTask(true);
  }
  
  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    
  }
  
  @Override
  public void onScrollEnd() {
    activity.needsRefresh = true;
    activity.runCursorTask(false);
  }  
}
