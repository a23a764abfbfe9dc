/*
 * Note editor screen: onCreate builds the views, decides between a new and an existing note, then
 * wires the listeners, while loading runs asynchronously through callable and callback pairs. The
 * body is shown either in a plain EditText or, when it holds markup, in a WebView whose script
 * talks back through JavaScriptFun. The tags on titleEdit and contentEdit keep the loaded values
 * so hasUnsavedChanges can compare them with what is on screen. checkAndSave checks rights and
 * then saves directly or hands off to the page script. saveNote builds a Note from originalNote,
 * the reminder fragment and the edited text, and writes it and its related records locally. The
 * "_type" launch extra (26, 38, 54) changes the exit, rights and folder rules.
 */
package com.alvivia.acloud.os.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.AttachmentTable;
import com.alvivia.acloud.os.dao.AuthRightsStore;
import com.alvivia.acloud.os.dao.BookBiz;
import com.alvivia.acloud.os.dao.CustomerBiz;
import com.alvivia.acloud.os.dao.ItemValueBiz;
import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.dao.ReTagBiz;
import com.alvivia.acloud.os.dao.ReownBiz;
import com.alvivia.acloud.os.dao.WarnDao;
import com.alvivia.acloud.os.models.Attachment;
import com.alvivia.acloud.os.models.Note;
import com.alvivia.acloud.os.models.WarnModel;
import com.alvivia.acloud.os.ui.fragment.NewNoticeFragment;
import com.alvivia.acloud.os.ui.fragment.NoteEditFragment;
import com.alvivia.acloud.os.ui.fragment.NoteEditListener;
import com.alvivia.acloud.os.ui.fragment.RecordFinishListener;
import com.alvivia.acloud.os.ui.fragment.RecordFragment;
import com.alvivia.acloud.os.utils.AttachmentManager;
import com.alvivia.acloud.os.utils.BackgroundExecutor;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.FileUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.KeyboardWatcher;
import com.alvivia.acloud.os.utils.UiUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 日记编辑器：编辑标题和正文，添加照片、录音等附件。
 */
@SuppressLint("HandlerLeak")
public class NoteActivity extends InnerParentActivity implements NoteEditListener, RecordFinishListener {
	/**
	 * Set by onSave when the HTML editor returns a result different from lastResult, and counted
	 * by hasUnsavedChanges.
	 */
	boolean contentChanged;
	private KeyboardWatcher keyboardHelper;
	EditText titleEdit, contentEdit;
	WebView webView;
	FrameLayout popupContent;
	/**
	 * Static, so it is shared by every instance; initViews resets it to 1 and onSave passes it as
	 * the second argument of modifyResult.
	 */
	static int resultFlag = 1;
	NoteEditFragment popupFragment;
	NewNoticeFragment warnFragment;
	LinearLayout imageContainer;
	HorizontalScrollView attachmentScroll;
	ImageView driverIcon;
	private String cameraPath;
	PopupWindow annexPopup;
	/**
	 * Filled from request 40 and written by saveExtraData only when it is non-empty.
	 */
	Map extraData;
	/**
	 * Null means the tags were never touched, so saveTags skips them; request 40 sets an empty
	 * array when no tags are chosen.
	 */
	String[] tagNames;
	/**
	 * saveNote copies the business and flow fields from it, so it must be set before saving;
	 * initNote creates it for a new note.
	 */
	Note originalNote;
	/**
	 * Comma-separated owner ids from request 40, which saveNote uses to work out the owner list.
	 */
	String ownerId;
	/** appId, appName */
	String[] appInfo = new String[2];
	/**
	 * Set by recording and by any successful activity result, and never cleared here, so the exit
	 * prompt keeps appearing afterwards.
	 */
	boolean modified;
	boolean initialized;
	PopupWindow popupWindow;
	NoteActivityHandler noteHandler;
	/** Shows the type's name in the title; its tag is the type key (set by loadItem). */
	NoteTextCallback textCallback;
	TextView titleView;
	private ImageView attributeIcon;
	private FrameLayout recordBar;
	private FrameLayout saveFrame;
	private FrameLayout mediaFrame;
	private RecordFragment recordFragment;
	String noteId;
	String authorName;
	/**
	 * When true and no network is available, saveNote refuses to save; checkAndSave also calls
	 * getDataAndroid() instead of saveBody() in this mode.
	 */
	boolean offlineMode;
	String lastResult;
	/**
	 * True when the screen was launched with _type 26; it is passed to the reminder fragment under
	 * "_data".
	 */
	boolean fromList;

