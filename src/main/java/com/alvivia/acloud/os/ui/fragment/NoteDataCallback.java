/*
 * Applies a loaded note to the fragment. An empty result resets the fragment to a blank plain-text
 * editor. Otherwise the name fills the title field and, unless the "IsFromEditLinkMan" argument is
 * set, the host activity's title. The useGetData flag, which LoadNoteDataTask sets from the same
 * record's type field, then chooses between uploadNote with the type code and showBody with the
 * body text.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.view.WindowManager;

import com.alvivia.acloud.os.ui.NoteDetailActivity;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class NoteDataCallback implements ResultCallback {
    final ContentFragment fragment;

    NoteDataCallback(ContentFragment contentFragment) {
        this.fragment = contentFragment;
    }

    @Override
    public void onResult(Object result) {
        applyNoteData((String[]) result);
    }

    public void applyNoteData(String[] nameBodyType) {
        // In the blank-note case, both edit fields get empty text and an empty tag. This branch
        // casts the activity to NoteDetailActivity without checking its type, so that host is
        // required unless IsFromEditLinkMan is set.
        if (HtmlTextUtils.isEmptyArray(nameBodyType)) {
            fragment.getRootActivity().getWindow()
                    .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            UiUtils.hideView(fragment.webView);
            UiUtils.showView(fragment.contentEdit);
            fragment.contentEdit.setTag("");
            fragment.contentEdit.setText("");
            fragment.titleEdit.setText("");
            fragment.titleEdit.setTag("");
            if (!fragment.getArguments().getBoolean("IsFromEditLinkMan")) {
                ((NoteDetailActivity) fragment.getActivity()).setTitleText("");
            }
        } else {
            fragment.titleEdit.setText(nameBodyType[0]);
            fragment.titleEdit.setTag(nameBodyType[0]);
            if (!fragment.getArguments().getBoolean("IsFromEditLinkMan")) {
                if (fragment.getActivity() instanceof NoteDetailActivity) {
                    ((NoteDetailActivity) fragment.getActivity()).setTitleText(nameBodyType[0]);
                }
            }
            if (fragment.useGetData) {
                fragment.uploadNote(nameBodyType[2]);
            } else {
                fragment.showBody(nameBodyType[1]);
            }
        }
    }
}
