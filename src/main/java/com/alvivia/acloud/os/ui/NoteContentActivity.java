/*
 * Edits the body of a new note and collects its attachments (camera photos, picked images and
 * files, and voice recordings) in a bottom strip of image views. onCreate builds a ContentFragment
 * for the note body and three panels: an HTML edit box, a music player and a recorder. Edits in
 * the edit box go back to the content fragment through modifyResult. Content handed back through
 * onItemPair or onItemRemoved is stored on the shared note and saved by NoteContentSaveTask under
 * a progress dialog. uploadAttachments writes pending attachments to AttachmentTable and queues
 * deletion of removed resource ids on a background executor; onDestroy clears AttachmentManager's
 * state.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.AttachmentTable;
import com.alvivia.acloud.os.models.Attachment;
import com.alvivia.acloud.os.models.Note;
import com.alvivia.acloud.os.models.ReportData;
import com.alvivia.acloud.os.ui.fragment.ContentFragment;
import com.alvivia.acloud.os.ui.fragment.ItemCallback;
import com.alvivia.acloud.os.ui.fragment.MusicCallback;
import com.alvivia.acloud.os.ui.fragment.MusicPlayerFragment;
import com.alvivia.acloud.os.ui.fragment.NoteEditFragment;
import com.alvivia.acloud.os.ui.fragment.NoteEditListener;
import com.alvivia.acloud.os.ui.fragment.RecordFinishListener;
import com.alvivia.acloud.os.ui.fragment.RecordFragment;
import com.alvivia.acloud.os.utils.AttachmentManager;
import com.alvivia.acloud.os.utils.BackgroundExecutor;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.FileUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.JsonUtils;
import com.alvivia.acloud.os.utils.UiUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class NoteContentActivity extends InnerParentActivity implements
        View.OnClickListener, ItemCallback, NoteEditListener, MusicCallback,
        RecordFinishListener {
    /**
     * Starts with only itemId set; onItemPair fills the body and short text, and onItemRemoved
     * fills the upload data.
     */
    Note note;
    /**
     * Filled in onItemRemoved from the "res_id" of each deleted entry, then read and reset to null
     * by uploadAttachments.
     */
    private String[] resDeleteIds;
    ContentFragment contentFragment;
    /**
     * 附件总体容器
     */
    private LinearLayout bottomLayout;
    /**
     * 保存
     */
    private FrameLayout saveFrame;
    /**
     * 附件列表容器
     */
    HorizontalScrollView attachScroll;
    /**
     * 图片显示容器
     */
    LinearLayout imageContainer;
    /**
     * 拍照
     */
    private FrameLayout photoFrame;
    /**
     * 添加附件
     */
    private FrameLayout attachFrame;
    /**
     * 录音
     */
    private FrameLayout recordFrame;
    /**
     * 插入图片
     */
    private FrameLayout pictureFrame;
    /**
     * 编辑框
     */
    private FrameLayout editWebFrame;
    /**
     * 底部音乐播放器
     */
    private FrameLayout musicBottom;
    /**
     * 录音面板
     */
    private FrameLayout recordBottom;
    /**
     * 编辑框
     */
    private NoteEditFragment noteEditFragment;
    /**
     * 音乐对象
     */
    private MusicPlayerFragment musicFragment;
    /**
     * 录音对象
     */
    private RecordFragment recordFragment;

    /**
     * Set in onClick before the camera is launched and read back when request 6 returns, so it
     * must keep its value between the two calls.
     */
    private String photoPath; // 存储拍照的图片路径

    /**
     * Taken from the "_itemId" extra; it is passed to the content fragment and used by
     * AttachmentManager when it builds image views.
     */
    String itemId;

    private void initViews() {
        saveFrame = (FrameLayout) findViewById(R.id.frame_save);

        // 加入内容编辑frame.注意参数
        contentFragment = new ContentFragment();
        // The content fragment is started in edit mode for a new note with JavaScript enabled,
        // keyed by the same item id as the note.
        Bundle bundle = new Bundle();
        itemId = getIntent().getStringExtra("_itemId");
        note = new Note();
        note.itemId = itemId;
        bundle.putString("_itemId", itemId);
        bundle.putBoolean("_edit", true);
        bundle.putBoolean("_is_new_note", true);
        bundle.putBoolean("JavaScriptEnabled", true);
        contentFragment.setArguments(bundle);
        addFragment(R.id.frame_content, contentFragment, true);

        bottomLayout = (LinearLayout) findViewById(R.id.layout_file_bottom);
        attachScroll = (HorizontalScrollView) bottomLayout
                .findViewById(R.id.hsv_attachment);
        imageContainer = (LinearLayout) bottomLayout
                .findViewById(R.id.linear_imgs);
        photoFrame = (FrameLayout) bottomLayout.findViewById(R.id.frame_photo);
        attachFrame = (FrameLayout) bottomLayout
                .findViewById(R.id.frame_attach);
        recordFrame = (FrameLayout) bottomLayout
                .findViewById(R.id.frame_record);
        pictureFrame = (FrameLayout) bottomLayout
                .findViewById(R.id.frame_picture);

        editWebFrame = (FrameLayout) findViewById(R.id.frame_edit_web);
        musicBottom = (FrameLayout) findViewById(R.id.music_bottom);
        recordBottom = (FrameLayout) findViewById(R.id.record_bottom);

        // 音乐播放器
        musicFragment = new MusicPlayerFragment();
        addFragment(R.id.music_bottom, musicFragment, true);

        // 录音
        recordFragment = new RecordFragment();
        addFragment(R.id.record_bottom, recordFragment, true);

        // 编辑框
        noteEditFragment = new NoteEditFragment();
        addFragment(R.id.frame_edit_web, noteEditFragment, true);

    }

    private void bindListeners() {
        saveFrame.setOnClickListener(this);
        photoFrame.setOnClickListener(this);
        attachFrame.setOnClickListener(this);
        recordFrame.setOnClickListener(this);
        pictureFrame.setOnClickListener(this);
    }

    private void saveContent() {
        contentFragment.saveContent();
    }

    /**
     * Runs NoteContentSaveTask behind a progress dialog showing the saving text, and hands its
     * result to NoteContentSaveCallback.
     */
    private void showSaveDialog() {
        DialogUtils.runWithProgress(this, R.string.nullvalue,
                R.string.saving, new NoteContentSaveTask(this), new NoteContentSaveCallback(this),
                null);
    }

    /**
     * 添加图片
     *
     * @param path
     */
    private void addImage(String path) {
        // The scroll strip is made visible before the view is added, so the first attachment
        // appears even when the strip started hidden.
        UiUtils.showView(attachScroll);
        // A view is added to the container only when createViewIfAbsent returns one.
        ImageView imageView = AttachmentManager.createViewIfAbsent(this,
                itemId, path, new NoteContentImageCallback(this));
        if (imageView != null) {
            imageContainer.addView(imageView);
        }
    }

    /**
     * 处理附件,并在后台删除已移除的资源
     */
    final void uploadAttachments() {
        // Any exception from merging, writing the table or queuing the deletion is printed and
        // swallowed, so saving goes on.
        try {
            HashMap attachments = AttachmentManager
                    .mergePending();
            // The table is written only when the merge returned at least one entry.
            if (attachments.size() > 0) {
                new AttachmentTable(context).processMap(attachments);
            }
            // The copy is taken before the field is reset, so the runnable keeps the ids while
            // later calls start from null.
            final String[] resDeleteForRun = resDeleteIds.clone();
            // Deletion runs off the UI thread and only when ids exist. The field is cleared so the
            // same ids are not queued twice.
            if (!HtmlTextUtils.isEmptyArray(resDeleteIds)) {
                resDeleteIds = null;
                BackgroundExecutor.execute(new NoteContentUploadRunnable(this, resDeleteForRun));
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onRecordFinished(String path) {
        // The record panel is closed and the recorded file joins the strip by the same path as a
        // picked image.
        UiUtils.hideView(recordBottom);
        addImage(path);
    }

    @Override
    public void onItemPair(String html, String text) {
        // The full HTML becomes the note body; the plain text is cut through
        // truncateWithoutEllipsis with a limit of 40.
        note.itemBody = html;
        note.itemText = HtmlTextUtils.truncateWithoutEllipsis(text, 40);
        // With a network the note is saved at once. Offline, only intent type 54 is refused with a
        // "##"-prefixed message; every other type still runs the save dialog.
        if (DialogUtils.isNetworkAvailable(context)) {
            showSaveDialog();
        } else {
            if (getIntent().getIntExtra("_type", 0) == 54) {
                String unsave = getResources().getString(R.string.no_net_unsave);
                messageHandler.showMessage("##" + unsave);
            } else {
                showSaveDialog();
            }
        }
    }

    @Override
    public void onSave(String html) {
        // Result code 1 passes the edited HTML back; onCancel uses code 3 with an empty string.
        contentFragment.modifyResult(html, 1);
    }

    @Override
    public void onCancel() {
        contentFragment
                .modifyResult("", 3);
        UiUtils.hideView(editWebFrame);
        UiUtils.hideKeyboard(getActualActivity());
    }

    @Override
    public void onItemSelected(String html) {
        UiUtils.showView(editWebFrame);
        // Line breaks are converted before the HTML is given to the edit box.
        html = HtmlTextUtils.brToNewline(html);
        noteEditFragment.setContent(html);
    }

    @Override
    public void onStopClicked() {
        // 播放停止
        UiUtils.hideView(musicBottom);
    }

    @Override
    public void onItemChanged(String attachName) {
        // A blank name becomes "", and other names are lowercased in the default locale before the
        // attachment is built.
        String name = HtmlTextUtils.isBlank(attachName) ? ""
                : attachName.toLowerCase(Locale.getDefault());
        Attachment attachment = AttachmentManager.buildAttachment(context,
                null, name);
        // A size of zero is reported as a missing file, so the operation menu opens only for
        // attachments with content.
        if (attachment.resSize == 0) {
            UiUtils.showToast(context, R.string.file_not_found);
        } else {
            AttachmentManager.showOperationMenu(this, attachment,
                    new NoteContentAttachmentCallback(this, name, attachment));
        }
    }

    @Override
    public void onItemRemoved(String json) {
        // A hash-tagged string is a message, not JSON: it is shown and nothing is parsed or saved.
        if (HtmlTextUtils.isHashTagged(json)) {
            messageHandler.showMessage(json);
            return;
        }
        ReportData uploadData = JsonUtils.fromJson(json, ReportData.class);
        // update note
        note.itemUploadData = uploadData.getData();
        // 记录被删除的资源id
        List<Map<String, String>> deleteRes = uploadData
                .getDataResDeleted();
        // The id array is replaced only when entries exist; with two deleted entries it holds
        // their two "res_id" values in list order.
        if (deleteRes != null && deleteRes.size() > 0) {
            resDeleteIds = new String[deleteRes.size()];
            for (int i = 0; i < deleteRes.size(); i++) {
                resDeleteIds[i] = deleteRes.get(i).get("res_id");
            }
        }
        // Unlike onItemPair, this path refuses to save offline whatever the intent type.
        if (DialogUtils.isNetworkAvailable(context)) {
            showSaveDialog();
        } else {
            String unsaveString = getResources().getString(R.string.no_net_unsave);
            messageHandler.showMessage("##" + unsaveString);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled pickers and camera runs are ignored, so nothing is added for them.
        if (resultCode != RESULT_OK)
            return;

        // Request 6 reuses the stored photo path. Requests 7 to 10 resolve the returned URI into a
        // file path; onClick uses 7 for images and 10 for files.
        switch (requestCode) {
            case 6: // 拍照
                addImage(photoPath);
                break;
            case 7:
            case 8:
            case 9:
            case 10:
                addImage(FileUtils.resolveUriPath(this, data.getData()));
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frame_save:
                saveContent();
                break;
            case R.id.frame_record:
                // The recorder panel is shown first; the finished file comes back through
                // onRecordFinished.
                UiUtils.showView(recordBottom);
                recordFragment.startRecording();
                break;
            case R.id.frame_picture:
                DialogUtils
                        .pickImage(this, 7);
                break;
            case R.id.frame_photo:
                // The target path is fixed before the camera starts, since the result for request
                // 6 carries no path of its own.
                photoPath = FileUtils.createImageFileName();
                DialogUtils.takePhoto(this, photoPath);
                break;
            case R.id.frame_attach:
                DialogUtils.pickFile(this, "*/*",
                        R.string.file_brower, 10);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_note_content);
        // Views must be looked up before listeners are attached to them.
        initViews();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        // Attachment state is cleared before the activity is torn down.
        AttachmentManager.clearAll();// 清理图片
        super.onDestroy();
    }
}
