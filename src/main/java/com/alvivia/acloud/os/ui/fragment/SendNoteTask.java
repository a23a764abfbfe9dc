/*
 * Background task that sends a note string to the server as the owner change of the host
 * fragment's current item, and passes the reply to ItemMoveCallback; without a network it only
 * shows the network error toast.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.ReownBiz;

import java.util.concurrent.Callable;

class SendNoteTask implements Callable {

    final AttributeFragment host;

    SendNoteTask(AttributeFragment host, String note) {
        this.host = host;
        this.note = note;
    }

    @Override
    public Object call() {
        return sendNote();
    }

    private final String note;

    public Void sendNote() {
        ReownBiz api = new ReownBiz(host.context);
        String id = host.getItemId();
        if (api.isNetworkAvailable()) {
            api.setItemOwnOnServer(note, id,
                    new ItemMoveCallback(this, note, api, id));
        } else {
            host.toaster.show(R.string.error_network);
        }
        return null;
    }
}