	// 退出日记编辑。
	void exitNote(View v) {
		// Clears the attachment manager's state, so pending files not yet merged by
		// saveAttachments are dropped on exit.
		AttachmentManager.clearAll();// 清空附件区
		if (UiUtils.isVisible(recordBar)) {
			recordFragment.stopRecording();
		}
		// Launch mode 26 returns RESULT_OK to its caller; any other mode goes through the base
		// back handling.
		if (this.getIntent().getIntExtra("_type", 0) == 26) {
			setResult(Activity.RESULT_OK);
			this.finish();
		} else {
			super.back(v);
		}
	}

	/**
	 * 处理附件菜单的选择
	 * */
	void onAnnexMenuSelected(int position) {
		annexPopup.dismiss();
		switch (position) {
		case 0:// 选择拍照
			// The path is kept in cameraPath because request 6 in onActivityResult adds that file
			// once the camera returns.
			cameraPath = FileUtils.createImageFileName();
			DialogUtils.takePhoto(this, cameraPath);
			break;
		case 1:// 录音
			modified = true;
			// Recording starts only while the bar is hidden, so choosing it again does not restart
			// a recording in progress.
			if (!UiUtils.isVisible(recordBar)) {
				recordFragment.startRecording();
				UiUtils.showView(recordBar);
			}
			break;
		case 2:// 选择附件类型
			UiUtils.createResourceDialog(this, R.array.annexSelectors, new AttachTypeItemListener(this)).show();
			break;
		default:
			break;
		}
	}

	private void addAttachmentView(String fileName) {
		UiUtils.showView(attachmentScroll);
		UiUtils.showView(driverIcon);
		// Only a non-null view is added to the strip; the same removal listener is used for new
		// and stored attachments.
		ImageView newView = AttachmentManager.createViewIfAbsent(this, noteId, fileName, new ImageRemoveListener(this));
		if (newView != null) {
			imageContainer.addView(newView);
		}
	}

	/**
	 * 显示已有附件
	 * */
	void showAttachment(Attachment attachment) {

		UiUtils.showView(attachmentScroll);
		UiUtils.showView(driverIcon);

		// Shows an attachment that is already stored, as opposed to addAttachmentView, which works
		// from a file name.
		ImageView newView = AttachmentManager.createPreviewView(this, attachment, new ImageRemoveListener(NoteActivity.this));
		if (newView != null) {
			imageContainer.addView(newView);
		}
	}

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	private void initViews() {
		initialized = true;

		// 实例化页面布局组件
		noteHandler = new NoteActivityHandler(this);
		resultFlag = 1;
		keyboardHelper = new KeyboardWatcher();
		final View rootView = findViewById(R.id.note_root);// 整个页面根视图
		keyboardHelper.watchKeyboard(getApplicationContext(), rootView, new NoteVisibilityListener(this));

		titleView = (TextView) findViewById(R.id.tv_note_title);
		attributeIcon = (ImageView) findViewById(R.id.img_attribute);

		recordBar = (FrameLayout) findViewById(R.id.record_bottom);
		recordFragment = new RecordFragment();
		addFragment(R.id.record_bottom, recordFragment, true);

		warnFragment = new NewNoticeFragment();
		popupFragment = new NoteEditFragment();
		popupContent = (FrameLayout) findViewById(R.id.popup_content);
		addFragment(R.id.popup_content, popupFragment, true);

		titleEdit = (EditText) findViewById(R.id.edit_title);
		contentEdit = (EditText) findViewById(R.id.edit_note_content);

		// 初始化Webview的设置
		webView = (WebView) findViewById(R.id.webview_edit_content);
		WebSettings settings = webView.getSettings();
		settings.setDefaultTextEncodingName("utf-8");// 设置默认编码
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 设置WebView的缓存模式
		settings.setJavaScriptEnabled(true); // 允许执行JavaScript脚本
		// 设置文字的显示效果
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		// Page script reaches JavaScriptFun under the name "report", and every bridge call posts
		// to editorController, which is created two lines later.
		webView.addJavascriptInterface(new JavaScriptFun(this), "report");// 为WebView设置JS脚本
		webView.setWebViewClient(new NoteWebViewClient(this));
		editorController = new WebViewMessageHandler(this, webView, popupContent, popupFragment,
		warnFragment);

		saveFrame = (FrameLayout) findViewById(R.id.frame_save);
		mediaFrame = (FrameLayout) findViewById(R.id.frame_media);
		attachmentScroll = (HorizontalScrollView) findViewById(R.id.hsv_attachment);
		driverIcon = (ImageView) findViewById(R.id.img_driver);
		imageContainer = (LinearLayout) findViewById(R.id.linear_imgs);

		// The type title is display only; loadItem's callback shows the type's name there.
		titleView.setEnabled(false); // 设置该文本标题为不可点击状态

	}

