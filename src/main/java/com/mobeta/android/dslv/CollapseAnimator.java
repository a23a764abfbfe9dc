/*
 * Collapses the two expanded list items once an item is removed, shrinking each toward its base
 * height as progress f rises. If removeByFling is set, update first slides the float view sideways
 * with an accelerating speed, and the shrinking only starts once it is a full list width out. stop
 * hands off to finishRemove.
 */
package com.mobeta.android.dslv;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

class CollapseAnimator extends SmoothAnimator {
	/** Position of the source view */
	private int srcPos;
	/** Position of the destination view */
	private int dstPos;

	private float slideHeight;
	private float otherSlideHeight;
	private float startX;

	/**
	 * -1 means not yet measured. start resets both, so each base height is read once per run, on
	 * the first update where its item is on screen.
	 */
	private int srcItemOffset = -1;
	private int dstItemOffset = -1;

	final DragSortListView listView;

	public CollapseAnimator(DragSortListView dslv, float smoothness, int duration) {
		super(dslv, smoothness, duration);
		this.listView = dslv;
	}

	@Override
	public void start() {
		srcItemOffset = -1;
		dstItemOffset = -1;
		srcPos = listView.firstExpPos;
		dstPos = listView.secondExpPos;
		listView.dragState = 1;

		startX = listView.floatLoc.x;
		if (listView.removeByFling) {
			// This sets a minimum fling speed. From rest it is twice the width, signed by the side
			// the view is on. If already moving it is four times the width, keeping the sign, so
			// with width 500 a velocity of -300 becomes -2000.
			float vx = listView.getWidth() * 2;
			if (listView.removeVelocityX == 0) {
				// signum of current x position
				listView.removeVelocityX = startX < 0 ? -vx : vx;
			} else {
				vx *= 2;
				if (listView.removeVelocityX < 0 && listView.removeVelocityX > -vx) {
					listView.removeVelocityX = -vx;
				} else if (listView.removeVelocityX > 0 && listView.removeVelocityX < vx) {
					listView.removeVelocityX = vx;
				}
			}
		} else {
			listView.destroyFloatView();
		}
	}

	@Override
	public void update(float smoothValue, float f) {
		float collapseValue = 1.0f - f;

		int firstPos = listView.getFirstVisiblePosition();
		View item = listView.getChildAt(srcPos - firstPos);

		if (listView.removeByFling) {
			long currTime = SystemClock.uptimeMillis();
			long dt = currTime - startTime;
			if (dt == 0) {
				return;
			}
			// The view moves by velocity times elapsed seconds, then the speed grows by one width
			// per second. With width 500, a speed of 1000 px/s and 16 ms, the view moves 16 px and
			// the speed rises by 8.
			float dh = ((float) dt) / 1000 * listView.removeVelocityX;
			float viewWidth = listView.getWidth();
			listView.removeVelocityX += ((float) dt / 1000)
					* (listView.removeVelocityX > 0 ? 1 : -1) * viewWidth;
			startX += dh;
			listView.floatLoc.x = (int) startX;
			if (startX < viewWidth && startX > -viewWidth) {
				startTime = SystemClock.uptimeMillis();
				listView.doDragFloatView(true);

				return;
			}
		}

		if (item != null) {
			if (srcItemOffset == -1) {
				srcItemOffset = listView.getChildHeight(srcPos, item, false);
				slideHeight = item.getHeight() - srcItemOffset;
			}

			// The height above the base scales with 1 - f and never drops below 1 px. For example,
			// height 120, base 40 and f 0.75 give 20 + 40 = 60.
			int lp = (int) (collapseValue * slideHeight);
			if (lp < 1) {
				lp = 1;
			}
			ViewGroup.LayoutParams params = item.getLayoutParams();
			params.height = lp + srcItemOffset;
			item.setLayoutParams(params);
		}

		if (dstPos != srcPos) {
			item = listView.getChildAt(dstPos - firstPos);
			if (item != null) {
				if (dstItemOffset == -1) {
					dstItemOffset = listView.getChildHeight(dstPos, item, false);
					otherSlideHeight = item.getHeight() - dstItemOffset;
				}

				int lp = (int) (collapseValue * otherSlideHeight);
				if (lp < 1) {
					lp = 1;
				}
				ViewGroup.LayoutParams params = item.getLayoutParams();
				params.height = lp + dstItemOffset;
				item.setLayoutParams(params);
			}
		}

	}

	@Override
	public void stop() {
		listView.finishRemove();
	}

}
