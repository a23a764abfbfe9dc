/*
 * Applies the type info array to the activity's title, app info, warning state and mode, then
 * opens the warning fragment; a null array only opens the fragment. Index 0 is the title tag, 1
 * the title, 2 and 3 the app info, and 4 to 7 are flags checked below.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class NoteInfoCallback implements ResultCallback {
    final NoteActivity activity;

    NoteInfoCallback(NoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object data) {
        showInfo((String[]) data);
    }

    public void showInfo(String[] info) {
        if (info == null) {
            activity.openWarnFragment();
        } else {
            activity.titleView.setText(info[1]);
            activity.titleView.setTag(info[0]);
            activity.appInfo[0] = info[2];
            activity.appInfo[1] = info[3];
            // A "1" at index 5 leaves the title edit empty; any other value copies the title into
            // it.
            if ("1".equals(info[5])) {
                activity.titleEdit.setText("");
            } else {
                activity.setTitleText(info[1]);
            }
            // A "4" at index 4 switches a non-26 intent to _type 26 and starts warnSta 1 with the
            // current time, so later reads of _type see 26.
            if ("4".equals(info[4]) && activity.getIntent().getIntExtra("_type", 0) != 26) {
                activity.getIntent().putExtra("_type", 26);
                activity.originalNote.warnSta = 1;
                activity.originalNote.warnDate = DateUtils.getNowDateTime();
            }
            // A non-blank mode other than "1" at index 6 means offline: the mode is stored on the
            // note and its owner is loaded. Otherwise app data is loaded for index 0 and the mode
            // is reset to "1".
            if (!"1".equals(info[6]) && !HtmlTextUtils.isBlank(info[6])) {
                activity.originalNote.itemTypeMode = info[6];
                activity.offlineMode = true;
                activity.loadOwner(info[6]);
            } else {
                activity.loadAppData(info[0]);
                activity.offlineMode = false;
                activity.originalNote.itemTypeMode = "1";
            }
            activity.openWarnFragment();
            // "B52" at index 7 hides warn_bottom, and this runs after the fragment has been
            // opened.
            if ("B52".equals(info[7])) {
                UiUtils.hideView(activity.findViewById(R.id.warn_bottom));
            }
        }
    }
}
