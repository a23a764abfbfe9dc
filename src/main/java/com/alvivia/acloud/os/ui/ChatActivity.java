/*
 * Runs the chat screen for one target. It builds the input bar (text, hold-to-talk voice, two
 * emoji pages and a grid of photo, image, location and file actions), sends each kind of message
 * through ChatHelper and loads history and group data with background tasks. onCreate registers a
 * close-chat receiver and then calls initViews, setListeners and initChat in that order, because
 * the later two use the view fields that initViews assigns. The static chatTarget caches the first
 * entry of the "_data" intent extra and is cleared in onDestroy and onNewIntent. Results from the
 * camera, image picker, file chooser and location screen come back through onActivityResult, keyed
 * by request code.
 */
package com.alvivia.acloud.os.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.ChatHelper;
import com.alvivia.acloud.os.models.msg.LocationBody;
import com.alvivia.acloud.os.models.msg.VoiceBody;
import com.alvivia.acloud.os.ui.adapter.ChatAdapter;
import com.alvivia.acloud.os.ui.adapter.ExpressionAdapter;
import com.alvivia.acloud.os.ui.adapter.ListPagerAdapter;
import com.alvivia.acloud.os.ui.adapter.TypeItemAdapter;
import com.alvivia.acloud.os.ui.control.CustomListView;
import com.alvivia.acloud.os.ui.control.CustomRelativeLayout;
import com.alvivia.acloud.os.ui.control.ExpandGridView;
import com.alvivia.acloud.os.ui.control.PasteEditText;
import com.alvivia.acloud.os.ui.receiver.ChatBroadcastReceiver;
import com.alvivia.acloud.os.ui.service.PlayState;
import com.alvivia.acloud.os.ui.service.VoiceRecorderManager;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.FileUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.JsonUtils;
import com.alvivia.acloud.os.utils.UiUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天Activity
 */
@SuppressLint({ "InlinedApi", "HandlerLeak", "Wakelock", "NewApi", "ClickableViewAccessibility" })
public class ChatActivity extends InnerParentActivity implements View.OnClickListener {
	View recordingContainer;
	CustomListView listChat;
	private View pressToSpeak;
	private View buttonSetModeVoice;
	View buttonSetModeKeyboard;
	private RelativeLayout editTextLayout;
	View buttonSend;

	PasteEditText sendEditText;

	ProgressBar loadMoreProgress;
	Button moreButton;

	// Takes the values 0, 1 and 2 as set by the panel methods below: 1 when the emoji button is
	// tapped while moreOpen is set, 2 when toggleMore meets that case, 0 otherwise.
	int inputMode = 0;

	ViewPager viewPager;
	ExpandGridView gridContainer;
	ImageView emoticonsNormal;
	ImageView emoticonsChecked;
	LinearLayout bottomBar;

	TextView nameText;

	Drawable[] recordAnimFrames;

	private ClipboardManager clipboard;

	// Set to true by resetInputState whenever the keyboard is hidden through it.
	boolean inputReset;
	private File cameraFile;

	String draft;

	private CustomRelativeLayout rootLayout;

	ImageView micImage;
	TextView recordingHint;

	private List emojiNames;

	// When true, the emoji button and toggleMore only hide the keyboard instead of opening a
	// panel; every path that reads it also clears it.
	boolean moreOpen;
	View moreLayout;

	ChatAdapter messageAdapter;

	private ChatBroadcastReceiver receiver;

	LinearLayout customLayout;
	TextView customNameText;
	TextView customAddressText;

	// Static, so it outlives a single instance; onDestroy and onNewIntent reset it to "" so
	// getChatTarget reads the intent again.
	public static String chatTarget;

	int lastMessageCount = 0;
	VoiceRecorderManager voiceRecorder;

	// Given to the voice recorder as its level handler in initViews.
	private Handler voiceHandler = new ChatIconHandler(ChatActivity.this);
	Handler handler = new ChatRecordHandler(ChatActivity.this);

	private void verifyFileExists(final String filePath,
			String targetPath, final int duration) {
		File resolvedFile = new File(filePath);
		if (!resolvedFile.exists()) {
		}
	}

	// length is in milliseconds and playTime is whole seconds, rounded down, with a minimum of 1:
	// 800 ms gives 800/1000 = 0, which becomes 1, and 2500 ms gives 2.
	final void sendVoice(String filename, int length) {
		VoiceBody voice = new VoiceBody();
		voice.filePath = filename;
		voice.playTime = (length / 1000) == 0 ? 1 : (length / 1000);
		voice.unRead = 0;
		
		ChatHelper.sendVoiceMessage(
				this,
				JsonUtils.toJson(voice),
				getChatTarget());
		scrollToBottom();
	}

