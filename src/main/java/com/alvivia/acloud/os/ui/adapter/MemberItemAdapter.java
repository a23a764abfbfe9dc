/*
 * Binds member rows from a cursor. newView builds a MemberItemViewHolder, and bindView fills the
 * department, phone and name, striking out the name when item_sta is not 1. Clicks on the phone,
 * SMS and more frames reach the shared MemberActionListener through small listener objects. The
 * head image comes from the local path or the photo URL, served from AsyncImageLoader's cache or
 * loaded async and later placed by MemberItemImageCallback.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.AsyncImageLoader;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.ImageUtils;

public class MemberItemAdapter extends CursorAdapter {
    private LayoutInflater inflater;
    private AsyncImageLoader imageLoader;
    /**
     * MemberItemImageCallback searches this list for the photo view by tag.
     */
    ListView listView;
    /**
     * May be null; each row click listener checks before calling it.
     */
    MemberActionListener listener;

    public MemberItemAdapter(Context context, Cursor cursor, ListView listView, MemberActionListener listener) {
        // autoRequery true makes CursorAdapter requery the cursor when its content changes.
        super(context, cursor, true);
        inflater = LayoutInflater.from(context);
        imageLoader = new AsyncImageLoader(context);
        this.listView = listView;
        this.listener = listener;
    }

    @Override
    public void bindView(final View view, Context context, Cursor cursor) {
        final MemberItemViewHolder holder = (MemberItemViewHolder) view.getTag();
        holder.depart.setText(cursor.getString(cursor.getColumnIndex("item_rootname")));
        String phone = cursor.getString(cursor.getColumnIndex("item_mobi"));
        holder.phone.setText(phone);
        holder.memberId = cursor.getString(cursor.getColumnIndex("item_id"));
        String name = cursor.getString(cursor.getColumnIndex("item_name"));
        // A status of 1 shows the plain name. Any other value strikes through the whole name, from
        // 0 to its length.
        if (cursor.getInt(cursor.getColumnIndex("item_sta")) == 1) {
            holder.name.setText(name);
        } else {
            holder.name.setText(HtmlTextUtils.buildStrikeThrough(name, 0, name.length()));
        }

        // The member id is read at bind time, so each listener keeps the id of the row it was
        // created for.
        final String owner = holder.memberId;
        
        holder.phoneFrame.setOnClickListener(new PhoneClickListener(this,owner,phone));

        holder.smsFrame.setOnClickListener(new SmsClickListener(this,owner,phone));

        holder.moreFrame.setOnClickListener(new MoreClickListener(this,owner));

        // A non-blank local image path is preferred; only when it is blank is the item_photo URL
        // normalised and used.
        String img = cursor.getString(cursor.getColumnIndex("datum_limg"));
        if (HtmlTextUtils.isBlank(img)) {
            img = HtmlTextUtils.toLowerUrlWithHttp(cursor.getString(cursor
                    .getColumnIndex("item_photo")));
        }
        // The photo view is tagged with the chosen image key, so MemberItemImageCallback can find it
        // in listView. A rebound row gets a new tag, so a late load for its old image no longer
        // matches it.
        holder.photo.setTag(img);

        // With no image key, the default head is shown and no load starts.
        if (TextUtils.isEmpty(img)) {
            holder.photo.setImageResource(R.drawable.default_head_image);
        } else {
            // The default head is set first, so a recycled row never shows the previous member's
            // photo while loading.
            holder.photo.setImageResource(R.drawable.default_head_image);
            Bitmap bitmap = imageLoader.getCachedBitmap(img, ".header");
            if (bitmap == null) {
                imageLoader.loadImageAsync(".header", img,
                        new MemberItemImageCallback(this));
            } else {
                holder.photo.setImageBitmap(ImageUtils.identityBitmap(bitmap));
            }
        }

    }

    /**
     * Builds one row view and stores its holder as the tag that bindView reads.
     */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = inflater.inflate(R.layout.member_item, null);
        MemberItemViewHolder holder = new MemberItemViewHolder();
        holder.depart = (TextView) view.findViewById(R.id.tv_member_depart);
        holder.photo = (ImageView) view.findViewById(R.id.iv_member_img);
        holder.name = (TextView) view.findViewById(R.id.tv_member_name);
        holder.phone = (TextView) view.findViewById(R.id.tv_member_phone);
        holder.phoneFrame = (FrameLayout) view.findViewById(R.id.tv_frame_phone);
        holder.smsFrame = (FrameLayout) view.findViewById(R.id.tv_frame_sms);
        holder.moreFrame = (FrameLayout) view.findViewById(R.id.tv_frame_more);
        view.setTag(holder);
        return view;
    }
}
