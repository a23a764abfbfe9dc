package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.AttachmentTable;
import com.alvivia.acloud.os.dao.AuthRightsStore;
import com.alvivia.acloud.os.dao.ChatHelper;
import com.alvivia.acloud.os.dao.CustomerBiz;
import com.alvivia.acloud.os.dao.ItemValueBiz;
import com.alvivia.acloud.os.dao.ReTagBiz;
import com.alvivia.acloud.os.dao.ReownBiz;
import com.alvivia.acloud.os.dao.TypeDao;
import com.alvivia.acloud.os.dao.WarnDao;
import com.alvivia.acloud.os.models.Attachment;
import com.alvivia.acloud.os.models.Note;
import com.alvivia.acloud.os.models.ReportData;
import com.alvivia.acloud.os.models.WarnModel;
import com.alvivia.acloud.os.models.msg.NoticeBody;
import com.alvivia.acloud.os.ui.adapter.BlogCommentAdapter;
import com.alvivia.acloud.os.ui.control.CustomRelativeLayout;
import com.alvivia.acloud.os.ui.fragment.ContentFragment;
import com.alvivia.acloud.os.ui.fragment.FieldFragment;
import com.alvivia.acloud.os.ui.fragment.ItemCallback;
import com.alvivia.acloud.os.ui.fragment.MusicCallback;
import com.alvivia.acloud.os.ui.fragment.MusicPlayerFragment;
import com.alvivia.acloud.os.ui.fragment.NoteAttributeFragment;
import com.alvivia.acloud.os.ui.fragment.RecordFinishListener;
import com.alvivia.acloud.os.ui.fragment.RecordFragment;
import com.alvivia.acloud.os.utils.AttachmentManager;
import com.alvivia.acloud.os.utils.BackgroundExecutor;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.FileUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.JsonUtils;
import com.alvivia.acloud.os.utils.UiUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One note: created when "_itemId" is missing, else shown and edited. The title and body live in
 * the content fragment, the directory, customer, tags and owners in the attribute fragment, the
 * type's own fields in the field fragment; comments, attachments, the recorder and the flow steps
 * of an approval are shown around them. "_type" tells where it was opened from: 26 a to-do, 38 a
 * customer, 54 an approval, 154 a notice.
 */
