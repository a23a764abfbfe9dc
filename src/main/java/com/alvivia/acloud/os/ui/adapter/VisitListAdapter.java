/*
 * Shows visit records from a list of SignModel items as rows with address, time, customer, body
 * and a strip of attachment images. getView fills each row and, for each semicolon-separated
 * attachment path, adds an ImageView tagged with that path; a cached bitmap is set at once,
 * otherwise AsyncImageLoader loads it and VisitImageCallback later finds the view by that tag in
 * listView. imageSize and listView are shared with the callback.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.SignModel;
import com.alvivia.acloud.os.utils.AsyncImageLoader;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.UrlImageCallback;
import com.alvivia.acloud.os.utils.ImageUtils;
import com.alvivia.acloud.os.utils.UiUtils;

import java.util.List;

public class VisitListAdapter extends BaseAdapter {

	/**
	 * Elements are cast to SignModel in getView; null or empty gives a count of zero.
	 */
	private List items;

	private LayoutInflater inflater;

	private int padding;

	/**
	 * Read by VisitImageCallback to find attachment views by tag.
	 */
	ListView listView;
	
	public AsyncImageLoader attachmentLoader;
	
	/**
	 * Width and height in pixels that every attachment bitmap is scaled to.
	 */
	int imageSize;

	// 图片加载回调
	UrlImageCallback imageCallback = new VisitImageCallback(this);

	private Context context;

	public VisitListAdapter(Context context, List items, ListView listView) {
		this.items = items;
		this.listView = listView;
		this.context = context;
		Resources resources = this.context.getResources();
		imageSize = resources.getDimensionPixelSize(R.dimen.code_width);
		padding = resources.getDimensionPixelSize(R.dimen.mp);
		inflater = LayoutInflater.from(context);
		attachmentLoader = new AsyncImageLoader(context);
	}

	@Override
	public int getCount() {
		return (items != null && !items.isEmpty()) ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (items != null && !items.isEmpty()) ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VisitListHolder holder = null;
		if (convertView == null) {
			holder = new VisitListHolder();
			convertView = inflater.inflate(R.layout.visit_list_item, parent,
					false);
			holder.address = (TextView) convertView
					.findViewById(R.id.tv_visit_addr);
			holder.dateTime = (TextView) convertView
					.findViewById(R.id.tv_datetime);
			holder.customer = (TextView) convertView
					.findViewById(R.id.tv_visit_cust);
			holder.body = (TextView) convertView.findViewById(R.id.tv_visit_body);
			holder.imagesLayout = (LinearLayout) convertView
					.findViewById(R.id.layout_visit_imgs);
		} else {
			holder = (VisitListHolder) convertView.getTag();
		}

		// Rebinding adds new attachment views, so the old ones are removed first; this also drops
		// views that a pending load would still look for.
		if (holder.imagesLayout.getChildCount() > 0)
			holder.imagesLayout.removeAllViews();

		SignModel visit = (SignModel) getItem(position);
		if (null != visit) {
			holder.itemId = visit.itemId;
			holder.address.setText(visit.itemAddress);
			holder.body.setText(visit.itemBody);
			// itemFirstDate is shown as hours and minutes only, e.g. 14:05.
			holder.dateTime.setText(DateUtils.formatDate(visit.itemFirstDate,
					"HH:mm"));
			String customerName = visit.itemBusName;
			// Show and hide are both set each time because the view may be recycled from a row in
			// the other state.
			if (TextUtils.isEmpty(customerName)) {
				/* 如果客户名称为空，设置不可见 */
				UiUtils.hideView(holder.customer);
			} else {
				UiUtils.showView(holder.customer);
			}
			holder.customer.setText(customerName);

			if (TextUtils.isEmpty(visit.itemBody)) {
				UiUtils.hideView(holder.body);
			} else {
				UiUtils.showView(holder.body);
			}

			// 处理签到附件
			String imgAnnex = TextUtils.isEmpty(visit.localPath) ? visit.servPath
					: visit.localPath;
			// imgAnnex is localPath when set, else servPath; empty means the attachment strip is
			// hidden.
			if (TextUtils.isEmpty(imgAnnex)) {
				// 隐藏
				UiUtils.hideView(holder.imagesLayout);
			} else {
				// 显示
				UiUtils.showView(holder.imagesLayout);
				// 内容附件分割，加载本地或远程图片
				// 去掉分号
				int lastSemicolon = imgAnnex.lastIndexOf(";");
				// Example: "a.jpg;b.jpg;" has its last semicolon at index 11, equal to length
				// minus 1, so it becomes "a.jpg;b.jpg" and splits into two paths.
				String pathList = lastSemicolon == imgAnnex.length() - 1 ? imgAnnex
						.substring(0, lastSemicolon) : imgAnnex;
				String[] localPaths = pathList.split(";");
				for (String path : localPaths) {
					ImageView attachView = new ImageView(context);
					// The path tag is how VisitImageCallback later finds this view.
					attachView.setTag(path);
					attachView.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
					attachView.setPadding(padding, 0, 0, 0);
					holder.imagesLayout.addView(attachView);
					// Both the cache lookup and the async load use the ".attachment" type; the
					// callback scales the bitmap to imageSize just as the cached branch does.
					Bitmap bitmap = attachmentLoader
							.getCachedBitmap(path, ".attachment");
					if (bitmap == null) {
						attachmentLoader.loadImageAsync(".attachment", path,
								imageCallback);
					} else {
						attachView.setImageBitmap(ImageUtils.scaleBitmap(bitmap,
								imageSize, imageSize));
					}
				}
			}

		}
		convertView.setTag(holder);
		return convertView;
	}

}
