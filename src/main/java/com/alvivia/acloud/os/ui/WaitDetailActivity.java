/*
 * Shows one note read-only or in edit mode, or starts a new one when the launching intent has no
 * "_itemId"; initViews attaches the music, editor, record, content and attribute fragments and
 * picks the mode, then initData runs a loader and handler pair asynchronously. The Edit button
 * checks the "itemown_edit" right for parentId before switching both fragments into edit mode.
 * onItemPair receives an HTML body and plain text, fills the shared note and runs WaitDetailSaver
 * behind a progress dialog. Camera, file picker and recorder results are added to a horizontal
 * attachment strip for the current itemId, and leaving after a save returns result code 26.
 */
package com.alvivia.acloud.os.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.AttachmentTable;
import com.alvivia.acloud.os.dao.AuthRightsStore;
import com.alvivia.acloud.os.dao.ReownBiz;
import com.alvivia.acloud.os.dao.WarnDao;
import com.alvivia.acloud.os.models.Attachment;
import com.alvivia.acloud.os.models.Note;
import com.alvivia.acloud.os.models.WarnModel;
import com.alvivia.acloud.os.ui.fragment.ItemCallback;
import com.alvivia.acloud.os.ui.fragment.MusicCallback;
import com.alvivia.acloud.os.ui.fragment.MusicPlayerFragment;
import com.alvivia.acloud.os.ui.fragment.NoteEditFragment;
import com.alvivia.acloud.os.ui.fragment.NoteEditListener;
import com.alvivia.acloud.os.ui.fragment.RecordFinishListener;
import com.alvivia.acloud.os.ui.fragment.RecordFragment;
import com.alvivia.acloud.os.ui.fragment.WaitAttributeFragment;
import com.alvivia.acloud.os.ui.fragment.WaitContentFragment;
import com.alvivia.acloud.os.utils.AttachmentManager;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.FileUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.PrefsUtils;
import com.alvivia.acloud.os.utils.UiUtils;

import java.util.HashMap;

