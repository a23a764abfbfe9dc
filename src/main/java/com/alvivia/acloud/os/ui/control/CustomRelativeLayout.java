/*
 * RelativeLayout that passes each size change to an OnViewBoundsListener. A host can use this to
 * tell when the soft keyboard appears or hides, from how the height changes.
 */
package com.alvivia.acloud.os.ui.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 扩展RelativeLayout，使其能够响应软键盘的显示。<br>
 * 主要实现在当软键盘显示的时候，由于可用高度的变化将获得响应并且进行大小的变化，
 * 从而带来大小的重绘。
 *
 */
public class CustomRelativeLayout extends RelativeLayout {
	private OnViewBoundsListener keyboardListener;

	public CustomRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomRelativeLayout(Context context) {
		super(context);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Runs after the layout's own handling. The new width and height come first, then the old
		// ones. With no listener the change is ignored.
		if (keyboardListener != null)
			keyboardListener.onBoundsChanged(w, h, oldw, oldh);
	}

	/**
	 * 设置监听键盘状态的变化.<br>
	 * 回调函数{@link OnViewBoundsListener#onBoundsChanged(int, int, int, int)}将传入的参数分别是现(先)
	 * 宽度和高度(后)，前(旧)宽度和高度（先）。<br>
	 * 可供判断键盘显示、隐藏的方法有如下：<br>
	 * 1. 以当前的高度和前(旧)高度作对比，如果前(旧)高度大，则键盘隐藏，否则显示；<br>
	 * 2. 以当前的宽度和前(旧)宽度作对比，如果相同，则键盘收起或未显示，否则显示。<br>
	 * @param listener
	 */
	public void setOnKeyBoardChangeListener(OnViewBoundsListener listener) {
		this.keyboardListener = listener;
	}

}
