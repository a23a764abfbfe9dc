/*
 * Lists check-in and check-out records (SignModel) in check_sign_item rows: an in/out icon, the
 * address, the first date (highlighted when late or early) and an attachment thumbnail. getView
 * recycles rows through a SignHolder in the view tag and loads thumbnails through the shared
 * AsyncImageLoader. SignImageCallback later finds the ImageView again by its servPath tag, and
 * AttachmentClickListener reads that same tag to open the file.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.SignModel;
import com.alvivia.acloud.os.utils.AsyncImageLoader;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UrlImageCallback;
import com.alvivia.acloud.os.utils.ImageUtils;
import com.alvivia.acloud.os.utils.UiUtils;

import java.util.List;

public class SignAdapter extends BaseAdapter {
	
	private List items;
	private LayoutInflater inflater;
	/**
	 * warnTimes[0] is the check-in deadline and warnTimes[1] the check-out start; each is appended
	 * to the record's day before parsing, and both must be present.
	 */
	private String[] warnTimes;
	public AsyncImageLoader imageLoader;
	ListView listView;
	Context context;
	/**
	 * Edge length in pixels of attachment thumbnails, shared with SignImageCallback.
	 */
	int titleHeight;
	private int nameColor,warnColor,textSize,nameSize;
	UrlImageCallback imageCallback = new SignImageCallback(this);
	
	public SignAdapter(Context context,ListView listView,List items,String[] warnTimes){
		this.items = items;
		this.context = context;
		this.listView = listView;
		this.warnTimes = warnTimes;
		Resources res = context.getResources();
		nameColor = res.getColor(R.color.disconver_item_name_color);
		warnColor = Color.RED;
		textSize = res.getDimensionPixelSize(R.dimen.twenty_eight);
		nameSize = textSize;
		titleHeight = res.getDimensionPixelSize(R.dimen.title_height);
		inflater = LayoutInflater.from(context);
		imageLoader = new AsyncImageLoader(context);
	}
	@Override
	public int getCount() {
		return items == null || items.isEmpty() ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null || items.isEmpty() ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the record's rowId rather than the position.
		return items == null || items.isEmpty() ? 0 : ((SignModel)items.get(position)).rowId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SignHolder holder = null;
		if (convertView == null) {
			holder = new SignHolder();
			convertView = inflater.inflate(R.layout.check_sign_item, parent, false);
			holder.attachmentImage = (ImageView)convertView.findViewById(R.id.img_attachment);
			holder.signImage = (ImageView)convertView.findViewById(R.id.img_sign);
			holder.address = (TextView) convertView.findViewById(R.id.tv_sign_addr);
			holder.date = (TextView) convertView.findViewById(R.id.tv_sign_date);
		}else{
			holder = (SignHolder) convertView.getTag();
		}
		SignModel model = (SignModel) getItem(position);
		if(model == null){
			UiUtils.hideView(holder.attachmentImage);
		}else {
			// itemWarn 1 selects icon_in; any other value, including 2, gets icon_out.
			int signImageId = R.drawable.icon_out;
			if(model.itemWarn == 1){
				signImageId = R.drawable.icon_in;
			}
			holder.signImage.setImageResource(signImageId);
			holder.address.setText(model.itemAddress);
			// A server path takes priority over the local path. When several server paths are
			// joined by ';', only the first is shown: "a.jpg;b.jpg" yields a.jpg, normalized with
			// the host.
			String servPath = "";
			if (TextUtils.isEmpty(model.servPath)) {
				if (!TextUtils.isEmpty(model.localPath)) {
					servPath = model.localPath;
				}
			}else{
				String[] servPaths = model.servPath.split(";");
				servPath = HtmlTextUtils.normalizeUrlWithHost(servPaths[0]);
			}
			// When itemWarndate is empty, the limit falls back to the day plus warnTimes. For
			// example, if warnTimes[0] parses to 09:00 on that day, a check-in at 09:05 is after
			// it and gets highlighted.
			long time = DateUtils.parseMillis(model.itemFirstDate);
			String day = DateUtils.formatDate(model.itemFirstDate, "yyyy-MM-dd");
			// a late check-in or an early check-out gets the highlighted date
			if (model.itemWarn == 1 && time > (TextUtils.isEmpty(model.itemWarndate)?DateUtils.parseMillis(day+" "+warnTimes[0]):DateUtils.parseMillis(model.itemWarndate))
					|| model.itemWarn == 2 && time < (TextUtils.isEmpty(model.itemWarndate)?DateUtils.parseMillis(day+" "+warnTimes[1]):DateUtils.parseMillis(model.itemWarndate))) {
				if (TextUtils.isEmpty(model.itemFirstDate)) {
					holder.date.setText(model.itemFirstDate);
				} else {
					// Splits "date time" at the space, drawing the date in nameColor and the time
					// in red, so itemFirstDate must contain a space here.
					String[] dateParts = model.itemFirstDate.split(" ");
					SpannableString dateSpan = HtmlTextUtils.buildColoredPairSpan(dateParts[0], nameColor, nameSize, dateParts[1], warnColor, textSize);
					holder.date.setText(dateSpan);
				}
			} else {
				holder.date.setText(model.itemFirstDate);
			}
			// The tag is set before loading so SignImageCallback and AttachmentClickListener can
			// find this view by path; an empty path hides the thumbnail.
			holder.attachmentImage.setTag(servPath);
			if (TextUtils.isEmpty(servPath)) {
				UiUtils.hideView(holder.attachmentImage);
			} else {
				UiUtils.showView(holder.attachmentImage);
				// The placeholder shows until the async load replaces it.
				holder.attachmentImage.setImageResource(R.drawable.default_annex_image);
				Bitmap cachedImage = imageLoader.getCachedBitmap(servPath, ".attachment");
				if (cachedImage == null) {
					imageLoader.loadImageAsync(".attachment", servPath, imageCallback);
				} else {
					// Cached bitmaps are scaled to a titleHeight square, the same size the
					// callback uses.
					cachedImage = ImageUtils.scaleBitmap(cachedImage, titleHeight, titleHeight);
					holder.attachmentImage.setImageBitmap(cachedImage);
				}
			}
		}
		// A new listener is made on each bind; it reads the path from the clicked view's tag, not
		// from this row's model.
		holder.attachmentImage.setOnClickListener(new AttachmentClickListener(this));
		convertView.setTag(holder);
		return convertView;
	}
}
