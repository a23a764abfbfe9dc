/*
 * Lets the user pick people for an approval step. The "_type" extra picks the title, the "_data"
 * bundle carries incoming data, the save frame and item clicks are wired to their listeners, and
 * ExaminePersonCursorLoader loads the members for ExaminePersonCursorCallback. onDestroy closes
 * the adapter's cursor.
 */
package com.alvivia.acloud.os.ui;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.adapter.CustomSelectAdapter;
import com.alvivia.acloud.os.ui.control.CustomListView;

public class SelectExaminePerson extends InnerParentActivity {
    CustomListView memberList;
    CustomSelectAdapter adapter;
    private FrameLayout saveFrame;

    Bundle dataBundle;

    private void loadMembers() {
        runTask(new ExaminePersonCursorLoader(this),
                new ExaminePersonCursorCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_examine_people);
        TextView title = (TextView) findViewById(R.id.tv_examine_title);
        dataBundle = getIntent().getBundleExtra("_data");
        // A "_type" of 1 shows the select_cc_person title; any other value, including a missing
        // extra (read as 0), shows select_next_person.
        if (getIntent().getIntExtra("_type", 0) == 1) {
            title.setText(R.string.select_cc_person);
        } else {
            title.setText(R.string.select_next_person);
        }
        // A missing "_data" bundle is replaced by an empty one, so dataBundle is never null after
        // onCreate.
        if (dataBundle == null) {
            dataBundle = new Bundle();
        }
        memberList = (CustomListView) findViewById(R.id.select_members);
        saveFrame = (FrameLayout) findViewById(R.id.frame_save);
        saveFrame.setOnClickListener(new ExaminePersonConfirmListener(this));
        memberList.setOnItemClickListener(new ExaminePersonItemClickListener(this));
        loadMembers();
    }

    @Override
    protected void onDestroy() {
        try {

            // The cursor belongs to the adapter; the null checks cover a destroy that happens
            // before loading set an adapter, and catching the exception lets super.onDestroy still
            // run.
            if (adapter != null && adapter.getCursor() != null) {
                adapter.getCursor().close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
