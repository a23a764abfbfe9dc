/*
 * Binds contact rows from a database cursor into an expandable list item. newView inflates
 * man_item and keeps its views in a LinkManListItem tag, and bindView fills them for each row.
 * bindView also sorts the row into no conflict, version conflict or duplicate, and wires the
 * matching sync buttons to listeners that run SyncHelper tasks. Head images come from a local
 * file, from AsyncImageLoader's cache, or from an async load that reaches ManImageCallback through
 * the view tagged with the photo URL. notifyDataSetChanged reports the new row count to a
 * CountChangeListener.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.AsyncImageLoader;
import com.alvivia.acloud.os.utils.FileUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.ImageUtils;
import com.alvivia.acloud.os.utils.UiUtils;

/**
 * Adapter for linkman contact items
 * 
 */
public class ManItemAdapter extends CursorAdapter {
    private LayoutInflater inflater;
    private AsyncImageLoader imageLoader;
    /**
     * ManImageCallback reads this list to find a row's head view by its URL tag.
     */
    ListView listView;

    /**
     * The constructor's context. Click listeners use it for dialogs and intents, and image scaling
     * uses it too.
     */
    Context context;
    Cursor cursor;

    private String[] sexNames;
    /**
     * Optional. notifyDataSetChanged skips it when null.
     */
    CountChangeListener listener;

    public ManItemAdapter(Context context, Cursor c, final ListView listView, View.OnClickListener iconListener,
            View.OnClickListener phoneIconListener,CountChangeListener listener) {
        // With autoRequery set to true, CursorAdapter requeries the cursor when its content
        // changes.
        super(context, c, true);
        this.context = context;
        inflater = LayoutInflater.from(context);
        cursor = c;
        imageLoader = new AsyncImageLoader(context);
        this.listView = listView;

        // Indexed by the itemman_sex column in bindView, so the stored values must fall inside
        // this array.
        sexNames = context.getResources().getStringArray(R.array.sex_select);

        this.listener = listener;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        // The holder was stored as the tag by newView, so every view passed here must come from
        // newView.
        final LinkManListItem viewHolder = (LinkManListItem) view.getTag();
        viewHolder.memberId = cursor.getString(cursor.getColumnIndex("itemman_id"));

        String itemTel = cursor.getString(cursor.getColumnIndex("itemman_tel"));

        // A null phone is shown as empty text.
        if (null != itemTel && !itemTel.equals(""))
            viewHolder.tel.setText(itemTel);
        else
            viewHolder.tel.setText("");

        // The raw value is passed on; TelLayoutClickListener itself ignores a null or empty
        // number.
        viewHolder.telLayout.setOnClickListener(new TelLayoutClickListener(this,itemTel));

        String itemDay = cursor.getString(cursor.getColumnIndex("itemman_day"));
        viewHolder.day.setText(itemDay);

        viewHolder.qq.setText(cursor.getString(cursor.getColumnIndex("itemman_qq")));

        viewHolder.fax.setText(cursor.getString(cursor.getColumnIndex("itemman_fax")));

        viewHolder.email.setText(cursor.getString(cursor.getColumnIndex("itemman_mail")));

        viewHolder.address.setText(cursor.getString(cursor.getColumnIndex("itemman_addr")));

        viewHolder.description.setText(cursor.getString(cursor.getColumnIndex("itemman_desc")));
        int itemSex = cursor.getInt(cursor.getColumnIndex("itemman_sex"));
        // The sex value is used directly as an index; a value outside sex_select throws
        // ArrayIndexOutOfBoundsException.
        viewHolder.sex.setText(sexNames[itemSex]);

        String mobile = cursor.getString(cursor.getColumnIndex("itemman_mobi"));
        // With no mobile number, the number, call icon and SMS icon are all GONE, so the listeners
        // set below cannot be reached.
        if ((null != mobile) && !mobile.equals("")) {
            viewHolder.mobile.setText(mobile);
            viewHolder.phoneIcon.setVisibility(View.VISIBLE);
            viewHolder.mobile.setVisibility(View.VISIBLE);
            viewHolder.messageIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.phoneIcon.setVisibility(View.GONE);
            viewHolder.mobile.setVisibility(View.GONE);
            viewHolder.messageIcon.setVisibility(View.GONE);
        }

        viewHolder.phoneIcon.setOnClickListener(new PhoneIconClickListener(this,mobile));
        viewHolder.messageIcon.setOnClickListener(new MessageIconClickListener(this,mobile));

        viewHolder.name.setText(cursor.getString(cursor.getColumnIndex("itemman_name")));

        // The three conflict buttons carry the member id in their tags, because the sync tasks
        // read the id from the clicked view.
        viewHolder.converCloud.setTag(viewHolder.memberId);
        viewHolder.converPhone.setTag(viewHolder.memberId);
        viewHolder.converOk.setTag(viewHolder.memberId);

        // Ends as 0 for no conflict, 1 for a version conflict or 2 for a duplicate. For example,
        // item_conflict 0 with itemDup 3 gives 2, and item_conflict 1 gives 1 whatever itemDup
        // holds.
        int conflict = 0;
        int conflictState = cursor.getInt(cursor.getColumnIndex("item_conflict"));
        if (conflictState == 0 || conflictState == 2) {
            conflict = cursor.getInt(cursor.getColumnIndex("itemDup"));
            // itemDup values 0, 1 and 4 count as no conflict; any other value is a duplicate
            // described by itemDupText.
            if (conflict == 0 || conflict == 1 || conflict == 4) {
                conflict = 0;
            } else {
                String dupText = cursor.getString(cursor.getColumnIndex("itemDupText"));
                viewHolder.conflictText.setText(dupText);
                conflict = 2;
            }
        } else {
            conflict = 1;
            viewHolder.conflictText.setText(R.string.conflict_version);
        }

        if (conflict == 0) {// no conflict
            UiUtils.hideView(viewHolder.conflictLayout);
        } else {
            final Context ctx = this.context;
            UiUtils.showView(viewHolder.conflictLayout);
            // For a version conflict the user picks the phone or the cloud copy. For a duplicate
            // only the confirm button is shown.
            if (conflict < 2) {
                UiUtils.showView(viewHolder.converPhone);
                UiUtils.showView(viewHolder.converCloud);
                UiUtils.hideView(viewHolder.converOk);
                viewHolder.converCloud.setOnClickListener(new CloudSyncClickListener(this,ctx));
                viewHolder.converPhone.setOnClickListener(new PhoneSyncClickListener(this,ctx));
            } else {
                UiUtils.hideView(viewHolder.converPhone);
                UiUtils.hideView(viewHolder.converCloud);
                UiUtils.showView(viewHolder.converOk);
                viewHolder.converOk.setOnClickListener(new ConverOkClickListener(this,ctx));
            }
        }

        String photo = cursor.getString(cursor.getColumnIndex("itemman_photo"));

        // The normalised URL serves both as the cache key and as the view tag, so ManImageCallback
        // matches on the same string.
        photo = HtmlTextUtils.toLowerUrlWithHttp(photo);

        String localImage = cursor.getString(cursor.getColumnIndex("itemman_limg"));

        Log.i("num",localImage+"  localImage");

        viewHolder.moreFrame.setOnClickListener(new ExpandClickListener(this,viewHolder));

        // The URL tag is cleared first, so a recycled row showing a local file or the default
        // image cannot be matched by a late load for its old URL.
        viewHolder.head.setTag(null);

        // A non-empty local file takes priority over the remote photo URL.
        if (FileUtils.isNonEmptyFile(localImage)) {
            // is in local file
            Bitmap imageBitmap = ImageUtils.loadMaxHeader(this.context, localImage);
            viewHolder.head.setImageBitmap(imageBitmap);
        } else {
            // remote image: use the cached bitmap or load it asynchronously
            if (HtmlTextUtils.isBlank(photo)) {
                viewHolder.head.setImageResource(R.drawable.iv_vcards);
            } else {
                // The same ".attachment" type is passed to both the cache lookup and the async
                // load.
                Bitmap bitmap = imageLoader.getCachedBitmap(photo, ".attachment");
                // The tag is set only for remote images, which are the only ones that can be
                // updated asynchronously.
                viewHolder.head.setTag(photo);
                if (bitmap == null) {
                    // The default image shows until ManImageCallback delivers the loaded bitmap.
                    viewHolder.head.setImageResource(R.drawable.iv_vcards);
                    imageLoader.loadImageAsync(".attachment", photo, new ManImageCallback(this));
                } else {
                    Bitmap imageBitmap = ImageUtils.toMaxHeader(this.context, bitmap);
                    viewHolder.head.setImageBitmap(imageBitmap);
                }
            }
        }

    }

