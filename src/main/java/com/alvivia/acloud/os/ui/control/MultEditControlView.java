/*
 * Shows a wrapping set of removable tag views followed by one text field, all inside a vertically
 * scrollable box. addItemView inflates a tag for a text and an id, records it in viewMap and
 * inserts it just before the last child, which must be the EditText; removeItemView takes it out
 * again by id. onLayout flows the children in rows, binds the EditText on its first pass, sizes
 * the field to its current text and stretches it to the right edge. onLayout then turns scrolling
 * on once the content outgrows the view. Drags and flings work through scrollByDelta, the
 * GestureDetector and the Scroller, and a MultEditLayoutListener is registered whenever the line
 * count changes.
 */
package com.alvivia.acloud.os.ui.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.HashMap;

public class MultEditControlView extends ViewGroup implements GestureDetector.OnGestureListener {

    private GestureDetector gestureDetector;

    private boolean scrollEnabled;

    private float touchDownY;

    /**
     * Scroll position kept by this view, between 0 and maxScroll, not counting any overscroll.
     */
    private int scrollOffset = 0;

    private int maxScroll = 0;
    /**
     * Pixels pulled past maxScroll; in this class bottomOverscroll holds the pull past the top.
     */
    private int topOverscroll = 0;

    private int bottomOverscroll = 0;
    /**
     * 1 while this view has taken the gesture from its children, 0 otherwise.
     */
    private int touchState = 0;
    private int touchSlop;

    private Scroller scroller;

    // The layout listener currently registered, if any.
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * Content height of the last layout that still fit; onLayout scrolls by the growth beyond it.
     */
    private int lastLayoutHeight = 0;
    /**
     * -1 so the first layout always registers a listener.
     */
    private int lastLineCount = -1;

    /**
     * The last child, bound during the first layout; until then getText returns null.
     */
    private EditText editText;
    /**
     * Keys are tag ids and values are the inflated views, so addItemView can refuse a duplicate id
     * and removal works by id.
     */
    public HashMap viewMap = new HashMap();
    
    Context context;
    
    //=====listeners====//
    MultEditTagListener onRemoveListener;
    private TextWatcher textWatcher;

