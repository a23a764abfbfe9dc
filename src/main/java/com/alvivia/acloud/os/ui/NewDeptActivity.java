/*
 * Creates a department or renames one, depending on the item id in the launching intent. onCreate
 * binds the views, then initData picks the mode and, for a rename, loads the current name, and
 * only then attaches the button listeners. save runs DeptSaveTask under a progress dialog.
 */
package com.alvivia.acloud.os.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

public class NewDeptActivity extends InnerParentActivity {

	private TextView titleView;
	EditText nameEdit;
	boolean isRename;
	String deptId;
	private Button cancelButton;
	private Button commitButton;

	private void loadDept(String id) {
		runTask(new DeptNameFetcher(this, id), new DeptNameCallback(this));
	}

	private void bindViews() {
		titleView = (TextView) this.findViewById(R.id.tv_new_dir);
		titleView.setText(R.string.new_dept);
		nameEdit = (EditText) this.findViewById(R.id.edit_dir);
		cancelButton = (Button) this.findViewById(R.id.btn_cancel);
		commitButton = (Button) this.findViewById(R.id.btn_commit);

	}

	private void bindListeners() {
		commitButton.setOnClickListener(new DeptBackClickListener(this));
		cancelButton.setOnClickListener(new DeptCancelClickListener(this));
	}

	private void initData() {
		String id = this.getIntentItemId();
		if (HtmlTextUtils.isBlank(id)) {
			// A blank id means a new department, so a fresh UUID is assigned up front for the
			// save.
			this.deptId = HtmlTextUtils.generateUuid();
			titleView.setText(R.string.new_dept);
		} else {
			deptId = id;
			titleView.setText(R.string.dept_rename);
			loadDept(id);
		}
	}

	final void save() {
		runTaskWithProgress(R.string.nullvalue, R.string.saving, new DeptSaveTask(this),
				new DeptDoneCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_dir);
		bindViews();
		// initData must run after bindViews because it writes to titleView.
		initData();
		bindListeners();
	}
}
