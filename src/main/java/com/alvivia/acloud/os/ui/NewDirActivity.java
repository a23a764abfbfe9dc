/*
 * Creates or renames a directory in a window stretched to the screen width, with the "_type" extra
 * choosing between note and custom titles. A blank item id gets a new UUID; otherwise
 * DirNameFetcher loads the existing name. validate and save each run a task under a progress
 * dialog, and validate passes no callback. The commit and cancel buttons are wired after initData,
 * so the mode is set before any click can arrive.
 */
package com.alvivia.acloud.os.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.Book;
import com.alvivia.acloud.os.utils.DeviceInfo;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

@SuppressLint("HandlerLeak")
public class NewDirActivity extends InnerParentActivity {
	EditText nameEdit;
	private TextView titleView;
	Book currentBook;
	Book parentBook;
	String dirId;
	boolean isEditMode;
	DirMessageHandler dirHandler;
	private Button cancelButton;
	private Button commitButton;

	private void loadDir(String id) {
		runTask(new DirNameFetcher(this, id), new DirNameCallback(this));
	}

	private void bindViews() {
		DeviceInfo info = new DeviceInfo(this);
		// Widens the window to the screen width reported by DeviceInfo before the views are looked
		// up.
		WindowManager.LayoutParams windowParam = this.getWindow().getAttributes();
		windowParam.width = info.getScreenWidth();
		this.getWindow().setAttributes(windowParam);
		dirHandler = new DirMessageHandler(this);
		cancelButton = (Button) this.findViewById(R.id.btn_cancel);
		commitButton = (Button) this.findViewById(R.id.btn_commit);
		nameEdit = (EditText) this.findViewById(R.id.edit_dir);

		titleView = (TextView) this.findViewById(R.id.tv_new_dir);
	}

	private void bindListeners() {
		commitButton.setOnClickListener(new DirBackClickListener(this));
		cancelButton.setOnClickListener(new DirCancelClickListener(this));
	}

	private void initData() {
		String id = this.getIntentItemId();
		String type = this.getIntent().getStringExtra("_type");
		if (HtmlTextUtils.isBlank(id)) {
			this.dirId = HtmlTextUtils.generateUuid();
			// "B11" selects the note wording; any other type, including a missing one, uses the
			// custom wording.
			if("B11".equals(type)){
				titleView.setText(R.string.new_note_dir);
			}else{
				titleView.setText(R.string.new_custom_dir);
			}			
		} else {
			dirId = id;
			if("B11".equals(type)){
				titleView.setText(R.string.dir_note_rename);
			}else{
				titleView.setText(R.string.dir_custom_rename);
			}
			
			loadDir(id);
		}
	}

	final void validate(){
		runTaskWithProgress(R.string.nullvalue, R.string.valid_dir, new DirSaveTask(this), null);
	}
	
	final void save() {
		runTaskWithProgress(R.string.nullvalue, R.string.saving, new DirCheckTask(this),
				new DirDoneCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_dir);
		bindViews();
		initData();
		bindListeners();
	}
}
