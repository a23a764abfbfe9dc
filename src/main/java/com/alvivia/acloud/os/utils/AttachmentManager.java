/*
 * Keeps one process-wide map from an attachment's absolute path to its Attachment, and builds
 * clickable ImageViews for attachments. createThumbnailView and createPreviewView first store the
 * attachment under its localPath. They then tag the view with that same path and attach a listener
 * that looks the attachment up again by tag and calls showOperationMenu. buildAttachment turns a
 * bare file name or a path into a new Attachment, and createViewIfAbsent uses it to build a
 * preview only for paths not yet cached. A second map stages pending attachments until
 * mergePending copies them into the cache, and clearAll empties both maps. Both maps are plain
 * static HashMaps shared by every caller.
 */
package com.alvivia.acloud.os.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.Attachment;
import com.alvivia.acloud.os.ui.adapter.OperationMenuAdapter;

import java.io.File;
import java.util.HashMap;

/**
 * 负责附件的增、删、查询和预览
 * 
 * 
 */
public class AttachmentManager {
    // 附件缓存，以附件绝对路径为键
    final static HashMap attachmentCache = new HashMap();
    /**
     * Entries staged by addPending or saveAttachment, keyed by whatever path the caller passes;
     * they stay out of attachmentCache until mergePending copies them in.
     */
    private static final HashMap pendingAttachments = new HashMap();

    /**
     * 创建附件缩略图视图
     * 
     * @param activity
     * @param attachment附件对象
     * @param maxWidth图片最大宽度
     * @param callback回调
     * @return
     */
    public static ImageView createThumbnailView(final Activity activity, Attachment attachment, int maxWidth,
            ImageCallback callback) {
        // A null attachment gives a null view and leaves the cache untouched.
        if (attachment == null) {
            return null;
        }
        // Caching before the view exists lets the click listener, which only holds the path tag,
        // resolve the attachment later; a second call with the same path replaces the earlier
        // entry.
        attachmentCache.put(attachment.localPath, attachment);

        final ImageView result = new ImageView(activity);
        result.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Only the left side gets padding, sized from the dimension resource R.dimen.mp.
        int leftPadding = activity.getResources().getDimensionPixelSize(R.dimen.mp);
        result.setPadding(leftPadding, 0, 0, 0);
        // The thumbnail bitmap comes from ImageUtils.loadRoundedHead, bounded by maxWidth.
        result.setImageBitmap(ImageUtils.loadRoundedHead(activity, attachment.localPath, maxWidth));
        // The tag is the cache key; the click listeners read it back with toString.
        result.setTag(attachment.localPath);
        // OpenClickListener wraps the callback in ImageCallbackProxy before opening the menu.
        result.setOnClickListener(new OpenClickListener(activity, callback, result));
        return result;
    }

    /**
     * 创建附件预览视图
     * 
     * @param activity
     * @param attachment
     *            附件
     * @param callback
     * @return
     */
    public static ImageView createPreviewView(final Activity activity, final Attachment attachment,
            final ImageCallback callback) {
        if (attachment == null) {
            return null;
        }
        attachmentCache.put(attachment.localPath, attachment);

        final ImageView result = new ImageView(activity);
        result.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int leftPadding = activity.getResources().getDimensionPixelSize(R.dimen.mp);
        result.setPadding(leftPadding, 0, 0, 0);
        // The preview uses ImageUtils.loadAnnexImage, not the rounded thumbnail loader, and takes
        // no width limit.
        result.setImageBitmap(ImageUtils.loadAnnexImage(activity, attachment.localPath));
        result.setTag(attachment.localPath);
        // PreviewClickListener wraps the callback in DeleteCallback, which drops this path from
        // the cache and reports the remaining count.
        result.setOnClickListener(new PreviewClickListener(activity, callback, result));
        return result;
    }

    /**
     * 创建预览视图（如果该附件未缓存、有效）
     * 
     * @param activity
     * @param resitem
     * @param filePath
     * @param callback
     *            每次删除或增加后，图片总数发生变化时，自动调用
     * @return
     */
    public static ImageView createViewIfAbsent(final Activity activity, String resitem, String filePath,
            final ImageCallback callback) {
        // 文件尚未被缓存
        if (!HtmlTextUtils.isBlank(filePath)) {
            // Each build gets a fresh resId, so duplicates are detected only by the resolved
            // absolute path.
            Attachment attachmentToAdd = buildAttachment(activity, resitem, filePath);
            // A path already in the cache gives null, as does a blank filePath; for example, two
            // calls with "a.jpg" return a view the first time and null the second.
            if (attachmentCache.get(attachmentToAdd.localPath) == null) {
                final ImageView result = AttachmentManager.createPreviewView(activity, attachmentToAdd, callback);
                return result;
            }
        }
        return null;
    }

