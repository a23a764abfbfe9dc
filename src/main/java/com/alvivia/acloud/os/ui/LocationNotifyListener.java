/*
 * Distance-notify listener whose onNotify is empty, so notifications have no effect.
 */
package com.alvivia.acloud.os.ui;

import com.baidu.location.BDLocation;
import com.baidu.location.BDNotifyListener;

public class LocationNotifyListener extends BDNotifyListener {

	@Override
	public void onNotify(BDLocation location, float distance) {

	}
}
