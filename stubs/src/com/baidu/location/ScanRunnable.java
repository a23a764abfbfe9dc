// Part of the stand-in for the Baidu location SDK (com.baidu.location): the next scan of a
// LocationClient that runs with a scan span.
package com.baidu.location;

class ScanRunnable implements Runnable {
	final LocationClient client;

	ScanRunnable(LocationClient client) {
		this.client = client;
	}

	@Override
	public void run() {
		client.requestLocation();
	}
}
