/*
 * Lists chat sessions in a swipe-menu list and keeps that list current. onCreate registers a
 * receiver for "android.alvivia.chat.receiver", wires item clicks, swipe-menu actions and the
 * new-chat frame, and then loads with refresh set. Each load runs a background task whose callback
 * renders the rows. onChatReceived triggers a load without refresh, and onHostResume loads only
 * when refreshPending is set. Deletes and flag updates also run as background tasks, and the back
 * key asks to confirm exit instead of closing.
 */
package com.alvivia.acloud.os.ui;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.adapter.SessionAdapter;
import com.alvivia.acloud.os.ui.receiver.ChatBroadcastReceiver;
import com.alvivia.acloud.os.utils.AsyncImageLoader;
import com.alvivia.acloud.os.utils.DialogUtils;

/**
 * 聊天记录界面
 */
@SuppressLint("InflateParams")
public class ChatSessionActivity extends InnerParentActivity {
	
	/**
	 * Labels read from the op_session string array.
	 */
	String[] opItems;

	AsyncImageLoader imageLoader;
	// 会话列表数据
	SessionAdapter sessionAdapter;

	PopupWindow popup;

	/**
	 * Read and cleared by onHostResume, so one pending flag causes exactly one reload.
	 */
	boolean refreshPending;

	private FrameLayout newChatFrame;

	// 会话列表视图
	SwipeMenuListView sessionList;

	// 接受新消息广播
	private ChatBroadcastReceiver receiver;

	View popupAnchor;

	public static String currentChatId;

	/**
	 * 初始化界面组件
	 */
	private void initViews() {
		// The receiver registered here is unregistered in onDestroy.
		imageLoader = new AsyncImageLoader(this);
		receiver = new ChatBroadcastReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.alvivia.chat.receiver");
		registerReceiver(receiver, filter);
		newChatFrame = (FrameLayout) findViewById(R.id.frame_new);
		sessionList = (SwipeMenuListView) findViewById(R.id.list_session);
		opItems = getResources().getStringArray(
				R.array.op_session);
	}

	/**
	 * The result is truncated to an int: at a density of 2.0, 45 dp gives 90 px, and 1.5 dp would
	 * give 3 px.
	 */
	final int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	private void setListeners() {

		sessionList
				.setOnItemClickListener(new ChatSessionItemClickListener(this));

		// 设置侧向菜单项目
		SessionSwipeMenuCreator creator = new SessionSwipeMenuCreator(this);

		sessionList.setMenuCreator(creator);
		sessionList
				.setOnMenuItemClickListener(new SessionSwipeItemListener(this));
		newChatFrame.setOnClickListener(new AddMenuClickListener(this));
	}

	/**
	 * 刷新会话数据
	 */
	private void refreshSessions() {
		loadSessions(true);
	}

	/**
	 * Shows a "deleting" progress dialog while the task runs; no result callback is given.
	 */
	final void deleteSession(String targetChatId) {
		executeTaskWithDialog(R.string.nullvalue,
				R.string.deleting, new DeleteSessionTask(this, targetChatId),
				null);
	}

	/**
	 * The action code and the chat id are both passed to UpdateSessionFlagTask, and its result
	 * goes to StringResultCallback.
	 */
	final void deleteMessageAt(String targetChatId, int action) {
		executeTask(new UpdateSessionFlagTask(this,
				action, targetChatId),
				new StringResultCallback(this));
	}

	/**
	 * 加载会话数据
	 * 
	 * @param isRefresh
	 *            是否刷新
	 */
	private void loadSessions(boolean isRefresh) {
		// The same isRefresh flag goes to both the task and the rendering callback.
		executeTask(new LoadSessionTask(this, isRefresh),
				new SessionItemRenderCallback(this, isRefresh));
	}

	/**
	 * 重新查询会话数据
	 */
	final void reloadSessions() {
		// Uses a separate query task and a cursor callback, not the LoadSessionTask path.
		executeTask(new QuerySessionsTask(this),
				new ChatSessionCursorCallback(this));
	}

	/**
	 * The refresh broadcast (another account was logged in): loads the sessions anew.
	 */
	@Override
	public void run() {
		refreshSessions();
	}

	/**
	 * 加载更多消息数据
	 */
	@Override
	public void onChatReceived() {
		loadSessions(false);
	}

	/**
	 * 有待刷新时重新加载会话
	 */
	@Override
	public void onHostResume() {
		// The flag is cleared before loading so that a later resume does not reload again.
		if (refreshPending) {
			refreshPending = false;
			loadSessions(false);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_session);
		initViews();
		setListeners();
		refreshSessions();
	}

	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy; the null check covers a failure before initViews
		// ran.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Acts only on the first key-up of Back, not on repeats, and consumes it so the screen
		// stays open until exit is confirmed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			DialogUtils.confirmExit(this);
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

}
