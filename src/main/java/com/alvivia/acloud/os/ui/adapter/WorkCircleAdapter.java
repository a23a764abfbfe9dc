/*
 * Binds work-circle posts from a cursor to list rows showing the poster's avatar, name, relative
 * time, text with smileys, an optional location, a delete action and attached images and comments.
 * Images come from a shared AsyncImageLoader: a cached bitmap is set at once, otherwise a load is
 * started and WorkCircleImageCallback later finds the image view by its URL tag in the list.
 * Attachments and comments are queried asynchronously on each bind, and their callbacks compare
 * the row's tag with their item id before writing. A single PopupWindow for like and comment
 * actions is kept across rows and replaced when another item opens it.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.work.FileBean;
import com.alvivia.acloud.os.ui.control.ExpandGridView;
import com.alvivia.acloud.os.ui.control.MyListView;
import com.alvivia.acloud.os.utils.AsyncImageLoader;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UrlImageCallback;
import com.alvivia.acloud.os.utils.ImageUtils;
import com.alvivia.acloud.os.utils.SmileUtil;
import com.alvivia.acloud.os.utils.UiUtils;

public class WorkCircleAdapter extends CursorAdapter {

    private LayoutInflater inflater;

    /**
     * Set through setActionListener; the popup and click listener classes reach it through this
     * field.
     */
    ItemActionListener actionListener;

    Context context;

    /**
     * One loader serves both avatars and attachments, kept apart by the ".header" and ".message"
     * cache types.
     */
    public AsyncImageLoader imageCache;
    UrlImageCallback imageCallback = new WorkCircleImageCallback(this);
    /**
     * Searched by WorkCircleImageCallback for the view tagged with a loaded URL, so image views
     * must be inside it.
     */
    ListView listView;

    private String currentUser;

    public WorkCircleAdapter(Context context, Cursor cursor, ListView listView, String currentUser) {
        super(context, cursor, true);
        inflater = LayoutInflater.from(context);
        this.listView = listView;
        this.context = context;
        // Blank is stored as the empty string so the equals check in bindView never runs on null.
        this.currentUser = HtmlTextUtils.isBlank(currentUser) ? "" : currentUser;

        imageCache = new AsyncImageLoader(context);
    }

    /**
     * Only one popup exists at a time; its content view tag holds the id of the item it was opened
     * for.
     */
    PopupWindow popupWindow;
    private int popupWidth;
    private int popupHeight;

    @SuppressLint("InflateParams")
    final void showMorePopup(View addmoreView, String itemId, View commentLayout) {
        // While a popup is showing, any call closes it, and a call for a different item opens a
        // new one; with no popup showing, a new one is always built.
        boolean createNewView = false;
        if (popupWindow == null) {
            createNewView = true;
        } else if (popupWindow.isShowing()) {
            View currentView = popupWindow.getContentView();
            Object tag = currentView.getTag();
            if (tag == null) {
                // A showing popup with no tag is treated like the same item, so it is only
                // dismissed below.
                createNewView = false;
            } else if (tag.toString().equals(itemId)) {
                createNewView = false;
            } else {
                popupWindow.dismiss();
                createNewView = true;
            }
        } else {
            createNewView = true;
        }

        if (createNewView) {
            View contentView = inflater.inflate(R.layout.layout_more, null, false);
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // A background drawable lets the popup close on outside touches.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);

            /* 获取xoff */
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // The measured size is needed before showing, since the view is not laid out yet.
            popupWidth = contentView.getMeasuredWidth();
            popupHeight = contentView.getMeasuredHeight();
            View currentView = popupWindow.getContentView();
            // The item id tag lets the next call tell whether the same item's button was tapped
            // again.
            currentView.setTag(itemId);

            TextView tvLike = (TextView) currentView.findViewById(R.id.like);
            TextView tvComment = (TextView) currentView.findViewById(R.id.comment);

            tvComment.setOnClickListener(new CommentPopupClickListener(this, itemId, commentLayout));
            tvLike.setOnClickListener(new LikePopupClickListener(this, itemId, commentLayout));
            popupWindow.setAnimationStyle(R.style.win_animation_style);

            int anchorHeight = addmoreView.getHeight();
            // The x offset puts the popup to the left of the anchor, and the y offset centres
            // them: anchor 40 and popup 60 high give -50, so the popup's top sits 10 above the
            // anchor's top and both centres line up.
            popupWindow.showAsDropDown(addmoreView, -popupWidth, -(anchorHeight + popupHeight) / 2);
        } else {
            // a second tap for the same item closes the popup
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    void loadAttachmentImage(ImageView imageView, FileBean attachment) {
        // A non-blank local path wins over the miniature URL.
        String fileUrl = HtmlTextUtils.isBlank(attachment.gres_local) ? attachment.gres_miniurl : attachment.gres_local;
        fileUrl = HtmlTextUtils.toLowerUrl(fileUrl);
        // The URL tag is how WorkCircleImageCallback finds this view when the async load finishes.
        imageView.setTag(fileUrl);
        if (TextUtils.isEmpty(fileUrl)) {
            Resources resources = context.getResources();
            // An empty URL shows the default attachment image and starts no load.
            imageView.setImageBitmap(BitmapFactory.decodeResource(resources, R.drawable.default_annex_image));
        } else {
            Bitmap cachedBitmap = imageCache.getCachedBitmap(fileUrl, ".message");
            if (cachedBitmap == null) {
                // The view keeps its previous bitmap until the callback sets the loaded one.
                imageCache.loadImageAsync(".message", fileUrl, imageCallback);
            } else {
                imageView.setImageBitmap(cachedBitmap);
            }
        }
        // The click listener is set in every case, including when the default image is shown.
        imageView.setOnClickListener(new SingleImageClickListener(this, attachment));
    }

    private void loadHeaderImage(ImageView headImageView, String headUrl) {
        headUrl = HtmlTextUtils.toLowerUrlWithHttp(headUrl);
        headImageView.setTag(headUrl);
        if (TextUtils.isEmpty(headUrl)) {
            Resources resources = context.getResources();
            Bitmap headBitmap = BitmapFactory.decodeResource(resources, R.drawable.default_head_image);
            // The default and cached avatars both pass through ImageUtils.identityBitmap before
            // display.
            headImageView.setImageBitmap(ImageUtils.identityBitmap(headBitmap));
        } else {
            Bitmap cachedBitmap = imageCache.getCachedBitmap(headUrl, ".header");
            if (cachedBitmap == null) {
                imageCache.loadImageAsync(".header", headUrl, imageCallback);
            } else {
                headImageView.setImageBitmap(ImageUtils.identityBitmap(cachedBitmap));
            }
        }
    }

    private void loadAttachments(String itemId, final FrameLayout gvLayout, final GridView gvImgs, final ImageView singleImage) {
        // The tag marks which post this layout now belongs to; WorkCircleAttachmentCallback drops
        // results whose id no longer matches.
        gvLayout.setTag(itemId);
        DialogUtils.runAsync(new AttachmentQueryTask(this, itemId), new WorkCircleAttachmentCallback(this, itemId, gvLayout, gvImgs, singleImage), null);
    }

    private void loadComments(String itemId, final LinearLayout layoutComment, final MyListView lvComments, final TextView tvNice) {
        // Tagged with the item id for the same stale-result check as the attachment layout.
        layoutComment.setTag(itemId);
        DialogUtils.runAsync(new CommentQueryTask(this, itemId), new CommentLoadCallback(this, itemId, layoutComment, tvNice, lvComments), null);
    }

    public void setActionListener(ItemActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Stored as given; bindView calls equals on it, so pass a non-null value.
     */
    public void setCurrentUser(String currentUser) {
        this.currentUser = currentUser;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        WorkCircleViewHolder holder = (WorkCircleViewHolder) view.getTag();

        String itemId = cursor.getString(cursor.getColumnIndex("gzq_id"));

        String fromName = cursor.getString(cursor.getColumnIndex("gzq_fromname"));
        holder.tvName.setText(fromName);

        String dateString = cursor.getString(cursor.getColumnIndex("gzq_firstdate"));
        // The stored date string is shown as a short time relative to now.
        holder.tvTime.setText(DateUtils.getRelativeTimeShort(context, dateString));

        String contentString = cursor.getString(cursor.getColumnIndex("gzq_body"));
        // Escaped brackets are decoded before smiley replacement, except those that form smileys.
        CharSequence body = SmileUtil.getSmiledText(context, HtmlTextUtils.decodeEscapedBracketsExceptSmile(contentString));
        holder.tvContent.setText(body);

        String fromId = cursor.getString(cursor.getColumnIndex("gzq_from"));
        String fromOrg = cursor.getString(cursor.getColumnIndex("gzq_fromorg"));
        String location = cursor.getString(cursor.getColumnIndex("gzq_location"));

        // only the poster may delete the entry
        if (currentUser.equals(fromId)) {
            UiUtils.showView(holder.tvDel);
            holder.tvDel.setOnClickListener(new CircleDeleteClickListener(this, itemId));
        } else {
            UiUtils.hideView(holder.tvDel);
        }

        // the shown location text is the part after the first colon
        if (HtmlTextUtils.isBlank(location)) {
            UiUtils.hideView(holder.tvLocation);
        } else {
            // The shown text is the second colon-separated part: "x:y:z" shows "y", and a value
            // without a colon hides the view.
            String[] locationParts = location.split(":");
            if (locationParts.length > 1) {
                if (HtmlTextUtils.isBlank(locationParts[1])) {
                    UiUtils.hideView(holder.tvLocation);
                } else {
                    holder.tvLocation.setText(locationParts[1]);
                    UiUtils.showView(holder.tvLocation);
                }
            } else {
                UiUtils.hideView(holder.tvLocation);
            }
        }

        // The avatar path is built from the poster's organisation and id, so no cursor column is
        // needed for it.
        String headUrl = HtmlTextUtils.toLowerUrlWithHttp("~/data/" + fromOrg + "/" + fromId + "9696.png");

        holder.imgHeader.setOnClickListener(new OpenCircleListener(this, fromId, fromName));
        loadHeaderImage(holder.imgHeader, headUrl);

        // The like button's tag carries the item id for the popup that opens from it.
        holder.imgNice.setTag(itemId);
        holder.imgNice.setOnClickListener(new MorePopupListener(this, holder.layoutComment));

        // Loads run on every bind, and their callbacks write straight into these holder views,
        // unless the row has been bound to another post since.
        loadAttachments(itemId, holder.frameGvImgs, holder.gvImgs, holder.imgSingle);
        loadComments(itemId, holder.layoutComment, holder.lvComments, holder.tvNice);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflated against the parent without attaching, so the list's layout parameters apply.
        View view = inflater.inflate(R.layout.work_circle_item, parent, false);
        WorkCircleViewHolder holder = new WorkCircleViewHolder();
        holder.imgHeader = (ImageView) view.findViewById(R.id.img_header);
        holder.tvName = (TextView) view.findViewById(R.id.tv_name);
        holder.tvContent = (TextView) view.findViewById(R.id.tv_content);
        holder.tvTime = (TextView) view.findViewById(R.id.tv_time);
        holder.imgNice = (ImageView) view.findViewById(R.id.img_nice);

        holder.gvImgs = (ExpandGridView) view.findViewById(R.id.gv_imgs);
        holder.imgSingle = (ImageView) view.findViewById(R.id.img_signle);
        holder.lvComments = (MyListView) view.findViewById(R.id.lv_comments);
        holder.tvNice = (TextView) view.findViewById(R.id.tv_nice);
        holder.frameGvImgs = (FrameLayout) view.findViewById(R.id.frame_gv_imgs);
        holder.layoutComment = (LinearLayout) view.findViewById(R.id.layout_comment);
        holder.tvLocation = (TextView) view.findViewById(R.id.tv_location);
        holder.tvDel = (TextView) view.findViewById(R.id.tv_del);

        // The grid's item listener is set once per row view here rather than on each bind.
        holder.gvImgs.setOnItemClickListener(new AttachmentItemClickListener(this));
        view.setTag(holder);
        return view;
    }
}
