/*
 * Shows one member's details. initViews looks up the text and image views, and loadDetail runs
 * LoadOwnerTask with OwnerLoadedCallback. bindListeners then attaches listener objects, each built
 * only with this activity, to the phone, message, mail, edit and more controls. The view fields,
 * popupWindow and selectedId are package-visible, so other classes in this package can reach them.
 * A result with request code 40 and RESULT_OK reloads the details.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvivia.acloud.os.R;

public class MemberDetailActivity extends InnerParentActivity {
    TextView nameView;
    TextView accountView;
    TextView mobileView;
    TextView telView;
    TextView deptView;
    TextView dutyView;
    TextView mailView;
    TextView qqView;
    TextView dayView;
    TextView sexView;
    ImageView headerImage;
    ImageView memSmsButton;
    ImageView memCallButton;
    ImageView telSmsButton;
    ImageView telCallButton;

    private FrameLayout editFrame;
    private FrameLayout moreFrame;

    PopupWindow popupWindow;
    /**
     * Starts as an empty string, not null.
     */
    String selectedId = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results leave the page as it is.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Request 40 re-runs the same load that onCreate starts.
            case 40:
                loadDetail();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_detail);
        // Both loadDetail and bindListeners come after initViews; bindListeners uses the view
        // fields it sets.
        initViews();
        loadDetail();
        bindListeners();
    }

    private void initViews() {
        editFrame = (FrameLayout) findViewById(R.id.frame_edit);
        moreFrame = (FrameLayout) findViewById(R.id.frame_more);
        nameView = (TextView) findViewById(R.id.tview_member_name);
        accountView = (TextView) findViewById(R.id.tv_member_account);
        mobileView = (TextView) findViewById(R.id.tv_mphone);
        memCallButton = (ImageView) findViewById(R.id.img_mem_takephone);
        memSmsButton = (ImageView) findViewById(R.id.img_mem_sendsms);
        telCallButton = (ImageView) findViewById(R.id.img_tel_takephone);
        telSmsButton = (ImageView) findViewById(R.id.img_tel_sendsms);
        telView = (TextView) findViewById(R.id.tv_member_tel);
        deptView = (TextView) findViewById(R.id.tv_member_dept);
        dutyView = (TextView) findViewById(R.id.tv_member_duty);
        mailView = (TextView) findViewById(R.id.tv_member_mail);
        qqView = (TextView) findViewById(R.id.tv_member_qq);
        dayView = (TextView) findViewById(R.id.tv_member_day);
        sexView = (TextView) findViewById(R.id.tview_member_sex);
        headerImage = (ImageView) findViewById(R.id.imgView_member_header);
    }

    private void bindListeners() {
        // Each listener is given only this activity, so it holds no data of its own from
        // construction.
        memCallButton.setOnClickListener(new DialMobileClickListener(this));
        memSmsButton.setOnClickListener(new DialPhoneClickListener(this));
        telCallButton.setOnClickListener(new DialTelClickListener(this));
        telSmsButton.setOnClickListener(new SendMailClickListener(this));
        mailView.setOnClickListener(new CopyQqClickListener(this));
        editFrame.setOnClickListener(new EditMemberClickListener(this));
        moreFrame.setOnClickListener(new MemberMoreClickListener(this));
    }

    private void loadDetail() {
        // Creates a new task on each call.
        LoadOwnerTask task = new LoadOwnerTask(this);
        runTask(task, new OwnerLoadedCallback(this));
    }

}
