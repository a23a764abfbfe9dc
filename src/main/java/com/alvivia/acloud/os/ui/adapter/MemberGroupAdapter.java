/*
 * Shows a list of ContentValues records as icon-and-name cells. getView reuses a holder kept in
 * each view's tag. The members_type field decides whether a cell shows a fixed icon or a head
 * image, which comes from AsyncImageLoader's cache or from an async load that
 * MemberGroupImageCallback completes for the given ImageView.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.AsyncImageLoader;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.ImageUtils;

import java.util.List;

/**
 * Adapter for Member Group data loaded from members data.
 * 
 */
public class MemberGroupAdapter extends BaseAdapter {
    /**
     * Each element is cast to ContentValues in getView; the list may be null.
     */
    private List items;
    private LayoutInflater inflater;
    private AsyncImageLoader imageLoader;

    public MemberGroupAdapter(Context context, List list) {
        items = list;
        inflater = LayoutInflater.from(context);
        imageLoader = new AsyncImageLoader(context);
    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero items.
        return items != null && !items.isEmpty() ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Null is returned only for a null or empty list; an out-of-range position still throws
        // from List.get.
        return items != null && !items.isEmpty() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MemberGroupViewHolder holder;
        // A fresh view gets a new holder; a recycled view brings its holder back through the tag
        // set below.
        if (convertView == null) {
            holder = new MemberGroupViewHolder();
            convertView = inflater.inflate(R.layout.member_group_item, parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.tvMain);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
        } else {
            holder = (MemberGroupViewHolder) convertView.getTag();
        }
        // bind views
        ContentValues data = (ContentValues) getItem(position);
        holder.nameView.setText(data.getAsString("members_name"));
        holder.userId = data.getAsString("members_user");
        String headImageUrl = data.getAsString("members_photo");
        holder.type = data.getAsInteger("members_type");
        // Types -1, 0 and 3 show fixed icons; any other type loads the member's head image from
        // members_photo.
        if (holder.type == -1) {
            holder.icon.setImageResource(R.drawable.gv_more);
        } else if(holder.type == 0){
            holder.icon.setImageResource(R.drawable.gv_subtract);
        } else if (holder.type == 3) {
            holder.icon.setImageResource(R.drawable.dept_0);
        } else {
            headImageUrl = HtmlTextUtils.toLowerUrlWithHttp(headImageUrl);
            // The icon is tagged with the normalised URL, and the default head shows until a
            // cached or loaded bitmap replaces it.
            holder.icon.setTag(headImageUrl);
            holder.icon.setImageResource(R.drawable.default_head_image);
            ImageView iconView = holder.icon;
            // A cache hit is shown at once; a miss starts an async load that gets this exact
            // ImageView.
            Bitmap bitmap = imageLoader.getCachedBitmap(headImageUrl, ".header");
            if (bitmap == null) {
                imageLoader.loadImageAsync(".header", headImageUrl,
                        new MemberGroupImageCallback(this, iconView));
            } else {
                holder.icon.setImageBitmap(ImageUtils.identityBitmap(bitmap));
            }
        }
        // The tag is set on every call, which stores the holder the first time a view is created.
        convertView.setTag(holder);
        return convertView;
    }
}