public class NoteDetailActivity extends InnerParentActivity implements
		View.OnClickListener, ItemCallback, MusicCallback, RecordFinishListener {

	/**
	 * Directory {id, name} and customer {id, name} a new note starts with; the attribute fragment
	 * shows them.
	 */
	public static String[] defaultAppInfo;
	public static String[] defaultBusInfo;

	Note note;
	String itemId;
	String[] currentUser;
	String[] extraInfo;
	String[] deletedResIds;
	String sendToUsers;
	boolean isNewNote;
	boolean hasAuth;
	boolean dataLoaded;
	boolean pendingSave;
	boolean savedOnce;
	String warnDateText;
	int warnState;
	WarnModel warnModel;

	NoteDetailHandler handler;
	ContentFragment contentFragment;
	FieldFragment customFieldFragment;
	Bundle customFieldArgs;
	NoteAttributeFragment attributeFragment;
	RecordFragment recordFragment;
	private MusicPlayerFragment musicFragment;
	PopupWindow savePopup;

	TextView titleText;
	TextView saveLabel;
	FrameLayout dragCollapseFrame;
	TextView examineStepText;
	TextView backlogText;
	TextView backlogNewText;
	FrameLayout agreeFrame;
	ListView contentList;
	BlogCommentAdapter contentAdapter;
	FrameLayout customFieldView;
	FrameLayout memberView;
	TextView noDataText;
	TextView discussCountText;
	HorizontalScrollView attachmentScroll;
	LinearLayout imagesLayout;
	FrameLayout recordBottom;
	private FrameLayout musicBottom;
	LinearLayout operBottom;
	LinearLayout editCommentsLayout;
	EditText commentEdit;
	Button commitButton;
	Button backButton;
	private FrameLayout saveFrame;
	private FrameLayout deleteFrame;

	private void initViews() {
		handler = new NoteDetailHandler(this);
		CustomRelativeLayout rootLayout = (CustomRelativeLayout) findViewById(R.id.layout_note_detail);
		rootLayout.setOnKeyBoardChangeListener(new NoteDetailScrollListener(this));
		titleText = (TextView) findViewById(R.id.tv_title);
		saveFrame = (FrameLayout) findViewById(R.id.frame_save);
		saveLabel = (TextView) findViewById(R.id.tv_save);
		deleteFrame = (FrameLayout) findViewById(R.id.frame_del);
		dragCollapseFrame = (FrameLayout) findViewById(R.id.frame_drag_collapse);
		examineStepText = (TextView) findViewById(R.id.tv_examine_step);
		backlogText = (TextView) findViewById(R.id.tv_backlog);
		backlogNewText = (TextView) findViewById(R.id.tv_backlog_new);
		agreeFrame = (FrameLayout) findViewById(R.id.frame_agree);
		contentList = (ListView) findViewById(R.id.listview_content);
		attachmentScroll = (HorizontalScrollView) findViewById(R.id.hsv_attachment);
		imagesLayout = (LinearLayout) findViewById(R.id.linear_imgs);
		recordBottom = (FrameLayout) findViewById(R.id.record_bottom);
		musicBottom = (FrameLayout) findViewById(R.id.music_bottom);
		operBottom = (LinearLayout) findViewById(R.id.layout_oper_bottom);
		discussCountText = (TextView) findViewById(R.id.tv_discuss_count);
		editCommentsLayout = (LinearLayout) findViewById(R.id.layout_edit_comments);
		commentEdit = (EditText) findViewById(R.id.edit_comments);
		commitButton = (Button) findViewById(R.id.btn_commit);
		backButton = (Button) findViewById(R.id.btn_back);

		// the list headers that NoteDetailHandler puts above the comments
		customFieldView = new FrameLayout(this);
		customFieldView.setId(R.id.frame_custom_field);
		customFieldView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		memberView = new FrameLayout(this);
		memberView.setId(R.id.frame_member);
		memberView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));

		// A missing "_itemId" makes a new note, whose id is made here so that its attachments
		// and fields can refer to it before the first save.
		itemId = getIntentItemId();
		isNewNote = HtmlTextUtils.isBlank(itemId);
		if (isNewNote) {
			itemId = HtmlTextUtils.generateUuid();
			titleText.setText(R.string.new_note);
			UiUtils.hideView(deleteFrame);
			UiUtils.hideView(operBottom);
		} else {
			titleText.setText(R.string.note_detail);
		}
		note = new Note();
		note.itemId = itemId;

		int type = getIntent().getIntExtra("_type", 0);
		attributeFragment = new NoteAttributeFragment();
		Bundle attributeArgs = new Bundle();
		attributeArgs.putString("_itemId", itemId);
		attributeArgs.putBoolean("_is_new_note", isNewNote);
		attributeArgs.putString("_type", type == 54 ? "B52" : "B12");
		attributeArgs.putInt("_sub_type", type);
		attributeArgs.putBoolean("_edit", isNewNote);
		attributeArgs.putBoolean("_auth", isNewNote);
		attributeFragment.setArguments(attributeArgs);
		addFragment(R.id.frame_drag_collapse, attributeFragment, true);

		recordFragment = new RecordFragment();
		addFragment(R.id.record_bottom, recordFragment, true);
		musicFragment = new MusicPlayerFragment();
		addFragment(R.id.music_bottom, musicFragment, true);
	}

	private void bindListeners() {
		saveFrame.setOnClickListener(this);
		deleteFrame.setOnClickListener(this);
		agreeFrame.setOnClickListener(this);
		findViewById(R.id.frame_refuse).setOnClickListener(this);
		commitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		findViewById(R.id.frame_comment).setOnClickListener(this);
		findViewById(R.id.frame_record).setOnClickListener(this);
		findViewById(R.id.frame_attach).setOnClickListener(this);
		commentEdit.addTextChangedListener(new CommentTextWatcher(this));
		commentEdit.setOnFocusChangeListener(new NoteDetailFocusListener(this));
	}

	/**
	 * A new note starts from its type; an existing one is loaded and binds its type itself.
	 */
	private void initData() {
		if (isNewNote) {
			// the editors are headers of the comment list, which shows them once it has an adapter
			loadComments(false);
			runTask(new CustomerInfoTask(this), new CustomerInfoCallback(this));
			runTask(new NoteInfoTask(this), new NoteDetailLoader(this));
		} else {
			loadNoteDetail();
			loadComments(true);
		}
	}

	final void loadNoteDetail() {
		runTask(new NoteFetchTask(this), new NoteUpdateCallback(this));
	}

	private void loadComments(boolean refresh) {
		runTaskWithError(new NoteDetailCursorTask(this, refresh), new NoteDetailCursorCallback(this),
				new NoteDetailErrorCallback(this));
	}

	/**
	 * The note's id, made here for a new note: NoteDetailCursorTask lists the comments of it.
	 */
	@Override
	public String getItemId() {
		return itemId;
	}

	/**
	 * The "_itemId" the screen was opened with; blank for a new note until it is saved.
	 */
	final String getItemIdText() {
		return getIntentItemId();
	}

	public void setTitleText(String title) {
		if (!HtmlTextUtils.isBlank(title)) {
			titleText.setText(title);
		}
	}

	/**
	 * Keeps the note; may be called off the UI thread (SaveNoteTask), so the views are filled by
	 * message 6.
	 */
	final void bindNote(Note noteObj) {
		if (noteObj != null) {
			note = noteObj;
			handler.sendEmptyMessage(6);
		}
	}

	/**
	 * Shows the bound note: its type, flow step, reminder and notice state, and the fragments the
	 * first time.
	 */
	final void onDataSaved() {
		if (!HtmlTextUtils.isBlank(note.itemType)) {
			dragCollapseFrame.setTag(new String[] { note.type1_type, note.itemType });
		}
		if (!HtmlTextUtils.isBlank(note.itemName)) {
			setTitleText(note.itemName);
		}
		if (note.warnSta > 0 && !HtmlTextUtils.isBlank(note.warnDate)) {
			WarnModel model = new WarnModel();
			String[] dateTime = note.warnDate.split(" ");
			model.itemId = note.itemId;
			model.isPublish = note.isPublish;
			model.warnDate = dateTime[0];
			model.warnTime = dateTime.length > 1 ? dateTime[1] : "";
			model.warnState = note.warnSta;
			model.warnType = note.warnType;
			backlogText.setTag(model);
			backlogText.setText(note.warnDate);
			UiUtils.showView(backlogText);
		}
		if ("B52".equals(note.type1_type) && !HtmlTextUtils.isBlank(note.itemType)) {
			runTask(new NoteDetailFlowTextTask(this, note.itemType, note.flowStep, note.flowTo,
					HtmlTextUtils.parseIntOrZero(note.flowEdit), note.itemId), new NoteDetailFlowTextCallback(this));
		}
		// a notice waiting for the current user's approval
		String[] session = currentUser;
		if ("1".equals(note.flowEdit) && !HtmlTextUtils.isEmptyArray(session) && !HtmlTextUtils.isBlank(note.flowTo)
				&& Arrays.asList(HtmlTextUtils.normalizeSeparators(note.flowTo).split(",")).contains(session[0])) {
			UiUtils.showView(agreeFrame);
		} else {
			UiUtils.hideView(agreeFrame);
		}
		// an approval waiting for the current user can be refused too (ExamineDialogActivity)
		findViewById(R.id.frame_refuse).setVisibility("B52".equals(note.type1_type) && UiUtils.isVisible(agreeFrame) ? View.VISIBLE : View.GONE);
		if (!dataLoaded && !HtmlTextUtils.isBlank(note.itemType)) {
			dataLoaded = true;
			setAppInfo(note.appId, note.appName);
			clearContent();
			handler.sendEmptyMessage(8);
		}
	}

	/**
	 * Directory of the note: kept for the attribute fragment of a new note, and shown there.
	 */
	final void setAppInfo(String appId, String appName) {
		defaultAppInfo = new String[] { appId, appName };
		note.appId = appId;
		note.appName = appName;
		if (attributeFragment != null && isNewNote) {
			attributeFragment.applyDirectory(defaultAppInfo);
		}
	}

	final void setItemBusInfo(String busId, String busName) {
		defaultBusInfo = new String[] { busId, busName };
		if (!HtmlTextUtils.isBlank(busId)) {
			note.itemBus = busId;
			note.itemBusName = busName;
		}
	}

	/**
	 * Takes the list headers off before message 8 adds them again.
	 */
	final void clearContent() {
		contentList.removeHeaderView(customFieldView);
		contentList.removeHeaderView(memberView);
		if (noDataText != null) {
			contentList.removeHeaderView(noDataText);
		}
	}

	final void updateBacklogIcon(int state) {
		if (state > 0) {
			UiUtils.showView(backlogNewText);
		} else {
			UiUtils.hideView(backlogNewText);
		}
	}

	/**
	 * The right to edit the note's directory; a note of the current user's own is always editable.
	 */
	final boolean canEdit(boolean showMessage) {
		boolean allow = true;
		int type = getIntent().getIntExtra("_type", 0);
		if (type != 38 && type != 54) {
			String[] session = new AuthRightsStore(appContext).getCurrentUser();
			boolean own = !HtmlTextUtils.isEmptyArray(session) && session[0].equals(note.itemOwnId);
			allow = own || new AuthRightsStore(appContext).hasRight(note.appId, "itemown_edit");
		}
		if (!allow && showMessage) {
			messageHandler.showMessageById(R.string.no_edit);
		}
		return allow;
	}

	/**
	 * Starts a save: the content fragment hands the title and body back through onItemPair (plain
	 * text) or the form page's report (onItemRemoved).
	 */
	final void saveState() {
		if (!hasAuth && !canEdit(true)) {
			return;
		}
		UiUtils.hideKeyboard(this);
		if (UiUtils.isVisible(recordBottom)) {
			recordFragment.stopRecording();
		}
		if (contentFragment != null) {
			contentFragment.saveContent();
		}
	}

	private void saveNote() {
		runTaskWithProgress(R.string.nullvalue, R.string.saving, new SaveNoteTask(this),
				new SaveNavigationCallback(this));
	}

	/**
	 * Attachments added on this screen go into the attachment table; the removed ones are deleted
	 * on the server.
	 */
	final void submitPendingChanges() {
		try {
			HashMap attachments = AttachmentManager.mergePending();
			if (attachments.size() > 0) {
				new AttachmentTable(appContext).processMap(attachments);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!HtmlTextUtils.isEmptyArray(deletedResIds)) {
			String[] resIds = deletedResIds.clone();
			deletedResIds = null;
			BackgroundExecutor.execute(new ResourceSaveTask(this, resIds));
		}
	}

	/**
	 * Saves what goes with the saved note: its reminder, customer, tags and the type's fields.
	 */
	final void syncNoteItem(Note noteObj, boolean isNew) {
		if (noteObj.warnSta > 0 && !HtmlTextUtils.isBlank(noteObj.warnDate)) {
			WarnModel model = new WarnModel();
			String[] dateTime = noteObj.warnDate.split(" ");
			model.itemId = noteObj.itemId;
			model.itemTitle = noteObj.itemName;
			model.userId = noteObj.userId;
			model.isPublish = noteObj.isPublish;
			model.itemFlag = 1;
			model.warnState = noteObj.warnSta;
			model.warnType = noteObj.warnType;
			model.warnDate = dateTime[0];
			model.warnTime = dateTime.length > 1 ? dateTime[1] : "";
			String[] remind = DateUtils.getEarlierTime(noteObj.warnDate, model.warnType).split(" ");
			model.remindDate = remind[0];
			model.remindTime = remind.length > 1 ? remind[1] : "";
			new WarnDao(appContext).saveModel(model);
		}
		if (!HtmlTextUtils.isBlank(noteObj.itemBus)) {
			CustomerBiz customerBiz = new CustomerBiz(appContext);
			String name = HtmlTextUtils.isBlank(noteObj.itemName) ? noteObj.itemText : noteObj.itemName;
			customerBiz.updateNoteAndUser(noteObj.itemBus, noteObj.itemOwn, name);
			if (isNew) {
				customerBiz.increaseNoteCount(noteObj.itemBus);
			}
		}
		if (noteObj.itemTagList != null) {
			String[] tags = HtmlTextUtils.isBlank(noteObj.itemTagList) ? new String[0] : noteObj.itemTagList.split(" ");
			// note tags are the "B1" tags, which addCustomerTags resolves (as NoteActivity saves them)
			new ReTagBiz(appContext).addCustomerTags(noteObj.itemId, tags);
		}
		if (customFieldFragment != null && customFieldFragment.getArguments() != null) {
			Map values = customFieldFragment.getFieldValues();
			if (values != null && !values.isEmpty()) {
				new ItemValueBiz(appContext).saveItem(noteObj.itemId, values);
			}
		}
	}

	/**
	 * Keeps the note's members (sendToUsers) as its owners.
	 */
	final void submitMembers() {
		if (!HtmlTextUtils.isBlank(sendToUsers)) {
			String[] users = HtmlTextUtils.normalizeSeparators(sendToUsers).split(",");
			new ReownBiz(appContext).saveOwnsLocally(itemId, users, 1);
		}
	}

	/**
	 * Sets the owners on the server when the attribute fragment changed them.
	 */
	final void shareNote() {
		if (!HtmlTextUtils.isBlank(sendToUsers) && DialogUtils.isNetworkAvailable(appContext)) {
			new ReownBiz(appContext).setItemOwnOnServer(HtmlTextUtils.normalizeSeparators(sendToUsers), itemId, null);
		}
	}

	/**
	 * Tells the note's members about it with a notice message.
	 */
	final void notifySendToUsers() {
		if (!HtmlTextUtils.isBlank(sendToUsers) && DialogUtils.isNetworkAvailable(appContext)) {
			NoticeBody body = new NoticeBody();
			body.noticeId = note.itemId;
			body.title = note.itemName;
			body.content = note.itemText;
			body.sendOwn = note.itemOwn;
			body.sendTime = DateUtils.getNowDateTime();
			ChatHelper.pushNotice(appContext, body, 7);
		}
	}

	/**
	 * Deletes the note (and counts it off its customer), then leaves.
	 */
	final void confirmDelete(String noteId, String busId) {
		runTaskWithProgress(R.string.nullvalue, R.string.deleting, new NoteDetailSaveTask(this, noteId, busId),
				new NoteDetailFinishCallback(this));
	}

	private void addAttachmentView(String path) {
		UiUtils.showView(attachmentScroll);
		ImageView imageView = AttachmentManager.createViewIfAbsent(this, itemId, path, new ImageAttachmentListener(this));
		if (imageView != null) {
			imagesLayout.addView(imageView);
		}
	}

	private void onSaveClicked(View v) {
		int type = getIntent().getIntExtra("_type", 0);
		Object tag = dragCollapseFrame.getTag();
		// a new approval with flow steps asks how to save it
		if (type == 54 && isNewNote && tag != null
				&& new TypeDao(appContext).getFlowCount(((String[]) tag)[1]) > 0) {
			String[] options = getResources().getStringArray(R.array.save_way);
			int[] icons = new int[] { R.drawable.examine_submit, R.drawable.examine_save };
			savePopup = UiUtils.createIconPopup(this, options, icons, new NoteDetailItemClickListener(this));
			savePopup.showAsDropDown(v);
		} else {
			if (type == 54 && isNewNote) {
				note.flowStep = 0;
				note.flowSta = 0;
			}
			handler.sendEmptyMessage(5);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.frame_save:
			onSaveClicked(v);
			break;
		case R.id.frame_del:
			if (canEdit(true)) {
				UiUtils.showConfirmDialog(this, R.string.tip, R.string.is_del, new NoteDetailConfirmListener(this),
						new NoteDetailCancelListener(this), null);
			}
			break;
		case R.id.frame_agree:
			if ("B52".equals(note.type1_type)) { // an approval: the approve dialog, {flow, step, 52}
				UiUtils.openExamineDialog(this, itemId, note.itemType, String.valueOf(note.flowStep), 52);
				break;
			}
			agreeFrame.setEnabled(false);
			runTaskWithProgress(R.string.nullvalue, R.string.saving, new NoticeBodyTask(this),
					new NoticeBodyCallback(this));
			break;
		case R.id.frame_refuse:
			UiUtils.openExamineDialog(this, itemId, note.itemType, String.valueOf(note.flowStep), 53);
			break;
		case R.id.frame_comment:
			UiUtils.hideView(operBottom);
			UiUtils.showView(editCommentsLayout);
			commentEdit.requestFocus();
			break;
		case R.id.btn_commit:
			runTaskWithProgress(R.string.nullvalue, R.string.saving, new SubmitCommentTask(this),
					new CommentSubmitCallback(this));
			loadComments(false);
			break;
		case R.id.btn_back:
			UiUtils.hideKeyboard(this);
			UiUtils.hideView(editCommentsLayout);
			UiUtils.showView(operBottom);
			break;
		case R.id.frame_record:
			UiUtils.showView(recordBottom);
			recordFragment.startRecording();
			break;
		case R.id.frame_attach:
			DialogUtils.pickFile(this, "*/*", R.string.file_brower, 10);
			break;
		default:
			break;
		}
	}

	/**
	 * The plain text body: its title is the content fragment's.
	 */
	@Override
	public void onItemPair(String html, String text) {
		note.itemName = contentFragment.getTitle();
		note.itemBody = HtmlTextUtils.escapeAngleBrackets(html);
		note.itemText = HtmlTextUtils.truncateWithoutEllipsis(text, 40);
		saveNote();
	}

	/**
	 * The form page's data: its deleted resources are kept for submitPendingChanges.
	 */
	@Override
	public void onItemRemoved(String json) {
		if (HtmlTextUtils.isHashTagged(json)) {
			messageHandler.showMessage(json);
			return;
		}
		ReportData reportData = JsonUtils.fromJson(json, ReportData.class);
		note.itemName = contentFragment.getTitle();
		note.itemUploadData = reportData.getData();
		List<Map<String, String>> deleted = reportData.getDataResDeleted();
		if (deleted != null && deleted.size() > 0) {
			deletedResIds = new String[deleted.size()];
			for (int i = 0; i < deleted.size(); i++) {
				deletedResIds[i] = deleted.get(i).get("res_id");
			}
		}
		saveNote();
	}

	/**
	 * An attachment of the body, fetched to a local file: a new note offers its menu, a shown one
	 * plays a clip or opens the file.
	 */
	@Override
	public void onItemChanged(String localPath) {
		Attachment attachment = AttachmentManager.buildAttachment(appContext, null, localPath);
		if (attachment.resSize == 0) {
			UiUtils.showToast(appContext, R.string.file_not_found);
		} else if (isNewNote) {
			AttachmentManager.showOperationMenu(this, attachment, new NoteDetailAttachmentCallback(this, localPath,
					attachment));
		} else {
			String contentType = FileUtils.getMimeTypeOf(this, localPath);
			if (contentType != null && contentType.contains("audio")) {
				UiUtils.showView(musicBottom);
				musicFragment.play(localPath);
			} else {
				DialogUtils.openFile(this, localPath);
			}
		}
	}

	/**
	 * The page asks to edit the body, which NoteContentActivity does.
	 */
	@Override
	public void onItemSelected(String key) {
		if (hasAuth && !isNewNote) {
			Intent intent = new Intent();
			intent.setClass(this, NoteContentActivity.class);
			intent.putExtra("_itemId", itemId);
			startActivityForResult(intent, 75);
		} else {
			messageHandler.showMessageById(R.string.no_edit);
		}
	}

	@Override
	public void onRecordFinished(String path) {
		UiUtils.hideView(recordBottom);
		addAttachmentView(path);
	}

	@Override
	public void onStopClicked() {
		UiUtils.hideView(musicBottom);
	}

	@Override
	public void back(View v) {
		if (pendingSave) {
			// the keyboard is up: close it first
			pendingSave = false;
			UiUtils.hideKeyboard(this);
			return;
		}
		boolean modified = contentFragment != null && contentFragment.isModified();
		if (modified || UiUtils.isVisible(attachmentScroll) && isNewNote) {
			UiUtils.showConfirmDialog(this, R.string.tip, R.string.cur_data_is_modify,
					new ExitDialogConfirmListener(this), new NoteDetailDialogDismissListener(this), null);
		} else {
			AttachmentManager.clearAll();
			super.back(v);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			back(null);
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case 2:
			// the flow dialog: [0] cc, [1] edit, [3] step, [4] to, [5] end
			String[] flowData = data.getStringArrayExtra("_data");
			if (!HtmlTextUtils.isEmptyArray(flowData)) {
				note.flowCc = flowData[0];
				note.flowEdit = flowData[1];
				note.flowStep = HtmlTextUtils.parseIntOrZero(flowData[3]);
				note.flowTo = flowData[4];
				note.flowEnd = HtmlTextUtils.parseIntOrZero(flowData[5]);
				handler.sendEmptyMessage(5);
			}
			break;
		case 10:
			addAttachmentView(FileUtils.resolveUriPath(this, data.getData()));
			break;
		case 12:
			// the notice was sent
			setResult(RESULT_OK);
			finish();
			break;
		case 75:
			// the body was edited
			if (contentFragment != null) {
				contentFragment.reload();
			}
			loadNoteDetail();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.note_detail_new);
		initViews();
		bindListeners();
		initData();
	}
}
