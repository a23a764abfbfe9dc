/*
 * Builds the discover screen: a function list topped by a header with the user's head image, name,
 * space and type, loaded through background tasks on create and again on refresh. Tapping the sync
 * icon starts a background sync with a spinning icon, guarded by the uploading flag. A new head
 * image is picked from the camera (request 6) or the gallery (request 7). uploadFile then checks
 * it and crops it into a file under .header, and request 11 hands the crop result to saveIntent.
 * Head images are read through an AsyncImageLoader cache keyed by path.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.SyncHelper;
import com.alvivia.acloud.os.ui.adapter.FunctionListAdapter;
import com.alvivia.acloud.os.utils.AsyncImageLoader;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.FileUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.ImageUtils;
import com.alvivia.acloud.os.utils.UiUtils;

import java.io.File;

/**
 * 发现
 * 
 */
public class DiscoverActivity extends InnerParentActivity implements
		View.OnClickListener {

	FunctionListAdapter adapter;
	ListView listFunction;
	ImageView userHead;
	/**
	 * The same animation object is started on the sync icon for every sync, and it repeats without
	 * end until it is cleared from the view.
	 */
	private RotateAnimation rotateAnimation;
	boolean uploading;
	PopupWindow popupWindow;
	/**
	 * This path is passed to uploadFile when request 6 returns OK; if it is still null then,
	 * uploadFile sees an empty path and does nothing.
	 */
	String cameraPath;
	/**
	 * Absolute path of the crop output file under .header, set by uploadFile just before the crop
	 * is launched.
	 */
	public String filePath;
	TextView usernameView;
	TextView spaceView;
	TextView typeView;
	ProgressBar spaceProgress;
	AsyncImageLoader imageCache;

	/**
	 * Runs AvatarLoadTask on the returned crop data behind a progress dialog with the saving text,
	 * then passes the task's result to AvatarSetCallback.
	 */
	private void saveIntent(Intent data) {
		DialogUtils.runWithProgress(this.getActualActivity(), R.string.nullvalue, R.string.saving,
				new AvatarLoadTask(this, data),
				new AvatarSetCallback(this));
	}

	void startSync(View view) {
		// While uploading is true, further taps are ignored. This method clears the flag when the
		// network is down or a full sync is already running.
		if (!uploading) {
			this.uploading = true;
			boolean connected = DialogUtils.isNetworkAvailable(this.appContext);
			if (connected) {
				if (!SyncHelper.fullSyncRunning) {
					ImageView icon = (ImageView) view;
					icon.startAnimation(this.rotateAnimation);
					DialogUtils.runAsync(new SyncTask(this), new DiscoverSyncDoneCallback(
							this, icon),
							new DiscoverAnimationStopCallback(this,
									icon));
				} else {
					this.uploading = false;
				}
			} else {
				this.uploading = false;
				this.messageHandler.showMessage(R.string.error_network);
			}
		}
	}

	void showHead(String filePath) {
		if (HtmlTextUtils.isBlank(filePath)) {
			showDefaultHead();
		} else {
			// The path is used as both the view tag and the cache key.
			// An existing local file is tagged with its own path. Any other path is tagged with
			// its expected copy under ".header", named by generateFileName.
			if (FileUtils.isNonEmptyFile(filePath)) {
				userHead.setTag(filePath);
			} else {
				String fileName = FileUtils.generateFileName(filePath);
				String localFile = FileUtils.combinePath(".header", fileName);
				userHead.setTag(localFile);
			}
			// The lookup uses the raw path, not the tag, with .header as the cache folder. A miss
			// starts an async load whose result goes to ImageLoadListener. A hit is made round and
			// shown at once.
			Bitmap bitmap = imageCache.getCachedBitmap(filePath, ".header");
			if (bitmap == null) {
				imageCache.loadImageAsync(".header", filePath,
						new ImageLoadListener(this));
			} else {
				bitmap = ImageUtils.makeRoundHead(appContext, bitmap);
				userHead.setImageBitmap(bitmap);
			}
		}
	}

	/**
	 * 初始化布局
	 */
	private void initViews() {
		// The loader is built first so that it exists before showHead can be reached from any load
		// callback.
		this.imageCache=new AsyncImageLoader(this.appContext);
		// The header views live in a separately inflated layout, so their ids are looked up on
		// headView and not on the activity.
		LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
		View headView = layoutInflater.inflate(R.layout.disconver_header, null,
				false);
		this.userHead=(ImageView)headView.findViewById(R.id.user_head);
		listFunction = (ListView) this.findViewById(R.id.lv_function);
		usernameView=(TextView)headView.findViewById(R.id.tv_username);
		spaceView=(TextView)headView.findViewById(R.id.tv_space);
		typeView=(TextView)headView.findViewById(R.id.tv_type);
		spaceProgress=(ProgressBar)headView.findViewById(R.id.space_size);
		// Pivots at half of the view's own width and height, so the icon turns about its centre:
		// one full turn every 500 ms at constant speed, repeating forever and keeping its end
		// state.
		this.rotateAnimation = new RotateAnimation(0.0f, 360f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setDuration(500);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setFillAfter(true);
		// As a ListView header, this view takes position 0, so item click positions are shifted by
		// one relative to the adapter.
		listFunction.addHeaderView(headView);
	}

	private void bindListeners(){
		this.userHead.setOnClickListener(this);
		listFunction.setOnItemClickListener(new DiscoverItemClickListener(this));
	}
	
	private void loadData() {
		// User info and the function list are loaded by two separate tasks; the list is built in
		// the background and handed to FunctionListCallback.
		this.loadUserInfo();
		DialogUtils.runAsync(new FunctionListTask(this), new FunctionListCallback(	
				this), null);
	}

	private void loadUserInfo() {
		runTask(new CurrentUserTask(this), new DiscoverUserInfoCallback(this));
	}

	final void showDefaultHead() {
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.default_head_image);
		userHead.setImageBitmap(bitmap);
	}

	@Override
	public void refresh() {
		this.loadData();
	}

	@Override
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		super.handleActivityResult(requestCode, resultCode, data);
		// The parent handles every result first; results other than OK, such as a cancelled pick,
		// stop there.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Request 6 is a camera capture stored at cameraPath; request 7 is a gallery pick
			// whose content Uri is resolved to a file path first; request 11 carries the crop
			// result to save.
			case 6:
				this.uploadFile(this.cameraPath);
				break;
			case 7:
				Uri uri = data.getData();
				String selectPath = FileUtils.resolveUriPath(
						appContext, uri);
				this.uploadFile(selectPath);
				break;
			case 11:
				this.saveIntent(data);
				break;
			default:
				break;
			}
		}
	}

	public void uploadFile(String selectPath) {
		// A null or empty path returns without any message.
		if (!TextUtils.isEmpty(selectPath)) {
			int fileType = FileUtils.getLocalFileType(
					appContext, selectPath);
			// Codes 0, 1 and 2 show the file-null, type and size messages in that order; any other
			// code goes on to cropping.
			if (fileType == 0) {
				this.messageHandler
						.showMessage(R.string.error_file_null);
			} else if (fileType == 1) {
				this.messageHandler.showMessage(R.string.error_type);
			} else if (fileType == 2) {
				this.messageHandler.showMessage(R.string.error_size);
			} else {
				// The crop target is named by generateFileName in .header, the same name and
				// folder showHead expects for a non-local path, so the cropped file sits where the
				// head lookup looks.
				String fileName = FileUtils
						.generateFileName(selectPath);
				File cropFile = FileUtils.createFileInDir(".header",
						fileName);
				this.filePath = cropFile.getAbsolutePath();
				File photoFile = new File(selectPath);
				Uri photoUri = Uri.fromFile(photoFile);
				Uri outUri = Uri.fromFile(cropFile);
				ImageUtils.cropImageForHead(this.getActualActivity(),
						photoUri, outUri);
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.user_head:
			// The member id is read from the username view's tag; with no tag the tap opens
			// nothing.
			Object itemId = this.usernameView.getTag();
			if(itemId!=null){
				Intent intent = new Intent();
				intent.putExtra("_itemId", itemId.toString());
				intent.putExtra("_edit", true);
				intent.setClass(this.appContext, MemberNewActivity.class);
				this.startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.discover);
		this.initViews();
		this.bindListeners();
		this.loadData();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled;
		// A first back press asks for exit confirmation instead of closing; repeated presses from
		// a held key and all other keys go to the parent.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			DialogUtils.confirmExit(this);
			handled = true;
		} else {
			handled = super.onKeyUp(keyCode, event);
		}
		return handled;
	}

	public void showPopupWindow(View parent) {
		// The popup lists the man_image array items, and its listener keeps the anchor view; the
		// popup is also kept in popupWindow.
		popupWindow = UiUtils
				.createArrayPopup(
						this.appContext,
						R.array.man_image,
						new ActionMenuItemClickListener(this,
								parent), null);
		popupWindow.showAsDropDown(parent);
	}
}
