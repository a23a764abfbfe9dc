/*
 * Shows and edits one group: the member grid, name, photo, two push toggles and an exit button.
 * loadData first loads group info, whose callback then loads the members. Name changes and photo
 * picks go through other screens and come back through onActivityResult, keyed by request code.
 * Photos are cropped into a ".header" file and then uploaded. memberList is static, so every
 * instance shares it, and onDestroy empties it.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.adapter.MemberGroupAdapter;
import com.alvivia.acloud.os.ui.control.ExpandGridView;
import com.alvivia.acloud.os.utils.AsyncImageLoader;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.FileUtils;
import com.alvivia.acloud.os.utils.ImageUtils;
import com.alvivia.acloud.os.utils.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GroupDetailsActivity extends InnerParentActivity implements View.OnClickListener {

	ExpandGridView memberGrid;
	MemberGroupAdapter memberAdapter;
	TextView groupNameText;
	private RelativeLayout groupNameLayout;
	ImageView photoImage;

	private RelativeLayout photoLayout;
	CheckBox gradeCheckBox;
	CheckBox offPushCheckBox;
	Button exitButton;
	boolean updating;
	/**
	 * Static and raw-typed: a single list serves every instance of this screen until onDestroy
	 * clears it.
	 */
	public static List memberList = new ArrayList();
	/**
	 * Static, like headerFilePath, so the value is shared across instances; it is read when the
	 * camera result arrives for request 6.
	 */
	static String pendingPhotoPath;
	static String headerFilePath;
	AsyncImageLoader imageLoader;
	String groupId;
	/** The logged-in user (GroupDetailsLoadTask); an id ending in 000 may rename a department group. */
	String currentUserId;
	/** Whether the logged-in user owns the group, and so may remove members. */
	boolean isOwner;

	private void updateGrade(boolean choose) {
		// The chosen state goes to both the save task and the callback, so the callback knows
		// which value was sent.
		runTask(new GroupPushSaveTask(this, choose), new GroupPushResultCallback(this, choose));
	}

	private void updateOffPush(boolean choose) {
		runTask(new GroupOffPushSaveTask(this, choose), new GroupDetailsToggleCallback(this, choose));
	}

	private void initViews() {
		this.imageLoader = new AsyncImageLoader(this);
		memberGrid = (ExpandGridView) findViewById(R.id.gv_members);
		groupNameText = (TextView) findViewById(R.id.tv_group_name);
		groupNameLayout = (RelativeLayout) findViewById(R.id.rel_group_name);
		photoLayout = (RelativeLayout) findViewById(R.id.rel_group_photo);
		photoImage = (ImageView) findViewById(R.id.img_photo);
		gradeCheckBox = (CheckBox) findViewById(R.id.cbox_grade);
		offPushCheckBox = (CheckBox) findViewById(R.id.cbox_offpush);
		exitButton = (Button) findViewById(R.id.btn_exit);
	}

	private void bindListeners() {

		groupNameLayout.setOnClickListener(this);
		photoLayout.setOnClickListener(this);
		exitButton.setOnClickListener(this);
		gradeCheckBox.setOnClickListener(this);
		offPushCheckBox.setOnClickListener(this);
		memberGrid.setOnItemClickListener(new GroupDetailsItemClickListener(this));

	}

	/**
	 * 加载组数据
	 */
	private void loadData() {

		// The members load once the group is known (GroupInfoCallback), as who may remove them
		// depends on the group's owner.
		refreshGroup();
	}

	/**
	 * 加载群组成员
	 */
	void loadMembers() {
		runTask(new LoadGroupMembersTask(this), new GroupMembersCallback(this));
	}

	private void showPhotoPicker() {
		UiUtils.createArrayDialog(this,
				getResources().getStringArray(R.array.cycle_media_selector),
				new AttachmentItemClickListener(this)).show();
	}

	private void exitGroup() {
		runTaskWithDialog(R.string.nullvalue, R.string.deleting, new GroupDetailsQuitTask(this), new GroupDetailsCloseCallback(this));
	}

	public void handleModifyResult(Intent data) {
		DialogUtils.runWithProgress(getActualActivity(), R.string.nullvalue, R.string.modifing, new GroupAvatarUploadTask(this, data), new GroupAvatarResultCallback(this));
	}

	public void handleSelectedPhoto(String imgPath) {
		// Null or empty paths, for example a gallery URI that could not be resolved, are dropped
		// without a message.
		if (TextUtils.isEmpty(imgPath)) {
			return;
		}
		// The messages show the codes: 0 means a missing file, 1 a wrong type and 2 too large; any
		// other value goes on to cropping.
		int fileType = FileUtils.getLocalFileType(appContext, imgPath);
		if (fileType == 0) {
			this.messageHandler.showMessage(R.string.error_file_null);

		} else if (fileType == 1) {
			this.messageHandler.showMessage(R.string.error_type);

		} else if (fileType == 2) {
			this.messageHandler.showMessage(R.string.error_size);

		} else {
			// The crop output goes into a fresh file in the ".header" directory. Its absolute path
			// is kept in headerFilePath for the later upload step.
			File file = FileUtils.createFileInDir(".header", FileUtils
					.generateFileName(imgPath));
			headerFilePath = file.getAbsolutePath();
			ImageUtils.cropImageForHead(getActualActivity(), Uri.fromFile(new File(imgPath)),
					Uri.fromFile(file));
		}
	}

	public void refreshGroup() {
		runTask(new GroupDetailsLoadTask(this), new GroupInfoCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled or failed results are ignored. Requests 1 and 3 both reload the group from the
		// server.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 1: {
					refreshGroup();

					break;
				}

				case 6: // 拍照
				{

					handleSelectedPhoto(pendingPhotoPath);

					break;
				}
				case 7: // 从相册中选择
				{
					// data must be non-null here, since the gallery's chosen URI comes from
					// data.getData().
					handleSelectedPhoto(FileUtils.resolveUriPath(this, data.getData()));
					break;
				}
				case 11: // 修改头像
				{

					// Request 11 is the crop result; the upload runs behind a "modifying" progress
					// dialog.
					handleModifyResult(data);
					break;
				}

				case 2: // 刷新组名

				{
					// The new name comes back in the "_data" extra and is shown directly, without
					// reloading the group.
					String name = data.getStringExtra("_data");
					this.groupNameText.setText(name);
					break;
				}
				case 3: // 重新加载
				{

					refreshGroup();
					break;
				}
				default: {
					;
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_exit: // 退出组

			{
				exitGroup();
				break;
			}

			case R.id.rel_group_name: // 修改组名

			{
				Intent intent = new Intent();
				// The same "_itemId" this screen was opened with tells the rename screen which
				// group to change.
				intent.putExtra("_itemId", getIntentItemId());
				intent.setClass(this, ModifyGroupNameActivity.class);
				startActivityForResult(intent, 2);
				break;
			}
			case R.id.rel_group_photo: // 修改头像

			{
				this.showPhotoPicker();
				break;
			}

			case R.id.cbox_grade:

			{
				// On a click the CheckBox has already toggled, so isChecked is the new state the
				// user asked for.
				this.updateGrade(this.gradeCheckBox.isChecked());
				break;
			}

			case R.id.cbox_offpush: // 关闭手机推送消息

			{
				this.updateOffPush(this.offPushCheckBox.isChecked());
				break;
			}

			default:
				;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_detail);
		initViews();
		bindListeners();
		loadData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared static member list so its contents do not carry over into the next
		// group opened.
		memberList.clear();
	}

}