	// The refresh flag goes to ChatCursorLoadTask; ChatCursorCallback receives the result and
	// ChatErrorCallback receives any failure.
	void loadChatHistory(boolean refresh) {
		executeTask(new ChatCursorLoadTask(this, refresh),
				new ChatCursorCallback(this), new ChatErrorCallback(this));
	}

	// Rejects paths that cannot be resolved or do not exist, and files over 10 * 1024 * 1024 =
	// 10485760 bytes. A MIME type containing "image/" is sent as a picture; any other type,
	// including a null one, is sent as a file.
	private void sendPickedFile(Uri uri) {
		String filePath = null;
		if ((filePath = FileUtils.resolveUriPath(context, uri)) == null) {
			UiUtils.showToast(getApplicationContext(), R.string.file_not_found);
			return;
		}
		File file = new File(filePath);
		if (file == null || !file.exists()) {
			UiUtils.showToast(getApplicationContext(), R.string.file_not_found);
			return;
		}
		if (file.length() > 10 * 1024 * 1024) {
			UiUtils.showToast(getApplicationContext(), R.string.file_max);
			return;
		}
		String type = FileUtils.getMimeTypeOf(this, filePath);
		
		if(type!=null&&type.contains("image/")){
			ChatHelper.sendPictureMessage(
					this,
					filePath,
					getChatTarget());
		}else{
			// send file
			ChatHelper.sendFileMessage(
					this,
					filePath,
					getChatTarget());
		}
		scrollToBottom();
	}

	private void sendImageByPath(String imagePath) {
		ChatHelper.sendPictureMessage(
				this,
				imagePath,
				getChatTarget());
		scrollToBottom();
	}

	// Page 1 takes names 0–26 (27 entries) and page 2 takes name 27 to the end, so with 54 names
	// each page holds 27 emoji plus a final "delete_expression" key. emojiNames must already hold
	// at least 27 entries, or subList throws; any other index yields a page with only the delete
	// key.
	private View createExpressionPage(int index) {
		View pageView = LayoutInflater.from(this).inflate(
				R.layout.expression_gridview, null, false);
		ExpandGridView gridView = (ExpandGridView) pageView
				.findViewById(R.id.gridview);
		List<String> list = new ArrayList<String>();
		if (index == 1) {
			list.addAll(emojiNames.subList(0, 27));
		} else if (index == 2) {
			list.addAll(emojiNames.subList(27, emojiNames.size()));
		}

		list.add("delete_expression");
		final ExpressionAdapter expressionAdapter = new ExpressionAdapter(this,
				list);
		gridView.setAdapter(expressionAdapter);
		gridView.setOnItemClickListener(new ExpressionItemClickListener(this));
		return pageView;
	}

	private void sendLocation(String locationValue) {
		ChatHelper.sendLocationMessage(
				this, locationValue, getChatTarget());
		scrollToBottom();
	}

