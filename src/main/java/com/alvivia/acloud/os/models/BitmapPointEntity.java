package com.alvivia.acloud.os.models;

public class BitmapPointEntity {
	/**
	 * Static, so one value is shared by every instance; changing it affects all of them.
	 */
	public static int devide = 1;

	public float width;// 屏幕宽度
	public float height;// 屏幕高度
	public float x;// X坐标
	public float y;// Y坐标
	/**
	 * Starts at -1 so an unset entry differs from index 0.
	 */
	public int index = -1;// 标识
}