	/**
	 * Target of every JavaScriptFun post; it stays null until initViews runs.
	 */
	WebViewMessageHandler editorController;

	private void bindListeners() {

		saveFrame.setOnClickListener(new SaveClickListener(this));
		// 内容区域监听
		contentEdit.setOnClickListener(new EditorClickListener(this));
		contentEdit.setOnFocusChangeListener(new FocusListener(this));

		// 标题区域监听
		titleEdit.setOnClickListener(new NoteActivityClickListener(this));
		titleEdit.setOnFocusChangeListener(new NoteActivityFocusListener(this));
		mediaFrame.setOnClickListener(new MediaMenuClickListener(this));

		attributeIcon.setOnClickListener(new AttributeLaunchListener(this));
	}

	@Override
	public void onSave(String result) {
		UiUtils.hideKeyboard(this);
		if (lastResult != null && lastResult.equals(result)) {
			contentChanged = false;
		} else {
			contentChanged = true;
		}
		UiUtils.hideView(popupContent);
		// A blank result becomes two non-breaking spaces; otherwise newlines are converted and the
		// whole value is URL-encoded so it can sit inside the double-quoted string of the
		// javascript: URL.
		String newValue = HtmlTextUtils.urlEncode(HtmlTextUtils.isBlank(result) ? "&nbsp;&nbsp;" : HtmlTextUtils.newlineToBr(result));
		webView.loadUrl("javascript:modifyResult(\"" + newValue + "\",\"" + resultFlag + "\")");
	}

	void loadItem(String id) {
		// The callback is also stored in textCallback, whose tag later gives saveNote the type key
		// through titleView.
		runAsync(new NoteTextCallable(this, id), textCallback = new NoteTextCallback(this, id));
	}

	void saveEditedContent(String body, String text, String imagePath) {
		DialogUtils.runAsync(new NoteSaveCallable(this, body, text, imagePath), new EditedContentCallback(this), null);
	}

	final void loadRemoteData(String id) {
		runAsync(new NoteInfoCallable(this, id), new NoteInfoCallback(this));
	}

	private void loadTemplate() {
		DialogUtils.runAsync(new TypeCallable(this), new IntentDataCallback(this), null);
	}

	private void loadUserInfo() {
		DialogUtils.runAsync(new NoteFetchCallable(this), new NoteLoadCallback(this), null);
	}

	final void loadAppData(String noteId) {
		runAsync(new KeyNoteCallable(this, noteId), new NameCallback(this));
	}

	final void loadOwner(String noteId) {
		runAsync(new KeysCallable(this, noteId), new WebLoadCallback(this));
	}

	/**
	 * Builds "path:authorName(today as yyyy-MM-dd)" and stores the same string as the tag, so a
	 * generated title alone does not count as an unsaved change.
	 */
	final void setTitleText(String path) {
		StringBuffer temp = new StringBuffer(path);
		temp.append(":").append(authorName).append("(").append(DateUtils.formatNow("yyyy-MM-dd")).append(")");
		titleEdit.setText(temp.toString());
		titleEdit.setTag(temp.toString());
	}

	private void loadBusData() {
		runAsync(new AttachmentListCallable(this), new NoteAttachmentListCallback(this));

	}

