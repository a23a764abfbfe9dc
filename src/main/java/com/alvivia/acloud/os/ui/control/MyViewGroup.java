/*
 * Lays out tag views in lines that wrap, with the last child always acting as the EditText input
 * field, and scrolls the content vertically using its own touch handling, overscroll and fling.
 * addTag inflates a tag item, records it in tagViews under its label and inserts it just before
 * the input. removeTag and the removeView override drop the entry and notify a listener. onLayout
 * places the children, binds the EditText on the first pass, decides whether scrolling is enabled
 * and reports changes in line count. onInterceptTouchEvent and onTouchEvent feed moveContent and
 * the GestureDetector, whose onFling starts the Scroller that computeScroll drains.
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
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.HashMap;

/**
 * 标签增加、删除的控件.
 */
public class MyViewGroup extends ViewGroup implements GestureDetector.OnGestureListener {
    // for computeScroll
    private Scroller scroller;

    Context context;
    private GestureDetector gestureDetector;

    /**
     * Scroll position within the normal range, kept between 0 and scrollRange by moveContent and
     * by the fling bounds. Movement past either end is tracked separately in overScrollTop and
     * overScrollBottom.
     */
    private int scrollOffset = 0;
    private int scrollRange = 0;
    private float downY;

    /**
     * overScrollTop grows when positive movement continues past scrollRange, and overScrollBottom
     * grows when negative movement continues past 0. Each is applied at half speed and undone on
     * ACTION_UP.
     */
    private int overScrollTop = 0;
    private int overScrollBottom = 0;

    // for intercept touch event
    private int touchSlop;

    // The layout listener currently registered, if any.
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * 0 means the gesture is left to the children; 1 means this view claims it
     * (onInterceptTouchEvent returns true).
     */
    private int touchState = 0;

    // bottom of the laid out children.
    private int contentBottom = 0;

    /**
     * onLayout sets this to true only when the laid-out content is taller than the view. While it
     * is false, touch, fling and computeScroll do nothing.
     */
    private boolean scrollEnabled = true;

    private TextWatcher textWatcher;

    /**
     * Starts at -1 because lineCount is never negative, so the first layout always calls
     * onLineCountChanged.
     */
    private int lastLineCount = -1;

    /**
     * Maps each label to its inflated tag view. addTag uses it to reject duplicate labels, and
     * removeTag uses it to look a label up.
     */
    public HashMap tagViews = new HashMap();

