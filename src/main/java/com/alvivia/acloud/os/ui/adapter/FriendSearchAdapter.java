/*
 * Lists friend search results and shows each friend's name with a send button. Each list element
 * is a ContentValues with god_name, god_id and god_org keys. A tap on the button passes that row's
 * id and org through a FriendSendClickListener to the FriendSendListener given at construction.
 * Rows reuse their views through a SimpleItemHolder kept in the row's tag.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.UiUtils;

import java.util.List;

public class FriendSearchAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List friends;
	/**
	 * Package-visible so FriendSendClickListener can read it at click time; it may be null, and
	 * then taps do nothing.
	 */
	FriendSendListener clickListener;

	public FriendSearchAdapter(Context context, List friends,
			ListView listView, FriendSendListener friendSendListener) {
		this.inflater = LayoutInflater.from(context);
		this.friends = friends;
		this.clickListener = friendSendListener;
	}

	@Override
	public int getCount() {
		return (friends != null && !friends.isEmpty()) ? friends.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (friends != null && !friends.isEmpty()) ? friends.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SimpleItemHolder holder = null;
		// A fresh row gets a new holder filled from the inflated layout. The tag is set at the end
		// of getView, so a recycled row finds its holder there.
		if (convertView == null) {
			holder = new SimpleItemHolder();
			convertView = inflater.inflate(R.layout.search_friend_item, parent,
					false);
			holder.actionButton = (Button) convertView
					.findViewById(R.id.btn_send);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.iv_head);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.tv_name);
		} else {
			holder = (SimpleItemHolder) convertView.getTag();
		}
		// Each element must be a ContentValues. getItem returns null only for an empty list, and
		// then getCount is zero, so no row is bound.
		ContentValues values = (ContentValues) getItem(position);
		String friendName = values.getAsString("god_name");
		String friendId = values.getAsString("god_id");
		String friendOrg = values.getAsString("god_org");
		holder.titleText.setText(friendName);
		// The head icon is hidden in every row.
		UiUtils.hideView(holder.icon);
		// A new listener is attached on every bind and replaces the one from the view's earlier
		// position, so a recycled row sends its current friend.
		holder.actionButton
				.setOnClickListener(new FriendSendClickListener(this, friendId,
						friendOrg));
		convertView.setTag(holder);
		return convertView;
	}
	
}
