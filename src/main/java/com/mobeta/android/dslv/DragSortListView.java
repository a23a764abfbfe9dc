package com.mobeta.android.dslv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose rows can be dragged to another place. While dragging is enabled, a row touched
 * and moved up or down is lifted: its slot stays empty, a floating picture of it (made by the
 * FloatViewManager) follows the finger, and a line marks where the row under the floating view's
 * centre will let it land. On release the floating view glides there (ReturnAnimator) and the
 * adapter, when it is a {@link c}, moves the row with a(from, to).
 */
public class DragSortListView extends ListView {

	static final int IDLE = 0;
	static final int REMOVING = 1;
	static final int DROPPING = 2;
	static final int DRAGGING = 4;

	/** Milliseconds the floating view takes to glide into place on a drop. */
	private static final int DROP_DURATION = 150;

	int dragState = IDLE;
	private boolean dragEnabled = true;

	/** The floating view, null when none is shown; floatLoc is its top-left in list coordinates. */
	private View floatView;
	final Point floatLoc = new Point();
	/** The top-left of the dragged row's slot. */
	private final Point srcLoc = new Point();
	int floatViewHeight;

	/** List positions (headers counted) of the dragged row and of where it would land. */
	int srcPos = INVALID_POSITION;
	int floatPos = INVALID_POSITION;
	/** The rows that make room for the dragged one; here the one it would land on. */
	int firstExpPos = INVALID_POSITION;
	int secondExpPos = INVALID_POSITION;
	/**
	 * The height the dragged row's slot takes in the order to come. The slot is left in place
	 * while dragging, so it counts as nothing (1 px) when the floating view's target is worked
	 * out.
	 */
	int itemHeightCollapsed = 1;

	/** The finger's distance below the floating view's top, and the distance it eases to. */
	int dragDeltaY;
	int targetDragDeltaY;
	int touchY;

	/** Removal by a sideways fling (CollapseAnimator); nothing here starts one. */
	boolean removeByFling;
	float removeVelocityX;

	private FloatViewManager floatViewManager;
	private c dropAdapter;
	/** The dragged row's view, hidden while its picture floats. */
	private View hiddenRow;
	private final PositionCache childHeights = new PositionCache(this, 3);
	private final Paint markPaint = new Paint();
	private final int touchSlop;
	private int downX;
	private int downY;
	private int downPos = INVALID_POSITION;

