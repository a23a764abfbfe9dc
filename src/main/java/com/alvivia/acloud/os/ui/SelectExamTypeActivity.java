/*
 * Shows exam types in a dialog-style single list. onCreate sets the layout, finds the list, binds
 * ExamTypeItemClickListener, and then starts ExamTypeMapLoader with ExamTypeMapCallback receiving
 * its result. The package-visible adapter field is left for those helper classes.
 */
package com.alvivia.acloud.os.ui;

import android.os.Bundle;
import android.widget.ListView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.adapter.RadioListAdapter;

public class SelectExamTypeActivity extends InnerParentActivity {
    ListView typeList;
    RadioListAdapter adapter;

    private void initViews() {
        typeList = (ListView) findViewById(R.id.listview_dialog);
    }

    private void bindListeners() {
        typeList.setOnItemClickListener(new ExamTypeItemClickListener(this));
    }

    private void loadTypes() {
        runTask(new ExamTypeMapLoader(this),
                new ExamTypeMapCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_dialog);
        initViews();
        bindListeners();
        loadTypes();
    }
}
