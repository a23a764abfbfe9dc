/*
 * Builds a new discussion group from the user's contacts. A header with a "choose from
 * organisation" entry sits above a list of friends, loaded by a task and cursor callback. A text
 * watcher and a search icon run keyword searches. Save either creates the group at once or, when a
 * "_forward_id" extra is present, first asks for confirmation.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.adapter.FriendAdapter;
import com.alvivia.acloud.os.ui.adapter.FriendListAdapter;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;

public class GroupLaunchActivity extends InnerParentActivity implements View.OnClickListener {

	ListView listView;
	FriendAdapter contactAdapter;
	private FrameLayout saveFrame;
	private TextView orgGroupText;
	private EditText searchEdit;
	private ImageView searchIcon;
	FriendListAdapter searchAdapter;
	View headerView;

	private void initViews() {
		listView = (ListView) findViewById(R.id.group_list);
		saveFrame = (FrameLayout) findViewById(R.id.frame_save);
		searchEdit = (EditText) findViewById(R.id.edit_search_text);
		searchIcon = (ImageView) findViewById(R.id.img_search);
		// Inflated with a null parent, so layout_ attributes on the XML root are ignored.
		headerView = LayoutInflater.from(this).inflate(R.layout.group_launch_operation, null, false);
		orgGroupText = (TextView) headerView.findViewById(R.id.frame_org_group);
		// Before API 19, ListView accepted header views only before setAdapter, so the header is
		// added here, ahead of the load callbacks.
		this.listView.addHeaderView(headerView);
	}

	private void bindListeners() {
		this.saveFrame.setOnClickListener(this);
		this.orgGroupText.setOnClickListener(this);
		this.searchIcon.setOnClickListener(this);
		// The watcher sees every edit; the icon click below also searches explicitly.
		searchEdit.addTextChangedListener(new GroupLaunchSearchWatcher(this));
		
		

	}

	final void loadData() {
		runTask(new LoadFriendsCursorTask(this), new FriendsCursorCallback(this));
	}

	final void saveGroup() {
		runTaskWithDialog(R.string.nullvalue, R.string.saving, new BuildSearchKeysTask(this), new GroupLaunchForwardResultCallback(this));
	}

	final void searchContacts() {
		String keyword = searchEdit.getText().toString();
		// An empty keyword starts no task, and the list keeps whatever it last showed.
		if (!TextUtils.isEmpty(keyword)) {

			runTask(new LoadForwardCandidatesTask(this, keyword), new ForwardCandidatesCallback(this));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				// Requests 1 and 3 both report RESULT_OK to this screen's caller and close it,
				// passing on the success.
				case 1: // 从组织中选择

				{
					setResult(RESULT_OK);
					finish();
					break;
				}

				case 3:

				{

					setResult(RESULT_OK);
					finish();
					break;
				}

				default:
					;
			}
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.frame_save: // 保存讨论组
			{
				String forwardId = getIntent().getStringExtra("_forward_id");
				// A blank forward id means a plain group creation. Otherwise the dialog asks
				// whether to send to the new group chat, and the confirm and cancel listeners take
				// over.
				if (HtmlTextUtils.isBlank(forwardId)) {
					saveGroup();
				}
				else {

					Resources res = this.getResources();
					UiUtils.showMessageDialog(this, res.getString(R.string.tip), res.getString(R.string.to_who, res.getString(R.string.new_group_chat)), new ConfirmClickListener(this), new CancelClickListener(this), null);

				}

				break;
			}

			case R.id.frame_org_group: // 从组织中选择

			{

				Intent intent = new Intent();
				intent.putExtra("_itemId", getIntentItemId());
				intent.setClass(this, MultTreeActivity.class);
				// Request code 1 matches the first branch of onActivityResult.
				startActivityForResult(intent, 1);

				break;
			}

			case R.id.img_search: // 搜索
			{
				searchContacts();
				break;
			}
			default:
				;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_launch);
		initViews();
		bindListeners();
		loadData();
	}

}