    /**
     * 通过文件名或绝对路径创建附件
     * 
     * @param filePath
     * @return
     */
    public static Attachment buildAttachment(final Context context, String resitem, final String filePath) {
        // 根据绝对路径/文件名获取本地文件
        File actualLocalPath = null;
        // filePath must be non-null; a value with no "/" (for example "photo.jpg") is looked up
        // inside the ".attachment" directory, and anything else is used as a path.
        int separatorIndex = filePath.indexOf("/");
        if (separatorIndex == -1) {
            actualLocalPath = FileUtils.getFileInDir(".attachment", filePath);
        } else {
            actualLocalPath = FileUtils.toFile(filePath);
        }
        // 构建本地附件
        Attachment attachmentToAdd = new Attachment();
        attachmentToAdd.resId = HtmlTextUtils.generateUuid();
        attachmentToAdd.resItem = resitem;
        // This absolute path is the key used by attachmentCache and by the view tags.
        attachmentToAdd.localPath = actualLocalPath.getAbsolutePath();
        attachmentToAdd.resName = actualLocalPath.getName();
        // File.length reports 0 for a file that does not exist, so a wrong path yields a zero size
        // rather than an error.
        attachmentToAdd.resSize = actualLocalPath.length();
        // The MIME type is derived from filePath as passed in, not from the resolved file.
        attachmentToAdd.resType = FileUtils.getMimeTypeOf(context, filePath);
        // Every new attachment starts with the same fixed status values; itemFirstDate is the
        // current time and itemLastDate is the end of today, as DateUtils supplies them.
        attachmentToAdd.itemDel = 0;
        attachmentToAdd.itemFlag = 1;
        attachmentToAdd.resSta = "0";
        attachmentToAdd.resAgain = 1;
        attachmentToAdd.resNew = 1;
        attachmentToAdd.itemFirstDate = DateUtils.getNowDateTime();
        attachmentToAdd.itemLastDate = DateUtils.getTodayEnd();

        return attachmentToAdd;
    }

    /**
     * 缓存快照
     * 
     * @return
     */
    public static HashMap snapshotCache() {
        // HashMap.clone is shallow: callers get a new map but share the same Attachment objects.
        return (HashMap) attachmentCache.clone();
    }

    /**
     * 删除指定附件
     * 
     * @param filePath
     */
    public static void removeFromCache(String filePath) {
        // Views tagged with this path remain; a later click finds no entry and showOperationMenu
        // returns early.
        attachmentCache.remove(filePath);
    }

    public static void addPending(String filePath, Attachment attachment) {
        // A second call with the same path replaces the earlier pending entry.
        pendingAttachments.put(filePath, attachment);
    }

    public static void saveAttachment(String filePath, Attachment attachment) {
        // Only stages the attachment; it is not visible in attachmentCache until mergePending
        // runs.
        addPending(filePath, attachment);
    }

    /**
     * 合并pending的附件
     * 
     * @return 合并后的缓存快照
     */
    public static HashMap mergePending() {
        // putAll overwrites cache entries that share a key; the pending map is not cleared, so
        // each later merge copies the same entries again.
        attachmentCache.putAll(pendingAttachments);
        return snapshotCache();
    }
    
    /**
     * 打开附件操作菜单
     * 
     * @param activity
     * @param attachment
     * @param callback
     */
    public static void showOperationMenu(final Activity activity, final Attachment attachment, final ImageCallback callback) {
        // A null attachment, for example after clearAll removed the entry a view still points to,
        // makes the click do nothing.
        if (attachment == null) {
            return;
        }

        final String title = attachment.resName;
        // Inflated with a null parent because the view is handed to the dialog as its title.
        View titleView = LayoutInflater.from(activity).inflate(R.layout.attachment_title, null);

        TextView textviewFilename = (TextView) titleView.findViewById(R.id.textview_filename);
        TextView textviewSize = (TextView) titleView.findViewById(R.id.textview_size);
        ImageView imageviewDetail = (ImageView) titleView.findViewById(R.id.imgview_detail);
        Bitmap bitmap = ImageUtils.loadAnnexImage(activity, attachment.localPath);
        imageviewDetail.setImageBitmap(bitmap);

        final String localPath = attachment.localPath;
        // Formatter.formatFileSize renders the byte count as a localized human-readable size.
        String size = Formatter.formatFileSize(activity, attachment.resSize);
        textviewSize.setText(size);
        textviewFilename.setText(title);

        Resources res = activity.getResources();
        // The menu entries come from the string array operate_img; FileItemClickListener decides
        // what each chosen entry does.
        String[] ops = res.getStringArray(R.array.operate_img);
        OperationMenuAdapter adapter = new OperationMenuAdapter(activity, ops);

        // The listener gets the path and the wrapping callback, so it can report back through
        // DeleteCallback or ImageCallbackProxy.
        FileItemClickListener listener = new FileItemClickListener(activity, localPath, callback);
        UiUtils.showListDialog(activity, titleView, adapter, listener);
    }

    /**
     * Empties both maps; views built earlier keep their tags, but clicks on them no longer find an
     * attachment.
     */
    public static void clearAll() {
        attachmentCache.clear();
        pendingAttachments.clear();
    }
}
