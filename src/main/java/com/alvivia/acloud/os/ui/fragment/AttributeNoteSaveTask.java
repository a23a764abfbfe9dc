/*
 * Copies the attribute screen's selections into the fragment's note and, when the "_result"
 * argument is absent or 56, persists it. View tags hold the chosen ids: the customer, the owners
 * as a comma list, the tag names and the book. In the saving branch, tags, attributes, the note
 * and the owner are written in that order, and the note is uploaded when the network is up.
 * Otherwise only the owner list is copied in and the note is just returned.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.dao.SyncHelper;
import com.alvivia.acloud.os.models.Note;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.Arrays;
import java.util.concurrent.Callable;

class AttributeNoteSaveTask implements Callable {

    @Override
    public Object call() {
        return saveNote();
    }

    /**
     * Returns null when the fragment is not editable; AttributeNoteSaveCallback then leaves the screen
     * open.
     */
    public Note saveNote() {
        Note note = null;
        if(fragment.checkEditable()) {
            note = fragment.note;
            note.itemId = fragment.getItemId();
            Object tag = null;

            if(fragment.customNameView.getTag() != null) {
                note.itemBus = fragment.customNameView.getTag().toString();
                note.itemBusName = fragment.customNameView.getText().toString();
            }
            tag = fragment.ownerView.getTag();
            if(tag != null) {
                String ownerIds = tag.toString();
                String originOwnerId = fragment.note.itemOwnId;
                // Keeps the current owner if it is still among the chosen ids, else takes the
                // first one; e.g. tag "u2,u7" with current owner u7 keeps u7, while with u3 it
                // picks u2.
                if(!HtmlTextUtils.isBlank(originOwnerId) && Arrays.asList(ownerIds.split(",")).contains(originOwnerId))
                    note.itemOwnId = originOwnerId;
                else
                    note.itemOwnId = tag.toString().split(",")[0];
            }
            tag = fragment.tagView.getTag();
            if(tag != null)
                note.itemTagNames = tag.toString();
            tag = fragment.bookView.getTag();
            if(tag != null) {
                note.appId = tag.toString();
                note.appName = fragment.bookView.getText().toString();
            }
            note.itemFlag = 1;
            if(fragment.getArguments().getInt("_result", 56) == 56) {
                fragment.saveTagsToServer();
                fragment.saveAttributesSilently();
                NoteBiz noteClient = new NoteBiz(fragment.getActivity());
                noteClient.saveNote(note);
                fragment.saveOwnerToServer();
                if(noteClient.isNetworkAvailable())
                    SyncHelper.uploadNote(fragment.getActivity(), note.itemId);
            } else{
                 // Here the whole comma list goes into itemOwnId, not a single id.
                 tag = fragment.ownerView.getTag();
                 if(tag != null)
                     note.itemOwnId = tag.toString();
            }
        }
        return note;
    }

    final AttributeFragment fragment;

    AttributeNoteSaveTask(AttributeFragment fragment) {
        this.fragment = fragment;
    }
}
