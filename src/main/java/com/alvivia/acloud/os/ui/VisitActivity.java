/*
 * Screen for recording a visit: it collects an address, a linked customer, free text and photo
 * thumbnails. After binding views and click listeners, initLocation chooses between two paths.
 * With no stored session key, it generates a new session id, starts the location client, and runs
 * a polling thread that reports through LocationMessageHandler. With a key, it reuses that key and
 * loads the stored record. Other screens return their data through onActivityResult, keyed by
 * request code. Back navigation goes through an unsaved-changes check.
 */
package com.alvivia.acloud.os.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.msg.LocationBody;
import com.alvivia.acloud.os.utils.AttachmentManager;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.JsonUtils;
import com.alvivia.acloud.os.utils.LocationHelper;
import com.alvivia.acloud.os.utils.UiUtils;

public class VisitActivity extends InnerParentActivity {

	/**
	 * Filled only from the map screen's JSON result (request code 2); it stays null until the user
	 * picks a location.
	 */
	LocationBody locationBody;

	TextView addressView;

	TextView linkCustomerView;

	EditText contentEdit;

	LinearLayout imageContainer;

	private FrameLayout saveFrame;

	private ImageView takePhotoView;

	/**
	 * Read when the camera result (request code 6) returns; a null path means no thumbnail is
	 * added.
	 */
	String photoPath;

	LocationHelper locationClient;

	BDLocation location;

	/**
	 * Either a fresh UUID or the existing session key; every attachment built from a photo is tied
	 * to it.
	 */
	String sessionId;

	/** Set while LocationPollingThread waits for an address; cleared to stop it. */
	boolean dirty;

	/**
	 * Set when a customer is linked or a photo is added; text edits are detected separately, by
	 * comparing against the EditText tag.
	 */
	private boolean modified;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.visit);

		bindViews();
		bindListeners();
		initLocation();
	}

	private void bindViews() {
		saveFrame = (FrameLayout) findViewById(R.id.frame_save);
		addressView = (TextView) findViewById(R.id.tv_address);
		linkCustomerView = (TextView) findViewById(R.id.tv_link_customer);
		imageContainer = (LinearLayout) findViewById(R.id.layout_visit_imgs);
		takePhotoView = (ImageView) findViewById(R.id.img_take_photo);
		contentEdit = (EditText) findViewById(R.id.edit_content);
	}

	private void bindListeners() {
		linkCustomerView.setOnClickListener(new VisitOptionsClickListener(this));
		saveFrame.setOnClickListener(new VisitRefreshClickListener(this));
		takePhotoView
				.setOnClickListener(new VisitSignatureClickListener(this));
		addressView.setOnClickListener(new VisitMapClickListener(this));
	}

	@SuppressLint("HandlerLeak")
	private void initLocation() {
		// A blank key means a new visit, which needs a live location; a non-blank key means an
		// existing record that is loaded instead.
		String sessionKey = getSessionKey();
		if (HtmlTextUtils.isBlank(sessionKey)) {
			sessionId = HtmlTextUtils.generateUuid();
			locationClient = new LocationHelper();
			locationClient.start(this.getApplicationContext());
			// The handler is created on the UI thread before the polling thread starts, so the
			// thread has a place to post location messages.
			final LocationMessageHandler handler = new LocationMessageHandler(
					this);

			new LocationPollingThread(this, handler).start();

		} else {
			sessionId = sessionKey;
			submitVisit();
		}

	}

	private void submitVisit() {
		runTask(new SignModelLoader(this), new SignModelFillCallback(this));
	}

	final void saveRecord() {
		runTask(new AttachmentLoader(this), new VisitAttachmentListCallback(this));
	}

	final void save() {
		// Shows a saving progress message while SignModelBuilder runs; failures are passed to
		// PrintErrorCallback.
		runTaskWithProgress(R.string.nullvalue, R.string.saving, new SignModelBuilder(this),
				null, new PrintErrorCallback(this));
	}

	private boolean hasUnsavedChanges() {
		// The original text is expected in the EditText tag. Example: with tag "abc" and current
		// text "abcd", this returns true. With no tag, only the modified flag counts.
		String curDesc = contentEdit.getText().toString();
		Object origDesc = contentEdit.getTag();
		if (origDesc != null && !curDesc.equals(origDesc.toString())) {
			return true;
		}
		return modified;
	}

	@Override
	public void back(View v) {
		// Shows a confirmation dialog; its first listener ends the screen and its second only
		// dismisses the dialog.
		if (hasUnsavedChanges()) {
			UiUtils.showConfirmDialog(this, R.string.tip,
					R.string.cur_data_is_modify,
					new FinishDialogClickListener(this),
					new VisitDismissDialogClickListener(this), null);
		} else {
			super.back(v);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				modified = true;
				// Index 0 is the customer id, kept as the view's tag; index 1 is the display name
				// shown as text.
				String[] result = data.getStringArrayExtra("_data");
				linkCustomerView.setText(result[1]);
				linkCustomerView.setTag(result[0]);
				break;
			case 2:
				String mapResultJson = data
						.getStringExtra("_data");
				// The map screen returns the location as JSON, which is parsed into LocationBody
				// before its address is shown.
				locationBody = JsonUtils.fromJson(mapResultJson,
						LocationBody.class);
				addressView.setText(locationBody.getAddress());
				break;
			case 6:
				if (photoPath != null) {
					modified = true;
					// The thumbnail size comes from the visit_img_height dimension;
					// RemoveViewCallback lets the thumbnail be taken out of the container again.
					int defaultSize = getResources().getDimensionPixelSize(
							R.dimen.visit_img_height);
					ImageView imgView = AttachmentManager.createThumbnailView(
							this, AttachmentManager.buildAttachment(this, sessionId, photoPath),
							defaultSize, new RemoveViewCallback(this));
					imageContainer.addView(imgView);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		// 清除附件
		AttachmentManager.clearAll();
		// Clearing the flag signals LocationPollingThread to stop, so it does not keep polling
		// after the screen is gone.
		dirty = false;
		super.onDestroy();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Only the first key-up of a back press counts, and it goes through back so the
		// unsaved-changes check applies. Returning true consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			back(null);
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
}
