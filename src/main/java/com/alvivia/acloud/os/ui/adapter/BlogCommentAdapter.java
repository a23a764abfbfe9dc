/*
 * Binds cursor rows of blog comments to list rows that show an avatar, the commenter's name, and
 * the comment text followed by a relative time in one styled span. newView inflates each row once
 * and stores a CommentViewHolder as its tag, and bindView reads that holder back, so every row
 * must come from newView. An avatar is taken from the loader's cache when present; otherwise a
 * CommentImageCallback sets it later. Each data change also reports the new row count to the
 * listener.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.AsyncImageLoader;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.ImageUtils;

public class BlogCommentAdapter extends CursorAdapter {

	private LayoutInflater inflater;
	private CommentCountListener countListener;
	private AsyncImageLoader imageLoader;
	private int titleColor;
	private int timeColor;
	private int contentTextSize;
	private int timeTextSize;
	
	/**
	 * The true flag asks CursorAdapter to requery on its own when the cursor's content changes.
	 * Colors and pixel sizes are read once here so that bindView does not look them up for every
	 * row.
	 */
	public BlogCommentAdapter(Context context, Cursor cursor, CommentCountListener listener) {
		super(context, cursor, true);
		this.countListener = listener;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = new AsyncImageLoader(context);
		Resources resources = context.getResources();
		titleColor = resources.getColor(R.color.title_color);
		timeColor = resources.getColor(R.color.time_min_color);
		contentTextSize = resources.getDimensionPixelSize(R.dimen.twenty_four);
		timeTextSize = resources.getDimensionPixelSize(R.dimen.eighteen);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		CommentViewHolder holder = (CommentViewHolder)view.getTag();
		String userName = cursor.getString(cursor.getColumnIndex("itemblog_user"));
		String headerUrl = HtmlTextUtils.toLowerUrlWithHttp(cursor.getString(cursor.getColumnIndex("item_photo")));
		// A blank photo URL falls back to the bundled default head image, which still passes
		// through identityBitmap like a downloaded one.
		if(HtmlTextUtils.isBlank(headerUrl)) {
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_head_image);
			holder.avatar.setImageBitmap(ImageUtils.identityBitmap(bitmap));
		} else {
			Bitmap bitmap = imageLoader.getCachedBitmap(headerUrl, ".header");
			// On a cache miss the download runs in the background, and the callback sets the
			// avatar when it arrives.
			if(bitmap == null) {
				imageLoader.loadImageAsync(".header", headerUrl, new CommentImageCallback(this, holder));
			} else {
				holder.avatar.setImageBitmap(ImageUtils.identityBitmap(bitmap));
			}
		}
		String time = DateUtils.getRelativeTime(context, cursor.getString(cursor.getColumnIndex("itemblog_date")));
		String content = cursor.getString(cursor.getColumnIndex("itemblog_name"));
		// The comment text and the relative time are joined in one span, each with its own color
		// and size, so a single TextView shows both.
		SpannableString span = HtmlTextUtils.buildColoredPairSpan(
						content, titleColor, contentTextSize, time, timeColor, timeTextSize);
		holder.contentView.setText(span);
		holder.nameView.setText(userName);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = inflater.inflate(R.layout.detail_comment_item, null);
		CommentViewHolder holder = new CommentViewHolder();
		holder.avatar = (ImageView)view.findViewById(R.id.iv_user_header);
		holder.contentView = (TextView)view.findViewById(R.id.tv_comment_text);
		holder.nameView = (TextView)view.findViewById(R.id.tv_user_name);
		view.setTag(holder);
		return view;
	}

	/**
	 * The listener is told the count only after the base class has refreshed, so getCount matches
	 * the new data.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		if(countListener != null)
			countListener.onCountChanged(this.getCount());
	}
	
}
