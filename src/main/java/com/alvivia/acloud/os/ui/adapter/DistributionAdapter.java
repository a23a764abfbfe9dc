/*
 * Lists Distribution items; each row shows a name with a total, plus follow and unfollow counts.
 * Tapping the name toggles an operations panel through FollowToggleListener, and tapping either
 * count opens DistributionCustomActivity through FollowClickListener or UnfollowClickListener.
 * Those listeners read this adapter's package-visible context, type, colors and drawables, so a
 * value set through setType applies to later clicks.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.Distribution;

import java.util.List;

public class DistributionAdapter extends BaseAdapter {

	private List items;
	Context context;
	private LayoutInflater inflater;
	int type;
	Resources resources;
	
	int highlightColor;
	int normalColor;
	Drawable normalDrawable;
	Drawable highlightDrawable;
	
	/**
	 * The highlight and normal colors and drawables are loaded once and shared by every row's
	 * toggle listener.
	 */
	public DistributionAdapter(Context context, List items, int type) {
		this.context = context;
		this.resources = context.getResources();
		
		highlightColor = resources.getColor(R.color.orange_font);
		normalColor = resources.getColor(R.color.disconver_item_name_color);
		highlightDrawable = resources.getDrawable(R.drawable.down_focus);
		normalDrawable = resources.getDrawable(R.drawable.down_state);
		
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.type = type;
	}
	
	public void setType(int type) {
		this.type = type;
	}
	
	/**
	 * Replacing the list also notifies the view, so the rows are rebuilt at once.
	 */
	public void setItems(List items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so callers may pass null before any data arrives.
		if(items == null || items.isEmpty())
			return 0;
		else
			return items.size();
	}

	@Override
	public Object getItem(int position) {
		if(items == null || items.isEmpty())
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
		// Only a fresh view gets a new holder; a recycled view already carries one in its tag.
		if(convertView == null) {
			DistributionViewHolder holder = new DistributionViewHolder();
			convertView = inflater.inflate(R.layout.distribution_item, parent, false);
			holder.nameView = (TextView)convertView.findViewById(R.id.tv_item_name);
			holder.followView = (TextView)convertView.findViewById(R.id.tv_follow);
			holder.unfollowView = (TextView)convertView.findViewById(R.id.tv_un_follow);
			holder.opLayout = (LinearLayout)convertView.findViewById(R.id.layout_op );
			convertView.setTag(holder);
		}
		DistributionViewHolder holder = (DistributionViewHolder)convertView.getTag();
		Distribution item = (Distribution)getItem(position);
		holder.nameView.setText(resources.getString(R.string.unit, item.item_name, item.item_total));
		holder.followView.setText(resources.getString(R.string.following, item.item_recent));
		holder.unfollowView.setText(resources.getString(R.string.unfollow, item.getUnFollowCount()));
		// Each item id is stored as the tag of both count views, and the click listeners read it
		// back as the target passed to the new activity.
		holder.nameView.setOnClickListener(new FollowToggleListener(this, holder));
		holder.followView.setTag(item.item_id);
		holder.followView.setOnClickListener(new FollowClickListener(this));
		holder.unfollowView.setTag(item.item_id);
		holder.unfollowView.setOnClickListener(new UnfollowClickListener(this));
		convertView.setTag(holder);
		return convertView;
	}

}
