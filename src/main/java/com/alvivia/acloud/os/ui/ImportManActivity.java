/*
 * Imports people from the phone's address book, as contacts or customers depending on the "_type"
 * extra. search loads matching entries behind a dialog, with separate result and error callbacks.
 * Typing and the search frame trigger new searches, and save runs importContacts. A result for
 * request 12 reports duplicates and asks whether to overwrite or skip them.
 */
package com.alvivia.acloud.os.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.adapter.ImportManAdapter;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.UiUtils;

/**
 * 通讯录导入的联系人
 */
public class ImportManActivity extends InnerParentActivity {

	ListView listView;
	ImportManAdapter adapter;
	private FrameLayout saveFrame;
	private FrameLayout smFrame;
	Context context;
	EditText searchEdit;
	String searchKeyword;
	private TextView tipText;

	
	
	final void search(String searchKey) {

		// Title and message are both empty strings; LinkmanErrorCallback handles load failures, so
		// the list callback sees only successful results.
		runTaskWithDialogAndError(R.string.nullvalue, R.string.nullvalue, new LinkmanLoader(this, searchKey), new LinkmanListCallback(this), new LinkmanErrorCallback(this));
	}

	void importContacts(String[] linkmanIds, int type) {

		
		// The selected ids and the import type go to the task, and completion and failure each get
		// their own callback.
		DialogUtils.runWithProgress(this, R.string.nullvalue, R.string.importing, new ImportItemsTask(this, linkmanIds, type), new ImportDoneCallback(this), new ImportErrorCallback(this));

	}

	/** The list's empty view, shown while there is nothing to list; null when it has none. */
	View getLoadingView() {
		// Its visibility can serve as a loading indicator while a search runs.
		return listView.getEmptyView();
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.lv_chman);
		saveFrame = (FrameLayout) findViewById(R.id.frame_save);
		searchEdit = (EditText) findViewById(R.id.search_man);
		smFrame = (FrameLayout) findViewById(R.id.frame_sm);
		tipText = (TextView) findViewById(R.id.tv_import);
		// "_type" 1 means customers; 0, the default when the extra is absent, or any other value
		// means people.
		if (getIntent().getIntExtra("_type", 0) == 1) {
			tipText.setText(R.string.import_customer);
		}
		else {
			tipText.setText(R.string.import_man);
		}
	}

	private void bindListeners() {
		smFrame.setOnClickListener(new ImportSearchClickListener(this));
		searchEdit.addTextChangedListener(new ImportKeywordWatcher(this));
		// 保存
		saveFrame.setOnClickListener(new ImportSaveClickListener(this));
		// 选择
		listView.setOnItemClickListener(new ImportItemClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 12: // 重复
				{

					// "_data" holds the duplicate ids. Both the overwrite and the skip listener
					// get them, and the back-key listener handles dismissal.
					String[] manIds = data.getStringArrayExtra("_data");
					UiUtils.showOverDialog(this, R.string.tip, R.string.exist_repeat, new ImportConfirmListener(this, manIds), new ImportSkipListener(this, manIds), new BackKeyDismissListener(this));
					break;
				}

				default:
					;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.import_linkman);
		// 读取联系人
		context = this.getApplicationContext();
		initViews();
		bindListeners();
		// A null key loads the full list on first open.
		search(null);
	}

}
