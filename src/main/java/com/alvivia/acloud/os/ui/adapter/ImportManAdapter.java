/*
 * Lists contacts offered for import. Each item is a map with an id, a name, a mobile number and an
 * optional local-image flag. getView binds these into a ManViewHolder and restores each row's
 * check state from checkedItems, keyed by the id string. It either sets the default head image
 * directly or passes the avatar to loadAvatar. loadAvatar pairs a ContactPhotoLoader, which
 * produces the bitmap, with an AvatarLoadCallback, which finds the ImageView tagged with the same
 * id, and starts them through DialogUtils.runAsync.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.ImageUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class ImportManAdapter extends BaseAdapter {
    ListView listView;
    private List items;
    private LayoutInflater inflater;
    /**
     * Keyed by the contact id string. Only containsKey is read here, so whoever fills the map
     * decides its values.
     */
    public Map checkedItems = new HashMap();
    /**
     * ContactPhotoLoader reaches the content resolver and resources through this field.
     */
    Context context;//for contact photo load

    public ImportManAdapter(Context context, ListView listView, List items) {
        this.context = context;
        this.listView = listView;

        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        // items must be non-null, since size() is called on it directly.
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ManViewHolder holder;
        if (convertView == null) {
            holder = new ManViewHolder(this);
            convertView = this.inflater.inflate(R.layout.imp_select_manitem, null);

            holder.avatar = (ImageView) convertView.findViewById(R.id.imgv_man);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.check_man);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_displayName);
            holder.phoneText = (TextView) convertView.findViewById(R.id.tv_phonenum);
        } else {
            holder = (ManViewHolder) convertView.getTag();
        }

        // The 'itemman_id', 'itemman_name' and 'itemman_mobi' entries must be present, because
        // toString is called on each without a null check.
        Map contact = (Map) this.items.get(position);
        String manId = contact.get("itemman_id").toString();
        // The id must parse as an int: '42' gives 42, while a non-numeric id throws
        // NumberFormatException here.
        holder.manId = Integer.parseInt(manId);

        Object localImage = contact.get("itemman_limg");
        // This tag must equal the key passed to loadAvatar, because AvatarLoadCallback finds the
        // ImageView with findViewWithTag on that string.
        holder.avatar.setTag(manId);
        // With no local-image entry, the default image is decoded and shown right away with no
        // background work.
        if (localImage == null) {
            Bitmap bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.default_head_image);
            holder.avatar.setImageBitmap(ImageUtils.identityBitmap(bitmap));
        } else {
            // A flag of 0 or less still takes the async path; ContactPhotoLoader then returns the
            // default image.
            int useContactPhoto = HtmlTextUtils.parseIntOrZero(localImage.toString());
            //when useContactPhoto > 0, use ContactsContract.Contacts.CONTENT_URI
            loadAvatar(useContactPhoto, manId);
        }

        // Set on every bind so a recycled row does not keep the previous contact's tick.
        if (this.checkedItems.containsKey(manId)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        holder.nameText.setText(contact.get("itemman_name").toString());
        holder.phoneText.setText(contact.get("itemman_mobi").toString());

        convertView.setTag(holder);
        return convertView;
    }

    /**
     * Each call makes a fresh loader and callback pair keyed by userId. If the row is rebound to
     * another id before the result arrives, the callback's lookup for the old id finds no view.
     */
    private void loadAvatar(int useContactPhoto, String userId) {
        ResultCallback callback = new AvatarLoadCallback(this, userId);
        Callable loader = new ContactPhotoLoader(this, userId, useContactPhoto);
        DialogUtils.runAsync(loader, callback, null);
    }
}