    /**
     * Builds one row view and its holder. bindView fills the fields later.
     */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflated with the parent for layout params, without attaching it; the adapter's list
        // adds it.
        View view = inflater.inflate(R.layout.man_item, parent, false);

        final LinkManListItem manViewHolder = new LinkManListItem();

        manViewHolder.name = (TextView) view.findViewById(R.id.tv_man_name);
        manViewHolder.mobile = (TextView) view.findViewById(R.id.tview_man_mobi);
        manViewHolder.qq = (TextView) view.findViewById(R.id.tview_man_qq);
        manViewHolder.day = (TextView) view.findViewById(R.id.tv_man_day);

        manViewHolder.email = (TextView) view.findViewById(R.id.tview_man_email);
        manViewHolder.fax = (TextView) view.findViewById(R.id.tview_man_fax);

        manViewHolder.tel = (TextView) view.findViewById(R.id.tview_man_tel);
        manViewHolder.sex = (TextView) view.findViewById(R.id.tview_man_sex);
        manViewHolder.description = (TextView) view.findViewById(R.id.tview_man_desc);
        manViewHolder.address = (TextView) view.findViewById(R.id.tview_man_addr);

        manViewHolder.moreFrame = (FrameLayout) view.findViewById(R.id.frame_detail_more);
        manViewHolder.expandIcon = (ImageView) view.findViewById(R.id.img_expand);

        manViewHolder.moreLayout = (LinearLayout) view.findViewById(R.id.layout_more);

        manViewHolder.head = (ImageView) view.findViewById(R.id.iv_man_head);

        manViewHolder.conflictText = (TextView) view.findViewById(R.id.tv_man_conflict);
        manViewHolder.converOk = (TextView) view.findViewById(R.id.tv_conver_ok);
        manViewHolder.conflictLayout = (RelativeLayout) view.findViewById(R.id.relative_man_conflict);

        manViewHolder.converCloud = (TextView) view.findViewById(R.id.tvman_conver_cloud);
        manViewHolder.converPhone = (TextView) view.findViewById(R.id.tvman_conver_phone);

        manViewHolder.phoneIcon = (ImageView) view.findViewById(R.id.iv_phone);
        manViewHolder.messageIcon = (ImageView) view.findViewById(R.id.iv_message);

        manViewHolder.telLayout = (LinearLayout) view.findViewById(R.id.ll_man_tel);

        // bindView gets the holder back from this tag.
        view.setTag(manViewHolder);

        return view;

    }

    /**
     * Also reports the row count to the optional listener.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        Log.i("temp","notifyDataSetChanged     ");
        // getCount() is read after super, so the count reflects the cursor now in use.
        if (null != listener)
            listener.onCountChanged(getCount());
    }

}
