/*
 * Composes a post with text, images, a viewer list and a location, then sends it through a
 * progress task. loadData adds a first grid entry, and every later image is inserted ahead of it,
 * so that entry stays last while it remains. refreshGrid then pushes the list to the grid adapter.
 * Clicks on send, the viewer row and the location either call submit or open child screens, and
 * onActivityResult routes each request code back into the image list, lookExtras or location.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.msg.LocationBody;
import com.alvivia.acloud.os.ui.adapter.ImageGridAdapter;
import com.alvivia.acloud.os.utils.FileUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class NewCircleMsgActivity extends InnerParentActivity implements
		View.OnClickListener {

	private FrameLayout sendFrame;
	private GridView imageGrid;
	private ImageGridAdapter imageAdapter;
	private RelativeLayout lookLayout;
	EditText contentEdit;
	private TextView lookOwnView;
	String attachmentName;
	private TextView locationView;
	LocationBody location;

	/**
	 * Ordered paths for the grid; the final slot holds the entry added in loadData.
	 */
	List selectedImages = new ArrayList();
	Bundle lookExtras = new Bundle();

	// the last entry stays at the end of the list, new images go before it
	private void addImage(String imagePath) {
		// Example: with the list [X], adding a gives pos 1 and inserts at index 0, giving [a, X];
		// adding b then gives [a, b, X]. On an empty list the path goes in as the only entry.
		int pos = selectedImages.size();
		if (pos == 0) {
			selectedImages.add(imagePath);
		} else {
			selectedImages.add(pos - 1, imagePath);
		}
		this.refreshGrid();
	}

	private void addImages(String[] imagePaths) {
		// Uses the same insertion as addImage for each path, but refreshes the grid once after all
		// paths are in. An array that isEmptyArray reports as empty changes nothing.
		if (!HtmlTextUtils.isEmptyArray(imagePaths)) {
			for (String imagePath : imagePaths) {
				int pos = selectedImages.size();
				if (pos == 0) {
					selectedImages.add(imagePath);
				} else {
					selectedImages.add(pos - 1, imagePath);
				}
			}
			refreshGrid();
		}
	}

	void removeImage(String imagePath) {
		// Removes only the first entry equal to the path.
		selectedImages.remove(imagePath);
		this.refreshGrid();
	}

	private void bindViews() {
		contentEdit = (EditText) this.findViewById(R.id.edit_content);
		sendFrame = (FrameLayout) this.findViewById(R.id.frame_send);
		imageGrid = (GridView) this.findViewById(R.id.gv_imgs);

		lookLayout = (RelativeLayout) this.findViewById(R.id.relative_look);
		lookOwnView = (TextView) this.findViewById(R.id.tv_look_own);

		locationView = (TextView) this.findViewById(R.id.tv_location);
	}

	private void bindListeners() {
		sendFrame.setOnClickListener(this);
		lookLayout.setOnClickListener(this);
		locationView.setOnClickListener(this);
		imageGrid.setOnItemClickListener(new CircleMediaItemClickListener(this));
	}

	private void loadData() {
		runTask(new CurrentUserCallable(this), new CurrentUserCallback(this));
		addImage("2130837773");
	}

	private void refreshGrid() {
		String[] imagePaths = (String[]) this.selectedImages
				.toArray(new String[0]);
		// The first call builds the adapter with the single default entry; later calls pass the
		// whole current list through setPaths.
		if (imageAdapter == null) {
			String[] defaultImgs = { "2130837773" };
			imageAdapter = new ImageGridAdapter(this, defaultImgs, imageGrid);
			imageGrid.setAdapter(imageAdapter);
		} else {
			imageAdapter.setPaths(imagePaths);
		}
	}

	private void submit() {
		runTaskWithProgress(R.string.nullvalue, R.string.saving, new CircleMessageCallable(this),
				new CircleSendCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK leaves all state untouched.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				// Code 1 comes from the viewer screen opened in onClick; its extras replace
				// lookExtras.
				lookExtras = data.getExtras();
				updateLookText();
			} else if (requestCode == 6) {
				// Code 6 relies on attachmentName having been set before the request started; the
				// file path is built under ".attachment".
				addImage(FileUtils.combinePath(".attachment", attachmentName));
			} else if (requestCode == 2) {
				String[] fileNames = data
						.getStringArrayExtra("_data");
				this.addImages(fileNames);
			} else if (requestCode == 3) {
				// Code 3 returns the location as JSON in "_data"; it is parsed into a
				// LocationBody, kept in location and its address is shown.
				String loc = data.getStringExtra("_data");
				LocationBody lb = JsonUtils.fromJson(loc, LocationBody.class);
				location = lb;
				this.locationView.setText(lb.getAddress());
			}
		}
	}

	final void updateLookText() {
		// A null or empty bundle leaves the current text as it is.
		if (lookExtras == null || lookExtras.isEmpty()) {
			return;
		} else {
			lookOwnView.setText("");

			// Each value is followed by a space, so values A and B give "A B ".
			for (String key : lookExtras.keySet()) {
				lookOwnView.append(lookExtras.getString(key));
				lookOwnView.append(" ");
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_circle_message);
		bindViews();
		bindListeners();
		loadData();

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.frame_send:
			submit();
			break;
		case R.id.relative_look:
			intent = new Intent();
			// Passing the current lookExtras lets the viewer screen start from the existing
			// choice.
			intent.putExtras(lookExtras);
			intent.setClass(this, AccessActivity.class);
			this.startActivityForResult(intent, 1);

			break;
		case R.id.tv_location:
			intent = new Intent();
			intent.setClass(this, BaiduMapActivity.class);
			this.startActivityForResult(intent, 3);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		selectedImages.clear();
		super.onDestroy();
	}
}
