/*
 * Receives async attachment image results for a VisitListAdapter and puts each into the view in
 * its list whose tag equals the image URL, using the default annex image when the bitmap is null
 * or loading fails.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.UrlImageCallback;
import com.alvivia.acloud.os.utils.ImageUtils;

class VisitImageCallback implements UrlImageCallback {

	final VisitListAdapter owner;

	VisitImageCallback(VisitListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onImageLoaded(String imageUrl, Bitmap bitmap, String type) {
		// With no matching view, as when the row's attachment views were removed on rebinding, the
		// result is dropped.
		View view = owner.listView.findViewWithTag(imageUrl);
		if (view != null) {
			ImageView imageView = (ImageView) view;
			// 处理文件不存在时的情况，显示默认图片
			if (null == bitmap) {
				imageView
						.setImageResource(R.drawable.default_annex_image);
			} else {
				imageView.setImageBitmap(ImageUtils.scaleBitmap(bitmap,
						owner.imageSize, owner.imageSize));
			}
		}
	}

	@Override
	public void onImageError(String imageUrl, String type) {
		View view = owner.listView.findViewWithTag(imageUrl);
		if (view != null) {
			((ImageView) view).setImageResource(R.drawable.default_annex_image);
		}
	}
}