	final void setContent(String data) {

		// Data goes to the WebView only when it is non-blank and still contains "<" after <br> is
		// turned into newlines: "a<br>b" is edited as plain "a\nb", while "<p>a</p>" is shown as
		// HTML.
		if (!HtmlTextUtils.isBlank(data) && HtmlTextUtils.brToNewline(data).indexOf("<") >= 0) {
			UiUtils.hideView(contentEdit);
			UiUtils.showView(webView);
			// For a new note in mode 54 the tag is set to "", so any loaded content counts as a
			// change and is saved; contentEdit keeps the HTML so saveNote can read it.
			if ((this.getIntent().getIntExtra("_type", 0) == 54) && HtmlTextUtils.isBlank(getNoteId())) {
				contentEdit.setTag("");
			} else {
				contentEdit.setTag(data);
			}
			contentEdit.setText(data);
			webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
		} else {
			UiUtils.hideView(webView);
			UiUtils.showView(contentEdit);
			if (HtmlTextUtils.isBlank(data)) {
				// A null tag is read as "" by hasUnsavedChanges and saveNote, so a blank body
				// counts as unchanged.
				contentEdit.setText("");// 先清空，再设置值。
				contentEdit.setTag(null);
			} else {

				// Undoes the escaping and <br> conversion that saveNote applies to plain text, so
				// the editor shows the raw text.
				String edit = HtmlTextUtils.unescapeAngleBrackets(HtmlTextUtils.brToNewline(data));
				if ((this.getIntent().getIntExtra("_type", 0) == 54) && HtmlTextUtils.isBlank(getNoteId())) {
					contentEdit.setTag("");
				} else {
					contentEdit.setTag(edit);
				}
				contentEdit.setText(edit);
			}
		}
	}

	/**
	 * 初始化日记：新建时生成主键，否则加载已有数据。
	 */
	private void initNote() {
		String id = getNoteId();
		if (TextUtils.isEmpty(id)) {
			// getNoteId() stays empty for a new note, which saveNote reads as new; noteId holds
			// the generated key used for attachments, tags and extra data.
			noteId = HtmlTextUtils.generateUuid();
			// 代表是新建的，生成主键
			originalNote = new Note();
			originalNote.itemId = noteId;
			loadTemplate();
		} else {
			noteId = id;
			loadUserInfo();
			loadBusData();
		}
	}

	final void saveWithProgress() {
		// Runs the save off the UI thread with a progress dialog; SaveResultCallback receives the
		// result.
		runAsyncWithProgress(R.string.nullvalue, R.string.saving, new PathCallable(this), new SaveResultCallback(this));
	}

	/** Shows the note's reminder bar once the note or its type is loaded. */
	final void openWarnFragment() {

		WarnModel warnModel = new WarnModel();
		String endString = originalNote.itemWarnEndDate;
		if (!HtmlTextUtils.isBlank(endString)) {
			// The end value is expected as "date time" separated by a space.
			String[] temp = endString.split(" ");
			warnModel.endDate = temp[0];
			warnModel.endTime = temp[1];
		}
		String warnDateTime = originalNote.warnDate;
		if (HtmlTextUtils.isBlank(warnDateTime)) {
			// Without a stored reminder time, the current time in "yyyy-MM-dd HH:mm" form is used,
			// so the split below gives a date and a time.
			warnDateTime = DateUtils.formatNow("yyyy-MM-dd HH:mm");
		}
		String[] temp = warnDateTime.split(" ");
		warnModel.warnDate = temp[0];
		// A value without a space gives an empty time instead of failing.
		warnModel.warnTime = temp.length > 1 ? temp[1] : "";
		warnModel.itemId = originalNote.itemId;
		warnModel.isPublish = originalNote.isPublish;
		warnModel.warnState = originalNote.warnSta;
		warnModel.warnType = originalNote.warnType;
		Bundle bundle = new Bundle();
		bundle.putSerializable("_serializable", warnModel);
		warnFragment.setArguments(bundle);
		fromList = this.getIntent().getIntExtra("_type", 0) == 26;
		// The flag is added to the bundle already handed to the fragment just before it is shown.
		bundle.putBoolean("_data", fromList);

		addFragment(R.id.warn_bottom, warnFragment, true);
	}

