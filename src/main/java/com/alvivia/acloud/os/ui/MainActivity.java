/*
 * Builds a home dashboard of coloured tiles in code inside main_control, and each tile opens a
 * feature through its own listener class. onCreate starts NotifactionService, builds the four tile
 * sections and binds the sync and settings clicks, while onDestroy stops the service. Each
 * onResume runs StatusLoadTask and starts a new MainStatusThread and MainUpdateThread. The
 * package-private fields, such as the text views, headImage, mainHandler, spinAnimation and
 * syncing, are shared with the helper classes that receive this activity in their constructors.
 * syncWithDialog shows a progress dialog that cannot be cancelled and passes both the task and the
 * dialog to MainSyncThread.
 */
package com.alvivia.acloud.os.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.model.BackgroundTask;
import com.alvivia.acloud.os.ui.service.NotifactionService;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.BlockSizeUtils;
import com.alvivia.acloud.os.utils.AsyncImageLoader;
import com.alvivia.acloud.os.utils.ImageUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;

@SuppressLint("HandlerLeak")
public class MainActivity extends BaseActivity {

	private LinearLayout mainControl;
	TextView usernameText;
	TextView statusText;
	ImageView headImage;
	FrameLayout syncFrame;
	private LinearLayout settingsLayout;
	Context appContext;
	MainHandler mainHandler;
	String headUrl;
	RotateAnimation spinAnimation;
	boolean syncing;

	/**
	 * Inflates one tile and sizes it from a size string such as "2x1". BlockSizeUtils.getBlockSize
	 * returns the width in element 0 and the height in element 1. The same 8 is passed to
	 * getBlockSize and set as the left and bottom margins below. clickListener may be null, which
	 * leaves the tile without a click handler.
	 */
	private FrameLayout createModelFrame(int iconId, int labelId, String size,
			int bgColorId, View.OnClickListener clickListener) {
		int[] blockSize = BlockSizeUtils.getBlockSize(appContext, 8, size);
		FrameLayout frame = (FrameLayout) LayoutInflater.from(appContext)
				.inflate(R.layout.model_frame, null);
		((ImageView) frame.findViewById(R.id.img_icon))
				.setImageResource(iconId);
		((TextView) frame.findViewById(R.id.tv_desc)).setText(labelId);
		// The margins are plain pixel values on LayoutParams, so the 8 is not scaled for screen
		// density.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(blockSize[0], blockSize[1]);
		params.leftMargin = 8;
		params.bottomMargin = 8;
		frame.setLayoutParams(params);
		frame.setBackgroundColor(getResources().getColor(bgColorId));
		if (clickListener != null) {
			frame.setOnClickListener(clickListener);
		}
		return frame;
	}

	/**
	 * A wrap-content row that grows to fit whatever tiles are added to it.
	 */
	private LinearLayout createRow(int orientation) {
		LinearLayout layout = new LinearLayout(appContext);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(params);
		layout.setOrientation(orientation);
		return layout;

	}

	/**
	 * Gives the container the block size of size plus 8 in each direction so it can hold child
	 * tiles together with their 8-pixel left and bottom margins. For example, a "2x2" column can
	 * stack a "2x1" tile over two "1x1" tiles.
	 */
	private LinearLayout createSizedRow(int orientation, String size) {
		int[] blockSize = BlockSizeUtils.getBlockSize(appContext, 8, size);
		LinearLayout layout = new LinearLayout(appContext);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(blockSize[0] + 8, blockSize[1] + 8);
		layout.setLayoutParams(params);
		layout.setOrientation(orientation);
		return layout;

	}

	/**
	 * A blank header does nothing. A bitmap already cached under the "header" key is rounded and
	 * shown at once; otherwise it is loaded asynchronously and HeaderImageCallback receives the
	 * result.
	 */
	void loadHeader(String header) {
		if (!HtmlTextUtils.isBlank(header)) {
			AsyncImageLoader imageManager = new AsyncImageLoader(appContext);
			Bitmap bitmap = imageManager.getCachedBitmap(header, "header");
			if (bitmap == null) {
				imageManager.loadBitmap("header", header, new HeaderImageCallback(this));
			} else
				headImage
						.setImageBitmap(ImageUtils
								.makeRoundHead(appContext, bitmap));
		}

	}

