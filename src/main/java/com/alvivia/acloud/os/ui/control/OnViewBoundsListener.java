package com.alvivia.acloud.os.ui.control;

/**
 * 主要是发送View边界大小改变的情况，以便于及时响应
 */
public interface OnViewBoundsListener {
	
	/**
	 * 四个边界值，用于感知View的大小变化
	 */
	void onBoundsChanged(int left, int top, int right, int bottom);
}
