/*
 * Lets the user pick images from a grid. A load task and callback fill the grid, item clicks
 * toggle selections through a listener, and the confirm button finishes the choice.
 * ImageGridHandler, created with the instance, receives messages for this screen.
 */
package com.alvivia.acloud.os.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.widget.GridView;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.adapter.ImagePickerGridAdapter;

@SuppressLint("HandlerLeak")
public class ImageGridActivity extends InnerParentActivity {
	TextView operButton;
	GridView gridView;
	ImagePickerGridAdapter imageAdapter;
	Handler handler = new ImageGridHandler(this);

	private void initViews() {
		operButton = (TextView) this.findViewById(R.id.tv_operbtn);
		gridView = (GridView) this.findViewById(R.id.gridview);
		// The shared operation button is relabelled as confirm for this picker.
		operButton.setText(R.string.btn_comfirm);
	}

	private void bindListeners() {
		operButton.setOnClickListener(new ImageSelectDoneListener(this));
		gridView.setOnItemClickListener(new ImageItemClickListener(this));
	}

	private void loadData() {
		runTask(new LoadImagesTask(this), new ImageGridCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_grid);
		initViews();
		bindListeners();
		loadData();
	}
}
