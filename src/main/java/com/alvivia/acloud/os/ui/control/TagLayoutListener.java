/*
 * A one-shot global layout listener that sets the height of a MyViewGroup from dimension
 * resources, chosen by mode. Mode 0 uses tag_gv_height, and every other mode uses
 * tag_tv_height_more.
 */
package com.alvivia.acloud.os.ui.control;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.alvivia.acloud.os.R;

/**根据扩展的情况进行大小改变的设置**/
class TagLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	final MyViewGroup group;
	
	private final int mode;
	// 控件是否需要进行设置
	boolean pending;
	
	TagLayoutListener(MyViewGroup group, int mode) {
		this.group = group;
		this.mode = mode;
		this.pending = true;
	}
	
	@Override
	public void onGlobalLayout() {
		if (pending) {
			// Cleared first, because setLayoutParams starts another layout pass that would
			// otherwise apply the height again.
			pending = false;
			ViewGroup.LayoutParams params = group.getLayoutParams();
			if (mode < 2) {
				if (mode == 0) {
					params.height = group.context.getResources().getDimensionPixelSize(R.dimen.tag_gv_height);
				} else {
					params.height = group.context.getResources().getDimensionPixelSize(R.dimen.tag_tv_height_more);
				}
				// Only modes below 2 scroll back to the origin and call reset, and modes of 2 or
				// above keep the current position.
				group.scrollTo(0, 0);
				group.reset();
			} else {
				params.height = group.context.getResources().getDimensionPixelSize(R.dimen.tag_tv_height_more);
			}
			// Passing the params back is what requests the relayout, since changing height alone
			// has no effect.
			group.setLayoutParams(params);
		}
	}
}
