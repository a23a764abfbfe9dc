// Stand-in for the Baidu location SDK's BDNotifyListener (com.baidu.location): the base of a
// distance-notification listener. This stand-in sends no distance notifications.
package com.baidu.location;

public class BDNotifyListener {
	public void onNotify(BDLocation location, float distance) {
	}
}