	private void initViews() {
		mainControl = (LinearLayout) findViewById(R.id.main_control);
		usernameText = (TextView) findViewById(R.id.tv_username);

		statusText = (TextView) findViewById(R.id.tv_status);
		headImage = (ImageView) findViewById(R.id.iv_head);

		settingsLayout = (LinearLayout) findViewById(R.id.linear_set);

		syncFrame = (FrameLayout) findViewById(R.id.frame_sync);

		// Turns 0 to 360 degrees about the view's own centre, one turn every 500 ms, repeating
		// without end, and keeps its final state when it stops.
		spinAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		spinAnimation.setInterpolator(new LinearInterpolator());
		spinAnimation.setDuration(500);
		spinAnimation.setRepeatCount(Animation.INFINITE);
		spinAnimation.setFillAfter(true);

		// The sections are added to mainControl in this order, which sets their top-to-bottom
		// order on screen.
		buildNoteSection();
		buildCustomSection();
		buildCalendarSection();
		buildMemberSection();

	}

	private void bindClicks() {

		syncFrame.setOnClickListener(new SyncClickListener(this));

		settingsLayout.setOnClickListener(new SettingsClickListener(this));

	}

	/**
	 * 创建笔记界面的快捷模块布局
	 */
	private void buildNoteSection() {
		// Row 1 places the 2x2 note tile on the left and a 2x2-sized column on the right. The
		// column holds the 2x1 new-note tile above a row of two 1x1 tiles for notebook and tag.
		// Row 2 holds two 2x1 examine tiles.
		LinearLayout pRow = createRow(LinearLayout.HORIZONTAL);
		mainControl.addView(pRow);
		pRow.addView(createModelFrame(R.drawable.main_note, R.string.note,
				"2x2", R.color.left1, new NoteTileClickListener(this)));

		LinearLayout cRow1 = createSizedRow(LinearLayout.VERTICAL, "2x2");
		pRow.addView(cRow1);
		cRow1.addView(createModelFrame(R.drawable.add_note, R.string.new_note,
				"2x1", R.color.right1, new NewNoteTileClickListener(this)));

		LinearLayout cRow = createSizedRow(LinearLayout.HORIZONTAL, "2x1");
		cRow1.addView(cRow);
		cRow.addView(createModelFrame(R.drawable.nbook, R.string.notebook,
				"1x1", R.color.right1, new NotebookTileClickListener(this)));
		cRow.addView(createModelFrame(R.drawable.ntag, R.string.tag, "1x1",
				R.color.right1, new NoteTagTileClickListener(this)));

		pRow = createRow(LinearLayout.HORIZONTAL);
		mainControl.addView(pRow);
		pRow.addView(createModelFrame(R.drawable.main_examine, R.string.examine,
				"2x1", R.color.shenpi, new ExamineTileClickListener(this)));
		pRow.addView(createModelFrame(R.drawable.add_examine,
				R.string.new_examine, "2x1", R.color.shenpi, new NewExamineTileClickListener(this)));
	}

	/**
	 * 创建自定义界面的快捷模块布局
	 */
	private void buildCustomSection() {
		LinearLayout cRow;
		LinearLayout pRow = createRow(LinearLayout.HORIZONTAL);
		mainControl.addView(pRow);

		// The column is added to the row before the 2x2 custom tile, so this section mirrors the
		// note section with the large tile on the right.
		cRow = createSizedRow(LinearLayout.VERTICAL, "2x2");
		pRow.addView(cRow);
		pRow.addView(createModelFrame(R.drawable.main_custom, R.string.custom,
				"2x2", R.color.right2, new CustomTileClickListener(this)));

		cRow.addView(createModelFrame(R.drawable.add_custom,
				R.string.new_custom, "2x1", R.color.left2, new NewCustomTileClickListener(this)));

		// pRow is reused here for the inner row of two 1x1 tiles inside the column, not for a new
		// top-level row.
		pRow = createSizedRow(LinearLayout.HORIZONTAL, "2x1");
		cRow.addView(pRow);
		pRow.addView(createModelFrame(R.drawable.cbook, R.string.custombook,
				"1x1", R.color.left2, new CustomBookTileClickListener(this)));
		pRow.addView(createModelFrame(R.drawable.ctag, R.string.tag, "1x1",
				R.color.left2, new CustomTagTileClickListener(this)));
	}

