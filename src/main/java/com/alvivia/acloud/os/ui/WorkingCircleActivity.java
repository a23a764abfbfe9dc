/*
 * Work circle feed screen: a pull-to-refresh list of posts with a bottom comment bar, optionally
 * scoped to one circle passed in the _data extra. Loading, deleting, opening and commenting each
 * run as background tasks whose callbacks update the list or the bar. extraData carries the
 * current circle id to the loaders, and sendComment posts to whatever circleId and anchorView
 * currently hold.
 */
package com.alvivia.acloud.os.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.adapter.WorkCircleAdapter;
import com.alvivia.acloud.os.ui.control.CustomListView;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;

@SuppressLint("HandlerLeak")
public class WorkingCircleActivity extends InnerParentActivity implements
		View.OnClickListener {

	CustomListView listView;
	WorkCircleAdapter adapter;

	FrameLayout bottomLayout;
	private Button sendButton;
	View anchorView;
	String circleId;
	private String currentId;
	private TextView nameView;
	private FrameLayout photoLayout;
	private FrameLayout backLayout;
	private TextView orgNameView;

	/**
	 * The handler and the helper tasks take this activity and read its package-private fields
	 * directly.
	 */
	Handler handler = new WorkingCircleHandler(this);
	EditText commentEdit;
	/**
	 * Index 1 carries the current circle id for the loaders; index 0 stays empty here.
	 */
	String[] extraData = { "", "" };
	String currentName;

	void deleteItem(String itemId) {
		runAsync(R.string.nullvalue, R.string.deleting,
				new WorkingCircleDeleteTask(this, itemId),
				new WorkingCircleToastCallback(this));
	}

	/**
	 * Opening an item is sent as action 2 with no content, while a posted comment uses action 1.
	 */
	void openItem(String id, View anchor) {
		submitComment(id, null, 2, anchor);
	}

	private void submitComment(String id, String content, int action,
			View anchor) {
		runAsync(R.string.nullvalue, R.string.loading, new PostCommentTask(
				this, action, id, content), new PostCommentCallback(this, id,
				anchor));
	}

	/**
	 * keepData is passed through unchanged to WorkingCircleCursorLoader.
	 */
	void loadList(boolean keepData) {
		runAsync(new WorkingCircleCursorLoader(this, keepData),
				new WorkingCircleCursorCallback(this));
	}

	/**
	 * Fetches an item's comments in the background and hands them, with the anchor view, to
	 * CommentListCallback.
	 */
	final void showItem(String id, View anchor) {
		DialogUtils.runAsync(new CommentListLoader(this, id),
				new CommentListCallback(this, anchor), null);
	}

	private void initViews() {
		backLayout = (FrameLayout) findViewById(R.id.frame_back);
		nameView = (TextView) findViewById(R.id.tv_circle_name);
		orgNameView = (TextView) findViewById(R.id.tv_org_name);
		photoLayout = (FrameLayout) findViewById(R.id.frame_photo);
		listView = (CustomListView) findViewById(R.id.work_list);
		bottomLayout = (FrameLayout) findViewById(R.id.frame_bottom);
		sendButton = (Button) findViewById(R.id.btn_send);
		commentEdit = (EditText) findViewById(R.id.edit_comment);
		listView.setAdapter(null);
		UiUtils.setInvisible(orgNameView);
		Intent intent = getIntent();
		String[] item = intent.getStringArrayExtra("_data");
		// No _data means the top-level feed: an empty id, no back button and the default title.
		// Otherwise item[0] is the id and item[1] the title.
		if (HtmlTextUtils.isEmptyArray(item)) {
			currentId = "";
			UiUtils.hideView(backLayout);
			nameView.setText(R.string.work_cricle);
		} else {
			nameView.setText(item[1]);
			currentId = item[0];
			UiUtils.setInvisible(orgNameView);
			UiUtils.showView(backLayout);
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	private void bindListeners() {
		photoLayout.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		listView.setonRefreshListener(new WorkingCircleScrollListener(this));
		listView.setOnTouchListener(new WorkingCircleTouchListener(this));
	}

	private void refreshData() {
		// The id must be copied into extraData before the refresh starts so that the loader sees
		// the current circle.
		extraData[1] = currentId;
		listView.startRefresh();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_circle);
		initViews();
		bindListeners();
		refreshData();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean consume;
		// Back first closes an open comment bar. After that, the top-level feed asks the user to
		// confirm exit, while a circle view just finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (UiUtils.isVisible(bottomLayout)) {
				UiUtils.hideView(bottomLayout);
			} else {
				if (HtmlTextUtils.isEmptyArray(getIntent().getStringArrayExtra(
						"_data"))) {
					DialogUtils.confirmExit(this);
				} else {
					this.finish();
				}
			}
			consume = true;
		} else {
			consume = super.onKeyUp(keyCode, event);
		}
		return consume;
	}

	/**
	 * Resets to the top-level feed. It clears the circle id, closes the old cursor and drops the
	 * adapter before refreshing, so nothing goes on reading the closed cursor.
	 */
	@Override
	public void run() {
		currentId = "";
		if (adapter != null && adapter.getCursor() != null) {
			adapter.getCursor().close();
		}
		adapter = null;
		refreshData();
	}

	private void sendComment() {
		String comment = commentEdit.getText().toString();
		// Nothing is sent when the text is blank or no item is targeted; emoji are encoded before
		// posting.
		if (!HtmlTextUtils.isBlank(comment)
				&& !HtmlTextUtils.isBlank(circleId)) {
			comment = HtmlTextUtils.encodeEmoji(comment);
			submitComment(circleId, comment, 1, anchorView);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.frame_photo:
			// The photo frame opens the new post screen.
			Intent intent = new Intent();
			intent.setClass(this, NewCircleMsgActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_send:
			sendComment();
			break;
		default:
			break;
		}
	}
}