	public DragSortListView(Context context) {
		this(context, null);
	}

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		floatViewManager = new FloatViewBuilder(this);
		markPaint.setColor(Color.rgb(0x33, 0xB5, 0xE5));
		markPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
	}

	/** Turning dragging off ends a drag under way, with the order unchanged. */
	public void setDragEnabled(boolean enabled) {
		dragEnabled = enabled;
		if (!enabled && dragState == DRAGGING) {
			endDrag();
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		dropAdapter = adapter instanceof c ? (c) adapter : null;
		super.setAdapter(adapter);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (dragState != IDLE) {
			return true;
		}
		if (dragEnabled && trackDragStart(ev)) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragState == DRAGGING) {
			followFinger(ev);
			return true;
		}
		if (dragState != IDLE) {
			// A drop or removal is gliding into place: touches wait for it.
			return true;
		}
		if (dragEnabled && trackDragStart(ev)) {
			// The list's own press and scroll of this gesture end here.
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
			return true;
		}
		return super.onTouchEvent(ev);
	}

	/** Notes where a touch goes down; true when it has moved far enough up or down to lift the row. */
	private boolean trackDragStart(MotionEvent ev) {
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			downY = y;
			downPos = pointToPosition(x, y);
			return false;
		case MotionEvent.ACTION_MOVE:
			int dy = Math.abs(y - downY);
			if (downPos != INVALID_POSITION && dy > touchSlop && dy > Math.abs(x - downX)) {
				boolean started = startDrag(downPos, downY);
				downPos = INVALID_POSITION;
				if (started) {
					followFinger(ev);
				}
				return started;
			}
			return false;
		default:
			downPos = INVALID_POSITION;
			return false;
		}
	}

	private void followFinger(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			touchY = (int) ev.getY();
			floatLoc.y = touchY - dragDeltaY;
			doDragFloatView(false);
			break;
		case MotionEvent.ACTION_UP:
			touchY = (int) ev.getY();
			floatLoc.y = touchY - dragDeltaY;
			doDragFloatView(false);
			dropFloatView();
			break;
		case MotionEvent.ACTION_CANCEL:
			endDrag();
			break;
		default:
			break;
		}
	}

	/**
	 * Lifts the row at this list position, touched at y. False when it can't be dragged (a header
	 * or footer, off screen, or no floating view made).
	 */
	private boolean startDrag(int position, int y) {
		int adapterPos = position - getHeaderViewsCount();
		ListAdapter adapter = getAdapter();
		if (adapter == null || adapterPos < 0 || adapterPos >= adapter.getCount() - getHeaderViewsCount()
				- getFooterViewsCount()) {
			return false;
		}
		View row = getChildAt(position - getFirstVisiblePosition());
		if (row == null) {
			return false;
		}
		View view = floatViewManager.createFloatView(adapterPos);
		if (view == null) {
			return false;
		}
		floatView = view;
		floatView.measure(MeasureSpec.makeMeasureSpec(row.getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(row.getHeight(), MeasureSpec.EXACTLY));
		floatView.layout(0, 0, row.getWidth(), row.getHeight());
		floatViewHeight = row.getHeight();
		childHeights.clear();
		srcPos = position;
		floatPos = position;
		firstExpPos = position;
		secondExpPos = position;
		srcLoc.set(row.getLeft(), row.getTop());
		floatLoc.set(row.getLeft(), row.getTop());
		dragDeltaY = y - row.getTop();
		targetDragDeltaY = dragDeltaY;
		touchY = y;
		hiddenRow = row;
		row.setVisibility(View.INVISIBLE);
		dragState = DRAGGING;
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		invalidate();
		return true;
	}

	/**
	 * Moves the floating view to floatLoc. From the finger (fromAnimation false) the view is kept
	 * on the list and the row under its centre becomes the landing place; from an animation the
	 * landing place stays.
	 */
	void doDragFloatView(boolean fromAnimation) {
		if (floatView == null) {
			return;
		}
		if (!fromAnimation) {
			int half = floatViewHeight / 2;
			floatLoc.y = Math.max(-half, Math.min(getHeight() - half, floatLoc.y));
			int pos = positionAt(floatLoc.y + half);
			if (pos != INVALID_POSITION) {
				floatPos = pos;
				firstExpPos = pos;
				secondExpPos = pos;
			}
		}
		floatViewManager.onMove(floatView, srcLoc, floatLoc);
		invalidate();
	}

	/** The data row (no header or footer) shown at height y, or the nearest one on screen. */
	private int positionAt(int y) {
		int first = getHeaderViewsCount();
		int last = getCount() - getFooterViewsCount() - 1;
		int childCount = getChildCount();
		if (childCount == 0 || last < first) {
			return INVALID_POSITION;
		}
		int pos;
		if (y < getChildAt(0).getTop()) {
			pos = getFirstVisiblePosition();
		} else {
			pos = getFirstVisiblePosition() + childCount - 1;
			for (int i = 0; i < childCount; i++) {
				if (y < getChildAt(i).getBottom()) {
					pos = getFirstVisiblePosition() + i;
					break;
				}
			}
		}
		return Math.max(first, Math.min(last, pos));
	}

	/** Lets the floating view glide to its landing place, then drops the row there. */
	private void dropFloatView() {
		if (getChildAt(floatPos - getFirstVisiblePosition()) == null) {
			finishDrop();
			return;
		}
		new ReturnAnimator(this, 0.5f, DROP_DURATION).begin();
	}

	/** Ends the drag and moves the row from its place to the landing place in the adapter. */
	void finishDrop() {
		int from = srcPos - getHeaderViewsCount();
		int to = floatPos - getHeaderViewsCount();
		endDrag();
		if (from != to && from >= 0 && to >= 0 && dropAdapter != null) {
			dropAdapter.a(from, to);
		}
	}

	/**
	 * Ends a removal started by CollapseAnimator. Nothing here starts one (rows are only
	 * reordered, and the adapter base c removes none), so it ends the drag with the rows as they
	 * are.
	 */
	void finishRemove() {
		endDrag();
		requestLayout();
	}

	/** Removes the floating view, shows the dragged row again and goes back to idle. */
	private void endDrag() {
		destroyFloatView();
		if (hiddenRow != null) {
			hiddenRow.setVisibility(View.VISIBLE);
			hiddenRow = null;
		}
		dragState = IDLE;
		srcPos = INVALID_POSITION;
		floatPos = INVALID_POSITION;
		firstExpPos = INVALID_POSITION;
		secondExpPos = INVALID_POSITION;
		invalidate();
	}

	void destroyFloatView() {
		if (floatView != null) {
			floatView.setVisibility(View.GONE);
			floatViewManager.destroyFloatView(floatView);
			floatView = null;
			invalidate();
		}
	}

	/**
	 * The height a row takes at its natural size. Measured once a drag; invalidChildHeight
	 * measures it again.
	 */
	int getChildHeight(int position, View child, boolean invalidChildHeight) {
		if (!invalidChildHeight) {
			int cached = childHeights.getPosition(position);
			if (cached != -1) {
				return cached;
			}
		}
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int height = child.getMeasuredHeight();
		childHeights.addPosition(position, height);
		return height;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (floatView == null) {
			return;
		}
		if (dragState == DRAGGING && floatPos != srcPos) {
			// The landing place: above the row it lands on when moving up, below it when moving
			// down.
			View target = getChildAt(floatPos - getFirstVisiblePosition());
			if (target != null) {
				float y = floatPos < srcPos ? target.getTop() : target.getBottom();
				canvas.drawLine(getPaddingLeft(), y, getWidth() - getPaddingRight(), y, markPaint);
			}
		}
		canvas.save();
		canvas.translate(floatLoc.x, floatLoc.y);
		canvas.clipRect(0, 0, floatView.getWidth(), floatView.getHeight());
		floatView.draw(canvas);
		canvas.restore();
	}
}
