/*
 * Background job that flips one warn between state 3 and state 1 and reports the outcome with a
 * toast. If the warn has no local note, WarnDao updates it on the server and saves it locally only
 * after the server accepts the change. If it has a local note, NoteBiz changes that note and, when
 * online, SyncRunnable uploads it on BackgroundExecutor. A blank key does nothing.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.dao.WarnDao;
import com.alvivia.acloud.os.utils.BackgroundExecutor;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.concurrent.Callable;

class SaveTask implements Callable<Void> {
    final CustomWarnFragment fragment;
    private final String recordKey;

    SaveTask(CustomWarnFragment fragment, String recordKey) {
        this.fragment = fragment;
        this.recordKey = recordKey;
    }

    public Void doSave() {
        if (!HtmlTextUtils.isBlank(recordKey)) {
            boolean isOnline = true;
            NoteBiz biz = new NoteBiz(fragment.appContext);
            // recordKey is "<id> <state>"
            String data[] = recordKey.split(" ");
            String recordId = data[0];
            // State 3 becomes 1, and any other value becomes 3, including one that does not parse
            // and is read as 0; for example "42 3" gives newState 1 and "42 1" gives 3.
            int newState = HtmlTextUtils.parseIntOrZero(data[1]) == 3 ? 1 : 3;
            data = new String[] {
                Integer.toString(newState), null
            };
            // A null result means no local note has this id, so the change must go straight to the
            // server.
            if (biz.getNoteById(recordId) == null) {
                WarnDao dao = new WarnDao(fragment.appContext);
                if (biz.isOnline()) {
                    String result = dao.updateWarnState(data[0], recordId);
                    if (HtmlTextUtils.isHashTagged(result)) {
                        fragment.listener.sendMessage(10010, result);
                        isOnline = false;
                    } else {
                        dao.saveWarn(recordId, newState, null, null, 0);
                    }
                } else {
                    // Without a local note there is nothing to change offline, so the user sees
                    // the network error.
                    isOnline = false;
                }
            } else {
                // The local note changes at once, so isOnline stays true and the success toast
                // appears even when the upload is skipped offline.
                biz.setWarn(data, recordId);
                if (biz.isOnline())
                    BackgroundExecutor.execute(new SyncRunnable(this, recordId));
            }
            if (isOnline) {
                // newState can only be 1 or 3 here, so 1 shows warn_doing and 3 shows
                // warn_complate.
                if (newState > 0 && newState < 3) {
                    fragment.listener.showToast(R.string.warn_doing);
                } else {
                    fragment.listener.showToast(R.string.warn_complate);
                }
                
            } else {
                fragment.listener.showToast(R.string.error_network);
            }
        }
        return null;
    }

    @Override
    public Void call() {
        return doSave();
    }
}
