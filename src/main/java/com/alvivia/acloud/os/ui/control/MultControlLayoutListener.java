/*
 * A one-shot global layout listener that sets the height of its MultControlView by mode. Mode 0
 * uses firstRowHeight, and every other mode uses scrollThreshold. Modes below 2, which includes
 * negative values, also scroll the owner back to the origin and reset its state.
 */
package com.alvivia.acloud.os.ui.control;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**根据扩展的情况进行大小改变的设置**/
class MultControlLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	final MultControlView owner;
	
	private final int mode;
	// 控件是否需要进行设置
	boolean pending;
	
	MultControlLayoutListener(MultControlView owner, int mode) {
		this.owner = owner;
		this.mode = mode;
		this.pending = true;
	}
	
	@Override
	public void onGlobalLayout() {
		if (pending) {
			// Clearing the flag first keeps this adjustment to one run per arming, because
			// setLayoutParams starts another layout pass that calls back here.
			pending = false;
			ViewGroup.LayoutParams params = owner.getLayoutParams();
			if (mode < 2) {
				if (mode == 0) {
					params.height = owner.firstRowHeight;
				} else {
					params.height = owner.scrollThreshold;
				}
				owner.scrollTo(0, 0);
				owner.resetState();
			} else {
				params.height = owner.scrollThreshold;
			}
			// Passing the params back is what requests a new layout, since changing height on its
			// own does not.
			owner.setLayoutParams(params);
		}
	}
}
