/*
 * Fills and shows the detail panel for a tapped map marker. The marker title is the sign id and
 * also the Bundle key of its SignModel. customNameText is shown only when itemBus is non-empty,
 * with itemBus as its tag and itemBusName as its text.
 */
package com.alvivia.acloud.os.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.alvivia.acloud.os.models.SignModel;
import com.alvivia.acloud.os.utils.UiUtils;

class MarkerClickListener implements BaiduMap.OnMarkerClickListener {
  final SignListActivity activity;

  MarkerClickListener(SignListActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public boolean onMarkerClick(Marker marker) {
    String signId = marker.getTitle();
    Bundle bundle = marker.getExtraInfo();
    SignModel sign = (SignModel)bundle.getSerializable(signId);
    if (TextUtils.isEmpty(sign.itemBus)) {
      UiUtils.hideView(activity.customNameText);
    } else {
      UiUtils.showView(activity.customNameText);
      activity.customNameText.setTag(sign.itemBus);
      activity.customNameText.setText(sign.itemBusName);
    }      
    // Images from the previously shown marker are cleared before runAttachmentTask runs for this
    // sign id.
    UiUtils.hideView(activity.imageScroll);
    activity.imageLayout.removeAllViews();
    activity.markerContent.setText(sign.itemName);
    activity.dateText.setText(sign.itemFirstDate);
    activity.addressText.setText(sign.itemAddress);
    UiUtils.showView(activity.markerDetail);
    activity.runAttachmentTask(signId);
    // Returning true tells the map that the tap was handled.
    return true;
  }
}