    public MultEditControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initView();
    }

    public MultEditControlView(Context context) {
        super(context);
        this.context=context;
        initView();
    }

    private void initView() {
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Same rubber-band drag as scrollByDelta in MultControlView, with the overscroll fields used
     * the other way round: bottomOverscroll grows when pulling past the top, and topOverscroll
     * grows past maxScroll. Steps inside the range are clamped so that scrollOffset stays within
     * 0..maxScroll, and a pending overscroll is undone before normal scrolling resumes.
     */
    private void scrollByDelta(int onMoveDelta) {
        if (onMoveDelta < 0) {
            if (topOverscroll == 0) {
                if (scrollOffset > 0) {
                    int da = Math.max(-scrollOffset, onMoveDelta);
                    scrollOffset += da;
                    scrollBy(0, da);
                }
                else if (scrollOffset == 0) {
                    // Half of the pull becomes overscroll; -9 adds 4 pixels because integer
                    // division truncates.
                    bottomOverscroll -= (onMoveDelta / 2);
                    scrollBy(0, onMoveDelta / 2);
                }
            }
            else if (topOverscroll > 0) {
                if (topOverscroll >= -onMoveDelta) {
                    topOverscroll += onMoveDelta;
                    scrollBy(0, onMoveDelta);
                }
                else {
                    scrollBy(0, -topOverscroll);
                    topOverscroll = 0;
                }
            }
        }
        else if (onMoveDelta > 0) {
            if (bottomOverscroll == 0) {
                if ((maxScroll - scrollOffset) > 0) {
                    int da = Math.min((maxScroll - scrollOffset), onMoveDelta);
                    scrollOffset += da;
                    scrollBy(0, da);
                }
                else if ((maxScroll - scrollOffset) == 0 && topOverscroll <= 100) {
                    topOverscroll += (onMoveDelta / 2);
                    scrollBy(0, onMoveDelta / 2);
                }
            }
            else if (bottomOverscroll > 0) {
                if (bottomOverscroll >= onMoveDelta) {
                    bottomOverscroll -= onMoveDelta;
                    scrollBy(0, onMoveDelta);
                }
                else {
                    scrollBy(0, bottomOverscroll);
                    bottomOverscroll = 0;
                }
            }
        }
    }

    /**
     * Casts the child, so the last child must be an EditText. The field gets exactly one text
     * watcher: the one from setOnTextChangedListener if it was set, otherwise an EditTextWatcher.
     */
    private void bindEditText(View child) {
        editText = (EditText) child;
        editText.setOnKeyListener(new MultEditKeyListener(this));

        if (textWatcher == null)
            editText.addTextChangedListener(new EditTextWatcher(this));
        else
            editText.addTextChangedListener(textWatcher);
    }

    /**
     * Clears the counters only; no scrollTo is made, so the view keeps its scroll position.
     */
    final void resetState() {
        touchDownY = 0;
        scrollOffset = 0;
        topOverscroll = 0;
        bottomOverscroll = 0;
        // touchSlop goes back to the system value, so small jitter still reaches the children.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        touchState = 0;
        lastLayoutHeight = 0;
    }

    /**
     * Removes any earlier listener first so at most one is registered, and the new one carries the
     * new line count.
     */
    private void scheduleLayoutListener(int lineCount) {
        ViewTreeObserver vto = getViewTreeObserver();
        if (layoutListener != null)
            vto.removeGlobalOnLayoutListener(layoutListener);
        MultEditLayoutListener listener = new MultEditLayoutListener(this, lineCount);
        layoutListener = listener;
        vto.addOnGlobalLayoutListener(listener);
    }

    /**
     * Unknown ids are ignored.
     */
    public void removeItemView(String id) {
        View view = (View) viewMap.get(id);
        if (view != null) {
            this.removeView(view);
            viewMap.remove(id);
        }
    }

    /**
     * Blank text and ids already present in viewMap are ignored.
     */
    public void addItemView(String text, String id) {
        if (!HtmlTextUtils.isBlank(text) && viewMap.get(id) == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View itemView = inflater.inflate(R.layout.edit_image_item_view, null);
            itemView.setTag(id);
            TextView tv = (TextView) itemView.findViewById(R.id.ei_item_tv);
            tv.setText(text);
            ImageView deleteIcon = (ImageView) itemView.findViewById(R.id.ei_item_iv);

            viewMap.put(id, itemView);
            // Index getChildCount() - 1 keeps the EditText last; in an empty group it is -1, which
            // ViewGroup treats as append.
            this.addView(itemView, this.getChildCount() - 1);

            deleteIcon.setOnClickListener(new MultEditTagClickListener(this, id));
        }
    }

    /**
     * Every single-argument addView lands before the current last child, so once the EditText is
     * in place it stays at the end.
     */
    public void addView(View child) {
        this.addView(child, this.getChildCount() - 1);
    }

    public void computeScroll() {
        if (scrollEnabled) {
            if (scroller.computeScrollOffset()) {
                scrollTo(0, scroller.getCurrY());
                postInvalidate();
            }
        }
    }

    /**
     * Returns the trimmed text, or null before the first layout has bound the EditText.
     */
    public String getText() {
        String value = null;

        if (editText != null) {
            Editable editable = editText.getText();
            if (editable != null)
                value = editable.toString().trim();
        }

        return value;
    }

    public boolean onDown(MotionEvent e) {
        return true;
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (scrollEnabled && topOverscroll == 0 && bottomOverscroll == 0) {
            int distance = (-(int) velocityY) * 3 / 4;
            // The velocity is negated and scaled by 3/4 (velocityY -800 becomes 600), and the
            // fling is held to 0..maxScroll. scrollOffset takes the fling's end position
            // immediately.
            scroller.fling(0, this.scrollOffset, 0, distance, 0, 0, 0, this.maxScroll);
            scrollOffset = scroller.getFinalY();
            computeScroll();
        }
        return false;
    }

    /**
     * Takes the gesture when a fling is still running at touch-down or the finger has moved more
     * than touchSlop from touchDownY.
     */
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (scrollEnabled) {
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownY = y;
                    touchState = scroller.isFinished() ? 0 : 1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if ((int) Math.abs(y - touchDownY) > touchSlop) {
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
     * Rows start at padding_lr and padding_tb, and the first child also adds tag_gv_item_tmargin
     * to the bottom of the first row. When tags precede the EditText, its width is the width of
     * its current text plus itemMargin. For example, text measuring 40 pixels with itemMargin 6
     * takes 46, so the field moves to a new line only when its text no longer fits.
     */
    @SuppressLint("DrawAllocation")
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = this.getChildCount();
        int itemMargin = context.getResources()
                .getDimensionPixelSize(R.dimen.tag_gv_item_margin);
        int lineCount = 0;
        int padding_lr = context.getResources().getDimensionPixelSize(
                R.dimen.padding_lr);
        int padding_tb = context.getResources().getDimensionPixelSize(
                R.dimen.padding_tb);
        int x = 0, y = 0;

        x += padding_lr;
        y += padding_tb;

        scrollEnabled = false;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();

            if ((count - 1) == i) {
                if (editText == null)
                    bindEditText(child);

                // When the EditText is the only child, it keeps its measured width.
                if (i != 0) {
                    int textSize = (int)editText.getTextSize();
                    Paint paint = new Paint();  
                    paint.setTextSize(textSize);
                    width = (int) paint.measureText(editText.getText().toString());
                    width += itemMargin;
                }
            }

            if (0 == i) {
                x += width;
                y += context.getResources().getDimensionPixelSize(R.dimen.tag_gv_item_tmargin) + height;// the first child margin
            } else
                x += (width + itemMargin);

            // Compared with the view width because x here starts from 0.
            if ((x + padding_lr) > (r - l)) {
                x = width;
                x += padding_lr;
                lineCount += 1;
                y += (height + itemMargin);
            }

            // The EditText stretches to the right edge instead of its own width.
            if ((count - 1) == i)
                child.layout(x - width, y - height, r - l, y);
            else
                child.layout(x - width, y - height, x, y);
        }

        // maxScroll is the content height minus the tag_gv_height dimension. The view jumps by the
        // growth since the last fitting layout: if that layout ended at 120 and the content now
        // ends at 170, it scrolls to 50 and scrollOffset matches.
        if (y > getHeight()) {
            scrollEnabled = true;
            maxScroll = y - context.getResources().getDimensionPixelSize(R.dimen.tag_gv_height);
            scrollTo(0, y - lastLayoutHeight);
            scrollOffset = y - lastLayoutHeight;
        } else if (lastLayoutHeight != y)
            lastLayoutHeight = y;

        if (lineCount != lastLineCount)
            scheduleLayoutListener(lineCount);

        lastLineCount = lineCount;
    }

    public void onLongPress(MotionEvent e) {
    }

    /**
     * Zero specs are MeasureSpec UNSPECIFIED, so each child reports its natural size.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.measure(0, 0);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    public void onShowPress(MotionEvent e) {
    }

    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * Each event goes on to the GestureDetector after the switch so a release can start a fling;
     * onDown returning true keeps the gesture arriving here.
     */
    public boolean onTouchEvent(MotionEvent event) {
        boolean consumed = false;
        if (scrollEnabled) {
            float y = event.getY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (!scroller.isFinished()) {
                        scroller.forceFinished(true);
                        // Replaces the fling's final position, stored by onFling, with the view's
                        // real scroll position.
                        scrollOffset = getScrollY();
                    }
                    touchDownY = y;
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (event.getPointerCount() == 1) {
                        // touchDownY moves on each step, so a finger moving up 10 pixels gives
                        // +10, which scrolls toward maxScroll.
                        int delta = (int) (touchDownY - y);
                        touchDownY = y;

                        scrollByDelta(delta);
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    // Both overscrolls snap back in one step, each in the direction opposite to
                    // the one it was added in.
                    if (topOverscroll > 0) {
                        scrollBy(0, -topOverscroll);
                        invalidate();
                        topOverscroll = 0;
                    }
                    if (bottomOverscroll > 0) {
                        scrollBy(0, bottomOverscroll);
                        invalidate();
                        bottomOverscroll = 0;
                    }

                    touchState = 0;
                    break;
            }

            consumed = gestureDetector.onTouchEvent(event);
        }

        return consumed;
    }

    public void setOnRemoveListener(MultEditTagListener listener) {
        this.onRemoveListener = listener;
    }
    
    /**
     * Takes effect only if called before the first layout binds the EditText.
     */
    public void setOnTextChangedListener(TextWatcher watcher) {
        this.textWatcher = watcher;
    }
}
