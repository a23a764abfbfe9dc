/*
 * Lays out its children left to right in rows that wrap at the view's width. When moving is
 * enabled and the content grows taller than scrollThreshold, it lets the user drag and fling that
 * content vertically. onMeasure sizes each child at its natural size, and onLayout places the
 * children and decides whether scrolling is on and how far it may go. onLayout also hands the line
 * count to a new MultControlLayoutListener when that count changes or the layout height differs
 * from the height wanted for it. Touches reach the children until a drag past the touch slop is
 * intercepted, then onTouchEvent moves the content through scrollByDelta and the GestureDetector
 * turns fast releases into Scroller flings.
 */
package com.alvivia.acloud.os.ui.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Scroller;

import com.alvivia.acloud.os.R;

/**
 * Custom the Image Tags Gridview.
 * 
 */
@SuppressLint("ClickableViewAccessibility")
public class MultControlView extends ViewGroup implements
		GestureDetector.OnGestureListener {

	/**
	 * Receives each touch event while scrolling is on; only its fling callback does any work.
	 */
	private GestureDetector gestureDetector;

	// When the view can be scrolled.
	private boolean scrollEnabled;
	/**
	 * Set through setEnableMove; while false, onLayout never turns scrolling on, so every touch
	 * goes to the children.
	 */
	private boolean moveEnabled;

	// When touched down.
	private float downY;

	// The view has been scrolled,if > 0.
	private int scrollOffset = 0;

	// The last line max scroll size.
	private int maxScroll = 0;

	// how much offset at bottom.
	private int bottomOverscroll = 0;
	// how much offset at top.
	private int topOverscroll = 0;

	/**
	 * 1 while this view owns the gesture (a fling was running at touch-down, or the finger passed
	 * touchSlop), 0 otherwise.
	 */
	private int touchState = 0;

	private int touchSlop;

	// The view height for one line.
	int firstRowHeight;

	/**
	 * Drives flings only; drags move the view directly with scrollBy.
	 */
	private Scroller scroller;

	// The layout listener currently registered, if any.
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

	// The last layout.
	private int lastLayoutHeight = 0;
	/**
	 * Starts at -1 so the first layout always schedules a listener, since no real line count is
	 * negative.
	 */
	private int lastLineCount = -1;
	int scrollThreshold;

	public MultControlView(Context context, AttributeSet attrs, int defStyle,
			int defaultStyle) {
		super(context, attrs, defStyle, defaultStyle);
		initView();
	}

	public MultControlView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public MultControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public MultControlView(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		scroller = new Scroller(getContext());
		gestureDetector = new GestureDetector(getContext(), this);
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	/**
	 * Applies one drag step: a positive delta raises the scroll position toward maxScroll, and a
	 * negative one lowers it toward 0. Inside the range the step is clamped at the ends, and a
	 * pull past an end goes at half speed into topOverscroll or bottomOverscroll, which is paid
	 * back before normal scrolling resumes. For example, with scrollOffset 30 and a delta of -50,
	 * only -30 is applied and the other 20 pixels are dropped.
	 */
	private void scrollByDelta(int onMoveDelta) {
		if (onMoveDelta < 0) {
			if (bottomOverscroll == 0) {
				if (scrollOffset > 0) {
					int da = Math.max(-scrollOffset, onMoveDelta);
					scrollOffset += da;
					scrollBy(0, da);
				} else if (scrollOffset == 0) {
					// Integer division truncates toward zero, so a -1 step adds no overscroll and
					// a -7 step adds 3 pixels.
					topOverscroll -= (onMoveDelta / 2);
					scrollBy(0, onMoveDelta / 2);
				}
			} else if (bottomOverscroll > 0) {
				if (bottomOverscroll >= -onMoveDelta) {
					bottomOverscroll += onMoveDelta;
					scrollBy(0, onMoveDelta);
				} else {
					scrollBy(0, -bottomOverscroll);
					bottomOverscroll = 0;
				}
			}
		} else if (onMoveDelta > 0) {
			if (topOverscroll == 0) {
				if ((maxScroll - scrollOffset) > 0) {
					int da = Math.min((maxScroll - scrollOffset), onMoveDelta);
					scrollOffset += da;
					scrollBy(0, da);
				} else if ((maxScroll - scrollOffset) == 0
						&& bottomOverscroll <= 100) {
					// Reached only while bottomOverscroll is at most 100, so it overshoots 100 by
					// at most half of one step and then stops growing.
					bottomOverscroll += (onMoveDelta / 2);
					scrollBy(0, onMoveDelta / 2);
				}
			} else if (topOverscroll > 0) {
				if (topOverscroll >= onMoveDelta) {
					topOverscroll -= onMoveDelta;
					scrollBy(0, onMoveDelta);
				} else {
					scrollBy(0, topOverscroll);
					topOverscroll = 0;
				}
			}
		}
	}

	/**
	 * Clears the counters only; no scrollTo is made, so the view keeps its current scroll
	 * position.
	 */
	final void resetState() {
		downY = 0;
		scrollOffset = 0;
		bottomOverscroll = 0;
		topOverscroll = 0;
		// touchSlop goes back to the system value, so small jitter still reaches the children.
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		touchState = 0;
		lastLayoutHeight = 0;
	}

	/**
	 * Removes the previous listener first, so at most one is registered at a time.
	 */
	private void scheduleLayoutListener(int lineCount) {
		ViewTreeObserver vto = getViewTreeObserver();
		if (layoutListener != null) {
			vto.removeGlobalOnLayoutListener(layoutListener);
		}
		MultControlLayoutListener listener = new MultControlLayoutListener(this,
				lineCount);
		layoutListener = listener;
		vto.addOnGlobalLayoutListener(listener);
	}

	/**
	 * Called by the framework while drawing; each call jumps to the Scroller's current position
	 * and asks for another frame until the fling ends.
	 */
	public void computeScroll() {
		if (scrollEnabled) {
			if (scroller.computeScrollOffset()) {
				scrollTo(0, scroller.getCurrY());
				postInvalidate();
			}
		}
	}

	public boolean onDown(MotionEvent e) {
		return true;
	}

	/**
	 * The velocity is negated because a downward swipe must lower the scroll position, then scaled
	 * by 3/4: velocityY -2000 becomes 1500. The fling is bounded to 0..maxScroll and skipped while
	 * any overscroll is pending.
	 */
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if (scrollEnabled && bottomOverscroll == 0 && topOverscroll == 0) {
			int distance = (-(int) velocityY) * 3 / 4;
			scroller.fling(0, scrollOffset, 0, distance, 0, 0, 0, this.maxScroll);
			// scrollOffset jumps to the fling's end at once; onTouchEvent corrects it if the fling
			// is stopped early.
			scrollOffset = scroller.getFinalY();
			computeScroll();
		}
		return false;
	}

	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (scrollEnabled) {
			float y = event.getY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = y;
				// A touch-down during a running fling is taken at once so the finger can stop it.
				touchState = scroller.isFinished() ? 0 : 1;
				break;
			case MotionEvent.ACTION_MOVE:
				if ((int) Math.abs(y - downY) > touchSlop) {
					touchState = 1;
				}
				break;
			case MotionEvent.ACTION_UP:
				touchState = 0;
				break;
			}
			return touchState != 0;
		}
		return false;
	}

	/**
	 * Example with a view width of 300, padding_lr 10, itemMargin 5 and children 100 wide: the
	 * first child ends at x 110 and the second at 215. The third would end at 320, and 320 + 10
	 * exceeds 300, so it wraps to end at x 110 with lineCount 1.
	 */
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		Context c = getContext();

		int itemMargin = c.getResources().getDimensionPixelSize(
				R.dimen.tag_gv_item_margin);
		int lineCount = 0;
		int padding_lr = c.getResources().getDimensionPixelSize(
				R.dimen.padding_lr);
		int padding_tb = c.getResources().getDimensionPixelSize(
				R.dimen.padding_tb);
		int x = 0, y = 0;
		x += padding_lr;
		scrollEnabled = false;
		int count = getChildCount();
		for (int i = 0; i < count; ++i) {
			View child = getChildAt(i);
			int width = child.getMeasuredWidth();
			int height = child.getMeasuredHeight();
			if (0 == i) {
				x += width;
				y += height;
				// Row height, firstRowHeight and scrollThreshold are all taken from the first
				// child alone.
				firstRowHeight = height + padding_tb * 2;
				scrollThreshold = firstRowHeight + height;
			} else {
				x += (width + itemMargin);
			}

			// A child wider than the view minus both paddings still gets its own line and
			// overflows the right edge.
			if ((x + padding_lr) > (r - l)) {
				x = width;
				x += (padding_lr + 0);
				lineCount += 1;
				y += (height + itemMargin);
			}

			child.layout(x - width, y - height, x, y);
		}

		int wantedHeight = lineCount == 0 ? firstRowHeight : scrollThreshold;
		if (moveEnabled) {
			if (y > scrollThreshold) {
				scrollEnabled = true;
				maxScroll = y - firstRowHeight;
				// With content ending at y 200, lastLayoutHeight 90 and scrollThreshold 100, this
				// scrolls to 10; scrollOffset is not changed here.
				scrollTo(0, y - lastLayoutHeight - scrollThreshold);
			} else if (lastLayoutHeight != y) {
				// Updated only while the content fits, so it keeps the last height reached before
				// scrolling began.
				lastLayoutHeight = y;
			}

			// The listener is scheduled only when the line count or the height it sets changes.
			if (lineCount != lastLineCount || getLayoutParams().height != wantedHeight) {
				scheduleLayoutListener(lineCount);
			}

			lastLineCount = lineCount;
		} else if (lineCount != lastLineCount || getLayoutParams().height != wantedHeight) {
			scheduleLayoutListener(lineCount);
			lastLineCount = lineCount;
		}
	}

	public void onLongPress(MotionEvent e) {
	}

	/**
	 * A zero spec is MeasureSpec UNSPECIFIED, so children take their natural size whatever this
	 * view's width is.
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			child.measure(0, 0);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	public void onShowPress(MotionEvent e) {
	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * Every event goes on to the GestureDetector after the switch so a fast release can start a
	 * fling; onDown returning true keeps the rest of the gesture coming here.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		boolean consumed = false;
		if (scrollEnabled) {
			float y = event.getY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (!scroller.isFinished()) {
					scroller.forceFinished(true);
					// Brings scrollOffset back from the fling's final position, set in onFling, to
					// where the content really is.
					scrollOffset = scroller.getCurrY();
				}
				downY = y;
				break;

			case MotionEvent.ACTION_MOVE:
				if (event.getPointerCount() == 1) {
					// downY moves on every step, so delta counts from the previous event: a finger
					// moving up 12 pixels gives +12.
					int delta = (int) (downY - y);
					downY = y;
					scrollByDelta(delta);
				}
				break;

			case MotionEvent.ACTION_UP:
				// Overscroll snaps back in one step on release, without animation.
				if (bottomOverscroll > 0) {
					scrollBy(0, -bottomOverscroll);
					invalidate();
					bottomOverscroll = 0;
				}
				if (topOverscroll > 0) {
					scrollBy(0, topOverscroll);
					invalidate();
					topOverscroll = 0;
				}

				touchState = 0;
				break;
			}

			consumed = gestureDetector.onTouchEvent(event);
		}
		return consumed;
	}

	public void setEnableMove(boolean moveEnabled) {
		this.moveEnabled = moveEnabled;
	}
}
