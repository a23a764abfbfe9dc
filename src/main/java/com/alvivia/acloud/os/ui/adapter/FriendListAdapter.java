/*
 * Shows FriendModel rows, each with a name, a selection check box and an avatar whose URL is built
 * from the friend's server, id and organisation. The selection lives in checkedItems keyed by
 * friendId. getView reads it to restore check state, and each click goes to a
 * FriendListCheckListener given the adapter, friend and URL. Avatars come from AsyncImageLoader's
 * '.header' cache when present. Otherwise an async load is started with the shared
 * FriendListImageCallback, and the avatar view carries the URL as its tag.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.FriendModel;
import com.alvivia.acloud.os.utils.AsyncImageLoader;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UrlImageCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendListAdapter extends BaseAdapter {
    ListView listView;
    private List items;
    private AsyncImageLoader imageLoader;
    private LayoutInflater inflater;
    /**
     * Keys are friend ids, and getView only tests containsKey, so values are not read here.
     * getCheckedItems hands out this same map, so callers see the live selection.
     */
    Map checkedItems = new HashMap();

    /**
     * One callback instance serves every async avatar load started by this adapter.
     */
    private UrlImageCallback imageCallback = new FriendListImageCallback(this);

    public FriendListAdapter(Context context, ListView listView, List items) {
        this.items = items;
        this.listView = listView;
        this.imageLoader = new AsyncImageLoader(context);
        this.inflater = LayoutInflater.from(context);
    }

    public Map getCheckedItems() {
        return checkedItems;
    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero rows.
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
        FriendListViewHolder holder;
        // A null convertView means there is no recycled row, so one is inflated. Otherwise the
        // holder stored in its tag by the previous call is reused.
        if (convertView == null) {
            holder = new FriendListViewHolder();

            // Passing parent with attachToRoot false resolves the item's layout params against the
            // list without adding the view to it.
            convertView = this.inflater.inflate(R.layout.friend_item, parent, false);
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_head);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cbox_select);
        } else {
            holder = (FriendListViewHolder) convertView.getTag();
        }

        final FriendModel friend = (FriendModel) this.getItem(position);

        // The URL may be blank. Then no load starts and the default head image set below stays.
        final String imagePath = HtmlTextUtils.buildIconUrl(friend.webSrv, friend.friendId, friend.friendOrg);

        holder.nameText.setText(friend.friendName);

        // Set on every bind, because a recycled row otherwise keeps the check state of the friend
        // it showed before.
        if (this.checkedItems.containsKey(friend.friendId)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        //setup click listener for check box
        holder.checkBox.setOnClickListener(new FriendListCheckListener(this, friend, imagePath));

        //default avatar image
        holder.avatar.setImageResource(R.drawable.default_head_image);

        //use imagePath as tag to identify img view
        holder.avatar.setTag(imagePath);
        if (!HtmlTextUtils.isBlank(imagePath)) {
            // A cache hit is shown at once. On a miss, the default image set above stays until the
            // callback delivers the loaded bitmap.
            Bitmap cached = this.imageLoader.getCachedBitmap(imagePath, ".header");
            if (cached == null) {
                this.imageLoader.loadImageAsync(".header", imagePath, imageCallback);
            } else {
                holder.avatar.setImageBitmap(cached);
            }
        }

        // For recycled rows this re-stores the holder already in the tag.
        convertView.setTag(holder);
        return convertView;
    }

}