public class WaitDetailActivity extends InnerParentActivity implements
		View.OnClickListener, ItemCallback, NoteEditListener, MusicCallback,
		RecordFinishListener {
	/**
	 * Hidden until an attachment is added; back() treats a visible strip as unsaved work even when
	 * neither fragment reports a change.
	 */
	HorizontalScrollView attachmentScroll;
	LinearLayout imagesLayout;
	// 照片保存路径
	private String cameraPath;
	private TextView titleView;
	private RecordFragment recordFragment;
	private FrameLayout recordBottom;
	private RelativeLayout detailLayout;
	private ImageView cameraButton;
	private ImageView voiceButton;
	private ImageView linkButton;
	private TextView editButton;
	private TextView saveButton;
	private NoteEditFragment editWebFragment;
	private FrameLayout editWebFrame;
	WaitContentFragment contentFragment;
	WaitAttributeFragment attributeFragment;
	/**
	 * Either the "_itemId" extra or, for a new note, a generated UUID; the content fragment,
	 * attachment views and saveOwners all use this same id.
	 */
	String itemId;
	/**
	 * Starts as an empty Note in initViews; onItemPair fills its name, body and text before the
	 * save runs.
	 */
	Note note;
	/**
	 * onItemPair refreshes the content fragment only while this is true; both initViews and the
	 * Edit click leave it false.
	 */
	private boolean isCreating = false;
	String ownerIds;
	private FrameLayout musicBottom;
	private MusicPlayerFragment musicFragment;

	/**
	 * Read from the "_customer_id" extra and forwarded to the attribute fragment; null if the
	 * extra is absent.
	 */
	private String customerId = "";
	/**
	 * Title derived in onItemPair; saveWarn falls back to it when the note has no name and then
	 * clears it.
	 */
	private String noteName = "";
	/**
	 * When true, back() and the Back key return result 26 with "isSave", "itemtId" and "isNew" to
	 * the caller.
	 */
	boolean isSaved = false;
	String savedItemId = "";
	/**
	 * 是否新加
	 */
	private boolean isNewNote = false;

	/**
	 * The key passed to canEdit's rights lookup; while it stays empty, the lookup uses an empty
	 * key.
	 */
	String parentId = "";

	/**
	 * 保存提醒
	 */
	void saveWarn(Note note) {
		// Only a non-null note with a positive warnSta produces a reminder; zero or negative does
		// nothing, and itemFlag is always 1.
		if (note != null && note.warnSta > 0) {
			WarnModel model = new WarnModel();
			model.itemId = note.itemId;
			model.isPublish = note.isPublish;
			model.itemFlag = 1;
			model.warnState = note.warnSta;
			model.warnType = note.warnType;
			// A nameless note takes noteName cut to at most 40 characters; noteName is cleared in
			// this branch so a later call cannot reuse it.
			if (HtmlTextUtils.isBlank(note.itemName)) {
				if (!HtmlTextUtils.isBlank(noteName)) {
					note.itemName = HtmlTextUtils.truncateWithoutEllipsis(
							noteName, 40);
				}
				noteName = "";
			}
			model.itemTitle = note.itemName;
			model.userId = note.userId;
			String warnDate = note.warnDate;
			if (!HtmlTextUtils.isBlank(warnDate)) {
				// warnDate holds a date and a time separated by a space; without a time the
				// time is left blank.
				String[] warnDates = warnDate.split(" ");
				model.warnDate = warnDates[0];
				model.warnTime = warnDates.length > 1 ? warnDates[1] : "";
				// The remind date and time come from DateUtils.getEarlierTime on the full warnDate
				// and warnType, split on the first space the same way as warnDate.
				String remindDateTime = DateUtils.getEarlierTime(warnDate,
						model.warnType);
				String[] remindDates = remindDateTime.split(" ");
				model.remindDate = remindDates[0];
				model.remindTime = remindDates.length > 1 ? remindDates[1] : "";
			}
			WarnDao dao = new WarnDao(appContext);
			dao.saveModel(model);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results return here, so data is only dereferenced for RESULT_OK.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
		// 拍摄照片
		case 6:
			addAttachmentView(cameraPath);
			break;
		case 7:
		case 8:
		case 9:
		case 10:
			// Requests 7 to 10 all resolve the returned content URI to a local path; the link
			// button in this class asks with request 10.
			String localPath = FileUtils.resolveUriPath(this, data.getData());
			addAttachmentView(localPath);
			break;
		default:
			break;
		}
	}

	/**
	 * 设置按钮可用状态
	 */
	private void setButtonsEnabled(boolean enabled) {
		// The three attachment buttons always toggle together: enabled for a new note or in edit
		// mode, disabled in read mode.
		cameraButton.setEnabled(enabled);
		voiceButton.setEnabled(enabled);
		linkButton.setEnabled(enabled);
	}

	/**
	 * 设置编辑状态
	 */
	void setEditMode(boolean editable) {
		if (attributeFragment != null) {
			attributeFragment.setEditable(editable);
		}
		// The content fragment gets the current itemId before its mode changes, so a generated id
		// for a new note reaches it too.
		contentFragment.setItemId(itemId);
		contentFragment.setEditMode(editable);
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_title_name);
		cameraButton = (ImageView) findViewById(R.id.iv_wait_camera);
		voiceButton = (ImageView) findViewById(R.id.iv_wait_voice);
		linkButton = (ImageView) findViewById(R.id.iv_wait_link);
		attachmentScroll = (HorizontalScrollView) findViewById(R.id.hsv_attachment);
		imagesLayout = (LinearLayout) findViewById(R.id.linear_imgs);
		recordBottom = (FrameLayout) findViewById(R.id.record_bottom);
		detailLayout = (RelativeLayout) findViewById(R.id.rl_wait_detal);
		editButton = (TextView) findViewById(R.id.tv_edit);
		saveButton = (TextView) findViewById(R.id.tv_save);
		itemId = getIntent().getStringExtra("_itemId");
		musicBottom = (FrameLayout) findViewById(R.id.music_bottom);
		musicFragment = new MusicPlayerFragment();
		addFragment(R.id.music_bottom, musicFragment, true);
		// 加载富文本编辑器
		editWebFragment = new NoteEditFragment();
		addFragment(R.id.frame_edit_web, editWebFragment, true);
		editWebFrame = (FrameLayout) findViewById(R.id.frame_edit_web);
		Bundle contentArgs = new Bundle();
		if (getIntent() != null) {
			customerId = getIntent().getStringExtra("_customer_id");
		}
		note = new Note();
		// A new note opens in edit mode with Save showing, and its itemId is generated up front so
		// every later step shares one id.
		if (TextUtils.isEmpty(itemId)) {// 创建记事
			isCreating = true;
			isNewNote = true;
			contentArgs.putBoolean("isNew", isCreating);
			contentArgs.putBoolean("_edit", true);
			titleView.setText(R.string.new_note);
			setButtonsEnabled(true);
			itemId = HtmlTextUtils.generateUuid();
			contentArgs.putString("_itemId", itemId);
			editButton.setVisibility(View.GONE);
			saveButton.setVisibility(View.VISIBLE);
			isCreating = false;
		} else {
			// An existing note opens read-only with Edit showing and the attachment buttons
			// disabled.
			editButton.setVisibility(View.VISIBLE);
			saveButton.setVisibility(View.GONE);
			isNewNote = false;
			contentArgs.putBoolean("isNew", false);
			contentArgs.putString("_itemId", itemId);
			contentArgs.putBoolean("_edit", false);
			setButtonsEnabled(false);
		}
		recordFragment = new RecordFragment();
		addFragment(R.id.record_bottom, recordFragment, true);
		contentFragment = new WaitContentFragment();
		contentFragment.setArguments(contentArgs);
		addFragment(R.id.fl_wait_content, contentFragment, true);
		attributeFragment = new WaitAttributeFragment();
		// contentArgs is the same Bundle object already given to contentFragment; these two keys
		// are added to it before it goes to attributeFragment.
		contentArgs.putString("_data", getIntent().getStringExtra("_data"));
		contentArgs.putString("_customer_id", customerId);
		attributeFragment.setArguments(contentArgs);
		addFragment(R.id.fl_wait_attribute, attributeFragment, true);
		// 添加监听事件
		editButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		bindClickListeners();
	}

	private void initData() {
		// No error handler is passed, only the loader and the result handler.
		DialogUtils.runAsync(new WaitDetailNoteLoader(this),
				new WaitDetailNoteHandler(this), null);
	}

	private void bindClickListeners() {
		cameraButton.setOnClickListener(this);
		voiceButton.setOnClickListener(this);
		linkButton.setOnClickListener(this);
	}

	/**
	 * 添加附件到View
	 */
	private void addAttachmentView(String filePath) {
		// The strip is shown before the view is built; a null return from createViewIfAbsent adds
		// nothing.
		UiUtils.showView(attachmentScroll);
		ImageView imageView = AttachmentManager.createViewIfAbsent(this, itemId,
				filePath, new WaitDetailImageCallback(this));
		if (imageView != null) {
			imagesLayout.addView(imageView);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_edit:
			// 记事记录方式点击编辑
			isCreating = false;
			// Without the edit right, canEdit shows a message and the screen stays read-only.
			if (canEdit()) {
				UiUtils.hideView(editButton);
				UiUtils.showView(saveButton);
				setButtonsEnabled(true);
				setEditMode(true);
			}
			break;
		case R.id.tv_save:
			// Saving clears the "waitContent" preference, returns to read mode, then asks the
			// content fragment to save.
			PrefsUtils.putStringPref(appContext, "waitContent", "");
			UiUtils.hideView(saveButton);
			UiUtils.showView(editButton);
			setButtonsEnabled(false);
			setEditMode(false);
			contentFragment.saveNote();
			break;
		case R.id.iv_wait_camera:
			cameraPath = FileUtils.createImageFileName();
			DialogUtils.takePhoto(this, cameraPath);
			break;
		case R.id.iv_wait_voice:
			// The detail layout is hidden while recording; onRecordFinished shows it again and
			// adds the recorded file.
			UiUtils.showView(recordBottom);
			recordFragment.startRecording();
			UiUtils.hideView(detailLayout);
			break;
		case R.id.iv_wait_link:
			DialogUtils.pickFile(this, "*/*", R.string.file_brower, 10);
			break;
		default:
			break;
		}
	}

	/**
	 * 检查编辑权限
	 */
	private boolean canEdit() {
		// Looks up "itemown_edit" for parentId and shows the no_edit message when the right is
		// missing.
		AuthRightsStore authRightsDao = new AuthRightsStore(this);
		String parentId = this.parentId;
		Log.i("wait", parentId + "  parentId ");
		boolean canEdit = authRightsDao.hasRight(parentId, "itemown_edit");

		if (canEdit) {// 可以编辑
		} else {
			messageHandler.showMessage(R.string.no_edit);
		}
		return canEdit;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews calls findViewById, and initData runs only after
		// all fragments are added.
		setContentView(R.layout.wait_detail);
		initViews();
		initData();
	}

	@Override
	public void onRecordFinished(String localFilePath) {
		UiUtils.hideView(recordBottom);
		UiUtils.showView(detailLayout);
		addAttachmentView(localFilePath);
	}

	/**
	 * 保存编辑器输入的内容
	 */
	@Override
	public void onItemPair(String itemBody, String itemText) {
		// 获取标题
		if (itemBody.contains("</p>")) {
			// 转换格式
			String firstParagraph = itemBody.substring(0, itemBody.indexOf("</p>"));
			// With the marker in the first paragraph, the body is cut after the first "</p>" and
			// then from the next "<": for "<p>A</p><p>B</p>" the cut gives "/p><p>B</p>" and then
			// "<p>B</p>"; the title is the text up to its first newline.
			if (firstParagraph.contains("examplesoft")) {
				String temp = itemBody.substring(
						itemBody.indexOf("</p>") + 1, itemBody.length()).trim();
				temp = temp.substring(temp.indexOf("<"), temp.length()).trim();
				itemBody = temp;
				noteName = itemText.substring(0, itemText.indexOf("\n"));
				note.itemName = noteName;
			} else {
				// Otherwise the whole text becomes noteName and note.itemName always ends up
				// blank: the equality check clears it and the next check clears any name left.
				noteName = itemText;
				if (!HtmlTextUtils.isBlank(note.itemName)
						&& !HtmlTextUtils.isBlank(note.itemBody)) {
					if (note.itemBody.equals(note.itemName)) {
						note.itemName = "";
					}
				}
				if (!HtmlTextUtils.isBlank(note.itemName)) {
					note.itemName = "";// 去掉标题
				}
			}
		} else {
			// Without any "</p>", the title is the plain text, or the HTML body when the text is
			// blank.
			if (HtmlTextUtils.isBlank(itemText)) {
				noteName = itemBody;
			} else {
				noteName = itemText;
			}
		}
		Log.i("wait", noteName + "   save  " + itemBody + "  text   " + itemText);
		if (isCreating) {
			contentFragment.refresh();
		}
		// Once the content fragment reports its body loaded, itemBody is cleared and the incoming
		// HTML is stored as itemName instead.
		if (!contentFragment.isBodyLoaded()) {
			note.itemBody = itemBody;
		} else {
			note.itemBody = "";
			note.itemName = itemBody;
		}
		// Blank plain text falls back to the HTML body, so itemText is never left blank when a
		// body was given.
		if (HtmlTextUtils.isBlank(itemText)) {
			note.itemText = itemBody;
		} else {
			note.itemText = itemText;
		}
		showSaveDialog();
	}

	@Override
	public void onSave(String noteId) {
		// Forwards the saved id with code 1; onCancel sends an empty id with code 3.
		contentFragment.modifyResult(noteId, 1);
	}

	@Override
	public void back(View view) {
		boolean contentModified = contentFragment.isModified();
		boolean attributeModified = attributeFragment.isModified();
		// In edit mode the screen closes at once only when neither fragment changed and no
		// attachment was added; otherwise it asks for confirmation.
		if (UiUtils.isVisible(saveButton)) {
			if (!contentModified && !attributeModified
					&& !UiUtils.isVisible(attachmentScroll)) {
				finish();
			} else {
				// 数据已修改，提示确认
				UiUtils.showConfirmDialog(this, R.string.tip,
						R.string.cur_data_is_modify,
						new WaitDetailExitListener(this),
						new WaitDetailDismissDialogListener(this), null);
			}
		} else if (isSaved) {
			Intent intent = new Intent();
			intent.putExtra("isSave", isSaved);
			intent.putExtra("itemtId", savedItemId);
			intent.putExtra("isNew", isNewNote);
			setResult(26, intent);
			finish();
		} else {
			finish();
		}
	}

	@Override
	public void onItemRemoved(String key) {

	}

	@Override
	public void onItemChanged(String localPath) {
		// Edit visible means read mode: a zero-size file shows a message, an audio MIME type plays
		// in the music bar, and any other type is opened.
		if (UiUtils.isVisible(editButton)) {
			// 获取附件资源大小
			if (FileUtils.getFileSize(localPath) == 0) {
				messageHandler.showMessage(R.string.file_not_found);
				return;
			}
			String contentType = FileUtils.getMimeTypeOf(this, localPath);
			// 音频文件播放
			if (contentType != null && contentType.contains("audio")) {
				if (!UiUtils.isVisible(musicBottom)) {
					UiUtils.showView(musicBottom);
				}
				musicFragment.play(localPath);
			} else {
				DialogUtils.openFile(this, localPath);
			}
		} else {
			// In edit mode the file becomes an Attachment and gets an operation menu; a zero
			// resSize shows a toast instead.
			Attachment attachment = AttachmentManager.buildAttachment(
					appContext, null, localPath);
			if (0 == attachment.resSize) {
				UiUtils.showToast(appContext, R.string.file_not_found);
				return;
			}
			AttachmentManager.showOperationMenu(this, attachment,
					new WaitDetailAttachmentCallback(this, localPath,
							attachment));
		}
	}

	@Override
	public void onItemSelected(String content) {
		// 显示输入框
		UiUtils.showView(editWebFrame);
		// 获取文本内容
		String body = HtmlTextUtils.brToNewline(content);
		// 设置富文本编辑框
		editWebFragment.setContent(body);// 设置输入的数据
		// The content has its br tags turned into newlines before it goes to the editor, then the
		// keyboard is shown on its text field.
		UiUtils.showSoftInput2(this, editWebFragment.getEditText());
	}

	@Override
	public void onCancel() {
		contentFragment.modifyResult("", 3);
		// 取消按钮
		UiUtils.hideView(editWebFrame);
		UiUtils.hideKeyboard(this);
	}

	@Override
	public void onStopClicked() {
		UiUtils.hideView(musicBottom);
	}

	/**
	 * 保存数据
	 */
	private void showSaveDialog() {
		DialogUtils.runWithProgress(this, R.string.nullvalue, R.string.saving,
				new WaitDetailSaver(this), new WaitDetailSaveCallback(this),
				null);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The first Back press closes an open editor overlay; after a save it returns result 26
		// with the same extras as back(); otherwise the system handles it.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (UiUtils.isVisible(editWebFrame)) {
				UiUtils.hideView(editWebFrame);
				return true;
			} else if (isSaved) {
				Intent intent = new Intent();
				intent.putExtra("isSave", isSaved);
				intent.putExtra("isNew", isNewNote);
				intent.putExtra("itemtId", savedItemId);
				setResult(26, intent);
				finish();
				return true;
			}
		}
		return super.onKeyUp(keyCode, event); // 让系统处理
	}

	/**
	 * 保存任务
	 */
	final void uploadImages() {
		try {
			// Pending attachments are merged, and only a non-empty map is written to
			// AttachmentTable; any exception is printed and not rethrown.
			HashMap uriMap = AttachmentManager.mergePending();
			if (uriMap.size() > 0) {
				AttachmentTable attachmentTable = new AttachmentTable(appContext);
				// 把资源的关系保存到本地数据库
				attachmentTable.processMap(uriMap);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 绑定附件到记事
	 */
	final void saveOwners() {
		// A blank ownerIds writes nothing; otherwise separators are normalized, the ids split on
		// commas and saved for itemId with flag 1.
		if (!HtmlTextUtils.isBlank(ownerIds)) {
			ReownBiz reownBiz = new ReownBiz(appContext);
			String[] userIds = HtmlTextUtils.normalizeSeparators(ownerIds)
					.split(",");
			reownBiz.saveOwnsLocally(itemId, userIds, 1);
		}
	}
}
