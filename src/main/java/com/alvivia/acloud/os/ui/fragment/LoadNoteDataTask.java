package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.concurrent.Callable;

/**
 * Sets typeCode and useGetData on the fragment as a side effect. It returns null when no note data
 * exists.
 */
class LoadNoteDataTask implements Callable<String[]> {
    final ContentFragment fragment;
    private final boolean forceRefresh;

    LoadNoteDataTask(ContentFragment contentFragment, boolean b) {
        this.fragment = contentFragment;
        this.forceRefresh = b;
    }

    public String[] loadNoteData() {
        String noteItemId = fragment.getArguments().getString("_itemId");
        NoteBiz noteBiz = new NoteBiz(fragment.context);
        String[] nbt = noteBiz.getNameBodyType(noteItemId);
        boolean refresh = false;
        // Fetches from the server only when the network is available and forceRefresh is set, and
        // only if the note is missing locally or is a plain note with a blank body.
        if (noteBiz.isNetworkAvailable() && forceRefresh) {
            refresh = HtmlTextUtils.isEmptyArray(nbt);
            if (!refresh) {
                if ("1".equals(nbt[2]) || HtmlTextUtils.isBlank(nbt[2])) {
                    refresh = HtmlTextUtils.isBlank(nbt[1]);
                }
            }
        }
        if (refresh) {
            // Passes a null callback, then reads the local copy again.
            noteBiz.queryNoteBody(noteItemId, (StringCallback) null);
            nbt = noteBiz.getNameBodyType(noteItemId);
        }
        if (HtmlTextUtils.isEmptyArray(nbt)) {
            nbt = null;
        } else {
            if ("1".equals(nbt[2]) || HtmlTextUtils.isBlank(nbt[2])) {
                fragment.typeCode = "1";
                fragment.useGetData = false;
            } else {
                fragment.useGetData = true;
                fragment.typeCode = nbt[2];
            }
            if (!fragment.useGetData && !HtmlTextUtils.isBlank(nbt[1])) {
                String body = HtmlTextUtils.brToNewline(nbt[1]);
                // Once br tags become newlines, a remaining "<" means markup. Edit mode formats it
                // as a body; otherwise it is turned into a digest.
                if (body.indexOf("<") > -1) {
                    if (fragment.getArguments().getBoolean("_edit")) {
                        nbt[1] = noteBiz.formatBody(nbt[1]);
                    } else {
                        nbt[1] = noteBiz.formatDigest(noteItemId, "", nbt[1]);
                    }
                }
            }
        }
        return nbt;
    }

    @Override
    public String[] call() {
        return loadNoteData();
    }
}
