package com.mobeta.android.dslv;

import android.os.SystemClock;

/**
 * Base of the list's timed animations. {@link #begin()} calls start and then, one frame at a
 * time, update with the fraction of the duration gone (f, 0 to 1) and its eased form; after the
 * last frame (f = 1) it calls stop. cancel ends the frames without calling stop.
 */
class SmoothAnimator implements Runnable {

	/** One frame, in milliseconds. */
	private static final int FRAME = 16;

	protected long startTime;

	private final DragSortListView owner;
	private final float durationMs;
	/** 0 runs linearly, 1 eases fully in and out. */
	private final float smoothness;
	private boolean canceled;

	public SmoothAnimator(DragSortListView dslv, float smoothness, int duration) {
		this.owner = dslv;
		this.smoothness = smoothness;
		this.durationMs = duration;
	}

	/**
	 * The eased fraction: smoothness blends the linear fraction with one that starts and ends
	 * slowly.
	 */
	public float transform(float frac) {
		float eased = frac * frac * (3f - 2f * frac);
		return smoothness * eased + (1f - smoothness) * frac;
	}

	/** Starts the animation on the list's thread. */
	public void begin() {
		startTime = SystemClock.uptimeMillis();
		canceled = false;
		start();
		if (!canceled) {
			owner.post(this);
		}
	}

	public void cancel() {
		canceled = true;
	}

	public void start() {
	}

	public void update(float smoothValue, float f) {
	}

	public void stop() {
	}

	@Override
	public void run() {
		if (canceled) {
			return;
		}
		float f = durationMs <= 0 ? 1f : (SystemClock.uptimeMillis() - startTime) / durationMs;
		if (f >= 1f) {
			update(1f, 1f);
			if (!canceled) {
				stop();
			}
		} else {
			update(transform(f), f);
			if (!canceled) {
				owner.postDelayed(this, FRAME);
			}
		}
	}
}