    public MyViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public MyViewGroup(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * scrollY is positive when the finger moves up. Example for the negative case: scrollOffset 30
     * and scrollY -50 give realOffset max(-30, -50) = -30, so the view scrolls back to 0 and the
     * remaining 20 px are dropped in this call. A later -50 at offset 0 then adds 25 to
     * overScrollBottom and scrolls by -25.
     */
    private void moveContent(int scrollY) {
        if (scrollY < 0) {
            if (overScrollTop == 0) {
                // get scroll down distance
                if (scrollOffset > 0) {
                    int realOffset = Math.max(-scrollOffset, scrollY);
                    scrollOffset += realOffset;
                    scrollBy(0, realOffset);
                } else if (scrollOffset == 0) {
                    // Integer division makes a move of -1 px equal to 0, so single-pixel moves
                    // past the edge have no effect.
                    overScrollBottom -= (scrollY / 2);
                    scrollBy(0, scrollY / 2);
                }

            } else if (overScrollTop > 0) {
                // Example: with overScrollTop 40, scrollY -10 leaves it at 30. scrollY -60 scrolls
                // back by only 40 and resets it to 0, so the surplus 20 px are not applied.
                if (overScrollTop >= -scrollY) {
                    overScrollTop += scrollY;
                    scrollBy(0, scrollY);
                } else {
                    scrollBy(0, -overScrollTop);
                    overScrollTop = 0;
                }
            }
        } else if (scrollY > 0) {
            if (overScrollBottom == 0) {
                if (scrollRange - scrollOffset > 0) {
                    int realOffset = Math.min(scrollRange - scrollOffset,
                            scrollY);
                    scrollOffset += realOffset;
                    scrollBy(0, realOffset);
                } else if (scrollRange - scrollOffset == 0) {
                    // Growth stops once overScrollTop exceeds 100, which caps the stretch at about
                    // 100 px plus one half-step.
                    if (overScrollTop <= 100) {
                        overScrollTop += scrollY / 2;
                        scrollBy(0, scrollY / 2);
                    }
                }
            } else if (overScrollBottom > 0) {
                if (overScrollBottom >= scrollY) {
                    overScrollBottom -= scrollY;
                    scrollBy(0, scrollY);
                } else {
                    scrollBy(0, overScrollBottom);
                    overScrollBottom = 0;
                }
            }
        }

    }

    /**
     * The cast requires the last child to be an EditText. A watcher passed to
     * setOnTextChangedListener before the first layout replaces the default TagEditTextWatcher; a
     * watcher passed afterwards is never attached.
     */
    private void bindEditText(View childEditText) {
        editText = (EditText) childEditText;
        // set Listener
        editText.setEnabled(false);
        editText.setOnKeyListener(new TagInputKeyListener(this));
        if (textWatcher == null) {
            editText.addTextChangedListener(new TagEditTextWatcher(this));
        } else {
            editText.addTextChangedListener(textWatcher);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measure(0, 0) passes UNSPECIFIED in both directions, so each child reports its natural
        // size whatever this view's width. The view itself is then sized from the incoming specs
        // alone.
        for (int i = 0; i < this.getChildCount(); i++) {
            this.getChildAt(i).measure(0, 0);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Clears the scroll and touch bookkeeping but calls no scrollTo, so the view's actual scroll
     * position stays where it is.
     */
    final void reset() {
        downY = 0f;
        scrollOffset = 0;
        overScrollTop = 0;
        overScrollBottom = 0;
        // for intercept touch event; back to the system value, so small jitter reaches the children
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        touchState = 0;
        contentBottom = 0;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childCount = getChildCount();
        int margin = context.getResources().getDimensionPixelSize(
                R.dimen.tag_gv_item_margin);

        // Converts to local coordinates: right becomes the view's width and the x origin becomes
        // 0.
        right -= left;
        left = 0;
        int x = left;
        int y = 0;
        int lineCount = 0;
        int paddingLr = context.getResources().getDimensionPixelSize(
                R.dimen.padding_lr);
        int paddingTb = context.getResources().getDimensionPixelSize(
                R.dimen.padding_tb);

        x += paddingLr;
        y += paddingTb;

        scrollEnabled = false;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // Only the last child, the input, is bound and has its width recomputed.
            if (childCount - 1 == i) {
                // the last child is the input field
                if (editText == null) {
                    bindEditText(child);
                }
                // calculate EditText width
                if (i != 0) {
                    int textSize = (int) editText.getTextSize();

                    Paint paint = new Paint();
                    paint.setTextSize(textSize);
                    childWidth = (int) paint.measureText(editText.getText()
                            .toString()) + margin;
                }
            }

            // x and y track the right and bottom edges of the child just placed. Example:
            // paddingTb 8, height 40 and tmargin 10 give y = 58, so the first child spans 18 to
            // 58.
            if (i == 0) {
                x += childWidth;
                int topMargin = context.getResources().getDimensionPixelSize(
                        R.dimen.tag_gv_item_tmargin);
                y += childHeight;
                y += topMargin;
            } else {
                x += margin;
                x += childWidth;
            }

            // wrap to the next line
            if ((x + paddingLr) > right) {
                x = left + paddingLr + childWidth;
                lineCount++;
                y += margin;
                y += childHeight;
            }

            // The input stretches to the right edge, so taps anywhere in the rest of its row reach
            // it.
            if (childCount - 1 == i) {
                child.layout(x - childWidth, y - childHeight, right, y);
            } else {
                child.layout(x - childWidth, y - childHeight, x, y);
            }
        }

        // The content overflows. Example: with y 260, a tag_gv_height of 200 and contentBottom
        // 200, scrollRange becomes 60 and the view scrolls to 60, which brings the last row into
        // view.
        if (y > this.getHeight()) {
            scrollEnabled = true;
            scrollRange = y
                    - context.getResources().getDimensionPixelSize(
                            R.dimen.tag_gv_height);
            scrollTo(0, y - contentBottom);
        } else {
            if (contentBottom != y) {
                contentBottom = y;
            }
        }

        // line count changed
        if (lineCount != lastLineCount) {
            onLineCountChanged(lineCount);
        }
        lastLineCount = lineCount;
    }

    /**
     * 行数变化时注册全局布局监听.
     * @param lineCount
     */
    private void onLineCountChanged(int lineCount) {
        // Replaces the previous global layout listener on every change of line count.
        ViewTreeObserver vto = getViewTreeObserver();
        // Removing the previous listener keeps at most one TagLayoutListener registered at a time.
        if (layoutListener != null) {
            vto.removeGlobalOnLayoutListener(layoutListener);
        }
        layoutListener = new TagLayoutListener(this, lineCount);
        vto.addOnGlobalLayoutListener(layoutListener);
    }

    private TagChangeListener tagAddListener;

    public void setOnTagAddListener(TagChangeListener listener) {
        this.tagAddListener = listener;
    }

    /**
     * Blank labels are ignored. A duplicate label adds no view but still calls tagAddListener. The
     * input field must already be the last child, because the new tag goes in at index
     * getChildCount() - 1.
     */
    public void addTag(String label) {
        if (!HtmlTextUtils.isBlank(label)) {
            if(tagViews.get(label) == null) {
                RelativeLayout tagItem = (RelativeLayout) LayoutInflater.from(
                        context).inflate(R.layout.edit_image_item_view, null);
                TextView tagLabel = (TextView) tagItem.findViewById(R.id.ei_item_tv);
                tagLabel.setText(label);
                ImageView tagClose = (ImageView) tagItem.findViewById(R.id.ei_item_iv);

                tagViews.put(label, tagItem);

                addView(tagItem, getChildCount() - 1);

                tagClose.setOnClickListener(new TagRemoveClickListener(this, tagItem));
            }

            if (tagAddListener != null) {
                tagAddListener.onTagChanged(label);
            }
        }
    }

    private TagChangeListener tagRemoveListener;

    public void setOnTagRemoveListener(TagChangeListener listener) {
        this.tagRemoveListener = listener;
    }

    /**
     * An unknown label does nothing and triggers no notification.
     */
    public void removeTag(String label) {
        RelativeLayout tagItem = (RelativeLayout) tagViews.get(label);
        if(tagItem != null) {
            removeView(tagItem);
        }
    }

    /**
     * Every removal, including one from a tag's close button, comes through here. The label is
     * read from R.id.ei_item_tv, the map entry is dropped and tagRemoveListener is told before the
     * view is detached.
     */
    @Override
    public void removeView(View view) {
        TextView tagLabel = (TextView) view.findViewById(R.id.ei_item_tv);
        String label = tagLabel.getText().toString();
        tagViews.remove(label);
        if (tagRemoveListener != null) {
            tagRemoveListener.onTagChanged(label);
        }
        super.removeView(view);
    }

    /**
     * Called during drawing. Each pass moves to the Scroller's current Y and posts another
     * invalidate, until computeScrollOffset reports that the fling is over.
     */
    @Override
    public void computeScroll() {
        if (scrollEnabled && scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * Returning true from onDown lets GestureDetector go on to deliver onFling for the same
     * gesture.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    /**
     * Flings only when no overscroll is pending. The cast applies before the negation: velocityY
     * 1000.9 becomes (int) 1000, then -1000 * 3 / 4 = -750. The fling is clamped to
     * 0..scrollRange, and scrollOffset jumps at once to its end point; ACTION_DOWN re-syncs it if
     * the fling is interrupted.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        if (scrollEnabled && overScrollTop == 0 && overScrollBottom == 0) {
            int velocity = -(int) velocityY * 3 / 4;
            scroller.fling(0, scrollOffset, 0, velocity, 0, 0, 0,
                    scrollRange);
            scrollOffset = scroller.getFinalY();
            computeScroll();
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * Claims the gesture when a fling is still running at ACTION_DOWN, or when the vertical move
     * since the down point exceeds touchSlop. Otherwise taps and small moves reach the children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            float y = ev.getY();

            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = y;
                    touchState = scroller.isFinished() ? 0 : 1;
                    break;

                case MotionEvent.ACTION_UP:
                    touchState = 0;
                    break;

                case MotionEvent.ACTION_MOVE:

                    boolean yMoved = (int) Math.abs(y - downY) > touchSlop;
                    if (yMoved) {
                        touchState = 1;
                    }
                    break;
            }
            return touchState != 0;
        }
        return false;
    }

    /**
     * ACTION_DOWN stops any fling. ACTION_MOVE scrolls by downY - y and then moves downY to y, so
     * each move applies only its increment. ACTION_UP undoes any overscroll with one opposite
     * scrollBy.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            float y = ev.getY();

            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // stop a running fling.
                    if (!scroller.isFinished()) {
                        scroller.forceFinished(true);
                        scrollOffset = scroller.getCurrY();
                    }
                    downY = y;
                    break;

                case MotionEvent.ACTION_UP:
                    if (overScrollTop > 0) {
                        scrollBy(0, -overScrollTop);
                        invalidate();
                        overScrollTop = 0;
                    }

                    if (overScrollBottom > 0) {
                        scrollBy(0, overScrollBottom);
                        invalidate();
                        overScrollBottom = 0;
                    }
                    touchState = 0;
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Multi-pointer moves are ignored, so a second finger cannot make the content
                    // jump.
                    if (ev.getPointerCount() == 1) {
                        int delta = (int) (downY - y);

                        downY = y;
                        moveContent(delta);
                    }
                    break;
            }

            // gesturedetect
            return gestureDetector.onTouchEvent(ev);
        }
        return false;
    }

    // ///////EditText////////////////////////////
    EditText editText;

    public void setOnTextChangedListener(TextWatcher listener) {
        this.textWatcher = listener;
    }

    /**
     * Returns the trimmed input text, or null until onLayout has bound the EditText.
     */
    public String getText() {
        if (editText != null) {
            Editable text = editText.getText();
            if (text != null) {
                return text.toString().trim();
            }
        }
        return null;
    }
}
