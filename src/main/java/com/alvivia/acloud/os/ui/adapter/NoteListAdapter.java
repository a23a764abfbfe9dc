/*
 * Binds note rows from a database cursor into note_list_item_new views. Each row shows the owner's
 * head image, the title or a text preview, tags, priority stars, dates, an attachment thumbnail
 * and a sync-conflict bar. newView inflates a row and stores its views in a DetailItemHolder tag,
 * and bindView reads that tag back. Head and attachment images come from an AsyncImageLoader
 * cache; on a miss a default is shown and the load reports to imageLoadListener. Conflict rows get
 * CloudCoverClickListener and PhoneCoverClickListener, which read the note id from the tapped
 * button's tag.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.item.DetailItemHolder;
import com.alvivia.acloud.os.ui.picker.OnIndexSelectedListener;
import com.alvivia.acloud.os.utils.AsyncImageLoader;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UrlImageCallback;
import com.alvivia.acloud.os.utils.ImageUtils;
import com.alvivia.acloud.os.utils.UiUtils;

import java.util.HashMap;
import java.util.Map;

public class NoteListAdapter extends CursorAdapter {
	/**
	 * Package-visible so NoteDetailClickListener can start activities from it.
	 */
	Context context;
	private LayoutInflater inflater;
	public AsyncImageLoader imageLoader;
	ListView listView;
	/**
	 * Only whether it is null is used here: with no callback, the action layout and the root-name
	 * link are hidden.
	 */
	private NoteListCallback callback;
	/**
	 * Maps a yyyy-MM month key to the item_id of the first row bound for that month;
	 * onContentChanged clears it together with dateByItemId.
	 */
	private Map itemIdByMonth = new HashMap();
	/**
	 * Maps item_id to item_firstdate, and only for those first-of-month rows.
	 */
	private Map dateByItemId = new HashMap();
	private OnIndexSelectedListener dataChangeListener;

	/**
	 * One callback instance is shared by every head and attachment load this adapter starts.
	 */
	UrlImageCallback imageLoadListener = new NoteListImageLoadCallback(this);

	public NoteListAdapter(Context context, Cursor cursor,
			ListView listView, NoteListCallback callback,
			OnIndexSelectedListener dataChangeListener) {
		// The true flag makes CursorAdapter register a content observer, so changes to the
		// cursor's data reach onContentChanged below.
		super(context, cursor, true);
		this.context = context;
		this.inflater = ((LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		imageLoader = new AsyncImageLoader(this.context);
		this.listView = listView;
		this.callback = callback;
		this.dataChangeListener = dataChangeListener;
	}

	// Priority 1..3 maps to 3..1 stars
	private int toRating(int priority) {
		// Any other priority yields 0, though bindView hides the rating bar for those values
		// before it would call this.
		int num = 0;
		switch (priority) {
		case 1:
			num = 3;
			break;
		case 2:
			num = 2;
			break;
		case 3:
			num = 1;
			break;
		}
		return num;
	}

	public void bindView(View view, Context context,
			Cursor cursor) {
		// The holder was set by newView, so every view passed in must have come from newView.
		DetailItemHolder holder = (DetailItemHolder) view
				.getTag();
		String itemId = cursor.getString(cursor
				.getColumnIndex("item_id"));
		String parentId = cursor.getString(cursor
				.getColumnIndex("item_parent"));
		String rootId = cursor.getString(cursor
				.getColumnIndex("item_root"));
		int discussCount = cursor.getInt(cursor
				.getColumnIndex("item_notebbs"));
		String firstModifyDate = cursor.getString(cursor
				.getColumnIndex("item_firstdate"));
		String itemTag = cursor.getString(cursor
				.getColumnIndex("item_tag"));
		String lastModifyDate = cursor.getString(cursor
				.getColumnIndex("item_lastdate"));
		// The item_no column is read as the priority.
		int priority = cursor.getInt(cursor
				.getColumnIndex("item_no"));
		
		// Example: item_no 1 gives a bar of three stars with all three filled, 2 gives two, and 0
		// or 4 hides the bar.
		if (priority == 1 || priority == 2 || priority == 3) {
			UiUtils.showView(holder.extraRating);
			int rating = toRating(priority);
			holder.extraRating.setNumStars(rating);
			holder.extraRating.setRating(rating);
		} else {
			UiUtils.hideView(holder.extraRating);
		}

		if (HtmlTextUtils.isBlank(itemTag)) {
			UiUtils.hideView(holder.sizeView);
		} else {
			holder.sizeView.setText(itemTag);
			UiUtils.showView(holder.sizeView);
		}

		// These holder string fields carry ids, not display text: title gets item_id, author gets
		// item_parent, summary gets item_root and content gets item_firstdate.
		holder.title = itemId;
		holder.author = parentId;
		holder.summary = rootId;
		String ownerName = cursor.getString(cursor
				.getColumnIndex("item_name"));
		holder.content = firstModifyDate;
		// The first row bound for each month records its id and first date. Later rows of the same
		// month leave both maps unchanged.
		String month = DateUtils.formatDate(firstModifyDate, "yyyy-MM");
		String monthFirstId = (String) itemIdByMonth.get(month);
		if (monthFirstId == null) {
			itemIdByMonth.put(month, itemId);
			dateByItemId.put(itemId, firstModifyDate);
		} else {
			if (monthFirstId.equals(itemId)) {
			} else {
			}
		}
		// Both conflict buttons carry the item_id in their tag, and the cover tasks read it from
		// there when tapped.
		holder.timeView.setTag(holder.title);
		holder.commentView.setTag(holder.title);
		boolean hasConflict = false;
		int conflictState = cursor.getInt(cursor
				.getColumnIndex("item_conflict"));
		// For item_conflict 0 or 2, a conflict is shown only when conflict_code is positive. Any
		// other item_conflict value is always shown as a version conflict.
		if (conflictState == 0 || conflictState == 2) {
			int conflictCode = cursor.getInt(cursor
					.getColumnIndex("conflict_code"));
			if (conflictCode > 0) {
				String appName = cursor.getString(cursor
						.getColumnIndex("appName"));
				String msg = "";
				// Codes 1 to 4 pick the write, edit, move or delete message, each formatted with
				// appName. Any other positive code falls back to the write message.
				if (conflictCode == 1) {
					msg = context.getResources().getString(R.string.no_s_write,
							appName);
				} else if (conflictCode == 2) {
					msg = context.getResources().getString(R.string.no_s_edit,
							appName);
				} else if (conflictCode == 3) {
					msg = context.getResources().getString(R.string.no_s_move,
							appName);
				} else if (conflictCode == 4) {
					msg = context.getResources().getString(R.string.no_s_del,
							appName);
				} else {
					msg = context.getResources().getString(R.string.no_s_write,
							appName);
				}
				holder.tagView.setText(msg);
				hasConflict = true;
			}
		} else {
			hasConflict = true;
			holder.tagView
					.setText(R.string.conflict_version);
		}
		// Listeners are attached only when the bar is shown. A recycled row whose conflict is gone
		// keeps its old listeners, but their bar is hidden.
		if (hasConflict) {
			UiUtils.showView(holder.container);
			Context ownerContext = this.context;
			holder.timeView.setOnClickListener(new CloudCoverClickListener(this, ownerContext));
			holder.commentView.setOnClickListener(new PhoneCoverClickListener(this, ownerContext));
		} else {
			UiUtils.hideView(holder.container);
		}

		String photo = cursor.getString(cursor
				.getColumnIndex("item_photo"));
		String photoPath = HtmlTextUtils.toLowerUrlWithHttp(photo);
		holder.titleView.setText(ownerName);
		// The normalized photo URL goes into the icon's tag and also serves as the key for both
		// the cache lookup and the async load.
		holder.icon.setTag(photoPath);
		// With no photo URL, the bundled default head is passed through ImageUtils.identityBitmap
		// and shown.
		if (TextUtils.isEmpty(photoPath)) {
			Bitmap defaultBitmap = BitmapFactory.decodeResource(
					this.context.getResources(), R.drawable.default_head_image);
			Bitmap headBitmap = ImageUtils.identityBitmap(defaultBitmap);
			holder.icon.setImageBitmap(headBitmap);
		} else {
			Bitmap cachedBitmap = imageLoader.getCachedBitmap(photoPath,
					".header");
			// On a cache miss the default head is shown at once and an async load starts under the
			// ".header" key. On a hit the cached image is shown directly.
			if (cachedBitmap == null) {
				Bitmap defaultBitmap = BitmapFactory.decodeResource(
						this.context.getResources(), R.drawable.default_head_image);
				holder.icon.setImageBitmap(ImageUtils.identityBitmap(defaultBitmap));
				imageLoader.loadImageAsync(".header", photoPath,
						imageLoadListener);
			} else {
				Bitmap headBitmap = ImageUtils.identityBitmap(cachedBitmap);
				holder.icon.setImageBitmap(headBitmap);
			}
		}

		String rootName = cursor.getString(cursor
				.getColumnIndex("item_rootname"));
		String noteTitle = cursor.getString(cursor
				.getColumnIndex("item_title"));
		String noteText = cursor.getString(cursor
				.getColumnIndex("item_note"));
		// Blank note text becomes "" before newlines are removed. Both note text and title are
		// then cut to 40 characters with an ellipsis.
		noteText = (HtmlTextUtils.isBlank(noteText)) ? "" : HtmlTextUtils
				.removeNewlines(noteText);
		String notePreview = HtmlTextUtils.truncateWithEllipsis(noteText, 40);
		noteTitle = HtmlTextUtils.removeNewlines(noteTitle);
		noteTitle = HtmlTextUtils.truncateWithEllipsis(noteTitle, 40);
		// When the title is empty after trimming, the note preview is shown instead. If the note
		// has discussions, three spaces and the disucss string are appended and applyTailStyle
		// styles that text.
		if (TextUtils.isEmpty(noteTitle)) {
			if (discussCount > 0) {
				SpannableString styledText = HtmlTextUtils.applyTailStyle(
						context, notePreview + "   " + context.getString(R.string.disucss));
				holder.priceView.setText(styledText);
			} else {
				holder.priceView.setText(notePreview);
			}
		} else {
			if (discussCount > 0) {
				SpannableString styledText = HtmlTextUtils.applyTailStyle(
						context, noteTitle+"   "+context.getString(R.string.disucss));
				holder.priceView.setText(styledText);
			} else {
				holder.priceView.setText(noteTitle);
			}
		}

		if (firstModifyDate
				.equals(cursor.getString(cursor
						.getColumnIndex("item_firstdate")))) {
			// dateView shows the new_date label plus the date part of the first date; extraView
			// shows the update_date label plus a short relative time for the last date.
			holder.dateView
					.setText(new StringBuilder(context.getString(R.string.new_date))
					.append(DateUtils.getDatePart(firstModifyDate))
					.toString());
			holder.extraView.setText(new StringBuilder(
					context.getString(R.string.update_date)).append(
					DateUtils.getRelativeTimeShort(this.context,
							lastModifyDate)).toString());
		} else {
			holder.dateView
			.setText(new StringBuilder(context.getString(R.string.new_date))
			.append(DateUtils.getDatePart(firstModifyDate))
			.toString());
			holder.extraView.setText(new StringBuilder(
					context.getString(R.string.update_date)).append(
					DateUtils.getRelativeTimeShort(this.context,
							lastModifyDate)).toString());
		}

		String attach = cursor.getString(cursor
				.getColumnIndex("item_file"));
		String attachUrl = HtmlTextUtils.toLowerUrlWithHttp(attach);
		
		// The normalized attachment URL is kept in the thumbnail's tag, as with the head icon.
		holder.arrowIcon.setTag(attachUrl);
		// With no attachment the thumbnail is hidden. Otherwise the default annex image is shown
		// until the ".attachment" cache holds the image, and a cache miss starts an async load.
		if (TextUtils.isEmpty(attachUrl)) {
			UiUtils.hideView(holder.arrowIcon);
		} else {
			UiUtils.showView(holder.arrowIcon);
			holder.arrowIcon
					.setImageResource(R.drawable.default_annex_image);
			Bitmap cachedBitmap = imageLoader.getCachedBitmap(attachUrl,
					".attachment");
			if (cachedBitmap == null) {
				imageLoader.loadImageAsync(".attachment", attachUrl,
						imageLoadListener);
			} else {
				holder.arrowIcon.setImageBitmap(cachedBitmap);
			}
		}
		if (callback == null) {
			UiUtils.hideView(holder.actionLayout);
			UiUtils.hideView(holder.typeView);
		} else {
			// The tag is the item_root id (holder.summary), which NoteDetailClickListener sends as
			// _itemId.
			holder.typeView.setTag(holder.summary);
			if (TextUtils.isEmpty(rootName)) {
				UiUtils.hideView(holder.typeView);
			} else {
				UiUtils.showView(holder.typeView);
				holder.typeView.setText("   "+rootName);
				holder.typeView
						.setOnClickListener(new NoteDetailClickListener(this));
			}
		}
	}

	public View newView(Context context, Cursor cursor,
			ViewGroup parent) {
		// Inflating with the parent but without attaching keeps the row's layout params while
		// leaving the attaching to the ListView.
		View detailView = this.inflater.inflate(R.layout.note_list_item_new,
				parent, false);
		DetailItemHolder holder = new DetailItemHolder();
		holder.icon = ((ImageView) detailView
				.findViewById(R.id.iv_userImage));
		holder.arrowIcon = ((ImageView) detailView
				.findViewById(R.id.iv_attpic));
		holder.titleView = ((TextView) detailView
				.findViewById(R.id.tv_ownerName));
		holder.sizeView = ((TextView) detailView
				.findViewById(R.id.tv_tags));
		holder.container = ((RelativeLayout) detailView
				.findViewById(R.id.relative_conflict));
		// The conflict message and both cover buttons are looked up inside the conflict container.
		holder.tagView = ((TextView) holder.container
				.findViewById(R.id.tv_note_conflict));
		holder.timeView = ((TextView) holder.container
				.findViewById(R.id.btn_conver_cloud));
		holder.commentView = ((TextView) holder.container
				.findViewById(R.id.btn_conver_phone));
		holder.dateView = ((TextView) detailView
				.findViewById(R.id.tv_lasttime));
		holder.extraView = ((TextView) detailView
				.findViewById(R.id.tv_update_time));
		holder.typeView = ((TextView) detailView
				.findViewById(R.id.tv_cform));
		holder.priceView = ((TextView) detailView
				.findViewById(R.id.tv_title));
		holder.extraRating = (RatingBar) detailView
				.findViewById(R.id.rt_rating);
		detailView.setTag(holder);

		return detailView;
	}

	/**
	 * After the usual refresh, the current row count is passed to the OnIndexSelectedListener when
	 * one was given.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		if (this.dataChangeListener != null) {
			this.dataChangeListener.onIndexSelected(this.getCount());
		}
	}

	/**
	 * The month maps are cleared before super, so the refresh and every later rebind start with
	 * empty maps.
	 */
	protected void onContentChanged() {
		dateByItemId.clear();
		itemIdByMonth.clear();
		super.onContentChanged();
	}
}
