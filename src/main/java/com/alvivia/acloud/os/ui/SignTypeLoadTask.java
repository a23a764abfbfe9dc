/*
 * Loads business type "3" in the background and stores it in activity.imageList, which
 * SubmitSignTask checks and reads indexes 0 and 2 from.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.TypeDao;

import java.util.concurrent.Callable;

class SignTypeLoadTask implements Callable<Void> {
    final SignInActivity activity;

    SignTypeLoadTask(SignInActivity owner) {
        activity = owner;
    }

    public Void loadSignTypes() {
        TypeDao typeOps = new TypeDao(SignInActivity.appContext);
        // The activity field is replaced whatever the query returns. An empty result makes a later
        // submit show a message instead of sending.
        activity.imageList = typeOps.findBusinessType("3");
        return null;
    }

    @Override
    public Void call() throws Exception {
        return loadSignTypes();
    }
}
