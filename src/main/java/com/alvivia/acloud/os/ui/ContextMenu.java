/*
 * Shows a small item menu whose layout is chosen by the _type extra. Each button handler sets its
 * own result code and finishes: 1 copy, 2 delete, 3 forward, 4 open, 5 download and 6 to cloud.
 * Copy hands back the launching intent, and each other handler returns _itemId.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.alvivia.acloud.os.R;

public class ContextMenu extends InnerParentActivity {
	private String itemId;

	public void copy(View view) {
		Intent intent = getIntent();
		// Copy returns the launching intent itself instead of a new one carrying _itemId.
		setResult(1, intent);
		finish();
	}

	public void delete(View view) {
		setResult(2,
				new Intent().putExtra("_itemId", itemId));
		finish();
	}

	public void download(View view) {
		setResult(5,
				new Intent().putExtra("_itemId", itemId));
		finish();
	}

	public void forward(View view) {
		setResult(3,
				new Intent().putExtra("_itemId", itemId));
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int noteType = getIntent().getIntExtra("_type", -1);
		if (noteType == 1) {
			setContentView(R.layout.context_menu_for_text);
		}
		else if (noteType == 13) {
		}
		else if (noteType == 2) {
			setContentView(R.layout.context_menu_for_image);
		}
		else if (noteType == 3) {
		}
		else if (noteType == 4) {
			setContentView(R.layout.context_menu_for_image);
		}
		else if (noteType == 5) {
			setContentView(R.layout.context_menu_for_image);
		}

		itemId = getIntentItemId();
	}

	@Override
	public boolean onTouchEvent(MotionEvent motionevent) {
		// Touches that no view consumes land here, so tapping outside the buttons closes the menu
		// without setting a result.
		finish();
		return true;
	}

	public void open(View view) {
		setResult(4,
				new Intent().putExtra("_itemId", itemId));
		finish();
	}

	public void toCloud(View view) {
		setResult(6,
				new Intent().putExtra("_itemId", itemId));
		finish();
	}
}
