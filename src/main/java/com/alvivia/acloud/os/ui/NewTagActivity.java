/*
 * Creates or renames a tag, with the "_type" extra choosing between note and custom wording.
 * bindViews decides the mode from the item id and, for a rename, starts loading the current name
 * through DialogUtils.runAsync. save runs the save task under a progress dialog only when a
 * network is available.
 */
package com.alvivia.acloud.os.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

public class NewTagActivity extends InnerParentActivity {

	EditText nameEdit;
	private Button cancelButton;
	private Button commitButton;

	private void bindViews() {
		String type = this.getIntent().getStringExtra(
				"_type");
		TextView titleView = (TextView) this.findViewById(R.id.tv_new_dir);
		
		cancelButton = (Button) this.findViewById(R.id.btn_cancel);
		commitButton = (Button) this.findViewById(R.id.btn_commit);
		nameEdit = (EditText) this.findViewById(R.id.edit_dir);
		
		nameEdit.setHint(R.string.tag);

		if (HtmlTextUtils.isBlank(this.getIntentItemId())) {
			// "B1" selects the note wording; any other type, null included, uses the custom
			// strings.
			if("B1".equals(type)){
				titleView.setText(R.string.new_note_tag);
			}else{
				titleView.setText(R.string.new_custom_tag);
			}
			// The empty view tag is set only for a new tag; the rename path calls loadTag instead.
			nameEdit.setTag("");
		} else {
			if("B1".equals(type)){
				titleView.setText(R.string.tag_note_rename);
			}else{
				titleView.setText(R.string.tag_custom_rename);
			}
			loadTag();
		}
	}

	private void bindListeners() {
		commitButton.setOnClickListener(new TagSaveClickListener(this));
		cancelButton.setOnClickListener(new TagCancelClickListener(this));
	}
	private void loadTag(){
		DialogUtils.runAsync(new TagNameFetcher(this), new TagNameCallback(this), null);
	}

	final void save() {
		// Without a network the save task is never started and only a message is shown.
		if(DialogUtils.isNetworkAvailable(appContext)){
			DialogUtils.runWithProgress(getActualActivity(), R.string.nullvalue,
					R.string.saving, new TagSaveTask(this),new TagSaveCallback(this), null);
		}else{
			messageHandler.showMessage(R.string.no_network);
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_dir);
		bindViews();
		bindListeners();
	}

}
