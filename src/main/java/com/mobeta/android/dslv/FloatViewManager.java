package com.mobeta.android.dslv;

import android.graphics.Point;
import android.view.View;

/**
 * Makes and disposes of the view that floats under the finger while a row is dragged.
 * {@link FloatViewBuilder} is the default one.
 */
public interface FloatViewManager {

	/**
	 * The floating view for the row at this adapter position, or null when none can be made (the
	 * drag then does not start).
	 */
	public View createFloatView(int position);

	/**
	 * Called each time the floating view moves, with the top-left of the dragged row and the
	 * floating view's new top-left, in list coordinates.
	 */
	public void onMove(View floatView, Point origFloatViewPos, Point newFloatViewPos);

	/**
	 * Called once the floating view is no longer shown.
	 */
	public void destroyFloatView(View floatView);
}
