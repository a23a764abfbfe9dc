package com.mobeta.android.dslv;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * Default implementation of {@link FloatViewManager} that mimics
 * opaque Views created from the ListItems that
 * were selected for dragging.
 */
public class FloatViewBuilder implements FloatViewManager {

    /**
     * One ImageView is reused across drags; only its bitmap is replaced.
     */
    private ImageView dragView;
    private Bitmap dragBitmap;

	private int backgroundColor = Color.BLACK;

	private ListView listView;

	public FloatViewBuilder(ListView lv) {
        listView = lv;
    }


    /**
     * This simple implementation creates a bitmap copy of the
     * list item currently shown at ListView <code>position</code>.
     */
    @Override
	public View createFloatView(int position) {

        // adjust for any additional header views
        View v = listView.getChildAt(position +
                                listView.getHeaderViewsCount() -
                                listView.getFirstVisiblePosition());

        // The item is not on screen, so no float view can be made.
        if (v == null) {
            return null;
        }

        // Cleared so the pressed highlight is not captured in the bitmap.
        v.setPressed(false);

        // Create a copy of the drawing cache so that it does not get recycled
        // by the framework when the list tries to clean up memory
        v.setDrawingCacheEnabled(true);
        dragBitmap = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);

        if (dragView ==  null) {
            dragView = new ImageView(listView.getContext());
        }
        // The background shows through any transparent parts of the bitmap.
        dragView.setBackgroundColor(backgroundColor);
        dragView.setPadding(0, 0, 0, 0);
        dragView.setImageBitmap(dragBitmap);

        // The float view takes the item's exact width and height.
        dragView.setLayoutParams(new ViewGroup.LayoutParams(v.getWidth(), v.getHeight()));

        return dragView;
    }

    /**
     * Set the bitmap to null. Assumes only one item
     * is ever selected for dragging at a time.
     */
    @Override
	public void destroyFloatView(View floatView) {
        ((ImageView)floatView).setImageDrawable(null);
        // Needs a prior createFloatView that returned a view; dragBitmap is null otherwise.
        dragBitmap.recycle();
        dragBitmap = null;
    }

	/**
	 * Set background color of floating View. Defaults to
	 * black.
	 */
	public void setBackgroundColor(int color) {
		// Takes effect from the next createFloatView.
		backgroundColor = color;
	}


	@Override
	public void onMove(View floatView, Point origFloatViewPos,
			Point newFloatViewPos) {
		//Nothing to do
	}
}
