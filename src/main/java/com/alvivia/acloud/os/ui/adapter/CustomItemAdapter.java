/*
 * Binds database cursor rows to custom_item list rows and turns each row's conflict columns into
 * one of five states: none, version conflict, permission error, duplicate name, or an error with
 * child items. Each state picks which action views show, and fresh click listeners are attached
 * for each bind. The listeners pass the item id through the view tags set here, and their tasks
 * run under a progress dialog. Head images are shown from cache or loaded async with
 * HeadImageCallback, which finds the ImageView by its URL tag. The context is kept in a static
 * field that the listeners, tasks and callbacks read directly.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.item.CustomItemHolder;
import com.alvivia.acloud.os.ui.picker.OnIndexSelectedListener;
import com.alvivia.acloud.os.utils.AsyncImageLoader;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.ImageUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;

public class CustomItemAdapter extends CursorAdapter {

    /**
     * Static and replaced by each new adapter; DeleteClickListener, DeleteTask,
     * ManListClickListener and HeadImageCallback read it without holding a context of their own.
     */
    static Context appContext;
    private LayoutInflater inflater;
    /**
     * Receives the row count each time notifyDataSetChanged runs.
     */
    private OnIndexSelectedListener listener;

    private AsyncImageLoader imageLoader;
    /**
     * The manListView's text as first inflated, saved so a row reused after showing the click_del
     * text can get its original label back.
     */
    private CharSequence manListLabel;
    /**
     * Package-visible so HeadImageCallback can search it for the ImageView tagged with a loaded
     * URL.
     */
    ListView listView;

    public CustomItemAdapter(Context context, Cursor cursor,ListView listView, OnIndexSelectedListener listener) {
        // The final true is CursorAdapter's autoRequery flag, so content changes behind the cursor
        // refresh the list.
        super(context, cursor, true);
        this.listView = listView;
        appContext = context;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        imageLoader = new AsyncImageLoader(context);
    }

    @Override
    public void bindView(View view, final Context context, Cursor cursor) {

        // The holder is always set by newView, which CursorAdapter calls before binding a new
        // view.
        CustomItemHolder holder = (CustomItemHolder) view.getTag();
        holder.nameView.setText(cursor.getString(cursor.getColumnIndex("custom_name")));
        String itemId = cursor.getString(cursor.getColumnIndex("item_id"));
        String parentId = cursor.getString(cursor.getColumnIndex("item_parent"));
        String tag = cursor.getString(cursor.getColumnIndex("item_tag"));
        String address = cursor.getString(cursor.getColumnIndex("item_addr"));
        // getInt gives 0 for a null item_no, which falls into the hidden-rating branch below.
        int level = cursor.getInt(cursor.getColumnIndex("item_no"));
        String note = cursor.getString(cursor.getColumnIndex("item_note"));
        String noteLast = cursor.getString(cursor.getColumnIndex("item_notelastdate"));
        if (!HtmlTextUtils.isBlank(note)) {
            UiUtils.showView(holder.discussFrame);

            // Uses the static context instead of the bindView parameter; both point to a context
            // for the same resources.
            String noteRelative = DateUtils.getRelativeTimeShort(appContext,
                    noteLast);
            String noteSample;
            // Notes longer than 40 characters are cut with an ellipsis; shorter ones are shown
            // whole.
            if (note.length() > 40) {
                noteSample = HtmlTextUtils.truncateWithEllipsis(note,40);
            } else {
                noteSample = note;
            }

            SpannableString sp = HtmlTextUtils
                    .buildNameTimeSpan(appContext,noteRelative,
                            noteSample, noteRelative);
            holder.discussView.setText(sp);

        } else {
            UiUtils.hideView(holder.discussFrame);

        }

        // Levels 1 to 3 show a rating bar whose star count and rating both come from
        // toReversedPriority; any other level hides it.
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
            holder.addressView.setText("  " + address);
        }

        if(HtmlTextUtils.isBlank(tag)) {
            UiUtils.hideView(holder.tagView);
        } else {
            UiUtils.showView(holder.tagView);
            holder.tagView.setText(tag);
        }

        holder.itemId = itemId;
        holder.parentId = parentId;
        // The listeners and tasks have no other link to the row, so they read the item id back
        // from the tag of the clicked view.
        holder.cloudButton.setTag(itemId);
        holder.phoneButton.setTag(itemId);
        holder.manListView.setTag(itemId);


        // Type is chosen as follows. A conflict value other than 0 or 2 gives type 1. Otherwise
        // conflict_code > 0 gives type 2. Otherwise itemDup outside 0, 1 and 4 gives type 3.
        // Otherwise itemCount > 0 gives type 4, and anything else stays 0. For example, conflict 0
        // with code 3 gives type 2 with the no_s_move text; conflict 2, code 0, itemDup 1 and
        // itemCount 5 gives type 4; and itemCount 0 leaves type 0.
        int isConflict = cursor.getInt(cursor.getColumnIndex("item_conflict"));
        int type = 0;
        if(isConflict == 0 || isConflict == 2){
            int errorCode = cursor.getInt(cursor.getColumnIndex("conflict_code"));
            if(errorCode > 0){
                type = 2;
                String user = cursor.getString(cursor.getColumnIndex("appName"));
                String txt = "";
                // Codes 1 to 4 pick a message that includes appName; any other positive code falls
                // back to the same text as code 1.
                switch (errorCode) {
                    case 1:
                        txt = context.getResources().getString(R.string.no_s_write, user);
                        break;
                    case 2:
                        txt = context.getResources().getString(R.string.no_s_edit, user);
                        break;
                    case 3:
                        txt = context.getResources().getString(R.string.no_s_move, user);
                        break;
                    case 4:
                        txt = context.getResources().getString(R.string.no_s_del, user);
                        break;
                    default:
                        txt = context.getResources().getString(R.string.no_s_write, user);
                        break;
                }
                holder.conflictView.setText(txt);
            }else{
                int dupType = cursor.getInt(cursor.getColumnIndex("itemDup"));
                if(dupType == 0 || dupType == 1 || dupType == 4){
                    int childCount = cursor.getInt(cursor.getColumnIndex("itemCount"));
                    if(childCount > 0){
                        type = 4;
                        holder.conflictView.setText(R.string.custom_man_error);
                        // Restores the layout's original label, which a recycled row may have
                        // replaced with click_del.
                        holder.manListView.setText(manListLabel);
                    }
                }else{
                    type = 3;
                    String txt = context.getResources().getString(R.string.exists_custom_name);
                    holder.conflictView.setText(txt);
                    holder.manListView.setText(R.string.click_del);
                }
            }
        }else{
            type = 1;
            holder.conflictView.setText(R.string.conflict_version);
        }

        // Type 0 hides the whole conflict area, so the text written above only shows for types 1
        // to 4.
        if(type == 0){
            UiUtils.hideView(holder.conflictLayout);
        }else{
            UiUtils.showView(holder.conflictLayout);
            // Types 1 and 2 offer the cloud and phone actions; types 3 and 4 show only
            // manListView, which either opens the child list (type 4) or deletes the item (type
            // 3).
            if(type < 3){
                UiUtils.showView(holder.phoneButton);
                UiUtils.showView(holder.cloudButton);
                UiUtils.hideView(holder.manListView);

                // Each bind attaches new listener objects, replacing any from the row's earlier
                // item.
                Context ctx = appContext;

                holder.cloudButton.setOnClickListener(new CloudConvertClickListener(this,ctx));
                holder.phoneButton.setOnClickListener(new PhoneConvertClickListener(this,ctx));
            }else{
                UiUtils.hideView(holder.phoneButton);
                UiUtils.hideView(holder.cloudButton);
                UiUtils.showView(holder.manListView);
                if(type == 4) {
                    holder.manListView.setOnClickListener(new ManListClickListener(this));
                }else{
                    holder.manListView.setOnClickListener(new DeleteClickListener(this));
                }
            }
        }

        String headImgUrl = HtmlTextUtils.toLowerUrlWithHttp(cursor.getString(cursor.getColumnIndex("item_photo")));

        // The URL tag lets HeadImageCallback find this exact ImageView once the load ends; a view
        // recycled for another item carries a different tag and is skipped.
        holder.imageView.setTag(headImgUrl);
        if(HtmlTextUtils.isBlank(headImgUrl)) {
            Bitmap defaultHead = ImageUtils.identityBitmap(ImageUtils.drawableToBitmap(appContext.getResources()
                    .getDrawable(R.drawable.default_head_image)));
            holder.imageView.setImageBitmap(defaultHead);
        } else {
            Bitmap headBitmap = imageLoader.getCachedBitmap(headImgUrl,".header");
            // The default image is set first so a recycled row does not show the previous item's
            // photo while the async load runs.
            if(headBitmap == null) {
                holder.imageView.setImageBitmap(ImageUtils.identityBitmap(ImageUtils.drawableToBitmap(
                        appContext.getResources().getDrawable(R.drawable.default_head_image))));
                HeadImageCallback imageCallback =
                        new HeadImageCallback (this);
                imageLoader.loadImageAsync(".header", headImgUrl, imageCallback);
            } else {
                Bitmap targetBitmap = ImageUtils.identityBitmap(headBitmap);
                holder.imageView.setImageBitmap(targetBitmap);
            }
        }

    }

    /**
     * The holder and its views are looked up once per inflated view and stored in the tag for
     * bindView.
     */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {

        View view = inflater.inflate(R.layout.custom_item, null);
        CustomItemHolder holder = new CustomItemHolder();

        holder.nameView = (TextView) view.findViewById(R.id.tv_company_name);
        holder.imageView = (ImageView) view.findViewById(R.id.iv_custom_img);
        holder.tagView = (TextView) view.findViewById(R.id.tv_cust_tag);
        holder.addressView = (TextView) view.findViewById(R.id.tv_address);
        holder.ratingBar = (RatingBar) view.findViewById(R.id.rating_bar);
        holder.discussFrame = (FrameLayout) view.findViewById(R.id.frame_discuss);
        holder.discussView = (TextView) view.findViewById(R.id.tv_discuss);

        holder.conflictLayout = (RelativeLayout) view.findViewById(R.id.relative_conflict);
        holder.conflictView = (TextView) holder.conflictLayout.findViewById(R.id.tv_note_conflict);
        holder.manListView = (TextView) holder.conflictLayout.findViewById(R.id.tvcustom_manlist);
        // Each new view overwrites this with the same text from the layout, so the value is the
        // same whichever view sets it last.
        manListLabel = holder.manListView.getText();
        holder.cloudButton = (TextView) holder.conflictLayout.findViewById(R.id.btn_conver_cloud);
        holder.phoneButton = (TextView) holder.conflictLayout.findViewById(R.id.btn_conver_phone);


        view.setTag(holder);

        return view;
    }

    /**
     * Every data-change notification also reports the current row count to the listener, when one
     * was given.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (listener != null)
            listener.onIndexSelected(getCount());
    }

}
