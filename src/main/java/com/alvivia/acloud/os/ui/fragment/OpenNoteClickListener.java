/*
 * Opens NoteContentActivity for the current item id when the note is not new and the "_auth"
 * argument is true. Otherwise a click does nothing.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.alvivia.acloud.os.ui.NoteContentActivity;

class OpenNoteClickListener implements View.OnClickListener {
    final ContentFragment fragment;

    OpenNoteClickListener(ContentFragment contentFragment) {
        this.fragment = contentFragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.isNewNote && fragment.getArguments().getBoolean("_auth", false)) {
            String noteItemId = fragment.getItemId();
            Intent intent = new Intent();
            intent.setClass(fragment.getRootActivity(), NoteContentActivity.class);
            intent.putExtra("_itemId", noteItemId);
            // Started from the root activity, so request code 75 returns to that activity's
            // onActivityResult rather than to the fragment.
            fragment.getRootActivity().startActivityForResult(intent, 75);
        }
    }
}
