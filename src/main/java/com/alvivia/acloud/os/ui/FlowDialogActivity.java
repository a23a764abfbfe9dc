/*
 * Shows a dialog for passing a flow item on, with "to" and "cc" text views, a confirm button and a
 * cancel button. onCreate binds the views to listener objects, then asks the TypeFlowActivity base
 * to load the flow data. The three overrides give the base its views: the to and cc fields as
 * primary and secondary text, and no primary layout.
 */
package com.alvivia.acloud.os.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvivia.acloud.os.R;

public class FlowDialogActivity extends TypeFlowActivity {

	private Button confirmButton;
	private Button cancelButton;
	private TextView toTextView;
	private TextView ccTextView;
	
	@Override
	public TextView getPrimaryText() {
		return toTextView;
	}

	@Override
	public TextView getSecondaryText() {
		return ccTextView;
	}
	
	@Override
	public LinearLayout getPrimaryLayout() {
		// This screen has no primary layout, so callers of this override receive null and must
		// allow for it.
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flow_dialog);
		confirmButton = (Button) findViewById(R.id.btn_flow_confirm);
		cancelButton = (Button) findViewById(R.id.btn_flow_cancel);
		toTextView = (TextView) findViewById(R.id.tv_flowto);
		ccTextView = (TextView) findViewById(R.id.tv_flowcc);
		confirmButton.setOnClickListener(new FlowDialogConfirmListener(this));
		cancelButton.setOnClickListener(new FlowDialogCloseListener(this));
		toTextView.setOnClickListener(new FlowDialogSelectUserListener(this));
		ccTextView.setOnClickListener(new FlowDialogSelectOrgListener(this));
		// Runs last so that getPrimaryText and getSecondaryText already return the bound views;
		// called earlier, both would still return null.
		loadFlowData();
	}

}
