/*
 * Lets the user rename a group in a window stretched to the full screen width. The edit field's
 * tag starts as an empty string and is the baseline commitName compares against. A blank name is
 * refused with a toast, a name equal to the tag just closes the screen, and any other name runs
 * SaveGroupNameTask with SaveGroupNameCallback given the new name.
 */
package com.alvivia.acloud.os.ui;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.DeviceInfo;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

public class ModifyGroupNameActivity extends InnerParentActivity implements View.OnClickListener {
    EditText nameEdit;
    private Button commitButton;
    private Button cancelButton;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_dir);
        initViews();
        bindListeners();
        // This loads the group into the dialog.
        loadGroup();
    }

    private void initViews() {
        DeviceInfo deviceInfo = new DeviceInfo(this);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Only the width is overridden, set to DeviceInfo's screen width; the other window
        // attributes stay as they are.
        params.width = deviceInfo.getScreenWidth();
        getWindow().setAttributes(params);

        cancelButton = (Button) findViewById(R.id.btn_cancel);
        commitButton = (Button) findViewById(R.id.btn_commit);

        nameEdit = (EditText) findViewById(R.id.edit_dir);
        titleView = (TextView) findViewById(R.id.tv_new_dir);

        titleView.setText(R.string.modify_group_name);
        nameEdit.setHint(R.string.group_name);
        // Setting "" means getTag() is never null in commitName; until something replaces it,
        // every non-blank name counts as changed.
        nameEdit.setTag("");
    }

    private void bindListeners() {
        commitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    private void loadGroup() {
        LoadGroupTask task = new LoadGroupTask(this);
        runTask(task, new GroupLoadedCallback(this));
    }

    private void commitName() {
        String name = nameEdit.getText().toString();
        // The toast shows and the screen stays open.
        if (HtmlTextUtils.isBlank(name)) {
            messageHandler.showToast(R.string.group_is_notnull);
            return;
        }

        // the tag holds the current name; nothing to save if unchanged
        String oldName = nameEdit.getTag().toString();
        if (oldName.equals(name)) {
            this.finish();
            return;
        }

        SaveGroupNameTask task = new SaveGroupNameTask(this);
        // The typed name goes to the callback; the task is given only this activity.
        runTask(task, new SaveGroupNameCallback(this, name));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                this.finish();
                break;
            case R.id.btn_commit:
                commitName();
                break;
        }
    }
}
