/*
 * Attribute panel on the customer detail screen. It inflates its layout, binds the time labels and
 * the delete button once the view exists, and exposes setters that fill in the creation and update
 * times. The time row stays hidden until one of those setters runs. The delete button goes through
 * DeleteClickListener, which checks the host activity's editability before deleting.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.UiUtils;

public class CustomAttributeFragment extends NoteAttributeFragment {
    private LinearLayout timeLayout;
    private Button deleteButton;
    private TextView createTimeView;
    private TextView updateTimeView;

    /**
     * Must run after onCreateView has inflated the layout; until then these fields are null, so
     * the time setters and getCreateTime fail if called earlier.
     */
    private void bindViews(View view) {
        timeLayout = (LinearLayout) view.findViewById(R.id.ll_time);
        createTimeView = (TextView) view.findViewById(R.id.tv_create_time);
        updateTimeView = (TextView) view.findViewById(R.id.tv_update_time);
        deleteButton = (Button) view.findViewById(R.id.btn_del);
    }

    private void loadArguments() {
        deleteButton.setOnClickListener(new DeleteClickListener(this));
    }

    /**
     * Returns the shown text trimmed, so it reflects whatever setCreateTime last wrote, or empty
     * text if nothing was set.
     */
    public String getCreateTime() {
        return createTimeView.getText().toString().trim();
    }

    /**
     * Either setter reveals the shared time row, so one call is enough to make both labels
     * visible.
     */
    public void setCreateTime(String createTimeString) {
        UiUtils.showView(timeLayout);
        createTimeView.setText(createTimeString);
    }

    public void setUpdateTime(String updateTimeStr) {
        UiUtils.showView(timeLayout);
        updateTimeView.setText(updateTimeStr);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.custom_attribute, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        // Wiring the listener depends on bindViews having found the button first.
        loadArguments();
    }
}
