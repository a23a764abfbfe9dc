/*
 * Shows one note: a web view header with the note body, a comment-count header, and a comment
 * list, plus actions for editing, attributes, a linked customer and an approval flow. On creation
 * it builds the views and routes clicks through onClick, then loads the note and the first comment
 * page in the background. bindNote stores note fields as view tags, and getFlowState, openEdit,
 * onClick and onActivityResult read those tags back, so they depend on bindNote having run. A
 * _show extra of 1 hides the send, agree and refuse actions.
 */
package com.alvivia.acloud.os.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.AuthRightsStore;
import com.alvivia.acloud.os.dao.RegisterHelper;
import com.alvivia.acloud.os.models.Note;
import com.alvivia.acloud.os.ui.adapter.BlogCommentAdapter;
import com.alvivia.acloud.os.ui.control.MyWebView;
import com.alvivia.acloud.os.ui.fragment.MusicCallback;
import com.alvivia.acloud.os.ui.fragment.MusicPlayerFragment;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;

import java.util.Arrays;

@SuppressLint({ "SetJavaScriptEnabled", "HandlerLeak" })
public class DetailActivity extends InnerParentActivity implements
		View.OnClickListener, MusicCallback {
	// Becomes true only once bindNote receives a note; openEdit and onAttributeClick do nothing
	// before then.
	private boolean editable;
	MusicPlayerFragment musicFragment;
	// getFlowState compares index 0 against the flow's user list and index 2 against the note's
	// first user.
	String[] userInfo;
	String[] extraData;
	BlogCommentAdapter listAdapter;
	private FrameLayout editFrame;
	private TextView headTitleText;
	private FrameLayout sendFrame;
	private TextView sendExamText;
	private FrameLayout agreeFrame;
	private FrameLayout refuseFrame;
	EditText commentInput;
	private Button commentButton;
	private TextView attributeText;
	private TextView directoryText;
	private TextView linkCustomText;
	private TextView warnStateText;
	private TextView commentCountText;
	TextView examFlowText;
	FrameLayout musicFrame;
	MyWebView webView;
	ListView contentList;
	
	// Shared by the script bridge and by attachment loading to get work back onto the UI thread.
	DetailMessageHandler handler;

	void bindNote(final Note noteObj) {
		if (noteObj != null) {
			editable = true;
			
			Resources res = getResources();

			// Tag layout is [type1_type, itemType]. Index 0 decides the flow branch; index 1 is
			// sent to the attribute, examine and flow screens.
			attributeText.setTag(new String[] { noteObj.type1_type, noteObj.itemType });
			String formatText = res.getString(R.string.directory_text, noteObj.appName);
			directoryText.setText(formatText);
			directoryText.setTag(noteObj.appId);
			headTitleText.setTag(noteObj.itemFirstUser);
			// Tag layout is [flowTo, flowSta, flowStep, flowEdit], all strings. flowTo is split on
			// commas into user ids, flowSta is parsed back into a number, and flowStep is sent to
			// the examine dialog.
			examFlowText.setTag(new String[] { noteObj.flowTo,
					String.valueOf(noteObj.flowSta), 
					String.valueOf(noteObj.flowStep),
					noteObj.flowEdit });
			
			// A warnSta of 0 hides the warning. Otherwise warnSta - 1 indexes notice_status, so
			// status 1 reads entry 0.
			if (noteObj.warnSta == 0) {
				UiUtils.hideView(warnStateText);
			} else {
				String original = res.getString(R.string.warn_state_time,
						res.getStringArray(R.array.notice_status)[noteObj.warnSta - 1],
						noteObj.warnDate);
				// Colours two spans: from after the first full-width colon up to the first space,
				// and from after the last full-width colon to the end. For text "A：B C：D" the
				// spans are B and D. A missing colon gives -1, so the span starts at 0.
				int endIndex = original.indexOf("：");
				int blankIndex = original.indexOf(" ");
				SpannableStringBuilder formatBuilder = HtmlTextUtils.buildColoredStringBuilder(appContext, endIndex + 1, blankIndex, 
						original, R.color.orange_font);
				int colonIndex = original.lastIndexOf("：");
				CharSequence newText = HtmlTextUtils.applyColorToBuilder(appContext, colonIndex + 1, 
						original.length(), formatBuilder, R.color.orange_font);
				warnStateText.setText(newText);
				UiUtils.showView(warnStateText);
			}
			
			// The linked-customer line appears only for a non-blank name; its tag holds the id
			// that a tv_link_custom click opens.
			if (HtmlTextUtils.isBlank(noteObj.itemBusName)) {
				UiUtils.hideView(linkCustomText);
			} else {
				UiUtils.showView(linkCustomText);
				String linkText = res.getString(R.string.cformtext, 
						noteObj.itemBusName);
				linkCustomText.setText(linkText);
				linkCustomText.setTag(noteObj.itemBus);
			}
			
			String commText = this.getResources().getString(R.string.comments,
					Integer.valueOf(noteObj.itemBbsCount));
			commentCountText.setText(commText);
			// The count is also stored as a tag, so updateCommentCount can adjust it without
			// parsing the displayed text.
			commentCountText.setTag(Integer.valueOf(noteObj.itemBbsCount));
			
			// Must come after the tags above are set, because getFlowState reads them.
			updateActionButtons();
			
			// State 0 shows the note title and states 1 to 3 show the examine title. Other values
			// leave the title unchanged.
			switch(getFlowState()) {
			case 0:
				headTitleText.setText(R.string.note_detail);
				break;
			case 1:
			case 2:
			case 3:
				headTitleText.setText(R.string.examine_detail);
				break;
			}

			// For B52 notes the flow values are submitted in the background with no error
			// callback.
			if ("B52".equals(noteObj.type1_type)) {
				submitFlow(noteObj.itemId, noteObj.itemType, 
						noteObj.flowSta, noteObj.flowTo, noteObj.flowStep);
			}

			// With _show = 1 the header is rewritten from its tag without incrementing.
			if (getIntent().getIntExtra("_show", 0) == 1) {
				updateCommentCount(false);
			}

			// A non-numeric itemTypeMode parses to 0, so web content loads only for values above
			// 1.
			int isAutoLoadWeb = HtmlTextUtils.parseIntOrZero(noteObj.itemTypeMode);
			if (isAutoLoadWeb > 1)
				loadNoteContent(noteObj.itemTypeMode, noteObj.itemId);
		}
	}
	
	// 打开附件
	void openAttachment(final String url) {
		UiUtils.loadFileAsync(DetailActivity.this, handler, new MessageHandler(), url, 5);
	}
	
	// 查询笔记内容
	private void loadNoteContent(String itemTypeMode, String itemId) {
		runTask(new DetailUrlTask(this, itemTypeMode), 
		  new DetailWebLoadCallback(this, itemId));
	}

	void showSaveDialog(final String flowSendId, final String flowAuthorStatus,
			final String flowApproveStatus) {
		// The three string parameters are not handed to the content task; failures go to the
		// exception callback.
		DialogUtils.runWithProgress(DetailActivity.this, R.string.nullvalue, R.string.loading,
				  new DetailContentTask(this), 
				  new DetailHtmlCallback(this),
				  new DetailExceptionCallback(this));
	}
	
	private void submitFlow(final String itemId, final String itemType,
			final int nStatus, final String flowTo, final int nStep) {
		DialogUtils.runAsync(new DetailFlowTask(this, itemType, nStep, flowTo, 
				nStatus, itemId), 
				new DetailFlowCallback(this),
				null);
	}

	/**
	 * 加载评论页
	 * @param refresh 刷新
	 */
	private void loadCommentsPage(boolean refresh) {
		// refresh is true only for the first load from loadAll; errors go to the stack-trace
		// callback.
		runTaskWithError(new DetailCursorTask(this, refresh),
		  new DetailCursorCallback(this),
		  new DetailStackTraceCallback(this));
	}

	void updateCommentCount(boolean increase) {
		// 改变当前头部评论数量
		int count = 0;
		Object tag = commentCountText.getTag();
		if (tag != null) {
			// A missing or non-numeric tag counts as 0. For example, tag 4 with increase true
			// shows 5 and stores 5.
			count = HtmlTextUtils.parseIntOrZero(tag.toString());
		} 
		
		if (increase) {
			count++;
		}

		String commText = this.getResources().getString(R.string.comments,
				Integer.valueOf(count));
		// count is boxed to an Integer, whose toString parses back on the next call.
		commentCountText.setTag(count);
		commentCountText.setText(commText);
	}
	
	private void initViews() {
		// Created before the web view, because the script bridge posts to it.
		handler = new DetailMessageHandler(this);
		this.editFrame = (FrameLayout) this.findViewById(R.id.frame_edit);
		headTitleText = (TextView) this.findViewById(R.id.tv_head_title);
		sendFrame = (FrameLayout) this.findViewById(R.id.frame_send);
		sendExamText = (TextView) sendFrame.findViewById(R.id.tv_send_exam);
		agreeFrame = (FrameLayout) this.findViewById(R.id.frame_agree);
		refuseFrame = (FrameLayout) this.findViewById(R.id.frame_refuse);
		
		commentInput = (EditText) findViewById(R.id.edit_comments);
		commentButton = (Button) findViewById(R.id.btn_comments);
		musicFrame = (FrameLayout) this.findViewById(R.id.frame_music);
		
		musicFragment = new MusicPlayerFragment();
		// onStopClicked later hides frame_music, which hosts this fragment.
		addFragment(R.id.frame_music, musicFragment, true);
		
		directoryText = (TextView) findViewById(R.id.tv_directory);
		attributeText = (TextView) findViewById(R.id.tv_attribute);
		linkCustomText = (TextView) findViewById(R.id.tv_link_custom);
		warnStateText = (TextView) findViewById(R.id.tv_warn_state);
		examFlowText = (TextView) findViewById(R.id.tv_exam_flow);
		contentList = (ListView) this.findViewById(R.id.listview_content);

		// Built in code and added as a list header, so the note body scrolls together with the
		// comments.
		webView = new MyWebView(this);
		
		WebSettings webSettings = webView.getSettings();
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE); 
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		// Script is enabled for the page to reach the bridge registered below under the name
		// "report".
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true); 
		webView.addJavascriptInterface(new DetailActivity$NoteInfoJavaScript(this), "report");
		webView.setWebViewClient(new DetailWebViewClient(this));
		
		// Hides the actions before any note arrives; updateActionButtons repeats this after
		// binding.
		if (getIntent().getIntExtra("_show", 0) == 1) {
			UiUtils.hideView(agreeFrame);
			UiUtils.hideView(sendFrame);
			UiUtils.hideView(refuseFrame);
		}

		Resources res = getResources();
		int padding = res.getDimensionPixelSize(R.dimen.mp);
		final int height = res.getDimensionPixelSize(R.dimen.edit_height);
		commentCountText = new TextView(this);
		// Header views of a ListView need AbsListView layout params.
		commentCountText.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
		commentCountText.setBackgroundColor(this.getResources().getColor(R.color.light_grey));
		commentCountText.setGravity(Gravity.CENTER_VERTICAL);
		commentCountText.setPadding(padding, 0, 0, 0);
		// Header order is the web view first, then the count bar.
		contentList.addHeaderView(webView);
		contentList.addHeaderView(commentCountText);
	}

	@SuppressLint("ClickableViewAccessibility")
	private void bindListeners() {
		attributeText.setOnClickListener(this);
		editFrame.setOnClickListener(this);
		sendExamText.setOnClickListener(this);
		commentButton.setOnClickListener(this);
		agreeFrame.setOnClickListener(this);
		refuseFrame.setOnClickListener(this);
		warnStateText.setOnClickListener(this);
		linkCustomText.setOnClickListener(this);
	}

	private void loadAll() {
		reloadNote();
		loadCommentsPage(true);
	}

	final void confirmLeave() {
		// Both the title and the message use the nullvalue string; no error callback is given.
		DialogUtils.runWithProgress(this, R.string.nullvalue,
				R.string.nullvalue, new DetailNoteTask(this),
				new DetailNoteCallback(this));
	}

	private void updateActionButtons() {
		switch (getFlowState()) {
		// States 0 and 3 hide all flow actions and the flow label.
		case 0:	
		case 3:
			UiUtils.hideView(examFlowText);
			UiUtils.hideView(agreeFrame);
			UiUtils.hideView(refuseFrame);
			UiUtils.hideView(sendFrame);
			break;
		case 1:	// 可以送审
			UiUtils.showView(sendFrame);
			UiUtils.showView(examFlowText);
			UiUtils.hideView(agreeFrame);
			UiUtils.hideView(refuseFrame);
			break;
		case 2:	// 可以处理流程
			UiUtils.hideView(sendFrame);
			UiUtils.showView(examFlowText);
			UiUtils.showView(agreeFrame);
			UiUtils.showView(refuseFrame);
			break;
		}

		// Runs after the switch, so _show = 1 overrides any state that showed these frames.
		if (getIntent().getIntExtra("_show", 0) == 1) {
			UiUtils.hideView(agreeFrame);
			UiUtils.hideView(sendFrame);
			UiUtils.hideView(refuseFrame);
		}
	}

	final void reloadNote() {
		DialogUtils.runAsync(new DetailNoteLoadTask(this),
				new DetailNoteDisplayCallback(this), null);
	}

	private void submitComment() {
		String content = commentInput.getText().toString();
		// Blank input is ignored without any message.
		if (!HtmlTextUtils.isBlank(content)) {
			DialogUtils.runWithProgress(this, R.string.nullvalue, R.string.saving,
					  new DetailDiscussTask(this), 
					  new DetailInputCallback(this),
					  null);
		}
	}
	
	// 0为非流程,1为可送审,2为可处理流程,3为其他
	private int getFlowState() {
		int type = 0;
		Object tag = attributeText.getTag();
		if (tag == null) {
			type = 0;
		} else {
			String[] typeInfo = (String[]) tag;
			// B12 notes are never in a flow (state 0); any other type with no flow tag is state 3.
			if ("B12".equals(typeInfo[0])) {
				type = 0;
			} else {
				Object flowTag = examFlowText.getTag();
				if (flowTag == null) {
					type = 3;
				} else {
					String[] flowInfo = (String[]) flowTag;
					int status = HtmlTextUtils.parseIntOrZero(flowInfo[1]);
					// For flow status 1 or 4, state 1 applies only when the note's first user
					// equals userInfo[2]; otherwise the state is 3.
					if (status == 1 || status == 4) {
						Object creatorTag = headTitleText.getTag();
						if (creatorTag == null) {
							type = 3;
						} else {
							String headId = HtmlTextUtils.isEmptyArray(userInfo) ? ""
									: userInfo[2];
							type = creatorTag.toString().equals(headId) ? 1 : 3;
						}
					} else if (status == 2) {
						// For status 2, state 2 applies when userInfo[0] is among the comma-split
						// flowTo ids, for example "a,b" with user "b". A blank flowTo gives 3, and
						// an empty userInfo compares against "".
						String userId = HtmlTextUtils.isEmptyArray(userInfo) ? ""
								: userInfo[0];
						type = !HtmlTextUtils.isBlank(flowInfo[0])
								&& Arrays.asList(HtmlTextUtils.normalizeSeparators(flowInfo[0]).split(",")).contains(userId) ? 2 : 3;
					} else {
						type = 3;
					}
				}
			}
		}

		return type;
	}

	private void openEdit() {
		if (editable) {
			if ("B52".equals(((String[])attributeText.getTag())[0])) {
				String[] flowInfo = (String[]) examFlowText.getTag();
				int status = 0;	// 0为审核已结束，1为不可编辑，2为可编辑
				// flowSta 3 shows the exam-over message; 0, 1 or 4 opens the editor; 2 opens it
				// only when flowEdit is "1" and the user is listed in flowTo. Any other value
				// shows no-edit.
				int flowStatus = HtmlTextUtils.parseIntOrZero(flowInfo[1]);
				if (flowStatus == 3) {
					status = 0;
				} else if (flowStatus == 0 || flowStatus == 1 || flowStatus == 4) {
					status = 2;
				} else if (flowStatus == 2) {
					if ("1".equals(flowInfo[3]) && Arrays.asList(HtmlTextUtils.normalizeSeparators(flowInfo[0]).split(",")).contains(userInfo[0])) {
						status = 2;
					} else {
						status = 1;
					}
				} else {
					status = 1;
				}
				
				if (status == 2) {
					Intent intent = new Intent();
					intent.putExtra("_itemId", getIntentItemId());
					intent.setClass(this, NoteActivity.class);
					intent.putExtra("_type", 54);
					// Request code 2 brings a successful result back to reloadNote.
					startActivityForResult(intent, 2);
				} else if (status == 0) {
					messageHandler.showMessageById(R.string.exame_over);
				} else {
					messageHandler.showMessageById(R.string.no_edit);
				}
			} else {
				// Non-B52 editing needs the itemown_edit right on the app id stored in
				// directoryText's tag.
				AuthRightsStore rights = new AuthRightsStore(this);
				if (rights.hasRight(directoryText.getTag().toString(), "itemown_edit")) {
					Intent intent = new Intent();
					intent.putExtra("_itemId", getIntentItemId());
					intent.setClass(this, NoteActivity.class);
					startActivityForResult(intent, 2);
				} else {
					messageHandler.showMessageById(R.string.no_edit);
				}
			}
		}
	}
	
	@Override
	public void onStopClicked() {
		UiUtils.hideView(musicFrame);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only successful results are handled. Request 54 also re-shows the content list, requests
		// 2 and 3 just reload, and 21 submits the flow dialog's result.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 54:
				reloadNote();
				UiUtils.showView(contentList);
				break;
			case 2:
			case 3:
				reloadNote();
				break;
			case 21:
				String itemId = getIntentItemId();
				String itemType = ((String[]) attributeText.getTag())[1];
				
				// The flow dialog must return a _data string array; it is submitted together with
				// the item id and type.
				String[] result = data.getStringArrayExtra("_data");
				RegisterHelper.submitNote(this, new DetailReloadCallback(this),
						itemId, itemType, result);
				break;
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.frame_edit:
			openEdit();
			break;
		case R.id.frame_agree:
			// The view is disabled only while the call runs and is re-enabled in the same pass.
			// Request codes 52 and 53 tell agree and refuse apart, and flowStep comes from flow
			// tag index 2.
			v.setEnabled(false);
			String[] agreeTypeInfo = (String[]) attributeText.getTag();
			String[] agreeFlowInfo = (String[]) examFlowText.getTag();
			UiUtils.openExamineDialog(DetailActivity.this, getIntentItemId(),
					agreeTypeInfo[1],agreeFlowInfo[2], 52);
			v.setEnabled(true);
			break;
		case R.id.frame_refuse:
			v.setEnabled(false);
			String[] refuseTypeInfo = (String[]) attributeText.getTag();
			String[] refuseFlowInfo = (String[]) examFlowText.getTag();
			UiUtils.openExamineDialog(DetailActivity.this, getIntentItemId(),
					refuseTypeInfo[1], refuseFlowInfo[2], 53);
			v.setEnabled(true);
			break;
		case R.id.tv_attribute:
			onAttributeClick(v);
			break;
		case R.id.tv_link_custom:
			Intent linkIntent = new Intent();
			Object idTag = v.getTag();
			// Without an id tag there is no linked customer to open, so the click does nothing.
			if (idTag != null) {
				linkIntent.putExtra("_itemId", idTag.toString());
				linkIntent.setClass(DetailActivity.this, CustomDetailActivity.class);
				startActivity(linkIntent);
			}
			break;
		case R.id.tv_send_exam:
			v.setEnabled(false);
			String[] sendTypeInfo = (String[]) attributeText.getTag();
			Intent intent = new Intent();
			// The dialog receives [itemType, "0"] and its result returns under request code 21.
			intent.putExtra("_data", new String[]{sendTypeInfo[1], "0"});
			intent.setClass(DetailActivity.this, FlowDialogActivity.class);
			startActivityForResult(intent, 21);
			v.setEnabled(true);
			break;
		case R.id.btn_comments:
			submitComment();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.note_detail);
		initViews();
		bindListeners();
		loadAll();
	}

	private void onAttributeClick(final View v) {
		if (editable) {
			Object vTag = v.getTag();
			if (vTag != null) {
				String[] typeInfo = (String[]) vTag;
				Intent intent = new Intent();
				intent.putExtra("_itemId", getIntentItemId());
				// 除了B52外，其他备注都属于B12
				if ("B52".equals(typeInfo[0])) {
					intent.putExtra("_type", "B52");
				} else {
					intent.putExtra("_type", "B12");
				}
				// Index 1 of the tag, the item type, goes to the attribute screen in editable
				// mode; results return under request code 3.
				intent.putExtra("_data", typeInfo[1]);
				intent.putExtra("_edit", true);
				intent.setClass(DetailActivity.this, AttributeActivity.class);
				startActivityForResult(intent, 3);
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			// The web view is detached from the list before it is destroyed, and the field is
			// cleared so no later code can use it.
			contentList.removeHeaderView(webView);
			webView.destroy();
			webView = null;
		}

		// Closes the comment cursor only if the adapter and its cursor exist.
		if (listAdapter != null && listAdapter.getCursor() != null) {
			listAdapter.getCursor().close();
		}

		super.onDestroy();
	}
}
