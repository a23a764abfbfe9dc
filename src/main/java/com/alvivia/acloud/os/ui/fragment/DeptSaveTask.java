/*
 * Moves the item shown in an AttributeFragment under the department held in bookView's tag, first
 * on the server and then locally. Afterwards it sends the owner ids in ownerView's tag to the
 * server, and DeptSyncCallback stores them locally when the reply arrives. It returns null when it
 * finishes or stops early, returns the server reply when that reply is hash-tagged, and throws on
 * any failure.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.ItemDao;
import com.alvivia.acloud.os.dao.ReownBiz;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.concurrent.Callable;

class DeptSaveTask implements Callable {

    @Override
    public Object call() {
        return saveDept();
    }

    public String saveDept() {
        try {
            String deptId = null;
            String rootId = null;
            String itemId = fragment.getItemId();
            ItemDao itemClient = new ItemDao(fragment.getActivity());
            rootId = itemClient.getLoginSession()[0];
            // Attributes are pushed when the item is the session root or the root id passes
            // endsWithTripleZero. This runs before the editable and network checks, so it happens
            // even when the rest stops.
            if(itemId.equals(rootId) || HtmlTextUtils.endsWithTripleZero(rootId))
                fragment.saveAttributesToServer();
            if(!fragment.checkEditable())
                return null;
            if(!itemClient.isNetworkAvailable()) {
                fragment.listener.showToast(R.string.no_network);
                return null;
            }
            Object tag = fragment.bookView.getTag();
            if(tag == null || "".equals(tag.toString())) {
                throw new Exception(fragment.getResources().getString(R.string.please_select_dept));
            }
            deptId = fragment.bookView.getTag().toString();
            String deptNode = fragment.bookView.getText().toString();
            // The local parent is updated only after the server accepts the move; a hash-tagged
            // reply is handed back unchanged and nothing local changes.
            String reply = itemClient.moveItemRemote(deptId, itemId);
            if(HtmlTextUtils.isHashTagged(reply)) {
                return reply;
            }
            itemClient.updateItemRootParent(itemId, deptId, deptNode);
            tag = fragment.ownerView.getTag();
            if(tag == null) 
                return null;
            ReownBiz reownClient = new ReownBiz(fragment.getActivity());
            String ownerIds = tag.toString();
            reownClient.setItemOwnOnServer(ownerIds, itemId, new DeptSyncCallback(this, ownerIds, reownClient, itemId));
            return null;
        } catch(Throwable throwable) {
            throw sneakyThrow(throwable);
        }

    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable propagates as is, and the
        // return type lets the caller write a throw statement.
        throw (T) thrown;
    }

    final AttributeFragment fragment;

    DeptSaveTask(AttributeFragment fragment) {
        this.fragment = fragment;
    }
}
