/*
 * Collects a free-text suggestion and submits it. The save frame's SubmitClickListener gets this
 * activity. saveSuggestion runs SubmitSuggestTask under a progress display with a saving message
 * and ends in SuggestFinishCallback.
 */
package com.alvivia.acloud.os.ui;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.alvivia.acloud.os.R;

public class SuggestActivity extends InnerParentActivity {
    EditText suggestEdit;

    private FrameLayout saveFrame;

    /**
     * Declared final, so subclasses cannot override the submit path; the progress title is the
     * nullvalue string.
     */
    final void saveSuggestion(String suggest) {
        runTaskWithProgress(R.string.nullvalue, R.string.saving, new SubmitSuggestTask(this, suggest), new SuggestFinishCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suggest);
        suggestEdit = (EditText) findViewById(R.id.edit_suggest);
        saveFrame = (FrameLayout) findViewById(R.id.frame_save);
        saveFrame.setOnClickListener(new SubmitClickListener(this));
    }

}
