/*
 * Binds sign records from a cursor into rows showing address, text, formatted time, an optional
 * custom name, and the signing user's name and avatar. Across bindView calls the adapter keeps
 * firstUserById and lastUserName, so the user name and avatar appear only on the first bound row
 * for each user. clearState resets both, and notifyDataSetChanged calls it before notifying.
 * Avatars come from AsyncImageLoader's '.header' cache, or from an async load whose result goes to
 * SignAvatarImageCallback.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.control.CustomListView;
import com.alvivia.acloud.os.utils.AsyncImageLoader;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UrlImageCallback;
import com.alvivia.acloud.os.utils.ImageUtils;
import com.alvivia.acloud.os.utils.UiUtils;

import java.util.HashMap;
import java.util.Map;

public class SignCursorAdapter extends CursorAdapter {
    private LayoutInflater inflater;
    CustomListView listView;
    private AsyncImageLoader imageLoader;
    Resources resources;

    /**
     * Maps a cursor _id to the user name of each row that claimed the user header. A row listed
     * here keeps showing the header when rebound.
     */
    private Map firstUserById = new HashMap();
    /**
     * User name of the most recently bound row that had one; clearState resets it to an empty
     * string.
     */
    private String lastUserName;

    UrlImageCallback imageCallback = new SignAvatarImageCallback(this);

    public SignCursorAdapter(Context context, Cursor c, CustomListView listView) {
        // true asks CursorAdapter to requery automatically when the cursor's content changes.
        super(context, c, true);
        this.resources = context.getResources();
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = new AsyncImageLoader(context);
        this.listView = listView;
    }

    /**
     * Forgets which rows own a user header, so the next binds decide afresh. Without this, stale
     * row ids would keep hiding or showing headers after the data changes.
     */
    public void clearState() {
        this.firstUserById.clear();
        this.lastUserName = "";
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // The tag is always set, because newView stores the holder before any bind of that view.
        SignViewHolder holder = (SignViewHolder) view.getTag();

        holder.itemId = cursor.getString(cursor.getColumnIndex("item_id"));
        holder.addressText.setText(cursor.getString(cursor.getColumnIndex("item_gpsname")));
        holder.contentText.setText(cursor.getString(cursor.getColumnIndex("item_name")));
        String firstDate = cursor.getString(cursor.getColumnIndex("item_firstdate"));
        holder.timeText.setText(DateUtils.formatDate(firstDate, "yyyy-MM-dd HH:mm"));

        String userName = cursor.getString(cursor.getColumnIndex("item_firstuser"));
        String customName = cursor.getString(cursor.getColumnIndex("item_rootname"));
        String customId = cursor.getString(cursor.getColumnIndex("item_root"));

        // The custom label is hidden when the record has no root id. Its text and tag are set
        // either way, so a recycled row never keeps the previous record's values.
        if (TextUtils.isEmpty(customId)) {
            UiUtils.hideView(holder.customText);
        } else {
            UiUtils.showView(holder.customText);
        }
        holder.customText.setText(customName);
        holder.customText.setTag(customId);

        // Keyed by the record's _id, so the decision follows the record and not the recycled view.
        Long rowId = cursor.getLong(cursor.getColumnIndex("_id"));
        // Example: rows _id 1, 2, 3 with users userA, userA, userB bound in order. Row 1 shows its
        // header and records {1:userA}. Row 2 finds userA among the values and hides its header.
        // Row 3 shows and records {3:userB}.
        if (userName != null && !"".equals(userName)) {
            String existUser = (String) this.firstUserById.get(rowId);
            // No decision has been recorded for this row yet, so it is made now.
            if (existUser == null) {
                //check if the same user name is already in firstUserById
                if (this.firstUserById.containsValue(userName)) {
                    // Another row already claimed this user's header.
                    UiUtils.hideView(holder.userNameText);
                    UiUtils.hideView(holder.avatar);
                } else if (this.lastUserName != null && !"".equals(this.lastUserName)) {
                    // This hides the header when the name matches the row bound just before, even
                    // if that name is not recorded.
                    if (this.lastUserName.equals(userName)) {
                        UiUtils.hideView(holder.userNameText);
                        UiUtils.hideView(holder.avatar);
                    } else {
                        UiUtils.showView(holder.userNameText);
                        UiUtils.showView(holder.avatar);
                        this.firstUserById.put(rowId, userName);
                    }
                } else {
                    // With no previous name, for example right after clearState, the first named
                    // row shows its header and claims the name.
                    UiUtils.showView(holder.userNameText);
                    UiUtils.showView(holder.avatar);
                    this.firstUserById.put(rowId, userName);
                }
            } else {
                // This row claimed the header earlier, so it keeps it on every rebind, for example
                // when scrolling back.
                UiUtils.showView(holder.userNameText);
                UiUtils.showView(holder.avatar);
            }
            holder.userNameText.setText(userName);
            // Updated on every named row, including hidden ones, so the next bind compares against
            // it.
            this.lastUserName = userName;
        } else {
            // Rows without a user name never show a header and leave lastUserName unchanged.
            UiUtils.hideView(holder.userNameText);
            UiUtils.hideView(holder.avatar);
        }

        // The normalized URL is both the avatar tag and the cache key. SignAvatarImageCallback finds
        // the view by it.
        String imagePath = HtmlTextUtils.toLowerUrlWithHttp(cursor.getString(cursor.getColumnIndex("item_photo")));
        //use imagePath as tag to identify img view
        holder.avatar.setTag(imagePath);

        // An empty URL shows the default image and starts no load.
        if (TextUtils.isEmpty(imagePath)) {
            Drawable drawable = this.resources.getDrawable(R.drawable.default_head_image);
            Bitmap bitmap = ImageUtils.drawableToBitmap(drawable);
            bitmap = ImageUtils.identityBitmap(bitmap);
            holder.avatar.setImageBitmap(bitmap);
        } else {
            // The cache is looked up with the same '.header' suffix that the async load uses.
            Bitmap bitmap = this.imageLoader.getCachedBitmap(imagePath, ".header");
            if (bitmap == null) {
                // The default image is set on a miss too, so a recycled row does not show the
                // previous record's avatar while loading.
                holder.avatar.setImageBitmap(ImageUtils.identityBitmap(ImageUtils.drawableToBitmap(
                        this.resources.getDrawable(R.drawable.default_head_image))));
                this.imageLoader.loadImageAsync(".header", imagePath, this.imageCallback);
            } else {
                // Cached bitmaps pass through identityBitmap on each bind, like the default image.
                bitmap = ImageUtils.identityBitmap(bitmap);
                holder.avatar.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = inflater.inflate(R.layout.sign_item, null);

        SignViewHolder holder = new SignViewHolder();
        holder.avatar = (ImageView) view.findViewById(R.id.img_sign_head);
        holder.addressText = (TextView) view.findViewById(R.id.tv_sign_addr);
        holder.contentText = (TextView) view.findViewById(R.id.tv_sign_text);
        holder.userNameText = (TextView) view.findViewById(R.id.tv_sign_user);
        holder.timeText = (TextView) view.findViewById(R.id.tv_sign_time);
        holder.customText = (TextView) view.findViewById(R.id.tv_sign_custom);

        view.setTag(holder);
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        // State is cleared before observers are notified, so the binds that follow a data change
        // start from an empty map.
        this.clearState();
        super.notifyDataSetChanged();
    }
}
