/*
 * Callback that takes no arguments and returns nothing, run through run().
 */
package com.alvivia.acloud.os.callback;

/**
 * 无参数的回调接口
 */
public interface VoidCallback {
	void run();
}
