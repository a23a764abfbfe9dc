/*
 * Flips a reminder's state between 3 and 1 from data of the form "itemId state" and reports the
 * outcome through fragment.listener. A note not stored locally is changed on the server through
 * WarnDao and saved locally only after the server replies. A note stored locally is changed
 * through NoteBiz first, then uploaded by WarnStateSyncRunnable on BackgroundExecutor when a
 * network is up.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.dao.WarnDao;
import com.alvivia.acloud.os.utils.BackgroundExecutor;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.concurrent.Callable;

class WarnStateSaveTask implements Callable {

    @Override
    public Object call() {
        return doSave();
    }

    public Void doSave() {
        boolean execOk = true;
        // Data must hold at least two space-separated parts, such as "42 3", or values[1] throws.
        if(HtmlTextUtils.isBlank(data)) 
            return null;
        NoteBiz noteBiz = new NoteBiz(fragment.context);
        String values[] = data.split(" ");
        String itemId = values[0];
        int state = HtmlTextUtils.parseIntOrZero(values[1]);
        int newState = 1;
        // Any state but 3 becomes 3: "42 3" gives 1, and "42 1" gives 3.
        if(state == 3)
            newState = 1;
        else
            newState = 3;
        String remindValue = (new StringBuilder(String.valueOf(newState))).toString();
        // Only warnArgs[0] is filled; warnArgs[1] stays null.
        String warnArgs[] = new String[2];
        warnArgs[0] = remindValue;
        if(noteBiz.getNoteById(itemId) == null) {
            WarnDao warnDao = new WarnDao(fragment.context);
            // Offline, a note that is not stored locally is left unchanged and the network error
            // toast shows.
            if(noteBiz.isNetworkAvailable()) {
                String typeid = warnDao.updateWarnState(remindValue, itemId);
                // A hash-tagged reply is shown as message 10010 and ends the task before anything
                // is saved or toasted.
                if(HtmlTextUtils.isHashTagged(typeid)) {
                    fragment.listener.showMessage(10010, typeid);
                    return null;
                } else{
                    warnDao.saveWarn(itemId, newState, null, null, 0);
                }
            } else{
                execOk = false;
            }
        } else{
            noteBiz.setWarn(warnArgs, itemId);
            if(noteBiz.isNetworkAvailable())
                BackgroundExecutor.execute(new WarnStateSyncRunnable(this, itemId));
        }
        if(execOk) {
            // newState is only 1 or 3 here, so 1 shows warn_doing and 3 shows warn_complate.
            if(newState > 0 && newState < 3)
                fragment.listener.showToast(R.string.warn_doing);
            else
                fragment.listener.showToast(R.string.warn_complate);
        } else {
            fragment.listener.showToast(R.string.error_network);
        }
        return null;
    }

    final WarnListFragment fragment;
    private final String data;

    WarnStateSaveTask(WarnListFragment fragment, String data) {
        this.fragment = fragment;
        this.data = data;
    }
}
