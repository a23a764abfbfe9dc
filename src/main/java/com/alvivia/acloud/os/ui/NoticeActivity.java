/*
 * Builds a notice from a receiver range and an optional approver list, both picked in other
 * screens. Their picks come back through onActivityResult with request codes 1 for approvers and 2
 * for receivers. setBundleText shows the picked names in a TextView and stores the joined keys in
 * its tag. Submitting runs NoticeBodyBuildTask under a progress dialog and passes the result to
 * NoticeSubmitCallback.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.ItemValueBiz;

import java.util.HashMap;

/**
 * 创建通知界面
 */
public class NoticeActivity extends InnerParentActivity {
    /**
     * 请求编码
     */
    public static int submitStep = 1;
    /**
     * 范围
     */
    TextView rangeText;
    /**
     * 是否审批
     */
    CheckBox noticeCheck;
    /**
     * 审核人
     */
    TextView approvedText;
    /**
     * 提交
     */
    FrameLayout addFrame;
    /**
     * 推送
     */
    private TextView pushText;
    /**
     * 推送人的范围
     */
    Bundle rangeBundle;
    /**
     * 审核人
     */
    Bundle approvedBundle;

    /**
     * 有_field参数时由ItemValueBiz生成内容,否则返回空串
     */
    final String resolveField(String marker) {
        // An empty string is returned when the "_field" bundle is missing or empty; otherwise
        // ItemValueBiz builds the text from the marker and an empty map.
        String body = "";
        Bundle field = getIntent().getBundleExtra("_field");
        if (field == null || field.isEmpty()) {
            return body;
        }
        HashMap fields = new HashMap<>();
        ItemValueBiz biz = new ItemValueBiz(context);
        body = biz.uploadItem(marker, fields);
        return body;
    }

    /**
     * 显示bundle中的值,并把key用;连接后存入tag
     */
    private void setBundleText(TextView textView, Bundle bundle) {
        // A null or empty bundle clears the text and the tag.
        if (bundle == null || bundle.isEmpty()) {
            // Both text and tag are reset so an earlier pick does not linger.
            textView.setText("");
            textView.setTag(null);
            return;
        }

        textView.setText("");
        StringBuffer buffer = new StringBuffer();
        // Each value is shown followed by a space, and the keys are joined with ";". Keys a and b
        // with values X and Y give text "X Y " and tag "a;b", in the bundle's key order.
        for (String key : bundle.keySet()) {
            textView.append(bundle.getString(key));
            textView.append(" ");
            // 将key直接追加
            buffer.append(key).append(";");
        }

        // This removes the trailing ";" left by the loop; a non-empty bundle always produces one.
        if (buffer.lastIndexOf(";") > -1) {
            // remove ; 
            buffer.deleteCharAt(buffer.length() - 1);
        }
        // 模仿id储存
        textView.setTag(buffer.toString());
    }

    private void initViews() {
        rangeText = (TextView) findViewById(R.id.tv_range);
        noticeCheck = (CheckBox) findViewById(R.id.cbox_notice);
        approvedText = (TextView) findViewById(R.id.tv_apperoved);
        addFrame = (FrameLayout) findViewById(R.id.frame_add);
        pushText = (TextView) findViewById(R.id.tv_push);
        // The add frame starts disabled.
        addFrame.setEnabled(false);
    }

    private void bindListeners() {
        rangeText.setOnClickListener(new NoticeSenderSelectClickListener(this));
        addFrame.setOnClickListener(new NoticeReceiverSelectClickListener(this));

        pushText.setOnClickListener(new NoticeSubmitClickListener(this));
        noticeCheck.setOnCheckedChangeListener(new NoticeCheckedChangeListener(this));
    }

    private void fillRangeText() {
        setBundleText(rangeText, rangeBundle);
    }

    private void fillApprovedText() {
        setBundleText(approvedText, approvedBundle);
    }

    /**
     * 提交通知
     */
    final void submitNotice() {
        runTaskWithProgress(R.string.nullvalue, R.string.saving, new NoticeBodyBuildTask(this),
                new NoticeSubmitCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The returned extras replace the earlier pick; null extras clear the text and
                    // tag.
                    approvedBundle = data.getExtras();// 审核人
                    fillApprovedText();
                    break;
                case 2:
                    rangeBundle = data.getExtras();// 接收人
                    fillRangeText();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice);
        initViews();
        bindListeners();
    }
}
