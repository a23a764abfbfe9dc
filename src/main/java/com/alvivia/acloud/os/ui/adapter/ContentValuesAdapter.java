/*
 * Fills list rows from a List of ContentValues, one per row, using the same custom_item layout and
 * CustomItemHolder as CustomItemAdapter. getView reuses recycled rows through the holder kept in
 * the view tag, shows or hides the note, rating, address and tag parts by which values are
 * present, and always hides the conflict area. The head image comes from a URL built from host,
 * folder and the item owner. It is taken from AsyncImageLoader's cache when present, otherwise
 * loaded asynchronously, and ListImageCallback finds the image view again by that URL tag.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.item.CustomItemHolder;
import com.alvivia.acloud.os.utils.AsyncImageLoader;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.ImageUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;

import java.util.List;

public class ContentValuesAdapter extends BaseAdapter {

	/**
	 * Raw list that is expected to hold ContentValues; getView casts each element, so any other
	 * type throws ClassCastException.
	 */
	private List items;
	private LayoutInflater inflater;
	private AsyncImageLoader imageLoader;
	/**
	 * Both feed the head image URL built in getView.
	 */
	private String host, folder;

	/**
	 * Package-visible so ListImageCallback can search it for the image view tagged with a loaded
	 * URL.
	 */
	ListView listView;
    Context context;
	public ContentValuesAdapter(Context context, ListView listview, List items,
                                String host, String folder) {
        this.context = context;
		this.items = items;
		this.listView = listview;
		this.host = host;
		this.folder = folder;
		inflater = LayoutInflater.from(context);
        imageLoader =  new AsyncImageLoader(context);
	}

	/**
	 * The first call with no list adopts the passed list itself; later calls copy into the
	 * existing list, first emptying it when clear is true. For example, 3 items plus updateItems(2
	 * more, false) gives 5 rows, while clear=true gives 2.
	 */
	public void updateItems(List items, boolean clear) {
		if (this.items == null) {
			this.items = items;

		} else {
			if (clear) {
				this.items.clear();
			}
			this.items.addAll(items);
		}
		// Tells the ListView to rebind, so new rows appear without resetting the adapter.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be built before any data exists.
		if (items == null || items.isEmpty())
			return 0;
		else
			return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for an empty or null list; getView would then throw, but the ListView never
		// asks for a position when the count is 0.
		if (items == null || items.isEmpty())
			return null;
		else
			return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CustomItemHolder holder;

		// Only a new row pays for inflation and findViewById; a recycled row reuses the holder
		// saved by the setTag call at the end of this method.
		if (convertView == null) {
			holder = new CustomItemHolder();

			convertView = inflater.inflate(R.layout.custom_item, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_company_name);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.iv_custom_img);
            holder.tagView = (TextView) convertView.findViewById(R.id.tv_cust_tag);
			holder.addressView = (TextView) convertView
					.findViewById(R.id.tv_address);
			holder.ratingBar = (RatingBar) convertView
					.findViewById(R.id.rating_bar);
			holder.discussFrame = (FrameLayout) convertView
					.findViewById(R.id.frame_discuss);
			holder.discussView = (TextView) convertView
					.findViewById(R.id.tv_discuss);

            holder.conflictLayout = (RelativeLayout) convertView.findViewById(R.id.relative_conflict);
            holder.conflictView = (TextView) holder.conflictLayout
                    .findViewById(R.id.tv_note_conflict);
            holder.manListView = (TextView) holder.conflictLayout
                    .findViewById(R.id.tvcustom_manlist);
            holder.cloudButton = (TextView) holder.conflictLayout
                    .findViewById(R.id.btn_conver_cloud);
            holder.phoneButton = (TextView) holder.conflictLayout
                    .findViewById(R.id.btn_conver_phone);

		} else {
            holder = (CustomItemHolder) convertView.getTag();
        }

		// From here on every part of the holder is rewritten or hidden, so nothing from a recycled
		// row's earlier item carries over.
		ContentValues values = (ContentValues) getItem(position);
        String compName = values.getAsString("item_name");
        holder.nameView.setText(compName);

        String id = values.getAsString("item_id");
        String parentId = values.getAsString("item_parent");
        String tag = values.getAsString("item_tag");
        String address = values.getAsString("item_addr");
        // getAsInteger returns an Integer, so a missing or null item_no throws when it is unboxed
        // into int.
        int level = values.getAsInteger("item_no");
        String note = values.getAsString("item_note");
        String updateTime = values.getAsString("item_lastdate");
        // The note frame shows only for non-blank notes, with the relative update time and at most
        // a 40-character sample. For example, a 55-character note is cut by truncateWithEllipsis,
        // while a 30-character note is used whole.
        if (!HtmlTextUtils.isBlank(note)) {
            UiUtils.showView(holder.discussFrame);

            String noteRelative = DateUtils.getRelativeTimeShort(context, updateTime);
            String noteSample;
            if (note.length() > 40) {
                noteSample = HtmlTextUtils.truncateWithEllipsis(note,40);
            } else {
                noteSample = note;
            }

            SpannableString sp = HtmlTextUtils
                    .buildNameTimeSpan(context,noteRelative,
                            noteSample, noteRelative);
            holder.discussView.setText(sp);
        } else {
            UiUtils.hideView(holder.discussFrame);
        }

        // Only levels 1 to 3 show the rating bar; the star count comes from toReversedPriority,
        // and any other level hides it.
        if (level == 1 || level == 2 || level == 3) {
            UiUtils.showView(holder.ratingBar);
            int rank = HtmlTextUtils.toReversedPriority(level);
            holder.ratingBar.setNumStars(rank);
            holder.ratingBar.setRating(rank);
        } else {
            UiUtils.hideView(holder.ratingBar);
        }


        if (HtmlTextUtils.isBlank(address)) {
            holder.addressView.setVisibility(View.GONE);
        } else {
            holder.addressView.setVisibility(View.VISIBLE);
            // The two leading spaces are part of the displayed text.
            holder.addressView.setText("  " + address);
        }

        if(HtmlTextUtils.isBlank(tag)) {
            UiUtils.hideView(holder.tagView);
        } else {
            UiUtils.showView(holder.tagView);
            holder.tagView.setText(tag);
        }

		holder.itemId = id;
        holder.parentId = parentId;
        // Rows from ContentValues never show conflict actions, unlike CustomItemAdapter.
        UiUtils.hideView(holder.conflictLayout);

		String owner = values.getAsString("item_own");
		String imageUrl = "http://" + host
				+ "/data/" + folder + "/" + owner + "9696.png";


        String headImgUrl = HtmlTextUtils.toLowerUrlWithHttp(imageUrl);
        // The URL tag is how ListImageCallback locates this ImageView after an async load, and
        // because only rows still tagged with the URL match, a row recycled for another item is
        // not updated.
        holder.imageView.setTag(headImgUrl);

        if(HtmlTextUtils.isBlank(headImgUrl)) {
            Bitmap defaultHead = ImageUtils.identityBitmap(ImageUtils.drawableToBitmap(context.getResources()
                    .getDrawable(R.drawable.default_head_image)));
            holder.imageView.setImageBitmap(defaultHead);
        } else {
            // A cache hit is shown at once; a miss starts an async load under the ".header" cache
            // name.
            Bitmap headBitmap = imageLoader.getCachedBitmap(headImgUrl,".header");

            if(headBitmap == null) {
                ListImageCallback imageCallback =
                        new ListImageCallback (this);

                imageLoader.loadImageAsync(".header", headImgUrl, imageCallback);
            } else {
                Bitmap targetBitmap = ImageUtils.identityBitmap(headBitmap);
                holder.imageView.setImageBitmap(targetBitmap);
            }
        }

        // Stores the holder so the next recycle of this view can skip the lookups.
        convertView.setTag(holder);
		return convertView;
	}

}
