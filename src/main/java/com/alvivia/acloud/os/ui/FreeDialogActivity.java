/*
 * Shows a static text panel whose embedded links can be tapped, with a cancel button that closes
 * it through its listener.
 */
package com.alvivia.acloud.os.ui;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.Button;
import android.widget.TextView;

import com.alvivia.acloud.os.R;

public class FreeDialogActivity extends BaseFragmentActivity {

	private TextView freeTextView;
	private Button cancelButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.free);
		freeTextView = (TextView) findViewById(R.id.textview_free);
		cancelButton = (Button) findViewById(R.id.btn_free_cancel);
		// Without LinkMovementMethod, links in the TextView render but do not respond to taps.
		freeTextView.setMovementMethod(LinkMovementMethod.getInstance());
		cancelButton.setOnClickListener(new FreeDialogCloseListener(this));
	}
}
