/*
 * Lists members from ContentValues rows with a name, a head picture and a check box for picking
 * members. The picked set lives in checkedMembers, a map from member id to photo that
 * MemberCheckListener changes on each tap and getView reads to restore check state on recycled
 * rows. Head pictures load through AsyncImageLoader, and the shared MemberImageCallback fills the
 * list's image view tagged with the same path.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.AsyncImageLoader;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UrlImageCallback;
import com.alvivia.acloud.os.utils.UiUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * A row whose user id equals this gets no check box, so that member cannot be picked.
	 */
	private String currentUser;
	private List items;
	private AsyncImageLoader imageLoader;
	private UrlImageCallback imageCallback = new MemberImageCallback(this);
	/**
	 * Told the checked count after each tap; may be null.
	 */
	MemberSelectionListener selectionListener;
	/**
	 * Member id to photo string; package visible so MemberCheckListener can change it.
	 */
	Map checkedMembers = new HashMap();
	ListView listView;

	public MemberListAdapter(Context context, ListView listView, List items,
			String currentUser) {
		inflater = LayoutInflater.from(context);
		this.imageLoader = new AsyncImageLoader(context);
		this.items = items;
		this.listView = listView;
		this.currentUser = currentUser;
	}

	/**
	 * Returns the adapter's own map, so later taps show up in it.
	 */
	public Map getCheckedMembers() {
		return checkedMembers;
	}

	public void setSelectionListener(MemberSelectionListener selectionListener) {
		this.selectionListener = selectionListener;
	}

	@Override
	public int getCount() {
		return (this.items != null && !this.items.isEmpty()) ? items.size() : 0;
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
		MemberViewHolder holder = null;
		if (null == convertView) {
			holder = new MemberViewHolder();
			convertView = this.inflater.inflate(R.layout.friend_item, parent,
					false);
			holder.headView = (ImageView) convertView
					.findViewById(R.id.iv_head);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.cbox_select);

		} else {
			holder = (MemberViewHolder) convertView.getTag();
		}

		ContentValues item = (ContentValues) getItem(position);

		String photo = item.getAsString("members_photo");
		String userId = item.getAsString("members_user");
		String memberId = item.getAsString("members_id");
		String memberName = item.getAsString("members_name");

		holder.nameView.setText(memberName);

		// A recycled row may have had its box hidden, so for other users visibility is set back
		// before the checked state is restored from the map.
		if (!TextUtils.isEmpty(userId) && userId.equals(currentUser)) {
			UiUtils.hideView(holder.checkBox);
		} else {
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.checkBox.setChecked(checkedMembers.containsKey(memberId));
			holder.checkBox.setOnClickListener(new MemberCheckListener(this,
					memberId, photo));
		}

		// This string is both the cache key and the tag the callback matches.
		String imagePath = HtmlTextUtils.toLowerUrlWithHttp(photo);

		// The default head is set first so a recycled row does not keep another member's picture
		// while loading.
		holder.headView.setImageResource(R.drawable.default_head_image);
		holder.headView.setTag(imagePath);
		// A blank path leaves the default head in place and starts no load.
		if (!HtmlTextUtils.isBlank(imagePath)) {
			final Bitmap cachedBitmap = imageLoader.getCachedBitmap(imagePath,
					".header");
			if (null == cachedBitmap) {
				imageLoader.loadImageAsync(".header", imagePath,
						imageCallback);
			} else {
				holder.headView.setImageBitmap(cachedBitmap);
			}
		}

		convertView.setTag(holder);
		return convertView;
	}

}
