/*
 * EditText that reads a hint size from the HintEditText styleable. If the size is positive and a
 * hint is set, the hint is wrapped in an AbsoluteSizeSpan. This lets the hint text be drawn at a
 * different size from the typed text.
 */
package com.alvivia.acloud.os.ui.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.alvivia.acloud.os.Styleable;

public class HintEditText extends EditText {

	public HintEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, Styleable.HintEditText, defStyle, 0);
		applyHintSize(typedArray);
	}

	public HintEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, Styleable.HintEditText, 0, 0);
		applyHintSize(typedArray);
	}

	public HintEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, Styleable.HintEditText, defStyleAttr, defStyleRes);
		applyHintSize(typedArray);
	}

	private void applyHintSize(TypedArray typedArray) {
		// Index 0 is the first attribute of Styleable.HintEditText. The default of 0 means no size
		// was given, and the hint is left unchanged.
		int hintSize = typedArray.getDimensionPixelSize(0, 0);
		if (hintSize > 0) {
			CharSequence hint = getHint();
			if (hint != null && !"".equals(hint.toString())) {
				//设置自定义大小
				SpannableString ss = new SpannableString(getHint());
				// false means the size is in pixels, which matches getDimensionPixelSize.
				AbsoluteSizeSpan ass = new AbsoluteSizeSpan(hintSize, false);
				ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				setHint(new SpannedString(ss));
			}
		}
		// Recycled in every case, so each TypedArray is used only once.
		typedArray.recycle();
	}
}