	/**
	 * 创建提醒日历界面的快捷模块布局
	 */
	private void buildCalendarSection() {
		LinearLayout cRow;
		// Same layout as the note section: the 2x2 week tile on the left, and a column on the
		// right with the new-notice tile above the day-calendar and notification tiles.
		LinearLayout pRow = createRow(LinearLayout.HORIZONTAL);
		mainControl.addView(pRow);

		pRow.addView(createModelFrame(R.drawable.main_week,
				R.string.week_cal, "2x2", R.color.left3,  new WeekCalendarTileClickListener(this)));

		cRow = createSizedRow(LinearLayout.VERTICAL, "2x2");
		pRow.addView(cRow);
		cRow.addView(createModelFrame(R.drawable.add_notic,
				R.string.new_notic, "2x1", R.color.right3, new NewNoticeTileClickListener(this)));

		pRow = createSizedRow(LinearLayout.HORIZONTAL, "2x1");
		cRow.addView(pRow);
		pRow.addView(createModelFrame(R.drawable.main_month,
				R.string.day_cal, "1x1", R.color.right3,  new DayCalendarTileClickListener(this)));
		pRow.addView(createModelFrame(R.drawable.main_notic,
				R.string.notification, "1x1", R.color.right3, new NotificationTileClickListener(this)));
	}

	/**
	 * 创建组织机构界面的快捷模块布局
	 */
	private void buildMemberSection() {
		LinearLayout pRow = createRow(LinearLayout.HORIZONTAL);
		mainControl.addView(pRow);

		pRow.addView(createModelFrame(R.drawable.main_member, R.string.member,
				"2x1", R.color.left4, new MemberTileClickListener(this)));

		pRow.addView(createModelFrame(R.drawable.main_dept, R.string.dept,
				"2x1", R.color.right4, new DeptTileClickListener(this)));
	}

	void refreshStatus() {
		runTask(new StatusLoadTask(this), new StatusLoadCallback(this));
	}

	final void refreshData() {

		// No callback is passed, so nothing in this activity reacts when MainDataTask completes.
		runTask(new MainDataTask(this), null);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		appContext = getApplicationContext();
		mainHandler = new MainHandler(this);

		startService(new Intent(this, NotifactionService.class));

		initViews();
		bindClicks();
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshStatus();
		// New threads are started on every resume, so each return to this screen runs the status
		// and update work again.
		new MainStatusThread(this)
				.start();
		new MainUpdateThread(this)
				.start();
	}

	@Override
	protected void onDestroy() {
		// The service is stopped before super.onDestroy, which ties its lifetime to this activity.
		stopService(new Intent(this, NotifactionService.class));
		super.onDestroy();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled = true;
		// A single back press exits the app through DialogUtils.exitApp and consumes the event. Repeated
		// key-ups fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			DialogUtils.exitApp(this);
		} else {
			handled = super.onKeyUp(keyCode, event);
		}
		return handled;
	}

	/**
	 * The dialog cannot be dismissed by the user, so MainSyncThread, which receives it, is the
	 * only path shown here that can close it.
	 */
	protected void syncWithDialog(final BackgroundTask task) {
		ProgressDialog pdialog = UiUtils.createProgressDialog(this);
		pdialog.setCancelable(false);
		pdialog.show();

		Thread syncThread = new MainSyncThread(this, task, pdialog);
		syncThread.start();
	}

}
