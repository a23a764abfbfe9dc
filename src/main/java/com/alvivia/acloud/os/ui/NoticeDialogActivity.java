/*
 * Shows one notice in a dialog-sized window of 85% by 60% of the screen. onCreate looks up the
 * views and sets the window size, binds the read button, then fills the views from a NoticeBody
 * passed as "_serializable". A thumbnail, when present, is loaded by AttachmentBitmapCallable
 * through runTask and handled by AttachmentBitmapCallback.
 */
package com.alvivia.acloud.os.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.msg.NoticeBody;
import com.alvivia.acloud.os.utils.DeviceInfo;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;

public class NoticeDialogActivity extends InnerParentActivity {
    /**
     * 消息标题
     */
    private TextView titleText;

    /**
     * 消息内容
     */
    private TextView contentText;
    /**
     * 消息时间
     */
    private TextView timeText;
    /**
     * 图片
     */
    ImageView noticeImage;
    /**
     * 按钮
     */
    TextView readButton;

    private void loadThumbnail(String attachThum) {
        runTask(new AttachmentBitmapCallable(this, attachThum),
                new AttachmentBitmapCallback(this));
    }

    /**
     * 初始化widget
     */
    private void initViews() {
        // 根据UI设置layout
        DeviceInfo deviceInfo = new DeviceInfo(this);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The size is derived from the screen and truncated by the cast; a 1080 by 1920 screen
        // gives 918 by 1152.
        params.width = (int) (deviceInfo.getScreenWidth() * 0.85);
        params.height = (int) (deviceInfo.getScreenHeight() * 0.6);
        getWindow().setAttributes(params);

        titleText = (TextView) findViewById(R.id.tv_title);
        contentText = (TextView) findViewById(R.id.tv_content);
        timeText = (TextView) findViewById(R.id.tv_time);
        noticeImage = (ImageView) findViewById(R.id.img_notice);
        readButton = (TextView) findViewById(R.id.tv_read);

        initCompat();
    }

    /**
     * bindListeners
     */
    private void bindListeners() {
        readButton.setOnClickListener(new NoticeDetailClickListener(this));
    }

    /**
     * 绑定消息
     */
    private void bindNotice() {
        NoticeBody body = (NoticeBody) getIntent().getSerializableExtra(
                "_serializable");
        // Without a body the views keep their layout defaults and the image stays as laid out.
        if (body == null)
            return;

        // The notice id is kept in the read button's tag.
        readButton.setTag(body.noticeId);
        titleText.setText(body.title);
        contentText.setText(body.content);
        timeText.setText(body.sendOwn + " " + body.sendTime);

        // A blank thumbnail hides the image. Otherwise the image is shown and loaded from the URL
        // after it passes through toLowerUrl.
        if (HtmlTextUtils.isBlank(body.fileThum)) {
            UiUtils.hideView(noticeImage);
        } else {
            // bind bitmap
            UiUtils.showView(noticeImage);
            loadThumbnail(HtmlTextUtils.toLowerUrl(body.fileThum));
        }
    }

    @SuppressLint("NewApi")
    private void initCompat() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_dialog);
        initViews();
        bindListeners();

        // The notice is bound last because it writes into views found in initViews.
        bindNotice();
    }
}