	private void initViews() {

		this.clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

		rootLayout = (CustomRelativeLayout) findViewById(R.id.root_layout);
		recordingContainer = findViewById(R.id.recording_container);

		bottomBar = (LinearLayout) findViewById(R.id.bar_bottom);
		micImage = (ImageView) findViewById(R.id.mic_image);
		recordingHint = (TextView) findViewById(R.id.recording_hint);
		listChat = (CustomListView) findViewById(R.id.list_chat);

		// The list starts without an adapter; scrollToBottom does nothing until messageAdapter is
		// assigned.
		listChat.setAdapter(null);

		listChat.disableLoadMore();

		sendEditText = (PasteEditText) findViewById(R.id.et_sendmessage);

		buttonSetModeKeyboard = findViewById(R.id.btn_set_mode_keyboard);
		editTextLayout = (RelativeLayout) findViewById(R.id.edittext_layout);
		buttonSetModeVoice = findViewById(R.id.btn_set_mode_voice);
		buttonSend = findViewById(R.id.btn_send);

		pressToSpeak = findViewById(R.id.btn_press_to_speak);

		viewPager = (ViewPager) findViewById(R.id.vPager);
		gridContainer = (ExpandGridView) findViewById(R.id.gv_container);
		emoticonsNormal = (ImageView) findViewById(R.id.iv_emoticons_normal);
		emoticonsChecked = (ImageView) findViewById(R.id.iv_emoticons_checked);

		loadMoreProgress = (ProgressBar) findViewById(R.id.pb_load_more);
		moreButton = (Button) findViewById(R.id.btn_more);

		emoticonsNormal.setVisibility(View.VISIBLE);
		emoticonsChecked.setVisibility(View.INVISIBLE);

		moreLayout = findViewById(R.id.more);

		nameText = (TextView) findViewById(R.id.name);

		customLayout = (LinearLayout) findViewById(R.id.layout_custom);
		customNameText = (TextView) findViewById(R.id.tv_custom_name);
		customAddressText = (TextView) findViewById(R.id.tv_custom_address);

		// Fourteen recording-animation frames, kept in order 01 to 14.
		recordAnimFrames = new Drawable[] {
				getResources().getDrawable(R.drawable.record_animate_01),
				getResources().getDrawable(R.drawable.record_animate_02),
				getResources().getDrawable(R.drawable.record_animate_03),
				getResources().getDrawable(R.drawable.record_animate_04),
				getResources().getDrawable(R.drawable.record_animate_05),
				getResources().getDrawable(R.drawable.record_animate_06),
				getResources().getDrawable(R.drawable.record_animate_07),
				getResources().getDrawable(R.drawable.record_animate_08),
				getResources().getDrawable(R.drawable.record_animate_09),
				getResources().getDrawable(R.drawable.record_animate_10),
				getResources().getDrawable(R.drawable.record_animate_11),
				getResources().getDrawable(R.drawable.record_animate_12),
				getResources().getDrawable(R.drawable.record_animate_13),
				getResources().getDrawable(R.drawable.record_animate_14) };

		// Builds "ee_1" to "ee_54"; this has to run before the two createExpressionPage calls
		// below, which slice this list.
		this.emojiNames = buildEmojiNames(54);

		List<View> views = new ArrayList<View>();
		View page1 = createExpressionPage(1);
		View page2 = createExpressionPage(2);
		views.add(page1);
		views.add(page2);

		viewPager.setAdapter(new ListPagerAdapter(views));

		editTextLayout.requestFocus();

		// The recorder is a shared instance, so this screen points its level updates at
		// voiceHandler.
		voiceRecorder = VoiceRecorderManager.getInstance();
		
		voiceRecorder.setLevelHandler(voiceHandler);
		
		pressToSpeak.setOnTouchListener(new VoiceRecordTouchListener(this));
		findViewById(R.id.container_to_group).setVisibility(View.VISIBLE);
		
		// The texts from chat_msg_item and four icons, added in the fixed order take picture,
		// image, location, file, are handed to TypeItemAdapter together for the action grid.
		String[] items = getResources().getStringArray(R.array.chat_msg_item);
		
		List<String> texts = new ArrayList<String>();
		for(String item : items){
			texts.add(item);
		}
		
		List<Integer> icons = new ArrayList<Integer>();
		icons.add(R.drawable.chat_takepic_selector);
		icons.add(R.drawable.chat_image_selector);
		icons.add(R.drawable.chat_location_selector);
		icons.add(R.drawable.chat_file_selector);
		
		TypeItemAdapter adapter = new TypeItemAdapter(this, texts, icons);
		
		gridContainer.setAdapter(adapter);
	}

	// The emoji buttons and the customer layout route to this activity's onClick; all other input
	// goes to dedicated listener classes built with this activity.
	private void setListeners() {
		emoticonsNormal.setOnClickListener(this);
		emoticonsChecked.setOnClickListener(this);
		customLayout.setOnClickListener(this);

		sendEditText.setOnClickListener(new VoiceModeClickListener(this));
		sendEditText.addTextChangedListener(new InputTextWatcher(this));

		listChat.setonRefreshListener(new LoadMoreScrollListener(this));

		listChat.setOnTouchListener(new ChatTouchListener(this));

		rootLayout.setOnKeyBoardChangeListener(new ChatListScrollListener(this));
		gridContainer.setOnItemClickListener(new ChatMenuItemClickListener(this));
	}
	
	// Loads data for custId in the background and passes it to CustInfoCallback.
	final void refreshMessages(String custId){
		executeTask(new CustInfoLoadTask(this, custId),new CustInfoCallback(this));
	}

