/*
 * Toggles the state of one warning item and reports the outcome with a toast. The item info is
 * split into an id and a state, and the new state is 1 when the current one is 3, otherwise 3.
 * Items without a local note are updated on the server and then saved locally. Items with a note
 * are changed locally and uploaded in the background, but only when the edit right is held.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.AuthRightsStore;
import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.dao.WarnDao;
import com.alvivia.acloud.os.models.Note;
import com.alvivia.acloud.os.utils.BackgroundExecutor;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.concurrent.Callable;

class SaveItemTask implements Callable {
    final WaitFutureFragment fragment;
    private final String itemInfo;

    SaveItemTask(WaitFutureFragment fragment, String itemInfo) {
        this.fragment = fragment;
        this.itemInfo = itemInfo;
    }

    public Void runSave() {
        // Blank item info skips all work and returns null without showing a toast.
        if (HtmlTextUtils.isBlank(itemInfo) == false) {
            final NoteBiz noteBiz = new NoteBiz(fragment.appContext);
            final String[] cellData = itemInfo.split(" ");
            final String itemId = cellData[0];
            int state;
            // For example, info with state 3 gives new state 1, and info with state 1 gives new
            // state 3.
            if (HtmlTextUtils.parseIntOrZero(cellData[1]) == 3) {
                state = 1;
            } else {
                state = 3;
            }
            boolean ret = true;
            String newState = String.valueOf(state);
            String[] params = new String[2];
            params[0] = newState;
            Note detail = noteBiz.getNoteById(itemId);
            if (detail == null) {
                WarnDao warnDao = new WarnDao(fragment.appContext);
                if (noteBiz.isNetworkAvailable()) {
                    String msg = warnDao.updateWarnState(newState, itemId);
                    boolean isError = HtmlTextUtils.isHashTagged(msg);
                    // A tagged message marks a server error. It goes to handleError, and the
                    // method returns before any local save or toast.
                    if (isError) {
                        fragment.listener.handleError(10010, msg);
                        return null;
                    } else {
                        warnDao.saveWarn(itemId, state, null, null, 0);
                    }
                } else {
                    // When offline, an item without a note cannot be changed, so the network error
                    // toast is shown instead.
                    ret = false;
                }
            }
            else {
                final AuthRightsStore rightsDao = new AuthRightsStore(
                        fragment.appContext);
                boolean edit = rightsDao.hasRight(detail.appId, "itemown_edit");
                if (edit == true) {
                    noteBiz.setWarn(params, itemId);
                    if (noteBiz.isNetworkAvailable()) {
                        BackgroundExecutor.execute(new SaveItemRunnable(this, itemId));
                    }

                } else {
                    // Without the right nothing is saved, and WarnCheckSaveResultCallback reverts the
                    // checkbox.
                    fragment.editBlocked = true;
                }
            }

            if (ret == false) {
                fragment.listener.showToast(R.string.error_network);
            } else {
                // Only state 1 reaches the in-progress toast, and state 3 shows the completed
                // toast. Neither toast appears when editBlocked was set.
                if (state > 0 && state < 3 && fragment.editBlocked == false) {
                    fragment.listener.showToast(R.string.warn_doing);
                } else {
                    if (fragment.editBlocked == false) {
                        fragment.listener.showToast(R.string.warn_complate);
                    }
                }
            }
        }
        return null;
    }

    @Override
    public Object call() {
        return runSave();
    }
}
