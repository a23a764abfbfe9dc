package com.alvivia.acloud.os.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.alvivia.acloud.os.models.SignModel;
import com.alvivia.acloud.os.utils.UiUtils;

class MarkerClickListener implements BaiduMap.OnMarkerClickListener {
  final SignListActivity a;

  MarkerClickListener(SignListActivity signListactivity) {
    this.a = signListactivity;
  }
  
  @Override
  public boolean onMarkerClick(Marker marker) {
    // The marker title is the sign id and also the key of its SignModel in the extra-info bundle.
    String signIid = marker.getTitle();
    Bundle bundle = marker.getExtraInfo();
    SignModel ent = (SignModel)bundle.getSerializable(signIid);
    // The customer row shows only when itemBus is set. The id goes in the tag.
    if (TextUtils.isEmpty(ent.itemBus)) {
      UiUtils.hideView(a.customNameText);
    } else {
      UiUtils.showView((View) a.customNameText);
      a.customNameText.setTag(ent.itemBus);
      a.customNameText.setText(ent.itemBusName);
    }      
    // Clears the previous marker's images before runAttachmentTask loads this sign's.
    UiUtils.hideView(a.imageScroll);
    a.imageLayout.removeAllViews();
    a. markerContent.setText(ent.itemName);
    a.dateText.setText(ent.itemFirstDate);
    a.addressText.setText(ent.itemAddress);
    UiUtils.showView(a.markerDetail);
    a.runAttachmentTask(signIid);
    // Returning true consumes the click.
    return true;
  }
}
