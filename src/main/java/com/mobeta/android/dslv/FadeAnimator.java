/*
 * Moves the float view by blending the list's dragDeltaY from its value at start to
 * targetDragDeltaY as f goes from 0 to 1, keeping floatLoc.y at touchY minus that delta. It
 * cancels itself once dragState is no longer 4.
 */
package com.mobeta.android.dslv;

class FadeAnimator extends SmoothAnimator {

	private float startAlpha;
	private float targetAlpha;

	DragSortListView listView;

	@Override
	public void start() {
		startAlpha = listView.dragDeltaY;
		targetAlpha = listView.targetDragDeltaY;
	}

	@Override
	public void update(float smoothValue, float f) {
		if (listView.dragState != 4) {
			cancel();
		} else {
			listView.dragDeltaY = (int) (targetAlpha * f + (1f - f) * startAlpha);
			listView.floatLoc.y = listView.touchY
					- listView.dragDeltaY;
			listView.doDragFloatView(true);
		}
	}

	protected FadeAnimator() {
		super(null, 0, 0);
	}

}
