/*
 * Background work for the delete action: call() builds a CustomerBiz on the shared adapter context
 * and removes the item whose id is in the clicked view's tag.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.view.View;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.dao.CustomerBiz;

import java.util.concurrent.Callable;

class DeleteTask implements Callable<Void>{

    final DeleteClickListener clickListener;
    private final View view;

    DeleteTask(DeleteClickListener clickListener, View view)
            {
        this.clickListener = clickListener;
        this.view = view;
    }

    @Override
    public Void call() {
        CustomerBiz customerBiz = new CustomerBiz(CustomItemAdapter.appContext);
        // The null callback is cast to StringCallback, so no completion result is received here.
        customerBiz.removeItem(view.getTag().toString(),(StringCallback) null);
        return null;
    }
}
