/*
 * GridView that can hand taps on empty space to a CanDismissListener instead of handling them
 * itself. The listener is set with setOnTouchInvalidPositionListener; with no listener set, every
 * touch goes to GridView as usual.
 */
package com.alvivia.acloud.os.ui.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * GridView控件。<br>
 * <b>该控件点击空白区域时，避免了点击item之外的空白地区发生点击事件。</b>
 *
 */
public class CustomGridView extends GridView {
	CanDismissListener invalidTouchListener;

	public CustomGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomGridView(Context context) {
		super(context);
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (invalidTouchListener != null) {
			if (isEnabled()) {
				if (event.getActionMasked() == MotionEvent.ACTION_UP) {
					int x = (int) event.getX();
					int y = (int) event.getY();
					// pointToPosition gives INVALID_POSITION when the lift point hits no child,
					// such as the space below the last row. The listener's answer is then returned
					// and super is skipped, so no item click can fire.
					if (pointToPosition(x, y) == AdapterView.INVALID_POSITION) {
						//如果触发了不合法地点的空白地区，调用回调接口响应dismiss。
						return invalidTouchListener.canDismiss();
					}
				}
			} else {
				// A disabled grid never reaches super here; the event is consumed only if the view
				// is clickable or long-clickable.
				return isClickable() || isLongClickable();
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 *
	 * 设置该控件上触发空白区域的canDismiss。<br>
	 *
	 * @param listener
	 *            回调接口
	 */
	public void setOnTouchInvalidPositionListener(
			CanDismissListener listener) {
		invalidTouchListener = listener;
	}

}
