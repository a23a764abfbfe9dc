package com.alvivia.acloud.os.ui.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image button with its word (its content description) on its image, at least 56 x 32 dp:
 * white, grey while disabled; it hides and shows with the button.
 */
public class WordImageView extends ImageView {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public WordImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float dp = getResources().getDisplayMetrics().density;
		setMinimumWidth((int) (56 * dp) + getPaddingLeft() + getPaddingRight());
		setMinimumHeight((int) (32 * dp) + getPaddingTop() + getPaddingBottom());
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		CharSequence word = getContentDescription();
		if (word != null) {
			paint.setColor(isEnabled() ? Color.WHITE : Color.LTGRAY);
			canvas.drawText(word.toString(), getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
		}
	}
}