	/**
	 * Returns null on success or a message starting with "##"; every local write happens only on
	 * the success path.
	 */
	final String saveNote() {
		String retErrorMessage = null;
		NoteBiz biz = new NoteBiz(context);
		// 获取启动Activity时传过来的值
		int from = this.getIntent().getIntExtra("_type", 0);
		// With no network, mode 54 and offline mode both refuse to save.
		if (((from == 54) && (!biz.isNetworkAvailable())) || (offlineMode && (!biz.isNetworkAvailable()))) {

			retErrorMessage = "##" + getResources().getString(R.string.no_net_unsave);

		} else {
			String[] session = biz.getLoginSession();
			Note noteModel = new Note();
			String owner = ownerId;
			// An empty getNoteId() means a new note; this decides the folder rules, the owner id
			// and the customer note count.
			boolean newNote = HtmlTextUtils.isBlank(getNoteId());

			// 以下设置提醒信息
			if (warnFragment == null) {
				// Without a reminder fragment, the reminder fields are carried over unchanged from
				// the loaded note.
				noteModel.isPublish = originalNote.isPublish;
				noteModel.itemWarnEndDate = originalNote.itemWarnEndDate;
				noteModel.warnType = originalNote.warnType;
				noteModel.warnDate = originalNote.warnDate;
				noteModel.warnSta = originalNote.warnSta;
			} else {
				WarnModel arguments = warnFragment.buildWarnModel();
				// Joined with a space, the same form that openWarnFragment and saveWarn split.
				noteModel.warnDate = arguments.warnDate + " " + arguments.warnTime;
				if (!HtmlTextUtils.isBlank(arguments.endDate)) {
					noteModel.itemWarnEndDate = arguments.endDate + " " + arguments.endTime;
				}
				noteModel.warnSta = arguments.warnState;
				noteModel.warnType = arguments.warnType;
				noteModel.isPublish = arguments.isPublish;
			}
			// 设置业务信息
			noteModel.itemBus = originalNote.itemBus;
			noteModel.itemBusName = originalNote.itemBusName;
			noteModel.itemTagIds = originalNote.itemTagIds;
			noteModel.itemText = originalNote.itemText;
			noteModel.flowCc = originalNote.flowCc;
			noteModel.flowEdit = originalNote.flowEdit;
			noteModel.flowSta = originalNote.flowSta;
			noteModel.flowStep = originalNote.flowStep;
			noteModel.flowTo = originalNote.flowTo;
			noteModel.flowEnd = originalNote.flowEnd;
			noteModel.itemUploadData = originalNote.itemUploadData;
			noteModel.itemTypeMode = originalNote.itemTypeMode;

			// 获取文本内容
			String body = contentEdit.getText().toString();
			String title = titleEdit.getText().toString();

			noteModel.itemName = title;
			noteModel.itemId = noteId;

			noteModel.itemFirstDate = DateUtils.getNowDateTime();
			noteModel.itemLastDate = DateUtils.getNowDateTime();
			// Session values are used by position: 0 is the user id, 1 the org id and 2 the owner.
			noteModel.orgId = session[1];
			noteModel.itemOwn = session[2];
			noteModel.userId = session[0];

			// 判断内容是否有改变
			String contentTag = contentEdit.getTag() == null ? "" : contentEdit.getTag().toString();
			// An unchanged body leaves itemBody null, so only a changed body is written back.
			if (contentTag.equals(body)) {// 判断是否修改
				noteModel.itemBody = null;
			} else {
				// 是否是编辑模式
				if (UiUtils.isVisible(contentEdit)) {
					// 是该编辑模式下才处理文本，否则文本已经是html,直接原样保存就可以了。
					if (!HtmlTextUtils.isBlank(body)) {
						// 让自动摘要中不要含有\n字符。
						String noBrHtml = body.replaceAll("[\\r\\n]+", "");
						// In plain text mode the summary is the first 40 characters with line
						// breaks removed.
						noteModel.itemText = HtmlTextUtils.truncateWithoutEllipsis(noBrHtml, 40);
					}
					// Plain text is escaped and given <br> breaks so the stored body is HTML;
					// setContent reverses this on load.
					body = HtmlTextUtils.escapeAngleBrackets(body);
					body = HtmlTextUtils.newlineToBr(body);
				}
				noteModel.itemBody = body;
			}
			// A reminder needs a name, so a blank title falls back to the summary.
			if ((noteModel.warnSta > 0) && HtmlTextUtils.isBlank(noteModel.itemName)) {
				noteModel.itemName = noteModel.itemText;
			}
			noteModel.itemFlag = 1;

			// A new note in mode 54 takes its folder from BookBiz "B51", with number 1 when
			// flowStep is 0 and 3 otherwise.
			if ((from == 54) && newNote) {
				BookBiz copyBiz = new BookBiz(context);
				String[] appInfo;
				if (noteModel.flowStep == 0) {
					appInfo = copyBiz.queryIdNameByTypeAndNo("B51", 1);
				} else {
					appInfo = copyBiz.queryIdNameByTypeAndNo("B51", 3);
				}
				noteModel.appId = appInfo[0];
				noteModel.appName = appInfo[1];
				noteModel.itemType = titleView.getTag().toString();
				noteModel.type1_type = "B52";
			} else {
				if ((from == 54)) {
					noteModel.itemType = titleView.getTag().toString();
					noteModel.type1_type = "B52";
				} else {

					// An unchanged folder leaves appId and appName null; a changed folder with a
					// blank name aborts before anything is written.
					if (appInfo[0].equals(originalNote.appId)) {
						noteModel.appId = null;
						noteModel.appName = null;
					} else {
						noteModel.appName = appInfo[1];
						noteModel.appId = appInfo[0];
						if (HtmlTextUtils.isBlank(noteModel.appName)) {
							// 文件夹名称不应该为空。
							return "##" + getResources().getString(R.string.dir_un_exists);
						}
					}

					noteModel.itemType = titleView.getTag().toString();
					noteModel.type1_type = "B12";
				}
			}
			String retryOwner = null;
			// Owner list: for a new note the current user is removed; for an existing note the
			// original owner is kept first.
			if (HtmlTextUtils.isBlank(owner)) {
				retryOwner = null;
			} else {
				if (newNote) {
					if (owner.contains(session[0])) {
						retryOwner = removeId(owner, session[0]);
					} else {
						retryOwner = owner;
					}
				} else {
					retryOwner = originalNote.itemOwnId;
					// Example: original owner u3, owner list "u2,u3,u1", current user u1; u3 is
					// found, removing u3 and u1 leaves "u2", so the result is "u3,u2".
					if (("," + HtmlTextUtils.normalizeSeparators(owner) + ",").contains("," + retryOwner + ",")) {
						String temp = removeId(removeId(owner, retryOwner), session[0]);
						if (!HtmlTextUtils.isBlank(temp)) {
							retryOwner = retryOwner + "," + temp;
						}
					} else {
						retryOwner = owner;
					}
				}
			}
			// With no owner list, the original owner is kept, or the current user when there is
			// none; otherwise a new note gets the current user and an existing note the first id
			// in the list.
			if (HtmlTextUtils.isBlank(retryOwner)) {
				String originalOwnerId = originalNote.itemOwnId;
				if (HtmlTextUtils.isBlank(originalOwnerId)) {
					noteModel.itemOwnId = session[0];
				} else {
					noteModel.itemOwnId = originalOwnerId;
				}
			} else {
				if (newNote) {
					noteModel.itemOwnId = session[0];
				} else {
					String[] owners = HtmlTextUtils.normalizeSeparators(retryOwner).split(",");
					noteModel.itemOwnId = owners[0];
				}
			}

			if (HtmlTextUtils.isEmptyArray(tagNames)) {
				noteModel.itemTagList = "";
			} else {
				// Joined with spaces, the separator that request 40 splits on.
				noteModel.itemTagList = TextUtils.join(" ", tagNames);
			}

			// Attachments are merged first, then the note, reminder, customer, tags, extra data
			// and owners are written in turn.
			saveAttachments();
			// 保存日记到本地
			biz.saveNote(noteModel);
			saveWarn(noteModel);
			saveBus(noteModel, newNote);
			saveTags(noteModel);
			saveExtraData();
			String itemId = noteModel.itemId;
			saveFlowUsers(itemId, retryOwner);
			
			// The cache update runs on the background executor, so saveNote returns before it
			// finishes.
			BackgroundExecutor.execute(new NoteCacheRunnable(this, itemId, from, noteModel));
		}
		return retErrorMessage;
	}