	// Resolves the target first so that both loads started here read the current target; the group
	// data is loaded before the history, which is loaded without refresh.
	private void initChat() {
		chatTarget = getChatTarget();
		loadLatest();
		loadChatHistory(false);
	}
	
	// Opens a chooser for any MIME type under request code 24, which onActivityResult routes to
	// sendPickedFile.
	final void chooseFile(){
		DialogUtils.pickFile(this, "*/*", R.string.file_brower, 24);
	}
	
	// Null and "" both count as unset. An empty or missing "_data" array returns "" without
	// caching it, so every call re-reads the intent until a target is found.
	final String getChatTarget(){
		if(TextUtils.isEmpty(chatTarget)){
			String[] targets = getIntent().getStringArrayExtra("_data");
			if(HtmlTextUtils.isEmptyArray(targets)){
				return "";
			}else{
				chatTarget = targets[0];
				return chatTarget;
			}
		}
		return chatTarget;
	}

	// Does nothing until messageAdapter exists; otherwise it selects the position equal to the
	// item count to move the list to its end.
	private void scrollToBottom() {
		if (messageAdapter != null) {
			listChat.setSelection(messageAdapter.getCount());
			listChat.setSelected(true);
		}
	}

	private void clearPending() {

	}

	// Hides the soft keyboard, marks inputReset and clears moreOpen.
	final void resetInputState() {
		UiUtils.hideKeyboard(this);
		inputReset = true;
		moreOpen = false;
	}

	// 加载最新数据
	private void loadLatest() {
		// Also re-run when the group details screen returns under request code 21.
		executeTask(new GroupLoadTask(this), new GroupLoadCallback(this));
	}

	// Stops only when PlayState.playState is 1; any exception is swallowed so that onPause and
	// onDestroy can always call this.
	final void stopPlayback() {
		try {
			// 如果正在播放，停止播放
			if (PlayState.playState == 1) {
				PlayState.getInstance().stop();
			}
		} catch (Exception e) {
		}
	}

	// Produces "ee_1" through "ee_" + count; a count of 0 or less gives an empty list.
	public List buildEmojiNames(int count) {
		List names = new ArrayList<String>();
		for (int i = 1; i <= count; i++) {
			names.add("ee_" + i);
		}
		return names;
	}

	// Empty content is ignored; otherwise the text is emoji-encoded before sending, and the field
	// is cleared only after a send.
	public void sendText(String content) {
		if (content.length() > 0) {
			ChatHelper.sendTextMessage(
					this, HtmlTextUtils.encodeEmoji(content), getChatTarget());
			sendEditText.setText("");
			scrollToBottom();
		}
	}

	// cameraFile is kept in a field so that the result for request code 18 can find and send the
	// captured image.
	public void takePhoto() {
		cameraFile = FileUtils.createFileInDir(".message",
				FileUtils.createImageFileName());
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
		startActivityForResult(intent, 18);
	}

	@Override
	public void back(View v) {
		setResult(RESULT_OK);
		finish();
	}

