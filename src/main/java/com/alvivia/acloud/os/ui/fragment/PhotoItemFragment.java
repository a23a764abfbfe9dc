/*
 * Shows one image described by the FileBean in the arguments. The cached thumbnail appears first
 * as a placeholder, and the full image then loads asynchronously while the progress bar is
 * visible. onCreate creates the loader, onViewCreated binds the views and the zoom attacher, and
 * onActivityCreated starts loadImage, which needs both of the earlier steps.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.work.FileBean;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;
import com.alvivia.acloud.os.utils.UncachedImageLoader;
import com.alvivia.acloud.widget.photo.ZoomImageAttacher;

public class PhotoItemFragment extends SpinnerFragment {
	ImageView imageView;
	ProgressBar progressBar;
	private UncachedImageLoader imageLoader;
	ZoomImageAttacher photoAttacher;

	private void loadImage() {
		FileBean fileBean = (FileBean) getArguments().getSerializable(
				"_serializable");
		// The thumbnail URL goes through HtmlTextUtils.toLowerUrl and is looked up in the
		// ".message" cache. A cache miss shows default_annex_image instead.
		String thumb_url = HtmlTextUtils.toLowerUrl(fileBean.gres_miniurl);
		Bitmap bitmap = imageLoader.getCachedBitmap(thumb_url,
				".message");
		if (null == bitmap) {
			imageView.setImageResource(R.drawable.default_annex_image);
		} else {
			imageView.setImageBitmap(bitmap);
		}

		// A non-blank gres_local is preferred over gres_url as the source.
		String source_url = HtmlTextUtils
				.toLowerUrl(HtmlTextUtils.isBlank(fileBean.gres_local) ? fileBean.gres_url
						: fileBean.gres_local);
		// PhotoLongClickListener reads this tag to find what to save, so the tag must be set
		// before a long press can do anything.
		imageView.setTag(source_url);
		UiUtils.showView(progressBar);

		// PhotoLoadListener swaps in the result and hides the progress bar.
		imageLoader.loadImageAsync(".message", source_url,
				new PhotoLoadListener(this));
	}

	private void bindViews(View view) {
		imageView = (ImageView) view.findViewById(R.id.img_browser);
		progressBar = (ProgressBar) view.findViewById(R.id.pbar_loading);

		// Attaches zoom handling to imageView. A tap closes the viewer, and a long press offers to
		// save the image.
		photoAttacher = new ZoomImageAttacher(imageView);
		photoAttacher.setOnImageTapListener(new PhotoTapListener(this));
		photoAttacher.setOnLongClickListener(new PhotoLongClickListener(this));
	}

	private void onDataReady() {

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		loadImage();
		onDataReady();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The loader must exist before onActivityCreated calls loadImage.
		imageLoader = new UncachedImageLoader(getRootActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.photo_item, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		bindViews(view);
	}
}
