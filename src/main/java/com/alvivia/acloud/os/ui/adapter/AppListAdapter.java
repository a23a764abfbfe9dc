/*
 * Feeds a ListView with WorkNote rows in two layouts: notes whose type1_type is "B52" use an
 * approval row held in ExamineViewHolder, and all others use a detail row held in
 * DetailItemHolder. getView inflates a layout only when no recycled view is passed, keeps the
 * child lookups in the view's tag, then rebinds every field from the note. Avatar and attachment
 * bitmaps come from the AsyncImageLoader cache when present; otherwise they are requested
 * asynchronously with the one shared AppListImageCallback, and each URL is also set as its
 * ImageView's tag. serverInfo entries 0, 1 and 3 drive the current-user check and the avatar URL.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.work.WorkNote;
import com.alvivia.acloud.os.ui.item.DetailItemHolder;
import com.alvivia.acloud.os.utils.AsyncImageLoader;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UrlImageCallback;
import com.alvivia.acloud.os.utils.ImageUtils;
import com.alvivia.acloud.os.utils.UiUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppListAdapter extends BaseAdapter
{
	/**
	 * Backing list of WorkNote entries, held by reference: the constructor and addItems may adopt
	 * a caller's list, and clear empties it in place.
	 */
	private List items = null;
	Context context;
	private LayoutInflater inflater = null;
	/**
	 * Maps the id of the first note bound for each month to that note's first date; it is filled
	 * only in getView and nothing here removes entries.
	 */
	private Map idToDate = new HashMap<String, String>();
	/**
	 * Maps a yyyy-MM key from DateUtils.formatDate to the id of the first note bound for that
	 * month; entries persist across clear().
	 */
	private Map monthFirstId = new HashMap<String, String>();

	public AsyncImageLoader imageLoader;
	/**
	 * Single callback instance shared by every avatar and attachment load this adapter starts.
	 */
	UrlImageCallback imageCallback = new AppListImageCallback(this);
	ListView listView;

	private NoteListCallback callback;

	/**
	 * Index 0 is searched for in a note's flowto string to detect the current user, and indexes 3
	 * and 1 form the host and path segment of avatar URLs, so the array needs at least four
	 * entries.
	 */
	private String[] serverInfo;
	/**
	 * Prefix for the pending-approval label, resolved once here rather than on every bind.
	 */
	private String checkPendingText;

	/**
	 * The data list is kept, not copied, so later clear and addItems calls change the caller's
	 * list too.
	 */
	public AppListAdapter(Context context, List data, ListView listView,
			NoteListCallback callback, String[] serverInfo)
	{
		this.context = context;
		this.items = data;
		this.listView = listView;
		this.callback = callback;
		this.serverInfo = serverInfo;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = new AsyncImageLoader(this.context);
		this.checkPendingText = context.getResources().getString(
				R.string.check_pending);
	}

	/**
	 * Inverts the order, so item_no 1 gives 3 stars, 2 gives 2 and 3 gives 1; any other value
	 * gives 0, though getView calls this only for 1 to 3.
	 */
	private int toRatingValue(int value)
	{
		switch (value)
		{
		case 1:
			return 3;
		case 2:
			return 2;
		case 3:
			return 1;
		default:
			return 0;
		}
	}

	public void clear()
	{
		// Throws if items is null, for example after construction with a null list and before any
		// addItems.
		items.clear();
	}

	/**
	 * A null or empty current list is replaced by newItems itself, which is then shared rather than
	 * copied. Otherwise newItems's entries are appended.
	 */
	public void addItems(List newItems)
	{
		if (this.items == null || this.items.isEmpty())
		{
			this.items = newItems;
		} else
		{
			this.items.addAll(newItems);
		}
	}

	@Override
	public int getCount()
	{
		// A null list counts as zero rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Positions outside the list throw from List.get.
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	/**
	 *  类型 "B52" 的 item : ExamineViewHolder
	 *  其他 item : DetailItemHolder
	 */
	@Override
	public int getItemViewType(int position)
	{
		int type = 0;
		WorkNote item = (WorkNote) items.get(position);
		// Calling equals on the constant means a null type1_type falls through to type 0.
		if ("B52".equals(item.getType1_type()))
		{
			type = 1;
		}
		return type;
	}

	@Override
	public int getViewTypeCount()
	{
		// Must cover both values getItemViewType returns, so the ListView hands each type only
		// recycled views of that same type and the tag casts below match.
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		int type = getItemViewType(position);
		WorkNote item = (WorkNote) getItem(position);
		switch (type)
		{
		case 0:
			DetailItemHolder detailHolder;
			if (convertView != null)
			{
				detailHolder = (DetailItemHolder) convertView.getTag();
			} else
			{
				convertView = inflater.inflate(R.layout.note_list_item_work,
						parent, false);
				detailHolder = new DetailItemHolder();
				detailHolder.iconImage = (ImageView) convertView
						.findViewById(R.id.iv_userImage);
				detailHolder.flagImage = (ImageView) convertView
						.findViewById(R.id.iv_attpic);
				detailHolder.authorText = (TextView) convertView
						.findViewById(R.id.tv_ownerName);
				detailHolder.typeText = (TextView) convertView
						.findViewById(R.id.tv_tags);
				detailHolder.itemLayout = (RelativeLayout) convertView
						.findViewById(R.id.relative_conflict);

				detailHolder.statusText = (TextView) detailHolder.itemLayout
						.findViewById(R.id.tv_note_conflict);
				detailHolder.commentText = (TextView) detailHolder.itemLayout
						.findViewById(R.id.btn_conver_cloud);
				detailHolder.countText = (TextView) detailHolder.itemLayout
						.findViewById(R.id.btn_conver_phone);

				detailHolder.dateText = (TextView) convertView
						.findViewById(R.id.tv_lasttime);// 创建日期
				detailHolder.timeText = (TextView) convertView
						.findViewById(R.id.tv_update_time);// 更新时间
				detailHolder.directoryText = (TextView) convertView
						.findViewById(R.id.tv_cform);

				detailHolder.titleText = (TextView) convertView
						.findViewById(R.id.tv_title);
				detailHolder.contentText = (TextView) convertView
						.findViewById(R.id.tv_content);
				detailHolder.ratingBar = (RatingBar) convertView
						.findViewById(R.id.rt_rating);
				convertView.setTag(detailHolder);
			}
			String item_id = item.getItem_id();
			String item_parent = item.getItem_parent();
			String item_root = item.getItem_root();
			int item_notebbs = item.getItem_notebbs();
			String item_firstdate = item.getItem_firstdate();
			String cst_tag = item.getItem_tag();
			String lastdate = item.getItem_lastdate();
			int item_no = item.getItem_no();
			detailHolder.itemType = item.typeDefault + "";

			// Only item_no 1 to 3 shows a rating; numStars is set equal to the rating, so item_no
			// 2 shows exactly two full stars and no empty ones.
			if (item_no == 1 || item_no == 2 || item_no == 3)
			{
				UiUtils.showView(detailHolder.ratingBar);
				int rating = toRatingValue(item_no);
				detailHolder.ratingBar.setNumStars(rating);
				detailHolder.ratingBar.setRating(rating);
			} else
			{
				UiUtils.hideView(detailHolder.ratingBar);
			}

			if (HtmlTextUtils.isBlank(cst_tag))
				UiUtils.hideView(detailHolder.typeText);
			else
			{
				detailHolder.typeText.setText(cst_tag);
				UiUtils.showView(detailHolder.typeText);
			}

			detailHolder.itemId = item_id;
			detailHolder.parentId = item_parent;
			detailHolder.rootId = item_root;
			String user_name = item.getItem_own_name();
			detailHolder.firstDate = item_firstdate;
			// The first row bound for each month is recorded; this depends on binding order, so a
			// month may already hold another row's id when scrolling back.
			String currentMonth = DateUtils.formatDate(item_firstdate, "yyyy-MM");
			String firstMonthId = (String) monthFirstId.get(currentMonth);
			if (firstMonthId == null)
			{
				monthFirstId.put(currentMonth, item_id);
				idToDate.put(item_id, item_firstdate);
			} else
			{
				firstMonthId.equals(item_id);
			}
			// Both conflict-area buttons are tagged with the item id, yet the whole conflict
			// layout is hidden for every row.
			detailHolder.commentText.setTag(detailHolder.itemId);
			detailHolder.countText.setTag(detailHolder.itemId);
			UiUtils.hideView(detailHolder.itemLayout);

			String user_img = HtmlTextUtils.toLowerUrlWithHttp("http://"
					+ serverInfo[3] + "/data/" + serverInfo[1] + "/"
					+ item.getItem_own() + "9696.png");
			detailHolder.authorText.setText(user_name);
			detailHolder.iconImage.setTag(user_img);
			// The default head image is used only when toLowerUrlWithHttp returns an empty string.
			if (TextUtils.isEmpty(user_img))
			{
				Bitmap bitmap = BitmapFactory.decodeResource(
						context.getResources(), R.drawable.default_head_image);
				Bitmap iconImg = ImageUtils.identityBitmap(bitmap);
				detailHolder.iconImage.setImageBitmap(iconImg);
			} else
			{
				Bitmap cached = imageLoader.getCachedBitmap(user_img,
						".header");
				// On a cache miss nothing is set on the view here, so a recycled row keeps its
				// earlier bitmap for now; the same ".header" category is passed to both lookup and
				// load.
				if (cached == null)
				{
					imageLoader.loadImageAsync(
							".header", user_img,
							imageCallback);
				} else
				{
					Bitmap iconImg = ImageUtils.identityBitmap(cached);
					detailHolder.iconImage.setImageBitmap(iconImg);
				}
			}
			String rootName = item.getItem_rootname();
			String itemname = item.getItem_name();
			String itemnote = item.getItem_note();
			// A blank note becomes empty, others lose newlines, then the text is cut at 40 with an
			// ellipsis; the discussion label is appended after cutting so it is never cut off.
			String showNote = HtmlTextUtils.isBlank(itemnote) ? ""
					: HtmlTextUtils.removeNewlines(itemnote);
			showNote = HtmlTextUtils.truncateWithEllipsis(showNote, 40);
			// An unnamed note shows its note text in contentText; a named note shows only its name
			// in titleText.
			if (TextUtils.isEmpty(itemname))
			{
				UiUtils.hideView(detailHolder.titleText);
				UiUtils.showView(detailHolder.contentText);
				// A discussion count above zero appends three spaces and the discussion label, and
				// applyTailStyle styles the combined text.
				if (item_notebbs > 0)
				{
					showNote = showNote
							+ "   "
							+ context
									.getString(R.string.disucss);
					SpannableString ss = HtmlTextUtils.applyTailStyle(context,
							showNote);
					detailHolder.contentText.setText(ss);
				} else
				{
					detailHolder.contentText.setText(showNote);
				}
			} else
			{
				UiUtils.hideView(detailHolder.contentText);
				UiUtils.showView(detailHolder.titleText);
				if (item_notebbs > 0)
				{
					itemname = itemname
							+ "   "
							+ context
									.getString(R.string.disucss);
					SpannableString spannable = HtmlTextUtils
							.applyTailStyle(context, itemname);
					detailHolder.titleText.setText(spannable);
				} else
				{
					detailHolder.titleText.setText(itemname);
				}
			}
			if (!item_firstdate.equals(item.getItem_firstdate())) {
					detailHolder.dateText.setText(context.getString(R.string.new_date)
							+ DateUtils.getDatePart(item_firstdate));
					detailHolder.timeText
							.setText(context
									.getString(R.string.update_date)
									+ DateUtils.getRelativeTimeShort(context,
											lastdate));
			} else {
				detailHolder.dateText.setText(context.getString(R.string.new_date)
						+ DateUtils.getDatePart(item_firstdate));
				detailHolder.timeText
						.setText(context
								.getString(R.string.update_date)
								+ DateUtils.getRelativeTimeShort(context,
										lastdate));
			}

			String picurl = HtmlTextUtils
					.toLowerUrlWithHttp(item.getItem_file());
			detailHolder.flagImage.setTag(picurl);
			// The attachment icon is hidden when the normalized file URL is empty.
			if (TextUtils.isEmpty(picurl))
				UiUtils.hideView(detailHolder.flagImage);
			else
			{
				UiUtils.showView(detailHolder.flagImage);
				// The placeholder is set first so a recycled row does not keep the previous row's
				// attachment while this one loads.
				detailHolder.flagImage.setImageResource(R.drawable.default_annex_image);
				Bitmap bitmap = imageLoader.getCachedBitmap(picurl,
						".attachment");
				if (bitmap == null)
				{
					imageLoader.loadImageAsync(
							".attachment", picurl,
							imageCallback);
				} else
				{
					detailHolder.flagImage.setImageBitmap(bitmap);
				}
			}

			// Without a NoteListCallback the directory link is hidden; with one, a non-empty root
			// name becomes a link whose click reads rootId back from the view's tag.
			if (callback == null)
			{
				UiUtils.hideView(detailHolder.detailText);
				UiUtils.hideView(detailHolder.directoryText);
			} else
			{
				detailHolder.directoryText.setTag(detailHolder.rootId);
				if (TextUtils.isEmpty(rootName))
				{
					UiUtils.hideView(detailHolder.directoryText);
				} else
				{
					UiUtils.showView(detailHolder.directoryText);
					detailHolder.directoryText.setText("   " + rootName);
					// A new OpenDetailListener is attached on each bind; it reads the tag set a
					// few lines above.
					detailHolder.directoryText.setOnClickListener(new OpenDetailListener(this));
				}
			}

			break;
		case 1:
			ExamineViewHolder examineHolder;
			if (convertView != null)
			{
				examineHolder = (ExamineViewHolder) convertView.getTag();
			} else
			{
				convertView = inflater.inflate(R.layout.examine_item_work,
						parent, false);
				examineHolder = new ExamineViewHolder();
				examineHolder.createName = (TextView) convertView
						.findViewById(R.id.tv_create_name);
				examineHolder.content = (TextView) convertView
						.findViewById(R.id.tv_flowcontent);
				examineHolder.lastDate = (TextView) convertView
						.findViewById(R.id.tv_lastdate);
				examineHolder.suggestLayout = (LinearLayout) convertView
						.findViewById(R.id.layout_suggest);
				examineHolder.statusIcon = (ImageView) convertView
						.findViewById(R.id.img_unpast);
				examineHolder.checkPendingView = (TextView) convertView
						.findViewById(R.id.tv_check_pending);
				examineHolder.myIcon = (ImageView) convertView
						.findViewById(R.id.img_my);
				examineHolder.pastIcon = (ImageView) convertView
						.findViewById(R.id.img_past);

				convertView.setTag(examineHolder);
			}
			// Approval row: shows the last user, a relative last date, the subject or note text,
			// and status views picked from item_flowsta.
			String itemid = item.getItem_id();
			examineHolder.itemId = itemid;
			String createName = item.getItem_lastuser();
			String startDate = item.getItem_lastdate();
			String picPath = item.getItem_file();
			picPath = HtmlTextUtils.toLowerUrlWithHttp(picPath);
			String subject = item.getItem_name();
			String content = item.getItem_note();
			if (HtmlTextUtils.isBlank(content))
				content = "";
			else
				content = HtmlTextUtils.removeNewlines(content);
			subject = HtmlTextUtils.removeNewlines(subject);

			String flowto = item.getItem_flowto();
			String flowtoName = item.getItem_flowto_name();

			examineHolder.createName.setText(createName);
			examineHolder.lastDate.setText(DateUtils.getRelativeTime(context,
					startDate));
			// A non-empty subject wins and is cut at 40 without an ellipsis; only when it is empty
			// is the note shown, cut at 40 with an ellipsis, and the view is hidden when both are
			// empty.
			if (TextUtils.isEmpty(subject)) {
				if(TextUtils.isEmpty(content)) {
					UiUtils.hideView(examineHolder.content);
				} else {
					UiUtils.showView(examineHolder.content);
					content = HtmlTextUtils.truncateWithEllipsis(content, 40);
					examineHolder.content.setText(content);
				}
			} else {
				UiUtils.showView(examineHolder.content);
				subject = HtmlTextUtils.truncateWithoutEllipsis(subject, 40);
				examineHolder.content.setText(subject);
			}

			// These three views are hidden first so a recycled row starts clean; the switch below
			// shows only what the current state needs.
			UiUtils.hideView(examineHolder.suggestLayout);
			UiUtils.hideView(examineHolder.statusIcon);
			UiUtils.hideView(examineHolder.checkPendingView);

			String flowsta = item.getItem_flowsta();
			// States 1 and 4 hide both the my and past icons, with 4 also showing the status icon;
			// 2 is pending; every other value, including 0, takes default and shows the past icon.
			int iFlowsta = HtmlTextUtils.parseIntOrZero(flowsta);
			switch (iFlowsta)
			{
			case 1:
			case 4:
				UiUtils.hideView(examineHolder.myIcon);
				UiUtils.hideView(examineHolder.pastIcon);
				if (iFlowsta == 4)
				{
					UiUtils.showView(examineHolder.statusIcon);
				}

				break;
			case 2:
				// The pending label reads checkPendingText followed by flowtoName and is hidden
				// when that name is blank.
				UiUtils.showView(examineHolder.checkPendingView);
				examineHolder.checkPendingView.setTag(flowtoName);
				if (HtmlTextUtils.isBlank(flowtoName))
					UiUtils.hideView(examineHolder.checkPendingView);
				else
					UiUtils.showView(examineHolder.checkPendingView);
				examineHolder.checkPendingView.setText(checkPendingText + flowtoName);

				// contains is a substring test: with serverInfo[0] "b", flowto "a,b" shows the my
				// icon, and so would "ab".
				if (!TextUtils.isEmpty(flowto)
						&& flowto.contains(serverInfo[0]))
				{
					UiUtils.showView(examineHolder.myIcon);
					UiUtils.hideView(examineHolder.statusIcon);
					UiUtils.hideView(examineHolder.pastIcon);
				} else
				{
					UiUtils.hideView(examineHolder.myIcon);
					UiUtils.hideView(examineHolder.suggestLayout);
					UiUtils.hideView(examineHolder.pastIcon);

				}
				break;
			default:
				UiUtils.hideView(examineHolder.myIcon);
				UiUtils.hideView(examineHolder.suggestLayout);
				UiUtils.showView(examineHolder.pastIcon);
				break;
			}
			break;
		default:
			break;
		}
		// Any other type returns convertView untouched, though getItemViewType yields only 0 or 1.
		return convertView;
	}
}