	private static String removeId(String list, String id) {
		return HtmlTextUtils.removeId(HtmlTextUtils.normalizeSeparators(list), id);
	}

	/**
	 * 在本地保存日记的相关人员。
	 * 
	 * @param id
	 * @param persons
	 */
	private void saveFlowUsers(String id, String persons) {
		// A blank list writes nothing; otherwise the ids are normalized and split on commas.
		if (HtmlTextUtils.isBlank(persons)) {
			return;
		}
		new ReownBiz(context).saveOwnsLocally(id, HtmlTextUtils.normalizeSeparators(persons).split(","), 1);
	}

	void saveFlowReceivers(Note noteModel) {
		// Stores the author together with the flow receivers, but only when there is a To or Cc
		// value.
		if (!HtmlTextUtils.isBlank(noteModel.flowTo) || !HtmlTextUtils.isBlank(noteModel.flowCc)) {
			String users = noteModel.userId + "," + noteModel.flowTo + "," + noteModel.flowCc;
			new ReownBiz(context).saveOwnsLocally(noteModel.itemId, HtmlTextUtils.normalizeSeparators(users).split(","), 1);
		}
	}

	private void saveExtraData() {
		if (extraData != null && !extraData.isEmpty()) {
			new ItemValueBiz(context).saveItem(noteId, extraData);
		}
	}

