/*
 * Compresses and uploads the media of a new circle message in the background. For each resource id
 * it writes a compressed copy under .attachment. It swaps that path into the map and records it in
 * the resource rows. It then uploads the whole map for the note id. When the server returns
 * id:url:miniurl entries, each row gets its URLs and flag 2.
 */
package com.alvivia.acloud.os.ui;

import android.content.ContentValues;

import com.alvivia.acloud.os.dao.AttachmentTable;
import com.alvivia.acloud.os.dao.CircleResDbHelper;
import com.alvivia.acloud.os.utils.FileUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.ImageUtils;
import com.alvivia.acloud.os.utils.JsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 压缩并上传工作圈附件
 *
 */
class ResourceUploadRunnable implements Runnable {

    final CircleMessageCallable parent;
    /**
     * Maps resource id to file path. It starts with the original paths and holds the compressed
     * paths after the loop. This map object is the one the uploader receives.
     */
    private final Map resourceMap;
    private final String noteId;

    ResourceUploadRunnable(CircleMessageCallable parent, Map resourceMap, String noteId) {
        super();
        this.parent = parent;
        this.resourceMap = resourceMap;
        this.noteId = noteId;
    }

    /** {@inheritDoc} */
    @Override
    public void run() {
        // An empty map means no rows to update and nothing to upload.
        if (resourceMap.isEmpty()) {
            return;
        }
        CircleResDbHelper dao = new CircleResDbHelper(parent.activity);

        // 压缩图像并保存小图像文件路径
        List<ContentValues> savedRows = new ArrayList<ContentValues>();
        for (Object resKey : resourceMap.keySet()) {
            ContentValues savedRow = new ContentValues();
            String resId = (String) resKey;
            String sourcePath = (String) resourceMap.get(resKey);
            // The copy is named from the source path inside the .attachment directory.
            File miniFile = FileUtils.createFileInDir(".attachment", FileUtils.generateFileName(sourcePath));
            String miniPath = miniFile.getAbsolutePath();
            // The limit is read again on each pass, from the activity.
            int maxBytes = ImageUtils.getMaxImageBytes(parent.activity);
            // compressed[0] is the compressed path. Replacing the value for an existing key leaves the key
            // set being iterated unchanged.
            String[] compressed = ImageUtils.compressAndSave(sourcePath, miniPath, maxBytes);
            resourceMap.put(resKey, compressed[0]);// 只上传压缩后的文件

            // 保存数据到数据库一次
            savedRow.put("gres_id", resId);
            savedRow.put("gres_local", compressed[0]);

            savedRows.add(savedRow);
        }

        // 一次保存所有资源文件信息
        dao.updateList(savedRows);
        AttachmentTable attTable = new AttachmentTable(parent.activity);
        String uploadResult = attTable.uploadAttachments(noteId, resourceMap);
        // A hash-tagged result is an error, and the rows then keep gres_flag 1 from insertion.
        if (HtmlTextUtils.isHashTagged(uploadResult)) {
            return;
        }

        // A null or empty id array also ends here, leaving the flags unchanged.
        String[] ids = JsonUtils.fromJson(uploadResult, String[].class);
        if (ids == null || ids.length <= 0) {
            return;
        }

        // 服务器返回数据后，更新附件标志
        List<ContentValues> uploadedRows = new ArrayList<ContentValues>();
        for (String entry : ids) {
            ContentValues uploadedRow = new ContentValues();
            // Each entry is read as three colon-separated fields, for example "f1:u1:m1" gives id
            // f1, url u1 and mini url m1.
            String[] parts = entry.split(":");
            uploadedRow.put("gres_id", parts[0]);
            uploadedRow.put("gres_url", parts[1]);
            uploadedRow.put("gres_miniurl", parts[2]);
            uploadedRow.put("gres_flag", 2);

            uploadedRows.add(uploadedRow);
        }
        dao.updateList(uploadedRows);
    }
}
