// Part of the stand-in for the Baidu location SDK (com.baidu.location): hands a fix to the
// LocationClient's listeners on the main thread.
package com.baidu.location;

class DeliverRunnable implements Runnable {
	final LocationClient client;
	private final BDLocation location;

	DeliverRunnable(LocationClient client, BDLocation location) {
		this.client = client;
		this.location = location;
	}

	@Override
	public void run() {
		client.deliver(location);
	}
}
