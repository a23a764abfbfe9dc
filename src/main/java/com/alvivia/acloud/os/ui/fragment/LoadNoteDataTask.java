/*
 * Callable that reads the note named by the "_itemId" argument as a name, body and type array,
 * optionally refetching it through NoteBiz.queryNoteBody first. It writes fragment.typeCode and
 * fragment.useGetData, which NoteDataCallback reads, and it returns null when no note data exists.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.concurrent.Callable;

class LoadNoteDataTask implements Callable<String[]> {
    final ContentFragment fragment;
    private final boolean forceRefresh;

    LoadNoteDataTask(ContentFragment contentFragment, boolean forceRefresh) {
        this.fragment = contentFragment;
        this.forceRefresh = forceRefresh;
    }

    public String[] loadNoteData() {
        String noteItemId = fragment.getArguments().getString("_itemId");
        NoteBiz noteBiz = new NoteBiz(fragment.context);
        String[] nameBodyType = noteBiz.getNameBodyType(noteItemId);
        boolean refresh = false;
        // A refetch needs both forceRefresh and a network. It happens when nothing is stored, or
        // when a plain-text note (type "1" or blank) has a blank body. Example: type "" with body
        // "" refetches, while type "5" never does.
        if (noteBiz.isNetworkAvailable() && forceRefresh) {
            refresh = HtmlTextUtils.isEmptyArray(nameBodyType);
            if (!refresh) {
                if ("1".equals(nameBodyType[2]) || HtmlTextUtils.isBlank(nameBodyType[2])) {
                    refresh = HtmlTextUtils.isBlank(nameBodyType[1]);
                }
            }
        }
        if (refresh) {
            noteBiz.queryNoteBody(noteItemId, (StringCallback) null);
            nameBodyType = noteBiz.getNameBodyType(noteItemId);
        }
        if (HtmlTextUtils.isEmptyArray(nameBodyType)) {
            nameBodyType = null;
        } else {
            // Type "1" or blank means plain text. Any other value is a template code, kept in
            // typeCode.
            if ("1".equals(nameBodyType[2]) || HtmlTextUtils.isBlank(nameBodyType[2])) {
                fragment.typeCode = "1";
                fragment.useGetData = false;
            } else {
                fragment.useGetData = true;
                fragment.typeCode = nameBodyType[2];
            }
            if (!fragment.useGetData && !HtmlTextUtils.isBlank(nameBodyType[1])) {
                String body = HtmlTextUtils.brToNewline(nameBodyType[1]);
                // Only plain bodies that still contain markup after brToNewline get reformatted:
                // formatBody when "_edit" is true, formatDigest otherwise. The formatting runs on
                // the stored body, not on the converted one.
                if (body.indexOf("<") > -1) {
                    if (fragment.getArguments().getBoolean("_edit")) {
                        nameBodyType[1] = noteBiz.formatBody(nameBodyType[1]);
                    } else {
                        nameBodyType[1] = noteBiz.formatDigest(noteItemId, "", nameBodyType[1]);
                    }
                }
            }
        }
        return nameBodyType;
    }

    @Override
    public String[] call() {
        return loadNoteData();
    }
}