	// Below KitKat this uses ACTION_GET_CONTENT filtered to images; from KitKat on, it picks from
	// external image media. Either way the result returns under request code 19.
	public void pickImage() {
		Intent intent;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
		} else {
			intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		startActivityForResult(intent, 19);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The three checks below are separate ifs. Code 21 reloads the group data whatever the
		// result code, and code 3 reacts to result codes 1 and 3. Because RESULT_OK is -1, those
		// two cases never also enter the final RESULT_OK block.
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 21) {
			this.loadLatest();
		}
		if (requestCode == 3) {
			switch (resultCode) {
			case 1:
				// The location string is unescaped and then copied to the clipboard; nothing is
				// sent.
				String locValue = data.getStringExtra("_data");
				
				locValue = HtmlTextUtils.decodeEscapedBrackets(locValue);
				clipboard.setText(locValue);
				
				break;
			case 3:
				String itemId = data.getStringExtra("_itemId");
				Intent forwardIntent = new Intent();
				forwardIntent.putExtra("_forward_id", itemId);
				forwardIntent.setClass(this, ForwardListActivity.class);
				startActivity(forwardIntent);
				break;
			default:
				break;
			}
		}
		if (resultCode == RESULT_OK && requestCode != 2) {
			if (requestCode == 18) {
				// The existence check keeps a camera result that wrote no file from being sent.
				// With the action grid showing (viewPager hidden), toggleMore hides moreLayout, so
				// the panel closes before the image goes out.
				if (cameraFile != null && cameraFile.exists()) {
					toggleMore(moreLayout);
					sendImageByPath(cameraFile.getAbsolutePath());
				}
			} else if (requestCode == 23) {
				// "dur" arrives in milliseconds and is passed on in seconds; the parent folder is
				// created before the output stream is opened.
				int duration = data.getIntExtra("dur", 0);
				String filePath = data.getStringExtra("path");
				File file = FileUtils.toFile(filePath);
				Bitmap bitmap = null;

				FileOutputStream fos = null;
				try {
					if (!file.getParentFile().exists()) {
						file.getParentFile().mkdirs();
					}
					bitmap = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Video.Thumbnails.MICRO_KIND);

					fos = new FileOutputStream(file);

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						if (fos != null) {
							fos.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}

					// The thumbnail bitmap is recycled in finally, whether or not opening the
					// stream succeeded.
					if (bitmap != null) {
						bitmap.recycle();
					}
				}
				verifyFileExists(filePath, file.getAbsolutePath(),
						duration / 1000);
			} else if (requestCode == 19) {
				if (data != null) {
					Uri uri = data.getData();
					if (uri != null) {
						toggleMore(moreLayout);
						sendPickedImage(uri);
					}
				}
			} else if (requestCode == 24) {
				if (data != null) {
					Uri uri = data.getData();
					if (uri != null) {
						toggleMore(moreLayout);
						sendPickedFile(uri);
					}
				}
			} else if (requestCode == 4) {
				// The extra is LocationBody JSON. An empty value or a missing or empty address
				// only shows a toast; otherwise the raw JSON string, not the parsed object, is
				// sent.
				String value = data.getStringExtra("_data");
				if (TextUtils.isEmpty(value)) {
					UiUtils.showToast(this, R.string.unable_to_get_loaction);
					return;
				}
				LocationBody loc = JsonUtils.fromJson(value,
						LocationBody.class);
				String address = loc.getAddress();
				if (address == null || address.equals("")) {
					UiUtils.showToast(this, R.string.unable_to_get_loaction);
				} else {
					toggleMore(moreLayout);
					sendLocation(value);
				}
			} else {
				if (requestCode == 5
						|| requestCode == 6
						|| requestCode == 7
						|| requestCode == 8
						|| requestCode == 14
						|| requestCode == 10) {
					clearPending();
				}
			}
		}
	}

	// Only a blank resolved path is rejected; any other path goes straight to sendImageByPath as a
	// picture.
	private void sendPickedImage(Uri uri) {
		String filePath=FileUtils.resolveUriPath(context, uri);
		if(HtmlTextUtils.isBlank(filePath)){
			UiUtils.showToast(context, R.string.file_not_found);
		}else{
			sendImageByPath(filePath);
		}
	}

	@Override
	public void onBackPressed() {
		// The first back press closes an open panel and restores the emoji icons; a back press
		// with the panel closed leaves the screen.
		if (moreLayout.getVisibility() == View.VISIBLE) {
			moreLayout.setVisibility(View.GONE);
			emoticonsNormal.setVisibility(View.VISIBLE);
			emoticonsChecked.setVisibility(View.INVISIBLE);
			moreOpen = false;
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_send) {
			sendText(sendEditText.getText().toString());
		} else if (id == R.id.iv_emoticons_normal) {

			// With moreOpen set, the tap only hides the keyboard; otherwise the panel opens
			// showing the emoji pager in place of the action grid.
			if (moreOpen) {
				inputMode = 1;
				resetInputState();
				return;
			}

			inputMode = 0;
			moreOpen = false;
			UiUtils.showView(emoticonsChecked);
			UiUtils.setInvisible(emoticonsNormal);
			UiUtils.showView(viewPager);
			UiUtils.showView(moreLayout);
			UiUtils.hideView(gridContainer);

		} else if (id == R.id.iv_emoticons_checked) {

			moreOpen = false;
			inputMode = 0;

			UiUtils.hideView(moreLayout);
			UiUtils.hideView(viewPager);
			UiUtils.showView(emoticonsNormal);
			UiUtils.setInvisible(emoticonsChecked);
			UiUtils.hideView(gridContainer);

		} else if(id == R.id.layout_custom){
			// The tag must be an integer string: null shows "does not exist", 0 shows the
			// no-access toast, and any other value opens CustomDetailActivity with the tag as
			// "_itemId".
			Object tag = v.getTag();
			if(tag==null){
				toastHelper.show(R.string.custom_isnot_exists);
				return;
			}
			if(Integer.parseInt(tag.toString())==0?false:true){
				Intent intent = new Intent();
				intent.setClass(this, CustomDetailActivity.class);
				intent.putExtra("_itemId", tag.toString());
				startActivity(intent);
			}else{
				toastHelper.show(R.string.no_look);
				return;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat);

		// The receiver listens only for "android.alvivia.close_chat" and is unregistered in
		// onDestroy.
		receiver = new ChatBroadcastReceiver(this);

		IntentFilter filter = new IntentFilter();
		filter.addAction("android.alvivia.close_chat");
		registerReceiver(receiver, filter);

		initViews();
		setListeners();
		initChat();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		// Clearing the static target keeps a later instance from reusing this chat's id.
		chatTarget = "";
		stopPlayback();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The target is cleared and setIntent runs before initChat, so getChatTarget reads "_data"
		// from the new intent rather than the old one.
		chatTarget = "";
		setIntent(intent);
		initChat();
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopPlayback();
		try {
			// A recording still running when the screen pauses is stopped and its overlay hidden;
			// failures are only printed.
			if (voiceRecorder.isRecording()) {
				voiceRecorder.stop();
				recordingContainer.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示文字输入状态
	 * 
	 * @param view
	 */
	public void setModeKeyboard(View view) {
		// Hides the clicked view and the panel and shows the text field with the voice-mode
		// button. The field shows the more button when empty and the send button otherwise.
		inputMode = 0;
		editTextLayout.setVisibility(View.VISIBLE);
		moreLayout.setVisibility(View.GONE);
		view.setVisibility(View.GONE);
		buttonSetModeVoice.setVisibility(View.VISIBLE);

		sendEditText.setVisibility(View.VISIBLE);
		sendEditText.requestFocus();
		pressToSpeak.setVisibility(View.GONE);
		if (TextUtils.isEmpty(sendEditText.getText())) {
			moreButton.setVisibility(View.VISIBLE);
			buttonSend.setVisibility(View.GONE);
		} else {
			moreButton.setVisibility(View.GONE);
			buttonSend.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 显示语音输入状态
	 * 
	 * @param view
	 */
	public void setModeVoice(View view) {
		// resetInputState hides the keyboard first; the text field, the panel and the clicked view
		// are hidden, and the press-to-speak button and the unchecked emoji icon are shown.
		inputMode = 0;
		resetInputState();

		UiUtils.hideView(editTextLayout);
		UiUtils.hideView(moreLayout);
		UiUtils.hideView(view);
		UiUtils.showView(buttonSetModeKeyboard);
		UiUtils.hideView(buttonSend);

		// 声音输入始终显示更多按钮与表情
		UiUtils.showView(moreButton);
		UiUtils.showView(pressToSpeak);
		UiUtils.setInvisible(emoticonsChecked);
		UiUtils.showView(emoticonsNormal);
		UiUtils.hideView(viewPager);
	}

	/**
	 * 到群详情
	 * 
	 * @param view
	 */
	public void toGroupDetails(View view) {
		// Uses the first "_data" entry of the intent directly as "_itemId"; request code 21 makes
		// the return reload the group data through loadLatest.
		Intent intent = new Intent();
		intent.setClass(this, GroupDetailsActivity.class);
		intent.putExtra("_itemId",
				getIntent().getStringArrayExtra("_data")[0]); // group id
		startActivityForResult(intent, 21);
	}

	/**
	 * 显示或隐藏图标按钮页
	 * 
	 * @param view
	 */
	public void toggleMore(View view) {

		// Steps through three states. Panel open on emoji: switch to the action grid. Panel open
		// on the grid: close it. Panel closed: with moreOpen set, only hide the keyboard;
		// otherwise open the panel on the grid. moreOpen is always cleared at the end.
		inputMode = 0;

		if (UiUtils.isVisible(moreLayout)) {
			if (UiUtils.isVisible(viewPager)) {
				UiUtils.hideView(viewPager);
				UiUtils.showView(gridContainer);
				UiUtils.showView(emoticonsNormal);
				UiUtils.setInvisible(emoticonsChecked);
			} else {
				UiUtils.hideView(moreLayout);
			}
		} else {
			if (moreOpen) {
				inputMode = 2;
				resetInputState();
			} else {
				UiUtils.showView(moreLayout);
				UiUtils.hideView(viewPager);
				UiUtils.showView(gridContainer);
			}

		}
		moreOpen = false;
	}
}