	/**
	 * 将待保存的附件写入数据库。
	 */
	private void saveAttachments() {
		// Exceptions are printed and swallowed, so an attachment failure does not stop the note
		// from being saved.
		try {
			HashMap map = AttachmentManager.mergePending();
			if (map.size() > 0) {
				new AttachmentTable(context).processMap(map);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void saveTags(Note noteModel) {
		// A null array skips the write, but an empty array is still passed on.
		if (tagNames != null) {
			new ReTagBiz(context).addCustomerTags(noteId, tagNames);
		}
	}

	/**
	 * The 关联客户 is saved.
	 * 
	 * @param noteModel
	 *            Note.
	 * @param increaseNote
	 *            Increase the number of notes if true.
	 */
	private void saveBus(Note noteModel, boolean increaseNote) {
		if (HtmlTextUtils.isBlank(noteModel.itemBus)) {
			return;
		}
		CustomerBiz biz = new CustomerBiz(context);
		// The customer record gets the title, or the summary when the title is blank.
		String nameString = HtmlTextUtils.isBlank(noteModel.itemName) ? noteModel.itemText : noteModel.itemName;
		biz.updateNoteAndUser(noteModel.itemBus, noteModel.itemOwn, nameString);
		if (increaseNote) {
			biz.increaseNoteCount(noteModel.itemBus);
		}
	}

	/**
	 * 保存提醒信息。
	 * 
	 * @param noteModel
	 */
	private void saveWarn(Note noteModel) {
		// 计算提醒的提前量
		if (noteModel != null) {
			// Only notes with reminder state above 0 get a reminder record.
			if (noteModel.warnSta > 0) {
				WarnModel warnModel = new WarnModel();
				// 截止日期
				String endTimeString = noteModel.itemWarnEndDate;
				if (!HtmlTextUtils.isBlank(endTimeString)) {
					String[] temp = endTimeString.split(" ");
					warnModel.endDate = temp[0];
					warnModel.endTime = temp[1];
				}
				warnModel.itemId = noteModel.itemId;
				warnModel.isPublish = noteModel.isPublish;
				warnModel.itemFlag = 1;
				warnModel.warnState = noteModel.warnSta;
				warnModel.warnType = noteModel.warnType;
				warnModel.itemTitle = noteModel.itemName;
				warnModel.userId = noteModel.userId;

				String warnDateTime = noteModel.warnDate;
				if (!HtmlTextUtils.isBlank(warnDateTime)) {
					String[] temp = warnDateTime.split(" ");
					warnModel.warnDate = temp[0];
					warnModel.warnTime = temp.length > 1 ? temp[1] : "";
					// The remind date and time come from warnDateTime moved earlier according to
					// warnType, split on the space.
					String[] earlierTime = DateUtils.getEarlierTime(warnDateTime, warnModel.warnType).split(" ");
					warnModel.remindDate = earlierTime[0];
					warnModel.remindTime = earlierTime[1];
				}
				WarnDao dao = new WarnDao(context);
				dao.saveModel(warnModel);
			}
		}
	}

	final void checkAndSave() {// 有修改时检查权限并保存，否则直接关闭
		try {
			// Without changes the screen just closes, with no rights check.
			if (hasUnsavedChanges()) {
				boolean newNote = getNoteId() == null;
				recordFragment.stopRecording();
				boolean allow = true;
				int launchMode = this.getIntent().getIntExtra("_type", 0);
				// Modes 38 and 54 skip the rights check; other modes check "itemown_new" or
				// "itemown_edit" on appInfo[0].
				if ((launchMode != 38) && (launchMode != 54)) {
					String appId = appInfo[0];
					AuthRightsStore rightsStore = new AuthRightsStore(context);
					if (newNote) {
						allow = rightsStore.hasRight(appId, "itemown_new");
					} else {
						allow = rightsStore.hasRight(appId, "itemown_edit");
					}
				}

				if (allow) {
					// 文本编辑模式
					if (UiUtils.isVisible(contentEdit)) {
						saveWithProgress();
					} else {// HTML编辑模式
						if (offlineMode) {
							webView.loadUrl("javascript:getDataAndroid()");
						} else {
							webView.loadUrl("javascript:saveBody()");
						}
					}
				} else {
					String appName = appInfo[1];
					String rightString;
					if (newNote) {
						rightString = getResources().getString(R.string.no_s_write, appName);
					} else {
						rightString = getResources().getString(R.string.no_s_edit, appName);
					}
					messageHelper.showMessage(rightString);
				}
			} else {
				NoteActivity.this.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure is reported with code 10010 and the exception message.
			messageHelper.showError(10010, e.getMessage());
		}
	}

	private boolean hasUnsavedChanges() {
		Object loadedTitle = titleEdit.getTag();// 记录一开始加载的标题
		String currentTitle = titleEdit.getText().toString();// 记录当前页面上的标题
		Object loadedBody = contentEdit.getTag();// 记录一开始加载的正文
		Object bodyTag = loadedBody == null ? "" : loadedBody;
		boolean warnChanged = false;
		if (warnFragment != null) {
			warnChanged = warnFragment.isChanged();
		}
		// 记录当前页面上的正文
		String currentBody = contentEdit.getText().toString();
		// A blank title never counts as a change, so a title cleared to "" alone does not trigger
		// the prompt; a null body tag is compared as "".
		return warnChanged || modified || contentChanged || (!HtmlTextUtils.isBlank(currentTitle) && (!currentTitle.equals(loadedTitle)))
				|| !bodyTag.toString().equals(currentBody);
	}

	// 录音成功返回
	@Override
	public void onRecordFinished(String result) {
		// Marks the note modified and hides the record bar before showing the new file.
		modified = true;
		UiUtils.hideView(recordBar);
		addAttachmentView(result);
	}

	@Override
	public void back(View v) {
		// With changes a confirm dialog is shown, and NoteExitConfirmListener decides on exit;
		// otherwise the screen exits directly.
		if (hasUnsavedChanges()) {
			// 提示是否放弃保存并退出
			UiUtils.showConfirmDialog(this, R.string.tip, R.string.cur_data_is_modify, new NoteExitConfirmListener(this, v),
					new DialogDismissListener(this), null);
		} else {
			exitNote(v);
		}
	}

	@Override
	public void onCancel() {
		UiUtils.hideView(popupContent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled, and any such result marks the note modified.
		if (resultCode == Activity.RESULT_OK) {
			modified = true;
			switch (requestCode) {

			case 6: // 拍照附件添加
				addAttachmentView(cameraPath);
				break;
			case 7:
			case 8:
			case 9:
			case 10:
				// Requests 7 to 10 return a content Uri that is resolved to a file path.
				String fileName = FileUtils.resolveUriPath(this, data.getData());
				addAttachmentView(fileName);
				break;
			case 32:
				// Entries 0, 1, 3, 4 and 5 are read and entry 2 is ignored; saving starts right
				// after the values are applied.
				String[] flowData = data.getStringArrayExtra("_data");
				if (!HtmlTextUtils.isEmptyArray(flowData)) {
					originalNote = originalNote == null ? new Note() : originalNote;
					originalNote.flowCc = flowData[0];
					originalNote.flowEdit = flowData[1];
					originalNote.flowEnd = HtmlTextUtils.parseIntOrZero(flowData[5]);
					originalNote.flowStep = HtmlTextUtils.parseIntOrZero(flowData[3]);
					originalNote.flowTo = flowData[4];
				}
				checkAndSave();
				break;
			case 40:
				Note note = (Note) data.getSerializableExtra("_serializable");
				// The attribute screen replaces the business link, owners, folder, tags and extra
				// data; any of these makes saveNote write the new values.
				originalNote.itemBus = note.itemBus;
				originalNote.itemBusName = note.itemBusName;
				ownerId = note.itemOwnId;
				appInfo[0] = note.appId;
				appInfo[1] = note.appName;
				if (HtmlTextUtils.isBlank(note.itemTagNames)) {
					tagNames = new String[0];
				} else {
					tagNames = note.itemTagNames.split(" ");
				}
				extraData = (HashMap) data.getSerializableExtra("_data");
				break;
			default:

				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.note);

		// initViews must come first because initNote's async loads fill those views, and the
		// listeners are bound only after loading starts.
		initViews();
		initNote();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		webView = null;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			// Only the first back press is checked; while the keyboard is visible, back goes to
			// default handling, without the unsaved-changes prompt.
			if (keyboardHelper.keyboardVisible) {
				return super.onKeyDown(keyCode, event);
			}
			if (hasUnsavedChanges()) {
				this.back(null);
				return true;
			} else {
				return super.onKeyDown(keyCode, event);
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
