/*
 * Animates the float view from where it was released to a resting spot by the item at floatPos,
 * and back to the left padding, then calls finishDrop. The spot is that item's top if floatPos
 * equals srcPos, half a collapsed item plus divider above it if floatPos is smaller, and below it
 * if larger. update recomputes it each frame, so the view follows a scrolling list.
 */
package com.mobeta.android.dslv;

import android.view.View;

class ReturnAnimator extends SmoothAnimator {

	private int startPos;
	private int endPos;
	private float startX;
	private float startY;

	final DragSortListView listView;

	public ReturnAnimator(DragSortListView dslv, float smoothness, int duration) {
		super(dslv, smoothness, duration);
		this.listView = dslv;
	}

	/**
	 * Computes the desired dragView.y value
	 */
	private int computeTargetY() {
		int firstPos = listView.getFirstVisiblePosition();
		int divHeight = (listView.itemHeightCollapsed + listView.getDividerHeight()) / 2;

		View v = listView.getChildAt(startPos - firstPos);
		// When the item at startPos is off screen, the animation is cancelled and -1 is returned.
		int targetY = -1;
		if (v != null) {
			if (startPos == endPos) {
				// just return to original list item position
				targetY = v.getTop();
			} else if (startPos < endPos) {
				// shift up
				targetY = v.getTop() - divHeight;
			} else {
				// shift down
				targetY = v.getBottom() + divHeight - listView.floatViewHeight;
			}
		} else {
			cancel();
		}
		return targetY;
	}

	@Override
	public void start() {
		startPos = listView.floatPos;
		endPos = listView.srcPos;
		listView.dragState = 2;

		startY = listView.floatLoc.y - computeTargetY();
		startX = listView.floatLoc.x - listView.getPaddingLeft();
	}

	@Override
	public void update(float smoothValue, float f) {
		int y = computeTargetY();
		int left = listView.getPaddingLeft();

		float dy = listView.floatLoc.y - y;
		float dx = listView.floatLoc.x - left;

		float frac = 1.0f - f;
		// The view moves only if the new fraction brings it nearer the target on an axis than it
		// already is, so it never steps back out. For example, startY 100 and f 0.3 place it 70 px
		// from the target.
		if (frac < Math.abs(dy / startY) || frac < Math.abs(dx / startX)) {
			listView.floatLoc.y = y + (int) (startY * frac);
			listView.floatLoc.x = listView.getPaddingLeft()
					+ (int) (startX * frac);
			listView.doDragFloatView(true);
		}
	}

	@Override
	public void stop() {
		listView.finishDrop();
	}

}
