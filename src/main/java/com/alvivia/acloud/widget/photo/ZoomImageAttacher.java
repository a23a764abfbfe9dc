package com.alvivia.acloud.widget.photo;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * Gives an ImageView tap, long press and pinch zoom through its image matrix. The picture first
 * fits the view, centred; a pinch zooms it between its fitted size and MAX_SCALE times that,
 * around the fingers, and a drag moves a zoomed picture within the view. A single tap goes to the
 * OnImageTapListener, a long press to the long-click listener. Call update() after the view gets
 * a new picture.
 */
public class ZoomImageAttacher extends GestureDetector.SimpleOnGestureListener implements
		View.OnTouchListener, ScaleGestureDetector.OnScaleGestureListener, View.OnLayoutChangeListener {

	static final float MAX_SCALE = 4f;

	private final ImageView imageView;
	private final GestureDetector gestureDetector;
	private final ScaleGestureDetector scaleDetector;
	/** Fits the picture to the view. */
	private final Matrix baseMatrix = new Matrix();
	/** The user's zoom and drag on top of the fit. */
	private final Matrix zoomMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final float[] values = new float[9];
	private OnImageTapListener tapListener;
	private View.OnLongClickListener longClickListener;

	public ZoomImageAttacher(ImageView imageView) {
		this.imageView = imageView;
		gestureDetector = new GestureDetector(imageView.getContext(), this);
		scaleDetector = new ScaleGestureDetector(imageView.getContext(), this);
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		imageView.setOnTouchListener(this);
		imageView.addOnLayoutChangeListener(this);
		update();
	}

	public void setOnImageTapListener(OnImageTapListener listener) {
		tapListener = listener;
	}

	public void setOnLongClickListener(View.OnLongClickListener listener) {
		longClickListener = listener;
	}

	/** Fits the view's picture anew, at its fitted size. */
	public void update() {
		Drawable drawable = imageView.getDrawable();
		int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
		int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
		baseMatrix.reset();
		zoomMatrix.reset();
		if (drawable != null && viewWidth > 0 && viewHeight > 0 && drawable.getIntrinsicWidth() > 0
				&& drawable.getIntrinsicHeight() > 0) {
			RectF picture = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			RectF view = new RectF(0, 0, viewWidth, viewHeight);
			baseMatrix.setRectToRect(picture, view, Matrix.ScaleToFit.CENTER);
		}
		applyMatrix();
	}

	/** The zoom over the fitted size: 1 when not zoomed. */
	public float getScale() {
		zoomMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/** The picture's bounds on the view, or null without a picture. */
	private RectF getDisplayRect() {
		Drawable drawable = imageView.getDrawable();
		if (drawable == null) {
			return null;
		}
		RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		drawMatrix.mapRect(rect);
		return rect;
	}

	private void applyMatrix() {
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(zoomMatrix);
		imageView.setImageMatrix(drawMatrix);
	}

	/** Keeps the picture on the view: centred where smaller than it, edge to edge where larger. */
	private void keepInBounds() {
		applyMatrix();
		RectF rect = getDisplayRect();
		if (rect == null) {
			return;
		}
		float viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
		float viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
		float dx = 0;
		float dy = 0;
		if (rect.width() <= viewWidth) {
			dx = (viewWidth - rect.width()) / 2 - rect.left;
		} else if (rect.left > 0) {
			dx = -rect.left;
		} else if (rect.right < viewWidth) {
			dx = viewWidth - rect.right;
		}
		if (rect.height() <= viewHeight) {
			dy = (viewHeight - rect.height()) / 2 - rect.top;
		} else if (rect.top > 0) {
			dy = -rect.top;
		} else if (rect.bottom < viewHeight) {
			dy = viewHeight - rect.bottom;
		}
		zoomMatrix.postTranslate(dx, dy);
		applyMatrix();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		if (!scaleDetector.isInProgress()) {
			gestureDetector.onTouchEvent(event);
		}
		// A zoomed picture keeps its drags; at its fitted size a parent (a pager) may take them.
		ViewParent parent = v.getParent();
		if (parent != null) {
			parent.requestDisallowInterceptTouchEvent(getScale() > 1.01f || event.getPointerCount() > 1);
		}
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float scale = getScale();
		float factor = detector.getScaleFactor();
		float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
		factor = target / scale;
		zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
		keepInBounds();
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (getScale() > 1f) {
			zoomMatrix.postTranslate(-distanceX, -distanceY);
			keepInBounds();
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		if (longClickListener != null) {
			longClickListener.onLongClick(imageView);
		}
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		if (tapListener != null) {
			RectF rect = getDisplayRect();
			float x = 0;
			float y = 0;
			if (rect != null && rect.width() > 0 && rect.height() > 0) {
				x = (e.getX() - imageView.getPaddingLeft() - rect.left) / rect.width();
				y = (e.getY() - imageView.getPaddingTop() - rect.top) / rect.height();
			}
			tapListener.onImageTap(imageView, x, y);
		}
		return true;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
			int oldTop, int oldRight, int oldBottom) {
		if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
			update();
		}
	}
}
